package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

/**
 * Ricavo medio orario: ricavi sulle ore degli addetti (312 giornate di 8 ore).
 */
public class RicMedOra extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public RicMedOra(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {
			// invoca la formula associata a studio + modello; senza voce la ricerca fallisce e
			// l'indice resta a zero
			Class.forName(getClass().toString().substring(6)).getDeclaredMethod(
					(String) tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione)).invoke(this);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		caricaFormule(tabellaFormule, new String[][] {
				{ "formula1_740", "formula1_760", "TG70U" },
		});
	}

	/** ricavi / (addetti FORMULA_1 * 312 * 8) */
	protected void formula1_740() throws Exception {
		NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		impostaValore(getRicavi() / (na.calcola(NumeroAddetti.FORMULA_1, calcolo.getPosizione().getCampi()) * 312 * 8));
	}

	/** ricavi / (addetti FORMULA_6 pesati con i mesi * 312 * 8) */
	protected void formula1_760() throws Exception {
		NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		impostaValore(getRicavi()
			/ (na.calcola(NumeroAddetti.FORMULA_6, calcolo.getPosizione().getCampi(), calcolo.getPonderazioneMesi()) * 312 * 8));
	}

	public String getDescrizione() {
		return "Ricavo medio orario";
	}
}
