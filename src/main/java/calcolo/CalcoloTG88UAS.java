/*
 * Rescales a regression vector one element at a time, multiplying each value by a factor chosen
 * from its 1-based position, with 1 for every position not listed. The factors come from the
 * correction vector that convertiFattoriCorrettivi builds from the non-fixed factors, and from the
 * position's own fields. Positions 8–13, 28 and 29 use powers of the ratio of current movable
 * assets to the stored asset factor. Positions 17–22 compare production values against fixed
 * thresholds, and positions 23 and 24 use revenue over factor 18 only when parAgg is set.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG88UAS extends CalcoloTG88U
{
	public CalcoloTG88UAS(Posizione pos)
	{
		super(pos);
	}

	public CalcoloTG88UAS(Posizione pos, Object[] parDatiStruttura)
	{
		super(pos, parDatiStruttura);
	}

	/**
	 * The result has the same size and order as vectDati. vectDati must hold Doubles, with at
	 * least three of them because indexes 0 and 2 are read. The correction vector needs at least
	 * 19 entries because index 18 is read.
	 */
	public Vector getRegressioneAS(Vector vectDati, Vector fattoriNoniFissi, boolean parAgg) throws Exception
	{
		Vector vRichieste = new Vector();

		Vector fattoriCorrettivi = convertiFattoriCorrettivi(fattoriNoniFissi);

		double cvpcondcs = ((Double)fattoriCorrettivi.elementAt(5)).doubleValue(); // Cv prod cond
		double cvpess = ((Double)fattoriCorrettivi.elementAt(9)).doubleValue(); // CvProdEs
		double bensmob = ((Double)fattoriCorrettivi.elementAt(17)).doubleValue(); // Beni strumentali mobili
		double bensmob7 = ((Double)fattoriCorrettivi.elementAt(18)).doubleValue();

		double cvpcond = ((Double)vectDati.elementAt(0)).doubleValue();
		double cvpes = ((Double)vectDati.elementAt(2)).doubleValue();

		// bensmobs comes from the position's own fields, while bensmob comes from the correction
		// factors; their ratio drives the asset-based cases.
		double bensmobs = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

		Vector vRisultati = new Vector();

		for (int i = 0; i < vectDati.size(); i++)
		{
			double dAux = 1;

			// The switch is on i+1 so that the case labels follow the 1-based regressor numbering.
			switch (i+1)
			{
				// Example: bensmobs 400 and bensmob 100 give a ratio of 4, and 4^0.5 = 2, so this
				// element is doubled. The bensmob > 0 test prevents division by zero; if bensmob
				// is zero or negative the factor stays 1.
				case 8:
					if (bensmob > 0)
					{
						double cr = Math.pow(bensmobs / bensmob, 0.5);
						dAux = cr;
					}
					break;
				// Cases 8 to 13 differ only in the exponent, which falls from 0.5 to 0.1, so each
				// later position reacts more weakly to the same asset ratio.
				case 9:
					if (bensmob > 0)
					{
						double cog = Math.pow(bensmobs / bensmob, 0.6);
						dAux = cog;
					}
					break;
				case 10:
					if (bensmob > 0)
					{
						double im = Math.pow(bensmobs / bensmob, 0.4);
						dAux = im;
					}
					break;
				case 11:
					if (bensmob > 0)
					{
						double inq = Math.pow(bensmobs / bensmob, 0.3);
						dAux = inq;
					}
					break;
				case 12:
					if (bensmob > 0)
					{
						double ife = Math.pow(bensmobs / bensmob, 0.2);
						dAux = ife;
					}
					break;
				case 13:
					if (bensmob > 0)
					{
						double isc = Math.pow(bensmobs / bensmob, 0.1);
						dAux = isc;
					}
					break;
				case 17:
					// oltre la soglia il regressore viene riportato al valore corrente (minimo la soglia)
					if (cvpcondcs <= 60000)
					{
						dAux = 1;
					}
					else
					{
						// Example with cvpcondcs 80000: cvpcond 50000 gives 60000/80000 = 0.75,
						// and cvpcond 90000 gives 90000/80000 = 1.125.
						if (cvpcond <= 60000)
						{
							dAux = 60000 / cvpcondcs;
						}
						else
						{
							dAux = cvpcond / cvpcondcs;
						}
					}
					break;
				// Cases 18 to 22 apply the same rule as case 17, comparing cvpes with cvpess at
				// thresholds of 5000, 6000, 7000, 10000 and 15000. For example, cvpess 4000
				// against threshold 5000 leaves the factor at 1.
				case 18:
					if (cvpess <= 5000)
					{
						dAux = 1;
					}
					else
					{
						if (cvpes <= 5000)
							dAux = 5000 / cvpess;
						else
							dAux = cvpes / cvpess;
					}
					break;
				case 19:
					if (cvpess <= 6000)
					{
						dAux = 1;
					}
					else
					{
						if (cvpes <= 6000)
							dAux = 6000 / cvpess;
						else
							dAux = cvpes / cvpess;
					}
					break;
				case 20:
					if (cvpess <= 7000)
					{
						dAux = 1;
					}
					else
					{
						if (cvpes <= 7000)
							dAux = 7000 / cvpess;
						else
							dAux = cvpes / cvpess;
					}
					break;
				case 21:
					if (cvpess <= 10000)
					{
						dAux = 1;
					}
					else
					{
						if (cvpes <= 10000)
							dAux = 10000 / cvpess;
						else
							dAux = cvpes / cvpess;
					}
					break;
				case 22:
					if (cvpess <= 15000)
					{
						dAux = 1;
					}
					else
					{
						if (cvpes <= 15000)
							dAux = 15000 / cvpess;
						else
							dAux = cvpes / cvpess;
					}
					break;
				// Positions 23 and 24 share one factor: revenue for the inherited tipoReddito
				// divided by correction factor 18. When parAgg is false the factor stays 1.
				case 23:
				case 24:
					if (parAgg)
					{
						double QmediaTA = CalcoliUtili.getRicavi(getPosizione().getCampi(), this.tipoReddito) / bensmob7;
						dAux = QmediaTA;
					}
					break;
				// Positions 28 and 29 reuse the 0.5 and 0.6 exponents of positions 8 and 9.
				case 28:
					if (bensmob > 0)
					{
						double b5 = Math.pow(bensmobs / bensmob, 0.5);
						dAux = b5;
					}
					break;
				case 29:
					if (bensmob > 0)
					{
						double b6 = Math.pow(bensmobs / bensmob, 0.6);
						dAux = b6;
					}
					break;

				default:
					dAux = 1;

					break;
			} // switch

			// The scaled value is wrapped in a new Double, so vectDati itself is left unchanged.
			vRisultati.addElement(new Double(((Double)vectDati.elementAt(i)).doubleValue() * dAux));
		} // for

		return vRisultati;
	}
}
