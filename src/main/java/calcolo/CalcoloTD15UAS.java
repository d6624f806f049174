/*
 * Rescales a regression vector for this position. Each element is multiplied by 1, except elements
 * 6, 7 and 8 (one-based), which are multiplied by a power of the getBeniStrumentaliMobili amount
 * per value taken from position 17 of the converted correction factors. The result is a new vector
 * of the same length, and the input vector is not changed.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD15UAS extends CalcoloTD15U 
{
	public CalcoloTD15UAS(Posizione unaPosizione)
	{
		super(unaPosizione);
	}

	public CalcoloTD15UAS(Posizione posizione, Object[] arrayVoci) 
	{
		super(posizione, arrayVoci);
	}
	
	//RIDETERMINA REGRESSIONE PER AS//
	public Vector getRegressioneAS(Vector voci, Vector fattoriCorrettivi, boolean func)throws Exception
	{
		Vector voci_aux=new Vector();	
		Vector fc=convertiFattoriCorrettivi(fattoriCorrettivi);
		// Index 17 is zero-based and must hold a Double, or the cast fails.
		double numAddetti=((Double)fc.elementAt(17)).doubleValue();
		double beniStrum=CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
		for (int i= 0;i<voci.size();i++)
		{
			double elemFB=1;
			// i+1 gives the one-based element number. For example, an amount of 40000 with 4 gives
			// a ratio of 10000, so element 6 is multiplied by 100, element 7 by about 39.81 and
			// element 8 by about 6.31. With a value of 0 or less the factor stays 1.
			switch(i+1){
				case 6:				
					if (numAddetti>0)
					{
						elemFB=Math.pow(beniStrum/numAddetti,0.5);
					}
					else
					{
						elemFB=1;
					}
					break;
				case 7:
					if (numAddetti>0)
					{
						elemFB=Math.pow(beniStrum/numAddetti,0.4);
					}
					else
					{
						elemFB=1;
					}
					break;
				case 8:
					if (numAddetti>0)
					{
						elemFB=Math.pow(beniStrum/numAddetti,0.2);
					}
					else
					{
						elemFB=1;
					}				
					break;
			}
			double voceV=((Double)voci.elementAt(i)).doubleValue();
			voceV=voceV*elemFB;
			voci_aux.addElement(new Double(voceV));		
		}
		return voci_aux;
	}
}
