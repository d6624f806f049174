package calcolo;

import beansModel.NumericModel;

import common.IConst;
import common.MetodiUtili;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Base degli indicatori di coerenza di un singolo calcolo. Il costruttore imposta il modello di
 * dichiarazione e il range; la formula la sceglie e la esegue la sottoclasse.
 */
public abstract class Indice implements IIndice {

	/** Tabella dei range: NomeIndice*STUDIO*740|750*min_1*max_1*...*min_K*max_K */
	static final String TABELLA_RANGE = "indici.txt";

	protected Calcolo calcolo;
	protected Calcolo calc;
	protected String modelloDichiarazione;
	protected String _740 = "_740";
	protected String _750 = "_750";
	protected double valoreCalcolato;
	protected int segno; // 0 positivo 1 negativo
	protected int calcolabile; // 0 calcolabile, 1 non calcolabile
	protected int coerente; // 0 indice coerente 1 indice incoerente
	protected double min;
	protected double max;

	public Indice(Calcolo calcolo) {
		this.calcolo = calcolo;
		this.calc = calcolo;
		try {
			// Model values 1 to 3 select "_740" and 4 to 10 "_750"; any other value leaves
			// modelloDichiarazione null and the range at 0.
			switch ((int) ((NumericModel) calcolo.getModel("ModelloDichiarazione")).getNumericValue()) {
			case 1:
			case 2:
			case 3:
				modelloDichiarazione = _740;
				break;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				modelloDichiarazione = _750;
				break;
			}
			if (modelloDichiarazione != null)
				impostaRange();
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Range per cluster dell'indicatore per studio e modello, pesato con le probabilita' dei
	 * cluster del calcolo ("0250" = 0.250). Senza riga nella tabella il range resta 0.
	 */
	private void impostaRange() throws Exception {
		String nome = getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1);
		String chiave = nome + "*" + calcolo.getCodiceStudio() + "*" + modelloDichiarazione.substring(1) + "*";
		BufferedReader in = new BufferedReader(new FileReader(IConst.GERICO_DATI + TABELLA_RANGE));
		try {
			String riga;
			while ((riga = in.readLine()) != null) {
				if (!riga.startsWith(chiave))
					continue;
				StringTokenizer st = new StringTokenizer(riga.substring(chiave.length()), "*");
				String[] prob = calcolo.getValoriProbabilitaCluster();
				for (int k = 0; k < prob.length; k++) {
					double p = Integer.parseInt(prob[k]) / 1000.0;
					min += p * Double.parseDouble(st.nextToken());
					max += p * Double.parseDouble(st.nextToken());
				}
				break;
			}
		} finally {
			in.close();
		}
	}

	/**
	 * Esegue la formula che la tabella assegna a codice studio + modello: ogni riga e'
	 * {formula 740, formula 750, studi...}. Senza voce la ricerca fallisce, l'eccezione e' solo
	 * registrata e l'indice resta a zero.
	 */
	protected void eseguiFormula(String[][] righe) {
		Hashtable tabellaFormule = new Hashtable();
		for (int i = 0; i < righe.length; i++)
			for (int j = 2; j < righe[i].length; j++) {
				tabellaFormule.put(righe[i][j] + _740, righe[i][0]);
				tabellaFormule.put(righe[i][j] + _750, righe[i][1]);
			}
		try {
			getClass().getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione)).invoke(this);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Registra il valore della formula: negativo da' segno 1, fuori da [min, max] non coerente;
	 * un valore non finito (divisione per zero) rende l'indice non calcolabile, con valore 0.
	 */
	protected void impostaValore(double valore) {
		if (Double.isNaN(valore) || Double.isInfinite(valore)) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			return;
		}
		valoreCalcolato = valore;
		if (valore < 0)
			segno = 1;
		if (valore < min || valore > max)
			coerente = 1;
	}

	public int calcolabile() {
		return calcolabile;
	}

	public int coerente() {
		return coerente;
	}

	public int segno() {
		return segno;
	}

	public Calcolo getCalcolo() {
		return calcolo;
	}

	public abstract String getDescrizione();

	public String getValoreCalcolato() {
		return trasformaComeDaSpecifica(valoreCalcolato);
	}

	public String getValoreMinimo() {
		return trasformaComeDaSpecifica(min);
	}

	public String getValoreMassimo() {
		return trasformaComeDaSpecifica(max);
	}

	/**
	 * Cifre di round(|valore| x precisione) su 8 posizioni (9 con precisione 1000); fuori scala
	 * "99999999".
	 */
	private String trasformaComeDaSpecifica(double valore) {
		if (valore > 999999 || (valore < 0 && Math.round(Math.abs(valore) * 100) > 99999999))
			return "99999999";
		int precisione = calcolo.getPrecisione();
		int lunghezza = 8;
		String parteIntera = Integer.toString(precisione / 100);
		if (parteIntera.indexOf("0") != -1)
			lunghezza += parteIntera.length() - parteIntera.indexOf("0");
		StringBuffer risultato = new StringBuffer(String.valueOf(Math.round(Math.abs(valore) * precisione)));
		while (risultato.length() < lunghezza)
			risultato.insert(0, '0');
		return risultato.toString();
	}

