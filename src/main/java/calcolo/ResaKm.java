package calcolo;

/**
 * Resa chilometrica: ricavi per chilometro percorso.
 */
public class ResaKm extends Indice {

	public ResaKm(Calcolo calcolo) {
		super(calcolo);
		eseguiFormula(new String[][] {
				{ "formula1", "formula1", "TG72A" },
				{ "formula2", "formula2", "TG72B" },
		});
	}

	/** ricavi / chilometri percorsi (D01001) */
	protected void formula1() throws Exception {
		impostaValore(getRicavi() / getDoubleValue("D01001"));
	}

	/** (ricavi + D01401) / chilometri percorsi dai mezzi (D00101 + D00301) */
	protected void formula2() throws Exception {
		impostaValore((getRicavi() + getDoubleValue("D01401")) / (getDoubleValue("D00101") + getDoubleValue("D00301")));
	}

	public String getDescrizione() {
		return "Resa per chilometro percorso";
	}
}
