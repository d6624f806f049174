/*
 * Scales each regressor by a factor chosen by its 1-based position, and returns the results in a
 * new vector of the same length and order. Positions 18 to 21 weigh the corrective factor at index
 * 5 against the second regressor, using thresholds that rise by step. Positions 22 to 31 do the
 * same with the factor at index 9 and the fourth regressor. Positions 11 to 16 raise the ratio of
 * mobile instrumental assets to the factor at index 17 to powers falling from 0.8 to 0.3. Every
 * other position keeps its value, with a factor of 1.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
  * Classe che calcola i valori AS dei regressori ed applica il modello di regressione
  * lineare per gli studi di settore
  */
public class CalcoloSG99UAS extends CalcoloSG99U {

    /**
     * Costruttore della classe che richiama il costruttore padre 
     * {@link calcolo.CalcoloSG99U#CalcoloSG99U(modelSession.Posizione) CalcoloSG99U}
     */

	public CalcoloSG99UAS(Posizione posizione) {
		super(posizione);
	}

	/**
	 * Costruttore della classe che richiama il costruttore padre 
     * {@link calcolo.CalcoloSG99U#CalcoloSG99U(modelSession.Posizione, Object[]) CalcoloSG99U}
	 */
   public CalcoloSG99UAS(Posizione posizione, Object[] cursoriUnita){
	    super(posizione, cursoriUnita);
   	}

/**
	 * Implementazione del metodo {@link calcolo.Calcolo#getRegressioneAS(Vector,Vector,boolean) getRegressioneAS}
	 *
	 * @return Vettore con i regressori aumentati delle costanti adeguatrici
	 */


public Vector getRegressioneAS(Vector regressori,Vector fattoriCorr,boolean conRicavi) throws Exception {
	Vector ASregr = new Vector();
    	Vector vectFC=convertiFattoriCorrettivi(fattoriCorr);
    	// The converted factors must hold at least 18 Double values and the regressors at least 4,
    	// or these reads throw before the loop starts. f1 and f2 come from the unscaled input.
    	double 
    	    b=((Double)vectFC.elementAt(5)).doubleValue(),
    	    E=((Double)vectFC.elementAt(9)).doubleValue(),
    	    c=((Double)vectFC.elementAt(17)).doubleValue(),
			f1=((Double) regressori.elementAt(1)).doubleValue(),
			f2=((Double) regressori.elementAt(3)).doubleValue(),
			BSMobile=CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()),
    	   appoggio;
    	
