/*
 * Builds the inputs of one sector calculation for a Posizione: a list of group labels, an 18-value
 * field vector (getAD) and a 14-value regression vector (getRegressione). getRegressione first
 * asks getFattoreCorrezione and the three getSommaUnitaLocaliRegressione helpers for per-unit
 * aggregates. Those helpers loop over the frames counted by getNumeroQuadriMultipli. It then
 * appends derived values in a fixed order, and later reads by index depend on that order: item 8
 * here, and indexes 0 and 1 in CalcoloTG58UAS. Both vector builders log any exception and return
 * what was added before it, so a failure gives a shorter vector rather than a thrown exception.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG58U extends Calcolo {

	public CalcoloTG58U(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTG58U(Posizione posizione, Object[] param) {
		super(posizione, param);
	}

	/**
	 * Returns nine labels in a fixed order, in a new array built on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {

		return new String[] { "Villaggi turistici", "Villaggi turistici con servizio di pensione completa o di mezza pensione", "Camping village",
				"Campeggi con prevalente utenza a forfait", "Campeggi di medie dimensioni", "Campeggi con servizi accessori a gestione diretta",
				"Campeggi di transito", "Campeggi di grandi dimensioni", "Campeggi di piccole dimensioni" };
	}

	/**
	 * Fills exactly 18 Double slots in a fixed order when nothing fails; on an exception the
	 * vector stops at the failing slot, so its size can be below 18.
	 */
	public Vector getAD() {

		Vector v = new Vector();

		try {
			v.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")));
			v.addElement(new Double(getSommaUnitaLocali("B01301")));
			v.addElement(new Double(getSommaUnitaLocali("B01401")));

			// Grouped fields are summed into one slot, so the vector size does not follow the
			// number of fields read.
			v.addElement(new Double(getSommaUnitaLocali("B01901") + getSommaUnitaLocali("B02001")));

			// These six fields are the same ones weighted by opening days per unit in
			// getSommaUnitaLocaliRegressione11; here they are only summed.
			v.addElement(new Double(
					getSommaUnitaLocali("B02401") + getSommaUnitaLocali("B02402") + getSommaUnitaLocali("B02501") + getSommaUnitaLocali("B02502")
							+ getSommaUnitaLocali("B02601") + getSommaUnitaLocali("B02602")));
			v.addElement(new Double(getSommaUnitaLocali("B02701")));
			v.addElement(new Double(getSommaUnitaLocali("B02801")));
			v.addElement(new Double(getSommaUnitaLocali("B02901")));

			v.addElement(new Double(getDoubleValue("D00101")));
			v.addElement(new Double(getDoubleValue("D00201")));
			v.addElement(new Double(getDoubleValue("D00301")));

			v.addElement(new Double(getDoubleValue("D00401")));
			v.addElement(new Double(getDoubleValue("D00601")));
			v.addElement(new Double(getDoubleValue("D00701")));
			v.addElement(new Double(getDoubleValue("D00801")));

			v.addElement(new Double(getDoubleValue("D01201")));
			v.addElement(new Double(getDoubleValue("D01301")));
			v.addElement(new Double(getDoubleValue("D01601")));

		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return v;

	}

	/**
	 * Index 0 holds the raw CvProd value and indexes 1 to 13 follow the numbered comments below,
	 * giving 14 elements in all.
	 */
	public Vector getRegressione() {
		Vector regressione = new Vector();

		try {

			// Computed before anything is added, so an exception thrown here leaves the returned
			// vector empty.
			double fattoreCorrezione = getFattoreCorrezione();

			// valore dei beni strumentali rapportato ai giorni di apertura massimi delle unita' locali
			double sommaBeniStrumentali = getSommaUnitaLocaliRegressione06();

			// posti nei villaggi per giorni di apertura
			double numeroPostiTotaliPerGiorniApertura = getSommaUnitaLocaliRegressione10();
			// posti in case e appartamenti per giorni di apertura
			double numeroPostiTotaliPerGiorniApertura2 = getSommaUnitaLocaliRegressione11();

			// This value becomes index 0 and also feeds items 1 and 2.
			double valoreCaricichVatRedditoImpresa = CalcoliUtili.getCvProdCond(getPosizione().getCampi());

			// export del valore su gerico
			setValueInGericoModel("CvProd", valoreCaricichVatRedditoImpresa);
			// ricarico il modello per la posizione corrente
			addRegr(getModel("CvProd"));

			// Total places across local units; reused by items 7, 11, 12 and 13.
			double numeroPostiTotali = getSommaUnitaLocali("B00401");

			// Goes unchanged into item 4.
			double speseLavoroDipendente = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());

			// export del valore su gerico
			setValueInGericoModel("SpeseLavDip", speseLavoroDipendente);
			// ricarico il modello per la posizione corrente
			addRegr(getModel("SpeseLavDip"));

			// The block below puts the raw value at index 0, ahead of item 1. Item 1 is 0 unless
			// that value is positive. Item 2 drops a negative value: with -500 and services of
			// 2000 it stores 2000, while with 1000 it stores 3000.
			double beniStrumentali = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());

			// export del valore su gerico
			setValueInGericoModel("Beni", beniStrumentali);
			// ricarico il modello per la posizione corrente
			addRegr(getModel("Beni"));

			// creo il vettore dei valori da passare all'equazione di regressione
			regressione.addElement(new Double(valoreCaricichVatRedditoImpresa));

			// 1)log10 CVAT/RI
			if (valoreCaricichVatRedditoImpresa > 0)
				regressione.addElement(new Double(log10(valoreCaricichVatRedditoImpresa)));
			else
				regressione.addElement(new Double(0));

			// 2)CVAT/RI+Altre spese esterne
			if (valoreCaricichVatRedditoImpresa < 0)
				regressione.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			else
				regressione.addElement(new Double(valoreCaricichVatRedditoImpresa + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));

			// 3)Altre spese esterne
			regressione.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			// Items 4 to 13 follow. Item 8 copies index 5, the day-weighted asset value, only when
			// B01101 is 1 or 2, and is 0 otherwise. Item 11 treats D01301 as a percentage, so 400
			// places with 25 give 100. Item 12 uses a factor that falls back to 1, in which case
			// it equals item 7. Item 13 caps places, so 7500 becomes 6000.
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));

			// 4)Spese lavoro dipendente
			regressione.addElement(new Double(speseLavoroDipendente));

			// 5)beni strumentali * giorni di apertura
			regressione.addElement(new Double(sommaBeniStrumentali));

			// 6)Soci familiari oltre 3
			regressione.addElement(new Double(Math.max(0, getSociFam(3))));

			// 7)Numero di posti totali
			regressione.addElement(new Double(numeroPostiTotali));

			// 8)valore della voce 5 se B01101 vale 1 o 2, altrimenti 0
			if (controlloCampo("B01101", 1.0) || controlloCampo("B01101", 2.0))
				regressione.addElement(new Double(((Double) regressione.elementAt(5)).doubleValue()));
			else
				regressione.addElement(new Double(0));

			// 9)Numero di posti nei villaggi per giorni di apertura
			regressione.addElement(new Double(numeroPostiTotaliPerGiorniApertura));

			// 10)Numero di posti in case e appartamenti per giorni di apertura
			regressione.addElement(new Double(numeroPostiTotaliPerGiorniApertura2));

			// 11)Numero di posti totali * percentuale del campo D01301
			regressione.addElement(new Double(numeroPostiTotali * getDoubleValue("D01301") / 100));

			// 12)Numero di posti totali* fattore di correzione
			regressione.addElement(new Double(numeroPostiTotali * fattoreCorrezione));
			
			// 13)Numero di posti totali troncati a 6.000
			regressione.addElement(new Double(Math.min(numeroPostiTotali, 6000.0)));
		
		} catch (Exception ex) {
			// The exception is only logged, so the caller receives the items added before the
			// failure and a vector shorter than 14.
			MetodiUtili.logEccezioni(ex);
		}

		return regressione;
	}

	/**
	 * Adds a tiny nudge before rounding to two decimals, so a value meant to end in an exact half
	 * cent rounds up even if stored slightly below: 2.345 becomes 234.5001 after scaling, rounds
	 * to 235 and returns 2.35.
	 */
	private double round2(double d) {
		return Math.round((d + 0.000001) * 100) / 100.00d;
	}

	/**
	 * Weighted average, over the qualifying local units, of each unit's mean capped incidence
	 * ratio, with B00401 as the weight. A unit qualifies when B00401 is positive and at least one
	 * of eleven four-field groups (B030xx to B040xx) sums above zero. Example: one unit with
	 * B00401 200 and B03001 10, B03002 50, B03003 20, B03004 0 gives incidence 15.25 in group 1, a
	 * denominator of 1 and a factor of 15.25/35, about 0.436.
	 */
	private double getFattoreCorrezione() throws Exception {

		double numeratoreFattoreCorrettivo = 0;
		double denominatoreFattoreCorrettivo, incidenza1, incidenza2, incidenza3, incidenza4, incidenza5, incidenza6, incidenza7, incidenza8, incidenza9, incidenza10, incidenza11, fattoreCorrezionePeriodo;

		int numeroQuadriMultipli = getNumeroQuadriMultipli();

		// First pass: sums the weights of qualifying units so that the second pass can divide by
		// the total.
		for (int i = 0; i < numeroQuadriMultipli; i++) {
			if (getDoubleValueQuadroMultiplo("B00401", i) > 0) {
				if (getDoubleValueQuadroMultiplo("B03001", i) + getDoubleValueQuadroMultiplo("B03002", i) + getDoubleValueQuadroMultiplo("B03003", i)
						+ getDoubleValueQuadroMultiplo("B03004", i) > 0
						|| getDoubleValueQuadroMultiplo("B03101", i) + getDoubleValueQuadroMultiplo("B03102", i) + getDoubleValueQuadroMultiplo("B03103", i)
								+ getDoubleValueQuadroMultiplo("B03104", i) > 0
						|| getDoubleValueQuadroMultiplo("B03201", i) + getDoubleValueQuadroMultiplo("B03202", i) + getDoubleValueQuadroMultiplo("B03203", i)
								+ getDoubleValueQuadroMultiplo("B03204", i) > 0
						|| getDoubleValueQuadroMultiplo("B03301", i) + getDoubleValueQuadroMultiplo("B03302", i) + getDoubleValueQuadroMultiplo("B03303", i)
								+ getDoubleValueQuadroMultiplo("B03304", i) > 0
						|| getDoubleValueQuadroMultiplo("B03401", i) + getDoubleValueQuadroMultiplo("B03402", i) + getDoubleValueQuadroMultiplo("B03403", i)
								+ getDoubleValueQuadroMultiplo("B03404", i) > 0
						|| getDoubleValueQuadroMultiplo("B03501", i) + getDoubleValueQuadroMultiplo("B03502", i) + getDoubleValueQuadroMultiplo("B03503", i)
								+ getDoubleValueQuadroMultiplo("B03504", i) > 0
						|| getDoubleValueQuadroMultiplo("B03601", i) + getDoubleValueQuadroMultiplo("B03602", i) + getDoubleValueQuadroMultiplo("B03603", i)
								+ getDoubleValueQuadroMultiplo("B03604", i) > 0
						|| getDoubleValueQuadroMultiplo("B03701", i) + getDoubleValueQuadroMultiplo("B03702", i) + getDoubleValueQuadroMultiplo("B03703", i)
								+ getDoubleValueQuadroMultiplo("B03704", i) > 0
						|| getDoubleValueQuadroMultiplo("B03801", i) + getDoubleValueQuadroMultiplo("B03802", i) + getDoubleValueQuadroMultiplo("B03803", i)
								+ getDoubleValueQuadroMultiplo("B03804", i) > 0
						|| getDoubleValueQuadroMultiplo("B03901", i) + getDoubleValueQuadroMultiplo("B03902", i) + getDoubleValueQuadroMultiplo("B03903", i)
								+ getDoubleValueQuadroMultiplo("B03904", i) > 0
						|| getDoubleValueQuadroMultiplo("B04001", i) + getDoubleValueQuadroMultiplo("B04002", i) + getDoubleValueQuadroMultiplo("B04003", i)
								+ getDoubleValueQuadroMultiplo("B04004", i) > 0)
					numeratoreFattoreCorrettivo += getDoubleValueQuadroMultiplo("B00401", i);
			}
		}

		incidenza1 = 0;
		incidenza2 = 0;
		incidenza3 = 0;
		incidenza4 = 0;
		incidenza5 = 0;
		incidenza6 = 0;
		incidenza7 = 0;
		incidenza8 = 0;
		incidenza9 = 0;
		incidenza10 = 0;
		incidenza11 = 0;
		fattoreCorrezionePeriodo = 0;

		// Second pass: repeats the same qualifying test, so every unit that adds to the factor has
		// its weight in the total and the weights add up to one.
		for (int i = 0; i < numeroQuadriMultipli; i++) {
			if (getDoubleValueQuadroMultiplo("B00401", i) > 0) {
				if (getDoubleValueQuadroMultiplo("B03001", i) + getDoubleValueQuadroMultiplo("B03002", i) + getDoubleValueQuadroMultiplo("B03003", i)
						+ getDoubleValueQuadroMultiplo("B03004", i) > 0
						|| getDoubleValueQuadroMultiplo("B03101", i) + getDoubleValueQuadroMultiplo("B03102", i) + getDoubleValueQuadroMultiplo("B03103", i)
								+ getDoubleValueQuadroMultiplo("B03104", i) > 0
						|| getDoubleValueQuadroMultiplo("B03201", i) + getDoubleValueQuadroMultiplo("B03202", i) + getDoubleValueQuadroMultiplo("B03203", i)
								+ getDoubleValueQuadroMultiplo("B03204", i) > 0
						|| getDoubleValueQuadroMultiplo("B03301", i) + getDoubleValueQuadroMultiplo("B03302", i) + getDoubleValueQuadroMultiplo("B03303", i)
								+ getDoubleValueQuadroMultiplo("B03304", i) > 0
						|| getDoubleValueQuadroMultiplo("B03401", i) + getDoubleValueQuadroMultiplo("B03402", i) + getDoubleValueQuadroMultiplo("B03403", i)
								+ getDoubleValueQuadroMultiplo("B03404", i) > 0
						|| getDoubleValueQuadroMultiplo("B03501", i) + getDoubleValueQuadroMultiplo("B03502", i) + getDoubleValueQuadroMultiplo("B03503", i)
								+ getDoubleValueQuadroMultiplo("B03504", i) > 0
						|| getDoubleValueQuadroMultiplo("B03601", i) + getDoubleValueQuadroMultiplo("B03602", i) + getDoubleValueQuadroMultiplo("B03603", i)
								+ getDoubleValueQuadroMultiplo("B03604", i) > 0
						|| getDoubleValueQuadroMultiplo("B03701", i) + getDoubleValueQuadroMultiplo("B03702", i) + getDoubleValueQuadroMultiplo("B03703", i)
								+ getDoubleValueQuadroMultiplo("B03704", i) > 0
						|| getDoubleValueQuadroMultiplo("B03801", i) + getDoubleValueQuadroMultiplo("B03802", i) + getDoubleValueQuadroMultiplo("B03803", i)
								+ getDoubleValueQuadroMultiplo("B03804", i) > 0
						|| getDoubleValueQuadroMultiplo("B03901", i) + getDoubleValueQuadroMultiplo("B03902", i) + getDoubleValueQuadroMultiplo("B03903", i)
								+ getDoubleValueQuadroMultiplo("B03904", i) > 0
						|| getDoubleValueQuadroMultiplo("B04001", i) + getDoubleValueQuadroMultiplo("B04002", i) + getDoubleValueQuadroMultiplo("B04003", i)
								+ getDoubleValueQuadroMultiplo("B04004", i) > 0) {
					// Each incidence takes the first and third fields whole and the second and
					// fourth divided by 100, then halves the sum: 10 + 50/100 + 20 + 0/100,
					// halved, gives 15.25. Each is rounded to two decimals and recomputed for each
					// unit, so no value carries over from an earlier unit.
					incidenza1 = (getDoubleValueQuadroMultiplo("B03001", i) + getDoubleValueQuadroMultiplo("B03002", i) / 100
							+ getDoubleValueQuadroMultiplo("B03003", i) + getDoubleValueQuadroMultiplo("B03004", i) / 100) / 2;
					incidenza1 = round2(incidenza1);
					incidenza2 = (getDoubleValueQuadroMultiplo("B03101", i) + getDoubleValueQuadroMultiplo("B03102", i) / 100
							+ getDoubleValueQuadroMultiplo("B03103", i) + getDoubleValueQuadroMultiplo("B03104", i) / 100) / 2;
					incidenza2 = round2(incidenza2);
					incidenza3 = (getDoubleValueQuadroMultiplo("B03201", i) + getDoubleValueQuadroMultiplo("B03202", i) / 100
							+ getDoubleValueQuadroMultiplo("B03203", i) + getDoubleValueQuadroMultiplo("B03204", i) / 100) / 2;
					incidenza3 = round2(incidenza3);
					incidenza4 = (getDoubleValueQuadroMultiplo("B03301", i) + getDoubleValueQuadroMultiplo("B03302", i) / 100
							+ getDoubleValueQuadroMultiplo("B03303", i) + getDoubleValueQuadroMultiplo("B03304", i) / 100) / 2;
					incidenza4 = round2(incidenza4);
					incidenza5 = (getDoubleValueQuadroMultiplo("B03401", i) + getDoubleValueQuadroMultiplo("B03402", i) / 100
							+ getDoubleValueQuadroMultiplo("B03403", i) + getDoubleValueQuadroMultiplo("B03404", i) / 100) / 2;
					incidenza5 = round2(incidenza5);
					incidenza6 = (getDoubleValueQuadroMultiplo("B03501", i) + getDoubleValueQuadroMultiplo("B03502", i) / 100
							+ getDoubleValueQuadroMultiplo("B03503", i) + getDoubleValueQuadroMultiplo("B03504", i) / 100) / 2;
					incidenza6 = round2(incidenza6);
					incidenza7 = (getDoubleValueQuadroMultiplo("B03601", i) + getDoubleValueQuadroMultiplo("B03602", i) / 100
							+ getDoubleValueQuadroMultiplo("B03603", i) + getDoubleValueQuadroMultiplo("B03604", i) / 100) / 2;
					incidenza7 = round2(incidenza7);
					incidenza8 = (getDoubleValueQuadroMultiplo("B03701", i) + getDoubleValueQuadroMultiplo("B03702", i) / 100
							+ getDoubleValueQuadroMultiplo("B03703", i) + getDoubleValueQuadroMultiplo("B03704", i) / 100) / 2;
					incidenza8 = round2(incidenza8);
					incidenza9 = (getDoubleValueQuadroMultiplo("B03801", i) + getDoubleValueQuadroMultiplo("B03802", i) / 100
							+ getDoubleValueQuadroMultiplo("B03803", i) + getDoubleValueQuadroMultiplo("B03804", i) / 100) / 2;
					incidenza9 = round2(incidenza9);
					incidenza10 = (getDoubleValueQuadroMultiplo("B03901", i) + getDoubleValueQuadroMultiplo("B03902", i) / 100
							+ getDoubleValueQuadroMultiplo("B03903", i) + getDoubleValueQuadroMultiplo("B03904", i) / 100) / 2;
					incidenza10 = round2(incidenza10);
					incidenza11 = (getDoubleValueQuadroMultiplo("B04001", i) + getDoubleValueQuadroMultiplo("B04002", i) / 100
							+ getDoubleValueQuadroMultiplo("B04003", i) + getDoubleValueQuadroMultiplo("B04004", i) / 100) / 2;
					incidenza11 = round2(incidenza11);

					// Reset for each unit; it counts only the incidences that are still positive
					// after rounding, so the mean below covers only the groups that are present.
					denominatoreFattoreCorrettivo = 0;

					if (incidenza1 > 0)
						denominatoreFattoreCorrettivo++;
					if (incidenza2 > 0)
						denominatoreFattoreCorrettivo++;
					if (incidenza3 > 0)
						denominatoreFattoreCorrettivo++;
					if (incidenza4 > 0)
						denominatoreFattoreCorrettivo++;
					if (incidenza5 > 0)
						denominatoreFattoreCorrettivo++;
					if (incidenza6 > 0)
						denominatoreFattoreCorrettivo++;
					if (incidenza7 > 0)
						denominatoreFattoreCorrettivo++;
					if (incidenza8 > 0)
						denominatoreFattoreCorrettivo++;
					if (incidenza9 > 0)
						denominatoreFattoreCorrettivo++;
					if (incidenza10 > 0)
						denominatoreFattoreCorrettivo++;
					if (incidenza11 > 0)
						denominatoreFattoreCorrettivo++;

					// Each group has its own threshold, from 35 for group 1 up to 2980 for group
					// 11. Each ratio goes through min with 1, the sum is divided by the count of
					// positive groups, and the result is scaled by this unit's share of the total
					// weight.
					fattoreCorrezionePeriodo += ((min(1, (incidenza1 / 35)) + min(1, (incidenza2 / 27)) + min(1, (incidenza3 / 31)) + min(1, (incidenza4 / 30))
							+ min(1, (incidenza5 / 92)) + min(1, (incidenza6 / 111)) + min(1, (incidenza7 / 400)) + min(1, (incidenza8 / 594))
							+ min(1, (incidenza9 / 1440)) + min(1, (incidenza10 / 1534)) + min(1, (incidenza11 / 2980))) / denominatoreFattoreCorrettivo)
							* getDoubleValueQuadroMultiplo("B00401", i) / numeratoreFattoreCorrettivo;
				}
			}
		}

		// When no unit qualifies the factor stays 0, and it is replaced by 1 so that item 12 falls
		// back to the plain place count.
		if (fattoreCorrezionePeriodo == 0)
			fattoreCorrezionePeriodo = 1;

		return fattoreCorrezionePeriodo;
	}

	/**
	 * Valore dei beni strumentali moltiplicato per il massimo dei giorni di apertura
	 * (B00901, limitato a 365, meno B01001) delle unita' locali, diviso 365.
	 */
	protected double getSommaUnitaLocaliRegressione06() {
		double sommaBeniStrumentali = 0;
		double valore = 0;
		double giorniApertura = 0;

		int numeroQuadriMultipli = getNumeroQuadriMultipli();
		try {

			for (int i = 0; i < numeroQuadriMultipli; i++) {

				// Opening end is capped at 365 before the B01001 value is subtracted.
				if (getDoubleValueQuadroMultiplo("B00901", i) > 365)
					valore = 365;
				else
					valore = getDoubleValueQuadroMultiplo("B00901", i);

				giorniApertura = valore - getDoubleValueQuadroMultiplo("B01001", i);

				// Keeps the largest span across units; starting from 0 means a negative span never
				// lowers the result below 0.
				if (sommaBeniStrumentali < giorniApertura)
					sommaBeniStrumentali = giorniApertura;

			}

			// Example: spans of 330 (400 capped to 365, minus 35) and 200 give 330; an asset value
			// of 36500 then yields 36500 * 330 / 365 = 33000.
			return CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) * sommaBeniStrumentali / 365;
		} catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		}

		// Reached only after an exception, which makes the regression item 0.
		return 0;
	}

	/**
	 * Posti nei villaggi (B01901 + B02001) per giorni di apertura, diviso 365.
	 */
	protected double getSommaUnitaLocaliRegressione10() {
		double numeroPostiTotaliPerGiorniApertura = 0;

		int numeroQuadriMultipli = getNumeroQuadriMultipli();
		try {

			for (int i = 0; i < numeroQuadriMultipli; i++) {
				// Unlike getSommaUnitaLocaliRegressione06, B00901 is not capped at 365 here and
				// units are summed rather than maximised. Example: 30 + 20 places open 219 days
				// with B01001 0 give 50 * 219 / 365 = 30.
				numeroPostiTotaliPerGiorniApertura += (getDoubleValueQuadroMultiplo("B01901", i) + getDoubleValueQuadroMultiplo("B02001", i))
						* (getDoubleValueQuadroMultiplo("B00901", i) - getDoubleValueQuadroMultiplo("B01001", i)) / 365;
			}

		} catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		}

		// After an exception this returns the partial sum of the units processed before it.
		return numeroPostiTotaliPerGiorniApertura;
	}

	/**
	 * Posti da B02401 a B02602 per giorni di apertura, diviso 365.
	 */
	protected double getSommaUnitaLocaliRegressione11() {
		double numeroPostiTotaliPerGiorniApertura = 0;

		int numeroQuadriMultipli = getNumeroQuadriMultipli();
		try {

			for (int i = 0; i < numeroQuadriMultipli; i++) {
				// Same per-unit day weighting as getSommaUnitaLocaliRegressione10, applied to the
				// six B024 to B026 place fields.
				numeroPostiTotaliPerGiorniApertura += (getDoubleValueQuadroMultiplo("B02401", i) + getDoubleValueQuadroMultiplo("B02402", i)
						+ getDoubleValueQuadroMultiplo("B02501", i) + getDoubleValueQuadroMultiplo("B02502", i) + getDoubleValueQuadroMultiplo("B02601", i) + getDoubleValueQuadroMultiplo(
						"B02602", i))
						* (getDoubleValueQuadroMultiplo("B00901", i) - getDoubleValueQuadroMultiplo("B01001", i)) / 365;
			}

		} catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		}

		return numeroPostiTotaliPerGiorniApertura;
	}

}
