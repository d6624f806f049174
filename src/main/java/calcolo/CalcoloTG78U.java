/*
 * Builds two fixed-order numeric vectors from the fields of one Posizione: fifteen getAD values
 * and twenty-one regression variables. Several getAD values are scaled by quota1 or quota3, two
 * rounded percentages of the staff total, and getRegressione computes quotTitDip the same way as
 * quota1. getRegressione also writes five model values for addRegr, assigns terrCoerenza from a
 * getCluster lookup on sgprovtr.txt keyed by B00101, and caps two terms at 50000 and 15000,
 * positions that CalcoloTG78UAS rescales. Both methods only log exceptions and return the vector
 * built so far.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG78U extends Calcolo {

    public CalcoloTG78U(Posizione posizioni) {
        super(posizioni);
    }

    public CalcoloTG78U(Posizione posizioni, Object[] oggetti) {
        super(posizioni, oggetti);
    }

    public Vector getAD() {

        Vector ad = new Vector();

        try {

            double totAddetti = 0; //totale addetti
            double addetti = 0; //per fare NumeroAddetti
            double quota1 = 0; //quota soci e dip

            double quota2 = 0; //quota altre persone coinvolte nell' impresa
            double quota3 = 0;

            // totAddetti is the divisor for quota1 and quota3. When it is 0, both percentages stay
            // 0 and no division by zero occurs.
            totAddetti = getDoubleValue("D00101") + getDoubleValue("D00201") +
                    getDoubleValue("D00701") + getDoubleValue("D00801");

            NumeroAddetti na = NumeroAddetti.getInstance(1);
            // isCodFisc selects the NumeroAddetti formula that fills the first slot: FORMULA_3
            // when true, otherwise FORMULA_8.
            if (isCodFisc())
                addetti = na.calcola(na.FORMULA_3, getPosizione().getCampi(), 1); //nuova Formula
            else
                addetti = na.calcola(na.FORMULA_8, getPosizione().getCampi(), 1); //vecchia formula

            ad.addElement(new Double(addetti)); //# addetti
            double numUnLoc = getSommaUnitaLocali("B00301");
            ad.addElement(new Double(numUnLoc)); //unita' locali

            // quota1 is D00101's share of totAddetti as a rounded whole percentage; for example, 3
            // of 4 gives 75.
            if (totAddetti > 0)
                quota1 = getDoubleValue("D00101") / totAddetti * 100;
            quota1 = Math.round(quota1);
            ad.addElement(new Double(quota1)); //(D00101/TotAddetti)*100

            quota2 = getDoubleValue("D00301") + getDoubleValue("D00401"); //soci lav e non lav
            ad.addElement(new Double(quota2));

            // quota3 is the share of D00701 + D00801, rounded the same way; for example, 1 of 4
            // gives 25.
            if (totAddetti > 0)
                quota3 = (getDoubleValue("D00701") + getDoubleValue("D00801")) / totAddetti * 100;
            quota3 = Math.round(quota3);
            ad.addElement(new Double(quota3)); //((D00701+D00801)/TotAddetti)*100)


            double datoAdeguato = 0;
            // Scaled by quota1 and rounded; for example, D00901 = 10 with quota1 = 75 gives
            // round(7.5) = 8.
            datoAdeguato = Math.round((getDoubleValue("D00901") * quota1) / 100);  //D00901 x quota1
            ad.addElement(new Double(datoAdeguato));

             /*conta gli if che hanno 0 come risultato perche' presi single
                    per le condizioni booleane*/
            double ad01001Q = Math.round((getDoubleValue("D01001") * quota1) / 100);
            double ad01002Q = Math.round((getDoubleValue("D01002") * quota1) / 100);

            double ad5 = 0;
            // The sum of the two scaled, rounded values falls into a band from 0 to 4: 0 for
            // exactly 0; 1, 2 and 3 for (0,25], (25,50] and (50,75]; and 4 above 75. For example,
            // 40 and 20 with quota1 = 75 give 30 + 15 = 45, which is band 2. A negative sum
            // matches no branch and keeps 0.
            if (ad01001Q + ad01002Q == 0) {
                ad5 = 0;
            } else if (ad01001Q + ad01002Q > 0 &&
                    ad01001Q + ad01002Q <= 25) {
                ad5 = 1;
            } else if (ad01001Q + ad01002Q > 25 &&
                    ad01001Q + ad01002Q <= 50) {
                ad5 = 2;
            } else if (ad01001Q + ad01002Q > 50 &&
                    ad01001Q + ad01002Q <= 75) {
                ad5 = 3;
            } else if (ad01001Q + ad01002Q > 75) {
                ad5 = 4;
            }
            ad.addElement(new Double(ad5));

            datoAdeguato = Math.round((getDoubleValue("D01301") * quota1) / 100);  //D01301 x quota1
            ad.addElement(new Double(datoAdeguato));

            // The two quota3 terms here and the quota1 term after them are not rounded, unlike the
            // quota1 terms above.
            datoAdeguato = (getDoubleValue("D01501") * quota3) / 100;
            ad.addElement(new Double(datoAdeguato));

            datoAdeguato = ((getDoubleValue("D01701") + getDoubleValue("D01801") +
                    getDoubleValue("D01901") + getDoubleValue("D02001") +
                    getDoubleValue("D02101") + getDoubleValue("D02201")) * quota3) / 100;
            ad.addElement(new Double(datoAdeguato));

            datoAdeguato = (getDoubleValue("D03101") * quota1) / 100;
            ad.addElement(new Double(datoAdeguato));

            // The last four slots copy raw fields, making fifteen elements in all.
            ad.addElement(new Double(getDoubleValue("D03401")));
            ad.addElement(new Double(getDoubleValue("D03601")));
            ad.addElement(new Double(getDoubleValue("D04901")));
            ad.addElement(new Double(getDoubleValue("D05001")));
        } catch (Exception e) {
            // The exception is only logged, so the caller gets the elements added before the
            // failure and every later position is missing.
            MetodiUtili.logEccezioni(e);
        }
        return ad;
    }

    /**
     * Returns a new array on each call; the trailing numbers index the thirteen labels from 0 to
     * 12.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[]{
                "Agenzie di grandi dimensioni con attivita' mista di organizzazione e intermediazione", //0
                "Agenzie intermediarie specializzate in turismo incoming",                              //1
                "Agenzie intermediarie operanti in franchising o affiliate a gruppi di acquisto/network",//2
                "Agenzie specializzate in turismo incoming",                                            //3
                "Agenzie con attivita' mista di organizzazione e intermediazione",                      //4
                "Agenzie specializzate in turismo outgoing",                                            //5
                "Agenzie specializzate in attivita' di biglietteria ",                                  //6
                "Agenzie che vendono al pubblico prevalentemente tramite Internet e call center",       //7
                "Tour operator che vendono tramite agenzie intermediarie",                              //8
                "Agenzie aderenti a consorzi",                                                          //9
                "Agenzie intermediarie",                                                                //10
                "Agenzie specializzate in viaggi di lavoro",                                            //11
                "Agenzie in franchising o affiliate a gruppi di acquisto/network "                      //12
        };
    }

    public Vector getRegressione() {

        Vector regr = new Vector();

        try {
            double contCv = 0;
            double costServizi = 0;
            double costServ2 = 0;
            double altreVar = 0;
            double remunLavoro = 0;

            double minValue = 0;

            double costiProd = 0;
            double costiServTot = 0;
            double costiSociInt = 0;
            double costi = 0;
            double costPerServ = 0;
            double beniMinutari = 0;
            double beniMobili = 0;
            double media = 0;

            double quotTitDip = 0; //Titolo per poter calcolare N10 e N11
            double nQind = 0; //N10
            double nQimp = 0; //N11

            double altreVariabiliTemp = 0;
            altreVariabiliTemp = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
            beniMobili = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()); //valore beni strumentali
            costi = CalcoliUtili.getCvProd(getPosizione().getCampi()); //costi diretti

            //quota per titolo per calcolare N10 e N11
            double totAddetti = getDoubleValue("D00101") + getDoubleValue("D00201") +
                    getDoubleValue("D00701") + getDoubleValue("D00801");
            // quotTitDip repeats getAD's quota1 computation and is used only in the last
            // regression element.
            if (totAddetti > 0)
                quotTitDip = getDoubleValue("D00101") / totAddetti * 100;
            quotTitDip = Math.round(quotTitDip);

            // The getCluster result is stored in terrCoerenza and is not added to regr.
            terrCoerenza = getCluster("sgprovtr.txt", new String[]{"B00101"}, false, true, 2, 5);  //3(4) tabella province


            // contCv is element 0 and also feeds the 50000 cap and the last element. Each model
            // value is set before getModel reads it back for addRegr.
            contCv = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
            regr.addElement(new Double(contCv));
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
            regr.addElement(new Double(costServizi));

            //costi per servizi
            if (costi < 0)
                costiServTot = costServizi;
            else
                costiServTot = costServizi + costi;
            // costiServTot includes costi only when costi is not negative. It is element 2, which
            // CalcoloTG78UAS reads as the uncapped value behind the 15000 cap.
            regr.addElement(new Double(costiServTot));


            //altri costi per i servizi
            costPerServ = CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
            regr.addElement(new Double(costPerServ));



            //altre Variabili
            regr.addElement(new Double(altreVariabiliTemp));

            //Ammortamenti
            minValue = Math.max(beniMobili, 0);
            // Element 5 is the mobile-asset value floored at 0. Elements 6 and 7 are its 0.5 and
            // 0.6 powers, or 0 when the value is not positive.
            regr.addElement(new Double(minValue));

            if (beniMobili > 0) {
                regr.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione().getCampi())));
            } else {
                regr.addElement(new Double(0));
            }

            if (beniMobili > 0) {
                regr.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.6, getPosizione().getCampi())));
            } else {
                regr.addElement(new Double(0));
            }

            media = getColNew(3);
            regr.addElement(new Double(media));

            media = getSociNew(3);
            regr.addElement(new Double(media));

            // One less than (A01102 + A01202) / 100, floored at 0, plus the second expression; for
            // example, a sum of 250 gives 1.5 before the addition.
            costiProd = Math.max((getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 - 1, 0);
            costiProd = costiProd +
                    GestisciFormule.calcolaEspressione("(A00902+A01002)/100 +(A00702+A00802)/100", getPosizione().getCampi());
            regr.addElement(new Double(costiProd));

            // Elements 11 and 12 cap contCv at 50000 and costiServTot at 15000; for example,
            // contCv = 80000 gives 50000.
            costServ2 = Math.min(contCv, 50000.0);
            regr.addElement(new Double(costServ2));

            costServ2 = Math.min(costiServTot, 15000.0);
            regr.addElement(new Double(costServ2));

            // Each of these three terms multiplies D00301 + D00401 by a percentage over 100. Two
            // of them are floored at 0, and element 16 is the sum of all three.
            costiSociInt = Math.max(GestisciFormule.calcolaEspressione("(D00301+D00401)*(D01701+D01801+D01901)/100-D05601-D05701",getPosizione().getCampi()),0);
            regr.addElement(new Double(costiSociInt));

            altreVar = (getDoubleValue("D00301") + getDoubleValue("D00401")) * getDoubleValue("D02001") / 100;
            regr.addElement(new Double(altreVar));

            costiProd = Math.max(GestisciFormule.calcolaEspressione("(D00301+D00401)*D02101/100-D05801",getPosizione().getCampi()),0);
            regr.addElement(new Double(costiProd));
            regr.addElement(new Double(costiSociInt+altreVar+costiProd));

            media = (getDoubleValue("D00301") + getDoubleValue("D00401")) *
                    (getDoubleValue("D01501") + getDoubleValue("D01601")) / 100;
            // Removes 6.6% of media; for example, media = 1000 gives 934.
            altreVar = media - 0.066 * media;
            regr.addElement(new Double(altreVar));

            // Applies the percentage left over after the seven D015–D021 percentages to D00301 +
            // D00401. For example, 2 partners with 60 percent assigned give 2 × 40 / 100 = 0.8.
            // The next element adds this to the previous term.
            costiProd = (getDoubleValue("D00301") + getDoubleValue("D00401")) *
                    (100 - (getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701")
                            + getDoubleValue("D01801") + getDoubleValue("D01901") + getDoubleValue("D02001")
                            + getDoubleValue("D02101")))/100  ;
            regr.addElement(new Double(costiProd));
            regr.addElement(new Double(altreVar+costiProd));


            // Element 20 is contCv times quotTitDip percent of D01201 percent. For example, 100000
            // with quotTitDip = 50 and D01201 = 40 gives 100000 × 20 / 100 = 20000.
            costiProd = contCv * ((quotTitDip * getDoubleValue("D01201")) / 100) / 100;
            regr.addElement(new Double(costiProd));

        } catch (Exception e) {
            // Logged only, so a failure returns the elements added so far.
            MetodiUtili.logEccezioni(e);
        }

        return regr;
    }
}
