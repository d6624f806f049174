/*
 * Builds the multi-study result window as fixed sets of labels, panels and a table, grouped into
 * inner tabs that form outer tab 0. Every component is created once in the field initialisers and
 * constructor; the caller fills them through the getters. Rows of the normality table are created
 * on demand by giveRigaIndicatoriNormalita, and setInfo binds their info buttons.
 * setSemaforoNormalita switches between the two groups of traffic-light labels. addEsitoStudio
 * places each study's panel after the overall result.
 */
package viewWin;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import menu.EsitoLabel;

/**
 * The multi-study result window, filled by EsitoAsCtrl. Outer tabs: 0 "Esito complessivo" (the
 * tabs of getJTabEsitoAs), then one tab per study added by addEsitoStudio.
 */
public class FrmEsitoAs extends JPanel {

	/**
	 * Outer pane: index 0 holds jTabEsitoAs, and each study is inserted after it.
	 */
	private JTabbedPane jTabStudi = new JTabbedPane();
	private JTabbedPane jTabEsitoAs = new JTabbedPane();
	/**
	 * The Coerenza, IVA and chart panels are left empty here; the caller fills them through the
	 * getters.
	 */
	private JPanel pannelloCoerenza = new JPanel(new GridBagLayout());
	private JPanel pannelloIva = new JPanel(new GridBagLayout());
	private JPanel pannelloProbabilita = new JPanel(new BorderLayout());
	private JPanel pannelloIncidenzaRicavi = new JPanel(new BorderLayout());
	private JPanel pannelloRigheNormalita = new JPanel(new GridBagLayout());
	private JTable table = new JTable();
	/**
	 * One Vector of components per normality row; row i sits at grid y i + 1 because y 0 holds the
	 * headers.
	 */
	private Vector righeNormalita = new Vector();

	private JLabel jLEsitoEAltreScritte = titolo("Esito");
	private JLabel jLNeutralizzazioneAggi = voce("Neutralizzazione aggi e ricavi fissi");
	/**
	 * The first three lights form the non-congruous group and the last two the congruous group;
	 * setSemaforoNormalita shows only one group at a time.
	 */
	private JLabel jLCongruoONonCongruo = semaforo();
	private JLabel jLNormalita = semaforo();
	private JLabel jLCoerenza = semaforo();
	private JLabel jLCongruoONonCongruo2 = semaforo();
	private JLabel jLCoerenza2 = semaforo();
	private JLabel jLRicavoDichiarato = titolo(" Ricavo dichiarato");
	/**
	 * Title-styled label with no text, placed beside jLRicavoDichiarato in the same row.
	 */
	private JLabel jLValoreRicavoDichiarato_2 = titolo("");
	private JLabel jLFormulaRicavoDichiarato = voce("    Ricavo");
	private JLabel jLValoreRicavoDichiarato = valore();
	private JLabel jLMaggiorRicavi = titolo("Maggiori ricavi");
	private JLabel jLRicaviCongruita = titolo("Ricavi da congruita'");
	private JLabel jLRicavoPuntualeCong_PnlEsito = voce("    Ricavo puntuale di congruita'");
	private JLabel jLValoreRicavoPuntualeCong_PnlEsito = valore();
	private JLabel jLRicavoMinimoCong_PnlEsito = voce("    Ricavo minimo di congruita'");
	private JLabel jLValoreRicavoMinimoCong_PnlEsito = valore();
	private JLabel jLRicaviCongruitaNormalita = titolo("Ricavi da congruita' e normalita' economica");
	private JLabel jLRicavoPuntuale = voce("    Ricavo puntuale");
	private JLabel jLValoreRicavoPuntuale = valore();
	private JLabel jLRicavoMinimo = voce("    Ricavo minimo");
	private JLabel jLValoreRicavoMinimo = valore();
	private JLabel jLMagRicPuntIVA = voce("    Maggior ricavo ai fini IVA");
	private JLabel jLValoreMagRicPuntIVA = valore();
	private JLabel jLMagRicPuntIIDD = voce("    Maggior ricavo ai fini II.DD.");
	private JLabel jLValoreMagRicPuntIIDD = valore();
	private JLabel jLIVA = titolo("IVA");
	private JLabel jLAliquotaMedia = voce("    Aliquota media (%)");
	private JLabel jLValoreAliquotaMedia = valore();
	private JLabel jLIvaDovPunt = voce("    IVA sul ricavo puntuale");
	private JLabel jLValoreIvaDovPunt = valore();
	private JLabel jLValoreRicavoDichiarato_3 = valore();
	private JLabel jLValoreRicavoPuntualeCong = valore();
	private JLabel jLValoreRicavoMinimoCong = valore();
	private JLabel jLValoreMagRicTotNE = valore();
	private JLabel jLValoreRicMinCompl = valore();

