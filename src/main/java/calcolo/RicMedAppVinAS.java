/*
 * Aggregated average revenue per device with cash winnings: after IndiceAS is built the
 * constructor runs calcolaIndice, the table sends TG54U under both declaration models to
 * formula1_740, and getClassIndice names RicMedAppVin.
 */
package calcolo;

public class RicMedAppVinAS extends IndiceAS
{
    public RicMedAppVinAS (CalcoloAS calcoloAS, double[] dettagli)
    {
        super (calcoloAS, dettagli);
        calcolaIndice();
    }

    protected Class getClassIndice()
    {
        try
        {
            return Class.forName("calcolo.RicMedAppVin");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    protected void caricaTabellaFormule()
    {
        tabellaFormule.put("TG54U"+_740,new String[] {"formula1_740"});
        tabellaFormule.put("TG54U"+_750,new String[] {"formula1_740"});
    }

    /*
     * Ricavo medio per apparecchio con vincita =
     *
     * (somma ricavi * %D01001) / apparecchi E00101
     */
    protected void formula1_740() throws Exception
    {
        try
        {
            // Left to right: 20000 × 25 / 100 = 5000, then 5000 / 5 aggregated devices = 1000;
            // unlike the single-position version there is no month weighting.
            valoreCalcolato = sommaMetodoCalcoliUtili("getRicavi",new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"})*sommaCampo("D01001")/100 / sommaCampo("E00101");

            // A zero device total reaches here as Infinity or NaN.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            if (valoreCalcolato < 0 )
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException e)
        {
            // Fallback: value 0, flagged as neither computable nor coherent.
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
