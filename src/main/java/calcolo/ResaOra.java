/*
 * Computes the "resa oraria" index for TG68U. The constructor registers one formula per
 * declaration model and invokes the matching one by reflection, logging any failure. Both formulas
 * divide revenue from CalcoliUtili.getRicavi by a NumeroAddetti headcount times 312 times 8, which
 * the code's comment labels days and hours. They then set the inherited result and flag fields.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

public class ResaOra extends Indice{
	
	//tabella con i nomi dei metodi per il calcolo dell'indice
	private Hashtable tabellaFormule = new Hashtable();
	
	//numero di addetti normalizzato
	private double numAddNorm;
	
	private String ore;
	private String settimane;
	private String soci;
	
	public ResaOra(Calcolo calc) {
	    super(calc);
	    caricaTabellaFormule();
	    
			try {
				// Same reflective dispatch as ResaGiorAdd: substring(6) strips the "class " prefix
				// from getClass().toString().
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
		tabellaFormule.put("TG68U" + _740, "formula4_740");
		tabellaFormule.put("TG68U" + _750, "formula4_760");
	}
	
	protected void formula4_740() throws Exception{
		 
		/*Ricavi lordi / (n°addetti * giorni * ore)*/
		try {			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());			
			// With 2 addetti the divisor is 2 * 312 * 8 = 4992, so ricavi 249600 give 50.0. A
			// headcount of 0 makes the ratio infinite, and the catch resets it to 0.
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), 
					calcolo.tipoReddito) / 
					(numeroAddetti.calcola(numeroAddetti.FORMULA_1, 
							calcolo.getPosizione().getCampi()) * 312d * 8d);			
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
	
	protected void formula4_760() throws Exception{
		 
		/*Ricavi lordi / (n°addetti * giorni * ore)*/
		try {
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			// The 760 variant uses FORMULA_6 and also passes the month weighting to calcola.
			// Unlike ResaGiorAdd, no floor of 1 is applied to the headcount.
			valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), 
					calcolo.tipoReddito) / 
					(numeroAddetti.calcola(numeroAddetti.FORMULA_6, 
							calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi()) * 312d * 8d);			
		   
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
		return "Resa oraria"; 
	}
	
	public double getNumAddNorm(){
		return numAddNorm;
	}
	
	public String getOre(){
		return ore;
	}
	
	public String getSettimane(){
		return settimane;
	}
	
	public String getSoci(){
		return soci;
	}
}
