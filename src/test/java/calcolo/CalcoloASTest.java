/*
 * JUnit tests for CalcoloAS, which combines two study positions and a separate position of type
 * "N" into one multi-study result. The helpers fill every position with the same fixed fields,
 * wrap a pair of them in a CalcoloAS and look up a combined indicator by its simple class name.
 * The tests rebuild the expected totals from the per-study Calcolo objects and check several
 * rules. Combined revenue must equal the per-study sums, indicator ranges must be weighted by each
 * study's revenue share, normality shortfalls must raise the minimum, and zero revenue must give
 * zero shares rather than NaN.
 */
package calcolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import modelSession.EsitoAS;
import modelSession.Posizione;

public class CalcoloASTest {

	/**
	 * Only the two amounts vary between calls: ricavi goes into F00101 and costi into F01201,
	 * while the identity fields and A00101 stay fixed.
	 */
	private static Posizione posizione(String studio, String ricavi, String costi) throws Exception {
		Posizione p = new Posizione(studio);
		p.getCampo("CodiceFiscale").setValue("RSSMRA80A01H501U");
		p.getCampo("CodiceCatastale").setValue("H501");
		p.getCampo("ModelloDichiarazione").setValue("2");
		p.getCampo("F00101").setValue(ricavi);
		p.getCampo("F01201").setValue(costi);
		p.getCampo("A00101").setValue("312");
		return p;
	}

	/**
	 * The first study gets 300000 and the second 100000 in F00101, so the first share is 300000 /
	 * 400000 = 0.75, as the first test checks.
	 */
	private static CalcoloAS calcola(String studio1, String studio2, Posizione modelloN) throws Exception {
		Vector posizioni = new Vector();
		posizioni.addElement(posizione(studio1, "300000", "120000"));
		posizioni.addElement(posizione(studio2, "100000", "30000"));
		return new CalcoloAS(posizioni, modelloN);
	}

	/**
	 * Searches by simple class name so a test can name an indicator without referring to its
	 * class; an absent name fails the test with an AssertionError.
	 */
	private static IndiceAS indice(CalcoloAS as, String nome) {
		for (int i = 0; i < as.getIndici().length; i++)
			if (as.getIndici()[i].getClass().getSimpleName().equals(nome))
				return as.getIndici()[i];
		throw new AssertionError(nome + " assente");
	}

	@Test
	public void calcolaLaPosizioneMultistudio() throws Exception {
		CalcoloAS as = calcola("TG54U", "TD05U", new Posizione("N"));
		double stimato = 0, minimo = 0, min = 0, max = 0;
		// Rebuilds the totals by hand: it sums each study's estimated and minimum revenue and
		// weights the ValAdd bounds by the revenue share. The test assumes study i in
		// getCalcoliTotale matches share i in getListaPercentualiRicavi.
		for (int i = 0; i < 2; i++) {
			Calcolo c = (Calcolo) as.getCalcoliTotale().elementAt(i);
			assertTrue(c instanceof CalcoloTG54UAS || c instanceof CalcoloTD05UAS);
			stimato += c.getRicavoStimato();
			minimo += c.getRicavoMinimo();
			for (int j = 0; j < c.getIndici().length; j++)
				if (c.getIndici()[j] instanceof ValAdd) {
					min += ((Indice) c.getIndici()[j]).min * as.getListaPercentualiRicavi()[i];
					max += ((Indice) c.getIndici()[j]).max * as.getListaPercentualiRicavi()[i];
				}
		}
		assertTrue(stimato > 0);
		assertEquals(stimato, as.getRicavoStimatoCongruita(), 1e-6);
		assertEquals(minimo, as.getRicavoMinimoCongruita(), 1e-6);
		assertEquals(0.75, as.getListaPercentualiRicavi()[0], 1e-9);
		assertEquals(1, as.getListaPercentualiRicavi()[0] + as.getListaPercentualiRicavi()[1], 1e-9);

		// ValAdd is the indicator both studies have, with the same formula
		IndiceAS valAdd = indice(as, "ValAddAS");
		assertEquals(0, valAdd.calcolabile());
		assertTrue(valAdd.getValoreIndiceCalcolato() > 0);
		assertEquals(min, valAdd.min, 1e-9);
		assertEquals(max, valAdd.max, 1e-9);
		// The expectation encodes the rule that coerente() is 1 when the computed value lies
		// outside [min, max], and 0 otherwise.
		assertEquals(valAdd.getValoreIndiceCalcolato() < min || valAdd.getValoreIndiceCalcolato() > max ? 1 : 0, valAdd.coerente());

		// Each normality indicator's maggiorRicavo is added on top of the congruity minimum,
		// giving the overall minimum checked below.
		double maggiorRicavi = 0;
		for (int i = 0; i < 2; i++) {
			NormalitaAS n = as.getIndiciNormalita()[i];
			assertTrue(n.isCalcolabilita());
			assertTrue(n.valoreIndice > 0 && n.valoreRiferimento > 0);
			assertEquals(n.valoreIndice >= n.valoreRiferimento, n.isCoerenza());
			maggiorRicavi += n.getMaggiorRicavo();
		}
		assertEquals(as.getRicavoMinimoCongruita() + maggiorRicavi, as.getRicavoMinimo(), 1e-6);
		// Congruity requires declared revenue to reach the larger of the summed estimate and the
		// raised minimum.
		assertEquals(as.getRicavoDichiarato() >= Math.max(stimato, as.getRicavoMinimo()), as.getFlagCongruita());

		EsitoAS esito = (EsitoAS) as.getEsitoAS();
		assertEquals(valAdd.getDescrizione(), esito.caricaIndicatori()[0].DescrizioneIndice);
		assertEquals("ValAddAS", esito.getIndici()[0].getClass().getSimpleName());
	}

