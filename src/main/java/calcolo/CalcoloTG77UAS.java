/*
 * Rescales a regression vector element by element, using element 17 of valoriRegr (after
 * convertiFattoriCorrettivi) as the reference for the mobile-asset value. Only 1-based positions 9
 * and 10 get a factor other than 1; in getRegressione's order these are the two mobile-asset
 * terms.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG77UAS extends CalcoloTG77U {
    public CalcoloTG77UAS(Posizione posizioni) {
        super(posizioni);
    }

    public CalcoloTG77UAS(Posizione posizioni, Object[] oggetti) {
        super(posizioni, oggetti);
    }


    public Vector getRegressioneAS(Vector regressione, Vector valoriRegr, boolean quantitativeAdjustement) throws Exception {
        Vector maxCorrections = new Vector();
        //calcola i fattori correttivi di confrontro
        double vN9 = 1;
        double vN10 = 1;

        double beniStrumL = 0;

        valoriRegr = convertiFattoriCorrettivi(valoriRegr);
        // The converted vector needs at least 18 elements, and every element of regressione must
        // be a Double, or a cast fails.
        vN10 = ((Double) valoriRegr.elementAt(17)).doubleValue();

        beniStrumL = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

        maxCorrections = new Vector();
        for (int i = 0; i < regressione.size(); i++) {
            switch (i + 1) {
                case 9:
                    // The factor is (beniStrumL / vN10) raised to 0.6 or 0.5. For example, 40000 /
                    // 10000 = 4 gives about 2.30 or exactly 2. A vN10 that is not positive leaves
                    // the element unchanged.
                    if (vN10 > 0)
                        vN9 = Math.pow(beniStrumL / vN10, 0.6);
                    else
                        vN9 = 1;
                    break;
                case 10:
                    if (vN10 > 0)
                        vN9 = Math.pow(beniStrumL / vN10, 0.5);
                    else
                        vN9 = 1;
                    break;
                default:
                    vN9 = 1;
            }
            maxCorrections.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * vN9));

        }

        return maxCorrections;
    }
}
