/*
 * Produces, for one Posizione, an ordered vector of form values (getAD) and an ordered vector of
 * regression terms (getRegressione). Along the way getRegressione registers CvProd, CostoProdSer,
 * SpeseAcqSer, SpeseLavDip and Beni in the model through setValueInGericoModel and addRegr. Both
 * methods log and rethrow, so a failure reaches the caller instead of producing a partial vector.
 * The power terms use getBeniStrumentaliMobili, while the Beni model entry is given getStock.
 * CalcoloTD23UAS extends this class and rescales the 5th to 7th estimates, the same positions at
 * which getRegressione appends its three power terms.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD23U extends Calcolo {

	public CalcoloTD23U(Posizione pos) {
		super(pos);
	
	}
	

	public CalcoloTD23U(Posizione pos,Object [] obj) {
		super(pos,obj);
		
	}

	
	/**
	 * As declared, every exception is logged here and thrown again, so no partial vector is
	 * returned. The first element comes from NumeroAddetti: FORMULA_51 under isCodFisc(),
	 * otherwise FORMULA_50.
	 */
	public Vector getAD() throws Exception {
		Vector AD=new Vector();
		try{
			NumeroAddetti fAd=NumeroAddetti.getInstance(1.);
			double d;			
				
				if(isCodFisc()){
					d= fAd.calcola(fAd.FORMULA_51,getPosizione().getCampi());				
					AD.addElement(new Double(d));				
					
				}
				else {
					d=fAd.calcola(fAd.FORMULA_50,getPosizione().getCampi());
					AD.addElement(new Double(d));
				}
							
			// After the employee count come the unit-local totals for B004, B008 and B007 in that
			// order, then single fields; on success the vector holds 26 elements.
			AD.addElement(new Double(this.getSommaUnitaLocali("B00401")));
			AD.addElement(new Double(this.getSommaUnitaLocali("B00801")));
			AD.addElement(new Double(this.getSommaUnitaLocali("B00701")));
			AD.addElement(new Double(this.getDoubleValue("C00301")));
			AD.addElement(new Double(this.getDoubleValue("D00101")));
			AD.addElement(new Double(this.getDoubleValue("D00201")));
			AD.addElement(new Double(this.getDoubleValue("D00301")));
			AD.addElement(new Double(this.getDoubleValue("D00401")));
			AD.addElement(new Double(this.getDoubleValue("D00501")));
			AD.addElement(new Double(this.getDoubleValue("D00601")));
			AD.addElement(new Double(this.getDoubleValue("C01001")));
			AD.addElement(new Double(this.getDoubleValue("C01301")));
			AD.addElement(new Double(this.getDoubleValue("D01101")));
			AD.addElement(new Double(this.getDoubleValue("D01201")));
			AD.addElement(new Double(this.getDoubleValue("D01301")));
			AD.addElement(new Double(this.getDoubleValue("D01401")));
			AD.addElement(new Double(this.getDoubleValue("D01501")));
			AD.addElement(new Double(this.getDoubleValue("D01601")));
			AD.addElement(new Double(this.getDoubleValue("D01701")));
			AD.addElement(new Double(this.getDoubleValue("D00901")));
			AD.addElement(new Double(this.getDoubleValue("D01001")));
			AD.addElement(new Double(this.getDoubleValue("D01801")));
			AD.addElement(new Double(this.getDoubleValue("D01901")));
			
			// The four E fields form a single element; e.g. 10, 0, 5 and 5 give one entry of 20.
			AD.addElement(new Double(this.getDoubleValue("E00401")+this.getDoubleValue("E00701")+this.getDoubleValue("E01001")+this.getDoubleValue("E01301")));
			AD.addElement(new Double(this.getDoubleValue("E01501")));
				
	
		
		}catch (Exception e){
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		
					
		return AD;
	}
	
	public String[] getDescrizioniGruppiOmogenei(){
		String[] gruppi=new String[6];
		
		
		gruppi[0]="Laboratori di corniciai con attivita' di riparazione e restauro";
		gruppi[1]="Imprese specializzate nella produzione di cornici in serie";
		gruppi[2]="Laboratori di corniciai di tipo tradizionale";
		gruppi[3]="Imprese di piu' grandi dimensioni che effettuano produzione di cornici su misura";
		gruppi[4]="Laboratori di corniciai tradizionali che effettuano anche produzione di cornici in serie";
		gruppi[5]="Laboratori di corniciai con attivit\u00e0 di vendita di dipinti, grafica d'autore, stampe e poster";
			
		return gruppi;
		
	}
	/**
	 * Returns eight elements: cvProd, speseAcqSer, altriCostSer, speseLavDip, Vbeni raised to 0.4,
	 * 0.5 and 0.7, and getSociFam(8). CostoProdSer is registered in the model but never appended,
	 * while altriCostSer is appended but never registered.
	 */
	public Vector getRegressione() throws Exception {
		Vector regr=new Vector();		 	
		try{
			//CV_PROD_COND
			double cvProd=CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			regr.addElement(new Double(cvProd));
			
			setValueInGericoModel("CvProd", cvProd);
			
			addRegr(getModel("CvProd"));
			
			//COSTI PRODUZIONE 	
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi()));			 		
			
			addRegr(getModel("CostoProdSer"));
			
			//SPESE ACQ SERVIZI
			double speseAcqSer=CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			regr.addElement(new Double(speseAcqSer));		
			
			setValueInGericoModel("SpeseAcqSer", speseAcqSer);
			
			addRegr(getModel("SpeseAcqSer"));
			
			//ALTRI COSTI SERVIZI
			double altriCostSer=CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
			regr.addElement(new Double(altriCostSer));	 
			
			//SPESE LAV DIP
			double speseLavDip=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			regr.addElement(new Double(speseLavDip));
			
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			
			addRegr(getModel("SpeseLavDip"));
			
			//Vbeni^0,4 qta beni strumentali
			double Vbeni=CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
			double valBeni4;
			// Zero or negative Vbeni writes 0, so Math.pow never sees a negative base with a
			// fractional exponent, which would give NaN.
			if (Vbeni>0) {
				valBeni4=Math.pow(Vbeni,0.4);
				regr.addElement(new Double(valBeni4));					  
			} else {
				regr.addElement(new Double(0));					 				
			}
			
			//STOCK
			setValueInGericoModel("Beni", CalcoliUtili.getStock(this.getPosizione().getCampi()));
					
			// The Beni model entry holds the getStock value, not Vbeni, so it differs from the
			// quantity used in the power terms.
			addRegr(getModel("Beni"));
		
			//Vbeni^0,5 qta beni strumentali
			Vbeni=CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
			if (Vbeni>0) {
				valBeni4=Math.pow(Vbeni,0.5);
				regr.addElement(new Double(valBeni4));					  
			} else {
				regr.addElement(new Double(0));					 				
			}
		
			//Vbeni^0,7 qta beni strumentali
			Vbeni=CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
			if (Vbeni>0) {
				valBeni4=Math.pow(Vbeni,0.7);
				regr.addElement(new Double(valBeni4));					  
			} else {
				regr.addElement(new Double(0));					 				
			}
			
			//SOC FAM
			regr.addElement(new Double(this.getSociFam(8)));
			
											
		}catch(Exception e){
			// The caller sees the failure, but any setValueInGericoModel and addRegr calls made
			// before it have already taken effect.
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return regr;
		
	}
}
