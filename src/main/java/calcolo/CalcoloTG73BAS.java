/*
 * Rescales a regression vector element by element. getRegressioneAS converts the coefficient
 * vector v1, reads cv and cap from it and rc from RegrAS, and then multiplies each RegrAS element
 * by a factor f chosen by its position. The result has the same length as RegrAS.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG73BAS extends CalcoloTG73B{
 
	public CalcoloTG73BAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTG73BAS(Posizione posizione, Object[] varAgg) {
		super(posizione, varAgg);
	}
	
	public Vector getRegressioneAS(Vector RegrAS, Vector v1, boolean isC4) throws Exception {
		//v1 e' il vettore dei coefficienti, convertito con convertiFattoriCorrettivi
		Vector resp = new Vector();
		Vector coeff=convertiFattoriCorrettivi(v1);
		// coeff needs at least 18 elements and RegrAS at least 3, or elementAt throws.
		double cv = ((Double)coeff.elementAt(9)).doubleValue();
		double cap = ((Double)coeff.elementAt(17)).doubleValue();
		double rc = ((Double)RegrAS.elementAt(2)).doubleValue();
		double d = CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
		Vector final_as;
		final_as = new Vector();
		for(int i =0;i<RegrAS.size();i++) {
			// k is the position counting from 1; cases 8 to 10 and 13 to 19 change f, and all
			// other positions keep f = 1.0.
			int k = i+1;
			double f = 1.0;
			double num = 0;
			switch(k) {
				// With cv = 50000, rc = 45000 gives f = 0.9, while rc = 30000 uses the threshold
				// and gives 35000/50000 = 0.7; when cv is at or below the threshold, f stays 1.0.
				case 13: {
					if(cv> 35000.0) {
						 	if(rc > 35000.0) 
						 		f = rc / cv;
						 	else
						 		f = 35000.0 / cv;
					} else
						f = 1.0;
				}break;
				case 14: { 
			 		 if(cv> 40000.0) {
			 		 		if(rc > 40000.0) 
		 		 		 	f = rc/cv ;
			 		 		else {
		 		 				f = 40000.0 / cv;
			 		 		}
			 		 }
			 		 else f = 1.0;
		 		}
				break;
				case 15: { 
			 		 if(cv> 50000.0) {
			 		 		if(rc > 50000.0) 
		 		 		 	f = rc/cv ;
			 		 		else {
		 		 				f = 50000.0 / cv;
			 		 		}
			 		 }
			 		 else f = 1.0;
		 		}	
				break;
				case 16: { 
			 		 if(cv> 60000.0) {
			 		 		if(rc > 60000.0) 
		 		 		 	f = rc/cv ;
			 		 		else {
		 		 				f = 60000.0 / cv;
			 		 		}
			 		 }
			 		 else f = 1;
		 		}
				break;
				case 17: { 
			 		 if(cv> 200000.0) {
			 		 		if(rc > 200000.0) 
		 		 		 	f = rc/cv ;
			 		 		else {
		 		 				f = 200000.0 / cv;
			 		 		}
			 		 }
			 		 else f = 1;
		 		}
				break;
				case 18: { 
			 		 if(cv> 250000.0) {
			 		 		if(rc > 250000.0) 
		 		 		 	f = rc/cv ;
			 		 		else {
		 		 				f = 250000.0 / cv;
			 		 		}
			 		 }
			 		 else f = 1.0;
		 		}	
				break;
				case 19: { 
			 		 if(cv> 300000.0) {
			 		 		if(rc > 300000.0) 
		 		 		 	f = rc/cv ;
			 		 		else {
		 		 				f = 300000.0/cv ;
			 		 		}
			 		 }
			 		 else f = 1.0;
		 		}
				break;
				// f is d/cap raised to 0.7, 0.6 or 0.5 for positions 8, 9 and 10; d = 200 with cap
				// = 100 gives about 1.62 at position 8.
				case 8:
					if(cap>0) f=Math.pow(d/cap,0.7);
					else f = 1.0;
				break;
				case 9: {
					if(cap>0) f=Math.pow(d/cap,0.6);
					else f = 1.0;
				}
				break;
				case 10: {
					if(cap>0) f=Math.pow(d/cap,0.5);
					else f = 1.0;	
				}
				break;	
				default:f = 1.0; 
			}//chiusura switch
		    num = ((Double)RegrAS.elementAt(i)).doubleValue(); 
		    final_as.addElement(new Double(num*f));
		}//chiusura ciclo for
		return final_as;
	}//chiudo il metodo		
}
