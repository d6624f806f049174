/*
 * Collects one sector's estimate inputs from the position's declared fields. getAD returns a
 * fixed-order vector of the staff count, local-unit sums and raw D and E field values.
 * getRegressione first loads territorial clusters and stores a coherence cluster in terrCoerenza,
 * because its last three terms scale by the clusters. It then builds a second fixed-order vector
 * of cost aggregates, capped amounts and powers of movable capital goods. Along the way it pushes
 * several aggregates into the Gerico model, each through setValueInGericoModel followed by
 * addRegr. getDescrizioniGruppiOmogenei supplies the group labels.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG88U extends Calcolo {

	public CalcoloTG88U(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTG88U(Posizione posizione, Object[] args) {
		super(posizione, args);
	}

	/**
	 * &lt;p&gt;calcolo AD&lt;/p&gt;
	 */
	public Vector getAD() throws Exception {
		// Callers read the result by position, so the order of the addElement calls is the
		// contract. Any exception is logged and rethrown, so no partial vector is returned.
		Vector ad = new Vector();
		try {
			// The staff count uses formula 3 when isCodFisc holds, and otherwise formula 8 with an
			// extra 1.0 argument; both read the same position fields.
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			double calcoloAddetti = 0;
			if (isCodFisc())
				calcoloAddetti = na.calcola(na.FORMULA_3, getPosizione()
					.getCampi());
			else
				calcoloAddetti = na.calcola(na.FORMULA_8, getPosizione()
					.getCampi(), 1.0);

			ad.addElement(new Double(calcoloAddetti));

			double nuoviVariabiliMoive0 = 0, nuoviVariabiliMoive7 = 0, nuoviVariabiliMoive8 = 0;
			// These codes only select the branch. The sums read B00301, B00401 and B01001, and
			// whichever triple is not chosen stays 0.
			String variabiliNegative[] = { "B00301", "B00501", "B00701"};
			// monopunto: valori nelle prime tre voci, altrimenti nelle tre successive
			if (isMonopunto(variabiliNegative))
				nuoviVariabiliMoive0 = getSommaUnitaLocali("B00301");
			ad.addElement(new Double(nuoviVariabiliMoive0));
			if (isMonopunto(variabiliNegative))
				nuoviVariabiliMoive7 = getSommaUnitaLocali("B00401");
			ad.addElement(new Double(nuoviVariabiliMoive7));
			if (isMonopunto(variabiliNegative))
				nuoviVariabiliMoive8 = getSommaUnitaLocali("B01001");
			ad.addElement(new Double(nuoviVariabiliMoive8));
			if (!isMonopunto(variabiliNegative))
				nuoviVariabiliMoive0 = getSommaUnitaLocali("B00301");
			else
				nuoviVariabiliMoive0 = 0;
			ad.addElement(new Double(nuoviVariabiliMoive0));
			if (!isMonopunto(variabiliNegative))
				nuoviVariabiliMoive7 = getSommaUnitaLocali("B00401");
			else
				nuoviVariabiliMoive7 = 0;
			ad.addElement(new Double(nuoviVariabiliMoive7));
			if (!isMonopunto(variabiliNegative))
				nuoviVariabiliMoive8 = getSommaUnitaLocali("B01001");
			else
				nuoviVariabiliMoive8 = 0;
			ad.addElement(new Double(nuoviVariabiliMoive8));
			double nuoviVariabiliMoive9_ = getDoubleValue("D00101");
			ad.addElement(new Double(nuoviVariabiliMoive9_));
			double nuoviVariabiliMoive10 = getDoubleValue("D00201");
			ad.addElement(new Double(nuoviVariabiliMoive10));
			// One slot holds the sum of the five fields D00601 through D01001.
			double dailyPriceOld = getDoubleValue("D00601")
				+ getDoubleValue("D00701")
				+ getDoubleValue("D00801")
				+ getDoubleValue("D00901")
				+ getDoubleValue("D01001");
			ad.addElement(new Double(dailyPriceOld));
			double variabiliMoive12 = getDoubleValue("D01202");
			ad.addElement(new Double(variabiliMoive12));
			// D01202 counts here only when D06601 equals exactly 1: for example, D06601 = 1 and
			// D01202 = 30 gives 30, and any other D06601 gives 0.
			double variabiliMoive13 = (getDoubleValue("D06601") == 1)
				? getDoubleValue("D01202")
				: 0;
			ad.addElement(new Double(variabiliMoive13));
			// Bands the gated value: 0 stays 0, (0,25] gives 1, (25,50] gives 2 and (50,75] gives
			// 3. Anything else, including negatives and values above 75, gives 4, so 30 gives 2.
			double cla = variabiliMoive13 == 0 ? 0 : variabiliMoive13 > 0
				&& variabiliMoive13 <= 25
				? 1
				: variabiliMoive13 > 25 && variabiliMoive13 <= 50
					? 2
					: variabiliMoive13 > 50 && variabiliMoive13 <= 75
						? 3
						: 4;
			ad.addElement(new Double(cla));
			double dailyPrice = getDoubleValue("D01402");
			ad.addElement(new Double(dailyPrice));
			double priceProductedProperty = getDoubleValue("D01902");
			ad.addElement(new Double(priceProductedProperty));
			double priceProducedMaterialOld = getDoubleValue("D02001");
			ad.addElement(new Double(priceProducedMaterialOld));
			double variable = getDoubleValue("D04001");
			ad.addElement(new Double(variable));
			double variable2 = getDoubleValue("D04401");
			ad.addElement(new Double(variable2));
			double priceProducedForOthersProperty = getDoubleValue("D04501");
			ad.addElement(new Double(priceProducedForOthersProperty));
			double priceSamplesArtworksProducedOld = getDoubleValue("D05001");
			ad.addElement(new Double(priceSamplesArtworksProducedOld));
			double priceSamplesArtworksEarned = getDoubleValue("D05101");
			ad.addElement(new Double(priceSamplesArtworksEarned));
			double vProCredRisLav_ = getDoubleValue("D05301");
			ad.addElement(new Double(vProCredRisLav_));
			double variable4 = getDoubleValue("D05801");
			ad.addElement(new Double(variable4));
			double variable5 = getDoubleValue("D05901");
			ad.addElement(new Double(variable5));
			double priceServicesProvidedOld = getDoubleValue("D06003");
			ad.addElement(new Double(priceServicesProvidedOld));
			// D06601 is stored raw here as well as gating the D01202 slot above.
			double variabiliMoive57 = getDoubleValue("D06601");
			ad.addElement(new Double(variabiliMoive57));
			double variabiliMoive58 = getDoubleValue("D06701");
			ad.addElement(new Double(variabiliMoive58));
			double variabiliMoive59 = getDoubleValue("D06801");
			ad.addElement(new Double(variabiliMoive59));
			double variabiliMoive60 = getDoubleValue("D06901");
			ad.addElement(new Double(variabiliMoive60));
			double dailyPrice7 = getDoubleValue("D07101");
			ad.addElement(new Double(dailyPrice7));
			double costProducedServices = getDoubleValue("D07401");
			ad.addElement(new Double(costProducedServices));
			double variabiliMoive63 = getDoubleValue("D08101");
			ad.addElement(new Double(variabiliMoive63));
			double extended_ = getDoubleValue("E00101");
			ad.addElement(new Double(extended_));
			double proviste = getDoubleValue("E00501");
			ad.addElement(new Double(proviste));
			double vanguardi = getDoubleValue("E00601");
			ad.addElement(new Double(vanguardi));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return ad;
	}

	/**
	 * Builds a new array of 14 labels on each call, so a caller changing it does not affect later
	 * calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { "Scuole nautiche",
			"Agenzie di disbrigo pratiche", "Autoscuole multi-specializzate",
			"Autoscuole multi-specializzate operanti in più sedi",
			"Autoscuole/scuole nautiche",
			"Autoscuole tradizionali operanti in più sedi",
			"Grandi agenzie di disbrigo pratiche automobilistiche",
			"Agenzie di disbrigo pratiche specializzate in visure camerali",
			"Piccole agenzie di disbrigo pratiche automobilistiche",
			"Agenzie specializzate in pratiche assicurative",
			"Grandi autoscuole operanti in più sedi",
			"Agenzie di disbrigo pratiche automobilistiche operanti in franchising",
			"Agenzie che si occupano prevalentemente di pratiche di tipo commerciale",
			"Autoscuole tradizionali" };
	}

	/**
	 * &lt;p&gt;calcoli per terr e glob&lt;/p&gt;
	 */
	public Vector getRegressione() throws Exception {
		// Entries are positional here as well, and an exception is logged and rethrown.
		// Some values go only to the Gerico model (CostoProdSer), some only to regr, and some to
		// both.
		Vector regr = new Vector();
		try {
			// B00101 is the only field checked when clusters are built; the same array is reused
			// as terrGlob for the decomposed terms at the end.
			String[] variabiliNegative = { "B00101" };
			// Must run before the decomposed terms, which read elements 1 and 4 of this array.
			double[] clustersTerritoriali = getClustersTerritoriali("gentr.txt",
				variabiliNegative, true, false);
			impostaTerrPonderata(clustersTerritoriali);
			terrCoerenza = getCluster("sgprovtr.txt", variabiliNegative, true,
				true, 2, 5);

			double CV1;
			// Scratch holder reused for production service cost, service purchases and other
			// service costs.
			double beniMobili;
			// CV1 feeds the first slot, the CvProd model entry and later the capped min(CV1,
			// 60000) slot.
			CV1 = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			regr.addElement(new Double(CV1));
			setValueInGericoModel("CvProd", CV1);
			addRegr(getModel("CvProd"));

			// Costo produzione servizi
			beniMobili = CalcoliUtili.getCostoProduzioneServizi(getPosizione()
				.getCampi());
			setValueInGericoModel("CostoProdSer", beniMobili);
			addRegr(getModel("CostoProdSer"));

			// Spese acquisti servizi
			beniMobili = CalcoliUtili.getSpeseAcquistiServizi(getPosizione()
				.getCampi());
			regr.addElement(new Double(beniMobili));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili
				.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));

			double venditeB39901;
			// A negative getCvProd switches this slot from getCvProse to service purchases.
			if (CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0)
				venditeB39901 = CalcoliUtili.getSpeseAcquistiServizi(getPosizione()
					.getCampi());
			else
				venditeB39901 = CalcoliUtili.getCvProse(getPosizione().getCampi());
			regr.addElement(new Double(venditeB39901));

			beniMobili = CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
			regr.addElement(new Double(beniMobili));
			// ---lab dip

			double vendite = venditeB39901;
			double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione()
				.getCampi());
			regr.addElement(new Double(SpeseLavDip));
			setValueInGericoModel("SpeseLavDip", SpeseLavDip);
			addRegr(getModel("SpeseLavDip"));
			double venditeperLv = vendite + SpeseLavDip;
			// When getCvProd is negative, vendite already equals service purchases, so both
			// branches add SpeseLavDip to that amount. For example, purchases of 8000 and
			// SpeseLavDip of 2000 give 10000.
			if (CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0)
				regr.addElement(new Double(SpeseLavDip
					+ CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			else
				regr.addElement(new Double(venditeperLv));
			// Floored at 1.0, so zero capital goods gives 1.0 here while the power slots below
			// give 0.
			regr.addElement(new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()
				.getCampi()), 1.0)));
			double v;
			// v is kept for the first decomposed term; for example, capital goods of 10000 give
			// 100.
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0) {
				v = Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()
					.getCampi()), 0.5);
				regr.addElement(new Double(v));
			} else {
				v = 0;
				regr.addElement(new Double(v));
			}
			// The Beni model entry takes getStock, not the capital-goods amount used in the slots
			// around it.
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			// v04 is kept for the second decomposed term; capital goods of 10000 give about 39.8.
			double v04;
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0) {
				v04 = Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()
					.getCampi()), 0.4);
				regr.addElement(new Double(v04));
			} else {
				v04 = 0;
				regr.addElement(new Double(0));
			}
			// Powers 0.6 to 0.9 follow the same rule, giving 0 for capital goods that are not
			// positive.
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
				regr.addElement(new Double(Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()
					.getCampi()), 0.6)));
			else
				regr.addElement(new Double(0));
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
				regr.addElement(new Double(Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()
					.getCampi()), 0.7)));
			else
				regr.addElement(new Double(0));
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
				regr.addElement(new Double(Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()
					.getCampi()), 0.8)));
			else
				regr.addElement(new Double(0));
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
				regr.addElement(new Double(Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()
					.getCampi()), 0.9)));
			else
				regr.addElement(new Double(0));
			// The sum of A00702 and A00802 divided by 100; for example, 40 and 60 give 1.0.
			regr.addElement(new Double((getDoubleValue("A00702") + getDoubleValue("A00802")) / 100));

			double soci =  getSociNew(3);
			regr.addElement(new Double(soci));
			double sociFam =  getSociFam(3);
			regr.addElement(new Double(sociFam));
			regr.addElement(new Double(min(CV1, 60 * 1000)));

			// Five capped copies of the same amount: 8000 gives 5000, 6000, 7000, 8000 and 8000.
			regr.addElement(new Double(min(venditeB39901, 5 * 1000)));
			regr.addElement(new Double(min(venditeB39901, 6 * 1000)));
			regr.addElement(new Double(min(venditeB39901, 7 * 1000)));
			regr.addElement(new Double(min(venditeB39901, 10 * 1000)));
			regr.addElement(new Double(min(venditeB39901, 15 * 1000)));

			regr.addElement(new Double(getSommaUnitaLocali("B00301")));
			regr.addElement(new Double(getSommaUnitaLocali("B00501")));

			double costProducedServices = getDoubleValue("D07401");
			regr.addElement(new Double(costProducedServices));

			double extePla;
			double ufficiInterni = getDoubleValue("E00101");
			regr.addElement(new Double(ufficiInterni));

			// The sum of E00101 and E00301, stored after E00101 alone.
			double uffici = getDoubleValue("E00101")+ getDoubleValue("E00301");
			regr.addElement(new Double(uffici));

			// decomposti
			extePla = 0;
			String[] terrGlob = variabiliNegative;
			// The three decomposed terms share one rule. The full value applies when no units are
			// counted but cluster 1 or 4 is positive. When units exist the value is multiplied by
			// (cluster1 + cluster4) / uli, and otherwise the term is 0. For example, v = 100 with
			// both clusters at 1 and uli = 4 gives 50.
			double uli = getUnitaLocaliCompilate(terrGlob);
			if (uli == 0 && (clustersTerritoriali[1] > 0 || clustersTerritoriali[4] > 0.0))
				extePla = v;
			else if (uli > 0)
				extePla = v * (clustersTerritoriali[1] + clustersTerritoriali[4])
					/ uli;
			regr.addElement(new Double(extePla));

			extePla = 0;
			uli = getUnitaLocaliCompilate(terrGlob);
			if (uli == 0 && (clustersTerritoriali[1] > 0 || clustersTerritoriali[4] > 0.0))
				extePla = v04;
			else if (uli > 0)
				extePla = v04 * (clustersTerritoriali[1] + clustersTerritoriali[4])
					/ uli;
			regr.addElement(new Double(extePla));

			extePla = 0;
			uli = getUnitaLocaliCompilate(terrGlob);
			if (uli == 0 && (clustersTerritoriali[1] > 0 || clustersTerritoriali[4] > 0.0))
				extePla = costProducedServices;
			else if (uli > 0)
				extePla = (costProducedServices)
					* (clustersTerritoriali[1] + clustersTerritoriali[4]) / uli;
			regr.addElement(new Double(extePla));

			} // end of try
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return regr;
	}

}
