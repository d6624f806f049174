/*
 * Produces, for one Posizione, two ordered vectors of Doubles. getAD copies 42 form values in a
 * fixed order. getRegressione computes nine regression terms and registers CvProd, SpeseLavDip,
 * SpeseAcqSer, CostoProdSer and Beni in the model through setValueInGericoModel and addRegr. The
 * class has no fields; every value comes through inherited accessors. Both methods log and swallow
 * exceptions, so they return whatever had been appended before the failure.
 * getDescrizioniGruppiOmogenei returns eight fixed group labels.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD22U extends Calcolo {

	
	public CalcoloTD22U(Posizione pos) {
		super(pos);
		
	}


	public CalcoloTD22U(Posizione pos,Object [] obj) {
		super(pos,obj);
		
	}
	
	/**
	 * Builds a new eight-element array on every call, with each label placed by explicit index.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] gruppi=new String[8];
		
		gruppi[0]="Imprese che producono apparecchi di illuminazione domestica";
		gruppi[1]="Imprese di piccole dimensioni che assemblano apparecchi di illuminazione domestica";
		gruppi[2]="Imprese di piccole dimensioni che realizzano insegne luminose";
		gruppi[3]="Imprese monocommittenti che realizzano prodotti per l'industria illuminotecnica";
		gruppi[4]="Imprese di piu' grandi dimensioni che producono ed installano insegne luminose";
		gruppi[5]="Imprese che assemblano apparecchi di illuminazione domestica con prevalente vendita a privati";
		gruppi[6]="Imprese che producono apparecchi di illuminazione domestica e componenti/semilavorati";
		gruppi[7]="Imprese di grandi dimensioni con forte propensione all'export";
		
		return gruppi;
		
	};
	
	/**
	 * The order does not follow field numbering: D038 is first, C003 is fourth, and the unit-local
	 * totals sit at scattered positions, so each position must be kept exactly. On success the
	 * vector holds 42 elements, with the employee count at index 40 and D04201 last.
	 */
	public Vector getAD() {
		Vector AD=new Vector();
		try{
			
			AD.addElement(new Double(this.getDoubleValue("D03801")));
			AD.addElement(new Double(this.getDoubleValue("D01701")));
			AD.addElement(new Double(this.getDoubleValue("C00501")));
			AD.addElement(new Double(this.getDoubleValue("C00301")));
			AD.addElement(new Double(this.getDoubleValue("D03001")));
			AD.addElement(new Double(this.getSommaUnitaLocali("B00701")));
			AD.addElement(new Double(this.getDoubleValue("D03802")));
			AD.addElement(new Double(this.getDoubleValue("D05701")));
			AD.addElement(new Double(this.getDoubleValue("D02701")));
			AD.addElement(new Double(this.getDoubleValue("D03401")));
			AD.addElement(new Double(this.getDoubleValue("D01801")));
			AD.addElement(new Double(this.getDoubleValue("D02001")));
			AD.addElement(new Double(this.getDoubleValue("E00901")));
			AD.addElement(new Double(this.getDoubleValue("C01201")));
			AD.addElement(new Double(this.getDoubleValue("C02201")));
				
			AD.addElement(new Double(this.getDoubleValue("C02001")));
							
							
			AD.addElement(new Double(this.getDoubleValue("D00701")));
			AD.addElement(new Double(this.getDoubleValue("D03201")));
			
			// Only C00401 equal to exactly 1 gives 1; any other value gives 0, so the element is a
			// 0/1 flag rather than the field itself.
			if (this.getDoubleValue("C00401") == 1) {
				AD.addElement(new Double(1));
			} else {
					AD.addElement(new Double(0));
			}
	
			AD.addElement(new Double(this.getDoubleValue("E00801")));
			AD.addElement(new Double(this.getSommaUnitaLocali("B00501")));
			AD.addElement(new Double(this.getDoubleValue("D01001")));
			AD.addElement(new Double(this.getDoubleValue("E01001")));
			AD.addElement(new Double(this.getDoubleValue("D03601")));
			AD.addElement(new Double(this.getSommaUnitaLocali("B00801")));
			
			AD.addElement(new Double(this.getDoubleValue("E00701")));
			AD.addElement(new Double(this.getDoubleValue("D03702")));
			AD.addElement(new Double(this.getDoubleValue("C00201")));
			AD.addElement(new Double(this.getDoubleValue("E01301")));
			AD.addElement(new Double(this.getDoubleValue("D02801")));
			AD.addElement(new Double(this.getDoubleValue("D03301")));
			AD.addElement(new Double(this.getDoubleValue("D02301")));
			AD.addElement(new Double(this.getDoubleValue("E01101")));
			AD.addElement(new Double(this.getDoubleValue("D05201")));
			AD.addElement(new Double(this.getDoubleValue("E00101")));
			AD.addElement(new Double(this.getDoubleValue("D03602")));
			AD.addElement(new Double(this.getDoubleValue("D03701")));
			
			AD.addElement(new Double(this.getDoubleValue("D02101")));
			AD.addElement(new Double(this.getDoubleValue("D01601")));
			AD.addElement(new Double(this.getSommaUnitaLocali("B00401")));
			
			
			
			// Employee count: days in A001 to A009 over 312, whole units from A010, A011 and A018,
			// and the summed A012 to A017 02-column values over 100; e.g. 312 in A00101 and 25 in
			// A01202 give 1.25.
			if (!isCodFisc()) {
				AD.addElement(new Double(this.getDoubleValue("A00101")/312.+this.getDoubleValue("A00201")/312.+this.getDoubleValue("A00301")/312.+
					this.getDoubleValue("A00401")/312.+this.getDoubleValue("A00501")/312.+this.getDoubleValue("A00601")/312.+
					this.getDoubleValue("A00701")/312.+this.getDoubleValue("A00801")/312.+this.getDoubleValue("A00901")/312.+
					this.getDoubleValue("A01001")+this.getDoubleValue("A01101")+(this.getDoubleValue("A01202")+this.getDoubleValue("A01302")+
					this.getDoubleValue("A01402")+this.getDoubleValue("A01502")+this.getDoubleValue("A01602")+this.getDoubleValue("A01702")
					)/100.+this.getDoubleValue("A01801")));
			} else {
				// Adds one extra unit when isCodFisc() is true.
				AD.addElement(new Double(1+this.getDoubleValue("A00101")/312.+this.getDoubleValue("A00201")/312.+this.getDoubleValue("A00301")/312.+
						this.getDoubleValue("A00401")/312.+this.getDoubleValue("A00501")/312.+this.getDoubleValue("A00601")/312.+
						this.getDoubleValue("A00701")/312.+this.getDoubleValue("A00801")/312.+this.getDoubleValue("A00901")/312.+
						this.getDoubleValue("A01001")+this.getDoubleValue("A01101")+(this.getDoubleValue("A01202")+this.getDoubleValue("A01302")+
						this.getDoubleValue("A01402")+this.getDoubleValue("A01502")+this.getDoubleValue("A01602")+this.getDoubleValue("A01702")
						)/100.+this.getDoubleValue("A01801")));	
				
			}
						
			
			AD.addElement(new Double(this.getDoubleValue("D04201")));
							
							
			
			
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return AD;	 	
	}
	
	
	/**
	 * Returns nine elements: cvProdCond, speseLavDip, speseAcqSer, getSociFam(8), Vbeni raised to
	 * 0.3, 0.5, 0.6 and 0.8, and cvProdCond times C00301 percent. No capacity factor scales any of
	 * them.
	 */
	public Vector getRegressione() {
		Vector regr=new Vector();
	
			 	
		try{
		
			// Vbeni comes from the VAL_BENI_STRUM field and is reused for the Beni model entry and
			// all four power terms.
			double Vbeni=CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",this.getPosizione().getCampi());
			
			// Computed once and reused for the CvProd model entry, the first element and the last
			// element.
			double cvProdCond=CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			
			setValueInGericoModel("CvProd", cvProdCond);
			
			addRegr(getModel("CvProd"));
			
			double speseLavDip=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			
			addRegr(getModel("SpeseLavDip"));
			
			
			double speseAcqSer=CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			
			setValueInGericoModel("SpeseAcqSer", speseAcqSer);
			
			addRegr(getModel("SpeseAcqSer"));
			
			this.setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi()));			 		
			
			addRegr(getModel("CostoProdSer"));
			
			
			regr.addElement(new Double(cvProdCond));
									
			regr.addElement(new Double(speseLavDip));
			
			regr.addElement(new Double(speseAcqSer));
			
			//FAMILIARI
			regr.addElement(new Double(this.getSociFam(8)));
			
			//Vbeni3
			if (Vbeni>0) {
				// Zero or negative Vbeni writes 0 instead of calling Math.pow, which would give
				// NaN for a negative base; Vbeni=10000 gives about 15.85.
				regr.addElement(new Double(Math.pow(Vbeni,0.3)));			
			} else {
				regr.addElement(new Double(0));					 				
			}
			
			//Vbeni
			setValueInGericoModel("Beni", Vbeni);
			
			// Beni is registered between the 0.3 and 0.5 terms; this affects only the order of
			// model registrations, not the regr indices.
			addRegr(getModel("Beni"));
			
			//Vbeni5
			if (Vbeni>0) {
				// With Vbeni=10000 this term is exactly 100.
				regr.addElement(new Double(Math.pow(Vbeni,0.5)));			
			} else {
				regr.addElement(new Double(0));					 				
			}
			
								
			//Vbeni6
			if (Vbeni>0) {
				// With Vbeni=10000 this term is about 251.19.
				regr.addElement(new Double(Math.pow(Vbeni,0.6)));			
			} else {
				regr.addElement(new Double(0));					 				
			}
									
			//Vbeni8
			if (Vbeni>0) {
				// With Vbeni=10000 this term is about 1584.89.
				regr.addElement(new Double(Math.pow(Vbeni,0.8)));			
			} else {
				regr.addElement(new Double(0));					 				
			}
										
			//CV_PROD_COND*C003
			regr.addElement(new Double(cvProdCond*this.getDoubleValue("C00301")/100));
			
			
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return regr;
		
	}
	
}
