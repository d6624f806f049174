package view;

import beansModel.GericoModel;

import beansView.GericoTextField;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

import viewReport.RptComponenteStampabile;
import viewReport.RptPagina;
import viewReport.RptTesto;

/**
 * Input panel of a quadro: a label and a GericoTextField (named by the field code) per field, two
 * fields a row from row 1 (row 0 is left to a bar). Prints its title, labels and values on its page.
 */
public class PannelloQuadro extends JPanel implements RptComponenteStampabile {

	private static final Font FONT_TITOLO = new Font("dialog", Font.BOLD, 12);
	private static final Font FONT_RIGA = new Font("dialog", Font.PLAIN, 8);

	protected String titolo;
	protected Vector etichette = new Vector();
	private Vector modelli = new Vector();

	public PannelloQuadro(String titolo) {
		super(new GridBagLayout());
		this.titolo = titolo;
		GridBagConstraints riempi = new GridBagConstraints();
		riempi.gridx = 4;
		riempi.gridy = 999;
		riempi.weightx = riempi.weighty = 1;
		add(new JPanel(), riempi);
	}

	public String getTitolo() {
		return(titolo);
	}

	public void aggiungiCampo(String etichetta, GericoModel model) {
		modelli.addElement(model);
		aggiungiEtichetta(etichetta);
		aggiungi(new GericoTextField(model, 12), modelli.size() - 1, 1);
	}

	protected void aggiungiEtichetta(String etichetta) {
		etichette.addElement(etichetta);
		aggiungi(new JLabel(etichetta), etichette.size() - 1, 0);
	}

	/** Puts c in the label (colonna 0) or field (colonna 1) cell of the n-th field. */
	protected void aggiungi(Component c, int n, int colonna) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = n % 2 * 2 + colonna;
		gbc.gridy = 1 + n / 2;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2, 8, 2, 8);
		add(c, gbc);
	}

	/** param = {FrmPosizione, RptPagina, QuadroMultiploModel} */
	public boolean stampa(Object param) {
		Vector valori = new Vector();
		for (int i = 0; i < modelli.size(); i++)
			valori.addElement(((GericoModel) modelli.elementAt(i)).getValue());
		stampaRighe((RptPagina) ((Object[]) param)[1], titolo, etichette, valori, 40);
		return(true);
	}

	/**
	 * Prints the title at y and, below it, label and value of each field, two fields a row (values
	 * right-aligned at 280 and 570); returns the y of the last row.
	 */
	protected static int stampaRighe(RptPagina pagina, String titolo, Vector etichette, Vector valori, int y) {
		pagina.aggiungiTesto(new RptTesto(titolo, FONT_TITOLO, 20, y));
		y += 10;
		for (int i = 0; i < etichette.size(); i++) {
			int x = (i % 2 == 0) ? 20 : 310;
			if (i % 2 == 0)
				y += RptTesto.getAltezza(FONT_RIGA) + 2;
			String valore = (String) valori.elementAt(i);
			pagina.aggiungiTesto(new RptTesto((String) etichette.elementAt(i), FONT_RIGA, x, y));
			pagina.aggiungiTesto(new RptTesto(valore, FONT_RIGA, x + 260 - RptTesto.getLunghezza(valore, FONT_RIGA), y));
		}
		return(y);
	}
}
