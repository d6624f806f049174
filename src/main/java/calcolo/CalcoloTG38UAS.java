/*
 * Rescales the ten regression values built by CalcoloTG38U.getRegressione using correction
 * factors, and returns them as a new vector. The input vector is only read. The factors are first
 * converted by the inherited convertiFattoriCorrettivi. Three of the converted entries then set a
 * multiplier for each position inside a single loop. Positions without a case keep a multiplier of
 * 1.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG38UAS extends CalcoloTG38U
{
	// costruttore
	public CalcoloTG38UAS(Posizione posizione)
	{
		super(posizione);
	}

	public CalcoloTG38UAS(Posizione posizione,Object[] periodoComodo)
	{
		super(posizione,periodoComodo);
	}
	
	// ==================================================================================
	// metodi pubblici
	// ==================================================================================
	public Vector getRegressioneAS(Vector regressione, Vector fattori,boolean calcoloConRicavi)
	throws Exception
	{
		
		//converto fattori correttivi
		Vector conv_fat_corr = this.convertiFattoriCorrettivi(fattori);
		
		//get delle posizioni
		double b23 = ((Double) conv_fat_corr.elementAt(5)).doubleValue();
		// The converted factors need at least 19 entries. b35 divides the movable capital goods
		// value, and b36 divides the revenues.
		double b35 = ((Double) conv_fat_corr.elementAt(17)).doubleValue();
		double b36 = ((Double) conv_fat_corr.elementAt(18)).doubleValue();
		
		double addendo01 = ((Double) regressione.elementAt(0)).doubleValue();
		double bene_strum_sot_003 = CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
		
		Vector nuovaRegressione = new Vector();
		
		for (int x = 0; x < regressione.size(); x++)
		{
		  double moltiplicatore;
		  
		  // The cases use 1-based positions, so case 2 scales index 1.
		  switch (x + 1)
		  {
		    case 2:
		            // Example: addendo01 = 1000 and b23 = 100 give 1000/100 * 2/3 ≈ 6.667. If
		            // either value is 1 or below, the multiplier stays 1, which keeps a zero
		            // logarithm out of the divisor.
		            if (addendo01 > 1 && b23 > 1)
		              moltiplicatore = addendo01 / b23 * this.log10(b23) / this.log10(addendo01);
		            else
		              moltiplicatore = 1;
			    break;
			    
		    case 3:
		            // Example: assets of 400 against b35 = 100 give 4^0.7 ≈ 2.64. Case 4 uses the
		            // square root instead, which gives 2.
		            if (b35 > 0)
		              moltiplicatore = Math.pow(bene_strum_sot_003 / b35,0.7);
		            else
		              moltiplicatore = 1;
			    break;
			    
		    case 4:
		            if (b35 > 0)
		              moltiplicatore = Math.pow(bene_strum_sot_003 / b35,0.5);
		            else
		              moltiplicatore = 1;
			    break;
			    
		    case 8:
		            // Revenues are computed with the inherited tipoReddito field. When
		            // calcoloConRicavi is false, the element passes through unchanged.
		            if (calcoloConRicavi)
		              moltiplicatore = CalcoliUtili.getRicavi(this.getPosizione().getCampi(),this.tipoReddito) / b36;
		            else
		              moltiplicatore = 1;
			    break;
			    
		    case 9:
		            if (addendo01 > 1 && b23 > 1)
		              moltiplicatore = addendo01 / b23 * this.log10(b23) / this.log10(addendo01);
		            else
		              moltiplicatore = 1;
			    break;
			    
		    case 10:
		            if (addendo01 > 1 && b23 > 1)
		              moltiplicatore = addendo01 / b23 * this.log10(b23) / this.log10(addendo01);
		            else
		              moltiplicatore = 1;
			    break;
			    
		    default:
		            moltiplicatore = 1;
		            break;
		  }
		  
		  nuovaRegressione.addElement(new Double(((Double) regressione.elementAt(x)).doubleValue() * moltiplicatore));
		}

		return nuovaRegressione;

	}

}
