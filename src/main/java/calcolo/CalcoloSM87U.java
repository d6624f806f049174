/*
 * Builds the inputs of one calculation for the Posizione held by the base class Calcolo, reading
 * its fields through getPosizione().getCampi(). getAD and getRegressione each fill a Vector of
 * Doubles in a fixed order, so a value is identified only by its position. getRegressione also
 * pushes five named values into the model with setValueInGericoModel followed by addRegr.
 * getDescrizioniGruppiOmogenei returns a constant table of 24 group descriptions. Both Vector
 * methods catch any exception, log it and return the elements added up to that point, so a caller
 * can receive a shorter Vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSM87U extends Calcolo {

	public CalcoloSM87U(Posizione pos) {
		super(pos);
	}

	public CalcoloSM87U(Posizione pos, Object[] parametri) {
		super(pos, parametri);
	}

	/**
	 * Elenco Addetti
	 * 
	 * @return Vector
	 */
	public Vector getAD() {
		// Elements are appended strictly in sequence. Adding, removing or reordering any
		// addElement shifts the position of every later value.
		Vector dati = new Vector();
		double num = 0;
		try {
			// The headcount formula depends on isCodFisc(): FORMULA_3 when it is true, FORMULA_8
			// otherwise.
			NumeroAddetti na = NumeroAddetti.getInstance(1);
			if (isCodFisc())
				num = na.calcola(na.FORMULA_3, this.getPosizione()
						.getCampi());
			else
				num = na.calcola(na.FORMULA_8, this.getPosizione()
						.getCampi());

			// The headcount is floored at 1, so a formula result of 0.4, 0 or a negative value is
			// stored as 1.0.
			num = max(1, num);
			dati.addElement(new Double(num));
			// Sums over the local units of fields B00401 and B00501, taken from the inherited
			// getSommaUnitaLocali.
			dati.addElement(new Double(this.getSommaUnitaLocali("B00401")));
			dati.addElement(new Double(this.getSommaUnitaLocali("B00501")));
			// Each group from here on adds the values that calcolaValoriPercentualiDiUnCodice
			// returns for the range D00101–D01001 at the listed indexes. Each group becomes one
			// element, for example indexes 1 and 2 together here.
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 1)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 2);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 4)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 5)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 6);
			// After this sum and the groups at 64 and 152, a flag element follows: 1.0 when the
			// sum is above zero, 0.0 when it is zero or negative. Those flags shift every later
			// position by one.
			dati.addElement(new Double(num));
			// FLAG
			if (num > 0.0)
				dati.addElement(new Double(1));
			else
				dati.addElement(new Double(0));

			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 7);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 9);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 3)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 8)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 10)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 11);
			dati.addElement(new Double(num));
			// FLAG
			if (num > 0.0)
				dati.addElement(new Double(1));
			else
				dati.addElement(new Double(0));

			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 42);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 57)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 63)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 64)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 65)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 68);
			dati.addElement(new Double(num));

			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 70);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 73)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 78)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 79)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 80)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 81);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 84);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 99)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 101)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 107);
			dati.addElement(new Double(num));
			// This long list leaves out indexes 99, 101, 107, 112 and 113. Those are summed into
			// their own elements just before and after this one.
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 86)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 87)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 88)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 89)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 90)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 91)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 92)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 93)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 94)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 95)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 96)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 97)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 98)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 100)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 102)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 103)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 104)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 105)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 106)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 108)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 109)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 110)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 111)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 114)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 115)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 116)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 117)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 118);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 112)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 113);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 162)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 163)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 164)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 165)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 167)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 174);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 168)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 169);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 223);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 214);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 283);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 285);
			dati.addElement(new Double(num));
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 298)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 299)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 300)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 301)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 302)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 303)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 304)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 305);
			dati.addElement(new Double(num));
			// FLAG
			if (num > 0.0)
				dati.addElement(new Double(1));
			else
				dati.addElement(new Double(0));

			// The indexes here are scattered across the whole range and are not contiguous like
			// the other groups.
			num = calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 28)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 83)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 173)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 222)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 290)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 292)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 293)
					+ calcolaValoriPercentualiDiUnCodice("D00101", "D01001", 297);
			dati.addElement(new Double(num));
			// Raw field values are appended in the order D02301, D02601, D02401, not in code
			// order.
			dati.addElement(new Double(this.getDoubleValue("D02301")));
			dati.addElement(new Double(this.getDoubleValue("D02601")));
			dati.addElement(new Double(this.getDoubleValue("D02401")));

		} catch (Exception e) {
			// Any failure in the steps above ends the filling early. It is logged and not
			// rethrown.
			common.MetodiUtili.logEccezioni(e);
		}
		return dati;
	}

	/**
	 * Descrizione Gruppi Omogenei
	 * 
	 * @return String[]
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// The array initializer builds a new array on each call, so a caller that changes an entry
		// does not affect later calls. The nineteenth description is joined from two literals, and
		// the trailing space keeps the words apart.
		String[] descrizioniCluster = { "Negozi di articoli per feste, carnevale e/o addobbi natalizi",
				"Negozi despecializzati che presentano in assortimento anche prodotti usati",
				"Negozi di articoli per adulti (sexy shop)",
				"Negozi che vendono prevalentemente articoli ed accessori per l'antinfortunistica e l'antincendio e/o abbigliamento da lavoro",
				"Grandi magazzini", "Bazar con vendita di una grande varieta' di prodotti compresi i generi alimentari",
				"Negozi che vendono prevalentemente prodotti e articoli per animali domestici",
				"Negozi con offerta merceologica diversificata", "Negozi di oggettistica usata",
				"Negozi di articoli da collezione (francobolli, monete, ecc.)",
				"Negozi che presentano in assortimento prevalentemente prodotti N.C.A.",
				"Negozi che vendono prevalentemente mangimi zootecnici",
				"Negozi con vendita prevalente di oggetti preziosi usati",
				"Negozi specializzati nella vendita di articoli funerari e cimiteriali",
				"Negozi di coppe, trofei, timbri, targhe, ecc.",
				"Negozi che vendono prevalentemente detersivi e prodotti per l'igiene della casa e la cura della persona",
				"Negozi che vendono prevalentemente abbigliamento usato",
				"Negozi che vendono prevalentemente libri, fumetti e riviste usati",
				"Negozi con focalizzazione dell'assortimento su oggetti per l'arredo e la casa "
						+ "e articoli per l'igiene della casa e la cura della persona",
				"Negozi di ricambi per elettrodomestici",
				"Negozi con focalizzazione dell'assortimento sugli articoli per l'arredo e la casa",
				"Negozi con vendita prevalente di prodotti usati",
				"Negozi di articoli etnici (oggettistica, mobili, ecc.)",
				"Negozi con focalizzazione dell'assortimento su prodotti di ferramenta" };
		return descrizioniCluster;
	}

	/**
	 * Regressione
	 * 
	 * @return Vector
	 */
	public Vector getRegressione() {
		// Resulting layout: 0 is cv; 1–10 are cv capped at ten thresholds; 11 is labour cost; 12
		// and 13 are costs; 14 is headcount; 15–17 are movable assets and their 0.5 and 0.7
		// powers; 18 is total cost; 19 is the territorial term; 20 and 21 are cumulative totals.
		Vector dati = new Vector();
		try {

			// * territoriale
			String[] codiciDenominatori = { "B00101", "B00401" };
			boolean ponderaPerSettore = false;
			boolean ponderaSuUnitaLocali = false;
			// The returned array is read at positions 2 and 4 further down. If it has fewer than
			// five entries, that read throws and the exception is caught below.
			double[] clusters = getClustersTerritoriali("comtr.txt", "B00101", codiciDenominatori,
					ponderaPerSettore, ponderaSuUnitaLocali);

			impostaTerrPonderata(clusters);

			// cv is computed once and reused as the first element, the Cv model value and the base
			// of every capped copy.
			double cv = common.CalcoliUtili.getCvCond(getPosizione().getCampi());
			dati.addElement(new Double(cv));

			// Each model value is set by name first and then registered with
			// addRegr(getModel(name)), in this fixed order of names.
			setValueInGericoModel("Cv", cv);
			addRegr(getModel("Cv"));

			setValueInGericoModel("CostoProdSer", common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));

			setValueInGericoModel("SpeseAcqSer", common.CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));

			setValueInGericoModel("SpeseLavDip", common.CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
			addRegr(getModel("SpeseLavDip"));

			setValueInGericoModel("Beni", common.CalcoliUtili.getStock(getPosizione().getCampi()));
			addRegr(getModel("Beni"));

			// Each cap keeps cv up to the threshold. For example, cv = 15000 gives 10000, 12000
			// and then 15000 for the eight higher thresholds. These are the same thresholds that
			// CalcoloSM87UAS checks at positions 2–11.
			dati.addElement(new Double(min(cv, 10000)));
			dati.addElement(new Double(min(cv, 12000)));
			dati.addElement(new Double(min(cv, 20000)));
			dati.addElement(new Double(min(cv, 25000)));
			dati.addElement(new Double(min(cv, 30000)));
			dati.addElement(new Double(min(cv, 37000)));
			dati.addElement(new Double(min(cv, 45000)));
			dati.addElement(new Double(min(cv, 47000)));
			dati.addElement(new Double(min(cv, 50000)));
			dati.addElement(new Double(min(cv, 100000)));

			// This calls again the same function used for SpeseLavDip above, with the same fields.
			double lavDip = common.CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			dati.addElement(new Double(lavDip));

			// This repeats the two cost calls already made for CostoProdSer and SpeseAcqSer.
			double costi = common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) + common.CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			dati.addElement(new Double(costi));

			double costiSez = common.CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
			dati.addElement(new Double(costiSez));

			String formula = "(A01102+A01202)/100-1";
			// The expression result is floored at 0, then the FORMULA_68 headcount is added. For
			// example, A01102 + A01202 = 200 gives 200/100 − 1 = 1, while a total of 80 gives
			// −0.2, which becomes 0.
			double num = max(0, GestisciFormule.calcolaEspressione(formula, this.getPosizione().getCampi()));
			NumeroAddetti na = NumeroAddetti.getInstance(1);
			num += na.calcola(na.FORMULA_68, this.getPosizione().getCampi());
			dati.addElement(new Double(num));

			// The value is floored at 0 first, because Math.pow of a negative number with a
			// fractional exponent returns NaN.
			double beni = max(common.CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()), 0);
			dati.addElement(new Double(beni));
			dati.addElement(new Double(Math.pow(beni, 0.5)));
			dati.addElement(new Double(Math.pow(beni, 0.7)));
			dati.addElement(new Double(costi + costiSez));
			double unitaLocaliCompilateRegionePrincipale = getUnitaLocaliCompilate(codiciDenominatori);

			// This guard avoids dividing by zero. Otherwise, for example, cv = 100000 with cluster
			// shares 0.4 + 0.2 over 2 units gives 30000.
			if (unitaLocaliCompilateRegionePrincipale == 0)
				dati.addElement(new Double(0.0));

			else
				dati.addElement(new Double(cv * (clusters[2] + clusters[4])
						/ unitaLocaliCompilateRegionePrincipale));

			// These two totals build cumulatively on the cost sums above, and the second adds cv.
			dati.addElement(new Double(costi + costiSez + lavDip));
			dati.addElement(new Double(costi + costiSez + lavDip + cv));

		} catch (Exception e) {
			// Any exception here is logged and swallowed, which leaves a partial Vector.
			common.MetodiUtili.logEccezioni(e);
		}
		return dati;
	}

}
