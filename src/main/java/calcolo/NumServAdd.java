package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

public class NumServAdd extends Indice {
	/**
	 * This is initialised only after super(calcoloIn) returns, so the table is filled in the
	 * constructor body.
	 */
	private Hashtable tabellaFormule = new Hashtable();

	/**
	 * @param calcoloIn
	 *            IL CALCOLO
	 */
	public NumServAdd(final Calcolo calcoloIn) {
		super(calcoloIn);
		caricaTabellaFormule();

		// toString() gives "class " plus the full name, and substring(6) drops that prefix. The
		// key is study code plus model. With no entry, the method name is null and the lookup
		// throws. That exception, or any exception thrown by the formula, is only logged.
		try {
			// invoca per riflessione la formula associata a studio e modello
			(Class.forName(getClass().toString().substring(6))
					.getDeclaredMethod((String) tabellaFormule.get(calcoloIn
							.getCodiceStudio() + modelloDichiarazione),
							new Class[] {})).invoke(this, new Object[] {});
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("TG55U" + _740, "formula1_740");
		tabellaFormule.put("TG55U" + _750, "formula1_750");
	}

	/**
	 * Calcola il valore del VALORE mettendo come denominatore il numero di
	 * addetti calcolato con la formula 3.
	 */
	protected void formula1_740() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			// The numerator sums D02901, D03001 and D03101. For example, 3 + 2 + 1 = 6 over 2
			// addetti gives 3.
			double numeratore = getDoubleValue("D02901") + getDoubleValue("D03001")
					+ getDoubleValue("D03101");
			double denominatore = na.calcola(na.FORMULA_3, calcolo.getPosizione()
					.getCampi());
			valoreCalcolato = numeratore / denominatore;

			// A zero denominator yields Infinity or NaN rather than an exception. This sends it to
			// the catch, which zeroes the value.
			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (final ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	/**
	 * Calcola il valore del VALORE mettendo come denominatore il numero di
	 * addetti calcolato con la formula 8, ponderata sui mesi.
	 */
	protected void formula1_750() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(calcolo
					.getPonderazioneMesi());
			double numeratore = getDoubleValue("D02901") + getDoubleValue("D03001")
					+ getDoubleValue("D03101");
			// Formula 8 also receives the month weighting; formula 3 does not.
			double denominatore = na.calcola(na.FORMULA_8, calcolo.getPosizione()
					.getCampi(), calcolo.getPonderazioneMesi());

			valoreCalcolato = numeratore / denominatore;

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (final ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Override del metodo della superclasse.
	 */
	public String getDescrizione() {
		return "Numero di servizi per addetto";
	}
}
