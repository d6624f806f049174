/*
 * Works out two numeric vectors of Double for one Posizione, for the trade described by the first
 * comment below. getAD builds structural entries from A, B and D fields. These include personnel
 * sums, single-unit and multi-unit figures, squared percentages, products of D fields, and a share
 * of revenue. getRegressione applies territorial cluster weights and registers cost, value and
 * several D fields in the model. It then appends capped and weighted copies of the first entry,
 * cv. Both methods log any exception and return the partial vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

// Rivendite di prodotti per la profumeria e per l'igiene della casa
public class CalcoloTM16U extends Calcolo {

    public CalcoloTM16U(Posizione p) {
        super(p);
    }

    public CalcoloTM16U(Posizione p, Object clusterT[]) {
        super(p, clusterT);
    }

    /**
     * Builds a new 15-element array on every call, so changes made by a caller do not carry over
     * to the next call.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        String[] descrizioniGO = {
                "Catene di profumerie",
                "Profumerie con offerta di servizi di estetica e/o di parrucchiere e/o di barbiere e/o acconciatore",
                "Profumerie specializzate in cosmesi di trattamento e prodotti per il make-up",
                "Profumerie di piccole dimensioni con assortimento specializzato",
                "Profumerie con offerta di articoli per utilizzatori professionali e/o commercianti al dettaglio",
                "Profumerie despecializzate di piccole dimensioni",
                "Punti vendita specializzati in detersivi e prodotti per l'igiene della casa",
                "Profumerie associate a gruppi di acquisto e/o unioni volontarie",
                "Profumerie specializzate in prodotti per l'igiene della persona",
                "Profumerie con assortimento esteso a prodotti di bigiotteria, accessori e prodotti di abbigliamento, pelletteria e/o valigeria",
                "Profumerie specializzate di grandi dimensioni",
                "Profumerie despecializzate di grandi dimensioni",
                "Profumerie affiliate o in franchising",
                "Profumerie specializzate in profumeria alcolica",
                "Profumerie localizzate all'interno di centri commerciali al dettaglio"
        };
        return descrizioniGO;
    }

    /**
     * The entry positions carry the meaning. The last entry is D03101 as a percentage of the
     * revenue from getRicaviArt85ab, for example 5000 over 100000 gives 5. It is 0 when that
     * revenue is not positive.
     */
    public Vector getAD() {
        Vector<Double> v = new Vector<Double>();
        try {
            //Fattori di AD
            String[] b01 = {"B00401"};
            // The number of compiled B00401 units. It chooses between the single-unit and
            // multi-unit entries below.
            double numLocPiuAdesioni = getUnitaLocaliCompilate(b01);
            // Sum of A00101 through A00401.
            v.addElement(new Double(this.getDoubleValue("A00101") + this.getDoubleValue("A00201") + this.getDoubleValue("A00301") + this.getDoubleValue("A00401")));

            // Example without a tax code: A01101 = 3, A01301 = 1, A00501 = 2 and A00901 = 0 give 3
            // - 1 + 1 + 2 + 0 = 5. With a tax code, A00501, A00701 and A00901 are summed instead.
            if (isCodFisc())
                v.addElement(new Double(this.getDoubleValue("A00501") + this.getDoubleValue("A00701") + this.getDoubleValue("A00901")));
            else if (!isCodFisc() && this.getDoubleValue("A01101") > 0.0)
                v.addElement(new Double(this.getDoubleValue("A01101") - 1.0 + this.getDoubleValue("A01301") + this.getDoubleValue("A00501") + this.getDoubleValue("A00901")));
            else if (!isCodFisc() && this.getDoubleValue("A01101") == 0.0)
                v.addElement(new Double(this.getDoubleValue("A01301") + this.getDoubleValue("A00501") + this.getDoubleValue("A00901")));

            // singola unita' locale
            if (numLocPiuAdesioni == 1.0)
                v.addElement(new Double(this.getMaxUnitaLocali("B00401", "B00401")));
            else
                v.addElement(new Double(0.0));
            // With exactly one unit, this is that unit's maximum B00601 plus B16101. Otherwise it
            // is 0, so the slot stays in place.
            if (numLocPiuAdesioni == 1.0)
                v.addElement(new Double(this.getMaxUnitaLocali("B00601", "B00601") + this.getDoubleValue("B16101")));
            else
                v.addElement(new Double(0.0));
            // piu' unita' locali
            if (numLocPiuAdesioni > 1.0)
                v.addElement(new Double(this.getSommaUnitaLocali("B00401")));
            else
                v.addElement(new Double(0.0));
            // With more than one unit, this is B00601 summed over all units plus B16101.
            if (numLocPiuAdesioni > 1.0)
                v.addElement(new Double(this.getSommaUnitaLocali("B00601") + this.getDoubleValue("B16101")));
            else
                v.addElement(new Double(0.0));
            // Summed over units whatever the unit count.
            v.addElement(new Double(this.getSommaUnitaLocali("B01501")));
            // Flag set to 1 when a single unit's B01201 sum is 3, or when there are several units
            // and controlloCampo reports true for B01201 with value 3.
            if ((numLocPiuAdesioni == 1.0 && this.getSommaUnitaLocali("B01201") == 3.0) || (numLocPiuAdesioni > 1.0 && controlloCampo("B01201", 3.0)))
                v.addElement(new Double(1.0));
            else
                v.addElement(new Double(0.0));

            v.addElement(new Double(this.getDoubleValue("D00201") + this.getDoubleValue("D00301")));
            v.addElement(new Double(100 * Math.pow(this.getDoubleValue("D00801") + this.getDoubleValue("D00901"), 2.0) / 10000.0));
            v.addElement(new Double(100 * Math.pow(this.getDoubleValue("D01001"), 2.0) / 10000.0));
            v.addElement(new Double(100 * Math.pow(this.getDoubleValue("D01101"), 2.0) / 10000.0));
            v.addElement(new Double(this.getDoubleValue("D01201") + this.getDoubleValue("D01301") + this.getDoubleValue("D01401")));
            v.addElement(new Double(100 * Math.pow(this.getDoubleValue("D01501"), 2.0) / 10000.0));
            v.addElement(new Double(this.getDoubleValue("D01801") + this.getDoubleValue("D01901")));
            v.addElement(new Double(this.getDoubleValue("D02401")));
            // Each of D02101 and D02701 is multiplied by D02401 and by D02501, giving four
            // entries. D02501 itself follows them.
            v.addElement(new Double(this.getDoubleValue("D02101") * this.getDoubleValue("D02401")));
            v.addElement(new Double(this.getDoubleValue("D02701") * this.getDoubleValue("D02401")));
            v.addElement(new Double(this.getDoubleValue("D02101") * this.getDoubleValue("D02501")));
            v.addElement(new Double(this.getDoubleValue("D02701") * this.getDoubleValue("D02501")));
            v.addElement(new Double(this.getDoubleValue("D02501")));

            // percentuale sui ricavi
            if (CalcoliUtili.getRicaviArt85ab(this.getPosizione().getCampi()) > 0.0)
                v.addElement(new Double((this.getDoubleValue("D03101") / CalcoliUtili.getRicaviArt85ab(this.getPosizione().getCampi())) * 100.0));
            else
                v.addElement(new Double(0.0));
        } catch (Exception e) {
            // The vector returned after logging holds only the entries added before the exception.
            MetodiUtili.logEccezioni(e);
        }
        return v;
    }


