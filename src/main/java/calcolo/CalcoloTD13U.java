/*
 * Supplies one study's inputs to the Calcolo base from the position's fields. getAD returns a
 * 21-entry vector of counts and declared values in a fixed order; getRegressione returns eleven
 * regression variables after setting the territorial cluster weights. Along the way getRegressione
 * writes intermediate totals into named model fields and registers each with addRegr. Both methods
 * log any exception and rethrow it, so a missing or bad field stops the calculation.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * The study's own variable definitions are not in the tree: the regression is reconstructed from
 * what CalcoloTD13UAS corrects (beni strumentali powers at 5-9, a value scaled by revenue at 11),
 * the rest and the discriminant variables after CalcoloTD05U, TD11U, TD15U and TD23U. The nine
 * groups, as many as TD05U's, have stand-in descriptions.
 */
public class CalcoloTD13U extends Calcolo {

	public CalcoloTD13U(Posizione pos) {
		super(pos);
	}

	public CalcoloTD13U(Posizione pos, Object[] obj) {
		super(pos, obj);
	}

	public Vector getAD() throws Exception {
		Vector ad = new Vector();
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			// The addetti formula switches on isCodFisc: FORMULA_52 when true, FORMULA_53
			// otherwise.
			ad.addElement(new Double(na.calcola(isCodFisc() ? na.FORMULA_52 : na.FORMULA_53, getPosizione().getCampi())));
			ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			ad.addElement(new Double(getSommaUnitaLocali("B00501")));
			ad.addElement(new Double(getSommaUnitaLocali("B00701")));
			ad.addElement(new Double(getSommaUnitaLocali("B00801")));
			ad.addElement(new Double(getDoubleValue("C00201")));
			ad.addElement(new Double(getDoubleValue("C00301")));
			// C00401 counts as a 0/1 flag for code 1
			ad.addElement(new Double(getDoubleValue("C00401") == 1 ? 1 : 0));
			// These twelve follow the eight entries above in array order; moving one shifts every
			// later position in the vector.
			String[] campi = { "C00501", "D00101", "D00201", "D00301", "D00401", "D00501", "D00601", "D00701", "D00801",
				"E00101", "E00201", "E00301" };
			for (int i = 0; i < campi.length; i++)
				ad.addElement(new Double(getDoubleValue(campi[i])));
			// The 21st and last entry merges E00401 and E00501 into a single value.
			ad.addElement(new Double(getDoubleValue("E00401") + getDoubleValue("E00501")));
		} catch (Exception e) {
			// The exception is logged here and rethrown unchanged, so callers still see it.
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return ad;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { "Gruppo omogeneo 1", "Gruppo omogeneo 2", "Gruppo omogeneo 3", "Gruppo omogeneo 4",
			"Gruppo omogeneo 5", "Gruppo omogeneo 6", "Gruppo omogeneo 7", "Gruppo omogeneo 8", "Gruppo omogeneo 9" };
	}

	public Vector getRegressione() throws Exception {
		Vector regr = new Vector();
		try {
			String[] campiTerr = { "B00101" };
			// Cluster shares of the local units from gentr.txt, keyed on B00101; they are set as
			// weights before any variable is built and reused by variable 8.
			double[] clustersTerritoriali = getClustersTerritoriali("gentr.txt", campiTerr, false, false);
			impostaTerrPonderata(clustersTerritoriali);

			// 1
			double cvProd = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			regr.addElement(new Double(cvProd));
			// The value goes both into the vector and into the CvProd model field, which addRegr
			// then registers; CostoProdSer is only registered, not added to the vector.
			setValueInGericoModel("CvProd", cvProd);
			addRegr(getModel("CvProd"));
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));

			// 2
			double speseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			regr.addElement(new Double(speseAcqSer));
			setValueInGericoModel("SpeseAcqSer", speseAcqSer);
			addRegr(getModel("SpeseAcqSer"));

			// 3
			regr.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));

			// 4
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			regr.addElement(new Double(speseLavDip));
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			addRegr(getModel("SpeseLavDip"));
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
			addRegr(getModel("Beni"));

			// 5-9 beni strumentali ^0.2, ^0.4, ^0.5, ^0.5 per la quota di unita' locali nei cluster 2 e 5, ^0.6
			regr.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.2, getPosizione().getCampi())));
			regr.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione().getCampi())));
			double beni05 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione().getCampi());
			regr.addElement(new Double(beni05));
			// Indexes 1 and 4 are the second and fifth clusters; with no compiled local units the
			// variable is 0 instead of a division by zero. Example: beni05 100, cluster shares 1
			// and 1, uli 4 gives 50.
			double uli = getUnitaLocaliCompilate(campiTerr);
			regr.addElement(new Double(uli == 0 ? 0 : beni05 * (clustersTerritoriali[1] + clustersTerritoriali[4]) / uli));
			regr.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.6, getPosizione().getCampi())));

			// 10
			regr.addElement(new Double(getSociFam(8)));

			// 11
			regr.addElement(new Double(getSommaUnitaLocali("B00401")));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return regr;
	}

}
