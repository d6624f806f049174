/*
 * Builds the welcome panel and turns the typed study codes into a new position. estraiDati lays
 * out a label, a text field and a button, and wires the field and the button to the
 * "NuovaPosizione" command. actionPerformed routes that command to nuovaPosizione. It upper-cases
 * the text, splits it on spaces and commas and checks each code. Only if every code passes does it
 * open a PosizioneCtrl with a Vector holding "Posizione" followed by one Posizione per code.
 */
package controller;

import common.Messaggio;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelSession.Posizione;

/**
 * Root controller: the welcome panel where the user names the study code, or several codes for a
 * multi-study position, of a new position. A code is valid when calcolo.Calcolo<CODE> exists.
 */
public class BenvenutoCtrl extends Controller {

    private JTextField jTFCodici = null;

    public BenvenutoCtrl(MainCtrl owner) { super(owner); }

    protected boolean estraiDati(Vector v) {
        JPanel pannello = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.insets = new Insets(6, 6, 6, 6);
        pannello.add(new JLabel("Codice dello studio (per una posizione multistudio, piu' codici separati da spazi o virgole)"), gbc);
        jTFCodici = new JTextField(20);
        jTFCodici.setActionCommand("NuovaPosizione");
        // Pressing Enter in the field fires the same command as the button.
        jTFCodici.addActionListener(this);
        pannello.add(jTFCodici, gbc);
        JButton jBNuova = new JButton("Nuova posizione");
        jBNuova.setActionCommand("NuovaPosizione");
        jBNuova.addActionListener(this);
        pannello.add(jBNuova, gbc);
        pannelloAttivo = pannello;
        return true;
    }

    protected String[] menuItemsDaAttivare() {
        return new String[]{"JMenuItemNuovaPosizione"};
    }

    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        if (e.getActionCommand().equals("NuovaPosizione"))
            nuovaPosizione();
    }

    private void nuovaPosizione() {
        Vector codici = new Vector();
        StringTokenizer st = new StringTokenizer(jTFCodici.getText().toUpperCase(), " ,");
        while (st.hasMoreTokens()) {
            String codice = st.nextToken();
            try {
                // A code must have five characters and name an existing class
                // calcolo.Calcolo<code>. A wrong length is thrown as ClassNotFoundException so
                // both failures share one message: "ab12" gives "Studio AB12 non disponibile.".
                // The first bad code ends the attempt and nothing is opened.
                if (codice.length() != 5)
                    throw new ClassNotFoundException(codice);
                Class.forName("calcolo.Calcolo" + codice);
            } catch (ClassNotFoundException ex) {
                lanciaMessaggio("E", "Studio " + codice + " non disponibile.");
                return;
            }
            // Duplicates are kept, so "SM11A SM11A" yields two Posizione entries.
            codici.addElement(codice);
        }
        // Blank or separator-only input produces no tokens, so this check keeps a position from
        // being opened with no study.
        if (codici.isEmpty()) {
            lanciaMessaggio("E", "Indicare il codice dello studio.");
            return;
        }
        Vector v = new Vector();
        v.addElement("Posizione");
        for (int i = 0; i < codici.size(); i++)
            v.addElement(new Posizione((String) codici.elementAt(i)));
        owner.apriPannello(new PosizioneCtrl(owner), v);
    }

    /**
     * Builds the [tipo, testo] Vector that Messaggio expects and shows the dialog over the main
     * window.
     */
    static int lanciaMessaggio(String tipo, String messaggio) {
        Vector arg = new Vector();
        arg.addElement(tipo);
        arg.addElement(messaggio);
        return new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(), arg);
    }
}
