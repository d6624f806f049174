package calcolo;

import common.IConst;
import common.IConstCodiciCampo;
import common.IConstMotore;
import common.LogSystem;
import common.MetodiUtili;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import modelEntity.CalcoloSet;

import modelSession.FornituraAS;
import modelSession.Posizione;

import v8e1moto.Esito;
import v8e1moto.Motore;

/**
 * Base of a sector-study calculation: run() builds the discriminant-analysis and regression inputs
 * for Motore, applies the study-specific discounts, rounds revenues, derives VAT, and writes the
 * results into the model.
 */
public abstract class Calcolo implements ICalcolo, IEsito, IConstCodiciCampo {
    /**
     * Must be filled before ricopriCampiAggi(), whose key enumeration sits outside any try, so a
     * null table throws to the caller.
     */
    private Hashtable valoriCampiSenzaAggi = null;
    protected Posizione posizione;

    /**
     * Tabella degli indicatori economici.
     */
    private Hashtable tabellaIndicatoriEconomici = new Hashtable();

    /**
     * Ricavo dichiarato
     */
    private double ricavoDichiarato = Double.NaN;

    /**
     * Ricavo atteso
     */
    private double ricavoStimato = Double.NaN;

    /**
     * Ricavo minimo
     */
    private double ricavoMinimo = Double.NaN;

    /**
     * Aliquota media
     */
    private double aliquotaMedia = Double.NaN;

    /**
     * Flag IVA forzata al 20%.
     */
    private boolean ivaForzata;

    /**
     * Iva dovuta ricavo stimato
     */
    private double ivaRicavoStimato = Double.NaN;

    /**
     * Iva dovuta ricavo minimo
     */
    private double ivaRicavoMinimo = Double.NaN;

    /**
     * Congruita': vero se il ricavo dichiarato non e' inferiore al ricavo stimato
     * oppure se dichiarato, minimo e stimato sono tutti nulli. Nel campo "Congruo"
     * viene scritto 0 se vero, 1 altrimenti.
     */
    private boolean flagCongruo;

    /**
     * Vettore con i campi relativi al territorio.
     */
    private Vector territorialita = new Vector();

    /**
     * Must be set before impostaTerrPonderata(); otherwise the NullPointerException is caught and
     * logged and no ProbTerr value is written.
     */
    public double[] clustersTerritoriali = null;

    private Vector[] ponderazioneTerritoriale = new Vector[2];

    private Vector regressione = new Vector();

    /**
     * Indici
     */
    public Indice[] indici;

    /**
     * Tabella della precisione dei vari indicatori
     */
    protected Hashtable tabellaPrecisioneIndicatori = new Hashtable();

    private int precisione;

    private CalcoloConRiduzione calcoloConRiduzione = null;

    /**
     * Flag che indica se applicare almeno una riduzione
     */
    private boolean riduzioniDaApplicare;

    Vector fattoriCorrettivi = null;
    boolean multiattivita = false;
    public Vector regressioneAS = null;
    public Vector regressionePerEsito = null;

    /**
     * Metodo per costruire la tabella della precisione
     */
    private void impostaPrecisioneIndicatori() {
        // TM04U is the only study given a precision entry here.
        tabellaPrecisioneIndicatori.put("TM04U", new Integer(1000));
    }

    public int getPrecisione() {
        return precisione;
    }

    /**
     * Each cluster becomes a percentage of the counted total, e.g. total 4 and cluster value 1
     * give 25. A zero total writes 0 rather than dividing. Names are 1-based: ProbTerr1, ProbTerr2
     * and so on.
     */
    public void impostaTerrPonderata() {
        try {
            double totale = contaLocaliCompilati();
            double valore = 0.0;
            for (int i = 0; i < clustersTerritoriali.length; i++) {
                if (totale == 0) {
                    valore = 0;
                } else {
                    valore = (this.clustersTerritoriali[i] / totale) * 100.0;
                }
                this.setValueInGericoModel("ProbTerr" + (i + 1), valore);
                this.addPondTerr(this.getModel("ProbTerr" + (i + 1)));
            }
        } catch (Exception er) {
            MetodiUtili.logEccezioni(er);
        }
    }

