package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Estende CalcoloTD31U con il calcolo dei dati di partenza per la
 * regressione corretti in base ai fattori correttivi.
 */
public class CalcoloTD31UAS extends CalcoloTD31U {

    /**
     * Costruttore
     * @param posizione Posizione
     */
    public CalcoloTD31UAS(Posizione posizione) {
        super(posizione);
    }

    /**
     * Costruttore
     * @param posizione Posizione
     * @param varEspl Object[]
     */
    public CalcoloTD31UAS(Posizione posizione, Object[] varEspl) {
        super(posizione, varEspl);
    }

// ************************************************************ Metodi pubblici

    /**
     * Calcola i dati di partenza per la regressione, riscalando i campi
     * dal 3 al 6 in base ai beni strumentali mobili
     * @param codiceSpesa Vector
     * @param fattori Vector
     * @param isPersEste boolean
     * @return Vector
     * @throws Exception
     */
    public Vector getRegressioneAS(Vector codiceSpesa, Vector fattori, boolean isPersEste) throws Exception {
        Vector esito = new Vector();
        // Only element 17 of the converted factors is used. If there are fewer than 18 elements
        // the call throws, and unlike the parent class nothing here catches it.
        double ste = ((Double)(convertiFattoriCorrettivi(fattori)).elementAt(17)).doubleValue();
        double bsm = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
        Vector insieme = new Vector();
        // The output has one element per input, in the same order. Each input element must be a
        // Double.
        for (int i = 0; i < codiceSpesa.size(); i++) {
            int nCampo = i+1;
            double esponente = 1;
            double tmp = 0;
            switch (i+1) {
                case 3:
                case 4:
                case 5:
                // Positions 3 to 6 (counting from 1) are multiplied by (bsm/ste)^exponent, with
                // exponents from 0.7 down to 0.4. For example, bsm 40000 and ste 10000 give a
                // factor of 2 at position 5. A zero or negative ste leaves them unchanged, which
                // avoids dividing by zero.
                case 6:  if (ste > 0) {
                             switch(nCampo) {
                                case 3: esponente = 0.7; break;
                                case 4: esponente = 0.6; break;
                                case 5: esponente = 0.5; break;
                                case 6: esponente = 0.4; break;
                                }
                             tmp = Math.pow(bsm / ste, esponente);
                             }
                             else {
                                tmp = 1;
                             }
                             break;
                default: tmp = 1;
                         break;
        }
                double val = ((Double)codiceSpesa.elementAt(i)).doubleValue() * tmp;
                esito.addElement(new Double(val));
        }
        return esito;
    }
}