    	for (int i=0;i<regressori.size();i++)
    	{
    		// The cases use i+1, so case 18 acts on the element at index 17.
    		switch (i+1)
    		{
    			case 18: /*CompensiAmministratori*/
    				// For example, b = 20000 and f1 = 8000 give 10000/20000 = 0.5, while f1 =
    				// 15000 gives 15000/20000 = 0.75. If b is at or below 10000, the value is left
    				// unchanged. Cases 19 to 21 repeat this rule with thresholds of 15000, 20000
    				// and 25000.
    				if (b <= 10000.0)
    					appoggio =1;
    				else
    					if (f1<= 10000.0 )
    						appoggio = 10000.0/b;
    					else
    						appoggio = f1/b;
    				break;

    			case 19: /*CompensiAmministratori*/
    				if (b <= 15000.0)
    					appoggio =1;
    				else
    					if (f1<= 15000.0 )
    						appoggio = 15000.0/b;
    					else
    						appoggio = f1/b;
    				break;

				case 20: /*CompensiAmministratori*/
					if (b <= 20000.0)
						appoggio =1;
					else
						if (f1<= 20000.0 )
							appoggio = 20000.0/b;
						else
							appoggio = f1/b;
					break;

				case 21: /*CompensiAmministratori*/
					if (b <= 25000.0)
						appoggio =1;
					else
						if (f1<= 25000.0 )
							appoggio = 25000.0/b;
						else
							appoggio = f1/b;
					break;

    			case 22: /*CompensiCollaboratori*/
    				// This is the same rule applied to E and f2. E = 10000 and f2 = 2000 give
    				// 3500/10000 = 0.35. Cases 23 to 31 raise the threshold step by step up to
    				// 90000.
    				if (E <= 3500.0)
    					appoggio =1;
    				else
    					if (f2<= 3500.0 )
    						appoggio = 3500.0/E;
    					else
    						appoggio = f2/E;
    				break;

    			case 23: /*CompensiCollaboratori*/
    				if (E <= 5000.0)
    					appoggio =1;
    				else
    					if (f2<= 5000.0 )
    						appoggio = 5000.0/E;
    					else
    						appoggio = f2/E;
    				break;

    			case 24: /*CompensiCollaboratori*/
    				if (E <= 7000.0)
    					appoggio =1;
    				else
    					if (f2<= 7000.0 )
    						appoggio = 7000.0/E;
    					else
    						appoggio = f2/E;
    				break;

    			case 25: /*CompensiCollaboratori*/
    				if (E <= 8000.0)
    					appoggio =1;
    				else
    					if (f2<= 8000.0 )
    						appoggio = 8000.0/E;
    					else
    						appoggio = f2/E;
    				break;

    			case 26: /*CompensiCollaboratori*/
    				if (E <= 9000.0)
    					appoggio =1;
    				else
    					if (f2<= 9000.0 )
    						appoggio = 9000.0/E;
    					else
    						appoggio = f2/E;
    				break;

    			case 27: /*CompensiCollaboratori*/
    				if (E <= 12000.0)
    					appoggio =1;
    				else
    					if (f2<= 12000.0 )
    						appoggio = 12000.0/E;
    					else
    						appoggio = f2/E;
    				break;

    			case 28: /*CompensiCollaboratori*/
    				if (E <= 15000.0)
    					appoggio =1;
    				else
    					if (f2<= 15000.0 )
    						appoggio = 15000.0/E;
    					else
    						appoggio = f2/E;
    				break;

    			case 29: /*CompensiCollaboratori*/
    				if (E <= 20000.0)
    					appoggio =1;
    				else
    					if (f2<= 20000.0 )
    						appoggio = 20000.0/E;
    					else
    						appoggio = f2/E;
    				break;

    			case 30: /*CompensiCollaboratori*/
    				if (E <= 40000.0)
    					appoggio =1;
    				else
    					if (f2<= 40000.0 )
    						appoggio = 40000.0/E;
    					else
    						appoggio = f2/E;
    				break;

    			case 31: /*CompensiCollaboratori*/
    				if (E <= 90000.0)
    					appoggio =1;
    				else
    					if (f2<= 90000.0 )
    						appoggio = 90000.0/E;
    					else
    						appoggio = f2/E;
    				break;

    			case 11:   /* BeniStrumLocFin */
    		   	 // When c is not positive the factor is 1, which avoids dividing by zero or by a
    		   	 // negative value. For example, BSMobile = 8000 and c = 2000 give 4^0.8 ≈ 3.03.
    		   	 if(c>0)
    			    appoggio= Math.pow((BSMobile/c),0.8);
    		   	 else
    		   		 appoggio=1;
    			 break;

    			
    			case 12: /* Comodato */
    		   	 if(c>0)
    			    appoggio= Math.pow((BSMobile/c),0.7);
    		   	 else
    		   		 appoggio=1;
    			 break;

    			case 13: /* BeniStrumAmmortiz */
    				   // Cases 13 to 16 differ only in the exponent, which falls from 0.6 to 0.3,
    				   // so the ratio weighs less on each later position.
    				   if(c>0)
    				    appoggio= Math.pow((BSMobile/c),0.6);
    				   else
    					   appoggio= 1;
    				  break;

    			case 14: /* BeniStrumAmmortiz */
 				   if(c>0)
 				    appoggio= Math.pow((BSMobile/c),0.5);
 				   else
 					   appoggio= 1;
 				  break;
 		   
    			case 15: /* BeniStrumAmmortiz */
  				   if(c>0)
  				    appoggio= Math.pow((BSMobile/c),0.4);
  				   else
  					   appoggio= 1;
  				  break;
  		   
    			case 16: /* BeniStrumAmmortiz */
   				   if(c>0)
   				    appoggio= Math.pow((BSMobile/c),0.3);
   				   else
   					   appoggio= 1;
   				  break;
   		   
    			// This covers positions 1 to 10, position 17 and any position past 31.
    			default:	appoggio=1;	
    		}//fine switch
    		// Each element is multiplied by the factor chosen above and added as a new Double, so
    		// the output lines up with the input index for index.
    		ASregr.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*appoggio));
    	}
        return ASregr;
    }
	
}
