package common;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Finestra di messaggio: args = [tipo "I" (informazione) o "E" (errore), testo].
 */
public class Messaggio {

  public int lanciaMessaggio(Component parent, Vector args) {
    boolean errore = "E".equals(args.elementAt(0));
    return JOptionPane.showOptionDialog(parent, args.elementAt(1), errore ? "Errore" : "Informazione",
        JOptionPane.DEFAULT_OPTION, errore ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE,
        null, null, null);
  }
}
