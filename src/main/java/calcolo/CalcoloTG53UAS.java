package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG53UAS extends CalcoloTG53U {

  public CalcoloTG53UAS(Posizione p) {
    super(p);
  }
  
  public CalcoloTG53UAS(Posizione p, Object[] objToHash) { 
    super(p, objToHash);   
  }
  

// -----------------------
// CALCOLO DELLE REGRESSIONI A LIVELLO 4
// -----------------------  
  
  
  /**
   * Corregge le regressioni di contorno 6, 7 e 8 in base al rapporto tra
   * i beni strumentali mobili e il fattore correttivo in posizione 17;
   * le altre restano invariate.
   * 
   * @return	il vettore delle regressioni corrette
   */
  public Vector getRegressioneAS(Vector regrContorno, Vector oppDatiEc, boolean stopDatiEquiv) throws Exception{
    
    // The returned vector is built as deflFat below, one element per input element and in the same
    // order.
    Vector regressioni = new Vector();
    Vector vecFc = convertiFattoriCorrettivi(oppDatiEc);
    
    // Position 17 of the converted factors must exist and hold a Double, or the method throws.
    double fc = ((Double)vecFc.elementAt(17)).doubleValue();
    double benStrDue = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
    
    Vector deflFat = new Vector();
    for (int i = 0; i < regrContorno.size(); i++) {
      double refCenSer = ((Double)regrContorno.elementAt(i)).doubleValue();
      double deflatFact = 1.0;
        // Cases are 1-based, so they act on indices 5, 6 and 7. With benStrDue 800 and fc 200 the
        // ratio 4 gives factors of about 2.30, 2 and 1.74.
        switch(i+1){
          case 6:
            // When fc is zero or negative the factor stays 1.0, which avoids dividing by it.
            if(fc>0.0)    deflatFact = Math.pow((benStrDue/fc),0.6);
            break;
          case 7:
            if(fc>0.0)    deflatFact = Math.pow((benStrDue/fc),0.5);
            break;
          case 8:
            if(fc>0.0)    deflatFact = Math.pow((benStrDue/fc),0.4);
            break;                
        }
      deflFat.addElement(new Double(refCenSer * deflatFact));
    }
    
    return deflFat;
  }            

}
