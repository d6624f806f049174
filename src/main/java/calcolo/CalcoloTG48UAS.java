/*
 * Rescales a given regressor vector position by position, using factors derived from vectC: soglia
 * is element 5 and fc is element 17 of the converted vector. Position 5 (1-based) is multiplied by
 * the square root of BeniStrumentaliMob/fc when fc is positive. Positions 10 to 14 use thresholds
 * of 10000, 15000, 40000, 55000 and 155000, and every other position keeps a factor of 1.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG48UAS extends CalcoloTG48U {

	public CalcoloTG48UAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTG48UAS(Posizione posizione, Object[] paramCalcolo) {
		super(posizione,paramCalcolo);
	}

	
	public Vector getRegressioneAS(Vector vectR, Vector vectC, boolean elevato) throws Exception {
		Vector regrfin = new Vector();
		Vector FC = convertiFattoriCorrettivi(vectC);
		
		double soglia=((Double) FC.elementAt(5)).doubleValue();
		double fc=((Double) FC.elementAt(17)).doubleValue();
		
		double BeniStrumentaliMob= CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

		Vector storni = new  Vector();
		/**
		 * Storno dei regressori legati ai beni strumentali mobili e alle soglie su CvProd
		 */
		for (int i = 0; i < vectR.size(); i++) {
			double Storno = 1;
			int IndiceReg =i+1;
			switch (IndiceReg) {

				default: {
					break;
				}
				case 5:   { 
					Storno =fc>0 ? Math.pow(BeniStrumentaliMob/fc,0.5):1;
					break;
				}
				case 10:   { 
					// For a threshold T, the factor is 1 when soglia ≤ T; otherwise it is T/soglia
					// when vectR's first element is at most T, and that element divided by soglia
					// when it is larger. For example, T = 10000 and soglia 20000 give 0.5 for a
					// first element of 5000 and 0.75 for 15000. In the dividing branches soglia
					// exceeds T, so it is never zero.
					Storno =soglia<=10000 ? 1 : ((Double) vectR.elementAt(0)).doubleValue()<=10000?   10000/soglia : ((Double) vectR.elementAt(0)).doubleValue()/soglia ;
					break;
				}
				case 11:   { 
					Storno =soglia<=15000 ? 1 : ((Double) vectR.elementAt(0)).doubleValue()<=15000? 15000/soglia :((Double) vectR.elementAt(0)).doubleValue()/soglia;
					break;
				}
				case 12:   { 
					Storno =soglia<=40000 ? 1 : ((Double) vectR.elementAt(0)).doubleValue()<=40000? 40000/soglia : ((Double) vectR.elementAt(0)).doubleValue()/soglia;
					break;
				}
				case 13:   { 
					Storno =soglia<=55000 ? 1 : ((Double) vectR.elementAt(0)).doubleValue()<=55000?55000/soglia : ((Double) vectR.elementAt(0)).doubleValue()/soglia;
					break;
				}
				case 14:   { 
					Storno =soglia<=155000 ? 1 : ((Double) vectR.elementAt(0)).doubleValue()<=155000? 155000/soglia :((Double) vectR.elementAt(0)).doubleValue()/soglia;
					break;
				}


			}
			storni.addElement(new Double(Storno));
		}

		// The factors are all computed first and then multiplied in, so the result has vectR's
		// length.
		for (int i = 0; i < vectR.size(); i++) {
			double Regressore = ((Double) vectR.elementAt(i)).doubleValue();
			
			regrfin .addElement(new Double(Regressore * ((Double) storni.elementAt(i)).doubleValue()));
			
		}

		return regrfin;
	}
}