    public void impostaTerrPonderata(double[] c) {
        // Counting runs before the try, so an exception thrown there reaches the caller instead of
        // being logged.
        double totale = contaLocaliCompilati(c);
        double valore = 0.0;
        try {
            for (int i = 0; i < c.length; i++) {
                if (totale == 0) {
                    valore = 0;
                } else {
                    valore = (c[i] / totale) * 100.0;
                }
                this.setValueInGericoModel("ProbTerr" + (i + 1), valore);
                this.addPondTerr(this.getModel("ProbTerr" + (i + 1)));
            }
        } catch (Exception er) {
            MetodiUtili.logEccezioni(er);
        }
    }

    public void impostaTerrPonderata(double[] c, int iLS) {
        double totale = contaLocaliCompilati(c);
        double valore = 0.0;
        try {
            for (int i = 0; i < c.length; i++) {
                if (totale == 0) {
                    valore = 0;
                } else {
                    valore = (c[i] / totale) * 100.0;
                }
                // Adds the iLS index to the name, e.g. iLS 2 and i 0 give ProbTerr2_1.
                this.setValueInGericoModel("ProbTerr" + iLS + "_" + (i + 1), valore);
                this.addPondTerr(this.getModel("ProbTerr" + iLS + "_" + (i + 1)), iLS);
            }
        } catch (Exception er) {
            MetodiUtili.logEccezioni(er);
        }
    }

    public boolean ivaForzata() {
        return ivaForzata;
    }

    protected double log10(double x) {

        double valore = 0.0;

        // Inputs below 1 are raised to 1, so the result is never negative, e.g. 0.5 gives 0 and
        // 1000 gives 3.
        valore = (Math.log(max(1.0, x)) / Math.log(10.0));

        return valore;
    }

    protected double max(double x, double y) {

        double max = 0.0;

        max = Math.max(x, y);

        return max;
    }

    protected double min(double x, double y) {

        double min = 0.0;

        min = Math.min(x, y);

        return min;
    }

    protected double pow2(double x) {

        double dbl = 0.0;

        dbl = x * x;

        return dbl;
    }

