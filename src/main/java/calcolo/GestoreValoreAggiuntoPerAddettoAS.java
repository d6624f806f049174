/*
 * Checks whether added value per worker, in thousands, reaches a reference value read from
 * ne_valaggadd_s.txt, and otherwise computes the revenue shortfall. isCoerente derives net revenue
 * from the converted correction factors, with the deduction at position 13 and the added value at
 * 15. It divides that by a worker count summed over every study calculation plus quadro N fields.
 * determinaMaggiorRicavo reuses the values isCoerente stores.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

public class GestoreValoreAggiuntoPerAddettoAS extends NormalitaConTerritorialitaAS {		
	
	public static String codiceIndice = "ValAddNE";
	
	private double numeroAddetti;
	
	public GestoreValoreAggiuntoPerAddettoAS(CalcoloAS c, Hashtable ht) {
		super(c,ht);
		
		nomeIndice = "Valore aggiunto per addetto";
					
	}
	
	public boolean isApplicabile(){
		
		return true;
		 
	}
	
	public boolean isCoerente(){
		
		valoreRiferimento = calcolaValoreRiferimento("ne_valaggadd_s.txt");
		
		Vector ListaFattoriConv = new Vector ();
		ListaFattoriConv = ((Calcolo)calcoloAS.getCalcoliTotale().elementAt(0)).convertiFattoriCorrettivi(calcoloAS.getFattoriCorrettivi());

		double totDeduzioni = 0;
		
		try {
			totDeduzioni = ((Double)ListaFattoriConv.elementAt(13)).doubleValue();

		}catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
		
		if (totDeduzioni <  0){
			totDeduzioni = 0;
		}
			
		double valAgg = ((Double)ListaFattoriConv.elementAt(15)).doubleValue();
				
		
		double ricavoNetto = (calcoloAS.getRicavoStimatoCongruita() + valAgg - totDeduzioni);
		
		// Rounded to two decimals. calcolaNumeroAddetti never returns less than 1, so the division
		// below is never by zero. Example: net revenue 120000 and 2 workers give 120000/1000/2 =
		// 60.
		numeroAddetti =  Math.round(calcolaNumeroAddetti() * 100) / (100.0);
		
		valoreIndice = ricavoNetto / 1000f / numeroAddetti;
		
		valoreIndice = Math.round(valoreIndice * 100) / (100.0);
		
		coerenza = (valoreIndice >= valoreRiferimento);
	
		return coerenza;
				
	}


	public double determinaMaggiorRicavo() {
		
		
		// Multiplying by 1000 undoes the thousands scaling of the index. Example: reference 65,
		// index 60 and 2 workers give round(5*2*1000) = 10000.
		maggiorRicavo =  Math.max(0, Math.round((valoreRiferimento - valoreIndice)* numeroAddetti * 1000));
		
		return maggiorRicavo;
		
	}
	
	private boolean condizioneEta(){
		return false;
	}
	
	
	private double calcolaNumeroAddetti(){
		
		double numeroAddetti = 0;
		
		boolean codFisc = false;
		
		calcoloAS.scriviTrace("----Numero Addetti normalita' (Inizio) ------");
		
		double numeroAdd = 0;
		
		for (int i = 0; i < calcoloAS.getCalcoliTotale().size(); i++){
			
			Calcolo calcoloAppoggio = (Calcolo) calcoloAS.getCalcoliTotale().elementAt(i);
			
			String studioCalcolo = calcoloAppoggio.getCodiceStudio();
			
			NumeroAddetti nA = NumeroAddetti.getInstance(calcoloAppoggio.getPonderazioneMesi());
			
			// Overwritten on each pass, so the branch after the loop uses the flag of the last
			// calculation; with an empty list it stays false.
			codFisc = calcoloAppoggio.isCodFisc();

			numeroAdd =  nA.calcolaPerNormalita(calcoloAppoggio.getPosizione(),codFisc);
			
			calcoloAS.scriviTrace("Numero Addetti (" + studioCalcolo + ") = " + numeroAdd);
			
			numeroAddetti += numeroAdd;
			
		}
		
		double numAddettiCalcolati = numeroAddetti;
		
		// The first ten fields are divided by 312, N01402 and the sum of N01502 and N01602 are
		// divided by 100, and N01101 is added whole.
		numeroAddetti = numeroAddetti + (calcoloAS.getValNOld("N00101") + calcoloAS.getValNOld("N00201") + 
				calcoloAS.getValNOld("N00301") + calcoloAS.getValNOld("N00401") + 
				calcoloAS.getValNOld("N00501") + calcoloAS.getValNOld("N00601") + 
				calcoloAS.getValNOld("N00701") + calcoloAS.getValNOld("N00801") + 
				calcoloAS.getValNOld("N00901") + calcoloAS.getValNOld("N01001"))/312. +
				calcoloAS.getValNOld("N01101") + calcoloAS.getValNOld("N01402")/100. +
				(calcoloAS.getValNOld("N01502") + calcoloAS.getValNOld("N01602"))/100.;
		
			if (codFisc){
				
				numeroAddetti = numeroAddetti + calcoloAS.getValNOld("N01302")/100. + 1;
				
			} else
				numeroAddetti = numeroAddetti + (calcoloAS.getValNOld("N01702") + calcoloAS.getValNOld("N01802"))/100. + calcoloAS.getValNOld("N01901");
			
			calcoloAS.scriviTrace("Numero Addetti Quadro N = " + (numeroAddetti - numAddettiCalcolati));
			
			calcoloAS.scriviTrace("Numero Addetti Totale = " + numeroAddetti);
			
			// A floor of 1 keeps the later division and multiplication well defined even when
			// every input is 0.
			if (numeroAddetti < 1)
				numeroAddetti = 1;
			
			calcoloAS.scriviTrace("----Numero Addetti normalita' (Fine) ------");
			
		return numeroAddetti;
	}
	
	
	public String getNomeFileHelp() {
		return "ValAddNE.html";
	}
		
}
