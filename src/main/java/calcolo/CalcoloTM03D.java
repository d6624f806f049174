/*
 * Builds two ordered vectors of Double figures for one position, using the same steps as the other
 * calculators in this package but with the TM03D sector table. getAD starts with a staff figure
 * floored at 1 and then adds unit averages and eight single-sector sums. getRegressione sets the
 * territorial and regression model entries and keeps Cv at index 0 for the later log and quota
 * entries. Exceptions are logged and the partly filled vector is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM03D extends Calcolo {
	/**
	 * Rebuilt from sommaVarCode("TM03D") at the start of both calculation methods before
	 * sommaSetMerc reads it.
	 */
	Hashtable settMercHT;
	
	public CalcoloTM03D(Posizione p) {
		super(p);
	}
	
	public CalcoloTM03D(Posizione p, Object[] strutturaRegRisc){
		super(p, strutturaRegRisc);
	}
	
	/**
	 * Returns 10 group descriptions in a fixed order.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] str = {"Ambulanti a posteggio fisso specializzati nella vendita di borse e borselli",
						"Ambulanti a posteggio fisso specializzati nella vendita di calzature",
						"Ambulanti di piu' grandi dimensioni a posteggio fisso specializzati nella vendita di calzature",
						"Commercio ambulante a posteggio fisso di borse e borselli e valigeria ed articoli da viaggio",
						"Ambulanti a posteggio fisso despecializzati",
						"Ambulanti a posteggio fisso specializzati nella vendita di pantofole, ciabatte mare e zoccoli",
						"Ambulanti di maggiori dimensioni a posteggio fisso specializzati nella vendita di accessori in pelle", 
						"Ambulanti a posteggio fisso specializzati nella vendita di piccola pelletteria e marocchineria e di borse e borselli", 
						"Ambulanti con assortimento focalizzato nella vendita di calzature sportive, per bambino e per il tempo libero",
						"Ambulanti itineranti specializzati nella vendita di calzature"};
		return str;
	}

	public Vector getAD() {
		settMercHT = sommaVarCode("TM03D");	
		Vector vec = new Vector();
	
		try{

			double k;
			
			// k adds the four A day fields divided by 312, plus A00501 and the percentage fields
			// divided by 100. The isCodFisc branch also adds a base of 1: days totalling 312,
			// A00501=0 and percentages totalling 50 give 1+1+0.5=2.5. The other branch adds
			// A01102, A01202 and A01301 instead.
			if(isCodFisc()){
				k = 1 + (getDoubleValue("A00101")+getDoubleValue("A00201")
											+getDoubleValue("A00301")+getDoubleValue("A00401"))/(312)
						+getDoubleValue("A00501")
						+(getDoubleValue("A00702")+getDoubleValue("A00802")
							+getDoubleValue("A00902")+getDoubleValue("A01002"))/100; 
			}else {
				k = 	   (getDoubleValue("A00101")+getDoubleValue("A00201")
							+getDoubleValue("A00301")+getDoubleValue("A00401"))/(312)
						 +getDoubleValue("A00501")
						 +(getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002"))/100
						 +(getDoubleValue("A01102")+getDoubleValue("A01202"))/100
						 +getDoubleValue("A01301");
			}
			
			// Values below 1 are raised to 1.
			if(k<1) vec.addElement(new Double(1));
			else vec.addElement(new Double(k));
			
			
			vec.addElement(new Double(getDoubleValue("B08201")+getDoubleValue("B08301")));
			vec.addElement(new Double(getSommaUnitaLocali("B00401")));			
			
			// Average B00301 over the compiled units, or 0 when none is compiled.
			double p = getUnitaLocaliCompilate( new String[]{"B00301"});
			if(p>0){
				vec.addElement(new Double(getSommaUnitaLocali("B00301")/p));			
			}else vec.addElement(new Double(0));
			

			vec.addElement(new Double(getDoubleValue("D00401")));
			
			// The sector codes are taken in the order 85, 86, 81, 87, 84, 82, 88, 83, not in
			// numeric order, and each vector position is fixed by this sequence.
			vec.addElement(new Double(sommaSetMerc(settMercHT,85,85)));
							
			vec.addElement(new Double(sommaSetMerc(settMercHT,86,86)));
				
			vec.addElement(new Double(sommaSetMerc(settMercHT,81,81)));
							
			vec.addElement(new Double(sommaSetMerc(settMercHT,87,87)));
			
			vec.addElement(new Double(sommaSetMerc(settMercHT,84,84)));
							
			vec.addElement(new Double(sommaSetMerc(settMercHT,82,82)));
						
			
			vec.addElement(new Double(sommaSetMerc(settMercHT,88,88)));
			
			vec.addElement(new Double(sommaSetMerc(settMercHT,83,83)));
			
		}catch(Exception e){ MetodiUtili.logEccezioni(e); }
		
		
		return vec;
	}
	
	public Vector getRegressione(){
		
		settMercHT = sommaVarCode("TM03D");	
		Vector vec = new Vector();
		
		try{
			
			// Default 0 for ClusterSpecifico when D04401 or a zero cluster keeps both conditions
			// below from applying.
			setValueInGericoModel("ClusterSpecifico",0L);
			//cluster comune
			setValueInGericoModel("ClusterGenerale",(double)getCluster("comtr.txt",new String[]{"B00101"},false,false));
			addTerr(getModel("ClusterGenerale"));	
			
			
			
			double cpr = getClusterAnagrafico("sm21ter.txt","provinciale");
			double cpre = getClusterAnagrafico("commreg.txt","regionale");
			
			if(cpr != 0 && (getDoubleValue("D04401")==0||getDoubleValue("D04401")==1||getDoubleValue("D04401")==2)) setValueInGericoModel("ClusterSpecifico",cpr);
			if(cpre != 0 && getDoubleValue("D04401")==3) setValueInGericoModel("ClusterSpecifico",cpre);
			
			addTerr(getModel("ClusterSpecifico"));	
				
			double unitaTot =  getSommaUnitaLocali("B00401")+getDoubleValue("B08201")+getDoubleValue("B08301");	
			double fa12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());

			setValueInGericoModel("SpeseLavDip" ,fa12 ); //abbattimento
			addRegr(getModel("SpeseLavDip"));
			
			
				// Cv is entry 0, which the log line and quota1 read back with elementAt(0).
				vec.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())));
					setValueInGericoModel("Cv",CalcoliUtili.getCvCond(getPosizione().getCampi()));
				 addRegr(getModel("Cv"));
			// Cv is clamped to at least 1, so the log is 0 or more.
			vec.addElement(new Double(log10(Math.max(((Double)vec.elementAt(0)).doubleValue(),1))));	
			
			vec.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+fa12));	
			
			vec.addElement(new Double(getSociNew(3)));
			setValueInGericoModel("SociNewPerc", getSociNew(3));
			addRegr(getModel("SociNewPerc"));
			
					vec.addElement(new Double(getColNew(3)));
					// The model receives A00702 plus A00802 as a fraction: 30 and 20 give 0.5.
					setValueInGericoModel("ColNew", (getDoubleValue("A00702")+getDoubleValue("A00802"))/100);
			addRegr(getModel("ColNew"));
			
			vec.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
					setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			vec.addElement(new Double(fa12));	
		
			double quota1 = 0;
			// Quota1 is the Cv share of the territorial units for 3 and 5, plus the B08201 and
			// B08301 share when the chosen specific cluster is 3 or 5. It stays 0 when there are
			// no units.
			if(unitaTot>0){
				
				quota1 = (Double)vec.elementAt(0)*(getSommaUnitaLocaliTerritoriale("comtr.txt","B00401",3,5)/unitaTot);
				if((cpr == 3||cpr == 5)&&(getDoubleValue("D04401")==0||getDoubleValue("D04401")==1||getDoubleValue("D04401")==2)){
					quota1 +=(Double)vec.elementAt(0)*((getDoubleValue("B08201") + getDoubleValue("B08301"))/unitaTot);
				}
				if((cpre == 3||cpre == 5)&&getDoubleValue("D04401")==3)
					quota1 += (Double)vec.elementAt(0)*((getDoubleValue("B08201") + getDoubleValue("B08301"))/unitaTot);
				
			}
			vec.addElement(new Double(quota1));	
			
		}catch(Exception e){ MetodiUtili.logEccezioni(e); }
		
		return vec;
	}	
	
}
