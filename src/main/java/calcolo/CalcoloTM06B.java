/*
 * Supplies one Posizione's values to Calcolo in the same shape as the other calculation classes:
 * five group descriptions, a short getAD vector of field sums, and a getRegressione vector. Values
 * are appended in a fixed order, and each entry is identified only by its position. getRegressione
 * registers some of its values with the model under names before the capped entries and the
 * territorial product are derived from index 0.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM06B extends Calcolo
{
	public CalcoloTM06B(Posizione posizione) 
	{
	  super(posizione);
	}
	
	public CalcoloTM06B(Posizione posizione, Object[] modificaTerritoriale) 
	{
	  super(posizione,modificaTerritoriale);
	}
	
    /**
     * A new array of five fixed strings on every call.
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        String[] vettore = new String[5];
         
        vettore[0] = "Negozi di strumenti musicali di media dimensione";
        vettore[1] = "Negozi di strumenti musicali di grandi dimensioni";
        vettore[2] = "Piccoli negozi di strumenti musicali che svolgono attivita' di noleggio";
        vettore[3] = "Piccoli negozi di strumenti musicali che svolgono attivita' di conto vendita";
        vettore[4] = "Piccoli negozi di strumenti musicali";
        
        return vettore;
    }
	
	public Vector getAD()
	{
		Vector vettore = new Vector();

		try
		{ 
			vettore.addElement(new Double(
			     (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) 	                                            
	        ));
			
			// Picks index 1 from three cases. If isCodFisc() is false and A01101 is negative, none
			// of the branches runs, and every later value moves one position earlier. Example with
			// A01101=3, A01301=1, A00501=2 and A00901=0: the result is 3 − 1 + 1 + 2 + 0 = 5.
			if (isCodFisc())
			{
				vettore.addElement(new Double(
				     (getDoubleValue("A00501") + getDoubleValue("A00701") + getDoubleValue("A00901")) 	                                            
		        ));
			}
			else if (!isCodFisc() && getDoubleValue("A01101") > 0)
			{
				vettore.addElement(new Double(
					     (getDoubleValue("A01101") - 1 + getDoubleValue("A01301") + getDoubleValue("A00501") + getDoubleValue("A00901")) 	                                            
				 ));
			}
			else if (!isCodFisc() && getDoubleValue("A01101") == 0)
			{
				 vettore.addElement(new Double(
					      (getDoubleValue("A01301") + getDoubleValue("A00501") + getDoubleValue("A00901")) 	                                            
				 ));
			}	
            
			vettore.addElement(new Double(
				     getSommaUnitaLocali("B00301")	                                            
		    ));	
			
			// Adds the single field B07101 to the unit sum of B00401. The next entry does the same
			// with B00501 and B07201.
			vettore.addElement(new Double(
				     (getSommaUnitaLocali("B00401") + getDoubleValue("B07101"))	                                            
		    ));			
			
			vettore.addElement(new Double(
			     (getSommaUnitaLocali("B00501") + getDoubleValue("B07201"))	                                            
	        ));
			
			vettore.addElement(new Double(
				     (getDoubleValue("D01401") + getDoubleValue("D01501") + getDoubleValue("D01601"))	                                            
		    ));			
			
			vettore.addElement(new Double(
			     (getDoubleValue("D02201") + getDoubleValue("D02202"))	                                            
	        ));
			
			vettore.addElement(new Double(
					   (getDoubleValue("D03401"))	                                            
	        ));		
			
			vettore.addElement(new Double(
					   (getDoubleValue("D03501"))	                                            
	        ));									
        }
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		return vettore;
	}
	/**
	 * Fills indices 0..7 in order: Cv, the two cost terms, the value of beni, speseLavDip,
	 * getSociFam, the two caps and the territorial product. speseLavDip is registered first but
	 * lands at index 3.
	 */
	public Vector getRegressione()
	{
		Vector vettore = new Vector();

		try 
		{
			// Input comuni
		    double[] val = getClustersTerritoriali("comtr.txt",new String[]{"B00101"},false,false);
		    
		    impostaTerrPonderata(val);
		    
			// Modello abbattimento F12		
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip",speseLavDip);
			addRegr(getModel("SpeseLavDip"));
		    
		    vettore.addElement(new Double(
		    	    CalcoliUtili.getCvCond(getPosizione().getCampi())
		    ));
		    
		    setValueInGericoModel("Cv",CalcoliUtili.getCvCond(getPosizione().getCampi()));
			addRegr(getModel("Cv"));
		    
		    vettore.addElement(new Double(
		    	    CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) 
		    ));
		    
		    setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
		    
		    setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			
			vettore.addElement(new Double(
		    	    CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()) 
		    ));
			
			setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
			addRegr(getModel("Beni"));
		    
		    vettore.addElement(new Double(
		    	    speseLavDip 
		    ));
		    
		    vettore.addElement(new Double(
		    	    getSociFam(3)
		    ));
		    
		    setValueInGericoModel("SociFamPerc",getSociFam(3));
			addRegr(getModel("SociFamPerc"));
		    
		    // Caps index 0. With index 0 at 90000, the entries are 65000 and 90000.
		    vettore.addElement(new Double(
		    	    Math.min(((Double) vettore.elementAt(0)).doubleValue(),65000)
		    ));
		    
		    vettore.addElement(new Double(
		    	    Math.min(((Double) vettore.elementAt(0)).doubleValue(),130000)
		    ));

            double T42 = getUnitaLocaliCompilate(new String[]{"B00101"});
            
            // Only val[2] and val[4] are read here. A count of zero gives 0 instead of a division.
            if (T42 != 0)
	            vettore.addElement(new Double(
				((Double) vettore.elementAt(0)).doubleValue() * (val[2] + val[4])/T42
	            ));
            else 
            	 vettore.addElement(new Double(
 				0
 	            ));
            
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		return vettore;
	}
}
