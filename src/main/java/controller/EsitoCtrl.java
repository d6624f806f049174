/*
 * Lays out one study's calculation result as rows of a five-column GridBagLayout grid inside a
 * scroll pane. estraiDati reads the Calcolo from the data Vector and appends rows in order: the
 * headings and the declared amount, then either the marginality block or the point and minimum
 * revenue, congruity and VAT, then the homogeneous groups with their probabilities, and last the
 * indicator table. Every row helper writes at row riga, and riga is advanced after each row, so
 * the order of calls sets the order on screen. Action commands close the panel or forward printing
 * to the position's controller.
 */
package controller;

import calcolo.Calcolo;
import calcolo.IIndice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import menu.EsitoLabel;

/**
 * The result of one study's calculation: declared, point and minimum revenue, congruity, VAT (or,
 * when the position asks for it, the marginality outcome), the homogeneous groups with their
 * probabilities and the coherence indicators. Also the panel of each study's tab in the
 * multi-study window (built there with a null owner).
 */
public class EsitoCtrl extends Controller {

    private static final Color VERDE = new Color(187, 255, 187);
    private static final Color ROSSO = new Color(255, 80, 80);

    private JPanel griglia = null;
    private int riga = 0;

    public EsitoCtrl(MainCtrl owner) { super(owner); }

    /** v = ["Esito", calcolo] */
    protected boolean estraiDati(Vector v) {
        Calcolo calcolo = (Calcolo) v.elementAt(1);
        NumberFormat nf = NumberFormat.getInstance();
        // quadroG switches the wording from revenue (Ricavo) to fees (Compenso) throughout the
        // panel.
        String ricavo = calcolo.quadroG ? "Compenso" : "Ricavo";
        griglia = new JPanel(new GridBagLayout());
        cella("Esito del calcolo - studio " + calcolo.getPosizione().getChiave().getCodiceStudio(), 0, 5, true);
        riga++;
        cella((calcolo.quadroG ? "Compensi" : "Ricavi") + " da congruita'", 0, 5, true);
        riga++;
        // The long cast truncates amounts to whole units before formatting, so 1234.99 shows as
        // 1.234 under the Italian locale set in MainCtrl.
        importo(ricavo + " dichiarato", "JLValoreRicavoDichiarato", nf.format((long) calcolo.getRicavoDichiarato()));
        if (calcolo.getFlagRichiestaMarginali())
            impostaMarginalita(calcolo, ricavo, nf);
        else {
            importo(ricavo + " puntuale di riferimento", "JLValoreRicavoPuntuale", nf.format((long) calcolo.getRicavoStimato()));
            importo(ricavo + " minimo ammissibile", "JLValoreRicavoMinimo", nf.format((long) calcolo.getRicavoMinimo()));
            JLabel congruita = importo("Esito", "JLCongruita", calcolo.getFlagCongruita() ? "CONGRUO" : "NON CONGRUO");
            congruita.setBackground(calcolo.getFlagCongruita() ? VERDE : ROSSO);
            cella("IVA", 0, 5, true);
            riga++;
            // The rate is formatted without the cast, so it keeps up to three decimals.
            importo("Aliquota media (%)", "JLValoreAliquotaMedia", nf.format(calcolo.getAliquotaMedia()));
            importo("IVA dovuta sul puntuale", "JLValoreIvaPuntuale", nf.format((long) calcolo.getIvaRicavoStimato()));
            importo("IVA dovuta sul minimo", "JLValoreIvaMinimo", nf.format((long) calcolo.getIvaRicavoMinimo()));
        }

        NumberFormat percentuale = NumberFormat.getPercentInstance();
        percentuale.setMinimumFractionDigits(1);
        String[] gruppi = calcolo.getDescrizioniGruppiOmogenei();
        String[] probabilita = calcolo.getValoriProbabilitaCluster();
        cella("Gruppo omogeneo", 0, 3, true);
        cella("Probabilita' di appartenenza", 3, 2, true);
        // probabilita must have at least as many entries as gruppi, or the indexing below throws.
        for (int k = 0; k < gruppi.length; k++) {
            riga++;
            cella((k + 1) + " - " + gruppi[k], 0, 3, false).setName("JLGruppo" + k);
            // Probabilities arrive as strings in thousandths. Dividing by 1000 gives the fraction
            // that the percent format expects, so "875" shows as 87,5%.
            cella(percentuale.format(Double.parseDouble(probabilita[k]) / 1000), 3, 2, false).setName("JLProbabilita" + k);
        }
        riga++;
        impostaIndici(calcolo.getIndici(), calcolo.getPrecisione());

        GridBagConstraints riempi = new GridBagConstraints();
        // A weighted empty panel below the last row takes the spare height, so the rows stay at
        // the top instead of being centred.
        riempi.gridy = riga + 1;
        riempi.weighty = 1;
        griglia.add(new JPanel(), riempi);
        pannelloAttivo = new JPanel(new BorderLayout());
        pannelloAttivo.add(new JScrollPane(griglia));
        return true;
    }

