/*
 * Builds two ordered numeric vectors for one declared position. getAD turns staff and activity
 * fields into per-head values. getRegressione turns cost and asset totals into regression terms,
 * and it also stores several of them in the model through setValueInGericoModel followed by
 * addRegr. Both read fields through getters inherited from Calcolo, so the same Posizione feeds
 * both. Each element sits at a fixed index. The subclass CalcoloTG52UAS rescales coefficients at
 * 1-based positions 7 and 8, which line up with the two asset-power terms built here, so inserting
 * or reordering elements shifts the meaning of every later slot.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG52U extends Calcolo {

	public CalcoloTG52U(Posizione posizioneIn) {
		super(posizioneIn);
	}

	public CalcoloTG52U(Posizione posizioneIn, Object[] valoriDbUnivocitaIn) {
		super(posizioneIn, valoriDbUnivocitaIn);
	}

	/**
	 * Returns 21 elements in a fixed order whichever branch runs, because each branch adds exactly
	 * one first element; any exception from a field getter aborts the whole method.
	 */
	public Vector getAD() throws Exception {
		Vector addetti = new Vector();

		try {
			// With a tax-code position the first value starts at 1 and adds A010 to A015;
			// otherwise there is no leading 1, A012 is left out, and A016 to A018 are added
			// instead.
			if (isCodFisc()) {
				// In both branches only the nine fields A001 to A009 are divided by 312, e.g. a
				// total of 624 contributes 2 before the other fields are added.
				double sommaVariabili = 1 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312 + getDoubleValue("A01001") + getDoubleValue("A01101") + getDoubleValue("A01201") + getDoubleValue("A01301") + getDoubleValue("A01401") + getDoubleValue("A01501");
				addetti.addElement(new Double(sommaVariabili));
			} else {
				double sommaVariabili = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312 + getDoubleValue("A01001") + getDoubleValue("A01101") + getDoubleValue("A01301") + getDoubleValue("A01401") + getDoubleValue("A01501") + getDoubleValue("A01601") + getDoubleValue("A01701") + getDoubleValue("A01801");
				addetti.addElement(new Double(sommaVariabili));
			}

			// le unità locali vengono sommate ai dati dichiarati nella
			// posizione
			// principale
			addetti.addElement(new Double(getSommaUnitaLocali("B00401")));

			addetti.addElement(new Double(getSommaUnitaLocali("B00501")));

			addetti.addElement(new Double(getSommaUnitaLocali("B00601")));

			// Slots 5 to 8 copy D001, D002, D003 and D008 unchanged, and slots 9 to 12 copy D028,
			// D029, D031 and D033.
			addetti.addElement(new Double(getDoubleValue("D00101")));
			addetti.addElement(new Double(getDoubleValue("D00201")));
			addetti.addElement(new Double(getDoubleValue("D00301")));
			addetti.addElement(new Double(getDoubleValue("D00801")));

			addetti.addElement(new Double(getDoubleValue("D02801")));
			addetti.addElement(new Double(getDoubleValue("D02901")));
			addetti.addElement(new Double(getDoubleValue("D03101")));
			addetti.addElement(new Double(getDoubleValue("D03301")));

			// A 0/1 flag that is 1 only when D009 to D015 together exceed zero, so a total of
			// exactly 0, or a negative total, gives 0.
			double varD009 = 0;
			if ((getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501")) > 0)
				varD009 = 1;
			addetti.addElement(new Double(varD009));

			// Same flag rule for the nine fields D016 to D024.
			double varD016 = 0;
			if ((getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901") + getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + getDoubleValue("D02301") + getDoubleValue("D02401")) > 0)
				varD016 = 1;
			addetti.addElement(new Double(varD016));

			// Each of the next five terms is nonzero only when its own field equals exactly 1. It
			// is then 1 divided by the sum of all sixteen fields D009 to D024, a sum that includes
			// the field itself. E.g. D01801 = 1 with the other fifteen summing to 3 gives 0.25;
			// any other value, including 2, leaves the term at 0.
			double varD018 = 0;
			if (getDoubleValue("D01801") == 1) {
				varD018 = getDoubleValue("D01801") / (getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901") + getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + getDoubleValue("D02301") + getDoubleValue("D02401"));
			}

			addetti.addElement(new Double(varD018));

			double varD019 = 0;
			if (getDoubleValue("D01901") == 1) {
				varD019 = getDoubleValue("D01901") / (getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901") + getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + getDoubleValue("D02301") + getDoubleValue("D02401"));
			}

			addetti.addElement(new Double(varD019));

			double varD020 = 0;
			if (getDoubleValue("D02001") == 1) {
				varD020 = getDoubleValue("D02001") / (getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901") + getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + getDoubleValue("D02301") + getDoubleValue("D02401"));
			}

			addetti.addElement(new Double(varD020));

			double varD021 = 0;
			if (getDoubleValue("D02101") == 1) {
				varD021 = getDoubleValue("D02101") / (getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901") + getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + getDoubleValue("D02301") + getDoubleValue("D02401"));
			}

			addetti.addElement(new Double(varD021));

			double varD022 = 0;
			if (getDoubleValue("D02201") == 1) {
				varD022 = getDoubleValue("D02201") / (getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901") + getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + getDoubleValue("D02301") + getDoubleValue("D02401"));
			}

			addetti.addElement(new Double(varD022));

			// The last two slots, 20 and 21, copy D039 and D040 unchanged.
			addetti.addElement(new Double(getDoubleValue("D03901")));
			addetti.addElement(new Double(getDoubleValue("D04001")));

		} catch (Exception exc) {
			// The exception is logged and thrown again, so the caller never gets a partial vector.
			MetodiUtili.logEccezioni(exc);
			throw exc;
		}

		return (addetti);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String[] descr = { "Imprese che confezionano prodotti cosmetici, prevalentemente a marchio di terzi", "Imprese di piccole dimensioni fortemente connotate dalla monocommittenza che confezionano prevalentemente prodotti non alimentari", "Imprese specializzate nel confezionamento e imballaggio di libri, riviste, quotidiani, periodici, gadget e articoli promozionali", "Imprese di piccole dimensioni che confezionano e commercializzano prodotti non alimentari, con prevalente vendita a privati", "Imprese che confezionano prodotti farmaceutici, fortemente connotate dalla monocommittenza", "Imprese di piccole dimensioni che producono, lavorano e commercializzano prodotti non alimentari, per una clientela composta prevalentemente da privati", "Imprese integrate che producono, confezionano e commercializzano prevalentemente prodotti non alimentari", "Imprese che confezionano e commercializzano prodotti alimentari", "Imprese che confezionano prodotti alimentari per l'industria del settore", "Imprese che confezionano e commercializzano prodotti alimentari, prevalentemente con marchio proprio", "Imprese di piu' grandi dimensioni che confezionano prodotti non alimentari, prevalentemente con marchio di terzi",
				"Imprese che confezionano materiale elettrico, ferramenta e utensileria, connotate dalla monocommittenza" };
		return (descr);
	}

	/**
	 * Returns nine elements. The CalcoliUtili figures are recomputed from the position's field map
	 * at each call. CvProd, SpeseAcqSer and SpeseLavDip go both into the vector and into the
	 * model, while CostoProdSer goes only into the model.
	 */
	public Vector getRegressione() throws Exception {
		Vector regrTg51 = new Vector();
		try {
			// Costo del venduto
			double cvp = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			regrTg51.addElement(new Double(cvp));
			// addRegr receives what getModel returns for the name just set, so each set precedes
			// its addRegr call.
			this.setValueInGericoModel("CvProd", cvp);
			addRegr(getModel("CvProd"));

			this.setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));

			double sas = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			regrTg51.addElement(new Double(sas));
			this.setValueInGericoModel("SpeseAcqSer", sas);
			addRegr(getModel("SpeseAcqSer"));

			// Slot 3 is cvp plus purchase spending when getCvProse is not negative; when
			// getCvProse is negative, only the purchase spending is kept.
			if (CalcoliUtili.getCvProse(getPosizione().getCampi()) < 0)
				regrTg51.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			else
				regrTg51.addElement(new Double(cvp + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));

			double abbattimentoF12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			regrTg51.addElement(new Double(abbattimentoF12));
			this.setValueInGericoModel("SpeseLavDip", abbattimentoF12);
			addRegr(getModel("SpeseLavDip"));

			// Slot 5 adds purchase spending to the F12 reduction; slot 6 is the other service
			// costs.
			regrTg51.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + abbattimentoF12));

			regrTg51.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));

			// beni strumentali mobili
			double bsm = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			// Slots 7 and 8 are the square root and the 0.4 power of the movable-asset value. The
			// guard sends zero or negative values to 0, since Math.pow of a negative base with a
			// fractional exponent yields NaN. E.g. 10000 gives 100 and about 39.8.
			if (bsm > 0) regrTg51.addElement(new Double(Math.pow(bsm, 0.5d))); else regrTg51.addElement(new Double(0));

			// beni strumentali mobili
			bsm = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			if (bsm > 0) regrTg51.addElement(new Double(Math.pow(bsm, 0.4d))); else regrTg51.addElement(new Double(0));

			// Superfici locali
			double sup6 = this.getDoubleValue("A01602") + this.getDoubleValue("A01702");
			double sup4 = this.getDoubleValue("A01402") + this.getDoubleValue("A01502");
			double sup2 = this.getDoubleValue("A01202") + this.getDoubleValue("A01302");
			// The first surface pair over 100, minus 1, is floored at 0; the other two pairs are
			// simply divided by 100. E.g. 250, 100 and 50 give 1.5 + 1 + 0.5 = 3.0, and with the
			// first pair at 50 its part is 0.
			double superfici = (double) Math.max(0, sup6 / 100 - 1) + sup4 / 100 + sup2 / 100;
			regrTg51.addElement(new Double(superfici));
		} catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
			throw exc;
		}
		return (regrTg51);
	}

}
