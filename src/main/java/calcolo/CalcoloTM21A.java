/*
 * Computes the TM21A input vectors for one Posizione, on top of the Calcolo base class. getAD
 * turns declaration fields, local-unit sums and settMercHT totals into activity variables, with
 * getVAR5 checking every multiple quadro. getRegressione derives cost and value figures through
 * CalcoliUtili and registers each in the model with setValueInGericoModel and addRegr. It returns
 * them together with capped and territory-weighted copies of Cv. Both methods refill settMercHT
 * from sommaVarCode("TM21A") and build a new Vector on each call.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM21A extends Calcolo {

	/**
	 * Reassigned at the start of getAD and getRegressione; getAD reads its totals through
	 * sommaSetMerc.
	 */
	Hashtable settMercHT;

	public CalcoloTM21A(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTM21A(Posizione posizione, Object[] parametri) {
		super(posizione, parametri);
	}

	public String[] getDescrizioniGruppiOmogenei() {

		// A new array is built on each call, so a caller that changes it does not affect later
		// calls.
		return new String[] {
				"Grossisti di primo livello che effettuano la vendita interna",
				"Grossisti specializzati nella vendita di tuberi",
				"Distributori di primo livello",
				"Concessionari di secondo livello",
				"Distributori di primo livello con apertura stagionale",
				"Commissionari",
				"Grossisti di secondo livello che effettuano la vendita interna",
				"Grossisti maggiormente strutturati",
				"Grossisti che effettuano la tentata vendita",
				"Concessionari maggiormente strutturati",
				"Concessionari di primo livello",
				"Distributori di secondo livello",
				"Grossisti importatori",
				"Grossisti con locali per la vendita al dettaglio",
				"Grossisti specializzati nella vendita di frutta secca",
				"Grossisti specializzati nella vendita di prodotti ortofrutticoli congelati e surgelati",
				"Grossisti specializzati nella vendita di agrumi",
				"Grossisti esportatori" };

	}

	public Vector getAD() {

		settMercHT = sommaVarCode("TM21A");

		Vector v = new Vector();
		// Each addElement fixes the index of its value, so inserting, removing or reordering one
		// shifts every later index. If a step throws, the exception is logged and the elements
		// added before it are still returned.
		try {

			double ad1 = 0;
			double var5 = getVAR5();

			// With isCodFisc the sum starts at 1 and divides A00702 to A01002 by 100. Otherwise it
			// starts at 0, divides A00802 to A01202 by 100 and adds A01301.
			if (isCodFisc()) {
				ad1 = 1 + ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)
						+ getDoubleValue("A00501")
						+ ((getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100);
			}

			else {
				ad1 = ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)
						+ getDoubleValue("A00501")
						+ ((getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100)
						+ getDoubleValue("A01301");
			}

			// Values below 1 are raised to 1. For example, without isCodFisc, A00101 = 156 and
			// every other field 0 give 156 / 312 = 0.5, so 1.0 is stored.
			if (ad1 < 1) {
				v.addElement(new Double(1.0));
			} else {
				v.addElement(new Double(ad1));
			}
			v.addElement(new Double(getSommaUnitaLocali("B00301")));
			v.addElement(new Double(getSommaUnitaLocali("B00501")));
			if (controlloCampo("B00901", 4.0))
				v.addElement(new Double(1));
			else
				v.addElement(new Double(0));
			v.addElement(new Double(var5));
			v.addElement(new Double(getDoubleValue("D00101")));
			v.addElement(new Double(getDoubleValue("D00201")));
			v.addElement(new Double(getDoubleValue("D00301")));
			v.addElement(new Double(getDoubleValue("D00401")));
			v.addElement(new Double(getDoubleValue("D00501")));
			v.addElement(new Double(getDoubleValue("D00701")));
			// Each call passes the same code as both bounds.
			v.addElement(new Double(sommaSetMerc(settMercHT, 1, 1)));
			v.addElement(new Double(sommaSetMerc(settMercHT, 4, 4)));
			v.addElement(new Double(sommaSetMerc(settMercHT, 8, 8)));
			v.addElement(new Double(sommaSetMerc(settMercHT, 603, 603)));

			// Each figure is taken at the D03301 percentage: D00101 = 200 and D03301 = 25 give 50.
			v.addElement(new Double((getDoubleValue("D00101") * getDoubleValue("D03301")) / 100));
			v.addElement(new Double((getDoubleValue("D00201") * getDoubleValue("D03301")) / 100));
			v.addElement(new Double((getDoubleValue("D00301") * getDoubleValue("D03301")) / 100));
			v.addElement(new Double(getDoubleValue("D03601")));
			// D03901, D04601 and D04701 are kept only when D00101, D00201 or D00501 respectively
			// is positive. Otherwise 0 takes their place, so the vector length does not change.
			if (getDoubleValue("D00101") > 0)
				v.addElement(new Double(getDoubleValue("D03901")));
			else
				v.addElement(new Double(0.0));
			v.addElement(new Double(getDoubleValue("D02401")));
			v.addElement(new Double(getDoubleValue("D04501")));
			v.addElement(new Double(getDoubleValue("D03001")));

			if (getDoubleValue("D00201") > 0)
				v.addElement(new Double(getDoubleValue("D04601")));
			else
				v.addElement(new Double(0.0));

			if (getDoubleValue("D00501") > 0)
				v.addElement(new Double(getDoubleValue("D04701")));
			else
				v.addElement(new Double(0.0));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return v;
	}

	public Vector getRegressione() {

		settMercHT = sommaVarCode("TM21A");

		Vector v = new Vector();

		try {

			//Calcolo terr
			arrayClusterTerr = getClustersTerritoriali("commreg.txt", new String[] { "B00101" }, "regionale");
			// terr is read at indices 0, 1 and 3 at the end. A shorter array throws there, and the
			// vector comes back partly filled.
			double[] terr = getClustersTerritoriali("commreg.txt", new String[] { "B00101" }, false, false);

			//reimposto terr
			impostaTerrPonderata(terr);

			double units = getUnitaLocaliCompilate(new String[] { "B00101" });

			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip", (speseLavDip));
			// Each value is stored under a name and then read back by that same name for addRegr,
			// so the two strings must match.
			addRegr(getModel("SpeseLavDip"));

			double costoProdSe = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());
			setValueInGericoModel("CostoProdSer", (costoProdSe));
			addRegr(getModel("CostoProdSer"));

			double speseAcSer = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			setValueInGericoModel("SpeseAcqSer", (speseAcSer));
			addRegr(getModel("SpeseAcqSer"));
			double beni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());
			setValueInGericoModel("Beni", (beni));
			addRegr(getModel("Beni"));

			v.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())));

			setValueInGericoModel("Cv", (CalcoliUtili.getCvCond(getPosizione().getCampi())));
			addRegr(getModel("Cv"));

			v.addElement(new Double(costoProdSe + speseAcSer));

			v.addElement(new Double(speseLavDip));

			v.addElement(new Double(costoProdSe + speseLavDip + speseAcSer));
			v.addElement(new Double(beni));

			v.addElement(new Double(getSociFam(3)));
			// Cv is capped at rising thresholds. Cv = 120000 gives 80000, then 90000, then 120000
			// for every cap from 130000 up.
			v.addElement(new Double(Math.min(CalcoliUtili.getCvCond(getPosizione().getCampi()), 80000)));
			v.addElement(new Double(Math.min(CalcoliUtili.getCvCond(getPosizione().getCampi()), 90000)));
			v.addElement(new Double(Math.min(CalcoliUtili.getCvCond(getPosizione().getCampi()), 130000)));
			v.addElement(new Double(Math.min(CalcoliUtili.getCvCond(getPosizione().getCampi()), 150000)));
			v.addElement(new Double(Math.min(CalcoliUtili.getCvCond(getPosizione().getCampi()), 170000)));
			v.addElement(new Double(Math.min(CalcoliUtili.getCvCond(getPosizione().getCampi()), 200000)));
			v.addElement(new Double(Math.min(CalcoliUtili.getCvCond(getPosizione().getCampi()), 210000)));
			v.addElement(new Double(Math.min(CalcoliUtili.getCvCond(getPosizione().getCampi()), 250000)));
			v.addElement(new Double(Math.min(CalcoliUtili.getCvCond(getPosizione().getCampi()), 300000)));
			v.addElement(new Double(Math.min(CalcoliUtili.getCvCond(getPosizione().getCampi()), 350000)));
			v.addElement(new Double(Math.min(CalcoliUtili.getCvCond(getPosizione().getCampi()), 400000)));

			// With no compiled local unit the term is 0, which avoids dividing by zero. Otherwise
			// Cv = 100000, terr[0] + terr[1] + terr[3] = 1.5 and units = 3 give 50000.
			if (units == 0) {
				v.addElement(new Double(0.0));
			}

			else {
				v.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi()) * (terr[0] + terr[1] + terr[3]) / units));
			}

		}

		catch (Exception e) {
			MetodiUtili.logEccezioni(e);

		}
		return v;
	}

	/**
	 * Returns 1 only when at least one instance exists and every instance has B01001 equal to 1 or
	 * 2 with B01101 at most 186. The first failing instance returns 0 at once, and zero instances
	 * also give 0. For example, instances (1, 100) and (2, 200) return 0 on the second.
	 */
	private double getVAR5() throws Exception {

		int mult = getNumeroQuadriMultipli();
		double res = 0;
		for (int i = 0; i < mult; i++) {
			if (getDoubleValueQuadroMultiplo("B01001", i) == 1 || getDoubleValueQuadroMultiplo("B01001", i) == 2) {

				if (getDoubleValueQuadroMultiplo("B01101", i) <= 186) {
					res = 1;
				}
				
				else {
					return 0;
				}
			}
			
			else {
				return 0;
			}

		}

		return res;

	}

}
