/*
 * Computes positional Double vectors for one Posizione. getAD combines A-field sums, local-unit
 * sums and D/E field values into eight elements. getRegressione builds eight regressors from
 * CalcoliUtili aggregates and territorial values loaded for field B00101, and feeds CvProd,
 * SpeseLavDip, Beni and SpeseAcqSer into the model through setValueInGericoModel and addRegr. Both
 * vector methods only log an exception through MetodiUtili and then return whatever was appended
 * before it, so a failure yields a shorter vector rather than an exception.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG46U extends Calcolo {


	public CalcoloTG46U(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTG46U(Posizione posizione, Object[] paramCalcolo) {
		super(posizione,paramCalcolo);
	}

	/**
	 * Creazione Descrizioni sotto gruppi omogenei per gruppo 46
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// A new array of four labels is built on each call.
		String[] dati = { 
			"Officine specializzate nella riparazione di trattori" ,
			"Officine di piu' grandi dimensioni",
			"Officine che effettuano riparazione di attrezzi agricoli",
			"Officine che effettuano riparazione di trattori e attrezzi agricoli"
		};
		return dati;
	}
	
	
	public Vector getAD() {
		Vector AD = new Vector();
		try {

			// With isCodFisc(), element 0 is 1, plus the A00101–A00801 sum over 312, plus A00901,
			// plus the A01102–A01402 sum over 100. Otherwise the leading 1 is dropped, the
			// percentage block uses A01202–A01602, and A01701 is added. Example: an A00101–A00801
			// sum of 624 with nothing else gives 3 in the first branch and 2 in the second.
			if (isCodFisc()) {				
				AD.addElement(new Double(1 + (getDoubleValue("A00101")+getDoubleValue("A00201") 
				+getDoubleValue("A00301")+getDoubleValue("A00401") 
				+getDoubleValue("A00501")+getDoubleValue("A00601") 
				+getDoubleValue("A00701")+getDoubleValue("A00801"))/312 +getDoubleValue("A00901")
				+ (getDoubleValue("A01102")+getDoubleValue("A01202")
				+getDoubleValue("A01302") +getDoubleValue("A01402"))/100));
			} else {
				AD.addElement(new Double((getDoubleValue("A00101") +getDoubleValue("A00201") 
				+getDoubleValue("A00301") +getDoubleValue("A00401") 
				+getDoubleValue("A00501") +getDoubleValue("A00601") 
				+getDoubleValue("A00701")+getDoubleValue("A00801"))/312 +getDoubleValue("A00901")
				+ (getDoubleValue("A01202")+getDoubleValue("A01302")
				+getDoubleValue("A01402")+getDoubleValue("A01502")
				+getDoubleValue("A01602"))/100+getDoubleValue("A01701")));
			}
			// Seven more elements follow, for eight in total.
			AD.addElement(new Double (getSommaUnitaLocali("B00301")));
			AD.addElement(new Double (getSommaUnitaLocali("B00401")));
			AD.addElement(new Double (getSommaUnitaLocali("B00501")));
			AD.addElement(new Double (getSommaUnitaLocali("B00601")));
			AD.addElement(new Double (getDoubleValue("D00101") ));
			AD.addElement(new Double (getDoubleValue("D00201")   ));
        	AD.addElement(new Double (getDoubleValue("E00101")   ));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return AD;

	}
	
		public Vector getRegressione() {
		    Vector Regr =new Vector();
		    try{
		        String NomeFileClustersTerritoriali="gentr.txt";
		        String Campi[]={"B00101"};
	              
	            // Val_gentr must hold at least five entries, because element 7 reads indices 1 and
	            // 4.
	            double Val_gentr[]=getClustersTerritoriali(NomeFileClustersTerritoriali,Campi,false,false);
	        	// memorizzo le variabili territoriali ponderate da utlizzare nei coeff. di regressione
	            impostaTerrPonderata(Val_gentr);

	            
		        // The count of compiled local units for the same field; it serves as the divisor
		        // of element 7.
		        double unitalocali = getUnitaLocaliCompilate(Campi);

	            double CvProd = CalcoliUtili.getCvProdCond(getPosizione().getCampi()); 
	            setValueInGericoModel("CvProd", CvProd);
	            addRegr(getModel("CvProd"));	            
	            
	            double Abbatt = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
	            setValueInGericoModel("SpeseLavDip",Abbatt);
	            addRegr(getModel("SpeseLavDip"));
	            
	            /**
		    	 * Stock di capitale prodotto da investimenti in beni mobili
		    	 */
	            double BeniStr  = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi());
	            setValueInGericoModel("Beni", BeniStr);
	            addRegr(getModel("Beni"));
	            
	            									 // Element 0 floors CvProd at 0, while element 6 caps
	            									 // the raw CvProd at 65000, so element 6 can still be
	            									 // negative.
	            									 Regr.addElement(new Double(Math.max(0,CvProd)));
                                                     Regr.addElement(new Double(BeniStr));
	            									 Regr.addElement(new Double(Abbatt));
	            									 Regr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
		            								 setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
		            								 addRegr(getModel("SpeseAcqSer"));					
	            									 Regr.addElement(new Double(getSociFam(1)));
	            
	            									 // Element 5 reads element 0 back, so the append
	            									 // order matters. It is 0 unless element 0 is
	            									 // positive, otherwise log10 of it.
	            									 Regr.addElement(new Double(((Double) Regr.elementAt(0)).doubleValue()>0 ? log10(((Double) Regr.elementAt(0)).doubleValue()):0));

                                                     Regr.addElement(new Double(Math.min(CvProd, 65000)));        

                                                     // Element 7 is element 5 times
                                                     // Val_gentr[1]+Val_gentr[4], divided by the unit
                                                     // count; for example, 3 × 0.5 / 2 = 0.75. It is 0
                                                     // when no unit is compiled, which avoids dividing by
                                                     // zero.
                                                     Regr.addElement(new Double(unitalocali==0 ? 0 : (((Double) Regr.elementAt(5))*(Val_gentr[1]+Val_gentr[4]))/unitalocali));              														

		    }catch (Exception e){
		        MetodiUtili.logEccezioni(e);
		    }
	      return Regr;
		  }
 
}
