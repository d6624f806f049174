/*
 * Computes, for one Posizione, a 15-element getAD vector of threshold flags, field values, a
 * NumeroAddetti count and local-unit sums; a 14-element getRegressione vector; and ten subgroup
 * labels. getRegressione takes VarT from getCvProdCond along with Abbatt and services spending,
 * and pushes these and the stock into the model with setValueInGericoModel and addRegr. It then
 * appends VarT capped at five levels as its last regressors. Both vector methods log an exception
 * and rethrow it.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG48U extends Calcolo {

	public CalcoloTG48U(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTG48U(Posizione posizione, Object[] paramCalcolo) {
		super(posizione,paramCalcolo);
	}

	/**
	 * The first three elements are 0/1 flags from strict thresholds, so exactly 70 or 60 yields 0.
	 * The third needs both conditions. On an exception it is logged and thrown again, so no
	 * partial vector is returned.
	 */
	public Vector getAD() throws Exception {
		Vector AD = new Vector();
		try {
			
                //flussi
	           if (getDoubleValue("D02101")>70)  
	                AD.addElement(new Double(1.0D));
	           else
	               AD.addElement(new Double(0.0D));	   
		                
	           if (getDoubleValue("D04001")>60)  
	                AD.addElement(new Double(1.0D));
	           else
	               AD.addElement(new Double(0.0D));	   

	           if (getDoubleValue("D04201")>60 && getDoubleValue("D06201")>0)  
	                AD.addElement(new Double(1.0D));
	           else
	               AD.addElement(new Double(0.0D));	   

	           // D04001, D04201 and D02101, tested by the flags above, are also appended later as
	           // raw values.
	           AD.addElement(new Double(getDoubleValue("D01101")));

	           AD.addElement(new Double(getDoubleValue("D00101")));

	           AD.addElement(new Double(getDoubleValue("D03201")));
			
			
			// Element 6 is the NumeroAddetti count: FORMULA_3 with isCodFisc(), FORMULA_8
			// otherwise, both called with an extra argument of 1.
			NumeroAddetti ap = NumeroAddetti.getInstance(1);
			if (isCodFisc()) {
				double add = ap.calcola(ap.FORMULA_3, getPosizione().getCampi(),1);
				AD.addElement(new Double(add));
			} else {
				double add = ap.calcola(ap.FORMULA_8, getPosizione().getCampi(),1);
				AD.addElement(new Double(add));
			}
			//strutturali
			AD.addElement(new Double (getSommaUnitaLocali("B00401")));

			AD.addElement(new Double (getSommaUnitaLocali("B00501")));

			AD.addElement(new Double(getDoubleValue("D02601")));

			AD.addElement(new Double (getSommaUnitaLocali("B00601")));

			 //strutturali
            AD.addElement(new Double(getDoubleValue("D04001")));

            AD.addElement(new Double(getDoubleValue("D04201")));

            AD.addElement(new Double (getSommaUnitaLocali("B00701")));
            
            AD.addElement(new Double(getDoubleValue("D02101")));
            


		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return AD;
	}
	
	
	/**
	 * Creazione Descrizioni sotto gruppi omogenei per gruppo 48
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// A new 10-label array is built on each call.
		String[] dati = { 
		"Centri Autorizzati di Assistenza Tecnica", 
		"Riparatori di medie dimensioni di elettrodomestici bianchi", 
		"Riparatori di grandi dimensioni di elettrodomestici bianchi",  
		"Riparatori con abbinata la vendita di accessori e ricambi",  
		"Riparatori di piccole dimensioni di apparecchiature elettroniche",  
		"Riparatori di medie dimensioni di apparecchiature elettroniche e di telefonia", 
		"Riparatori generici", 
		"Imprese specializztae nell'installazione di antenne terrestri e satellitari",
		"Riparatori di piccole dimensioni di elettrodomestici bianchi",  
		"Riparatori di piccoli elettrodomestici" };
		return dati;
	}

	public Vector getRegressione() throws Exception{
	    Vector Regr =new Vector();
	    try{
            double VarT = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
            Regr.addElement(new Double(VarT));	            

            setValueInGericoModel("CvProd", VarT);
            addRegr(getModel("CvProd"));	            
	            
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
            addRegr(getModel("CostoProdSer"));	            
	            
            double Abbatt = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
            Regr.addElement(new Double(Abbatt));	            
            
            setValueInGericoModel("SpeseLavDip",Abbatt);
            addRegr(getModel("SpeseLavDip"));
                    
            double Serv = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
            Regr.addElement(new Double(Serv));		
            
            setValueInGericoModel("SpeseAcqSer",Serv);
            addRegr(getModel("SpeseAcqSer"));	

            Regr.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));	

            // This is 0 unless BeniStrumentaliMobili is positive; otherwise it is the 0.5 power
            // computed by CalcoliUtili.
            double BeniElevato= CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi())>0 ? CalcoliUtili.getBeniStrumMobiliElevatoA(0.5,getPosizione().getCampi()) : 0;	
            Regr.addElement(new Double(BeniElevato));
            
            setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
            addRegr(getModel("Beni"));
            
            // Elements 5 to 7 come from inherited helpers, each called with 3.
            Regr.addElement(new Double(getSociFam(3)));
            Regr.addElement(new Double(getSociNew(3)));

            Regr.addElement(new Double(getColNew(3)));

            // Element 8 is the sum of elements 0, 1 and 2.
            Regr.addElement(new Double(VarT + Abbatt + Serv));
            
            
              
            // With VarT = 30000, the last five elements are 10000, 15000, 30000, 30000 and 30000;
            // a negative VarT passes through all five unchanged.
            Regr.addElement(new Double(Math.min(VarT, 10000)));	

            Regr.addElement(new Double(Math.min(VarT, 15000)));		

            Regr.addElement(new Double(Math.min(VarT, 40000)));

            Regr.addElement(new Double(Math.min(VarT, 55000)));

            Regr.addElement(new Double(Math.min(VarT, 155000)));


	    }catch (Exception e){
	        MetodiUtili.logEccezioni(e);
	        throw e;
	    }
      return Regr;
	  }

}
