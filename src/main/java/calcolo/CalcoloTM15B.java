/*
 * Works out two numeric vectors of Double for one Posizione, for the trade described by the first
 * comment below. getAD turns declared field values into structural entries: raw values, sums,
 * on/off flags and bands. Many of them depend on how many local units are compiled and on whether
 * D00101 plus D00201 is over 49. getRegressione reads territorial clusters, derives cost and value
 * figures through CalcoliUtili, and appends them with capped and cluster-weighted copies. Along
 * the way it registers several named values in the model with setValueInGericoModel followed by
 * addRegr. Both methods log any exception and return whatever entries were added before it.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

// Rivendite di materiale fotografico e di ottica
public class CalcoloTM15B extends Calcolo {

    public CalcoloTM15B(Posizione p) {
        super(p);
    }

    public CalcoloTM15B(Posizione p, Object[] clusterT) {
        super(p, clusterT);
    }

    /**
     * Builds a new 13-element array on every call, so any change a caller makes to the returned
     * array does not carry over to the next call.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        String[] descrizioniGO = {
                "Negozi orientati alla vendita di materiale fotografico di consumo e al servizio di sviluppo e stampa",
                "Negozi specializzati in materiale fotografico di consumo, videocassette e batterie",
                "Negozi con vendita prevalente di videocamere, cineprese, macchine fotografiche e accessori",
                "Negozi di ottica con piu' punti vendita",
                "Negozi di ottica di grandi dimensioni",
                "Negozi con offerta rivolta prevalentemente ad una clientela \"non privata\"",
                "Negozi di ottica di piccole dimensioni",
                "Negozi di sviluppo e stampa di materiale fotografico",
                "Negozi di fotografia con offerta estesa ai servizi fotografici e video riprese",
                "Negozi di ottica di medie dimensioni",
                "Negozi di ottica che si approvvigionano da/attraverso gruppi di acquisto, unioni volontarie, consorzi, cooperative, franchisor, affiliante",
                "Negozi di foto-ottica di piccole dimensioni",
                "Negozi inseriti in centri commerciali al dettaglio"
        };
        return descrizioniGO;
    }


    /**
     * Entries are identified only by their position, so the order of the addElement calls below
     * fixes the layout of the vector. Inserting or removing an entry shifts every later index.
     */
    public Vector getAD() {
        Vector<Double> v = new Vector<Double>();
        try {
            String[] b01 = {"B00401", "B00701"};
            // Counts the compiled local units across the two B fields. A count of exactly 1
            // selects the single-unit entries below, and a count above 1 selects the summed
            // entries.
            double numLocPiuAdesioni = getUnitaLocaliCompilate(b01);
            // Sum of four D fields. It is appended raw and also as a band further down.
            double a31 = getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901") + getDoubleValue("D02001");
            // Stays 0 unless D00101 plus D00201 is over 49, because neither branch below runs in
            // that case.
            double subQ91 = 0.0;
            // Example with a tax-code position: A00101 to A00401 summing to 624 gives 2, plus the
            // leading 1, plus A00501 = 1, plus column-02 fields summing to 50 gives 0.5. The total
            // is 4.5.
            if (isCodFisc() && getDoubleValue("D00101") + getDoubleValue("D00201") > 49.0)
                subQ91 = 1 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") + (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100;
            else if (!isCodFisc() && getDoubleValue("D00101") + getDoubleValue("D00201") > 49.0)
                subQ91 = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") + ((getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 + getDoubleValue("A01301"));

            // Flag set to 1 only when there is exactly one unit and the first B01101 entry equals
            // 2.
            if (numLocPiuAdesioni == 1.0 && getDoubleValueQuadroMultiplo("B01101", 0) == 2)
                v.addElement(new Double(1.0));
            else
                v.addElement(new Double(0.0));
            // Three D fields appended unchanged.
            v.addElement(new Double(this.getDoubleValue("D02101")));
            v.addElement(new Double(this.getDoubleValue("D00901")));
            v.addElement(new Double(this.getDoubleValue("D00301")));
            // With more than one unit and D00101 plus D00201 over 49, this is the B00401 total
            // over all units. Otherwise it is 0, so the slot is still filled.
            if (numLocPiuAdesioni > 1.0 && getDoubleValue("D00101") + getDoubleValue("D00201") > 49.0)
                v.addElement(new Double(this.getSommaUnitaLocali("B00401")));
            else
                v.addElement(new Double(0.0));
            v.addElement(new Double(this.getDoubleValue("D01101")));
            // Sum of D00401 through D00701.
            v.addElement(new Double(this.getDoubleValue("D00401") + this.getDoubleValue("D00501") + this.getDoubleValue("D00601") + this.getDoubleValue("D00701")));
            v.addElement(new Double(a31));

            // fascia della somma: 0 fino a 15, 1 sotto 30, 2 da 30 in su
            if (a31 >= 0 && a31 <= 15.0)
                v.addElement(new Double(0.0));
            else if (a31 > 15 && a31 < 30.0)
                v.addElement(new Double(1.0));
            else if (a31 >= 30)
                v.addElement(new Double(2.0));

            // This entry and the next two are the single-unit versions: each reads only the first
            // unit's entry (index 0), under the same unit-count and D-sum condition.
            if (numLocPiuAdesioni == 1.0 && getDoubleValue("D00101") + getDoubleValue("D00201") > 49.0)
                v.addElement(new Double(this.getDoubleValueQuadroMultiplo("B00401", 0)));
            else
                v.addElement(new Double(0.0));
            if (numLocPiuAdesioni == 1.0 && getDoubleValue("D00101") + getDoubleValue("D00201") > 49.0)
                v.addElement(new Double(this.getDoubleValueQuadroMultiplo("B01201", 0)));
            else
                v.addElement(new Double(0.0));
            // B14101 is added to the first unit's B00501. The multi-unit entry below adds it to
            // the sum over all units.
            if (numLocPiuAdesioni == 1.0 && getDoubleValue("D00101") + getDoubleValue("D00201") > 49.0)
                v.addElement(new Double(this.getDoubleValueQuadroMultiplo("B00501", 0) + this.getDoubleValue("B14101")));
            else
                v.addElement(new Double(0.0));
            if (numLocPiuAdesioni > 1.0 && getDoubleValue("D00101") + getDoubleValue("D00201") > 49.0)
                v.addElement(new Double(this.getSommaUnitaLocali("B00501") + this.getDoubleValue("B14101")));
            else
                v.addElement(new Double(0.0));


            // When D00101 plus D00201 is over 49, values under 1 are raised to 1. Otherwise subQ91
            // is appended as is, which is 0 when the condition fails.
            if (subQ91 < 1.0 && getDoubleValue("D00101") + getDoubleValue("D00201") > 49.0)
                v.addElement(new Double(1.0));
            else
                v.addElement(new Double(subQ91));

            // Bands the percentage in quarters. Example: D01101 = 30 gives 2, and 80 gives 4. This
            // block and the two below use the same thresholds.
            if (this.getDoubleValue("D01101") == 0.0)            // Nessuna
                v.addElement(new Double(0.0));
            else if (this.getDoubleValue("D01101") > 0.0 && this.getDoubleValue("D01101") <= 25.0)        // Fino a 25%
                v.addElement(new Double(1.0));
            else if (this.getDoubleValue("D01101") > 25.0 && this.getDoubleValue("D01101") <= 50.0)    // Fino a 50%
                v.addElement(new Double(2.0));
            else if (this.getDoubleValue("D01101") > 50.0 && this.getDoubleValue("D01101") <= 75.0)    // Fino a 75%
                v.addElement(new Double(3.0));
            else if (this.getDoubleValue("D01101") > 75.0)
                v.addElement(new Double(4.0));


            // The D-sum used as the condition throughout is also appended as an entry of its own.
            v.addElement(new Double(this.getDoubleValue("D00101") + this.getDoubleValue("D00201")));
            if (this.getDoubleValue("D00301") == 0.0)        // Nessuna
                v.addElement(new Double(0.0));
            else if (this.getDoubleValue("D00301") > 0.0 && this.getDoubleValue("D00301") <= 25.0)    // Fino a 25%
                v.addElement(new Double(1.0));
            else if (this.getDoubleValue("D00301") > 25.0 && this.getDoubleValue("D00301") <= 50.0)    // Fino a 50%
                v.addElement(new Double(2.0));
            else if (this.getDoubleValue("D00301") > 50.0 && this.getDoubleValue("D00301") <= 75.0)    // Fino a 75%
                v.addElement(new Double(3.0));
            else if (this.getDoubleValue("D00301") > 75.0)
                v.addElement(new Double(4.0));
            if (this.getDoubleValue("D00901") == 0.0)        // Nessuna
                v.addElement(new Double(0.0));
            else if (this.getDoubleValue("D00901") > 0.0 && this.getDoubleValue("D00901") <= 25.0)    // Fino a 25%
                v.addElement(new Double(1.0));
            else if (this.getDoubleValue("D00901") > 25.0 && this.getDoubleValue("D00901") <= 50.0)    // Fino a 50%
                v.addElement(new Double(2.0));
            else if (this.getDoubleValue("D00901") > 50.0 && this.getDoubleValue("D00901") <= 75.0)    // Fino a 75%
                v.addElement(new Double(3.0));
            else if (this.getDoubleValue("D00901") > 75.0)
                v.addElement(new Double(4.0));
        } catch (Exception e) {
            // After logging, the vector still holds the entries added before the failure, so it
            // comes back shorter than usual.
            MetodiUtili.logEccezioni(e);
        }
        return v;
    }

