/*
 * Supplies one Posizione's values to the Calcolo framework through three methods: a fixed list of
 * 20 group descriptions, the vector returned by getAD, and the vector returned by getRegressione.
 * Both vectors are built by reading fields through inherited helpers and appending Double values
 * in a fixed order. No field names a value, so its position in the Vector is its only identity.
 * getRegressione also sets named values with setValueInGericoModel and registers a model under
 * each name through addRegr, and it depends on index 0 already being filled before it derives
 * later entries.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM06A extends Calcolo
{
	public CalcoloTM06A(Posizione posizione) 
	{
	  super(posizione);
	}	

	public CalcoloTM06A(Posizione posizione, Object[] modificaTerritoriale) 
	{
	  super(posizione,modificaTerritoriale);
	}		
	
    /**
     * Builds a new array on every call, so a caller that changes the returned strings does not
     * affect later calls; the text at each index 0..19 is fixed by the assignments below.
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        String[] vettore = new String[20];
         
        vettore[0] = "Negozi di riviste specializzate, poster, foto, gadget e dischi";
        vettore[1] = "Negozi di dischi e di apparecchi audio-video";
        vettore[2] = "Negozi di dischi e di videocassette e DVD";
        vettore[3] = "Negozi di prodotti per l'informatica";
        vettore[4] = "Negozi di grandi dimensioni localizzati in centri commerciali al dettaglio";
        vettore[5] = "Negozi di elettrodomestici di piccole dimensioni specializzati nell'installazione, assistenza e riparazione";
        vettore[6] = "Negozi di casalinghi e di articoli per l'igiene e la pulizia della casa";
        vettore[7] = "Negozi di grandi dimensioni despecializzati";
        vettore[8] = "Negozi di telefonia";
        vettore[9] = "Negozi di dischi e di strumenti cordofoni";
        vettore[10] = "Negozi di piccole dimensioni di elettrodomestici ed apparecchi audio-video";
        vettore[11] = "Negozi di articoli per la casa con assortimento nel comparto del materiale per collezionisti";
        vettore[12] = "Negozi di piccole dimensioni di materiale elettrico e per l'illuminazione";
        vettore[13] = "Negozi di macchine per cucire e per maglieria";
        vettore[14] = "Negozi di elettrodomestici di medie dimensioni con servizi di installazione, assistenza e riparazione";
        vettore[15] = "Negozi di grandi dimensioni despecializzati con servizi di installazione, assistenza e riparazione";
        vettore[16] = "Negozi di elettrodomestici con gestione di contratti pay-tv";
        vettore[17] = "Negozi di mobili e complementi di arredo";
        vettore[18] = "Negozi di grandi dimensioni di articoli per l'arredo e la casa";
        vettore[19] = "Negozi di articoli da regalo e di cristallerie e vasellame";
        
        return vettore;
    }
	
	/**
	 * Appends one Double per input in a fixed order, so adding, removing or reordering any
	 * statement shifts the position of every value after it for whatever reads this Vector by
	 * index.
	 */
	public Vector getAD()
	{
		Vector vettore = new Vector();

		try
		{
			// Index 0 is the plain sum of the four A fields A00101..A00401, taken the same way
			// whichever isCodFisc branch runs next.
			vettore.addElement(new Double(
				     (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))	                                            
		    ));
			
			// Chooses which fields make up index 1. In this branch, A00802..A01202 are divided by
			// 100 before being summed, so an A00802 of 50 adds 0.5, while A00501, A00601 and
			// A01301 are added whole.
			if (!isCodFisc())
			{
				vettore.addElement(new Double(
					     (	getDoubleValue("A00501") + getDoubleValue("A00601") + 
					     	getDoubleValue("A00802")/100 + getDoubleValue("A00902")/100 + 
					     	getDoubleValue("A01002")/100 + getDoubleValue("A01102")/100 + 
					     	getDoubleValue("A01202")/100 + getDoubleValue("A01301")) 	                                            
			    ));
			}
			else
			{
				// This branch adds a constant 1 and reads A00702 but not A01102, A01202 or A01301.
				// With A00501=2, A00601=0 and A00702=100, and the other three fields at 0, the
				// value is 1 + 2 + 0 + 1.0 = 4.
				vettore.addElement(new Double(1 + (	getDoubleValue("A00501") + getDoubleValue("A00601") + 
												    getDoubleValue("A00702")/100 + getDoubleValue("A00802")/100 + 
												    getDoubleValue("A00902")/100 + getDoubleValue("A01002")/100)
													                                            
			    ));				
			}

			vettore.addElement(new Double(
			     getSommaUnitaLocali("B00401")	                                            
	        ));		
			
			vettore.addElement(new Double(
			     getSommaUnitaLocali("B00501")	                                            
	        ));
			
			vettore.addElement(new Double(
 			     getSommaUnitaLocali("B00601")	                                            
 	        ));	
 			
			vettore.addElement(new Double(
  			     getSommaUnitaLocali("B00701")	                                            
  	        ));	
			
			// Becomes 1 only when getMaxUnitaLocali over the range B00401..B01001 returns exactly
			// 1. A result of 0 or of 2 both give 0.
			double beni;
			if (getMaxUnitaLocali("B00401","B01001") == 1) 	
                beni=1;
            else 
                beni = 0;

            vettore.addElement(new Double(beni));
            
			// From here on, each D field is copied unchanged, one element per code in the listed
			// order. Codes not listed, such as D01801 or D03101, are never read here.
			vettore.addElement(new Double(
		     getDoubleValue("D00101")	                                            
		    ));
			
			vettore.addElement(new Double(
				     getDoubleValue("D00201")	                                            
				    ));
			
			vettore.addElement(new Double(
				     getDoubleValue("D00301")	                                            
				    ));
			
			vettore.addElement(new Double(
				     getDoubleValue("D00401")	                                            
				    ));
			
			vettore.addElement(new Double(
				     getDoubleValue("D00501")	                                            
				    ));
			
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
				     getDoubleValue("D01101")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D01201")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D01301")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D01401")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D01501")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D01601")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D01701")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D01901")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D02001")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D02101")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D02201")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D02301")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D02401")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D02501")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D02601")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D02701")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D02801")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D02901")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D03001")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D03301")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D03501")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D03601")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D03701")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D03901")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D03903")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D04301")	                                            
				    ));
			vettore.addElement(new Double(
				     getDoubleValue("D04501")	                                            
				    ));	
			vettore.addElement(new Double(
				     getDoubleValue("D04901")	                                            
				    ));	
			vettore.addElement(new Double(
				     getDoubleValue("D05001")	                                            
				    ));	
		}
		catch (Exception e)
		{
			// If any read throws, the exception is logged and the method still returns. The Vector
			// then holds only the elements appended before the failure, so it is shorter than
			// normal.
			MetodiUtili.logEccezioni(e);
		}
		return vettore;
	}
	/**
	 * Each entry is derived from the position's fields and from territorial weights. Several
	 * entries reuse index 0, which is the value from getCvCond, so that element has to stay the
	 * first one appended.
	 */
	public Vector getRegressione()
	{
		Vector vettore = new Vector();

		try
		{
		    // Later steps read val[0], val[2], val[3] and val[4], so this array needs at least
		    // five elements. A shorter one raises an index exception, which the catch block logs,
		    // and the vector stops short.
		    double[] val = getClustersTerritoriali("comtr.txt",new String[]{"B00101"},false,false);
		    
		    // Runs before any other value is computed, so every later call in this method sees the
		    // weighting already set from val.
		    impostaTerrPonderata(val);
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			// speseLavDip is computed once and reused at index 2 and inside index 4. The pair of
			// calls that follows each value sets it under a name and then passes getModel with
			// that same name to addRegr.
			setValueInGericoModel("SpeseLavDip",speseLavDip);
				
			addRegr(getModel("SpeseLavDip"));
			
		    // Read here but used only for the guarded ratio near the end of the method.
		    double ricaviArt85ab = CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi());
		    
		    // Index 0. The six caps and the three products further down all take their base from
		    // this element.
		    vettore.addElement(new Double(
		    	    CalcoliUtili.getCvCond(getPosizione().getCampi())
    		));
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
			setValueInGericoModel("Cv",CalcoliUtili.getCvCond(getPosizione().getCampi()));
				
			addRegr(getModel("Cv"));
		    
		    // The vector entry holds production cost plus acquisition spending, while the model
		    // name CostoProdSer gets only the production part. The acquisition part is registered
		    // on its own later, under SpeseAcqSer.
		    vettore.addElement(new Double(
		    	    CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) + 
		    	    CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) 
		    ));
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
		    setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			
		    addRegr(getModel("CostoProdSer"));
		    
		    vettore.addElement(new Double(
		    	    speseLavDip 
		    ));
		    
		    vettore.addElement(new Double(
		    	    CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()) 
		    ));
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
		    setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
			
			addRegr(getModel("Beni"));
		    
		    // Index 4 adds speseLavDip to the same two cost terms used at index 1.
		    vettore.addElement(new Double(
		    	    CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) + 
		    	    speseLavDip + 
		    	    CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) 
    		));
		    
		    // Esempio di come inserire una variabile nella bufferedValue di GericoModel
		    setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
		    
			addRegr(getModel("SpeseAcqSer"));
		    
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
		    
		    // Indices 8..13 cap index 0 at 30000, 40000, 50000, 250000, 300000 and 500000. With
		    // index 0 at 45000, they become 30000, 40000, 45000, 45000, 45000 and 45000.
		    vettore.addElement(new Double(
		    	    Math.min(((Double) vettore.elementAt(0)).doubleValue(),30000)
		    ));
		    
		    vettore.addElement(new Double(
		    	    Math.min(((Double) vettore.elementAt(0)).doubleValue(),40000)
		    ));
		    
		    vettore.addElement(new Double(
		    	    Math.min(((Double) vettore.elementAt(0)).doubleValue(),50000)
		    ));
		    
		    vettore.addElement(new Double(
		    	    Math.min(((Double) vettore.elementAt(0)).doubleValue(),250000)
		    ));
		    
		    vettore.addElement(new Double(
		    	    Math.min(((Double) vettore.elementAt(0)).doubleValue(),300000)
		    ));
		    
		    vettore.addElement(new Double(
		    	    Math.min(((Double) vettore.elementAt(0)).doubleValue(),500000)
		    ));

            // The zero check avoids dividing by zero. If the count is zero, the slot gets 0.
            // Otherwise, with index 0 at 100000, val[0]+val[3] at 0.5 and T42 at 2, the slot gets
            // 25000.
            double T42 = getUnitaLocaliCompilate(new String[]{"B00101"});
            
            if (T42 != 0)
	            vettore.addElement(new Double(
			    	((Double) vettore.elementAt(0)).doubleValue() * (val[0] + val[3])/T42
	            ));
            else 
            	 vettore.addElement(new Double(
 			    	0
 	            ));

            // Calls the same method with the same argument as T42, so the zero guard behaves the
            // same. This entry uses val[2]+val[4] instead.
            double T42bis = getUnitaLocaliCompilate(new String[]{"B00101"});
            
            if (T42bis != 0)
	            vettore.addElement(new Double(
				((Double) vettore.elementAt(0)).doubleValue() * (val[2] + val[4])/T42bis
	            ));
            else 
            	 vettore.addElement(new Double(
 				0
 	            ));
            
            // The ratio is capped at 1. With index 0 at 80000, D05501 at 30000 and ricaviArt85ab
            // at 120000, the entry is 80000 × 0.25 = 20000. If D05501 is larger than
            // ricaviArt85ab, the entry equals index 0. It is 0 when ricaviArt85ab is 0 or
            // negative.
            if (ricaviArt85ab > 0)
            { 
 	            vettore.addElement(new Double(
 						  ((Double) vettore.elementAt(0)).doubleValue() * Math.min(getDoubleValue("D05501") / ricaviArt85ab, 1)    
 	            ));
            }
            else vettore.addElement(new Double(
	  				  0   
	        ));
            
            // Esempio di come inserire una variabile nella bufferedValue di GericoModel
            setValueInGericoModel("Var1",getDoubleValue("D05501"));
			
            addRegr(getModel("Var1"));
            
            // This is the final entry, and Var2 receives the same sum.
            vettore.addElement(new Double(
            	    getSommaUnitaLocali("B00701")
            ));
            
            setValueInGericoModel("Var2",getSommaUnitaLocali("B00701"));
			
			addRegr(getModel("Var2"));

		}
		catch (Exception e)
		{
			// Same rule as in getAD: the exception is logged and the partial Vector is still
			// returned.
			MetodiUtili.logEccezioni(e);
		}
		return vettore;
	}
}
