package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Computes the inputs of one calculation for a Posizione: a list of ten group descriptions, a
 * vector of derived values built by getAD, and a vector built by getRegressione that also records
 * each named value through setValueInGericoModel.
 */
public class CalcoloTM04U extends Calcolo {
    public CalcoloTM04U(Posizione p) {
        super(p);
    }

    public CalcoloTM04U(Posizione p, Object[] valoriVariabiliDipendenti) {
        super(p, valoriVariabiliDipendenti);
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // The strings are returned in a fixed order, so a caller that maps group numbers to
        // descriptions depends on this order.
        return new String[]{
                "Farmacie urbane notturne",
                "Farmacie con ampia offerta di prodotti omeopatici, fitofarmaci, galenici",
                "Farmacie con ampia offerta di prodotti veterinari",
                "Farmacie di grande dimensione",
                "Farmacie rurali di piccola dimensione",
                "Farmacie urbane tradizionali di piccola dimensione",
                "Farmacie dotate di dispensario",
                "Farmacie localizzate all'interno di centri commerciali",
                "Farmacie urbane di media dimensione",
                "Farmacie con ampia offerta di prodotti cosmetici e di profumeria, dietetici, articoli per l'infanzia, apparecchi elettromedicali, abbigliamento terapeutico"
        };
    }


