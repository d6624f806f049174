/*
 * JUnit tests of the single-study calculation started by Posizione.calcola. That call writes its
 * results back into named fields of the position, such as RicavoStimato, RicavoMinimo, Congruo and
 * Prob1 to ProbN. The TG54U array holds field name and value pairs that posizione() copies in
 * order. Most tests start from it and change a few fields, then calculate again on the same
 * object, so they rely on calcola reading the current values each time.
 */
package calcolo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import modelSession.Posizione;

public class CalcoloTest {

	/**
	 * Alternating names and values; the length must stay even because posizione reads them two at
	 * a time.
	 */
	private static final String[] TG54U = {"CodiceFiscale", "RSSMRA70A01H501U", "CodiceCatastale", "H501",
			"ModelloDichiarazione", "2", "TipRedd", "1", "F00101", "400000", "F01201", "20000", "F01301", "25000",
			"F01401", "120000", "F01601", "30000", "F01901", "60000", "F02901", "80000", "F03101", "300000",
			"F03301", "60000", "A00101", "312", "B00101", "H501", "B00301", "2", "B00401", "40", "D00101", "30",
			"E00101", "10", "E00201", "25", "E00202", "12", "D01301", "20"};

	private static Posizione posizione(String studio, String[] valori) throws Exception {
		Posizione p = new Posizione(studio);
		for (int i = 0; i < valori.length; i += 2)
			p.getCampo(valori[i]).setValue(valori[i + 1]);
		return p;
	}

	/**
	 * Throws NumberFormatException if the field holds text that is not a number.
	 */
	private static double valore(Posizione p, String campo) {
		return Double.parseDouble(p.getCampo(campo).getValue());
	}

	/**
	 * Joins Prob1 to Prob<gruppi> with spaces so the probabilities of two runs can be compared as
	 * one string.
	 */
	private static String probabilita(Posizione p, int gruppi) {
		String s = "";
		for (int k = 1; k <= gruppi; k++)
			s += p.getCampo("Prob" + k).getValue() + " ";
		return s;
	}

	@Test
	public void unaPosizioneTG54USiCalcola() throws Exception {
		Posizione p = posizione("TG54U", TG54U);
		p.calcola();
		double stimato = valore(p, "RicavoStimato");
		assertTrue(stimato + "", stimato > valore(p, "RicavoMinimo") && valore(p, "RicavoMinimo") > 0);
		int somma = 0;
		// Group probabilities are integers in thousandths, so the six TG54U groups add up to 1000.
		for (int k = 1; k <= 6; k++)
			somma += Integer.parseInt(p.getCampo("Prob" + k).getValue());
		assertEquals(1000, somma);
		assertEquals("2000", p.getCampo("AliquotaMedia").getValue());
		// Indicator values are stored as text of exactly 8 characters.
		assertEquals(8, p.getCampo("ValAdd_ValoreCalcolato").getValue().length());
		assertEquals("0", p.getCampo("Congruo").getValue());

		// Declaring one less than the estimate flips Congruo from "0" to "1", which shows the flag
		// turns exactly at the estimate.
		p.getCampo("F00101").setValue(String.valueOf((long) stimato - 1));
		p.calcola();
		assertEquals("1", p.getCampo("Congruo").getValue());

		// altre cifre (costi e unita' locali): altri ricavi e altre probabilita'
		String prob = probabilita(p, 6);
		// The old probabilities are saved first, so the test can prove that the changes to F01401
		// and B00301 move both the estimate and the probabilities.
		p.getCampo("F01401").setValue("200000");
		p.getCampo("B00301").setValue("6");
		p.calcola();
		assertTrue(valore(p, "RicavoStimato") != stimato);
		assertFalse(prob.equals(probabilita(p, 6)));
	}

	/** I metodi di common.CalcoliUtili danno gli stessi valori dei loro gemelli in Calcolo sulla stessa posizione. */
	@Test
	public void calcoliUtiliComeIGemelliDiCalcolo() throws Exception {
		Posizione p = posizione("TG54U", TG54U);
		p.getCampo("F01501").setValue("7000");
		// The Hashtable of the position is taken before calcola, and CalcoliUtili reads it
		// directly; each pair of values must agree within 1e-6.
		java.util.Hashtable campi = p.getCampi();
		Calcolo c = p.calcola();
		assertEquals(c.getCv(), common.CalcoliUtili.getCv(campi), 1e-6);
		assertEquals(c.getCvCond(), common.CalcoliUtili.getCvCond(campi), 1e-6);
		assertEquals(c.getCvProd(), common.CalcoliUtili.getCvProd(campi), 1e-6);
		assertEquals(c.getCvProdCond(), common.CalcoliUtili.getCvProdCond(campi), 1e-6);
		assertEquals(c.calcolaAbbattimentoF12(), common.CalcoliUtili.calcolaAbbattimentoF12(campi), 1e-6);
		assertEquals(c.getRicavoStudioAS(), common.CalcoliUtili.getRicavi(campi, 1), 1e-6);
	}

