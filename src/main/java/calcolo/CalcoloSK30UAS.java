/*
 * Applies corrective factors to a regression vector and returns a new vector of the same length in
 * which only the third element is scaled.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSK30UAS extends CalcoloSK30U {

	public CalcoloSK30UAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloSK30UAS(Posizione posizione, Object[] paramStudio) {
		super(posizione, paramStudio);
	}

	public Vector getRegressioneAS(Vector regressione,
			Vector fattoriCorrezione, boolean beniStrumentaliByTut)throws Exception {
		Vector cv = convertiFattoriCorrettivi(fattoriCorrezione);
		Vector cor = new Vector();
		double costoAcquisto = ((Double) cv.elementAt(17)).doubleValue();
		double incidenza = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
		for (int i = 0; i < regressione.size(); i++) {
			double fc = 1;
			int indice = i + 1;
			switch (indice) {
		
			case 3: // beni strumentali
				if (costoAcquisto > 0) {
					// When the third element is capital goods raised to 0.6, as getRegressione
					// builds it, this factor turns it into incidenza / costoAcquisto^0.4.
					fc = Math.pow((incidenza / costoAcquisto), 0.4);
				}
				break;
			}
			cor.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * fc));
		}
		return cor;
	}

}