//funzione di regressione
    public Vector getRegressione() {
        // Builds the regression vector. Alongside it, cost and value figures are registered under
        // named keys through setValueInGericoModel and then addRegr.
        Vector<Double> v = new Vector<Double>();
        try {
            String[] b01 = {"B00101"};
            // Reads the territorial cluster shares from comtr.txt, keyed on B00101, and applies
            // them as the weighted territory. The cluster values at indexes 0, 2, 3 and 4 are used
            // below.
            double[] vetCluster = getClustersTerritoriali("comtr.txt", b01, false, false);
            impostaTerrPonderata(vetCluster);
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi()));
            this.addRegr(this.getModel("CostoProdSer"));

            // Here the unit count comes from B00101, the same field used for the clusters, not
            // from the B00401 field used in getAD.
            double numLocPiuAdesioni = getUnitaLocaliCompilate(b01);

            double cvCond = CalcoliUtili.getCvCond(this.getPosizione().getCampi());
            setValueInGericoModel("CV", cvCond);
            this.addRegr(this.getModel("CV"));

            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi()));
            this.addRegr(this.getModel("SpeseAcqSer"));

            // The staff-cost figure comes from calcolaAbbattimentoF12. It is registered as
            // SpeseLavDip and reused twice below.
            double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());

            setValueInGericoModel("SpeseLavDip", speseLavDip);
            this.addRegr(this.getModel("SpeseLavDip"));

            // cvCond is the first entry. The capped copies and cluster ratios below are all
            // computed from it.
            v.addElement(new Double(cvCond));

            // Spreads cvCond over units by the share of clusters 0 and 3. Example: cvCond 30000
            // with shares 0.3 and 0.1 over 2 units gives 6000. No units gives 0 instead of
            // dividing by zero.
            if (numLocPiuAdesioni == 0.0)
                v.addElement(new Double(0.0));
            else
                v.addElement(new Double(cvCond * (vetCluster[0] + vetCluster[3]) / numLocPiuAdesioni));

            if (numLocPiuAdesioni == 0.0)
                v.addElement(new Double(0.0));
            else
                v.addElement(new Double(cvCond * (vetCluster[2] + vetCluster[4]) / numLocPiuAdesioni));

            // Twelve copies of cvCond capped at increasing thresholds. Example: cvCond 35000 gives
            // 20000, 23000, 29000, 30000, and then 35000 for every higher cap.
            v.addElement(new Double(Math.min(cvCond, 20000)));
            v.addElement(new Double(Math.min(cvCond, 23000)));
            v.addElement(new Double(Math.min(cvCond, 29000)));
            v.addElement(new Double(Math.min(cvCond, 30000)));
            v.addElement(new Double(Math.min(cvCond, 45000)));
            v.addElement(new Double(Math.min(cvCond, 50000)));

            v.addElement(new Double(Math.min(cvCond, 72000)));
            v.addElement(new Double(Math.min(cvCond, 80000)));
            v.addElement(new Double(Math.min(cvCond, 120000)));
            v.addElement(new Double(Math.min(cvCond, 150000)));
            v.addElement(new Double(Math.min(cvCond, 260000)));
            v.addElement(new Double(Math.min(cvCond, 280000)));

            // Total of production, staff and purchase costs. The next entry is the same total
            // without the staff cost.
            v.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi()) + CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi()) + CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())));
            v.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi()) + CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())));

            // The VAL_BENI_STRUM value is appended and then registered as Beni.
            v.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", this.getPosizione().getCampi())));
            setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", this.getPosizione().getCampi()));
            this.addRegr(this.getModel("Beni"));

            v.addElement(new Double(speseLavDip));
            // These three base-class values, each requested with 3, are appended without being
            // registered in the model.
            v.addElement(new Double(getSociFam(3)));
            v.addElement(new Double(getColNew(3)));
            v.addElement(new Double(getSociNew(3)));
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return v;
    }


}
