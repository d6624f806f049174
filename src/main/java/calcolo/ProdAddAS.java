/*
 * Computes a productivity-per-worker index: revenue divided by thousands of workers, for a fixed
 * set of sector codes. The constructor builds the object through the IndiceAS superclass and then
 * calls calcolaIndice(). caricaTabellaFormule maps each sector code plus income-type suffix to the
 * name of one of the formula methods below. Every formula method writes its result into the
 * inherited valoreCalcolato field and raises the inherited flags segno, coerente and calcolabile.
 * A NaN or infinite quotient is turned into an ArithmeticException, which the method itself
 * catches, so a failed division ends as "not computable" with value 0.
 */
package calcolo;

/**
 * Only the formula table, the formula methods, the index class and the description are defined
 * here; the sums, the worker counts, the min/max bounds and the flags all come from IndiceAS.
 */
public class ProdAddAS extends IndiceAS {
	/**
	 * The index is computed inside the constructor, so a new instance already holds
	 * valoreCalcolato and its flags when the constructor returns.
	 */
	public ProdAddAS(CalcoloAS calcoloAS, double[] unitaLocaliseries) {
		super(calcoloAS, unitaLocaliseries);
		calcolaIndice();
	}
	// Setto le formule che vengono utilizzate da ProdAdd
    // chiave: settore + tipo reddito; valore: nome del metodo della formula (ed eventuale descrizione degli addetti)
    protected void caricaTabellaFormule() {
        // The map is cleared first, so calling this method again rebuilds the same set of entries
        // instead of adding to an old one. Each sector gets one entry per suffix: _740 entries use
        // the formulas with true as the second worker-count argument, _750 entries use those with
        // false.
        tabellaFormule.clear();
        // A one-element value names only the formula; the method picks its worker count itself
        // from its own list of formula names.
        tabellaFormule.put("SM47U" + _740, new String[] { "formula1_740" });
        tabellaFormule.put("SM47U" + _750, new String[] { "formula1_760" });

            tabellaFormule.put("SM86U" + _740, new String[] { "formula1_740" });
            tabellaFormule.put("SM86U" + _750, new String[] { "formula1_760" });
        tabellaFormule.put("SD49U" + _740, new String[] { "formula1_740" });
        tabellaFormule.put("SD49U" + _750, new String[] { "formula1_760" });

        tabellaFormule.put("TM01U" + _740, new String[] { "formula1_740" });
        tabellaFormule.put("TM01U" + _750, new String[] { "formula1_760" });
        tabellaFormule.put("TM02U" + _740, new String[] { "formula1_740" });
        tabellaFormule.put("TM02U" + _750, new String[] { "formula1_760" });
        tabellaFormule.put("TM05U" + _740, new String[] { "formula1_740" });
        tabellaFormule.put("TM05U" + _750, new String[] { "formula1_760" });

        // TG75U e' uguale, ma usiamo i ricavi edilizia
        tabellaFormule.put("TG75U" + _740, new String[] { "formula14_740" });
        // Both TG75U entries lead to formula14, which divides construction revenue
        // (getRicaviEdilizia) instead of general revenue.
        tabellaFormule.put("TG75U" + _750, new String[] { "formula14_750" });



        // The second element is a text label for the worker count, written as a call expression.
        // The formula method does not read it; formula12 gets its count from getNumeroAddetti.
        tabellaFormule.put("TM09A" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM09A" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM09B" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM09B" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM10U" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM10U" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM27A" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM27A" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM27B" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM27B" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM28U" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM28U" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM03A" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM03A" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM03B" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM03B" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM03C" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM03C" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM03D" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM03D" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM06B" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM06B" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM07U" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM07U" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM08U" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM08U" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM15A" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM15A" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM16U" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM16U" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM40A" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM40A" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        // formula13 sectors subtract aggi from revenue, and their labels use the getNumAdd2005Aggi
        // wording instead of getNumAdd2005.
        tabellaFormule.put("TM20U" + _740, new String[] { "formula13_740", "getNumAdd2005Aggi(PF, A03)" });
        tabellaFormule.put("TM20U" + _750, new String[] { "formula13_750", "getNumAdd2005Aggi(PNF, A03)" });

        tabellaFormule.put("TM06A" + _740, new String[] { "formula13_740", "getNumAdd2005Aggi(PF, A03)" });
        tabellaFormule.put("TM06A" + _750, new String[] { "formula13_750", "getNumAdd2005Aggi(PNF, A03)" });

        // TM04U uses formula15, which reduces the worker count for each calcolo whose D00101 is 1
        // or 2.
        tabellaFormule.put("TM04U" + _740, new String[] { "formula15_740", "getNumAdd2005Aggi(PF, A03)" });
        tabellaFormule.put("TM04U" + _750, new String[] { "formula15_750", "getNumAdd2005Aggi(PNF, A03)" });

        tabellaFormule.put("TM35U" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM35U" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM30U" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM30U" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM32U" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM32U" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM15B" + _740, new String[] { "formula12_740", "getNumAdd2005(PF, A03)" });
        tabellaFormule.put("TM15B" + _750, new String[] { "formula12_750", "getNumAdd2005(PNF, A03)" });

        tabellaFormule.put("TM12U" + _740, new String[] { "formula13_740", "getNumAdd2005Aggi(PF, A03)" });
        tabellaFormule.put("TM12U" + _750, new String[] { "formula13_750", "getNumAdd2005Aggi(PNF, A03)" });

        // The formula16 sectors sum revenue only over the calcoli that sommaMetodoCalcoliUtili
        // selects, not over all of them.
        tabellaFormule.put("TM48U" + _740, new String[] { "formula16_740" });
        tabellaFormule.put("TM48U" + _750, new String[] { "formula16_760" });

        tabellaFormule.put("TM44U" + _740, new String[] { "formula16_740" });
        tabellaFormule.put("TM44U" + _750, new String[] { "formula16_760" });

        tabellaFormule.put("TM42U" + _740, new String[] { "formula16_740" });
        tabellaFormule.put("TM42U" + _750, new String[] { "formula16_760" });

        tabellaFormule.put("TM40B" + _740, new String[] { "formula16_740" });
        tabellaFormule.put("TM40B" + _750, new String[] { "formula16_760" });

        tabellaFormule.put("TM39U" + _740, new String[] { "formula16_740" });
        tabellaFormule.put("TM39U" + _750, new String[] { "formula16_760" });

        tabellaFormule.put("TM45U" + _740, new String[] { "formula16_740" });
        tabellaFormule.put("TM45U" + _750, new String[] { "formula16_760" });

        tabellaFormule.put("SM87U" + _740, new String[] { "formula16_740" });
        tabellaFormule.put("SM87U" + _750, new String[] { "formula16_760" });
    }

    // Tutte le formule: Ricavi / (numero addetti * 1000); se il risultato non e' un numero finito l'indice non e' calcolabile

    // formula normale, numero addetti dalle formule specifiche del settore
     protected void formula1_740()
     throws Exception
    {
        try
        {
            // Gets the worker count from a list of sector-specific formula names, with true as the
            // second argument. The trailing comma is legal in a Java array initializer and adds no
            // element, so the list has six names.
            double numeroAddetti = getNumeroAddetti(new String[]{
                    "tm05uFORMULA_13"
                    ,"sm47uFORMULA_13"
                    ,"sm86uFORMULA_13"
                    ,"sd49uFORMULA_17"
                    ,"tm01uFORMULA_13"
                    ,"tm02uFORMULA_13"
                    ,
            }
                                                                                        ,true); // probabile calcolo proprieta
            // Double division never throws in Java. A zero worker count gives Infinity when
            // revenue is non-zero, and NaN when revenue is also 0. Example: revenue 300000 and 2.5
            // workers give 300000 / 2500 = 120.
            valoreCalcolato = (sommaMetodo("getRicavi") / (numeroAddetti *1000d));
            // This check turns those non-finite results into an exception, so they reach the catch
            // block and are never stored as a real index value.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }

            // A negative value is still kept and still checked against the bounds. Here segno only
            // flags it; it does not stop the calculation.
            if (valoreCalcolato < 0)
                segno = 1;
            // The bounds are inclusive: a value exactly equal to min or to max does not raise
            // coerente. The flags are only ever set to 1 here, never cleared, so any earlier value
            // is kept.
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            // An index that cannot be computed is stored as 0 and marked both not computable and
            // not consistent. The exception is not rethrown, so the caller always gets a normal
            // return from this path.
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    // formula normale, numero addetti dalle formule specifiche del settore
     protected void formula1_760()
     throws Exception
    {
        try
        {
            // Mirrors formula1_740, but uses the paired formula names (FORMULA_14, and FORMULA_18
            // for sd49u) and false as the second argument.
            double numeroAddetti = getNumeroAddetti(new String[]{
                    "tm05uFORMULA_14"
                    ,"sm47uFORMULA_14"
                    ,"sm86uFORMULA_14"
                    ,"sd49uFORMULA_18"
                    ,"tm01uFORMULA_14"
                    ,"tm02uFORMULA_14"
                    ,
            }
                                                                                        ,false); // probabile calcolo NON proprieta
            // Same quotient as the _740 variant. For example, revenue 90000 with 3 workers gives
            // 90000 / 3000 = 30.
            valoreCalcolato = (sommaMetodo("getRicavi") / (numeroAddetti * 1000d));
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Plain revenue per thousand workers for the many TM sectors mapped to formula12. The worker
     * count comes from a single formula name instead of a list.
     */
    protected void formula12_740()
    throws Exception
    {
        try
        {
            // The _740 variant uses FORMULA_3 with true. formula12_750 below uses FORMULA_8 with
            // false.
            double numeroAddetti = getNumeroAddetti("FORMULA_3"
                                                    ,true // probabile calcolo proprieta
                                                    );
            valoreCalcolato = (sommaMetodo("getRicavi") / (numeroAddetti * 1000d));
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }


    /**
     * Same computation as formula12_740, differing only in the worker-count arguments passed to
     * getNumeroAddetti.
     */
    protected void formula12_750()
     throws Exception
    {
        try
        {
            double numeroAddetti = getNumeroAddetti("FORMULA_8"
                                                    ,false // probabile calcolo NON proprieta
                                                    );
            valoreCalcolato = (sommaMetodo("getRicavi") / (numeroAddetti * 1000d));
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    // ricavi + F00801 - aggi
    protected void formula13_740()
     throws Exception
    {
        try
        {
            // The third argument, true, is passed only by the formula13 variants. The second
            // argument still follows the _740/_750 pattern.
            double numeroAddetti = getNumeroAddetti( "FORMULA_3"
                                                    ,true // probabile calcolo proprieta
                                                    ,true // probabile calcolo parenti+non parenti
            );
            // Numerator is revenue plus the summed F00801 field minus the summed getCvAggi.
            // Example: 200000 + 10000 - 50000 = 160000, and with 2 workers 160000 / 2000 = 80. If
            // aggi exceed the other terms, the result is negative and segno is set.
            valoreCalcolato = (sommaMetodo("getRicavi") + sommaCampo("F00801") - sommaMetodo("getCvAggi"))/ (numeroAddetti * 1000d);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    // ricavi + F00801 - aggi
    protected void formula13_750()
     throws Exception
    {
        try
        {
            // Uses FORMULA_8 with false, keeping the extra true argument of formula13_740.
            double numeroAddetti = getNumeroAddetti( "FORMULA_8"
                                                    ,false // probabile calcolo NON proprieta
                                                    ,true // probabile calcolo parenti+non parenti
            );
            valoreCalcolato = (sommaMetodo("getRicavi") + sommaCampo("F00801") - sommaMetodo("getCvAggi"))/ (numeroAddetti * 1000d);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }


    // ricavi edilizia; senza ricavi edilizia positivi l'indice non e' calcolabile
    protected void formula14_740()
     throws Exception
    {
        try
        {
            // This guard calls getRicaviEdilizia on this object directly, not the sum. When that
            // value is zero or negative, the method skips the division and goes straight to the
            // not-computable outcome.
            if (this.getRicaviEdilizia() <= 0)
            {
                throw new ArithmeticException();
            }
            // Only formula14 uses FORMULA_1 (for _740) and FORMULA_6 (for _750) as worker
            // formulas.
            double numeroAddetti = getNumeroAddetti( "FORMULA_1"
                                                    ,true // probabile calcolo proprieta
                                                    );
            // Example: construction revenue of 120000 summed over the calcoli, with 4 workers,
            // gives 120000 / 4000 = 30.
            valoreCalcolato = (sommaMetodo("getRicaviEdilizia") / (numeroAddetti * 1000d));
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    // ricavi edilizia; senza ricavi edilizia positivi l'indice non e' calcolabile
    protected void formula14_750()
     throws Exception
    {
        try
        {
            if (this.getRicaviEdilizia() <= 0)
            {
                throw new ArithmeticException();
            }
            // Same guard and quotient as formula14_740, with the non-_740 worker formula.
            double numeroAddetti = getNumeroAddetti( "FORMULA_6"
                                                    ,false // probabile calcolo non proprieta
                                                    );
            valoreCalcolato = (sommaMetodo("getRicaviEdilizia") / (numeroAddetti * 1000d));
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }








    // addetti diminuiti di 1 per ogni calcolo con D00101 pari a 1 o 2, minimo 1
    protected void formula15_740()
     throws Exception
    {
        try
        {
            // The count from FORMULA_3 is only a starting value; the loop below lowers it.
            double numeroAddetti = getNumeroAddetti( "FORMULA_3", true);
            // scorro i calcoli per trovare D00101
            for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size();indiceCalcolo++)
            {
                // The loop sets the shared inherited indiceCalcolo field to each index of
                // calcoloAS.getCalcoliTotale() in turn, and leaves it equal to the list size
                // afterwards. Each index where D00101 reads exactly 1 or 2 removes one worker.
                if ((getDoubleValue("D00101") == 1) || (getDoubleValue("D00101") == 2))
                {
                    numeroAddetti = numeroAddetti-1;
                }
            }
            // Math.max keeps the divisor at 1 or more. Example: 3 workers and two matching calcoli
            // give 1, so revenue 150000 gives 150000 / 1000 = 150. With 1 worker and one match the
            // count drops to 0, is raised back to 1, and gives the same result.
            valoreCalcolato = (sommaMetodo("getRicavi") / ( Math.max(numeroAddetti,1d) * 1000d));
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
        catch (Exception e)
        {
            // Unlike the other formulas, formula15 also catches any other exception, for example
            // one from the D00101 lookups. It records the same not-computable outcome instead of
            // passing the exception on.
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }








    // addetti diminuiti di 1 per ogni calcolo con D00101 pari a 1 o 2, minimo 1
    protected void formula15_750()
     throws Exception
    {
        try
        {
            // Same loop and floor of 1 as formula15_740, starting from FORMULA_8 with false.
            double numeroAddetti = getNumeroAddetti( "FORMULA_8"
                                                    ,false
                                                    );
            // scorro i calcoli per trovare D00101
            for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size();indiceCalcolo++)
            {
                // Only the values 1 and 2 count; any other D00101 value leaves the worker count
                // unchanged.
                if ((getDoubleValue("D00101") == 1) || (getDoubleValue("D00101") == 2))
                {
                    numeroAddetti = numeroAddetti-1;
                }
            }
            valoreCalcolato = (sommaMetodo("getRicavi") / ( Math.max(numeroAddetti,1d) * 1000d));
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
        catch (Exception e)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }







    // ricavi dai soli calcoli utili
    protected void formula16_740()
     throws Exception
    {
        try
        {

            // Two expression strings are passed unchanged to sommaMetodoCalcoliUtili, together
            // with the method name getRicavi, which it sums.
            String[] offsetVar1 = new String[2];
            offsetVar1[0] = "calcolo.getPosizione().getCampi()";
            offsetVar1[1] = "calcolo.tipoReddito";
            // The worker count is computed inside the divisor expression, so the revenue sum is
            // evaluated first. Its name string carries a numeroAddetti. prefix, and false is
            // passed although this is the _740 variant.
            valoreCalcolato = (sommaMetodoCalcoliUtili("getRicavi",offsetVar1) / ( getNumeroAddetti( "numeroAddetti.FORMULA_3"
                                                     ,false //probabile calcolo NON proprieta
                                                    ) * 1000d));
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }

    // ricavi dai soli calcoli utili
    protected void formula16_760()
     throws Exception
    {
        try
        {
            String[] offsetVar = new String[2];
            offsetVar[0] = "calcolo.getPosizione().getCampi()";
            offsetVar[1] = "calcolo.tipoReddito";
            // Same as formula16_740 except the worker formula name, FORMULA_8 without the prefix.
            // Example: selected revenue 80000 with 2 workers gives 80000 / 2000 = 40.
            valoreCalcolato = (sommaMetodoCalcoliUtili("getRicavi",offsetVar) / ( getNumeroAddetti("FORMULA_8"
                                                    ,false //probabile calcolo NON proprieta
                                                     ) * 1000d));
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0)
                segno = 1;
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        }
        catch (ArithmeticException ex)
        {
            valoreCalcolato = 0d;
            calcolabile = 1;
            coerente = 1;
        }
    }












    /**
     * Returns the Class for calcolo.ProdAdd, loaded by its fully qualified name.
     */
    protected Class getClassIndice()
    {
        Class classCalcolo = null;
        try
        {
            // If that class cannot be found, the stack trace is printed and the method returns
            // null, so callers must handle a null result.
            classCalcolo = Class.forName("calcolo.ProdAdd");
        }
        catch (ClassNotFoundException ex)
        {
            ex.printStackTrace();
        }
        return classCalcolo;
    }


    /**
     * A fixed display label for this index; it does not change with the sector or the formula
     * used.
     */
    public String getDescrizione()
    {
        return "Produttivita' per addetto";
    }
}
