/*
 * Builds the positional input vectors for one sector calculation on top of the shared Calcolo
 * base, reading every field from the Posizione handed to the constructor. getAD assembles the
 * staff estimate, summed and filtered local-unit values, 0/1 indicators and section D/E values.
 * getRegressione builds the regression vector from cv, capped copies of cv, territorial cluster
 * weights and service costs, and registers several of these values in the model through
 * setValueInGericoModel and addRegr along the way. Both methods log any exception and return the
 * elements added before it, so a caller may get a shorter vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM34U extends Calcolo{
	public CalcoloTM34U(Posizione posizione){
		super(posizione);
	}
	
	public CalcoloTM34U(Posizione posizione, Object[] valori) {
		super(posizione,valori);
	}

	/**
	 * Returns twelve labels in a fixed order, with a fresh array on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] desc={"Grossisti esportatori",
						"Grossisti specializzati nella vendita al banco di calzature",
						"Grossisti specializzati nella vendita al banco di articoli di pelletteria e valigeria",
						"Grossisti che commercializzano a marchio proprio",
						"Grossisti di piccole dimensioni con vendita sul territorio",
						"Grossisti di piu' grandi dimensioni",
						"Grossisti specializzati nella vendita di accessori per la pelletteria e per le calzature ad imprese di trasformazione",
						"Grossisti con tipologia di vendita ambulante",
						"Grossisti localizzati in strutture organizzate",
						"Grossisti con tipologia di vendita a libero servizio (cash&carry)",
						"Grossisti con vendita al dettaglio",
						"Grossisti di medio-grandi dimensioni con vendita sul territorio"};
		return desc;
	}
	
	/**
	 * Element positions are the contract with whatever consumes this vector, so any insertion or
	 * reordering shifts every later element.
	 */
	public Vector getAD(){
		Vector ad= new Vector();
		try{
			double tot_acq=0;
			double sup_tra=0;
			int nqm=getNumeroQuadriMultipli();
			NumeroAddetti na=NumeroAddetti.getInstance(1.0);
			// The staff count in element 0 comes from NumeroAddetti, using FORMULA_59 when
			// isCodFisc is true and FORMULA_60 otherwise.
			if (isCodFisc()){
				double rigaNum=na.calcola(na.FORMULA_59,getPosizione().getCampi());
				
				ad.addElement(new Double(rigaNum));}
			else{
				double rigaNum=na.calcola(na.FORMULA_60,getPosizione().getCampi());
				
				ad.addElement(new Double(rigaNum));
			}
			ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			ad.addElement(new Double(getSommaUnitaLocali("B00501")));
			ad.addElement(new Double(getSommaUnitaLocali("B00601")));
			ad.addElement(new Double(getSommaUnitaLocali("B00701")));
			// Adds B00901 only for units whose B00801 code is 2 or 3; for example, codes 2, 1, 3
			// with B00901 values 50, 30, 20 give sup_tra 70.
			for (int i=0;i<nqm;i++){//ciclo sulle u.l.
				if(getDoubleValueQuadroMultiplo("B00801",i)==2 || getDoubleValueQuadroMultiplo("B00801",i)==3){
					sup_tra+=getDoubleValueQuadroMultiplo("B00901",i);
				}
			}
			ad.addElement(new Double(sup_tra));
			ad.addElement(new Double(getSommaUnitaLocali("B01501")));

			double tmp1=0;
			// codice B00801 dell'unita' locale con somma massima di B00401 e B00501
			double tmp2=getQMConSommaMax(new String[]{"B00401","B00501"},"B00801");
			// Expands that code into three 0/1 indicators for codes 1, 2 and 3; tmp2 = 2 gives 0,
			// 1, 0, and any other code gives three zeros.
			if(tmp2==1) ad.addElement(new Double(1));
			else ad.addElement(new Double(0));
			if(tmp2==2) ad.addElement(new Double(1));
			else ad.addElement(new Double(0));
			if(tmp2==3) ad.addElement(new Double(1));
			else ad.addElement(new Double(0));

			ad.addElement(new Double(getDoubleValue("D00101")));
			ad.addElement(new Double(getDoubleValue("D00501")));
			ad.addElement(new Double(getDoubleValue("D00601")));
			ad.addElement(new Double(getDoubleValue("D00701")));
			ad.addElement(new Double(getDoubleValue("D00801")));
			ad.addElement(new Double(getDoubleValue("D00901")));
			ad.addElement(new Double(getDoubleValue("D01001")));
			ad.addElement(new Double(getDoubleValue("D01101")));
			ad.addElement(new Double(getDoubleValue("D01201")));
			ad.addElement(new Double(getDoubleValue("D01301")));
			ad.addElement(new Double(getDoubleValue("D01401")));
			ad.addElement(new Double(getDoubleValue("D01501")));
			ad.addElement(new Double(getDoubleValue("D01901")));
			ad.addElement(new Double(getDoubleValue("D02001")));
			ad.addElement(new Double(getDoubleValue("D02201")));
			ad.addElement(new Double(getDoubleValue("D02301")));
			ad.addElement(new Double(getDoubleValue("D02401")));
			ad.addElement(new Double(getDoubleValue("D01701")));
			ad.addElement(new Double(getDoubleValue("D01801")));
			ad.addElement(new Double(getDoubleValue("D02901")));
			ad.addElement(new Double(getDoubleValue("D03001")));
			ad.addElement(new Double(getDoubleValue("D03201")));
			ad.addElement(new Double(getDoubleValue("D04101")));
			// D02601 enters only as an indicator, which is 1 just when its value is 2.
			if(getDoubleValue("D02601")==2)
				ad.addElement(new Double(1));
			else ad.addElement(new Double(0));
			ad.addElement(new Double(getDoubleValue("D04201")));
			ad.addElement(new Double(getDoubleValue("D03901")));
			ad.addElement(new Double(getDoubleValue("D04001")));

			// The E fields are appended in the order 03, 04, 05, 06, 01, 02, not in numeric order,
			// and the consumer reads them by position.
			ad.addElement(new Double(getDoubleValue("E00301")));
			ad.addElement(new Double(getDoubleValue("E00401")));

			ad.addElement(new Double(getDoubleValue("E00501")));
			ad.addElement(new Double(getDoubleValue("E00601")));

			ad.addElement(new Double(getDoubleValue("E00101")));
			ad.addElement(new Double(getDoubleValue("E00201")));

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return ad;
	}
	
	/**
	 * Registers Cv, SpeseLavDip, SpeseAcqSer, CostoProdSer and Beni in the model, interleaved with
	 * the vector building, so a failure partway leaves only the earlier ones registered.
	 */
	public Vector getRegressione(){
		Vector regr= new Vector();
		try{

			double xCV=CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			// Clamped to zero because the later Math.pow with exponents 0.4 and 0.6 returns NaN
			// for a negative base.
			xCV=Math.max(0,xCV);
			
			// Only indices 0, 3 and 4 of the returned array are read below, so it must hold at
			// least five entries.
			double cluster[]=this.getClustersTerritoriali("sm21ter.txt",new String[]{"B00101"},false,true);

			impostaTerrPonderata(cluster);

			double cv=CalcoliUtili.getCvCond(getPosizione().getCampi());
			setValueInGericoModel("Cv",cv);
			addRegr(getModel("Cv"));

			double f12=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip",f12);
			addRegr(getModel("SpeseLavDip"));

			regr.addElement(new Double(cv)); 

			// Capped copies of cv; for example, cv = 90000 yields 80000, 90000, 90000 and 90000.
			regr.addElement(new Double(Math.min(cv,80000))); 
			regr.addElement(new Double(Math.min(cv,100000)));
			regr.addElement(new Double(Math.min(cv,130000)));
			regr.addElement(new Double(Math.min(cv,250000)));

			// D00501 is treated as a percentage of cv; D01301 and D01401 are added together first.
			regr.addElement(new Double((cv*getDoubleValue("D00501"))/100));

			regr.addElement(new Double((cv*(getDoubleValue("D01301")+getDoubleValue("D01401")))/100));

			// Counts the units that have any of these eight fields filled, and this count is the
			// divisor for the cluster-weighted terms.
			double nuL2=getUnitaLocaliCompilate(new String[]{"B00401","B00501","B00601","B00701","B01101",
					"B01201","B01301","B01401"});

			// A zero count would divide by zero, so both cluster terms fall back to 0.
			if (nuL2!= 0) regr.addElement(new Double(cv*(cluster[4]/nuL2)));
			else regr.addElement(new Double(0)); 

			if (nuL2!= 0) regr.addElement(new Double((cv*(cluster[0]+cluster[3]))/nuL2));
			else regr.addElement(new Double(0)); 

			regr.addElement(new Double(f12));

			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));

			setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));

			// The service costs are recomputed from the fields for each element rather than reused
			// from the model values just set.
			regr.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()))); 
			regr.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
			regr.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));

			setValueInGericoModel("Beni",xCV);
			addRegr(getModel("Beni"));

			regr.addElement(new Double(xCV));
			regr.addElement(new Double(Math.pow(xCV,0.4)));
			regr.addElement(new Double(Math.pow(xCV,0.6)));

			regr.addElement(new Double(getSociNew(3))); 
			regr.addElement(new Double(getSociFam(3))); 

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return regr;
	}
}
