/*
 * Rescales the TM43U regression vector for an alternative calculation. getRegressioneAS reads Cv
 * and a movable asset value from the converted correction factors and takes the first independent
 * value as a cost. It then multiplies each independent value by a factor picked by 1-based
 * position. Positions 2 to 6 get the threshold rule used for capped Cv, positions 10 to 12 get a
 * power of the ratio between current movable assets and the converted value, and every other
 * position gets a factor of 1.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM43UAS extends CalcoloTM43U {
  public CalcoloTM43UAS(Posizione posizione) {
    super(posizione);
  }

  public CalcoloTM43UAS(Posizione posizione, Object[] regioniPregresse) {
    super(posizione, regioniPregresse);
  }

  public Vector getRegressioneAS(Vector independenti, Vector fatCorrettivi,
                                    boolean italia) throws Exception {
    Vector regr = new Vector();

    Vector fatCorr = convertiFattoriCorrettivi(fatCorrettivi);

    // Cv
    double cv = ((Double) fatCorr.elementAt(0)).doubleValue();
    double valoreBeniStrMob = ((Double) fatCorr.elementAt(17)).doubleValue();
    double costoProdSer = ((Double) independenti.elementAt(0)).doubleValue();
    double fatCorrettivo;
    double valoreBeniStr = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
    Vector risultato = new Vector();
    for (int i = 0; i < independenti.size(); i++) {
      switch(i+1) {
      // Within the threshold the factor is 1. Above it, the factor is threshold over Cv, or cost
      // over Cv when the cost also exceeds the threshold, so Cv of 200000 with threshold 40000 and
      // cost 30000 gives 0.2.
      case 2:
        if (cv <= 40000) {
          fatCorrettivo = 1.0;
        }
        else if (costoProdSer <= 40000) {
          fatCorrettivo = 40000 / cv;
        }
        else {
          fatCorrettivo = costoProdSer / cv;
        }
        break;
      case 3:
        if (cv <= 60000) {
          fatCorrettivo = 1.0;
        }
        else if (costoProdSer <= 60000) {
          fatCorrettivo = 60000 / cv;
        }
        else {
          fatCorrettivo = costoProdSer / cv;
        }
        break;
      case 4:
        if (cv <= 110000) {
          fatCorrettivo = 1.0;
        }
        else if (costoProdSer <= 110000) {
          fatCorrettivo = 110000 / cv;
        }
        else {
          fatCorrettivo = costoProdSer / cv;
        }
        break;
      case 5:
        if (cv <= 130000) {
          fatCorrettivo = 1.0;
        }
        else if (costoProdSer <= 130000) {
          fatCorrettivo = 130000 / cv;
        }
        else {
          fatCorrettivo = costoProdSer / cv;
        }
        break;
      case 6:
        if (cv <= 160000) {
          fatCorrettivo = 1.0;
        }
        else if (costoProdSer <= 160000) {
          fatCorrettivo = 160000 / cv;
        }
        else {
          fatCorrettivo = costoProdSer / cv;
        }
        break;
      case 10: // Beni strumentali
        // A converted value of zero or less keeps the factor at 1, which avoids dividing by zero.
        // With current assets of 80000 and a converted value of 20000 the ratio is 4, so the
        // factors are about 2.64, 2.30 and 2 for exponents 0.7, 0.6 and 0.5.
        if (valoreBeniStrMob > 0) {
          fatCorrettivo = Math.pow(valoreBeniStr / valoreBeniStrMob, 0.70);
        }
        else {
          fatCorrettivo = 1.0;
        }
        break;
      case 11: // Beni strumentali
        if (valoreBeniStrMob > 0) {
          fatCorrettivo = Math.pow(valoreBeniStr / valoreBeniStrMob, 0.60);
        }
        else {
          fatCorrettivo = 1.0;
        }
        break;
      case 12: // Beni strumentali
        if (valoreBeniStrMob > 0) {
          fatCorrettivo = Math.pow(valoreBeniStr / valoreBeniStrMob, 0.50);
        }
        else {
          fatCorrettivo = 1.0;
        }
        break;
      default:
        fatCorrettivo = 1.0;
      }
      risultato.addElement(new Double(((Double) independenti.elementAt(i)).doubleValue() *
                                      fatCorrettivo));
    }
    return risultato;

  }

}
