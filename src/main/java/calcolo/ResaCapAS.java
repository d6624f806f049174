/*
 * Computes the "resa del capitale" index over summed data. The constructor hands the calculator
 * and data array to IndiceAS and then calls calcolaIndice. caricaTabellaFormule maps each study
 * code, joined to the _740 or _750 suffix, to a one-element array naming a formulaN method of this
 * class. Each formula writes the inherited fields valoreCalcolato, segno, coerente and
 * calcolabile. A NaN or infinite ratio is turned into an ArithmeticException and caught, which
 * leaves the value at 0 with calcolabile and coerente set to 1. getClassIndice names
 * calcolo.ResaCap as the related class.
 */
package calcolo;

public class ResaCapAS extends IndiceAS {

	
	/**
	 * calcolaIndice runs only after super(calc, arrayDati) has returned, so whatever IndiceAS
	 * stores from the calculator and the data array is already in place when the index is
	 * computed.
	 */
	public ResaCapAS(CalcoloAS calc, double[] arrayDati) {
		super(calc, arrayDati);
		calcolaIndice();
	}
	
	/**
	 * Carica i metodi di calcolo relativi ad ogni studio di settore, ad ogni modello di
	 * dichiarazione e all'indice.
	 */
	protected void caricaTabellaFormule(){
				
		
		// Clearing first means a repeated call rebuilds the table from scratch rather than
		// layering entries over those already present, so no stale key can survive.
		tabellaFormule.clear();
		// Every study needs two entries, one per model suffix. TG61A through TG61H, SG68U and
		// TG68U all map to formula5, the plain ricavi over final stock ratio.
		tabellaFormule.put("SG68U" + _740, 
				new String[]{"formula5"});
		tabellaFormule.put("SG68U" + _750, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61A" + _740, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61A" + _750, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61F" + _740, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61F" + _750, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61H" + _740, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61H" + _750, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61B" + _740, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61B" + _750, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61C" + _740, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61C" + _750, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61E" + _740, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61E" + _750, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61D" + _740, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61D" + _750, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61G" + _740, 
				new String[]{"formula5"});
		tabellaFormule.put("TG61G" + _750, 
				new String[]{"formula5"});
		
		// TD03U subtracts the 2005 product cost from ricavi before dividing by stock, so it is
		// routed to formula6 instead of formula5.
		tabellaFormule.put("TD03U" + _740, 
				new String[]{"formula6"});
		tabellaFormule.put("TD03U" + _750, 
				new String[]{"formula6"});
		
		// TK10U uses formula7, the only formula in this class that sums raw field codes through
		// sommaCampo instead of named methods.
		tabellaFormule.put("TK10U" + _740, 
				new String[]{"formula7"});
		tabellaFormule.put("TK10U" + _750, 
				new String[]{"formula7"});
		
		tabellaFormule.put("TG68U" + _740, 
				new String[]{"formula5"});
		tabellaFormule.put("TG68U" + _750, 
				new String[]{"formula5"});
		
		// SK30U divides ricavi by beni strumentali mobili through formula4.
		tabellaFormule.put("SK30U" + _740, 
				new String[]{"formula4"});
		tabellaFormule.put("SK30U" + _750, 
				new String[]{"formula4"});
		
		// The whole TD group maps to formula8, whose denominator is passed through max together
		// with 1.0.
		tabellaFormule.put("TD05U" + _740, 
				new String[]{"formula8"});
		tabellaFormule.put("TD05U" + _750, 
				new String[]{"formula8"});
		tabellaFormule.put("TD11U" + _740, 
				new String[]{"formula8"});
		tabellaFormule.put("TD11U" + _750, 
				new String[]{"formula8"});
		tabellaFormule.put("TD13U" + _740, 
				new String[]{"formula8"});
		tabellaFormule.put("TD13U" + _750, 
				new String[]{"formula8"});
		tabellaFormule.put("TD15U" + _740, 
				new String[]{"formula8"});
		tabellaFormule.put("TD15U" + _750, 
				new String[]{"formula8"});
		tabellaFormule.put("TD17U" + _740, 
				new String[]{"formula8"});
		tabellaFormule.put("TD17U" + _750, 
				new String[]{"formula8"});
		tabellaFormule.put("TD30U" + _740, 
				new String[]{"formula8"});
		tabellaFormule.put("TD30U" + _750, 
				new String[]{"formula8"});
		tabellaFormule.put("TD31U" + _740, 
				new String[]{"formula8"});
		tabellaFormule.put("TD31U" + _750, 
				new String[]{"formula8"});
		
		// TG79U and TG81U map to formula9, which computes the same ratio as formula4.
		tabellaFormule.put("TG79U" + _740, 
				new String[]{"formula9"});
		tabellaFormule.put("TG79U" + _750, 
				new String[]{"formula9"});
		tabellaFormule.put("TG81U" + _740, 
				new String[]{"formula9"});
		tabellaFormule.put("TG81U" + _750, 
				new String[]{"formula9"});
		
	}
	
			
	protected void formula1() throws Exception{
		 
		/*Ricavi-cv(tot)/stock fin*/
		
		try {
			// With ricavi 300000, cv_1 100000 and stock 50000, the index is (300000 - 100000) /
			// 50000 = 4.0. Without the parentheses only cv_1 would be divided by stock.
			valoreCalcolato = (sommaMetodo("getRicavi") - sommaMetodo("getCv_1")) /  sommaMetodo("getStock");
			
	        // Double division never throws. A zero stock yields Infinity, or NaN when the
	        // numerator is also zero, and this check turns both into an ArithmeticException so the
	        // catch below handles them.
	        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
	            throw new ArithmeticException();
	        }			

			
			// A negative index sets segno but still reaches the range test below, so one value can
			// be flagged both negative and out of range.
			if (valoreCalcolato < 0){ // valore dell'indice negativo
				segno = 1;
			} 
	        // The bounds are inclusive: a value exactly equal to min or max stays coherent.
	        if (valoreCalcolato < min || valoreCalcolato > max){
				coerente = 1;
			}
		}
		catch (java.lang.ArithmeticException ae) {
			// The failure path replaces the result with 0.0 and sets both calcolabile and coerente
			// to 1. segno is untouched because the throw happens before it is tested.
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
    }
	