	/** Richiesta di marginalita' e ricavo sotto la soglia: minimo ridotto del 6 + 4 (comune in cluster 5) + 5 (eta') %. */
	@Test
	public void laMarginalitaRiduceIlMinimo() throws Exception {
		Posizione p = posizione("TG54U", TG54U);
		// These changes to CodiceFiscale and B00101 are what set the territorial and subjective
		// reduction flags checked at the end.
		p.getCampo("CodiceFiscale").setValue("RSSMRA40A01H501U");
		p.getCampo("B00101").setValue("F839");
		p.getCampo("F00101").setValue("20000");
		p.calcola();
		double minimo = valore(p, "RicavoMinimo");
		p.getCampo("RichiestaMarginalita").setValue("1");
		p.calcola();
		// 6 + 4 + 5 = 15 %, so the reduced minimum is minimo * 0.85, compared with a tolerance of
		// 1.
		assertEquals(minimo * 0.85, valore(p, "RicavoMinimo"), 1);
		assertEquals("1", p.getCampo("FlagRiduzioneTerritoriale").getValue());
		assertEquals("1", p.getCampo("FlagRiduzioneSoggettiva").getValue());
	}

	/** TM04U: con le giacenze dei prodotti a sconto SOP la riduzione riscrive D05601, abbassa il ricavo simulato e ripristina. */
	@Test
	public void laRiduzioneTM04URiscriveERipristina() throws Exception {
		Posizione p = posizione("TM04U", new String[] {"CodiceFiscale", "RSSMRA70A01H501U", "CodiceCatastale", "H501",
				"ModelloDichiarazione", "5", "TipRedd", "1", "F00101", "900000", "F01201", "80000", "F01301", "90000",
				"F01401", "600000", "F01901", "90000", "A00101", "624", "B00501", "120", "D05601", "1000",
				"X00501", "30000", "X00601", "50000"});
		// The plain calculation leaves D05601 at 1000, while its simulated estimate is already
		// lower than the normal one.
		Calcolo calcolo = p.calcola();
		assertEquals("1000", p.getCampo("D05601").getValue());
		assertTrue(valore(p, "RicavoStimatoSimulato") < valore(p, "RicavoStimato"));

		// applicaRiduzioni changes D05601 in the shared field table to 41000, and ripristina puts
		// back 1000. Without the restore the position would keep the altered value.
		CalcoloConRiduzione riduzione = new CalcoloConRiduzione("TM04U", p.getCampi(), calcolo);
		assertTrue(riduzione.isApplicabile());
		riduzione.applicaRiduzioni();
		assertEquals("41000", p.getCampo("D05601").getValue());
		riduzione.ripristina(p.getCampi());
		assertEquals("1000", p.getCampo("D05601").getValue());

		// Once X00501 and X00601 are zeroed, the same calculation no longer qualifies for the
		// reduction.
		p.getCampo("X00501").setValue("0");
		p.getCampo("X00601").setValue("0");
		assertFalse(new CalcoloConRiduzione("TM04U", p.getCampi(), calcolo).isApplicabile());
	}

	/** Quadro G (ModelloDichiarazione 1) di uno studio con doppio quadro contabile: coefficienti professionali, G00701 dichiarato. */
	@Test
	public void ilQuadroGUsaLaTabellaProfessionale() throws Exception {
		// ModelloDichiarazione 1 with G fields instead of F; the test expects a positive minimum
		// below the estimate and Congruo "1".
		Posizione p = posizione("TG53U", new String[] {"CodiceFiscale", "RSSMRA70A01H501U", "CodiceCatastale", "H501",
				"ModelloDichiarazione", "1", "TipRedd", "2", "G00701", "1", "G01001", "100000", "G01201", "20000",
				"G00101", "20000", "G00201", "30000", "G00301", "15000", "A00101", "312"});
		p.calcola();
		assertTrue(valore(p, "RicavoStimato") > valore(p, "RicavoMinimo") && valore(p, "RicavoMinimo") > 0);
		assertEquals("1", p.getCampo("Congruo").getValue());
	}

	/** Con piu' unita' locali ogni campo del quadro B si legge nell'unita' che si esamina. */
	@Test
	public void ogniUnitaLocaleSiLeggeNelProprioQuadro() throws Exception {
		Posizione p = posizione("TG54U", TG54U);
		// Unit 1 gets B00401 0 and unit 2, the _2 fields added by aggiungiQuadroMultiplo, gets 40,
		// so results can only come from reading unit 2's own fields.
		p.getCampo("B00401").setValue("0");
		p.getCampo("B00601").setValue("7");
		p.aggiungiQuadroMultiplo();
		p.getCampo("B00101_2").setValue("F839");
		p.getCampo("B00401_2").setValue("40");
		p.getCampo("B00601_2").setValue("9");
		Calcolo c = p.calcola();
		double[] cluster = c.getClustersTerritoriali("comtr.txt", new String[] {"B00401"}, false, false);
		// Cluster index 4 carries the whole weight and index 2 none.
		assertEquals(1, cluster[4], 0);
		assertEquals(0, cluster[2], 0);
		assertTrue(c.isMonopunto(new String[] {"B00301"}));
		// Returns 9, the B00601 of unit 2, the only unit with a nonzero B00401.
		assertEquals(9, c.getQMConSommaMax(new String[] {"B00401"}, "B00601"), 0);
	}

	/** Senza unita' locali compilate i termini territoriali per unita' valgono 0 e il ricavo si stima. */
	@Test
	public void senzaUnitaLocaliIlRicavoSiStima() throws Exception {
		// No B fields are filled at all, yet the estimate must still come out positive.
		Posizione p = posizione("TM27B", new String[] {"CodiceFiscale", "RSSMRA70A01H501U", "CodiceCatastale", "H501",
				"ModelloDichiarazione", "2", "TipRedd", "1", "F00101", "400000", "F01201", "20000", "F01301", "25000",
				"F01401", "120000", "F01901", "60000", "F02901", "80000", "A00101", "312"});
		p.calcola();
		assertTrue(valore(p, "RicavoStimato") > 0);
	}
}
