/*
 * Computes the average revenue per device without cash winnings for one position. The constructor
 * maps study TG54U under both declaration models to formula1_740 and invokes it by reflection. The
 * formula scales the device count by the month weighting, turns the exploitation fields into a
 * fraction, and stores ricavi times that fraction per weighted device with the usual sign,
 * coherence and computability flags.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

public class RicMedApp extends Indice
{
    // Tabella delle formule applicabili all'indice in base
    //  al codice dello studio e al tipo di dichiarazione
    private Hashtable tabellaFormule = new Hashtable();

    public RicMedApp(Calcolo calcolo)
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
     * Ricavo medio per apparecchio =
     *
     * (ricavi * %sfruttamento) / (apparecchi E00201..E01101 ponderati sui mesi)
     */
    protected void formula1_740() throws Exception
    {
        try
        {
            // Ten device fields E00201..E01101 are added and then scaled: a count of 4 with a
            // weighting of 0.5 gives 2.
            double appAutorizzati =  ( getDoubleValue("E00201")+
                                        getDoubleValue("E00301")+
                                        getDoubleValue("E00401")+
                                        getDoubleValue("E00501")+
                                        getDoubleValue("E00601")+
                                        getDoubleValue("E00701")+
                                        getDoubleValue("E00801")+
                                        getDoubleValue("E00901")+
                                        getDoubleValue("E01001")+
                                        getDoubleValue("E01101")) * calcolo.getPonderazioneMesi();
            // A zero weighted count goes straight to the not-computable branch before any other
            // field is read; a negative count passes this test.
            if (appAutorizzati == 0)
                throw new ArithmeticException();

            // D01101..D02001 are percentages, so a total of 30 becomes 0.3.
            double sfruttamento =  (getDoubleValue("D01101")+
                                    getDoubleValue("D01201")+
                                    getDoubleValue("D01301")+
                                    getDoubleValue("D01401")+
                                    getDoubleValue("D01501")+
                                    getDoubleValue("D01601")+
                                    getDoubleValue("D01701")+
                                    getDoubleValue("D01801")+
                                    getDoubleValue("D01901")+
                                    getDoubleValue("D02001"))/100;

            // Ricavi come from CalcoliUtili with the position's fields and income type: 10000 ×
            // 0.3 / 2 = 1500.
            valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(),calcolo.tipoReddito)*sfruttamento)/appAutorizzati;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if (valoreCalcolato < 0 )
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException e)
        {
            // Any non-finite result ends here with value 0 and both calcolabile and coerente set
            // to 1.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    public String getDescrizione()
    {
        return "Ricavo medio per apparecchio senza vincita in denaro";
    }
}
