/*
 * Headless tests of the result panel that EsitoCtrl builds from a calculated position. cerca walks
 * the Swing component tree to find labels by component name. pannello feeds the controller the
 * same two-element Vector used elsewhere and returns its pannelloAttivo. The tests compare label
 * texts with the Calcolo values, formatted with the default NumberFormat.
 */
package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import calcolo.Calcolo;

import java.awt.Component;
import java.awt.Container;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JLabel;

import modelSession.Posizione;

import org.junit.Test;

/** Headless. */
public class EsitoCtrlTest {

    /** The component named nome inside c, at any depth. */
    static Component cerca(Container c, String nome) {
        // Depth-first search that returns the first match. A name inside an earlier child wins
        // over one in a later sibling, and the result is null when nothing matches.
        Component[] comps = c.getComponents();
        for (int i = 0; i < comps.length; i++) {
            if (nome.equals(comps[i].getName()))
                return comps[i];
            Component trovato = comps[i] instanceof Container ? cerca((Container) comps[i], nome) : null;
            if (trovato != null)
                return trovato;
        }
        return null;
    }

    static String testo(Container c, String nome) {
        // Throws ClassCastException if the named component is not a JLabel, and
        // NullPointerException if it is missing.
        return ((JLabel) cerca(c, nome)).getText();
    }

    /** The result panel of calcolo, built as PosizioneCtrl opens it. */
    static Container pannello(Calcolo calcolo) {
        // A null owner is enough here because only estraiDati and pannelloAttivo are used. The
        // Vector carries a title string followed by the Calcolo.
        EsitoCtrl ctrl = new EsitoCtrl(null);
        Vector v = new Vector();
        v.addElement("Esito");
        v.addElement(calcolo);
        ctrl.estraiDati(v);
        return ctrl.pannelloAttivo;
    }

    @Test
    public void ilPannelloMostraLEsitoDiUnaPosizioneCalcolata() throws Exception {
        Posizione p = new Posizione("SG98U");
        p.getCampo("CodiceFiscale").setValue("RSSMRA70A01H501U");
        p.getCampo("F00101").setValue("40000");
        p.getCampo("F01101").setValue("80000");
        p.getCampo("F02901").setValue("100000");
        Calcolo c = p.calcola();
        Container pannello = pannello(c);

        // Uses the default locale's format, so the expected texts match the panel wherever the
        // test runs.
        NumberFormat nf = NumberFormat.getInstance();
        assertEquals(nf.format(40000), testo(pannello, "JLValoreRicavoDichiarato"));
        // Amounts are cast to long before formatting, which drops the decimals the same way the
        // labels are expected to.
        assertEquals(nf.format((long) c.getRicavoStimato()), testo(pannello, "JLValoreRicavoPuntuale"));
        assertEquals(nf.format((long) c.getRicavoMinimo()), testo(pannello, "JLValoreRicavoMinimo"));
        assertEquals(c.getFlagCongruita() ? "CONGRUO" : "NON CONGRUO", testo(pannello, "JLCongruita"));
        assertEquals(nf.format((long) c.getIvaRicavoStimato()), testo(pannello, "JLValoreIvaPuntuale"));
        // Group labels are numbered from 1, while the description array starts at 0.
        assertEquals("1 - " + c.getDescrizioniGruppiOmogenei()[0], testo(pannello, "JLGruppo0"));
        assertEquals(c.getIndici()[0].getDescrizione(), testo(pannello, "JLIndice0"));
    }

    /** TM03A below the threshold: the marginality section shows the minimum reduced by 6 + 4 + 5 %, no congruity verdict. */
    @Test
    public void ilPannelloMostraLaMarginalita() throws Exception {
        Posizione p = new Posizione("TM03A");
        p.getCampo("CodiceFiscale").setValue("RSSMRA40A01H501U");
        p.getCampo("B00101").setValue("F839");
        p.getCampo("F00101").setValue("20000");
        p.getCampo("F01401").setValue("10000");
        p.getCampo("RichiestaMarginalita").setValue("1");
        Calcolo c = p.calcola();
        Container pannello = pannello(c);

        NumberFormat nf = NumberFormat.getInstance();
        assertEquals("AMMESSO", testo(pannello, "JLAmmessoMarginalita"));
        // The total reduction is shown as the percentage 15 (6 + 4 + 5), and the reduced minimum
        // is the rounded value of minimo * 0.85.
        assertEquals("15", testo(pannello, "JLRiduzioneTotale"));
        assertEquals(nf.format(Math.round(c.getRicavoMinimo() * 0.85)), testo(pannello, "JLValoreRicavoAbbattuto"));
        // With marginality the congruity label is not created at all.
        assertNull(cerca(pannello, "JLCongruita"));
    }
}
