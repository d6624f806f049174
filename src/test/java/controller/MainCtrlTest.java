/*
 * JUnit test, run under a display, of how MainCtrl stacks controllers. The controllers share a
 * frame reached through the static getFinestra, and their menu items are found by component name.
 * Opening a panel shows it as the content pane and enables that controller's menu items. Closing
 * removes it, restores the welcome panel and resets the menu.
 */
package controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

import org.junit.Test;

/** Opens a JFrame: runs under Xvfb. */
public class MainCtrlTest {

    /**
     * Minimal controller: estraiDati takes the panel from slot 1 of the Vector, and the Chiudi
     * command asks the owner to remove its panel.
     */
    static class ProvaCtrl extends Controller {
        ProvaCtrl(MainCtrl owner) { super(owner); }
        protected boolean estraiDati(Vector v) { pannelloAttivo = (JPanel) v.elementAt(1); return true; }
        /**
         * The names of the menu items MainCtrl should enable while this controller is on top.
         */
        protected String[] menuItemsDaAttivare() { return new String[]{"JMenuItemChiudi", "JMenuItemNormalita"}; }
        public void actionPerformed(ActionEvent e) {
            if (e.getActionCommand().equals("Chiudi"))
                owner.rimuoviPannello();
        }
    }

    private static JMenuItem voce(String nome) {
        // Scans every menu of the shared frame and returns null when no item has the name.
        JMenuBar barra = MainCtrl.getFinestra().getJMenuBar();
        for (int i = 0; i < barra.getMenuCount(); i++) {
            JMenu menu = barra.getMenu(i);
            for (int j = 0; j < menu.getItemCount(); j++)
                if (nome.equals(menu.getItem(j).getName()))
                    return menu.getItem(j);
        }
        return null;
    }

    @Test
    public void apreEChiudeUnPannello() {
        MainCtrl m = new MainCtrl();
        m.apriPannello(new BenvenutoCtrl(m), new Vector());
        JPanel benvenuto = (JPanel) MainCtrl.getFinestra().getContentPane();
        // The welcome panel leaves Chiudi disabled.
        assertFalse(voce("JMenuItemChiudi").isEnabled());

        JPanel prova = new JPanel();
        Vector v = new Vector();
        v.addElement("Prova");
        v.addElement(prova);
        assertTrue(m.apriPannello(new ProvaCtrl(m), v));
        assertSame(prova, MainCtrl.getFinestra().getContentPane());
        assertTrue(voce("JMenuItemChiudi").isEnabled());
        assertTrue(voce("JMenuItemNormalita").isEnabled());
        // Items not listed by ProvaCtrl are disabled while it is active.
        assertFalse(voce("JMenuItemNuovaPosizione").isEnabled());

        voce("JMenuItemChiudi").doClick();
        // Only the welcome controller remains on the stack after the close.
        assertEquals(1, m.getVecController().size());
        assertSame(benvenuto, MainCtrl.getFinestra().getContentPane());
        assertTrue(voce("JMenuItemNuovaPosizione").isEnabled());
        assertFalse(voce("JMenuItemChiudi").isEnabled());
    }
}
