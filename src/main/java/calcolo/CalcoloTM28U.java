/*
 * Builds the input vectors for another sector's estimate from a Posizione's declared fields, using
 * helpers inherited from Calcolo. getDescrizioniGruppiOmogenei returns nine group labels. getAD
 * maps form codes to a fixed-position vector of forty-seven indicators, switching between
 * first-row values and sums over local units according to how many units are filled.
 * getRegressione appends eighteen regression variables and registers named values with the model
 * through setValueInGericoModel followed by addRegr. Each builder logs any exception and returns
 * whatever it appended up to that point.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM28U extends Calcolo
{
public CalcoloTM28U(Posizione posizione)
{
	super(posizione);
}

public CalcoloTM28U(Posizione posizione, Object[] colT)
{
	super(posizione, colT);
}

public String[] getDescrizioniGruppiOmogenei()
{
	String[] ret={"Negozi di grandi dimensioni specializzati nella vendita di tendaggi, tappezzeria e biancheria per la casa",
			"Negozi di biancheria per la casa di fascia medio-bassa",
			"Catene di negozi",
			"Negozi di tessuti per abbigliamento di fascia medio-bassa",
			"Negozi di piccole dimensioni specializzati nella vendita di tendaggi e tappezzeria",
			"Negozi di tappeti",
			"Negozi di biancheria per la casa di fascia medio-alta",
			"Negozi despecializzati di grandi dimensioni",
			"Negozi di tessuti per abbigliamento di fascia medio-alta"
			 };

	return ret;
}

/**
 * With exactly one unit, indicators 2 to 6 read row 0 of the multi-row B codes, and 4 to 6 add a
 * matching B17 code. With more than one unit, 7 to 13 use sums over units instead, and 7 to 9
 * again add the B17 values. With zero units, all of 2 to 13 are 0.0. getUnitaLocaliCompilate is
 * called anew for each test. Indicator 43 is 1.0 only when D04101 is exactly 1.0, so 2.0 gives
 * 0.0.
 */
