/*
 * Aggregate version of MargIntComPac. Its formula1 divides the sommaCampo total of D00701, times
 * 100, by the total of D00301, and getClassIndice names the single-position class.
 */
package calcolo;

public class MargIntComPacAS extends IndiceAS {

	public MargIntComPacAS(CalcoloAS calcoloAS_2, double[] arrayParametri) {
		super(calcoloAS_2, arrayParametri);
		calcolaIndice();
	}

	protected void caricaTabellaFormule() {
		tabellaFormule.put("TG78U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TG78U"+_750, new String[]{"formula1"});
	}

	protected void formula1() throws Exception {
		try {
			// Totals of 60 and 300 give 60*100/300 = 20. A zero denominator turns into a zero
			// result with calcolabile and coerente set.
			valoreCalcolato = sommaCampo("D00701")*100
				/ sommaCampo("D00301");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	protected Class getClassIndice() {
		try {
			return Class.forName("calcolo.MargIntComPac");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getDescrizione() {
		return "Margine d'intermediazione commerciale relativo alla vendita di pacchetti e servizi turistici";
	}
}
