/*
 * Computes one ratio index, labelled "Valore aggiunto per addetto", for the position held by a
 * Calcolo. The constructor fills a table that maps a study code plus a declaration-model suffix to
 * the name of a formula method, looks up the key for the current Calcolo, and calls that method on
 * this object by reflection. Each formula method builds a numerator from the position's fields
 * through CalcoliUtili or inherited helpers and divides it by a worker count, usually from
 * NumeroAddetti, scaled by 1000. It then writes the result and the segno, coerente and calcolabile
 * flags into inherited fields. Keys ending in _740 pick methods ending _740, and keys ending in
 * _750 pick the matching _760 methods.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Shared state lives in Indice: calcolo, valoreCalcolato, the segno, calcolabile and coerente
 * flags, and the min and max bounds. The formula methods here only ever set a flag to 1 and never
 * clear one, so the starting values of the flags come from the superclass. The max name is used
 * both as a field (the upper bound) and as a two-argument method; Java keeps fields and methods in
 * separate namespaces, so both coexist.
 */
public class ValAdd extends Indice {

    /**
     * Keys are a study code followed by the inherited _740 or _750 suffix, and values are simple
     * method names declared in this class. The table is filled once in the constructor before the
     * lookup and is only read after that. Because it is a Hashtable, a second put for an existing
     * key replaces the earlier value.
     */
    private Hashtable tabellaFormule = new Hashtable();

    /**
     * The order of steps is required. super(c) must run first so that calcolo and
     * modelloDichiarazione are set, then the table must be filled, and only then can the key
     * c.getCodiceStudio() + modelloDichiarazione be resolved. The chosen formula runs inside the
     * constructor, so the index is already computed when construction returns. A failure in the
     * lookup or invocation is logged here and not rethrown.
     */
    public ValAdd(Calcolo c) {
        super(c);
        caricaTabellaFormule();
        try {
            // getClass().toString() returns "class " followed by the qualified name, so dropping
            // the first six characters gives, for example, "calcolo.ValAdd". Class.forName then
            // yields the runtime class of this object, and the method search below looks only at
            // that class's own declarations.
            Class cl = Class.forName(getClass().toString().substring(6));
            // getDeclaredMethod also finds the protected formula methods, and the lookup passes no
            // parameter types. If the key is absent, Hashtable.get returns null and the lookup
            // throws. If the name has no matching method, NoSuchMethodException is thrown. Either
            // way control goes to the catch below and no formula runs.
            java.lang.reflect.Method m =
                    cl.getDeclaredMethod(
                            (String) tabellaFormule.get(
                                    c.getCodiceStudio() +
                                    modelloDichiarazione));
            // Runs the selected formula on this instance. Each formula handles its own
            // ArithmeticException. Any other exception it throws reaches this constructor wrapped
            // in InvocationTargetException and ends in the catch below.
            m.invoke(this);

        } catch (Exception ex) {
            // Errors from the lookup or the invocation are only logged. A key with no mapping
            // leaves calcolabile and coerente as they were. An arithmetic failure inside a formula
            // sets both flags to 1 and zeroes the value.
            MetodiUtili.logEccezioni(ex);
        } // fine try-catch
    } // costruttore


