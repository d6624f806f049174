/*
 * Computes a profitability ratio for one return. The constructor fills a table that maps study
 * code plus return model to a formula method name, then looks that method up by reflection and
 * runs it once, so the result is ready when construction ends. Each formula writes its ratio into
 * the inherited valoreCalcolato and raises the inherited flags segno, coerente and calcolabile. A
 * ratio that cannot be formed is caught as ArithmeticException and reported as 0, with calcolabile
 * and coerente set to 1.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class Reddit extends Indice{
	/**
	 * Keys are a study code joined to the model suffix _740 or _750. Values are names of
	 * no-argument methods declared in this class.
	 */
	private Hashtable tabellaFormule = new Hashtable();
	
	public Reddit(Calcolo calcolo) {
		super(calcolo);
		
		// Must run before the reflective lookup below, otherwise every lookup finds no name.
		caricaTabellaFormule();
		
		try {
			// Class.toString() yields "class " followed by the qualified name, so dropping the
			// first six characters gives a name that Class.forName accepts.
			Class c = Class.forName(this.getClass().toString().substring(6));
			// getDeclaredMethod searches only the runtime class itself, not its superclasses. For
			// an unmapped study/model pair, get returns null and this call throws, which is logged
			// below, and no formula runs.
			Method metodo = c.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			metodo.invoke(this);
		} 
		catch (Exception e) {
			// Exceptions thrown inside a formula arrive here wrapped by invoke, so none of them
			// leave the constructor.
			MetodiUtili.logEccezioni(e);
		}
		
	}
	
	private void caricaTabellaFormule() {
		tabellaFormule.put("TG50U" + _740, "formula8");
		tabellaFormule.put("TG50U" + _750, "formula8");
		tabellaFormule.put("TK23U" + _740, "formula9");
		tabellaFormule.put("TK23U" + _750, "formula9");
		tabellaFormule.put("TG69U" + _740, "formula10");		
		tabellaFormule.put("TG69U" + _750, "formula10");
	}
		
	protected void formula8() throws Exception {
        // Redditivita' TG50
		
		try {
			// Example: revenue 1200 over a denominator of 400 gives 3.0, and with min 1 and max
			// 2.5 that sets coerente to 1.
			double denominatore = getCv_1() + getDoubleValue("F01501") + getDoubleValue("F00602") - getDoubleValue("F00702") + getDoubleValue("F01601") + calcolo.calcolaAbbattimentoF12();
			// Non-positive revenue or a zero denominator goes straight to the failure path instead
			// of producing a negative or infinite ratio.
			if (getRicaviEdilizia() <= 0 || denominatore == 0) {
				throw new ArithmeticException();
			}
			else {
				valoreCalcolato = getRicaviEdilizia() / denominatore;		        							        
		        // The zero denominator is already excluded, so this guard still catches a NaN that
		        // comes from the operands themselves.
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
		}
		catch (ArithmeticException e) {
			// Shared failure path, which also receives any ArithmeticException raised by the
			// getters above: the value is forced to 0 and flagged as both not computable and out
			// of range.
			valoreCalcolato   = 0;
            calcolabile = 1;
            coerente = 1;			
		}	    
    }
	
	protected void formula9() throws Exception {
		// Redditivita' per rimanenze TK23
		
		try {
			 // There is no explicit zero test. With doubles, x/0 gives Infinity and 0/0 gives NaN,
			 // and the check below sends both to the failure path. Example: 300 over 0 gives
			 // Infinity, so valoreCalcolato ends as 0.
			 valoreCalcolato = (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi()) + 
                     CalcoliUtili.getAltriProventi(calcolo.getPosizione().getCampi()) -
                     CalcoliUtili.getAltriProventi85F(calcolo.getPosizione().getCampi()) + 
                     (CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione().getCampi()) - 
                        CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione().getCampi()) - 
                        (CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione().getCampi()) - 
                           CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione().getCampi())))) /
                     (((CalcoliUtili.getEsistenzeNonUltra(calcolo.getPosizione().getCampi()) 
                        - calcolo.getDoubleValue("D06101")) - (CalcoliUtili.getRimanenzeNonUltra(calcolo.getPosizione().getCampi()) - calcolo.getDoubleValue("D06201")))
                     + CalcoliUtili.getAcquisti(calcolo.getPosizione().getCampi()) 
                     + CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) 
                     + CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())
                     + CalcoliUtili.getSpeseLavDip(calcolo.getPosizione().getCampi())
                     + CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi())
                     + CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione().getCampi())
                     + (CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione().getCampi()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione().getCampi()))
                     + ((calcolo.getDoubleValue("D06101") - calcolo.getDoubleValue("D06201"))));		        	        
					        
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
	
	protected void formula10() throws Exception {
        // Redditivita' TG69
		
		try {
			// Revenue for calcolo.tipoReddito is divided by a cost aggregate read from the same
			// position fields. As in formula9, a zero denominator is handled only by the
			// NaN/Infinity check below.
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), calcolo.tipoReddito) / 
            (CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi())
               + CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione().getCampi()) 
               + CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())
               + CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi())
               + CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione().getCampi())
               - getDoubleValue("D05301") - getDoubleValue("D02801")
               + getDoubleValue("D05401") + getDoubleValue("D02901")
               + ((getDoubleValue("D05301") - getDoubleValue("D05401") + getDoubleValue("D02801")
                   - getDoubleValue("D02901") 
                   + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione().getCampi())
                   - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione().getCampi()))));
			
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
	 * Fixed label, the same whichever formula ran.
	 */
	public String getDescrizione() {
		return("Redditivita'");
	}

}
