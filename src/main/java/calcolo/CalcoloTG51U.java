/*
 * Produces the calculation inputs for a position in the restoration sector, as a subclass of
 * Calcolo. It has 10 group descriptions. getAD computes a headcount-style first element, capped
 * below at 1, and then reads D and E fields. getRegressione registers its model inputs by name
 * through setValueInGericoModel with addTerr or addRegr, and returns a positional vector. In that
 * vector, element 4 is a sum that is then read back by index. Exceptions are logged, and both
 * methods return what was appended before the failure.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG51U extends Calcolo {

	public CalcoloTG51U(Posizione posizione){
		super(posizione);
	}
	
	public CalcoloTG51U(Posizione posizione, Object[] bilanciExitCodes){
		super(posizione, bilanciExitCodes);
	}
	
	/**
	 * Array position is the only link to the group, so entry order must be kept.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] estremiOmogenei = new String[10];
		estremiOmogenei[0] = "Imprese di conservazione e restauro di beni tutelati";
		estremiOmogenei[1] = "Imprese specializzate nel restauro di materiale cartaceo o membranaceo non dipinto";
		estremiOmogenei[2] = "Imprese specializzate nel restauro di dipinti su tela e tavola non tutelati";
		estremiOmogenei[3] = "Imprese specializzate nel restauro di dipinti su tela e tavola tutelati";
		estremiOmogenei[4] = "Imprese di conservazione e restauro di beni non tutelati";
		estremiOmogenei[5] = "Imprese specializzate nel restauro di opere lignee";
		estremiOmogenei[6] = "Imprese di conservazione e restauro di beni immobili tutelati";
		estremiOmogenei[7] = "Imprese specializzate nel restauro di mobili e/o oggetti di arredamento";
		estremiOmogenei[8] = "Imprese di conservazione e restauro di piu' di dimensioni";
		estremiOmogenei[9] = "Imprese specializzate nel restauro di tessuti";
		return estremiOmogenei;
	}
	
	public Vector getAD(){
		Vector vectAD = new Vector();
		try {

			double AD = 0;
			// The two branches use different field sets. The first adds A01202–A01602 percentages
			// and A01701; the other starts from 1 and adds A01102–A01402 percentages. Both divide
			// the day sum by 312. Example: 624 days gives 2.
			if (!isCodFisc()) {
				AD = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")) / 312+ getDoubleValue("A00901")+ (getDoubleValue("A01202")+getDoubleValue("A01302") + getDoubleValue("A01402") + getDoubleValue("A01502") + getDoubleValue("A01602"))/100 + getDoubleValue("A01701"); 
			}

			else 
				AD = 1 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312+ getDoubleValue("A00901")+ (getDoubleValue("A01102") + getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402"))/100;

			// The first element is never below 1. A computed 0.4 is stored as 1.
			if (AD < 1)
				vectAD.addElement(new Double(1));
			else 
				vectAD.addElement(new Double(AD));
			vectAD.addElement(new Double(getDoubleValue("D00201")));
			vectAD.addElement(new Double(getDoubleValue("D00401")));
			vectAD.addElement(new Double(getDoubleValue("D00701")));
			vectAD.addElement(new Double(getDoubleValue("D00901")));
			vectAD.addElement(new Double(getDoubleValue("D01101")));
			vectAD.addElement(new Double(getDoubleValue("D01901")));
			vectAD.addElement(new Double(getDoubleValue("D02101")));   			
			vectAD.addElement(new Double(getDoubleValue("D02701")));      			
			
			// E00201 is banded: 0 gives 0, values from just above 0 to 4 give 1, and values above
			// 4 give 2. A negative value matches no branch and appends nothing, which shifts
			// E00301 into this slot.
			if (getDoubleValue("E00201") == 0)
				vectAD.addElement(new Double(0));
			else if (getDoubleValue("E00201") > 0 && getDoubleValue("E00201") <= 4)
				vectAD.addElement(new Double(1));
			else if (getDoubleValue("E00201") > 4)
				vectAD.addElement(new Double(2));
			
			vectAD.addElement(new Double(getDoubleValue("E00301")));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vectAD;
	}
	
	/**
	 * Vector indexes: 0 clamped cvprodRett, 1 its log, 2 SpeseAcqSer, 3 speseLavDip, 4 their
	 * combined total, 5 its log, then capital goods and its transforms, SociFam, esonero and
	 * turism.
	 */
	public Vector getRegressione() {
		Vector vectRegr = new Vector();
		try {
			double cvProd = 0;
			double vBeniStrum = 0;
			double clusterG = 0;
			double clusterGTurism = 0;
			double cvprodRett = 0;

			vBeniStrum = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi());
			
			
			cvProd = CalcoliUtili.getCvProd(getPosizione().getCampi());
			setValueInGericoModel("CvProd", cvProd);
			addRegr(getModel("CvProd"));
			
			setValueInGericoModel("Beni", vBeniStrum);
			addRegr(getModel("Beni"));
			
			// F12 spese lavoro dipendente
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			addRegr(getModel("SpeseLavDip"));
			// P1 Comune
			clusterG = getClusterAnagrafico("gentr.txt", "comunale");
			// GERICO MODEL
			setValueInGericoModel("ClusterGenerale", clusterG);
			addTerr(getModel("ClusterGenerale"));

			// P2 Pro
			double clusterGProv = getClusterAnagrafico("sg50tpro.txt","provinciale");

			setValueInGericoModel("ClusterSpecifico", clusterGProv);
			addTerr(getModel("ClusterSpecifico"));

			// P3 Reg
			double clusterGReg = getClusterAnagrafico("sg50treg.txt", "regionale");

			setValueInGericoModel("ClusterSpecificosg50treg", clusterGReg);
			addTerr(getModel("ClusterSpecificosg50treg"));

			// The unclamped value is kept, because the total at element 4 tests its sign
			// separately.
			cvprodRett = cvProd + getDoubleValue("F00602") - getDoubleValue("F00702");

			double cvprodRett1 = Math.max(0, cvprodRett);
			double cvprodRettLog1 = 0;
			if (cvprodRett1> 0) {
				cvprodRettLog1 = log10(cvprodRett1);
			}
				
			vectRegr.addElement(new Double(cvprodRett1)); 
			
			vectRegr.addElement(new Double(cvprodRettLog1)); 
			
			// Levels whose cluster code is 1 or 3 add their D percentage of the log value.
			// Example: D03001 = 50 and a log of 5 give 2.5. The result is appended last.
			if (clusterG == 1 || clusterG == 3)
				clusterGTurism = getDoubleValue("D03001")* cvprodRettLog1 / 100;
			else
				clusterGTurism = 0;

			if (clusterGProv == 1 || clusterGProv == 3)
				clusterGTurism = clusterGTurism + getDoubleValue("D03101") * cvprodRettLog1 / 100;
			else
				clusterGTurism += 0;

			if (clusterGReg == 1 || clusterGReg == 3)
				clusterGTurism = clusterGTurism + getDoubleValue("D03201") * cvprodRettLog1/ 100;
			else
				clusterGTurism += 0;

			double speseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			vectRegr.addElement(new Double(speseAcqSer)); 
			// The value is fetched a second time for the model instead of reusing speseAcqSer.
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			
			vectRegr.addElement(new Double(speseLavDip)); 
			
			// A negative cvprodRett is left out of the total. Example: −100 with costs of 500 +
			// 300 gives 800, not 700.
			if (cvprodRett < 0)
				vectRegr.addElement(new Double(speseAcqSer+ speseLavDip)); 
			else 
				vectRegr.addElement(new Double(cvprodRett+ speseAcqSer+ speseLavDip)); 
			
			double log11 = 0;
			// Element 4 is the total appended just above; its log is taken only when it is
			// positive.
			if (((Double) vectRegr.elementAt(4)).doubleValue() > 0)
				log11 = log10(((Double) vectRegr.elementAt(4)).doubleValue()); 

			vectRegr.addElement(new Double(log11));   
			
			vectRegr.addElement(new Double(vBeniStrum)); 
			

			double log01 = 0;
			if (vBeniStrum > 0)
				log01 = log10(vBeniStrum);   
			vectRegr.addElement(new Double(log01));   
			
			// Despite the names, log05 holds the square root and log06 the 0.8 power of capital
			// goods. Both stay 0 unless the value is positive.
			double log05 = 0;
			if (vBeniStrum > 0)
				log05 = Math.sqrt(vBeniStrum);
			vectRegr.addElement(new Double(log05));   
			
			double log06 = 0;
			if (vBeniStrum > 0)
					log06 = Math.pow(vBeniStrum, 0.80d);
			vectRegr.addElement(new Double(log06));   
			
			vectRegr.addElement(new Double(getSociFam(1)));   
			
			double clusterGEsoneroInv = 0;
			// Unlike turism, this term applies whatever the cluster codes are: the sum of D03301
			// and D03401, as a percentage of the log value.
			clusterGEsoneroInv = ((getDoubleValue("D03301") + getDoubleValue("D03401"))*cvprodRettLog1)/100;
			vectRegr.addElement(new Double(clusterGEsoneroInv)); 
			
			vectRegr.addElement(new Double(clusterGTurism)); 

		} catch (Exception e) {
			// An exception cuts the vector short, so later indexes are missing rather than zero.
			MetodiUtili.logEccezioni(e);
		}
		return vectRegr;
	}
		
}
