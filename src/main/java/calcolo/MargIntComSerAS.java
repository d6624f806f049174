/*
 * Aggregate version of MargIntComSer. Its formula1 applies the same percentage to the sommaCampo
 * total of each field code, and getClassIndice points to calcolo.MargIntComSer.
 */
package calcolo;

public class MargIntComSerAS extends IndiceAS {

	public MargIntComSerAS(CalcoloAS calcoloAS_2, double[] arrayParametri) {
		super(calcoloAS_2, arrayParametri);
		calcolaIndice();
	}
	
	protected void caricaTabellaFormule() {
		tabellaFormule.put("TG78U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TG78U"+_750, new String[]{"formula1"});
	}

	protected void formula1() throws Exception {
		try {
			// The three deductions are summed before being taken from the D00401 total. Totals of
			// 30 and 400, with 100 of deductions, give 30*100/300 = 10.
			valoreCalcolato = sommaCampo("D00801")*100 /
				(sommaCampo("D00401") -
					(sommaCampo("D05601") +
						sommaCampo("D05701") +
						sommaCampo("D05801")));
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
			return Class.forName("calcolo.MargIntComSer");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the class lookup above fails.
		return null;
	}

	public String getDescrizione() {
		return "Margine d'intermediazione commerciale relativo alla vendita di biglietterie ed altri servizi (al netto delle quote non commissionabili)";
	}
}
