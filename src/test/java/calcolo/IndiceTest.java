/*
 * JUnit tests of single indicators computed by Calcolo, with expected values written as the same
 * arithmetic on the input fields. Ranges are rebuilt from dati/indici.txt, weighting each group's
 * bounds by its probability in thousandths. An anonymous Indice is used to check how values are
 * formatted as 8-digit text and how the sign, coherence and computable flags behave. A last test
 * calls the NumeroAddetti formulas directly on a Hashtable of String values.
 */
package calcolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;

import org.junit.Test;

import modelSession.Posizione;

public class IndiceTest {

	/**
	 * Each position gets ModelloDichiarazione 1 before the given pairs are applied, so the pairs
	 * can override it.
	 */
	private static Calcolo calcola(String studio, String[] valori) throws Exception {
		Posizione p = new Posizione(studio);
		p.getCampo("ModelloDichiarazione").setValue("1");
		for (int i = 0; i < valori.length; i += 2)
			p.getCampo(valori[i]).setValue(valori[i + 1]);
		return p.calcola();
	}

	/**
	 * Compares exact classes, so a subclass of the requested class does not match.
	 */
	private static Indice indice(Calcolo c, Class classe) {
		for (int i = 0; i < c.indici.length; i++)
			if (c.indici[i].getClass() == classe)
				return c.indici[i];
		throw new AssertionError(classe + " assente");
	}

	private static final String[] COMMERCIO = {"F00101", "300000", "F01201", "20000", "F01301", "25000", "F01401",
			"150000", "F01501", "5000", "F01601", "30000", "F01901", "40000", "A00101", "312", "A00501", "1", "A00702", "50"};

	/** TM03A (formule 12, 2, 1 dei gemelli AS) e TM22A (MolVen formula 4). */
	@Test
	public void gliIndicatoriDelCommercioDannoIValoriDeiGemelliAS() throws Exception {
		Calcolo c = calcola("TM03A", COMMERCIO);
		// addetti getNumAdd2005(PF, A03) + 1 = 1 + 1 + 0.5 + 312/312 = 3.5
		assertEquals(300000 / 3500.0, indice(c, ProdAdd.class).valoreCalcolato, 1e-9);
		assertEquals(145000 / 22500.0, indice(c, RotMag.class).valoreCalcolato, 1e-9);
		assertEquals(300000 / 145000.0, indice(c, Ricarico.class).valoreCalcolato, 1e-9);
		// 300000 / 3500 = 85.714..., stored times 100 and rounded to 8571, then padded to
		// "00008571".
		assertEquals("00008571", c.getPosizione().getCampo("ProdAdd_ValoreCalcolato").getValue());
		c = calcola("TM22A", COMMERCIO);
		assertEquals((300000 - 145000 - 30000 - 5000 - 40000) * 100 / 300000.0, indice(c, MolVen.class).valoreCalcolato, 1e-9);
	}

	@Test
	public void resaECostiPerChilometroDelTG72A() throws Exception {
		Calcolo c = calcola("TG72A", new String[] {"F00101", "60000", "F01201", "2000", "F01401", "8000", "F01501",
				"1000", "F01601", "4000", "D01001", "50000"});
		// ResaKm is 60000 / 50000 = 1.2, shown times 100 as "00000120".
		assertEquals("00000120", indice(c, ResaKm.class).getValoreCalcolato());
		assertEquals("00000030", indice(c, CostiKm.class).getValoreCalcolato());
		// Without D01001 the per-kilometre indicators cannot be computed, and calcolabile()
		// reports 1.
		c = calcola("TG72A", new String[] {"F00101", "60000"});
		assertEquals(1, indice(c, ResaKm.class).calcolabile());
	}

