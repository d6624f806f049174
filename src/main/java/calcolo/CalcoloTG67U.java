/*
 * Builds two positional vectors of Double values from a position's fields, for a calculation whose
 * ten group labels come from getDescrizioniGruppiOmogenei. getAD gathers indicator flags and
 * totals from single fields, per-unit sums and a scan of the repeated per-unit records.
 * getRegressione gathers regressor values and, alongside, stores named values in the model and
 * registers each through addRegr. Both read fields through inherited Calcolo helpers keyed by
 * field codes, and in both each element's meaning is its index, so readers consume them by
 * position. Any exception is logged and the vector built so far is returned, so a failure yields a
 * shorter vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG67U extends Calcolo {

    

    /**
     * Both constructors only hand the position, and the extra objects, to Calcolo, which holds the
     * field state every method here reads.
     */
    public CalcoloTG67U(Posizione posizione) {
        super(posizione);
    }

    public CalcoloTG67U(Posizione posizione, Object[] objects) {
        super(posizione, objects);
    }

    /**
     * A fresh array is built on every call; the ten labels keep a fixed order, so any code reading
     * them by index depends on that order.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[]{"Lavanderie che offrono servizi alla clientela industriale",
                            "Lavanderie monoprezzo",
                            "Lavanderie localizzate in centri commerciali",
                            "Lavasecco",
                            "Lavanderie specializzate nell'offerta di servizi a ristoranti e alberghi",
                            "Lavanderie self-service",
                            "Lavanderie specializzate nell'offerta di servizi a strutture sanitarie pubbliche e private",
                            "Lavanderie tradizionali",
                            "Lavanderie specializzate in pulitura e trattamento di capi in pelle e pellicce e di tappeti, tendaggi e divani",
                            "Lavanderie industriali"};
    }

    public Vector getAD() {
        Vector vector = new Vector();
        try {
            vector.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")));
            // The flag is 1 only when all five tests hold, and it is 0 as soon as any one fails;
            // the two B0x801 terms are conditional unit sums taken with B00801 as the helper's
            // second argument.
            if (getSommaCondizionataUnitaLocali("B01801", "B00801") == 0.0 &&
                    getSommaCondizionataUnitaLocali("B01901", "B00801") > 0.0 &&
                    getDoubleValue("D02601") > 0.0 &&
                    getDoubleValue("E00101") == 0.0 &&
                    getDoubleValue("E00301") + getDoubleValue("E00401") > 0.0) {
                vector.addElement(new Double(1.0));
            } else {
                vector.addElement(new Double(0.0));
            }
            vector.addElement(new Double(getSommaUnitaLocali("B00401")));
            vector.addElement(new Double(getSommaUnitaLocali("B00501")));
            vector.addElement(new Double(getSommaUnitaLocali("B00601")));
            vector.addElement(new Double(getSommaUnitaLocali("B00801")));
            vector.addElement(new Double(getSommaUnitaLocali("B01701")));
            // The scan covers every repeated record, but only records with B00801 above zero are
            // tested. Each flag stays set once any such record passes, so each result is an OR
            // across records, and an empty list leaves all three at 0.
            int cicli = getNumeroQuadriMultipli();
            int trovato = 0;
            int trovato1 = 0;
            int coerente = 0;
            for (int i = 0; i < cicli; i++) {
                if (getDoubleValueQuadroMultiplo("B00801", i) > 0) {
                    if (getDoubleValueQuadroMultiplo("B01501", i) == 2.0) {
                        trovato = 1;
                    }
                    if (getDoubleValueQuadroMultiplo("B02001", i) > 0) {
                        trovato1 = 1;
                    }
                    // A record is coherent when at least one of the five B02x02 values is positive
                    // and each matching B02x01 value is either zero or equal to it; e.g. B02501=0
                    // with B02502=5 and the rest zero passes, while B02501=3 with B02502=5 fails.
                    if (getDoubleValueQuadroMultiplo("B02502", i) + getDoubleValueQuadroMultiplo("B02602", i) + getDoubleValueQuadroMultiplo("B02702", i) +
                            getDoubleValueQuadroMultiplo("B02802", i) + getDoubleValueQuadroMultiplo("B02902", i) > 0 &&
                            (getDoubleValueQuadroMultiplo("B02501", i) == getDoubleValueQuadroMultiplo("B02502", i) || getDoubleValueQuadroMultiplo("B02501", i) == 0) &&
                            (getDoubleValueQuadroMultiplo("B02601", i) == getDoubleValueQuadroMultiplo("B02602", i) || getDoubleValueQuadroMultiplo("B02601", i) == 0) &&
                            (getDoubleValueQuadroMultiplo("B02701", i) == getDoubleValueQuadroMultiplo("B02702", i) || getDoubleValueQuadroMultiplo("B02701", i) == 0) &&
                            (getDoubleValueQuadroMultiplo("B02801", i) == getDoubleValueQuadroMultiplo("B02802", i) || getDoubleValueQuadroMultiplo("B02801", i) == 0) &&
                            (getDoubleValueQuadroMultiplo("B02901", i) == getDoubleValueQuadroMultiplo("B02902", i) || getDoubleValueQuadroMultiplo("B02901", i) == 0)) {
                        coerente = 1;
                    }
                }
            }
            if (trovato != 0) {
                vector.addElement(new Double(1.0));
            } else {
                vector.addElement(new Double(0.0));
            }
            // Unlike the other two flags, this one also needs E00201 above zero, a single field
            // checked outside the loop.
            if (trovato1 != 0 && getDoubleValue("E00201") > 0) {
                vector.addElement(new Double(1.0));
            } else {
                vector.addElement(new Double(0.0));
            }
            if (coerente != 0) {
                vector.addElement(new Double(1.0));
            } else {
                vector.addElement(new Double(0.0));
            }
            vector.addElement(new Double(getDoubleValue("D00201") + getDoubleValue("D00301")));
            vector.addElement(new Double(getDoubleValue("D00401")));
            vector.addElement(new Double(getDoubleValue("D00501")));
            vector.addElement(new Double(getDoubleValue("D00601")));
            vector.addElement(new Double(getDoubleValue("D01401")));
            vector.addElement(new Double(getDoubleValue("D01501")));
            vector.addElement(new Double(getDoubleValue("D01601")));
            vector.addElement(new Double(getDoubleValue("D01701")));
            // Bands D01701 into classes with inclusive upper bounds: 30 gives 2.0, 75 gives 3.0,
            // 80 gives 4.0, and zero or a negative value gives 0.0.
            if (getDoubleValue("D01701") > 0 && getDoubleValue("D01701") <= 25) {
                vector.addElement(new Double(1.0));
            } else if (getDoubleValue("D01701") > 25 && getDoubleValue("D01701") <= 50) {
                vector.addElement(new Double(2.0));
            } else if (getDoubleValue("D01701") > 50 && getDoubleValue("D01701") <= 75) {
                vector.addElement(new Double(3.0));
            } else if (getDoubleValue("D01701") > 75) {
                vector.addElement(new Double(4.0));
            } else {
                vector.addElement(new Double(0.0));
            }
            vector.addElement(new Double(getDoubleValue("D02001")));
            vector.addElement(new Double(getDoubleValue("D03701")));
            vector.addElement(new Double(getDoubleValue("E01501")));
        } catch (Exception exception) {
            // Logging replaces rethrowing, so the caller receives whatever elements were added
            // before the failure.
            MetodiUtili.logEccezioni(exception);
        }
        return vector;
    }

    public Vector getRegressione() {
        Vector vector = new Vector();
        try {
            double gruppiO = 0;
            double gruppiN = 0;
            double coloniaNorm = 0;
            // unitaLocali is computed with the cluster file and B00801 before the territorial
            // weighting is set, and it is used only later, to scale element 10.
            double unitaLocali = getLocaliTerritorConCluster("gentr.txt", new String[]{"B00801"}, 1, 3);
            impostaTerrPonderata(getClustersTerritoriali("gentr.txt", new String[]{"B00801"}, false, false));
            // unitaC is the count of filled units and bounds the per-unit loop below.
            double unitaC = getUnitaLocaliCompilate(new String[]{"B00801"});
            // beni is computed once and reused both for the SpeseLavDip model value and as element
            // 2 of the vector.
            double beni = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
            setValueInGericoModel("SpeseLavDip", beni);
            addRegr(getModel("SpeseLavDip"));
            // Accumulates gruppiN, the weighted share of each unit's B00401 in the conditional
            // B00401 total, with weights derived from the B025 to B030 fields.
            for (int i = 0; i < unitaC; i++) {
                int quanti = 0;
                double pesoi = 0;
                double pesoCol = 0;
                int isColl = 0;
                // A unit takes part in weighting when any of these eleven fields is nonzero;
                // otherwise its weight stays 1.0.
                if (getDoubleValueQuadroMultiplo("B02501", i) != 0 || getDoubleValueQuadroMultiplo("B02601", i) != 0 ||
                        getDoubleValueQuadroMultiplo("B02701", i) != 0 || getDoubleValueQuadroMultiplo("B02801", i) != 0 ||
                        getDoubleValueQuadroMultiplo("B02901", i) != 0 || getDoubleValueQuadroMultiplo("B03001", i) != 0 ||
                        getDoubleValueQuadroMultiplo("B02502", i) != 0 || getDoubleValueQuadroMultiplo("B02602", i) != 0 ||
                        getDoubleValueQuadroMultiplo("B02702", i) != 0 || getDoubleValueQuadroMultiplo("B02802", i) != 0 ||
                        getDoubleValueQuadroMultiplo("B02902", i) != 0) {
                    isColl = 1;
                }
                if (isColl > 0) {
                    // Each ratio divides the larger value of a pair by its divisor (6, 7, 10, 6,
                    // 7, and 17 for B03001 alone) and caps it at 1; quanti counts how many of the
                    // six ratios are positive.
                    if (min(1.0, max(getDoubleValueQuadroMultiplo("B02501", i), getDoubleValueQuadroMultiplo("B02502", i)) / 6.0) > 0) {
                        quanti++;
                    }
                    if (min(1.0, max(getDoubleValueQuadroMultiplo("B02601", i), getDoubleValueQuadroMultiplo("B02602", i)) / 7.0) > 0) {
                        quanti++;
                    }
                    if (min(1.0, max(getDoubleValueQuadroMultiplo("B02701", i), getDoubleValueQuadroMultiplo("B02702", i)) / 10.0) > 0) {
                        quanti++;
                    }
                    if (min(1.0, max(getDoubleValueQuadroMultiplo("B02801", i), getDoubleValueQuadroMultiplo("B02802", i)) / 6) > 0) {
                        quanti++;
                    }
                    if (min(1.0, max(getDoubleValueQuadroMultiplo("B02901", i), getDoubleValueQuadroMultiplo("B02902", i)) / 7) > 0) {
                        quanti++;
                    }
                    if (min(1.0, (getDoubleValueQuadroMultiplo("B03001", i)) / 17) > 0) {
                        quanti++;
                    }
                    if (quanti > 0) {
                        // pesoCol is the sum of the six capped ratios divided by quanti; e.g.
                        // B02501=3 gives 0.5, B02601=14 gives 1, and the others zero give nothing,
                        // so quanti=2 and pesoCol=0.75.
                        pesoCol = (min(1.0, max(getDoubleValueQuadroMultiplo("B02501", i), getDoubleValueQuadroMultiplo("B02502", i)) / 6.0) +
                                min(1.0, max(getDoubleValueQuadroMultiplo("B02601", i), getDoubleValueQuadroMultiplo("B02602", i)) / 7.0) +
                                min(1.0, max(getDoubleValueQuadroMultiplo("B02701", i), getDoubleValueQuadroMultiplo("B02702", i)) / 10.0) +
                                min(1.0, max(getDoubleValueQuadroMultiplo("B02801", i), getDoubleValueQuadroMultiplo("B02802", i)) / 6) +
                                min(1.0, max(getDoubleValueQuadroMultiplo("B02901", i), getDoubleValueQuadroMultiplo("B02902", i)) / 7) +
                                min(1.0, (getDoubleValueQuadroMultiplo("B03001", i) / 17))) / quanti;
                    } else {
                        // When some fields are nonzero but no ratio is positive, quanti is 0, so
                        // the weight falls back to 1.0 instead of dividing by zero.
                        pesoCol = 1.0;
                    }
                } else {
                    pesoCol = 1.0;
                }
                // The conditional total is the same for every unit and is recomputed on each pass.
                // When it is zero the unit adds nothing. Example: B00401=2 in this unit, a total
                // of 4 and a weight of 0.75 add 0.375.
                double sommaB00401 = getSommaCondizionataUnitaLocali("B00401", "B00801");
                if (sommaB00401 != 0) {
                    gruppiN += pesoCol * (getDoubleValueQuadroMultiplo("B00401", i) / sommaB00401);
                }
            }
            double bStr = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());
            setValueInGericoModel("Beni", bStr);
            addRegr(getModel("Beni"));
            // Element 0 is read back for the log at element 5 and for gruppiO, so it must stay
            // first.
            vector.addElement(new Double(CalcoliUtili.getCvProdCond(getPosizione().getCampi())));
            setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(getPosizione().getCampi()));
            addRegr(getModel("CvProd"));
            vector.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
            addRegr(getModel("SpeseAcqSer"));
            vector.addElement(new Double(beni));
            vector.addElement(new Double(getSociFam(3)));
            setValueInGericoModel("SociFamPerc", getSociFam(3));
            addRegr(getModel("SociFamPerc"));
            // log10 is taken only for a positive value; zero or a negative input gives 0.0, and so
            // does the square root at element 9.
            if (CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) > 0) {
                vector.addElement(new Double(log10(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()))));
            } else {
                vector.addElement(new Double(0.0));
            }
            if (((Double) vector.elementAt(0)).doubleValue() > 0) {
                vector.addElement(new Double(log10(((Double) vector.elementAt(0)).doubleValue())));
            } else {
                vector.addElement(new Double(0.0));
            }
            vector.addElement(new Double(getSociNew(3)));
            setValueInGericoModel("SociNewPerc", getSociNew(3));
            addRegr(getModel("SociNewPerc"));
            // Element 7 stores getColNew(3), while the ColNew model value is set from coloniaNorm,
            // (A00702 + A00802) / 100; e.g. 30 and 20 give 0.5.
            vector.addElement(new Double(getColNew(3)));
            coloniaNorm = (getDoubleValue("A00702") + getDoubleValue("A00802")) / 100;
            setValueInGericoModel("ColNew", coloniaNorm);
            addRegr(getModel("ColNew"));
            vector.addElement(new Double(bStr));
            if (bStr > 0) {
                vector.addElement(new Double(Math.sqrt(bStr)));
            } else {
                vector.addElement(new Double(0.0));
            }
            // Element 10 multiplies element 4, the log10 of VAL_BENI_STRUM, by unitaLocali, so it
            // depends on the exact order of the elements added above.
            vector.addElement(new Double(((Double) vector.elementAt(4)).doubleValue() * unitaLocali));
            vector.addElement(new Double(getSommaUnitaLocali("B00401")));
            setValueInGericoModel("Var1", getSommaUnitaLocali("B00401"));
            addRegr(getModel("Var1"));
            vector.addElement(new Double(getSommaUnitaLocali("B00601")));
            setValueInGericoModel("Var2", getSommaUnitaLocali("B00601"));
            addRegr(getModel("Var2"));
            vector.addElement(new Double(getSommaUnitaLocali("B00801")));
            setValueInGericoModel("Var3", getSommaUnitaLocali("B00801"));
            addRegr(getModel("Var3"));
            vector.addElement(new Double(getDoubleValue("D02601")));
            setValueInGericoModel("Var4", getDoubleValue("D02601"));
            addRegr(getModel("Var4"));
            vector.addElement(new Double(getDoubleValue("E00201")));
            setValueInGericoModel("Var5", getDoubleValue("E00201"));
            addRegr(getModel("Var5"));
            // gruppiO, the last element, scales element 0 by the accumulated gruppiN; with element
            // 0 at 1000 and gruppiN at 0.375 it is 375.
            gruppiO = ((Double) vector.elementAt(0)).doubleValue() * gruppiN;
            vector.addElement(new Double(gruppiO));
        } catch (Exception exception) {
            MetodiUtili.logEccezioni(exception);
        }
        return vector;
    }


}