//funzione di regressione

    public Vector getRegressione() {
        // Builds the regression vector. Most appended values are also registered in the model
        // under names such as Cv and Beni.
        Vector<Double> v = new Vector<Double>();
        try {
            String[] b01 = {"B00401"};
            // Territorial cluster shares for B00401 from comtr.txt, applied as the weighted
            // territory. Indexes 0, 2, 3 and 4 are used in the ratios below.
            double[] vetCluster = getClustersTerritoriali("comtr.txt", b01, false, false);
            impostaTerrPonderata(vetCluster);
            double numLocPiuAdesioni = getUnitaLocaliCompilate(b01);
            // Registered in the model now but appended only later, at the fifth position.
            double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
            setValueInGericoModel("SpeseLavDip", speseLavDip);
            this.addRegr(this.getModel("SpeseLavDip"));

            // cv goes in at index 0. Every later elementAt(0) reads it, so it must stay the first
            // element added.
            v.addElement(new Double(CalcoliUtili.getCvCond(this.getPosizione().getCampi())));
            setValueInGericoModel("Cv", CalcoliUtili.getCvCond(this.getPosizione().getCampi()));
            this.addRegr(this.getModel("Cv"));

            // The appended entry is purchases plus production cost, while the model receives the
            // two figures separately.
            v.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi()) + CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi())));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi()));
            this.addRegr(this.getModel("SpeseAcqSer"));

            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi()));
            this.addRegr(this.getModel("CostoProdSer"));

            v.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", this.getPosizione().getCampi())));
            setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", this.getPosizione().getCampi()));
            this.addRegr(this.getModel("Beni"));

            v.addElement(new Double(speseLavDip));

            // These three base-class values, each requested with 3, are both appended and
            // registered.
            v.addElement(new Double(getSociFam(3)));
            setValueInGericoModel("SociFamPerc", getSociFam(3));
            this.addRegr(this.getModel("SociFamPerc"));

            v.addElement(new Double(getColNew(3)));
            setValueInGericoModel("ColNew", getColNew(3));
            this.addRegr(this.getModel("ColNew"));

            v.addElement(new Double(getSociNew(3)));
            setValueInGericoModel("SociNewPerc", getSociNew(3));
            this.addRegr(this.getModel("SociNewPerc"));

            // Capped copies of cv. Example: cv 50000 gives 20000, 40000, 50000, 50000 and 50000.
            v.addElement(new Double(Math.min(((Double) v.elementAt(0)).doubleValue(), 20000.0)));
            v.addElement(new Double(Math.min(((Double) v.elementAt(0)).doubleValue(), 40000.0)));
            v.addElement(new Double(Math.min(((Double) v.elementAt(0)).doubleValue(), 60000.0)));
            v.addElement(new Double(Math.min(((Double) v.elementAt(0)).doubleValue(), 90000.0)));
            v.addElement(new Double(Math.min(((Double) v.elementAt(0)).doubleValue(), 110000.0)));

            // cv times the cluster 0 and 3 shares, divided by the unit count. Example: 50000 × 0.2
            // / 2 = 5000. No units gives 0.
            if (numLocPiuAdesioni != 0.0)
                v.addElement(new Double((((Double) v.elementAt(0)).doubleValue() * (vetCluster[0] + vetCluster[3]) / numLocPiuAdesioni)));
            else
                v.addElement(new Double(0.0));

            if (numLocPiuAdesioni != 0.0)
                v.addElement(new Double((((Double) v.elementAt(0)).doubleValue() * (vetCluster[2] + vetCluster[4]) / numLocPiuAdesioni)));
            else
                v.addElement(new Double(0.0));

            // The vector gets D02301 as a percentage of cv, while the model gets the raw D02301.
            // Example: 20 with cv 50000 gives 10000. Var2 to Var5 follow the same pattern.
            v.addElement(new Double(this.getDoubleValue("D02301") * ((Double) v.elementAt(0)).doubleValue() / 100.0));
            setValueInGericoModel("Var1", this.getDoubleValue("D02301"));
            this.addRegr(this.getModel("Var1"));

            v.addElement(new Double(this.getDoubleValue("D00801") * ((Double) v.elementAt(0)).doubleValue() / 100.0));
            setValueInGericoModel("Var2", this.getDoubleValue("D00801"));
            this.addRegr(this.getModel("Var2"));

            v.addElement(new Double(this.getDoubleValue("D00901") * ((Double) v.elementAt(0)).doubleValue() / 100.0));
            setValueInGericoModel("Var3", this.getDoubleValue("D00901"));
            this.addRegr(this.getModel("Var3"));

            v.addElement(new Double(this.getDoubleValue("D01201") * ((Double) v.elementAt(0)).doubleValue() / 100.0));
            setValueInGericoModel("Var4", this.getDoubleValue("D01201"));
            this.addRegr(this.getModel("Var4"));

            v.addElement(new Double(this.getDoubleValue("D01501") * ((Double) v.elementAt(0)).doubleValue() / 100.0));
            setValueInGericoModel("Var5", this.getDoubleValue("D01501"));
            this.addRegr(this.getModel("Var5"));
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return v;
    }


}
