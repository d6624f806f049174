/*
 * Builds two vectors of doubles for one Posizione from coded input fields. getAD works out a staff
 * measure with a floor of 1, premises values, and a banded value that depends on a shopping-centre
 * flag. getRegressione computes cv and the labour cost once and reuses them for cost elements,
 * caps, a cluster-weighted value and a percentage-scaled value. Cost inputs are also sent to the
 * model through setValueInGericoModel and addRegr. Errors are logged and the partial vector is
 * returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM30U extends Calcolo {

	public CalcoloTM30U(Posizione posizione) {
		super(posizione);
	}
	
	public CalcoloTM30U(Posizione posizione, Object[] resCens){
		super(posizione, resCens);
	}
	
	/**
	 * Returns a new array of five labels on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { 
				"Piccoli esercizi specializzati nella vendita di prodotti ittici surgelati", 
				"Imprese specializzate nella vendita al dettaglio di surgelati con consegna a domicilio",
				"Negozi di surgelati localizzati in centri commerciali al dettaglio",
				"Negozi di surgelati di dimensioni medio grandi con vendita selfservice",
				"Negozi di surgelati di piccole dimensioni"
				};
	}

	public Vector getAD() {
		Vector resGL5 = new Vector();
		try {
			double ad = 0;
			// Both branches divide the owner fields A001 to A004 by 312 and the collaborator
			// fields by 100, and add A00501 at full weight. Only the isCodFisc branch adds a base
			// of 1. Example: owners 312, A00501=1, collaborators 200 gives 1+1+1+2=5.
			if (isCodFisc()) {
				ad = 1 + ((getDoubleValue("A00101")+ // imprenditori
						  getDoubleValue("A00201")+ // soci sn
						  getDoubleValue("A00301")+ // soci sas
						  getDoubleValue("A00401"))/312)+ // altro soci
						  getDoubleValue("A00501")+ // coadiuvanti
						  ((getDoubleValue("A00702")+ // collabor Ft
						  getDoubleValue("A00802")+ // collabor Pt
						  getDoubleValue("A00902")+ // collabor St
						  getDoubleValue("A01002"))/100); // collab.rim
			}			
			else {
				// Without isCodFisc the set of collaborator fields differs, and A01301 is added at
				// full weight with no base of 1.
				ad = ((getDoubleValue("A00101")+ // imprenditori
					   getDoubleValue("A00201")+ // soci sn
					   getDoubleValue("A00301")+ // soci sas
					   getDoubleValue("A00401"))/312)+ // altro soci
					   getDoubleValue("A00501")+ // coadiuvanti
					   (((getDoubleValue("A00802")+ // collabor Pt
					   getDoubleValue("A00902")+ // collabor St
					   getDoubleValue("A01002")+ // collabor Ft
					   getDoubleValue("A01102")+ // collabor Cd
					   getDoubleValue("A01202"))/100)+ // collab.rim
					   getDoubleValue("A01301")); // altri
			}
			
			double var09;
			// var09 is 1 when controlloCampo reports B01001 as 2 or 3. It feeds Var09 and also
			// turns the banded element below to 0.
			if(controlloCampo("B01001",2) || controlloCampo("B01001",3))
				var09 = 1; //centro commerciale
			else
				var09 = 0;
			
			// Values below 1 are raised to 1: ad=0.4 gives 1.
			if (ad < 1)
				resGL5.addElement(new Double(1));
			else
				resGL5.addElement(new Double(ad)); // Var05
				
			resGL5.addElement(new Double( getSommaUnitaLocali("B00401")));   // Var06
			resGL5.addElement(new Double(var09));   // Var09
			// Var14 is a flag that is 1 only when D01601 is exactly 2.
			if(getDoubleValue("D01601") == 2)
				resGL5.addElement(new Double(1));   // Var14
			else
				resGL5.addElement(new Double(0));
			
			resGL5.addElement(new Double(getDoubleValue("D00101")));   // Var16 
			resGL5.addElement(new Double(getDoubleValue("D00201"))); // Var17
			resGL5.addElement(new Double(getDoubleValue("D00301"))); // Var18
			resGL5.addElement(new Double(getDoubleValue("D00401")));
			
			resGL5.addElement(new Double(getDoubleValue("D00501"))); // Var20
			// D00501 is split into bands of 25 to pick a multiplier of 1 to 4, reduced by the
			// percentage D01201. D00501=30 and D01201=20 give 2*(1-0.2)=1.6. The result is 0 if
			// D00501 is 0 or var09 is 1.
			if(getDoubleValue("D00501") != 0 && var09 != 1)
			{
				if(getDoubleValue("D00501") > 0 && getDoubleValue("D00501") <= 25)
					resGL5.addElement(new Double(1*(1-getDoubleValue("D01201")/100)));
				else if(getDoubleValue("D00501") > 25 && getDoubleValue("D00501") <= 50)
					resGL5.addElement(new Double(2*(1-getDoubleValue("D01201")/100)));
				else if(getDoubleValue("D00501") > 50 && getDoubleValue("D00501") <= 75)
					resGL5.addElement(new Double(3*(1-getDoubleValue("D01201")/100)));
				else if(getDoubleValue("D00501") > 75)
					resGL5.addElement(new Double(4*(1-getDoubleValue("D01201")/100)));
			}
			else
				resGL5.addElement(new Double(0));
			
			resGL5.addElement(new Double(getDoubleValue("D00601"))); // Var21
			resGL5.addElement(new Double(getDoubleValue("D00701"))); // Var22
			resGL5.addElement(new Double(getDoubleValue("D01001")));   // Var23
			// Var26 turns the percentage D01201 into a fraction: 20 gives 0.2.
			resGL5.addElement(new Double(getDoubleValue("D01201")/100)); // Var26
			resGL5.addElement(new Double(getDoubleValue("E00801"))); // Var34
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return resGL5;
	}


	/**
	 * Unlike getAD, this method reads the territorial clusters and counts filled units over ten B
	 * fields. The count is used only as the divisor of the cluster-weighted element.
	 */
	public Vector getRegressione() {
		Vector resGL6 = new Vector();
		try {
			double[] vectorCluster = getClustersTerritoriali("comtr.txt",
					new String[]{"B00101"},false,false);
			impostaTerrPonderata(vectorCluster); 
			double n_uff = getUnitaLocaliCompilate(new String[] { "B00101",
															 "B00301",
															 "B00401",
															 "B00501",
															 "B00601",
															 "B00701",
															 "B00801",
															 "B00901",
															 "B01001",
															 "B01101"});
			
			// cv is computed once and reused for the model, Var24, the caps and the scaled
			// elements.
			double cv = CalcoliUtili.getCvCond(getPosizione().getCampi());
			setValueInGericoModel("CV",cv);
			addRegr(getModel("CV"));
			
			double spesewaoro = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip",spesewaoro);
			addRegr(getModel("SpeseLavDip"));
			
			resGL6.addElement(new Double(getSociFam(3))); // Var10
			// Var11 sums the two costs, while the model receives each cost under its own name.
			resGL6.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+
				CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));    // Var11
			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())); //Var19 
			addRegr(getModel("SpeseAcqSer"));
			setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())); //var25
			addRegr(getModel("CostoProdSer"));
			resGL6.addElement(new Double(spesewaoro)); // Var 12
			resGL6.addElement(new Double(cv)); // Var24
			
			// Var27 is the total of production cost, labour cost and purchase cost.
			resGL6.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+
				spesewaoro+
				CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()))); //Var27
			
			// cv=50000 gives 40000, 50000 and 50000.
			resGL6.addElement(new Double(Math.min(cv,40000))); //cv_40
			resGL6.addElement(new Double(Math.min(cv,70000))); //cv_70
			resGL6.addElement(new Double(Math.min(cv,130000))); //cv_130
						
			// A count of 0 gives 0 instead of a division. Otherwise cv times cluster entries 2 and
			// 4, divided by the count.
			if (n_uff == 0)
				resGL6.addElement(new Double(0));
			else
				resGL6.addElement(new Double(cv*
				(vectorCluster[2]+
				vectorCluster[4])
				/ n_uff));
			
			// Percentage-scaled cv: cv=100000 with D01301=15 gives 15000.
			resGL6.addElement(new Double(cv*getDoubleValue("D01301")/100)); //^%st_vet
		}

		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}		
		return resGL6;
		}
}
