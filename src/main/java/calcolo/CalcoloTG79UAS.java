/*
 * Rescales the regression values computed by CalcoloTG79U: getRegressioneAS multiplies each entry
 * of regressioni by a factor chosen by its index. The factor compares the position's movable
 * capital goods value Xa with entry 17 of the corrective factors converted from coeffici. Entries
 * 7 to 13 and entry 18 are rescaled, and every other index keeps factor 1.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG79UAS extends CalcoloTG79U {

	public CalcoloTG79UAS(Posizione pos) {
		super(pos);
	}
	
	public CalcoloTG79UAS(Posizione pos,Object[] regr) {
		super(pos,regr);
	}

	@Override
	public Vector getRegressioneAS(Vector regressioni, Vector coeffici,
			boolean forceTrend) throws Exception {
        Vector res = new Vector();
        double multi = 1;
        Vector x = convertiFattoriCorrettivi(coeffici); //X_FattoriCorrettivi(X)
        // The conversion must yield at least eighteen entries, because x17 is read from position
        // 17.
        double x17 = ((Double) x.elementAt(17)).doubleValue(); //X_FattoriCorrettivi(X)
        double Xa = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
        Vector temp = new Vector();
        // A new vector is built, so regressioni itself is left unchanged; each of its entries must
        // be a Double or the cast throws.
        for (int i=0;i<regressioni.size();i++)
        {
            if (i==0)  //nessuna modifica
                multi = 1;
            else if (i==1)     //nessuna modifica
                multi = 1;
            else if (i==2)     //nessuna modifica
                multi = 1;
            else if (i==3)     //nessuna modifica
                multi = 1;
            else if (i==4)     //nessuna modifica
                multi = 1;
            else if (i==5)     //nessuna modifica
                multi = 1;
            else if (i==6)    //nessuna modifica
                multi = 1;
            else if (i==7)    //log beni strumentali
            {
             	// The log ratio Xa/x17 * log10(x17) / log10(Xa) is used only when both values
             	// exceed 1, which keeps both logarithms away from zero and negative arguments.
             	if (Xa>1 && x17>1)
            		multi = Xa/x17 * log10(x17) / log10(Xa);
            	else
            		multi = 1;
            }
            else if (i==8)    //beni strumentali^0.5
            {
                // Only x17 is checked before dividing: Xa 400 and x17 100 give 4^0.5 = 2, which
                // doubles entry 8.
                if (x17>0)
                    multi = Math.pow(Xa/x17,0.5);
                else
                    multi = 1;
            }
            else if (i==9)    //beni strumentali^0.6
            {
                if (x17>0)
                    multi = Math.pow(Xa/x17,0.6);
                else
                    multi = 1;
            }
            else if (i==10)    //beni strumentali^0.4
            {
                if (x17>0)
                    multi = Math.pow(Xa/x17,0.4);
                else
                    multi = 1;
            }
            else if (i==11)    //beni strumentali^0.3
            {
                if (x17>0)
                    multi = Math.pow(Xa/x17,0.3);
                else
                    multi = 1;
            }
            else if (i==12)    //log beni strumentali
            {
             	if (Xa>1 && x17>1)
            		multi = Xa/x17 * log10(x17) / log10(Xa);
                else
                	multi = 1;
            }
            else if (i==13)    //beni strumentali^0.6
            {
                if (x17>0)
                    multi = Math.pow(Xa/x17,0.6);
                else
                    multi = 1;
        	}  
            else if (i==18)    //beni strumentali^0.6
            {
                // Entry 18 uses the same 0.6 power as entries 9 and 13, while entries 14 to 17
                // keep factor 1.
                if (x17>0)
                    multi = Math.pow(Xa/x17,0.6);
                else
                    multi = 1;
            }
            else    //nessuna modifica
                multi = 1;
            
            // Products are appended in index order, so the result lines up element by element with
            // regressioni.
            temp.addElement(new Double(((Double) regressioni.
                                        elementAt(i)).doubleValue() * multi));

        }

        res = temp;
        return res;
	}
}
