/*
 * Extends CalcoloSM87U with getRegressioneAS, which rescales each element of a given Vector of
 * Doubles and returns a new Vector in the same order. The scaling uses ftaperto, taken from
 * position 0 of the converted correction factors, BS from position 17 of them, and ft from
 * position 0 of dati. Unlike the parent's methods, exceptions propagate to the caller.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSM87UAS extends CalcoloSM87U {

	public CalcoloSM87UAS(Posizione pos) {
		super(pos);
	}

	public CalcoloSM87UAS(Posizione pos, Object[] parametri) {
		super(pos, parametri);
	}

	/**
	 * Regressione AS
	 * 
	 * @param dati
	 *            Vector
	 * @param fattAS
	 *            Vector
	 * @param ponderatiReg
	 *            boolean
	 * @return Vector
	 * @throws Exception
	 */
	public Vector getRegressioneAS(Vector dati, Vector fattAS, boolean ponderatiReg) throws Exception {
		Vector v = new Vector();
		// The converted Vector needs at least 18 elements, and positions 0 and 17 must hold Double
		// values, or this throws.
		fattAS = this.convertiFattoriCorrettivi(fattAS);
		double ftaperto = (Double) fattAS.elementAt(0);
		double BS = (Double) fattAS.elementAt(17);
		double ft = (Double) dati.elementAt(0);
		double ftmob = CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
		double fto;
		Vector v2 = new Vector();
		for (int x = 0; x < dati.size(); x++) {
			// Cases are 1-based positions, so case 2 scales dati element 1.
			switch (x + 1) {
			case 2:
				// The division is reached only when ftaperto is above the threshold, so it never
				// divides by zero. For example, with a threshold of 10000 and ftaperto = 20000, ft
				// = 8000 gives 0.5 and ft = 15000 gives 0.75.
				if (ftaperto <= 10000.0)
					fto = 1.0;
				else if (ft <= 10000.0)
					fto = 10000.0 / ftaperto;
				else
					fto = ft / ftaperto;
				break;
			case 3:
				if (ftaperto <= 12000.0)
					fto = 1.0;
				else if (ft <= 12000.0)
					fto = 12000.0 / ftaperto;
				else
					fto = ft / ftaperto;
				break;
			case 4:
				if (ftaperto <= 20000.0)
					fto = 1.0;
				else if (ft <= 20000.0)
					fto = 20000.0 / ftaperto;
				else
					fto = ft / ftaperto;
				break;
			case 5:
				if (ftaperto <= 25000.0)
					fto = 1.0;
				else if (ft <= 25000.0)
					fto = 25000.0 / ftaperto;
				else
					fto = ft / ftaperto;
				break;
			case 6:
				if (ftaperto <= 30000.0)
					fto = 1.0;
				else if (ft <= 30000.0)
					fto = 30000.0 / ftaperto;
				else
					fto = ft / ftaperto;
				break;
			case 7:
				if (ftaperto <= 37000.0)
					fto = 1.0;
				else if (ft <= 37000.0)
					fto = 37000.0 / ftaperto;
				else
					fto = ft / ftaperto;
				break;
			case 8:
				if (ftaperto <= 45000.0)
					fto = 1.0;
				else if (ft <= 45000.0)
					fto = 45000.0 / ftaperto;
				else
					fto = ft / ftaperto;
				break;
			case 9:
				if (ftaperto <= 47000.0)
					fto = 1.0;
				else if (ft <= 47000.0)
					fto = 47000.0 / ftaperto;
				else
					fto = ft / ftaperto;
				break;
			case 10:
				if (ftaperto <= 50000.0)
					fto = 1.0;
				else if (ft <= 50000.0)
					fto = 50000.0 / ftaperto;
				else
					fto = ft / ftaperto;
				break;
			case 11:
				if (ftaperto <= 100000.0)
					fto = 1.0;
				else if (ft <= 100000.0)
					fto = 100000.0 / ftaperto;
				else
					fto = ft / ftaperto;
				break;
			case 17:
				// When BS is zero or negative, the factor is 1.0 and the element is left
				// unchanged.
				if (BS > 0.0)
					fto = Math.pow(ftmob / BS, 0.5);
				else
					fto = 1.0;
				break;
			case 18:
				if (BS > 0.0)
					fto = Math.pow(ftmob / BS, 0.3);
				else
					fto = 1.0;
				break;
			default:
				fto = 1.0;
			}
			// Every dati element must be a Double, because a null or another type throws here.
			double r = ((Double) dati.elementAt(x)).doubleValue() * fto;
			v2.addElement(new Double(r));
		}
		v = v2;
		return v;
	}// getRegressioneAS

}
