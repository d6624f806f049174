/*
 * Divides ricavi by the contract counts in D01703, D01803, D01903, D02003 and D02103 and stores
 * the result through impostaValore, for the TG39U entry.
 */
package calcolo;

/**
 * Provvigione media per contratto concluso.
 */
public class ProvMedConcl extends Indice {

	public ProvMedConcl(Calcolo calcolo) {
		super(calcolo);
		eseguiFormula(new String[][] {
				{ "formula1", "formula1", "TG39U" },
		});
	}

	/** ricavi / contratti conclusi (D01703..D02103) */
	protected void formula1() throws Exception {
		impostaValore(getRicavi() / (getDoubleValue("D01703") + getDoubleValue("D01803") + getDoubleValue("D01903")
				+ getDoubleValue("D02003") + getDoubleValue("D02103")));
	}

	public String getDescrizione() {
		return "Provvigione media per contratto concluso";
	}
}
