package calcolo;
import beansModel.CodFiscModel;
import beansModel.GericoModel;
import beansModel.NumericModel;
import beansModel.ValutaNumericModel;
import common.IConstCodiciCampo;
import common.MetodiUtili;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import modelEntity.CalcoloSet;
import modelSession.Posizione;

import v8e1moto.Esito;

public abstract class Calcolo implements ICalcolo, IEsito, IConstCodiciCampo {

	private Hashtable valoriCampiSenzaAggi = null;
	protected Posizione posizione;
	/**
	 * NaN until set, so an unset value is distinguishable from zero.
	 */
	private double ricavoStimato = Double.NaN;
	private double ricavoMinimo = Double.NaN;
	private String[] probabilita;
	private boolean studioCoerente = true;
	private String fieldMessaggioAggi = new String();
	private String fieldMessaggioRicavi = new String();
	protected int terrCoerenza;
	protected int[] arrayClusterTerr = null;

	/** calcolo con riduzione marginalità */
	private CalcoloConRiduzione calcoloConRiduzione = null;
	/**
	 * These are kept as double but read back as int by getRiduzTerr and getRiduzEta.
	 */
	private double riduzioneTerritoriale = 0.0d;
	private double riduzioneEta = 0.0d;
	private boolean ammessoCalcoloMarginalita = false;
	/** esito marginale */
	private boolean marginale = false;
	/** soglia marginalità */
	private double sogliaMarginale = Double.MAX_VALUE;

	/** contenitori associazioni codice catastale - provincia e regione */
	private static Hashtable htProvincia = null;
	private static Hashtable htRegione = null;

	/** contenitori territorialità */
	private static Hashtable htTerritorialitaComunale 	= new Hashtable();
	private static Hashtable htTerritorialitaProvinciale = new Hashtable();
	private static Hashtable htTerritorialitaRegionale 	= new Hashtable();

