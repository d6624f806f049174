package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

/**
 * Ricavo medio per servizio.
 */
public class RicServ extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public RicServ(Calcolo calcolo) {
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
				{ "formula1", "formula1", "TG55U" },
		});
	}

	/** ricavi / servizi svolti (D02901 + D03001 + D03101) */
	protected void formula1() throws Exception {
		impostaValore(getRicavi() / (getDoubleValue("D02901") + getDoubleValue("D03001") + getDoubleValue("D03101")));
	}

	public String getDescrizione() {
		return "Ricavo medio per servizio";
	}
}
