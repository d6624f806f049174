/*
 * Computes a places-per-worker ratio on aggregated data. caricaTabellaFormule maps study code
 * TG36U plus each model suffix to a formula method name. Each formula method divides the larger of
 * B01201 + 0.25·B01301 and B01301 by a worker count and sets the flags segno, coerente and
 * calcolabile. getClassIndice resolves calcolo.NumPostAdd by name.
 */
package calcolo;

public class NumPostAddAS extends IndiceAS {

	/**
	 * @param calcoloAS
	 *            IL CALCOLO
	 */
	public NumPostAddAS(final CalcoloAS calcoloAS, final double[] selections) {
		super(calcoloAS, selections);
		calcolaIndice();
	}

	/**
	 * Override del metodo della superclasse.<br>
	 * 
	 */
	protected void caricaTabellaFormule() {
		this.tabellaFormule.clear();
		tabellaFormule.put("TG36U" + _740,
				new String[] { "formula1_740" });
		tabellaFormule.put("TG36U" + _750,
				new String[] { "formula1_750" });
	}


	/**
	 * Calcola VALORE mettendo come denominatore il numero di addetti calcolato
	 * con la formula 3.
	 */
	protected void formula1_740() throws Exception {
		try {
			// Example: B01201=10, B01301=8 gives max(12, 8) = 12.
			double max = max(sommaMetodoCalc("B01201") + 0.25 * sommaMetodoCalc("B01301"), sommaMetodoCalc("B01301"));
			double numeroAddetti = getNumeroAddetti("numeroAddetti.FORMULA_3", true);

			valoreCalcolato = max
					/ sommaMetodo("getNumAdd2005", new Object[] {
							new Integer(5), new Integer(3) });
			valoreCalcolato = max / numeroAddetti;

			// Double division by zero workers yields Infinity or NaN instead of throwing, so this
			// raises the exception to reach the fallback in the catch.
			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			// this.max is the range field; the local max shadows it.
			if (valoreCalcolato < min || valoreCalcolato > this.max) {
				coerente = 1;
			}
		} catch (final ArithmeticException e) {
			// Any arithmetic failure zeroes the value and flags it as neither calculable nor
			// coherent.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	/**
	 * Calcola VALORE mettendo come denominatore il numero di addetti calcolato
	 * con la formula 8.
	 */
	protected void formula1_750() throws Exception {
		try {
			double max = max(sommaMetodoCalc("B01201") + 0.25 * sommaMetodoCalc("B01301"), sommaMetodoCalc("B01301"));
			double numeroAddetti = getNumeroAddetti("numeroAddetti.FORMULA_8", false);
			
			valoreCalcolato = max
					/ sommaMetodo("getNumAdd2005", new Object[] {
							new Integer(6), new Integer(3) });
			valoreCalcolato = max / numeroAddetti;

			if (Double.isNaN(valoreCalcolato)
					|| Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			// Same range check as formula1_740, with this.max again needed because of the local
			// shadow.
			if (valoreCalcolato < min || valoreCalcolato > this.max) {
				coerente = 1;
			}
		} catch (final ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	protected Class getClassIndice() {
		try {
			return Class.forName("calcolo.NumPostAdd");
		} catch (ClassNotFoundException e) {
			// On failure the stack trace is printed and the caller receives null.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Override del metodo della superclasse.
	 */
	public String getDescrizione() {
		return "Numero Posti per addetto";
	}
}
