package calcolo;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Costi per chilometro percorso.
 */
public class CostiKm extends Indice {

	public CostiKm(Calcolo calcolo) {
		super(calcolo);
		eseguiFormula(new String[][] {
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
