/*
 * Builds the input vectors for one sector's estimate from a Posizione's declared fields, using
 * helpers inherited from Calcolo. getDescrizioniGruppiOmogenei gives nine group labels. getAD
 * turns form codes into a fixed-position vector of indicator values. getRegressione builds the
 * regression variables and also stores several named values with setValueInGericoModel, handing
 * the matching model to addRegr after each one. Both vector builders catch any exception, log it
 * and return the vector as filled so far, so a failure leaves it shorter than usual.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM27B extends Calcolo
{
public CalcoloTM27B(Posizione posizione)
{
	super(posizione);	
}
public CalcoloTM27B(Posizione posizione, Object[] colT)
{
	super(posizione, colT);	
}
/**
 * Returns the nine labels in a fixed order, in a new array on each call.
 */
public String[] getDescrizioniGruppiOmogenei()
{
	String[] ret={"Punti vendita che acquistano da mercati generali o da aste",
				 "Punti vendita di medio-grandi dimensioni",
				 "Punti vendita localizzati in supermercati o ipermercati",	
				 "Punti vendita che acquistano da commercianti all'ingrosso",			
				 "Punti vendita con apertura stagionale",
				 "Punti vendita localizzati in centri commerciali al dettaglio",
				 "Punti vendita di prodotti freschi e surgelati",
				 "Imprese con piu' punti vendita",
				 "Punti vendita che acquistano da produttori e/o cooperative"  
				 };
				 
	return ret;

}
/**
 * Elements are appended in the numbered order of the comments below, so each value's position is
 * its meaning. Inserting or removing one shifts every later element.
 */
public Vector getAD() {
	Vector v=new Vector();
	try 
	{
		// The count of filled local units and the three B-column values are read once and reused.
		// Every unit-based indicator below switches on whether this count is exactly 1 or greater
		// than 1, and neither branch fires at 0. For indicator 3, a single unit with tipoVendita 2
		// and mqVendita 150 gives 1, while mqVendita 200 gives 0.
		double unitaLocali=getUnitaLocaliCompilate(new String[]{"B00401"});
		double tipoVendita = getMaxUnitaLocali("B00401","B01201");
		double mqVendita = getMaxUnitaLocali("B00401","B01001");
		double tipoNegozio = getMaxUnitaLocali("B00401","B01301");

		
		// 1 - Esercizio semplificato;
		v.addElement   (new Double(    getDoubleValue("A00101")+
										getDoubleValue("A00201")+
										getDoubleValue("A00301")+
										getDoubleValue("A00401")) );

		// 2 - Numero di Addetti  nell'impresa (in Unità Anno)
		
		if (unitaLocali==1)
			v.addElement(new Double (getSommaUnitaLocali("B00401")) );
		else
			v.addElement   (new Double (0.0) );


		// 3 - Presenza di occupati iper o supermercati. 				
		// (B012=1  o 2  e B010<=186)
		if(unitaLocali==1 && (tipoVendita==1 || tipoVendita==2) && mqVendita <=  186  )
		   v.addElement ( new Double(1) );
        else
           v.addElement ( new Double(0) );


		// 4 - Presenza di occupati commercianti ingrosso 				
		// (B013=2)
		if(unitaLocali==1 && tipoNegozio==2 )
		   v.addElement ( new Double(1) );
        else
           v.addElement ( new Double(0) );
       
		// 5 - Presenza di occupati commercianti rivendita
		// (B013=3)
		if(unitaLocali==1 && tipoNegozio==3 )
		   v.addElement ( new Double(1) );
        else
           v.addElement ( new Double(0) );
       

		// 6-8 - Somme sulle unità locali, solo con piu' unità locali compilate
		if(unitaLocali>1)
			v.addElement   (new Double(  getSommaUnitaLocali("B00401")  )  );
		else
			v.addElement (new Double (0.0) );
			
		if(unitaLocali>1)
			v.addElement   (new Double(  getSommaUnitaLocali("B00801")  )  );
		else
			v.addElement (new Double (0.0) );

		if(unitaLocali>1)
			v.addElement   (new Double(  getSommaUnitaLocali("B00901")  )  );
		else
			v.addElement (new Double (0.0) );



		//9 - Vendite in Esercizio Semplificato
		v.addElement   (new Double( getDoubleValue("D00201") ) );

		//10 - d010
		v.addElement   (new Double( getDoubleValue("D01001") ) );

		//11 - Vend-Servizi >=50%(quadro Mix) 
		v.addElement   (new Double( getDoubleValue("D01501") ) );

		//12 - Pl.E-Com>=10% (Q_D017(D1)
		v.addElement   (new Double( getDoubleValue("D01701") ) );

		//13 - Pl.Mis-Ast<10% (Q_D019(D1))  
		v.addElement   (new Double( getDoubleValue("D01901") ) );

		//14 - E00402(E1)
		v.addElement   (new Double( getDoubleValue("E00402") ) );

        //15 - E00501(E1)
		v.addElement   (new Double( getDoubleValue("E00501") ) );

	}
	catch(Exception e)
	{
		MetodiUtili.logEccezioni(e);
	}

  return v;
}
/**
 * The appended order fixes each variable's position: index 0 is the Cv value, and most later terms
 * derive from it. Indices 7 and 8 cap it with Math.min, so a Cv of 80000 gives 60000 and 70000.
 * The last four scale it by sums of terri entries divided by the filled unit count, falling back
 * to 0.0 when that count is 0. For example, Cv 50000, terri[0] 0.5 and two units give 12500.
 */