    /** Carica la tabella delle formule */
    private void caricaTabellaFormule() {

        // Each study code gets two puts, and the _750 entry names the _760 variant of the same
        // formula as the _740 entry. Many codes share one method; for example, SM82U and SM41U
        // both map to formula2. A new code therefore needs only one more pair of puts naming an
        // existing method.
        tabellaFormule.put("SM82U"+_740,                "formula2_740");
        tabellaFormule.put("SM82U"+_750,                "formula2_760");

        tabellaFormule.put("SM83U"+_740,                "formula1E_740");
        tabellaFormule.put("SM83U"+_750,                "formula1E_760");

        tabellaFormule.put("TD36U"+_740,                "formula1I_740");
        tabellaFormule.put("TD36U"+_750,                "formula1I_760");

        tabellaFormule.put("TD24U"+_740,                "formula1I_740");
        tabellaFormule.put("TD24U"+_750,                "formula1I_760");

        tabellaFormule.put("TD25U"+_740,                "formula1I_740");
        tabellaFormule.put("TD25U"+_750,                "formula1I_760");

        tabellaFormule.put("TD27U"+_740,                "formula1I_740");
        tabellaFormule.put("TD27U"+_750,                "formula1I_760");

        tabellaFormule.put("TM36U"+_740,                "formula1P_740");
        tabellaFormule.put("TM36U"+_750,                "formula1P_760");

        // TM22A, TM18A, TM21A to TM21E, TM17U, TM11U and TM18B all resolve to formula1R. That
        // method computes the same quotient as formula1P, written inline.
        tabellaFormule.put("TM22A"+_740,                "formula1R_740");
        tabellaFormule.put("TM22A"+_750,                "formula1R_760");

        tabellaFormule.put("TM18A"+_740,                "formula1R_740");
        tabellaFormule.put("TM18A"+_750,                "formula1R_760");

        tabellaFormule.put("TM21A"+_740,                "formula1R_740");
        tabellaFormule.put("TM21A"+_750,                "formula1R_760");

        tabellaFormule.put("TM21B"+_740,                "formula1R_740");
        tabellaFormule.put("TM21B"+_750,                "formula1R_760");

        tabellaFormule.put("TM21C"+_740,                "formula1R_740");
        tabellaFormule.put("TM21C"+_750,                "formula1R_760");

        tabellaFormule.put("TM21D"+_740,                "formula1R_740");
        tabellaFormule.put("TM21D"+_750,                "formula1R_760");

        tabellaFormule.put("TM21E"+_740,                "formula1R_740");
        tabellaFormule.put("TM21E"+_750,                "formula1R_760");

        // TM25B is put again further down with the same method names. The later puts replace these
        // with identical values, so the table ends up unchanged.
        tabellaFormule.put("TM25B"+_740,                "formula1P_740");
        tabellaFormule.put("TM25B"+_750,                "formula1P_760");

        // SM81U is the only code mapped to formula11. Likewise SM85U is the only one for
        // formula12, SG94U for formula13 and SM80U for formula10. Each of those methods reads its
        // numerator from a dedicated helper or from CalcoliUtili.getValoreAggiunto.
        tabellaFormule.put("SM81U"+_740,                "formula11_740");
        tabellaFormule.put("SM81U"+_750,                "formula11_760");

        tabellaFormule.put("SM41U"+_740,                "formula2_740");
        tabellaFormule.put("SM41U"+_750,                "formula2_760");

        tabellaFormule.put("SM85U"+_740,                "formula12_740");
        tabellaFormule.put("SM85U"+_750,                "formula12_760");

        tabellaFormule.put("SM84U"+_740,                "formula2_740");
        tabellaFormule.put("SM84U"+_750,                "formula2_760");

        tabellaFormule.put("SG95U"+_740,                "formula1E_740");
        tabellaFormule.put("SG95U"+_750,                "formula1E_760");

        tabellaFormule.put("SM80U"+_740,                "formula10_740");
        tabellaFormule.put("SM80U"+_750,                "formula10_760");

        // SD45U is the only code routed to formula6, which uses the FORMULA_17 and FORMULA_18
        // worker counts.
        tabellaFormule.put("SD45U"+_740,                "formula6_740");
        tabellaFormule.put("SD45U"+_750,                "formula6_760");

        tabellaFormule.put("SG90U"+_740,                "formula2_740");
        tabellaFormule.put("SG90U"+_750,                "formula2_760");

        tabellaFormule.put("SG94U"+_740,                "formula13_740");
        tabellaFormule.put("SG94U"+_750,                "formula13_760");

        tabellaFormule.put("TG61A"+_740,                "formula1E_740");
        tabellaFormule.put("TG61A"+_750,                "formula1E_760");

        tabellaFormule.put("TG61F"+_740,                "formula1E_740");
        tabellaFormule.put("TG61F"+_750,                "formula1E_760");

        tabellaFormule.put("TG61H"+_740,                "formula1E_740");
        tabellaFormule.put("TG61H"+_750,                "formula1E_760");

        tabellaFormule.put("TG61B"+_740,                "formula1E_740");
        tabellaFormule.put("TG61B"+_750,                "formula1E_760");

        tabellaFormule.put("TG61C"+_740,                "formula1E_740");
        tabellaFormule.put("TG61C"+_750,                "formula1E_760");

        tabellaFormule.put("TG61E"+_740,                "formula1E_740");
        tabellaFormule.put("TG61E"+_750,                "formula1E_760");

        tabellaFormule.put("TD12U"+_740,                "formula1E_740");
        tabellaFormule.put("TD12U"+_750,                "formula1E_760");

        tabellaFormule.put("TG61D"+_740,                "formula1E_740");
        tabellaFormule.put("TG61D"+_750,                "formula1E_760");

        tabellaFormule.put("TG61G"+_740,                "formula1E_740");
        tabellaFormule.put("TG61G"+_750,                "formula1E_760");

        // TG44U is the only code routed to formula14. That method takes its worker count from the
        // inherited getNumAdd740_tg44u or getNumAdd750760_tg44u instead of a NumeroAddetti
        // instance.
        tabellaFormule.put("TG44U"+_740,                "formula14_740");
        tabellaFormule.put("TG44U"+_750,                "formula14_760");

        // The formula1F, formula1G and formula1I entries take their numerator from
        // getValoreAggiunto2005. formula1E and formula1H use getValoreAggiunto instead.
        tabellaFormule.put("TD02U"+_740,                "formula1F_740");
        tabellaFormule.put("TD02U"+_750,                "formula1F_760");

        tabellaFormule.put("TD01U"+_740,                "formula1G_740");
        tabellaFormule.put("TD01U"+_750,                "formula1G_760");

        tabellaFormule.put("TD06U"+_740,                "formula1F_740");
        tabellaFormule.put("TD06U"+_750,                "formula1F_760");

        tabellaFormule.put("TD07A"+_740,                "formula1F_740");
        tabellaFormule.put("TD07A"+_750,                "formula1F_760");

        tabellaFormule.put("TD07B"+_740,                "formula1F_740");
        tabellaFormule.put("TD07B"+_750,                "formula1F_760");

        tabellaFormule.put("TD08U"+_740,                "formula1F_740");
        tabellaFormule.put("TD08U"+_750,                "formula1F_760");

        tabellaFormule.put("TD10B"+_740,                "formula1F_740");
        tabellaFormule.put("TD10B"+_750,                "formula1F_760");

        tabellaFormule.put("TD16U"+_740,                "formula1I_740");
        tabellaFormule.put("TD16U"+_750,                "formula1I_760");

        tabellaFormule.put("TD34U"+_740,                "formula1I_740");
        tabellaFormule.put("TD34U"+_750,                "formula1I_760");

        tabellaFormule.put("TD04A"+_740,                "formula1F_740");
        tabellaFormule.put("TD04A"+_750,                "formula1F_760");

        tabellaFormule.put("TD04B"+_740,                "formula1F_740");
        tabellaFormule.put("TD04B"+_750,                "formula1F_760");

        tabellaFormule.put("TD09A"+_740,                "formula1F_740");
        tabellaFormule.put("TD09A"+_750,                "formula1F_760");

        tabellaFormule.put("TD09B"+_740,                "formula1F_740");
        tabellaFormule.put("TD09B"+_750,                "formula1F_760");

        tabellaFormule.put("TD19U"+_740,                "formula1I_740");
        tabellaFormule.put("TD19U"+_750,                "formula1I_760");

        tabellaFormule.put("TD18U"+_740,                "formula1I_740");
        tabellaFormule.put("TD18U"+_750,                "formula1I_760");

        tabellaFormule.put("TD20U"+_740,                "formula1I_740");
        tabellaFormule.put("TD20U"+_750,                "formula1I_760");

        tabellaFormule.put("TD32U"+_740,                "formula1I_740");
        tabellaFormule.put("TD32U"+_750,                "formula1I_760");

        tabellaFormule.put("TM29U"+_740,                "formula1H_740");
        tabellaFormule.put("TM29U"+_750,                "formula1H_760");

        tabellaFormule.put("TM19U"+_740,                "formula1H_740");
        tabellaFormule.put("TM19U"+_750,                "formula1H_760");

        tabellaFormule.put("TG39U"+_740,                "formula1F_740");
        tabellaFormule.put("TG39U"+_750,                "formula1F_760");

        tabellaFormule.put("TG67U"+_740,                "formula1G_740");
        tabellaFormule.put("TG67U"+_750,                "formula1G_760");

        // TG36U and TG37U use formula1M, which prefers the values returned by
        // calcolo.getValoriCampiSenzaAggi() for the worker count when they exist.
        tabellaFormule.put("TG36U"+_740,                "formula1M_740");
        tabellaFormule.put("TG36U"+_750,                "formula1M_760");

        tabellaFormule.put("TG37U"+_740,                "formula1M_740");
        tabellaFormule.put("TG37U"+_750,                "formula1M_760");

        // TG50U alone uses formula1N. That method refuses to compute unless getRicaviEdilizia is
        // positive.
        tabellaFormule.put("TG50U"+_740,                "formula1N_740");
        tabellaFormule.put("TG50U"+_750,                "formula1N_760");

        tabellaFormule.put("TM17U"+_740,                "formula1R_740");
        tabellaFormule.put("TM17U"+_750,                "formula1R_760");

        tabellaFormule.put("TD29U"+_740,                "formula1I_740");
        tabellaFormule.put("TD29U"+_750,                "formula1I_760");

        tabellaFormule.put("TD26U"+_740,                "formula1I_740");
        tabellaFormule.put("TD26U"+_750,                "formula1I_760");

        tabellaFormule.put("TD28U"+_740,                "formula1I_740");
        tabellaFormule.put("TD28U"+_750,                "formula1I_760");

        tabellaFormule.put("TM37U"+_740,                "formula1P_740");
        tabellaFormule.put("TM37U"+_750,                "formula1P_760");

        tabellaFormule.put("TM18B"+_740,                "formula1R_740");
        tabellaFormule.put("TM18B"+_750,                "formula1R_760");

        tabellaFormule.put("TM22C"+_740,                "formula1P_740");
        tabellaFormule.put("TM22C"+_750,                "formula1P_760");

        tabellaFormule.put("TD47U"+_740,                "formula1I_740");
        tabellaFormule.put("TD47U"+_750,                "formula1I_760");

        // TG72B alone uses formula1Q, the only formula that adds field D01401 to revenue.
        tabellaFormule.put("TG72B"+_740,                "formula1Q_740");
        tabellaFormule.put("TG72B"+_750,                "formula1Q_760");

        tabellaFormule.put("TG58U"+_740,                "formula1G_740");
        tabellaFormule.put("TG58U"+_750,                "formula1G_760");

        // TG60U alone uses formula1U, which builds its worker count from the A fields and the
        // weighting instead of calling NumeroAddetti.
        tabellaFormule.put("TG60U"+_740,                "formula1U_740");
        tabellaFormule.put("TG60U"+_750,                "formula1U_760");

        // TD14U here and TD17U further down map to formula1T, which uses the FORMULA_25 and
        // FORMULA_26 worker counts.
        tabellaFormule.put("TD14U"+_740,                "formula1T_740");
        tabellaFormule.put("TD14U"+_750,                "formula1T_760");

        tabellaFormule.put("TD03U"+_740,                "formula1F_740");
        tabellaFormule.put("TD03U"+_750,                "formula1F_760");

        tabellaFormule.put("TD21U"+_740,                "formula1I_740");
        tabellaFormule.put("TD21U"+_750,                "formula1I_760");

        tabellaFormule.put("TD22U"+_740,                "formula1I_740");
        tabellaFormule.put("TD22U"+_750,                "formula1I_760");

        tabellaFormule.put("TD33U"+_740,                "formula1I_740");
        tabellaFormule.put("TD33U"+_750,                "formula1I_760");

        tabellaFormule.put("TD35U"+_740,                "formula1I_740");
        tabellaFormule.put("TD35U"+_750,                "formula1I_760");

        tabellaFormule.put("TD37U"+_740,                "formula1I_740");
        tabellaFormule.put("TD37U"+_750,                "formula1I_760");

        tabellaFormule.put("TD38U"+_740,                "formula1I_740");
        tabellaFormule.put("TD38U"+_750,                "formula1I_760");

        tabellaFormule.put("TM11U"+_740,                "formula1R_740");
        tabellaFormule.put("TM11U"+_750,                "formula1R_760");

        tabellaFormule.put("TM25A"+_740,                "formula1P_740");
        tabellaFormule.put("TM25A"+_750,                "formula1P_760");

        tabellaFormule.put("TM25B"+_740,                "formula1P_740");
        tabellaFormule.put("TM25B"+_750,                "formula1P_760");

        tabellaFormule.put("TM22B"+_740,                "formula1P_740");
        tabellaFormule.put("TM22B"+_750,                "formula1P_760");

        // TM23U, TM24U, TM34U and the later TM46U, TM31U, SM88U, TM43U and TM33U all use
        // formula1X.
        tabellaFormule.put("TM23U"+_740,                "formula1X_740");
        tabellaFormule.put("TM23U"+_750,                "formula1X_760");

        tabellaFormule.put("TM24U"+_740,                "formula1X_740");
        tabellaFormule.put("TM24U"+_750,                "formula1X_760");

        tabellaFormule.put("TM34U"+_740,                "formula1X_740");
        tabellaFormule.put("TM34U"+_750,                "formula1X_760");


        // Most codes from here on go to formula15. That method also compares the study code itself
        // to choose a worker-count formula. A code added here with formula15 needs a branch there
        // too, or it gets the default worker-count formula.
        tabellaFormule.put("TD05U"+_740,                "formula15_740");
        tabellaFormule.put("TD05U"+_750,                "formula15_760");

        tabellaFormule.put("TD23U"+_740,                "formula15_740");
        tabellaFormule.put("TD23U"+_750,                "formula15_760");

        tabellaFormule.put("TD11U"+_740,                "formula15_740");
        tabellaFormule.put("TD11U"+_750,                "formula15_760");

        tabellaFormule.put("TG79U"+_740,                "formula15_740");
        tabellaFormule.put("TG79U"+_750,                "formula15_760");

        tabellaFormule.put("TD31U"+_740,                "formula15_740");
        tabellaFormule.put("TD31U"+_750,                "formula15_760");

        tabellaFormule.put("TD15U"+_740,                "formula15_740");
        tabellaFormule.put("TD15U"+_750,                "formula15_760");

        tabellaFormule.put("TD17U"+_740,                "formula1T_740");
        tabellaFormule.put("TD17U"+_750,                "formula1T_760");

        tabellaFormule.put("TG52U"+_740,                "formula15_740");
        tabellaFormule.put("TG52U"+_750,                "formula15_760");

        tabellaFormule.put("TG85U"+_740,                "formula15_740");
        tabellaFormule.put("TG85U"+_750,                "formula15_760");


        tabellaFormule.put("TG81U"+_740,                "formula15_740");
        tabellaFormule.put("TG81U"+_750,                "formula15_760");

        tabellaFormule.put("TG88U"+_740,                "formula15_740");
        tabellaFormule.put("TG88U"+_750,                "formula15_760");

        tabellaFormule.put("TG87U"+_740,                "formula15_740");
        tabellaFormule.put("TG87U"+_750,                "formula15_760");

        // TM13U alone uses formula16, the only formula that merges two field tables before
        // computing.
        tabellaFormule.put("TM13U"+_740,                "formula16_740");
        tabellaFormule.put("TM13U"+_750,                "formula16_760");

        tabellaFormule.put("TG76U"+_740,                "formula15_740");
        tabellaFormule.put("TG76U"+_750,                "formula15_760");

        tabellaFormule.put("TG73B"+_740,                "formula15_740");
        tabellaFormule.put("TG73B"+_750,                "formula15_760");

        tabellaFormule.put("TG73A"+_740,                "formula15_740");
        tabellaFormule.put("TG73A"+_750,                "formula15_760");

        tabellaFormule.put("TG53U"+_740,                "formula15_740");
        tabellaFormule.put("TG53U"+_750,                "formula15_760");

        tabellaFormule.put("TD13U"+_740,                "formula15_740");
        tabellaFormule.put("TD13U"+_750,                "formula15_760");

        // TK23U alone uses formula17, which builds its numerator step by step.
        tabellaFormule.put("TK23U"+_740,                "formula17_740");
        tabellaFormule.put("TK23U"+_750,                "formula17_760");

        tabellaFormule.put("TM46U"+_740,               "formula1X_740");
        tabellaFormule.put("TM46U"+_750,               "formula1X_760");


        tabellaFormule.put("TG38U"+_740,                "formula15_740");
        tabellaFormule.put("TG38U"+_750,                "formula15_760");

        tabellaFormule.put("TG83U"+_740,                "formula15_740");
        tabellaFormule.put("TG83U"+_750,                "formula15_760");

        tabellaFormule.put("TD30U"+_740,                "formula15_740");
        tabellaFormule.put("TD30U"+_750,                "formula15_760");

        // TG42U alone uses formula18, which also subtracts field D04101.
        tabellaFormule.put("TG42U"+_740,                "formula18_740");
        tabellaFormule.put("TG42U"+_750,                "formula18_760");

        tabellaFormule.put("TG89U"+_740,                "formula15_740");
        tabellaFormule.put("TG89U"+_750,                "formula15_760");

        tabellaFormule.put("SG98U"+_740,                "formula15_740");
        tabellaFormule.put("SG98U"+_750,                "formula15_760");

        // TG40U alone uses formula19, which has its own positivity precondition and passes 1D as
        // the weighting.
        tabellaFormule.put("TG40U"+_740,                "formula19_740");
        tabellaFormule.put("TG40U"+_750,                "formula19_760");

        tabellaFormule.put("TG77U"+_740,                "formula15_740");
        tabellaFormule.put("TG77U"+_750,                "formula15_760");

        tabellaFormule.put("TM31U"+_740,                "formula1X_740");
        tabellaFormule.put("TM31U"+_750,                "formula1X_760");

        tabellaFormule.put("SM88U"+_740,               "formula1X_740");
        tabellaFormule.put("SM88U"+_750,               "formula1X_760");

        tabellaFormule.put("SG99U"+_740,                "formula15_740");
        tabellaFormule.put("SG99U"+_750,                "formula15_760");

        // TG69U alone uses formula20, whose numerator adjusts for the D05401, D02901, D05301 and
        // D02801 fields.
        tabellaFormule.put("TG69U"+_740,                "formula20_740");
        tabellaFormule.put("TG69U"+_750,                "formula20_760");

        tabellaFormule.put("TM43U"+_740,               "formula1X_740");
        tabellaFormule.put("TM43U"+_750,               "formula1X_760");

        tabellaFormule.put("TG78U"+_740,                "formula15_740");
        tabellaFormule.put("TG78U"+_750,                "formula15_760");

        tabellaFormule.put("TG48U"+_740,                "formula15_740");
        tabellaFormule.put("TG48U"+_750,                "formula15_760");

        tabellaFormule.put("TM33U"+_740,               "formula1X_740");
        tabellaFormule.put("TM33U"+_750,               "formula1X_760");

        tabellaFormule.put("TG54U"+_740,               "formula15_740");
        tabellaFormule.put("TG54U"+_750,               "formula15_760");

    } // caricaTabellaFormule


