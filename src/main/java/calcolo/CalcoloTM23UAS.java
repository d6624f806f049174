/*
 * Rescales the vector from CalcoloTM23U.getRegressione by the first converted correction factor.
 * Each threshold-capped Cv entry is multiplied by a ratio built from its threshold, Cv and that
 * factor, and every other entry passes through with ratio 1. It relies on Cv at position 6 and the
 * capped copies at 7 to 15.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM23UAS extends CalcoloTM23U  {
	
	public CalcoloTM23UAS(Posizione pos)
	{
		super(pos);
	}

	public CalcoloTM23UAS(Posizione pos, Object[] fattoriCorrettivi)
	{
		super(pos,fattoriCorrettivi);
	}

	public Vector getRegressioneAS(Vector v, Vector fc,boolean stratoParziale) throws Exception {

		Vector result=new Vector(), fattori=new Vector();
		double fattore=0;
		fattori=convertiFattoriCorrettivi(fc);
		fattore=((Double)fattori.elementAt(0)).doubleValue();
		double cv=((Double)v.elementAt(6)).doubleValue();
		
		//riscala le variabili a soglia sul Cv in base al fattore correttivo
		for (int i=0;i<v.size();i++) {
			double fc2=1;
			// indice is 1-based, so cases 8 to 16 hit vector positions 7 to 15.
			int indice=i+1;
			switch(indice){
				
				// Example with factor 300000: Cv 100000 gives ratio 0.5, turning 100000 into
				// 50000; Cv 200000 gives 200000/300000, turning the capped 150000 into 100000. A
				// factor at or below the threshold leaves the entry as is.
				case 8:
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
				case 9:
					if(fattore<=170000){
						fc2=1;
					}			
					else if(cv<=170000){
						fc2=(170000/fattore);
					}
					else {
						fc2=(cv/fattore);
					}
				break;
				case 10:
					if(fattore<=180000){
						fc2=1;
					}			
					else if(cv<=180000){
						fc2=(180000/fattore);
					}
					else {
						fc2=(cv/fattore);
					}
				break;
				case 11:
					if(fattore<=200000){
						fc2=1;
					}			
					else if(cv<=200000){
						fc2=(200000/fattore);
					}	
					else {
						fc2=(cv/fattore);
					}
				break;
				case 12:
					if(fattore<=250000){
						fc2=1;
					}			
					else if(cv<=250000){
						fc2=(250000/fattore);
					}	
					else {
						fc2=(cv/fattore);
					}
				break;
				case 13:
					if(fattore<=300000){
						fc2=1;
					}			
					else if(cv<=300000){
						fc2=(300000/fattore);
					}	
					else {
						fc2=(cv/fattore);
					}
				break;
				case 14:
					if(fattore<=450000){
						fc2=1;
					}			
					else if(cv<=450000){
						fc2=(450000/fattore);
					}	
					else {
						fc2=(cv/fattore);
					}
				break;
				case 15:
					if(fattore<=1000000){
						fc2=1;
					}			
					else if(cv<=1000000){
						fc2=(1000000/fattore);
					}	
					else {
						fc2=(cv/fattore);
					}
				break;
				case 16:
					if(fattore<=1500000){
						fc2=1;
					}			
					else if(cv<=1500000){
						fc2=(1500000/fattore);
					}	
					else {
						fc2=(cv/fattore);
					}
				break;
				default:
			}
			result.addElement(new Double(((Double)v.elementAt(i)).doubleValue() * fc2));
							
		}
		
		return result;
		
	}
}