	@Test
	public void unIndiceConFormuleDiverseNonECalcolato() throws Exception {
		// ValAdd: formula15 for TD05U, formula20 for TG69U
		IndiceAS valAdd = indice(calcola("TD05U", "TG69U", new Posizione("N")), "ValAddAS");
		// With different formulas in the two studies, no shared formula is kept and the combined
		// value stays 0.
		assertNull(valAdd.formulaStudio);
		assertEquals(0, valAdd.getValoreIndiceCalcolato(), 0);
	}

	@Test
	public void laNormalitaNonCoerenteDaMaggioriRicavi() throws Exception {
		Posizione modelloN = new Posizione("N");
		// These two N fields are set so that the first normality indicator becomes incoherent; the
		// result is also written back into the N position as ValAddNE_Coerente.
		modelloN.getCampo("N01101").setValue("40");
		modelloN.getCampo("N04401").setValue("1");
		CalcoloAS as = calcola("TG54U", "TD05U", modelloN);
		NormalitaAS valAddNE = as.getIndiciNormalita()[0];
		assertFalse(valAddNE.isCoerenza());
		assertTrue(valAddNE.getMaggiorRicavo() > 0);
		assertEquals("1", modelloN.getCampo("ValAddNE_Coerente").getValue());
		assertTrue(as.getRicavoMinimo() > as.getRicavoMinimoCongruita());
		// esente IVA
		assertFalse(as.getFlagCongruita());
		assertEquals(0, as.getIvaRicavoStimato(), 0);
	}

	/** Studi tutti senza ricavi: le quote dei ricavi e l'aliquota media valgono 0, non NaN. */
	@Test
	public void senzaRicaviLeQuoteValgonoZero() throws Exception {
		Vector posizioni = new Vector();
		posizioni.addElement(posizione("TG54U", "0", "120000"));
		posizioni.addElement(posizione("TD05U", "0", "30000"));
		CalcoloAS as = new CalcoloAS(posizioni, new Posizione("N"));
		// With no revenue in either study the shares sum to 0, so no 0/0 division leaks into them.
		assertEquals(0, as.getListaPercentualiRicavi()[0] + as.getListaPercentualiRicavi()[1], 0);
		assertFalse(Double.isNaN(as.getAliquotaMedia()));
	}

	/** Due posizioni TG54U: ricavi, percentuali e apparecchi si sommano su entrambe. */
	@Test
	public void ilRicavoMedioPerApparecchioContaGliApparecchiDiOgniPosizione() throws Exception {
		Vector posizioni = new Vector();
		for (int i = 0; i < 2; i++) {
			Posizione p = posizione("TG54U", i == 0 ? "300000" : "100000", "30000");
			p.getCampo("E00201").setValue(i == 0 ? "10" : "30");
			p.getCampo("D01101").setValue("25");
			posizioni.addElement(p);
		}
		CalcoloAS as = new CalcoloAS(posizioni, new Posizione("N"));
		// Expected value: total F00101 of 300000 + 100000 = 400000, times 0.5, divided by the
		// E00201 counts of both positions, 10 + 30 = 40, which gives 5000.
		assertEquals(400000 * 0.5 / 40, indice(as, "RicMedAppAS").getValoreIndiceCalcolato(), 1e-6);
	}
}
