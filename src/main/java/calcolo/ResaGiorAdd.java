/*
 * Computes the "resa giornaliera per addetto" index for a single position. The constructor fills
 * tabellaFormule, looks up the method name for the study code plus declaration model, and invokes
 * that method by reflection. Each formula divides revenue by the days field D06101 times a
 * normalized headcount from NumeroAddetti. It keeps that headcount in numAddNorm for getNumAddNorm
 * and sets the inherited result and flag fields.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

public class ResaGiorAdd extends Indice{
	
	//tabella con i nomi dei metodi per il calcolo dell'indice
	private Hashtable tabellaFormule = new Hashtable();
	
	//numero di addetti normalizzato
	private double numAddNorm;

	public ResaGiorAdd(Calcolo calc) {
	    super(calc);
	    caricaTabellaFormule();	    
	    
			// getClass().toString() yields "class calcolo.ResaGiorAdd", and substring(6) drops the
			// "class " prefix. A missing table key passes null to getDeclaredMethod, which throws.
			// That exception, and any exception thrown inside the formula, is only logged, leaving
			// this class's fields unset.
			try {
				Class.forName(this.getClass().toString().substring(6))
				.getDeclaredMethod((String)tabellaFormule.get(
								calc.getCodiceStudio() + modelloDichiarazione), 
									new Class[0])
					.invoke(this, new Object[0]);
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
	}
	
	/**
	 * Carica i metodi di calcolo relativi ad ogni studio di settore, ad ogni modello di
	 * dichiarazione e all'indice.
	 */
	private void caricaTabellaFormule(){
		tabellaFormule.put("SK28U" + _740, "formula1_740");
		tabellaFormule.put("SK28U" + _750, "formula1_750760");
	}
	
	protected void formula1_740() throws Exception{
		 
		/*Ricavi lordi / (n.addetti * numero giorni Lav.) 
		 * modelli part-time*/
		try {			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// Income type 2 takes G00701 minus G00301 and G00401 straight from the fields and uses
			// FORMULA_23 for the headcount. Other types use CalcoliUtili.getRicavi with
			// FORMULA_11.
			if (calcolo.tipoReddito == 2){
				double addettiNorm = numeroAddetti.calcola(numeroAddetti.FORMULA_23, 
						calcolo.getPosizione().getCampi());
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - 
					getDoubleValue("G00401")) / (getDoubleValue("D06101") * addettiNorm);
				// numAddNorm is assigned before the NaN/infinity check, so it keeps the headcount
				// even when the index falls back to 0.
				numAddNorm = addettiNorm;
			}
			else {			
				double addettiNorm = numeroAddetti.calcola(numeroAddetti.FORMULA_11, 
						calcolo.getPosizione().getCampi());
				valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), 
						calcolo.tipoReddito) / (getDoubleValue("D06101") * addettiNorm);
				numAddNorm = addettiNorm;
			}
		   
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
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			if (calcolo.tipoReddito == 2){
				double addettiNorm = numeroAddetti.calcola(numeroAddetti.FORMULA_24, 
						calcolo.getPosizione().getCampi(), calcolo.getPonderazioneMesi());
				// Correzione valore minimo
				if (addettiNorm < 1){
					// The floor stops a small headcount from inflating the ratio. Ricavi 120000
					// over 240 days gives 500 with addetti raised to 1, instead of 1250 at 0.4.
					addettiNorm = 1;
				}
				valoreCalcolato = (getDoubleValue("G00701") - getDoubleValue("G00301") - 
					getDoubleValue("G00401")) / (getDoubleValue("D06101") * addettiNorm);
				numAddNorm = addettiNorm;
			}
			else {
				double addettiNorm = numeroAddetti.calcola(numeroAddetti.FORMULA_12, 
						calcolo.getPosizione().getCampi(), calcolo.getPonderazioneMesi());
				// Correzione valore minimo
				if (addettiNorm < 1){
					addettiNorm = 1;
				}
				valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), 
						calcolo.tipoReddito) /	(getDoubleValue("D06101") * addettiNorm);
				numAddNorm = addettiNorm;
			}
		   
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
	
	public String getDescrizione() {
		return "Resa Giornaliera per Addetto";
	}
	
	public double getNumAddNorm(){
		return numAddNorm;
	}
}
