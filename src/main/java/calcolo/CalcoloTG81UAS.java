/*
 * Rescales regression values from CalcoloTG81U. Entries 6 to 9 are multiplied by (Xa/x17) raised
 * to 0.5, 0.4, 0.3 and 0.2, where Xa is the position's getBeniStrumentaliMobili value and x17 is
 * entry 17 of the coefficients converted by convertiFattoriCorrettivi. Every other entry keeps
 * factor 1.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG81UAS extends CalcoloTG81U {

	public CalcoloTG81UAS(Posizione pos) {
		super(pos);
	}
	
	public CalcoloTG81UAS(Posizione pos,Object[] regr) {
		super(pos,regr);
	}

	@Override
	public Vector getRegressioneAS(Vector regressioni, Vector coeffici,
			boolean forceTrend) throws Exception {
        Vector res = new Vector();
        double multi = 1;
        Vector x = convertiFattoriCorrettivi(coeffici); //X_FattoriCorrettivi(X)
        // The converted vector needs at least eighteen entries for this read.
        double x17 = ((Double) x.elementAt(17)).doubleValue(); //X_FattoriCorrettivi(X)
        double Xa = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
        Vector temp = new Vector();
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
            else if (i==6)    //beni prod^0.5
            {
                // Only x17 is checked before dividing: Xa 400 and x17 100 give 4^0.5 = 2 for entry
                // 6.
                if (x17>0)
                    multi = Math.pow(Xa/x17,0.5);
                else
                    multi = 1;
            }
            else if (i==7)    //beni prod^0.4
            {
                if (x17>0)
                    multi = Math.pow(Xa/x17,0.4);
                else
                    multi = 1;
            }
            else if (i==8)    //beni prod^0.3
            {
                if (x17>0)
                    multi = Math.pow(Xa/x17,0.3);
                else
                    multi = 1;
            }
            else if (i==9)    //beni prod^0.2
            {
                if (x17>0)
                    multi = Math.pow(Xa/x17,0.2);
                else
                    multi = 1;
            }
            else    //nessuna modifica
                multi = 1;
            
            // Products are appended in index order, so the result matches regressioni position by
            // position.
            temp.addElement(new Double(((Double) regressioni.
                                        elementAt(i)).doubleValue() * multi));

        }

        res = temp;
        return res;
	}

}