    private void ricopriCampiAggi() {
        Enumeration en = valoriCampiSenzaAggi.keys();
        String key = null;
        String campo = null;
        while (en.hasMoreElements()) {
            key = (String) en.nextElement();
            // A failed write is printed and the loop continues with the other keys.
            campo = (String) this.valoriCampiSenzaAggi.get(key);
            try {
                this.setValueInGericoModel(key, campo);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    protected long round(double x) {

        // Halves round upward: 2.5 gives 3 and -2.5 gives -2.
        return Math.round(x);
    }

    /**
     * Any exception ends the whole run in the catch at the bottom. Model values written before the
     * failure remain.
     */
    private void run() {

        // -1 stays when the reduction pass does not run, which keeps the check after rounding from
        // matching.
        double ricavoSimulato = -1;

        double ricavoMinimoSimulato = -1;

        Motore motore = new Motore();

        Esito esito = new Esito();

        motore.setEsito(esito);

        String pathTrace = FornituraAS.getPath();

        try {
            double TN = this.getDoubleValue("F00601") - this.getDoubleValue("F00602");

            double RN = this.getDoubleValue("F00701") - this.getDoubleValue("F00702");

            // Declared revenue is F00101 + F00201 - F00202 + (F00701 - F00702) - (F00601 -
            // F00602), floored at 0. SM81U adds D04301 and tg72b adds D01401. SM81U is a
            // case-sensitive prefix match, while tg72b must match exactly, ignoring case.
            if (this.getCodiceStudio().startsWith("SM81U")) {
                esito.setRicavoDichiarato(this.max(0.0, this.getDoubleValue("F00101") + this.getDoubleValue("F00201")
                        - this.getDoubleValue("F00202") + RN - TN + this.getDoubleValue("D04301")));

            } else if (this.getCodiceStudio().equalsIgnoreCase("tg72b")) {
                esito.setRicavoDichiarato(this.max(0.0, this.getDoubleValue("F00101") + this.getDoubleValue("F00201")
                        - this.getDoubleValue("F00202") + RN - TN + this.getDoubleValue("D01401")));

            } else {
                esito.setRicavoDichiarato(this.max(0.0, this.getDoubleValue("F00101") + this.getDoubleValue("F00201")
                        - this.getDoubleValue("F00202") + RN - TN));

            }

            double aliquotavariabile = 0.0;
            ivaForzata = false;

            // The average rate is derived only when F03001 is 0. Otherwise it stays 0 and is not
            // forced. A non-numeric field throws here and aborts the run.
            if (new Double(getValue("F03001")).doubleValue() == 0) {
                double valore = (new Double(getValue("F03301")) + new Double(getValue("F03401")) - new Double(
                        getValue("F03501")))
                        / (new Double(getValue("F03101")) + new Double(getValue("F03201"))) * 100;

                // A zero denominator gives NaN or infinity, which is forced to 20 like any rate
                // above 20 or below 0.
                if (valore > 20. || Double.isNaN(valore) || Double.isInfinite(valore)) {
                    aliquotavariabile = 20;
                    ivaForzata = true;
                } else {
                    if (valore == 0) {
                        aliquotavariabile = 0;
                        ivaForzata = false;
                    } else {
                        if (valore < 0) {
                            aliquotavariabile = 20;
                            ivaForzata = true;
                        } else {
                            // Keeps two decimals, e.g. 12.345678 becomes 1234.5678, rounds to 1235
                            // and ends as 12.35.
                            aliquotavariabile = Math.round(valore * Math.pow(10, 2)) / Math.pow(10, 2);
                        }
                    }
                }
            }

            esito.setIVAForzata20(ivaForzata);
            esito.setAliquotaMedia(aliquotavariabile);

            // The cluster count must be set before the matrices are loaded.
            motore.setNumCluster(this.getDescrizioniGruppiOmogenei().length);

            motore.caricaMatrici(this.getCodiceStudio());

            Vector v = new Vector();
            v.add("cf=" + this.getPosizione().getChiave().getCodiceFiscale());

            CalcoloSet.scriviTrace(v, IConst.GERICO_DATI + "trace.txt", false);

            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, "cod fisc;" + this.getCodiceFiscale());
            LogSystem.newLine(LogSystem.LOG_NORMALITA);

            // PER GLI STUDI TD18U, TD20U, TD32U, TD35U, TM04U
            // VERIFICA SE VANNO APPLICATE RIDUZIONI
            // SE VANNO APPLICATE SCRIVE I FILE DI SUPPORTO (COME TRACE.TXT)

            if (this.getCodiceStudio().equalsIgnoreCase("td18u") || this.getCodiceStudio().equalsIgnoreCase("td20u")
                    || this.getCodiceStudio().equalsIgnoreCase("td32u")
                    || this.getCodiceStudio().equalsIgnoreCase("td35u")
                    || this.getCodiceStudio().equalsIgnoreCase("tm04u")) {

                // Reduction pass: the engine first runs on reduced fields to get simulated
                // revenues. The fields are then restored, so the main pass below works on the
                // original data.
                calcoloConRiduzione = new CalcoloConRiduzione(this.getCodiceStudio(), this.getPosizione().getCampi(),
                        this);

                if (calcoloConRiduzione.isApplicabile()) {

                    // applica le riduzioni
                    calcoloConRiduzione.applicaRiduzioni();

                    Vector vettAD = this.getAD();

                    motore.setMatriceInput(Motore.vector2matrix(vettAD));

                    // The label goes in only after vector2matrix, so it never reaches the engine
                    // matrix. The same order holds for every label below.
                    vettAD.insertElementAt("Analisi discriminante - RIDUZIONI", 0);

                    CalcoloSet.scriviTrace(vettAD, IConstMotore.GERICO_DATI + "trace.txt", true);

                    Vector vettReg = this.getRegressione();

                    applicaPonderazione(vettReg, false);

                    motore.setMatriceVariabiliRegressione(Motore.vector2matrix(vettReg));

                    vettReg.insertElementAt("Regressione - RIDUZIONI", 0);

                    CalcoloSet.scriviTrace(vettReg, IConstMotore.GERICO_DATI + "trace.txt", true);

                    motore.calcola();

                    // Clears the collections filled by the reduction pass, so the main pass starts
                    // from empty ones.
                    this.ponderazioneTerritoriale = new Vector[2];
                    this.regressione = new Vector();
                    this.territorialita = new Vector();

                    if (this.getCodiceStudio().startsWith("TM04U")) {
                        this.sconto2007_SOP_TM04U(esito);
                    }

                    // Capped at 99999999999 and floored at 0, the same bounds as the main result,
                    // so the two can be compared after rounding.
                    ricavoSimulato = min(99999999999.0, max(0.0, esito.getRicavoAtteso()));
                    ricavoMinimoSimulato = max(0.0, esito.getRicavoMinimo());

                    this.setValueInGericoModel("RicavoStimatoSimulato", ricavoSimulato);
                    this.setValueInGericoModel("RicavoMinimoSimulato", ricavoMinimoSimulato);

                    calcoloConRiduzione.ripristina(this.posizione.getCampi());

                } else if (this.getCodiceStudio().equalsIgnoreCase("td20u")
                        || this.getCodiceStudio().equalsIgnoreCase("td32u")) {

                    // se lo studio e' td20u o td32u e non ci sono riduzioni da applicare
                    // imposta i valori delle variabili a zero
                    this.setValueInGericoModel("X99901", 0.0);
                    // For td20u and td32u without reductions, both variables are set to zero.
                    this.setValueInGericoModel("X99902", 0.0);

                }
            }

            Vector vettAD = this.getAD();

            motore.setMatriceInput(Motore.vector2matrix(vettAD));

            // scrittura trace

            vettAD.insertElementAt("Analisi discriminante", 0);

            CalcoloSet.scriviTrace(vettAD, IConst.GERICO_DATI + "trace.txt", (fattoriCorrettivi != null));
            CalcoloSet.scriviCalcoloTrace(vettAD, pathTrace + "TraceAll.txt");

            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, "Analisi Discriminante");
            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, vettAD);
            LogSystem.newLine(LogSystem.LOG_NORMALITA);

            Vector vettReg = this.getRegressione();

            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione (prima della ponderazione)");
            LogSystem.newLine(LogSystem.LOG_NORMALITA);

            LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione;");
            LogSystem.log(LogSystem.LOG_NORMALITA, vettReg);
            LogSystem.newLine(LogSystem.LOG_NORMALITA);

            this.applicaPonderazione(vettReg, false);

            CalcoloSet.scriviTraceCN(vettAD, "*" + IConstMotore.GERICO_TEST + "Gerico2007_" + this.getCodiceStudio()
                    + "_AS.txt", false);

            if (fattoriCorrettivi == null) {

                motore.setMatriceVariabiliRegressione(Motore.vector2matrix(vettReg));

                vettReg.insertElementAt("Regressione", 0);

                CalcoloSet.scriviTrace(vettReg, IConst.GERICO_DATI + "trace.txt", true);
                CalcoloSet.scriviCalcoloTrace(vettReg, pathTrace + "TraceAll.txt");

            } else {
                // Cloned before the label is inserted, so the copy holds data only and can be
                // passed to getRegressioneAS.
                this.regressionePerEsito = (Vector) vettReg.clone();

                vettReg.insertElementAt("Regressione", 0);

                CalcoloSet.scriviTrace(vettReg, IConst.GERICO_DATI + "trace.txt", (fattoriCorrettivi != null));
                CalcoloSet.scriviCalcoloTrace(vettReg, pathTrace + "TraceAll.txt");

                CalcoloSet.scriviTraceCN(vettReg, "*" + IConstMotore.GERICO_TEST + "Gerico2007_"
                        + this.getCodiceStudio() + "_AS.txt", (fattoriCorrettivi != null));

                // regressione con i fattori correttivi
                regressioneAS = this.getRegressioneAS(regressionePerEsito, fattoriCorrettivi, multiattivita);

                // With correction factors, the engine receives the corrected regression, not
                // vettReg.
                motore.setMatriceVariabiliRegressione(Motore.vector2matrix(regressioneAS));

                // Cloned so the trace label is not added to regressioneAS, which stays public and
                // label-free.
                vettReg = (Vector) regressioneAS.clone();

                vettReg.insertElementAt("RegressioneAS", 0);

                CalcoloSet.scriviTrace(vettReg, IConst.GERICO_DATI + "trace.txt", (fattoriCorrettivi != null));
                CalcoloSet.scriviCalcoloTrace(vettReg, pathTrace + "TraceAll.txt");

            }

            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione (dopo la ponderazione)");
            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, vettReg);
            LogSystem.newLine(LogSystem.LOG_NORMALITA);

            motore.calcola();

            // Called after calcola().
            this.calcolaEtaP(motore);

            if (this.getCodiceStudio().startsWith("TM04U")) {

                // The SOP variant applies only when riduzioniDaApplicare is true and the reduction
                // is still applicable. Otherwise the plain TM04U discount applies.
                if (riduzioniDaApplicare && calcoloConRiduzione != null && calcoloConRiduzione.isApplicabile()) {
                    sconto2007_SOP_TM04U(esito);
                } else {
                    this.sconto2007_TM04U(esito);
                }
            }

            // These discounts run before rounding, so they change the estimated and minimum
            // revenues and the VAT derived from them.
            if (this.getCodiceStudio().startsWith("TK19U")) {
                this.scontiTK19URicavi(esito);
            }

            if (this.getCodiceStudio().startsWith("UK21U")) {
                this.scontiUK21URicavi(esito);
            }

            if (this.getCodiceStudio().startsWith("SG57U")) {
                this.scontiSG57URicavi(esito);
            }

            if (this.getCodiceStudio().startsWith("SG95U")) {
                this.scontiSG95U(esito);
            }

            // ******************** ARROTONDAMENTO VALORI ************************

            double dStimatoRicavo = min(99999999999.0, max(0.0, esito.getRicavoAtteso()));

            double dMinimoRicavo = max(0.0, esito.getRicavoMinimo());

            // Rounded first, so the VAT amounts below use an integer declared revenue.
            double dichiarato = Math.round(esito.getRicavoDichiarato());

            aliquotaMedia = esito.getAliquotaMedia();

            double ASAtteso = 0.0;
            double ASMinimo = 0.0;

            // VAT on the gap, e.g. estimated 100000, declared 90000 and rate 20 give 2000. The
            // result is negative when declared revenue is higher, and is floored at 0 when stored.
            ASAtteso = round(((dStimatoRicavo - dichiarato) * aliquotaMedia) / 100);

            ASMinimo = round(((dMinimoRicavo - dichiarato) * aliquotaMedia) / 100);

            // IvaDovuta comes from the minimum revenue and IvaDovutaMax from the estimated
            // revenue.
            esito.setIvaDovuta(max(0.0, ASMinimo));

            esito.setIvaDovutaMax(max(0.0, ASAtteso));

            // When the simulated revenues are not below the standard ones, the reduction brings no
            // benefit and is marked not applicable.
            if (this.calcoloConRiduzione != null && this.calcoloConRiduzione.isApplicabile()
                    && ricavoSimulato >= dStimatoRicavo && ricavoMinimoSimulato >= dMinimoRicavo) {
                this.calcoloConRiduzione.setIsApplicabile(false);
            }

            if (!this.getFlagRichiestaMarginali()) {
                /**
                 * Standard
                 */
                this.setValueInGericoModel("FlagRichiestaMarginalita", "0");

                // Trasformo le probabilita' dei cluster come specifica
                this.trasformaProbComeSpecifica(esito.getVettoreCluster());

                // Trace - INIZIO - RICAVI
                Vector traceVector = new Vector();

                traceVector.add("RICAVI");
                traceVector.add(("Ricavo Atteso: " + dStimatoRicavo));
                traceVector.add(("Ricavo Minimo: " + dMinimoRicavo));
                traceVector.add(("Ricavo Dichiarato: " + dichiarato));
                CalcoloSet.scriviTraceCN(traceVector, "*" + IConstMotore.GERICO_TEST + "Gerico2007_"
                        + this.getCodiceStudio() + "_AS.txt", true);
                traceVector.clear();
                // Trace - FINE - RICAVI

                // Trace - INIZIO - PROBABILITA' CLUSTER
                traceVector.add("PROBABILITA' CLUSTER");
                this.setClusterValueInGericoModel();
                CalcoloSet.scriviTraceCN(traceVector, "*" + IConstMotore.GERICO_TEST + "Gerico2007_"
                        + this.getCodiceStudio() + "_AS.txt", true);
                traceVector.clear();
                // Trace - FINE - PROBABILITA' CLUSTER

                // Trace - INIZIO - INDICATORI ECONOMICI
                traceVector.add("INDICATORI ECONOMICI");

                this.setValueInGericoModel("RicavoStimato", dStimatoRicavo);
                this.setValueInGericoModel("RicavoStimato", dStimatoRicavo);
                this.setValueInGericoModel("RicavoMinimo", dMinimoRicavo);
                this.setValueInGericoModel("RicavoMinimo", dMinimoRicavo);
                this.setValueInGericoModel("AliquotaMedia", trasformaAliquotaMediaComeSpecifica(aliquotaMedia));
                this.setValueInGericoModel("IvaDovutaStimato", esito.getIvaDovutaMax());
                this.setValueInGericoModel("IvaDovutaMinimo", esito.getIvaDovuta());

                // This reduces to dichiarato >= dStimatoRicavo, because the all-zero case already
                // satisfies that comparison.
                flagCongruo = (((dichiarato >= dStimatoRicavo) && ((dichiarato != 0) || (dMinimoRicavo != 0) || (dStimatoRicavo != 0))) || ((dichiarato == 0)
                        && (dMinimoRicavo == 0) && (dStimatoRicavo == 0)));

                this.setValueInGericoModel("Congruo", (flagCongruo ? 0L : 1L));

                double TNValuta = this.getValutaValue("F00601") - this.getValutaValue("F00602");

                double RNValuta = this.getValutaValue("F00701") - this.getValutaValue("F00702");

                if (this.getCodiceStudio().startsWith("SM81U")) {
                    this.ricavoDichiarato = this.max(0.0, this.getValutaValue("F00101")
                            + this.getValutaValue("F00201") - this.getValutaValue("F00202") + RNValuta - TNValuta
                            + this.getDoubleValue("D04301"));

                } else if (this.getCodiceStudio().equalsIgnoreCase("tg72b")) {
                    this.ricavoDichiarato = this.max(0.0, this.getValutaValue("F00101")
                            + this.getValutaValue("F00201") - this.getValutaValue("F00202") + RNValuta - TNValuta
                            + this.getDoubleValue("D01401"));

                } else {
                    this.ricavoDichiarato = this.max(0.0, this.getValutaValue("F00101")
                            + this.getValutaValue("F00201") - this.getValutaValue("F00202") + RNValuta - TNValuta);
                }

                // Read back from the model written above, so the fields hold the model's valuta
                // form of these values.
                this.ricavoStimato = this.getValutaValue("RicavoStimato");
                this.ricavoMinimo = this.getValutaValue("RicavoMinimo");
                this.ivaRicavoStimato = this.getValutaValue("IvaDovutaStimato");
                this.ivaRicavoMinimo = this.getValutaValue("IvaDovutaMinimo");

                // Runs only after the revenue and VAT fields have been filled.
                this.applicaIndicatoriEconomici();

                setValueInGericoModel("FlagRichiestaMarginalita", "0");
                setValueInGericoModel("FlagMarginali", "0");
                setValueInGericoModel("FlagRiduzioneTerritoriale", "0");
                setValueInGericoModel("FlagRiduzioneSoggettiva", "0");

                // Trace - FINE - INDICATORI ECONOMICI
                CalcoloSet.scriviTraceCN(traceVector, "*" + IConstMotore.GERICO_TEST + "Gerico2007_"
                        + this.getCodiceStudio() + "_AS.txt", true);

                /**
                 * Marginalita'
                 */
            } else {

                setValueInGericoModel("FlagRichiestaMarginalita", "1");

                this.runMarginali(dichiarato, dMinimoRicavo, esito, false);

            }

        } catch (Exception err) {
            MetodiUtili.logEccezioni(err);

        }
    }

    private void applicaIndicatoriEconomici() throws Exception {
        this.impostaIndicatoriPerStudio();

        // The precision table is built before setPrecisione().
        this.impostaPrecisioneIndicatori();
        this.setPrecisione();

        // A study missing from the table gives null here, and the next line throws.
        String[] code = (String[]) tabellaIndicatoriEconomici.get(this.getCodiceStudio());
        this.indici = new Indice[code.length];
        int lun = code.length;

        // ogni indicatore e' una classe del package calcolo costruita passando questo calcolo
        for (int i = 0; i < lun; i++) {

            // Each name must be an Indice class in package calcolo with a public constructor
            // taking exactly Calcolo. Otherwise reflection throws to run(). The indici array
            // follows the table order.
            Indice indice = (Indice) Class.forName("calcolo." + code[i]).getConstructor(
                    Class.forName("calcolo.Calcolo")).newInstance(this);

            indici[i] = indice;
        }
        this.salvaIndicatoriEconomici();
    }

    protected void scontoIncremento412_TM04U(Esito esito) throws Exception {
        // The same correction is applied to both revenues, e.g. 50000 - 3000 (D05201) + 1000
        // (increment) gives 48000.
        esito.setRicavoAtteso(round(esito.getRicavoAtteso() - this.getDoubleValue("D05201") + getIncrSconto2006()));
        esito.setRicavoMinimo(round(esito.getRicavoMinimo() - this.getDoubleValue("D05201") + getIncrSconto2006()));
    }
}