    /**
     * For SM80U. The figure from the inherited getValoreAggiuntoSM80U is divided by 1000 and then
     * by a FORMULA_28 worker count. The worker count comes from the fields returned by
     * calcolo.getValoriCampiSenzaAggi() when that table exists, otherwise from the position
     * fields. Example: 48000 / 1000 = 48, and with nAdd = 2.4 the index is 20.
     */
    protected void formula10_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            double nAdd = 0;
            // A null table means no separate values are available, so the position fields are the
            // source. This _740 variant calls the two-argument calcola without the monthly
            // weighting.
            if (calcolo.getValoriCampiSenzaAggi() != null)
                nAdd = instance.calcola(instance.FORMULA_28,
                                        calcolo.getValoriCampiSenzaAggi());
            else
                nAdd = instance.calcola(instance.FORMULA_28,
                                        calcolo.getPosizione().getCampi());

            valoreCalcolato =
                    (getValoreAggiuntoSM80U() / 1000) / nAdd;

           // Java double division never throws. nAdd = 0 gives Infinity for a nonzero numerator
           // and NaN for 0/0, so this check turns both into an ArithmeticException that the catch
           // below handles like any other arithmetic failure.
           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           // segno marks a negative result; a zero or positive result leaves it unchanged.
           if (valoreCalcolato < 0) segno = 1;
           // min and max here are the inherited bound fields. A value equal to either bound counts
           // as coherent, and only a value strictly outside the range sets coerente. NaN cannot
           // get this far because of the check above.
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             // On failure the value is forced to 0 and marked both not calculable and not
             // coherent. segno keeps its previous value, because the throw always happens before
             // it is set. An ArithmeticException raised inside calcola itself also lands here.
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula10_740


