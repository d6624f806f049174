package modelSession;

import common.IConst;

/**
 * Fornitura corrente: la cartella in cui si scrivono le tracce cumulative (TraceAll.txt).
 */
public class FornituraAS {

  public static String getPath() {
    return IConst.GERICO_DATI;
  }
}
