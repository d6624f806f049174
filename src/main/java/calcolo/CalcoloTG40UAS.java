/*
 * Extends the TG40U calculation with a pass that rescales an already built regression vector.
 * Positions 8 to 11 are multiplied by factors derived from the getBeniStrumentaliMobili value and
 * a correction coefficient, and every other position is copied unchanged.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG40UAS extends CalcoloTG40U {

  public CalcoloTG40UAS(Posizione posIn) {
    super(posIn);
  }

  public CalcoloTG40UAS(Posizione posIn, Object[] dati) {
    super(posIn, dati);

  }

  public java.util.Vector getRegressioneAS(java.util.Vector inVet,
                                           java.util.Vector vAzioniSociali,
                                           boolean bEntro) throws Exception {
    java.util.Vector outVet = new java.util.Vector();
    double dCoeffCorrez = 1;
    // The correction coefficient is element index 17, the eighteenth, of the converted corrective
    // factors; a shorter list makes elementAt throw.
    dCoeffCorrez = ( (Double) convertiFattoriCorrettivi(vAzioniSociali).
                    elementAt(17)).doubleValue();

    double dBeni = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

    double dCoeffModelloXNew = 1;
    for (int i = 0; i < inVet.size(); i++) {
      dCoeffModelloXNew = 1;
      switch (i + 1) {

        case 8:
          // Position 8 is rescaled only when both values exceed 1, which keeps both logarithms
          // positive and the divisor non-zero.
          if (dBeni > 1 && dCoeffCorrez > 1) {
            dCoeffModelloXNew = ( (dBeni / dCoeffCorrez) * log10(dCoeffCorrez)) /
                log10(dBeni);
          }
          break;
        case 9:
          // Positions 9 to 11 raise the ratio to 0.6, 0.5 and 0.3; for example 400 over 4 at
          // position 10 gives 100^0.5 = 10, and a non-positive coefficient leaves the factor at 1.
          if (dCoeffCorrez > 0) {
            dCoeffModelloXNew = Math.pow( (dBeni / dCoeffCorrez), 0.6);
          }
          break;
        case 10:
          if (dCoeffCorrez > 0) {
            dCoeffModelloXNew = Math.pow( (dBeni / dCoeffCorrez), 0.5);
          }
          break;
        case 11:
          if (dCoeffCorrez > 0) {
            dCoeffModelloXNew = Math.pow( (dBeni / dCoeffCorrez), 0.3);
          }
          break;
        default:
          dCoeffModelloXNew = 1;
          break;
      }
      // Output has the same length and order as inVet, and every element of inVet must be a
      // Double.
      outVet.addElement(new Double( ( (Double) inVet.elementAt(i)).doubleValue() *
                                   dCoeffModelloXNew));

    }
    return outVet;

  }

}