public Vector getAD() {
	Vector v=new Vector();
	try 
	{
		// 1 - Esercizio semplificato;
		v.addElement   (new Double(    getDoubleValue("A00101")+
										getDoubleValue("A00201")+
										getDoubleValue("A00301")+
										getDoubleValue("A00401")) );

		// 2 - Numero di Addetti iper nell'impresa (in Unità Anno)
		if (getUnitaLocaliCompilate(new String[]{"B00401"})==1) 
			v.addElement   (new Double (getDoubleValueQuadroMultiplo("B00401",0)) );
		else
			v.addElement   (new Double (0.0) );

		// 3 - Totale Superficie ipermercati  nell'impresa
		if (getUnitaLocaliCompilate(new String[]{"B00401"})==1) 
			v.addElement   (new Double (getDoubleValueQuadroMultiplo("B00801",0)) );
		else
			v.addElement   (new Double (0.0) );

		// 4 -(B005+B171) Addetti (in Unità Anno)
		if (getUnitaLocaliCompilate(new String[]{"B00401"})==1) 
			v.addElement   (new Double (getDoubleValueQuadroMultiplo("B00501",0)+getDoubleValue("B17101")) );
		else
			v.addElement   (new Double (0.0) );

		// 5 - (B006+B173)Superficie vendita (in mq)
		if (getUnitaLocaliCompilate(new String[]{"B00401"})==1) 
			v.addElement   (new Double (getDoubleValueQuadroMultiplo("B00601",0)+getDoubleValue("B17301")) );
		else
			v.addElement   (new Double (0.0) );


		// 6 - (B007+B172)
		if (getUnitaLocaliCompilate(new String[]{"B00401"})==1) 
			v.addElement   (new Double (getDoubleValueQuadroMultiplo("B00701",0)+getDoubleValue("B17201")) );
		else
			v.addElement   (new Double (0.0) );

  		// 7-13 (Sommatoria sulle unità locali)

		if (getUnitaLocaliCompilate(new String[]{"B00401"})>1) 
		   v.addElement   (new Double (getSommaUnitaLocali("B00501")+getDoubleValue("B17101")) );
		else
		   v.addElement   (new Double (0.0) );

		// The sums in 7 to 9 run B005, then B007, then B006, which differs from the order in 4 to
		// 6, so positions must be kept as written.
		if (getUnitaLocaliCompilate(new String[]{"B00401"})>1) 
		   v.addElement   (new Double (getSommaUnitaLocali("B00701")+getDoubleValue("B17201")) );
		else
		   v.addElement   (new Double (0.0) );

		if (getUnitaLocaliCompilate(new String[]{"B00401"})>1) 
		   v.addElement   (new Double (getSommaUnitaLocali("B00601")+getDoubleValue("B17301")) );
		else
		   v.addElement   (new Double (0.0) );

		if (getUnitaLocaliCompilate(new String[]{"B00401"})>1) 
		   v.addElement   (new Double (getSommaUnitaLocali("B00301"))   );
		else
		   v.addElement   (new Double (0.0) );

		if (getUnitaLocaliCompilate(new String[]{"B00401"})>1) 
		   v.addElement   (new Double (getSommaUnitaLocali("B00401")) );
		else
		   v.addElement   (new Double (0.0) );

		if (getUnitaLocaliCompilate(new String[]{"B00401"})>1) 
 		   v.addElement   (new Double (getSommaUnitaLocali("B00901"))   );
        else
		   v.addElement   (new Double (0.0) );

		if (getUnitaLocaliCompilate(new String[]{"B00401"})>1) 
  		   v.addElement   (new Double (getSommaUnitaLocali("B00801")) );
		else
		   v.addElement   (new Double (0.0) );

		// 14 - Tempo di Apertura
		v.addElement   (new Double( getDoubleValue("D00101") ) );
		// 15 - Apertura  Domenica
		v.addElement   (new Double( getDoubleValue("D00201") ) );
		// 16 - Apertura  notturna  dal lunedi al venerdi
		v.addElement   (new Double( getDoubleValue("D00301") ) );
		// 17 - Apertura  notturna  Sabato
		v.addElement   (new Double( getDoubleValue("D00401") ) );
		// 18 - Apertura  Festivi
		v.addElement   (new Double( getDoubleValue("D00501") ) );
		// 19 - Apertura  festivi capodanno
		v.addElement   (new Double( getDoubleValue("D00601") ) );
		// 20 - Apertura  Pasqua
		v.addElement   (new Double( getDoubleValue("D00701") ) );
		// 21 - Apertura  1 Maggio
		v.addElement   (new Double( getDoubleValue("D00801") ) );
		// 22 - Apertura  15 Agosto
		v.addElement   (new Double( getDoubleValue("D00901") ) );
		// 23 - Apertura  Natale
		v.addElement   (new Double( getDoubleValue("D01001") ) );
		// 24 - Apertura  Domeniche speciali
		v.addElement   (new Double( getDoubleValue("D01101") ) );
		// 25 - Apertura  Altri festivi
		v.addElement   (new Double( getDoubleValue("D01201") ) );
		// 26 - Serata promozionale
		v.addElement   (new Double( getDoubleValue("D01301") ) );
		// 27 - Usi orari
		v.addElement   (new Double( getDoubleValue("D01501") ) );
		// 28 - Usi solidari
		v.addElement   (new Double( getDoubleValue("D01601") ) );
		// 29 - Usi btl
		v.addElement   (new Double( getDoubleValue("D01701") ) );
		// 30 - Usi convegni sociali
		v.addElement   (new Double( getDoubleValue("D01901") ) );
		// 31 - Centro informazioni
		v.addElement   (new Double( getDoubleValue("D02001") ) );
		// 32 - Uso attrezzature tecniche
		v.addElement   (new Double( getDoubleValue("D02401") ) );
		// 33 - Uso centri rete
		v.addElement   (new Double( getDoubleValue("D03101") ) );
		// 34 - Omologazione:
		v.addElement   (new Double( getDoubleValue("D02601") +getDoubleValue("D02701")) );
		// 35 - Resi:
		v.addElement   (new Double( getDoubleValue("D02901") +getDoubleValue("D03001")) );
		// 36 - Servizio CRM
		v.addElement   (new Double( getDoubleValue("D03201") ) );
		// 37 - Presenza clienti
		v.addElement   (new Double( getDoubleValue("D03301") ) );
		// 38 - Attivita' con clienti
		v.addElement   (new Double( getDoubleValue("D03401") ) );
		// 39 - Fornitori dichiara  %vendite
		v.addElement   (new Double( getDoubleValue("D03501") ) );
		// 40 - Comunicazione informazioni di marketing
		v.addElement   (new Double( getDoubleValue("D03601") ) );
		// 41 - Revisioni
		v.addElement   (new Double( getDoubleValue("D03701") ) );
		// 42 - Negoziale acquisti
		v.addElement   (new Double( getDoubleValue("D03901") ) );
		// 43 - Pagamenti entro 30 gg
		if (getDoubleValue("D04101")==1.0) 
			  v.addElement   (new Double(1.0 ));
		  else
			  v.addElement   (new Double(0.0 ));
		// 44 - Pagamenti a 45 gg
		v.addElement   (new Double( getDoubleValue("D04201") ) );
		// 45 - Pagamenti a 60 gg
		v.addElement   (new Double( getDoubleValue("D04301") ) );
		// 46 - Pagamenti a 90 gg
		v.addElement   (new Double( getDoubleValue("D04801") ) );
		// 47 - Pagamenti a 120 o +gg
		v.addElement   (new Double( getDoubleValue("D05301") ) );
	}
	catch(Exception e)
	{
		// Any exception ends filling here. Later positions are simply absent, so callers see a
		// shorter vector rather than zeros.
		MetodiUtili.logEccezioni(e);
	}
	 
  return v;
}