    /**
     * Key variant of formula10_740 for _750 codes. It uses FORMULA_29 and passes the monthly
     * weighting to calcola. Example: 30000 / 1000 = 30, and with nAdd = 1.5 the index is 20.
     */
    protected void formula10_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            double nAdd = 0;
            // The same weighting value both selects the NumeroAddetti instance and is passed again
            // as calcola's third argument.
            if (calcolo.getValoriCampiSenzaAggi() != null)
                nAdd = instance.calcola(instance.FORMULA_29,
                                        calcolo.getValoriCampiSenzaAggi(),
                                        calcolo.getPonderazioneMesi());
            else
                nAdd = instance.calcola(instance.FORMULA_29,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

            // Dividing by 1000 first gives the same quotient as dividing by nAdd * 1000, except
            // for rounding in the last bits.
            valoreCalcolato =
                    (getValoreAggiuntoSM80U() / 1000 ) / nAdd;

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             // calcolabile = 1 is what distinguishes this forced 0 from a genuinely computed zero
             // ratio.
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula10_760


    /**
     * For SM81U. The inherited getValoreAggiuntoSM81U figure, in thousands, is divided by
     * FORMULA_13 workers. Unlike formula10 and formula12, it always computes the count from the
     * position fields and never looks at the table from getValoriCampiSenzaAggi.
     */
    protected void formula11_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 90000 / 1000 = 90, and with a FORMULA_13 count of 3 the index is 30. A
            // count of 0 produces Infinity or NaN, which the next check converts.
            valoreCalcolato =
                  (getValoreAggiuntoSM81U() / 1000 ) /
                           instance.calcola(instance.FORMULA_13,
                                            calcolo.getPosizione().getCampi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula11_740


    /**
     * Weighted variant of formula11_740 for _750 codes. It uses FORMULA_14 with the monthly
     * weighting as the third argument and otherwise follows the same steps.
     */
    protected void formula11_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // A negative worker count with a positive numerator gives a negative result. That
            // result is not an error: it only sets segno and is then checked against min and max
            // like any other value.
            valoreCalcolato =
                 ( getValoreAggiuntoSM81U() / 1000 ) /
                       instance.calcola(instance.FORMULA_14,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula11_760


    /**
     * For SM85U. The figure from the inherited getValoreAggiuntoSM85U is divided by nAdd * 1000,
     * where nAdd is the FORMULA_13 count. The count is computed on the fields from
     * getValoriCampiSenzaAggi when calcolo provides them, otherwise on the position fields.
     */
    protected void formula12_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            double nAdd = 0;
            if (calcolo.getValoriCampiSenzaAggi() != null)
                nAdd = instance.calcola(instance.FORMULA_13,
                                        calcolo.getValoriCampiSenzaAggi());
            else
                nAdd = instance.calcola(instance.FORMULA_13,
                                        calcolo.getPosizione().getCampi());

            // Example: 75000 / (2.5 * 1000) = 30. With nAdd = 0 the product is 0 and the division
            // yields Infinity or NaN, which the next check converts.
            valoreCalcolato =
                   getValoreAggiuntoSM85U() / ( nAdd * 1000 );

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula12_740


    /**
     * Weighted variant of formula12_740 for _750 codes. Both branches call FORMULA_14 with the
     * monthly weighting, and only the source table differs between them.
     */
    protected void formula12_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            double nAdd = 0;
            if (calcolo.getValoriCampiSenzaAggi() != null)
                nAdd = instance.calcola(instance.FORMULA_14,
                                        calcolo.getValoriCampiSenzaAggi(),
                                        calcolo.getPonderazioneMesi());
            else
                nAdd = instance.calcola(instance.FORMULA_14,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

            // Example: 60000 / (1.2 * 1000) = 50. A result above the inherited max bound would set
            // coerente but still be kept as valoreCalcolato.
            valoreCalcolato =
                   getValoreAggiuntoSM85U() / ( nAdd * 1000 );

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula12_760


    /**
     * For SG94U. CalcoliUtili.getValoreAggiunto, taken on the position fields and
     * calcolo.tipoReddito, is divided by 1000 and then by FORMULA_11 workers. The _760 variant
     * uses FORMULA_12 with the weighting.
     */
    protected void formula13_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 84000 / 1000 = 84, and with 4 workers the index is 21. A negative value
            // added gives a negative index, which sets segno below.
            valoreCalcolato =
               (CalcoliUtili.getValoreAggiunto(
                                calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000)  /
               instance.calcola(instance.FORMULA_11, calcolo.getPosizione().getCampi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula13_740


    /**
     * Weighted variant of formula13_740 for _750 codes. The numerator is the same, and the worker
     * count is FORMULA_12 with the monthly weighting.
     */
    protected void formula13_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            valoreCalcolato =
               (CalcoliUtili.getValoreAggiunto(
                                calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000) /
               instance.calcola(instance.FORMULA_12,
                                calcolo.getPosizione().getCampi(),
                                calcolo.getPonderazioneMesi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula13_760


    /**
     * For TG44U. Value added from CalcoliUtili.getValoreAggiunto is divided by a worker count from
     * the inherited getNumAdd740_tg44u, times 1000. No NumeroAddetti instance is created here.
     */
    protected void formula14_740() throws Exception {
        try {

            // Example: 64000 / (3.2 * 1000) = 20. A zero count from the helper makes the divisor 0
            // and is caught by the Infinity/NaN check.
            valoreCalcolato =
                CalcoliUtili.getValoreAggiunto(
                             calcolo.getPosizione().getCampi(), calcolo.tipoReddito) /
                (getNumAdd740_tg44u() * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula14_740


    /**
     * Same as formula14_740 except that the worker count comes from getNumAdd750760_tg44u. No
     * weighting is passed, because the helper takes no arguments.
     */
    protected void formula14_760() throws Exception {
        try {

            valoreCalcolato =
                CalcoliUtili.getValoreAggiunto(
                             calcolo.getPosizione().getCampi(), calcolo.tipoReddito) /
                (getNumAdd750760_tg44u() * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula14_760


    /**
     * Shared by many SM, SG, TG and TD codes. Value added in thousands is divided by FORMULA_13
     * workers. It divides the same two quantities as formula2_740, only in a different order, so
     * the two agree up to floating-point rounding.
     */
    protected void formula1E_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 72000 / 1000 = 72, and with 3.6 workers the index is 20.
            valoreCalcolato =
                       (CalcoliUtili.getValoreAggiunto(
                                           calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000) /
                       instance.calcola(instance.FORMULA_13, calcolo.getPosizione().getCampi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1E_740


    /**
     * Weighted variant of formula1E_740 for _750 codes, using FORMULA_14 with the monthly
     * weighting. It matches formula2_760 up to rounding in the same way.
     */
    protected void formula1E_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            valoreCalcolato =
                       (CalcoliUtili.getValoreAggiunto(
                                        calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000) /
                       instance.calcola(instance.FORMULA_14, calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1E_760


    /**
     * Used by SM82U, SM41U, SM84U and SG90U. Value added is divided by FORMULA_13 workers
     * multiplied by 1000.
     */
    protected void formula2_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 80000 / (4 * 1000) = 20. If calcola returns 0, the product is 0 and the
            // result becomes Infinity or NaN, which is then caught.
            valoreCalcolato =
                               CalcoliUtili.getValoreAggiunto(
                                              calcolo.getPosizione().getCampi(), calcolo.tipoReddito) /
                               ( instance.calcola(instance.FORMULA_13,
                                                  calcolo.getPosizione().getCampi()) *1000 );

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula2_740


    /**
     * Weighted variant of formula2_740 for _750 codes, using FORMULA_14 with the monthly weighting
     * as the third argument.
     */
    protected void formula2_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            valoreCalcolato =
                               CalcoliUtili.getValoreAggiunto(
                                              calcolo.getPosizione().getCampi(), calcolo.tipoReddito) /
                               ( instance.calcola(instance.FORMULA_14,
                                                  calcolo.getPosizione().getCampi(),
                                                  calcolo.getPonderazioneMesi()) * 1000 );

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula2_760


    /**
     * For SD45U. Value added is divided by FORMULA_17 workers times 1000; the _760 variant uses
     * FORMULA_18.
     */
    protected void formula6_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 45000 / (1.5 * 1000) = 30.
            valoreCalcolato =
                          CalcoliUtili.getValoreAggiunto(
                                             calcolo.getPosizione().getCampi(), calcolo.tipoReddito) /
                          ( instance.calcola(instance.FORMULA_17,
                                             calcolo.getPosizione().getCampi()) *1000 );

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula6_740


    /**
     * Weighted variant of formula6_740 for _750 codes, using FORMULA_18 with the monthly
     * weighting.
     */
    protected void formula6_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            valoreCalcolato =
                          CalcoliUtili.getValoreAggiunto(
                                             calcolo.getPosizione().getCampi(), calcolo.tipoReddito) /
                          ( instance.calcola(instance.FORMULA_18,
                                             calcolo.getPosizione().getCampi(),
                                             calcolo.getPonderazioneMesi()) *1000 );

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula6_760


    /**
     * Same shape as formula1E, but the numerator is CalcoliUtili.getValoreAggiunto2005 and the
     * worker count is FORMULA_1. Used by TD02U, TD06U, TD07A and TD07B, TD08U, TD10B, TD04A and
     * TD04B, TD09A and TD09B, TG39U and TD03U.
     */
    protected void formula1F_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 50000 / 1000 = 50, and with 2.5 workers the index is 20.
            valoreCalcolato =
                       (CalcoliUtili.getValoreAggiunto2005(
                                           calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000) /
                       instance.calcola(instance.FORMULA_1, calcolo.getPosizione().getCampi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1F_740


    /**
     * Weighted variant of formula1F_740 for _750 codes, using FORMULA_6 with the monthly
     * weighting.
     */
    protected void formula1F_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            valoreCalcolato =
                       (CalcoliUtili.getValoreAggiunto2005(
                                        calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000) /
                       instance.calcola(instance.FORMULA_6,
                                        calcolo.getPosizione().getCampi(), calcolo.getPonderazioneMesi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1F_760


    /**
     * getValoreAggiunto2005 in thousands divided by FORMULA_3 workers; the _760 variant uses
     * FORMULA_8. Used by TD01U, TG67U and TG58U.
     */
    protected void formula1G_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 66000 / 1000 = 66, and with 2.2 workers the index is 30.
            valoreCalcolato =
                      (CalcoliUtili.getValoreAggiunto2005(
                                          calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000) /
                      instance.calcola(instance.FORMULA_3, calcolo.getPosizione().getCampi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1G_740


    /**
     * Weighted variant of formula1G_740 for _750 codes, using FORMULA_8 with the monthly
     * weighting.
     */
    protected void formula1G_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            valoreCalcolato =
                      (CalcoliUtili.getValoreAggiunto2005(
                                          calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000) /
                      instance.calcola(instance.FORMULA_8,
                                       calcolo.getPosizione().getCampi(), calcolo.getPonderazioneMesi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1G_760


    /**
     * Same worker counts as formula1G, but the numerator is getValoreAggiunto rather than
     * getValoreAggiunto2005. Used by TM29U and TM19U.
     */
    protected void formula1H_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 40000 / 1000 = 40, and with 2 workers the index is 20.
            valoreCalcolato =
                     (CalcoliUtili.getValoreAggiunto(
                                      calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000) /
                     instance.calcola(instance.FORMULA_3, calcolo.getPosizione().getCampi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1H_740


    /**
     * Weighted variant of formula1H_740 for _750 codes, using FORMULA_8 with the monthly
     * weighting.
     */
    protected void formula1H_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            valoreCalcolato =
                     (CalcoliUtili.getValoreAggiunto(
                                     calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000) /
                     instance.calcola(instance.FORMULA_8, calcolo.getPosizione().getCampi(),
                                      calcolo.getPonderazioneMesi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1H_760


    /**
     * getValoreAggiunto2005 in thousands divided by FORMULA_2 workers; the _760 variant uses
     * FORMULA_7. This serves the largest group of TD codes in the table.
     */
    protected void formula1I_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 27000 / 1000 = 27, and with 0.9 workers the index is 30.
            valoreCalcolato =
                     (CalcoliUtili.getValoreAggiunto2005(
                                      calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000) /
                     instance.calcola(instance.FORMULA_2, calcolo.getPosizione().getCampi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1I_740


    /**
     * Weighted variant of formula1I_740 for _750 codes, using FORMULA_7 with the monthly
     * weighting.
     */
    protected void formula1I_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            valoreCalcolato =
                      (CalcoliUtili.getValoreAggiunto2005(
                                          calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 1000) /
                      instance.calcola(instance.FORMULA_7, calcolo.getPosizione().getCampi(),
                                       calcolo.getPonderazioneMesi());

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1I_760


    /**
     * For TG36U and TG37U. The numerator is the sum of the inherited getValoreAggiunto2005Aggi()
     * and getAggi(). The FORMULA_3 worker count is computed on the fields from
     * getValoriCampiSenzaAggi when present, otherwise on the position fields.
     */
    protected void formula1M_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // campi falls back to the position fields when calcolo has no separate table. Only the
            // worker count reads campi; the numerator comes from the inherited helpers.
            Hashtable campi = calcolo.getValoriCampiSenzaAggi();
            if (calcolo.getValoriCampiSenzaAggi() == null)
                campi = calcolo.getPosizione().getCampi();

            // Example: 40000 + 8000 = 48000, and 48000 / (2 * 1000) = 24.
            valoreCalcolato =
                              (getValoreAggiunto2005Aggi() +
                               getAggi()) /
                              (instance.calcola(instance.FORMULA_3, campi) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1M_740


    /**
     * Weighted variant of formula1M_740 for _750 codes. It uses the same campi fallback and
     * FORMULA_8 with the monthly weighting.
     */
    protected void formula1M_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            Hashtable campi = calcolo.getValoriCampiSenzaAggi();
            if (calcolo.getValoriCampiSenzaAggi() == null)
                campi = calcolo.getPosizione().getCampi();

            valoreCalcolato =
                              (getValoreAggiunto2005Aggi() +
                               getAggi()) /
                              (instance.calcola(instance.FORMULA_8,
                                                campi,
                                                calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1M_760


    /**
     * For TG50U. costiCostruzioneImprese and getSpeseAcquistiServizi are subtracted from
     * getRicaviEdilizia, and the result is divided by FORMULA_1 workers times 1000.
     */
    protected void formula1N_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // require: il calcolo può essere eseguito
            // soltanto se il valore delle entrate è > 0
            if (CalcoliUtili.getRicaviEdilizia(
                                 calcolo.getPosizione().getCampi(), calcolo.tipoReddito) <= 0) throw new ArithmeticException();

            // getCvProd plus F00602 minus F00702, read through the inherited getDoubleValue.
            // Example: 50000 + 4000 - 1000 = 53000.
            double costiCostruzioneImprese =
                   CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi()) +
                   getDoubleValue("F00602") -
                   getDoubleValue("F00702");

            // Example: 120000 - 53000 - 7000 = 60000, and over 2 * 1000 that gives 30.
            // getRicaviEdilizia is called again here rather than reused from the check above.
            valoreCalcolato =
                         (CalcoliUtili.getRicaviEdilizia(
                                          calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                          costiCostruzioneImprese -
                          CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) /
                          (instance.calcola(instance.FORMULA_1,
                                            calcolo.getPosizione().getCampi()) * 1000);

           // The explicit throw for non-positive revenue also ends in the catch below, with the
           // same zeroed and flagged result as a division by zero.
           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1N_740


    /**
     * Weighted variant of formula1N_740 for _750 codes. The precondition and costs are the same,
     * and the worker count is FORMULA_6 with the monthly weighting.
     */
    protected void formula1N_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // require: il calcolo può essere eseguito
            // soltanto se il valore delle entrate è > 0
            if (CalcoliUtili.getRicaviEdilizia(
                                 calcolo.getPosizione().getCampi(), calcolo.tipoReddito) <= 0) throw new ArithmeticException();

            // Same cost sum as in formula1N_740. For example, getCvProd 30000 with F00602 = 2000
            // and F00702 = 0 gives 32000.
            double costiCostruzioneImprese =
                   CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi()) +
                   getDoubleValue("F00602") -
                   getDoubleValue("F00702");

            valoreCalcolato =
                              (CalcoliUtili.getRicaviEdilizia(
                                               calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                               costiCostruzioneImprese -
                               CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) /
                              (instance.calcola(instance.FORMULA_6,
                                                calcolo.getPosizione().getCampi(),
                                                calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1N_760


    /**
     * (getRicavi - costi - getSpeseAcquistiServizi) divided by FORMULA_3 workers times 1000. costi
     * is the result of the two-argument max method applied to getCv and 0, plus
     * getCostoProduzioneServizi. That max is a method call, distinct from the max field used as
     * the upper bound.
     */
    protected void formula1P_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            double costi =
                                      max(CalcoliUtili.getCv(calcolo.getPosizione().getCampi()), 0) +
                                      CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi());
            // Example: costi = 40000, revenue 100000 and services 20000 give 40000, and over 2 *
            // 1000 that is 20.
            valoreCalcolato =
                              (CalcoliUtili.getRicavi(
                                               calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                               costi -
                               CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) /
                              (instance.calcola(instance.FORMULA_3, calcolo.getPosizione().getCampi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1P_740


    /**
     * Weighted variant of formula1P_740 for _750 codes, using FORMULA_8 with the monthly
     * weighting.
     */
    protected void formula1P_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            double costi =
                                      max(CalcoliUtili.getCv(calcolo.getPosizione().getCampi()), 0) +
                                      CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi());
            // Example: revenue 90000, costi 30000 and services 15000 give 45000; with 1.5 workers
            // the index is 30.
            valoreCalcolato =
                              (CalcoliUtili.getRicavi(
                                               calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                               costi -
                               CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) /
                              (instance.calcola(instance.FORMULA_8,
                                                calcolo.getPosizione().getCampi(),
                                                calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1P_760


    /**
     * For TG72B. Revenue plus field D01401, minus the two-argument max of 0D and getCvProd, minus
     * purchased services, all over FORMULA_1 workers times 1000. The max arguments are in the
     * opposite order from formula1P.
     */
    protected void formula1Q_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 80000 + 5000 - 25000 - 0 = 60000, and over 2 * 1000 that gives 30.
            valoreCalcolato =
                            (CalcoliUtili.getRicavi(
                                            calcolo.getPosizione().getCampi(), calcolo.tipoReddito) +
                             getDoubleValue("D01401") -
                             max(0D, CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi())) -
                             CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) /
                              (instance.calcola(instance.FORMULA_1, calcolo.getPosizione().getCampi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1Q_740


    /**
     * Weighted variant of formula1Q_740 for _750 codes, using FORMULA_6 with the monthly
     * weighting.
     */
    protected void formula1Q_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            valoreCalcolato =
                            (CalcoliUtili.getRicavi(
                                            calcolo.getPosizione().getCampi(), calcolo.tipoReddito) +
                             getDoubleValue("D01401") -
                             max(0D, CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi())) -
                             CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) /
                              (instance.calcola(instance.FORMULA_6,
                                                calcolo.getPosizione().getCampi(),
                                                calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1Q_760


    /**
     * Writes out inline the same subtraction as formula1P_740: revenue minus max(getCv, 0),
     * getCostoProduzioneServizi and getSpeseAcquistiServizi, over FORMULA_3 workers. For the same
     * inputs both methods give the same value, up to rounding.
     */
    protected void formula1R_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 100000 - 30000 - 10000 - 20000 = 40000, and over 2 * 1000 that gives 20.
            valoreCalcolato =
                              (CalcoliUtili.getRicavi(
                                               calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                               max(CalcoliUtili.getCv(calcolo.getPosizione().getCampi()), 0) -
                               CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) -
                               CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()))/
                               (instance.calcola(instance.FORMULA_3, calcolo.getPosizione().getCampi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1R_740


    /**
     * Weighted variant of formula1R_740 for _750 codes, using FORMULA_8 with the monthly
     * weighting; it matches formula1P_760 in the same way.
     */
    protected void formula1R_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            valoreCalcolato =
                              (CalcoliUtili.getRicavi(
                                               calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                               max(CalcoliUtili.getCv(calcolo.getPosizione().getCampi()), 0) -
                               CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) -
                               CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()))/
                               (instance.calcola(instance.FORMULA_8,
                                                 calcolo.getPosizione().getCampi(),
                                                 calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1R_760


    /**
     * For TD14U and TD17U. (getRicavi - getCvProdCond - getSpeseAcquistiServizi) divided by
     * FORMULA_25 workers times 1000. The cost term is subtracted exactly as the helper returns it,
     * with no max applied.
     */
    protected void formula1T_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 70000 - 20000 - 10000 = 40000, and over 0.8 * 1000 that gives 50.
            valoreCalcolato =
                              (CalcoliUtili.getRicavi(
                                               calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                               CalcoliUtili.getCvProdCond(calcolo.getPosizione().getCampi()) -
                               CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) /
                               (instance.calcola(instance.FORMULA_25, calcolo.getPosizione().getCampi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1T_740


    /**
     * Weighted variant of formula1T_740 for _750 codes, using FORMULA_26 with the monthly
     * weighting.
     */
    protected void formula1T_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            valoreCalcolato =
                              (CalcoliUtili.getRicavi(
                                               calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                               CalcoliUtili.getCvProdCond(calcolo.getPosizione().getCampi()) -
                               CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) /
                               (instance.calcola(instance.FORMULA_26,
                                                 calcolo.getPosizione().getCampi(),
                                                 calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine try-catch
    } // formula1T_760


    /**
     * For TG60U. The worker count A is built directly from A fields and calcolo.getPonderazione()
     * instead of NumeroAddetti. getValoreAggiunto2005 is then divided by A * 1000.
     */
    protected void formula1U_740() throws Exception {
        try {

            // A = (A00101 + A00201 + A00301 + A00401) / 312 + (1 + A00501 + (A00702 + A00802 +
            // A00902 + A01002) / 100) * ponderazione / 365. Example: a first sum of 624 gives 2.
            // With A00501 = 1, percent fields summing to 50 and a weighting of 365, the second
            // term is 2.5, so A = 4.5.
            double A =
                   (getDoubleValue("A00101") +
                    getDoubleValue("A00201") +
                    getDoubleValue("A00301") +
                    getDoubleValue("A00401")) / 312D +
                   ( 1D +
                     getDoubleValue("A00501") +
                     (getDoubleValue("A00702") +
                      getDoubleValue("A00802") +
                      getDoubleValue("A00902") +
                      getDoubleValue("A01002")) / 100D) *
                    (calcolo.getPonderazione() / 365D);
           // A is floored at ponderazione / 365, for example 0.5 for a weighting of 182.5. This
           // keeps the divisor positive whenever the weighting is positive. With a zero weighting
           // and no A values, A stays 0 and the division is caught as Infinity or NaN.
           if (A < calcolo.getPonderazione() / 365D)
               A = calcolo.getPonderazione() / 365D;
            // Example: 90000 / (4.5 * 1000) = 20.
            valoreCalcolato =
                   CalcoliUtili.getValoreAggiunto2005(
                                    calcolo.getPosizione().getCampi(), calcolo.tipoReddito) /
                   (A * 1000D);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula1U_740


    /**
     * Differs from formula1U_740 only in how A is built. There is no constant 1, the percent group
     * is A00802 through A01202, and A01301 is added unscaled inside the weighted term.
     */
    protected void formula1U_760() throws Exception {
        try {

            // Example: a first sum of 0, A00501 = 1, percent fields summing to 100 (contributing
            // 1) and A01301 = 1 give 3. Multiplied by 365 / 365 for a weighting of 365, that makes
            // A = 3.
            double A =
                   (getDoubleValue("A00101") +
                    getDoubleValue("A00201") +
                    getDoubleValue("A00301") +
                    getDoubleValue("A00401")) / 312D +
                   ( getDoubleValue("A00501") +
                     (getDoubleValue("A00802") +
                      getDoubleValue("A00902") +
                      getDoubleValue("A01002") +
                      getDoubleValue("A01102") +
                      getDoubleValue("A01202")) / 100D +
                      getDoubleValue("A01301") ) *
                    (calcolo.getPonderazione() / 365D);
           // The same floor as in the _740 variant applies. A position with no A values still
           // divides by ponderazione / 365 rather than by 0.
           if (A < (calcolo.getPonderazione() / 365D))
               A = calcolo.getPonderazione() / 365D;
           // Example: 60000 / (3 * 1000) = 20.
           valoreCalcolato =
                   CalcoliUtili.getValoreAggiunto2005(
                                    calcolo.getPosizione().getCampi(), calcolo.tipoReddito) /
                   (A * 1000D);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula1U_760


    /**
     * (getRicavi - getCvCond - getCostoProduzioneServizi - getSpeseAcquistiServizi -
     * getAltriCostiServizi) divided by nAdd * 1000. Unlike most _740 methods it passes the monthly
     * weighting to calcola. Unlike formula1X_760 it subtracts getCvCond rather than max(getCv,
     * 0D).
     */
    protected void formula1X_740() throws Exception {
        try {

            double valAgg = 0;
            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            double nAdd =
                            instance.calcola(instance.FORMULA_3,
                                             calcolo.getPosizione().getCampi(),
                                             calcolo.getPonderazioneMesi());

            // Example: 200000 - 80000 - 20000 - 30000 - 10000 = 60000, and with nAdd = 3 that
            // gives 20.
            valoreCalcolato =
                               (CalcoliUtili.getRicavi(
                                                calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                                CalcoliUtili.getCvCond(calcolo.getPosizione().getCampi()) -
                                CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) -
                                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()) -
                                CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi()) )/
                                (nAdd * 1000D);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula1X_740


    /**
     * Key variant of formula1X_740 for _750 codes. It uses the FORMULA_8 worker count and
     * subtracts the result of max(getCv, 0D) in place of getCvCond.
     */
    protected void formula1X_760() throws Exception {
        try {

            double valAgg = 0;
            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            double nAdd = instance.calcola(instance.FORMULA_8,
                                           calcolo.getPosizione().getCampi(),
                                           calcolo.getPonderazioneMesi());

            // Example: 150000 - 40000 - 10000 - 20000 - 20000 = 60000, and over 2 * 1000 that
            // gives 30.
            valoreCalcolato =
                               (CalcoliUtili.getRicavi(
                                                calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                                max(CalcoliUtili.getCv(calcolo.getPosizione().getCampi()), 0D) -
                                CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) -
                                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()) -
                                CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi()) )/
                                (nAdd * 1000D);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula1X_760


    /**
     * Shared by many TG, TD and SG codes. valAgg is computed once, a worker-count formula is
     * chosen by comparing the study code, and the result is valAgg / (nAdd * 1000). Every branch
     * passes the monthly weighting to calcola.
     */
    protected void formula15_740() throws Exception {
        try {

            // Example: 120000 - 40000 - 10000 - 10000 = 60000.
            double valAgg =
                                      CalcoliUtili.getRicavi(
                                                   calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                                      CalcoliUtili.getCvProdCond(calcolo.getPosizione().getCampi()) -
                                      CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi()) -
                                      CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi());

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Comparisons ignore case, so the table's upper-case codes such as TG38U match the
            // lower-case literals. The td05u/td23u, td11u, td15u and td13u branches all use the
            // same FORMULA_52.
            double nAdd = 1D;
            // tg38u, tg83u, sg98u e tg85u e tg76u e tg54u tg78u tg88u tg48u
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tg38u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg83u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("sg98u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg85u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg76u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg54u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg78u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg88u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg48u") ) {

                nAdd = instance.calcola(instance.FORMULA_3,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

            // td05u e td23u
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td05u") ||
                       calcolo.getCodiceStudio().equalsIgnoreCase("td23u") ) {
                nAdd = instance.calcola(instance.FORMULA_52,
                                       calcolo.getPosizione().getCampi(),
                                       calcolo.getPonderazioneMesi());

            // td11u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td11u")) {
                nAdd = instance.calcola(instance.FORMULA_52,
                                       calcolo.getPosizione().getCampi(),
                                       calcolo.getPonderazioneMesi());

             // td15u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td15u")) {
                nAdd = instance.calcola(instance.FORMULA_52,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // td30u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td30u")) {
                // td30u alone takes FORMULA_61.
                nAdd = instance.calcola(instance.FORMULA_61,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // td31u tg52u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td31u") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("tg52u") ) {
                nAdd = instance.calcola(instance.FORMULA_2,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // tg73b sg99u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73b") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("sg99u") ) {
                nAdd = instance.calcola(instance.FORMULA_4,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // tg87u tg53u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg87u") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("tg53u") ) {
                nAdd = instance.calcola(instance.FORMULA_65,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // tg77u tg79u tg81u tg89u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg77u") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("tg79u") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("tg81u") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("tg89u") ) {
                nAdd = instance.calcola(instance.FORMULA_1,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // tg73a
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73a")) {
                nAdd = instance.calcola(instance.FORMULA_30,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // td13u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td13u")) {
                nAdd = instance.calcola(instance.FORMULA_52,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());
             // td17u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td17u")) {
                nAdd = instance.calcola(instance.FORMULA_25,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             } else {
                // Any code not matched above uses FORMULA_51. A code newly mapped to formula15
                // gets this count unless a branch is added for it.
                nAdd = instance.calcola(instance.FORMULA_51,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());
             } // fine if-else

            // Example: valAgg 60000 with nAdd 2 gives 30. nAdd 0 gives Infinity or NaN, which is
            // then caught.
            valoreCalcolato =
                      valAgg / (nAdd * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula15_740


    /**
     * Same chain as formula15_740, but each worker-count formula is replaced. FORMULA_3 becomes 8,
     * 52 becomes 53, 61 becomes 62, 2 becomes 7, 4 becomes 9, 65 becomes 66, 1 becomes 6, 30
     * becomes 31, 25 becomes 26, and the default 51 becomes 50.
     */
    protected void formula15_760() throws Exception {
        try {

            double valAgg =
                                      CalcoliUtili.getRicavi(
                                                   calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                                      CalcoliUtili.getCvProdCond(calcolo.getPosizione().getCampi()) -
                                      CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi()) -
                                      CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi());

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Case-insensitive matching, as in the _740 chain. The order of the branches does not
            // matter, because no code appears in two of them.
            double nAdd = 1D;
            // tg38u, tg83u, sg98u e tg85u e tg76u e tg54u tg78u tg88u tg48u
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tg38u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg83u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("sg98u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg85u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg76u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg54u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg78u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg88u") ||
                calcolo.getCodiceStudio().equalsIgnoreCase("tg48u") ) {

                nAdd = instance.calcola(instance.FORMULA_8,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

            // td05u e td23u
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td05u") ||
                       calcolo.getCodiceStudio().equalsIgnoreCase("td23u") ) {
                nAdd = instance.calcola(instance.FORMULA_53,
                                       calcolo.getPosizione().getCampi(),
                                       calcolo.getPonderazioneMesi());

            // td11u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td11u")) {
                nAdd = instance.calcola(instance.FORMULA_53,
                                       calcolo.getPosizione().getCampi(),
                                       calcolo.getPonderazioneMesi());

             // td15u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td15u")) {
                nAdd = instance.calcola(instance.FORMULA_53,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // td30u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td30u")) {
                nAdd = instance.calcola(instance.FORMULA_62,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // td31u tg52u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td31u") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("tg52u") ) {
                nAdd = instance.calcola(instance.FORMULA_7,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // tg73b sg99u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73b") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("sg99u") ) {
                nAdd = instance.calcola(instance.FORMULA_9,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // tg87u tg53u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg87u") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("tg53u") ) {
                nAdd = instance.calcola(instance.FORMULA_66,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

             // tg77u tg79u tg81u tg89u
             } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg77u") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("tg79u") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("tg81u") ||
                        calcolo.getCodiceStudio().equalsIgnoreCase("tg89u") ) {
                nAdd = instance.calcola(instance.FORMULA_6,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

            // tg73a
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73a")) {
                nAdd = instance.calcola(instance.FORMULA_31,
                                        calcolo.getPosizione().getCampi(),
                                        calcolo.getPonderazioneMesi());

            // td13u
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td13u")) {
               nAdd = instance.calcola(instance.FORMULA_53,
                                       calcolo.getPosizione().getCampi(),
                                       calcolo.getPonderazioneMesi());
            // td17u
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("td17u")) {
               nAdd = instance.calcola(instance.FORMULA_26,
                                       calcolo.getPosizione().getCampi(),
                                       calcolo.getPonderazioneMesi());
            } else {
               // Unmatched codes fall to FORMULA_50 in this variant.
               nAdd = instance.calcola(instance.FORMULA_50,
                                       calcolo.getPosizione().getCampi(),
                                       calcolo.getPonderazioneMesi());
            } // fine if-else

            // Example: valAgg 45000 with nAdd 1.5 gives 30.
            valoreCalcolato =
                 valAgg / (nAdd * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula15_760


    /**
     * For TM13U. When calcolo has a table from getValoriCampiSenzaAggi, a merged field table is
     * built and the ratio is computed on it; otherwise it is computed on the position fields. Both
     * paths use FORMULA_3 with the monthly weighting as the worker count.
     */
    protected void formula16_740() throws Exception {
        try {
            double valAgg = 0;
            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());


            // The merge keeps exactly the position's keys and takes each value from the
            // getValoriCampiSenzaAggi table when that table has the key. Example: position {A=1,
            // B=2} and that table {B=5, C=9} give {A=1, B=5}, and C is dropped.
            if (calcolo.getValoriCampiSenzaAggi() != null) {

                Hashtable campi = new Hashtable(calcolo.getPosizione().getCampi().size());
                Enumeration key = calcolo.getPosizione().getCampi().keys();
                while (key.hasMoreElements()) {
                    String codiceCampo = (String) key.nextElement();
                    // containsKey decides the source, so a key present in both tables always takes
                    // the value from the getValoriCampiSenzaAggi table.
                    if (calcolo.getValoriCampiSenzaAggi().containsKey(codiceCampo))
                        campi.put(codiceCampo, calcolo.getValoriCampiSenzaAggi().get(codiceCampo));
                    else
                        campi.put(codiceCampo, calcolo.getPosizione().getCampi().get(codiceCampo));
                } // fine while

                // valAgg first holds the worker count. The next statement reads it in the
                // denominator and then overwrites it with the final ratio, so these two statements
                // must stay in this order.
                valAgg = instance.calcola(instance.FORMULA_3,
                                          campi, calcolo.getPonderazioneMesi());
                // Numerator: getRicavi - getCvCond + getRicaviAggi - max(getAcquistiAggi +
                // getEsistenzeAggi - getRimanenzeAggi, 0) - (services + production + other costs).
                // Example with the max term at 10000: 150000 - 50000 + 20000 - 10000 - 50000 =
                // 60000, and over 2 * 1000 that gives 30.
                valAgg = (CalcoliUtili.getRicavi(campi, calcolo.tipoReddito) -
                          CalcoliUtili.getCvCond(campi) +
                          CalcoliUtili.getRicaviAggi(campi) -
                          max((CalcoliUtili.getAcquistiAggi(campi) +
                               CalcoliUtili.getEsistenzeAggi(campi) -
                               CalcoliUtili.getRimanenzeAggi(campi)), 0) -
                          (CalcoliUtili.getSpeseAcquistiServizi(campi) +
                           CalcoliUtili.getCostoProduzioneServizi(campi) +
                           CalcoliUtili.getAltriCostiServizi(campi))) /
                          (valAgg * 1000);

            } else {
                // Same two-step reuse of valAgg on the unmerged position fields.
                valAgg = instance.calcola(instance.FORMULA_3,
                                          calcolo.getPosizione().getCampi(),
                                          calcolo.getPonderazioneMesi());
                valAgg = (CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                          CalcoliUtili.getCvCond(calcolo.getPosizione().getCampi()) +
                          CalcoliUtili.getRicaviAggi(calcolo.getPosizione().getCampi()) -
                          max((CalcoliUtili.getAcquistiAggi(calcolo.getPosizione().getCampi()) +
                               CalcoliUtili.getEsistenzeAggi(calcolo.getPosizione().getCampi()) -
                               CalcoliUtili.getRimanenzeAggi(calcolo.getPosizione().getCampi())), 0) -
                          (CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()) +
                           CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) +
                           CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi()))) /
                         (valAgg * 1000);

            } // fine if - else

           // The ratio reaches valoreCalcolato only here, so the checks below see the finished
           // value from either branch.
           valoreCalcolato = valAgg;

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato  > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula16_740


    /**
     * Weighted variant of formula16_740 for _750 codes. It uses the same merge, with FORMULA_8 in
     * both branches.
     */
    protected void formula16_760() throws Exception {
        try {
            double valAgg = 0;
            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());


            if (calcolo.getValoriCampiSenzaAggi() != null) {
                Hashtable campi = new Hashtable(calcolo.getPosizione().getCampi().size());
                Enumeration key = calcolo.getPosizione().getCampi().keys();
                while (key.hasMoreElements()) {
                    String codiceCampo = (String) key.nextElement();
                    if (calcolo.getValoriCampiSenzaAggi().containsKey(codiceCampo))
                        campi.put(codiceCampo, calcolo.getValoriCampiSenzaAggi().get(codiceCampo));
                    else
                        campi.put(codiceCampo, calcolo.getPosizione().getCampi().get(codiceCampo));
                } // fine while

                // Count first, then the ratio, as in the _740 variant; reordering these statements
                // would put the wrong value in the denominator.
                valAgg = instance.calcola(instance.FORMULA_8,
                                          campi,
                                          calcolo.getPonderazioneMesi());
                valAgg = (CalcoliUtili.getRicavi(campi, calcolo.tipoReddito) -
                          CalcoliUtili.getCvCond(campi) +
                          CalcoliUtili.getRicaviAggi(campi) -
                          max((CalcoliUtili.getAcquistiAggi(campi) +
                               CalcoliUtili.getEsistenzeAggi(campi) -
                               CalcoliUtili.getRimanenzeAggi(campi)), 0) -
                          (CalcoliUtili.getSpeseAcquistiServizi(campi) +
                           CalcoliUtili.getCostoProduzioneServizi(campi) +
                           CalcoliUtili.getAltriCostiServizi(campi))) /
                          (valAgg * 1000);

            } else {
                valAgg = instance.calcola(instance.FORMULA_8,
                                          calcolo.getPosizione().getCampi(),
                                          calcolo.getPonderazioneMesi());
                valAgg = (CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), calcolo.tipoReddito) -
                          CalcoliUtili.getCvCond(calcolo.getPosizione().getCampi()) +
                          CalcoliUtili.getRicaviAggi(calcolo.getPosizione().getCampi()) -
                          max((CalcoliUtili.getAcquistiAggi(calcolo.getPosizione().getCampi()) +
                               CalcoliUtili.getEsistenzeAggi(calcolo.getPosizione().getCampi()) -
                               CalcoliUtili.getRimanenzeAggi(calcolo.getPosizione().getCampi())), 0) -
                          (CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()) +
                           CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) +
                           CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi()))) /
                         (valAgg * 1000);
            } // fine if - else
           // Example: numerator 90000 with a FORMULA_8 count of 3 gives 30 here.
           valoreCalcolato = valAgg;

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > max) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula16_760


    /**
     * For TK23U. valAgg is built in five steps from revenue, income, stock and cost helpers and
     * the D06101 and D06201 fields, then divided by FORMULA_5 workers with the monthly weighting.
     */
    protected void formula17_740() throws Exception {
        try {
            // Step 1: getRicaviArt85ab + getAltriProventi - getAltriProventi85F.
            double valAgg =
                   CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi()) +
                   CalcoliUtili.getAltriProventi(calcolo.getPosizione().getCampi()) -
                   CalcoliUtili.getAltriProventi85F(calcolo.getPosizione().getCampi());
            // Step 2 adds getRimanenzeUltra - getEsistenzeUltra.
            valAgg = valAgg +
                   (CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione().getCampi()) -
                    CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione().getCampi()));
            // Step 3 adds D06201 - D06101 and subtracts Math.max(getEsistenzeNonUltra - D06101 -
            // (getRimanenzeNonUltra - D06201) + getAcquisti + getCostoProduzioneServizi, 0). A
            // negative max argument therefore subtracts nothing. These fields are read through
            // calcolo.getDoubleValue rather than the inherited getDoubleValue.
            valAgg = valAgg + (calcolo.getDoubleValue("D06201") -
                             calcolo.getDoubleValue("D06101")) -
                             Math.max(CalcoliUtili.getEsistenzeNonUltra(calcolo.getPosizione().getCampi()) -
                                       calcolo.getDoubleValue("D06101") -
                                       (CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione().getCampi()) -
                                        calcolo.getDoubleValue("D06201")) +
                                        CalcoliUtili.getAcquisti(calcolo.getPosizione().getCampi()) +
                                        CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()), 0);
            // Steps 4 and 5 subtract services and other costs. Example: 100000 after step 3, minus
            // 20000 and 10000, leaves 70000.
            valAgg = valAgg - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi());
            valAgg = valAgg - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi());

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 70000 / (3.5 * 1000) = 20.
            valoreCalcolato =
                              valAgg / (instance.calcola(instance.FORMULA_5,
                                                         calcolo.getPosizione().getCampi(),
                                                         calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > max) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula17_740


    /**
     * Weighted variant of formula17_740 for _750 codes. The five steps are the same, and the
     * worker count is FORMULA_10.
     */
    protected void formula17_760() throws Exception {
        try {
            double valAgg =
                   CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi()) +
                   CalcoliUtili.getAltriProventi(calcolo.getPosizione().getCampi()) -
                   CalcoliUtili.getAltriProventi85F(calcolo.getPosizione().getCampi());
            valAgg = valAgg +
                   (CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione().getCampi()) -
                    CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione().getCampi()));
            valAgg = valAgg + (calcolo.getDoubleValue("D06201") -
                             calcolo.getDoubleValue("D06101")) -
                             Math.max(CalcoliUtili.getEsistenzeNonUltra(calcolo.getPosizione().getCampi()) -
                                       calcolo.getDoubleValue("D06101") -
                                       (CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione().getCampi()) -
                                        calcolo.getDoubleValue("D06201")) +
                                        CalcoliUtili.getAcquisti(calcolo.getPosizione().getCampi()) +
                                        CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()), 0);
            valAgg = valAgg -
                        CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi());
            valAgg = valAgg - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi());

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 60000 / (2 * 1000) = 30.
            valoreCalcolato =
               valAgg / (instance.calcola(instance.FORMULA_10,
                                          calcolo.getPosizione().getCampi(),
                                          calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > max) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula17_760


    /**
     * For TG42U. (getRicavi - Math.max(getCvProd, 0) - getAltriCostiServizi -
     * getSpeseAcquistiServizi - D04101) divided by FORMULA_3 workers times 1000. The FORMULA_3
     * count is computed with the monthly weighting.
     */
    protected void formula18_740() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: getCvProd = -5000 is raised to 0 by Math.max, so 100000 - 0 - 10000 - 20000
            // - 10000 = 60000, and over 2 * 1000 that gives 30.
            valoreCalcolato =
                             (CalcoliUtili.getRicavi(
                                            calcolo.getPosizione().getCampi(),
                                            calcolo.tipoReddito) -
                              Math.max(
                              CalcoliUtili.getCvProd(
                                      calcolo.getPosizione().getCampi()),0) -
                              CalcoliUtili.getAltriCostiServizi(
                                      calcolo.getPosizione().getCampi()) -
                              CalcoliUtili.getSpeseAcquistiServizi(
                                      calcolo.getPosizione().getCampi()) -
                              calcolo.getDoubleValue("D04101")) /
                              (instance.calcola(instance.FORMULA_3,
                                                calcolo.getPosizione().getCampi(),
                                                calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > max) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula18_740


    /**
     * Weighted variant of formula18_740 for _750 codes, using FORMULA_8.
     */
    protected void formula18_760() throws Exception {
        try {

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: getCvProd 30000 stays 30000, so 120000 - 30000 - 10000 - 20000 - 0 = 60000,
            // and over 3 * 1000 that gives 20.
            valoreCalcolato =
                              (CalcoliUtili.getRicavi(
                                               calcolo.getPosizione().getCampi(),
                                               calcolo.tipoReddito) -
                               Math.max(
                               CalcoliUtili.getCvProd(
                                            calcolo.getPosizione().getCampi()),0) -
                               CalcoliUtili.getAltriCostiServizi(
                                            calcolo.getPosizione().getCampi()) -
                               CalcoliUtili.getSpeseAcquistiServizi(
                                            calcolo.getPosizione().getCampi()) -
                               calcolo.getDoubleValue("D04101")) /
                              (instance.calcola(instance.FORMULA_8,
                                                calcolo.getPosizione().getCampi(),
                                                calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > (max)) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula18_760


    /**
     * For TG40U. It refuses to compute unless getRicaviArt85ab + (getRimanenze - getEsistenze) is
     * positive. It then builds VA from getRicavoDichiarato, RR and CV and divides by FORMULA_1
     * workers, passing the constant 1D instead of the monthly weighting.
     */
    protected void formula19_740() throws Exception {
        try {

           // The comparison covers the whole sum. A zero or negative total throws and ends in the
           // zeroed, flagged result.
           if ((CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi()) +
                (CalcoliUtili.getRimanenze(calcolo.getPosizione().getCampi()) -
                 CalcoliUtili.getEsistenze(calcolo.getPosizione().getCampi())) <= 0D))
                 throw new ArithmeticException();

           // RR is getRimanenzeUltra - getEsistenzeUltra plus the adjustment D08101 + D07901 -
           // D08001 - D07801.
           double RR =
                CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione().getCampi()) -
                CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione().getCampi());

           RR += (getDoubleValue("D08101") + getDoubleValue("D07901") -
                  getDoubleValue("D08001") - getDoubleValue("D07801"));

           // CV adds the same adjustment to getCvProd. Whenever that sum is not negative, the
           // adjustment cancels out of VA. Example: adjustment 2000 and getCvProd 30000 add 2000
           // through RR and subtract 32000 through CV, a net -30000.
           double CV =  max((CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi()) +
                             (getDoubleValue("D08101") + getDoubleValue("D07901") - getDoubleValue("D08001") -
                              getDoubleValue("D07801"))),0D);

           // Example: 80000 + 2000 - 32000 - 5000 - 0 = 45000.
           double VA = (CalcoliUtili.getRicavoDichiarato(calcolo.getPosizione().getCampi()) +
                         RR - CV -
                         CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()) -
                         CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi()));

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: 45000 / (1.5 * 1000) = 30.
            valoreCalcolato =
                            VA / (instance.calcola(instance.FORMULA_1,
                                                   calcolo.getPosizione().getCampi(), 1D) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > max) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula19_740


    /**
     * Weighted-formula variant of formula19_740 for _750 codes. It keeps the same precondition and
     * RR and CV terms, and still passes 1D as the third argument to FORMULA_6.
     */
    protected void formula19_760() throws Exception {
        try {
           if ((CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi()) +
                (CalcoliUtili.getRimanenze(calcolo.getPosizione().getCampi()) -
                 CalcoliUtili.getEsistenze(calcolo.getPosizione().getCampi())) <= 0D))
                 throw new ArithmeticException();

           // The adjustment fields are read through the inherited getDoubleValue, as in the _740
           // variant.
           double RR =
                CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione().getCampi()) -
                CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione().getCampi());

           RR += (getDoubleValue("D08101") + getDoubleValue("D07901") -
                   getDoubleValue("D08001") -getDoubleValue("D07801"));

           double CV =  max((CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi()) +
                             (getDoubleValue("D08101") + getDoubleValue("D07901") - getDoubleValue("D08001") -
                              getDoubleValue("D07801"))),0D);

           double VA = (CalcoliUtili.getRicavoDichiarato(calcolo.getPosizione().getCampi()) +
                        RR - CV -
                        CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()) -
                        CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi()));

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: VA 40000 over 2 * 1000 gives 20.
            valoreCalcolato =
                            VA / (instance.calcola(instance.FORMULA_6,
                                                   calcolo.getPosizione().getCampi(), 1D) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > max) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula19_760


    /**
     * For TG69U. VA = getRicaviArt85ab + getAltriProventi - getAltriProventi85F +
     * (getRimanenzeUltra - getEsistenzeUltra) + adj - Math.max(getCvProd + adj, 0) - services -
     * other costs, with adj = D05401 + D02901 - D05301 - D02801. VA is divided by FORMULA_1
     * workers with the monthly weighting.
     */
    protected void formula20_740() throws Exception {
        try {
            double VA = 0D;
            // Inside Math.max the four fields make up getCvProd + adj, so adj cancels whenever
            // that sum is not negative. For example, adj 3000 and getCvProd 20000 add 3000 and
            // subtract 23000. Only when the sum is negative does adj survive, because Math.max
            // then contributes 0.
            VA = (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi()) +
                  CalcoliUtili.getAltriProventi(calcolo.getPosizione().getCampi()) -
                  CalcoliUtili.getAltriProventi85F(calcolo.getPosizione().getCampi()) +
                  ( CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione().getCampi()) -
                    CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione().getCampi())) +

                   (  getDoubleValue("D05401") +
                      getDoubleValue("D02901") -
                      getDoubleValue("D05301") -
                      getDoubleValue("D02801"))

                   -  Math.max(CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi()) -
                               getDoubleValue("D05301") -
                               getDoubleValue("D02801") +
                               getDoubleValue("D05401") +
                               getDoubleValue("D02901"),0D)) -
                   CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()) -
                   CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi());

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: VA 50000 over 2.5 * 1000 gives 20.
            valoreCalcolato =
                            VA / (instance.calcola(instance.FORMULA_1,
                                                   calcolo.getPosizione().getCampi(), calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > max) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula20_740


    /**
     * Weighted variant of formula20_740 for _750 codes, with the same VA and FORMULA_6 as the
     * worker count.
     */
    protected void formula20_760() throws Exception {
        try {
            double VA = 0D;
            VA = (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi()) +
                  CalcoliUtili.getAltriProventi(calcolo.getPosizione().getCampi()) -
                  CalcoliUtili.getAltriProventi85F(calcolo.getPosizione().getCampi()) +

                  (CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione().getCampi()) -
                   CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione().getCampi())) +

                  (getDoubleValue("D05401") +
                   getDoubleValue("D02901") -
                   getDoubleValue("D05301") -
                   getDoubleValue("D02801"))

                  -  Math.max(CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi()) -
                              getDoubleValue("D05301") -
                              getDoubleValue("D02801") +
                              getDoubleValue("D05401") +
                              getDoubleValue("D02901"),0D)) -
                  CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()) -
                  CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi());

            NumeroAddetti instance =
                    NumeroAddetti.getInstance(
                            calcolo.getPonderazioneMesi());

            // Example: VA 36000 over 1.2 * 1000 gives 30.
            valoreCalcolato =
                            VA / (instance.calcola(instance.FORMULA_6,
                                                   calcolo.getPosizione().getCampi(), calcolo.getPonderazioneMesi()) * 1000);

           if (Double.isNaN(valoreCalcolato) ||
               Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
           if (valoreCalcolato < 0) segno = 1;
           if (valoreCalcolato < (min) ||
               valoreCalcolato > max) coerente = 1;

        } catch (ArithmeticException ae) {
             valoreCalcolato = 0D;
             calcolabile = 1;
             coerente = 1;
        } // fine Try-catch
    } // formula20_760

     /**
      * Restituisce la descrizione dell'indice.
      */
     public String getDescrizione() {
         // The text is the same for every study code and declaration model resolved by the table.
         return "Valore aggiunto per addetto";
     } // getDescrizione


} // classe ValAdd
