package modelEntity;

import common.IConst;
import common.MetodiUtili;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Lettura delle tabelle in dati/ e scrittura delle tracce. Le righe delle tabelle sono
 * chiave*campo*...*cluster (campi separati da "*"); le righe che iniziano con "#" sono commenti.
 * Il cluster e' l'ultimo campo; in comtr.txt il secondo campo e' la sigla della provincia del
 * comune, in sg50treg.txt e commreg.txt il nome della regione della provincia.
 */
public class CalcoloSet {

  // file -> righe, ogni file e' letto una sola volta
  private static Hashtable tabelle = new Hashtable();

  public static Vector leggi(String file) {
    Vector righe = (Vector) tabelle.get(file);
    if (righe == null) {
      righe = new Vector();
      File f = new File(file);
      if (!f.exists()) {
        f = new File(IConst.GERICO_DATI + file);
      }
      try {
        BufferedReader in = new BufferedReader(new FileReader(f));
        for (String r = in.readLine(); r != null; r = in.readLine()) {
          if (r.trim().length() > 0 && !r.startsWith("#")) {
            righe.addElement(r);
          }
        }
        in.close();
      } catch (IOException e) {
        MetodiUtili.logEccezioni(e);
      }
      tabelle.put(file, righe);
    }
    return righe;
  }

  // campi della riga la cui chiave e' chiave, null se assente
  static String[] riga(String file, String chiave) {
    String r = leggiRigaFile(file, chiave);
    return r == null ? null : r.split("\\*");
  }

  private static int cluster(String file, String chiave) {
    String[] campi = riga(file, chiave);
    return campi == null ? -1 : Integer.parseInt(campi[campi.length - 1].trim());
  }

  private static String provincia(String comune) {
    String[] campi = riga("comtr.txt", comune);
    return campi == null ? null : campi[1].trim();
  }

  public static int getClusterTerritoriale(String file, String comune) {
    return cluster(file, comune);
  }

  public static int getClusterProvincia(String file, String comune) {
    return cluster(file, provincia(comune));
  }

  // tabella regionale: chiave = sigla della provincia del comune
  public static int getClusterRegionale(String file, String comune) {
    return cluster(file, provincia(comune));
  }

  public static String leggiRigaFile(String file, String chiave) {
    Vector righe = leggi(file);
    for (int i = 0; i < righe.size(); i++) {
      String r = (String) righe.elementAt(i);
      if (r.split("\\*")[0].trim().equalsIgnoreCase(chiave)) {
        return r;
      }
    }
    return null;
  }

  public static double leggiSogliaMarginale(String codiceStudio) {
    String[] campi = riga("sogliemarg.txt", codiceStudio);
    return campi == null ? 0 : Double.parseDouble(campi[1].trim());
  }

  // chiave -> secondo campo (comune -> provincia, provincia -> regione)
  public static void caricaHtProvincia(String file, Hashtable ht) {
    Vector righe = leggi(file);
    for (int i = 0; i < righe.size(); i++) {
      String[] campi = ((String) righe.elementAt(i)).split("\\*");
      ht.put(campi[0].trim(), campi[1].trim());
    }
  }

  public static void caricaHtRegione(String file, Hashtable ht) {
    caricaHtProvincia(file, ht);
  }

  // file + chiave -> Integer cluster
  public static void caricaHtTerritorialitaComunale(String file, Hashtable ht) {
    Vector righe = leggi(file);
    for (int i = 0; i < righe.size(); i++) {
      String[] campi = ((String) righe.elementAt(i)).split("\\*");
      ht.put(file + campi[0].trim(), Integer.valueOf(campi[campi.length - 1].trim()));
    }
  }

  public static void caricaHtTerritorialitaProvinciale(String file, Hashtable ht) {
    caricaHtTerritorialitaComunale(file, ht);
  }

  public static void caricaHtTerritorialitaRegionale(String file, Hashtable ht) {
    caricaHtTerritorialitaComunale(file, ht);
  }

  public static void scriviTrace(Vector v, String path, boolean append) {
    scrivi(v, path, append);
  }

  public static void scriviCalcoloTrace(Vector v, String path) {
    scrivi(v, path, true);
  }

  // il chiamante antepone "*" al percorso
  public static void scriviTraceCN(Vector v, String path, boolean append) {
    scrivi(v, path.substring(1), append);
  }

  // un elemento per riga; gli errori di scrittura sono ignorati
  private static void scrivi(Vector v, String path, boolean append) {
    try {
      FileWriter fw = new FileWriter(path, append);
      for (int i = 0; i < v.size(); i++) {
        fw.write(String.valueOf(v.elementAt(i)) + System.getProperty("line.separator"));
      }
      fw.close();
    } catch (IOException e) {
    }
  }
}
