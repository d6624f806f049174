/*
 * Computes, for one Posizione, two positional Double vectors and a list of subgroup labels. getAD
 * collects per-entity values from named fields. getRegressione derives 12 regressors from
 * CalcoliUtili aggregates and field values, and along the way writes CvProd, CostoProdSer,
 * SpeseAcqSer, Beni and SpeseLavDip into the model, each through setValueInGericoModel followed by
 * addRegr on getModel. Both methods read fields through getPosizione().getCampi() and the
 * inherited getDoubleValue and getSommaUnitaLocali helpers, and both log a failure through
 * MetodiUtili before rethrowing it.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG42U extends Calcolo {



	public CalcoloTG42U(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTG42U(Posizione posizione, Object[] paramCalcolo) {
		super(posizione,paramCalcolo);
	}

	/**
	 * Builds the values as a positional list, so element order is the contract. If any step
	 * throws, the exception is logged and thrown again, so no partial vector is returned.
	 */
	public Vector getAD() throws Exception {
		Vector AD = new Vector();
		try {
			// The NumeroAddetti instance from getInstance(1) supplies element 0: FORMULA_3 when
			// isCodFisc() is true, FORMULA_8 otherwise.
			NumeroAddetti ap = NumeroAddetti.getInstance(1);
			if (isCodFisc()) {
				double add = ap.calcola(ap.FORMULA_3, getPosizione().getCampi());
				AD.addElement(new Double(add));
			} else {
				double add = ap.calcola(ap.FORMULA_8, getPosizione().getCampi());
				AD.addElement(new Double(add));
			}

			AD.addElement(new Double (getSommaUnitaLocali("B00401")));

			AD.addElement(new Double (getDoubleValue("D00101")+getDoubleValue("D00201")));

			AD.addElement(new Double (getDoubleValue("D00301")+getDoubleValue("D00401")));

			// Elements 4 and 5 split D00501+D00601 by the percentage in D03201, so the two add
			// back to that sum. With a sum of 200 and D03201 = 25, element 4 is 50 and element 5
			// is 150.
			AD.addElement(new Double (
					(getDoubleValue("D00501")+getDoubleValue("D00601"))
					* getDoubleValue("D03201") /100));

			AD.addElement(new Double (
					(getDoubleValue("D00501")+getDoubleValue("D00601"))
					* (1 - getDoubleValue("D03201") / 100)));

			AD.addElement(new Double(getDoubleValue("D00801")));

			AD.addElement(new Double(getDoubleValue("D01001")));

			// Element 8 sums five fields; after the three single fields below, the vector holds 12
			// elements.
			AD.addElement(new Double (
					getDoubleValue("D01101")+getDoubleValue("D01201")+
					getDoubleValue("D01301")+getDoubleValue("D01401")+getDoubleValue("D01501")));

			AD.addElement(new Double(getDoubleValue("D04001")));

			AD.addElement(new Double(getDoubleValue("D04401")));

			AD.addElement(new Double(getDoubleValue("D04602")));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return AD;
	}
	
	
	/**
	 * Creazione Descrizioni sotto gruppi omogenei per gruppo 42
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// A new array is built on each call, so a caller can change it without affecting later
		// calls. It holds 10 labels in a fixed order.
		String[] dati = { 
		"Agenzie di concessione di spazi pubblicitari operanti in diversi ambiti", 
		"Agenzie di concessione di spazi pubblicitari di grandi dimensioni operanti prevalentemente nel canale stampa", 
		"Agenzie di concessione di spazi/tempi pubblicitari specializzate nel canale tv",  
		"Grandi agenzie di concessione di spazi pubblicitari specializzate nei canali affissioni e cartellonistica",  
		"Agenzie di concessione di spazi/tempi pubblicitari operanti prevalentemente nel canale radio",  
		"Piccole agenzie di concessione di spazi pubblicitari specializzate nel canale stampa quotidiana e periodica", 
		"Piccole agenzie di concessione di spazi pubblicitari operanti prevalentemente nel canale stampa con clientela agenzie di pubblicità", 
		"Piccole agenzie di concessione di spazi pubblicitari specializzate nei canali affissioni e cartellonistica",
		"Agenzie di concessione di spazi pubblicitari specializzate nel canale Internet",  
		"Agenzie di concessione di spazi pubblicitari specializzate nelle sponsorizzazioni"
		};
		return dati;
	}

	/**
	 * Regressors are positional. The setValueInGericoModel/addRegr pairs feed the model and never
	 * add to Regr. On an exception it is logged and thrown again, so no partial vector is returned.
	 */
	public Vector getRegressione() throws Exception{
	    Vector Regr =new Vector();
	    try{
            // The sign of CvProd selects the formula for elements 0, 2 and 4. With CvProd 500 and
            // D04101 = 100, element 0 is 600; with CvProd -500, CvProd is dropped and element 0 is
            // just 100.
            double CvProd = CalcoliUtili.getCvProd(getPosizione().getCampi()); 
            double ValoreProd = CvProd<0 ? getDoubleValue("D04101"): CvProd + getDoubleValue("D04101"); 
            Regr.addElement(new Double(ValoreProd));
            
            setValueInGericoModel("CvProd", CvProd);
            addRegr(getModel("CvProd"));

	        setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
	        addRegr(getModel("CostoProdSer"));

	        Regr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
	        
	        setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
            addRegr(getModel("SpeseAcqSer"));

            double CvProse    = CalcoliUtili.getCvProse(getPosizione().getCampi());
            // When CvProd is negative, SpeseAcquistiServizi takes the place of CvProse. The branch
            // tests CvProd, not CvProse.
            double ValoreServizi = CvProd<0 ? CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + getDoubleValue("D04101"): CvProse + getDoubleValue("D04101");
	        Regr.addElement(new Double(ValoreServizi));

	        double Abbatt83bisF12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
	        Regr.addElement(new Double(Abbatt83bisF12)); 
	        
                
            // In both branches this equals ValoreServizi plus Abbatt83bisF12.
            double Somma = CvProd<0 ? Abbatt83bisF12 + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+ getDoubleValue("D04101") : CalcoliUtili.getCvProse(getPosizione().getCampi()) + Abbatt83bisF12 + getDoubleValue("D04101");
	        Regr.addElement(new Double(Somma));
	        
	        Regr.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi()))); 

            double BeniStrumentaliMob= CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
            
            // The square root is taken only of a positive stock, so a zero or negative value gives
            // 0 rather than NaN.
            if (BeniStrumentaliMob > 0)
                Regr.addElement(new Double(Math.sqrt(BeniStrumentaliMob)));
	        else Regr.addElement(new Double(0));
            
            setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
            addRegr(getModel("Beni"));

            
            // The two powered regressors are likewise 0 unless the stock is positive.
            double BeniElevato04 = BeniStrumentaliMob> 0 ? CalcoliUtili.getBeniStrumMobiliElevatoA(0.4,getPosizione().getCampi()) : 0;
	        Regr.addElement(new Double(BeniElevato04));
            
            double BeniElevato06 = BeniStrumentaliMob > 0 ? CalcoliUtili.getBeniStrumMobiliElevatoA(0.6,getPosizione().getCampi()) : 0;
            Regr.addElement(new Double(BeniElevato06));
                   
            // ValoreProd is reused here. Element 9 is the element-0 value scaled by the percentage
            // in D02101 and floored at 0; for example, 600 with D02101 = 50 gives 300.
            ValoreProd=ValoreProd * getDoubleValue("D02101")/100;
            if (ValoreProd<0){
                ValoreProd=0;
            }
            
 	        Regr.addElement(new Double(ValoreProd));

            // SpeseLavDip receives the same Abbatt83bisF12 value that was appended as element 3.
            setValueInGericoModel("SpeseLavDip",Abbatt83bisF12);
            addRegr(getModel("SpeseLavDip"));

	        // The last two elements scale the square root and the 0.4 power of the stock by
	        // D02101/100. Each is 0 when the stock is not positive.
	        ValoreProd= (BeniStrumentaliMob > 0 ? BeniStrumentaliMob : 0);
	        ValoreProd= ValoreProd>0 ? Math.sqrt(ValoreProd)* getDoubleValue("D02101")/100:0;
 	        Regr.addElement(new Double(ValoreProd));

 	         ValoreProd= BeniStrumentaliMob > 0 ? Math.pow(BeniStrumentaliMob,0.4)* getDoubleValue("D02101")/100:0;
	         Regr.addElement(new Double(ValoreProd));


         
            
	    }catch (Exception e){
	        MetodiUtili.logEccezioni(e);
	        throw e;
	    }
      return Regr;
	  }
	 
}
