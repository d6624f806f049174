/*
 * Rescales a vector of regression coefficients for the AS variant of the TD13U calculation,
 * reusing CalcoloTD13U's constructors and its convertiFattoriCorrettivi. Each coefficient is
 * multiplied by a factor chosen by its 1-based position. The factor comes from two correction
 * factors read from the cost vector and from data taken from the position's fields. Entries at
 * other positions pass through unchanged.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD13UAS extends CalcoloTD13U {

	public CalcoloTD13UAS(Posizione pos) {
		super(pos);
	}

	public CalcoloTD13UAS(Posizione pos, Object[] obj) {
		super(pos, obj);
	}

	/**
	 * Applica i moltiplicatori AS ai coefficienti di regressione.
	 */
	public Vector getRegressioneAS(Vector v, Vector cost, boolean consorzio) throws Exception {
		// The result has the same length and order as v, and v itself is never modified. Every
		// element of v must be a Double, or the cast throws.
		Vector retVal = new Vector();
		// Indices 17 and 18 must exist in the converted vector and hold Doubles, otherwise
		// elementAt or the cast throws out of the method.
		Vector fattCorr = convertiFattoriCorrettivi(cost);
		double csvBeni;
		double cvConSveglio;
		double capesCos;
		
		/* Fattore Correttivo AS/AG */
		cvConSveglio = ((Double) fattCorr.elementAt(17)).doubleValue();
		
		/* Fattore Correttivo capitale di esercizio */
		capesCos = ((Double) fattCorr.elementAt(18)).doubleValue();

		/* Beni Strumentali*/
		csvBeni = CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
		
		double moltip=1;

		for (int i = 0; i < v.size(); i++) {
			// Reset on each pass so that a factor computed for one position never carries over to
			// the next.
			moltip =1;
			
			// Positions 5 to 9 raise the ratio csvBeni/cvConSveglio to falling powers (0.8, 0.6,
			// 0.5, 0.5, 0.4). For example, csvBeni 160 and cvConSveglio 10 give a ratio of 16, so
			// position 7 is multiplied by 16^0.5 = 4. When cvConSveglio is not positive, the
			// coefficient is left unchanged.
			switch (i + 1) {
				case 5:
					if (cvConSveglio > 0) {
						moltip = Math.pow(csvBeni/cvConSveglio,0.8);
					} else {
						moltip = 1.0;
					} 
					break; 
				case 6:
					if (cvConSveglio > 0) {
						moltip = Math.pow(csvBeni/cvConSveglio,0.6);
					} else {
						moltip = 1.0;
					} 
					break; 
				case 7:
					if (cvConSveglio > 0) {
						moltip = Math.pow(csvBeni/cvConSveglio,0.5);
					} else {
						moltip = 1.0;
					} 
					break; 
				case 8:
					if (cvConSveglio > 0) {
						moltip = Math.pow(csvBeni/cvConSveglio,0.5);
					} else {
						moltip = 1.0;
					} 
					break; 
				case 9:
					if (cvConSveglio > 0) {
						moltip = Math.pow(csvBeni/cvConSveglio,0.4);
					} else {
						moltip = 1.0;
					} 
					break; 
				case 11:
					if (consorzio) {
						// For consortia only, position 11 is scaled by revenues divided by the
						// working-capital factor capesCos.
						moltip = CalcoliUtili.getRicavi(this.getPosizione().getCampi(), super.tipoReddito) / capesCos;
					} else {
						moltip = 1.0;
					}
					break;
					
				default:
					moltip =1;
					break;
			}
			
			retVal.addElement(new Double(((Double) v.elementAt(i)).doubleValue() * moltip));
        }
			
		return retVal;
	}

}
