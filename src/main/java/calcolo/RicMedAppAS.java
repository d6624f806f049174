/*
 * Aggregated average revenue per device without cash winnings: the constructor runs calcolaIndice
 * once IndiceAS is built, the table maps study TG54U under both declaration models to the single
 * method formula1_740, and getClassIndice gives RicMedApp as the single-position class. The
 * formula mirrors RicMedApp with aggregated fields and aggregated ricavi in place of per-position
 * reads.
 */
package calcolo;

public class RicMedAppAS extends IndiceAS
{
    public RicMedAppAS (CalcoloAS calcoloAS, double[] dettagli)
    {
        super (calcoloAS, dettagli);
        calcolaIndice();
    }

    protected Class getClassIndice()
    {
        try
        {
            // A failed load prints the stack trace and returns null instead of throwing.
            return Class.forName("calcolo.RicMedApp");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    protected void caricaTabellaFormule()
    {
        // Same keys and method name as RicMedAppVinAS; each value is a one-element array of method
        // names.
        tabellaFormule.put("TG54U"+_740,new String[] {"formula1_740"});
        tabellaFormule.put("TG54U"+_750,new String[] {"formula1_740"});
    }

    /*
     * Ricavo medio per apparecchio =
     *
     * (somma ricavi * %sfruttamento) / apparecchi E00201..E01101
     */
    protected void formula1_740() throws Exception
    {
        try
        {
            // The apparecchi are summed across positions, like the ricavi, and are not weighted by
            // months, unlike RicMedApp.
            double appAutorizzati = sommaCampo("E00201")+
                                    sommaCampo("E00301")+
                                    sommaCampo("E00401")+
                                    sommaCampo("E00501")+
                                    sommaCampo("E00601")+
                                    sommaCampo("E00701")+
                                    sommaCampo("E00801")+
                                    sommaCampo("E00901")+
                                    sommaCampo("E01001")+
                                    sommaCampo("E01101");
            // An aggregated device count of zero skips the percentages and ricavi and goes to the
            // not-computable branch.
            if (appAutorizzati == 0)
                throw new ArithmeticException();

            // These are percentages, summed across positions as in RicMedAppVinAS: 15 and 10 give
            // 0.25.
            double sfruttamento =  (sommaCampo("D01101")+
                                    sommaCampo("D01201")+
                                    sommaCampo("D01301")+
                                    sommaCampo("D01401")+
                                    sommaCampo("D01501")+
                                    sommaCampo("D01601")+
                                    sommaCampo("D01701")+
                                    sommaCampo("D01801")+
                                    sommaCampo("D01901")+
                                    sommaCampo("D02001"))/100;

            // The getRicavi arguments are passed as text naming the expressions, not as values.
            // Example: summed ricavi 20000 × 0.25 / summed apparecchi 10 = 500.
            valoreCalcolato = (sommaMetodoCalcoliUtili("getRicavi",new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"})*sfruttamento)/appAutorizzati;

            // Non-finite results are routed to the same fallback as a zero count.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                throw new ArithmeticException();

            // segno and coerente are set independently: a negative value outside [min,max] sets
            // both.
            if (valoreCalcolato < 0 )
                segno = 1;

            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException e)
        {
            // The fallback leaves value 0 with calcolabile and coerente both 1, so a result of 0
            // alone does not tell a computed zero apart.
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