    /**
     * The marginality outcome, shown in place of the point revenue, the congruity verdict and the
     * VAT, which the calculation does not compute in this mode.
     */
    private void impostaMarginalita(Calcolo calcolo, String ricavo, NumberFormat nf) {
        cella("Marginalita'", 0, 5, true);
        riga++;
        importo("Soglia di ammissione", "JLSogliaMarginalita", nf.format(calcolo.getSogliaEuro()));
        boolean ammesso = calcolo.isAmmessoCalcoloMarginalita();
        JLabel ammissione = importo("Ammissione al calcolo", "JLAmmessoMarginalita", ammesso ? "AMMESSO" : "NON AMMESSO");
        ammissione.setBackground(ammesso ? VERDE : ROSSO);
        // When the position is not admitted, only the threshold and the verdict are shown.
        if (!ammesso)
            return;
        importo(ricavo + " minimo ammissibile", "JLValoreRicavoMinimo", nf.format((long) calcolo.getRicavoMinimo()));
        importo("Riduzione generica (%)", "JLRiduzioneGenerica", String.valueOf(calcolo.getRiduzGenerica()));
        importo("Riduzione territoriale (%)", "JLRiduzioneTerritoriale", String.valueOf(calcolo.getRiduzTerr()));
        importo("Riduzione per eta' (%)", "JLRiduzioneEta", String.valueOf(calcolo.getRiduzEta()));
        importo("Riduzione totale (%)", "JLRiduzioneTotale", String.valueOf(calcolo.getRiduzTotale()));
        importo(ricavo + " minimo ridotto", "JLValoreRicavoAbbattuto", nf.format((long) calcolo.getRicavoAbbattuto()));
    }

    /** The indicators' values are integers scaled by the precision; segno 1 marks a negative value. */
    private void impostaIndici(IIndice[] indici, int precisione) {
        // A null or empty indicator array gives a single heading row in place of the table.
        if (indici == null || indici.length == 0) {
            cella("Indici di coerenza non presenti", 0, 5, true);
            return;
        }
        String[] titoli = {"Indice di coerenza", "Calcolato", "Minimo", "Massimo", "Esito"};
        for (int i = 0; i < titoli.length; i++)
            cella(titoli[i], i, 1, true);
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(3);
        for (int k = 0; k < indici.length; k++) {
            riga++;
            String calcolato = "---", esito = "NON CALCOLABILE";
            Color colore = Color.white;
            // Only an indicator whose calcolabile() is 0 gets a value and a verdict. Any other
            // keeps "---", NON CALCOLABILE and white, and its minimum and maximum are still shown.
            if (indici[k].calcolabile() == 0) {
                // With precisione 100, the value "1250" with segno 1 shows as -12,5.
                calcolato = nf.format(Double.parseDouble(indici[k].getValoreCalcolato()) / precisione * (indici[k].segno() == 0 ? 1 : -1));
                esito = (indici[k].coerente() == 0) ? "COERENTE" : "NON COERENTE";
                colore = (indici[k].coerente() == 0) ? VERDE : ROSSO;
            }
            cella(indici[k].getDescrizione(), 0, 1, false).setName("JLIndice" + k);
            cella(calcolato, 1, 1, false);
            // The bounds are divided by the same precision but take no sign.
            cella(nf.format(Double.parseDouble(indici[k].getValoreMinimo()) / precisione), 2, 1, false);
            cella(nf.format(Double.parseDouble(indici[k].getValoreMassimo()) / precisione), 3, 1, false);
            JLabel risultato = cella(esito, 4, 1, false);
            risultato.setName("JLEsitoIndice" + k);
            risultato.setBackground(colore);
        }
        // The final step moves riga past the table, so the filler panel lands below it.
        riga++;
    }

    /** A row of a caption and its value, the value named nome; returns the value's label. */
    private JLabel importo(String voce, String nome, String valore) {
        // Captions span columns 0 to 2 and values span columns 3 and 4, matching the group rows.
        // The helper advances riga itself, so callers must not advance it again.
        cella(voce, 0, 3, false);
        JLabel l = cella(valore, 3, 2, false);
        l.setName(nome);
        l.setHorizontalAlignment(SwingConstants.RIGHT);
        riga++;
        return l;
    }

    private JLabel cella(String testo, int x, int larghezza, boolean titolo) {
        EsitoLabel l = new EsitoLabel("dialog", titolo ? 14 : 12, titolo);
        l.setText(testo);
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = x;
        gbc.gridy = riga;
        gbc.gridwidth = larghezza;
        gbc.fill = GridBagConstraints.BOTH;
        // Only column 0 takes extra width, so captions grow with the window while the value
        // columns keep their natural size.
        gbc.weightx = (x == 0) ? 1 : 0;
        if (x == 0 && !titolo) {
            // the captions take the width left by the values; a long one is cut, whole in its tooltip
            l.setPreferredSize(new Dimension(150, l.getPreferredSize().height));
            l.setToolTipText(testo);
        }
        // Headings get an 8-pixel top gap that separates the sections.
        gbc.insets = new Insets(titolo ? 8 : 0, 0, 0, 0);
        griglia.add(l, gbc);
        return l;
    }

    protected String[] menuItemsDaAttivare() {
        return new String[]{"JMenuItemChiudi", "JMenuItemStampa"};
    }

    /** "Stampa" goes to the position's controller, as EsitoAsCtrl forwards it. */
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        // Stampa expects a PosizioneCtrl at index 1 of the stack, which holds when this panel sits
        // above a position opened from BenvenutoCtrl at index 0.
        if (e.getActionCommand().equals("Chiudi"))
            owner.rimuoviPannello();
        else if (e.getActionCommand().equals("Stampa"))
            ((PosizioneCtrl) owner.getVecController().elementAt(1)).actionPerformed(e);
    }
}
