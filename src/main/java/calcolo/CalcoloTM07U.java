/*
 * Supplies one Posizione's values to Calcolo: nine group descriptions, a getAD vector of field
 * sums and threshold-split D fields, and a getRegressione vector. Both vectors are filled in a
 * fixed order, and each entry is identified only by its position. getRegressione puts the
 * getCvCond value at index 0 and derives caps, a percentage product and three territorial products
 * from it. Along the way, it registers named values with the model through setValueInGericoModel
 * and addRegr.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM07U extends Calcolo
{
	public CalcoloTM07U(Posizione posizione) 
	{
	  super(posizione);
	}	

	public CalcoloTM07U(Posizione posizione, Object[] modificaTerritoriale) 
	{
	  super(posizione,modificaTerritoriale);
	}		
	
    /**
     * A new array of nine fixed strings on every call.
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        String[] vettore = new String[9];
         
        vettore[0] = "Negozi con vendita prevalente di filati per maglieria";
        vettore[1] = "Mercerie con vendita prevalente di articoli di biancheria personale e calze che si approvvigionano da commercianti all'ingrosso";
        vettore[2] = "Mercerie tradizionali di piccole dimensioni";
        vettore[3] = "Mercerie con vendita prevalente di biancheria per la casa e tessuti per l'arredamento";
        vettore[4] = "Mercerie di grandi dimensioni con assortimento despecializzato";
        vettore[5] = "Mercerie di medie dimensioni";
        vettore[6] = "Mercerie con vendita prevalente di linee di biancheria personale e calze che si approvvigionano da ditte produttrici";
        vettore[7] = "Mercerie con vendita prevalente di maglieria, camicie ed altri capi di abbigliamento";
        vettore[8] = "Mercerie con vendita prevalente di tessuti e foderami per confezioni";
        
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
			
			// With isCodFisc() true, the sum adds a constant 1 and covers A00501..A01001.
			// Otherwise it skips A00701 and adds A01101..A01301, with no constant.
			if (isCodFisc())
			{
				vettore.addElement(new Double(
				    (1 + getDoubleValue("A00501") + getDoubleValue("A00601") + 
					     getDoubleValue("A00701") + getDoubleValue("A00801") + 
					     getDoubleValue("A00901") + getDoubleValue("A01001")) 	                                            
		        ));				
			}
			else
			{
				vettore.addElement(new Double(
				     (getDoubleValue("A00501") + getDoubleValue("A00601") + 
						     getDoubleValue("A00801") + getDoubleValue("A00901") + 
						     getDoubleValue("A01001") + getDoubleValue("A01101") +
						     getDoubleValue("A01201") + getDoubleValue("A01301")) 	                                            
		        ));
			}	
				
			vettore.addElement(new Double(
			     getSommaUnitaLocali("B00401")	                                            
	        ));	
			
			vettore.addElement(new Double(
			     getSommaUnitaLocali("B00501")	                                            
	        ));	
			
			vettore.addElement(new Double(
			     getSommaUnitaLocali("B00801")	                                            
	        ));	
			
			vettore.addElement(new Double(
			     getDoubleValue("D00101")	                                            
			));
				
			vettore.addElement(new Double(
					     getDoubleValue("D00201") 	                                            
					));
			
			// This pair splits D00301 around 20 depending on D00501, and at most one of the two
			// entries is nonzero. With D00301=30 and D00501=10, the entries are 30 then 0. When
			// both fields are at least 20, or both are below 20, both entries are 0.
			if (getDoubleValue("D00301") >= 20 && getDoubleValue("D00501") < 20)
				vettore.addElement(new Double(
					     getDoubleValue("D00301")                                     
					));
			else vettore.addElement(new Double(
				     0                                     
			));
			
			if (getDoubleValue("D00301") < 20 && getDoubleValue("D00501") >= 20) 
				vettore.addElement(new Double(
					     getDoubleValue("D00301")                                     
					));
			else vettore.addElement(new Double(
				     0                                     
			));

			vettore.addElement(new Double(
				     getDoubleValue("D00401")                                     
				));		
			
			// A second pair, this time tested on D00501+D00401 against D00301. With D00501=15,
			// D00401=10 and D00301=5, the sum is 25, so the entries are 15 then 0.
			if (getDoubleValue("D00501") + getDoubleValue("D00401") >= 20 && getDoubleValue("D00301") < 20)
				vettore.addElement(new Double(
					     getDoubleValue("D00501")                                     
					));
			else vettore.addElement(new Double(
					 0                                     
			));
			
			if (getDoubleValue("D00501") + getDoubleValue("D00401") < 20 && getDoubleValue("D00301") >= 20)
				vettore.addElement(new Double(
					     getDoubleValue("D00501")                                     
					));
			else vettore.addElement(new Double(
				     0                                     
			));
			
			// From here on, each D field is appended unchanged, in the listed order.
			vettore.addElement(new Double(
				     getDoubleValue("D00601") 	                                            
				));
			
			vettore.addElement(new Double(
				     getDoubleValue("D00701") 	                                            
				));
			
			vettore.addElement(new Double(
				     getDoubleValue("D00801") 	                                            
				));
			
			vettore.addElement(new Double(
				     getDoubleValue("D00901") 	                                            
				));
			
			vettore.addElement(new Double(
				     getDoubleValue("D01001") 	                                            
				));
			
			vettore.addElement(new Double(
				     getDoubleValue("D01301") 	                                            
				));
			
			vettore.addElement(new Double(
				     getDoubleValue("D01401") 	                                            
				));
			
			vettore.addElement(new Double(
				     getDoubleValue("D01901") 	                                            
				));
			
			vettore.addElement(new Double(
				     getDoubleValue("D02001") 	                                            
				));
			
			vettore.addElement(new Double(
				     getDoubleValue("D02301") 	                                            
				));
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		return vettore;
	}
	
	/**
	 * Fills indices 0..12: Cv, two caps, a percentage product, the value of beni, the cost sum,
	 * speseLavDip, three counts and three territorial products. Every derived entry reads index 0.
	 */
	public Vector getRegressione()
	{
		Vector vettore = new Vector();

		try
		{
		    double[] val = getClustersTerritoriali("comtr.txt",new String[]{"B00101"},false,false);
		    
		    impostaTerrPonderata(val);
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip",speseLavDip);
				
			addRegr(getModel("SpeseLavDip"));
			
			vettore.addElement(new Double(
		    	    CalcoliUtili.getCvCond(getPosizione().getCampi())
    		));
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
			setValueInGericoModel("Cv",CalcoliUtili.getCvCond(getPosizione().getCampi()));
				
			addRegr(getModel("Cv"));
		    
		    // Caps at 15000 and 50000. With index 0 at 20000, they give 15000 and 20000.
		    vettore.addElement(new Double(
		    	    Math.min(((Double) vettore.elementAt(0)).doubleValue(),15000)
		    ));
		    
		    vettore.addElement(new Double(
		    	    Math.min(((Double) vettore.elementAt(0)).doubleValue(),50000)
		    ));
		    
		    // D01901 is treated as a percentage. With D01901 at 40 and index 0 at 50000, this
		    // gives 20000. Var1 receives the raw D01901, not the divided value.
		    vettore.addElement(new Double(
		    	    ((Double) vettore.elementAt(0)).doubleValue() * (getDoubleValue("D01901") / 100.00)
		    ));
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
			setValueInGericoModel("Var1",getDoubleValue("D01901"));
				
			addRegr(getModel("Var1"));
			
		    vettore.addElement(new Double(
		    	    CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()) 
		    ));
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
		    setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
			
			addRegr(getModel("Beni"));
		    
		    // The vector gets the sum of the two costs, while the model gets each part under its
		    // own name.
		    vettore.addElement(new Double(
		    	    CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) + 
		    	    CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) 
    		));
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
		    setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			
		    addRegr(getModel("CostoProdSer"));
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
		    setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
		    
			addRegr(getModel("SpeseAcqSer"));
			
			vettore.addElement(new Double(
		    	    speseLavDip 
		    ));
			
			vettore.addElement(new Double(
		    	    getColNew(3)
    		));
			
			// Esempio di come inserire una variabile nella bufferedValue di GericoModel
			setValueInGericoModel("ColNew",getColNew(3));
				
			addRegr(getModel("ColNew"));
		    
		    vettore.addElement(new Double(
		    	    getSociNew(3)
		    ));
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
		    setValueInGericoModel("SociNewPerc",getSociNew(3));
			
			addRegr(getModel("SociNewPerc"));

			vettore.addElement(new Double(
		    	    getSociFam(3)
		    ));
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
		    setValueInGericoModel("SociFamPerc",getSociFam(3));
			
			addRegr(getModel("SociFamPerc"));

            // Adds val[2]+val[4] times index 0 over the count, or 0 when the count is 0.
            double T42 = getUnitaLocaliCompilate(new String[]{"B00101"});
            
            if (T42 != 0)
	            vettore.addElement(new Double(
			    	((Double) vettore.elementAt(0)).doubleValue() * (val[2] + val[4])/T42
	            ));
            else 
            	 vettore.addElement(new Double(
 			    	0
 	            ));

            // Reads val[5], so the territorial array needs at least six elements. A shorter one
            // ends the method through the catch block, and the last entries are never appended.
            double T42bis = getUnitaLocaliCompilate(new String[]{"B00101"});
            
            if (T42bis != 0)
	            vettore.addElement(new Double(
			    	((Double) vettore.elementAt(0)).doubleValue() * (val[5])/T42bis
	            ));
            else 
            	 vettore.addElement(new Double(
			    	0
	            ));

            // Uses val[0]+val[3] for the last entry, with the same zero guard.
            double T42ter = getUnitaLocaliCompilate(new String[]{"B00101"});
            
            if (T42ter != 0)
	            vettore.addElement(new Double(
			    	((Double) vettore.elementAt(0)).doubleValue() * (val[0] + val[3])/T42ter
	            ));
            else 
            	 vettore.addElement(new Double(
 			    	0
 	            ));
            
		}
		catch (Exception e)
		{
			// The exception is logged, and whatever was appended before the failure is returned.
			MetodiUtili.logEccezioni(e);
		}
		return vettore;
	}
}
