/*
 * Provides this calculation model's eight cluster descriptions and two vectors of Doubles in which
 * each value is identified only by its position. getAD reads declared field codes directly or sums
 * them over local-unit rows. getRegressione builds regression variables from the getCvCond value
 * and from cost inputs. For each raw input it also calls setValueInGericoModel and then
 * addRegr(getModel(...)) with the same name. In both methods an exception is logged and the vector
 * filled up to that point is returned, so a failure gives a shorter vector instead of an error.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM09B extends Calcolo {
public CalcoloTM09B(Posizione posizione_) {
		super(posizione_);
	}

	public CalcoloTM09B(Posizione posizione_, Object[] oggetti_) {
		super(posizione_, oggetti_);
}

public String[] getDescrizioniGruppiOmogenei(){
	String[] descrizioni = {
		"Grandi concessionari",
		"Piccoli commercianti di motoveicoli fortemente connotati dalla vendita di ricambi e accessori",
		"Piccoli rivenditori con attivita' di officina",
		"Rivenditori specializzati nella vendita di veicoli usati",
		"Piccoli concessionari",
		"Piccoli rivenditori/subconcessionari di veicoli nuovi, ricambi e accessori",
		"Concessionari medio-grandi",
		"Rivenditori/subconcessionari specializzati nella vendita di veicoli nuovi"};
	return descrizioni;
}

/**
 * Index 0 adds the four A-fields. Indices 1 to 4 sum a B-field over all local-unit rows through
 * getSommaUnitaLocali, and indices 3 and 4 also add one single-value field each. The remaining
 * entries are D-fields, read either directly or as percentages.
 */
public Vector getAD() {
	Vector v = new Vector();
	try {
		v.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")));  //variabile 0
		v.addElement(new Double(getSommaUnitaLocali("B00301")));   //1
		v.addElement(new Double(getSommaUnitaLocali("B00401")));  //2
		v.addElement(new Double(getSommaUnitaLocali("B00501")+getDoubleValue("B09501")));  //3
		v.addElement(new Double(getSommaUnitaLocali("B00601")+getDoubleValue("B09101")));   //4
		v.addElement(new Double(getDoubleValue("D00101")));     //5     
		v.addElement(new Double(getDoubleValue("D00201")));     //6 
		v.addElement(new Double(getDoubleValue("D00301")));   // 7    
		v.addElement(new Double(getDoubleValue("D00401")));   // 8
		v.addElement(new Double(getDoubleValue("D01301")));  // 9
		v.addElement(new Double(getDoubleValue("D01401")));  // 10
		// Indices 11 and 12 apply a percentage field to D00301: with D00301 = 200 and D02001 = 30,
		// index 11 is 200 * 30 / 100 = 60.
		v.addElement(new Double(getDoubleValue("D00301") * getDoubleValue("D02001") / 100));  //11
		v.addElement(new Double(getDoubleValue("D00301") * getDoubleValue("D02201") / 100));  //12

		
	} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	
	return v;
}

/**
 * The trailing numbers on these adds count from 1, one more than the vector index, so variable 2
 * sits at index 1. Index 0 holds the getCvCond result, and later entries are derived from it
 * through elementAt(0), so it must be added first.
 */
public Vector getRegressione() {
	Vector v = new Vector();
	try {
		// Computed once and reused twice: as the SpeseLavDip model value and as the vector entry
		// at index 3.
		double abbattimeto = common.CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
		setValueInGericoModel("SpeseLavDip", abbattimeto );
		addRegr(getModel("SpeseLavDip"));
		v.addElement(new Double(common.CalcoliUtili.getCvCond(getPosizione().getCampi())));
		setValueInGericoModel("Cv", common.CalcoliUtili.getCvCond(getPosizione().getCampi()));
		addRegr(getModel("Cv"));
		double costo_pr_ser =  common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());
		double spese_sser =   common.CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
		v.addElement(new Double(costo_pr_ser+   spese_sser ));    //variabile 2
		setValueInGericoModel("CostoProdSer",common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
		addRegr(getModel("CostoProdSer"));
		setValueInGericoModel("SpeseAcqSer",common.CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
		addRegr(getModel("SpeseAcqSer"));
		v.addElement(new Double(common.CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi())));    //variabile 3
		setValueInGericoModel("Beni",common.CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
		addRegr(getModel("Beni"));

		v.addElement(new Double(abbattimeto));   //variabile 4
		v.addElement(new Double(getSociNew(3)));   //variabile 5
		setValueInGericoModel("SociNewPerc",getSociNew(3));
		addRegr(getModel("SociNewPerc"));
		v.addElement(new Double(getColNew(3)));   //variabile 6
		setValueInGericoModel("ColNew",getColNew(3));
		addRegr(getModel("ColNew"));
		v.addElement(new Double(getSociFam(3)));   //variabile 7
		setValueInGericoModel("SociFamPerc",getSociFam(3));
		addRegr(getModel("SociFamPerc"));
		
		// log10 is only called on a positive value; a zero or negative index 0 gives 0.
		if (((Double)v.elementAt(0)).doubleValue()> 0)
			v.addElement(new Double (log10(((Double)v.elementAt(0)).doubleValue())));     //variabile 8
		else
		v.addElement(new Double (0));

		// Three caps on index 0: a value of 200000 gives 156000, 200000 and 200000.
		v.addElement(new Double (Math.min(((Double)v.elementAt(0)).doubleValue(), 156000)));     //variabile 9
		v.addElement(new Double (Math.min(((Double)v.elementAt(0)).doubleValue(), 250000)));     //variabile 10
		v.addElement(new Double (Math.min(((Double)v.elementAt(0)).doubleValue(), 260000)));    //variabile 11
		
		// Floored at zero: 50 - 80 + 10 = -20 becomes 0.
		v.addElement(new Double (Math.max(getDoubleValue("D02301")-getDoubleValue("D02401")+getDoubleValue("D02501"),0)));    //variabile 12
		setValueInGericoModel("Var1",getDoubleValue("D02301"));
		addRegr(getModel("Var1"));
		setValueInGericoModel("Var2",getDoubleValue("D02401"));
		addRegr(getModel("Var2"));
		setValueInGericoModel("Var3",getDoubleValue("D02501"));
		addRegr(getModel("Var3"));
		// With 100000 at index 0 and D00401 = 25, this entry is 100000 * 25 / 100 = 25000.
		v.addElement(new Double (((Double)v.elementAt(0)).doubleValue() * getDoubleValue("D00401")/100));     //variabile 13
		setValueInGericoModel("Var4",getDoubleValue("D00401"));
		addRegr(getModel("Var4"));

		// Index 0 is repeated only when getUnitaLocaliCompilate over the three codes returns more
		// than 1; a count of 0 or 1 gives 0.
		if (getUnitaLocaliCompilate(new String[] {"B00301", "B00401", "B00701" }) > 1)
			v.addElement(new Double (((Double)v.elementAt(0)).doubleValue() ));     //variabile 14
		else
			v.addElement(new Double (0));
} catch (Exception e) {
	MetodiUtili.logEccezioni(e);
}
	
	return v;
}

}
