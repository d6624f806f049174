/*
 * Extends the TG76U calculation with getRegressioneAS, which copies a vector of attributes while
 * rescaling the entries at indices 11 to 15. The factor is built from a production value taken
 * from the corrective factors and from attribute 0; every other index is copied unchanged.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Gestione del calcolo della variabile regressione - GERICO per l'istanza elementare di Profili TG76U-AS
 */
    public class CalcoloTG76UAS extends CalcoloTG76U {
    
      public CalcoloTG76UAS(Posizione posizione) {
        super(posizione);
    }

        public CalcoloTG76UAS(Posizione posizione, Object[] parametri) {
        super(posizione, parametri);
    }
    
    //calcolo Attributi per la variabile regressione 
    /**
     * Inseriti fattori Correttivi
     */
    public Vector getRegressioneAS(Vector attributiE, 
								   Vector fattoriCorrettivi,
								   boolean is_assunto) throws Exception {
        Vector ret = new Vector();
        
				// The converted factors are read by position as Doubles; element 5 supplies the
				// production value used as the divisor below.
				Vector fattoriCorrAsValue = convertiFattoriCorrettivi(fattoriCorrettivi);
        double cvProd         = ((Double)fattoriCorrAsValue.elementAt(5)).doubleValue(); //CvProd
        double costoProdSerVal = ((Double)fattoriCorrAsValue.elementAt(17)).doubleValue(); //costoProdSerVal
				
				//as
        double as       = ( (Double) attributiE.elementAt(0)).doubleValue();
                                  
        // Beni strumentali
        double beni = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
        
        for (int i=0; i< attributiE.size(); i++){
            double temp=0;
            double fAs=1.0d;
            // Cases 12 to 16 (indices 11 to 15) use the caps 8000, 15000, 18000, 30000 and 170000
            // that the parent's getRegressione applies at the same indices. With cap 8000 and
            // cvProd 20000, an as of 12000 gives 12000/20000 = 0.6 and an as of 5000 gives
            // 8000/20000 = 0.4; when cvProd is at most the cap the factor stays 1, which also
            // keeps cvProd from being a zero divisor.
            switch (i+1) {
                case 12:
                    if (cvProd>8000)
                        if (as>8000)
                            fAs = as / cvProd;
                        else
                            fAs = 8000/cvProd;
                    else
                        fAs=1.0d;
                    break;
                case 13:
                    if (cvProd>15000)
                        if (as>15000)                            
                            fAs = as / cvProd;
                        else
                            fAs = 15000/cvProd;                               
                    else
                        fAs=1.0d;
                    break;
                case 14:
                    if (cvProd>18000)
                        if (as>18000)
                            fAs = as / cvProd;
                        else
                            fAs = 18000/cvProd;
                    else
                        fAs=1.0d;
                    break;
                case 15:
                    if (cvProd>30000)
                        if (as>30000)
                            fAs = as / cvProd;
                        else
                            fAs = 30000/cvProd;
                    else
                        fAs=1.0d;
                    break;
                case 16:
                    if (cvProd>170000)
                        if (as>170000)
                            fAs = as / cvProd;
                        else
                            fAs = 170000/cvProd;
                    else
                        fAs=1.0d;
                    break;
                default:fAs=1.0d;
            }
            
            // Each attribute is multiplied by its factor and appended at the same index, so the
            // output has the same size as attributiE.
            temp = ( (Double) attributiE.elementAt(i)).doubleValue()*fAs;//FATTORE CORRETTIVO
            ret.addElement(new Double(temp));
        }
        return ret;
    }
}
