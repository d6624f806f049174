/*
 * Stores an optional signed whole number as text; getValue reports the empty default as "0", so
 * doubleValue and getNumericValue parse a number instead of an empty string.
 */
package beansModel;

/** Whole numbers (negative allowed); "0" when empty. */
public class NumericModel extends GericoModel {

	public NumericModel(String code) {
		super(code);
	}

	protected String controlla(String valore) throws ControlloFormaleException {
		// "-12" passes; "+3", "1.5" or "1 000" throw.
		if (valore.length() > 0 && !valore.matches("-?[0-9]+"))
			throw new ControlloFormaleException("Il campo " + code + " accetta solo cifre: " + valore);
		return valore;
	}

	public String getValue() {
		return bufferedValue.length() == 0 ? "0" : bufferedValue;
	}

	public double doubleValue() {
		return Double.parseDouble(getValue());
	}

	public double getNumericValue() {
		return doubleValue();
	}
}
