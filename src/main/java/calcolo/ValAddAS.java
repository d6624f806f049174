/*
 * Computes the index that getDescrizione labels "Valore aggiunto per addetto" for one position.
 * caricaTabellaFormule maps each five-character code, joined with one of the inherited suffixes
 * _740 or _750, to the name of a formula method declared here. Each formula method builds a
 * numerator from inherited sums over fields (sommaCampo) and over named calculations (sommaMetodo,
 * sommaMetodoCalcoliUtili). It divides that numerator by a head count and by 1000, then writes the
 * outcome into the inherited fields valoreCalcolato, segno, coerente and calcolabile. A NaN, an
 * infinite result or an ArithmeticException gives a value of 0 with calcolabile and coerente both
 * set to 1.
 */
package calcolo;

/**
 * Subclass of IndiceAS that supplies the formula table, the formula methods, the index class
 * lookup and the description. Every formula stores its result in inherited fields instead of
 * returning it. Inside these methods, max written without parentheses is the inherited upper-bound
 * field, compared with valoreCalcolato. max( a, b ) written with arguments is a separate inherited
 * method of the same name, which Java tells apart by the call syntax.
 */
public class ValAddAS extends IndiceAS {
    /**
     * as and par go to IndiceAS unchanged; no code in this class reads them by name, so any use of
     * them happens in the superclass.
     */
    public ValAddAS(CalcoloAS as, double[] par) {
        super(as, par);
        // calcolaIndice runs as the last step of construction, after super has returned. The index
        // is therefore computed as soon as the object exists, and any state the formulas read must
        // already be prepared by the IndiceAS constructor. This class declares no fields of its
        // own that would need setting first.
        calcolaIndice();
    }
    // associa ad ogni studio e modello la formula da applicare
    protected void caricaTabellaFormule() {
        // Clearing first makes the table hold exactly the entries below after every call, even if
        // it had been filled before. Without it, keys from an earlier filling that are not
        // repeated here would stay in the table.
        tabellaFormule.clear();

        // Entries come in pairs per code. The code joined with _740 selects a method ending in
        // _740, and the code joined with _750 selects one ending in _760, so the key suffix and
        // the method suffix differ for the second member of each pair. Each value is a one-element
        // String array whose name matches a method declared below; for example SD45U joined with
        // _750 yields formula1_760. Adding a code means adding both of its keys.
        tabellaFormule.put(  "SD45U" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "SD45U" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "SG90U" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "SG90U" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "SG94U" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "SG94U" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "SG95U" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "SG95U" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "SM41U" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "SM41U" + _750, new String[] {"formula1_760"} );
        // SM80U, SM81U and SM85U each get a formula of their own (5, 6 and 7). Those formulas read
        // the code-specific sums getValoreAggiuntoSM80U, getValoreAggiuntoSM81U and
        // getValoreAggiuntoSM85U instead of the shared getValoreAggiunto.
        tabellaFormule.put(  "SM80U" + _740, new String[] {"formula5_740"} );
        tabellaFormule.put(  "SM80U" + _750, new String[] {"formula5_760"} );
        tabellaFormule.put(  "SM81U" + _740, new String[] {"formula6_740"} );
        tabellaFormule.put(  "SM81U" + _750, new String[] {"formula6_760"} );
        tabellaFormule.put(  "SM82U" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "SM82U" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "SM83U" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "SM83U" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "SM84U" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "SM84U" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "SM85U" + _740, new String[] {"formula7_740"} );
        tabellaFormule.put(  "SM85U" + _750, new String[] {"formula7_760"} );
        tabellaFormule.put(  "TD12U" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "TD12U" + _750, new String[] {"formula1_760"} );
        // TG44U uses formula8, which takes its divisor straight from sommaMetodo on
        // getNumAdd740_tg44u or getNumAdd750760_tg44u rather than from getNumeroAddetti. The
        // divisor has no lower bound, so a zero count sends the method down its
        // ArithmeticException path.
        tabellaFormule.put(  "TG44U" + _740, new String[] {"formula8_740"} );
        tabellaFormule.put(  "TG44U" + _750, new String[] {"formula8_760"} );
        // The eight letter variants TG61A to TG61H all share formula1, and each has its own entry
        // in the key lists inside formula1_740 and formula1_760.
        tabellaFormule.put(  "TG61A" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "TG61A" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "TG61B" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "TG61B" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "TG61C" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "TG61C" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "TG61D" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "TG61D" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "TG61E" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "TG61E" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "TG61F" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "TG61F" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "TG61G" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "TG61G" + _750, new String[] {"formula1_760"} );
        tabellaFormule.put(  "TG61H" + _740, new String[] {"formula1_740"} );
        tabellaFormule.put(  "TG61H" + _750, new String[] {"formula1_760"} );

        // formula1G, formula1F and formula1I all divide getValoreAggiunto2005 by a head count.
        // They differ only in the key they pass to getNumeroAddetti: FORMULA_3/FORMULA_8,
        // FORMULA_1/FORMULA_6 and FORMULA_2/FORMULA_7 for the 740/760 variants respectively.
        tabellaFormule.put(  "TD01U" + _740, new String[] {"formula1G_740"} );
        tabellaFormule.put(  "TD01U" + _750, new String[] {"formula1G_760"} );
        tabellaFormule.put(  "TG67U" + _740, new String[] {"formula1G_740"} );
        tabellaFormule.put(  "TG67U" + _750, new String[] {"formula1G_760"} );

        tabellaFormule.put(  "TD02U" + _740, new String[] {"formula1F_740"} );
        tabellaFormule.put(  "TD02U" + _750, new String[] {"formula1F_760"} );
        tabellaFormule.put(  "TD04A" + _740, new String[] {"formula1F_740"} );
        tabellaFormule.put(  "TD04A" + _750, new String[] {"formula1F_760"} );
        tabellaFormule.put(  "TD04B" + _740, new String[] {"formula1F_740"} );
        tabellaFormule.put(  "TD04B" + _750, new String[] {"formula1F_760"} );
        tabellaFormule.put(  "TD06U" + _740, new String[] {"formula1F_740"} );
        tabellaFormule.put(  "TD06U" + _750, new String[] {"formula1F_760"} );
        tabellaFormule.put(  "TD07A" + _740, new String[] {"formula1F_740"} );
        tabellaFormule.put(  "TD07A" + _750, new String[] {"formula1F_760"} );
        tabellaFormule.put(  "TD07B" + _740, new String[] {"formula1F_740"} );
        tabellaFormule.put(  "TD07B" + _750, new String[] {"formula1F_760"} );
        tabellaFormule.put(  "TD08U" + _740, new String[] {"formula1F_740"} );
        tabellaFormule.put(  "TD08U" + _750, new String[] {"formula1F_760"} );
        tabellaFormule.put(  "TD09A" + _740, new String[] {"formula1F_740"} );
        tabellaFormule.put(  "TD09A" + _750, new String[] {"formula1F_760"} );
        tabellaFormule.put(  "TD09B" + _740, new String[] {"formula1F_740"} );
        tabellaFormule.put(  "TD09B" + _750, new String[] {"formula1F_760"} );
        tabellaFormule.put(  "TD10B" + _740, new String[] {"formula1F_740"} );
        tabellaFormule.put(  "TD10B" + _750, new String[] {"formula1F_760"} );
        tabellaFormule.put(  "TG39U" + _740, new String[] {"formula1F_740"} );
        tabellaFormule.put(  "TG39U" + _750, new String[] {"formula1F_760"} );

        tabellaFormule.put(  "TD16U" + _740, new String[] {"formula1I_740"} );
        tabellaFormule.put(  "TD16U" + _750, new String[] {"formula1I_760"} );
        tabellaFormule.put(  "TD18U" + _740, new String[] {"formula1I_740"} );
        tabellaFormule.put(  "TD18U" + _750, new String[] {"formula1I_760"} );
        tabellaFormule.put(  "TD19U" + _740, new String[] {"formula1I_740"} );
        tabellaFormule.put(  "TD19U" + _750, new String[] {"formula1I_760"} );
        tabellaFormule.put(  "TD20U" + _740, new String[] {"formula1I_740"} );
        tabellaFormule.put(  "TD20U" + _750, new String[] {"formula1I_760"} );
        tabellaFormule.put(  "TD32U" + _740, new String[] {"formula1I_740"} );
        tabellaFormule.put(  "TD32U" + _750, new String[] {"formula1I_760"} );
        tabellaFormule.put(  "TD34U" + _740, new String[] {"formula1I_740"} );
        tabellaFormule.put(  "TD34U" + _750, new String[] {"formula1I_760"} );

        // formula1H uses the same head-count keys as formula1G (FORMULA_3 and FORMULA_8) but reads
        // getValoreAggiunto instead of getValoreAggiunto2005.
        tabellaFormule.put(  "TM19U" + _740, new String[] {"formula1H_740"} );
        tabellaFormule.put(  "TM19U" + _750, new String[] {"formula1H_760"} );
        tabellaFormule.put(  "TM29U" + _740, new String[] {"formula1H_740"} );
        tabellaFormule.put(  "TM29U" + _750, new String[] {"formula1H_760"} );

        // TG50U uses formula1N. That formula rejects a position up front when getRicaviEdilizia is
        // zero or negative, before any head count is requested.
        tabellaFormule.put(  "TG50U" + _740, new String[] {"formula1N_740"} );
        tabellaFormule.put(  "TG50U" + _750, new String[] {"formula1N_760"} );

        // formula1M, used by TG36U and TG37U, adds F00801 minus getCvAggi to
        // getValoreAggiunto2005. The 740 variant passes that difference through max with 0d first,
        // while the 760 variant adds it as it is.
        tabellaFormule.put(  "TG36U" + _740, new String[] {"formula1M_740"} );
        tabellaFormule.put(  "TG36U" + _750, new String[] {"formula1M_760"} );
        tabellaFormule.put(  "TG37U" + _740, new String[] {"formula1M_740"} );
        tabellaFormule.put(  "TG37U" + _750, new String[] {"formula1M_760"} );

        // formula1R subtracts getCv_1 (passed through max with 0d), F01501 and F01601 from
        // getRicavi. More codes join this group further down: TM21C to TM21E, TM22A, TM22B and
        // TM37U.
        tabellaFormule.put(  "TM11U" + _740, new String[] {"formula1R_740"} );
        tabellaFormule.put(  "TM11U" + _750, new String[] {"formula1R_760"} );
        tabellaFormule.put(  "TM17U" + _740, new String[] {"formula1R_740"} );
        tabellaFormule.put(  "TM17U" + _750, new String[] {"formula1R_760"} );
        tabellaFormule.put(  "TM18A" + _740, new String[] {"formula1R_740"} );
        tabellaFormule.put(  "TM18A" + _750, new String[] {"formula1R_760"} );
        tabellaFormule.put(  "TM18B" + _740, new String[] {"formula1R_740"} );
        tabellaFormule.put(  "TM18B" + _750, new String[] {"formula1R_760"} );
        tabellaFormule.put(  "TM21A" + _740, new String[] {"formula1R_740"} );
        tabellaFormule.put(  "TM21A" + _750, new String[] {"formula1R_760"} );
        tabellaFormule.put(  "TM21B" + _740, new String[] {"formula1R_740"} );
        tabellaFormule.put(  "TM21B" + _750, new String[] {"formula1R_760"} );
        tabellaFormule.put(  "TM25B" + _740, new String[] {"formula1R_740"} );
        tabellaFormule.put(  "TM25B" + _750, new String[] {"formula1R_760"} );
        tabellaFormule.put(  "TM25A" + _740, new String[] {"formula1R_740"} );
        tabellaFormule.put(  "TM25A" + _750, new String[] {"formula1R_760"} );
        tabellaFormule.put(  "TM22C" + _740, new String[] {"formula1R_740"} );
        tabellaFormule.put(  "TM22C" + _750, new String[] {"formula1R_760"} );
        tabellaFormule.put(  "TM36U" + _740, new String[] {"formula1R_740"} );
        tabellaFormule.put(  "TM36U" + _750, new String[] {"formula1R_760"} );

      tabellaFormule.put(  "TD29U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD29U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD33U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD33U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD35U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD35U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD36U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD36U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD37U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD37U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD38U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD38U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD47U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD47U" + _750, new String[] {"formula1I_760"} );

      tabellaFormule.put(  "TD03U" + _740, new String[] {"formula1F_740"} );
      tabellaFormule.put(  "TD03U" + _750, new String[] {"formula1F_760"} );

      // TD14U, and TD17U further down, use formula1T. It subtracts getCvProd2005 and F01601 from
      // getRicavi and divides by the FORMULA_25 or FORMULA_26 head count.
      tabellaFormule.put(  "TD14U" + _740, new String[] {"formula1T_740"} );
      tabellaFormule.put(  "TD14U" + _750, new String[] {"formula1T_760"} );

      tabellaFormule.put(  "TD21U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD21U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD22U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD22U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD24U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD24U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD25U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD25U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD26U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD26U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD27U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD27U" + _750, new String[] {"formula1I_760"} );
      tabellaFormule.put(  "TD28U" + _740, new String[] {"formula1I_740"} );
      tabellaFormule.put(  "TD28U" + _750, new String[] {"formula1I_760"} );

      // TG60U uses formula1U. It builds its head count inline from A-prefixed fields and
      // getPonderazione instead of calling getNumeroAddetti.
      tabellaFormule.put(  "TG60U" + _740, new String[] {"formula1U_740"} );
      tabellaFormule.put(  "TG60U" + _750, new String[] {"formula1U_760"} );

      tabellaFormule.put(  "TM21C" + _740, new String[] {"formula1R_740"} );
      tabellaFormule.put(  "TM21C" + _750, new String[] {"formula1R_760"} );
      tabellaFormule.put(  "TM21D" + _740, new String[] {"formula1R_740"} );
      tabellaFormule.put(  "TM21D" + _750, new String[] {"formula1R_760"} );
      tabellaFormule.put(  "TM21E" + _740, new String[] {"formula1R_740"} );
      tabellaFormule.put(  "TM21E" + _750, new String[] {"formula1R_760"} );
      tabellaFormule.put(  "TM22B" + _740, new String[] {"formula1R_740"} );
      tabellaFormule.put(  "TM22B" + _750, new String[] {"formula1R_760"} );
      tabellaFormule.put(  "TM37U" + _740, new String[] {"formula1R_740"} );
      tabellaFormule.put(  "TM37U" + _750, new String[] {"formula1R_760"} );

      tabellaFormule.put(  "TG58U" + _740, new String[] {"formula1G_740"} );
      tabellaFormule.put(  "TG58U" + _750, new String[] {"formula1G_760"} );
      // TG72B uses formula1Q. It adds field D01401 to getRicavi, then subtracts getCvProd_1
      // (passed through max with 0d first) and F01601.
      tabellaFormule.put(  "TG72B" + _740, new String[] {"formula1Q_740"} );
      tabellaFormule.put(  "TG72B" + _750, new String[] {"formula1Q_760"} );
      tabellaFormule.put(  "TM22A" + _740, new String[] {"formula1R_740"} );
      tabellaFormule.put(  "TM22A" + _750, new String[] {"formula1R_760"} );

        // The formula15 group reads its figures through sommaMetodoCalcoliUtili. The key arrays
        // inside formula15_740 and formula15_760 list lowercase keys named after the studies in
        // this group, so a change to the group here goes together with those arrays.
        tabellaFormule.put(  "TD05U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TD05U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TD23U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TD23U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TD11U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TD11U" + _750, new String[] {"formula15_760"} );

        tabellaFormule.put(  "TG79U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG79U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TD31U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TD31U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TD15U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TD15U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TD17U" + _740, new String[] {"formula1T_740"} );
        tabellaFormule.put(  "TD17U" + _750, new String[] {"formula1T_760"} );

        tabellaFormule.put(  "TG52U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG52U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TG85U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG85U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TG81U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG81U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TG88U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG88U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TG87U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG87U" + _750, new String[] {"formula15_760"} );

        // TM13U uses formula16. It adds getRicaviAggi and nets getAcquistiAggi, getEsistenzeAggi
        // and getRimanenzeAggi on top of the getCvCond and service-cost terms.
        tabellaFormule.put(  "TM13U" + _740, new String[] {"formula16_740"} );
        tabellaFormule.put(  "TM13U" + _750, new String[] {"formula16_760"} );
        tabellaFormule.put(  "TG76U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG76U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TG73B" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG73B" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TG73A" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG73A" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TG53U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG53U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TD13U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TD13U" + _750, new String[] {"formula15_760"} );
        // TK23U uses formula17. Its head-count keys are numeroAddetti.FORMULA_5 and
        // numeroAddetti.FORMULA_10, and its numerator builds on getRicaviArt85ab and the fields
        // D06101 and D06201.
        tabellaFormule.put(  "TK23U" + _740, new String[] {"formula17_740"} );
        tabellaFormule.put(  "TK23U" + _750, new String[] {"formula17_760"} );
        // formula1X is used by TM46U and, further down, by TM31U, SM88U, TM43U, TM33U, TM23U,
        // TM24U and TM34U. It subtracts getCvCond and three service-cost sums from getRicavi.
        tabellaFormule.put(  "TM46U" + _740, new String[] {"formula1X_740"} );
        tabellaFormule.put(  "TM46U" + _750, new String[] {"formula1X_760"} );
        tabellaFormule.put(  "TG38U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG38U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TG83U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG83U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TD30U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TD30U" + _750, new String[] {"formula15_760"} );
        // TG42U uses formula18. Besides the service costs it subtracts field D04101, and it sets a
        // negative getCvProd to 0 with Math.max.
        tabellaFormule.put(  "TG42U" + _740, new String[] {"formula18_740"} );
        tabellaFormule.put(  "TG42U" + _750, new String[] {"formula18_760"} );
        tabellaFormule.put(  "TG89U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG89U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "SG98U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "SG98U" + _750, new String[] {"formula15_760"} );

        // TG40U uses formula19. It checks getRicaviArt85ab plus the getRimanenze minus
        // getEsistenze difference before computing anything else.
        tabellaFormule.put(  "TG40U" + _740, new String[] {"formula19_740"} );
        tabellaFormule.put(  "TG40U" + _750, new String[] {"formula19_760"} );
        tabellaFormule.put(  "TG77U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG77U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TM31U" + _740, new String[] {"formula1X_740"} );
        tabellaFormule.put(  "TM31U" + _750, new String[] {"formula1X_760"} );
        tabellaFormule.put(  "SM88U" + _740, new String[] {"formula1X_740"} );
        tabellaFormule.put(  "SM88U" + _750, new String[] {"formula1X_760"} );
        tabellaFormule.put(  "SG99U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "SG99U" + _750, new String[] {"formula15_760"} );
        // TG69U uses formula20, which has the same shape as formula17 but uses the fields D02801,
        // D02901, D05301 and D05401.
        tabellaFormule.put(  "TG69U" + _740, new String[] {"formula20_740"} );
        tabellaFormule.put(  "TG69U" + _750, new String[] {"formula20_760"} );
        tabellaFormule.put(  "TM43U" + _740, new String[] {"formula1X_740"} );
        tabellaFormule.put(  "TM43U" + _750, new String[] {"formula1X_760"} );
        tabellaFormule.put(  "TG78U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG78U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TG48U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG48U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TM33U" + _740, new String[] {"formula1X_740"} );
        tabellaFormule.put(  "TM33U" + _750, new String[] {"formula1X_760"} );
        tabellaFormule.put(  "TG54U" + _740, new String[] {"formula15_740"} );
        tabellaFormule.put(  "TG54U" + _750, new String[] {"formula15_760"} );
        tabellaFormule.put(  "TM23U" + _740, new String[] {"formula1X_740"} );
        tabellaFormule.put(  "TM23U" + _750, new String[] {"formula1X_760"} );
        tabellaFormule.put(  "TM24U" + _740, new String[] {"formula1X_740"} );
        tabellaFormule.put(  "TM24U" + _750, new String[] {"formula1X_760"} );
        tabellaFormule.put(  "TM34U" + _740, new String[] {"formula1X_740"} );
        tabellaFormule.put(  "TM34U" + _750, new String[] {"formula1X_760"} );
    }

    /**
     * Divides the getValoreAggiunto sum by 1000 and by the head count getNumeroAddetti returns for
     * the 740 key list. The list holds one key per code that the table routes here: mostly
     * FORMULA_13, but sd45u uses FORMULA_17 and sg94u uses FORMULA_11. Every 740 variant that
     * calls getNumeroAddetti passes true as its first flag, where the 760 variants pass false. The
     * try/catch tail seen here is repeated in every formula method below.
     */
    protected void formula1_740() throws Exception
    {
        // Every step sits inside the try. An ArithmeticException thrown by the explicit checks
        // below, or by any helper called in the block, therefore ends in the incalculable outcome.
        // Other exceptions are not caught and leave through throws Exception.
        try
        {
            // NUMERO ADDETTI  740
            double addetti = getNumeroAddetti( new String[] {
                    "sd45uFORMULA_17",
                    "sg90uFORMULA_13",
                    "sg94uFORMULA_11",
                    "sg95uFORMULA_13",
                    "sm41uFORMULA_13",
                    "sm82uFORMULA_13",
                    "sm83uFORMULA_13",
                    "sm84uFORMULA_13",
                    "td12uFORMULA_13",
                    "tg61aFORMULA_13",
                    "tg61bFORMULA_13",
                    "tg61cFORMULA_13",
                    "tg61dFORMULA_13",
                    "tg61eFORMULA_13",
                    "tg61fFORMULA_13",
                    "tg61gFORMULA_13",
                    "tg61hFORMULA_13" }, true );

            // Example: a getValoreAggiunto sum of 150000 with 2.5 workers gives 150000 / 1000 /
            // 2.5 = 60. Double division never throws in Java. A zero head count yields Infinity,
            // or NaN when the sum is also 0, rather than an exception, which is why the next check
            // exists.
            valoreCalcolato = sommaMetodo( "getValoreAggiunto" ) / 1000d / addetti;

            // Turns NaN and infinite results into an ArithmeticException so they reach the catch
            // block instead of being stored. NaN fails both comparisons in the range test below,
            // so without this check it would be kept with no flag raised.
            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            // This method only ever sets segno to 1 and never clears it, so for a non-negative
            // result segno keeps whatever value it held before the call. A result of exactly 0
            // does not count as negative.
            if ( valoreCalcolato < 0 )
                segno = 1;
            // Both bounds count as inside the range: a value equal to min or max is not flagged.
            // Example with min 10 and max 80: 60 passes, while 85 sets coerente to 1. A negative
            // result below min raises both segno and coerente.
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            // The failure outcome is a value of 0 with calcolabile and coerente both set to 1.
            // segno is left as it was, because every throw inside the try happens before the sign
            // test.
            valoreCalcolato = 0d;
            // The chained assignment sets coerente to 1 and then assigns that same 1 to
            // calcolabile.
            calcolabile = coerente = 1;
        }
    }
    /**
     * Same computation as formula1_740, with the 760 key list and false as the flag. The keys are
     * mostly FORMULA_14, with sd45u on FORMULA_18 and sg94u on FORMULA_12. The table reaches this
     * method through the _750 suffix, not a _760 one.
     */
    protected void formula1_760() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  760
            double addetti = getNumeroAddetti( new String[] {
                    "sd45uFORMULA_18",
                    "sg90uFORMULA_14",
                    "sg94uFORMULA_12",
                    "sg95uFORMULA_14",
                    "sm41uFORMULA_14",
                    "sm82uFORMULA_14",
                    "sm83uFORMULA_14",
                    "sm84uFORMULA_14",
                    "td12uFORMULA_14",
                    "tg61aFORMULA_14",
                    "tg61bFORMULA_14",
                    "tg61cFORMULA_14",
                    "tg61dFORMULA_14",
                    "tg61eFORMULA_14",
                    "tg61fFORMULA_14",
                    "tg61gFORMULA_14",
                    "tg61hFORMULA_14" }, false );
            // Same numerator as the 740 variant, so for equal sums the two results differ only
            // through the two head counts. For example, 150000 over 2 workers gives 75 here,
            // against 60 over 2.5 workers there.
            valoreCalcolato = sommaMetodo( "getValoreAggiunto" ) / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }

