/*
 * Adds getRegressioneAS, which multiplies each regression entry by a coefficient chosen by its
 * 1-based position. The coefficients use correction factors at indices 17 and 18 after
 * convertiFattoriCorrettivi, together with the capital-goods value. Positions other than 6, 7, 8,
 * 11 and 12 are copied unchanged.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG73AAS extends calcolo.CalcoloTG73A {
/**
 * CalcoloTG73AAS constructor comment.
 * @param posizione Posizione
 */
public CalcoloTG73AAS(Posizione posizione) {
	super(posizione);
}
/**
 * CalcoloTG73AAS constructor comment.
 * @param posizione Posizione
 */
public CalcoloTG73AAS(
	Posizione posizione, Object[] valoriInput) 
{
	super(posizione, valoriInput);
}

public Vector getRegressioneAS(Vector risultatiRegressione, Vector fattoriCorrettivi, boolean coefficienti)throws Exception{
	Vector coeffCorr = new Vector();
	Vector provv = convertiFattoriCorrettivi(fattoriCorrettivi);

	double f18 = ((Double)provv.elementAt(17)).doubleValue();
	double f19 = ((Double)provv.elementAt(18)).doubleValue();
	double beni = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
	Vector result = new Vector();
	for (int i = 0; i < risultatiRegressione.size(); i++){
		double coeff = 0.0;

		switch (i + 1){
			case 11 :
				if (coefficienti){
					coeff = CalcoliUtili.getRicavi(getPosizione().getCampi(), tipoReddito) / f19;
				}else coeff = 1.0;
				break;
			case 12 : 
				if (coefficienti){
					coeff = CalcoliUtili.getRicavi(getPosizione().getCampi(), tipoReddito) / f19;
				}else coeff = 1.0;
				break;
				
			// When f18 is positive, a vector from CalcoloTG73A.getRegressione holds beni^0.3 at
			// position 6, so multiplying by (beni/f18)^0.7 gives beni / f18^0.7. Positions 7 and 8
			// likewise become beni / f18^0.5 and beni / f18^0.4.
			case 6 : 
				if (f18 > 0){
					coeff = Math.pow(beni / f18, 0.7);
				}else coeff = 1;
				break;
			case 7 : 
				if (f18 > 0){
					coeff = Math.pow(beni / f18, 0.5);
				}else coeff = 1;
				break;
			case 8 : 
				if (f18 > 0){
					coeff = Math.pow(beni / f18, 0.4);
				}else coeff = 1;
				break;
			
			default : coeff = 1.0;
		}
		result.addElement(new Double(((Double)risultatiRegressione.elementAt(i)).doubleValue() * coeff));
	}
	return result;
}
}
