/*
 * Builds the inputs of a regression for the record in a Posizione: getAD fills an indicator
 * vector, getRegressione fills a regressor vector, and getDescrizioniGruppiOmogenei supplies eight
 * group descriptions. Both builders log an exception and then rethrow it. getAD uses two private
 * helpers: getMq_med averages B00301 per compiled unit, and getWriogior sums B00401 over repeated
 * quadro rows. getRegressione registers three clusters with addTerr before it pushes cost
 * components through setValueInGericoModel and addRegr. Positions 5 to 11 of the regression vector
 * hold the capped Cv values that CalcoloTM40BAS rescales.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * CalcoloTM40B.java
 */
public class CalcoloTM40B extends Calcolo{
	public CalcoloTM40B(Posizione posiz){
		super(posiz);
	}

	public CalcoloTM40B(Posizione posiz, Object[] osservatorio){
		super(posiz,osservatorio);
	}

	/**
	 * The vector is positional, as in the other getAD methods. On an exception the error is logged
	 * and thrown again, so no partial vector is returned.
	 */
	public Vector getAD() throws Exception{
		Vector ad = new Vector();
		// The four A entries split the B00401 unit sum by the combinations of D00101 and D02701;
		// the four B entries do the same with D00201. When both flags are 0 or 1, at most one A
		// entry and one B entry are non-zero. Example: D00101 = 1, D02701 = 0 and a sum of 3 give
		// A2 = 3.
		try{
			//D0Q10
			ad.addElement(new Double(getDoubleValue("D00401")*getDoubleValue("D02701")));
			//A1
			ad.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D02701")*getSommaUnitaLocali("B00401")));
			//A2
			ad.addElement(new Double(getDoubleValue("D00101")*(1-getDoubleValue("D02701"))*getSommaUnitaLocali("B00401")));
			//A3
			ad.addElement(new Double((1-getDoubleValue("D00101"))*getDoubleValue("D02701")*getSommaUnitaLocali("B00401")));
			//A4
			ad.addElement(new Double((1-getDoubleValue("D00101"))*(1-getDoubleValue("D02701"))*getSommaUnitaLocali("B00401")));
			//B1
			ad.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D00201")*getDoubleValue("D02701")));
			//B2
			ad.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D00201")*(1-getDoubleValue("D02701"))));
			//B3
			ad.addElement(new Double((1-getDoubleValue("D00101"))*getDoubleValue("D00201")*getDoubleValue("D02701")));
			//B4
			ad.addElement(new Double((1-getDoubleValue("D00101"))*getDoubleValue("D00201")*(1-getDoubleValue("D02701"))));
			//ITP
			double ad_I;
			// The ITP entry comes from NumeroAddetti: formula 3 when isCodFisc holds, formula 8
			// otherwise, both with factor 1.0.
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
      if(isCodFisc()){
      	ad_I = na.calcola(na.FORMULA_3, getPosizione().getCampi(), 1.0);
        ad.addElement(new Double( ad_I ));
      }
      else{
        ad_I = na.calcola(na.FORMULA_8, getPosizione().getCampi(), 1.0);
        ad.addElement(new Double( ad_I ));
      }
			//metratura
			ad.addElement(new Double(getMq_med()));
			//Forme giudiche societarie
			if(controlloCampo("B00501",2))
	    		ad.addElement(new Double(1));
  		else
    		ad.addElement(new Double(0));

			//ambulanti nei mercati
			ad.addElement(new Double(getDoubleValue("B10201")+getDoubleValue("B10301")));
			//W_i_ORORG
			ad.addElement(new Double(getWriogior()));
			//D0G3
			ad.addElement(new Double(getDoubleValue("D00301")));
			//D0Q7
			ad.addElement(new Double(getDoubleValue("D02301")));
			//D0Q9
			ad.addElement(new Double(getDoubleValue("D02501")));

		}catch(Exception e){MetodiUtili.logEccezioni(e); throw e;}
		// After the ITP entry come the mean B00301, the B00501 = 2 flag, B10201 plus B10301, the
		// getWriogior sum and three D fields, in that order.
		return ad;
	}

	 /**
	  * Returns a new array of eight descriptions on each call.
	  */
	 public String[] getDescrizioniGruppiOmogenei(){
   	 return new String[]{
     "Ambulanti itineranti di fiori, piante e sementi",
     "Ambulanti a posteggio fisso localizzati in prossimita' di cimiteri",
     "Ambulanti a posteggio fisso localizzati in mercati rionali",
     "Ambulanti a posteggio fisso di piu' grandi dimensioni",
     "Ambulanti organizzati in chiosco e localizzati in prossimita' di cimiteri",
     "Commercio ambulante a posteggio fisso organizzato in chiosco",
     "Ambulanti itineranti che operano prevalentemente in mercati rionali",
     "Ambulanti a posteggio fisso"};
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

		public Vector getRegressione() throws Exception{
			// Each cluster is stored in the model and registered with addTerr before any regressor
			// is added. Ad and clusterRegionale are kept for the conditions near the end.
			Vector reg = new Vector();
			double Cv, Ad, Var;
			try{
				setValueInGericoModel("ClusterGenerale", (double) getCluster("comtr.txt", new String[]{"B00101","B00301","B00401"}, false, false));
				addTerr(getModel("ClusterGenerale"));

				Ad = getClusterAnagrafico("sm21ter.txt", "provinciale");
				setValueInGericoModel("ClusterSpecifico", Ad);
				addTerr(getModel("ClusterSpecifico"));


				double clusterRegionale = getClusterAnagrafico("commreg.txt", "regionale");
				setValueInGericoModel("ClusterSpecificocommreg", clusterRegionale);
				addTerr(getModel("ClusterSpecificocommreg"));

				// Cv is position 0; it also feeds the caps at positions 5 to 11, position 13 and
				// the last entry.
				Cv = CalcoliUtili.getCvCond(getPosizione().getCampi());
				reg.addElement(new Double(Cv));
				setValueInGericoModel("Cv", Cv);
				addRegr(getModel("Cv"));

				// Position 1 is the movable instrumental goods value floored at 0, while the Beni
				// model entry is taken from getStock.
				Var = max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()),0.0);
				reg.addElement(new Double(Var));
				//metodo per stimatore
				setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
				addRegr(getModel("Beni"));

				// Position 2 is service costs plus the F12 abatement plus service purchases;
				// position 3 is the same sum without the abatement; position 4 is the abatement
				// alone.
				Var = CalcoliUtili.getCostoProduzioneServizi( getPosizione().getCampi())
					+ CalcoliUtili.calcolaAbbattimentoF12( getPosizione().getCampi() )
					+ CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
				reg.addElement(new Double(Var));
				//metodo per stimatore
				setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi( getPosizione().getCampi()));
				addRegr(getModel("CostoProdSer"));

