/*
 * Computes the average revenue per device with cash winnings for one position: the constructor
 * maps study TG54U under both declaration models to formula1_740 and invokes it by reflection, and
 * the formula puts the result and flags in inherited fields.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

public class RicMedAppVin extends Indice
{
    // Tabella delle formule applicabili all'indice in base
    //  al codice dello studio e al tipo di dichiarazione
    private Hashtable tabellaFormule = new Hashtable();

    public RicMedAppVin(Calcolo calcolo)
    {
        super(calcolo);
        caricaTabellaFormule();
        try { Class.forName(this.getClass().toString().substring(6)).
            getDeclaredMethod((String) tabellaFormule.
                get(calcolo.getCodiceStudio()+modelloDichiarazione),
                    (Class[]) null).
                        invoke(this,(Object[]) null);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    private void caricaTabellaFormule()
    {
        tabellaFormule.put("TG54U"+_740,"formula1_740");
        tabellaFormule.put("TG54U"+_750,"formula1_740");
    }

    /**
     * Ricavo medio per apparecchio con vincita =
     *
     * (ricavi * %D01001) / (apparecchi E00101 ponderati sui mesi)
     */
    protected void formula1_740() throws Exception
    {
        try
        {
            // Evaluated left to right as ricavi × D01001 / 100, divided by E00101 times the month
            // weighting: 8000 × 25 / 100 = 2000, over 4 × 1 devices gives 500.
            valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(),calcolo.tipoReddito)*getDoubleValue("D01001")/100) / (getDoubleValue("E00101") * calcolo.getPonderazioneMesi());
            // There is no separate zero test on the devices: a zero divisor shows up here as
            // Infinity or NaN.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if (valoreCalcolato < 0 )
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException e)
        {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    public String getDescrizione()
    {
        return "Ricavo medio per apparecchio con vincita in denaro";
    }
}
