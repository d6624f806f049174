/*
 * Computes the TM21C input vectors for one Posizione on the Calcolo base class. getAD gathers ad1,
 * local-unit sums, a settMercHT total and D fields, ending with a capped percentage.
 * getRegressione computes Cv and cost figures once, registers each in the model through
 * setValueInGericoModel and addRegr, and returns them with capped and territory-weighted Cv. Both
 * methods refill settMercHT from sommaVarCode("TM21C") first.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM21C extends Calcolo {

	Hashtable settMercHT;

	public CalcoloTM21C(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTM21C(Posizione posizione, Object[] parametri) {
		super(posizione, parametri);
	}

	public String[] getDescrizioniGruppiOmogenei() {

		return new String[] {
				"Grossisti che effettuano la tentata vendita",
				"Grossisti specializzati nella vendita di prodotti ittici congelati e surgelati",
				"Grossisti maggiormente strutturati",
				"Grossisti concessionari",
				"Grossisti distributori",
				"Grossisti importatori",
				"Grossisti con vendita interna" };

	}

	public Vector getAD() {

		settMercHT = sommaVarCode("TM21C");
		Vector v = new Vector();

		// An exception is logged and the elements added so far are returned; the addElement order
		// fixes each index.
		try {
			double ad1 = 0;

			if (isCodFisc()) {
				ad1 = 1 + ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)
						+ getDoubleValue("A00501")
						+ ((getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100);
			}

			else {
				ad1 = ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)
						+ getDoubleValue("A00501")
						+ (getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100
						+ getDoubleValue("A01301");
			}

			// ad1 below 1 is stored as 1.0.
			if (ad1 < 1)	{
				v.addElement(new Double(1.0));
			}
			else {
				v.addElement(new Double(ad1));

			}
			// The B00401 and B00501 sums form one element.
			v.addElement(new Double(getSommaUnitaLocali("B00401") + getSommaUnitaLocali("B00501")));
			v.addElement(new Double(getSommaUnitaLocali("B00601")));
			v.addElement(new Double(getSommaUnitaLocali("B00701")));
			v.addElement(new Double(getDoubleValue("D00101")));
			v.addElement(new Double(getDoubleValue("D00301")));
			v.addElement(new Double(getDoubleValue("D00401")));
			// One settMercHT total, with 601 and 604 passed as the two bounds.
			v.addElement(new Double(sommaSetMerc(settMercHT, 601, 604)));
			v.addElement(new Double(getDoubleValue("D03601")));

			// The percentage is computed only when getRicaviArt85ab and D00101 are both positive,
			// so a zero revenue never divides. It is capped at 100: D03901 = 30000 over revenue
			// 20000 gives 150, stored as 100.
			if (CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi()) > 0 && getDoubleValue("D00101") > 0)
				v.addElement(new Double(Math.min(100, (getDoubleValue("D03901") / CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi())) * 100)));
			else
				v.addElement(new Double(0.0));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return v;
	}

	public Vector getRegressione() {

		settMercHT = sommaVarCode("TM21C");

		Vector v = new Vector();

		try {

			//Calcolo terr
			arrayClusterTerr = getClustersTerritoriali("commreg.txt", new String[] { "B00101" }, "regionale");
			// terr comes from the five B fields listed and is read at indices 0, 1 and 3 below.
			// arrayClusterTerr is set from B00101 alone.
			double[] terr = getClustersTerritoriali("commreg.txt", new String[] { "B00401", "B00501", "B00601", "B00701", "B00801" }, false, false);

			//reimposto terr
			impostaTerrPonderata(terr);

			double units = getUnitaLocaliCompilate(new String[] { "B00401", "B00501", "B00601", "B00701", "B00801" });

			double cv = CalcoliUtili.getCvCond(getPosizione().getCampi());

			setValueInGericoModel("Cv", (cv));
			addRegr(getModel("Cv"));
			double costoProdSe = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());

			setValueInGericoModel("CostoProdSer", (costoProdSe));
			addRegr(getModel("CostoProdSer"));
			double beni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());

			setValueInGericoModel("Beni", (beni));
			addRegr(getModel("Beni"));
			double speseAcSer = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());

			setValueInGericoModel("SpeseAcqSer", (speseAcSer));
			addRegr(getModel("SpeseAcqSer"));
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());

			setValueInGericoModel("SpeseLavDip", (speseLavDip));
			addRegr(getModel("SpeseLavDip"));
			
			// Each figure was stored in the model before it is added here, so model and vector
			// hold the same values.
			v.addElement(new Double(cv));
			v.addElement(new Double(costoProdSe + speseAcSer));
			v.addElement(new Double(beni));
			v.addElement(new Double(speseLavDip));			
			v.addElement(new Double(getSociFam(3)));
			// cv = 120000 gives 30000 and 100000, then 120000 for the caps from 130000 up.
			v.addElement(new Double(Math.min(cv, 30000)));
			v.addElement(new Double(Math.min(cv, 100000)));
			v.addElement(new Double(Math.min(cv, 130000)));
			v.addElement(new Double(Math.min(cv, 150000)));
			v.addElement(new Double(Math.min(cv, 200000)));

			// No compiled local unit gives 0 instead of dividing by zero. For example, cv = 90000,
			// terr[0] + terr[1] + terr[3] = 2 and units = 3 give 60000.
			if (units == 0) {
				v.addElement(new Double(0.0));
			} else {
				v.addElement(new Double(cv * (terr[0] + terr[1] + terr[3]) / units));
			}

		}

		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return v;
	}

}
