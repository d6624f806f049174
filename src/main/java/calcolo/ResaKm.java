package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

/**
 * Resa chilometrica: ricavi per chilometro percorso.
 */
public class ResaKm extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public ResaKm(Calcolo calcolo) {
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
				{ "formula1", "formula1", "TG72A" },
				{ "formula2", "formula2", "TG72B" },
		});
	}

	/** ricavi / chilometri percorsi (D01001) */
	protected void formula1() throws Exception {
		impostaValore(getRicavi() / getDoubleValue("D01001"));
	}

	/** (ricavi + D01401) / chilometri percorsi dai mezzi (D00101 + D00301) */
	protected void formula2() throws Exception {
		impostaValore((getRicavi() + getDoubleValue("D01401")) / (getDoubleValue("D00101") + getDoubleValue("D00301")));
	}

	public String getDescrizione() {
		return "Resa per chilometro percorso";
	}
}
