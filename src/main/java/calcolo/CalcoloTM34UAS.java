/*
 * Rescales the sector's regression vector by correction factors before it is used further. Columns
 * 2–5 get a ratio tied to the same caps used by the capped cv elements in
 * CalcoloTM34U.getRegressione, and columns 15–16 get a power of the ratio of capital goods to a
 * reference value. Every other column is multiplied by 1.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Arrays;
import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM34UAS extends CalcoloTM34U {

    
	/** Creates a new instance of CalcoloTM34UAS */
    public CalcoloTM34UAS(Posizione posizione) {
        super(posizione);
    }

	public CalcoloTM34UAS(Posizione posizione, Object[] valori) {
		super(posizione,valori);
	}
	
	public Vector getRegressioneAS(Vector ris, Vector fattoriCorrettivi, boolean simulazione) throws Exception {
		Vector regrAS=new Vector();
		fattoriCorrettivi=convertiFattoriCorrettivi(fattoriCorrettivi);
		double F1=((Double) fattoriCorrettivi.elementAt(0)).doubleValue();
		double Fbeni=((Double) fattoriCorrettivi.elementAt(17)).doubleValue();
		
		double acquisti=((Double) ris.elementAt(0)).doubleValue();
		double beni=CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
		
		// moltiplicatori per colonna (indice = colonna - 1), 1 dove non si corregge
		double[] fattori=new double[Math.max(ris.size(),16)];
		Arrays.fill(fattori,1);
		double delta=1;
		
		//col 2
		if (F1<=80000) delta=1;
		else if (acquisti<=80000) delta=80000/F1;
		else  delta=acquisti/F1;
		// Example: F1 = 200000 and acquisti = 90000 exceed the cap, so delta = 90000/200000 =
		// 0.45; F1 = 200000 and acquisti = 50000 give 80000/200000 = 0.4.
		fattori[1]=delta;
		
		//col 3
		if (F1<=100000) delta=1;
		else if (acquisti<=100000) delta=100000/F1;
		else  delta=acquisti/F1;
		fattori[2]=delta;
		
		//col 4
		if (F1<=130000) delta=1;
		else if (acquisti<=130000) delta=130000/F1;
		else  delta=acquisti/F1;
		fattori[3]=delta;
		
		//col 5
		if (F1<=250000) delta=1;
		else if (acquisti<=250000) delta=250000/F1;
		else  delta=acquisti/F1;
		fattori[4]=delta;

		//col 15,16 beni strum coeff
		if (Fbeni>0) {
			fattori[14]=Math.pow((beni/Fbeni), 0.6d);
			fattori[15]=Math.pow((beni/Fbeni), 0.4d);
		}
		
		
		// The array has at least 16 entries, so indices 14 and 15 exist even when ris is shorter,
		// and every element of ris has a matching factor.
		for(int i=0;i<ris.size();i++){
			regrAS.addElement(new Double(((Double) ris.elementAt(i)).doubleValue()*fattori[i]));
		}
		
		return regrAS;
	}
	
	
}
