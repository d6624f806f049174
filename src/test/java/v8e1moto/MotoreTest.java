/*
 * Writes a throwaway table ZZ00T.txt under dati/motore and loads it into Motore. It then feeds one
 * row of discriminant inputs and one of regression inputs, and checks the cluster percentages and
 * the expected and minimum revenue left in Esito. It also checks that tables of the wrong shape
 * raise errors.
 */
package v8e1moto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

public class MotoreTest {

	/**
	 * Each test rewrites this file, and cancellaTabella deletes it afterwards.
	 */
	private static final File TABELLA = new File("dati/motore/ZZ00T.txt");

	private Esito esito = new Esito();

	@After
	public void cancellaTabella() {
		TABELLA.delete();
	}

	/**
	 * The number of clusters is set before caricaMatrici, which rejects rows whose coefficient
	 * count differs from it.
	 */
	private Motore motore(int gruppi, String righe) throws Exception {
		FileWriter w = new FileWriter(TABELLA);
		w.write("# tabella di prova\n" + righe);
		w.close();
		Motore motore = new Motore();
		motore.setEsito(esito);
		motore.setNumCluster(gruppi);
		motore.caricaMatrici("ZZ00T");
		return motore;
	}

	private static double[][] riga(double... valori) {
		Vector v = new Vector();
		for (double x : valori)
			v.addElement(new Double(x));
		double[][] m = Motore.vector2matrix(v);
		v.insertElementAt("etichetta", 0);
		return m;
	}

	private String percentuale(int k) {
		// Each cluster entry is a String[] whose element 1 is the percentage text.
		return ((String[]) esito.getVettoreCluster().elementAt(k))[1];
	}

	/** p = softmax delle funzioni discriminanti; ricavi dei gruppi pesati; minimo = fattore del gruppo x ricavo. */
	@Test
	public void probabilitaERicaviPesati() throws Exception {
		// With x = ln3/2, the discriminants are x and -x, so p1 = e^2x/(e^2x+1) = 3/4. The
		// regressions give 2*300 = 600 and 100+1*300 = 400, so the expected revenue is 550 and the
		// minimum is 0.75*0.5*600 + 0.25*0.8*400 = 305.
		Motore motore = motore(2, "DA0*0*0\nDA*1*-1\nRP0*0*100\nRP*2*1\nRM*0.5*0.8\n");
		motore.setMatriceInput(riga(Math.log(3) / 2));
		motore.setMatriceVariabiliRegressione(riga(300));
		motore.calcola();
		assertEquals("75.0", percentuale(0));
		assertEquals("25.0", percentuale(1));
		assertEquals(0.75 * 600 + 0.25 * 400, esito.getRicavoAtteso(), 1e-6);
		assertEquals(0.75 * 0.5 * 600 + 0.25 * 0.8 * 400, esito.getRicavoMinimo(), 1e-6);

		// tre gruppi equiprobabili: il decimo mancante va a un gruppo, la somma resta 100
		motore = motore(3, "DA0*0*0*0\nDA*0*0*0\nRP0*0*0*0\nRP*1*1*1\nRM*1*1*1\n");
		motore.setMatriceInput(riga(5));
		motore.setMatriceVariabiliRegressione(riga(1));
		motore.calcola();
		// Three shares of 33.3 sum to 99.9, so the first cluster gets 33.4.
		assertEquals("33.4 33.3 33.3", percentuale(0) + " " + percentuale(1) + " " + percentuale(2));
	}

	/** Una tabella che non ha K coefficienti per riga, o p/q righe, e' un errore. */
	@Test
	public void tabellaDiFormaSbagliata() throws Exception {
		try {
			// Two coefficients per row against three clusters must fail at load.
			motore(3, "DA0*0*0\nDA*1*-1\nRP0*0*0\nRP*1*1\nRM*1*1\n");
			fail("gruppi");
		} catch (Exception e) {
		}
		Motore motore = motore(2, "DA0*0*0\nDA*1*-1\nRP0*0*0\nRP*1*1\nRM*1*1\n");
		// Two discriminant inputs against a one-variable table must fail in calcola.
		motore.setMatriceInput(riga(1, 2));
		motore.setMatriceVariabiliRegressione(riga(1));
		try {
			motore.calcola();
			fail("variabili discriminanti");
		} catch (Exception e) {
			assertEquals("Tabella ZZ00T.txt: 1 variabili discriminanti e 1 di regressione, lo studio ne fornisce 2 e 1",
					e.getMessage());
		}
	}
}
