/*
 * Computes the profitability ratio from aggregate data. It is built from a CalcoloAS and a data
 * array, loads its own formula table, and then calls the inherited calcolaIndice. Every operand is
 * fetched by name through sommaCampo, sommaMetodo or sommaMetodoCalcoliUtili, so field codes and
 * method names are plain strings that are checked only at run time. Each formula stores its ratio
 * in valoreCalcolato and sets segno, coerente and calcolabile the same way: a ratio that cannot be
 * formed becomes 0, with calcolabile and coerente set to 1. getClassIndice names calcolo.Reddit as
 * the associated index class.
 */
package calcolo;

public class RedditAS extends IndiceAS {
	public RedditAS(CalcoloAS calcoloAS,double[] dati) {
		super(calcoloAS,dati);
		// Called last, after the superclass constructor has completed.
		calcolaIndice();
	}
	
	/**
	 * Overrides the inherited loader. Clearing first means that after the call the table holds
	 * exactly these six keys, each mapped to a one-element array of method names.
	 */
	protected void caricaTabellaFormule() {
		tabellaFormule.clear();;
		tabellaFormule.put("TG50U" + _740, new String[] {"formula8"});
		tabellaFormule.put("TG50U" + _750, new String[] {"formula8"});
		tabellaFormule.put("TK23U" + _740, new String[] {"formula9"});
		tabellaFormule.put("TK23U" + _750, new String[] {"formula9"});
		tabellaFormule.put("TG69U" + _740, new String[] {"formula10"});		
		tabellaFormule.put("TG69U" + _750, new String[] {"formula10"});						
	}	
	
	/**
	 * Divides summed getRicaviEdilizia by summed getCostiAnnui_SG71U plus getArt60Comma5.
	 */
	protected void formula6() throws Exception {
		// Redditivita' SG71
		
		try {
			// Only negative values are rejected here. A zero denominator passes this test and is
			// caught by the NaN/Infinity check instead: 500 over 0 gives Infinity, and 0 over 0
			// gives NaN.
			if (sommaMetodo("getRicaviEdilizia") < 0 || (sommaMetodo("getCostiAnnui_SG71U") + sommaMetodo("getArt60Comma5")) < 0) {
				throw new ArithmeticException();				
			}
			else {
				// The sums are requested again rather than reused from the test above, so each
				// named method is evaluated twice.
				valoreCalcolato = sommaMetodo("getRicaviEdilizia") / (sommaMetodo("getCostiAnnui_SG71U") + sommaMetodo("getArt60Comma5"));
							        
		        if (Double.isNaN(valoreCalcolato)  || Double.isInfinite(valoreCalcolato)) {
		        	throw new ArithmeticException();
				}
		        else {
		        	if (valoreCalcolato < 0) {
		            	segno = 1;
		            }
		            // Example: 900 over 300 gives 3.0. With bounds 1 to 2.5 the value is out of
		            // range, so coerente becomes 1 while calcolabile is left untouched.
		            if (valoreCalcolato < min || valoreCalcolato > max) {
		                coerente = 1;
		            }
				}
			}        		   						
		}
		catch (ArithmeticException e) {
			// Failure path shared by the explicit throws above and by any ArithmeticException
			// raised during summation.
			valoreCalcolato   = 0;
            calcolabile = 1;
            coerente = 1;			
		}
    }
	
