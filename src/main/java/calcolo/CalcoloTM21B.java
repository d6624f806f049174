/*
 * Computes the TM21B input vectors for one Posizione on the Calcolo base class. getAD combines
 * local-unit sums, the ad1 workforce figure, settMercHT totals and D fields. getRegressione stores
 * cost and value figures in the model through setValueInGericoModel and addRegr, then returns them
 * with capped and territory-weighted Cv values. Both methods refill settMercHT from
 * sommaVarCode("TM21B") and fill a new Vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM21B extends Calcolo {

	Hashtable settMercHT;

	public CalcoloTM21B(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTM21B(Posizione posizione, Object[] parametri) {
		super(posizione, parametri);
	}

	public String[] getDescrizioniGruppiOmogenei() {

		return new String[] {
				"Grossisti specializzati nel commercio di vino",
				"Grossisti che commercializzano prodotti a marchio proprio",
				"Grossisti di grandi dimensioni",
				"Grossisti che effettuano la tentata vendita",
				"Grossisti che si riforniscono presso altri commercianti all'ingrosso",
				"Grossisti che effettuano la vendita interna",
				"Grossisti specializzati nel commercio di birra",
				"Grossisti di medie dimensioni con ampia gamma di prodotti",
				"Grossisti specializzati nel commercio di acqua" };

	}

	@Override
	public Vector getAD() {

		settMercHT = sommaVarCode("TM21B");

		Vector v = new Vector();

		// Any exception is logged, and the elements added before it are returned. The addElement
		// order fixes each index; here the unit sums come before ad1.
		try {

			double ad1 = 0;

			if (isCodFisc()) {
				ad1 = 1 + ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)
						+ getDoubleValue("A00501")
						+ (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100;
			} else {
				ad1 = ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312)
						+ getDoubleValue("A00501")
						+ ((getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100
						+ getDoubleValue("A01301"));
			}

			// The local D04101 holds the settMercHT total for code 403, not the D04101 field.
			// D04101b is the field's percentage of that total, and the difference is stored as the
			// rest. For example, a total of 40 and a field of 25 give 10 and 30.
			double D04101 = sommaSetMerc(settMercHT, 403, 403);

			double D04101b = (getDoubleValue("D04101") * D04101) / 100;

			// The B00301 and B00401 sums are added into a single value.
			v.addElement(new Double(getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401")));
			v.addElement(new Double(getSommaUnitaLocali("B00601")));
			if (ad1 < 1) {
				v.addElement(new Double(1.0));
			} else {
				v.addElement(new Double(ad1));
			}
			v.addElement(new Double(sommaSetMerc(settMercHT, 401, 401)));
			v.addElement(new Double(sommaSetMerc(settMercHT, 404, 404)));	
			v.addElement(new Double(getDoubleValue("D04101")));
			v.addElement(new Double(D04101b));
			v.addElement(new Double(D04101 - D04101b));

			v.addElement(new Double(getDoubleValue("D00401")));
			v.addElement(new Double(getDoubleValue("D00301")));
			v.addElement(new Double(getDoubleValue("D03201")));
			v.addElement(new Double(getDoubleValue("D03401")));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return v;
	}

	public Vector getRegressione() {

		settMercHT = sommaVarCode("TM21B");
		Vector v = new Vector();

		try {

			//Calcolo terr
			double[] terr = getClustersTerritoriali("sm21ter.txt", new String[] { "B00301", "B00401", "B00501", "B00601", "B00701" }, false, true);

			impostaTerrPonderata(terr);

			// cv is computed once and reused for the model value, the caps and both weighted
			// terms.
			double cv = CalcoliUtili.getCvCond(getPosizione().getCampi());
			setValueInGericoModel("CV", cv);
			addRegr(getModel("CV"));
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			addRegr(getModel("SpeseLavDip"));
			double units = getUnitaLocaliCompilate(new String[] { "B00301", "B00401", "B00501", "B00601", "B00701" });

			v.addElement(new Double(cv));

			// Only the sum of the two costs goes into the vector. Each part is also stored in the
			// model on its own, recomputed from the fields.
			v.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			v.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));
			setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			v.addElement(new Double(speseLavDip));
			v.addElement(new Double(getColNew(3)));
			v.addElement(new Double(getSociNew(3)));
			v.addElement(new Double(getSociFam(3)));
			// Caps: cv = 95000 gives 30000, 60000, 90000, then 95000 for every cap from 100000 up.
			v.addElement(new Double(Math.min(cv, 30000)));
			v.addElement(new Double(Math.min(cv, 60000)));
			v.addElement(new Double(Math.min(cv, 90000)));
			v.addElement(new Double(Math.min(cv, 100000)));
			v.addElement(new Double(Math.min(cv, 120000)));
			v.addElement(new Double(Math.min(cv, 150000)));
			v.addElement(new Double(Math.min(cv, 170000)));
			v.addElement(new Double(Math.min(cv, 180000)));

			// The two terms weight cv by terr[0] + terr[3] and by terr[2] + terr[4] + terr[5].
			// Both become 0 when no local unit is compiled, which avoids dividing by zero. For
			// example, cv = 60000, terr[0] + terr[3] = 1 and units = 2 give 30000.
			if (units != 0) {
				v.addElement(new Double(cv * (terr[0] + terr[3]) / units));
			} else {
				v.addElement(new Double(0.0));
			}
			if (units != 0) {
				v.addElement(new Double(cv * (terr[2] + terr[4] + terr[5]) / units));
			} else {
				v.addElement(new Double(0.0));
			}

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return v;
	}

}
