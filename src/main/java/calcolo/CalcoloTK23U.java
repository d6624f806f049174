/*
 * Turns the fields of one Posizione into ordered vectors of doubles. Fields are read by code
 * string through inherited accessors such as getDoubleValue and getSommaUnitaLocali. One path
 * builds a vector of staff, local-unit and area-share values plus a derived autonomy fee and its
 * class. The other builds a vector that depends wholly on getTipoReddito: cost and ratio figures
 * for type 1, per-area quotas and their group sums for type 2; it also sets the inherited
 * terrCoerenza and, for type 1, writes values into the model and registers them with addRegr. Each
 * vector carries meaning only by position, so the order of addElement calls is part of its
 * contract.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.IConstMotore;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Ingegneri
 */
public class CalcoloTK23U extends Calcolo {
    /**
     * Both constructors pass their arguments straight to Calcolo. The class declares no fields, so
     * all state it reads or writes lives in the base class.
     */
    public CalcoloTK23U(Posizione pos) {
        super(pos);
    }

    /**
     * Same as the first constructor, with the params array also passed to the base class as given.
     */
    public CalcoloTK23U(Posizione pos, Object params[]) {
        super(pos, params);
    }

    /**
     * Builds a new vector on each call, so nothing carries over between calls. For getTipoReddito
     * 1 or 2 it holds 18 values: staff count, net value, D04601, D04701, the B00601 local-unit
     * sum, the autonomy fee, its class, D01602 and ten D0xx01 fields. For any other type the first
     * two are skipped and 16 remain, so each later index shifts by two.
     */
    public Vector getAD() throws Exception {
        Vector v = new Vector();
        try {
            // adm is reused. It first holds the staff count and, once that has been added, the
            // autonomy-fee class.
            double adm = 0;
            double rif = 0;
            // autFee is the square of one minus the value returned by the nested max calls over
            // the nine fields D00102 to D00902, divided by 100. If that value is 40, autFee is 0.6
            // squared, 0.36. A value of 100 gives 0, which later forces both the fee and its class
            // to 0.
            double autFee =
                Math.pow(1 - max(getDoubleValue("D00102"),
                                 max(getDoubleValue("D00202"),
                                     max(getDoubleValue("D00302"),
                                         max(
                 getDoubleValue("D00402"),
                 max(getDoubleValue("D00502"),
                     max(getDoubleValue("D00602"),
                         max(getDoubleValue(
                 "D00702"), max(getDoubleValue("D00802"), getDoubleValue("D00902")))))))))/
                         100, 2);
            // One NumeroAddetti instance serves both income types. Its FORMULA_ and PF/PNF
            // constants select the calculation, and each call below reads the position's fields
            // map directly.
            NumeroAddetti na = NumeroAddetti.getInstance(1d);

            // For type 1, a position for which isCodFisc is true goes through calcola with
            // FORMULA_5; any other goes through FORMULA_10 with a trailing argument of 1. The
            // result becomes the first element.
            if (getTipoReddito() == 1) {
                if (isCodFisc()) {
                    // Autonomi forma singola
                    adm =
                        na.calcola(na.FORMULA_5, getPosizione().
                                   getCampi());
                } else {
                    // Autonomi forma associata
                    adm = na.calcola(na.FORMULA_10, getPosizione().
                                     getCampi(), 1);
                }
                v.addElement(new Double(adm));
            }
            // Type 2 uses calcolaProfessionisti with FORMULA_73, numeric arguments 50 and 48, and
            // fields D05901 and D06001 in both cases. Only the PF/PNF constant and the third field
            // code differ: empty for single professionals, A00501 for studios.
            if (getTipoReddito() == 2) {
                if (isCodFisc()) {
                    // Professionisti singoli
                    adm = na.calcolaProfessionisti(na.FORMULA_73,
                        na.PF, 50, 48,
                        "D05901", "D06001", "",
                        getPosizione().getCampi(), false);
                } else {
                    // Studi professionali
                    adm = na.calcolaProfessionisti(na.FORMULA_73,
                        na.PNF, 50, 48,
                        "D05901", "D06001",
                        "A00501", getPosizione().
                        getCampi(), false);
                    // For studios a computed count of 0 is raised to 1, so the first element is
                    // never 0 on this path. Singles keep whatever calcolaProfessionisti returns,
                    // including 0.
                    if (adm == 0) {
                        adm = 1;
                    }
                }
                // The count is added before adm is reused for the fee class, so that reuse does
                // not change this element.
                v.addElement(new Double(adm));
            }
            // The second element is D05201 for type 1, or G00401 for type 2, less the B00401 and
            // B00501 local-unit sums, floored at 0 by Math.max. For example, 5000 - 3000 - 2500
            // gives -500, which is stored as 0.
            if (getTipoReddito() == 1) {
                v.addElement(new Double(Math.max(getDoubleValue("D05201") -
                                                 getSommaUnitaLocali("B00401") -
                                                 getSommaUnitaLocali("B00501"), 0)));
            }
            // Same floor and the same two local-unit sums as the type-1 case, starting from G00401
            // instead of D05201.
            if (getTipoReddito() == 2) {
                v.addElement(new Double(Math.max(getDoubleValue("G00401") -
                                                 getSommaUnitaLocali("B00401") -
                                                 getSommaUnitaLocali("B00501"), 0)));
            }

            // D04601, D04701 and the B00601 local-unit sum go in as read, with no floor at 0,
            // unlike the element before them.
            v.addElement(new Double(getDoubleValue("D04601")));
            v.
                addElement(new Double(getDoubleValue("D04701")));
            v.addElement(new Double(getSommaUnitaLocali("B00601")));
            // Autonomy fee

            double aff = (getDoubleValue("D00102") + getDoubleValue("D00202") +
                          getDoubleValue("D00302") +
                          getDoubleValue("D00402") +
                          getDoubleValue("D00502") + getDoubleValue("D00602") +
                          getDoubleValue("D00702") + getDoubleValue("D00802") +
                          getDoubleValue("D00902")) *
                autFee;
            // aff is the sum of the nine shares D00102 to D00902 times autFee. With shares of 40
            // and 30 and the rest at 0, and the max above yielding 40, aff is 70 x 0.36 = 25.2. It
            // is added just before its class.
            v.addElement(new Double(aff));

            // classe di riferimento dell'autonomy fee
            if (aff == 0) {
                // Each band is tested with its own if rather than else-if, but the ranges do not
                // overlap, so at most one assignment runs for a given aff.
                adm = 0;
            }
            // Each band includes its upper bound: exactly 25 gives 1, exactly 50 gives 2, exactly
            // 75 gives 3, and anything above 75 gives 4. The 25.2 of the example falls in band 2.
            if (aff > 0 && aff <= 25) {
                adm = 1;
            }
            if (aff > 25 && aff <= 50) {
                adm = 2;
            }
            if (aff > 50 && aff <= 75) {
                adm = 3;
            }
            if (aff > 75) {
                adm = 4;
            }
            v.addElement(new Double(adm));

            // D01602 is added on its own here. The nine shares summed for aff stop at D00902, so
            // this field plays no part in the fee.
            v.addElement(new Double(getDoubleValue("D01602")));

            // Ten D0xx01 fields follow in fixed order from D01901 to D03001, passing over D02401
            // and D02801. Inserting or removing one shifts the index of every value after it.
            v.addElement(new Double(getDoubleValue("D01901")));
            v.addElement(new Double(getDoubleValue("D02001")));
            v.addElement(new Double(getDoubleValue("D02101")));
            v.addElement(new Double(getDoubleValue("D02201")));
            v.addElement(new Double(getDoubleValue("D02301")));
            v.addElement(new Double(getDoubleValue("D02501")));
            v.addElement(new Double(getDoubleValue("D02601")));
            v.addElement(new Double(getDoubleValue("D02701")));
            v.addElement(new Double(getDoubleValue("D02901")));
            v.addElement(new Double(getDoubleValue("D03001")));

        } catch (Exception ex) {
            // Any failure is logged and thrown again, so callers never receive a shorter vector.
            MetodiUtili.logEccezioni(ex);
            throw ex;
        }

        // The returned vector holds Double objects only, one per addElement call above, in the
        // order they ran.
        return v;
    }

