/*
 * Creates the application window and its menus and keeps a stack of controllers in vecController.
 * Only the top controller is shown and receives menu commands. apriPannello pushes a controller
 * only after its estraiDati succeeds, and rimuoviPannello pops the top one. Both call mostra,
 * which swaps the content pane and re-enables the menu items. main sets the Italian locale and
 * builds everything on the Swing event thread, starting with BenvenutoCtrl.
 */
package controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The main window and the controller stack. Menu commands go to the controller on top; the named
 * menu items are enabled only when the top controller lists them in menuItemsDaAttivare.
 */
public class MainCtrl implements ActionListener {

    private static JFrame finestra = null;
    private Vector vecController = new Vector();
    /**
     * Named menu items, keyed by component name; only these are enabled or disabled by mostra.
     */
    private Hashtable vociMenu = new Hashtable();

    public MainCtrl() {
        finestra = new JFrame("Studi di settore");
        finestra.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JMenuBar barra = new JMenuBar();
        JMenu file = new JMenu("File");
        voce(file, "JMenuItemNuovaPosizione", "Nuova posizione", "NuovaPosizione");
        voce(file, "JMenuItemCalcola", "Calcola", "Calcola");
        voce(file, "JMenuItemStampa", "Stampa", "Stampa");
        voce(file, "JMenuItemChiudi", "Chiudi", "Chiudi");
        JMenu guida = new JMenu("Guida");
        voce(guida, "JMenuItemIstruzioneCompilazione", "Istruzioni di compilazione", "Istruzioni");
        voce(guida, "JMenuItemInformazioniGenerali", "Informazioni generali", "Cluster");
        voce(guida, "JMenuItemNormalita", "Indici di normalita'", "Indici");
        // Not managed: always enabled.
        voce(guida, null, "Territorialita'", "Territorialita");
        barra.add(file);
        barra.add(guida);
        finestra.setJMenuBar(barra);
        finestra.setSize(800, 600);
    }

    private void voce(JMenu menu, String nome, String testo, String comando) {
        JMenuItem item = new JMenuItem(testo);
        item.setName(nome);
        item.setActionCommand(comando);
        item.addActionListener(this);
        menu.add(item);
        if (nome != null)
            vociMenu.put(nome, item);
    }

    public static JFrame getFinestra() { return finestra; }

    public Vector getVecController() { return vecController; }

    public boolean apriPannello(Controller c, Vector dati) {
        if (!c.estraiDati(dati))
            return false;
        vecController.addElement(c);
        mostra();
        return true;
    }

    public void rimuoviPannello() {
        // At least one controller must remain below the top one, since mostra reads the new top
        // with lastElement.
        vecController.removeElementAt(vecController.size() - 1);
        mostra();
    }

    /** Shows the top controller's panel and enables only its menu items. */
    private void mostra() {
        Controller c = (Controller) vecController.lastElement();
        finestra.setContentPane(c.pannelloAttivo);
        finestra.validate();
        finestra.repaint();
        // An item is enabled only if the top controller lists its name. With EsitoCtrl on top, for
        // example, Chiudi and Stampa are the only named items left on.
        java.util.List attive = Arrays.asList(c.menuItemsDaAttivare());
        for (Enumeration en = vociMenu.keys(); en.hasMoreElements();) {
            String nome = (String) en.nextElement();
            ((JMenuItem) vociMenu.get(nome)).setEnabled(attive.contains(nome));
        }
    }

    /**
     * Every menu item, the unmanaged one included, reports here, and the command goes only to the
     * top controller.
     */
    public void actionPerformed(ActionEvent e) {
        ((Controller) vecController.lastElement()).actionPerformed(e);
    }

    public static void main(String[] args) {
        // The locale is set before any window is built, so the NumberFormat instances that
        // controllers create later use Italian separators.
        Locale.setDefault(Locale.ITALY);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                MainCtrl m = new MainCtrl();
                m.apriPannello(new BenvenutoCtrl(m), new Vector());
                // The frame is made visible only after the welcome panel is on the stack, so that
                // panel is in place when the frame first appears.
                getFinestra().setVisible(true);
            }
        });
    }
}
