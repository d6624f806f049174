/*
 * Builds the staff vector and the regression vector for one position, with the layout chosen by
 * getTipoReddito. Type 1 and type 2 use different head-count formulas from NumeroAddetti and
 * produce different regression terms. Values come from the position's fields, either directly
 * through getDoubleValue or as text expressions evaluated over the same field map by
 * GestisciFormule.calcolaEspressione. Regression also stores several figures in the model, each
 * through setValueInGericoModel followed by addRegr on the same name. Element order is fixed, so
 * each slot's meaning depends on its index.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG53U extends Calcolo {

	public CalcoloTG53U(Posizione posizioneIn) {
		super(posizioneIn);
	}

	public CalcoloTG53U(Posizione posizioneIn, Object[] valoriDbUnivocitaIn) {
		super(posizioneIn, valoriDbUnivocitaIn);
	}

	/**
	 * Returns 13 elements: the first is the head count, and the rest copy or combine declared
	 * staff fields.
	 */
	public Vector getAD() throws Exception {
		Vector addetti = new Vector();

		try {
			double tmp = 0;
			NumeroAddetti naf = NumeroAddetti.getInstance(1.00);

			// The formula is chosen by income type and tax-code flag. Type 2 uses the professional
			// variant with arguments 40 and 45 and fields D067 and D068, and it passes A00901 only
			// when there is no tax code. Any other income type leaves the count at 0.
			if (getTipoReddito() == 1 && this.isCodFisc()) tmp = naf.calcola(naf.FORMULA_65, getPosizione().getCampi(), 1.0);
			else if (getTipoReddito() == 1 && !this.isCodFisc()) tmp = naf.calcola(naf.FORMULA_66, getPosizione().getCampi(), 1.0);
			else if (getTipoReddito() == 2 && this.isCodFisc()) tmp = naf.calcolaProfessionisti(naf.FORMULA_67, true, 40.0, 45.0, "D06701", "D06801", "", getPosizione().getCampi(), false);
			else if (getTipoReddito() == 2 && !this.isCodFisc()) tmp = naf.calcolaProfessionisti(naf.FORMULA_67, false, 40.0, 45.0, "D06701", "D06801", "A00901", getPosizione().getCampi(), false);

			// For type 2 a count of exactly 0 is raised to 1, so that head count is never 0; type
			// 1 keeps a 0.
			if (getTipoReddito() == 2 && tmp == 0) tmp = 1;

			addetti.addElement(new Double(tmp));

			addetti.addElement(new Double(GestisciFormule.calcolaEspressione("D00101+D00201", getPosizione().getCampi())));

			tmp = GestisciFormule.calcolaEspressione("D00301+D00401+D00501+D00601+D00701", getPosizione().getCampi());
			addetti.addElement(new Double(tmp));
			addetti.addElement(new Double(getDoubleValue("D00801")));

			tmp = getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501");
			addetti.addElement(new Double(tmp));

			// The D016 to D022 total is split three ways: D037 percent, D039 percent, and the
			// remainder floored at 0. E.g. a total of 10 with D037 = 30 and D039 = 50 gives 3, 5
			// and 10 × 20 / 100 = 2. If the two percentages add up to 120, the remainder is 0.
			tmp = GestisciFormule.calcolaEspressione("(D01601+D01701+D01801+D01901+D02001+D02101+D02201)*D03701/100", getPosizione().getCampi());
			addetti.addElement(new Double(tmp));

			tmp = GestisciFormule.calcolaEspressione("(D01601+D01701+D01801+D01901+D02001+D02101+D02201)*D03901/100", getPosizione().getCampi());
			addetti.addElement(new Double(tmp));

			tmp = GestisciFormule.calcolaEspressione("(D01601+D01701+D01801+D01901+D02001+D02101+D02201)", getPosizione().getCampi()) * Math.max((GestisciFormule.calcolaEspressione("100-D03701-D03901", getPosizione().getCampi())), 0) / 100;
			addetti.addElement(new Double(tmp));

			tmp = getDoubleValue("D02601");
			addetti.addElement(new Double(tmp));

			// The last four slots each add the 01 and 03 columns of D057, D058, D059 and D060.
			tmp = getDoubleValue("D05701") + getDoubleValue("D05703");
			addetti.addElement(new Double(tmp));

			tmp = getDoubleValue("D05801") + getDoubleValue("D05803");
			addetti.addElement(new Double(tmp));

			tmp = getDoubleValue("D05901") + getDoubleValue("D05903");
			addetti.addElement(new Double(tmp));

			tmp = getDoubleValue("D06001") + getDoubleValue("D06003");
			addetti.addElement(new Double(tmp));

		} catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
			throw exc;
		}

		return (addetti);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String descr[] = { "Interpreti", "Centri di traduzione e interpretariato", "Organizzatori di convegni e/o congressi", "Organizzatori di fiere e/o mostre", "Traduttori", "Traduttori/interpreti", "Centri di traduzione di piccole dimensioni", "Traduttori per centri di traduzione e interpretariato", "Piccoli organizzatori di convegni e/o congressi",
				"Uffici residence", "Traduttori per case editrici/cinematografiche", "Corsi di lingue" };
		return (descr);
	}

	/**
	 * Type 1 gives 10 elements and type 2 gives 11; any other income type returns an empty vector.
	 */
	public Vector getRegressione() throws Exception {
		Vector regr = new Vector();

		try {
			double cvp;
			int tipoReddito = getTipoReddito();
			if (tipoReddito == 1) {
				double rapporto = 0;
				double sas = 0;
				double potenza = 0;
				double superfici = 0;
				double beni = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

				double tmp = CalcoliUtili.getCvProd(getPosizione().getCampi());
				// The vector gets the goods cost floored at 0, while the model receives the raw
				// value, which may be negative.
				regr.addElement(new Double(Math.max(tmp, 0)));
				this.setValueInGericoModel("CvProd", tmp);
				addRegr(getModel("CvProd"));

				// CostoProdSer, SpeseAcqSer, SpeseLavDip and Beni go only to the model, not to the
				// vector.
				this.setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
				addRegr(getModel("CostoProdSer"));

				this.setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
				addRegr(getModel("SpeseAcqSer"));

				this.setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
				addRegr(getModel("SpeseLavDip"));

				this.setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
				addRegr(getModel("Beni"));

				cvp = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
				regr.addElement(new Double(cvp));

				// When getCvProd is negative, slots 3 and 5 use the purchase spending in place of
				// getCvProse.
				tmp = CalcoliUtili.getCvProse(getPosizione().getCampi());
				if (CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0) tmp = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
				regr.addElement(new Double(tmp));

				cvp = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
				regr.addElement(new Double(cvp));

				tmp = CalcoliUtili.getCvProse(getPosizione().getCampi()) + CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
				if (CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0) tmp = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
				regr.addElement(new Double(tmp));

				// potenza ^ 0,4
				rapporto = 0;
				// Slots 6 to 8 are the 0.4, 0.5 and 0.6 powers of the asset value, or 0 when the
				// value is not positive, which avoids NaN.
				if (beni > 0) rapporto = Math.pow(beni, 0.4d);
				regr.addElement(new Double(rapporto));

				// potenza ^ 0,5
				potenza = 0;
				if (beni > 0) potenza = Math.pow(beni, 0.5d);
				regr.addElement(new Double(potenza));

				// potenza ^ 0,6
				potenza = 0;
				if (beni > 0) potenza = Math.pow(beni, 0.6d);
				regr.addElement(new Double(potenza));

				// Superfici accessori
				tmp = Math.max(GestisciFormule.calcolaEspressione("(A01402+A01502)/100-1", getPosizione().getCampi()), 0) + GestisciFormule.calcolaEspressione("(A01202+A01302)/100+(A01002 + A01102)/100", getPosizione().getCampi());
				regr.addElement(new Double(tmp));

				// Math.round turns each ratio into a whole number: D05301 = 2, D05401 = 60 and
				// D05501 = 400 give 2 + 2 + 2 = 6.
				tmp = getDoubleValue("D05301") + Math.round(getDoubleValue("D05401") / 25) + Math.round(getDoubleValue("D05501") / 250);
				regr.addElement(new Double(tmp));

			}

			if (tipoReddito == 2) {
				double speseTutAltro = 0;
				double speseLavDip = 0;
				double potenza = 0;
				double superfici = 0;
				double beni = getDoubleValue("G00101");

				// Type 2 starts from G002 plus X002 minus X001. This figure is stored as
				// SpeseLavDipProf, and with G003 and G004 added it becomes slot 1.
				cvp = getDoubleValue("G00201") + getDoubleValue("X00201") - getDoubleValue("X00101");
				speseLavDip = cvp;
				speseTutAltro = cvp + getDoubleValue("G00301") + getDoubleValue("G00401");
				regr.addElement(new Double(speseTutAltro));

				this.setValueInGericoModel("SpeseLavDipProf", speseLavDip);
				addRegr(getModel("SpeseLavDipProf"));

				double tmp = getDoubleValue("G00501");
				regr.addElement(new Double(tmp));

				tmp = getDoubleValue("G00601");
				regr.addElement(new Double(tmp));

				// Slot 4 is G005 plus G006, and slot 5 adds it to slot 1.
				double sas = getDoubleValue("G00501") + getDoubleValue("G00601");
				regr.addElement(new Double(sas));

				tmp = speseTutAltro + sas;
				regr.addElement(new Double(tmp));

				// potenza ^ 0,4
				potenza = 0;
				if (beni > 0) potenza = Math.pow(beni, 0.4d);
				regr.addElement(new Double(potenza));

				this.setValueInGericoModel("BeniProf", getDoubleValue("G00101"));
				addRegr(getModel("BeniProf"));

				// potenza ^ 0,5
				potenza = 0;
				if (beni > 0) potenza = Math.pow(beni, 0.5d);
				regr.addElement(new Double(potenza));

				// potenza ^ 0,6
				potenza = 0;
				if (beni > 0) potenza = Math.pow(beni, 0.6d);
				regr.addElement(new Double(potenza));

				tmp = getDoubleValue("D05301") + Math.round(getDoubleValue("D05401") / 25) + Math.round(getDoubleValue("D05501") / 250);
				regr.addElement(new Double(tmp));

				cvp = getDoubleValue("D05601");
				regr.addElement(new Double(cvp));

				// Slot 11 scales D05601 by D012's share of D009 to D015, e.g. 2 out of 8 with
				// D05601 = 1000 gives 250; the slot is 0 when D012 is not positive.
				if (getDoubleValue("D01201") > 0)
					cvp = (getDoubleValue("D01201") / (getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501"))) * getDoubleValue("D05601");
				else cvp = 0;
				regr.addElement(new Double(cvp));

			}

		} catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
			throw exc;
		}
		return (regr);
	}

}
