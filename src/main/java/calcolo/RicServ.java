package calcolo;

/**
 * Ricavo medio per servizio.
 */
public class RicServ extends Indice {

	public RicServ(Calcolo calcolo) {
		super(calcolo);
		eseguiFormula(new String[][] {
				{ "formula1", "formula1", "TG55U" },
		});
	}

	/** ricavi / servizi svolti (D02901 + D03001 + D03101) */
	protected void formula1() throws Exception {
		impostaValore(getRicavi() / (getDoubleValue("D02901") + getDoubleValue("D03001") + getDoubleValue("D03101")));
	}

	public String getDescrizione() {
		return "Ricavo medio per servizio";
	}
}
