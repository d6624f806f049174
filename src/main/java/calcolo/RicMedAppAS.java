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
            return Class.forName("calcolo.RicMedApp");
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Values are arrays of method names; both models map to formula1_740.
     */
    protected void caricaTabellaFormule()
    {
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
            // The apparecchi are read with getDoubleValue and are not weighted by months, unlike
            // RicMedApp.
            double appAutorizzati = getDoubleValue("E00201")+
                                    getDoubleValue("E00301")+
                                    getDoubleValue("E00401")+
                                    getDoubleValue("E00501")+
                                    getDoubleValue("E00601")+
                                    getDoubleValue("E00701")+
                                    getDoubleValue("E00801")+
                                    getDoubleValue("E00901")+
                                    getDoubleValue("E01001")+
                                    getDoubleValue("E01101");
            // Zero apparecchi stop here, before the ricavi sum is computed.
            if (appAutorizzati == 0)
                throw new ArithmeticException();

            // These are percentages: 15 and 10 give 0.25.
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

            // The getRicavi arguments are passed as text naming the expressions, not as values.
            // Example: summed ricavi 20000 × 0.25 / 10 = 500.
            valoreCalcolato = (sommaMetodoCalcoliUtili("getRicavi",new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"})*sfruttamento)/appAutorizzati;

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
        return "Ricavo medio per apparecchio senza vincita in denaro";
    }
}
