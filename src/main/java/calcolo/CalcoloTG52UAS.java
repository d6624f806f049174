/*
 * Rescales regression coefficients for CalcoloTG52U positions. Coefficients at 1-based positions 7
 * and 8, where the parent's getRegressione puts powers of the movable-asset value, are multiplied
 * by a power of that value divided by a reference read from index 17 of the converted correction
 * factors.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG52UAS extends CalcoloTG52U {

	public CalcoloTG52UAS(Posizione posizioneIn) {
		super(posizioneIn);
	}

	public CalcoloTG52UAS(Posizione posizioneIn, Object[] valoriDbUnivocitaIn) {
		super(posizioneIn, valoriDbUnivocitaIn);
	}

	public Vector getRegressioneAS(Vector coefficienti, Vector fattoriCorrettivi, boolean redditoPerAddetto) throws Exception {
		Vector vettore = new Vector();
		Vector fc = convertiFattoriCorrettivi(fattoriCorrettivi);
		double bs = ((Double) (fc.elementAt(17))).doubleValue();
		double logBeniStrumentaliMobili = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
		Vector coeffFC = new Vector();

		for (int i = 0; i < coefficienti.size(); i++) {
			double fattore = 1;

			switch (i + 1) {
			case 7:
				// E.g. an asset value of 400 and a reference of 100 give 4^0.5 = 2; a reference of
				// 0 or less leaves the factor at 1.
				if (bs > 0)
					fattore = Math.pow(logBeniStrumentaliMobili / bs, 0.5d);
				else
					fattore = 1;
				break;
			case 8:
				if (bs > 0)
					fattore = Math.pow(logBeniStrumentaliMobili / bs, 0.6d);
				else
					fattore = 1;
				break;

			}
			coeffFC.addElement(new Double(((Double) coefficienti.elementAt(i)).doubleValue() * fattore));
		}

		return coeffFC;
	}

}
