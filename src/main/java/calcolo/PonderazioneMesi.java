package calcolo;

import java.util.Vector;

/**
 * Ponderazione per i mesi di attivita' del vettore di regressione di uno studio (quadroAF: il
 * vettore del quadro G degli studi con doppio quadro contabile). Quali variabili vadano ponderate
 * non e' nei dati: ogni valore del vettore e' moltiplicato per il fattore (MesiAttPerImp / 12).
 */
public class PonderazioneMesi {

	public PonderazioneMesi(String codiceStudio, boolean quadroAF) {
	}

	public void ponderaPerMesi(Vector estrazioni, double fattore) {
		for (int i = 0; i < estrazioni.size(); i++)
			estrazioni.setElementAt(new Double(((Number) estrazioni.elementAt(i)).doubleValue() * fattore), i);
	}
}
