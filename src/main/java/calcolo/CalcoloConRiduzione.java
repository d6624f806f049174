package calcolo;

import beansModel.GericoModel;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Riduzione di uno studio (td18u, td20u, td32u, td35u, tm04u): applicaRiduzioni riscrive i campi
 * della posizione che la riduzione riguarda, ripristina rimette i valori dichiarati.
 * Delle cinque solo TM04U ha un calcolo: la riduzione si applica quando sono dichiarate le
 * giacenze dei prodotti venduti con gli sconti SOP (X00501, X00601, che getGestSconti2007 media);
 * la loro media esce dal costo del venduto del calcolo come D05601 (Cv2 = Cv - D05601).
 */
public class CalcoloConRiduzione {

	private Hashtable campi;
	private Calcolo calcolo;
	private boolean applicabile;
	private Hashtable valoriDichiarati = new Hashtable();

	public CalcoloConRiduzione(String codiceStudio, Hashtable campi, Calcolo calcolo) throws Exception {
		this.campi = campi;
		this.calcolo = calcolo;
		applicabile = codiceStudio.equalsIgnoreCase("tm04u")
				&& calcolo.getDoubleValue("X00501") + calcolo.getDoubleValue("X00601") > 0;
	}

	public boolean isApplicabile() {
		return applicabile;
	}

	public void setIsApplicabile(boolean applicabile) {
		this.applicabile = applicabile;
	}

	public void applicaRiduzioni() throws Exception {
		riscrivi("D05601", calcolo.getDoubleValue("D05601")
				+ (calcolo.getDoubleValue("X00501") + calcolo.getDoubleValue("X00601")) / 2);
	}

	private void riscrivi(String codice, double valore) throws Exception {
		GericoModel campo = (GericoModel) campi.get(codice);
		valoriDichiarati.put(codice, campo.isDefaultValue() ? "" : campo.getValue());
		campo.setValue(String.valueOf(Math.round(valore)));
	}

	public void ripristina(Hashtable campi) throws Exception {
		Enumeration codici = valoriDichiarati.keys();
		while (codici.hasMoreElements()) {
			String codice = (String) codici.nextElement();
			((GericoModel) campi.get(codice)).setValue((String) valoriDichiarati.get(codice));
		}
		valoriDichiarati.clear();
	}
}
