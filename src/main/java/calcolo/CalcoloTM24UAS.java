/*
 * Rescales the vector from CalcoloTM24U.getRegressione using two converted correction factors.
 * Element 0, with Cv at position 0, adjusts the three capped Cv entries; element 17 adjusts the
 * five asset-power entries by a power of the ratio of movable assets to that factor. All other
 * entries are copied unchanged.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM24UAS extends CalcoloTM24U  {

	public CalcoloTM24UAS(Posizione pos)
	{
		super(pos);
	}

	public CalcoloTM24UAS(Posizione pos, Object[] fattoriCorrettivi)
	{
		super(pos,fattoriCorrettivi);
	}

	public Vector getRegressioneAS(Vector v, Vector fc,boolean stratoParziale)  throws Exception {
		Vector result=new Vector(), fattori=new Vector();
		double fattore=0, fattoreB=0;
		fattori=convertiFattoriCorrettivi(fc);
		fattore=((Double)fattori.elementAt(0)).doubleValue();
		fattoreB=((Double)fattori.elementAt(17)).doubleValue();
		double cv=((Double)v.elementAt(0)).doubleValue();
		double beni=CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
		//riscala le variabili a soglia sul Cv e quelle sui beni strumentali in base ai fattori correttivi
		for (int i=0;i<v.size();i++) {
			double fc2=1;
			int indice=i+1;
			switch(indice){
				
				// Cases are 1-based, so 2-4 hit positions 1-3 with the same threshold rule as
				// CalcoloTM23UAS.
				case 2:
				if(fattore<=130000){
					fc2=1;
				}			
				else if(cv<=130000){
					fc2=(130000/fattore);
				}
				else {
					fc2=(cv/fattore);
				}
				break;
				case 3:
					if(fattore<=150000){
						fc2=1;
					}			
					else if(cv<=150000){
						fc2=(150000/fattore);
					}
					else {
						fc2=(cv/fattore);
					}
				break;
				case 4:
					if(fattore<=190000){
						fc2=1;
					}			
					else if(cv<=190000){
						fc2=(190000/fattore);
					}
					else {
						fc2=(cv/fattore);
					}
				break;
				// For positions 5-9 this exponent plus the power given to
				// getBeniStrumMobiliElevatoA for that position in CalcoloTM24U sums to 1. Example:
				// assets 20000 and factor 80000 give 0.25^0.5 = 0.5 at position 7; a factor of 0
				// or less leaves the entry.
				case 6:
					if(fattoreB>0){
						fc2=Math.pow((beni/fattoreB),0.7);
					}
					else fc2=1;
				break;
				case 7:
					if(fattoreB>0){
						fc2=Math.pow((beni/fattoreB),0.6);
					}
					else fc2=1;
				break;
				case 8:
					if(fattoreB>0){
						fc2=Math.pow((beni/fattoreB),0.5);
					}
					else fc2=1;
				break;
				case 9:
					if(fattoreB>0){
						fc2=Math.pow((beni/fattoreB),0.3);
					}
					else fc2=1;
				break;
				case 10:
					if(fattoreB>0){
						fc2=Math.pow((beni/fattoreB),0.1);
					}
					else fc2=1;
				break;
				default:
			}
			result.addElement(new Double(((Double)v.elementAt(i)).doubleValue() * fc2));
							
		}
		return result;
	}

}
