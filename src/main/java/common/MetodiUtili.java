package common;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Metodi di utilita' generale.
 */
public class MetodiUtili {

  public static void logEccezioni(Throwable t) {
    t.printStackTrace();
  }

  // apre il file con il programma di sistema associato
  public static void exec(String percorso) throws IOException {
    Desktop.getDesktop().open(new File(percorso));
  }

  public static String togliVirgoleOPunti(String s) {
    return s.replace(".", "").replace(",", "");
  }
}