	public FrmEsitoAs() {
		super(new BorderLayout());
		// The five lights share one row so that, after setSemaforoNormalita, only the visible
		// group takes up space.
		JPanel semafori = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 5));
		semafori.add(jLCongruoONonCongruo);
		semafori.add(jLNormalita);
		semafori.add(jLCoerenza);
		semafori.add(jLCongruoONonCongruo2);
		semafori.add(jLCoerenza2);
		// Each inner array is one grid row; one-component rows span both columns, for example
		// headings and the semafori panel.
		JPanel pnlEsito = griglia(new JComponent[][] {{jLEsitoEAltreScritte}, {jLNeutralizzazioneAggi}, {semafori},
			{jLRicavoDichiarato, jLValoreRicavoDichiarato_2}, {jLFormulaRicavoDichiarato, jLValoreRicavoDichiarato},
			{jLMaggiorRicavi}, {jLRicaviCongruita},
			{jLRicavoPuntualeCong_PnlEsito, jLValoreRicavoPuntualeCong_PnlEsito},
			{jLRicavoMinimoCong_PnlEsito, jLValoreRicavoMinimoCong_PnlEsito}, {jLRicaviCongruitaNormalita},
			{jLRicavoPuntuale, jLValoreRicavoPuntuale}, {jLRicavoMinimo, jLValoreRicavoMinimo},
			{jLMagRicPuntIVA, jLValoreMagRicPuntIVA}, {jLMagRicPuntIIDD, jLValoreMagRicPuntIIDD}, {jLIVA},
			{jLAliquotaMedia, jLValoreAliquotaMedia}, {jLIvaDovPunt, jLValoreIvaDovPunt}, {pannelloIva}});

		// Six headers, one for each column of a table row; the last is empty because that column
		// holds the Info button.
		String[] titoli = {"Indice di normalita' economica", "Valore", "Valore di riferimento", "Esito", "Maggior ricavo", ""};
		for (int k = 0; k < titoli.length; k++)
			pannelloRigheNormalita.add(titolo(titoli[k]), vincolo(k, 0, 1));
		// The vertical BoxLayout stacks the congruity block, the table and the totals in that
		// order.
		JPanel normalita = new JPanel();
		normalita.setLayout(new BoxLayout(normalita, BoxLayout.Y_AXIS));
		normalita.add(griglia(new JComponent[][] {{titolo("Congruita'")},
			{voce("    Ricavo dichiarato"), jLValoreRicavoDichiarato_3},
			{voce("    Ricavo puntuale di congruita'"), jLValoreRicavoPuntualeCong},
			{voce("    Ricavo minimo di congruita'"), jLValoreRicavoMinimoCong}, {titolo("Normalita' economica")}}));
		normalita.add(pannelloRigheNormalita);
		normalita.add(griglia(new JComponent[][] {
			{voce("    Totale maggiori ricavi da normalita' economica"), jLValoreMagRicTotNE},
			{voce("    Ricavo minimo complessivo"), jLValoreRicMinCompl}}));

		// Each chart panel uses BorderLayout, so one component added in its centre fills the half
		// it gets.
		pannelloProbabilita.setBorder(BorderFactory.createTitledBorder("Ricavi per studio"));
		pannelloIncidenzaRicavi.setBorder(BorderFactory.createTitledBorder("Ricavi per punto"));
		// GridLayout(1, 2) gives each chart exactly half the width.
		JPanel grafici = new JPanel(new GridLayout(1, 2));
		grafici.add(pannelloProbabilita);
		grafici.add(pannelloIncidenzaRicavi);

		jTabEsitoAs.addTab("Esito", inAlto(pnlEsito));
		jTabEsitoAs.addTab("Normalita'", inAlto(normalita));
		jTabEsitoAs.addTab("Coerenza", pannelloCoerenza);
		jTabEsitoAs.addTab("Grafici", grafici);
		jTabEsitoAs.addTab("Distribuzione quadro N", new JScrollPane(table));
		// The whole inner pane becomes outer tab 0, named "Esito complessivo".
		jTabStudi.addTab("Esito complessivo", jTabEsitoAs);
		add(jTabStudi, BorderLayout.CENTER);
	}

	/**
	 * Putting the content at NORTH keeps it at its preferred height at the top instead of
	 * stretching it over the tab; the scroll pane handles content taller than the window.
	 */
	private static JScrollPane inAlto(JPanel contenuto) {
		JPanel p = new JPanel(new BorderLayout());
		p.add(contenuto, BorderLayout.NORTH);
		return new JScrollPane(p);
	}

	/**
	 * Heading label: 12-point EsitoLabel built with true and aligned left.
	 */
	private static JLabel titolo(String testo) {
		JLabel l = new EsitoLabel("dialog", 12, true);
		l.setText(testo);
		l.setHorizontalAlignment(SwingConstants.LEFT);
		return l;
	}

	/**
	 * Caption label: 12-point EsitoLabel built with false; the leading spaces in the texts indent
	 * it under its heading.
	 */
	private static JLabel voce(String testo) {
		JLabel l = new EsitoLabel("dialog", 12, false);
		l.setText(testo);
		return l;
	}

	/**
	 * Value label: 12-point EsitoLabel aligned right, so numbers line up on the right edge of the
	 * value column.
	 */
	private static JLabel valore() {
		return new EsitoLabel("dialog", 12, SwingConstants.RIGHT);
	}

	/**
	 * Light label: 14-point EsitoLabel built with true; it is created without text.
	 */
	private static JLabel semaforo() {
		return new EsitoLabel("dialog", 14, true);
	}

	/**
	 * Column 0 gets weight 70 and every other column 30. In a two-column grid, spare width splits
	 * 70:30 between caption and value. In the six-column table, column 0 gets 70 of 220 parts.
	 */
	private static GridBagConstraints vincolo(int x, int y, int larghezza) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.gridwidth = larghezza;
		c.fill = GridBagConstraints.BOTH;
		c.weightx = x == 0 ? 70 : 30;
		c.insets = new Insets(1, 1, 1, 1);
		return c;
	}

	/** Rows of a caption and a value; a row of one component spans both columns. */
	private static JPanel griglia(JComponent[][] righe) {
		// A row with a single component gets gridwidth 2, so it covers both the caption and value
		// columns.
		JPanel p = new JPanel(new GridBagLayout());
		for (int y = 0; y < righe.length; y++)
			for (int x = 0; x < righe[y].length; x++)
				p.add(righe[y][x], vincolo(x, y, righe[y].length == 1 ? 2 : 1));
		return p;
	}

	/** Row i of the normality table: [0] JTextPane name, [1] value, [2] reference, [3] result, [4] maggior ricavo, [5] info button. */
	public Vector giveRigaIndicatoriNormalita(int i) {
		// Creates every missing row up to i. Asking for row 3 on an empty table creates rows 0 to
		// 3 at y 1 to 4, and a later call for a row that exists only returns it.
		while (righeNormalita.size() <= i) {
			int y = righeNormalita.size() + 1;
			JTextPane nome = new JTextPane();
			nome.setEditable(false);
			nome.setBorder(BorderFactory.createLineBorder(java.awt.Color.gray));
			Vector riga = new Vector();
			riga.addElement(nome);
			// Elements 1 to 4 are right-aligned value labels, matching the headers "Valore" to
			// "Maggior ricavo".
			for (int k = 1; k < 5; k++)
				riga.addElement(valore());
			riga.addElement(new JButton("Info"));
			// Each component goes into the column equal to its index, so element k lines up under
			// header k.
			for (int k = 0; k < riga.size(); k++)
				pannelloRigheNormalita.add((JComponent) riga.elementAt(k), vincolo(k, y, 1));
			righeNormalita.addElement(riga);
		}
		return (Vector) righeNormalita.elementAt(i);
	}

	/**
	 * The listener tells rows apart only by the command "info_" followed by the help file name.
	 */
	public void setInfo(int i, String nomeFileHelp, ActionListener l) {
		JButton info = (JButton) giveRigaIndicatoriNormalita(i).elementAt(5);
		info.setActionCommand("info_" + nomeFileHelp);
		info.addActionListener(l);
	}

	/** The study's result goes to outer tab i + 1; its title starts with the study code. */
	public void addEsitoStudio(String titolo, JPanel pannello, int i) {
		// JTabbedPane throws IndexOutOfBoundsException when i + 1 exceeds the tab count, so study
		// i can be added only once studies 0 to i - 1 are present or i is 0.
		jTabStudi.insertTab(titolo, null, pannello, null, i + 1);
	}

	/** true: non-congruous lights (congruity, normality, coherence); false: the congruous ones. */
	public void setSemaforoNormalita(boolean nonCongruo) {
		// The two groups always get opposite visibility, so exactly one of them is shown.
		jLCongruoONonCongruo.setVisible(nonCongruo);
		jLNormalita.setVisible(nonCongruo);
		jLCoerenza.setVisible(nonCongruo);
		jLCongruoONonCongruo2.setVisible(!nonCongruo);
		jLCoerenza2.setVisible(!nonCongruo);
	}

	/**
	 * These getters are how the caller fills the window; getJTabStudi and getTabbedEsito both
	 * return the outer pane.
	 */
	public JTabbedPane getJTabEsitoAs() { return jTabEsitoAs; }
	public JTabbedPane getJTabStudi() { return jTabStudi; }
	public JTabbedPane getTabbedEsito() { return jTabStudi; }
	public JPanel getPannelloCoerenza() { return pannelloCoerenza; }
	public JPanel getPannelloIva() { return pannelloIva; }
	public JPanel getPannelloProbabilita() { return pannelloProbabilita; }
	public JPanel getPannelloIncidenzaRicavi() { return pannelloIncidenzaRicavi; }
	public JTable getTable() { return table; }
	public JLabel getJLEsitoEAltreScritte() { return jLEsitoEAltreScritte; }
	public JLabel getJLNeutralizzazioneAggi() { return jLNeutralizzazioneAggi; }
	public JLabel getJLCongruoONonCongruo() { return jLCongruoONonCongruo; }
	public JLabel getJLNormalita() { return jLNormalita; }
	public JLabel getJLCoerenza() { return jLCoerenza; }
	public JLabel getJLCongruoONonCongruo2() { return jLCongruoONonCongruo2; }
	public JLabel getJLCoerenza2() { return jLCoerenza2; }
	public JLabel getJLRicavoDichiarato() { return jLRicavoDichiarato; }
	public JLabel getJLValoreRicavoDichiarato_2() { return jLValoreRicavoDichiarato_2; }
	public JLabel getJLFormulaRicavoDichiarato() { return jLFormulaRicavoDichiarato; }
	public JLabel getJLValoreRicavoDichiarato() { return jLValoreRicavoDichiarato; }
	public JLabel getJLMaggiorRicavi() { return jLMaggiorRicavi; }
	public JLabel getJLRicaviCongruita() { return jLRicaviCongruita; }
	public JLabel getJLRicavoPuntualeCong_PnlEsito() { return jLRicavoPuntualeCong_PnlEsito; }
	public JLabel getJLValoreRicavoPuntualeCong_PnlEsito() { return jLValoreRicavoPuntualeCong_PnlEsito; }
	public JLabel getJLRicavoMinimoCong_PnlEsito() { return jLRicavoMinimoCong_PnlEsito; }
	public JLabel getJLValoreRicavoMinimoCong_PnlEsito() { return jLValoreRicavoMinimoCong_PnlEsito; }
	public JLabel getJLRicaviCongruitaNormalita() { return jLRicaviCongruitaNormalita; }
	public JLabel getJLRicavoPuntuale() { return jLRicavoPuntuale; }
	public JLabel getJLValoreRicavoPuntuale() { return jLValoreRicavoPuntuale; }
	public JLabel getJLRicavoMinimo() { return jLRicavoMinimo; }
	public JLabel getJLValoreRicavoMinimo() { return jLValoreRicavoMinimo; }
	public JLabel getJLMagRicPuntIVA() { return jLMagRicPuntIVA; }
	public JLabel getJLValoreMagRicPuntIVA() { return jLValoreMagRicPuntIVA; }
	public JLabel getJLMagRicPuntIIDD() { return jLMagRicPuntIIDD; }
	public JLabel getJLValoreMagRicPuntIIDD() { return jLValoreMagRicPuntIIDD; }
	public JLabel getJLIVA() { return jLIVA; }
	public JLabel getJLAliquotaMedia() { return jLAliquotaMedia; }
	public JLabel getJLValoreAliquotaMedia() { return jLValoreAliquotaMedia; }
	public JLabel getJLIvaDovPunt() { return jLIvaDovPunt; }
	public JLabel getJLValoreIvaDovPunt() { return jLValoreIvaDovPunt; }
	public JLabel getJLValoreRicavoDichiarato_3() { return jLValoreRicavoDichiarato_3; }
	public JLabel getJLValoreRicavoPuntualeCong() { return jLValoreRicavoPuntualeCong; }
	public JLabel getJLValoreRicavoMinimoCong() { return jLValoreRicavoMinimoCong; }
	public JLabel getJLValoreMagRicTotNE() { return jLValoreMagRicTotNE; }
	public JLabel getJLValoreRicMinCompl() { return jLValoreRicMinCompl; }
}
