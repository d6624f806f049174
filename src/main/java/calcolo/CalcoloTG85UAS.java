/*
 * Applies a statistical correction to a regression vector that has already been estimated.
 * getRegressioneAS takes selected correction factors and estimates, then multiplies each element
 * by a factor xr chosen from its 1-based position. Positions without a rule keep xr = 1, and the
 * result is a new vector of the same length.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG85UAS extends CalcoloTG85U {
    /**
     * Imputazioni costruttore.
     * @param posizione la posizione da stimare.
     */
    public CalcoloTG85UAS(Posizione posizione) {
        super(posizione);
    }

    /**
     * 
     * @param posizione la posizione da stimare.
     * @param valori i valori stimati.
     */
    public CalcoloTG85UAS(Posizione posizione, Object[] valori) {
        super(posizione, valori);
    }

    /**
     * Correzione statistica dei valori della regressione.
     * @param valoriStimati i valori calcolati.
     * @param fattoriCorrettivi il vettore dei fattori correttivi relativi al modello di imputazione utilizzato.
     * @return values il vettore dei valori rettificati.
     */
    public Vector getRegressioneAS(Vector valoriStimati, Vector fattoriCorrettivi, boolean effettuaRettifica) throws Exception {
        Vector values = new Vector();
        // The factors are read by fixed index after conversion: 5 for mbf11, 9 for mbf12, 12 for
        // mbf13, 17 for mbf21 and 18 for ra1. fCO therefore needs at least 19 elements, or
        // elementAt throws.
        Vector fCO = convertiFattoriCorrettivi(fattoriCorrettivi);

        double mbf11 = ((Double) fCO.elementAt(5)).doubleValue();
        double mbf12 = ((Double) fCO.elementAt(9)).doubleValue();
        double mbf13 = ((Double) fCO.elementAt(12)).doubleValue();
        double mbf21 = ((Double) fCO.elementAt(17)).doubleValue();
        double ra1 = ((Double) fCO.elementAt(18)).doubleValue();

        // st, sts1 and rp21 are the estimates at indices 0, 3 and 6, so valoriStimati needs at
        // least 7 elements before the loop starts.
        double st = ((Double) valoriStimati.elementAt(0)).doubleValue();
        double sts1 = ((Double) valoriStimati.elementAt(3)).doubleValue();
        double rp21 = ((Double) valoriStimati.elementAt(6)).doubleValue();
        // Bo0_8 is the movable capital goods value read from the position's fields, with no power
        // applied.
        double Bo0_8 = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
        double xr = 1;

        for (int c = 0; c < valoriStimati.size(); c++) {
            // The cases use c + 1, so case 2 corrects index 1. Every case assigns xr, so no factor
            // carries over from one element to the next.
            switch (c + 1) {
                case 2:
                    // Both values must be above 1 so that both logarithms are positive and the
                    // divisor is not zero, e.g. st = 1000 and mbf11 = 100 give 10 * 2 / 3 ≈ 6.67.
                    if (st > 1 && mbf11 > 1)
                        xr = (st / mbf11) * log10(mbf11) / log10(st);
                    else
                        xr = 1;
                    break;
                //spese acq e altri servizi fase 2
                case 3:
                    xr = 1;
                    break;
                case 4:
                    xr = 1;
                    break;
                //Altri costi
                case 5:
                    xr = 1;
                    break;
                case 6:
                    xr = 1;
                    break;
                case 7:
                    xr = 1;
                    break;
                case 8:
                    xr = 1;
                    break;
                //L_strumentali mobili
                case 9:
                    // Elements 9 to 13 use (Bo0_8 / mbf21) raised to 0.5, 0.6, 0.4, 0.3 and 0.2,
                    // e.g. 400 / 100 to the 0.5 gives 2. When mbf21 is zero or negative, the
                    // element is left as it is.
                    if (mbf21 > 0)
                        xr = Math.pow((Bo0_8 / mbf21), 0.5);
                    else
                        xr = 1;
                    break;
                case 10:
                    if (mbf21 > 0)
                        xr = Math.pow((Bo0_8 / mbf21), 0.6);
                    else
                        xr = 1;
                    break;
                case 11:
                    if (mbf21 > 0)
                        xr = Math.pow((Bo0_8 / mbf21), 0.4);
                    else
                        xr = 1;
                    break;
                case 12:
                    if (mbf21 > 0)
                        xr = Math.pow((Bo0_8 / mbf21), 0.3);
                    else
                        xr = 1;
                    break;
                case 13:
                    if (mbf21 > 0)
                        xr = Math.pow((Bo0_8 / mbf21), 0.2);
                    else
                        xr = 1;
                    break;
                case 14:        //D1
                    xr = 1;
                    break;
                case 15:
                    // Elements 15 to 18 share a threshold rule: nothing changes while mbf11 is
                    // within the threshold, otherwise the threshold or st is divided by mbf11.
                    // With the 35000 threshold and mbf11 = 50000, st = 30000 gives 0.7 and st =
                    // 60000 gives 1.2.
                    if (mbf11 <= 35000)
                        xr = 1;
                    else if (st <= 35000)
                        xr = 35000 / mbf11;
                    else
                        xr = st / mbf11;
                    break;
                case 16:
                    if (mbf11 <= 40000)
                        xr = 1;
                    else if (st <= 40000)
                        xr = 40000 / mbf11;
                    else
                        xr = st / mbf11;
                    break;
                case 17:
                    if (mbf11 <= 200000)
                        xr = 1;
                    else if (st <= 200000)
                        xr = 200000 / mbf11;
                    else
                        xr = st / mbf11;
                    break;
                case 18:
                    if (mbf11 <= 130000)
                        xr = 1;
                    else if (st <= 130000)
                        xr = 130000 / mbf11;
                    else
                        xr = st / mbf11;
                    break;
                case 19:
                    // Element 19 applies the same threshold rule with a threshold of 5000, using
                    // mbf13 and the estimate rp21.
                    if (mbf13 <= 5000)
                        xr = 1;
                    else if (rp21 <= 5000)
                        xr = 5000 / mbf13;
                    else
                        xr = rp21 / mbf13;
                    break;
                case 20:
                    xr = 1;
                    break;
                //rp_mb2
                case 21:
                    xr = 1;
                    break;
                default:
                    xr = 1;
                    break;
            }

            // Each product is wrapped in a new Double in values, and the elements of valoriStimati
            // are left unchanged.
            values.addElement(new Double(((Double) valoriStimati.elementAt(c)).doubleValue() * xr));
        }

        return values;
    }
}