	/** Range pesato con le probabilita' dei gruppi, testo a 8 cifre, segno, coerenza, non calcolabile. */
	@Test
	public void valoreInTestoECoerenzaControIlRange() throws Exception {
		Calcolo c = calcola("TM03A", COMMERCIO);
		Indice prodAdd = indice(c, ProdAdd.class);
		double min = 0, max = 0;
		// The path is relative to the working directory. Rows are split on '*', and from field 3
		// on they hold min and max pairs, one per group.
		BufferedReader in = new BufferedReader(new FileReader("dati/indici.txt"));
		for (String riga; (riga = in.readLine()) != null;)
			if (riga.startsWith("ProdAdd*TM03A*740*")) {
				String[] v = riga.split("\\*");
				for (int k = 0; k < c.getValoriProbabilitaCluster().length; k++) {
					// Each bound is weighted by the group probability divided by 1000, which turns
					// thousandths into fractions.
					min += Integer.parseInt(c.getValoriProbabilitaCluster()[k]) / 1000.0 * Double.parseDouble(v[3 + 2 * k]);
					max += Integer.parseInt(c.getValoriProbabilitaCluster()[k]) / 1000.0 * Double.parseDouble(v[4 + 2 * k]);
				}
			}
		in.close();
		assertTrue(min > 0 && min < max);
		assertEquals(min, prodAdd.min, 1e-9);
		assertEquals(max, prodAdd.max, 1e-9);
		assertEquals(prodAdd.valoreCalcolato < min || prodAdd.valoreCalcolato > max ? 1 : 0, prodAdd.coerente());

		// Anonymous subclass, because only getDescrizione has to be supplied to exercise
		// formatting and flags.
		Indice i = new Indice(c) {
			public String getDescrizione() {
				return "";
			}
		};
		i.min = 10;
		i.max = 20;
		// 12.345 becomes "00001235" (times 100, rounded up from 1234.5), and min 10 becomes
		// "00001000".
		i.impostaValore(12.345);
		assertEquals("00001235", i.getValoreCalcolato());
		assertEquals("00001000", i.getValoreMinimo());
		assertEquals(0, i.coerente() + i.segno() + i.calcolabile());
		// The text shows only the magnitude, 320, while segno() reports the negative sign. Since
		// -3.2 is below min 10, coerente() is 1.
		i.impostaValore(-3.2);
		assertEquals("00000320", i.getValoreCalcolato());
		assertEquals(1, i.segno());
		assertEquals(1, i.coerente());
		// 2000000 times 100 does not fit in 8 digits, so the text is clamped to "99999999".
		i.impostaValore(2000000);
		assertEquals("99999999", i.getValoreCalcolato());
		// Infinity is written as all zeros and marked as not computable.
		i.impostaValore(1 / 0.0);
		assertEquals("00000000", i.getValoreCalcolato());
		assertEquals(1, i.calcolabile());
	}

	@Test
	public void numeroAddettiSulQuadroA() throws Exception {
		Hashtable campi = new Hashtable();
		String[] valori = {"A00101", "156", "A00201", "156", "A00501", "1", "A00702", "50", "A00802", "50", "A01301", "2",
				"D03301", "20", "D03401", "45", "A00601", "2", "D06701", "80", "D06801", "90"};
		for (int i = 0; i < valori.length; i += 2)
			campi.put(valori[i], valori[i + 1]);
		// Counts: titolare 1, A00501 1, percentages 50 + 50 giving 1, and 312 days giving 1, for a
		// total of 4.
		NumeroAddetti na = NumeroAddetti.getInstance(1);
		// titolare + A00501 + percentuali 50+50 + 312 giornate
		assertEquals(4, na.calcola(NumeroAddetti.FORMULA_3, campi), 1e-9);
		// non persona fisica: A00501 + A00802/100 + A01301 + giornate
		assertEquals(4.5, na.calcola(NumeroAddetti.FORMULA_8, campi), 1e-9);
		assertTrue(na.getFormula(new Integer(NumeroAddetti.FORMULA_3)).startsWith("1"));
		// con la ponderazione le unita' (3) valgono meta', le giornate no; layout cercato per riflessione
		assertEquals(new Double(2.5), na.getClass().getSuperclass()
				.getDeclaredMethod("calcola", new Class[] {Integer.class, Hashtable.class, Double.TYPE})
				.invoke(na, new Object[] {new Integer(NumeroAddetti.FORMULA_3), campi, new Double(0.5)}));
		// professionista a 20 ore su 40, 45 settimane su 45: 0.5 + 312 giornate
		assertEquals(1.5, na.calcolaProfessionisti(NumeroAddetti.FORMULA_63, NumeroAddetti.PF, 40, 45, "D03301",
				"D03401", "", campi, false), 1e-9);
		// due soci a tempo pieno: 2 + 1
		assertEquals(3, na.calcolaProfessionisti(NumeroAddetti.FORMULA_67, NumeroAddetti.PNF, 40, 45, "D06701",
				"D06801", "A00601", campi, false), 1e-9);
	}
}
