/*
 * Computes a ratio index labelled "Ricarico", which divides the summed revenues by one of several
 * variable-cost sums, and uses the base it inherits from IndiceAS. caricaTabellaFormule maps each
 * study code, combined with the inherited suffixes _740 and _750, to the name of the formula
 * method that applies to it. Each formulaN method writes valoreCalcolato and sets the inherited
 * flags segno, coerente and calcolabile. The constructor passes the inputs to the superclass and
 * then runs calcolaIndice right away, so an instance holds its result as soon as it is built.
 */
package calcolo;

public class RicaricoAS extends IndiceAS {

	/**
	 * Calls calcolaIndice only after super(as, dati) returns, so the inherited state built from
	 * the inputs is ready before the index is computed.
	 */
	public RicaricoAS(CalcoloAS as, double[] dati) {
		super(as, dati);
		calcolaIndice();
	}
	
	/**
	 * Each value is a one-element array naming a formula method of this class. Every study code
	 * here is entered twice, once with _740 and once with _750, and both entries name the same
	 * formula.
	 */
	protected void caricaTabellaFormule() {
		// Clearing first lets repeated calls rebuild the map instead of mixing in entries left
		// from an earlier fill.
		tabellaFormule.clear();
		tabellaFormule.put("SD24A"+_740, new String[]{"formula2"});
		tabellaFormule.put("SD24A"+_750, new String[]{"formula2"});
		tabellaFormule.put("SM11A"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM11A"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM12U"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM12U"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM14U"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM14U"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM15B"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM15B"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM17U"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM17U"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM18A"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM18A"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM21A"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM21A"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM21B"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM21B"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM21C"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM21C"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM21D"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM21D"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM21E"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM21E"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM21F"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM21F"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM25A"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM25A"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM25B"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM25B"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM26U"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM26U"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM30U"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM30U"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM32U"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM32U"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM35U"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM35U"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM47U"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM47U"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM86U"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM86U"+_750, new String[]{"formula1"});		
		// TD12U is one of the two codes that use formula2, which takes production variable costs
		// of the prior period as the divisor. The other is SD24A.
		tabellaFormule.put("TD12U"+_740, new String[]{"formula2"});
		tabellaFormule.put("TD12U"+_750, new String[]{"formula2"});
		tabellaFormule.put("TM01U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM01U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM02U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM02U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM03A"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM03A"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM03B"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM03B"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM03C"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM03C"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM03D"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM03D"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM05U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM05U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM06A"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM06A"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM06B"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM06B"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM07U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM07U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM08U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM08U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM09A"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM09A"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM09B"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM09B"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM10U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM10U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM15A"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM15A"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM16U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM16U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM19U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM19U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM20U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM20U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM27A"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM27A"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM27B"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM27B"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM28U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM28U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM29U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM29U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM40A"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM40A"+_750, new String[]{"formula1"});
		// TM04U is the only code mapped to formula5, which takes field D05601 off the prior-period
		// variable costs before dividing.
		tabellaFormule.put("TM04U"+_740, new String[]{"formula5"});
		tabellaFormule.put("TM04U"+_750, new String[]{"formula5"});		
		// These four codes use formula4, which divides by the fixed-year production cost sum
		// "getCvProd2005" instead of a prior-period one.
		tabellaFormule.put("TD01U"+_740, new String[]{"formula4"});
		tabellaFormule.put("TD01U"+_750, new String[]{"formula4"});
		tabellaFormule.put("TD02U"+_740, new String[]{"formula4"});
		tabellaFormule.put("TD02U"+_750, new String[]{"formula4"});
		tabellaFormule.put("TG36U"+_740, new String[]{"formula4"});
		tabellaFormule.put("TG36U"+_750, new String[]{"formula4"});
		tabellaFormule.put("TG37U"+_740, new String[]{"formula4"});
		tabellaFormule.put("TG37U"+_750, new String[]{"formula4"});
		tabellaFormule.put("TM35U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM35U"+_750, new String[]{"formula1"});		
		tabellaFormule.put("TM21C"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM21C"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM21D"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM21D"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM21E"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM21E"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM30U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM30U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM21B"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM21B"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM21A"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM21A"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM18B"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM18B"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM32U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM32U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM17U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM17U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM15B"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM15B"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM11U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM11U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM12U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM12U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM48U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM48U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM24U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM24U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM34U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM34U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM44U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM44U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM42U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM42U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM40B"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM40B"+_750, new String[]{"formula1"});
		tabellaFormule.put("TD23U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TD23U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM39U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM39U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TD30U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TD30U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM45U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM45U"+_750, new String[]{"formula1"});
		tabellaFormule.put("SM87U"+_740, new String[]{"formula1"});
		tabellaFormule.put("SM87U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM43U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM43U"+_750, new String[]{"formula1"});
		tabellaFormule.put("TM33U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TM33U"+_750, new String[]{"formula1"});
	}
		
	/**
	 * Prior-period variable costs are the divisor. A failed computation resets the value to 0 and
	 * raises both calcolabile and coerente. This method only ever sets flags to 1 and never clears
	 * them, so their starting values come from elsewhere.
	 */
	protected void formula1() throws Exception { 
//		 RICAVI/Costi variabili[n-1]
		try {
			// Double division does not throw on a zero divisor. For example, 150 / 0 gives
			// Infinity and 0 / 0 gives NaN, so the next line checks for both by hand.
			valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getCv_1");
			// Throwing here sends the Infinity and NaN cases into the same catch block as a real
			// ArithmeticException, so every failure is handled in one place.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			// segno marks a negative ratio, for example revenues of -150 over costs of 100 give
			// -1.5. The range check below still runs on that value.
			if (valoreCalcolato < 0) {
				segno = 1;			
			}
			// The bounds are inclusive. With min 1.2 and max 1.4, a ratio of 150 / 100 = 1.5 sets
			// coerente, while exactly 1.4 does not.
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			} 
		} catch(ArithmeticException e) {
			// In this fallback the stored value is 0, not the failed ratio. calcolabile and
			// coerente then tell callers that the 0 is not a real result.
			valoreCalcolato = 0.;
			calcolabile = 1;
			coerente = 1;			
		}
	}

	protected void formula2() throws Exception {
//		RICAVI/Costi variabili prod [n-1] 
		try {
			// Same steps as formula1, but the divisor is the prior-period production variable
			// costs from "getCvProd_1".
			valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getCvProd_1");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if (valoreCalcolato < 0) {
				segno = 1;			
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			} 
		} catch(ArithmeticException e) {
			valoreCalcolato = 0.;
			calcolabile = 1;
			coerente = 1;			
		}
	}
	
	protected void formula3() throws Exception { 
//		 RICAVI/(Costi variabili[n-1]-D03801)
		try {
			// The divisor is the prior-period variable costs minus field D03801. If the two are
			// equal, for example 100 - 100 = 0, the result is Infinity or NaN and takes the
			// fallback below.
			valoreCalcolato = sommaMetodo("getRicavi") / (sommaMetodo("getCv_1")-sommaCampo("D03801"));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();

			if (valoreCalcolato < 0) {
				segno = 1;			
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			} 
		} catch(ArithmeticException e) {
			valoreCalcolato = 0.;
			calcolabile = 1;
			coerente = 1;			
		}
	}
	
	protected void formula4() throws Exception {
//		RICAVI/Costi variabili prod 2005
		try {
			// Same steps as formula1, but the divisor is the fixed-year production cost sum from
			// "getCvProd2005".
			valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getCvProd2005");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();

			if (valoreCalcolato < 0) {
				segno = 1;			
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			} 
		} catch(ArithmeticException e) {
			valoreCalcolato = 0.;
			calcolabile = 1;
			coerente = 1;			
		}
	}
	
	protected void formula5() throws Exception { 
//		 RICAVI/(Costi variabili[n-1]-D05601)
		try {
			// Same as formula3 except that D05601 is subtracted. A divisor that turns negative,
			// for example 100 - 120 = -20, flips the sign of the ratio and sets segno.
			valoreCalcolato = sommaMetodo("getRicavi") / (sommaMetodo("getCv_1")-sommaCampo("D05601"));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();

			if (valoreCalcolato < 0) {
				segno = 1;			
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			} 
		} catch(ArithmeticException e) {
			valoreCalcolato = 0.;
			calcolabile = 1;
			coerente = 1;			
		}
	}

	/**
	 * Loads the class by its fully qualified name at run time, so nothing here refers to
	 * calcolo.Ricarico at compile time.
	 */
	protected Class getClassIndice() {
		try {
			return Class.forName("calcolo.Ricarico");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the class cannot be found. The stack trace has already been printed,
		// and callers receive null rather than an exception.
		return null;
	}
	/**
	 * Fixed label for this index, and it does not depend on the input data.
	 */
	public String getDescrizione() { 
		return "Ricarico";
	}	
}
