package calcolo;

import common.CalcoliUtili;

/**
 * Produttivita' per addetto: ricavi in migliaia per addetto.
 */
public class ProdAdd extends Indice {

	public ProdAdd(Calcolo calcolo) {
		super(calcolo);
		eseguiFormula(new String[][] {
				{ "formula1_740", "formula1_760", "SM47U", "SM86U", "SD49U", "TM01U", "TM02U", "TM05U" },
				{ "formula12_740", "formula12_750", "TM09A", "TM09B", "TM10U", "TM27A", "TM27B", "TM28U",
					"TM03A", "TM03B", "TM03C", "TM03D", "TM06B", "TM07U", "TM08U", "TM15A", "TM16U", "TM40A",
					"TM35U", "TM30U", "TM32U", "TM15B" },
				{ "formula13_740", "formula13_750", "TM20U", "TM06A", "TM12U" },
				{ "formula14_740", "formula14_750", "TG75U" },
				{ "formula15_740", "formula15_750", "TM04U" },
				{ "formula16_740", "formula16_760", "TM48U", "TM44U", "TM42U", "TM40B", "TM39U", "TM45U",
					"SM87U" },
		});
	}

	/** ricavi / addetti (FORMULA_13, FORMULA_17 per SD49U) in migliaia */
	protected void formula1_740() throws Exception {
		int formula = calcolo.getCodiceStudio().equalsIgnoreCase("SD49U") ? NumeroAddetti.FORMULA_17 : NumeroAddetti.FORMULA_13;
		impostaValore(getRicavi() / (getNumeroAddetti(formula, true, false) * 1000));
	}

	/** ricavi / addetti (FORMULA_14, FORMULA_18 per SD49U) in migliaia */
	protected void formula1_760() throws Exception {
		int formula = calcolo.getCodiceStudio().equalsIgnoreCase("SD49U") ? NumeroAddetti.FORMULA_18 : NumeroAddetti.FORMULA_14;
		impostaValore(getRicavi() / (getNumeroAddetti(formula, false, false) * 1000));
	}

	/** ricavi / addetti FORMULA_3 in migliaia */
	protected void formula12_740() throws Exception {
		impostaValore(getRicavi() / (getNumeroAddetti(NumeroAddetti.FORMULA_3, true, false) * 1000));
	}

	/** ricavi / addetti FORMULA_8 in migliaia */
	protected void formula12_750() throws Exception {
		impostaValore(getRicavi() / (getNumeroAddetti(NumeroAddetti.FORMULA_8, false, false) * 1000));
	}

	/** (ricavi + F00801 - costi degli aggi) / addetti FORMULA_3 in migliaia */
	protected void formula13_740() throws Exception {
		impostaValore((getRicavi() + getDoubleValue("F00801") - getCvAggi())
				/ (getNumeroAddetti(NumeroAddetti.FORMULA_3, true, true) * 1000));
	}

	/** come formula13_740, addetti FORMULA_8 sui campi senza aggi */
	protected void formula13_750() throws Exception {
		impostaValore((getRicavi() + getDoubleValue("F00801") - getCvAggi())
				/ (getNumeroAddetti(NumeroAddetti.FORMULA_8, false, true) * 1000));
	}

	/** ricavi edilizia / addetti FORMULA_1 in migliaia; senza ricavi positivi non calcolabile */
	protected void formula14_740() throws Exception {
		if (getRicaviEdilizia() <= 0)
			impostaValore(Double.NaN);
		else
			impostaValore(getRicaviEdilizia() / (getNumeroAddetti(NumeroAddetti.FORMULA_1, true, false) * 1000));
	}

	/** come formula14_740 con gli addetti FORMULA_6 */
	protected void formula14_750() throws Exception {
		if (getRicaviEdilizia() <= 0)
			impostaValore(Double.NaN);
		else
			impostaValore(getRicaviEdilizia() / (getNumeroAddetti(NumeroAddetti.FORMULA_6, false, false) * 1000));
	}

	/** ricavi / addetti FORMULA_3 in migliaia, un addetto in meno con D00101 pari a 1 o 2 */
	protected void formula15_740() throws Exception {
		impostaValore(getRicavi() / (getAddettiFarmacia(NumeroAddetti.FORMULA_3, true) * 1000));
	}

	/** come formula15_740 con gli addetti FORMULA_8 */
	protected void formula15_750() throws Exception {
		impostaValore(getRicavi() / (getAddettiFarmacia(NumeroAddetti.FORMULA_8, false) * 1000));
	}

	/** ricavi (CalcoliUtili) / addetti FORMULA_3 in migliaia */
	protected void formula16_740() throws Exception {
		impostaValore(CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), calcolo.tipoReddito)
				/ (getNumeroAddetti(NumeroAddetti.FORMULA_3, false, false) * 1000));
	}

	/** come formula16_740 con gli addetti FORMULA_8 */
	protected void formula16_760() throws Exception {
		impostaValore(CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), calcolo.tipoReddito)
				/ (getNumeroAddetti(NumeroAddetti.FORMULA_8, false, false) * 1000));
	}

	/**
	 * Addetti, almeno 1. Con addetto le unita' sono pesate con i mesi di attivita', ma il titolare
	 * (l'"1" in testa alla formula) conta per intero; senzaAggiornamenti legge i campi senza aggi.
	 */
	private double getNumeroAddetti(int formula, boolean addetto, boolean senzaAggiornamenti) throws Exception {
		NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		Integer codice = new Integer(formula);
		double numeroAddetti;
		if (addetto) {
			numeroAddetti = na.calcola(codice, calcolo.getPosizione().getCampi(), calcolo.getPonderazioneMesi());
			if (na.getFormula(codice).startsWith("1"))
				numeroAddetti = numeroAddetti - calcolo.getPonderazioneMesi() + 1;
		} else if (senzaAggiornamenti && calcolo.getValoriCampiSenzaAggi() != null)
			numeroAddetti = na.calcola(codice, calcolo.getValoriCampiSenzaAggi());
		else
			numeroAddetti = na.calcola(codice, calcolo.getPosizione().getCampi());
		return max(numeroAddetti, 1);
	}

	/** Addetti meno uno con D00101 pari a 1 o 2, almeno 1; un errore rende l'indice non calcolabile. */
	private double getAddettiFarmacia(int formula, boolean addetto) {
		try {
			double numeroAddetti = getNumeroAddetti(formula, addetto, false);
			if (getDoubleValue("D00101") == 1 || getDoubleValue("D00101") == 2)
				numeroAddetti = numeroAddetti - 1;
			return max(numeroAddetti, 1);
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	public String getDescrizione() {
		return "Produttivita' per addetto";
	}
}
