/*
 * Builds the inputs of a regression for the record held in a Posizione: getAD turns form fields
 * into a vector of indicators and values, getRegressione builds a vector of regressors from cost
 * figures and territorial clusters, and getDescrizioniGruppiOmogenei supplies fourteen group
 * descriptions. Both vector builders read fields through helpers inherited from Calcolo.
 * getRegressione also pushes each component into the model by calling setValueInGericoModel and
 * then addRegr with the same name. The vectors carry no labels, so each value is known only by its
 * position and the order of addElement calls matters. Any exception is logged and the vector built
 * so far is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * CalcoloTM40A.java
 */
public class CalcoloTM40A extends Calcolo{

	public CalcoloTM40A(Posizione posiz){
		super(posiz);
	}
	public CalcoloTM40A(Posizione posiz, Object[] osservatorio){
		super(posiz,osservatorio);
	}

  /**
   * Returns a new array of fourteen descriptions on each call.
   */
  public String[] getDescrizioniGruppiOmogenei(){

  	return new String[]{
    "Negozi specializzati in allestimenti floreali per eventi, ricorrenze e cerimonie",
    "Negozi che si approvvigionano da imprese produttrici",
    "Chioschi",
    "Negozi di piccole dimensioni con assortimento despecializzato",
    "Negozi di grandi dimensioni",
    "Negozi e garden center con offerta orientata verso i prodotti per il giardinaggio e l'hobbistica",
    "Negozi di piccole dimensioni che si approvvigionano tramite grossisti/importatori",
    "Chioschi ubicati in prossimita' di cimiteri, ospedali e case di cura",
    "Negozi specializzati in allestimenti funebri",
    "Punti vendita con offerta estesa ai servizi di manutenzione e/o di progettazione e realizzazione di verde pubblico e privato",
    "Negozi ubicati in prossimita' di cimiteri, ospedali e case di cura",
    "Vivai",
    "Negozi con offerta orientata verso le composizioni di fiori freschi, secchi e/o artificiali",
    "Negozi inseriti in centri commerciali al dettaglio o in ipermercati"};
  }


