package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG54UAS extends CalcoloTG54U {

  public CalcoloTG54UAS(Posizione p){
    super(p); 
  }
  
  public CalcoloTG54UAS(Posizione p, Object[] objToHash) { 
    super(p, objToHash);   
  }

// -----------------------
// CALCOLO DELLE REGRESSIONI A LIVELLO 4
// -----------------------  
  
  
  /**
   * Restituisce le regressioni di contorno senza alcuna correzione.
   * 
   * @return	il vettore delle regressioni ricevuto
   */
  public Vector getRegressioneAS(Vector regrContorno, Vector oppDatiEc, boolean stopDatiEquiv) throws Exception{
    
    // The input vector itself is returned, so later changes through either reference are seen by
    // both. oppDatiEc and stopDatiEquiv are ignored.
    return regrContorno;
    
  }
  
  
}
