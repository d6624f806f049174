/*
 * Computes a percentage index: a margin (revenue minus a chosen set of costs) times 100, divided
 * by revenue. caricaTabellaFormule fills the inherited tabellaFormule map. Each key is a code
 * joined to the _740 or _750 suffix, and each value names one of the eight formula methods below.
 * Each formula method stores its result in the inherited valoreCalcolato and raises the inherited
 * flags segno, coerente and calcolabile. Amounts are read through the inherited helpers
 * sommaMetodo, sommaCampo and sommaMetodoCalcoliUtili. The constructor hands its arguments to
 * IndiceAS and then runs calcolaIndice at once, so a new instance already holds a computed value.
 */
package calcolo;

/**
 * Adds no fields of its own. It works only on inherited state (tabellaFormule, valoreCalcolato,
 * min, max and the three flags), so changes to IndiceAS field names or types affect every method
 * here.
 */
public class MolVenAS extends IndiceAS {

	public MolVenAS(CalcoloAS c, double[] limiti) {
		super(c, limiti);
		// Runs after the superclass constructor has stored c and limiti, so the computation can
		// use that state. Creating the object is therefore enough to compute the index, and any
		// exception from calcolaIndice surfaces from the constructor.
		calcolaIndice();
	}

	/**
	 * Every code is registered twice, once with _740 and once with _750, and both keys carry the
	 * same one-element array. The value array holds the name of one formula method in this class,
	 * spelled exactly as the method is declared.
	 */
	protected void caricaTabellaFormule() {
		// Empties the map first, so a repeated call leaves only the entries written below instead
		// of adding to whatever was there.
		tabellaFormule.clear();
		// The SD and SM codes in this block and the next two map to formula1_740, except SM81U,
		// which is set further down.
		tabellaFormule.put("SD35U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SD35U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SM11B" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SM11B" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SM18B" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SM18B" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SM22A" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SM22A" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SM22B" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SM22B" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SM22C" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SM22C" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SM36U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SM36U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SM37U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SM37U" + _750, new String[] { "formula1_740" });
	
		tabellaFormule.put("SD39U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SD39U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SD40U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SD40U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SD41U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SD41U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SD42U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SD42U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SD43U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SD43U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SD44U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SD44U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SM41U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SM41U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SM82U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SM82U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SM83U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SM83U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SM84U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SM84U" + _750, new String[] { "formula1_740" });

		tabellaFormule.put("SD45U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SD45U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SD46U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SD46U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SD48U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SD48U" + _750, new String[] { "formula1_740" });
		tabellaFormule.put("SD49U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("SD49U" + _750, new String[] { "formula1_740" });
		// SM81U is the only code mapped to formula2_740, which also counts field D04301 in both
		// revenue and margin.
		tabellaFormule.put("SM81U" + _740, new String[] { "formula2_740" });
		tabellaFormule.put("SM81U" + _750, new String[] { "formula2_740" });
	
		// TD and TG codes from here on mostly use formula3_740, and TM codes mostly use
		// formula4_740. Check each line, because the two groups are interleaved.
		tabellaFormule.put("TD04A" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD04A" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD04B" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD04B" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD06U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD06U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD07A" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD07A" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD07B" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD07B" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD08U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD08U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD09A" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD09A" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD09B" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD09B" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD10B" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD10B" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD16U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD16U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD18U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD18U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD19U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD19U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD20U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD20U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD32U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD32U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD34U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD34U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TG74U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TG74U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD03U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD03U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD14U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD14U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD21U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD21U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD22U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD22U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD24U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD24U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD25U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD25U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD26U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD26U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD27U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD27U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD28U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD28U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TG55U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TG55U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TM37U" + _740, new String[] { "formula4_740" });
		tabellaFormule.put("TM37U" + _750, new String[] { "formula4_740" });
		tabellaFormule.put("TM22B" + _740, new String[] { "formula4_740" });
		tabellaFormule.put("TM22B" + _750, new String[] { "formula4_740" });
		tabellaFormule.put("TM11U" + _740, new String[] { "formula4_740" });
		tabellaFormule.put("TM11U" + _750, new String[] { "formula4_740" });
		tabellaFormule.put("TM22C" + _740, new String[] { "formula4_740" });
		tabellaFormule.put("TM22C" + _750, new String[] { "formula4_740" });
		tabellaFormule.put("TM25A" + _740, new String[] { "formula4_740" });
		tabellaFormule.put("TM25A" + _750, new String[] { "formula4_740" });
		tabellaFormule.put("TM36U" + _740, new String[] { "formula4_740" });
		tabellaFormule.put("TM36U" + _750, new String[] { "formula4_740" });
		tabellaFormule.put("TM11U" + _740, new String[] { "formula4_740" });
		tabellaFormule.put("TM11U" + _750, new String[] { "formula4_740" });
		tabellaFormule.put("TD29U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD29U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD33U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD33U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD35U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD35U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD36U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD36U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD37U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD37U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TD38U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD38U" + _750, new String[] { "formula3_740" });
		tabellaFormule.put("TM25B" + _740, new String[] { "formula4_740" });
		tabellaFormule.put("TM25B" + _750, new String[] { "formula4_740" });
		tabellaFormule.put("TD47U" + _740, new String[] { "formula3_740" });
		tabellaFormule.put("TD47U" + _750, new String[] { "formula3_740" });


		tabellaFormule.put("TM18A" + _740, new String[] { "formula4_740" });
		tabellaFormule.put("TM18A" + _750, new String[] { "formula4_740" });		
		tabellaFormule.put("TM22A" + _740, new String[] { "formula4_740" });
		tabellaFormule.put("TM22A" + _750, new String[] { "formula4_740" });
		// From here on the codes use the formulas built on sommaMetodoCalcoliUtili: formula5_740,
		// formula6_740, formula7_740 and formula8_740.
		tabellaFormule.put("TD05U" + _740, new String[] { "formula5_740" });
		tabellaFormule.put("TD05U" + _750, new String[] { "formula5_740" });

		tabellaFormule.put("TD11U" + _740, new String[] { "formula5_740" });
		tabellaFormule.put("TD11U" + _750, new String[] { "formula5_740" });
		tabellaFormule.put("TD31U" + _740, new String[] { "formula5_740" });
		tabellaFormule.put("TD31U" + _750, new String[] { "formula5_740" });
		tabellaFormule.put("TD15U" + _740, new String[] { "formula5_740" });
		tabellaFormule.put("TD15U" + _750, new String[] { "formula5_740" });
		tabellaFormule.put("TD17U" + _740, new String[] { "formula5_740" });
		tabellaFormule.put("TD17U" + _750, new String[] { "formula5_740" });
		// TM23U, TM24U, TM46U, TM31U, TM34U and TM33U map to formula6_740, which subtracts
		// getCvCond and getCostoProduzioneServizi instead of getCvProdCond.
		tabellaFormule.put("TM23U" + _740, new String[] { "formula6_740" });
		tabellaFormule.put("TM23U" + _750, new String[] { "formula6_740" });
		tabellaFormule.put("TM24U" + _740, new String[] { "formula6_740" });
		tabellaFormule.put("TM24U" + _750, new String[] { "formula6_740" });


		// TD23U, SK30U and TD13U use formula7_740.
		tabellaFormule.put("TD23U" + _740, new String[] { "formula7_740" });
		tabellaFormule.put("TD23U" + _750, new String[] { "formula7_740" });
		tabellaFormule.put("TG82U" + _740, new String[] { "formula5_740" });
		tabellaFormule.put("TG82U" + _750, new String[] { "formula5_740" });

		tabellaFormule.put("TM46U" + _740, new String[] { "formula6_740" });
		tabellaFormule.put("TM46U" + _750, new String[] { "formula6_740" });


		tabellaFormule.put("TD30U" + _740, new String[] { "formula5_740" });
		tabellaFormule.put("TD30U" + _750, new String[] { "formula5_740" });


		tabellaFormule.put("TG38U" + _740, new String[] { "formula5_740" });
		tabellaFormule.put("TG38U" + _750, new String[] { "formula5_740" });

    
		tabellaFormule.put("TM31U" + _740, new String[] { "formula6_740" });
		tabellaFormule.put("TM31U" + _750, new String[] { "formula6_740" });


		tabellaFormule.put("TM34U" + _740, new String[] { "formula6_740" });
		tabellaFormule.put("TM34U" + _750, new String[] { "formula6_740" });

		tabellaFormule.put("SK30U" + _740, new String[] { "formula7_740" });
		tabellaFormule.put("SK30U" + _750, new String[] { "formula7_740" });


	    tabellaFormule.put("TD13U" + _740, new String[] { "formula7_740" });
	    tabellaFormule.put("TD13U" + _750, new String[] { "formula7_740" });

		// SM88U is the only code mapped to formula8_740.
		tabellaFormule.put("SM88U" + _740, new String[] { "formula8_740" });
		tabellaFormule.put("SM88U" + _750, new String[] { "formula8_740" });

		tabellaFormule.put("TM33U" + _740, new String[] { "formula6_740" });
		tabellaFormule.put("TM33U" + _750, new String[] { "formula6_740" });



	}

	/**
	 * Margin is valore aggiunto minus employee costs, as a percentage of revenue. Each formula
	 * method follows the same pattern: compute, turn a non-finite result into the catch branch,
	 * then set the flags.
	 */
	protected void formula1_740() throws Exception {
		try {

			// Example: getValoreAggiunto 300, getSpeseLavDip 100, getRicavi 1000 gives (300 - 100)
			// * 100 / 1000 = 20.0.
			valoreCalcolato = ((sommaMetodo("getValoreAggiunto") - sommaMetodo("getSpeseLavDip")) * 100) / sommaMetodo("getRicavi");
			// Double division never throws. Revenue of 0 gives Infinity, or NaN when the numerator
			// is also 0, so these cases are rethrown by hand to reach the catch below. The check
			// must come before the range test, because NaN compares false against both min and max
			// and would pass as in range.
			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			// segno marks a negative margin. It does not affect the value or the other flags.
			if (valoreCalcolato < 0)
				segno = 1;
			// A value outside the inherited [min, max] range keeps its computed value but is
			// flagged with coerente = 1. For example, 20.0 with range [5, 15] is flagged.
			if (valoreCalcolato < min
					|| valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// A non-computable result becomes 0.0 and is flagged both not computable and not
			// consistent. Only ArithmeticException is caught; any other exception from the summing
			// helpers propagates through the throws clause. The flags here are only ever set to 1
			// and never cleared, so their starting values come from elsewhere.
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Like formula1_740, but the amount in field D04301 is added to both the margin and the
	 * revenue base.
	 */
	protected void formula2_740() throws Exception {
		try {
			// Example: valore aggiunto 300, D04301 50, employee costs 100, revenue 1000 gives (300
			// + 50 - 100) * 100 / (1000 + 50) = 25000 / 1050, about 23.81.
			valoreCalcolato = (((sommaMetodo("getValoreAggiunto") + sommaCampo("D04301") - (sommaMetodo("getSpeseLavDip"))) *100) / (sommaMetodo("getRicavi") + sommaCampo("D04301")));
			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min
					|| valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}


	/**
	 * Same as formula1_740 except the margin starts from getValoreAggiunto2005 instead of
	 * getValoreAggiunto. Revenue and employee costs are read the same way.
	 */
	protected void formula3_740() throws Exception {
		try {
			valoreCalcolato = ((sommaMetodo("getValoreAggiunto2005") - sommaMetodo("getSpeseLavDip")) * 100) / sommaMetodo("getRicavi");
			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min
					|| valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}


	/**
	 * Builds the margin from revenue rather than from valore aggiunto. It subtracts getCv_1,
	 * fields F01601 and F01501, and employee costs.
	 */
	protected void formula4_740() throws Exception {
		try {
			// Example: revenue 1000, getCv_1 400, F01601 100, F01501 50, employee costs 150 gives
			// (1000 - 400 - 100 - 50 - 150) * 100 / 1000 = 30.0. getRicavi is summed twice, once
			// for each side of the division.
			valoreCalcolato = ((sommaMetodo("getRicavi") - sommaMetodo("getCv_1") - sommaCampo("F01601") - sommaCampo("F01501") - sommaMetodo("getSpeseLavDip")) * 100 ) / sommaMetodo("getRicavi");
			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min
					|| valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}


	/**
	 * Margin is revenue minus getCvProdCond, getSpeseAcquistiServizi, getAltriCostiServizi and
	 * calcolaAbbattimentoF12, all read through sommaMetodoCalcoliUtili. The string arrays are
	 * passed to that helper exactly as written, and only getRicavi gets the extra
	 * "calcolo.tipoReddito" entry.
	 */
	protected void formula5_740() throws Exception {
		try {
		    // Revenue is read once into a local and reused as the divisor, so numerator and
		    // denominator come from the same call.
		    double ricavi = sommaMetodoCalcoliUtili("getRicavi", new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"});
		    double cvProdCond = sommaMetodoCalcoliUtili("getCvProdCond", new String[]{"calcolo.getPosizione().getCampi()"});
            double speseAcquistiServizi = sommaMetodoCalcoliUtili("getSpeseAcquistiServizi", new String[]{"calcolo.getPosizione().getCampi()"});
            double abbattimentoF12 = sommaMetodoCalcoliUtili("calcolaAbbattimentoF12", new String[]{"calcolo.getPosizione().getCampi()"});
		    
			// Example: revenue 1000, getCvProdCond 300, services purchases 200, other services
			// 100, abbattimento 50 gives (1000 - 650) * 100 / 1000 = 35.0. Revenue 0 goes to the
			// catch branch through the check below.
			valoreCalcolato = ( ricavi - cvProdCond - speseAcquistiServizi - sommaMetodoCalcoliUtili("getAltriCostiServizi", new String[]{"calcolo.getPosizione().getCampi()"}) - abbattimentoF12 ) * 100 / ricavi;
			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min
					|| valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Subtracts six terms from revenue: getCvCond, getSpeseAcquistiServizi,
	 * getCostoProduzioneServizi, calcolaAbbattimentoF12 and getAltriCostiServizi.
	 */
	protected void formula6_740() throws Exception {
		try {
			// getRicavi is called separately for the numerator and for the divisor, with identical
			// arguments. Example: revenue 1000, costs 200, 150, 100, 50 and 0 give 500 * 100 /
			// 1000 = 50.0.
			valoreCalcolato = ( sommaMetodoCalcoliUtili("getRicavi", new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"})
			        - sommaMetodoCalcoliUtili("getCvCond", new String[]{"calcolo.getPosizione().getCampi()"}) 
			        - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi", new String[]{"calcolo.getPosizione().getCampi()"})
			        - sommaMetodoCalcoliUtili("getCostoProduzioneServizi", new String[]{"calcolo.getPosizione().getCampi()"}) 
			        - sommaMetodoCalcoliUtili("calcolaAbbattimentoF12", new String[]{"calcolo.getPosizione().getCampi()"})
			        - sommaMetodoCalcoliUtili("getAltriCostiServizi", new String[]{"calcolo.getPosizione().getCampi()"}) ) * 100 
						/ sommaMetodoCalcoliUtili("getRicavi", new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"});
			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min
					|| valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Uses the same five amounts as formula5_740, but adds the four costs together first and
	 * subtracts the total from revenue once.
	 */
	protected void formula7_740() throws Exception {
		try {
		    double ricavi = sommaMetodoCalcoliUtili("getRicavi", new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"});
			// Example: revenue 1000, costs 300 + 200 + 100 + 50 = 650 gives (1000 - 650) * 100 /
			// 1000 = 35.0, the same as the formula5_740 example.
			valoreCalcolato = (ricavi
			        - (sommaMetodoCalcoliUtili("getCvProdCond", new String[]{"calcolo.getPosizione().getCampi()"})
			           + sommaMetodoCalcoliUtili("getSpeseAcquistiServizi", new String[]{"calcolo.getPosizione().getCampi()"}) 
			           + sommaMetodoCalcoliUtili("getAltriCostiServizi", new String[]{"calcolo.getPosizione().getCampi()"}) 
			           + sommaMetodoCalcoliUtili("calcolaAbbattimentoF12", new String[]{"calcolo.getPosizione().getCampi()"})) ) * 100 / ricavi;
			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min
					|| valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Subtracts the same six terms from revenue, through the same calls, as formula6_740. It is
	 * referenced in the table only by SM88U.
	 */
	protected void formula8_740() throws Exception {
		try {
			valoreCalcolato = ( sommaMetodoCalcoliUtili("getRicavi", new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"})
			        - sommaMetodoCalcoliUtili("getCvCond", new String[]{"calcolo.getPosizione().getCampi()"}) 
			        - sommaMetodoCalcoliUtili("getSpeseAcquistiServizi", new String[]{"calcolo.getPosizione().getCampi()"})
			        - sommaMetodoCalcoliUtili("getCostoProduzioneServizi", new String[]{"calcolo.getPosizione().getCampi()"}) 
			        - sommaMetodoCalcoliUtili("calcolaAbbattimentoF12", new String[]{"calcolo.getPosizione().getCampi()"})
			        - sommaMetodoCalcoliUtili("getAltriCostiServizi", new String[]{"calcolo.getPosizione().getCampi()"}) ) * 100 
						/ sommaMetodoCalcoliUtili("getRicavi", new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"});
			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min
					|| valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}


	/**
	 * Loads the class calcolo.MolVen by name at each call. The result is a raw Class.
	 */
	protected Class getClassIndice() {
		try {
			return Class.forName("calcolo.MolVen");
		} catch (ClassNotFoundException e) {
			// A missing class is only printed to standard error, not rethrown, so the call then
			// falls through to return null.
			e.printStackTrace();
		}
		// Callers get null when the class cannot be loaded and must check for it before use.
		return null;

	}

	/**
	 * The label names the index as a percentage, which matches the * 100 in every formula method.
	 */
	public String getDescrizione() {
		return "Margine operativo lordo sulle vendite (in %)";
	}

}
