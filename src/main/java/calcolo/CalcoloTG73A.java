/*
 * Builds two twelve-entry positional vectors of Doubles from a position's fields. getAD adds a
 * staff count and cooperative-dependent splits. getRegressione also stores CvProd, SpeseAcqSer,
 * SpeseLavDip and Beni in the inherited model and adds each as a regression term. Both methods log
 * a failure and rethrow it, so callers never receive a partial vector. Subclasses such as
 * CalcoloTG73AAS rescale getRegressione entries by position, so its order matters.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG73A extends Calcolo {
/**
 * CalcoloTG73A constructor comment.
 * @param posizione Posizione
 */
public CalcoloTG73A(Posizione posizione) {
	super(posizione);
}
/**
 * CalcoloTG73A constructor comment.
 * @param posizione Posizione
 */
public CalcoloTG73A(
	Posizione posizione, Object[] valoriInput) 
{
	super(posizione, valoriInput);
}
//Ritorna i dati di Analisi Discriminante
public Vector getAD() throws Exception {

	Vector risultati = new Vector();

	// This runs outside the try, so an exception from NumeroAddetti reaches the caller, while
	// later failures are logged and thrown again.
	NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
	double ad = 0;
	// The staff count uses FORMULA_30 when isCodFisc() is true and FORMULA_31 otherwise.
	if (isCodFisc())
		ad=numeroAddetti.calcola(NumeroAddetti.FORMULA_30,
			getPosizione().getCampi());	
	else 
		ad = numeroAddetti.calcola(NumeroAddetti.FORMULA_31,
			getPosizione().getCampi());

	try{
		
		// A Cooperativa value of 2 selects the cooperative layout. Entry 0 becomes a 1/0 flag, and
		// both the staff count and D02101 + D02103/312.0 go into one of two paired entries, with 0
		// in the other. For example, a cooperative with ad equal to 5 starts 1, 5, 0.
		if (getDoubleValue("Cooperativa") == 2){
			risultati.addElement(new Double(1));
		}else risultati.addElement(new Double(0.0));
		
		if (getDoubleValue("Cooperativa") == 2){
			risultati.addElement(new Double(ad));
		}else risultati.addElement(new Double(0.0));
		if (getDoubleValue("Cooperativa") != 2){
			risultati.addElement(new Double(ad));
		}else risultati.addElement(new Double(0.0));
		risultati.addElement(new Double(getSommaUnitaLocali("B00401")));
		// This is the excess of D00101 over D00201, floored at 0.
		risultati.addElement(new Double(Math.max(
			getDoubleValue("D00101") - getDoubleValue("D00201"),0.0)));
		risultati.addElement(new Double(getDoubleValue("D00201")));
		risultati.addElement(new Double(getDoubleValue("D00401")));
		risultati.addElement(new Double(getDoubleValue("D00501")));
		if (getDoubleValue("Cooperativa") == 2){
			risultati.addElement(new Double(getDoubleValue("D02101") +
				getDoubleValue("D02103")/312.0));
		}else risultati.addElement(new Double(0.0));
		if (getDoubleValue("Cooperativa") != 2){
			risultati.addElement(new Double(getDoubleValue("D02101") + 
				getDoubleValue("D02103")/312.0));
		}else risultati.addElement(new Double(0.0));
		risultati.addElement(new Double(getDoubleValue("D03001") + getDoubleValue("D03101")+
			getDoubleValue("D03201")+
			getDoubleValue("D03301")+
			getDoubleValue("D03401")));
		risultati.addElement(new Double(
			getDoubleValue("E01001") +
			getDoubleValue("E01101") +
			getDoubleValue("E01201") +
			getDoubleValue("E01301")));

		
	}catch (Exception e){
		MetodiUtili.logEccezioni(e);
		throw e;
	}
	
	return (risultati);  
}
//Ritorna i dati della regressione
public Vector getRegressione() throws Exception {
	
	Vector risultati = new Vector();  

	try{
		double lavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
	
		// Entry 0 and the CvProd model value come from separate getCvProdCond calls on the same
		// fields.
		risultati.addElement(new Double(CalcoliUtili.getCvProdCond(getPosizione().getCampi())));
		
		setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(getPosizione().getCampi()));
		addRegr(getModel("CvProd"));

		
		setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(getPosizione().getCampi()));
		addRegr(getModel("CvProd"));

		risultati.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
		
		setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
		addRegr(getModel("SpeseAcqSer"));
		
		// Entry 2 is getCvProse, replaced by F01301 when that value is negative.
		double altriRicavi = CalcoliUtili.getCvProse(getPosizione().getCampi());
		if (altriRicavi >= 0){
			risultati.addElement(new Double(altriRicavi));
		}else{
			risultati.addElement(new Double(getDoubleValue("F01301"))); 
		}
		
		risultati.addElement(new Double(lavDip));
		
		setValueInGericoModel("SpeseLavDip", lavDip);
		addRegr(getModel("SpeseLavDip"));
		
		risultati.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
		
		
		double valoreBeni = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

		// Entries 5–7 are the capital-goods value raised to 0.3, 0.5 and 0.6; the > 0 check yields
		// 0 for zero or negative values, where a fractional Math.pow of a negative base would be
		// NaN. Example: 10000 gives about 15.85, 100 and 251.19.
		if (valoreBeni > 0) 
			risultati.addElement(new Double(Math.pow(valoreBeni, 0.3)));
		else risultati.addElement(new Double(0.));
		
		setValueInGericoModel("Beni", valoreBeni);
		addRegr(getModel("Beni"));

		if (valoreBeni > 0) 
			risultati.addElement(new Double(Math.pow(valoreBeni,0.5)));
		else risultati.addElement(new Double(0.));
		if (valoreBeni > 0) 
			risultati.addElement(new Double(Math.pow(valoreBeni,0.6)));
		else risultati.addElement(new Double(0.));

		risultati.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione().getCampi())));
		
		// The cluster term is (A01002 + A01102)/100 − 1, floored at 0: 250 gives 1.5, while any
		// total up to 100 gives 0.
		double superficeUtilizzataAnalisiCluster = Math.max((getDoubleValue("A01002") + getDoubleValue("A01102"))/100.0 - 1.0, 0.0);
		double superficieUtilizzata = (getDoubleValue("A00802") +getDoubleValue("A00902") )/100.0 + superficeUtilizzataAnalisiCluster + (getDoubleValue("A00602") + getDoubleValue("A00702"))/100.0;
		risultati.addElement(new Double(superficieUtilizzata));

		// Entries 10 and 11, the B00401 and B00501 unit-local sums, are positions 11 and 12, which
		// CalcoloTG73AAS rescales.
		risultati.addElement(new Double(getSommaUnitaLocali("B00401")));
		risultati.addElement(new Double(getSommaUnitaLocali("B00501")));
	
	}catch (Exception e){
		MetodiUtili.logEccezioni(e);
		throw e;
	}
	return (risultati);
}
    public String[] getDescrizioniGruppiOmogenei() 
    {
      return new String[]
        {
"Cooperative di facchinaggio di piccole dimensioni",
"Imprese di magazzinaggio di grandi dimensioni",
"Imprese di facchinaggio di piccole dimensioni",
"Cooperative di facchinaggio di grandi dimensioni",
"Imprese di facchinaggio di grandi dimensioni",
"Imprese di magazzinaggio e custodia presso il cliente (outsourcing)",
"Imprese che offrono servizi a valore aggiunto",
"Imprese di magazzinaggio di piccole dimensioni"
        };
  }
}
