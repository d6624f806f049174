/*
 * Shows and edits a quadro that repeats once per local unit, keeping one set of input fields per
 * unit and showing only the current one. The constructor builds the navigation bar and the field
 * labels from instance 0, creates fields for every existing instance, then shows unit 0. The bar's
 * buttons call actionPerformed, which either creates a new unit's fields or moves `corrente`
 * through mostraUnita. stampa prints every instance one below the other on the same page, using
 * the label texts held by the enclosing form.
 */
package view;

import beansModel.GericoModel;

import beansView.GericoTextField;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import modelSession.QuadroMultiploModel;

import viewReport.RptPagina;

import viewWin.FrmPosizione;
import viewWin.GestioneQuadroMultiplo;

/**
 * The multiple quadro (quadro B, one instance per local unit): a bar to add a unit and move between
 * units, the labels "CODICE - rigo, colonna" of its fields and one GericoTextField per field and
 * unit, only the current unit's shown. Prints every unit.
 */
public class PannelloMultiplo extends PannelloQuadro implements ActionListener {

	/**
	 * Source of the per-unit sections; its instance count and campiUnita's size grow together
	 * through actionPerformed.
	 */
	private QuadroMultiploModel quadro;
	/**
	 * One Vector of GericoTextField per unit, indexed like the quadro's instances.
	 */
	private Vector campiUnita = new Vector();
	/**
	 * Index of the unit on screen; the navigation buttons move it by one.
	 */
	private int corrente = 0;
	private JLabel jLUnita = new JLabel();
	private JButton jBPrecedente = pulsante("<", "Precedente");
	private JButton jBSuccessiva = pulsante(">", "Successiva");

	public PannelloMultiplo(String titolo, QuadroMultiploModel quadro) {
		super(titolo);
		this.quadro = quadro;
		JPanel barra = new JPanel(new FlowLayout(FlowLayout.LEFT));
		barra.add(pulsante("Aggiungi unita' locale", "Aggiungi"));
		barra.add(jBPrecedente);
		barra.add(jBSuccessiva);
		barra.add(jLUnita);
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridwidth = 4;
		gbc.anchor = GridBagConstraints.WEST;
		add(barra, gbc);
		// Codes come from section 2 of instance 0 only, so every unit shares these labels.
		Vector codici = quadro.getSezione(0, 2);
		for (int c = 0; c < codici.size(); c++) {
			String codice = (String) codici.elementAt(c);
			// The first four characters of the code are the rigo and the rest the colonna, so
			// "AB12CD" becomes "AB12CD - rigo AB12, colonna CD"; a code shorter than four
			// characters throws StringIndexOutOfBoundsException.
			aggiungiEtichetta(codice + " - rigo " + codice.substring(0, 4) + ", colonna " + codice.substring(4));
		}
		for (int i = 0; i < quadro.getNumeroIstanze(); i++)
			aggiungiCampiUnita(i);
		mostraUnita(0);
	}

	private JButton pulsante(String testo, String comando) {
		JButton b = new JButton(testo);
		b.setActionCommand(comando);
		b.addActionListener(this);
		return(b);
	}

	/**
	 * Field c of every unit goes into the same grid cell as label c, so all units overlap in the
	 * same cells and only their visibility tells them apart.
	 */
	private void aggiungiCampiUnita(int istanza) {
		Vector modelli = quadro.getSezione(istanza, 5);
		Vector campi = new Vector();
		for (int c = 0; c < modelli.size(); c++) {
			GericoTextField campo = new GericoTextField((GericoModel) modelli.elementAt(c), 12);
			campi.addElement(campo);
			aggiungi(campo, c, 1);
		}
		campiUnita.addElement(campi);
	}

	/**
	 * Hides every unit's fields except those of istanza; the grid cells are shared, so showing two
	 * units at once would draw them on top of each other.
	 */
	private void mostraUnita(int istanza) {
		corrente = istanza;
		for (int i = 0; i < campiUnita.size(); i++) {
			Vector campi = (Vector) campiUnita.elementAt(i);
			for (int c = 0; c < campi.size(); c++)
				((GericoTextField) campi.elementAt(c)).setVisible(i == istanza);
		}
		jLUnita.setText("Unita' locale " + (istanza + 1) + " di " + campiUnita.size());
		// Disabling the buttons at either end keeps corrente ± 1 within 0..size-1 in
		// actionPerformed; with 3 units and istanza 2, only "<" stays enabled.
		jBPrecedente.setEnabled(istanza > 0);
		jBSuccessiva.setEnabled(istanza < campiUnita.size() - 1);
		// Visibility changes alter the layout, so the panel is laid out and redrawn again.
		revalidate();
		repaint();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("Aggiungi")) {
			// The index returned by aggiungiIstanza is the new instance whose section-5 models
			// back the new fields.
			aggiungiCampiUnita(quadro.aggiungiIstanza());
			FrmPosizione frm = (FrmPosizione) SwingUtilities.getAncestorOfClass(FrmPosizione.class, this);
			// The ancestor is null when the panel is not inside a FrmPosizione, and then no
			// refresh is made.
			if (frm != null)
				frm.inizializzaHtView();
			mostraUnita(campiUnita.size() - 1);
		}
		else
			mostraUnita(corrente + (e.getActionCommand().equals("Precedente") ? -1 : 1));
	}

	/** param = {FrmPosizione, RptPagina, QuadroMultiploModel}: the labels come from the form. */
	public boolean stampa(Object param) {
		// Element 0 must implement GestioneQuadroMultiplo and element 1 must be an RptPagina, or
		// the casts throw ClassCastException.
		Object[] parametri = (Object[]) param;
		GestioneQuadroMultiplo gestione = (GestioneQuadroMultiplo) parametri[0];
		Vector testi = new Vector();
		Vector codici = quadro.getSezione(0, 2);
		for (int c = 0; c < codici.size(); c++)
			testi.addElement(gestione.getLabelMultiplo((String) codici.elementAt(c)).getText());
		// Each unit's title goes 20 points below the last row of the previous unit: the first
		// title is at 40, and if that unit's last row ends at 130, the next title is at 150.
		int y = 20;
		for (int i = 0; i < quadro.getNumeroIstanze(); i++)
			y = stampaRighe((RptPagina) parametri[1], titolo + " - unita' locale " + (i + 1), testi, quadro.getSezione(i, 0), y + 20);
		return(true);
	}
}
