package common;

/**
 * Chiavi simboliche dei campi lette da CalcoliUtili.getDoubleValue, con il codice campo corrispondente.
 */
public interface IConstCodiciCampo {
  // Valore dei beni strumentali: stock di capitale (rigo F029, colonna 1)
  String VAL_BENI_STRUM = "F02901";
  // Quota dei beni strumentali in locazione finanziaria (rigo F029, colonna 2)
  String VAL_BENI_STRUM_LOCAZIONE = "F02902";
  String ESISTENZE_ULTRA_ART93 = "F00602";
  String RIMANENZE_ULTRA_ART93 = "F00702";
}
