package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe che calcola i valori dei regressori ed applica il modello di regressione
 * lineare per gli studi di settore
 */
public class CalcoloSK26U extends Calcolo {

    /**
     * Costruttore della classe che chiama il costruttore padre 
     *
     * @param posizione posizione utente
     */
    public CalcoloSK26U(Posizione posizione) {

        super(posizione);
    }


    /**
     * Costruttore della classe che chiama il costruttore padre 
     *
     * @param posizione     posizione utente
     * @param cursoriUnita  matrice con i cursori degli attributi dei quadri 
     *                      relativi alle unita' locali
     */
    public CalcoloSK26U(Posizione posizione, Object[] cursoriUnita) {

        super(posizione, cursoriUnita);
    }

    /**
     * Calcola gli abbattimenti da effettuare per i calcoli qualora il tipoReddito sia
     * 0 (impresa)
     * @return Array di double di dimensione due, il primo indica l'abbattimento
     *         delle spese per il personale, mentre il secondo indica l'abbattimento
     *         delle altre voci di costo
     */
    private double[] abbattimentiImp() {
        // Both results are clamped at zero: a deduction is kept only when its difference is
        // positive, otherwise the slot stays 0.
        double [] retValue = {0, 0};
        double dismesso = 0;
        double totaleCoeffB = 0;
        double totaleCoeffB5 = 0;

        try {

            // Personnel deduction: staff costs above 20% of X00101. Example: 50000 of costs and
            // X00101 at 100000 give 50000 - 20000 = 30000.
            if ((dismesso = CalcoliUtili.getSpeseLavDip(getPosizione().getCampi()) - (20d/100d * getDoubleValue("X00101"))) > 0)
                retValue[0] = dismesso;

            int max = getNumeroQuadriMultipli();

            // B00401 and B00501 are summed over every multiple form; with no forms both sums stay
            // 0.
            for (int i = 0; i < max; i++) {
                totaleCoeffB += getDoubleValueQuadroMultiplo("B00401", i);
                totaleCoeffB5 += getDoubleValueQuadroMultiplo("B00501", i);
            }

            // Other-cost deduction: production cost minus X00201, minus 30% of the B sums net of
            // X00201. Example: cost 40000, X00201 10000 and B sums 60000 give 40000 - 10000 - 0.3
            // × 50000 = 15000.
            if ((dismesso = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) - getDoubleValue("X00201")
                    - ((30d/100d) * (totaleCoeffB5 + totaleCoeffB - getDoubleValue("X00201")))) > 0 )
                retValue[1] = dismesso;


        } catch (Exception e) {
          // Errors are only logged. Slots computed before the failure keep their values, and the
          // rest stay 0.
          MetodiUtili.logEccezioni(e);
        }

