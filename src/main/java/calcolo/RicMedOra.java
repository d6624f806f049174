package calcolo;

/**
 * Ricavo medio orario: ricavi sulle ore degli addetti (312 giornate di 8 ore).
 */
public class RicMedOra extends Indice {

	public RicMedOra(Calcolo calcolo) {
		super(calcolo);
		eseguiFormula(new String[][] {
				{ "formula1_740", "formula1_760", "TG70U" },
		});
	}

	/** ricavi / (addetti FORMULA_1 * 312 * 8) */
	protected void formula1_740() throws Exception {
		NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		impostaValore(getRicavi() / (na.calcola(NumeroAddetti.FORMULA_1, calcolo.getPosizione().getCampi()) * 312 * 8));
	}

	/** ricavi / (addetti FORMULA_6 pesati con i mesi * 312 * 8) */
	protected void formula1_760() throws Exception {
		NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		impostaValore(getRicavi()
			/ (na.calcola(NumeroAddetti.FORMULA_6, calcolo.getPosizione().getCampi(), calcolo.getPonderazioneMesi()) * 312 * 8));
	}

	public String getDescrizione() {
		return "Ricavo medio orario";
	}
}
