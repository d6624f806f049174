/*
 * Keeps a tick field as text: setValue sends the trimmed input through controlla, and getValue
 * turns the empty default into "0", so doubleValue parses 0.0 or 1.0.
 */
package beansModel;

/** Check box: "1" when ticked, "0" otherwise. */
public class ButtonModel extends GericoModel {

	public ButtonModel(String code) {
		super(code);
	}

	protected String controlla(String valore) throws ControlloFormaleException {
		if (valore.length() > 0 && !valore.equals("0") && !valore.equals("1"))
			throw new ControlloFormaleException("Il campo " + code + " accetta solo 0 o 1");
		return valore;
	}

	public String getValue() {
		return bufferedValue.length() == 0 ? "0" : bufferedValue;
	}

	public double doubleValue() {
		return Double.parseDouble(getValue());
	}
}
