package modelSession;

import java.util.Hashtable;

import beansModel.GericoModel;

/** Identity of a position: study code, codice fiscale (read from the position), progressivo "1". */
public class ChiavePosizione {

	private String codiceStudio;
	private Hashtable campi;

	public ChiavePosizione(String codiceStudio, Hashtable campi) {
		this.codiceStudio = codiceStudio.toUpperCase();
		this.campi = campi;
	}

	public String getCodiceStudio() {
		return codiceStudio;
	}

	public String getCodiceFiscale() {
		return ((GericoModel) campi.get("CodiceFiscale")).getValue();
	}

	public boolean getEuro() {
		return true;
	}

	public String getProgressivo() {
		return "1";
	}
}
