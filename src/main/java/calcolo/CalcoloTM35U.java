/*
 * Builds the positional input vectors for another sector with the same Calcolo contract. In getAD,
 * the staff estimate is computed inline from section A and floored at 1. Local-unit values are
 * taken from unit 0 when exactly one unit has B00501, and summed conditionally when there are more
 * than one. Each position is still filled exactly once, so the vector length does not depend on
 * the unit count. getRegressione follows the same register-then-append pattern as the sibling
 * sector, with its own caps, cluster file and share terms, and logs exceptions, returning a
 * partial vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM35U extends Calcolo {

	
	public CalcoloTM35U(Posizione posizione){
		super(posizione);
	}
	
	public CalcoloTM35U(Posizione posizione, Object[] valori) {
		super(posizione, valori);
	}

	/**
	 * Returns eleven labels in a fixed order.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] desc={"Erboristerie che commercializzano articoli prodotti da terzi con marchio commerciale del punto vendita",
				"Erboristerie di grandi dimensioni","Erboristerie di medie dimensioni",
				"Erboristerie di piccole dimensioni","Catene di erboristerie",
				"Erboristerie con offerta prevalente di prodotti di alimentazione naturale e/o biologica",
				"Erboristerie in franchising o affiliate","Erboristerie specializzate in erbe, piante officinali e derivati da piante officinali",
				"Erboristerie con vendita di prodotti di propria produzione in laboratorio",
				"Erboristerie specializzate in cosmesi naturale e derivati da piante officinali",
				"Punti vendita localizzati in super/ipermercato o in centro commerciale al dettaglio"
		};
		return desc;
	}

	public Vector getAD(){
		Vector ad= new Vector();
		try{
			double xRegr=0;
			// Day counts are divided by 312 and percentages by 100. Non-codfisc example:
			// A00101–A00401 summing to 156, A00501 = 1, the percentage group at 50 and A01301 = 0
			// give 0.5 + 1 + 0.5 = 2.0. The codfisc branch adds a further 1 and reads a different
			// set of percentage fields.
			if(isCodFisc()) xRegr+=1+ ((getDoubleValue("A00101")+
					getDoubleValue("A00201")+
					getDoubleValue("A00301")+
					getDoubleValue("A00401"))/312)+
					getDoubleValue("A00501")+
					((getDoubleValue("A00702")+
					getDoubleValue("A00802")+
					getDoubleValue("A00902")+
					getDoubleValue("A01002"))/100);
			else xRegr+=(getDoubleValue("A00101")+
					getDoubleValue("A00201")+
					getDoubleValue("A00301")+
					getDoubleValue("A00401"))/312+
					getDoubleValue("A00501")+
					((getDoubleValue("A00802")+
					getDoubleValue("A00902")+
					getDoubleValue("A01002")+
					getDoubleValue("A01102")+
					getDoubleValue("A01202"))/100+
					getDoubleValue("A01301"));


			// nuL picks which branch fills the unit positions: exactly 1 reads unit index 0, more
			// than 1 uses the conditional sums, and 0 leaves zeros.
			double nuL= getUnitaLocaliCompilate(new String[]{"B00501"});

			// The estimate is floored at 1, so for example xRegr = 0.4 is stored as 1.
			if (xRegr<1) ad.addElement(new Double(1));
			else ad.addElement(new Double(xRegr));//somma addetti

			if (nuL==1)
				ad.addElement(new Double(getDoubleValueQuadroMultiplo("B00501",0)));
			else ad.addElement(new Double(0));

			if (nuL==1)
				ad.addElement(new Double(getDoubleValueQuadroMultiplo("B00601",0)));
			else ad.addElement(new Double(0));

			if (nuL==1){
				ad.addElement(new Double(getDoubleValueQuadroMultiplo("B00801",0)));
			}
			else ad.addElement(new Double(0));

			if (nuL==1)
				ad.addElement(new Double(getDoubleValueQuadroMultiplo("B00901",0)));
			else ad.addElement(new Double(0));

			// When nuL is greater than 1, these three positions take the conditional sums, while
			// the single-unit positions above have already received zeros.
			if (nuL>1) ad.addElement(new Double(getSommaCondizionataUnitaLocali("B00501","B00501")));
			else ad.addElement(new Double(0));
			if (nuL>1) ad.addElement(new Double(getSommaCondizionataUnitaLocali("B00601","B00501")));
			else ad.addElement(new Double(0));
			if (nuL>1) ad.addElement(new Double(getSommaCondizionataUnitaLocali("B00801","B00501")));
			else ad.addElement(new Double(0));

			// Set to 1 when B01301 of unit 0 is 2 or 3, or when B01401 is positive while D02301 is
			// 0.
			if (nuL==1)
				if (getDoubleValueQuadroMultiplo("B01301",0)==2||
					getDoubleValueQuadroMultiplo("B01301",0)==3||
					 (getDoubleValueQuadroMultiplo("B01401",0)>0&&getDoubleValue("D02301")==0 )  )
					ad.addElement(new Double(1));
				else	ad.addElement(new Double(0));
			else ad.addElement(new Double(0));
			// The inner else pairs with the D02301 test: unit 0's B01401 is appended unless D02301
			// equals 1, in which case 0 is appended. It is also 0 when nuL is not 1.
			if (nuL==1)
				if (getDoubleValue("D02301")!=1) ad.addElement(new Double(getDoubleValueQuadroMultiplo("B01401",0)));
			else	ad.addElement(new Double(0));
			else ad.addElement(new Double(0));

			// Products of two percentage fields are divided by 100 to stay on a percentage scale.
			ad.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D00201")/100));
			ad.addElement(new Double(getDoubleValue("D00201")*getDoubleValue("D00301")/100));
			ad.addElement(new Double(getDoubleValue("D00401")));
			ad.addElement(new Double(getDoubleValue("D01701")));
			// D01801 is scaled by the share left after D00101–D00401; for example, a 60 total and
			// D01801 = 50 give 50 × 40 / 100 = 20.
			ad.addElement(new Double(getDoubleValue("D01801")*(100-(getDoubleValue("D00101")+
					getDoubleValue("D00201")+
					getDoubleValue("D00301")+
					getDoubleValue("D00401")))/100));
			ad.addElement(new Double(getDoubleValue("D02301")));
			ad.addElement(new Double(getDoubleValue("D02501")));

			ad.addElement(new Double(getDoubleValue("E00201")+
					getDoubleValue("E00301")+
					getDoubleValue("E00401")+
					getDoubleValue("E00501")+
					getDoubleValue("E00601")));



		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return ad;
	}

	public Vector getRegressione(){
		Vector regr= new Vector();
		try{

			// The fourth argument is false here, unlike the sibling sector, and cluster indices 2
			// and 4 are read below.
			double cluster[]=this.getClustersTerritoriali("comtr.txt",new String[]{"B00101"},false,false);

			impostaTerrPonderata(cluster);

			double cv=CalcoliUtili.getCvCond(getPosizione().getCampi());
			setValueInGericoModel("Cv",cv);
			addRegr(getModel("Cv"));

			double f12=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip",f12);
			addRegr(getModel("SpeseLavDip"));

			regr.addElement(new Double(cv)); 

		
			// For example, cv = 30000 gives 25000, 30000, 30000 and 30000.
			regr.addElement(new Double(Math.min(cv,25000))); 
			regr.addElement(new Double(Math.min(cv,35000)));
			regr.addElement(new Double(Math.min(cv,40000)));
			regr.addElement(new Double(Math.min(cv,65000)));
		
			regr.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()))); 
			
			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			
			setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			
			regr.addElement(new Double(f12));
			regr.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+f12+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			
			// Unlike the sibling sector, the raw VAL_BENI_STRUM field is used without clamping it
			// to zero.
			regr.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()))); 
			
			setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			
			regr.addElement(new Double(getSociNew(3))); 
			regr.addElement(new Double(getColNew(3))); 
			regr.addElement(new Double(getSociFam(3))); 

			// The count is computed again as the divisor, and the division only happens when it is
			// positive.
			if(getUnitaLocaliCompilate(new String[]{"B00101"})>0)
				regr.addElement(new Double((cv*(cluster[2]+cluster[4]))/getUnitaLocaliCompilate(new String[]{"B00101"}) )); 
			else regr.addElement(new Double(0)); 
		
			// Each share is a percentage of cv; for example, cv = 50000 with D00201 = 20 gives
			// 10000.
			regr.addElement(new Double(cv*getDoubleValue("D00201")/100));
			regr.addElement(new Double(cv*getDoubleValue("D00301")/100));
			regr.addElement(new Double(cv*getDoubleValue("D01001")/100));

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		return regr;
	}
}
