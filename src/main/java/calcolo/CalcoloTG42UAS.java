/*
 * Rescales a given regressor vector element by element. Each value is multiplied by a factor that
 * is 1 except at 1-based positions 7, 8, 9, 11 and 12, where the factor is BeniStrumentaliMob/fc
 * raised to 0.5, 0.6, 0.4, 0.5 and 0.6. fc is element 17 of the vector convertiFattoriCorrettivi
 * builds from vectC, so that vector needs at least 18 elements. When fc is zero or negative, every
 * factor stays 1.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG42UAS extends CalcoloTG42U {

	public CalcoloTG42UAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTG42UAS(Posizione posizione, Object[] paramCalcolo) {
		super(posizione,paramCalcolo);
	}

	
	public Vector getRegressioneAS(Vector vectR, Vector vectC, boolean elevato) throws Exception {
		Vector regrfin = new Vector();
		Vector FC = convertiFattoriCorrettivi(vectC);
		
		double fc=((Double) FC.elementAt(17)).doubleValue();
		double BeniStrumentaliMob= CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
		Vector storni = new  Vector();
		
		/**
		 * Storno dei regressori legati allo stock di capitale prodotto da investimenti in beni mobili
		 */
		for (int i = 0; i < vectR.size(); i++) {
			// Example: a stock of 400 and fc of 100 give a ratio of 4, so positions 7 and 11 are
			// doubled. All factors are built in this first pass and applied in the second, so the
			// result has vectR's length.
			double Storno = 1;
			int IndiceReg =i+1;
			switch (IndiceReg) {

				default: {
					break;
				}
				case 7:   { 
					Storno =fc>0 ? Math.pow(BeniStrumentaliMob/fc,0.5):1;
					break;
				}
				case 8:   { 
					Storno =fc>0 ?Math.pow(BeniStrumentaliMob/fc,0.6):1;
					break;
				}
				case 9:   { 
					Storno =fc>0 ?Math.pow(BeniStrumentaliMob/fc,0.4):1;
					break;
				}
				case 11:   { 
					Storno =fc>0 ?Math.pow(BeniStrumentaliMob/fc,0.5):1;
					break;
				}
				case 12:   { 
					Storno =fc>0 ?Math.pow(BeniStrumentaliMob/fc,0.6):1;
					break;
				}

			}
			storni.addElement(new Double(Storno));
		}

		for (int i = 0; i < vectR.size(); i++) {
			double Regressore = ((Double) vectR.elementAt(i)).doubleValue();
			
			regrfin .addElement(new Double(Regressore * ((Double) storni.elementAt(i)).doubleValue()));
			
		}

		return regrfin;
	}
}
