/*
 * Computes two positional vectors of Doubles from a position's field values: getAD for additional
 * data and getRegressione for regression columns. A third method returns a fixed list of ten group
 * descriptions. Entries are appended in a fixed order, and some getRegressione columns read
 * earlier entries back by index, so the sequence of addElement calls is part of the result. Before
 * building its columns, getRegressione registers cluster weights and three derived totals in the
 * inherited model state. Both methods only log a failure and return the vector built so far.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG72B extends Calcolo  {
/**
 * CalcoloTG72B constructor comment.
 * @param posizione Posizione
 */
public CalcoloTG72B(Posizione posizione) {
	super(posizione);
}
/**
 * CalcoloTG72B constructor comment.
 * @param posizione Posizione
 */
public CalcoloTG72B(
	Posizione posizione, Object[] valoriInput) 
{
	super(posizione, valoriInput);
}
public String[] getDescrizioniGruppiOmogenei() {
	return new String[]{"Trasporto regolare specializzato",
"Noleggio con conducente e trasporto pubblico di linea",
"Servizi di noleggio con conducente erogati da imprese di grandi dimensioni",
"Servizi di noleggio con conducente e trasporto pubblico di linea erogati da imprese di grandi dimensioni",
"Trasporto a mezzo di impianti a fune",
"Trasporto pubblico di linea in ambito prevalentemente interurbano",
"Noleggio con conducente",
"Noleggio con conducente di autovetture",
"Servizi di trasporto pubblico di linea (in ambito prevalentemente interurbano) erogati da imprese di grandi dimensioni",
"Trasporto pubblico di linea in ambito urbano e/o suburbano" };
}
//Retrieve additional data
public Vector getAD() {
	Vector risultati = new Vector();

	try {
		// When isCodFisc() is true, the first entry is 1.0 plus (A00101 through A00801)/312.0 plus
		// A00901 through A01401. For example, an A00101–A00801 total of 624 with every other field
		// zero gives 3.0.
		if (isCodFisc()){
			risultati.addElement(new Double(1.0
				+
					(getDoubleValue("A00101") +
					getDoubleValue("A00201") +
					getDoubleValue("A00301") +
					getDoubleValue("A00401") +
					getDoubleValue("A00501") +
					getDoubleValue("A00601") +
					getDoubleValue("A00701") +
					getDoubleValue("A00801"))/312.0 +
					getDoubleValue("A00901") +
					getDoubleValue("A01001") +
					getDoubleValue("A01101") +
					getDoubleValue("A01201") +
					getDoubleValue("A01301") +
					getDoubleValue("A01401")));
		}else{
			// Otherwise no 1.0 is added, and the unscaled tail is A00901, A01001 and A01201
			// through A01701, without A01101.
			risultati.addElement(new Double(
				(getDoubleValue("A00101") +
				getDoubleValue("A00201") +
				getDoubleValue("A00301") +
				getDoubleValue("A00401") +
				getDoubleValue("A00501") +
				getDoubleValue("A00601") +
				getDoubleValue("A00701") +
				getDoubleValue("A00801"))/312.0 +
				getDoubleValue("A00901") +
				getDoubleValue("A01001") +
				getDoubleValue("A01201") +
				getDoubleValue("A01301") +
				(getDoubleValue("A01401")) +
				getDoubleValue("A01501") +
				getDoubleValue("A01601") +
				getDoubleValue("A01701")));
		}
		
		// Applies D01601 as a percentage of D00101, so 20 and 500 give 100.0.
		risultati.addElement(new Double(getDoubleValue("D01601") * getDoubleValue("D00101")/100.0));
		risultati.addElement(new Double((
			getDoubleValue("D01701") *
			getDoubleValue("D00101") +
			(getDoubleValue("D01801") +
			getDoubleValue("D01901")) *
			getDoubleValue("D00301"))/100.0));
		risultati.addElement(new Double(getDoubleValue("D00101")));
		risultati.addElement(new Double(getDoubleValue("D00501")));
		risultati.addElement(new Double(getDoubleValue("D00601")));
		
		risultati.addElement(new Double(getDoubleValue("D00701")));
		risultati.addElement(new Double(getDoubleValue("D00801")));
		// Buckets D00801 as 0 → 0, up to 25 → 1, up to 50 → 2, up to 75 → 3 and above 75 → 4, so
		// 30 gives 2.0. A negative value matches no branch and adds no entry, so every later entry
		// moves up one index.
		if (getDoubleValue("D00801") == 0.0)
				risultati.addElement(new Double(0.0));
		else if (getDoubleValue("D00801") > 0.0 && getDoubleValue("D00801") <= 25.0)
				risultati.addElement(new Double(1.0));
		else if (getDoubleValue("D00801") > 25.0 && getDoubleValue("D00801") <= 50.0)
				risultati.addElement(new Double(2.0));
		else if (getDoubleValue("D00801") > 50.0 && getDoubleValue("D00801") <= 75.0)
				risultati.addElement(new Double(3.0));
		else if (getDoubleValue("D00801") > 75.0)
				risultati.addElement(new Double(4.0));
			
		// Entry x below is E00201 minus D02101, floored at 0, so 800 and 1000 give 0.
		risultati.addElement(new Double(getDoubleValue("D02101")));
		risultati.addElement(new Double(getDoubleValue("D02201")));
		risultati.addElement(new Double(getDoubleValue("D02801")));
	//colonna v
		risultati.addElement(new Double(getDoubleValue("D03101")));

//		colonna w
		risultati.addElement(new Double(getDoubleValue("E00101")));
	
		//colonna x
		risultati.addElement(new Double(Math.max(getDoubleValue("E00201") - getDoubleValue("D02101"),0)));
	} catch (Exception e) {
		// The exception is not rethrown, so the caller receives only the entries added before the
		// failure.
		MetodiUtili.logEccezioni(e);
	}
	return (risultati);
}
public Vector getRegressione()  {
	Vector risultati = new Vector();
	
	try{
		// The weights come from the sgprovtr.txt table keyed on B00101 and are registered before
		// any regression term. Elements 1 and 4 are later used to scale columns 19 and 20.
		double [] clustersTerritoriali = getClustersTerritoriali("sgprovtr.txt",new String[]{"B00101"}, true, true);    
		//Aggiunge i clustersTerritoriali
		impostaTerrPonderata(clustersTerritoriali);

		// Each total is stored under a key, and then the model fetched by that same key is added
		// as a regression term.
		double cvProd = CalcoliUtili.getCvProd(getPosizione().getCampi()); 
		setValueInGericoModel("CvProd", cvProd);
		addRegr(getModel("CvProd"));
		
		double lavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
		setValueInGericoModel("SpeseLavDip", lavDip);
		addRegr(getModel("SpeseLavDip"));
		
		double acqualSercizi = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
		setValueInGericoModel("SpeseAcqSer", acqualSercizi);
		addRegr(getModel("SpeseAcqSer"));
		
		// mc and mcDedotto (mc less D03801) become columns 2 and 3, each floored at 0.
		double mc = cvProd + acqualSercizi - getDoubleValue("D03601");
		double mcDedotto = cvProd + acqualSercizi - getDoubleValue("D03601") - getDoubleValue("D03801");
	
		// mcDet feeds only column 10: costi_al is mcDet − D03601 × 0.103 × X00301, or lavDip when
		// cvProd + acqualSercizi − D03601 × 0.103 × X00301 is negative. Column 4 is D03601 × (1 −
		// 0.103 × X00301), so 1000 and 1 give 897, which columns 5–8 cap at 7000, 10000, 20000 and
		// 40000.
		double mcDet = cvProd + lavDip + acqualSercizi;
		// Column n sits at index n − 2. Columns 19 and 20 scale index 16 (isole_ula) and index 2
		// (mc_al) by (clustersTerritoriali[1] + [4]) divided by this count, so 3, 1 and 2 give
		// 1.5. A zero count keeps the unscaled value if either weight is positive and gives 0
		// otherwise; a negative count also gives 0.
		double unitaLocaliCompilate = getUnitaLocaliCompilate(new String[]{"B00101","B00301","B00401","B00501"});
	
		//Colonna 2.Mc
		if (mc < 0.0)
			risultati.addElement(new Double(0.0)); 
		else 
			risultati.addElement(new Double(mc));
		//Colonna 3.Mc_ded
		if (mcDedotto < 0.0) 
			risultati.addElement(new Double(0.0)); 
		else 
			risultati.addElement(new Double(mcDedotto));
		//Colonna 4.mc_al
		risultati.addElement(new Double(getDoubleValue("D03601") - getDoubleValue("D03601") * 0.103 * getDoubleValue("X00301")));
		//Colonna 5.mc_se7
		risultati.addElement(new Double(Math.min(((Double)risultati.elementAt(2)).doubleValue(), 7000.)));
		//Colonna 6.mc_se10
		risultati.addElement(new Double(Math.min(((Double)risultati.elementAt(2)).doubleValue(), 10000.)));
		//Colonna 7.mc_se20
		risultati.addElement(new Double(Math.min(((Double)risultati.elementAt(2)).doubleValue(), 20000.)));
		//colonna 8.mc_se40
		risultati.addElement(new Double(Math.min(((Double)risultati.elementAt(2)).doubleValue(), 40000.)));
		//colonna 9.acc
		risultati.addElement(new Double(getDoubleValue("D03801")));
		//Colonna 10.costi_al
		if ((cvProd + 
			acqualSercizi - getDoubleValue("D03601")
			* 0.103
			* getDoubleValue("X00301")) < 0.0)
			risultati.addElement(new Double(lavDip)); 
		else risultati.addElement(new Double(mcDet 
			- getDoubleValue("D03601") 
			* 0.103 
			* getDoubleValue("X00301")));
		//Colonna 11.sae
		risultati.addElement(
			new Double((getDoubleValue("A01102") + getDoubleValue("A01202"))/100.0));
		//Colonna 12.sg
		risultati.addElement(new Double(getSociNew(1)));
		//Colonna 13.sf
		risultati.addElement(new Double(getSociFam(1)));
		//Colonna 14.mdop
		risultati.addElement(new Double(lavDip));
		//Colonna 15.redd_sup
		risultati.addElement(new Double(getDoubleValue("E00101") + getDoubleValue("E00201") + getDoubleValue("E00301")));
			//Colonna 16.isole
		risultati.addElement(new Double(getDoubleValue("D02001")));
			//Colonna 17.ula
		risultati.addElement(new Double(getDoubleValue("D01501")));
			//Colonna 18.isole_ula
		risultati.addElement(new Double(getDoubleValue("D01501") + getDoubleValue("D02001")));
			//Colonna 19.ula_a
		if (unitaLocaliCompilate > 0)  
			risultati.addElement(new Double((((Double)risultati.elementAt(16)).doubleValue() * 
				(clustersTerritoriali[1] + clustersTerritoriali[4]) / 
				unitaLocaliCompilate)));
		else if (unitaLocaliCompilate  == 0.0 &&
			(clustersTerritoriali[1] > 0.0 || clustersTerritoriali[4] > 0.0))  
			risultati.addElement(new Double((((Double)risultati.elementAt(16)).doubleValue())));
		else risultati.addElement(new Double(0.0));
		//Colonna 20.mc_ula_a
		if (unitaLocaliCompilate  > 0)  
			risultati.addElement(new Double(((Double)risultati.elementAt(2)).doubleValue() * 
				(clustersTerritoriali[1] + clustersTerritoriali[4]) / 
				unitaLocaliCompilate));
		else if (unitaLocaliCompilate == 0.0 &&
			(clustersTerritoriali[1] > 0.0 || clustersTerritoriali[4] > 0.0))  
				risultati.addElement(new Double((((Double)risultati.elementAt(2)).doubleValue())));  
		else risultati.addElement(new Double(0.0));

	}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

	return(risultati);
}
}
