/*
 * Checks that RptTesto.dividi wraps a long string into lines no wider than the given width. Each
 * line keeps the original x and is placed one font height plus the gap below the line before it.
 */
package viewReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Font;

import org.junit.Test;

public class RptTestoTest {

	@Test
	public void dividiSpezzaInRigheNonPiuLargheUnaSottoLAltra() {
		Font f = new Font("dialog", Font.PLAIN, 8);
		String s = "Commercio al dettaglio di prodotti alimentari, bevande e tabacco in esercizi specializzati e non specializzati";
		RptTesto[] righe = new RptTesto(s, f, 20, 100).dividi(120, 3);
		assertTrue(righe.length > 1);
		int somma = 0;
		for (int i = 0; i < righe.length; i++) {
			assertTrue(righe[i].getLunghezza() <= 120);
			assertEquals(20, righe[i].getX());
			// E.g. the third line sits at 100 + 2*(height + 3).
			assertEquals(100 + i * (RptTesto.getAltezza(f) + 3), righe[i].getY());
			somma += righe[i].getLunghezza();
		}
		// no word lost: the lines and the spaces between them are as wide as the whole text
		assertEquals(RptTesto.getLunghezza(s, f), somma + (righe.length - 1) * RptTesto.getLunghezza(" ", f));
	}
}
