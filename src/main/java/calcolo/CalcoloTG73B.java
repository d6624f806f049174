/*
 * Builds the input vectors for one sector's calculation from the fields of a Posizione, using
 * helpers inherited from Calcolo and static helpers in CalcoliUtili. getAD picks a worker-count
 * formula from the income type (1 or 2) and the fiscal-code flag, then appends field values and
 * derived ratios. getRegressione appends a positional regressor list whose layout depends on the
 * income type. On the way it stores some values under names through setValueInGericoModel and
 * registers the named model with addRegr. getDescrizioniGruppiOmogenei returns fixed group labels.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Both constructors only pass their arguments to Calcolo, so all state is held there.
 */
public class CalcoloTG73B extends Calcolo{

	public CalcoloTG73B(Posizione posizione) {
		super(posizione);
	}
	
	public CalcoloTG73B(Posizione posizione, Object[] varAgg) {
		super(posizione, varAgg);
	}

	/**
	 * Returns values in a fixed order. On an exception the error is logged and thrown again, so no
	 * partial vector is returned.
	 */
	public Vector getAD() throws Exception {
		Vector ad = new Vector();
		try {
			double addetti = 0.0;
			double addettiOpifici = 0.0;
			NumeroAddetti numAddetti = NumeroAddetti.getInstance(1.0);
			// The four branches cover income types 1 and 2 with and without the fiscal-code flag;
			// any other income type leaves addetti at 0.0.
			if(getTipoReddito()==1 && isCodFisc()){
				addetti = numAddetti.calcola(numAddetti.FORMULA_4, this.getPosizione().getCampi());
			}
			else
			if(getTipoReddito()==1 && !isCodFisc()){
				addetti = numAddetti.calcola(numAddetti.FORMULA_9, this.getPosizione().getCampi(), 1.0);
			}
			else
			if(getTipoReddito()==2 && isCodFisc()){
				addetti = numAddetti.calcolaProfessionisti(numAddetti.FORMULA_63, true, 40.0, 45.0, "D04001", "D04101", "", this.getPosizione().getCampi(), false);
			}
			else
			if(getTipoReddito()==2 && !isCodFisc()){
				addetti = numAddetti.calcolaProfessionisti(numAddetti.FORMULA_63, false, 40.0, 45.0, "D04001", "D04101", "A00601", this.getPosizione().getCampi(), false);
			}
			// A zero worker count, including the case where no branch ran, becomes 1.0, so the
			// first element is never 0.
			if(addetti==0.0)
				addetti=1.0;

			ad.addElement(new Double(addetti));
			ad.addElement(new Double(getDoubleValue("D00401")));
			ad.addElement(new Double(getDoubleValue("D00501")));
			ad.addElement(new Double(getDoubleValue("D00701")));
			ad.addElement(new Double(getDoubleValue("D00801")));
			ad.addElement(new Double(getDoubleValue("D00901")));
			// Two fields share one slot as their sum.
			ad.addElement(new Double(getDoubleValue("D01001")+getDoubleValue("D01101")));
			ad.addElement(new Double(getDoubleValue("D01201")));
			
			double CV_PRODC_COND=0.0;
			// D01501 is reported only when D00801 is positive; otherwise the slot holds 0.0 so
			// later positions keep their place.
			if(getDoubleValue("D00801")>0){
				CV_PRODC_COND = getDoubleValue("D01501");
			}	
			ad.addElement(new Double(CV_PRODC_COND));

			double CV_PROSE_TC=0.0;
			// D01601 plus D01701 is kept only when the four fields D00401 to D00701 sum to more
			// than zero.
			if((getDoubleValue("D00401")+getDoubleValue("D00501")+getDoubleValue("D00601")+getDoubleValue("D00701"))>0){
				CV_PROSE_TC = getDoubleValue("D01601")+getDoubleValue("D01701");
			}
			
			ad.addElement(new Double(CV_PROSE_TC));
			ad.addElement(new Double(getDoubleValue("D01901")));
			ad.addElement(new Double(getDoubleValue("D02001")));
			// Four fields are summed and scaled by the percentage in D01001+D01101; for example, a
			// sum of 50000 and a percentage of 4 give 2000.
			ad.addElement(new Double(GestisciFormule.calcolaEspressione("(D02401+D02501+D02601+D02701)*(D01001+D01101)/100", getPosizione().getCampi())));
			// Income type 1 adds three ratios, type 2 adds three zeros at the same positions, and
			// any other type adds nothing, which moves every later element three places forward.
			if(getTipoReddito()==1){
				double D02801=0.0;
				double COSTIFIS=CalcoliUtili.getRicavi(getPosizione().getCampi(), getTipoReddito());
				// Each ratio is a percentage of COSTIFIS and is left at 0 when COSTIFIS is not
				// positive, which avoids division by zero; D02801 = 5000 with COSTIFIS = 100000
				// gives 5.0.
				if(COSTIFIS>0)
					D02801=getDoubleValue("D02801")/COSTIFIS*100;
				ad.addElement(new Double(D02801));
				double D02901=0.0;
				if(COSTIFIS>0)
					D02901=getDoubleValue("D02901")/COSTIFIS*100;
				ad.addElement(new Double(D02901));
				double D03101=0.0;
				if(COSTIFIS>0)
					D03101=getDoubleValue("D03101")/COSTIFIS*100;
				ad.addElement(new Double(D03101));
			}
			else if(getTipoReddito()==2){
				ad.addElement(new Double(0.0));
				ad.addElement(new Double(0.0));
				ad.addElement(new Double(0.0));
			}
			// Only D03703 is divided by 312 because of operator precedence; D03701 = 2 and D03703
			// = 624 give 4.0.
			ad.addElement(new Double(getDoubleValue("D03701")+getDoubleValue("D03703")/312));
			ad.addElement(new Double(getDoubleValue("E00101")));
			ad.addElement(new Double(getDoubleValue("E00401")));
			ad.addElement(new Double(getDoubleValue("E00501")));
			ad.addElement(new Double(getDoubleValue("E00601")));
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return ad;
	}

	public String[] getDescrizioniGruppiOmogenei(){
		// Callers depend on the index order of these 14 labels, so entries must not be reordered.
		String[] vls = new String[14];
	    vls[0] = "Operatori doganali di piccole dimensioni";
	    vls[1] = "Spedizionieri che operano ex art. 1737 del codice civile";
	    vls[2] = "Spedizionieri marittimi";
	    vls[3] = "Intermediari dei trasporti";
	    vls[4] = "Spedizionieri stradali che impiegano veicoli nella propria disponibilit\u00E0";
	    vls[5] = "Spedizionieri";
	    vls[6] = "Agenzie marittime";
	    vls[7] = "Spedizionieri marittimi che operano ex art. 1737 del codice civile";
	    vls[8] = "Spedizionieri stradali che operano ex art. 1737 del codice civile";
	    vls[9] = "Corrieri che operano in ambito urbano";
	    vls[10] = "Spedizionieri stradali";
	    vls[11] = "Spedizionieri aerei";
	    vls[12] = "Corrieri che operano in ambito extra-urbano (prevalentemente regionale)";
	    vls[13] = "Operatori doganali di grandi dimensioni";
		return vls;
	}
	
	 /**
	  * Returns a positional vector. On an exception it logs the error and throws it again, so no
	  * partial vector is returned.
	  */
	 public Vector getRegressione() throws Exception {
	    	Vector reg = new Vector();
	        try {
	            double d = 0.0;
	            // Income types other than 1 and 2 go through neither branch and return an empty
	            // vector.
	            int tipoReddito = getTipoReddito();
	            double CVPROSE = 0d;
	            double CVPRODCOND = 0d;
	            double BENILOCLIST30 = 0d;
	            double BENILOCLIST40 = 0d;
	            double BENILOCLIST50 = 0d;
	            // This branch appends 21 elements: positions 8 to 10 (counting from 1) hold powers
	            // of BENILOCLIST_TOT, and positions 13 to 19 hold CVPROSE capped at rising
	            // thresholds.
	            if(tipoReddito == 1) {
	                double F12 = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
	                double BENILOCLIST_TOT = CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());

	                CVPRODCOND = CalcoliUtili.getCvProdCond(this.getPosizione().getCampi());
	                // The vector gets CVPRODCOND clamped at zero, while the model receives the
	                // unclamped value.
	                reg.addElement(new Double(Math.max(CVPRODCOND, 0.0)));
	                // Each named value is set first and the model under that name is then passed
	                // to addRegr; five names follow this pattern in this branch.
	                setValueInGericoModel("CvProd", CVPRODCOND);
	                addRegr(getModel("CvProd"));
	                //CVPROSESERV 
	                d = CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi());
	                setValueInGericoModel("CostoProdSer", d);
	                addRegr(getModel("CostoProdSer"));
	                // SPESEACQ_SERV
	                d = CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
	                setValueInGericoModel("SpeseAcqSer", d);
	                addRegr(getModel("SpeseAcqSer"));
	                // SPESELAV_DIP

	                d = F12;
	                setValueInGericoModel("SpeseLavDip", d);
	                addRegr(getModel("SpeseLavDip"));
	                //valore medio delle giacenze finali
	                d = CalcoliUtili.getStock(this.getPosizione().getCampi());
	                setValueInGericoModel("Beni", d);
	                addRegr(getModel("Beni"));

	                d = CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
	                reg.addElement(new Double(d));

	                d = CalcoliUtili.getCvProse(this.getPosizione().getCampi());
	                // When getCvProd is negative, CVPROSE falls back to the services purchase
	                // cost.
	                if (CalcoliUtili.getCvProd(this.getPosizione().getCampi()) < 0) {
	                    d = CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
	                }
	                CVPROSE = d;

	                reg.addElement(new Double(d));
	                d = getDoubleValue("D03401");
	                reg.addElement(new Double(d));
	                
	                // This uses getCvProse directly rather than the CVPROSE fallback and is
	                // clamped at zero; 10000 minus D03401 = 12000 gives 0.
	                d = CalcoliUtili.getCvProse(this.getPosizione().getCampi()) - getDoubleValue("D03401");
	                d = Math.max(d, 0.0);
	                reg.addElement(new Double(d));

	                d = F12;
	                reg.addElement(new Double(d));

	                d = Math.max(0, BENILOCLIST_TOT);
	                
	                reg.addElement(new Double(d));

	                // The powers are taken only for a positive total and otherwise stay 0; a total
	                // of 10000 gives 10000^0.5 = 100.
	                if (BENILOCLIST_TOT > 0) {
	                    BENILOCLIST30 = Math.pow(BENILOCLIST_TOT, 0.3);
	                }
	                reg.addElement(new Double(BENILOCLIST30));

	                if (BENILOCLIST_TOT > 0) {
	                    BENILOCLIST40 = Math.pow(BENILOCLIST_TOT, 0.4);
	                }
	                reg.addElement(new Double(BENILOCLIST40));

	                if (BENILOCLIST_TOT > 0) {
	                    BENILOCLIST50 = Math.pow(BENILOCLIST_TOT, 0.5);
	                }
	                reg.addElement(new Double(BENILOCLIST50));

	                d = CalcoliUtili.getAltriCostiServizi(this.getPosizione().getCampi());
	                reg.addElement(new Double(d));

	                d = getSociFam(4);
	                reg.addElement(new Double(d));

	                // Each cap keeps CVPROSE up to its threshold; CVPROSE = 45000 gives 35000,
	                // 40000, 45000, 45000, 45000, 45000 and 45000.
	                d = Math.min(CVPROSE, 35000.0);
	                reg.addElement(new Double(d));

	                d = Math.min(CVPROSE, 40000.0);
	                reg.addElement(new Double(d));

	                d = Math.min(CVPROSE, 50000.0);
	                reg.addElement(new Double(d));

	                d = Math.min(CVPROSE, 60000.0);
	                reg.addElement(new Double(d));

	                d = Math.min(CVPROSE, 200000.0);
	                reg.addElement(new Double(d));

	                d = Math.min(CVPROSE, 250000.0);
	                reg.addElement(new Double(d));

	                d = Math.min(CVPROSE, 300000.0);
	                reg.addElement(new Double(d));

	                d = getDoubleValue("D01501");
	                reg.addElement(new Double(d));

	                d = getDoubleValue("D01801");
	                reg.addElement(new Double(d));
	            } else if (tipoReddito == 2) {
	                // acp1 leaves out G00301 and G00401 and is the value stored in the model,
	                // while the vector receives the fuller acp.
	                double acp1 = (getDoubleValue("G00201"))+(getDoubleValue("X00201")) - (getDoubleValue("X00101"));

	                double acp = getDoubleValue("G00201") + getDoubleValue("X00201") - getDoubleValue("X00101") +
	                        getDoubleValue("G00301") +
	                        getDoubleValue("G00401");
	                reg.addElement(new Double(acp));
	                setValueInGericoModel("SpeseLavDipProf", acp1);
	                addRegr(getModel("SpeseLavDipProf"));

	                double altreSpese = getDoubleValue("G00501") +
	                        getDoubleValue("G00601");
	                reg.addElement(new Double(altreSpese));

	                double aTot = acp + altreSpese;
	                reg.addElement(new Double(aTot));
	                double zn = 0.0;

	                // The log10 term is computed only when G00101 is positive; otherwise it stays
	                // 0.0.
	                if (getDoubleValue("G00101") > 0)

	                    zn = log10(getDoubleValue("G00101"));
	                reg.addElement(new Double(zn));

	                setValueInGericoModel("BeniProf", getDoubleValue("G00101"));
	                addRegr(getModel("BeniProf"));

	                double d01501 = getDoubleValue("D01501");
	                reg.addElement(new Double(d01501));
	            }
	        }
	        catch (Exception e) {
	            MetodiUtili.logEccezioni(e);
	            throw e;
	        }
	        return reg;

	    }
}
