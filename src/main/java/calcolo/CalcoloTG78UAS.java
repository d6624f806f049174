/*
 * Rescales a regression vector element by element. It takes reference values from valoriRegr after
 * convertiFattoriCorrettivi, plus two elements of regressione itself. At 1-based positions 7 and 8
 * the factor is (beniStrumL / vN10) raised to 0.5 or 0.4. At positions 12 and 13, which
 * getRegressione caps at 50000 and 15000, the factor is derived from those same thresholds.
 * Everywhere else the factor is 1.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG78UAS extends CalcoloTG78U {
    public CalcoloTG78UAS(Posizione posizioni) {
        super(posizioni);
    }

    public CalcoloTG78UAS(Posizione posizioni, Object[] oggetti) {
        super(posizioni, oggetti);
    }

    public Vector getRegressioneAS( Vector regressione, Vector valoriRegr, boolean quantitativeAdjustement) throws Exception
    {
        Vector vect = new Vector();
        //calcola i fattori correttivi di confrontro
        double unVal = 1;
        double vN5 = 1;
        double vN9 = 1;
        double vN10 = 1;
        double vN12 = 1;
        double vN17 = 1;

        double vN1 = 1;
        double vN3 = 1;

        double beniStrumL = 0;


        valoriRegr = convertiFattoriCorrettivi(valoriRegr);
        // Reads converted elements 5, 9 and 17, so the converted vector needs at least 18
        // elements. vN1 and vN3 are elements 0 and 2 of regressione; when the vector comes from
        // getRegressione, these are the uncapped contCv and costiServTot.
        vN5 = ((Double)valoriRegr.elementAt(5)).doubleValue();
        vN9 = ((Double)valoriRegr.elementAt(9)).doubleValue();
        vN10 = ((Double)valoriRegr.elementAt(17)).doubleValue();
        vN1 = ((Double)regressione.elementAt(0)).doubleValue();
        vN3 = ((Double)regressione.elementAt(2)).doubleValue();
        beniStrumL = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

        //calcolo i mass corretions
        vect = new Vector();
        for (int i = 0; i < regressione.size(); i++) {
                switch (i + 1) {
                    case 7:
                            // A vN10 that is not positive leaves positions 7 and 8 unscaled.
                            // Otherwise a ratio of 4 gives factors of 2 and about 1.74.
                            if( vN10 > 0 )
                                unVal = Math.pow(beniStrumL/vN10,0.5);
                            else
                                unVal = 1;
                            break;
                    case 8:
                            if( vN10 > 0 )
                                unVal = Math.pow(beniStrumL/vN10,0.4);
                            else
                                unVal = 1;
                                break;
                    case 12:
                    // When vN5 exceeds 50000, the factor is max(vN1, 50000) / vN5; for example,
                    // vN5 = 100000 and vN1 = 30000 give 0.5. Case 13 does the same with vN3, vN9
                    // and 15000.
                    if (vN5 > 50000)
                        if (vN1 > 50000)
                            unVal = vN1 / vN5;
                        else
                            unVal = 50000 / vN5;
                    else
                        unVal = 1;
                    break;
                    case 13:
                    if (vN9 > 15000)
                        if (vN3 > 15000)
                            unVal = vN3 / vN9;
                        else
                            unVal = 15000 / vN9;
                    else
                        unVal = 1;
                    break;
                    default :
                        unVal = 1;
                    break;
                }
            vect.addElement(new Double(((Double)regressione.elementAt(i)).doubleValue() * unVal));
        }
        return vect;
    }
}