/**
 * Index 0 is getColNew(3) and index 1 is the Cv value. Indices 2 to 12 all derive from index 1,
 * not index 0. Cv is capped at six levels, so a Cv of 40000 gives 40000, 40000, 40000, 30000,
 * 35000 and 40000 at indices 7 to 12.
 */
public Vector getRegressione() 
{
	Vector v=new Vector();
	try
	{

  		// Only entries 0 to 5 of terri are read, by the territorial terms at indices 2 to 6.
  		double[] terri=getClustersTerritoriali("comtr.txt",new String[]{"B00401"},false,false);
  		impostaTerrPonderata(terri);

		// abb is kept for index 13 and is also stored under SpeseLavDip before any vector element
		// is added.
		double abb = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
		setValueInGericoModel("SpeseLavDip",abb);
		addRegr(getModel("SpeseLavDip"));

		//col new
		v.addElement(new Double( getColNew(3)) ) ;

		setValueInGericoModel("ColNew", getColNew(3) );
		addRegr(getModel("ColNew"));
		//C.V.
		v.addElement(new Double( CalcoliUtili.getCvCond( getPosizione().getCampi() ) ) ) ;

		setValueInGericoModel("Cv", CalcoliUtili.getCvCond( getPosizione().getCampi() ) );
		addRegr(getModel("Cv"));
		//terri(0,3) -> 2
		double nrUlCompilate2 = getUnitaLocaliCompilate(new String[]{"B00101"});
		// The divisor counts filled units on the B00101 code, while terri is built from B00401.
		// Each term recomputes this count and appends 0.0 when it is zero, so no division by zero
		// occurs. For example, Cv 60000 with terri[0] 0.2, terri[3] 0.3 and two units gives 60000
		// × 0.5 / 2 = 15000.
		if (nrUlCompilate2!=0) {
  	  	  v.addElement(new Double((((Double)v.elementAt(1)).doubleValue())*(terri[0] + terri[3]) / nrUlCompilate2) );
	  	}else {
    	  	  v.addElement(new Double(0.0));
	    }

		//terri(1) -> 3
		double nrUlCompilate3 = getUnitaLocaliCompilate(new String[]{"B00101"});
		// Same pattern with terri[1] alone: Cv 60000, terri[1] 0.4 and three units give 8000.
		if (nrUlCompilate3!=0) {
			v.addElement(new Double((((Double)v.elementAt(1)).doubleValue())*terri[1] / nrUlCompilate3));
		}else {
		  	v.addElement(new Double(0.0));
		}

		//terri(2,4) -> 4
		double nrUlCompilate4 = getUnitaLocaliCompilate(new String[]{"B00101"});
		// Here terri[2] and terri[4] are summed; the next term adds terri[5] to the same pair.
		if (nrUlCompilate4!=0) {
			v.addElement(new Double((((Double)v.elementAt(1)).doubleValue())*(terri[2] + terri[4])  / nrUlCompilate4) );
		}else {
		  	v.addElement(new Double(0.0));
		}


		//terri(2,4,5) -> 5
		double nrUlCompilate5 = getUnitaLocaliCompilate(new String[]{"B00101"});
		if (nrUlCompilate5!=0) {
			v.addElement(new Double((((Double)v.elementAt(1)).doubleValue())*(terri[2] + terri[4] + terri[5]) / nrUlCompilate5) );
		}else {
		  	v.addElement(new Double(0.0));
		}

		//terri(4) -> 6
		double nrUlCompilate6 = getUnitaLocaliCompilate(new String[]{"B00101"});
		// Uses terri[4] alone. With zero units, this term and every earlier territorial term is
		// 0.0.
		if (nrUlCompilate6!=0) {
			v.addElement(new Double((((Double)v.elementAt(1)).doubleValue())*terri[4] / nrUlCompilate6));
		}else {
		  	v.addElement(new Double(0.0));
		}




		//v=1 -> 7
		v.addElement(new Double( Math.min(((Double)v.elementAt(1)).doubleValue(), 100000 )));

		//v=1 -> 8
		v.addElement(new Double( Math.min(((Double)v.elementAt(1)).doubleValue(), 120000 )));

		//v=1 -> 9
		v.addElement(new Double( Math.min(((Double)v.elementAt(1)).doubleValue(), 150000 )));

		//v=1 -> 10
		v.addElement(new Double( Math.min(((Double)v.elementAt(1)).doubleValue(), 30000 )));

		//v=1 -> 11
		v.addElement(new Double( Math.min(((Double)v.elementAt(1)).doubleValue(), 35000 )));

		//v=1 -> 12
		v.addElement(new Double( Math.min(((Double)v.elementAt(1)).doubleValue(), 50000 )));

		//abbattimento -> 13
		v.addElement(new Double(abb));

		//beni strumentali -> 14
		v.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()))) ;

		// The value at index 14 and the one stored under Beni are read separately from the same
		// VAL_BENI_STRUM field.
		setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) );
		addRegr(getModel("Beni"));

		//costo produzione + spese acquisti servizi -> 15
		v.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) +
								 CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));


		// Index 15 holds the sum of the two costs, while the model gets each one under its own
		// name.
		setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) );
		addRegr(getModel("CostoProdSer"));

		setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) );
		addRegr(getModel("SpeseAcqSer"));

		//soci familiari -> 16
		v.addElement(new Double(getSociFam(3))) ;

		// getSociFam(3) and getSociNew(3) are each called twice, once for the vector and once for
		// the stored value. The two copies agree only if repeated calls return the same result.
		setValueInGericoModel("SociFamPerc", getSociFam(3) );
		addRegr(getModel("SociFamPerc"));

		//soci new -> 17
		v.addElement(new Double(getSociNew(3))) ;

		setValueInGericoModel("SociNewPerc", getSociNew(3) );
		addRegr(getModel("SociNewPerc"));

}



	
catch(Exception e)
	{
		MetodiUtili.logEccezioni(e);
	}

	// Returned even after a caught exception, holding only the variables appended before it.
	return v;
  }
}
