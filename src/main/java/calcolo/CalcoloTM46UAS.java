/*
 * Rescales the CV-capped entries of a regression vector to a corrected CV, using the layout built
 * by the parent getRegressione. Switch cases 9 and 10 are one-based positions, so they match
 * indices 8 and 9, which hold min(cv,255000) and min(cv,565000). Every other entry is copied into
 * the new vector multiplied by 1.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * La classe è stata estesa dal CalcoloTM46U per poter usufruire dei metodi getAD e getRegressione
 */
public class CalcoloTM46UAS extends CalcoloTM46U {

    public CalcoloTM46UAS(Posizione posizione) { 
        super(posizione); 
    }

    public CalcoloTM46UAS(Posizione posizione, Object[] datiInput) { 
        super(posizione, datiInput); 
    }

    /**
    * Ricezione parametri per Advanced Sampling.
    * Corregge le variabili limitate sul CV (posizioni 9 e 10) in base al CV corretto.
    */
    public Vector getRegressioneAS( Vector regrNew, Vector parCorASNew, boolean tutti ) throws Exception {
        Vector ret = new Vector();
        Vector vcCorretti = this.convertiFattoriCorrettivi( parCorASNew );
        double cCorrente = ( ( Double )vcCorretti.elementAt( 0 )).doubleValue();
        // regrNew must hold at least one Double, otherwise elementAt(0) throws before the loop
        // starts.
        double cSenzaErrore =  ( ( Double )(regrNew.elementAt( 0 ) )).doubleValue();
        double coeffCorr = 1.0;
        for(int i = 0; i < regrNew.size();i++) {
            // Reset on each pass so that a coefficient set at a capped position does not carry
            // over to the next entry.
            coeffCorr = 1.0;
            switch( i + 1) {
            case 9:
                if( cCorrente <= 255000) {
                    coeffCorr  = 1.0;
                } else {
                    // Reached only when cCorrente is above the cap, so the divisor is positive;
                    // e.g. cCorrente 300000 with cSenzaErrore 200000 gives 255000/300000 = 0.85.
                    if( cSenzaErrore <= 255000 ) {
                        coeffCorr = 255000 / cCorrente;
                    } else {
                        coeffCorr = cSenzaErrore  / cCorrente;
                    }
                }
                break;
            case 10:
                  // Minimo tra CV e 565.000
                if( cCorrente <= 565000) {
                    coeffCorr  = 1.0;
                } else {
                    if( cSenzaErrore <= 565000 ) {
                        coeffCorr = 565000 / cCorrente;
                    } else {
                        coeffCorr = cSenzaErrore  / cCorrente;
                    }
                }
                break;
            }
            ret.addElement( new Double(  ((Double)regrNew.elementAt( i ) ).doubleValue()* coeffCorr ));
        }
        return ret;
    }
}
