/*
 * Rescales the 17-element regression vector from CalcoloTG89U by position, multiplying each
 * element by a correction factor and using 1 for every position not listed. Positions 7 to 10 are
 * scaled by powers of the ratio of current movable assets to the stored asset factor. Positions 14
 * to 17 compare production value against thresholds matching those used to build them.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG89UAS extends CalcoloTG89U
{
	public CalcoloTG89UAS(Posizione pos)
	{
		super(pos);
	}

	public CalcoloTG89UAS(Posizione pos, Object[] parDatiStruttura)
	{
		super(pos, parDatiStruttura);
	}

	/**
	 * The result has the same size and order as vectDati. The method reads correction factors 5
	 * and 17, and element 0 of vectDati, which is the cv value placed first by getRegressione.
	 */
	public Vector getRegressioneAS(Vector vectDati, Vector fattoriNoniFissi, boolean parAgg) throws Exception
	{
		Vector vRichieste = new Vector();

		Vector fattoriCorrettivi = convertiFattoriCorrettivi(fattoriNoniFissi);

		double cvpcondcs = ((Double)fattoriCorrettivi.elementAt(5)).doubleValue(); // CV produzioneCondivisibile
		double bensmob = ((Double)fattoriCorrettivi.elementAt(17)).doubleValue(); // Beni strumentali mobili

		double cvpcond = ((Double)vectDati.elementAt(0)).doubleValue();

		double bensmobs = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

		Vector vRisultati = new Vector();

		for (int i = 0; i < vectDati.size(); i++)
		{
			double dAux = 1;

			switch (i+1)
			{
				// Example: bensmobs 1600 and bensmob 100 give a ratio of 16, and 16^0.5 = 4. If
				// bensmob is zero or negative, the division is skipped and the factor stays 1.
				case 7:
					if (bensmob > 0)
					{
						double SAB1 = Math.pow(bensmobs / bensmob, 0.5);
						dAux = SAB1;
					}
					break;
				case 8:
					if (bensmob > 0)
					{
						double rq = Math.pow(bensmobs / bensmob, 0.3);
						dAux = rq;
					}
					break;

				case 9:
					if (bensmob > 0)
					{
						double dr = Math.pow(bensmobs / bensmob, 0.2);
						dAux = dr;
					}
					break;
				case 10:
					if (bensmob > 0)
					{
						double SAB3 = Math.pow(bensmobs / bensmob, 0.1);
						dAux = SAB3;
					}
					break;
				// Example with cvpcondcs 5000: cvpcond 2000 gives 3000/5000 = 0.6, and cvpcond
				// 4000 gives 4000/5000 = 0.8. If cvpcondcs is 3000 or less, the factor is 1.
				case 14:
					if (cvpcondcs <= 3000)
					{
						dAux = 1;
					}
					else
					{
						if (cvpcond <= 3000)
							dAux = 3000 / cvpcondcs;
						else
							dAux = cvpcond / cvpcondcs;
					}
					break;
				case 15:
					if (cvpcondcs <= 3500)
					{
						dAux = 1;
					}
					else
					{
						if (cvpcond <= 3500)
							dAux = 3500 / cvpcondcs;
						else
							dAux = cvpcond / cvpcondcs;
					}
					break;
				case 16:
					if (cvpcondcs <= 10000)
					{
						dAux = 1;
					}
					else
					{
						if (cvpcond <= 10000)
							dAux = 10000 / cvpcondcs;
						else
							dAux = cvpcond / cvpcondcs;
					}
					break;
				case 17:
					if (cvpcondcs <= 15000)
					{
						dAux = 1;
					}
					else
					{
						if (cvpcond <= 15000)
							dAux = 15000 / cvpcondcs;
						else
							dAux = cvpcond / cvpcondcs;
					}
					break;
				default:
					dAux = 1;

					break;
			} // switch

			// Each element must be a Double, otherwise the cast throws; the scaled value goes into
			// a new vector and vectDati is left unchanged.
			vRisultati.addElement(new Double(((Double)vectDati.elementAt(i)).doubleValue() * dAux));
		} // for

		return vRisultati;
	}
}
