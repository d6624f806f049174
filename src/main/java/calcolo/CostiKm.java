package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

/**
 * Costi per chilometro percorso.
 */
public class CostiKm extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public CostiKm(Calcolo calcolo) {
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
		});
	}

	/** (costo del venduto e della produzione + servizi) / chilometri percorsi (D01001) */
	protected void formula1() throws Exception {
		Hashtable campi = calcolo.getPosizione().getCampi();
		impostaValore((CalcoliUtili.getCvProd(campi) + CalcoliUtili.getSpeseAcquistiServizi(campi)) / getDoubleValue("D01001"));
	}

	public String getDescrizione() {
		return "Costi per chilometro percorso";
	}
}
