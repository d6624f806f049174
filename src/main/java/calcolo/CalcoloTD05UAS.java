/*
 * Scales the entries of a vector by a factor chosen for each position. The factor is built from
 * the movable-asset total, two correction values and, when gpta is set, revenue. Every other
 * computation is inherited from CalcoloTD05U.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD05UAS extends CalcoloTD05U {

  public CalcoloTD05UAS(Posizione p) {
    super(p);
  }

  public CalcoloTD05UAS(Posizione p, Object[] infoAS) {
    super(p, infoAS);
  }

  /**
   * Returns a new vector the same size as fe, where entry i is fe's entry times the factor for
   * position i + 1. Positions the switch does not match keep a factor of 1.
   */
  public Vector getRegressioneAS(Vector fe, Vector correz, boolean gpta) throws Exception {
    Vector result = new Vector();
    Vector correzConv = convertiFattoriCorrettivi(correz);
    // Pmd and Fmd are read from zero-based indexes 17 and 18 of the converted corrections, so
    // correz must convert to at least 19 entries.
    double Pmd = ( (Double) correzConv.elementAt(17)).doubleValue();
    double Fmd = ( (Double) correzConv.elementAt(18)).doubleValue();
    double beniMob = CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().
        getCampi());
    for (int i = 0; i < fe.size(); i++) {
      double fc = 0;
      switch (i + 1) {
        case 7:
          // For positions 7 to 11 and 17, the factor is beniMob / Pmd raised to a
          // position-specific exponent. For example, with beniMob at 400, Pmd at 100 and exponent
          // 0.5, the factor is 2. A Pmd of zero or less gives 1.
          if (Pmd > 0) {
            fc = beniMob / Pmd;
            fc = Math.pow(fc, 0.55);
          }
          else
            fc = 1.0;
          break;
        case 8:
          if (Pmd > 0) {
            fc = beniMob / Pmd;
            fc = Math.pow(fc, 0.53);
          }
          else
            fc = 1.0;
          break;
        case 9:
          if (Pmd > 0) {
            fc = beniMob / Pmd;
            fc = Math.pow(fc, 0.5);
          }
          else
            fc = 1.0;
          break;
        case 10:
          if (Pmd > 0) {
            fc = beniMob / Pmd;
            fc = Math.pow(fc, 0.3);
          }
          else
            fc = 1.0;
          break;
        case 11:
          if (Pmd > 0) {
            fc = beniMob / Pmd;
            fc = Math.pow(fc, 0.2);
          }
          else
            fc = 1.0;
          break;
        case 12:
          // Position 12 requires both values to be above 1, so neither logarithm is zero or
          // negative.
          if ( (Pmd > 1) && (beniMob > 1)) {
            fc = beniMob / Pmd;
            fc = fc * (log10(Pmd) / log10(beniMob));
          }
          else
            fc = 1.0;
          break;
        case 17:
          if (Pmd > 0) {
            fc = beniMob / Pmd;
            fc = Math.pow(fc, 0.53);
          }
          else
            fc = 1.0;
          break;
        case 16:
          if (gpta == true){
            double ricavi=CalcoliUtili.getRicavi(this.getPosizione().getCampi(),tipoReddito);
            fc = ricavi/Fmd;
          }
          else  fc = 1.0;
          break;
        default:
          fc = 1.0;
      }
      // Every element of fe must be a Double, or this cast throws.
      double z = ( (Double) fe.elementAt(i)).doubleValue();
      double ze = z * fc;
      result.addElement(new Double(ze));
    }
    return result;
  }

}
