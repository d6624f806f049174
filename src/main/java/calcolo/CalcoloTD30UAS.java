/*
 * Rescales a baseline regression vector position by position, using a converted correction vector,
 * the position's movable capital goods and, optionally, a revenue ratio. Output position i is
 * vectBL's value times a coefficient chosen by i+1. Any position without a case keeps coefficient
 * 1, so the result has exactly vectBL's size.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD30UAS extends CalcoloTD30U{

  public CalcoloTD30UAS(Posizione posizione) {
    super(posizione);
  }

  public CalcoloTD30UAS(Posizione posizione, Object[] params) {
    super(posizione,params);
  }

/**
 * vectBL must hold Double values with at least one element, and vectAS after conversion at least
 * nineteen; otherwise a cast or index exception is thrown before any scaling.
 */
public Vector getRegressioneAS(Vector vectBL, Vector vectAS,boolean ricavi) throws Exception{
      Vector vector = new Vector();
      // Conversion happens before the indexes 5, 17 and 18 are read, so those positions refer to
      // the converted vector, not the one passed in.
      vectAS=convertiFattoriCorrettivi(vectAS);
      double cvProdCond = ((Double) vectAS.elementAt(5)).doubleValue();
      double stock = ((Double) vectAS.elementAt(17)).doubleValue();
      double ricaviPeriodo = ((Double) vectAS.elementAt(18)).doubleValue();
      // f is vectBL's first value and is compared with the caps in cases 2 and 3.
      double f = ((Double) vectBL.elementAt(0)).doubleValue();
      double Beni = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

      for (int i = 0; i < vectBL.size(); i++) {
        double coeff = 1;
        switch (i + 1) {
          case 2:
            coeff = 1;
            // Above the cap the coefficient rescales to the cap or to f, whichever is lower.
            // Example: cvProdCond 200000 with f 100000 gives 0.64; with f 150000 it gives 0.75.
            if (cvProdCond > 128000) {
              if (f <= 128000) {
                coeff = 128000 / cvProdCond;
              }else{
                coeff=f/cvProdCond;
              }
            }
            break;
          case 3:
            coeff = 1;
            if (cvProdCond > 300000) {
              if (f <= 300000) {
                coeff = 300000 / cvProdCond;
              }else{
                coeff=f/cvProdCond;
              }
            }
            break;
          case 11:
            coeff = 1;
            if (stock > 0) {
              // The exponents in cases 11 to 17 are one minus those getRegressione applies at
              // positions 10 to 16. Example: Beni 800 and stock 200 give 4^0.7, about 2.64.
              coeff = Math.pow(Beni / stock, 0.7);
            }
            break;
          case 12:
            coeff = 1;
            if (stock > 0) {
              coeff = Math.pow(Beni / stock, 0.65);
            }
            break;
          case 13:
            coeff = 1;
            if (stock > 0) {
              coeff = Math.pow(Beni / stock, 0.6);
            }
            break;
          case 14:
            coeff = 1;
            if (stock > 0) {
              coeff = Math.pow(Beni / stock, 0.45);
            }
            break;
          case 15:
            coeff = 1;
            if (stock > 0) {
              coeff = Math.pow(Beni / stock, 0.35);
            }
            break;
          case 16:
            coeff = 1;
            if (stock > 0) {
              coeff = Math.pow(Beni / stock, 0.26);
            }
            break;
          case 17:
            coeff = 1;
            if (stock > 0) {
              coeff = Math.pow(Beni / stock, 0.2);
            }
            break;
          case 18:
            coeff = 1;
            // Both values must exceed 1; otherwise coeff stays 1.
            if (stock > 1 && Beni > 1) {
              coeff = (Beni / stock) *
                  (log10(stock) / log10(Beni));
            }
            break;
          // Cases 24 to 27 use one minus the exponents 0.35, 0.55, 0.65 and 0.74 that
          // getRegressione uses at positions 23 to 26.
          case 24:
            coeff = 1;
            if (stock > 0) {
              coeff = Math.pow(Beni / stock, 0.65);
            }
            break;
          case 25:
            coeff = 1;
            if (stock > 0) {
              coeff = Math.pow(Beni / stock, 0.45);
            }
            break;
          case 26:
            coeff = 1;
            if (stock > 0) {
              coeff = Math.pow(Beni / stock, 0.35);
            }
            break;
          case 27:
            coeff = 1;
            if (stock > 0) {
              coeff = Math.pow(Beni / stock, 0.26);
            }
            break;
          case 22:
            // With the flag set, the coefficient is current revenue over ricaviPeriodo. Example:
            // 60000 over 40000 gives 1.5.
            if (ricavi) {
              coeff = CalcoliUtili.getRicavi(getPosizione().getCampi(), tipoReddito) / ricaviPeriodo;
            }else{
              coeff = 1;
            }
            break;
          case 23:
            if (ricavi) {
              coeff = CalcoliUtili.getRicavi(getPosizione().getCampi(), tipoReddito) / ricaviPeriodo;
            }else{
              coeff = 1;
            }

            break;
        }

        vector.addElement(new Double(((Double) vectBL.elementAt(i)).doubleValue() * coeff));

      }
  return vector;
  }
}