				//metodo per stimatore
				setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12( getPosizione().getCampi() ));
				addRegr(getModel("SpeseLavDip"));

				Var = CalcoliUtili.getCostoProduzioneServizi( getPosizione().getCampi() )
					+ CalcoliUtili.getSpeseAcquistiServizi( getPosizione().getCampi() );
				reg.addElement(new Double(Var));

				//metodo per stimatore
				setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
				addRegr(getModel("SpeseAcqSer"));

				Var = CalcoliUtili.calcolaAbbattimentoF12( getPosizione().getCampi() );
				reg.addElement(new Double(Var));


				// Positions 5 to 11 cap Cv at 14000 to 43000; CalcoloTM40BAS rescales exactly
				// these positions with the same thresholds.
				reg.addElement(new Double(min(Cv,14000)));
				reg.addElement(new Double(min(Cv,16000)));
				reg.addElement(new Double(min(Cv,17000)));
				reg.addElement(new Double(min(Cv,20000)));
				reg.addElement(new Double(min(Cv,22000)));
				reg.addElement(new Double(min(Cv,25000)));
				reg.addElement(new Double(min(Cv,43000)));
				reg.addElement(new Double(getSociFam(3)));

				// Position 13 sums three terms, all 0 when den is 0. d2 needs Ad at 3 or 5 with
				// D03001 from 0 to 2; d3 needs clusterRegionale at 3 or 5 with D03001 at 3; so at
				// most one of the two applies. Example: Cv = 30000, den = 4, abusivode1 = 2,
				// B10201 + B10301 = 1, Ad = 3 and d = 1 give 15000 + 7500 + 0 = 22500.
				double d1 = 0, d2 = 0, d3 = 0;
				double den = getSommaUnitaLocali("B00401") + getDoubleValue("B10201") + getDoubleValue("B10301");
				double abusivode1 =  getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 3, 5);
				double d = getDoubleValue("D03001");

				if(den>0){
					d1 = Cv*abusivode1/den;
					if((Ad==3||Ad==5)&&(d==0||d==1||d==2))
						d2 = Cv*(getDoubleValue("B10201") + getDoubleValue("B10301"))/den;
				  if((clusterRegionale==3||clusterRegionale==5)&&d==3)
				  	d3 = Cv*(getDoubleValue("B10201") + getDoubleValue("B10301"))/den;
				}
				// Position 14 follows: D00401 taken as a percentage of Cv.
				reg.addElement(new Double(d1+d2+d3));

				//D0Q10
				reg.addElement(new Double(Cv*getDoubleValue("D00401")/100));


			}catch(Exception e){MetodiUtili.logEccezioni(e); throw e;}
			return reg;
		}

		/**
		 *
		 * @return Valore Double
		 */
	  private double getMq_med() throws Exception
	  {
	    // Averages B00301 over the local units that fill it in, or returns 0 when none do.
	    // Example: a sum of 120 over 3 units gives 40. Errors are logged and the value reached so
	    // far is returned.
	    double mq_med = 0;
	    double unlocbil = 0;
	    String[] campi = new String[]{"B00301"};
	    try {

	    	unlocbil = getUnitaLocaliCompilate(campi);

	      if (unlocbil > 0) {
	        mq_med = ( getSommaUnitaLocali( "B00301" ) ) / unlocbil;
	      }
	    }
	    catch (Exception e) {MetodiUtili.logEccezioni(e);}

	    return mq_med;
	  }


	  /**
	   *
	   * @return Valore Double
	   */
	  private double getWriogior() throws Exception
	  {
	    // Adds B00401 of each repeated quadro whose B00501 equals 2. Example: rows (2, 5), (1, 4)
	    // and (2, 3) give 8. Errors are logged and the partial sum is returned.
	    double somma = 0;
	    try {
	    	int nq = getNumeroQuadriMultipli();
	    	for (int i = 0; i < nq ; i++) {
	    		if (getDoubleValueQuadroMultiplo("B00501", i) == 2) {
	    			somma += getDoubleValueQuadroMultiplo("B00401", i);
	    		}
	    	}
	    }
	    catch (Exception e) {MetodiUtili.logEccezioni(e);}
	    return somma;
	  }
}
