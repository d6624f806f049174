package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Gestione del calcolo della variabile regressione - GERICO per l'istanza elementare di Profili TG76U
 */

    public class CalcoloTG76U extends Calcolo {
    
        public CalcoloTG76U(Posizione posizione) {
        super(posizione);
    }

        public CalcoloTG76U(Posizione posizione, Object[] parametri) {
		    super(posizione, parametri);
    }
        
    //calcolo addetti       
	public Vector getAD() throws Exception{
            Vector result = new Vector();
            double ret = 0;
            try {
                
                // AS uses formula 3 when isCodFisc() holds and formula 8 otherwise. Both come from
                // the NumeroAddetti instance obtained with 1, and the result becomes element 0.
                NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
                //AS Numero addetti standard
                if (isCodFisc()) 
                    ret = numeroAddetti.calcola(numeroAddetti.FORMULA_3, getPosizione().getCampi(),1);
                else
                    ret = numeroAddetti.calcola(numeroAddetti.FORMULA_8, getPosizione().getCampi(),1);
                


	        	// Element 0 is AS. It is followed by B00601 summed over unit-local entries, then
	        	// nine single fields, with DIRQUAD last. DIRQUAD is (D00101 + D00301) * D01902 /
	        	// 100, so 3 and 2 with D01902 = 40 give 2.
	        	result.addElement(new Double(ret));
                                
                
                // ET Enti Terzi (Trib., Comuni, Regioni, Università, Ministeri, Consorzi)
                result.addElement( new Double(getSommaUnitaLocali("B00601"))); //B006  
                
                // n_1_5Ad
                result.addElement( new Double(getDoubleValue("D00101"))); //CAMPO="D001"                 
                // n_6_9Ad
                result.addElement( new Double(getDoubleValue("D00301"))); //CAMPO="D003"                 
                // n_10_14Ad
                result.addElement( new Double(getDoubleValue("D00401"))); //CAMPO="D004"                 
                // c_org_10Ad
                result.addElement( new Double(getDoubleValue("D01401"))); //CAMPO="D014"                 
                //n_20Ad
                result.addElement( new Double(getDoubleValue("D00701")));   //CAMPO="D007"               
                // n_11_19Ad
                result.addElement( new Double(getDoubleValue("D00801")));    //CAMPO="D008"             
                // n_26_35Ad
                result.addElement( new Double(getDoubleValue("D01501")));    //CAMPO="D015"             
                // organizzaton value   
                result.addElement( new Double(getDoubleValue("D03101")));   //CAMPO="D031"              
                //DIRQUAD 
                result.addElement( new Double (GestisciFormule.calcolaEspressione("(D00101+D00301)*D01902/100",getPosizione().getCampi())));                
                                
            } catch (Exception ex) {
            	// As the method declares, every exception is logged here and thrown again.
            	MetodiUtili.logEccezioni(ex);
            	throw ex;
            }            
            return result;
	}
    

    //descrizioni fisse dei gruppi omogenei
    public String[] getDescrizioniGruppiOmogenei() {
        String[] descr = {
"Servizio banqueting",
"Servizio mensa effettuato da esercizi di piccole dimensioni",
"Servizio mensa per la clientela scolastica",
"Servizio banqueting effettuato da esercizi di piccole dimensioni",
"Servizio mensa",
"Esercizi di grandi dimensioni",
"Servizio catering"
        };

        return descr;
    }
    
	//calcolo Attributi per la variabile regressione
	public Vector getRegressione() throws Exception{
            // Result layout by index: 0 conditioned production value, 1 BENI floored at 0, 2 f3, 3
            // f5, 4 total service cost, 5 f24, 6 f25, 7 ColNew, 8 SociNew, 9 SociFam, 10 D00701,
            // 11 to 15 the production value capped at 8000, 15000, 18000, 30000 and 170000.
            // CalcoloTG76UAS rescales positions 12 to 16 counted from 1, which are indices 11 to
            // 15, using those same thresholds.
            Vector result= new Vector();
            double temp=0;
            try {
				// F4'-- CvProdCond : Valore della produzione condizionato
                temp = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
                result.addElement(new Double(temp));
                setValueInGericoModel("CvProd", temp);
                addRegr(getModel("CvProd"));
                
                //f25 - 
                setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
                // CostoProdSer goes into the model only and is not appended to the result.
                addRegr(getModel("CostoProdSer"));
                
                //f3   
                double f3 =CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());            
                 		
                //f5   
                setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
    		    addRegr(getModel("SpeseAcqSer"));                 
                
                //SpeseLavDip: f3 abbattimento
                setValueInGericoModel("SpeseLavDip", f3);
                addRegr(getModel("SpeseLavDip"));
                
               //-------f7  stock
                setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
                // The model's Beni comes from getStock, while element 1 comes from
                // getBeniStrumentaliMobili, so the two can differ.
                addRegr(getModel("Beni"));                                   
                //BENI: Valore beni strumentali mobili 
                result.addElement(new Double( Math.max(0,CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()))));
                
                //------ f3 abbattimento        
                result.addElement(new Double(f3));
                
                // ------- f5 spese acquisto servizi 
                result.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));                                
				
				// Costo Totale Servizi
                result.addElement(new Double(CalcoliUtili.getSerDip(getPosizione().getCampi())));
				
				//f24 costo godimento di beni di terzi
				result.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione().getCampi())));
				
				//f25 altri costi per servizi
                result.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
                
				// COLLABORATORI non nati nel comune (colNew)
				result.addElement(new Double(getColNew(3)));                
                
                // SOCI non nati nel comune (sociNew)
                result.addElement(new Double(getSociNew(3)));
                                
                //f35 - coop famigliari/soci=      
                result.addElement(new Double(getSociFam(3)));  
                
                //D007 n_20Ad 
                result.addElement( new Double(getDoubleValue("D00701")));
                                                                  
                // The caps reuse temp from element 0: with temp = 20000 the five entries are 8000,
                // 15000, 18000, 20000 and 20000.
                result.addElement(new Double(Math.min(temp, 8000))); //cvProd8
                
                result.addElement(new Double(Math.min(temp, 15000))); //cvProd15
                
                result.addElement(new Double(Math.min(temp, 18000))); //cvProd18
                
                result.addElement(new Double(Math.min(temp, 30000))); //cvProd30
                
                result.addElement(new Double(Math.min(temp, 170000))); //cvProd170
		
            } catch (Exception ex) {
            	MetodiUtili.logEccezioni(ex);
            	throw ex;
            }
            
            return result;
	}
    
        
}
