/*
 * Turns the fields of one Posizione into two fixed-order numeric vectors. getAD builds ten slot
 * values from raw fields. getRegressione builds twelve regression variables from totals computed
 * by CalcoliUtili and GestisciFormule. getRegressione also writes five model values through
 * setValueInGericoModel and registers each one with addRegr, which getAD does not do. Both methods
 * log any exception with MetodiUtili and rethrow it.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG77U extends Calcolo {

    public CalcoloTG77U(Posizione posizioni) {
        super(posizioni);
    }

    public CalcoloTG77U(Posizione posizioni, Object[] oggetti) {
        super(posizioni, oggetti);
    }

    /**
     * Each slot has a fixed position, so every branch adds exactly one element. An exception is
     * logged and thrown again, so no partial vector is returned.
     */
    public Vector getAD() throws Exception {

        Vector ad = new Vector();

        try {

            ad.addElement(new Double(getDoubleValue("D00101")));
            // TraspGondola routes D00201 into slot 1 when it is 0 or into slot 2 when it is 1. Any
            // other value still adds both elements, but both are 0.
            if (getDoubleValue("TraspGondola") == 0)
                ad.addElement(new Double(getDoubleValue("D00201")));
            else
                ad.addElement(new Double(0));
            if (getDoubleValue("TraspGondola") == 1)
                ad.addElement(new Double(getDoubleValue("D00201")));
            else
                ad.addElement(new Double(0));
            // D02201 does the same for the sum D00301 + D00401: slot 3 when it is 1, slot 4 when
            // it is 0. For example, D00301 = 2, D00401 = 1 and D02201 = 0 give 0 and then 3.
            if (getDoubleValue("D02201") == 1)
                ad.addElement(new Double(getDoubleValue("D00301") + getDoubleValue("D00401")));
            else
                ad.addElement(new Double(0));
            if (getDoubleValue("D02201") == 0)
                ad.addElement(new Double(getDoubleValue("D00301") + getDoubleValue("D00401")));
            else
                ad.addElement(new Double(0));
            ad.addElement(new Double(getDoubleValue("D00501")));
            ad.addElement(new Double(getDoubleValue("D00601")));
            ad.addElement(new Double(getDoubleValue("D01001") + getDoubleValue("D01101")));
            ad.addElement(new Double(getDoubleValue("D01301")));
            ad.addElement(new Double(getDoubleValue("E00901")));
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
            throw e;
        }
        return ad;
    }

    /**
     * Returns a new array on each call; the trailing number on each entry is its index, from 0 to
     * 9.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[]{
                "Rimessaggio e/o manutenzione di imbarcazioni",                  //0
                "Trasporto non di linea di passeggeri",                          //1
                "Trasporto fluviale/lagunare di merci",                          //2
                "Trasporto in gondola",                                          //3
                "Ormeggio/disormeggio e movimentazione navi",                    //4
                "Attivita' ausiliarie ai trasporti per via d'acqua",             //5
                "Ormeggio e/o varo e alaggio di imbarcazioni da diporto",        //6
                "Trasporto marittimo di merci",                                  //7
                "Trasporto di linea di passeggeri",                              //8
                "Agenzia marittima"                                                     //9
        };
    }

    /**
     * The order of the addElement calls fixes each variable's position in the returned vector. On
     * an exception it is logged and thrown again, so no partial vector is returned.
     */
    public Vector getRegressione() throws Exception {
        Vector regrVariables = new Vector();
        try {
            double contCv = 0;
            double costServizi = 0;
            double costiPerRemunIntermediari = 0;
            double acquistiND = 0;
            double altreVariabili = 0;
            double remunLavoro = 0;
            double costiNetti = 0;
            double costi = 0;
            double quotaIvaSet = 0;
            double beniStrumentaliL = 0;
            double pesoImponibile = 0;

            double altreVariabiliTemp = 0;
            // The F12 abatement is computed once and used in two places: as the SpeseLavDip model
            // value and as the fifth regression element.
            altreVariabiliTemp = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
            String[] dichIva = new String[]{"B00101"};
            // pesoImponibile is the share of D01901 + D01902 left after subtracting D02001 and
            // D02002, with each difference floored at 0. For example, 100 and 0 with D02001 = 40
            // give 60 / 100 = 0.6. With neither field positive the weight is 1, so the weighted
            // terms below are unchanged.
            if (getDoubleValue("D01901") > 0 || getDoubleValue("D01902") > 0) {
                pesoImponibile =
                        (Math.max(getDoubleValue("D01901") - getDoubleValue("D02001"), 0)
                                + Math.max(getDoubleValue("D01902") - getDoubleValue("D02002"), 0))
                                / (getDoubleValue("D01901") + getDoubleValue("D01902"));
            } else {
                pesoImponibile = 1;
            }
            beniStrumentaliL = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

            // contCv is both element 0 and the CvProd model value. Each model value is set before
            // getModel reads it back for addRegr.
            contCv = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
            regrVariables.addElement(new Double(contCv));
            setValueInGericoModel("CvProd", contCv);
            addRegr(getModel("CvProd"));
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
            addRegr(getModel("CostoProdSer"));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
            addRegr(getModel("SpeseAcqSer"));

            setValueInGericoModel("SpeseLavDip", altreVariabiliTemp);
            addRegr(getModel("SpeseLavDip"));
            setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
            addRegr(getModel("Beni"));

            //costi per servizi
            costServizi = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
            regrVariables.addElement(new Double(costServizi));

//         costi per remunerazioni intermediari, quelli che mancano per arrivare alla cv
            double costiPrima = CalcoliUtili.getCvProse(getPosizione().getCampi());
            // costiPrima minus D04901, floored at 0; for example, 500 − 800 gives 0 rather than
            // −300.
            costiPerRemunIntermediari = Math.max(costiPrima - getDoubleValue("D04901"), 0);
            regrVariables.addElement(new Double(costiPerRemunIntermediari));

            //altri costi per i servizi
            altreVariabili = CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
            regrVariables.addElement(new Double(altreVariabili));

            //altre variabili
            altreVariabili = altreVariabiliTemp;
            regrVariables.addElement(new Double(altreVariabili));

            //lavoro dipendente
            remunLavoro = CalcoliUtili.getSerDip(getPosizione().getCampi());

            //costi per lav dipendente e altre speste del personale
            costi = CalcoliUtili.getCvProd(getPosizione().getCampi());
            // A negative getCvProd result is dropped, so this element is remunLavoro alone;
            // otherwise it is costi + remunLavoro.
            if (costi < 0)
                regrVariables.addElement(new Double(remunLavoro));
            else
                regrVariables.addElement(new Double(costi + remunLavoro));

            /*costi netti*/
            if (costiPrima - getDoubleValue("D04901") < 0)
                regrVariables.addElement(new Double(altreVariabili));
            else {
                // Reached only when costiPrima − D04901 is at least 0; the other branch adds the
                // F12 abatement now held in altreVariabili. Unlike the previous element, this one
                // uses costi even when it is negative.
                costiNetti = costi + remunLavoro - getDoubleValue("D04901");
                regrVariables.addElement(new Double(costiNetti));
            }


            // The first expression minus 1 is floored at 0, and the second expression is then
            // added without a floor. For example, A01502 + A01602 = 250 gives 1.5 and a sum of 80
            // gives 0.
            quotaIvaSet = Math.max(GestisciFormule.calcolaEspressione("(A01502+A01602)/100-1", getPosizione().getCampi()), 0);
            quotaIvaSet = quotaIvaSet + GestisciFormule.calcolaEspressione("(A01302+A01402)/100+(A01102+A01202)/100", getPosizione().getCampi());
            regrVariables.addElement(new Double(quotaIvaSet));

            // Both mobile-asset terms are weighted by pesoImponibile and are 0 unless
            // beniStrumentaliL is positive. That guard also keeps negative input away from
            // Math.sqrt, which would return NaN. For example, 10000 with weight 0.6 gives 100 ×
            // 0.6 = 60 for the square-root term.
            if (beniStrumentaliL > 0) {
                regrVariables.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione().getCampi()) * pesoImponibile));
            } else {
                regrVariables.addElement(new Double(0));
            }

            if (beniStrumentaliL > 0) {
                regrVariables.addElement(new Double(Math.sqrt(beniStrumentaliL) * pesoImponibile));
            } else {
                regrVariables.addElement(new Double(0));
            }


            // The last two elements are D04901 unweighted and E00901 weighted, making twelve
            // elements in all.
            regrVariables.addElement(new Double(getDoubleValue("D04901")));
            regrVariables.addElement(new Double(getDoubleValue("E00901") * pesoImponibile));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
            throw e;
        }

        return regrVariables;
    }
}