    @Override
    public Vector getAD() {
        // Nothing in the vector labels its elements, so each value is identified only by its
        // position; the trailing index comments mark the first four.
        Vector dati = new Vector();
        try {
            double a00Valore = 0;
            // Both branches divide the four A00x01 values by 312 and a set of A00xx02 values by
            // 100. They differ in the extra 1, which branch's percentage fields are read, and
            // A01301. For example, with isCodFisc true, A00101..A00401 summing to 624, A00501 = 1
            // and the percentages summing to 50, the result is 1 + 2 + 1 + 0.5 = 4.5.
            if (isCodFisc())
                a00Valore = 1 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") + (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100;
            else
                a00Valore = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") + (getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100 + getDoubleValue("A01301");
            double valore = a00Valore;
            // When D00101 is 1 or 2, one is taken off. The result is then floored at 1, so
            // a00Valore 1.5 becomes 0.5 and is stored as 1.
            if (getDoubleValue("D00101") == 1 || getDoubleValue("D00101") == 2)
                valore = a00Valore - 1;
            if (valore < 1)
                dati.addElement(new Double(1));
            else
                dati.addElement(new Double(valore));//0
            dati.addElement(new Double(getDoubleValue("B00501")));//1
            dati.addElement(new Double(getDoubleValue("B00701")));//2
            dati.addElement(new Double(getDoubleValue("B00901")));//3
            dati.addElement(new Double(getDoubleValue("B01101")));
            dati.addElement(new Double(getDoubleValue("B01201")));
            // Element 6 is a 0/1 flag that is set only when B01701 equals exactly 2.
            if (getDoubleValue("B01701") == 2)
                dati.addElement(new Double(1));
            else
                dati.addElement(new Double(0));
            dati.addElement(new Double(getDoubleValue("B01901")));
            dati.addElement(new Double(getDoubleValue("B02001")));
            dati.addElement(new Double(getDoubleValue("D01101")));
            // Some elements add two fields into one value, such as D01301 and D01401 here and
            // D02001 and D02101 below.
            dati.addElement(new Double(getDoubleValue("D01301") + getDoubleValue("D01401")));
            dati.addElement(new Double(getDoubleValue("D01501")));
            dati.addElement(new Double(getDoubleValue("D01601")));
            dati.addElement(new Double(getDoubleValue("D01701")));
            dati.addElement(new Double(getDoubleValue("D01801")));
            dati.addElement(new Double(getDoubleValue("D01901")));
            dati.addElement(new Double(getDoubleValue("D02001") + getDoubleValue("D02101")));
            dati.addElement(new Double(getDoubleValue("D03401")));
            // This flag is 1 if any of the four fields equals 1. The next flag checks only D03701
            // and D03901, so it can be 1 only when this one is too.
            if (getDoubleValue("D03601") == 1 || getDoubleValue("D03701") == 1 || getDoubleValue("D03801") == 1 || getDoubleValue("D03901") == 1)
                dati.addElement(new Double(1));
            else
                dati.addElement(new Double(0));
            if (getDoubleValue("D03701") == 1 || getDoubleValue("D03901") == 1)
                dati.addElement(new Double(1));
            else
                dati.addElement(new Double(0));
            if (getDoubleValue("B01601") == 1 && getDoubleValue("D03401") == 1)
                dati.addElement(new Double(1));
            else
                dati.addElement(new Double(0));
            // D04401 becomes a percentage of getRicaviArt85ab. The guard avoids dividing by zero
            // or a negative total; for example 5000 / 100000 * 100 = 5.
            if (CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi()) > 0) {
                dati.addElement(new Double(getDoubleValue("D04401") / CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi()) * 100));
            } else {
                dati.addElement(new Double(0));
            }
        } catch (Exception ex) {
            // An exception is logged and not rethrown, so callers get whatever elements were added
            // before the failure.
            MetodiUtili.logEccezioni(ex);
        }
        return dati;
    }

    @Override
    public Vector getRegressione() {
        Vector terr = new Vector();
        try {
            // The cluster comes from "gentr.txt", keyed on B00101. Its value is stored as
            // ClusterGenerale and later picks the efficiency element.
            double appo = getClusterSingolaUnitaLocale("gentr.txt", new String[]{"B00101"}, false, false);
            // Each named value is written with setValueInGericoModel, and then the model under the
            // same name is fetched and passed to addTerr or addRegr.
            setValueInGericoModel("ClusterGenerale", appo);
            addTerr(getModel("ClusterGenerale"));
            // r1 is kept because it is reused for elements 6 and 7.
            double r1 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
            setValueInGericoModel("SpeseLavDip", r1);
            addRegr(getModel("SpeseLavDip"));
            // Cv2 minus D05601 is clamped at zero, so element 0 is never negative.
            double valCv = Math.max(0, CalcoliUtili.getCv(getPosizione().getCampi()) - getDoubleValue("D05601"));
            setValueInGericoModel("Cv2", valCv);
            addRegr(getModel("Cv2"));
            terr.addElement(new Double(valCv));//Build1
            // Elements 1 and 2 split element 0 at 300000. For example, 330000 gives 300000 and
            // 30000, and the two parts always add back to element 0.
            terr.addElement(new Double(Math.min(((Double) terr.elementAt(0)).doubleValue(), 300000)));//Build2
            terr.addElement(new Double(Math.max(((Double) terr.elementAt(0)).doubleValue() - 300000, 0)));//Build3
            // Element 3 adds the two service costs, which are also stored separately just below.
            terr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())));//Costi acquisto servizi
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
            addRegr(getModel("SpeseAcqSer"));
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
            addRegr(getModel("CostoProdSer"));
            terr.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));//Beni strum
            setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
            addRegr(getModel("Beni"));
            terr.addElement(new Double(r1));//costo lavoro dipendente
            // Element 7 is element 3 plus r1, computed again rather than read back from the
            // vector.
            terr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) + r1));//Costi acquisto servizi + costo lav dip
            terr.addElement(new Double(getSociFam(3)));
            setValueInGericoModel("SociFamPerc", getSociFam(3));
            addRegr(getModel("SociFamPerc"));
            terr.addElement(new Double(getColNew(3)));
            setValueInGericoModel("ColNew", getColNew(3));
            addRegr(getModel("ColNew"));
            terr.addElement(new Double(getSociNew(3)));
            setValueInGericoModel("SociNewPerc", getSociNew(3));
            addRegr(getModel("SociNewPerc"));
            // Element 11 copies element 0 only for clusters 2 and 5; every other cluster value
            // gives 0.
            if (appo == 2 || appo == 5)
                terr.addElement(new Double(((Double) terr.elementAt(0)).doubleValue()));//efficienza
            else
                terr.addElement(new Double(0));//efficienza
            // The vector gets D01301 as a percentage of element 0, while Var1 stores the raw
            // percentage. For example, 10 and 330000 give 33000 in the vector but 10 in Var1.
            terr.addElement(new Double(getDoubleValue("D01301") * ((Double) terr.elementAt(0)).doubleValue() / 100));//varsg1
            setValueInGericoModel("Var1", getDoubleValue("D01301"));
            addRegr(getModel("Var1"));
            // Var2 follows the same pattern as Var1, with D04901 as the percentage.
            terr.addElement(new Double(getDoubleValue("D04901") * ((Double) terr.elementAt(0)).doubleValue() / 100));//vars6
            setValueInGericoModel("Var2", getDoubleValue("D04901"));
            addRegr(getModel("Var2"));
        } catch (Exception ex) {
            // As in getAD, a failure leaves a partial vector, and any named values already stored
            // are kept.
            MetodiUtili.logEccezioni(ex);
        }
        return terr;
    }
}