    /**
     * Returns a new array on each call, so a caller may change it without affecting later calls.
     * The 18 labels are indexed from 0: the label marked //1 sits at index 0 and the one marked
     * //18 at index 17.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        String ggo[] = {
            "Studi di ingegneria specializzati in urbanistica e territorio", //1
            "Studi di ingegneria specializzati in edilizia residenziale e terziaria", //2
            "Studi che forniscono un'offerta integrata di servizi di ingegneria nell'ambito dell'edilizia residenziale e terziaria", //3
            "Studi specializzati in ingegneria civile", //4
            "Studi che forniscono un'offerta integrata di servizi d'ingegneria prevalentemente in ambito civile", //5
            "Studi di ingegneria specializzati in impiantistica", //6
            "Studi specializzati in impiantistica che forniscono un'offerta integrata di servizi di ingegneria", //7
            "Studi di ingegneria specializzati nel settore idraulica e marittima", //8
            "Studi di ingegneria specializzati nel settore trasporti", //9
            "Studi di ingegneria specializzati nell'area ambientale", //10
            "Studi di ingegneria specializzati in processo industriale", //11
            "Studi specializzati in processo industriale che forniscono un'offerta integrata di servizi d'ingegneria", //12
            "Studi d'ingegneria specializzati in informatica", //13
            "Studi di ingegneria specializzati in organizzazione e gestione aziendale", //14
            "Studi di ingegneria specializzati nella consulenza", //15
            "Studi che operano nell'ambito di piu' aree specialistiche fornendo un'offerta integrata di servizi d'ingegneria", //16
            "Studi di ingegneria di grandi dimensioni", //17
            "Studi di ingegneria di piu' piccole dimensioni" //18
        };

        return ggo;
    }

    /**
     * Fills a new vector whose content is set entirely by getTipoReddito: 9 values for type 1, 30
     * for type 2, and none for any other type, although terrCoerenza is still set. Type 1 also
     * writes model values and registers them for regression. Type 2 reads only fields and
     * provincial minimums.
     */
    public Vector getRegressione() throws Exception {
        Vector v = new Vector();
        try {
            // The same two column codes go to the cluster lookup and to the provincial-minimum
            // lookup, so changing them affects both.
            String colonnaDaRestituire[] = {
                "B00101", "B00601"
            };
            Object minimoProvinciale = null;

            // The inherited terrCoerenza is assigned from the sgprovtr.txt cluster table before
            // either branch, so it is set for every income type and before any element is added.
            // If getCluster throws, the method leaves through the catch and returns nothing.
            terrCoerenza = getCluster("sgprovtr.txt",
                                      colonnaDaRestituire,
                                      true, true, 2, 5);

            if (getTipoReddito() == 1) {
                // The first type-1 element is max(0, (A01002+A01102)/100 - 1) plus
                // (A00602+A00702+A00802+A00902)/100, each evaluated as an expression over the
                // position's fields. With A01002 at 80 and A01102 at 50, the first part is 0.3 if
                // max keeps the larger value. If the four fields sum to 60 they add 0.6, for a
                // total of 0.9.
                v.addElement(new Double(max(0,
                                            GestisciFormule.
                                            calcolaEspressione(
                    "(A01002+A01102)/100-1",
                    getPosizione().getCampi())) +
                                        GestisciFormule.
                                        calcolaEspressione(
                    "(A00602+A00702+A00802+A00902)/100",
                    getPosizione().getCampi())
                                        ));

                // vcd takes the production-service cost from CalcoliUtili and subtracts X00101. It
                // then subtracts 30 percent of the B00401 and B00501 local-unit sums less X00101.
                // With a cost of 10000, X00101 at 2000 and sums of 3000 and 1000, the result is
                // 10000 - 2000 - 0.3 x 2000 = 7400.
                double vcd = CalcoliUtili.getCostoProduzioneServizi(
                    getPosizione().
                    getCampi()) -
                    getDoubleValue("X00101") -
                    0.3 *
                    (getSommaUnitaLocali("B00401") +
                     getSommaUnitaLocali("B00501") - getDoubleValue("X00101"));
                // cd adds getCv to vcd and passes the result through max with 0. The same cd is
                // reused for the last type-1 element.
                double cd = max(CalcoliUtili.getCv(getPosizione().
                                               getCampi()) + vcd, 0);
                v.addElement(new Double(cd));
                // Each setValueInGericoModel call stores a value under a key and is directly
                // followed by addRegr(getModel) with that key, so what is registered is read back
                // after the store. CvProd goes only to the model, never into the vector.
                setValueInGericoModel("CvProd",
                                      CalcoliUtili.
                                      getCvProdCond(getPosizione().
                    getCampi()));
                this.addRegr(getModel("CvProd"));
                setValueInGericoModel("CostoProdSer",
                                      CalcoliUtili.
                                      getCostoProduzioneServizi(
                    getPosizione().getCampi()));
                this.addRegr(getModel("CostoProdSer"));
                // The next three elements are getSpeseAcquistiServizi, getAltriCostiServizi and
                // their sum. The sum calls both helpers again rather than reusing the two values
                // just added.
                v.addElement(new Double(CalcoliUtili.
                                        getSpeseAcquistiServizi(getPosizione().
                    getCampi())));
                v.addElement(new Double(CalcoliUtili.
                                        getAltriCostiServizi(getPosizione().
                    getCampi())));
                v.addElement(new Double(CalcoliUtili.
                                        getSpeseAcquistiServizi(getPosizione().getCampi()) +
                                        CalcoliUtili.
                                        getAltriCostiServizi(
                    getPosizione().getCampi())
                                        ));
                // The model receives the getSpeseAcquistiServizi value alone, not the sum added
                // just before.
                setValueInGericoModel("SpeseAcqSer",
                                      CalcoliUtili.
                                      getSpeseAcquistiServizi(getPosizione().
                    getCampi()));
                this.addRegr(getModel("SpeseAcqSer"));
                // getSpeseLavDip goes both into the vector and, under the key SpeseLavDip, into
                // the model.
                v.addElement(new Double(CalcoliUtili.
                                        getSpeseLavDip(getPosizione().
                    getCampi())));
                setValueInGericoModel("SpeseLavDip",
                                      CalcoliUtili.
                                      getSpeseLavDip(getPosizione().
                    getCampi()));
                this.addRegr(getModel("SpeseLavDip"));
                // The vector receives getBeniStrumentaliMobili passed through max with 0, while
                // the Beni model entry below takes getStock, so the two values need not match.
                v.addElement(new Double(max(CalcoliUtili.
                    getBeniStrumentaliMobili(getPosizione().
                                             getCampi()), 0)));
                setValueInGericoModel("Beni",
                                      CalcoliUtili.
                                      getStock(getPosizione().
                    getCampi()));
                this.addRegr(getModel("Beni"));
                // bsm is read again for its square root. A value at or below 0 adds 0, so
                // Math.sqrt, which returns NaN for negatives, is never given one. A bsm of 2500
                // adds 50.
                double bsm = CalcoliUtili.getBeniStrumentaliMobili(
                    getPosizione().
                    getCampi());
                if (bsm > 0) {
                    v.addElement(new Double(Math.sqrt(bsm)));
                } else {
                    v.addElement(new Double(0));
                }
                // The last type-1 element scales cd by the sum of D04201 and D04301 read as
                // percentages. With cd at 7400 and fields of 20 and 10, it adds 7400 x 30 / 100 =
                // 2220.
                v.addElement(new Double((cd * (getDoubleValue("D04201") +
                                               getDoubleValue("D04301")) /
                                         100.)
                                        ));
            }

            // Type 2 adds 15 single-area quotas, then 15 group sums, in the order written.
            if (getTipoReddito() == 2) {
                // calcola i minimi.
                double[] minimiProv =
                    getMinimiProvincialiQuadroMultiplo(
                    IConstMotore.FILE_MINIMI_PROVINCIALI_TK23U,
                    "B00101", colonnaDaRestituire);
                // minimiProv[k] is paired with area D0(k+1)01: index 0 with D00101, 11 with
                // D01201, 17 with D01801. The array must hold at least 18 values. A shorter one
                // throws before any element of this branch is added, and the catch then logs the
                // exception and throws it again.
                double minDelPercorso = minimiProv[0];
                double minGDashboard = minimiProv[1];
                double minLaundry = minimiProv[2];
                double minFashionAndMods = minimiProv[3];
                double minFashionAndText = minimiProv[4];
                double minShoes = minimiProv[5];
                double minFurniture = minimiProv[6];
                double minFurniture2 = minimiProv[7];
                double minJewellet = minimiProv[8];
                double minToys = minimiProv[9];
                double minEditor = minimiProv[10];
                double minPictures = minimiProv[11];
                double minCrashsFuned = minimiProv[12];
                double minAgroAli = minimiProv[13];
                double minAutoTrans = minimiProv[14];
                double minIdroAptr = minimiProv[15];
                double minOrgan = minimiProv[16];
                // minPictures, minOrgan and minMTurist, for areas 12, 17 and 18, feed only the
                // suffixed variables further down. No q quota covers those three areas.
                double minMTurist = minimiProv[17];

                // q1 to q15 start at 0 and change only when their count field is above 0. A count
                // of 0 or below skips the division, so no quota divides by zero.
                double q1 = 0;
                double q2 = 0;
                double q3 = 0;
                double q4 = 0;
                double q5 = 0;
                double q6 = 0;
                double q7 = 0;
                double q8 = 0;
                double q9 = 0;
                double q10 = 0;
                double q11 = 0;
                double q12 = 0;
                double q13 = 0;
                double q14 = 0;
                double q15 = 0;

                // quota per area: compenso medio per incarico, almeno il minimo provinciale
                if (getDoubleValue("D00101") == 0) {
                    q1 = 0;
                }
                // Each quota takes G00701 times the area's share field over 100, divides by the
                // area's count, and passes that value and the area's provincial minimum through
                // max. It then divides by a fixed per-area divisor and multiplies by the count
                // again. With G00701 at 100000, D00102 at 30 and D00101 at 10, the ratio is 3000;
                // if max keeps it, q1 = 3000 / 1077 x 10, about 27.86.
                if (getDoubleValue("D00101") > 0) {
                    q1 = max(((getDoubleValue("G00701") *
                               getDoubleValue(
                "D00102") / 100.) /
                              getDoubleValue("D00101")),
                             minDelPercorso) / 1077. *
                        getDoubleValue("D00101");
                }
                v.addElement(new Double(q1));

                if (getDoubleValue("D00201") == 0) {
                    q2 = 0;
                }
                if (getDoubleValue("D00201") > 0) {
                    q2 = max(((getDoubleValue("G00701") *
                               getDoubleValue(
                "D00202") / 100.) /
                              getDoubleValue("D00201")),
                             minGDashboard) / 2063. *
                        getDoubleValue("D00201");
                }
                v.addElement(new Double(q2));
                // q3 through q11 repeat the pattern for areas 3 to 11. Each has its own divisor
                // and its own entry of minimiProv.
                if (getDoubleValue("D00301") == 0) {
                    q3 = 0;
                }
                if (getDoubleValue("D00301") > 0) {
                    q3 = max(((getDoubleValue("G00701") *
                               getDoubleValue(
                "D00302") / 100.) /
                              getDoubleValue("D00301")),
                             minLaundry) / 2287. *
                        getDoubleValue("D00301");
                }
                v.addElement(new Double(q3));
                if (getDoubleValue("D00401") == 0) {
                    q4 = 0;
                }
                if (getDoubleValue("D00401") > 0) {
                    q4 = max(((getDoubleValue("G00701") *
                               getDoubleValue(
                "D00402") / 100.) /
                              getDoubleValue("D00401")),
                             minFashionAndMods) / 1465. *
                        getDoubleValue("D00401");
                }
                v.addElement(new Double(q4));
                if (getDoubleValue("D00501") == 0) {
                    q5 = 0;
                }
                if (getDoubleValue("D00501") > 0) {
                    q5 = max(((getDoubleValue("G00701") *
                               getDoubleValue(
                "D00502") / 100.) /
                              getDoubleValue("D00501")),
                             minFashionAndText) / 2012. *
                        getDoubleValue("D00501");
                }
                v.addElement(new Double(q5));
                if (getDoubleValue("D00601") == 0) {
                    q6 = 0;
                }
                if (getDoubleValue("D00601") > 0) {
                    q6 = max(((getDoubleValue("G00701") *
                               getDoubleValue(
                "D00602") / 100.) /
                              getDoubleValue("D00601")),
                             minShoes) / 1027. *
                        getDoubleValue("D00601");
                }
                v.addElement(new Double(q6));
                if (getDoubleValue("D00701") == 0) {
                    q7 = 0;
                }
                if (getDoubleValue("D00701") > 0) {
                    q7 = max(((getDoubleValue("G00701") *
                               getDoubleValue(
                "D00702") / 100.) /
                              getDoubleValue("D00701")),
                             minFurniture) / 1173. *
                        getDoubleValue("D00701");
                }
                v.addElement(new Double(q7));
                if (getDoubleValue("D00801") == 0) {
                    q8 = 0;
                }
                if (getDoubleValue("D00801") > 0) {
                    q8 = max(((getDoubleValue("G00701") *
                               getDoubleValue(
                "D00802") / 100.) /
                              getDoubleValue("D00801")),
                             minFurniture2) / 1077. *
                        getDoubleValue("D00801");
                }
                v.addElement(new Double(q8));
                if (getDoubleValue("D00901") == 0) {
                    q9 = 0;
                }
                if (getDoubleValue("D00901") > 0) {
                    q9 = max(((getDoubleValue("G00701") *
                               getDoubleValue(
                "D00902") / 100.) /
                              getDoubleValue("D00901")),
                             minJewellet) / 703. *
                        getDoubleValue("D00901");
                }
                v.addElement(new Double(q9));
                if (getDoubleValue("D01001") == 0) {
                    q10 = 0;
                }
                if (getDoubleValue("D01001") > 0) {
                    q10 = max(((getDoubleValue("G00701") *
                                getDoubleValue(
                "D01002") / 100.) /
                               getDoubleValue("D01001")),
                              minToys) / 745. *
                        getDoubleValue("D01001");
                }
                v.addElement(new Double(q10));
                if (getDoubleValue("D01101") == 0) {
                    q11 = 0;
                }
                if (getDoubleValue("D01101") > 0) {
                    q11 = max(((getDoubleValue("G00701") *
                                getDoubleValue(
                "D01102") / 100.) /
                               getDoubleValue("D01101")),
                              minEditor) / 1580. *
                        getDoubleValue("D01101");
                }
                v.addElement(new Double(q11));
                // The quota series jumps from area 11 to area 13. q12 is built from D01301 and
                // D01302 with divisor 636, and the group sums use it as area 13's 636 term.
                if (getDoubleValue("D01301") == 0) {
                    q12 = 0;
                }
                if (getDoubleValue("D01301") > 0) {
                    q12 = max(((getDoubleValue("G00701") *
                                getDoubleValue(
                "D01302") / 100.) /
                               getDoubleValue("D01301")),
                              minCrashsFuned) / 636. *
                        getDoubleValue("D01301");
                }
                v.addElement(new Double(q12));
                if (getDoubleValue("D01401") == 0) {
                    q13 = 0;
                }
                if (getDoubleValue("D01401") > 0) {
                    q13 = max(((getDoubleValue("G00701") *
                                getDoubleValue(
                "D01402") / 100.) /
                               getDoubleValue("D01401")),
                              minAgroAli) / 2206. *
                        getDoubleValue("D01401");
                }
                v.addElement(new Double(q13));
                if (getDoubleValue("D01501") == 0) {
                    q14 = 0;
                }
                if (getDoubleValue("D01501") > 0) {
                    // q14 covers area 15 with divisor 563. Area 15 has no suffixed variable, so
                    // the group sums use q14 as its 563 term.
                    q14 = max(((getDoubleValue("G00701") *
                                getDoubleValue(
                "D01502") / 100.) /
                               getDoubleValue("D01501")),
                              minAutoTrans) / 563. *
                        getDoubleValue("D01501");
                }
                v.addElement(new Double(q14));
                if (getDoubleValue("D01601") == 0) {
                    q15 = 0;
                }
                if (getDoubleValue("D01601") > 0) {
                    // q15, for area 16, uses divisor 1106 and appears only among the quotas. The
                    // group sums take area 16 from D01602a instead.
                    q15 = max(((getDoubleValue("G00701") *
                                getDoubleValue(
                "D01602") / 100.) /
                               getDoubleValue("D01601")),
                              minIdroAptr) / 1106. *
                        getDoubleValue("D01601");
                }
                v.addElement(new Double(q15));

                // quote con divisori comuni, sommate per gruppo
                double D00101a = 0;
                // The suffixed variables repeat the quota formula with shared divisors. Most a
                // variables use 563, the b variables use 636, and the c variables use 646. With
                // the q1 example, D00101a is 3000 / 563 x 10, about 53.29.
                if (getDoubleValue("D00101") == 0) {
                    D00101a = 0;
                }
                if (getDoubleValue("D00101") > 0) {
                    D00101a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00102") / 100.) /
                                  getDoubleValue("D00101"),
                                  minDelPercorso) / 563.0 *
                        getDoubleValue("D00101");
                }

                double D00401a = 0;
                if (getDoubleValue("D00401") == 0) {
                    D00401a = 0;
                }
                if (getDoubleValue("D00401") > 0) {
                    D00401a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00402") / 100.) /
                                  getDoubleValue("D00401"),
                                  minFashionAndMods) / 563.0 *
                        getDoubleValue("D00401");
                }

                // D00402a reads the same area-4 fields as D00401a but divides by 636 rather than
                // 563. The group sums use it as area 4's 636 term.
                double D00402a = 0;
                if (getDoubleValue("D00401") == 0) {
                    D00402a = 0;
                }
                if (getDoubleValue("D00401") > 0) {
                    D00402a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00402") / 100.) /
                                  getDoubleValue("D00401"),
                                  minFashionAndMods) / 636.0 *
                        getDoubleValue("D00401");
                }