        return retValue;
    }

    /**
     * Calcola gli abbattimenti da effettuare per i calcoli qualora il tipoReddito sia
     * 2 (prof)
     * @return Array di double di dimensione due, il primo indica l'abbattimento
     *         delle spese per il personale, mentre il secondo indica l'abbattimento
     *         delle altre voci di costo
     */
    private double[] abbattimentiProf() {
        double [] retValue = {0, 0};
        double dismesso = 0;
        double totaleCoeffB = 0;
        double totaleCoeffB5 = 0;

        try {

            // These are the same rules as abbattimentiImp, with G00201 in place of staff costs and
            // G00401 in place of production cost.
            if ((dismesso = getDoubleValue("G00201") - (20d/100d * getDoubleValue("X00101"))) > 0)
                retValue[0] = dismesso;

            int max = getNumeroQuadriMultipli();

            for (int i = 0; i < max; i++) {
                totaleCoeffB += getDoubleValueQuadroMultiplo("B00401", i);
                totaleCoeffB5 += getDoubleValueQuadroMultiplo("B00501", i);
            }

            if ((dismesso = getDoubleValue("G00401") - getDoubleValue("X00201") - (30d/100d) * (totaleCoeffB5 + totaleCoeffB - getDoubleValue("X00201"))) > 0)
                retValue[1] = dismesso;


        } catch (Exception e) {
          MetodiUtili.logEccezioni(e);
        }

        return retValue;
    }




    /**
     * Implementazione del metodo getAD() della classe Calcolo
     *
     * @return il vettore A-D per gli respettivi studi di settore
     */
    public Vector getAD() throws Exception {
        // There are twelve positional elements; the seventh is the sum of D02001 and D02101. On an
        // exception it is logged and thrown again, so no partial vector is returned.
        Vector dati = new Vector();  
        try{
            double temp;
            
            temp = getDoubleValue("D01002");
            dati.addElement(new Double(temp));

            temp = getDoubleValue("D01101");
            dati.addElement(new Double(temp));

            temp = getDoubleValue("D01102");
            dati.addElement(new Double(temp));

            temp = getDoubleValue("D01201");
            dati.addElement(new Double(temp));

            temp = getDoubleValue("D01202");
            dati.addElement(new Double(temp));

            temp = getDoubleValue("D01901");
            dati.addElement(new Double(temp));

            temp = getDoubleValue("D02001") + getDoubleValue("D02101");
            dati.addElement(new Double(temp));

            temp = getDoubleValue("D02701");
            dati.addElement(new Double(temp));

            temp = getDoubleValue("D03801");
            dati.addElement(new Double(temp));

            temp = getDoubleValue("D04101");
            dati.addElement(new Double(temp));

            temp = getDoubleValue("D04201");
            dati.addElement(new Double(temp));

            temp = getDoubleValue("D05801");
            dati.addElement(new Double(temp));

        }
        catch (Exception e)
        {
            MetodiUtili.logEccezioni(e);
            throw e;
        }
        return dati;
    }

    /**
     * Ritorna le descrizioni dei vari gruppi omogenei di appartenenza per l'utente
     * @return vettore che contiene le descrizioni
     */
    public String[] getDescrizioniGruppiOmogenei() {
        // There are four descriptions, each kept at its group index.
        String[] retValue = new String[4];
        retValue[0] = "Guide turistiche con offerta ampia di servizi svolti nell'ambito del territorio della regione";
        retValue[1] = "Accompagnatori turistici incoming";
        retValue[2] = "Accompagnatori turistici outgoing";
        retValue[3] = "Guide turistiche operanti prevalentemente nell'ambito delle visite a musei, gallerie, mostre, monumenti nel territorio comunale";
        
        return retValue;
    }

    /**
     * Implementazione del metodo getRegressione() della classe Calcolo
     *
     * @return vettore dei regressori lineari per i respettivi studi di settore
     */
    public Vector getRegressione() throws Exception {
		Vector dati = new Vector();
          
		try{
	   		// Only tipoReddito 2 takes the professional path, with seven regressors. Every other
	   		// value, not just 0, takes the business path, with two.
	   		if (tipoReddito == 2) { //PROFESSIONISTA

                double giorni = 0;
                double costi = 0;
                // Deductions are computed before any regressor and are never negative.
                double[] abbattimenti = abbattimentiProf();

	    		/* TOT_GG */
				/* D10C + D11C + D12C */
                giorni = getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201");
                // TOT_GG reads the same three day fields that GUITUR_G, INCOMI_G and OUTGOI_G read
                // below, so it equals their sum.
                dati.addElement(new Double(giorni));
                // Each value goes both into the returned vector and, through the model, into
                // addRegr, in the same order.
                setValueInGericoModel("TOT_GG", giorni);
                addRegr(getModel("TOT_GG"));

				/* CONSUM_A */
				/* G.5 */
                giorni = getDoubleValue("G00501");
                dati.addElement(new Double(giorni));
                setValueInGericoModel("CONSUM_A", giorni);
                addRegr(getModel("CONSUM_A"));

				/* ALTRO_A */
				/* Abbattimento G.2 + Spese Acquisizioni Servizi + Abbattimento G.4 +Oneri Finanziari */
                costi = abbattimenti[0] + getDoubleValue("G00301") + abbattimenti[1] + getDoubleValue("G00601");
                dati.addElement(new Double(costi));
                setValueInGericoModel("ALTRO_A", costi);
                addRegr(getModel("ALTRO_A"));

                /* ALTROC_A */
                /*Abbattimento G.2 + Spese Acquisizioni Servizi + Abbattimento G.4 +Oneri Finanziari+ G.5*/
                costi = abbattimenti[0] + getDoubleValue("G00301") + abbattimenti[1] + getDoubleValue("G00601") + getDoubleValue("G00501");
                // ALTROC_A is ALTRO_A plus the G00501 value already used as CONSUM_A.
                dati.addElement(new Double(costi));
                setValueInGericoModel("ALTROC_A", costi);
                addRegr(getModel("ALTROC_A"));

				/* GUITUR_G */
				/* D10C */
                giorni = getDoubleValue("D01001");
                dati.addElement(new Double(giorni));
                setValueInGericoModel("GUITUR_G", giorni);
                addRegr(getModel("GUITUR_G"));

                /* INCOMI_G */
                /* D11C */
                giorni = getDoubleValue("D01101");
                dati.addElement(new Double(giorni));
                setValueInGericoModel("INCOMI_G", giorni);
                addRegr(getModel("INCOMI_G"));

                /* OUTGOI_G */
                /* D12C */
                giorni = getDoubleValue("D01201");
                dati.addElement(new Double(giorni));
                setValueInGericoModel("OUTGOI_G", giorni);
                addRegr(getModel("OUTGOI_G"));

            } else { //IMPRESA
                double costi = 0;
                double giorni = 0;
                // Business deductions come from abbattimentiImp, which uses the general cost
                // helpers instead of the G fields.
                double[] abbattimenti = abbattimentiImp();

				/* TOT_GG */
				/* D10C + D11C + D12C */
                giorni = getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201");
                dati.addElement(new Double(giorni));
                setValueInGericoModel("TOT_GG", giorni);
                addRegr(getModel("TOT_GG"));

				/* ALTRO_I */
				/* Abbattimento F.12 + Spese Acquisizioni Servizi + Abbattimento F.14 +F.15 */
                costi = abbattimenti[0] + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) +
                                                                abbattimenti[1] + CalcoliUtili.getCv(getPosizione().getCampi());
                dati.addElement(new Double(costi));
                setValueInGericoModel("ALTRO_I", costi);
                addRegr(getModel("ALTRO_I"));
                
            }
        }
		catch (Exception e)
		{
          // Errors are logged and thrown again, so no partial vector is returned. The model
          // keeps the regressors already registered.
          MetodiUtili.logEccezioni(e);
          throw e;
        }
        
        return dati;
    }

}
