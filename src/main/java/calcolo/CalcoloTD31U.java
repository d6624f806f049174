/*
 * Builds, for one Posizione, the ordered numeric inputs of the TD31U model's explanatory-variable
 * sheet and its regression, reading field values through inherited helpers and CalcoliUtili. getAD
 * returns a Vector of Doubles whose positions are fixed, so consumers depend on insertion order
 * rather than on keys, and several entries are 0/1 flags instead of amounts. getRegressione
 * returns a second fixed-order Vector and also stores named values (CvProd, CostoProdSer, Beni,
 * SpeseLavDip, SpeseAcqSer) through setValueInGericoModel and addRegr. Both methods log any
 * exception with MetodiUtili and rethrow it, so callers never receive a partial result.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe contenente i metodi di calcolo per i campi del foglio
 * 'Variabili esplicative' del modello TD31U.
 */
public class CalcoloTD31U extends Calcolo {

    /**
     * Costruttore
     * @param posizione Posizione
     */
    public CalcoloTD31U(Posizione posizione) {
        super(posizione);
    }

    /**
     * Costruttore
     * @param posizione Posizione
     * @param varEspl Object[]
     */
    public CalcoloTD31U(Posizione posizione, Object[] varEspl) {
        super(posizione, varEspl);
    }

// ************************************************************ Metodi pubblici

    /**
     * Calcola i dati da utilizzare nelle variabili esplicative dei campi
     * del foglio 'Variabili esplicative'
     * @return Vector
     * @throws Exception
     */
    public Vector getAD() throws Exception {
        // Each step appends exactly one Double on every path, so a successful call always yields
        // 51 elements in the order written; inserting or removing a step shifts the position of
        // every later value.
        Vector esito = new Vector();
        try {
            double val = 0;
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            // The first element is the employee count from one of two NumeroAddetti formulas,
            // chosen by isCodFisc; both branches append at that same first position.
            if (isCodFisc()) {
                val = numeroAddetti.calcola(numeroAddetti.FORMULA_51, getPosizione().getCampi());
                esito.addElement(new Double(val));
            } else {
                val = numeroAddetti.calcola(numeroAddetti.FORMULA_50, getPosizione().getCampi());
                esito.addElement(new Double(val));
            }
            // These two entries use getSommaUnitaLocali instead of a single getDoubleValue read.
            val = getSommaUnitaLocali("B00401");
            esito.addElement(new Double(val));
            val = getSommaUnitaLocali("B00701");
            esito.addElement(new Double(val));
            // Two fields share one position as their sum; for example, 1200 and 300 give 1500.
            val = getDoubleValue("E02201") + getDoubleValue("E02301");
            esito.addElement(new Double(val));
            val = getDoubleValue("C00201");
            esito.addElement(new Double(val));
            val = getDoubleValue("C00301");
            esito.addElement(new Double(val));
            val = getDoubleValue("C00501");
            esito.addElement(new Double(val));
            val = getDoubleValue("C01101") + getDoubleValue("C01201");
            esito.addElement(new Double(val));
            val = getDoubleValue("C01301");
            esito.addElement(new Double(val));
            // Flag, not amount: 1 when C01501 plus C01601 is strictly positive, otherwise 0, so
            // both fields at 0, or a negative sum such as 5 + -8, give 0.
            if (getDoubleValue("C01501") + getDoubleValue("C01601") > 0) {
                val = 1;
                esito.addElement(new Double(val));
            } else {
                val = 0;
                esito.addElement(new Double(val));
            }
            val = getDoubleValue("D00301");
            esito.addElement(new Double(val));
            val = getDoubleValue("D00601");
            esito.addElement(new Double(val));
            val = getDoubleValue("D01001");
            esito.addElement(new Double(val));
            val = getDoubleValue("D01201");
            esito.addElement(new Double(val));
            val = getDoubleValue("D01701");
            esito.addElement(new Double(val));
            val = getDoubleValue("D01801");
            esito.addElement(new Double(val));
            val = getDoubleValue("D01901");
            esito.addElement(new Double(val));
            val = getDoubleValue("D02001");
            esito.addElement(new Double(val));
            val = getDoubleValue("D02101");
            esito.addElement(new Double(val));
            val = getDoubleValue("D02301");
            esito.addElement(new Double(val));
            val = getDoubleValue("D02701");
            esito.addElement(new Double(val));
            val = getDoubleValue("D02801");
            esito.addElement(new Double(val));
            val = getDoubleValue("D02901");
            esito.addElement(new Double(val));
            val = getDoubleValue("D03001");
            esito.addElement(new Double(val));
            val = getDoubleValue("D02302");
            esito.addElement(new Double(val));
            val = getDoubleValue("D02902");
            esito.addElement(new Double(val));
            val = getDoubleValue("D03301");
            esito.addElement(new Double(val));
            val = getDoubleValue("D03401");
            esito.addElement(new Double(val));
            val = getDoubleValue("D03801");
            esito.addElement(new Double(val));
            val = getDoubleValue("D04101");
            esito.addElement(new Double(val));
            val = getDoubleValue("D04301");
            esito.addElement(new Double(val));
            val = getDoubleValue("D04601");
            esito.addElement(new Double(val));
            val = getDoubleValue("D04701");
            esito.addElement(new Double(val));
            val = getDoubleValue("D04901");
            esito.addElement(new Double(val));
            val = getDoubleValue("D05301");
            esito.addElement(new Double(val));
            val = getDoubleValue("D05401");
            esito.addElement(new Double(val));
            val = getDoubleValue("D05701");
            esito.addElement(new Double(val));
            val = getDoubleValue("D05801");
            esito.addElement(new Double(val));
            val = getDoubleValue("C00801");
            esito.addElement(new Double(val));
            val = getDoubleValue("E00301");
            esito.addElement(new Double(val));
            val = getDoubleValue("E00501");
            esito.addElement(new Double(val));
            val = getDoubleValue("E00901");
            esito.addElement(new Double(val));
            val = getDoubleValue("E01601");
            esito.addElement(new Double(val));
            val = getDoubleValue("E01701");
            esito.addElement(new Double(val));
            val = getDoubleValue("E01801");
            esito.addElement(new Double(val));
            // The next two entries are also 0/1 flags, each testing a single field for a strictly
            // positive value; E02001 is appended before E00401.
            if (getDoubleValue("E02001") > 0) {
                val = 1;
                esito.addElement(new Double(val));
            } else {
                val = 0;
                esito.addElement(new Double(val));
            }
            if (getDoubleValue("E00401") > 0) {
                val = 1;
                esito.addElement(new Double(val));
            } else {
                val = 0;
                esito.addElement(new Double(val));
            }
            val = getDoubleValue("C01901");
            esito.addElement(new Double(val));
            val = getDoubleValue("C02001");
            esito.addElement(new Double(val));
            val = getDoubleValue("C02101");
            esito.addElement(new Double(val));
            val = getDoubleValue("C02401");
            esito.addElement(new Double(val));
        } catch (Exception exc) {
            MetodiUtili.logEccezioni(exc);
            throw exc;
        }
        return esito;
    }

