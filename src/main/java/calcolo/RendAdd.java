/*
 * Computes a per-worker ratio for one return. The constructor maps study code plus return model to
 * a formula method name and invokes that method by reflection. Every formula takes revenue for
 * calcolo.tipoReddito minus getCvProd, divides it by 1000, and divides by a worker count from
 * NumeroAddetti. The _740 methods use FORMULA_17, and the _760 methods use FORMULA_18 together
 * with the month weighting. Results and flags go to the inherited valoreCalcolato, segno, coerente
 * and calcolabile, and any non-finite ratio is reported as 0 and flagged.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class RendAdd extends Indice{
	/**
	 * Maps a study code plus model suffix to the name of a no-argument method declared in this
	 * class.
	 */
	private Hashtable tabellaFormule = new Hashtable();

	
	public RendAdd(Calcolo calcolo) {
		super(calcolo);
		
		caricaTabellaFormule();
		
		try {
			// Dropping the "class " prefix from Class.toString() leaves the qualified name. An
			// unmapped key makes get return null and the lookup throw, which is logged below.
			Class c = Class.forName(this.getClass().toString().substring(6));
			Method metodo = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			metodo.invoke(this);
		} 
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
	}
	
	private void caricaTabellaFormule() {
		// Seven studies are mapped, each once per model. Keys built with _750 point to methods
		// suffixed _760. SD39, SD40 and SD44 use the 5E formulas, and the other four use formula6.
		tabellaFormule.put("SD43U" + _740, "formula6_740");
		tabellaFormule.put("SD43U" + _750, "formula6_760");
		tabellaFormule.put("SD41U" + _740, "formula6_740");
		tabellaFormule.put("SD41U" + _750, "formula6_760");
		tabellaFormule.put("SD46U" + _740, "formula6_740");
		tabellaFormule.put("SD46U" + _750, "formula6_760");
		tabellaFormule.put("SD39U" + _740, "formula5E_740");
		tabellaFormule.put("SD39U" + _750, "formula5E_760");
		tabellaFormule.put("SD40U" + _740, "formula5E_740");
		tabellaFormule.put("SD40U" + _750, "formula5E_760");
		tabellaFormule.put("SD42U" + _740, "formula6_740");
		tabellaFormule.put("SD42U" + _750, "formula6_760");
		tabellaFormule.put("SD44U" + _740, "formula5E_740");
		tabellaFormule.put("SD44U" + _750, "formula5E_760");									
	}
	
	protected void formula5E_740() throws Exception {
        // Rendimento per addetto SD39, SD40, SD44, con 740
		
		try {
			// Example: revenue 150000 minus getCvProd 90000 gives 60000. Divided by 1000 that is
			// 60, and with 2 workers the ratio is 30.
			NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// A worker count of 0 makes the division yield Infinity or NaN, which the test below
			// sends to the failure path.
			valoreCalcolato   = ((CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), calcolo.tipoReddito) - CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi())) / 1000) / 
                                             na.calcola(na.FORMULA_17, calcolo.getPosizione().getCampi());
			
			
            if (Double.isNaN(valoreCalcolato)  || Double.isInfinite(valoreCalcolato)) {
            	throw new ArithmeticException();
            }
            else {
            	if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if (valoreCalcolato < min || valoreCalcolato > max) {
                    coerente = 1;
                }
			}
		}
		catch (ArithmeticException e) {
			// Failure path: the value is forced to 0 and flagged as not computable and out of
			// range. It also receives any ArithmeticException raised by the helpers.
			valoreCalcolato   = 0;
            calcolabile = 1;
            coerente = 1;			
		}        
    }
	
	protected void formula5E_760() throws Exception {
        // Rendimento per addetto SD39, SD40, SD44, con 760
		
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// FORMULA_18 also takes the month weighting as a third argument.
			valoreCalcolato   = ((CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), calcolo.tipoReddito) - CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi())) / 1000) / 
                                             na.calcola(na.FORMULA_18, calcolo.getPosizione().getCampi(), calcolo.getPonderazioneMesi());
			
			
            if (Double.isNaN(valoreCalcolato)  || Double.isInfinite(valoreCalcolato)) {
            	throw new ArithmeticException();
            }
            else {
            	if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if (valoreCalcolato < min || valoreCalcolato > max) {
                    coerente = 1;
                }
			}
		}
		catch (ArithmeticException e) {
			valoreCalcolato   = 0;
            calcolabile = 1;
            coerente = 1;			
		}     
    }
	
	protected void formula6_740() throws Exception {
        // Rendimento per addetto SD41, SD42, SD43, SD46, con 740
		
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// Here the divisor is workers times 1000 instead of scaling the difference first. For
			// the example above, 60000 over 2000 also gives 30, apart from rounding.
			valoreCalcolato  = (CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), calcolo.tipoReddito) - CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi())) / 
                                              (na.calcola(na.FORMULA_17, calcolo.getPosizione().getCampi()) * 1000);
			
			
            if (Double.isNaN(valoreCalcolato)  || Double.isInfinite(valoreCalcolato)) {
            	throw new ArithmeticException();
            }
            else {
            	if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if (valoreCalcolato < min || valoreCalcolato > max) {
                    coerente = 1;
                }
			}
		}
		catch (ArithmeticException e) {
			valoreCalcolato   = 0;
            calcolabile = 1;
            coerente = 1;			
		}     		
    }
	
	protected void formula6_760() throws Exception {
        // Rendimento per addetto SD41, SD42, SD43, SD46, con 760
		
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// Same as formula6_740 except that the worker count comes from FORMULA_18 with the
			// month weighting.
			valoreCalcolato  = (CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), calcolo.tipoReddito) - CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi())) / 
            (na.calcola(na.FORMULA_18, calcolo.getPosizione().getCampi(), calcolo.getPonderazioneMesi()) * 1000);
			
			if (Double.isNaN(valoreCalcolato)  || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			else {
				if (valoreCalcolato < 0) {
	            	segno = 1;
	            }
	            if (valoreCalcolato < min || valoreCalcolato > max) {
	                coerente = 1;
	            }
			}
		}
		catch (ArithmeticException e) {
			valoreCalcolato   = 0;
            calcolabile = 1;
            coerente = 1;			
		}
		
    }
		
	/**
	 * Fixed label, the same for every study and model.
	 */
	public String getDescrizione() {
		return("Rendimento per addetto");
	}

}
