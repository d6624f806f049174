/*
 * Computes the index labelled "Durata delle scorte" from a lookup table that maps each code,
 * combined with the _740 and _750 suffixes, to the name of one of four formula methods. Each
 * formula divides a getGm sum by a second sum and multiplies by 365. It stores the outcome in the
 * inherited fields valoreCalcolato, segno, coerente and calcolabile. A NaN or infinite quotient is
 * turned into an ArithmeticException and caught locally, which zeroes the value and raises both
 * calcolabile and coerente. The constructor starts the calculation as soon as the superclass is
 * set up.
 */
package calcolo;

/**
 * Adds only the code-to-formula table, the four formula bodies and two descriptive accessors; the
 * inherited fields and helper sums are shared by all four formulas.
 */
public class DuScorteAS extends IndiceAS {

	/**
	 * Takes the same calculator and index vector as the superclass and hands both straight to it
	 * before anything else runs.
	 */
	public DuScorteAS (CalcoloAS calcoloAS, double[] vettIndici) {
		super(calcoloAS, vettIndici);
		// Runs the calculation as part of construction rather than leaving it to a later call, so
		// it must come after super() has stored calcoloAS and vettIndici.
		this.calcolaIndice();
	}
	
	protected void caricaTabellaFormule() {
		// Empties the table first, so a second load starts from nothing and leaves no entry from
		// an earlier load.
		tabellaFormule.clear();
		
		//SD22U
		tabellaFormule.put("SD22U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD22U" + _750, new String[] {"formula2"});
		
		//SD24B
		tabellaFormule.put("SD24B" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD24B" + _750, new String[] {"formula2"});
		
		//SD26U
		tabellaFormule.put("SD26U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD26U" + _750, new String[] {"formula2"});
		
		//SD27U
		tabellaFormule.put("SD27U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD27U" + _750, new String[] {"formula2"});
		
		//SD28U
		tabellaFormule.put("SD28U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD28U" + _750, new String[] {"formula2"});
		
		//SD29U
		tabellaFormule.put("SD29U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD29U" + _750, new String[] {"formula2"});
		
		//SD33U
		tabellaFormule.put("SD33U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD33U" + _750, new String[] {"formula2"});
		
		//SD35U
		tabellaFormule.put("SD35U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD35U" + _750, new String[] {"formula2"});
		
		//SD36U
		tabellaFormule.put("SD36U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD36U" + _750, new String[] {"formula2"});
		
		//SD37U
		tabellaFormule.put("SD37U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD37U" + _750, new String[] {"formula2"});
		
		//SD38U
		tabellaFormule.put("SD38U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD38U" + _750, new String[] {"formula2"});
		
		//SD39U
		tabellaFormule.put("SD39U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD39U" + _750, new String[] {"formula2"});
		
		//SD40U
		tabellaFormule.put("SD40U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD40U" + _750, new String[] {"formula2"});
		
		//SD41U
		tabellaFormule.put("SD41U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD41U" + _750, new String[] {"formula2"});
		
		//SD42U
		tabellaFormule.put("SD42U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD42U" + _750, new String[] {"formula2"});
		
		//SD43U
		tabellaFormule.put("SD43U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD43U" + _750, new String[] {"formula2"});
		
		//SD44U
		tabellaFormule.put("SD44U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD44U" + _750, new String[] {"formula2"});
		
		//SD46U
		tabellaFormule.put("SD46U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD46U" + _750, new String[] {"formula2"});
		
		//SD47U
		tabellaFormule.put("SD47U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD47U" + _750, new String[] {"formula2"});
		
		//SD48U
		tabellaFormule.put("SD48U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD48U" + _750, new String[] {"formula2"});
		
		//SD49U
		tabellaFormule.put("SD49U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SD49U" + _750, new String[] {"formula2"});
		
		//SM14U
		tabellaFormule.put("SM14U" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM14U" + _750, new String[] {"formula1"});
		
		//SM17U
		tabellaFormule.put("SM17U" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM17U" + _750, new String[] {"formula1"});
		
		//SM18A
		tabellaFormule.put("SM18A" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM18A" + _750, new String[] {"formula1"});
		
		//SM18B
		tabellaFormule.put("SM18B" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM18B" + _750, new String[] {"formula1"});
		
		//SM21A
		tabellaFormule.put("SM21A" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM21A" + _750, new String[] {"formula1"});
		
		//SM21B
		tabellaFormule.put("SM21B" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM21B" + _750, new String[] {"formula1"});
		
		//SM21C
		tabellaFormule.put("SM21C" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM21C" + _750, new String[] {"formula1"});
		
		//SM21D
		tabellaFormule.put("SM21D" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM21D" + _750, new String[] {"formula1"});
		
		//SM21E
		tabellaFormule.put("SM21E" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM21E" + _750, new String[] {"formula1"});
		
		//SM21F
		tabellaFormule.put("SM21F" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM21F" + _750, new String[] {"formula1"});
		
		//SM30U
		tabellaFormule.put("SM30U" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM30U" + _750, new String[] {"formula1"});
		
		//SM81U
		tabellaFormule.put("SM81U" + _740, new String[] {"formula1"});
		tabellaFormule.put("SM81U" + _750, new String[] {"formula1"});
		
		//TD01U
		tabellaFormule.put("TD01U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD01U" + _750, new String[] {"formula2"});
				
		//TD02U
		tabellaFormule.put("TD02U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD02U" + _750, new String[] {"formula2"});
				
		//TD04B
		tabellaFormule.put("TD04B" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD04B" + _750, new String[] {"formula2"});
		
		//TD06U
		tabellaFormule.put("TD06U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD06U" + _750, new String[] {"formula2"});
		
		//TD07A
		tabellaFormule.put("TD07A" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD07A" + _750, new String[] {"formula2"});
		
		//TD07B
		tabellaFormule.put("TD07B" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD07B" + _750, new String[] {"formula2"});
		
		//TD08U
		tabellaFormule.put("TD08U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD08U" + _750, new String[] {"formula2"});
				
		//TD09A
		tabellaFormule.put("TD09A" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD09A" + _750, new String[] {"formula2"});
				
		//TD09B
		tabellaFormule.put("TD09B" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD09B" + _750, new String[] {"formula2"});
				
		//TD10B
		tabellaFormule.put("TD10B" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD10B" + _750, new String[] {"formula2"});
		
		//TD12U
		tabellaFormule.put("TD12U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD12U" + _750, new String[] {"formula2"});
		
		//TD16U
		tabellaFormule.put("TD16U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD16U" + _750, new String[] {"formula2"});
		
		//TD18U
		tabellaFormule.put("TD18U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD18U" + _750, new String[] {"formula2"});
		
		//TD19U
		tabellaFormule.put("TD19U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD19U" + _750, new String[] {"formula2"});
		
		//TD20U
		tabellaFormule.put("TD20U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD20U" + _750, new String[] {"formula2"});
		
		//TD32U
		tabellaFormule.put("TD32U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD32U" + _750, new String[] {"formula2"});
		
		//TD34U
		tabellaFormule.put("TD34U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD34U" + _750, new String[] {"formula2"});
		
		//TG31U
		tabellaFormule.put("TG31U" + _740, new String[] {"formula3"});
		tabellaFormule.put("TG31U" + _750, new String[] {"formula3"});
		
		//TM01U
		tabellaFormule.put("TM01U" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM01U" + _750, new String[] {"formula1"});
		
		//TM02U
		tabellaFormule.put("TM02U" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM02U" + _750, new String[] {"formula1"});

		//TM19U
		tabellaFormule.put("TM19U" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM19U" + _750, new String[] {"formula1"});
		
		//TM27A
		tabellaFormule.put("TM27A" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM27A" + _750, new String[] {"formula1"});
		
		//TM27B
		tabellaFormule.put("TM27B" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM27B" + _750, new String[] {"formula1"});
		
		
		//TM40A
		tabellaFormule.put("TM40A" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM40A" + _750, new String[] {"formula1"});
		
				
		//TD29U
		tabellaFormule.put("TD29U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD29U" + _750, new String[] {"formula2"});
		
		//TD33U
		tabellaFormule.put("TD33U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD33U" + _750, new String[] {"formula2"});
		
		//TD35U
		tabellaFormule.put("TD35U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD35U" + _750, new String[] {"formula2"});
		
		//TD36U
		tabellaFormule.put("TD36U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD36U" + _750, new String[] {"formula2"});
		
		//TD37U
		tabellaFormule.put("TD37U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD37U" + _750, new String[] {"formula2"});
		
		//TD38U
		tabellaFormule.put("TD38U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD38U" + _750, new String[] {"formula2"});
		
		//TD47U
		tabellaFormule.put("TD47U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD47U" + _750, new String[] {"formula2"});
				
		
		//TG46U
		tabellaFormule.put("TG46U" + _740, new String[] {"formula3"});
		tabellaFormule.put("TG46U" + _750, new String[] {"formula3"});
				
		
		//TM18A
		tabellaFormule.put("TM18A" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM18A" + _750, new String[] {"formula1"});
				
		
		//TM18B
		tabellaFormule.put("TM18B" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM18B" + _750, new String[] {"formula1"});
				
		
		//TM21A
		tabellaFormule.put("TM21A" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM21A" + _750, new String[] {"formula1"});
		
		
		//TM21B
		tabellaFormule.put("TM21B" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM21B" + _750, new String[] {"formula1"});
				
		
		//TM30U
		tabellaFormule.put("TM30U" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM30U" + _750, new String[] {"formula1"});
		
		//TD03U
		tabellaFormule.put("TD03U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD03U" + _750, new String[] {"formula2"});
		
		//TD14U
		tabellaFormule.put("TD14U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD14U" + _750, new String[] {"formula2"});
		
		//TD21U
		tabellaFormule.put("TD21U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD21U" + _750, new String[] {"formula2"});
		
		//TD22U
		tabellaFormule.put("TD22U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD22U" + _750, new String[] {"formula2"});
		
		//TD24U
		tabellaFormule.put("TD24U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD24U" + _750, new String[] {"formula2"});
		
		//TD25U
		tabellaFormule.put("TD25U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD25U" + _750, new String[] {"formula2"});
		
		//TD26U
		tabellaFormule.put("TD26U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD26U" + _750, new String[] {"formula2"});
		
		//TD27U
		tabellaFormule.put("TD27U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD27U" + _750, new String[] {"formula2"});
		
		//TD28U
		tabellaFormule.put("TD28U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD28U" + _750, new String[] {"formula2"});
		
	
		//TM21C
		tabellaFormule.put("TM21C" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM21C" + _750, new String[] {"formula1"});

		
		//TM21D
		tabellaFormule.put("TM21D" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM21D" + _750, new String[] {"formula1"});
		
		
		//TM21E
		tabellaFormule.put("TM21E" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM21E" + _750, new String[] {"formula1"});
		

		//TD05U
		tabellaFormule.put("TD05U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD05U" + _750, new String[] {"formula2"});
		
		//TD23U
		tabellaFormule.put("TD23U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD23U" + _750, new String[] {"formula2"});

		
		//TD11U
		tabellaFormule.put("TD11U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD11U" + _750, new String[] {"formula2"});
		
		
		//TM40B
		tabellaFormule.put("TM40B" + _740, new String[] {"formula1"});
		tabellaFormule.put("TM40B" + _750, new String[] {"formula1"});
		
		//TD31U
		tabellaFormule.put("TD31U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD31U" + _750, new String[] {"formula2"});
		
		
		//TG52U
		tabellaFormule.put("TG52U" + _740, new String[] {"formula4"});
		tabellaFormule.put("TG52U" + _750, new String[] {"formula4"});
		
		
		//TG85U
		tabellaFormule.put("TG85U" + _740, new String[] {"formula4"});
		tabellaFormule.put("TG85U" + _750, new String[] {"formula4"});
		
		//TD13U
		tabellaFormule.put("TD13U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD13U" + _750, new String[] {"formula2"});
		
		//TG76U
		tabellaFormule.put("TG76U" + _740, new String[] {"formula4"});
		tabellaFormule.put("TG76U" + _750, new String[] {"formula4"});
		
		//TG38U
		tabellaFormule.put("TG38U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TG38U" + _750, new String[] {"formula2"});
		
		
		//SG98U
		tabellaFormule.put("SG98U" + _740, new String[] {"formula4"});
		tabellaFormule.put("SG98U" + _750, new String[] {"formula4"});
		
		
		
		//TD15U
		tabellaFormule.put("TD15U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD15U" + _750, new String[] {"formula2"});
		
		//TD17U
		tabellaFormule.put("TD17U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TD17U" + _750, new String[] {"formula2"});		
	}


	/**
	 * Divides the getGm sum by the getCv_1 sum and scales by 365. The inherited min and max bounds
	 * then decide whether the result is coherent.
	 */
	protected void formula1() throws Exception {
		try {
			// Example: a getGm sum of 10,000 and a getCv_1 sum of 73,000 give 10,000 / 73,000 ×
			// 365 = 50.
			valoreCalcolato = (sommaMetodo("getGm") / sommaMetodo("getCv_1")) * 365;
			
			// Double division never throws. A zero divisor yields Infinity, or NaN when both sums
			// are zero, so this check is what routes those cases into the catch block.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			
			// Flags a negative value without changing it. A negative value can also fail the range
			// test below, so segno and coerente are set independently.
			if(valoreCalcolato < 0) {
				segno = 1;
			}
			
			// Only sets the flag when the value falls outside the bounds; a value inside them
			// leaves coerente at whatever it already held. For example, with max at 365 a result
			// of 400 sets coerente.
			if(valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		
		} catch(ArithmeticException ae) {
			// Replaces the unusable quotient with 0 so no NaN or Infinity remains in
			// valoreCalcolato, and marks the value as neither computable nor coherent. Only
			// ArithmeticException is caught; any other exception leaves the method.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Same steps as formula1, but with the getRicavi sum as divisor.
	 */
	protected void formula2() throws Exception {
		try {
			// Example: a getGm sum of 30,000 and a getRicavi sum of 120,000 give 0.25 × 365 =
			// 91.25. A zero getRicavi sum falls through to the catch block via the check below.
			valoreCalcolato = (sommaMetodo("getGm") / sommaMetodo("getRicavi")) * 365;
			
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			
			if(valoreCalcolato < 0) {
				segno = 1;
			}
			
			if(valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		
		} catch(ArithmeticException ae) {
			// Same fallback as formula1: value 0 with calcolabile and coerente both set to 1.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Same steps as formula1, with the getCvProd2005 sum as divisor.
	 */
	protected void formula3() throws Exception {
		try {
			// Example: a getGm sum of 5,000 and a getCvProd2005 sum of 36,500 give 5,000 / 36,500
			// × 365 = 50.
			valoreCalcolato = (sommaMetodo("getGm") / sommaMetodo("getCvProd2005")) * 365;
			
			// Both sums being zero gives 0/0, which is NaN, not an exception, so the explicit test
			// is needed here as in the other formulas.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			
			if(valoreCalcolato < 0) {
				segno = 1;
			}
			
			if(valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		
		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Same steps as the other formulas, but both sums come from sommaMetodoCalcoliUtili. Each call
	 * passes the same one-element string array alongside the getter name.
	 */
	protected void formula4() throws Exception {
		try {
			// The divisor is the getCvProd sum, not getCvProd2005 as in formula3. The quotient is
			// scaled by 365 like all the others.
			valoreCalcolato = (sommaMetodoCalcoliUtili(
								"getGm",
								new String[]{"calcolo.getPosizione().getCampi()"}) / 
								sommaMetodoCalcoliUtili(
								"getCvProd",
								new String[]{"calcolo.getPosizione().getCampi()"})) * 365;
	
			// Catches a zero getCvProd sum, which yields Infinity, or NaN when getGm also sums to
			// zero.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			
			if(valoreCalcolato < 0) {
				segno = 1;
			}
			
			// The bounds test runs even after segno is set, so a result like −10 with a min of 0
			// ends with both segno and coerente at 1.
			if(valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		
		} catch(ArithmeticException ae) {
			// Same fallback as the other formulas: value 0, calcolabile and coerente both 1.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Loads the companion class calcolo.DuScorte by name at runtime.
	 */
	protected Class getClassIndice() {
		try {
			// Loading by name means a missing class shows up only when this runs, not at compile
			// time.
			return Class.forName("calcolo.DuScorte");
		} catch(ClassNotFoundException cnfe) {
			// The failure is only printed, not rethrown, so callers get null back and must handle
			// it.
			cnfe.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Returns a fixed label; it does not depend on the code or on the computed value.
	 */
	public String getDescrizione() {
		return "Durata delle scorte";
	}

}
