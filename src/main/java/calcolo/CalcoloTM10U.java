/*
 * Provides nine cluster descriptions and two vectors of Doubles in which each value is identified
 * by its position. getAD splits the local-unit sums into two pairs of slots, and which pair is
 * filled depends on whether exactly one B00301 unit or more than one is compiled. getRegressione
 * first loads territorial weights with getClustersTerritoriali and impostaTerrPonderata. It then
 * builds variables from the getCvCond value, including shares of that value weighted by pond and
 * divided by the compiled-unit count. Alongside the vector, each raw input is stored with
 * setValueInGericoModel and registered with addRegr, and any exception is logged before the
 * partial vector is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM10U extends Calcolo {
	public CalcoloTM10U(Posizione posizione_) {
		super(posizione_);
	}

	public CalcoloTM10U(Posizione posizione_, Object[] oggetti_) {
		super(posizione_, oggetti_);
	}

	public String[] getDescrizioniGruppiOmogenei(){
		String[] descrizioni = {
			"Ricambisti di grandi dimensioni",
			"Ricambisti specializzati nella vendita al dettaglio",
			"Ricambisti di grandi dimensioni specializzati nella vendita ad altre strutture distributive",
			"Ricambisti con piu' unita' di vendita",
			"Ricambisti specializzati nella vendita ad utilizzatori professionali",
			"Ricambisti con vendita di motocicli, ciclomotori e biciclette",
			"Ricambisti di medie dimensioni",
			"Ricambisti di piccole dimensioni",
			"Ricambisti di piccole dimensioni specializzati nella vendita ad altre strutture distributive"};
	return descrizioni;
}


	public Vector getAD() {
		Vector v = new Vector();
		try {
			// The count decides which pair is filled: a count of 1 fills indices 1 and 2, a count
			// above 1 fills indices 3 and 4. With a count of 0 all four entries are 0, so later
			// entries keep their positions either way.
			double uni_art=getUnitaLocaliCompilate(new String[] {"B00301"});
			v.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201")  + getDoubleValue("A00301") + getDoubleValue("A00401")));  //variabile 0
			if( uni_art==1) v.addElement(new Double(getSommaUnitaLocali("B00301")));   //1
			else v.addElement(new Double(0));
			if( uni_art==1) v.addElement(new Double(getSommaUnitaLocali("B00401")+getDoubleValue("B05101")));   
			else v.addElement(new Double(0));
			if( uni_art>1) v.addElement(new Double(getSommaUnitaLocali("B00301")));  //3
			else v.addElement(new Double(0));
			if( uni_art>1) v.addElement(new Double(getSommaUnitaLocali("B00401")+getDoubleValue("B05101")));   //4
			else v.addElement(new Double(0));
			v.addElement(new Double(getDoubleValue("D00601")));  //5
			v.addElement(new Double(getDoubleValue("D00801")));    //6
			v.addElement(new Double(getDoubleValue("D01101")));    //7
			v.addElement(new Double(getDoubleValue("D01201")));    //8
			v.addElement(new Double(getDoubleValue("D01501")));    //9
			v.addElement(new Double(getDoubleValue("D01601")));    //10
			v.addElement(new Double(getDoubleValue("D01801")));   // 11     
			// The division only runs when the revenue is positive. With D02401 = 30000 and a
			// revenue of 120000, the rounded share is 25; a D02401 larger than the revenue is
			// capped at 100.
			if( common.CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi())>0){
				v.addElement(new Double(Math.min(100, round(getDoubleValue("D02401")/common.CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi()) *100) )));   // variabile 12
			}  else
				v.addElement(new Double(0)); 
			
		} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
		
		return v;
	}

	public Vector getRegressione() {
		Vector v = new Vector();
		try {
			
			// pond is read at indices 0 to 4 further down, so the returned array needs at least
			// five entries. A shorter array throws inside the try, and the vector stops before the
			// weighted entries.
			double [] pond =  getClustersTerritoriali("comtr.txt", new String [] {"B00301", "B00401"},
			false, false);
			impostaTerrPonderata(pond);
			// This count covers both B00301 and B00401, unlike the count in getAD, and it is the
			// divisor for the weighted entries at indices 12 to 14.
			double uni_art=getUnitaLocaliCompilate(new String [] {"B00301", "B00401"});
			double abbattimeto = common.CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip", abbattimeto );
			addRegr(getModel("SpeseLavDip"));
			v.addElement(new Double(common.CalcoliUtili.getCvCond(getPosizione().getCampi())));  //variabile 1
			setValueInGericoModel("Cv", common.CalcoliUtili.getCvCond(getPosizione().getCampi()));
			addRegr(getModel("Cv"));
			// Trailing numbers in this method count from 1, one more than the vector index.
			// Indices 1 and 2 are computed from index 0 only when it is positive; otherwise each
			// is 0.
			if (((Double)v.elementAt(0)).doubleValue()> 0)
				v.addElement(new Double(log10(  ((Double)v.elementAt(0)).doubleValue() ) ) );   //variabile 2
			else
				v.addElement(new Double(0)); 
			// Scaled square of index 0: a value of 200000 gives 200000 * 200000 / 100000000 = 400.
			if (((Double)v.elementAt(0)).doubleValue()> 0)
				v.addElement(new Double( (((Double)v.elementAt(0)).doubleValue() )  *   (((Double)v.elementAt(0)).doubleValue() ) /100000000));
			// 3
			else
				v.addElement(new Double(0)); 

			double costo_pr_ser =  common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());
			double spese_sser =   common.CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());	
			v.addElement(new Double(costo_pr_ser+   spese_sser ));     //4
			setValueInGericoModel("SpeseAcqSer",common.CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));		
			setValueInGericoModel("CostoProdSer",common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			v.addElement(new Double ( abbattimeto));     //5
			v.addElement(new Double (  common.CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()))); 
			setValueInGericoModel("Beni",common.CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			v.addElement(new Double (getColNew(3))); 
			setValueInGericoModel("ColNew",getColNew(3));
			addRegr(getModel("ColNew"));
			v.addElement(new Double (getSociNew(3)));
			setValueInGericoModel("SociNewPerc",getSociNew(3));
			addRegr(getModel("SociNewPerc"));

			v.addElement(new Double (getSociFam(3) ));
			setValueInGericoModel("SociFamPerc",getSociFam(3));
			addRegr(getModel("SociFamPerc"));
			
			// Three caps on index 0: a value of 150000 gives 150000, 150000 and 90000.
			v.addElement(new Double (Math.min(((Double)v.elementAt(0)).doubleValue(), 1950000)));    //10
			v.addElement(new Double (Math.min(((Double)v.elementAt(0)).doubleValue(), 220000)));
			v.addElement(new Double (Math.min(((Double)v.elementAt(0)).doubleValue(), 90000)));
			// Weighted shares of index 0: with 100000 at index 0, pond[1] = 0.5 and a count of 2,
			// the entry is 100000 * 0.5 / 2 = 25000. A count of 0 yields 0 instead of dividing by
			// zero.
			v.addElement(new Double (uni_art>0 ? ((Double)v.elementAt(0)).doubleValue() * pond[1]/uni_art : 0));
			v.addElement(new Double (uni_art>0 ? ((Double)v.elementAt(0)).doubleValue() * (pond[0]+pond[3])/uni_art : 0));
			v.addElement(new Double (uni_art>0 ? ((Double)v.elementAt(0)).doubleValue() * (pond[2]+pond[4])/uni_art : 0));
			v.addElement(new Double (getSommaUnitaLocali("B00401")+getDoubleValue("B05101"))); 
			setValueInGericoModel("Var1",getSommaUnitaLocali("B00401"));
			addRegr(getModel("Var1"));
			setValueInGericoModel("Var2",getSommaUnitaLocali("B05101"));
			addRegr(getModel("Var2"));
						
		} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
	
		return v;
	}

}
