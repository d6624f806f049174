package beansModel;

/** Codice fiscale: 16 characters for a person, 11 digits for a company (partita IVA). */
public class CodFiscModel extends GericoModel {

	public CodFiscModel(String code) {
		super(code);
	}

	protected String controlla(String valore) throws ControlloFormaleException {
		valore = valore.toUpperCase();
		if (valore.length() > 0 && !valore.matches("[A-Z]{6}[0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{2}[A-Z][0-9LMNPQRSTUV]{3}[A-Z]|[0-9]{11}"))
			throw new ControlloFormaleException("Codice fiscale non valido: " + valore);
		return valore;
	}

	public boolean isCodFisc() {
		return bufferedValue.length() == 16;
	}
}