	protected double getDoubleValue(String campo) throws Exception {
		return calcolo.getDoubleValueEuro(campo);
	}

	protected double getDoubleValueAggi(String campo) throws Exception {
		return calcolo.getDoubleValueAggi(campo);
	}

	protected double max(double v1, double v2) {
		return Math.max(v1, v2);
	}

	protected double min(double v1, double v2) {
		return Math.min(v1, v2);
	}

	protected double getRicavi() throws Exception {
		return max(0, getRicaviEdilizia());
	}

	protected double getRicaviEdilizia() throws Exception {
		return getDoubleValue("F00101") + getDoubleValue("F00201") - getDoubleValue("F00202")
				+ (getDoubleValue("F00701") - getDoubleValue("F00702")) - (getDoubleValue("F00601") - getDoubleValue("F00602"));
	}

	protected double getCv_1() throws Exception {
		return getDoubleValue("F01201") - getDoubleValue("F01301") + getDoubleValue("F01401");
	}

	protected double getCvProd_1() throws Exception {
		return getCv_1() + getDoubleValue("F01501");
	}

	protected double getCvProd2005() throws Exception {
		return max(getCv_1() + getDoubleValue("F01501"), 0);
	}

	protected double getGm() throws Exception {
		return (getDoubleValue("F01201") + getDoubleValue("F01301")) / 2;
	}

	protected double getSpeseLavDip() throws Exception {
		return getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201");
	}

	protected double getStock() throws Exception {
		return getDoubleValue("F02901");
	}

	protected double getStock_Sconti() throws Exception {
		return getDoubleValue("F02901") - getDoubleValue("X00301") + getDoubleValue("X00401");
	}

	protected double getAggi() throws Exception {
		return max(getDoubleValue("F00801") - getCvAggi(), 0);
	}

	protected double getCvAggi() throws Exception {
		return max(getDoubleValue("F00901") - getDoubleValue("F01001") + getDoubleValue("F01101"), 0);
	}

	protected double getValoreAggiunto() throws Exception {
		return getRicavi() - (getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301"))
				- getDoubleValue("F01601");
	}

	protected double getValoreAggiunto2005() throws Exception {
		return getRicavi() - getCvProd2005() - getDoubleValue("F01601");
	}

	protected double getValoreAggiunto2005Aggi() throws Exception {
		return getRicavi() - getCvProd2005() - getDoubleValueAggi("F01601");
	}

	protected double getValoreAggiuntoSM80U() throws Exception {
		return getRicavi() + getAggi() - (getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301"))
				- getDoubleValue("F01501") - getDoubleValue("F01601") - getDoubleValue("D02001");
	}

	protected double getValoreAggiuntoSM81U() throws Exception {
		return getDoubleValue("F00101") + getDoubleValue("D04301") - getDoubleValue("F01501") - getDoubleValue("F01601")
				- (getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301"));
	}

	protected double getValoreAggiuntoSM85U() throws Exception {
		return getRicavi() + getAggi() - (getDoubleValue("F01201") - getDoubleValue("F01301") + getDoubleValue("F01401"))
				- getDoubleValue("F01501") - getDoubleValue("F01601");
	}

	/** Addetti TG44U (740): il massimo dell'elemento 14 dei quadri multipli / 365 pesa i non dipendenti. */
	protected double getNumAdd740_tg44u() throws Exception {
		double pond = min(1, getMassimoQuadroMultiplo(14) / 365);
		return max(pond, (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))
				/ 312 + (getDoubleValue("A00501") + getDoubleValue("A00701") + getDoubleValue("A00901") + 1) * pond);
	}

	/** Addetti TG44U (750/760). */
	protected double getNumAdd750760_tg44u() throws Exception {
		double pond = min(1, getMassimoQuadroMultiplo(14) / 365);
		return max(pond, (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))
				/ 312 + (getDoubleValue("A00501") + getDoubleValue("A00901") + getDoubleValue("A01101")
				+ getDoubleValue("A01301")) * pond);
	}

	private double getMassimoQuadroMultiplo(int elemento) throws Exception {
		double massimo = 0;
		for (int quadro = 0; quadro < calcolo.getPosizione().getNumeroQuadriMultipli(); quadro++)
			massimo = max(massimo, Double.valueOf((String) calcolo.getPosizione().getQuadroMultiplo(quadro, 0)
					.elementAt(elemento)).doubleValue());
		return massimo;
	}

	/**
	 * Giornate teoriche TG60U: non c'e' formula nei dati; si prende il ricavo medio per giornata
	 * lavorativa (312 l'anno), cosi' l'indice da' le giornate coperte dai ricavi dei servizi.
	 */
	protected double calcolaGiorTeo_TG60U() throws Exception {
		return getRicavi() / 312;
	}
}
