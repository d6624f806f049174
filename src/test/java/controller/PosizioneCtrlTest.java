/*
 * Tests, run under a display, that drive PosizioneCtrl the way a user would. apri types study
 * codes into the welcome panel and fires NuovaPosizione, then takes the new controller from the
 * top of the MainCtrl stack. scrivi finds a field inside a named tab, types into it and fires its
 * action event. The tests check the multi-study result and the way back to the position. They also
 * read the printed book's private fields by reflection to check its cover, a page per tab and the
 * final result page.
 */
package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import beansView.GericoTextField;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.junit.Test;

import view.PannelloMultiplo;

import viewReport.RptLibro;
import viewWin.FrmEsitoAs;
import viewWin.FrmPosizione;

/** Opens a JFrame: runs under Xvfb. */
public class PosizioneCtrlTest {

    /**
     * Set by apri and read by the tests afterwards, so apri must run first.
     */
    private MainCtrl m;

    /** Opens the position of codici from the welcome panel, as the user does. */
    private PosizioneCtrl apri(String codici) {
        m = new MainCtrl();
        BenvenutoCtrl b = new BenvenutoCtrl(m);
        m.apriPannello(b, new Vector());
        ((JTextField) b.pannelloAttivo.getComponent(1)).setText(codici);
        b.actionPerformed(new ActionEvent(this, 0, "NuovaPosizione"));
        // The newly opened controller is always the last one on the stack.
        return (PosizioneCtrl) m.getVecController().lastElement();
    }

    private static FrmPosizione frm(PosizioneCtrl pc) {
        return (FrmPosizione) pc.pannelloAttivo.getComponent(0);
    }

    /** Types valore into the field nome of the tab titled tab, as the user does. */
    private static void scrivi(PosizioneCtrl pc, String tab, String nome, String valore) {
        FrmPosizione frm = frm(pc);
        GericoTextField campo = (GericoTextField) EsitoCtrlTest.cerca((Container) frm.getComponentAt(frm.indexOfTab(tab)), nome);
        campo.setText(valore);
        // Fires the field's action listeners as pressing Enter would, so the value reaches the
        // model and not only the screen.
        campo.postActionEvent();
    }

    private static void comando(ActionListener c, String comando) {
        c.actionPerformed(new ActionEvent(c, 0, comando));
    }

    @Test
    public void piuStudiApronoLEsitoMultistudioEChiudiTornaAllaPosizione() {
        // Two codes separated by a space give one F tab per study, with tab titles prefixed by the
        // code.
        PosizioneCtrl pc = apri("SG98U TG50U");
        scrivi(pc, "Dati generali", "CodiceFiscale", "RSSMRA70A01H501U");
        for (int i = 0; i < 2; i++) {
            String quadroF = ((i == 0) ? "SG98U" : "TG50U") + " Quadro F";
            scrivi(pc, quadroF, "F00101", (i == 0) ? "40000" : "60000");
            scrivi(pc, quadroF, "F01101", "80000");
            scrivi(pc, quadroF, "F02901", "100000");
        }
        // The multi-study calculation also needs the Modello N tab.
        scrivi(pc, "Modello N", "N00101", "2");
        comando(pc, "Calcola");

        EsitoAsCtrl ea = (EsitoAsCtrl) m.getVecController().lastElement();
        FrmEsitoAs frmAs = (FrmEsitoAs) ea.pannelloAttivo;
        assertEquals("NON CONGRUO", frmAs.getJLCongruoONonCongruo().getText());
        // Three tabs, where tab 1 is titled "SG98U (1 )" and shows only that study's 40000.
        assertEquals(3, frmAs.getTabbedEsito().getTabCount());
        assertEquals("SG98U (1 )", frmAs.getTabbedEsito().getTitleAt(1));
        // The combined declared revenue is 40000 + 60000 = 100000.
        assertEquals(NumberFormat.getInstance().format(100000), frmAs.getJLValoreRicavoDichiarato().getText());
        assertEquals(NumberFormat.getInstance().format(40000),
            EsitoCtrlTest.testo((Container) frmAs.getTabbedEsito().getComponentAt(1), "JLValoreRicavoDichiarato"));

        comando(ea, "Chiudi");
        // Closing the result pops the controller stack back to the position and its panel.
        assertSame(pc, m.getVecController().lastElement());
        assertSame(pc.pannelloAttivo, MainCtrl.getFinestra().getContentPane());
    }

    private static Object leggi(Object o, String campo) throws Exception {
        // getDeclaredField finds fields of the object's own class only, not inherited ones.
        Field f = o.getClass().getDeclaredField(campo);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The texts of each page of the book. */
    private static Vector[] testi(RptLibro libro) throws Exception {
        Vector pagine = (Vector) leggi(libro, "pagine");
        Vector[] testi = new Vector[pagine.size()];
        for (int i = 0; i < testi.length; i++) {
            testi[i] = new Vector();
            Vector t = (Vector) leggi(pagine.elementAt(i), "testi");
            for (int k = 0; k < t.size(); k++)
                testi[i].addElement(leggi(t.elementAt(k), "testo"));
        }
        return testi;
    }

    @Test
    public void laStampaDiUnaPosizioneCalcolataHaCopertinaQuadriEdEsito() throws Exception {
        PosizioneCtrl pc = apri("SG98U");
        scrivi(pc, "Dati generali", "CodiceFiscale", "RSSMRA70A01H501U");
        scrivi(pc, "Quadro F", "F00101", "40000");
        scrivi(pc, "Quadro F", "F01101", "80000");
        // The B tab wraps a PannelloMultiplo in a JScrollPane. Its Aggiungi command creates unit
        // 2, so the field B00401_2 exists before it is typed into.
        PannelloMultiplo quadroB = (PannelloMultiplo) ((JScrollPane) frm(pc).getComponentAt(frm(pc).indexOfTab("Quadro B"))).getViewport().getView();
        comando(quadroB, "Aggiungi");
        scrivi(pc, "Quadro B", "B00401_2", "75");
        comando(pc, "Calcola");
        EsitoCtrl esito = (EsitoCtrl) m.getVecController().lastElement();

        Vector[] pagine = testi(pc.creaLibro());
        FrmPosizione frm = frm(pc);
        // Pages: one cover, one per position tab, and one for the result.
        assertEquals(1 + frm.getTabCount() + 1, pagine.length);
        assertTrue(pagine[0].contains("Studio : SG98U"));
        Vector quadroF = pagine[1 + frm.indexOfTab("Quadro F")];
        // In a page's text list each value follows its field name, so the entry after F00101 is
        // its value.
        assertEquals("40000", quadroF.elementAt(quadroF.indexOf("F00101") + 1));
        Vector paginaB = pagine[1 + frm.indexOfTab("Quadro B")];
        assertTrue(paginaB.contains("Quadro B - unita' locale 2"));
        assertTrue(paginaB.contains("75"));
        // The last page must contain the same congruity text that the result panel shows.
        String esitoCongruita = EsitoCtrlTest.testo(esito.pannelloAttivo, "JLCongruita");
        assertTrue(pagine[pagine.length - 1].contains(esitoCongruita));
    }
}