    /**
     * The numerator is getRicaviEdilizia, minus getCv_1 and F00602, plus F00702, minus F01501 and
     * F01601. The divisor is (getNumAdd740_17 + 1) * 1000, taken straight from sommaMetodo. Adding
     * 1 keeps it at 1000 or more whenever the count is not negative, so a zero divisor occurs only
     * for a count of exactly -1.
     */
    protected void formula2_740() throws Exception
    {
        try
        {
            // Example: getRicaviEdilizia 200000, getCv_1 80000, F00602 5000, F00702 3000, F01501
            // 10000 and F01601 8000 leave 100000. With a count of 3 the divisor is 4000, so the
            // value is 25.
            valoreCalcolato = ( sommaMetodo( "getRicaviEdilizia" )
                              - sommaMetodo( "getCv_1" )
                              - sommaCampo( "F00602" )
                              + sommaCampo( "F00702" )
                              - sommaCampo( "F01501" )
                              - sommaCampo( "F01601" ) )
                              / ((sommaMetodo( "getNumAdd740_17" ) + 1) * 1000d );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Same numerator as formula2_740. Instead of adding 1 to the count, this variant passes
     * getNumAdd750760_17 to the inherited max method together with 1, then multiplies by 1000.
     */
    protected void formula2_760() throws Exception
    {
        try
        {
            valoreCalcolato = ( sommaMetodo( "getRicaviEdilizia" )
                              - sommaMetodo( "getCv_1" )
                              - sommaCampo( "F00602" )
                              + sommaCampo( "F00702" )
                              - sommaCampo( "F01501" )
                              - sommaCampo( "F01601" ) )
                              / (max( 1,sommaMetodo( "getNumAdd750760_17" )) * 1000d );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Once the expression is expanded, the D05601, D03101, D05501 and D03001 terms cancel. Each is
     * added once and subtracted once through the bracketed block, so the numerator equals F00101 +
     * F00201 - F00202 + F00701 - F00601 - F01201 - F01401 + F01301 - F01501 - F01601. Editing one
     * of these D terms in only one of its two places would change the result. The divisor is built
     * as in formula2_740.
     */
    protected void formula3_740() throws Exception
    {
        try
        {
            valoreCalcolato = ( sommaCampo( "F00101" )
                              + sommaCampo( "F00201" )
                              - sommaCampo( "F00202" )
                              + (sommaCampo( "D05601" ) + sommaCampo( "D03101" ))
                              - (sommaCampo( "D05501" ) + sommaCampo( "D03001" ))
                              + (sommaCampo( "F00701" ) - sommaCampo( "F00601" ))
                              - ( sommaCampo( "F01201" )
                                  - sommaCampo( "D05501" ) - sommaCampo( "D03001" )
                                  + sommaCampo( "F01401" )
                                  - sommaCampo( "F01301" )
                                  + sommaCampo( "D05601" ) + sommaCampo( "D03101" )
                                  + sommaCampo( "F01501" )
                                  + sommaCampo( "F01601" ) ) )
                              / ((sommaMetodo( "getNumAdd740_17" ) + 1) * 1000d );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Numerator identical to formula3_740, including the D terms that cancel. The divisor is built
     * as in formula2_760, through max with 1 on getNumAdd750760_17.
     */
    protected void formula3_760() throws Exception
    {
        try
        {
            valoreCalcolato = ( sommaCampo( "F00101" )
                              + sommaCampo( "F00201" )
                              - sommaCampo( "F00202" )
                              + (sommaCampo( "D05601" ) + sommaCampo( "D03101" ))
                              - (sommaCampo( "D05501" ) + sommaCampo( "D03001" ))
                              + (sommaCampo( "F00701" ) - sommaCampo( "F00601" ))
                              - ( sommaCampo( "F01201" )
                                  - sommaCampo( "D05501" ) - sommaCampo( "D03001" )
                                  + sommaCampo( "F01401" )
                                  - sommaCampo( "F01301" )
                                  + sommaCampo( "D05601" ) + sommaCampo( "D03101" )
                                  + sommaCampo( "F01501" )
                                  + sommaCampo( "F01601" ) ) )
                              / (max( 1,sommaMetodo( "getNumAdd750760_17" )) * 1000d );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * getValoreAggiuntoTM13U plus F00801 minus getCvAggi, divided by 1000 and then by
     * getNumAdd740_13TM13U + 1. Example: 90000 + 6000 - 4000 = 92000, which becomes 92 after
     * dividing by 1000; with a count of 1 the value is 92 / 2 = 46.
     */
    protected void formula4_740() throws Exception
    {
        try
        {
            valoreCalcolato = ( sommaMetodo( "getValoreAggiuntoTM13U" )
                                + sommaCampo( "F00801" )
                                - sommaMetodo( "getCvAggi" ))
                                / 1000d / (sommaMetodo( "getNumAdd740_13TM13U" ) + 1);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Same numerator as formula4_740. The count getNumAdd750760_13TM13U goes through max with 1
     * instead of having 1 added.
     */
    protected void formula4_760() throws Exception
    {
        try
        {
            valoreCalcolato = ( sommaMetodo( "getValoreAggiuntoTM13U" )
                                + sommaCampo( "F00801" )
                                - sommaMetodo( "getCvAggi" ))
                                / 1000d / ( max( 1, sommaMetodo( "getNumAdd750760_13TM13U" )) );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Uses the three-argument getNumeroAddetti with the key numeroAddetti.FORMULA_28 and two true
     * flags. The numerator is getValoreAggiuntoSM80U.
     */
    protected void formula5_740() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  740
            double addetti = getNumeroAddetti( "numeroAddetti.FORMULA_28",true, true);

            // Example: getValoreAggiuntoSM80U 84000 with 4 workers gives 84000 / 1000 / 4 = 21.
            valoreCalcolato = sommaMetodo( "getValoreAggiuntoSM80U" ) / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Like formula5_740, but with numeroAddetti.FORMULA_29 and the first flag false; the second
     * flag stays true.
     */
    protected void formula5_760() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  760
            double addetti = getNumeroAddetti("numeroAddetti.FORMULA_29", false, true);

            valoreCalcolato = sommaMetodo( "getValoreAggiuntoSM80U" ) / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Uses the two-argument getNumeroAddetti with the bare key FORMULA_13, which has no
     * numeroAddetti. prefix, and the numerator getValoreAggiuntoSM81U.
     */
    protected void formula6_740() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  740
            double addetti = getNumeroAddetti("FORMULA_13", true);
            valoreCalcolato = sommaMetodo( "getValoreAggiuntoSM81U" ) / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula6_740, using the bare key FORMULA_14 and false.
     */
    protected void formula6_760() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  760
            double addetti = getNumeroAddetti("FORMULA_14", false);

            valoreCalcolato = sommaMetodo( "getValoreAggiuntoSM81U" ) / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Uses numeroAddetti.FORMULA_13 with two true flags and the numerator getValoreAggiuntoSM85U.
     */
    protected void formula7_740() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  740
            double addetti = getNumeroAddetti("numeroAddetti.FORMULA_13", true, true);

            // Dividing by addetti * 1000 in one step equals dividing by 1000 and then by addetti
            // as the other formulas do. For example, 45000 over 3 workers is 15 either way. A zero
            // count still yields Infinity or NaN here rather than an exception.
            valoreCalcolato = sommaMetodo( "getValoreAggiuntoSM85U" )/(addetti*1000);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula7_740, with numeroAddetti.FORMULA_14 and false as the first flag.
     */
    protected void formula7_760() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  760
            double addetti = getNumeroAddetti("numeroAddetti.FORMULA_14", false, true);
            valoreCalcolato = sommaMetodo( "getValoreAggiuntoSM85U" )/(addetti*1000);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Divides by a count read directly from sommaMetodo on getNumAdd740_tg44u.
     */
    protected void formula8_740() throws Exception
    {
        try
        {
            // Example: a getValoreAggiunto of 60000 with a count of 2 gives 60000 / 1000 / 2 = 30.
            // A count of 0 gives Infinity, or NaN if the sum is also 0, and both end in the catch
            // block.
            valoreCalcolato = sommaMetodo( "getValoreAggiunto" )
                              / 1000d / sommaMetodo( "getNumAdd740_tg44u" );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula8_740 that reads its count from getNumAdd750760_tg44u.
     */
    protected void formula8_760() throws Exception
    {
        try
        {
            valoreCalcolato = sommaMetodo( "getValoreAggiunto" )
                              / 1000d / sommaMetodo( "getNumAdd750760_tg44u" );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * getValoreAggiunto2005 per head count, using the FORMULA_1 key. The same numerator appears in
     * formula1G, formula1I and formula1U, which differ only in how they obtain the count.
     */
    protected void formula1F_740() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  740
            double addetti = getNumeroAddetti("FORMULA_1", true);

            // Example: 120000 over 3 workers gives 40.
            valoreCalcolato = sommaMetodo( "getValoreAggiunto2005" )
                              / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula1F_740, using the FORMULA_6 key and false.
     */
    protected void formula1F_760() throws Exception
    {
        try
        {
            // NUMERO ADDETTI 760
            double addetti = getNumeroAddetti("FORMULA_6", false);

            valoreCalcolato = sommaMetodo( "getValoreAggiunto2005" )
                              / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Same as formula1F_740 but with the FORMULA_3 key. For their 740 variants, formula1H,
     * formula1M and formula1R use this key as well.
     */
    protected void formula1G_740() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  740
           double addetti = getNumeroAddetti("FORMULA_3", true);

            valoreCalcolato = sommaMetodo( "getValoreAggiunto2005" )
                              / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Uses the FORMULA_8 key, which is the 760 counterpart of FORMULA_3 in formula1G, formula1H,
     * formula1M and formula1R.
     */
    protected void formula1G_760() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  760
           double addetti = getNumeroAddetti("FORMULA_8", false);

            valoreCalcolato = sommaMetodo( "getValoreAggiunto2005" )
                              / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Reads getValoreAggiunto rather than the 2005 sum, over the FORMULA_3 count.
     */
    protected void formula1H_740() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  740
           double addetti = getNumeroAddetti("FORMULA_3", true);

            valoreCalcolato = sommaMetodo( "getValoreAggiunto" )
                              / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula1H_740, reading getValoreAggiunto over the FORMULA_8 count with false.
     */
    protected void formula1H_760() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  760
           double addetti = getNumeroAddetti("FORMULA_8", false);

            valoreCalcolato = sommaMetodo( "getValoreAggiunto" )
                              / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * getValoreAggiunto2005 over the FORMULA_2 count.
     */
    protected void formula1I_740() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  740
           double addetti = getNumeroAddetti("FORMULA_2", true);

            valoreCalcolato = sommaMetodo( "getValoreAggiunto2005" )
                              / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula1I_740, using the FORMULA_7 count and false.
     */
    protected void formula1I_760() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  760
           double addetti = getNumeroAddetti("FORMULA_7", false);

            valoreCalcolato = sommaMetodo( "getValoreAggiunto2005" )
                              / 1000d / addetti;

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
  /**
   * Passes F00801 minus getCvAggi through max with 0d before adding it to getValoreAggiunto2005.
   * It then divides by 1000 times the FORMULA_3 count.
   */
  protected void formula1M_740() throws Exception
  {
      try
      {
          // NUMERO ADDETTI  740
         double addetti = getNumeroAddetti("FORMULA_3", true);

          valoreCalcolato = ( sommaMetodo( "getValoreAggiunto2005" )
                            + max( sommaCampo( "F00801" )
                                        - sommaMetodo( "getCvAggi" ), 0d )) / (1000d * addetti );

          if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
              throw new ArithmeticException();
          if ( valoreCalcolato < 0 )
              segno = 1;
          if ( valoreCalcolato < min || valoreCalcolato > max )
              coerente = 1;
      }
      catch ( ArithmeticException ae )
      {
          valoreCalcolato = 0d;
          calcolabile = coerente = 1;
      }
  }
  /**
   * Adds F00801 minus getCvAggi directly, without the max step of the 740 variant, so a getCvAggi
   * larger than F00801 lowers the result. Example: 50000 + 2000 - 3000 = 49000, divided by 1000 *
   * 2 workers, gives 24.5.
   */
  protected void formula1M_760() throws Exception
  {
      try
      {
          // NUMERO ADDETTI  760
         double addetti = getNumeroAddetti("FORMULA_8", false);

          valoreCalcolato = ( sommaMetodo( "getValoreAggiunto2005" )
                            + sommaCampo( "F00801" )
                            - sommaMetodo( "getCvAggi" )) / (1000d*addetti);

          if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
              throw new ArithmeticException();
          if ( valoreCalcolato < 0 )
              segno = 1;
          if ( valoreCalcolato < min || valoreCalcolato > max )
              coerente = 1;
      }
      catch ( ArithmeticException ae )
      {
          valoreCalcolato = 0d;
          calcolabile = coerente = 1;
      }
  }
    /**
     * Rejects the position first. A getRicaviEdilizia sum of 0 or less throws ArithmeticException,
     * which gives a value of 0 with calcolabile and coerente set, before any head count is
     * requested.
     */
    protected void formula1N_740() throws Exception
    {
        try
        {
            if ( sommaMetodo( "getRicaviEdilizia" ) <= 0d )
                throw new ArithmeticException();

            // costi adds up getCv_1, F01501 and F00602, then subtracts F00702. The result is
            // getRicaviEdilizia minus costi minus F01601, so F00702 ends up raising the value.
            // Example: 200000 - (80000 + 10000 + 5000 - 3000) - 8000 = 100000.
            double costi = sommaMetodo( "getCv_1" )
                           + sommaCampo( "F01501" )
                           + sommaCampo( "F00602" )
                           - sommaCampo( "F00702" );

            // NUMERO ADDETTI  740
            double addetti = getNumeroAddetti("FORMULA_1", true);

            // The numerator is divided by 1000 times the FORMULA_1 count: 100000 with 4 workers
            // gives 25. getRicaviEdilizia is fetched again here instead of reusing the value
            // checked above.
            valoreCalcolato = ( sommaMetodo( "getRicaviEdilizia" )
                                 - costi
                                 - sommaCampo( "F01601" ) )
                                 / (1000d * addetti );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Same gate and numerator as formula1N_740, with the FORMULA_6 count and false.
     */
    protected void formula1N_760() throws Exception
    {
        try
        {
            if ( sommaMetodo( "getRicaviEdilizia" ) <= 0d )
                throw new ArithmeticException();

            double costi = sommaMetodo( "getCv_1" )
                           + sommaCampo( "F01501" )
                           + sommaCampo( "F00602" )
                           - sommaCampo( "F00702" );

            // NUMERO ADDETTI  760
            double addetti = getNumeroAddetti("FORMULA_6", false);
            valoreCalcolato = ( sommaMetodo( "getRicaviEdilizia" )
                                - costi
                                - sommaCampo( "F01601" ) )
                                / (1000d * addetti);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * The numerator is getRicavi minus costi minus F01601, where costi is getCv_1 passed through
     * max with 0d, plus F01501. The divisor comes from getNumAdd2005, called through the
     * sommaMetodo overload that takes an argument array (here 5 and 3), times 1000, with no lower
     * bound.
     */
    protected void formula1P_740() throws Exception
    {
        try
        {
            double costi = max( sommaMetodo( "getCv_1" ), 0d )
                           + sommaCampo( "F01501" );
            valoreCalcolato = ( sommaMetodo( "getRicavi" ) - costi - sommaCampo( "F01601" ) )
                              / ( sommaMetodo( "getNumAdd2005", new Object[] {
                                                    new Integer(5), new Integer(3) } )
                                  * 1000d );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Passes 6 and 3 to getNumAdd2005 and wraps the count in Math.max with 1.0. A count of 0
     * becomes 1.0, giving a divisor of 1000, while 2.5 stays 2.5 and gives 2500. Only a NaN count
     * gets past this floor, because Math.max returns NaN when either argument is NaN, and the NaN
     * check below then catches it.
     */
    protected void formula1P_760() throws Exception
    {
        try
        {
            double costi = max( sommaMetodo( "getCv_1" ), 0d )
                           + sommaCampo( "F01501" );
            valoreCalcolato = ( sommaMetodo( "getRicavi" ) - costi - sommaCampo( "F01601" ) )
                              / ( Math.max( sommaMetodo( "getNumAdd2005", new Object[] {
                                                    new Integer(6), new Integer(3) } ), 1.0 )
                                  * 1000d );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * The numerator is getRicavi plus D01401, minus getCvProd_1 (passed through max with 0d, where
     * 0d is the first argument), minus F01601. It is divided by 1000 times the FORMULA_1 count.
     */
    protected void formula1Q_740() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  740
            double addetti = getNumeroAddetti("FORMULA_1", true);

            // Example: 180000 + 5000 - 60000 - 5000 = 120000, over 2 workers, gives 60.
            valoreCalcolato = ( sommaMetodo( "getRicavi" ) + sommaCampo( "D01401" )
                                  - max( 0d, sommaMetodo( "getCvProd_1" ) )
                                  - sommaCampo( "F01601" ) )
                                  / (1000d * addetti);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula1Q_740, using the FORMULA_6 count and false.
     */
    protected void formula1Q_760() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  760
            double addetti = getNumeroAddetti("FORMULA_6", false);
            valoreCalcolato = ( sommaMetodo( "getRicavi" ) + sommaCampo( "D01401" )
                                  - max( 0d, sommaMetodo( "getCvProd_1" ) )
                                  - sommaCampo( "F01601" ) )
                                  / (1000d * addetti);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * getRicavi minus getCv_1 (passed through max with 0d), F01501 and F01601, over addetti *
     * 1000d with the FORMULA_3 count.
     */
    protected void formula1R_740() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  740
            double addetti = getNumeroAddetti("FORMULA_3", true);
            // Example: 300000 - 120000 - 20000 - 10000 = 150000; with 3 workers, 150000 / 3000 =
            // 50.
            valoreCalcolato = ( sommaMetodo( "getRicavi" )
                                  - max( sommaMetodo( "getCv_1" ), 0d )
                                  - sommaCampo( "F01501" )
                                  - sommaCampo( "F01601" ) )
                                  / (addetti*1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Calls getNumeroAddetti with FORMULA_8 inside the divisor instead of storing it in a local
     * first.
     */
    protected void formula1R_760() throws Exception
    {
        try
        {
            // Java evaluates the left operand of the division fully before the right one. The sums
            // are therefore fetched before the head count, the reverse of the order in
            // formula1R_740.
            valoreCalcolato = ( sommaMetodo( "getRicavi" )
                                  - max( sommaMetodo( "getCv_1" ), 0d )
                                  - sommaCampo( "F01501" )
                                  - sommaCampo( "F01601" ) )
                                  / (getNumeroAddetti("FORMULA_8", false)*1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * getRicavi minus getCvProd2005 minus F01601, divided by 1000 times the FORMULA_25 count,
     * which is obtained inline in the divisor.
     */
    protected void formula1T_740() throws Exception
    {
        try
        {
            // Example: 200000 - 70000 - 10000 = 120000, over 4 workers, gives 30.
            valoreCalcolato = ( sommaMetodo( "getRicavi" )
                                  - sommaMetodo( "getCvProd2005" )
                                  - sommaCampo( "F01601" ) ) / (getNumeroAddetti("FORMULA_25", true)*1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula1T_740, using the FORMULA_26 count and false.
     */
    protected void formula1T_760() throws Exception
    {
        try
        {
            valoreCalcolato = ( sommaMetodo( "getRicavi" )
                                  - sommaMetodo( "getCvProd2005" )
                                  - sommaCampo( "F01601" ) ) / (getNumeroAddetti("FORMULA_26", false)*1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Builds the head count in place. The first part is the sum of A00101 to A00401 divided by
     * 312. The second part is 1 + A00501 + (A00702 + A00802 + A00902 + A01002) / 100, multiplied
     * by getPonderazione. Example: A00101 to A00401 summing 624 give 2. A00501 of 1 and the four
     * ..02 fields summing 50 give (1 + 1 + 0.5) = 2.5, and with a getPonderazione of 1 the total
     * is 4.5.
     */
    protected void formula1U_740() throws Exception
    {
        try
        {
            double addetti = ((double)
                                  ( sommaCampo( "A00101" )
                                    + sommaCampo( "A00201" )
                                    + sommaCampo( "A00301" )
                                    + sommaCampo( "A00401" ))
                                    / 312d
                              + ( 1
                                  + sommaCampo( "A00501" )
                                  + (( sommaCampo( "A00702" )
                                       + sommaCampo( "A00802" )
                                       + sommaCampo( "A00902" )
                                       + sommaCampo( "A01002" )) / 100d)
                                )
                              * sommaMetodo( "getPonderazione" ));

            // Continuing the example, a getValoreAggiunto2005 of 90000 gives 90000 / 4500 = 20. A
            // getPonderazione of 0 leaves only the first quotient, and if that is also 0 the
            // division yields Infinity or NaN and the catch path applies.
            valoreCalcolato = sommaMetodo( "getValoreAggiunto2005" )
                                  / (addetti*1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Differs from formula1U_740 only in the weighted part. There is no constant 1, the fields
     * divided by 100 are A00802 to A01202 (five of them), and A01301 is added without scaling.
     */
    protected void formula1U_760() throws Exception
    {
        try
        {
            // Example: 624 / 312 = 2. With A00501 1, the five ..02 fields summing 50 (giving 0.5),
            // A01301 1 and a weight of 1, the weighted part is 2.5, for a total of 4.5.
            double addetti = ((double)
                                  ( sommaCampo( "A00101" )
                                    + sommaCampo( "A00201" )
                                    + sommaCampo( "A00301" )
                                    + sommaCampo( "A00401" ))
                                    / 312d
                              + (
                                  sommaCampo( "A00501" )
                                  + (( sommaCampo( "A00802" )
                                       + sommaCampo( "A00902" )
                                       + sommaCampo( "A01002" )
                                       + sommaCampo( "A01102" )
                                       + sommaCampo( "A01202" )) / 100d)
                                  + sommaCampo( "A01301" )
                                )
                              * sommaMetodo( "getPonderazione" ));

            // Same numerator as formula1U_740: 90000 over 4.5 workers gives 20.
            valoreCalcolato = sommaMetodo( "getValoreAggiunto2005" )
                                  / (addetti*1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Every sum goes through sommaMetodoCalcoliUtili, which takes the method name plus strings
     * describing that method's arguments. getRicavi receives two such strings and each cost method
     * one. The numerator is getRicavi minus getCvCond, getCostoProduzioneServizi,
     * getSpeseAcquistiServizi and getAltriCostiServizi. It is divided by 1000 times the
     * numeroAddetti.FORMULA_3 count.
     */
    protected void formula1X_740() throws Exception
    {
        try
        {
            double ponderazione = 0;
            // NUMERO ADDETTI  740
            double addetti = getNumeroAddetti("numeroAddetti.FORMULA_3", true);
            // Example: 400000 - 150000 - 30000 - 20000 - 10000 = 190000; with 2 workers, 190000 /
            // 2000 = 95. With a max of 80 that value sets coerente.
            valoreCalcolato = ( sommaMetodoCalcoliUtili( "getRicavi",  new String [] {"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"})
                                   - sommaMetodoCalcoliUtili("getCvCond", new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getCostoProduzioneServizi",new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi",new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriCostiServizi",new String [] {"calcolo.getPosizione().getCampi()"}) )
                                  / (addetti*1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula1X_740, using the numeroAddetti.FORMULA_8 count and false; the
     * numerator is identical.
     */
    protected void formula1X_760() throws Exception
    {
        try
        {
            double ponderazione = 0;
            // NUMERO ADDETTI  760
            double addetti = getNumeroAddetti("numeroAddetti.FORMULA_8", false);
            valoreCalcolato = ( sommaMetodoCalcoliUtili( "getRicavi",  new String [] {"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"})
                                   - sommaMetodoCalcoliUtili("getCvCond", new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getCostoProduzioneServizi",new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi",new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriCostiServizi",new String [] {"calcolo.getPosizione().getCampi()"})
                                  ) / (addetti*1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * getRicavi minus getCvProdCond, getAltriCostiServizi and getSpeseAcquistiServizi, all read
     * through sommaMetodoCalcoliUtili. The total is divided by 1000 times a count from
     * getNumeroAddetti with a key array. Each key joins a lowercase code with a FORMULA number
     * that varies by code, for example FORMULA_52 for td05u, td11u, td13u, td15u and td23u, and
     * FORMULA_3 for several tg codes.
     */
    protected void formula15_740() throws Exception
    {
        try
        {
            // Compared with formula1X, getCostoProduzioneServizi is not subtracted and
            // getCvProdCond replaces getCvCond. Example: 250000 - 90000 - 15000 - 25000 = 120000,
            // over 3 workers, gives 40.
            valoreCalcolato = ( sommaMetodoCalcoliUtili( "getRicavi",  new String [] {"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"})
                                   - sommaMetodoCalcoliUtili("getCvProdCond",new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriCostiServizi",new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi",new String [] {"calcolo.getPosizione().getCampi()"}) )
                                      / (getNumeroAddetti( new String[] {"sg98uFORMULA_3",
                                                "sg99uFORMULA_4",
                                                "td05uFORMULA_52",
                                                "td11uFORMULA_52",
                                                "td13uFORMULA_52",
                                                "td15uFORMULA_52",
                                                "td23uFORMULA_52",
                                                "td30uFORMULA_61",
                                                "td31uFORMULA_2",
                                                "tg38uFORMULA_3",
                                                "tg48uFORMULA_3",
                                                "tg52uFORMULA_2",
                                                "tg53uFORMULA_65",
                                                "tg54uFORMULA_3",
                                                "tg73aFORMULA_30",
                                                "tg73bFORMULA_4",
                                                "tg76uFORMULA_3",
                                                "tg77uFORMULA_1",
                                                "tg78uFORMULA_3",
                                                "tg79uFORMULA_1",
                                                "tg81uFORMULA_1",
                                                "tg83uFORMULA_3",
                                                "tg85uFORMULA_3",
                                                "tg87uFORMULA_65",
                                                "tg88uFORMULA_3",
                                                "tg89uFORMULA_1",
                                                "td17uFORMULA_25"},
                                                true ) * 1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Same numerator as formula15_740. The 760 array moves each key to a counterpart number
     * (FORMULA_52 to FORMULA_53, FORMULA_3 to FORMULA_8, FORMULA_1 to FORMULA_6, FORMULA_65 to
     * FORMULA_66), and the flag is false.
     */
    protected void formula15_760() throws Exception
    {
        try
        {
            valoreCalcolato = ( sommaMetodoCalcoliUtili( "getRicavi",  new String [] {"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"})
                                   - sommaMetodoCalcoliUtili("getCvProdCond",new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriCostiServizi",new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi",new String [] {"calcolo.getPosizione().getCampi()"}) )
                                      / (getNumeroAddetti( new String[] {"sg98uFORMULA_8",
                                                "sg99uFORMULA_9",
                                                "td05uFORMULA_53",
                                                "td11uFORMULA_53",
                                                "td13uFORMULA_53",
                                                "td15uFORMULA_53",
                                                "td23uFORMULA_53",
                                                "td30uFORMULA_62",
                                                "td31uFORMULA_7",
                                                "tg38uFORMULA_8",
                                                "tg48uFORMULA_8",
                                                "tg52uFORMULA_7",
                                                "tg53uFORMULA_66",
                                                "tg54uFORMULA_8",
                                                "tg73aFORMULA_31",
                                                "tg73bFORMULA_9",
                                                "tg76uFORMULA_8",
                                                "tg77uFORMULA_6",
                                                "tg78uFORMULA_8",
                                                "tg79uFORMULA_6",
                                                "tg81uFORMULA_6",
                                                "tg83uFORMULA_8",
                                                "tg85uFORMULA_8",
                                                "tg87uFORMULA_66",
                                                "tg88uFORMULA_8",
                                                "tg89uFORMULA_6",
                                                "td17uFORMULA_26"},
                                                false ) * 1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Uses the sommaMetodoCalcoliUtili overload with a trailing true on every call, and the
     * three-argument getNumeroAddetti with two true flags. The numerator is getRicavi minus
     * getCvCond plus getRicaviAggi. From that it subtracts the total getAcquistiAggi +
     * getEsistenzeAggi - getRimanenzeAggi, passed through max with 0d, and then the three
     * service-cost sums.
     */
    protected void formula16_740() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  740
            double addetti = getNumeroAddetti("numeroAddetti.FORMULA_3", true, true);
            // The three service sums are grouped in parentheses and subtracted together, which
            // equals subtracting each in turn. Example with the Aggi total left out: 300000 -
            // 100000 + 20000 - 30000 = 190000, over 2 workers, gives 95.
            valoreCalcolato = ( sommaMetodoCalcoliUtili( "getRicavi",  new String [] {"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"}, true)
                               - sommaMetodoCalcoliUtili("getCvCond", new String [] {"calcolo.getPosizione().getCampi()"}, true)
                               + sommaMetodoCalcoliUtili("getRicaviAggi",new String [] {"calcolo.getPosizione().getCampi()"}, true)
                               - max( sommaMetodoCalcoliUtili("getAcquistiAggi",new String [] {"calcolo.getPosizione().getCampi()"}, true)
                                         + sommaMetodoCalcoliUtili("getEsistenzeAggi",new String [] {"calcolo.getPosizione().getCampi()"}, true)
                                         - sommaMetodoCalcoliUtili("getRimanenzeAggi",new String [] {"calcolo.getPosizione().getCampi()"}, true), 0d )
                               - ( sommaMetodoCalcoliUtili("getSpeseAcquistiServizi",new String [] {"calcolo.getPosizione().getCampi()"}, true)
                                   + sommaMetodoCalcoliUtili("getCostoProduzioneServizi",new String [] {"calcolo.getPosizione().getCampi()"}, true)
                                   + sommaMetodoCalcoliUtili( "getAltriCostiServizi",new String [] {"calcolo.getPosizione().getCampi()"}, true)))
                                   / (addetti*1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula16_740, using the numeroAddetti.FORMULA_8 count with flags false and
     * true; the numerator is identical.
     */
    protected void formula16_760() throws Exception
    {
        try
        {
            // NUMERO ADDETTI  760
            double addetti = getNumeroAddetti("numeroAddetti.FORMULA_8", false, true);

            valoreCalcolato = ( sommaMetodoCalcoliUtili( "getRicavi",  new String [] {"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"}, true)
                               - sommaMetodoCalcoliUtili("getCvCond", new String [] {"calcolo.getPosizione().getCampi()"}, true)
                               + sommaMetodoCalcoliUtili("getRicaviAggi",new String [] {"calcolo.getPosizione().getCampi()"}, true)
                               - max( sommaMetodoCalcoliUtili("getAcquistiAggi",new String [] {"calcolo.getPosizione().getCampi()"}, true)
                                         + sommaMetodoCalcoliUtili("getEsistenzeAggi",new String [] {"calcolo.getPosizione().getCampi()"}, true)
                                         - sommaMetodoCalcoliUtili("getRimanenzeAggi",new String [] {"calcolo.getPosizione().getCampi()"}, true), 0d )
                               - ( sommaMetodoCalcoliUtili("getSpeseAcquistiServizi",new String [] {"calcolo.getPosizione().getCampi()"}, true)
                                   + sommaMetodoCalcoliUtili("getCostoProduzioneServizi",new String [] {"calcolo.getPosizione().getCampi()"}, true)
                                   + sommaMetodoCalcoliUtili( "getAltriCostiServizi",new String [] {"calcolo.getPosizione().getCampi()"}, true)))
                                   / (addetti*1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * The numerator is built in this order: getRicaviArt85ab, plus getAltriProventi, minus
     * getAltriProventi85F, plus getRimanenzeUltra - getEsistenzeUltra, plus D06201 - D06101. From
     * that it subtracts a cost block floored at 0 by Math.max, then getSpeseAcquistiServizi and
     * getAltriCostiServizi. The cost block itself contains D06201 - D06101, so whenever the block
     * is not negative that difference cancels out of the result.
     */
    protected void formula17_740() throws Exception
    {
        try
        {
            // Example: esistenzeNonUltra 10000, D06101 2000, rimanenzeNonUltra 6000, D06201 1000,
            // acquisti 50000 and costo produzione 5000 give a block of 58000. With the -1000 field
            // difference outside it, the two together subtract 59000, the same as without the D
            // fields. If instead esistenzeNonUltra is 1000, rimanenzeNonUltra 9000 and the last
            // two are 0, the block is -9000. Math.max turns it into 0, and only the -1000 remains.
            valoreCalcolato = ( sommaMetodoCalcoliUtili("getRicaviArt85ab", new String [] {"calcolo.getPosizione().getCampi()"})
                                   + sommaMetodoCalcoliUtili("getAltriProventi", new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriProventi85F" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   + ( sommaMetodoCalcoliUtili("getRimanenzeUltra",new String [] {"calcolo.getPosizione().getCampi()"})
                                       - sommaMetodoCalcoliUtili("getEsistenzeUltra" , new String [] {"calcolo.getPosizione().getCampi()"}) )
                                   + (sommaCampo( "D06201" ) - sommaCampo( "D06101" ))
                                   - Math.max(( sommaMetodoCalcoliUtili("getEsistenzeNonUltra",new String [] {"calcolo.getPosizione().getCampi()"})
                                         - sommaCampo( "D06101" )
                                         - ( sommaMetodoCalcoliUtili("getRimanenzeNonUltra" , new String [] {"calcolo.getPosizione().getCampi()"})
                                             - sommaCampo( "D06201" ) )
                                         + sommaMetodoCalcoliUtili("getAcquisti" , new String [] {"calcolo.getPosizione().getCampi()"})
                                         + sommaMetodoCalcoliUtili("getCostoProduzioneServizi" , new String [] {"calcolo.getPosizione().getCampi()"}) ), 0d )
                                   - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriCostiServizi" , new String [] {"calcolo.getPosizione().getCampi()"}) )
                                   / (getNumeroAddetti("numeroAddetti.FORMULA_5",true) * 1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula17_740, using the numeroAddetti.FORMULA_10 count and false; the
     * numerator is identical.
     */
    protected void formula17_760() throws Exception
    {
        try
        {
            valoreCalcolato = ( sommaMetodoCalcoliUtili("getRicaviArt85ab", new String [] {"calcolo.getPosizione().getCampi()"})
                                   + sommaMetodoCalcoliUtili("getAltriProventi", new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriProventi85F" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   + ( sommaMetodoCalcoliUtili("getRimanenzeUltra",new String [] {"calcolo.getPosizione().getCampi()"})
                                       - sommaMetodoCalcoliUtili("getEsistenzeUltra" , new String [] {"calcolo.getPosizione().getCampi()"}) )
                                   + (sommaCampo( "D06201" ) - sommaCampo( "D06101" ))
                                   - Math.max(( sommaMetodoCalcoliUtili("getEsistenzeNonUltra",new String [] {"calcolo.getPosizione().getCampi()"})
                                         - sommaCampo( "D06101" )
                                         - ( sommaMetodoCalcoliUtili("getRimanenzeNonUltra" , new String [] {"calcolo.getPosizione().getCampi()"})
                                             - sommaCampo( "D06201" ) )
                                         + sommaMetodoCalcoliUtili("getAcquisti" , new String [] {"calcolo.getPosizione().getCampi()"})
                                         + sommaMetodoCalcoliUtili("getCostoProduzioneServizi" , new String [] {"calcolo.getPosizione().getCampi()"}) ), 0d )
                                   - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriCostiServizi" , new String [] {"calcolo.getPosizione().getCampi()"}) )
                                   / (getNumeroAddetti("numeroAddetti.FORMULA_10",false) * 1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * mul is getRicavi minus getCvProd (floored at 0 by Math.max), minus getAltriCostiServizi,
     * getSpeseAcquistiServizi and field D04101. It is then divided by 1000 times the
     * numeroAddetti.FORMULA_3 count.
     */
    protected void formula18_740() throws Exception
    {
        try
        {
            // Example: 200000 - Math.max(-5000, 0) - 20000 - 10000 - 4000 = 166000, over 2
            // workers, gives 83. A negative getCvProd is treated as 0 and never adds to the
            // result.
            double mul = sommaMetodoCalcoliUtili("getRicavi", new String [] {"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"})
                               - Math.max(sommaMetodoCalcoliUtili("getCvProd", new String [] {"calcolo.getPosizione().getCampi()"}), 0d)
                               - sommaMetodoCalcoliUtili("getAltriCostiServizi" , new String [] {"calcolo.getPosizione().getCampi()"})
                               - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi" , new String [] {"calcolo.getPosizione().getCampi()"})
                               - sommaCampo("D04101");
            double ponderazione = 1d;
            valoreCalcolato = mul
                              / (getNumeroAddetti("numeroAddetti.FORMULA_3", true) * 1000d );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula18_740, using numeroAddetti.FORMULA_8 and false; mul is built the same
     * way.
     */
    protected void formula18_760() throws Exception
    {
        try
        {
            double mul = sommaMetodoCalcoliUtili("getRicavi", new String [] {"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"})
                               - Math.max(sommaMetodoCalcoliUtili("getCvProd", new String [] {"calcolo.getPosizione().getCampi()"}), 0d)
                               - sommaMetodoCalcoliUtili("getAltriCostiServizi" , new String [] {"calcolo.getPosizione().getCampi()"})
                               - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi" , new String [] {"calcolo.getPosizione().getCampi()"})
                               - sommaCampo("D04101");
            double ponderazione = 1d;
            valoreCalcolato = mul
                              / ( getNumeroAddetti("numeroAddetti.FORMULA_8", false) * 1000d );

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Passes a gate first: getRicaviArt85ab plus getRimanenze minus getEsistenze must be above 0,
     * otherwise the method goes straight to the incalculable outcome. rim_est and lavOgg then feed
     * the numerator, with costi being getCvProd plus lavOgg passed through max with 0d. The
     * divisor uses numeroAddetti.FORMULA_1.
     */
    protected void formula19_740() throws Exception
    {
        try
        {
            // The gate reads getRimanenze, getEsistenze and getRicaviArt85ab. The numerator reads
            // getRimanenzeUltra, getEsistenzeUltra and getRicavoDichiarato instead, so passing the
            // gate does not by itself make the result positive.
            if( sommaMetodoCalcoliUtili("getRicaviArt85ab", new String [] {"calcolo.getPosizione().getCampi()"})
                                   + ( sommaMetodoCalcoliUtili("getRimanenze", new String [] {"calcolo.getPosizione().getCampi()"})
                                       - sommaMetodoCalcoliUtili("getEsistenze" , new String [] {"calcolo.getPosizione().getCampi()"}) ) <= 0d )
                throw new ArithmeticException();

            double rim_est = sommaMetodoCalcoliUtili("getRimanenzeUltra", new String [] {"calcolo.getPosizione().getCampi()"})
                               - sommaMetodoCalcoliUtili("getEsistenzeUltra" , new String [] {"calcolo.getPosizione().getCampi()"});

            // lavOgg is D08101 + D07901 - D08001 - D07801. For example, 6000 + 2000 - 3000 - 1000
            // = 4000.
            double lavOgg = sommaCampo( "D08101" ) + sommaCampo( "D07901" )
                            - sommaCampo( "D08001" ) - sommaCampo( "D07801" );

            double costi = max(
                               sommaMetodoCalcoliUtili("getCvProd" , new String [] {"calcolo.getPosizione().getCampi()"})
                               + lavOgg,
                               0d );

            // lavOgg is added here and also sits inside costi. Whenever max hands back getCvProd +
            // lavOgg unchanged, the two occurrences offset each other and only getCvProd is
            // effectively subtracted.
            valoreCalcolato = ( sommaMetodoCalcoliUtili("getRicavoDichiarato" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   + rim_est
                                   + lavOgg
                                   - costi
                                   - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriCostiServizi" , new String [] {"calcolo.getPosizione().getCampi()"}))
                               / (getNumeroAddetti("numeroAddetti.FORMULA_1", true) * 1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Same gate and numerator as formula19_740, using the numeroAddetti.FORMULA_6 count and false.
     */
    protected void formula19_760() throws Exception
    {
        try
        {
            if( sommaMetodoCalcoliUtili("getRicaviArt85ab", new String [] {"calcolo.getPosizione().getCampi()"})
                                   + ( sommaMetodoCalcoliUtili("getRimanenze", new String [] {"calcolo.getPosizione().getCampi()"})
                                       - sommaMetodoCalcoliUtili("getEsistenze" , new String [] {"calcolo.getPosizione().getCampi()"}) ) <= 0d )
                throw new ArithmeticException();

            double rim_est = sommaMetodoCalcoliUtili("getRimanenzeUltra", new String [] {"calcolo.getPosizione().getCampi()"})
                               - sommaMetodoCalcoliUtili("getEsistenzeUltra" , new String [] {"calcolo.getPosizione().getCampi()"});

            double lavOgg = sommaCampo( "D08101" ) + sommaCampo( "D07901" )
                            - sommaCampo( "D08001" ) - sommaCampo( "D07801" );

            double costi = max(
                               sommaMetodoCalcoliUtili("getCvProd" , new String [] {"calcolo.getPosizione().getCampi()"})
                               + lavOgg,
                               0d );

            valoreCalcolato = ( sommaMetodoCalcoliUtili("getRicavoDichiarato" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   + rim_est
                                   + lavOgg
                                   - costi
                                   - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriCostiServizi" , new String [] {"calcolo.getPosizione().getCampi()"}))
                               / ( getNumeroAddetti("numeroAddetti.FORMULA_6", false) * 1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Same shape as formula17, but the field difference is D05401 + D02901 - D05301 - D02801. That
     * difference is added on its own and is also included in the getCvProd block that Math.max
     * floors at 0. Example: getCvProd 40000 and a difference of 2000 give a block of 42000, so
     * +2000 - 42000 = -40000 and the difference cancels. With getCvProd at -5000, Math.max(-3000,
     * 0) is 0 and the +2000 survives.
     */
    protected void formula20_740() throws Exception
    {
        try
        {
            double sbattArt85 =  0d;
            valoreCalcolato = ( sommaMetodoCalcoliUtili("getRicaviArt85ab", new String [] {"calcolo.getPosizione().getCampi()"})
                                   + sommaMetodoCalcoliUtili("getAltriProventi", new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriProventi85F" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   + ( sommaMetodoCalcoliUtili("getRimanenzeUltra", new String [] {"calcolo.getPosizione().getCampi()"})
                                       - sommaMetodoCalcoliUtili("getEsistenzeUltra" , new String [] {"calcolo.getPosizione().getCampi()"}) )
                                   + (sommaCampo( "D05401" ) + sommaCampo( "D02901" )
                                      - sommaCampo( "D05301" ) - sommaCampo( "D02801" ))
                                   - Math.max(
                                         sommaMetodoCalcoliUtili("getCvProd" , new String [] {"calcolo.getPosizione().getCampi()"})
                                         - sommaCampo( "D05301" ) - sommaCampo( "D02801" )
                                         + sommaCampo( "D05401" ) + sommaCampo( "D02901" ),
                                         0d )
                                   - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriCostiServizi" , new String [] {"calcolo.getPosizione().getCampi()"}))
                               / (getNumeroAddetti("numeroAddetti.FORMULA_1",true) * 1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Counterpart of formula20_740, using numeroAddetti.FORMULA_6 and false; the numerator is
     * identical.
     */
    protected void formula20_760() throws Exception
    {
        try
        {
            double sbattArt85 =  0d;
            valoreCalcolato = ( sommaMetodoCalcoliUtili("getRicaviArt85ab", new String [] {"calcolo.getPosizione().getCampi()"})
                                   + sommaMetodoCalcoliUtili("getAltriProventi", new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriProventi85F" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   + ( sommaMetodoCalcoliUtili("getRimanenzeUltra", new String [] {"calcolo.getPosizione().getCampi()"})
                                       - sommaMetodoCalcoliUtili("getEsistenzeUltra" , new String [] {"calcolo.getPosizione().getCampi()"}) )
                                   + (sommaCampo( "D05401" ) + sommaCampo( "D02901" )
                                      - sommaCampo( "D05301" ) - sommaCampo( "D02801" ))
                                   - Math.max(
                                         sommaMetodoCalcoliUtili("getCvProd" , new String [] {"calcolo.getPosizione().getCampi()"})
                                         - sommaCampo( "D05301" ) - sommaCampo( "D02801" )
                                         + sommaCampo( "D05401" ) + sommaCampo( "D02901" ),
                                         0d )
                                   - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi" , new String [] {"calcolo.getPosizione().getCampi()"})
                                   - sommaMetodoCalcoliUtili("getAltriCostiServizi" , new String [] {"calcolo.getPosizione().getCampi()"}))
                               / (getNumeroAddetti("numeroAddetti.FORMULA_6",false) * 1000d);

            if( Double.isNaN( valoreCalcolato ) || Double.isInfinite( valoreCalcolato ))
                throw new ArithmeticException();
            if ( valoreCalcolato < 0 )
                segno = 1;
            if ( valoreCalcolato < min || valoreCalcolato > max )
                coerente = 1;
        }
        catch ( ArithmeticException ae )
        {
            valoreCalcolato = 0d;
            calcolabile = coerente = 1;
        }
    }
    /**
     * Loads calcolo.ValAdd by name each time it is called. On ClassNotFoundException it prints the
     * stack trace and returns null, so a caller gets null rather than an exception when that class
     * cannot be found.
     */
    protected Class getClassIndice()
    {
        try{
            return Class.forName( "calcolo.ValAdd" );
        }catch( ClassNotFoundException cnfe ){
            cnfe.printStackTrace();
        }
        return null;
    }
    /**
     * Returns a fixed label that does not depend on the formula chosen or on the computed value.
     */
    public String getDescrizione(){ return "Valore aggiunto per addetto"; }

}
