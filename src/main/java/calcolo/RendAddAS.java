/*
 * Computes the per-employee yield index for seven study codes, building on IndiceAS. The
 * constructor hands cas and the min/max bounds to the superclass and then calls calcolaIndice. The
 * formula table maps each study code plus model constant to a pair of names: one of the two
 * formula methods below, and a second getter name. Each formula stores its result in
 * valoreCalcolato and sets the segno, coerente and calcolabile flags.
 */
package calcolo;

public class RendAddAS extends IndiceAS {
	
	public RendAddAS(CalcoloAS cas, double[] minmax) {
		super(cas, minmax);
		
		// Called last, once the superclass constructor has received cas and minmax.
		calcolaIndice();
	}
	
	/**
	 * Carica la tabella delle formule per queste voci rendimento addetto
	 */
	protected void caricaTabellaFormule() {
		// Cleared first so a reload starts empty. Each key is the study code followed by the model
		// constant. For each of the seven codes the 740 key names formula2_740 and the 750 key
		// names formula2_760.
		tabellaFormule.clear();

			tabellaFormule.put("SD39U"+IndiceAS._740, new String[]{"formula2_740",
					"getNumAdd740_18"});
			tabellaFormule.put("SD39U"+IndiceAS._750, new String[]{"formula2_760",
					"getNumAdd750760_18"});
			
			tabellaFormule.put("SD40U"+IndiceAS._740, new String[]{"formula2_740",
					"getNumAdd740_18"});
			tabellaFormule.put("SD40U"+IndiceAS._750, new String[]{"formula2_760",
					"getNumAdd750760_18"});
			
			tabellaFormule.put("SD41U"+IndiceAS._740, new String[]{"formula2_740",
				"getNumAdd740_18"});
			tabellaFormule.put("SD41U"+IndiceAS._750, new String[]{"formula2_760",
				"getNumAdd750760_18"});

			
			tabellaFormule.put("SD42U"+IndiceAS._740, new String[]{"formula2_740",
			"getNumAdd740_18"});
			tabellaFormule.put("SD42U"+IndiceAS._750, new String[]{"formula2_760",
				"getNumAdd750760_18"});
			
			tabellaFormule.put("SD43U"+IndiceAS._740, new String[]{"formula2_740",
			"getNumAdd740_18"});
			tabellaFormule.put("SD43U"+IndiceAS._750, new String[]{"formula2_760",
				"getNumAdd750760_18"});
			

			tabellaFormule.put("SD44U"+IndiceAS._740, new String[]{"formula2_740",
			"getNumAdd740_18"});
			tabellaFormule.put("SD44U"+IndiceAS._750, new String[]{"formula2_760",
				"getNumAdd750760_18"});
			
			tabellaFormule.put("SD46U"+IndiceAS._740, new String[]{"formula2_740",
			"getNumAdd740_18"});
			tabellaFormule.put("SD46U"+IndiceAS._750, new String[]{"formula2_760",
				"getNumAdd750760_18"});
			
	}
	
	
	/**
	 * Rendimento per addetto (modello 740)
	 */
	protected void formula2_740() throws Exception{
		double add = 0,
				numero1 = 0;
		
		try{
			
			// The 740 variant asks for FORMULA_17 with true. formula2_760 uses FORMULA_18 with
			// false, and the rest of the two methods is identical.
			add = getNumeroAddetti("FORMULA_17", true);
			
			// Revenue minus the sum of the getCv_1 values and the summed field F01501.
			numero1 = sommaMetodo("getRicavi") - (sommaMetodo("getCv_1") + sommaCampo("F01501"));
			
			// Divided by the employee count and then by 1000, so 150000 over 3 employees gives 50.
			// Double division by zero does not throw: a zero count yields Infinity or NaN, and the
			// check below turns that into ArithmeticException.
			valoreCalcolato = ((numero1) / (add)) / 1000;
			
			if(Double.isNaN(valoreCalcolato) || 
					Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if(valoreCalcolato < 0) segno = 1;
			
			// A negative result still gets the range test, so segno and coerente can both be set.
			if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch(ArithmeticException ae){
			// A result that cannot be computed is reported as zero, flagged not computable and
			// also flagged incoherent.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		}
	
	/**
	 * Rendimento per addetto (modelli 750/760)
	 */
	protected void formula2_760() throws Exception {
		double add = 0,
			   numero1 = 0;
		
		try{
			add = getNumeroAddetti("FORMULA_18", false);
			
			numero1 = sommaMetodo("getRicavi") - (sommaMetodo("getCv_1") + sommaCampo("F01501"));
			
			valoreCalcolato = ((numero1) / (add)) / 1000;
			
			if(Double.isNaN(valoreCalcolato) || 
					Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if(valoreCalcolato < 0) segno = 1;
			
			if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Restituisce l'oggetto di "generazione" degli indici
	 */
	protected Class getClassIndice() {
		try{
		// If the class is missing, the stack trace is printed and null is returned.
		return Class.forName("calcolo.RendAdd");
		}
		
		catch(ClassNotFoundException e){
			e.printStackTrace();
		}
		
		return null;
	}

	
	/**
	 * Descrizione
	 */
	public String getDescrizione() {
		return "Rendimento per addetto";
	}
	

}
