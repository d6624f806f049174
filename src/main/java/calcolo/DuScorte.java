/*
 * Computes a stock-duration index in days as a ratio with getGm() as numerator, multiplied by 365,
 * picking the denominator by the calculation's study code and declaration model. The constructor
 * fills tabellaFormule with keys made of a study code followed by this._740 or this._750. It then
 * looks up the key built from calcolo.getCodiceStudio() and modelloDichiarazione and invokes the
 * named formula method by reflection. Each formula writes the inherited fields valoreCalcolato,
 * segno, coerente and calcolabile, checking the result against the inherited min and max.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

/**
 * Builds its whole result in the constructor; callers read the inherited fields afterwards instead
 * of calling a formula themselves.
 */
public class DuScorte extends Indice {
	
	/**
	 * Maps a study code concatenated with a declaration-model value to the name of a no-argument
	 * formula method of this class; it is filled once per instance and read only by the
	 * constructor.
	 */
	private Hashtable tabellaFormule = new Hashtable();

	public DuScorte(Calcolo calcolo) {
		super(calcolo);
		
		 // The table must be filled before the lookup below; field initializers run after
		 // super(calcolo) returns, so the table already exists at this point.
		 caricaTabellaFormule(); 
		 try { 
			// getClass().toString() yields "class " plus the qualified name, and substring(6)
			// drops that prefix so Class.forName gets the bare name. If the key is absent, get
			// returns null and getDeclaredMethod throws NullPointerException; that exception, like
			// anything the formula throws (wrapped by invoke), is only logged, and this
			// constructor then sets no formula value.
			Class.forName(getClass().toString().substring(6)).getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio() + 
				this.modelloDichiarazione)).invoke(this); } catch (Exception e) {MetodiUtili.logEccezioni(e);}

	}
	
	/**
	 * Every study code gets the same formula for both model values. formula1 divides by getCv_1(),
	 * formula2 by getRicavi(), formula3 by getCvProd2005() and formula4 by CalcoliUtili.getCvProd
	 * over the position's fields. Adding a study means adding both keys here.
	 */
	private void caricaTabellaFormule() {

		tabellaFormule.put("SD43U"+this._740,"formula2");
		tabellaFormule.put("SD43U"+this._750,"formula2");
		tabellaFormule.put("SM81U"+this._740,"formula1");
		tabellaFormule.put("SM81U"+this._750,"formula1");
		tabellaFormule.put("SD41U"+this._740,"formula2");
		tabellaFormule.put("SD41U"+this._750,"formula2");
		tabellaFormule.put("SD49U"+this._740,"formula2");
		tabellaFormule.put("SD49U"+this._750,"formula2");
		tabellaFormule.put("SD46U"+this._740,"formula2");
		tabellaFormule.put("SD46U"+this._750,"formula2");
		tabellaFormule.put("SD39U"+this._740,"formula2");
		tabellaFormule.put("SD39U"+this._750,"formula2");
		tabellaFormule.put("SD40U"+this._740,"formula2");
		tabellaFormule.put("SD40U"+this._750,"formula2");
		tabellaFormule.put("TM01U"+this._740,"formula1");
		tabellaFormule.put("TM01U"+this._750,"formula1");
		tabellaFormule.put("SD42U"+this._740,"formula2");
		tabellaFormule.put("SD42U"+this._750,"formula2");
		tabellaFormule.put("TD12U"+this._740,"formula2");
		tabellaFormule.put("TD12U"+this._750,"formula2");
		tabellaFormule.put("TM02U"+this._740,"formula1");
		tabellaFormule.put("TM02U"+this._750,"formula1");
		tabellaFormule.put("SD44U"+this._740,"formula2");	
		tabellaFormule.put("SD44U"+this._750,"formula2");
		tabellaFormule.put("TD02U"+this._740,"formula2");
		tabellaFormule.put("TD02U"+this._750,"formula2");
		tabellaFormule.put("TG31U"+this._740,"formula3");
		tabellaFormule.put("TG31U"+this._750,"formula3");
		tabellaFormule.put("TD01U"+this._740,"formula2");
		tabellaFormule.put("TD01U"+this._750,"formula2");
		tabellaFormule.put("TD06U"+this._740,"formula2");
		tabellaFormule.put("TD06U"+this._750,"formula2");
		tabellaFormule.put("TD07A"+this._740,"formula2");
		tabellaFormule.put("TD07A"+this._750,"formula2");
		tabellaFormule.put("TD07B"+this._740,"formula2");
		tabellaFormule.put("TD07B"+this._750,"formula2");
		tabellaFormule.put("TD08U"+this._740,"formula2");
		tabellaFormule.put("TD08U"+this._750,"formula2");
		tabellaFormule.put("TD10B"+this._740,"formula2");
		tabellaFormule.put("TD10B"+this._750,"formula2");
		tabellaFormule.put("TD16U"+this._740,"formula2");
		tabellaFormule.put("TD16U"+this._750,"formula2");
		tabellaFormule.put("TD34U"+this._740,"formula2");
		tabellaFormule.put("TD34U"+this._750,"formula2");
		tabellaFormule.put("TD04B"+this._740,"formula2");
		tabellaFormule.put("TD04B"+this._750,"formula2");
		tabellaFormule.put("TD09A"+this._740,"formula2");
		tabellaFormule.put("TD09A"+this._750,"formula2");
		tabellaFormule.put("TD09B"+this._740,"formula2");
		tabellaFormule.put("TD09B"+this._750,"formula2");
		tabellaFormule.put("TD19U"+this._740,"formula2");
		tabellaFormule.put("TD19U"+this._750,"formula2");	
		tabellaFormule.put("TD18U"+this._740,"formula2");
		tabellaFormule.put("TD18U"+this._750,"formula2");
		tabellaFormule.put("TD20U"+this._740,"formula2");
		tabellaFormule.put("TD20U"+this._750,"formula2");
		tabellaFormule.put("TM19U"+this._740,"formula1");
		tabellaFormule.put("TM19U"+this._750,"formula1");
		tabellaFormule.put("TM27A"+this._740,"formula1");
		tabellaFormule.put("TM27A"+this._750,"formula1");
		tabellaFormule.put("TM27B"+this._740,"formula1");
		tabellaFormule.put("TM27B"+this._750,"formula1");
		tabellaFormule.put("TM40A"+this._740,"formula1");
		tabellaFormule.put("TM40A"+this._750,"formula1");
		tabellaFormule.put("TD32U"+this._740,"formula2");
		tabellaFormule.put("TD32U"+this._750,"formula2");
		tabellaFormule.put("TD26U"+this._740,"formula2");
		tabellaFormule.put("TD26U"+this._750,"formula2");
		tabellaFormule.put("TD28U"+this._740,"formula2");
		tabellaFormule.put("TD28U"+this._750,"formula2");
		tabellaFormule.put("TD36U"+this._740,"formula2");
		tabellaFormule.put("TD36U"+this._750,"formula2");
		tabellaFormule.put("TM30U"+this._740,"formula1");
		tabellaFormule.put("TM30U"+this._750,"formula1");
		tabellaFormule.put("TD29U"+this._740,"formula2");	
		tabellaFormule.put("TD29U"+this._750,"formula2");	
		tabellaFormule.put("TD24U"+this._740,"formula2");
		tabellaFormule.put("TD24U"+this._750,"formula2");
		tabellaFormule.put("TD25U"+this._740,"formula2");
		tabellaFormule.put("TD25U"+this._750,"formula2");
		tabellaFormule.put("TD27U"+this._740,"formula2");
		tabellaFormule.put("TD27U"+this._750,"formula2");
		tabellaFormule.put("TM18B"+this._740,"formula1");
		tabellaFormule.put("TM18B"+this._750,"formula1");
		tabellaFormule.put("TD47U"+this._740,"formula2");	
		tabellaFormule.put("TD47U"+this._750,"formula2");	
		tabellaFormule.put("TD03U"+this._740,"formula2");
		tabellaFormule.put("TD03U"+this._750,"formula2");
		tabellaFormule.put("TD14U"+this._740,"formula2");	
		tabellaFormule.put("TD14U"+this._750,"formula2");	
		tabellaFormule.put("TD21U"+this._740,"formula2");
		tabellaFormule.put("TD21U"+this._750,"formula2");
		tabellaFormule.put("TD22U"+this._740,"formula2");	
		tabellaFormule.put("TD22U"+this._750,"formula2");
		tabellaFormule.put("TD33U"+this._740,"formula2");
		tabellaFormule.put("TD33U"+this._750,"formula2");
		tabellaFormule.put("TD35U"+this._740,"formula2");
		tabellaFormule.put("TD35U"+this._750,"formula2");
		tabellaFormule.put("TD37U"+this._740,"formula2");
		tabellaFormule.put("TD37U"+this._750,"formula2");
		tabellaFormule.put("TD38U"+this._740,"formula2");
		tabellaFormule.put("TD38U"+this._750,"formula2");
		tabellaFormule.put("TG46U"+this._740,"formula3");	
		tabellaFormule.put("TG46U"+this._750,"formula3");	
		tabellaFormule.put("TM18A"+this._740,"formula1");
		tabellaFormule.put("TM18A"+this._750,"formula1");
		tabellaFormule.put("TM21A"+this._740,"formula1");
		tabellaFormule.put("TM21A"+this._750,"formula1");
		tabellaFormule.put("TM21B"+this._740,"formula1");
		tabellaFormule.put("TM21B"+this._750,"formula1");
		tabellaFormule.put("TM21C"+this._740,"formula1");
		tabellaFormule.put("TM21C"+this._750,"formula1");
		tabellaFormule.put("TM21D"+this._740,"formula1");
		tabellaFormule.put("TM21D"+this._750,"formula1");
		tabellaFormule.put("TM21E"+this._740,"formula1");
		tabellaFormule.put("TM21E"+this._750,"formula1");
		tabellaFormule.put("TD05U"+this._740,"formula2");
		tabellaFormule.put("TD05U"+this._750,"formula2");
		tabellaFormule.put("TD23U"+this._740,"formula2");
		tabellaFormule.put("TD23U"+this._750,"formula2");
		tabellaFormule.put("TD11U"+this._740,"formula2");
		tabellaFormule.put("TD11U"+this._750,"formula2");
		tabellaFormule.put("TM40B"+this._740,"formula1");	
		tabellaFormule.put("TM40B"+this._750,"formula1");	
		tabellaFormule.put("TD31U"+this._740,"formula2");
		tabellaFormule.put("TD31U"+this._750,"formula2");
		tabellaFormule.put("TG52U"+this._740,"formula4");
		tabellaFormule.put("TG52U"+this._750,"formula4");
		tabellaFormule.put("TG85U"+this._740,"formula4");
		tabellaFormule.put("TG85U"+this._750,"formula4");
		tabellaFormule.put("TD13U"+this._740,"formula2");
		tabellaFormule.put("TD13U"+this._750,"formula2");
		tabellaFormule.put("TG76U"+this._740,"formula4");	
		tabellaFormule.put("TG76U"+this._750,"formula4");
		tabellaFormule.put("TG38U"+this._740,"formula2");	
		tabellaFormule.put("TG38U"+this._750,"formula2");
		tabellaFormule.put("SG98U"+this._740,"formula4");	
		tabellaFormule.put("SG98U"+this._750,"formula4");
		tabellaFormule.put("TD15U"+this._740,"formula2");	
		tabellaFormule.put("TD15U"+this._750,"formula2");
		tabellaFormule.put("TD17U"+this._740,"formula2");	
		tabellaFormule.put("TD17U"+this._750,"formula2");
			
		
		
	}
	
	/**
	 * Uses getCv_1() as denominator. Example: getGm() 20000 and getCv_1() 146000 give
	 * 20000/146000*365 = 50 days. A zero denominator makes the result infinite or NaN, which is
	 * routed into the catch block.
	 */
	protected void formula1() throws Exception{
		
		try {
			
			valoreCalcolato = (getGm()/getCv_1()) * 365;

			// NaN and infinity are turned into ArithmeticException so they share the
			// not-computable path with any arithmetic exception thrown by the division itself.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
				throw new ArithmeticException();
			// segno is a flag: 1 marks a negative result, which is still kept and still
			// range-checked.
			if (valoreCalcolato < 0)
				segno = 1;
			
			// The bounds are inclusive: a value equal to min or max leaves coerente unchanged.
			if (valoreCalcolato < min || valoreCalcolato > max )
				coerente = 1;

		} catch (ArithmeticException e) {
			// A failed calculation is reported as value 0, not computable and not coherent all at
			// once; segno keeps whatever it held before.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		
	}
	
	/**
	 * Same steps as formula1 with getRicavi() as denominator; most study codes in the table map
	 * here. Example: getGm() 50000 and getRicavi() 365000 give 50 days.
	 */
	protected void formula2() throws Exception{
		
		try {
			
			valoreCalcolato = (getGm()/getRicavi()) * 365;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			
			if (valoreCalcolato < min || valoreCalcolato > max )
				coerente = 1;

		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		
	}
	
		/**
		 * Same steps as formula1, dividing by getCvProd2005().
		 */
		protected void formula3() throws Exception{
			
			try {
				valoreCalcolato = (getGm()/getCvProd2005()) * 365;

				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();
				if (valoreCalcolato < 0)
					segno = 1;
				
				if (valoreCalcolato < min || valoreCalcolato > max )
					coerente = 1;

			} catch (ArithmeticException e) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
			
		}
		
				/**
				 * Same steps as formula1, but both operands come from CalcoliUtili applied to the
				 * field collection of calcolo.getPosizione() instead of the inherited getters.
				 */
				protected void formula4() throws Exception{
					
					try {
						valoreCalcolato = (CalcoliUtili.getGm(calcolo.getPosizione().getCampi())/CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi())) * 365;

						if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
							throw new ArithmeticException();
						if (valoreCalcolato < 0)
							segno = 1;
						
						if (valoreCalcolato < min || valoreCalcolato > max  )
							coerente = 1;

					} catch (ArithmeticException e) {
						valoreCalcolato = 0;
						calcolabile = 1;
						coerente = 1;
					}
					
				}
	/**
	 * Fixed label for this index, the same whichever formula ran.
	 */
	public String getDescrizione(){
		return "Durata delle scorte";
	}
	
	
}
