/*
 * Stores an optional two-letter abbreviation; the trimmed input is uppercased before the check, so
 * "mi" is stored as "MI", while "M1" throws.
 */
package beansModel;

/** Province abbreviation (two letters); "" when empty. */
public class ProvinciaModel extends GericoModel {

	public ProvinciaModel(String code) {
		super(code);
	}

	protected String controlla(String valore) throws ControlloFormaleException {
		valore = valore.toUpperCase();
		if (valore.length() > 0 && !valore.matches("[A-Z]{2}"))
			throw new ControlloFormaleException("Sigla della provincia non valida: " + valore);
		return valore;
	}
}
