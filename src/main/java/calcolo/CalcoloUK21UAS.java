/*
 * Extends the UK21U computation with a pass that rescales already computed partial values. The
 * factor is built from movable capital goods and the eighteenth converted correction factor.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloUK21UAS extends CalcoloUK21U
{
	public CalcoloUK21UAS(Posizione posiz)
	{
		super(posiz);
	}


	public CalcoloUK21UAS(Posizione posiz, Object[] parametriUtente)
	{
		super(posiz, parametriUtente);
	}


	//applica il fattore correttivo specIncrScore ai valori parziali 2 e 16
	public Vector getRegressioneAS(Vector valoriParziali, Vector valoriAssegnati, boolean tenereConto) throws Exception
	{
		Vector pretreg = new Vector();
		Vector fc = convertiFattoriCorrettivi(valoriAssegnati);
		// Index 17 must exist in the converted vector, otherwise elementAt throws and the
		// exception reaches the caller.
		double specIncrScore = ((Double) fc.elementAt(17)).doubleValue();
		double bstrumentali = common.CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
		Vector valoriCorretti = new Vector();
		double appliedFattore = 1.0;

		for(int i = 0; i < valoriParziali.size(); i++)
		{
			// The switch is on i + 1, so the one-based positions map to indices 1 and 15. The
			// factor is sqrt(bstrumentali / specIncrScore), or 1 when specIncrScore is not
			// positive; for example, 400 and 100 give a factor of 2.
			switch(i + 1)
			{
				case 2:
					appliedFattore = specIncrScore > 0.0 ? Math.pow(bstrumentali/specIncrScore, 0.5) : 1.0;
					break;

				case 16:
					appliedFattore = specIncrScore > 0.0 ? Math.pow(bstrumentali/specIncrScore, 0.5) : 1.0;
					break;

				default:
					appliedFattore = 1.0;
			}
			valoriCorretti.addElement(new Double(((Double) valoriParziali.elementAt(i)).doubleValue() * appliedFattore));
		}

		return valoriCorretti;
	}
}