	protected void formula2() throws Exception{
		 
		/*Ricavi / stock tot + sconti imposte personalizzate*/
		
		try {
			// Same pattern, dividing the ricavi sum by the getStock_Sconti sum. A zero combined
			// denominator ends in the catch.
			valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getStock_Sconti");			
			
	        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
	            throw new ArithmeticException();
	        }			

			if (valoreCalcolato < 0){ // valore dell'indice negativo
				segno = 1;
			} 
	        if (valoreCalcolato < min || valoreCalcolato > max){
				coerente = 1;
			}
		}
		catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
    }
	
	protected void formula3() throws Exception{
		 
		/*Valore agg / stock fin*/
		
		try {
			// Uses the valore aggiunto sum as the numerator. A negative valore aggiunto gives a
			// negative index and sets segno.
			valoreCalcolato = sommaMetodo("getValoreAggiunto") / sommaMetodo("getStock");			
	        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
	            throw new ArithmeticException();
	        }			

			if (valoreCalcolato < 0){ // valore dell'indice negativo
				segno = 1;
			} 
	        if (valoreCalcolato < min || valoreCalcolato > max){
				coerente = 1;
			}
		}
		catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
    }
	
	protected void formula5() throws Exception{
		 
		/*Ricavi / stock fin*/
		
		try {
			// Example: ricavi 200000 over stock 50000 gives 4.0. With min 1 and max 3 this sets
			// coerente to 1 while segno stays 0.
			valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getStock");			
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
                throw new ArithmeticException();
            }			

			if (valoreCalcolato < 0){ // valore dell'indice negativo
				segno = 1;
			} 
	        if (valoreCalcolato < min || valoreCalcolato > max){
				coerente = 1;
			}
		}
		catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
    }	

	protected void formula6() throws Exception{
		
		/** 
		 * Ricavi - cv prodotti 2005 / stock fin 
		 */
		
		try {
			// Ricavi 200000 minus a 2005 product cost of 80000, over stock 40000, gives 3.0. A
			// cost larger than ricavi makes the result negative and sets segno.
			valoreCalcolato = (sommaMetodo("getRicavi") - sommaMetodo("getCvProd2005")) / 
								sommaMetodo("getStock");
			
	        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
	            throw new ArithmeticException();
	        }			

	        if (valoreCalcolato < 0){ // valore dell’indice negativo
				segno = 1;
			} 
	        if (valoreCalcolato < min || valoreCalcolato > max){
				coerente = 1;
			}
		}
		catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula7() throws Exception{
		 
		/*Ricavi contabilita’ generale / compensi in contabilita’generale*/
		
		try {
			// Reads field totals by code, G00701 over G00101. A zero G00101 total gives Infinity
			// or NaN and lands in the catch.
			valoreCalcolato = sommaCampo("G00701") / sommaCampo("G00101");
			
			
	        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
	            throw new ArithmeticException();
	        }			

	        if (valoreCalcolato < 0){ // valore dell’indice negativo
				segno = 1;
			} 
	        if (valoreCalcolato < min || valoreCalcolato > max){
				coerente = 1;
			}
		}
		catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}	
	
	protected void formula4() throws Exception {
	    /** 
		 * Ricavi/Beni strumentali mobili  
		 */

	    try {
	        // getRicavi receives two argument expressions, the position fields and the income
	        // type, while getBeniStrumentaliMobili receives only the fields. Both lists are handed
	        // to sommaMetodoCalcoliUtili as plain strings.
	        valoreCalcolato = sommaMetodoCalcoliUtili("getRicavi",
	        		new String[]{"calcolo.getPosizione().getCampi()", 
	        			"calcolo.tipoReddito"}) /
	        			sommaMetodoCalcoliUtili("getBeniStrumentaliMobili",
	        					new String[]{"calcolo.getPosizione().getCampi()"});
	        	
			
	        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
	            throw new ArithmeticException();
	        }			
	       
	        if (valoreCalcolato < 0){ // valore dell’indice negativo
	            segno = 1;
	        } 
	        if (valoreCalcolato < min || valoreCalcolato > max){
	            coerente = 1;
	        }
	    }
	    catch (java.lang.ArithmeticException ae) {
	        valoreCalcolato = 0.0;
	        calcolabile = 1;
	        coerente = 1;
	    }
	}
	
	protected void formula8() throws Exception {
	    /** 
		 * Ricavi - cvetot/beni strumentali mobili  
		 */

	    try {
	        // Unlike formula4, getCvProdCond is subtracted from ricavi first, and the beni sum
	        // goes through max with 1.0. For example, ricavi 150000, cost 50000 and beni 0.5 give
	        // 100000 / 1.0 = 100000 if max returns the larger argument.
	        valoreCalcolato = (sommaMetodoCalcoliUtili("getRicavi",
	        		new String[]{"calcolo.getPosizione().getCampi()", 
	        				"calcolo.tipoReddito"}) -
	        				sommaMetodoCalcoliUtili("getCvProdCond",
	        						new String[]{"calcolo.getPosizione().getCampi()"})) /
	        			max(sommaMetodoCalcoliUtili("getBeniStrumentaliMobili",
	        					new String[]{"calcolo.getPosizione().getCampi()"}),1.0);
	        	
			
	        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
	            throw new ArithmeticException();
	        }			
	       
	        if (valoreCalcolato < 0){ // valore dell'indice negativo
	            segno = 1;
	        } 
	        if (valoreCalcolato < min || valoreCalcolato > max){
	            coerente = 1;
	        }
	    }
	    catch (java.lang.ArithmeticException ae) {
	        valoreCalcolato = 0.0;
	        calcolabile = 1;
	        coerente = 1;
	    }
	}
	
	protected void formula9() throws Exception {
	    /** 
		 * Ricavi/Beni strumentali mobili  
		 */

	    try {
	        // Same computation as formula4 but a separate method, so editing one changes only
	        // SK30U or only TG79U/TG81U.
	        valoreCalcolato = sommaMetodoCalcoliUtili("getRicavi",
	        		new String[]{"calcolo.getPosizione().getCampi()", 
	        			"calcolo.tipoReddito"}) /
	        			sommaMetodoCalcoliUtili("getBeniStrumentaliMobili",
	        					new String[]{"calcolo.getPosizione().getCampi()"});
	        	
			
	        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
	            throw new ArithmeticException();
	        }			

	        if (valoreCalcolato < 0){ // valore dell’indice negativo
	            segno = 1;
	        } 
	        if (valoreCalcolato < min || valoreCalcolato > max){
	            coerente = 1;
	        }
	    }
	    catch (java.lang.ArithmeticException ae) {
	        valoreCalcolato = 0.0;
	        calcolabile = 1;
	        coerente = 1;
	    }
	}
	
	/**
	 * @return class Class
	 */
	protected Class getClassIndice(){
		try {
			// Loads the class by name. If it cannot be loaded, the stack trace is printed and null
			// is returned, so callers must cope with null.
			return Class.forName("calcolo.ResaCap");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * @return descrizione String
	 */
	public String getDescrizione() {
		return "Resa del capitale";
	}
}
