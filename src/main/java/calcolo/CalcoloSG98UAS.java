package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
  * Classe che calcola i valori AS dei regressori ed applica il modello di regressione
  * lineare per gli studi di settore
  */
public class CalcoloSG98UAS extends CalcoloSG98U {

    /**
     * Costruttore della classe che richiama il costruttore padre 
     * {@link calcolo.CalcoloSG98U#CalcoloSG98U(modelSession.Posizione) CalcoloSG98U}
     */

	public CalcoloSG98UAS(Posizione posizione) {
		super(posizione);
	}

	/**
	 * Costruttore della classe che richiama il costruttore padre 
     * {@link calcolo.CalcoloSG98U#CalcoloSG98U(modelSession.Posizione, Object[]) CalcoloSG98U}
	 */
   public CalcoloSG98UAS(Posizione posizione, Object[] cursoriUnita){
	    super(posizione, cursoriUnita);
   	}

/**
	 * Implementazione del metodo {@link calcolo.Calcolo#getRegressioneAS(Vector,Vector,boolean) getRegressioneAS}
	 *
	 * @return Vettore con i regressori aumentati delle costanti adeguatrici
	 */


public Vector getRegressioneAS(Vector regressori,Vector fattoriCorr,boolean conRicavi) throws Exception {
		double k;
		double appoggio;
		
    	Vector ASregr = new Vector();
    	// Factors 17 and 18 become c and k. The converted vector needs at least nineteen Double
    	// entries, or this throws before any element is built.
    	Vector vectFC=convertiFattoriCorrettivi(fattoriCorr);
    	 double 
    	    c=((Double)vectFC.elementAt(17)).doubleValue();
    	 k=((Double)vectFC.elementAt(18)).doubleValue();
    	 double
			BSMobile=CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
    	
    	for (int i=0;i<regressori.size();i++)
    	{
    		// Cases use 1-based positions: only the 8th, 9th and 10th regressors are rescaled, and
    		// every other one is multiplied by 1. With c zero or negative the asset factor stays
    		// 1. Otherwise, with mobile assets at 200000 and c at 100000, position 8 is multiplied
    		// by 2^0.7, about 1.62.
    		switch (i+1)
    		{
    		   case 8:   /* BeniStrumLocFin */
    		   	 if(c>0)
    			    appoggio= Math.pow((BSMobile/c),0.7);
    		   	 else
    		   		appoggio=1;
    			 break;
    			
    		   case 9: /* BeniStrumAmmortiz */
    			   if(c>0)
    			    appoggio= Math.pow((BSMobile/c),0.6);
    			   else
    				   appoggio= 1;
    			  break;
    			
    		   case 10: /* Ricavi */
    			   // Without ricavi the 10th element is left unchanged; with them it is multiplied
    			   // by ricavi over k.
    			   if (conRicavi)
    				   appoggio= (CalcoliUtili.getRicavi(getPosizione().getCampi(),tipoReddito)/k);
    			   else
    				    appoggio=1;
    			  break;
    		   
			   default: appoggio=1;
    		}//fine switch
    		ASregr.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*appoggio));
    	}
        return ASregr;
    }
	
}
