/*
 * Reuses the CalcoloTM39U vectors and adds getRegressioneAS, which rescales positions 4 to 6 of a
 * regression vector. It takes the first converted corrective factor as fcMedio and position 3 as
 * maxBilMedio.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM39UAS extends CalcoloTM39U {

  public CalcoloTM39UAS(Posizione pos) {
    super(pos);
  }

  public CalcoloTM39UAS(Posizione pos, Object[] fc) {
    super(pos, fc);
  }

  public Vector getRegressioneAS(Vector io, Vector fc, boolean inCalcola) throws Exception {
    Vector ret = new Vector();

    double fcMedio = ((Double)convertiFattoriCorrettivi(fc).elementAt(0)).doubleValue();
    double maxBilMedio = ((Double)io.elementAt(3)).doubleValue();
    double val;
    double multiplier = 0.;

    Vector newVect = new Vector();

    // For each cap (55000, 70000, 100000), a multiplier of 1 applies when fcMedio is within the
    // cap; otherwise the multiplier is the cap, or maxBilMedio if that is larger, divided by
    // fcMedio. For example, fcMedio 80000 with maxBilMedio 60000 gives 0.75 at the first cap. An
    // fcMedio of 0 gets 1 and never reaches a division.
    for(int i = 0; i < io.size(); i++) {
      switch(i + 1) {
        case 5:
               if(fcMedio <= 55000) multiplier = 1;
               else
               if(maxBilMedio <= 55000) multiplier = 55000 / fcMedio;
               else multiplier = maxBilMedio / fcMedio;
               break;

        case 6:
               if(fcMedio <= 70000) multiplier = 1;
               else
               if(maxBilMedio <= 70000) multiplier = 70000 / fcMedio;
               else multiplier = maxBilMedio / fcMedio;
               break;

        case 7:
               if(fcMedio <= 100000) multiplier = 1;
               else
               if(maxBilMedio <= 100000) multiplier = 100000 / fcMedio;
               else multiplier = maxBilMedio / fcMedio;
               break;

        default: multiplier = 1.;
               break;
      }

      val = ((Double)io.elementAt(i)).doubleValue();

      newVect.addElement(new Double(val * multiplier));
    }

    return newVect;
  }
}
