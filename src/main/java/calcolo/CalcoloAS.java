/*
 * Combines the single-study calculations of a multi-study position, all inside the constructor. It
 * builds one Calcolo per position by reflection, turns each study's AS revenue into a share of the
 * total, and sums revenues while weighting the VAT rate by share. The shares drive the common
 * indices, the normality checks add extra revenue to the minimum and estimate, and the flag, VAT
 * amounts and EsitoAS come last; the getters only report what was stored.
 */
package calcolo;

import common.IConst;
import common.MetodiUtili;

import java.text.DecimalFormat;
import java.util.Vector;

import modelEntity.CalcoloSet;
import modelSession.EsitoAS;
import modelSession.Posizione;

/**
 * Calcolo di una posizione multistudio: un Calcolo<STUDIO>AS per studio (lo studio senza classe AS
 * usa la sua classe senza fattori correttivi), i totali di congruita', gli indici di coerenza
 * comuni agli studi (IndiceAS), la normalita' economica sul modello N e l'esito complessivo.
 */
public class CalcoloAS {

	/** Fattori correttivi: una riga indice*valore per elemento, l'elemento 2 ha coppie di valori */
	static final String TABELLA_FATTORI = "fattori_correttivi_as.txt";

	/** Campi degli addetti del modello N, ripartiti sugli studi nella tabella di distribuzione */
	static final String[] CAMPI_N = {"N00101", "N00201", "N00301", "N00401", "N00501", "N00601", "N00701",
			"N00801", "N00901", "N01001", "N01101", "N01302", "N01402", "N01502", "N01602", "N01702", "N01802",
			"N01901"};

	private Posizione modelloN;
	/**
	 * A Double per table row except index 2, which holds a Vector of double[2] pairs; the same
	 * Vector goes to every AS study calculation.
	 */
	private Vector fattoriCorrettivi = new Vector();
	private Vector calcoliTotale = new Vector();
	/**
	 * Each entry is Object[] {posizione, codice fiscale, progressivo, codice studio}, parallel to
	 * calcoliTotale; caricaTitoliColonne reads indexes 3 and 2.
	 */
	private Vector listaStudiTotale = new Vector();
	/**
	 * Parallel to calcoliTotale: first raw AS revenue per study, then overwritten by its share.
	 */
	private double[] listaPercentualiRicavi;
	private IndiceAS[] indici;
	private NormalitaAS[] indiciNormalita;
	private double ricavoDichiarato, ricavoStimatoCongruita, ricavoMinimoCongruita, maggiorRicavi;
	private double aliquotaMedia, ivaRicavoStimato, ivaRicavoMinimo;
	private boolean flagCongruita, ivaForzata;
	private EsitoAS esitoAS;

	public CalcoloAS(Vector posizioni, Posizione modelloN) {
		this.modelloN = modelloN;
		leggiFattoriCorrettivi();
		Boolean multiattivita = Boolean.valueOf(posizioni.size() > 1);
		for (int i = 0; i < posizioni.size(); i++) {
			Posizione posizione = (Posizione) posizioni.elementAt(i);
			String codice = posizione.getChiave().getCodiceStudio();
			calcoliTotale.addElement(creaCalcolo(posizione, codice, multiattivita));
			listaStudiTotale.addElement(new Object[] {posizione, posizione.getChiave().getCodiceFiscale(),
					posizione.getChiave().getProgressivo(), codice});
		}
		scriviTrace("----Calcolo multistudio (Inizio) ------");
		// Two passes, because each share divides by the total. Example: raw revenues 300 and 100
		// give shares 0.75 and 0.25; with rates 20 and 10 aliquotaMedia is 20*0.75 + 10*0.25 =
		// 17.5.
		listaPercentualiRicavi = new double[calcoliTotale.size()];
		double totaleRicavi = 0;
		for (int i = 0; i < calcoliTotale.size(); i++) {
			listaPercentualiRicavi[i] = getCalcolo(i).getRicavoStudioAS();
			totaleRicavi += listaPercentualiRicavi[i];
		}
		for (int i = 0; i < calcoliTotale.size(); i++) {
			Calcolo calcolo = getCalcolo(i);
			// With a zero total every share is 0, so aliquotaMedia and both VAT amounts end at 0.
			listaPercentualiRicavi[i] = (totaleRicavi != 0) ? listaPercentualiRicavi[i] / totaleRicavi : 0;
			ricavoDichiarato += calcolo.getRicavoDichiarato();
			ricavoStimatoCongruita += calcolo.getRicavoStimato();
			ricavoMinimoCongruita += calcolo.getRicavoMinimo();
			aliquotaMedia += calcolo.getAliquotaMedia() * listaPercentualiRicavi[i];
			ivaForzata = ivaForzata || calcolo.ivaForzata();
			scriviTrace("Percentuale ricavi (" + calcolo.getCodiceStudio() + ") = " + listaPercentualiRicavi[i]);
		}
		scriviTrace("Ricavo puntuale di congruita' = " + ricavoStimatoCongruita);
		scriviTrace("Ricavo minimo di congruita' = " + ricavoMinimoCongruita);
		// Indices come after the shares, which their AS constructors receive; normality must
		// precede the flag and VAT lines, since getRicavoMinimo includes its maggiorRicavi.
		calcolaIndici();
		calcolaNormalita();
		// The point estimate here excludes maggiorRicavi, while getRicavoMinimo includes it.
		flagCongruita = ricavoDichiarato >= Math.max(ricavoStimatoCongruita, getRicavoMinimo());
		// With N04401 "1" both VAT amounts stay 0. Otherwise the gap is taxed and floored at 0:
		// target 1000, declared 800, rate 20 gives round(200*20/100) = 40; declared 1200 gives 0.
		if (!modelloN.getCampo("N04401").getValue().equals("1")) {
			ivaRicavoStimato = Math.max(0, Math.round((Math.max(ricavoStimatoCongruita, getRicavoMinimo()) - ricavoDichiarato) * aliquotaMedia / 100));
			ivaRicavoMinimo = Math.max(0, Math.round((getRicavoMinimo() - ricavoDichiarato) * aliquotaMedia / 100));
		}
		scriviTrace("Ricavo minimo complessivo = " + getRicavoMinimo());
		scriviTrace("----Calcolo multistudio (Fine) ------");
		esitoAS = new EsitoAS(this);
	}

