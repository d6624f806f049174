/*
 * Tests Posizione, which is built from a five-character study code and exposes that study's fields
 * by code. The tests cover field lookup, numeric field validation, document controls that need a
 * tax code, and the rows returned for each instance of a repeatable B section. They also check
 * that CodFiscModel tells a 16-character personal code from an 11-digit VAT number.
 */
package modelSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import beansModel.CodFiscModel;
import beansModel.ControlloFormaleException;

public class PosizioneTest {

	/** Every field code a Calcolo<STUDIO> class (or its AS subclass) names is a field of the study's position. */
	@Test
	public void loSchemaContieneICodiciDelCalcolo() throws Exception {
		// Captures the text between two double quotes that does not span a line break.
		Pattern letterale = Pattern.compile("\"([^\"\\n]*)\"");
		// A field code is one uppercase letter followed by five digits, e.g. F00101.
		Pattern codice = Pattern.compile("[A-Z][0-9]{5}");
		int classi = 0;
		for (File f : new File("src/main/java/calcolo").listFiles()) {
			// Accepts both CalcoloTG54U.java and CalcoloTG54UAS.java.
			if (!f.getName().matches("Calcolo[A-Z]{2}[0-9]{2}[A-Z](AS)?\\.java"))
				continue;
			// substring(7, 12) skips "Calcolo" and keeps the study code, so an AS subclass is
			// checked against its base study's fields.
			Posizione posizione = new Posizione(f.getName().substring(7, 12));
			// ISO-8859-1 maps every byte to a character, so no source file fails to decode.
			Matcher m = letterale.matcher(new String(Files.readAllBytes(f.toPath()), "ISO-8859-1"));
			while (m.find())
				for (Matcher c = codice.matcher(m.group(1)); c.find();)
					assertNotNull(f.getName() + ": " + c.group(), posizione.getCampo(c.group()));
			classi++;
		}
		// A wrong directory or file pattern would match nothing and pass vacuously, so a minimum
		// number of classes is required.
		assertTrue(classi > 150);
	}

	@Test(expected = ControlloFormaleException.class)
	public void ilCampoNumericoRifiutaLeLettere() throws Exception {
		Posizione posizione = new Posizione("TG54U");
		// A fresh numeric field holds "0".
		assertEquals("0", posizione.getCampo("F00101").getValue());
		posizione.getCampo("F00101").setValue("12a");
	}

	@Test
	public void isCodFiscDistingueLaPersonaFisicaDallaPartitaIva() throws Exception {
		CodFiscModel cf = new CodFiscModel("CodiceFiscale");
		cf.setValue("RSSMRA80A01H501U");
		assertTrue(cf.isCodFisc());
		cf.setValue("01234567890");
		assertFalse(cf.isCodFisc());
	}

	@Test
	public void iControlliDelDocumentoRichiedonoIlCodiceFiscale() throws Exception {
		Posizione posizione = new Posizione("TG54U");
		// With no CodiceFiscale set, the document controls fail.
		assertFalse(posizione.eseguiControlliDocumento());
		posizione.getCampo("CodiceFiscale").setValue("RSSMRA80A01H501U");
		posizione.getCampo("F00101").setValue("150000");
		assertTrue(posizione.eseguiControlliDocumento());
	}

	@Test
	public void leUnitaDelQuadroBSiRileggonoPerIstanza() throws Exception {
		Posizione posizione = new Posizione("TM06A");
		assertEquals(1, posizione.getNumeroQuadriMultipli());
		// The section starts with one instance, and adding one returns index 1.
		assertEquals(1, posizione.aggiungiQuadroMultiplo());
		// Fields of the second instance carry the suffix _2.
		posizione.getCampo("B00101_2").setValue("H501");
		// Row 2 of an instance holds field names, so the column of B00101 is found there.
		int colonna = posizione.getQuadroMultiplo(0, 2).indexOf("B00101");
		assertEquals("B00101_2", posizione.getQuadroMultiplo(1, 2).elementAt(colonna));
		assertEquals("H501", posizione.getQuadroMultiplo(1, 0).elementAt(colonna));
		assertEquals("", posizione.getQuadroMultiplo(0, 0).elementAt(colonna));
		assertEquals("CCM", posizione.getQuadroMultiplo(1, 1).elementAt(colonna));
		// Row 5 holds the field object itself, not a copy.
		assertSame(posizione.getCampo("B00101_2"), posizione.getQuadroMultiplo(1, 5).elementAt(colonna));
		// A study without the repeatable section returns an empty row.
		assertEquals(0, new Posizione("TG53U").getQuadroMultiplo(0, 2).size());
	}
}
