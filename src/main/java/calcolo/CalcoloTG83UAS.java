/*
 * Computes AS values for the regression variables: each element of a given result vector is
 * multiplied by a correction factor chosen by its one-based position, using maxima read from the
 * converted correction-factor columns. Positions not handled by the switch keep factor 1, so the
 * returned vector has the same length and order as the input.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG83UAS extends CalcoloTG83U
{
	public CalcoloTG83UAS(Posizione pos)
	{
		super(pos);
	}

	public CalcoloTG83UAS(Posizione posizione, Object[] righeProf)
	{
		super(posizione, righeProf);
	}

	/**
		Calcolo valori AS per le variabili di regressione

		@param result			I valori calcolati per le variabili di regressione
		@param inforegressioni	Le colonne dei fattori correttivi
		@param isMetodoA		Indica se si sta applicando il Metodo A
	*/
	public Vector getRegressioneAS(Vector result, Vector inforegressioni, boolean isMetodoA) throws Exception
	{
		Vector regr_as = new Vector();

		// Positions 12, 5, 17 and 18 of the converted vector supply the maxima for revenues,
		// production cost, goods and other revenues; a shorter vector makes elementAt throw.
		Vector infoReg = convertiFattoriCorrettivi(inforegressioni);
		double maxRicavi = ((Double)infoReg.elementAt(12)).doubleValue();
		double maxCostoProd = ((Double)infoReg.elementAt(5)).doubleValue();
		double maxBeni = ((Double)infoReg.elementAt(17)).doubleValue();
		double maxAltriRicavi = ((Double)infoReg.elementAt(18)).doubleValue();

		double cvProd = ((Double)result.elementAt(0)).doubleValue();
		double ricavi = ((Double)result.elementAt(3)).doubleValue();
		double beni = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

		for(int i = 0; i < result.size(); i++)
		{
			double val = 1;
			// Cases use one-based positions, so case 8 handles result element 7.
			switch(i + 1)
			{
				// Positions 8 to 12 take beni over maxBeni to decreasing powers from 0.6 down to
				// 0.2; with maxBeni zero or negative the factor stays 1.
				case 8:
					if(maxBeni > 0)
						val = Math.pow(beni / maxBeni, 0.6);
					break;
				case 9:
					if(maxBeni > 0)
						val = Math.pow(beni / maxBeni, 0.5);
					break;
				case 10:
					if(maxBeni > 0)
						val = Math.pow(beni / maxBeni, 0.4);
					break;
				case 11:
					if(maxBeni > 0)
						val = Math.pow(beni / maxBeni, 0.3);
					break;
				case 12:
					if(maxBeni > 0)
						val = Math.pow(beni / maxBeni, 0.2);
					break;
				// Positions 16 to 20 share one rule with thresholds from 4000 to 25000: the factor
				// is the larger of cvProd and the threshold, over maxCostoProd. With threshold
				// 5000 and maxCostoProd 8000, cvProd 3000 gives 0.625 and cvProd 6000 gives 0.75.
				case 16:
					if(maxCostoProd <= 4000)
						val = 1;
					else
					{
						if(cvProd <= 4000)
							val = 4000 / maxCostoProd;
						else
							val = cvProd / maxCostoProd;
					}
					break;
				case 17:
					if(maxCostoProd <= 5000)
						val = 1;
					else
					{
						if(cvProd <= 5000)
							val = 5000 / maxCostoProd;
						else
							val = cvProd / maxCostoProd;
					}
					break;
				case 18:
					if(maxCostoProd <= 10000)
						val = 1;
					else
					{
						if(cvProd <= 10000)
							val = 10000 / maxCostoProd;
						else
							val = cvProd / maxCostoProd;
					}
					break;
				case 19:
					if(maxCostoProd <= 15000)
						val = 1;
					else
					{
						if(cvProd <= 15000)
							val = 15000 / maxCostoProd;
						else
							val = cvProd / maxCostoProd;
					}
					break;
				case 20:
					if(maxCostoProd <= 25000)
						val = 1;
					else
					{
						if(cvProd <= 25000)
							val = 25000 / maxCostoProd;
						else
							val = cvProd / maxCostoProd;
					}
					break;
				// Same rule as above, applied to ricavi and maxRicavi with threshold 200000.
				case 21:
					if(maxRicavi <= 200000)
						val = 1;
					else
					{
						if(ricavi <= 200000)
							val = 200000 / maxRicavi;
						else
							val = ricavi / maxRicavi;
					}
					break;
				case 22:
					if(isMetodoA)
					{
						double altriRicavi = CalcoliUtili.getRicavi(getPosizione().getCampi(), tipoReddito);
						val = altriRicavi / maxAltriRicavi;
					}
					else
					{
						val = 1;
					}
					break;
				default:
					val = 1;
					break;
			}
			regr_as.addElement(new Double(((Double)result.elementAt(i)).doubleValue() * val));
		}
		return regr_as;
	}
}