	private void leggiFattoriCorrettivi() {
		Vector righe = CalcoloSet.leggi(TABELLA_FATTORI);
		for (int i = 0; i < righe.size(); i++) {
			String[] campi = ((String) righe.elementAt(i)).split("\\*");
			// Other rows keep only field 1 as a Double; later fields are ignored.
			if (i != 2) {
				fattoriCorrettivi.addElement(Double.valueOf(campi[1].trim()));
				continue;
			}
			Vector coppie = new Vector();
			// Pairs start at field 1: "2*1.5*0.3*2*0.4" gives (1.5, 0.3) and (2, 0.4); an unpaired
			// last field is dropped by the j + 1 bound.
			for (int j = 1; j + 1 < campi.length; j += 2)
				coppie.addElement(new double[] {Double.parseDouble(campi[j].trim()), Double.parseDouble(campi[j + 1].trim())});
			fattoriCorrettivi.addElement(coppie);
		}
	}

	private Calcolo creaCalcolo(Posizione posizione, String codice, Boolean multiattivita) {
		try {
			Class classe;
			Object[] datiExtra = {fattoriCorrettivi, multiattivita};
			try {
				// The AS class is tried first; the plain study class gets null correction factors
				// but the same multiattivita flag.
				classe = Class.forName("calcolo.Calcolo" + codice + "AS");
			} catch (ClassNotFoundException e) {
				classe = Class.forName("calcolo.Calcolo" + codice);
				datiExtra = new Object[] {null, multiattivita};
			}
			// Both need a public (Posizione, Object[]) constructor; any failure becomes a
			// RuntimeException that aborts the whole constructor.
			return (Calcolo) classe.getConstructor(new Class[] {Posizione.class, Object[].class})
					.newInstance(new Object[] {posizione, datiExtra});
		} catch (Exception e) {
			throw new RuntimeException("Calcolo dello studio " + codice + " non eseguibile", e);
		}
	}

