/*
 * Adds getRegressioneAS, which returns a new vector of the same size as a regression vector from
 * CalcoloTG58U. Only item 1 is rescaled, using index 5 of the converted correction factors. Other
 * elements are copied by reference, and the input is not modified.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG58UAS extends CalcoloTG58U {

	public CalcoloTG58UAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTG58UAS(Posizione posizione, Object[] param) {
		super(posizione, param);
	}

	/* ricalcola la voce 1 (log10) della regressione rispetto al valore in posizione 5 dei fattori correttivi convertiti */ 
	
	public Vector getRegressioneAS(Vector regressione, Vector vectFC, boolean isFDN) throws Exception {
		Vector vectResult = new Vector();
		
		Vector fcAS = convertiFattoriCorrettivi(vectFC);
		double fdnGruppoSettore = (Double) fcAS.elementAt(5);
		double fdnComune = (Double) regressione.elementAt(0);
		
		Vector newRegressioneAS = new Vector();
		
		for(int ind=0; ind < regressione.size(); ind++){
			switch(ind){
				case 1:
						// Both values above 1 keep both logarithms positive, so the divisor is
						// never zero. Example: index 0 holds 1000, item 1 holds 3 and the factor
						// is 100, so item 1 becomes 3 * 10 * 2 / 3 = 20.
						if(fdnComune > 1 && fdnGruppoSettore > 1)
							newRegressioneAS.addElement(new Double( ((Double)regressione.elementAt(ind)).doubleValue() * ( (fdnComune/fdnGruppoSettore) * log10(fdnGruppoSettore)/log10(fdnComune) )));
						else
							newRegressioneAS.addElement(new Double( ((Double)regressione.elementAt(ind)).doubleValue()));
						break;
						
				default:
						newRegressioneAS.addElement((Double)regressione.elementAt(ind));
						
					
			
			}
		}
		
		return newRegressioneAS;
	}

}
