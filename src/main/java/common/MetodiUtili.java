package common;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Metodi di utilita' generale.
 */
public class MetodiUtili {

  public static void logEccezioni(Throwable t) {
    t.printStackTrace();
  }

  // apre il file con il programma di sistema associato; un file mancante e' una FileNotFoundException
  public static void exec(String percorso) throws IOException {
    File file = new File(percorso);
    if (!file.exists())
      throw new FileNotFoundException(percorso);
    Desktop.getDesktop().open(file);
  }

  public static String togliVirgoleOPunti(String s) {
    return s.replace(".", "").replace(",", "");
  }
}
