/*
 * Produces, for one Posizione, two ordered vectors of Doubles. getAD copies declared form fields
 * into a fixed sequence. getRegressione derives regression terms and, along the way, pushes the
 * named values Beni, SpeseLavDip, SpeseAcqSer, CostoProdSer and CvProd into the model through
 * setValueInGericoModel and addRegr. The class has no fields of its own; every value is read
 * through inherited accessors such as getDoubleValue, getSommaUnitaLocali and
 * getPosizione().getCampi(). Position is the only key in either vector, so appending, removing or
 * reordering an element shifts every later index.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD21U extends Calcolo {
	
	public CalcoloTD21U(Posizione pos) {
		super(pos);
	}

	
	public CalcoloTD21U(Posizione pos,Object [] obj) {
		super(pos,obj);
		
	}

	/**
	 * Builds a new five-element array on every call, so a caller may change it without affecting
	 * later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] gruppi=new String[5];
		
		gruppi[0]="Imprese di grandi dimensioni che producono montature complete per occhiali da vista e da sole";
		gruppi[1]="Laboratori ottici con vendita a privati";
		gruppi[2]="Laboratori ottici che effettuano montaggio e lavorazione delle lenti e commercializzano prodotti di terzi";
		gruppi[3]="Imprese operanti in conto terzi che producono componentistica";
		gruppi[4]="Imprese specializzate nella lavorazione ed assemblaggio delle lenti in conto terzi";
		
		return gruppi;
		
	};

	

	/**
	 * Any exception is logged and swallowed, so the caller may get a vector that stops at the
	 * element being built when the failure happened; on success it holds 43 elements.
	 */
	public Vector getAD() {
		Vector AD=new Vector();
		try{
			
		//NB il calcolo degli addetti totali va eseguito prima 
		//di assumere il valore "C00201" per il famigliare e "C00301" per i soci
		
		//Numero di Addetti dichiarati
		
			if (!isCodFisc()) {
				// Days in A001 to A009 are divided by 312, A010, A011 and A018 count as whole
				// units, and the 02-column values of A012 to A017 are summed and divided by 100;
				// e.g. A00101=156 and A01202=50 give 0.5+0.5=1.0.
				AD.addElement(new Double(this.getDoubleValue("A00101")/312.+this.getDoubleValue("A00201")/312.+this.getDoubleValue("A00301")/312.+
					this.getDoubleValue("A00401")/312.+this.getDoubleValue("A00501")/312.+this.getDoubleValue("A00601")/312.+
					this.getDoubleValue("A00701")/312.+this.getDoubleValue("A00801")/312.+this.getDoubleValue("A00901")/312.+
					this.getDoubleValue("A01001")+this.getDoubleValue("A01101")+(this.getDoubleValue("A01202")+this.getDoubleValue("A01302")+
					this.getDoubleValue("A01402")+this.getDoubleValue("A01502")+this.getDoubleValue("A01602")+this.getDoubleValue("A01702")
					)/100.+this.getDoubleValue("A01801")));
			} else {
				// Same sum with one unit added when isCodFisc() is true; with every field at zero
				// this element is 1.0 here and 0.0 in the other branch.
				AD.addElement(new Double(1+this.getDoubleValue("A00101")/312.+this.getDoubleValue("A00201")/312.+this.getDoubleValue("A00301")/312.+
						this.getDoubleValue("A00401")/312.+this.getDoubleValue("A00501")/312.+this.getDoubleValue("A00601")/312.+
						this.getDoubleValue("A00701")/312.+this.getDoubleValue("A00801")/312.+this.getDoubleValue("A00901")/312.+
						this.getDoubleValue("A01001")+this.getDoubleValue("A01101")+(this.getDoubleValue("A01202")+this.getDoubleValue("A01302")+
						this.getDoubleValue("A01402")+this.getDoubleValue("A01502")+this.getDoubleValue("A01602")+this.getDoubleValue("A01702")
						)/100.+this.getDoubleValue("A01801")));	
				
			}
						
			
			//Numero Unità Locali
				
			AD.addElement(new Double(getSommaUnitaLocali("B00401")));
			AD.addElement(new Double(getSommaUnitaLocali("B00501")));
			AD.addElement(new Double(getSommaUnitaLocali("B00601")));
			
			//SOCI
			AD.addElement(new Double(this.getDoubleValue("C00201")));
			AD.addElement(new Double(this.getDoubleValue("C00301")));
			
			// Only a value of exactly 2 sets the flag, so the element is always 0 or 1, never the
			// raw C00601 value.
			if (this.getDoubleValue("C00601") == 2) {
				AD.addElement(new Double(1));
			} else {
				AD.addElement(new Double(0));
			}	
		
			
			AD.addElement(new Double(this.getDoubleValue("C00701")));
		
			AD.addElement(new Double(this.getDoubleValue("C00801")));
		
			AD.addElement(new Double(this.getDoubleValue("C01201")));
		
			AD.addElement(new Double(this.getDoubleValue("C01501")));
		
			AD.addElement(new Double(this.getDoubleValue("C01601")));
								
			AD.addElement(new Double(this.getDoubleValue("C02001")));
			
			
			//DIPENDENTI 	
			AD.addElement(new Double(this.getDoubleValue("D00101")));
			
			AD.addElement(new Double(this.getDoubleValue("D00501")));
			
			AD.addElement(new Double(this.getDoubleValue("D00701")));
			
			//FAMILIARI COADIUVANTI
			AD.addElement(new Double(this.getDoubleValue("D01101")));
	
			AD.addElement(new Double(this.getDoubleValue("D01301")));
					
			AD.addElement(new Double(this.getDoubleValue("D02501")));
			
			AD.addElement(new Double(this.getDoubleValue("D02601")));
			
			AD.addElement(new Double(this.getDoubleValue("D03201")));
	
			AD.addElement(new Double(this.getDoubleValue("D03401")));
			
			AD.addElement(new Double(this.getDoubleValue("D03501")));
			
			AD.addElement(new Double(this.getDoubleValue("D03601")));
			
			// The 02 column of D032 to D036 is appended after their 01 column; the two sets occupy
			// separate positions, so swapping them changes what sits at each index.
			AD.addElement(new Double(this.getDoubleValue("D03202")));
			
			AD.addElement(new Double(this.getDoubleValue("D03302")));
			
			AD.addElement(new Double(this.getDoubleValue("D03402")));
			
			AD.addElement(new Double(this.getDoubleValue("D03502")));
			
			AD.addElement(new Double(this.getDoubleValue("D03602")));
			
			
			AD.addElement(new Double(this.getDoubleValue("D03901")));
			
			//COLLABORATORI ESTERNI -> D0470*1 è da escludere
			AD.addElement(new Double(this.getDoubleValue("D04001")+this.getDoubleValue("D04101")+this.getDoubleValue("D04201")+this.getDoubleValue("D04301")+this.getDoubleValue("D04401")
						+this.getDoubleValue("D04501")+this.getDoubleValue("D04601")+
						this.getDoubleValue("D04801")+this.getDoubleValue("D04901")+
						this.getDoubleValue("D05001")+this.getDoubleValue("D05101")+
						this.getDoubleValue("D05201")+this.getDoubleValue("D05301")+
						this.getDoubleValue("D05401")+this.getDoubleValue("D05501")+
						this.getDoubleValue("D05601")));
			
			AD.addElement(new Double(this.getDoubleValue("D05701")));
			
			AD.addElement(new Double(this.getDoubleValue("E00601")));		
			
			AD.addElement(new Double(this.getDoubleValue("E00901")));
			
			AD.addElement(new Double(this.getDoubleValue("E01101")));
			
			AD.addElement(new Double(this.getDoubleValue("E01201")));
			
			AD.addElement(new Double(this.getDoubleValue("E01601")));
			
			AD.addElement(new Double(this.getDoubleValue("E01801")));
			
			AD.addElement(new Double(this.getDoubleValue("E02001")));
			
			
			// E003, E004 and E005 are appended after E020 and before E028, so the vector order
			// does not follow field numbering here.
			AD.addElement(new Double(this.getDoubleValue("E00301")));
			
			AD.addElement(new Double(this.getDoubleValue("E00401")));
			
			AD.addElement(new Double(this.getDoubleValue("E00501")));
			
			AD.addElement(new Double(this.getDoubleValue("E02801")));
			
			
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return AD;	 	
	}

	/**
	 * Returns ten elements in this order: CvProd, CvProd scaled by C00301 percent, Vbeni^0.3 and
	 * Vbeni^0.4 times CapUt, the B004 unit-local total times CapUt, getSociNew(8), getColNew(8),
	 * getSociFam(8), speseLavDip and speseAcqSer. On an exception the model entries already
	 * registered stay in place and the returned vector is partial.
	 */
	public Vector getRegressione() {
		Vector regr=new Vector();
		
		try{
			
			// Vbeni is read from the VAL_BENI_STRUM field, and the same value feeds both the Beni
			// model entry and the two power terms below.
			double Vbeni=CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",this.getPosizione().getCampi());			 
					
			setValueInGericoModel("Beni", Vbeni);
			
			addRegr(getModel("Beni"));
			
			
			double speseLavDip=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
	
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			
			addRegr(getModel("SpeseLavDip"));	 
			
			double speseAcqSer=CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			
			setValueInGericoModel("SpeseAcqSer", speseAcqSer);
			
			addRegr(getModel("SpeseAcqSer"));
			
			this.setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi()));			 		
			
			addRegr(getModel("CostoProdSer"));
									
			// fattore di capacita' utilizzata, ridotto solo sotto entrambe le soglie
			double CapUt=1;
						
						
			// For example D06001=60 and X00401=80, with revenue below X00301, give CapUt=0.75; if
			// either comparison fails CapUt stays 1 and the scaled terms below use raw values.
			if (this.getDoubleValue("D06001")<this.getDoubleValue("X00401") && CalcoliUtili.getRicaviArt85ab(this.getPosizione().getCampi())<this.getDoubleValue("X00301")) {
				CapUt=this.getDoubleValue("D06001")/this.getDoubleValue("X00401");
			}
			
			//CV_PROD_COND
			regr.addElement(new Double(CalcoliUtili.getCvProdCond(getPosizione().getCampi())));
			
			// Element 0 was appended just above, and the next element reads it back with
			// regr.elementAt(0), so nothing may be inserted before it; e.g. 1000 with C00301=30
			// yields 300.
			setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(getPosizione().getCampi()));
			
			addRegr(getModel("CvProd"));
			
			//CV_PROD_COND*C003
			regr.addElement(new Double(((Double)regr.elementAt(0)).doubleValue()*this.getDoubleValue("C00301")/100));
					
			// The guard writes 0 instead of passing a negative Vbeni to Math.pow, which returns
			// NaN for a negative base with a fractional exponent; Vbeni=10000 and CapUt=0.75 give
			// about 15.85 × 0.75 ≈ 11.89.
			if (Vbeni>0) {
				regr.addElement(new Double(Math.pow(Vbeni,0.3)*CapUt));			
			} else {
				regr.addElement(new Double(0));					 				
			}
					
		 
			//Vbeni 4
			if (Vbeni>0) {
				// With Vbeni=10000 this term is about 39.81 before the CapUt factor.
				regr.addElement(new Double(Math.pow(Vbeni,0.4)*CapUt));			
			} else {
					regr.addElement(new Double(0));					 				
			}
			
				 			
			
			// Only this unit-local total and the two Vbeni powers are multiplied by CapUt; the
			// elements after it use unscaled values.
			regr.addElement(new Double(this.getSommaUnitaLocali("B00401")*CapUt));
					
			
			// getSociNew, getColNew and getSociFam all receive 8, and their results are appended
			// unchanged.
			regr.addElement(new Double(this.getSociNew(8)));		
				
			regr.addElement(new Double(this.getColNew(8)));
			  
			// FAMILIARI
			regr.addElement(new Double(this.getSociFam(8)));
			
			// SPESE LAV DIP
			regr.addElement(new Double(speseLavDip));	
				
			//SPESE ACQ SERVIZI
			regr.addElement(new Double(speseAcqSer));
			
								
						
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return regr;
		
		
	};							
		
		
		
}
