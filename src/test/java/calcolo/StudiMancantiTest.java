/*
 * JUnit test that TG87U and TD13U calculate from the same field set like other studies. Each must
 * write an estimate above a positive minimum, and group probabilities summing to 1000 over that
 * study's group count.
 */
package calcolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import modelSession.Posizione;

public class StudiMancantiTest {

	/** TG87U e TD13U: probabilita' dei gruppi, ricavo stimato e minimo scritti nella posizione. */
	@Test
	public void tg87uETd13uSiCalcolanoComeGliAltriStudi() throws Exception {
		String[] valori = {"CodiceFiscale", "RSSMRA80A01H501U", "CodiceCatastale", "H501", "ModelloDichiarazione", "2",
				"TipRedd", "1", "F00101", "250000", "F00801", "0", "F01201", "10000", "F01301", "12000", "F01401", "60000",
				"F01601", "30000", "F01901", "40000", "F02901", "50000", "A00101", "312", "B00101", "H501"};
		String[] studi = {"TG87U", "TD13U"};
		// Group counts per study, in the same order as studi: 12 for TG87U and 9 for TD13U.
		int[] gruppi = {12, 9};
		for (int s = 0; s < studi.length; s++) {
			Posizione p = new Posizione(studi[s]);
			for (int i = 0; i < valori.length; i += 2)
				p.getCampo(valori[i]).setValue(valori[i + 1]);
			p.calcola();
			double stimato = Double.parseDouble(p.getCampo("RicavoStimato").getValue());
			double minimo = Double.parseDouble(p.getCampo("RicavoMinimo").getValue());
			assertTrue(studi[s] + " " + stimato + " " + minimo, stimato > minimo && minimo > 0);
			int somma = 0;
			for (int k = 1; k <= gruppi[s]; k++)
				somma += Integer.parseInt(p.getCampo("Prob" + k).getValue());
			assertEquals(studi[s], 1000, somma);
		}
	}
}
