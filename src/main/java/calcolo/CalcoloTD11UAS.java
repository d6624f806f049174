/*
 * Turns regression coefficients into adjusted products: each coefficient is multiplied by a
 * correction factor chosen by its 1-based position. Positions 3 to 12 use the position's movable
 * assets divided by the sample mean, raised to an exponent that falls from 0.6 to 0.2. Position 13
 * uses revenues divided by the mean revenues when isRelativa is true. Every other position uses 1,
 * and the result has one element per coefficient.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD11UAS extends CalcoloTD11U {

  public CalcoloTD11UAS(Posizione pos_) {
    super(pos_);
  }

  public CalcoloTD11UAS(Posizione pos_, Object[] fonte) {
    super(pos_, fonte);
  }

  public Vector getRegressioneAS(Vector coeff,Vector mediaCampioneLordoCoperturaEccesso,boolean isRelativa) throws Exception {
    Vector res = new Vector();
    
    Vector vapp = convertiFattoriCorrettivi(mediaCampioneLordoCoperturaEccesso);
    
    // The converted vector must have at least 19 elements, because the means are read from indices
    // 17 and 18.
    double mediaStock = ( (Double) vapp.elementAt(17)).doubleValue(); 
    double mediaRicavi = ( (Double) vapp.elementAt(18)).doubleValue();
    
    double tmpStock=CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
    double tmpRicavi=0;
    double valoreCorrettivo=0;
    
    Vector appoggio = new Vector();
    for (int i = 0; i < coeff.size(); i++) {
      // Cases are 1-based, so coeff index 2 is case 3. For example, assets of 400 against a mean
      // of 100 give 4^0.5=2 at cases 4 and 5.
      switch (i + 1) {

        case 3:
          // A mean that is zero or negative gives a factor of 1, which leaves the coefficient
          // unchanged.
          if (mediaStock > 0)
            res.addElement(new Double(Math.pow(tmpStock/mediaStock, 0.6)));
          else
            res.addElement(new Double(1));
          break;

        case 4:
          if (mediaStock > 0)
            res.addElement(new Double(Math.pow(tmpStock/mediaStock, 0.5)));
          else
            res.addElement(new Double(1));
          break;

        case 5:
          if (mediaStock > 0)
            res.addElement(new Double(Math.pow(tmpStock/mediaStock, 0.5)));
          else
            res.addElement(new Double(1));
          break;

        case 6:
            if (mediaStock > 0)
              res.addElement(new Double(Math.pow(tmpStock/mediaStock, 0.4)));
            else
              res.addElement(new Double(1));
            break;

        case 7:
          if (mediaStock > 0)
            res.addElement(new Double(Math.pow(tmpStock/mediaStock, 0.4)));
          else
            res.addElement(new Double(1));
          break;

        case 8:
          if (mediaStock > 0)
            res.addElement(new Double(Math.pow(tmpStock/mediaStock, 0.3)));
          else
            res.addElement(new Double(1));
          break;

        case 9:
          if (mediaStock > 0)
            res.addElement(new Double(Math.pow(tmpStock/mediaStock, 0.3)));
          else
            res.addElement(new Double(1));
          break;

        case 10:
          if (mediaStock > 0)
            res.addElement(new Double(Math.pow(tmpStock/mediaStock, 0.3)));
          else
            res.addElement(new Double(1));
          break;

        case 11:
          if (mediaStock > 0)
            res.addElement(new Double(Math.pow(tmpStock/mediaStock, 0.2)));
          else
            res.addElement(new Double(1));
          break;

        case 12:
          if (mediaStock > 0)
            res.addElement(new Double(Math.pow(tmpStock/mediaStock, 0.2)));
          else
            res.addElement(new Double(1));
          break;

        case 13:
          if(isRelativa){
            // Revenues are computed with the superclass's tipoReddito and divided by the sample
            // mean revenues.
            tmpRicavi = CalcoliUtili.getRicavi(this.getPosizione().getCampi(),super.tipoReddito);
            res.addElement(new Double(tmpRicavi/ mediaRicavi));
          } else {
            valoreCorrettivo = 1;
            res.addElement(new Double(valoreCorrettivo));
          }
          break;

        default:
          // Positions 1 and 2, and any position past 13, get a neutral factor of 1.
          res.addElement(new Double(1));
      }
    }
    // Each switch iteration adds exactly one element, so res aligns with coeff by index. For
    // example, coefficient 5 with factor 2 gives 10.
    for(int i=0;i<coeff.size();i++) {
      double nuovoBetaXi = ((Double)coeff.elementAt(i)).doubleValue() * ((Double)res.elementAt(i)).doubleValue(); 
      appoggio.addElement(new Double(nuovoBetaXi));
    }
    return(appoggio);
  } 
  
}
