package common;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
 * Log di debug su file; il canale e' il percorso del file. Gli errori di scrittura sono ignorati.
 */
public class LogSystem {

  public static final String LOG_NORMALITA = IConst.GERICO_DATI + "normalita.log";

  public static void newLine(String canale) {
    log(canale, System.getProperty("line.separator"));
  }

  public static void log(String canale, String testo) {
    try {
      FileWriter fw = new FileWriter(canale, true);
      fw.write(testo);
      fw.close();
    } catch (IOException e) {
    }
  }

  // elementi separati da ";"
  public static void log(String canale, Vector v) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < v.size(); i++) {
      sb.append(String.valueOf(v.elementAt(i))).append(";");
    }
    log(canale, sb.toString());
  }
}
