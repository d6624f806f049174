/*
 * Aggregated counterpart of ResaOra for TG68U. After IndiceAS is built, the constructor calls
 * calcolaIndice, and caricaTabellaFormule maps each declaration model to one formula3 method. Each
 * formula takes a headcount from getNumeroAddetti and divides the ricavi sum by that headcount
 * times 312 times 8.
 */
package calcolo;

public class ResaOraAS extends IndiceAS{
	
	public ResaOraAS(CalcoloAS calc, double[] arrayDati) {
		super(calc, arrayDati);
		calcolaIndice();
	}
	
	/**
	 * Carica i metodi di calcolo relativi ad ogni studio di settore, ad ogni modello di
	 * dichiarazione e all'indice.
	 */
	protected void caricaTabellaFormule(){
		tabellaFormule.clear();
		tabellaFormule.put("TG68U" + _740, 
				new String[]{"formula3_740"});
		tabellaFormule.put("TG68U" + _750, 
				new String[]{"formula3_760"});
	}
	
	protected void formula3_740() throws Exception{
		 
		/*Ricavi lordi / (n°addetti * giorni * ore)*/
		try {
			
			// The 740 formula requests FORMULA_1 with true and the 760 formula FORMULA_6 with
			// false, matching the FORMULA_1/FORMULA_6 split in ResaOra.
			double numeroAddetti = getNumeroAddetti("FORMULA_1", true);	
			
			valoreCalcolato = sommaMetodo("getRicavi") / 
								(numeroAddetti * 312d * 8d);			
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
	
	protected void formula3_760() throws Exception{
		 
		/*Ricavi lordi / (n°addetti * giorni * ore)*/
		try {
			
			double numeroAddetti = getNumeroAddetti("FORMULA_6", false);
			
			valoreCalcolato = sommaMetodo("getRicavi") / 
								(numeroAddetti * 312d * 8d);			
		   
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
			// Names the per-position ResaOra class. A load failure prints the trace and returns
			// null.
			return Class.forName("calcolo.ResaOra");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * @return descrizione String
	 */
	public String getDescrizione() {
		return "Resa oraria"; 
	}
}
