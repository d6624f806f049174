/*
 * Gathers, at construction, the per-study results of a multi-study calculation into display lists:
 * one entry per homogeneous group of each study, with its probability, and one entry per study
 * with its revenue share and its ratio to the combined congruity estimate. It also joins the
 * studies' Aggi messages and turns the shared indices into myIndice records scaled by one
 * precision. The amount getters all read straight from the CalcoloAS.
 */
package modelSession;

import calcolo.Calcolo;
import calcolo.CalcoloAS;
import calcolo.ICommonEsito;
import calcolo.IIndice;
import calcolo.IndiceAS;
import calcolo.NormalitaAS;

import java.util.Vector;

/**
 * Esito di una posizione multistudio, come lo mostra EsitoAsCtrl: indici di coerenza, dati dei
 * grafici e importi, letti dal CalcoloAS.
 */
public class EsitoAS implements ICommonEsito {

	public static class myIndice {
		public String DescrizioneIndice;
		/**
		 * Minimum and maximum are already divided by the precision; the calculated value is copied
		 * as the index returns it.
		 */
		public double ValoreCalc, ValoreMin, ValoreMax;
		public int ValoreLivello; // 0 coerente, 1 non coerente, 2 non calcolabile
	}

	public static class myDescrizioniValore {
		public String miaDescrizione;
		public double mioValore;
	}

	private CalcoloAS calcoloAS;
	private myIndice[] indicatori;
	private String messaggioAggi = "";
	/**
	 * Both lists are filled together in the same loop, so element k of descrizioni is the group
	 * whose probability is element k of probabilita.
	 */
	private Vector descrizioni = new Vector(), probabilita = new Vector();
	private Vector vecProbabilitaCluster = new Vector(), vecRicaviPerStudio = new Vector(), vecRicaviPerPunto = new Vector();

	public EsitoAS(CalcoloAS calcoloAS) {
		this.calcoloAS = calcoloAS;
		Vector calcoli = calcoloAS.getCalcoliTotale();
		// This starting value stays only when there are no calculations; with study precisions
		// 100, 1000, 100 the loop ends at 1000.
		int precisione = 100;
		for (int i = 0; i < calcoli.size(); i++) {
			Calcolo calcolo = (Calcolo) calcoli.elementAt(i);
			String codice = calcolo.getPosizione().getChiave().getCodiceStudio();
			String etichetta = codice + " (" + calcolo.getPosizione().getChiave().getProgressivo() + " )";
			String[] gruppi = calcolo.getDescrizioniGruppiOmogenei();
			String[] valori = calcolo.getValoriProbabilitaCluster();
			for (int k = 0; k < gruppi.length; k++) {
				descrizioni.addElement(codice + " - " + gruppi[k]);
				probabilita.addElement(valori[k]);
				// The probability string is read as an integer and divided by 1000, so "455"
				// becomes 0.455; a non-integer string raises NumberFormatException.
				vecProbabilitaCluster.addElement(new String[] {gruppi[k], codice, String.valueOf(Integer.parseInt(valori[k]) / 1000.0)});
			}
			// The share is taken by the same index i as the calculation, so both sequences must
			// follow the same study order.
			vecRicaviPerStudio.addElement(new String[] {etichetta, codice, String.valueOf(calcoloAS.getListaPercentualiRicavi()[i])});
			// With an estimate of 40000 against a combined 100000, the ratio is 0.4.
			vecRicaviPerPunto.addElement(new String[] {etichetta, codice, String.valueOf(calcolo.getRicavoStimato() / calcoloAS.getRicavoStimatoCongruita())});
			// Each non-blank message is prefixed with the study label and followed by a space.
			if (calcolo.getMessaggioAggi().trim().length() > 0)
				messaggioAggi += etichetta + ": " + calcolo.getMessaggioAggi().trim() + " ";
			// la precisione 1000 prevale, come negli indici multistudio
			if (precisione != 1000)
				precisione = calcolo.getPrecisione();
		}
		IndiceAS[] indici = calcoloAS.getIndici();
		// With no shared index, indicatori stays null, and getIndici relies on that too.
		if (indici.length > 0) {
			indicatori = new myIndice[indici.length];
			for (int i = 0; i < indici.length; i++) {
				indicatori[i] = new myIndice();
				indicatori[i].DescrizioneIndice = indici[i].getDescrizione();
				indicatori[i].ValoreCalc = indici[i].getValoreIndiceCalcolato();
				// A minimum of "2500" at precision 100 becomes 25.0.
				indicatori[i].ValoreMin = Double.parseDouble(indici[i].getValoreMinimo()) / precisione;
				indicatori[i].ValoreMax = Double.parseDouble(indici[i].getValoreMassimo()) / precisione;
				// A non-calculable index is level 2 whatever its coherence; otherwise the level is
				// the value coerente returns.
				indicatori[i].ValoreLivello = (indici[i].calcolabile() != 0) ? 2 : indici[i].coerente();
			}
		}
	}

	/** null quando nessun indice e' comune agli studi */
	public myIndice[] caricaIndicatori() {
		return indicatori;
	}

	public CalcoloAS getCalcoloAS() {
		return calcoloAS;
	}

	public Vector getListaCalcoli() {
		return calcoloAS.getCalcoliTotale();
	}

	public Vector getVecProbabilitaCluster() {
		return vecProbabilitaCluster;
	}

	public Vector getVecRicaviPerStudio() {
		return vecRicaviPerStudio;
	}

	public Vector getVecRicaviPerPunto() {
		return vecRicaviPerPunto;
	}

	public String getMessaggioAggi() {
		return messaggioAggi;
	}

	public NormalitaAS[] getIndiciNormalita() {
		return calcoloAS.getIndiciNormalita();
	}

	public String[] getDescrizioniGruppiOmogenei() {
		// Each call builds a new array, so callers cannot change the lists through it.
		String[] d = new String[descrizioni.size()];
		descrizioni.copyInto(d);
		return d;
	}

	public String[] getValoriProbabilitaCluster() {
		String[] p = new String[probabilita.size()];
		probabilita.copyInto(p);
		return p;
	}

	public boolean getFlagCongruita() {
		return calcoloAS.getFlagCongruita();
	}

	public IIndice[] getIndici() {
		return (indicatori == null) ? null : calcoloAS.getIndici();
	}

	public double getRicavoDichiarato() {
		return calcoloAS.getRicavoDichiarato();
	}

	public double getRicavoStimatoCongruita() {
		return calcoloAS.getRicavoStimatoCongruita();
	}

	public double getRicavoMinimoCongruita() {
		return calcoloAS.getRicavoMinimoCongruita();
	}

	public double getRicavoStimato() {
		return calcoloAS.getRicavoStimato();
	}

	public double getRicavoMinimo() {
		return calcoloAS.getRicavoMinimo();
	}

	public double getIvaRicavoStimato() {
		return calcoloAS.getIvaRicavoStimato();
	}

	public double getIvaRicavoMinimo() {
		return calcoloAS.getIvaRicavoMinimo();
	}

	public double getAliquotaMedia() {
		return calcoloAS.getAliquotaMedia();
	}
}