public Vector getRegressione() 
{
	Vector v=new Vector();
	try
	{
  		//prendo i "clusters" territoriali
  		terrCoerenza=getCluster("comtr.txt",new String[]{"B00401"},false,false,1,4);
  		// The last four terms read entries 0, 2, 3 and 4 of this array, so a shorter array throws,
  		// is caught, and leaves the vector cut short.
  		double[] terri=getClustersTerritoriali("comtr.txt",new String[]{"B00401"},false,false);
  		impostaTerrPonderata(terri);
  		//prendo le U.L. compilate
  		double nrUlCompilate = getUnitaLocaliCompilate(new String[]{"B00401"});

  		// abb is computed once and reused at indices 3 and 5 as well as stored under SpeseLavDip.
  		double abb = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
  		setValueInGericoModel("SpeseLavDip",abb);  		
  		addRegr(getModel("SpeseLavDip"));
  		
		//v=0 -> 1
		v.addElement(new Double( CalcoliUtili.getCvCond( getPosizione().getCampi() ) ) ) ;

		setValueInGericoModel("Cv", CalcoliUtili.getCvCond( getPosizione().getCampi() ) );
		addRegr(getModel("Cv"));
		
		//v=1 -> 2
        if(((Double)v.elementAt(0)).doubleValue()>0)
			v.addElement(new Double(log10(((Double)v.elementAt(0)).doubleValue())));
        else
        	v.addElement(new Double(0.0));

		//v=2 -> 3
		v.addElement(new Double(   CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) +
		                           CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())    )) ;

		// The two cost values are summed at index 2 and also stored separately by name.
		setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) );
		addRegr(getModel("SpeseAcqSer"));

		setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) );
		addRegr(getModel("CostoProdSer"));

		//v=3 -> 4
		v.addElement(new Double (  abb)) ;

		//v=4 -> 5
		v.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()))) ;

		setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) );  		
		addRegr(getModel("Beni"));


		//v=5 -> 6
		v.addElement(new Double(  CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) 
									+ abb
		                         + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
		//totale famiglie -> 7
		v.addElement(new Double(getSociFam(3)));

		setValueInGericoModel("SociFamPerc", getSociFam(3) );
		addRegr(getModel("SociFamPerc"));

	    //tm -> 8
		v.addElement(new Double(Math.min( ((Double)v.elementAt(0)).doubleValue(), 60000 )));

		//tm -> 9
		v.addElement(new Double(Math.min( ((Double)v.elementAt(0)).doubleValue(), 70000 )));

		//terri(0) -> 10
		v.addElement(new Double(nrUlCompilate > 0 ? (((Double)v.elementAt(0)).doubleValue()*(terri[0])) / nrUlCompilate : 0.0));

		//terri(3) -> 11
		v.addElement(new Double(nrUlCompilate > 0 ? (((Double)v.elementAt(0)).doubleValue()*(terri[3])) / nrUlCompilate : 0.0));

		//terri(0,3) -> 12
		v.addElement(new Double(nrUlCompilate > 0 ? (((Double)v.elementAt(0)).doubleValue()*(terri[0] + terri[3])) / nrUlCompilate : 0.0));

		//terri(2,4) -> 13
		v.addElement(new Double(nrUlCompilate > 0 ? (((Double)v.elementAt(0)).doubleValue()*(terri[2] + terri[4])) / nrUlCompilate : 0.0));



	}
	catch(Exception e)
	{
		MetodiUtili.logEccezioni(e);
	}
	
	return v;
}
}
