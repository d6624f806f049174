/*
 * Rescales a regressor vector element by element with correction factors built from one converted
 * corrective value and the amount from CalcoliUtili.getBeniStrumentaliMobili. Positions 7, 9 and
 * 13 to 17 get computed factors, and every other position is multiplied by 1.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG69UAS extends CalcoloTG69U
{
	public CalcoloTG69UAS(Posizione posizione)
	{
		super(posizione);
	}

	public CalcoloTG69UAS(Posizione posizione, Object[] val)
	{
		super(posizione, val);
	}

    public Vector getRegressioneAS(Vector regrVec, Vector vfc, boolean applica) throws Exception
    {
        Vector v = new Vector();
        // Takes index 17 of the converted correctives, and the unboxing fails if that entry is
        // null.
        double d = (Double) convertiFattoriCorrettivi(vfc).elementAt(17);
        double res = 0.0;
        double be = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

       Vector vrisultati = new Vector();
       
       for(int i=0;i<regrVec.size();i++)
       {
    	   double fc=0.0; 
    	   
    	   
    	   //Math.pow (valore , esponente)
    	   
    	   switch (i+1) 
    	   {
    	   // For example, be = 400 and d = 100 give sqrt(4) = 2.
    	   case 7:
      		//SERIE SQ(BES/d)                		
      		if(d>0)
    		{
      			fc=Math.pow(be/d,0.5);
    		}
      		else
      			fc=1;
      		break;
    	   	
      	   // Both guards keep log10 positive, and be > 1 keeps the denominator non-zero. For
      	   // example, be = 1000 and d = 100 give 10 * 2 / 3, about 6.67.
      	   case 9: 
      		//SERIE BES/d*LOG(d)/LOG(BES)                		
    		if(be>1 && d>1)
    			fc = be/d*log10(d)/log10(be);
    		else
    			fc=1;
    		
    		break;
    		
      	   case 13:   		
      		//SERIE BES/d*LOG(d)/LOG(BES)                		
      		if(be>1 && d>1)
    		{
    			fc = be/d*log10(d)/log10(be);
    		}
    		else
    			fc=1;
    		break;
      	   	
      	   case 14: 
      		//SERIE BES/d*LOG(d)/LOG(BES)                		
    		if(be>1 && d>1)
    			fc = be/d*log10(d)/log10(be);
    		else
    			fc=1;
    		
    		break;
    		
      	   case 15: 
    		//SERIE BES/d*LOG(d)/LOG(BES)                		
  			if(be>1 && d>1)
  				fc = be/d*log10(d)/log10(be);
  			else
  				fc=1;
  			break;

      	   case 16: 
    		//SERIE BES/d*LOG(d)/LOG(BES)                		
  			if(be>1 && d>1)
  				fc = be/d*log10(d)/log10(be);
  			else
  				fc=1;
  			break;
  			
      	   case 17: 
  	    	//SERIE BES/d*LOG(d)/LOG(BES)                		
  			if(be>1 && d>1)
  				fc = be/d*log10(d)/log10(be);
  			else
  				fc=1;
  			break;
  			
      	   default:
      		fc=1;
      		break;
    		
    	   }

    	   res = (((Double)regrVec.elementAt(i)).doubleValue() *  fc );
    	   v.addElement(new Double(res));
    	   vrisultati= v;
       }
       // An empty regrVec returns an empty vector.
       return vrisultati;
    }

}