	/**
	 * Same flow as formula6, but the denominator uses the SG69U cost and article-60 methods.
	 */
	protected void formula7() throws Exception {
        // Redditivita' SG69
		
		try {
			if (sommaMetodo("getRicaviEdilizia") < 0 || (sommaMetodo("getCostiAnnui_SG69U") + sommaMetodo("getArt60Comma5_SG69U")) < 0) {
				throw new ArithmeticException();				
			}
			else {
				valoreCalcolato = sommaMetodo("getRicaviEdilizia") / (sommaMetodo("getCostiAnnui_SG69U") + sommaMetodo("getArt60Comma5_SG69U"));
							        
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
			valoreCalcolato   = 0;
            calcolabile = 1;
            coerente = 1;			
		}		
    }
	
	protected void formula8() throws Exception {
        // Redditivita' TG50
		
		try {
			double abbattimento = 0;
			// F01901 and X00201 are added and X00101 is subtracted, and the result enters the
			// denominator as a single term.
			double altriValori = (sommaCampo("F01901") + sommaCampo("X00201")) - sommaCampo("X00101");
			double denominatore = sommaMetodo("getCv_1") + sommaCampo("F01501") + sommaCampo("F00602") - sommaCampo("F00702") + sommaCampo("F01601") + altriValori;
			// Unlike formula6 and formula7, zero revenue is rejected here too, and a zero
			// denominator is rejected before any division.
			if (sommaMetodo("getRicaviEdilizia") <= 0 || denominatore == 0) {
				throw new ArithmeticException();
			}
			else {
				valoreCalcolato = sommaMetodo("getRicaviEdilizia") / denominatore;		        							        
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
			valoreCalcolato   = 0;
            calcolabile = 1;
            coerente = 1;			
		}	    
    }
	
	protected void formula9() throws Exception {
		// Redditivita' per rimanenze TK23
		
		try {
			 // Each call passes its argument expressions as string literals, so the compiler
			 // cannot catch a misspelled name or expression. The denominator mixes the fields
			 // D06101 and D06201 with further summed helpers. Nothing tests it for zero
			 // beforehand, so a zero shows up as Infinity or NaN and is handled below.
			 valoreCalcolato = (sommaMetodoCalcoliUtili("getRicaviArt85ab", new String[] {"calcolo.getPosizione().getCampi()"}) + 
                     sommaMetodoCalcoliUtili("getAltriProventi", new String[] {"calcolo.getPosizione().getCampi()"}) -
                     sommaMetodoCalcoliUtili("getAltriProventi85F", new String[] {"calcolo.getPosizione().getCampi()"}) + 
                     (sommaMetodoCalcoliUtili("getRimanenzeUltra", new String[] {"calcolo.getPosizione().getCampi()"}) - 
                        sommaMetodoCalcoliUtili("getRimanenzeUltraArt93", new String[] {"calcolo.getPosizione().getCampi()"}) - 
                        (sommaMetodoCalcoliUtili("getEsistenzeUltra", new String[] {"calcolo.getPosizione().getCampi()"}) - 
                           sommaMetodoCalcoliUtili("getEsistenzeUltraArt93", new String[] {"calcolo.getPosizione().getCampi()"})))) /
                     (((sommaMetodoCalcoliUtili("getEsistenzeNonUltra", new String[] {"calcolo.getPosizione().getCampi()"}) 
                        - sommaCampo("D06101")) - (sommaMetodoCalcoliUtili("getRimanenzeNonUltra", new String[] {"calcolo.getPosizione().getCampi()"}) - sommaCampo("D06201")))
                     + sommaMetodoCalcoliUtili("getAcquisti", new String[] {"calcolo.getPosizione().getCampi()"}) 
                     + sommaMetodoCalcoliUtili("getCostoProduzioneServizi", new String[] {"calcolo.getPosizione().getCampi()"}) 
                     + sommaMetodoCalcoliUtili("getSpeseAcquistiServizi", new String[] {"calcolo.getPosizione().getCampi()"})
                     + sommaMetodoCalcoliUtili("getSpeseLavDip", new String[] {"calcolo.getPosizione().getCampi()"})
                     + sommaMetodoCalcoliUtili("getAltriCostiServizi", new String[] {"calcolo.getPosizione().getCampi()"})
                     + sommaMetodoCalcoliUtili("getCostoGodBeniTerLocazione", new String[] {"calcolo.getPosizione().getCampi()"})
                     + (sommaMetodoCalcoliUtili("getEsistenzeUltraArt93", new String[] {"calcolo.getPosizione().getCampi()"}) - sommaMetodoCalcoliUtili("getRimanenzeUltraArt93", new String[] {"calcolo.getPosizione().getCampi()"}))
                     + ((sommaCampo("D06101") - sommaCampo("D06201"))));		        	        
					        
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
			// getRicavi receives two argument expressions, the position fields and
			// calcolo.tipoReddito, in that order; every other helper receives only the position
			// fields.
			valoreCalcolato = sommaMetodoCalcoliUtili("getRicavi", new String[] {"calcolo.getPosizione().getCampi()", "calcolo.tipoReddito"}) / 
            (sommaMetodoCalcoliUtili("getCvProd", new String[] {"calcolo.getPosizione().getCampi()"})
               + sommaMetodoCalcoliUtili("calcolaAbbattimentoF12", new String[] {"calcolo.getPosizione().getCampi()"}) 
               + sommaMetodoCalcoliUtili("getSpeseAcquistiServizi", new String[] {"calcolo.getPosizione().getCampi()"})
               + sommaMetodoCalcoliUtili("getAltriCostiServizi", new String[] {"calcolo.getPosizione().getCampi()"})
               + sommaMetodoCalcoliUtili("getCostoGodBeniTerLocazione", new String[] {"calcolo.getPosizione().getCampi()"})
               - sommaCampo("D05301") - sommaCampo("D02801")
               + sommaCampo("D05401") + sommaCampo("D02901")
               + ((sommaCampo("D05301") - sommaCampo("D05401") + sommaCampo("D02801")
                   - sommaCampo("D02901") 
                   + sommaMetodoCalcoliUtili("getEsistenzeUltraArt93", new String[] {"calcolo.getPosizione().getCampi()"})
                   - sommaMetodoCalcoliUtili("getRimanenzeUltraArt93", new String[] {"calcolo.getPosizione().getCampi()"}))));
			
			// The only guard against a zero denominator in this formula, since nothing is tested
			// before the division.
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
	 * Looks the class up by name on every call. If it cannot be loaded, the stack trace is printed
	 * and null is returned, so callers get null rather than an exception.
	 */
	protected Class getClassIndice() {
		try {
			return Class.forName("calcolo.Reddit");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Fixed label, whichever formula ran.
	 */
	public String getDescrizione() {
		return("Redditivita'");
	}
}
