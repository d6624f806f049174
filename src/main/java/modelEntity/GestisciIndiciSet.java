package modelEntity;

/**
 * Lettura delle tabelle degli indici di normalita' economica: righe studio*valore1*valore2*...
 */
public class GestisciIndiciSet {

  public static final double VALORE_NON_TROVATO = -1;

  // secondo campo della riga dello studio (macroarea GC, GP, CC o CP), "" se assente
  public static String leggiStringaDaFile(String file, String chiave) {
    String[] campi = CalcoloSet.riga(file, chiave);
    return campi == null ? "" : campi[1].trim();
  }

  // soglia dello studio per il cluster (da 1)
  public static double leggiValoreDaFile(String file, String codiceStudio, int cluster) {
    String[] campi = CalcoloSet.riga(file, codiceStudio);
    if (campi == null || cluster < 1 || cluster >= campi.length) {
      return VALORE_NON_TROVATO;
    }
    return Double.parseDouble(campi[cluster].trim());
  }
}
