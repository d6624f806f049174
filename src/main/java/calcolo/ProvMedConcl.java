package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

/**
 * Provvigione media per contratto concluso.
 */
public class ProvMedConcl extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public ProvMedConcl(Calcolo calcolo) {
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
				{ "formula1", "formula1", "TG39U" },
		});
	}

	/** ricavi / contratti conclusi (D01703..D02103) */
	protected void formula1() throws Exception {
		impostaValore(getRicavi() / (getDoubleValue("D01703") + getDoubleValue("D01803") + getDoubleValue("D01903")
				+ getDoubleValue("D02003") + getDoubleValue("D02103")));
	}

	public String getDescrizione() {
		return "Provvigione media per contratto concluso";
	}
}
