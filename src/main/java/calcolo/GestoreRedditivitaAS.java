/*
 * Checks whether revenue per unit of movable capital goods reaches a reference value read from
 * ne_redben_s.txt, and otherwise computes the extra revenue needed. isCoerente must run before
 * determinaMaggiorRicavo, since it stores valoreIndice, valoreRiferimento and
 * beniStrumMobRapportato.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class GestoreRedditivitaAS extends NormalitaConTerritorialitaAS {		
	
	public static String codiceIndice = "ReddBenStruNE";
	
	private double beniStrumMobRapportato;
	
	public GestoreRedditivitaAS(CalcoloAS c, Hashtable ht) {
		super(c,ht);
		
		nomeIndice = "Redditivita' dei beni strumentali mobili";
					
	}
	
	public boolean isApplicabile(){
		
		return true;
		
	}
	
	public boolean isCoerente(){
		
		coerenza = false;
		valoreRiferimento = calcolaValoreRiferimento("ne_redben_s.txt");
		double deduzione = 0;
		Vector ListaFattoriConv = new Vector ();
	
		
		// Positions 14, 15 and 16 of the converted correction factors hold the deduction, the
		// added value and the goods figure. A failed read of the deduction is logged and leaves it
		// at 0, and a negative deduction is clamped to 0.
		ListaFattoriConv = ((Calcolo)calcoloAS.getCalcoliTotale().elementAt(0)).convertiFattoriCorrettivi(calcoloAS.getFattoriCorrettivi());
		
		try {
			deduzione = ((Double)ListaFattoriConv.elementAt(14)).doubleValue();
		}catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
		
		if (deduzione <  0){
			deduzione = 0;
		}
		
		double valAgg = ((Double)ListaFattoriConv.elementAt(15)).doubleValue();
					
		double rettificaQuadroR = 0;
		try{
			rettificaQuadroR = calcoloAS.getIndiciNormalita()[0].getMaggiorRicavo();	
		}catch (NumberFormatException e){ 
		}catch (ClassCastException e1){
		}

		double ricavoNetto = (calcoloAS.getRicavoStimatoCongruita() + rettificaQuadroR + valAgg - deduzione);

		beniStrumMobRapportato = 1 * ((Double)ListaFattoriConv.elementAt(16)).doubleValue();

		
		// Zero goods would mean dividing by zero, so the index is marked not computable and
		// coerenza stays false.
		if ( beniStrumMobRapportato == 0 ){
			this.calcolabilita = false;
		}
		else {
	
			valoreIndice = (double)ricavoNetto/(double)beniStrumMobRapportato;
			
			valoreIndice = Math.round(valoreIndice * 100) / (100.0);
			
			coerenza = (valoreIndice >= valoreRiferimento);
		}
		
		return coerenza;
				
	}

	
	public double determinaMaggiorRicavo() {
		
		// Example: reference 3.5, index 3.2 and goods 10000 give round(0.3*10000) = 3000. An index
		// at or above the reference yields 0.
		maggiorRicavo =  Math.max(0, Math.round((valoreRiferimento - valoreIndice)* beniStrumMobRapportato));
		
		return maggiorRicavo;
		
	}
	
	public String getNomeFileHelp() {
		return "ReddBenStruNE.html";
	}
		
}
