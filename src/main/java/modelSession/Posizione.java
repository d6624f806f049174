package modelSession;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JOptionPane;

import beansModel.ControlloFormaleException;
import beansModel.GericoModel;
import beansModel.RangeNumericModel;
import calcolo.Calcolo;

/**
 * A taxpayer's position for one study: its fields come from dati/campi_comuni.txt and
 * dati/campi_<STUDIO>.txt (lines CODICE*TipoModello[*minimo*massimo]). When the study's schema has
 * B00001, its quadro B fields form the multiple quadro of the local units. "N" is the model N of a
 * multi-study position and has only dati/campi_N.txt.
 */
public class Posizione {

	private Hashtable campi = new Hashtable();
	private Vector chiaviNonPosizionali = new Vector();
	private ChiavePosizione chiave;
	private QuadroMultiploModel quadroMultiplo;

	public Posizione(String codiceStudio) {
		chiave = new ChiavePosizione(codiceStudio, campi);
		Vector codiciB = new Vector();
		Vector tipiB = new Vector();
		try {
			if (!chiave.getCodiceStudio().equals("N"))
				carica("campi_comuni.txt", codiciB, tipiB);
			carica("campi_" + chiave.getCodiceStudio() + ".txt", codiciB, tipiB);
		} catch (IOException e) {
			throw new RuntimeException("Schema dello studio " + codiceStudio + " non leggibile", e);
		}
		if (codiciB.contains("B00001"))
			quadroMultiplo = new QuadroMultiploModel(campi, codiciB, tipiB);
		else
			chiaviNonPosizionali.addAll(codiciB);
		campi.put("CodiceStudio", chiave.getCodiceStudio());
	}

	private void carica(String nomeFile, Vector codiciB, Vector tipiB) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader("dati/" + nomeFile));
		String riga;
		while ((riga = in.readLine()) != null) {
			if (riga.trim().length() == 0 || riga.startsWith("#"))
				continue;
			String[] tipo = riga.trim().split("\\*");
			campi.put(tipo[0], creaModello(tipo[0], tipo));
			if (tipo[0].length() == 6 && tipo[0].charAt(0) == 'B') {
				codiciB.addElement(tipo[0]);
				tipiB.addElement(tipo);
			} else
				chiaviNonPosizionali.addElement(tipo[0]);
		}
		in.close();
	}

	/** tipo = {codice, TipoModello[, minimo, massimo]} as in the schema line. */
	static GericoModel creaModello(String codice, String[] tipo) {
		if (tipo.length > 2)
			return new RangeNumericModel(codice, Long.parseLong(tipo[2]), Long.parseLong(tipo[3]));
		try {
			return (GericoModel) Class.forName("beansModel." + tipo[1]).getConstructor(new Class[] {String.class})
					.newInstance(new Object[] {codice});
		} catch (Exception e) {
			throw new RuntimeException("Tipo di campo sconosciuto: " + tipo[1], e);
		}
	}

	public Hashtable getCampi() {
		return campi;
	}

	public GericoModel getCampo(String key) {
		Object campo = campi.get(key);
		return campo instanceof GericoModel ? (GericoModel) campo : null;
	}

	public ChiavePosizione getChiave() {
		return chiave;
	}

	public int getNumeroQuadriMultipli() {
		return quadroMultiplo == null ? 0 : quadroMultiplo.getNumeroIstanze();
	}

	/** Sections as in QuadroMultiploModel.getSezione; an empty Vector without multiple quadro. */
	public Vector getQuadroMultiplo(int istanza, int sezione) {
		return quadroMultiplo == null ? new Vector() : quadroMultiplo.getSezione(istanza, sezione);
	}

	/** The model of the multiple quadro; one with no column when the study has none. */
	public QuadroMultiploModel getQuadroMultiploModel() {
		return quadroMultiplo != null ? quadroMultiplo : new QuadroMultiploModel(campi, new Vector(), new Vector());
	}

	/** Adds a local unit to the multiple quadro and returns its instance index. */
	public int aggiungiQuadroMultiplo() {
		return quadroMultiplo.aggiungiIstanza();
	}

	public Vector getChiaviCampiNonPosizionali() {
		return chiaviNonPosizionali;
	}

	public boolean getFlagRichiestaMarginali() {
		return getCampo("RichiestaMarginalita").getValue().equals("1");
	}

	/** false, with the reason shown, when a field fails its formal check or the codice fiscale is empty. */
	public boolean eseguiControlliDocumento() throws ControlloFormaleException {
		String errore = null;
		if (chiave.getCodiceFiscale().length() == 0)
			errore = "Codice fiscale non indicato";
		for (Enumeration e = campi.elements(); errore == null && e.hasMoreElements();) {
			Object campo = e.nextElement();
			try {
				if (campo instanceof GericoModel)
					((GericoModel) campo).verifica();
			} catch (ControlloFormaleException cfe) {
				errore = cfe.getMessage();
			}
		}
		if (errore != null && !GraphicsEnvironment.isHeadless())
			JOptionPane.showMessageDialog(null, errore, "Controlli formali", JOptionPane.ERROR_MESSAGE);
		return errore == null;
	}

	/** Builds calcolo.Calcolo<STUDIO> for this position; its constructor runs the calculation. */
	public Calcolo calcola() throws ControlloFormaleException {
		try {
			return (Calcolo) Class.forName("calcolo.Calcolo" + chiave.getCodiceStudio())
					.getConstructor(new Class[] {Posizione.class}).newInstance(new Object[] {this});
		} catch (Exception e) {
			throw new RuntimeException("Calcolo dello studio " + chiave.getCodiceStudio() + " non eseguibile", e);
		}
	}
}
