/*
 * Narrows NumericModel to an inclusive range fixed at construction; empty text passes both checks
 * and reads as 0.
 */
package beansModel;

/** Whole number within [minimo, massimo]. */
public class RangeNumericModel extends NumericModel {

	private long minimo;
	private long massimo;

	public RangeNumericModel(String code, long minimo, long massimo) {
		super(code);
		this.minimo = minimo;
		this.massimo = massimo;
	}

	protected String controlla(String valore) throws ControlloFormaleException {
		// The digit check runs first so Long.parseLong only sees digits; with range 1 to 12, "13"
		// throws.
		super.controlla(valore);
		if (valore.length() > 0 && (Long.parseLong(valore) < minimo || Long.parseLong(valore) > massimo))
			throw new ControlloFormaleException("Il campo " + code + " deve essere tra " + minimo + " e " + massimo);
		return valore;
	}
}
