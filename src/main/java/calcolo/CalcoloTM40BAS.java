/*
 * Extends CalcoloTM40B with a step that rescales a regression vector already built, using the
 * first converted corrective factor.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * CalcoloTM40BAS.java
 */
public class CalcoloTM40BAS extends CalcoloTM40B{

  public CalcoloTM40BAS(Posizione posiz){
    super(posiz);
  }

  public CalcoloTM40BAS(Posizione posiz, Object[] osservatorio){
    super(posiz,osservatorio);
  }

  /**
   * Riscala gli elementi della regressione (dal sesto al dodicesimo)
   * rispetto al primo fattore correttivo convertito.
   * @param ad Vector
   * @param fatt Vector
   * @return Vector
   */
  public Vector getRegressioneAS(Vector ad, Vector fatt, boolean albergo) throws
			Exception {
	  	new Vector();
		Vector oggrip;
		double d1;
		double cv = 0;
		oggrip = convertiFattoriCorrettivi(fatt);

		// Both oggrip and ad need at least one element; d1 and cv are read from their first
		// positions.
		d1 = ((Double) oggrip.elementAt(0)).doubleValue();

		cv = ((Double) ad.elementAt(0)).doubleValue();

	Vector result = new Vector();
	double ogr;
	// For 1-based positions 6 to 12 with cap c, the factor is 1 when d1 <= c; otherwise it is c/d1
	// if cv <= c, else cv/d1. A division happens only when d1 > c, so d1 is never zero there.
	// Other positions are copied unchanged. Example: c = 20000, d1 = 25000 and cv = 15000 give a
	// factor of 0.8, so 15000 becomes 12000.
	for(int i = 0;i<ad.size();i++) {
	switch (i + 1) {
		case 6:
			if (d1 <= 14000) {
				ogr = 1;
			} else {
				if(cv <= 14000) {
			        ogr = 14000 / d1;
				} else {
			        ogr = cv / d1;
				}
			}
			break;
		case 7:
			if (d1 <= 16000) {
				ogr = 1;
			} else {
				if(cv <= 16000) {
			        ogr = 16000 / d1;
				} else {
			        ogr = cv / d1;
				}
			}
			break;
		case 8:
			if (d1 <= 17000) {
				ogr = 1;
			} else {
				if (cv <= 17000) {
					ogr = 17000 / d1;
				} else {
					ogr = cv / d1
							;
				}
			}
			break;
		case 9:
			if (d1 <= 20000) {
				ogr = 1;
			} else {
				if (cv <= 20000) {
					ogr = 20000 / d1;
				} else {
					ogr = cv / d1;
				}
			}
			break;
		case 10:
			if (d1 <= 22000) {
				ogr = 1;
			} else {
				if (cv <= 22000) {
					ogr = 22000 / d1;
				} else {
					ogr = cv / d1;
				}
			}
			break;
		case 11:
			if (d1 <= 25000) {
				ogr = 1;
			} else {
				if (cv <= 25000) {
					ogr = 25000 / d1;
				} else {
					ogr = cv / d1;
				}
			}
			break;
		case 12:
			if (d1 <= 43000) {
				ogr = 1;
			} else {
				if (cv <= 43000) {
					ogr = 43000 / d1;
				} else {
					ogr = cv / d1;
				}
			}
			break;
            default:
				ogr = 1;
	}
	 result.addElement(new Double( ((Double) ad.elementAt(i)).doubleValue() * ogr));
	}
	return result ;
  }

}
