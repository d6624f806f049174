/*
 * Builds two ordered vectors of Double figures for one position, read by position rather than by
 * name. getAD assembles aggregates from getDoubleValue fields, local-unit sums and sector sums
 * from settMercHT. getRegressione first sets the territorial cluster entries in the model
 * (addTerr), then the regression entries (addRegr), while appending derived figures to its own
 * vector. Both methods rebuild settMercHT from sommaVarCode("TM03C") before any sommaSetMerc call.
 * Each method catches any exception, logs it and returns whatever it had appended up to that
 * point.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM03C extends Calcolo {
	/**
	 * Sector-sum table read by every sommaSetMerc call; it is reassigned at the start of getAD and
	 * getRegressione, so each method works on the current position's data.
	 */
	Hashtable settMercHT;
	
	public CalcoloTM03C(Posizione p) {
		super(p);
	}
	
	public CalcoloTM03C(Posizione p, Object[] strutturaRegRisc){
		super(p, strutturaRegRisc);
	}
	
	/**
	 * Returns 25 group descriptions in a fixed order; a new array is built on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] str = {"Ambulanti a posteggio fisso specializzati nella vendita di prodotti alimentari e di bevande",
				"Ambulanti itineranti specializzati nella vendita di prodotti alimentari e di bevande",
				"Ambulanti a posteggio fisso specializzati nella vendita di prodotti tessili, abbigliamento e calzature",
				"Ambulanti a posteggio fisso specializzati nella vendita di prodotti tessili, abbigliamento e calzature usati",
				"Ambulanti a posteggio fisso specializzati nella vendita di mobili ed accessori d'arredo",
				"Ambulanti itineranti specializzati nella vendita di mobili ed accessori d'arredo",
				"Ambulanti specializzati nella vendita di mobili ed accessori d'arredo usati",
				"Ambulanti specializzati nella vendita di quadri, dipinti e stampe",
				"Ambulanti specializzati nella vendita di oggetti antichi",
				"Ambulanti specializzati nella vendita di elettrodomestici e casalinghi",
				"Ambulanti a posteggio fisso specializzati nella vendita di coltelleria, posaterie, stoviglie in metallo, attrezzi per la cucina e cristallerie e vasellame",
				"Ambulanti itineranti specializzati nella vendita di coltelleria, posaterie, stoviglie in metallo, attrezzi per la cucina e cristallerie e vasellame",
				"Ambulanti specializzati nella vendita di ferramenta, utensili e bricolage",
				"Ambulanti specializzati nella vendita dei giochi, dei giocattoli e degli articoli per bambini",
				"Ambulanti specializzati nella vendita di libri, fumetti ed altre pubblicazioni",
				"Ambulanti specializzati nella vendita di libri, fumetti ed altre pubblicazioni usate",
				"Ambulanti specializzati nella vendita di dischi, cd, dvd, musicassette e videocassette preregistrati",
				"Ambulanti specializzati nella vendita di bigiotteria, cosmesi di trattamento ed orologeria",
				"Ambulanti a posteggio fisso specializzati nella vendita di prodotti di igiene per la casa, per la persona ed erboristeria",
				"Ambulanti itineranti specializzati nella vendita di prodotti di igiene per la casa, per la persona ed erboristeria",
				"Ambulanti specializzati nella vendita di ricambi ed accessori auto/moto",
				"Ambulanti specializzati nella vendita di animali vivi, articoli ed accessori per animali",
				"Ambulanti a posteggio fisso con ubicazione particolare",
				"Ambulanti a posteggio fisso despecializzati",
				"Ambulanti itineranti despecializzati",
				};
		return str;
	}

	/**
	 * Entries are appended in a fixed order, so inserting, removing or reordering a line shifts
	 * the position of every later entry.
	 */
	public Vector getAD() {
		settMercHT = sommaVarCode("TM03C");
		Vector vec = new Vector();
		
		try{
			
			vec.addElement(new Double(getDoubleValue("A00101")
					+getDoubleValue("A00201")+getDoubleValue("A00301")
					+getDoubleValue("A00401")));
			
			// The three branches pick the second entry. When isCodFisc is false and A01101 is
			// positive, one is subtracted from A01101 first: A01101=3, A01301=1, A00501=2,
			// A00901=0 gives 2+1+2+0=5. When A01101 is negative, no entry is added here.
			if(isCodFisc()){
				vec.addElement(new Double(getDoubleValue("A00501")+getDoubleValue("A00701")+getDoubleValue("A00901")));
							
			}else if(!isCodFisc() && getDoubleValue("A01101")>0){
				vec.addElement(new Double(
						(getDoubleValue("A01101")-1)
						+getDoubleValue("A01301")
						+getDoubleValue("A00501")
						+getDoubleValue("A00901")));
			}else if(!isCodFisc() && getDoubleValue("A01101")==0){
				vec.addElement(new Double(
						getDoubleValue("A01301")
						+getDoubleValue("A00501")
						+getDoubleValue("A00901")));
			}
			
			
			// Average of B00301 over the local units that filled it in: a sum of 30 over 3 units
			// gives 10. With no compiled unit, p is 0 and 0 is stored instead of dividing.
			double p = getUnitaLocaliCompilate( new String[]{"B00301"});
			if(p>0){
				vec.addElement(new Double(getSommaUnitaLocali("B00301")/p));					
			}else vec.addElement(new Double(0));
			
			vec.addElement(new Double(getSommaUnitaLocali("B00401")));
			
			vec.addElement(new Double(getDoubleValue("B08201")+getDoubleValue("B08301")));
		
			vec.addElement(new Double(getDoubleValue("D00101")+getDoubleValue("D00201")));
			vec.addElement(new Double(getDoubleValue("D00201")));
			// D03901 acts as a percentage that splits the same sum into two entries: a sum of 200
			// with D03901=25 gives 150 here and 50 next.
			vec.addElement(new Double((getDoubleValue("D00301")+getDoubleValue("D00401")+getDoubleValue("D00501"))
							*(100-getDoubleValue("D03901"))/100));
			vec.addElement(new Double((getDoubleValue("D00301")+getDoubleValue("D00401")+getDoubleValue("D00501"))
					*getDoubleValue("D03901")/100));

			// Only the part of D00601 above the sum of sectors 106 to 107 counts, and it is
			// floored at 0. D00601=500, dv=100 and D03901=20 gives 320 here and 80 in the next
			// entry.
			double dv = sommaSetMerc(settMercHT,106,107);
			if(getDoubleValue("D00601")>dv){
				vec.addElement(new Double((getDoubleValue("D00601")-dv)
									*(100-getDoubleValue("D03901"))/100));
			}else vec.addElement(new Double(0));
			
			// Same excess as above, now taking the D03901 share, so the two entries add up to the
			// whole excess.
			dv = sommaSetMerc(settMercHT,106,107);
			if(getDoubleValue("D00601")>dv){
				vec.addElement(new Double((getDoubleValue("D00601")-dv)
									*(getDoubleValue("D03901"))/100));
			}else vec.addElement(new Double(0));
					
			vec.addElement(new Double(sommaSetMerc(settMercHT,106,106)));
			vec.addElement(new Double(sommaSetMerc(settMercHT,107,107)));
			
			// Part of D00701 above sectors 124 to 125, or 0 when D00701 does not exceed them.
			dv = sommaSetMerc(settMercHT,124,125);
			if(getDoubleValue("D00701")>dv){
				vec.addElement(new Double((getDoubleValue("D00701")-dv)));
			}else vec.addElement(new Double(0));
			
			vec.addElement(new Double(sommaSetMerc(settMercHT,124,125)));
			vec.addElement(new Double(sommaSetMerc(settMercHT,124,124)));
			vec.addElement(new Double(getDoubleValue("D00901")));
			vec.addElement(new Double(getDoubleValue("D01101")));
			// Sector 242 is split by the D03901 percentage like the D fields above.
			vec.addElement(new Double(sommaSetMerc(settMercHT,242,242)*(100 - getDoubleValue("D03901"))/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,242,242)*(getDoubleValue("D03901"))/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,241,241)));
			vec.addElement(new Double(getDoubleValue("D01401")));
			vec.addElement(new Double(getDoubleValue("D01501")));
			vec.addElement(new Double(getDoubleValue("D01601")));
			vec.addElement(new Double(getDoubleValue("D01701")));
			vec.addElement(new Double(getDoubleValue("D04201")));
			vec.addElement(new Double(getDoubleValue("D04301")));
						
		}catch(Exception e){ MetodiUtili.logEccezioni(e); }
		
		return vec;
	}
	
	/**
	 * The vector order matters: index 0 is the familiar-partner figure and index 1 is Cv, and
	 * every later elementAt(1) reads that Cv value.
	 */
	public Vector getRegressione(){
		
		settMercHT = sommaVarCode("TM03C");
		
		double p  = 0;
		Vector vec = new Vector();
		
		try{
		
			// Default 0 for ClusterSpecifico, kept when neither anagraphic cluster applies below.
			setValueInGericoModel("ClusterSpecifico",0L);
			//cluster comune
			setValueInGericoModel("ClusterGenerale",(double)getCluster("comtr.txt",new String[]{"B00101"},false,false));
			addTerr(getModel("ClusterGenerale"));	
			
			
			
			// D04401 selects the source of the specific cluster. For values 0, 1 or 2 the
			// provincial cluster is used, and for 3 the regional one, provided it is nonzero. Any
			// other value leaves the default 0.
			double cpr = getClusterAnagrafico("sm21ter.txt","provinciale");
			double cpre = getClusterAnagrafico("commreg.txt","regionale");
			
			if(cpr != 0 && (getDoubleValue("D04401")==0||getDoubleValue("D04401")==1||getDoubleValue("D04401")==2)) setValueInGericoModel("ClusterSpecifico",cpr);
			if(cpre != 0 && getDoubleValue("D04401")==3) setValueInGericoModel("ClusterSpecifico",cpre);
			
			addTerr(getModel("ClusterSpecifico"));	
				
			// Total units: B00401 local units plus B08201 and B08301. It is the denominator of the
			// three quota shares, which are computed only when it is positive.
			double unitaTot =  getSommaUnitaLocali("B00401")+getDoubleValue("B08201")+getDoubleValue("B08301");	
			double fa12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());

			setValueInGericoModel("SpeseLavDip" ,fa12 ); //abbattimento
			addRegr(getModel("SpeseLavDip"));
			
			vec.addElement(new Double(getSociFam(3))); //Soci familiari
			
			setValueInGericoModel("SociFamPerc",getSociFam(3));

			addRegr(getModel("SociFamPerc"));
	
			
			vec.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())));
				setValueInGericoModel("Cv",CalcoliUtili.getCvCond(getPosizione().getCampi()));
			addRegr(getModel("Cv"));
			
			// Cv is clamped to at least 1 before log10, so this entry is never negative; a Cv of 0
			// stores 0.
			vec.addElement(new Double(log10(Math.max(1,(Double)vec.elementAt(1)))));	
			
			double quota1 = 0, quota2 = 0, quota3=0;
			if(unitaTot>0){
				
				// Quota1 is the Cv share of the units returned by getSommaUnitaLocaliTerritoriale
				// for 1 and 4. B08201 plus B08301 is added when the chosen specific cluster is 1
				// or 4. Example: Cv=100, unitaTot=10, territorial units 4, B08201+B08301=2, cpr=1,
				// D04401=0 gives 40+20=60.
				quota1 = (Double)vec.elementAt(1)*(getSommaUnitaLocaliTerritoriale("comtr.txt","B00401",1,4)/unitaTot);
				if((cpr == 1||cpr == 4)&&(getDoubleValue("D04401")==0||getDoubleValue("D04401")==1||getDoubleValue("D04401")==2)){
					quota1 +=(Double)vec.elementAt(1)*((getDoubleValue("B08201") + getDoubleValue("B08301"))/unitaTot);
				}
				if((cpre == 1||cpre == 4)&&getDoubleValue("D04401")==3)
					quota1 += (Double)vec.elementAt(1)*((getDoubleValue("B08201") + getDoubleValue("B08301"))/unitaTot);
				
			}
			vec.addElement(new Double(quota1));	
			
			if(unitaTot>0){
				
				// Quota2 is built the same way for clusters 3 and 5.
				quota2 = (Double)vec.elementAt(1)*(getSommaUnitaLocaliTerritoriale("comtr.txt","B00401",3,5)/unitaTot);
				if((cpr == 3||cpr == 5)&&(getDoubleValue("D04401")==0||getDoubleValue("D04401")==1||getDoubleValue("D04401")==2)){
					quota2 +=(Double)vec.elementAt(1)*((getDoubleValue("B08201") + getDoubleValue("B08301"))/unitaTot);
				}
				if((cpre == 3||cpre == 5)&&getDoubleValue("D04401")==3)
					quota2 += (Double)vec.elementAt(1)*((getDoubleValue("B08201") + getDoubleValue("B08301"))/unitaTot);			
				
			}
			vec.addElement(new Double(quota2));	
			
			if(unitaTot>0){
				
				// Quota3 is built the same way for cluster 6 alone.
				quota3 = (Double)vec.elementAt(1)*(getSommaUnitaLocaliTerritoriale("comtr.txt","B00401",6,6)/unitaTot);
				if(cpr == 6&&(getDoubleValue("D04401")==0||getDoubleValue("D04401")==1||getDoubleValue("D04401")==2)){
					quota3 +=(Double)vec.elementAt(1)*((getDoubleValue("B08201") + getDoubleValue("B08301"))/unitaTot);
				}
				if(cpre == 6&&getDoubleValue("D04401")==3)
					quota3 += (Double)vec.elementAt(1)*((getDoubleValue("B08201") + getDoubleValue("B08301"))/unitaTot);	
				
			}
			vec.addElement(new Double(quota3));	
				
			
			// The vector gets the sum, while the model receives the two addends as separate
			// regression entries.
			vec.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));	
			setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			
			vec.addElement(new Double(fa12));	
		
			// Same sum as above plus the F12 reduction.
			vec.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+fa12));	
			
			
			// Each sector value is a percentage of Cv: sector 1 at 30 with Cv 200 gives 60.
			vec.addElement(new Double(sommaSetMerc(settMercHT,1,1)*((Double)vec.elementAt(1)).doubleValue()/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,2,2)*((Double)vec.elementAt(1)).doubleValue()/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,10,10)*((Double)vec.elementAt(1)).doubleValue()/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,44,44)*((Double)vec.elementAt(1)).doubleValue()/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,45,45)*((Double)vec.elementAt(1)).doubleValue()/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,70,70)*((Double)vec.elementAt(1)).doubleValue()/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,71,71)*((Double)vec.elementAt(1)).doubleValue()/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,225,225)*((Double)vec.elementAt(1)).doubleValue()/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,261,261)*((Double)vec.elementAt(1)).doubleValue()/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,281,281)*((Double)vec.elementAt(1)).doubleValue()/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,282,282)*((Double)vec.elementAt(1)).doubleValue()/100));
			vec.addElement(new Double(sommaSetMerc(settMercHT,344,344)*((Double)vec.elementAt(1)).doubleValue()/100));
			
			// p is the ratio of D03801 to getRicaviArt85ab, left at 0 when that amount is not
			// positive, which avoids a division by zero.
			p = 0;
			if(CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi()) 		>0) p = getDoubleValue("D03801")/CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi());

			// The vector stores Cv scaled by p, while the model entry Var1 receives raw D03801.
			vec.addElement(new Double(((Double)vec.elementAt(1)).doubleValue()*p));
				setValueInGericoModel("Var1",getDoubleValue("D03801"));
				addRegr(getModel("Var1"));
			// Cv times the D03901 percentage; Var2 in the model receives D03901 itself.
			vec.addElement(new Double(((Double)vec.elementAt(1)).doubleValue()*getDoubleValue("D03901")/100));
					setValueInGericoModel("Var2",getDoubleValue("D03901"));
					addRegr(getModel("Var2"));
			vec.addElement(new Double(getDoubleValue("D03601")));
					setValueInGericoModel("Var3",getDoubleValue("D03601"));
					addRegr(getModel("Var3"));
					
		}catch(Exception e){ MetodiUtili.logEccezioni(e); }
		
		return vec;
	}	
	
}
