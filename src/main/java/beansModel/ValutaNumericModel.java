package beansModel;

import java.text.DecimalFormat;

/** Amount in euro, whole units, at most maxCifre digits. */
public class ValutaNumericModel extends NumericModel {

	private int maxCifre = 11;

	public ValutaNumericModel(String code) {
		super(code);
	}

	public ValutaNumericModel(String code, String valore, int maxCifre) throws ControlloFormaleException {
		super(code);
		this.maxCifre = maxCifre;
		setValue(valore);
	}

	protected String controlla(String valore) throws ControlloFormaleException {
		super.controlla(valore);
		if (valore.replaceFirst("-", "").length() > maxCifre)
			throw new ControlloFormaleException("Il campo " + code + " ammette al massimo " + maxCifre + " cifre");
		return valore;
	}

	/** The program works in euro only, so the value is stored as given. */
	public void setValueInValutaCorrente(String valore) throws ControlloFormaleException {
		setValue(valore);
	}

	public String getPrintValue() throws ControlloFormaleException {
		return new DecimalFormat("#,##0").format(Long.parseLong(getValue()));
	}
}
