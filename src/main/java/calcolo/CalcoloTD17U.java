/*
 * Gathers, for one Posizione, the ordered numeric inputs of a calculation built on Calcolo,
 * reading its field map through getPosizione().getCampi() and the inherited getDoubleValue and
 * getSommaUnitaLocali helpers. getAD turns field values, four per-unit totals and one evaluated
 * formula into a positional vector. getRegressione derives regression variables through
 * CalcoliUtili and also writes some of them into the model with setValueInGericoModel before
 * registering them with addRegr. getDescrizioniGruppiOmogenei supplies fixed descriptions of
 * business groups. Both vectors carry meaning only by position, so their order is part of their
 * contract.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD17U extends Calcolo {

	public CalcoloTD17U(Posizione posizione) {
		super(posizione);
	}

	/**
	 * oggetti is handed to Calcolo unchanged; this class never reads it directly.
	 */
	public CalcoloTD17U(Posizione posizione, Object[] oggetti) {

		super(posizione, oggetti);
	}

	/**
	 * Returns the AD values in a fixed order: one computed ratio, four unit sums, then raw field
	 * values. If any step throws, the error is logged and thrown again, so no partial vector is
	 * returned.
	 */
	public Vector getAD() throws Exception {
		// On success the vector holds 119 Double values appended in sequence, so inserting,
		// removing or reordering any line shifts the index of every value after it.
		Vector ad = new Vector();

		try {

			// Sums nine fields, subtracts A01901 and divides by 312, evaluated against the
			// position's fields; for example a sum of 936 with A01901 equal to 312 gives (936 -
			// 312) / 312 = 2.0.
			ad.addElement(new Double(GestisciFormule.calcolaEspressione("((A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801+A00901)-A01901)/312",  getPosizione().getCampi())));
			// Positions 2 to 5 are totals of the named field over the local units as computed by
			// getSommaUnitaLocali, not a single field value.
			ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			ad.addElement(new Double(getSommaUnitaLocali("B00501")));
			ad.addElement(new Double(getSommaUnitaLocali("B00701")));
			ad.addElement(new Double(getSommaUnitaLocali("B00901")));
			// E04001 sits here, ahead of the C fields, while the other E fields come at the end;
			// the vector follows position, not field-name order.
			ad.addElement(new Double(getDoubleValue("E04001")));
			ad.addElement(new Double(getDoubleValue("C00201")));
			// The flag is normalised: only a value exactly equal to 1.0 gives 1.0, and anything
			// else, such as 2.0 or 0.5, gives 0.0.
			if (getDoubleValue("C00401") == 1.0) {
				ad.addElement(new Double(1.0));
			} else {
				ad.addElement(new Double(0.0));
			}

			ad.addElement(new Double(getDoubleValue("C00501")));
			// Same normalisation as C00401: exactly 1.0 stays 1.0, every other value becomes 0.0.
			if (getDoubleValue("C00701") == 1.0) {
				ad.addElement(new Double(1.0));
			} else {
				ad.addElement(new Double(0.0));
			}

			ad.addElement(new Double(getDoubleValue("C01001")));
			ad.addElement(new Double(getDoubleValue("C01101")));
			ad.addElement(new Double(getDoubleValue("C01201")));
			ad.addElement(new Double(getDoubleValue("C01301")));
			ad.addElement(new Double(getDoubleValue("C01401")));
			ad.addElement(new Double(getDoubleValue("C01501")));
			ad.addElement(new Double(getDoubleValue("C01601")));
			ad.addElement(new Double(getDoubleValue("C01701")));
			ad.addElement(new Double(getDoubleValue("C01801")));
			ad.addElement(new Double(getDoubleValue("C01901")));
			ad.addElement(new Double(getDoubleValue("C02001")));
			ad.addElement(new Double(getDoubleValue("C02101")));
			ad.addElement(new Double(getDoubleValue("C02201")));
			ad.addElement(new Double(getDoubleValue("C02401")));
			ad.addElement(new Double(getDoubleValue("C02501")));
			ad.addElement(new Double(getDoubleValue("C02701")));
			ad.addElement(new Double(getDoubleValue("C02801")));
			ad.addElement(new Double(getDoubleValue("C03001")));
			// C00601 comes after C03001 rather than in name order, so it occupies the last C
			// position.
			ad.addElement(new Double(getDoubleValue("C00601")));
			ad.addElement(new Double(getDoubleValue("D00101")));
			ad.addElement(new Double(getDoubleValue("D00201")));
			ad.addElement(new Double(getDoubleValue("D00401")));
			ad.addElement(new Double(getDoubleValue("D00501")));
			ad.addElement(new Double(getDoubleValue("D00601")));
			ad.addElement(new Double(getDoubleValue("D00701")));
			ad.addElement(new Double(getDoubleValue("D00801")));
			ad.addElement(new Double(getDoubleValue("D01101")));
			ad.addElement(new Double(getDoubleValue("D01201")));
			ad.addElement(new Double(getDoubleValue("D01301")));
			ad.addElement(new Double(getDoubleValue("D01401")));
			ad.addElement(new Double(getDoubleValue("D01501")));
			ad.addElement(new Double(getDoubleValue("D01601")));
			ad.addElement(new Double(getDoubleValue("D01701")));
			ad.addElement(new Double(getDoubleValue("D01801")));
			ad.addElement(new Double(getDoubleValue("D01901")));
			ad.addElement(new Double(getDoubleValue("D02001")));
			ad.addElement(new Double(getDoubleValue("D02301")));
			ad.addElement(new Double(getDoubleValue("D02701")));
			ad.addElement(new Double(getDoubleValue("D02801")));
			ad.addElement(new Double(getDoubleValue("D03001")));
			ad.addElement(new Double(getDoubleValue("D03101")));
			ad.addElement(new Double(getDoubleValue("D03301")));
			ad.addElement(new Double(getDoubleValue("D03401")));
			ad.addElement(new Double(getDoubleValue("D03501")));
			ad.addElement(new Double(getDoubleValue("D03601")));
			ad.addElement(new Double(getDoubleValue("D03701")));
			ad.addElement(new Double(getDoubleValue("D03801")));
			ad.addElement(new Double(getDoubleValue("D03901")));
			ad.addElement(new Double(getDoubleValue("D04001")));
			ad.addElement(new Double(getDoubleValue("D04101")));
			ad.addElement(new Double(getDoubleValue("D04201")));
			ad.addElement(new Double(getDoubleValue("D04401")));
			ad.addElement(new Double(getDoubleValue("D04501")));
			ad.addElement(new Double(getDoubleValue("D04601")));
			ad.addElement(new Double(getDoubleValue("D04801")));
			ad.addElement(new Double(getDoubleValue("D05101")));
			ad.addElement(new Double(getDoubleValue("D05201")));
			ad.addElement(new Double(getDoubleValue("D05301")));
			ad.addElement(new Double(getDoubleValue("D05401")));
			ad.addElement(new Double(getDoubleValue("D05601")));
			ad.addElement(new Double(getDoubleValue("D05701")));
			ad.addElement(new Double(getDoubleValue("D05801")));
			ad.addElement(new Double(getDoubleValue("D05901")));
			ad.addElement(new Double(getDoubleValue("D06001")));
			ad.addElement(new Double(getDoubleValue("D06201")));
			ad.addElement(new Double(getDoubleValue("D06401")));
			ad.addElement(new Double(getDoubleValue("D06501")));
			ad.addElement(new Double(getDoubleValue("D06601")));
			ad.addElement(new Double(getDoubleValue("D06901")));
			ad.addElement(new Double(getDoubleValue("D07001")));
			ad.addElement(new Double(getDoubleValue("D07101")));
			ad.addElement(new Double(getDoubleValue("D07201")));
			ad.addElement(new Double(getDoubleValue("D07301")));
			ad.addElement(new Double(getDoubleValue("D07401")));
			ad.addElement(new Double(getDoubleValue("D07501")));
			ad.addElement(new Double(getDoubleValue("D07601")));
			ad.addElement(new Double(getDoubleValue("D07701")));
			ad.addElement(new Double(getDoubleValue("D07801")));
			ad.addElement(new Double(getDoubleValue("D08001")));
			ad.addElement(new Double(getDoubleValue("D08101")));
			ad.addElement(new Double(getDoubleValue("D08201")));
			ad.addElement(new Double(getDoubleValue("D08301")));
			ad.addElement(new Double(getDoubleValue("D08401")));
			ad.addElement(new Double(getDoubleValue("D08501")));
			ad.addElement(new Double(getDoubleValue("D08601")));
			ad.addElement(new Double(getDoubleValue("D08701")));
			ad.addElement(new Double(getDoubleValue("D08801")));
			ad.addElement(new Double(getDoubleValue("D08901")));
			ad.addElement(new Double(getDoubleValue("D09001")));
			ad.addElement(new Double(getDoubleValue("D09101")));
			ad.addElement(new Double(getDoubleValue("D09201")));
			ad.addElement(new Double(getDoubleValue("D09301")));
			ad.addElement(new Double(getDoubleValue("D09401")));
			ad.addElement(new Double(getDoubleValue("D09601")));
			ad.addElement(new Double(getDoubleValue("D09801")));
			// E00801 and E02501 are placed after E02901, at the very end, rather than in name
			// order.
			ad.addElement(new Double(getDoubleValue("E00601")));
			ad.addElement(new Double(getDoubleValue("E00701")));
			ad.addElement(new Double(getDoubleValue("E00901")));
			ad.addElement(new Double(getDoubleValue("E01001")));
			ad.addElement(new Double(getDoubleValue("E01101")));
			ad.addElement(new Double(getDoubleValue("E01201")));
			ad.addElement(new Double(getDoubleValue("E01401")));
			ad.addElement(new Double(getDoubleValue("E01901")));
			ad.addElement(new Double(getDoubleValue("E02101")));
			ad.addElement(new Double(getDoubleValue("E02401")));
			ad.addElement(new Double(getDoubleValue("E02801")));
			ad.addElement(new Double(getDoubleValue("E02901")));
			ad.addElement(new Double(getDoubleValue("E00801")));
			ad.addElement(new Double(getDoubleValue("E02501")));

		} catch (Exception e) {

			// The exception is logged and then rethrown as the same object, so callers see the
			// original type and the partly filled vector is discarded.
			MetodiUtili.logEccezioni(e);
			throw e;
		}

		return ad;
	}

	/**
	 * Builds a new array from the initializer on every call, so a caller that changes entries does
	 * not affect later calls; it always has 31 entries.
	 */
	public String[] getDescrizioniGruppiOmogenei() {

		String[] descrizioniGruppiOmogenei = { "Imprese specializzate nella produzione stampi e nello stampaggio ad iniezione di materie plastiche",
				"Imprese che realizzano prodotti calandrati", "Imprese terziste monocommittenti",
				"Imprese che realizzano oggettistica, giocattoli, gadget e simili",
				"Imprese che producono prevalentemente articoli tecnici industriali in gomma sintetica",
				"Imprese specializzate nella realizzazione di prodotti in vetroresina",
				"Imprese che fabbricano prodotti in plastica per agricoltura e zootecnia",
				"Imprese di grandi dimensioni che realizzano prevalentemente prodotti finiti in plastica",
				"Imprese che producono parti ed accessori per macchine ed apparecchi elettrici/elettronici/elettromeccanici",
				"Imprese che producono tubi, raccorderia ed altri articoli per fluidodinamica",
				"Imprese che producono materiale isolante e articoli vari per l'edilizia",
				"Imprese che producono articoli vari in gomma",
				"Imprese che producono prevalentemente articoli di cancelleria e per ufficio",
				"Imprese che realizzano prodotti per il settore mobile/arredamento",
				"Imprese che realizzano prodotti vari in materie plastiche mediante stampaggio a iniezione e assemblaggio",
				"Imprese che realizzano prodotti termoformati", "Imprese che realizzano prodotti estrusi/trafilati",
				"Imprese che producono parti ed accessori per auto, moto e altri mezzi di trasporto",
				"Imprese che realizzano infissi e loro parti",
				"Imprese che realizzano prodotti per il settore elettromeccanico ed elettronico",
				"Imprese specializzate nello stampaggio a iniezione di materie plastiche",
				"Imprese che lavorano prevalentemente materie plastiche in lastre e nastri",
				"Imprese che realizzano prodotti finiti di vario genere in materie plastiche",
				"Imprese che producono prevalentemente imballaggi per alimenti",
				"Imprese che producono prevalentemente dispositivi medici e da laboratorio ed altri prodotti per il settore biomedicale e cosmetico/farmaceutico",
				"Imprese che realizzano prodotti mediante soffiaggio, prevalentemente imballaggi rigidi",
				"Imprese che producono articoli vari per il settore tessile/abbigliamento/calzature",
				"Imprese che producono imballaggi flessibili",
				"Imprese che producono articoli per lo sport ed il tempo libero",
				"Imprese che producono imbottiture/schiumati per il settore del mobile/arredamento",
				"Imprese che producono articoli per la casa/per comunita'" };
		return descrizioniGruppiOmogenei;
	}

	/**
	 * Returns the regression values in a fixed order. CostoProdSer and Beni are only stored in the
	 * model and registered with addRegr, not added to reg. With no exception, reg gets 14
	 * elements. On an exception, the error is logged and thrown again, so no partial vector is
	 * returned.
	 */
	public Vector getRegressione() throws Exception {

		// Positions in 1-based terms: 1 cvProd, 2 speseLavDip, 3 purchased services, 4 other
		// service costs, 5 sum of 3 and 4, 6 to 8 the getColNew, getSociNew and getSociFam
		// results, 9 to 12 powers of the movable capital goods, 13 the scaled 0.6 power, 14 cvProd
		// times C02401 over 100.
		Vector reg = new Vector();
		try {
			double cvProd = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			reg.addElement(new Double(cvProd));
			// The value is stored in the model before getModel fetches that entry for addRegr, so
			// the registered entry carries the new value.
			setValueInGericoModel("CvProd", cvProd);
			addRegr(getModel("CvProd"));
			// CostoProdSer goes only to the model and addRegr; no reg element is added for it.
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			reg.addElement(new Double(speseLavDip));
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			addRegr(getModel("SpeseLavDip"));
			reg.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			// getSpeseAcquistiServizi is called again with the same fields instead of reusing the
			// value just added at position 3.
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			reg.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));

			// Position 5 is the sum of positions 3 and 4, recomputed from the fields; for example
			// 1200 and 800 give 2000.
			reg.addElement(new Double((CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())) + (CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi()))));
			// temp is reused for positions 6 to 9; each value is appended before temp is
			// overwritten.
			double temp = getColNew(8);
			reg.addElement(new Double(temp));
			temp = getSociNew(8);
			reg.addElement(new Double(temp));
			temp = getSociFam(8);
			reg.addElement(new Double(temp));
			temp = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			// Only a positive value gets the square root; zero or a negative value yields 0.0,
			// since Math.pow of a negative base with a fractional exponent returns NaN.
			if (temp > 0.0) {
				temp = Math.pow(temp, 0.5);
				reg.addElement(new Double(temp));
			} else {
				reg.addElement(new Double(0.0));
			}
			// Beni is taken from getStock, not from the movable capital goods used for positions 9
			// to 13, and like CostoProdSer it is not added to reg.
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
			addRegr(getModel("Beni"));

			// Positions 10 to 12 are powers 0.4, 0.6 and 0.7 of the movable capital goods, each
			// 0.0 unless the value is positive; for 10000 they are about 39.8, 251.2 and 631.0.
			double temp4 = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			double beniStr40 = 0.0;
			if (temp4 > 0.0) {
				beniStr40 = Math.pow(temp4, 0.4);
			}
			reg.addElement(new Double(beniStr40));
			double beniStr60 = 0.0;
			if (temp4 > 0.0) {
				beniStr60 = Math.pow(temp4, 0.6);
			}
			reg.addElement(new Double(beniStr60));
			double beniStr70 = 0.0;
			if (temp4 > 0.0) {
				beniStr70 = Math.pow(temp4, 0.7);
			}
			reg.addElement(new Double(beniStr70));
			// temp5 is 1000 times D10001 over the movable capital goods and stays 0.0 when that
			// value is not positive, which avoids dividing by zero.
			double temp5 = 0.0;
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0.0) {
				temp5 = 1000.0 * (getDoubleValue("D10001") / CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()));
			}
			// Below 3300 the 0.6 power is scaled proportionally, so temp5 = 1650 gives half of
			// beniStr60; at 3300 or more the full beniStr60 is used, and with temp5 = 0 the
			// element is 0.0.
			if (temp5 < 3300.0) {
				reg.addElement(new Double((beniStr60) * (temp5 / 3300.0)));
			} else {
				reg.addElement(new Double(beniStr60));
			}
			// Position 14 treats C02401 as a percentage of cvProd; cvProd = 50000 with C02401 = 20
			// gives 10000.
			reg.addElement(new Double((cvProd * getDoubleValue("C02401")) / 100.0));
		} catch (Exception e) {

			// Logs and rethrows the same exception, so no partly filled reg reaches the caller.
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return reg;

	}
}
