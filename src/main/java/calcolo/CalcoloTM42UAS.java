/*
 * Rescales a regression vector for an alternative calculation. getRegressioneAS takes the first
 * converted correction factor as Cv and the sixth independent value as a cost. It then multiplies
 * each independent value by a factor chosen by its position. Only 1-based positions 7 to 10 get a
 * factor other than 1, and these are the capped Cv positions built by getRegressione in the
 * parent.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM42UAS extends CalcoloTM42U {
  public CalcoloTM42UAS(Posizione posizione) {
    super(posizione);
  }

  public CalcoloTM42UAS(Posizione posizione, Object[] regioniPregresse) {
    super(posizione, regioniPregresse);
  }

  public Vector getRegressioneAS(Vector independenti, Vector fatCorrettivi,
                                    boolean italia) throws Exception {
    Vector regr = new Vector();

    Vector fatCorr = convertiFattoriCorrettivi(fatCorrettivi);

    // Cv
    double cv = ((Double) fatCorr.elementAt(0)).doubleValue();
    double costoProdSer = ((Double) independenti.elementAt(5)).doubleValue();
    double fatCorrettivo;
    Vector risultato = new Vector();
    for (int i = 0; i < independenti.size(); i++) {
      // For each threshold the factor is 1 when Cv is within it. Otherwise it is threshold over
      // Cv, or cost over Cv if the cost also exceeds the threshold. With Cv 100000 and threshold
      // 60000, a cost of 50000 gives 0.6 and a cost of 70000 gives 0.7.
      switch(i+1) {
      case 7:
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
      case 8:
        if (cv <= 80000) {
          fatCorrettivo = 1.0;
        }
        else if (costoProdSer <= 80000) {
          fatCorrettivo = 80000 / cv;
        }
        else {
          fatCorrettivo = costoProdSer / cv;
        }
        break;
      case 9:
        if (cv <= 115000) {
          fatCorrettivo = 1.0;
        }
        else if (costoProdSer <= 115000) {
          fatCorrettivo = 115000 / cv;
        }
        else {
          fatCorrettivo = costoProdSer / cv;
        }
        break;
      case 10:
        if (cv <= 155000) {
          fatCorrettivo = 1.0;
        }
        else if (costoProdSer <= 155000) {
          fatCorrettivo = 155000 / cv;
        }
        else {
          fatCorrettivo = costoProdSer / cv;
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
