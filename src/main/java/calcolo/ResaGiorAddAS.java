package calcolo;

/**
 * Array-based counterpart of ResaGiorAdd, using the same formula names per model.
 */
public class ResaGiorAddAS extends IndiceAS{

	public ResaGiorAddAS(CalcoloAS calc, double[] arrayDati) {
		super(calc, arrayDati);
		calcolaIndice();
	}
	
	/**
	 * Carica i metodi di calcolo relativi ad ogni studio di settore, ad ogni modello di
	 * dichiarazione e all'indice.
	 */
	protected void caricaTabellaFormule(){
		tabellaFormule.clear();
		tabellaFormule.put("SK28U" + _740, 
				new String[]{"formula1_740"});
		tabellaFormule.put("SK28U" + _750, 
				new String[]{"formula1_750760"});
	}
	
	protected void formula1_740() throws Exception{
		 
		/*Ricavi lordi / (n.addetti * numero giorni Lav.) 
		 * modelli part-time*/
		try {			
			
			// Unlike ResaGiorAdd, no floor of 1 is applied here. A zero worker count or a zero
			// D06101 gives Infinity or NaN, and the index is marked not computable.
			double numeroAddetti = getNumeroAddetti("FORMULA_11", true);
			
			valoreCalcolato = sommaMetodo("getRicavi") / 
								(sommaCampo("D06101") * numeroAddetti);			
		   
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
	
	protected void formula1_750760() throws Exception{
		 
		/*Ricavi lordi / (n.addetti * numero giorni Lav.) 
		 * modelli part-time*/
		try {
			
				// FORMULA_12 is passed false, while the _740 formula passes true to FORMULA_11.
				double numeroAddetti = getNumeroAddetti("FORMULA_12", false);
				valoreCalcolato = sommaMetodo("getRicavi") / 
									(sommaCampo("D06101") * numeroAddetti);			
		   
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
			// Returns null if the class cannot be loaded.
			return Class.forName("calcolo.ResaGiorAdd");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * @return descrizione String
	 */
	public String getDescrizione() {
		return "Resa Giornaliera per Addetto";
	}
}