                double D00502a = 0;
                if (getDoubleValue("D00501") == 0) {
                    D00502a = 0;
                }
                if (getDoubleValue("D00501") > 0) {
                    D00502a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00502") / 100.) /
                                  getDoubleValue("D00501"),
                                  minFashionAndText) / 563.0 *
                        getDoubleValue("D00501");
                }

                double D00602a = 0;
                if (getDoubleValue("D00601") == 0) {
                    D00602a = 0;
                }
                if (getDoubleValue("D00601") > 0) {
                    D00602a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00602") / 100.) /
                                  getDoubleValue("D00601"),
                                  minShoes) / 563.0 *
                        getDoubleValue("D00601");
                }

                double D00602b = 0;
                if (getDoubleValue("D00601") == 0) {
                    D00602b = 0;
                }
                if (getDoubleValue("D00601") > 0) {
                    D00602b = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00602") / 100.) /
                                  getDoubleValue("D00601"),
                                  minShoes) / 636.0 *
                        getDoubleValue("D00601");
                }

                double D00702a = 0;
                if (getDoubleValue("D00701") == 0) {
                    D00702a = 0;
                }
                if (getDoubleValue("D00701") > 0) {
                    D00702a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00702") / 100.) /
                                  getDoubleValue("D00701"),
                                  minFurniture) / 563.0 *
                        getDoubleValue("D00701");
                }

                double D00702b = 0;
                if (getDoubleValue("D00701") == 0) {
                    D00702b = 0;
                }
                if (getDoubleValue("D00701") > 0) {
                    D00702b = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00702") / 100.) /
                                  getDoubleValue("D00701"),
                                  minFurniture) / 636.0 *
                        getDoubleValue("D00701");
                }

                double D00802a = 0;
                if (getDoubleValue("D00801") == 0) {
                    D00802a = 0;
                }
                if (getDoubleValue("D00801") > 0) {
                    D00802a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00802") / 100.) /
                                  getDoubleValue("D00801"),
                                  minFurniture2) / 563.0 *
                        getDoubleValue("D00801");
                }

                double D00802b = 0;
                if (getDoubleValue("D00801") == 0) {
                    D00802b = 0;
                }
                if (getDoubleValue("D00801") > 0) {
                    D00802b = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00802") / 100.) /
                                  getDoubleValue("D00801"),
                                  minFurniture2) / 636.0 *
                        getDoubleValue("D00801");
                }

                double D00902a = 0;
                if (getDoubleValue("D00901") == 0) {
                    D00902a = 0;
                }
                if (getDoubleValue("D00901") > 0) {
                    D00902a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00902") / 100.) /
                                  getDoubleValue("D00901"),
                                  minJewellet) / 563.0 *
                        getDoubleValue("D00901");
                }

                double D00902b = 0;
                if (getDoubleValue("D00901") == 0) {
                    D00902b = 0;
                }
                if (getDoubleValue("D00901") > 0) {
                    D00902b = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00902") / 100.) /
                                  getDoubleValue("D00901"),
                                  minJewellet) / 636.0 *
                        getDoubleValue("D00901");
                }

                // Only areas 9, 11, 12, 17 and 18 have a c variable, and these feed only the final
                // group sum.
                double D00902c = 0;
                if (getDoubleValue("D00901") == 0) {
                    D00902c = 0;
                }
                if (getDoubleValue("D00901") > 0) {
                    D00902c = max((getDoubleValue("G00701") *
                                   getDoubleValue("D00902") / 100.) /
                                  getDoubleValue("D00901"),
                                  minJewellet) / 646.0 *
                        getDoubleValue("D00901");
                }

                double D01002a = 0;
                if (getDoubleValue("D01001") == 0) {
                    D01002a = 0;
                }
                if (getDoubleValue("D01001") > 0) {
                    D01002a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01002") / 100.) /
                                  getDoubleValue("D01001"),
                                  minToys) / 563.0 *
                        getDoubleValue("D01001");
                }

                double D01002b = 0;
                if (getDoubleValue("D01001") == 0) {
                    D01002b = 0;
                }
                if (getDoubleValue("D01001") > 0) {
                    D01002b = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01002") / 100.) /
                                  getDoubleValue("D01001"),
                                  minToys) / 636.0 *
                        getDoubleValue("D01001");
                }

                double D01102a = 0;
                if (getDoubleValue("D01101") == 0) {
                    D01102a = 0;
                }
                if (getDoubleValue("D01101") > 0) {
                    D01102a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01102") / 100.) /
                                  getDoubleValue("D01101"),
                                  minEditor) / 563.0 *
                        getDoubleValue("D01101");
                }

                double D01102b = 0;
                if (getDoubleValue("D01101") == 0) {
                    D01102b = 0;
                }
                if (getDoubleValue("D01101") > 0) {
                    D01102b = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01102") / 100.) /
                                  getDoubleValue("D01101"),
                                  minEditor) / 636.0 *
                        getDoubleValue("D01101");
                }

               double D01102c = 0;
               if (getDoubleValue("D01101") == 0) {
                   D01102c = 0;
               }
               if (getDoubleValue("D01101") > 0) {
                   D01102c = max((getDoubleValue("G00701") *
                                  getDoubleValue("D01102") / 100.) /
                                 getDoubleValue("D01101"),
                                 minEditor) / 646.0 *
                       getDoubleValue("D01101");
               }

                double D01202a = 0;
                if (getDoubleValue("D01201") == 0) {
                    D01202a = 0;
                }
                if (getDoubleValue("D01201") > 0) {
                    D01202a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01202") / 100.) /
                                  getDoubleValue("D01201"),
                                  minPictures) / 563.0 *
                        getDoubleValue("D01201");
                }

                double D01202b = 0;
                if (getDoubleValue("D01201") == 0) {
                    D01202b = 0;
                }
                if (getDoubleValue("D01201") > 0) {
                    D01202b = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01202") / 100.) /
                                  getDoubleValue("D01201"),
                                  minPictures) / 636.0 *
                        getDoubleValue("D01201");
                }

                double D01202c = 0;
                if (getDoubleValue("D01201") == 0) {
                    D01202c = 0;
                }
                if (getDoubleValue("D01201") > 0) {
                    D01202c = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01202") / 100.) /
                                  getDoubleValue("D01201"),
                                  minPictures) / 646.0 *
                        getDoubleValue("D01201");
                }

                // Area 13 has only an a variable. Its 636 counterpart is q12.
                double D01302a = 0;
                if (getDoubleValue("D01301") == 0) {
                    D01302a = 0;
                }
                if (getDoubleValue("D01301") > 0) {
                    D01302a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01302") / 100.) /
                                  getDoubleValue("D01301"),
                                  minCrashsFuned) / 563.0 *
                        getDoubleValue("D01301");
                }

                double D01402a = 0;
                if (getDoubleValue("D01401") == 0) {
                    D01402a = 0;
                }
                if (getDoubleValue("D01401") > 0) {
                    D01402a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01402") / 100.) /
                                  getDoubleValue("D01401"),
                                  minAgroAli) / 563.0 *
                        getDoubleValue("D01401");
                }

                double D01402b = 0;
                if (getDoubleValue("D01401") == 0) {
                    D01402b = 0;
                }
                if (getDoubleValue("D01401") > 0) {
                    D01402b = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01402") / 100.) /
                                  getDoubleValue("D01401"),
                                  minAgroAli) / 636.0 *
                        getDoubleValue("D01401");
                }

                // Area 16 has only an a variable, and only the two group sums that list it use it.
                double D01602a = 0;
                if (getDoubleValue("D01601") == 0) {
                    D01602a = 0;
                }
                if (getDoubleValue("D01601") > 0) {
                    D01602a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01602") / 100.) /
                                  getDoubleValue("D01601"),
                                  minIdroAptr) / 563.0 *
                        getDoubleValue("D01601");
                }

                double D01702a = 0;
                if (getDoubleValue("D01701") == 0) {
                    D01702a = 0;
                }
                if (getDoubleValue("D01701") > 0) {
                    D01702a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01702") / 100.) /
                                  getDoubleValue("D01701"),
                                  minOrgan) / 563.0 *
                        getDoubleValue("D01701");
                }

                double D01702b = 0;
                if (getDoubleValue("D01701") == 0) {
                    D01702b = 0;
                }
                if (getDoubleValue("D01701") > 0) {
                    D01702b = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01702") / 100.) /
                                  getDoubleValue("D01701"),
                                  minOrgan) / 636.0 *
                        getDoubleValue("D01701");
                }

                double D01702c = 0;
                if (getDoubleValue("D01701") == 0) {
                    D01702c = 0;
                }
                if (getDoubleValue("D01701") > 0) {
                    D01702c = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01702") / 100.) /
                                  getDoubleValue("D01701"),
                                  minOrgan) / 646.0 *
                        getDoubleValue("D01701");
                }

                double D01802a = 0;
                if (getDoubleValue("D01801") == 0) {
                    D01802a = 0;
                }
                if (getDoubleValue("D01801") > 0) {
                    D01802a = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01802") / 100.) /
                                  getDoubleValue("D01801"),
                                  minMTurist) / 563.0 *
                        getDoubleValue("D01801");
                }

                double D01802b = 0;
                if (getDoubleValue("D01801") == 0) {
                    D01802b = 0;
                }
                if (getDoubleValue("D01801") > 0) {
                    D01802b = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01802") / 100.) /
                                  getDoubleValue("D01801"),
                                  minMTurist) / 636.0 *
                        getDoubleValue("D01801");
                }

                double D01802c = 0;
                if (getDoubleValue("D01801") == 0) {
                    D01802c = 0;
                }
                if (getDoubleValue("D01801") > 0) {
                    D01802c = max((getDoubleValue("G00701") *
                                   getDoubleValue("D01802") / 100.) /
                                  getDoubleValue("D01801"),
                                  minMTurist) / 646.0 *
                        getDoubleValue("D01801");
                }

                // Each group sum adds terms that share one divisor, drawing on the 563, 636 or 646
                // set. This first sum takes the 636 terms for areas 4, 7, 9, 11, 12, 13, 14, 17
                // and 18.
                v.
                    addElement(new Double(D00402a + D00702b + D00902b +
                                          D01102b + D01202b + q12 + D01402b +
                                          D01702b + D01802b));
                // Same as the previous sum, with area 8 in place of area 7.
                v.
                    addElement(new Double(D00402a + D00802b + D00902b +
                                          D01102b + D01202b + q12 + D01402b +
                                          D01702b + D01802b));
                // Takes the 563 set for areas 8, 9, 11, 12, 13, 14, 15, 17 and 18, with q14
                // supplying area 15.
                v.
                    addElement(new Double(D00802a + D00902a + D01102a +
                                          D01202a + D01302a + D01402a + q14 +
                                          D01702a + D01802a));
                // Takes the 636 terms of the first sum plus areas 6 and 8.
                v.
                    addElement(new Double(D00402a + D00602b + D00702b + D00802b +
                                          D00902b + D01102b + D01202b + q12 +
                                          D01402b + D01702b + D01802b));
                // Takes the 563 set for areas 4, 6 to 15, 17 and 18.
                v.
                    addElement(new Double(D00401a + D00602a + D00702a + D00802a +
                                          D00902a + D01002a + D01102a + D01202a +
                                          D01302a + D01402a + q14 + D01702a +
                                          D01802a));
                // Takes the 636 set for areas 7, 8, 9, 11, 12, 13, 14, 17 and 18, with no area-4
                // term.
                v.
                    addElement(new Double(D00702b + D00802b + D00902b + D01102b +
                                          D01202b + q12 + D01402b + D01702b +
                                          D01802b));
                // Takes the 563 set for areas 1, 4, 5, 7 to 15, 17 and 18.
                v.
                    addElement(new Double(D00101a + D00401a + D00502a + D00702a +
                                          D00802a + D00902a + D01002a + D01102a +
                                          D01202a + D01302a + D01402a + q14 +
                                          D01702a + D01802a));
                // Takes the 636 set for areas 7, 9 to 14, 17 and 18.
                v.
                    addElement(new Double(D00702b + D00902b + D01002b + D01102b +
                                          D01202b + q12 + D01402b + D01702b +
                                          D01802b));
                // Takes the 563 set for areas 5, 7, 9, 11 to 15, 17 and 18.
                v.
                    addElement(new Double(D00502a + D00702a + D00902a + D01102a +
                                          D01202a + D01302a + D01402a + q14 +
                                          D01702a + D01802a));
                // Takes the 563 set for areas 1, 5, 6, 7, 8, 10 to 18. It is one of the two sums
                // that include area 16 and has no area-9 term.
                v.
                    addElement(new Double(D00101a + D00502a + D00602a + D00702a +
                                          D00802a + D01002a + D01102a + D01202a +
                                          D01302a + D01402a + q14 + D01602a +
                                          D01702a + D01802a));
                // Takes the 563 set for areas 6, 10, 12, 13, 15, 17 and 18.
                v.
                    addElement(new Double(D00602a + D01002a + D01202a + D01302a +
                                          q14 + D01702a + D01802a));
                // Takes the 636 set for areas 9 to 14, 17 and 18.
                v.
                    addElement(new Double(D00902b + D01002b + D01102b + D01202b +
                                          q12 + D01402b + D01702b + D01802b));
                // Takes the 563 set for areas 1, 4, 5, 7, 9 to 15, 17 and 18, with no area-8 term.
                v.
                    addElement(new Double(D00101a + D00401a + D00502a + D00702a +
                                          D00902a + D01002a + D01102a + D01202a +
                                          D01302a + D01402a + q14 + D01702a +
                                          D01802a));
                // Takes the 563 set for areas 4 and 6 to 18. This is the other sum that includes
                // area 16.
                v.
                    addElement(new Double(D00401a + D00602a + D00702a + D00802a +
                                          D00902a + D01002a + D01102a + D01202a +
                                          D01302a + D01402a + q14 + D01602a +
                                          D01702a + D01802a));
                // The final sum is the only one using the 646 set, for areas 9, 11, 12, 17 and 18.
                v.
                    addElement(new Double(D00902c + D01102c + D01202c + D01702c +
                                          D01802c));
            }
        } catch (Exception ex) {
            // As in getAD, a failure is logged and thrown again, so no partial vector is returned.
            MetodiUtili.logEccezioni(ex);
            throw ex;
        }

        // For type 2 the 15 quotas q1 to q15 come first, then the 15 group sums, each as a Double.
        return v;
    }
}
