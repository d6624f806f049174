/*
 * Applies the same correction as CalcoloTM46UAS to this model's regression vector, whose one-based
 * positions 2 to 5 (indices 1 to 4) hold min(cv,25000), min(cv,30000), min(cv,35000) and
 * min(cv,70000). Each entry of regrNew is copied into a new vector multiplied by a coefficient,
 * which is 1 at every other position.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM48UAS extends CalcoloTM48U {  
    public CalcoloTM48UAS(Posizione posizione) { 
        super(posizione); 
    }
    public CalcoloTM48UAS(Posizione posizione, Object[] datiInput) { 
        super(posizione, datiInput); 
    }

  public Vector getRegressioneAS(Vector regrNew,Vector parCorASNew,boolean tutti) throws Exception{
     
    Vector ret=new Vector();
    double coeffCorr=1;
    Vector vcCorretti = this.convertiFattoriCorrettivi( parCorASNew);
    // Il CV corretto è il primo elemento del vettore (0)
    double cCorrente = ((Double)vcCorretti.elementAt( 0 )).doubleValue();
    // Il valore regredito principale è il primo elemento del vettore (0)
    double cSenzaErrore = ((Double)(regrNew.elementAt(0) )).doubleValue();
    // The output keeps the size and order of regrNew; an element that is not a Double makes the
    // cast below throw.
    for(int i=0;i<regrNew.size();i++){
      coeffCorr=1;
      // Cases are one-based, hence 1+i, so index 1 is case 2.
      switch(1+i) {
          case 2:
              // Minimo tra CV e 25000
              if( cCorrente <= 25000) {
                coeffCorr  = 1.0;
              } else {
                if( cSenzaErrore <= 25000 ) {
                  coeffCorr = 25000 / cCorrente;
                } else {
                  coeffCorr = cSenzaErrore  / cCorrente;
                }
              }
              break;
          case 3:
              // Minimo tra CV e 30000
              if( cCorrente <= 30000) {
                coeffCorr  = 1.0;
              } else {
                if( cSenzaErrore <= 30000 ) {
                  coeffCorr = 30000 / cCorrente;
                } else {
                  coeffCorr = cSenzaErrore  / cCorrente;
                }
              }
              break;
          case 4:
              // Minimo tra CV e 35000
              if( cCorrente <= 35000) {
                coeffCorr  = 1.0;
              } else {
                if( cSenzaErrore <= 35000 ) {
                  coeffCorr = 35000 / cCorrente;
                } else {
                  coeffCorr = cSenzaErrore  / cCorrente;
                }
              }
              break;
          case 5:
              // Minimo tra CV e 70000
              if( cCorrente <= 70000) {
                coeffCorr  = 1.0;
              } else {
                if( cSenzaErrore <= 70000 ) {
                  coeffCorr = 70000 / cCorrente;
                } else {
                  coeffCorr = cSenzaErrore  / cCorrente;
                }
              }
              break;
       }
       // The coefficient multiplies the value already in regrNew, not a value computed again from
       // cCorrente.
       ret.addElement(new Double(  ((Double)regrNew.elementAt(i)).doubleValue()* coeffCorr));
     }
  return ret;
  }
}
