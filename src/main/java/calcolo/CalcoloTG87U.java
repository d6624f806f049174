package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * The study's own variable definitions are not in the tree: the regression is reconstructed from
 * what CalcoloTG87UAS reads and corrects (GAM, SAM, ACP at 1, 3, 6; beni strumentali powers at
 * 7-11 and 24-31; thresholds at 13-23), the rest and the discriminant variables after CalcoloTG53U
 * and CalcoloTG88U. The twelve groups, as many as TG53U's, have stand-in descriptions.
 */
public class CalcoloTG87U extends Calcolo {

	public CalcoloTG87U(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTG87U(Posizione posizione, Object[] args) {
		super(posizione, args);
	}

	private double getAddetti() throws Exception {
		NumeroAddetti na = NumeroAddetti.getInstance(1.0);
		return na.calcola(isCodFisc() ? na.FORMULA_65 : na.FORMULA_66, getPosizione().getCampi());
	}

	public Vector getAD() throws Exception {
		Vector ad = new Vector();
		try {
			ad.addElement(new Double(getAddetti()));
			ad.addElement(new Double(getSommaUnitaLocali("B00301")));
			ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			ad.addElement(new Double(getDoubleValue("D00101") + getDoubleValue("D00201")));
			ad.addElement(new Double(getDoubleValue("D00301") + getDoubleValue("D00401") + getDoubleValue("D00501")));
			String[] campi = { "D00601", "D00701", "D00801", "D00901", "D01001", "D01101", "D01201", "E00101", "E00201" };
			for (int i = 0; i < campi.length; i++)
				ad.addElement(new Double(getDoubleValue(campi[i])));
			ad.addElement(new Double(getDoubleValue("E00301") + getDoubleValue("E00401")));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return ad;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { "Gruppo omogeneo 1", "Gruppo omogeneo 2", "Gruppo omogeneo 3", "Gruppo omogeneo 4",
			"Gruppo omogeneo 5", "Gruppo omogeneo 6", "Gruppo omogeneo 7", "Gruppo omogeneo 8", "Gruppo omogeneo 9",
			"Gruppo omogeneo 10", "Gruppo omogeneo 11", "Gruppo omogeneo 12" };
	}

	public Vector getRegressione() throws Exception {
		Vector regr = new Vector();
		try {
			String[] campiTerr = { "B00101" };
			double[] clustersTerritoriali = getClustersTerritoriali("gentr.txt", campiTerr, false, false);
			impostaTerrPonderata(clustersTerritoriali);

			// 1 GAM
			double gam = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			regr.addElement(new Double(gam));
			setValueInGericoModel("CvProd", gam);
			addRegr(getModel("CvProd"));
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));

			// 2
			double speseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			regr.addElement(new Double(speseAcqSer));
			setValueInGericoModel("SpeseAcqSer", speseAcqSer);
			addRegr(getModel("SpeseAcqSer"));

			// 3 SAM: with a negative CvProd the service purchases stand in for CvProse
			double sam = CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0 ? speseAcqSer : CalcoliUtili.getCvProse(getPosizione().getCampi());
			regr.addElement(new Double(sam));

			// 4
			regr.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));

			// 5
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			regr.addElement(new Double(speseLavDip));
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			addRegr(getModel("SpeseLavDip"));

			// 6 ACP
			double acp = sam + speseLavDip;
			regr.addElement(new Double(acp));
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
			addRegr(getModel("Beni"));

			// 7-11 classi addetti (fino a 1, 2, 3, 5, oltre): beni strumentali ^0.4..^0.8 nella classe, 0 nelle altre
			double addetti = getAddetti();
			int classe = addetti <= 1 ? 0 : addetti <= 2 ? 1 : addetti <= 3 ? 2 : addetti <= 5 ? 3 : 4;
			double[] espClassi = { 0.4, 0.5, 0.6, 0.7, 0.8 };
			for (int i = 0; i < espClassi.length; i++)
				regr.addElement(new Double(i == classe ? CalcoliUtili.getBeniStrumMobiliElevatoA(espClassi[i], getPosizione().getCampi()) : 0));

			// 12
			regr.addElement(new Double(getSociFam(3)));

			// 13 GAM, 14-22 SAM, 23 ACP fino alla soglia
			regr.addElement(new Double(min(gam, 3500)));
			double[] soglie = { 8500, 9000, 10000, 13000, 15000, 16000, 20000, 35000, 110000 };
			for (int i = 0; i < soglie.length; i++)
				regr.addElement(new Double(min(sam, soglie[i])));
			regr.addElement(new Double(min(acp, 9000)));

			// 24-31 decomposti: beni strumentali ^esp per la quota di unita' locali nel cluster territoriale
			double[] esp = { 0.4, 0.5, 0.6, 0.5, 0.6, 0.8, 0.4, 0.6 };
			int[] cluster = { 0, 0, 0, 1, 1, 2, 3, 4 };
			double uli = getUnitaLocaliCompilate(campiTerr);
			for (int i = 0; i < esp.length; i++)
				regr.addElement(new Double(uli == 0 ? 0 : CalcoliUtili.getBeniStrumMobiliElevatoA(esp[i], getPosizione().getCampi())
					* clustersTerritoriali[cluster[i]] / uli));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return regr;
	}

}
