package beansModel;

/**
 * Model of one field of a position: its code and its text value ("bufferedValue").
 */
public class GericoModel {

	protected String code;
	protected String bufferedValue = "";

	public GericoModel(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public String getValue() {
		return bufferedValue;
	}

	public String getFormattedValue() {
		return getValue();
	}

	public boolean isDefaultValue() {
		return bufferedValue.length() == 0;
	}

	/** Checks the text; the base model accepts any text. */
	protected String controlla(String valore) throws ControlloFormaleException {
		return valore;
	}

	/** Formal check of the current value. */
	public void verifica() throws ControlloFormaleException {
		controlla(bufferedValue);
	}

	public void setValue(String valore) throws ControlloFormaleException {
		bufferedValue = controlla(valore == null ? "" : valore.trim());
	}
}