	protected void scontiTK22U(Esito esito) throws Exception {
		double scontoD04401 = 0;
		// D04401 is a percentage of G00701, so 2000 at 10 adds 200 to both results before
		// rounding.
		scontoD04401 = getDoubleValue("G00701") * (getDoubleValue("D04401") / 100);

		esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso() + scontoD04401));
		esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo() + scontoD04401));
	}

	protected void scontiSG57URicavi(Esito esito) throws Exception {
		// F00101 times the percentage D00101 is added to both results.
		esito.setRicavoAtteso(round(esito.getRicavoAtteso() + getDoubleValue("F00101") * getDoubleValue("D00101") / 100));
		esito.setRicavoMinimo(round(esito.getRicavoMinimo() + getDoubleValue("F00101") * getDoubleValue("D00101") / 100));
	}

	protected void sconto2007_SOP_TM04U(Esito esito) throws Exception {
		// D05201 and both 2007 discounts are subtracted from the expected and the minimum result
		// alike.
		esito.setRicavoAtteso(round(esito.getRicavoAtteso() - getDoubleValue("D05201") - getGestSconti2007() - getAbbSconto2007()));
		esito.setRicavoMinimo(round(esito.getRicavoMinimo() - getDoubleValue("D05201") - getGestSconti2007() - getAbbSconto2007()));
	}

	protected void sconto2007_TM04U(Esito esito) throws Exception {
		esito.setRicavoAtteso(round(esito.getRicavoAtteso() - getDoubleValue("D05201")));
		esito.setRicavoMinimo(round(esito.getRicavoMinimo() - getDoubleValue("D05201")));
	}

	protected void scontoIncremento412_SOP_TM04U(Esito esito) throws Exception {
		esito.setRicavoAtteso(round(esito.getRicavoAtteso() - getDoubleValue("D05201") + getIncrSconto2006() - getAbbSconto()));
		esito.setRicavoMinimo(round(esito.getRicavoMinimo() - getDoubleValue("D05201") + getIncrSconto2006() - getAbbSconto()));
	}

	protected double getIncrSconto2006() throws Exception {
		double redditoEuroVig = (getDoubleValue("D06101") != 0)? getDoubleValue("D06101") : (getDoubleValue("D06201") + getDoubleValue("D06301")) / 2;
		// D06101 wins when nonzero, otherwise the average of D06201 and D06301 is used. For 1000
		// this gives 1000 * 1.364256 * 0.0412 / 0.9588 ≈ 58.62.
		return (redditoEuroVig * 1.364256 * 0.0412 / 0.9588);
	}

	protected double getGestSconti2007() throws Exception {
		double percEconomico = 0;
		// The floor of 24 keeps the divisor of percMassima from falling below 24.
		double percTariffaRinnovo = max(24, (getCv() - getDoubleValue("D05401")) / getGm());

		// limite massimo per la media di X00501 e X00601
		double percMassima = (getDoubleValue("D04301") + getDoubleValue("D04201") + getDoubleValue("D05201")) / 1.364256 / percTariffaRinnovo;

		percEconomico = (getDoubleValue("X00501") + getDoubleValue("X00601")) / 2;

		// The average of X00501 and X00601 is capped at percMassima.
		if (percEconomico > percMassima) {
			percEconomico = percMassima;
		}

		return (percEconomico * 1.364256 * 0.1d);
	}

	protected double getAbbSconto() throws Exception {
		GregorianCalendar calDecorenza = new GregorianCalendar(2005, (int) getDoubleValue("X00302")- 1, (int) getDoubleValue("X00301"));
		int gDecorrenza = calDecorenza.get(Calendar.DAY_OF_YEAR);
		// I Giorno disponibili per decorrenza
		GregorianCalendar calDecorenzaMin = new GregorianCalendar(2005, 04, 31);
		int giorniDisponibiliMin = calDecorenzaMin.get(Calendar.DAY_OF_YEAR); 
		GregorianCalendar calDecorenzaMax = new GregorianCalendar(2005, 11, 31);
		int giorniDisponibiliMax = calDecorenzaMax.get(Calendar.DAY_OF_YEAR);

		// Months are zero-based, so (04, 31) is day 151 and (11, 31) is day 365. Decorrenza X00302
		// = 7, X00301 = 1 is day 182, giving (365 - 182) / 365 ≈ 0.501.
		double scadenza = (giorniDisponibiliMax - Math.max(gDecorrenza, giorniDisponibiliMin)) / 365d;
		double premioLordo = (getDoubleValue("F00101") * min(getDoubleValue("D01001"), 20) / 100 + getDoubleValue("X00501")) * scadenza; 
		double abb = premioLordo - getDoubleValue("X00501");

		abb = min(getDoubleValue("X00401"), abb);
		// abb / 0.8 - abb is a quarter of abb, so 80 gives 20. It is capped by X00501.
		abb = min(getDoubleValue("X00501"), (abb / 0.8 - abb));

		return abb;
	}
	
	protected double getAbbSconto2007() throws Exception {
		// The D01001 percentage is capped at 20 before it is applied to F00101.
		double premioLordo = (getDoubleValue("F00101") * min(getDoubleValue("D01001"), 20) / 100); 

		double abbonamento = min(getDoubleValue("X00301"), premioLordo);
		// The same quarter gross-up as in getAbbSconto, capped by X00401.
		return min(getDoubleValue("X00401"), (abbonamento / 0.8 - abbonamento));
	}

	/**
	 * CodiceStudio is kept out of the loop because every value there is parsed as a number. It is
	 * restored from posizione afterwards. Each result is rounded to a whole number, and a failing
	 * field is printed and skipped.
	 */
	private void scorporaValoriQuadroAF(double aliquota) {
		Enumeration keys = valoriCampiSenzaAggi.keys();
		String key = null;
		double value = 0;
		valoriCampiSenzaAggi.remove("CodiceStudio");
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			value = Double.valueOf((String) valoriCampiSenzaAggi.get(key)).doubleValue();
			try {
				posizione.getCampo(key).setValue(String.valueOf(Math.round(value * aliquota)));
			} catch (Exception fe) {
				fe.printStackTrace();
			}
		}
		valoriCampiSenzaAggi.put("CodiceStudio", posizione.getCampi().get("CodiceStudio"));
	}

	public void setMessaggioAggi(String field) {
		fieldMessaggioAggi = field;
	}

	public void setMessaggiRicavi(String field) {
		fieldMessaggioRicavi = field;
	}

	/**
	 * @param codice
	 *            del campo GericoModel
	 * @param value
	 *            valore double da impostare nel componente GericoModel gestendo anche il
	 *            cambio di valuta
	 */
	protected void setValueInGericoModel(String codice, double value) throws Exception {
		GericoModel model = posizione.getCampo(codice);
		if (model == null) {
			throw new Exception("Non esiste un componente GericoModel con codice " + codice);
		}

		if (model instanceof ValutaNumericModel) {
			((ValutaNumericModel) model).setValueInValutaCorrente(String.valueOf(Math.round(value)));
		} else {
			model.setValue(String.valueOf((long) value));
		}
	}

	/**
	 * @param codice
	 *            del campo GericoModel
	 * @param value
	 *            valore long da impostare nel componente GericoModel gestendo anche il
	 *            cambio di valuta
	 */
	protected void setValueInGericoModel(String codice, long value) throws Exception {
		GericoModel model = posizione.getCampo(codice);
		if (model == null) {
			throw new Exception("Non esiste un componente GericoModel con codice " + codice);
		}

		if (model instanceof ValutaNumericModel) {
			((ValutaNumericModel) model).setValueInValutaCorrente(String.valueOf(value));
		} else {
			model.setValue(String.valueOf(value));
		}
	}

	/**
	 * @param codice
	 *            del campo GericoModel
	 * @param value
	 *            del campo
	 */
	protected void setValueInGericoModel(String codice, String value) throws Exception {
		GericoModel model = posizione.getCampo(codice);
		if (model == null) {
			throw new Exception("Non esiste un componente GericoModel con codice " + codice);
		}
		model.setValue(value);
	}

	public boolean studioCoerente() {
		return studioCoerente;
	}

	/**
	 * A single digit before the point gets a leading zero, then the string is right-padded with
	 * zeros to at least four characters.
	 */
	private String trasformaAliquotaMediaComeSpecifica(double value) {
		String vTemp = null;
		vTemp = String.valueOf(value);
		int posPunto = vTemp.indexOf(".");
		vTemp = MetodiUtili.togliVirgoleOPunti(vTemp);
		if (posPunto == 1) {
			vTemp = "0" + vTemp;
		}
		while (vTemp.length() < 4) {
			vTemp = vTemp + "0";
		}
		return vTemp;
	}

	/**
	 * After normalising the sum, every probability is stored as exactly four characters, padded
	 * with zeros or cut.
	 */
	private void trasformaProbComeSpecifica(Vector prob) {

		Vector probInDecimali = trasformaProbInDecimale(prob);
		verificaSommaProbabilita(probInDecimali);
		String value = null;
		probabilita = new String[probInDecimali.size()];
		int length = probInDecimali.size();

		for (int i = 0; i < length; i++) {
			value = (String) probInDecimali.elementAt(i);
			value = MetodiUtili.togliVirgoleOPunti(value);
			if (value.length() <= 4) {
				while (value.length() < 4) {
					value = value + "0";
				}
			} else {
				value = value.substring(0, 4);
			}
			probabilita[i] = value;
		}
	}

	/**
	 * Each element is a String[] whose index 1 holds a percentage. "0.0" maps to "0" and "100.0"
	 * to "1". One integer digit gets "0.0" in front, so "5.5" becomes "0.055"; two digits get
	 * "0.", so "12.5" becomes "0.125".
	 */
	private Vector trasformaProbInDecimale(Vector prob) {
		Vector vOut = new Vector();
		String[] probCopy;
		String value = null;
		int length = prob.size();
		for (int i = 0; i < length; i++) {
			probCopy = (String[]) prob.elementAt(i);
			if (probCopy[1].equals("0.0")) {
				value = "0";
			} else if (probCopy[1].equals("100.0")) {
				value = "1";
			} else {
				int posPunto = probCopy[1].indexOf(".");
				value = MetodiUtili.togliVirgoleOPunti(probCopy[1]);
				if (posPunto == 1) {
					value = "0.0" + value;
				} else {
					value = "0." + value;
				}
			}

			vOut.addElement(value);
		}

		return vOut;
	}

	/**
	 * Forces the sum to 1 by moving the rounded difference onto one entry: the smallest nonzero
	 * one when short, the largest when over. For example, 0.333 three times sums to 0.999, so the
	 * first entry becomes 0.334. A shortfall needs at least one nonzero value.
	 */
	private void verificaSommaProbabilita(Vector vValori) {

		int maxProb = -1;
		int minProb = -1;
		double minValue = Double.MAX_VALUE;
		double maxValue = Double.MIN_VALUE;
		double sommatoria = 0;
		double doubleValue = 0;
		String element = null;
		Double val = null;

		// Calcolo sommatoria, trovo il max e min diverso da 0
		int length = vValori.size();
		for (int i = 0; i < length; i++) {
			doubleValue = new Double((String) vValori.elementAt(i)).doubleValue();
			sommatoria += doubleValue;

			if ((doubleValue < minValue) && (doubleValue != 0)) {
				minValue = doubleValue;
				minProb = i;
			}
			if (doubleValue > maxValue) {
				maxValue = doubleValue;
				maxProb = i;
			}
		}

		// Correggo il valore
		if (sommatoria < 1) {
			element = (String) vValori.elementAt(minProb);
			doubleValue = new Double(element).doubleValue();
			double difference = (new Double(1.0 - sommatoria)).doubleValue() * 1000;
			difference = Math.rint(difference);
			difference = difference / 1000;
			val = new Double(doubleValue + difference);
			element = val.toString();
			if (element.length() > 4) {
				element = element.substring(0, 5);
			}
			vValori.setElementAt(element, minProb);
		} else if (sommatoria > 1) {
			element = (String) vValori.elementAt(maxProb);
			doubleValue = new Double(element).doubleValue();
			double difference = (new Double(sommatoria - 1.0)).doubleValue() * 1000;
			difference = Math.rint(difference);
			difference = difference / 1000;
			val = new Double(doubleValue - difference);
			element = val.toString();
			if (element.length() > 4) {
				element = element.substring(0, 5);
			}
			vValori.setElementAt(element, maxProb);
		}
	}

	// gestione territoriale
	public int getTerrCoerenza() {
		return terrCoerenza;
	}

	public int[] getArrayTerrCoerenza() {
		return arrayClusterTerr;
	}

	// ponderazione
	public double getPonderazione() {
		// Takes the largest B02901 + B02902 across the multiple quadri and caps it at 365.
		int nQuadri = posizione.getNumeroQuadriMultipli();
		double mesiAttPerImp = 0;

		for (int i = 0; i < nQuadri; i++) {
			if ((getValue(i, "B02901") + getValue(i, "B02902")) > mesiAttPerImp) {
				mesiAttPerImp = getValue(i, "B02901") + getValue(i, "B02902");
			}
		}
		if (mesiAttPerImp > 365) {
			mesiAttPerImp = 365;
		}
		return mesiAttPerImp;
	}

	public CalcoloConRiduzione getCalcoloConRiduzione() {
		return calcoloConRiduzione;
	}

	protected int getNumeroQuadriMultipli() {
		return posizione.getNumeroQuadriMultipli();
	}

	/**
	 * This is true when the code is not among the position's own fields.
	 */
	protected boolean appartieneAlQM(String codice) {
		if (posizione.getCampi().containsKey(codice)) {
			return false;
		} else {
			return true;
		}
	}

	protected int getTipoReddito() {
		NumericModel nm = (NumericModel) posizione.getCampi().get("TipRedd");
		return new Double(nm.getValue()).intValue();
	}

	protected String getCodiceFiscale() {
		CodFiscModel cm = (CodFiscModel) posizione.getCampi().get("CodiceFiscale");
		return cm.getValue();
	}

	public boolean getFlagRichiestaMarginali() {
		return posizione.getFlagRichiestaMarginali();
	}

	protected void setDoubleValue(String codice, double valore) {
		posizione.getCampi().put(codice, new Double(valore));
	}

	protected void setValoreStringa(String codice, String valore) {
		posizione.getCampi().put(codice, valore);
	}

	private int calcolaRiduzEta() {
		int riduzione = 0; 
		String codiceFiscale = null;
		
		try {
			codiceFiscale = getStringValue("CodiceFiscale");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Five points apply only when the code starts with a letter and the computed age is at
		// least 60.
		if (Character.isLetter(codiceFiscale.charAt(0)) && calcolaEta(codiceFiscale) >= 60) {
			riduzione = 5;
		}
		return riduzione;
	}

	private int calcolaRiduzTerr() {
		return calcolaRiduzTerr("B00101");
	}

	/**
	 * Collects every field value found in the province table, skipping the CodiceCatastale field.
	 * For doppio comune studies only the field named terr counts, and the scan stops there. The
	 * result is 4 when every collected code is in cluster 5 of gentr.txt, and 0 when none is
	 * found.
	 */
	private int calcolaRiduzTerr(String terr) {

		boolean val = false;
		int riduzione = 0;
		String codiceCatastaleBB = null;
		String fieldVal = null;
		String key = null;
		Vector codiciCatastali = new Vector();
		Enumeration k = posizione.getCampi().keys();

		while (k.hasMoreElements()) {
			key = (String) k.nextElement();
			if (key.equals("CodiceCatastale")) {
				continue;
			}
			fieldVal = (String) posizione.getCampi().get(key);
			if (isCodiceCatastale(fieldVal)) {

				if (!isDoppioComune()) {
					codiciCatastali.addElement(fieldVal);
				} else {
					if (key.equalsIgnoreCase(terr)) {
						codiceCatastaleBB = fieldVal;
						codiciCatastali.addElement(codiceCatastaleBB);
						break;
					}
				}
			}
		}
		val = verificaCodiceCatastale(codiciCatastali);
		if (val) {
			riduzione = 4;
		}
		return riduzione;
	}

	/**
	 * A value counts as a codice catastale only if it is a key of the province table. That table
	 * is loaded from comtr.txt on first use and then shared.
	 */
	protected boolean isCodiceCatastale(String s) {

		if (htProvincia == null) {
			htProvincia = new Hashtable();
			CalcoloSet.caricaHtProvincia("comtr.txt", htProvincia);
		}
		if (htProvincia.containsKey(s)) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isDoppioComune() {
		return (getCodiceStudio().equalsIgnoreCase("SD05U") || getCodiceStudio().equalsIgnoreCase("SD11U") || getCodiceStudio().equalsIgnoreCase("SD15U")
				|| getCodiceStudio().equalsIgnoreCase("SD23U") || getCodiceStudio().equalsIgnoreCase("SD30U") || getCodiceStudio().equalsIgnoreCase("SD31U")
				|| getCodiceStudio().equalsIgnoreCase("SD43U") || getCodiceStudio().equalsIgnoreCase("SD41U") || getCodiceStudio().equalsIgnoreCase("SD45U") ||
				getCodiceStudio().equalsIgnoreCase("SD46U")	|| getCodiceStudio().equalsIgnoreCase("SD49U") || getCodiceStudio().equalsIgnoreCase("SD39U") ||
				getCodiceStudio().equalsIgnoreCase("SD40U") || getCodiceStudio().equalsIgnoreCase("SD42U") || getCodiceStudio().equalsIgnoreCase("SD44U") ||
				getCodiceStudio().equalsIgnoreCase("TG72A") || getCodiceStudio().equalsIgnoreCase("TM31U"));
	}    

	private boolean verificaCodiceCatastale(Vector codiciCatastali) {
		int cluster = 0;	
		if (codiciCatastali.isEmpty()) {
			return false;
		}
		for (int i = 0; i < codiciCatastali.size(); i++) {
			cluster = getClusterTerritoriale("gentr.txt", (String) codiciCatastali.elementAt(i), 0);
			if (cluster != 5) {
				return false;
			}
		}
		return true;
	}

	public int calcolaEta(String codAnagrafico) {
		// The code is read as a two-digit year after 1900 from characters 6 and 7, so "40" gives
		// 2006 - 1940 = 66.
		return 2006 - (Integer.parseInt(codAnagrafico.substring(6, 8)) + 1900);
	}

	/**
	 * Keys are the file name followed by the code, so tables from several files share one static
	 * map. Any missing key reloads the whole file. A blank value returns -1 without a lookup.
	 */
	protected int getClusterTerritoriale(String nomeFile, String terrValue, int livTerr) {
		
		Hashtable ht = null;
		StringBuffer sb = new StringBuffer(nomeFile);
		String codiceTerr = null;
		int cluster = -1;

		if (terrValue.trim().equals("")) {
			return cluster;
		}
		// livTerr: 0 comune, 1 provincia del comune, 2 provincia, 3 regione
		switch (livTerr) {
			case 0:
				ht = htTerritorialitaComunale;
				sb.append(terrValue);
				codiceTerr = sb.toString();
				if (!ht.containsKey(codiceTerr)) {
					CalcoloSet.caricaHtTerritorialitaComunale(nomeFile, ht);
				}
				break;
				
			// Level 1 looks up the province of the given comune, not the comune itself.
			case 1:
				ht = htTerritorialitaProvinciale;
				sb.append(getProvincia(terrValue));
				codiceTerr = sb.toString();
				if (!ht.containsKey(codiceTerr)) {
					CalcoloSet.caricaHtTerritorialitaProvinciale(nomeFile, ht);
				}
				break;
				
			case 2:
				ht = htTerritorialitaProvinciale;
				sb.append(terrValue);
				codiceTerr = sb.toString();
				if (!ht.containsKey(codiceTerr)) {
					CalcoloSet.caricaHtTerritorialitaProvinciale(nomeFile, ht);
				}
				break;
				
			case 3:
				ht = htTerritorialitaRegionale;
				sb.append(getProvincia(terrValue));
				codiceTerr = sb.toString();
				if (!ht.containsKey(codiceTerr)) {
					CalcoloSet.caricaHtTerritorialitaRegionale(nomeFile, ht);
				}
				break;

			default:
				break;
			}
		
		return ((Integer) ht.get(codiceTerr)).intValue();
	}

	protected String getProvincia(String comune) {
		if (htProvincia == null) {
			htProvincia = new Hashtable();
			CalcoloSet.caricaHtProvincia("comtr.txt", htProvincia);
		}
		return (String) htProvincia.get(comune);
	}

	/**
	 * This resolves comune to province and then province to region. Each table is loaded once.
	 */
	protected String getRegione(String comune) {
		String provincia = getProvincia(comune);
		if (htRegione == null) {
			htRegione = new Hashtable();
			CalcoloSet.caricaHtRegione("sg50treg.txt", htRegione);
		}
		return (String) htRegione.get(provincia);
	}

	/**
	 * When sums are equal, the later quadro wins because of >=. Any exception is logged and 0 is
	 * returned.
	 */
	protected double getQMConSommaMax(String[] quadri, String campoDesiderato) throws Exception {
		double val = 0;

		try {
			double sommaMax = 0;
			double valQuadroCorrente = 0;

			int nQuadri = getNumeroQuadriMultipli();

			for (int i = 0; i < nQuadri; i++) {
				valQuadroCorrente = 0;
				for (int j = 0; j < quadri.length; j++) {
					valQuadroCorrente += getDoubleValue(quadri[j]);
				}
				if (valQuadroCorrente >= sommaMax) {
					val = getDoubleValue(campoDesiderato);
					sommaMax = valQuadroCorrente;
				}
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return val;
	}

	public boolean isRicDichAmmesso() {
		return ammessoCalcoloMarginalita;
	}

	public long getRiduzGenerica() {
		return 6;
	}

	public int getRiduzTerr() {
		return (int) riduzioneTerritoriale;
	}

	public int getRiduzEta() {
		return (int) riduzioneEta;
	}

	/**
	 * The total is nonzero only when admitted; for example 6 + 4 + 5 = 15.
	 */
	public long getRiduzTotale() {
		if (isRicDichAmmesso()) {
			return getRiduzGenerica() + getRiduzTerr() + getRiduzEta();
		} else {
			return 0;
		}
	}

	public long getSogliaEuro() {
		// MAX_VALUE marks the threshold as not yet read, so it is read once per instance.
		if (sogliaMarginale == Double.MAX_VALUE) {
			sogliaMarginale = CalcoloSet.leggiSogliaMarginale(getCodiceStudio());
		}
		return (long) sogliaMarginale;
	}

	public boolean isMarginale() {
		return marginale;
	}
	public void setRicavoMinimo(double ricavoMinimo) {
		this.ricavoMinimo = ricavoMinimo;
	}
	public void setRicavoStimato(double ricavoStimato) {
		this.ricavoStimato = ricavoStimato;
	}

	// Ponderazione per i mesi: MesiAttPerImp / 12, 1 se non valorizzato
	public double getPonderazioneMesi() {
		double tempoFrazionato = 0;
		try {
			tempoFrazionato = getDoubleValue("MesiAttPerImp") / 12;

		} catch (Exception e) {
		}

		if (tempoFrazionato == 0) {
			tempoFrazionato = 1;
		}
		return tempoFrazionato;
	}

	public void applicaPonderazione(Vector estrazioni, boolean quadroAF) {
		// A factor of 1 leaves the estrazioni untouched.
		if (getPonderazioneMesi() != 1) {
			PonderazioneMesi pm = new PonderazioneMesi(getCodiceStudio(), quadroAF);
			pm.ponderaPerMesi(estrazioni, getPonderazioneMesi());
		}
	}
}