	/**
	 * Each entry is a Double of one of three kinds: a field value, a sum over local units
	 * (getSommaUnitaLocali) plus a summary field, or a 0/1 flag from a test such as a percentage
	 * above 30. When nothing throws, the vector holds 35 entries in the order of the labels below.
	 */
	public Vector getAD(){
		Vector ad = new Vector();
		double X,posizmedia;
		try{
			// posizmedia is the largest value over local units for the two fields; only the values
			// 2 and 3 set the second flag.
			posizmedia = getMaxUnitaLocali("B00401", "B01501");

      if(isCodFisc()){
  			// X feeds the ITP entry, where it is floored at 1. Example: A00101..A00401 summing to
  			// 624, A00501 = 0 and A00702..A01002 summing to 50 give X = 1 + 2 + 0 + 0.5 = 3.5.
  			X= 1
  				+(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312
  				+getDoubleValue("A00501")
  				+(getDoubleValue("A00702")+getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002"))/100;
      }
      else{
	      // This branch has no leading 1 and can fall below 1; with every field zero X is 0 and
	      // the ITP entry becomes 1. It reads A00802..A01202 and adds A01301, unlike the other
	      // branch.
	      X=(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312
				+getDoubleValue("A00501")
	  		+(getDoubleValue("A00802")+getDoubleValue("A00902")+getDoubleValue("A01002")+getDoubleValue("A01102")+getDoubleValue("A01202"))/100
	  		+getDoubleValue("A01301");
      }


			//D0G1
			if(getDoubleValue("D03901")>30)
	    		ad.addElement(new Double(1));
  		else
    			ad.addElement(new Double(0));
			//D0G2
			if(posizmedia==2||posizmedia==3)
	    	ad.addElement(new Double(1));
  		else
    		ad.addElement(new Double(0));
			//D0G2
			if(getDoubleValue("D03801")>30)
	    		ad.addElement(new Double(1));
  		else
    			ad.addElement(new Double(0));
			//D0Q4
			if(getDoubleValue("D04801")==1 || getDoubleValue("D04901")==1)
	    		ad.addElement(new Double(1));
  		else
    			ad.addElement(new Double(0));
			//D0G7
			ad.addElement(new Double(getDoubleValue("D00201")));
			//D0DH1
			if(getSommaUnitaLocali("B00901")+getDoubleValue("B16301")>0&&(getDoubleValue("D00301")==1||getDoubleValue("D00401")==1))
	    		ad.addElement(new Double(1));
  		else
    			ad.addElement(new Double(0));
			//D0Q3
			ad.addElement(new Double(getDoubleValue("D01001")));
			//D0Q7
			ad.addElement(new Double(getDoubleValue("D03301")));
			//D0G8
			ad.addElement(new Double(getDoubleValue("D02001")));
			//D0Q9
			ad.addElement(new Double(getDoubleValue("D02501")));
			//D0Q5
			ad.addElement(new Double(getDoubleValue("D03201")));
			//D0Q10
			ad.addElement(new Double(getDoubleValue("D02701")));
			//D0ID4
			ad.addElement(new Double(getSommaUnitaLocali("B00601")+getDoubleValue("B16201")));
			//D0G3
			if(getDoubleValue("D00301")==1||getDoubleValue("D00401")==1)
	    	ad.addElement(new Double(1));
  		else
    		ad.addElement(new Double(0));

    	//D0Q6
    	ad.addElement(new Double(getDoubleValue("D02601")));

			//ITP
			if(X<1)
				ad.addElement(new Double(1));
			else
	    	ad.addElement(new Double(X));
			//D0Q1
			ad.addElement(new Double(getDoubleValue("D02101")));
			//D0Q2
			ad.addElement(new Double(getDoubleValue("D02201")));
			//D0Q8
			ad.addElement(new Double(getDoubleValue("D03001")));
			//D0G5
			ad.addElement(new Double(getDoubleValue("D00101")));
			//D0G6
			ad.addElement(new Double(getDoubleValue("D03901")));
			//Dummy negozio ubicato in mercati
			ad.addElement(new Double(getDoubleValue("D02401")));
			//Dummy Cimitero/San Michele
			ad.addElement(new Double(getDoubleValue("D02901")));
			//Dummy negozio localizzato all'interno di un centro commerciale
			ad.addElement(new Double(getDoubleValue("D04401")));
			//D0Q11
			ad.addElement(new Double(getDoubleValue("D01501")));
			//D0NLG11
			ad.addElement(new Double(getSommaUnitaLocali("B00501")+getDoubleValue("B16101")));
			//D0Q12
			ad.addElement(new Double(getDoubleValue("D01101")));
			//D0NLG7
			ad.addElement(new Double(getDoubleValue("D03801")));
			//Dummy negozio s 50%
			ad.addElement(new Double(getDoubleValue("D04801")));
			//Dummy negozio di rivendita fiori artificiali/secchi 50%
			ad.addElement(new Double(getDoubleValue("D04901")));
			//B00401
			ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			//D0Q13
			ad.addElement(new Double(getDoubleValue("D01401")));
			//B00701
			ad.addElement(new Double(getSommaUnitaLocali("B00701")));
			//D0G14
			ad.addElement(new Double(getDoubleValue("D04301")));
			//B00801
			ad.addElement(new Double(getSommaUnitaLocali("B00801")));
		}catch(Exception e){MetodiUtili.logEccezioni(e);}
		// After an exception the vector holds only the entries added before the failure, so later
		// positions are missing.
		return ad;
	}

/**
* Per la regressione si hanno a disposizione gli stimatori:
*  indice che identifica la categoria cui appartiene l'osservazione
*  CostoProd = Costo della produzione (Classe B)
*  Cond = compensi di lavoro di tipo coll. e prof. (F12)
*  ColNew = percentuale di collaboratori familiari che iniziano l'attivita' entro un anno
*  SociNewPerc = percentuale media di soci di nuova entrata
*  SociFamPerc = percentuale media di soci familiari
*
*/

	public Vector getRegressione(){
		// reg is filled by position: position 0 is Cv and every later elementAt(0) reads it back,
		// so nothing may be inserted before it.
		Vector reg = new Vector();
		double Cond, Var;
		try{
			// Entries 2 and 4 of this array feed the territorial regressor below; the whole array
			// is first handed to impostaTerrPonderata.
			double[] clustersTerritoriali = getClustersTerritoriali("comtr.txt", new String[]{"B00101"}, false, false);
			impostaTerrPonderata(clustersTerritoriali);

			// Number of local units with B00101 filled in, used as the divisor of the territorial
			// regressor.
			double unlocbil = getUnitaLocaliCompilate(new String[]{"B00101"});

			// Cond is computed once and reused for positions 10 and 11; the model also receives it
			// under SpeseLavDip.
			Cond = CalcoliUtili.calcolaAbbattimentoF12( getPosizione().getCampi() );
			setValueInGericoModel("SpeseLavDip", Cond);
			addRegr(getModel("SpeseLavDip"));

      reg.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())));
			setValueInGericoModel("Cv", CalcoliUtili.getCvCond(getPosizione().getCampi()));
			addRegr(getModel("Cv"));

			// Positions 1 to 6 are Cv capped at increasing thresholds. Example: Cv = 35000 gives
			// 20000, 30000, 35000, 35000, 35000, 35000.
			reg.addElement(new Double(Math.min(((Double)reg.elementAt(0)).doubleValue(),20000)));
			reg.addElement(new Double(Math.min(((Double)reg.elementAt(0)).doubleValue(),30000)));
			reg.addElement(new Double(Math.min(((Double)reg.elementAt(0)).doubleValue(),40000)));
			reg.addElement(new Double(Math.min(((Double)reg.elementAt(0)).doubleValue(),50000)));
			reg.addElement(new Double(Math.min(((Double)reg.elementAt(0)).doubleValue(),70000)));
			reg.addElement(new Double(Math.min(((Double)reg.elementAt(0)).doubleValue(),80000)));
			// Position 7 is the instrumental goods value and position 8 its square root. Position
			// 8 is 0 when the value is not positive, so Math.pow never gets a negative base.
			// Example: 10000 gives 100.
			reg.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi())));
			setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			if(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi())>0){
				reg.addElement(new Double(java.lang.Math.pow(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()), 0.5)));
			}
			else
				reg.addElement(new Double(0));
			// Position 9 is Cv times the sum of cluster entries 2 and 4, divided by the number of
			// compiled units. Example: Cv = 40000, entries summing to 1 and unlocbil = 2 give
			// 20000. With no compiled unit it is 0, which avoids dividing by zero.
			if(unlocbil>0){
				reg.addElement( new Double(((Double)reg.elementAt(0)).doubleValue()*(clustersTerritoriali[2]+clustersTerritoriali[4])/unlocbil));
			}
			else
				reg.addElement(new Double(0));

			reg.addElement(new Double(Cond));

			// Position 11 adds Cond to service purchases and service production costs; position 12
			// repeats the sum without Cond.
			reg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+CalcoliUtili.getCostoProduzioneServizi( getPosizione().getCampi())+Cond));

			//metodo per stimatore
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi( getPosizione().getCampi()) );
			addRegr(getModel("CostoProdSer"));

			reg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+CalcoliUtili.getCostoProduzioneServizi( getPosizione().getCampi())));

			//metodo per stimatore
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));

			// Positions 13 to 15 call the inherited percentage helpers with 3; each helper is
			// called twice, once for the vector and once for the model.
			reg.addElement(new Double(getColNew(3)));
			//metodo per stimatore
			setValueInGericoModel("ColNew", getColNew(3));
			addRegr(getModel("ColNew"));

			reg.addElement(new Double(getSociNew(3)));
			//metodo per stimatore
			setValueInGericoModel("SociNewPerc", getSociNew(3));
			addRegr(getModel("SociNewPerc"));

			reg.addElement(new Double(getSociFam(3)));
			//metodo per stimatore
			setValueInGericoModel("SociFamPerc", getSociFam(3));
			addRegr(getModel("SociFamPerc"));

			//D0Q1
			Var = getDoubleValue("D02101")
				*((Double)reg.elementAt(0)).doubleValue()/100;
			// Positions 16 to 19 each take a percentage field as a share of Cv, while the model
			// receives the raw percentage. Example: D02101 = 25 and Cv = 80000 give 20000.
			reg.addElement(new Double(Var));
			//metodo per stimatore
			setValueInGericoModel("Var1", getDoubleValue("D02101"));
			addRegr(getModel("Var1"));

			//D0Q2
			Var = getDoubleValue("D02201")
				*((Double)reg.elementAt(0)).doubleValue()/100;
			reg.addElement(new Double(Var));
			//metodo per stimatore
			setValueInGericoModel("Var2", getDoubleValue("D02201"));
			addRegr(getModel("Var2"));

			//D0G6
			Var = getDoubleValue("D03901")
				*((Double)reg.elementAt(0)).doubleValue()/100;
			reg.addElement(new Double(Var));
			//metodo per stimatore
			setValueInGericoModel("Var3", getDoubleValue("D03901"));
			addRegr(getModel("Var3"));

			//D0NLG7
			Var = getDoubleValue("D03801")
				*((Double)reg.elementAt(0)).doubleValue()/100;
			reg.addElement(new Double(Var));
			//metodo per stimatore
			setValueInGericoModel("Var4", getDoubleValue("D03801"));
			addRegr(getModel("Var4"));

		}catch(Exception e){MetodiUtili.logEccezioni(e);}
		// On an exception the vector stops at the last position added.
		return reg;
	}
}