    /**
     * Builds a new array of seven descriptions on each call, indexed 0 to 6; callers that read by
     * index get the order fixed here.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        String[] esito = new String[7];
        esito[0] = "Imprese che producono prevalentemente creme ed altri prodotti cosmetici";
        esito[1] = "Imprese operanti in conto terzi";
        esito[2] = "Imprese che producono detergenti e prodotti per la casa";
        esito[3] = "Imprese che realizzano prodotti per capelli";
        esito[4] = "Imprese che realizzano detergenti e prodotti per industrie e comunita'";
        esito[5] = "Imprese di piccole dimensioni operanti in conto proprio, con commercializzazione di prodotti di terzi";
        esito[6] = "Imprese di piu' grandi dimensioni";
        return esito;
    }

    /**
     * Calcola i dati di partenza per la regressione
     * @return Vector
     * @throws Exception
     */
    public Vector getRegressione() throws Exception {
        // Builds 12 entries in fixed order: production value, its percentage share, the mobile
        // capital-goods powers 0.3, 0.4, 0.5 and 0.6, the F12 result, service purchases, other
        // service costs, and three values from getSociNew, getColNew and getSociFam.
        Vector esito = new Vector();
        try {
            double val = 0;
            val = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
            esito.addElement(new Double(val));
            // Each named value is stored with setValueInGericoModel before getModel fetches that
            // same name for addRegr. CostoProdSer and Beni take only this route and are never
            // added to the returned vector.
            setValueInGericoModel("CvProd", val);
            addRegr(getModel("CvProd"));
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
            addRegr(getModel("CostoProdSer"));
            // Scales the production value by C00501 read as a percentage: 200000 with C00501 = 30
            // gives 200000 * 30 / 100 = 60000.
            val = (val * getDoubleValue("C00501")) / 100;
            esito.addElement(new Double(val));
            // The 0.3-power figure is kept only when the mobile capital goods are positive.
            // Otherwise 0 is appended, so the position is still filled.
            val = CalcoliUtili.getBeniStrumMobiliElevatoA(0.3, getPosizione().getCampi());
            if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0) {
                esito.addElement(new Double(val));
            } else {
                esito.addElement(new Double(0));
            }
            val = CalcoliUtili.getStock(getPosizione().getCampi());
            setValueInGericoModel("Beni", val);
            addRegr(getModel("Beni"));
            val = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
            // Only positive bases are raised, because Math.pow of a negative number to a
            // fractional exponent is NaN; zero or negative values append 0. For 10000 the three
            // powers are about 39.81, 100 and 251.19.
            if (val > 0) {
                val = Math.pow(val, 0.4);
                esito.addElement(new Double(val));
            } else {
                esito.addElement(new Double(0));
            }
            val = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
            if (val > 0) {
                val = Math.pow(val, 0.5);
                esito.addElement(new Double(val));
            } else {
                esito.addElement(new Double(0));
            }
            val = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
            if (val > 0) {
                val = Math.pow(val, 0.6);
                esito.addElement(new Double(val));
            } else {
                esito.addElement(new Double(0));
            }
            // The F12 result is both appended and stored as SpeseLavDip, so the vector entry and
            // the model value hold the same number.
            val = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
            esito.addElement(new Double(val));
            setValueInGericoModel("SpeseLavDip", val);
            addRegr(getModel("SpeseLavDip"));
            val = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
            esito.addElement(new Double(val));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
            addRegr(getModel("SpeseAcqSer"));
            val = CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
            esito.addElement(new Double(val));
            // The last three entries come from inherited helpers, each called with the same
            // argument 8.
            val = getSociNew(8);
            esito.addElement(new Double(val));
            val = getColNew(8);
            esito.addElement(new Double(val));
            val = getSociFam(8);
            esito.addElement(new Double(val));
        } catch (Exception exc) {
            MetodiUtili.logEccezioni(exc);
            throw exc;
        }
        return esito;
    }

}