	/** Gli indici comuni a tutti gli studi, nell'ordine del primo, con la loro classe AS */
	private void calcolaIndici() {
		Vector v = new Vector();
		// Needs at least one study, as index 0 is read unconditionally; the first study's order
		// decides output order, and null yields no indices.
		IIndice[] primo = getCalcolo(0).getIndici();
		for (int j = 0; primo != null && j < primo.length; j++) {
			String nome = primo[j].getClass().getName();
			boolean comune = true;
			for (int i = 1; i < calcoliTotale.size(); i++)
				comune = comune && haIndice(getCalcolo(i), nome);
			if (!comune)
				continue;
			try {
				// The AS class is the index class name plus "AS"; a missing class is skipped
				// silently, other failures are logged and skipped.
				v.addElement(Class.forName(nome + "AS").getConstructor(new Class[] {CalcoloAS.class, double[].class})
						.newInstance(new Object[] {this, listaPercentualiRicavi}));
			} catch (ClassNotFoundException e) {
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
		}
		indici = new IndiceAS[v.size()];
		v.copyInto(indici);
	}

	private static boolean haIndice(Calcolo calcolo, String nome) {
		IIndice[] indiciStudio = calcolo.getIndici();
		for (int j = 0; indiciStudio != null && j < indiciStudio.length; j++)
			if (indiciStudio[j].getClass().getName().equals(nome))
				return true;
		return false;
	}

	/** Valore aggiunto per addetto, poi redditivita' dei beni strumentali (che legge il primo) */
	private void calcolaNormalita() {
		indiciNormalita = new NormalitaAS[] {new GestoreValoreAggiuntoPerAddettoAS(this, modelloN.getCampi()),
				new GestoreRedditivitaAS(this, modelloN.getCampi())};
		String[] codici = {GestoreValoreAggiuntoPerAddettoAS.codiceIndice, GestoreRedditivitaAS.codiceIndice};
		for (int i = 0; i < indiciNormalita.length; i++) {
			// Only applicable checks add extra revenue; every check still loads its fields under
			// its index code.
			if (indiciNormalita[i].isApplicabile()) {
				indiciNormalita[i].isCoerente();
				maggiorRicavi += indiciNormalita[i].determinaMaggiorRicavo();
			}
			indiciNormalita[i].caricaHashcampi(codici[i]);
			scriviTrace(codici[i] + ": maggior ricavo = " + indiciNormalita[i].getMaggiorRicavo());
		}
	}

	private Calcolo getCalcolo(int i) {
		return (Calcolo) calcoliTotale.elementAt(i);
	}

	public void scriviTrace(String riga) {
		Vector v = new Vector();
		v.addElement(riga);
		CalcoloSet.scriviTrace(v, IConst.GERICO_DATI + "trace.txt", true);
	}

	/** Valore numerico di un campo del modello N */
	public double getValNOld(String codiceCampoN) {
		return Double.parseDouble(modelloN.getCampo(codiceCampoN).getValue());
	}

	public Vector caricaTitoliColonne() {
		Vector titoli = new Vector();
		titoli.addElement("Quadro N");
		for (int i = 0; i < listaStudiTotale.size(); i++) {
			Object[] studio = (Object[]) listaStudiTotale.elementAt(i);
			// One column per study, e.g. "TD13U (1 )", between "Quadro N" and "Totale".
			titoli.addElement(studio[3] + " (" + studio[2] + " )");
		}
		titoli.addElement("Totale");
		return titoli;
	}

	/** Percentuali dei ricavi, poi i campi degli addetti del modello N ripartiti sugli studi */
	public Vector getDatiTotali() {
		DecimalFormat formato = new DecimalFormat("0.00");
		Vector dati = new Vector();
		// k = -1 is the percentage row with base 100, then one row per CAMPI_N field; study
		// columns hold base times share, the last the unsplit base: share 0.25 and 4 addetti give
		// 1.00 and 4.00.
		for (int k = -1; k < CAMPI_N.length; k++) {
			double valore = (k < 0) ? 100 : getValNOld(CAMPI_N[k]);
			Vector riga = new Vector();
			riga.addElement((k < 0) ? "Percentuale ricavi" : CAMPI_N[k]);
			for (int i = 0; i < listaPercentualiRicavi.length; i++)
				riga.addElement(formato.format(valore * listaPercentualiRicavi[i]));
			riga.addElement(formato.format(valore));
			dati.addElement(riga);
		}
		return dati;
	}

	public ICommonEsito getEsitoAS() {
		return esitoAS;
	}

	public Vector getCalcoliTotale() {
		return calcoliTotale;
	}

	public Vector getListaStudiTotale() {
		return listaStudiTotale;
	}

	public double[] getListaPercentualiRicavi() {
		return listaPercentualiRicavi;
	}

	public Vector getFattoriCorrettivi() {
		return fattoriCorrettivi;
	}

	public Posizione getModelloN() {
		return modelloN;
	}

	public IndiceAS[] getIndici() {
		return indici;
	}

	public NormalitaAS[] getIndiciNormalita() {
		return indiciNormalita;
	}

	public boolean getFlagCongruita() {
		return flagCongruita;
	}

	public boolean isIvaForzata() {
		return ivaForzata;
	}

	public double getRicavoDichiarato() {
		return ricavoDichiarato;
	}

	public double getRicavoStimatoCongruita() {
		return ricavoStimatoCongruita;
	}

	public double getRicavoMinimoCongruita() {
		return ricavoMinimoCongruita;
	}

	/** Ricavo puntuale di congruita' piu' i maggiori ricavi della normalita' */
	public double getRicavoStimato() {
		return ricavoStimatoCongruita + maggiorRicavi;
	}

	/** Ricavo minimo complessivo: minimo di congruita' piu' i maggiori ricavi della normalita' */
	public double getRicavoMinimo() {
		return ricavoMinimoCongruita + maggiorRicavi;
	}

	public double getAliquotaMedia() {
		return aliquotaMedia;
	}

	public double getIvaRicavoStimato() {
		return ivaRicavoStimato;
	}

	public double getIvaRicavoMinimo() {
		return ivaRicavoMinimo;
	}
}
