package calcolo;

public class NumServAddAS extends IndiceAS {

	/**
	 * @param calcoloAS
	 *            IL CALCOLO
	 */
	public NumServAddAS(final CalcoloAS calcoloAS, final double[] selections) {
		super(calcoloAS, selections);
		calcolaIndice();
	}

	/**
	 * Override del metodo della superclasse.<br>
	 * 
	 */
	protected void caricaTabellaFormule() {
		tabellaFormule.put("TG55U" + _740, new String[] { "formula1_740" });
		tabellaFormule.put("TG55U" + _750, new String[] { "formula1_750" });
	}


	/**
	 * Calcola il valore del VALORE mettendo come denominatore il numero di
	 * addetti calcolato con la formula 3.
	 */
	protected void formula1_740() throws Exception {
		try {
			// Formula 3 passes true and formula 8 passes false.
			double numeroAddetti = getNumeroAddetti("numeroAddetti.FORMULA_3", true);
			double numeratore = sommaCampo("D02901") + sommaCampo("D03001") + sommaCampo("D03101");
			valoreCalcolato = numeratore / numeroAddetti;
			
			// Division by zero addetti gives Infinity or NaN, not an exception. This forces the
			// catch, which stores 0 and sets both flags.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			// Out of range only marks incoherent and keeps the value. A negative value sets segno
			// and is still checked here.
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
	 * addetti calcolato con la formula 8.
	 */
	protected void formula1_750() throws Exception {
		try {
			double numeroAddetti = getNumeroAddetti("numeroAddetti.FORMULA_8", false);
			double numeratore = sommaCampo("D02901") + sommaCampo("D03001") + sommaCampo("D03101");
			valoreCalcolato = numeratore / numeroAddetti;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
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

	protected Class getClassIndice() {
		try {
			// If this class cannot be loaded, the trace is printed and null is returned.
			return Class.forName("calcolo.NumServAdd");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Override del metodo della superclasse.
	 */
	public String getDescrizione() {
		return "Numero di servizi per addetto";
	}
}
