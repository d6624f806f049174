/*
 * Adjusts a regression vector by rescaling its entries at 1-based positions 9 to 13 against one
 * converted corrective factor, reusing the TD17U calculation through inheritance.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD17UAS extends CalcoloTD17U {
	public CalcoloTD17UAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTD17UAS(Posizione posizione, Object[] oggetti) {

		super(posizione, oggetti);
	}

	/**
	 * R has the same size and order as reg; entries other than those at positions 9 to 13 are
	 * copied unchanged.
	 */
	public Vector getRegressioneAS(Vector reg, Vector fc, boolean anali) throws Exception {
		Vector R = new Vector();
		Vector k = convertiFattoriCorrettivi(fc);
		// Reads the 18th converted factor, so k needs at least 18 Double entries or elementAt
		// throws.
		double costMatPrime = ((Double) k.elementAt(17)).doubleValue();
		double temp = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

		double coeffTemp = 0.0;
		for (int i = 0; i < reg.size(); i++) {
			// Each case multiplies by (beni / costMatPrime) raised to 0.5, 0.6, 0.4, 0.3 or 0.4 in
			// turn; with costMatPrime not positive the coefficient stays 1.0. For example, 400 and
			// 100 give 2.0 at position 9.
			switch (i + 1) {
			case 9:
				coeffTemp = 1.0;
				if (costMatPrime > 0.0) {

					coeffTemp = Math.pow((temp / costMatPrime), 0.5);
				}
				R.addElement(new Double(coeffTemp * ((Double) reg.elementAt(i)).doubleValue()));
				break;
			case 10:
				coeffTemp = 1.0;
				if (costMatPrime > 0.0) {

					coeffTemp = Math.pow((temp / costMatPrime), 0.6);
				}
				R.addElement(new Double(coeffTemp * ((Double) reg.elementAt(i)).doubleValue()));
				break;
			case 11:
				coeffTemp = 1.0;
				if (costMatPrime > 0.0) {

					coeffTemp = Math.pow((temp / costMatPrime), 0.4);
				}
				R.addElement(new Double(coeffTemp * ((Double) reg.elementAt(i)).doubleValue()));
				break;
			case 12:
				coeffTemp = 1.0;
				if (costMatPrime > 0.0) {

					coeffTemp = Math.pow((temp / costMatPrime), 0.3);
				}
				R.addElement(new Double(coeffTemp * ((Double) reg.elementAt(i)).doubleValue()));
				break;
			case 13:
				coeffTemp = 1.0;
				if (costMatPrime > 0.0) {

					coeffTemp = Math.pow((temp / costMatPrime), 0.4);
				}
				R.addElement(new Double(coeffTemp * ((Double) reg.elementAt(i)).doubleValue()));
				break;
			default:
				R.addElement(new Double(((Double) reg.elementAt(i)).doubleValue()));
			}
		}

		return R;
	}
}
