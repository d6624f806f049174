package libreria.gerico;

import java.util.Arrays;
import java.util.List;

/**
 * Informazioni sugli studi ricavate dal codice studio.
 */
public class UtilityGerico {

  // studi con quadro contabile sia d'impresa (F) sia di lavoro autonomo (G)
  private static final List DOPPIO_QUADRO = Arrays.asList(new String[] {"SG41U", "SG94U", "SG99U", "SK26U",
      "SK30U", "TG53U", "TG73B", "TG74U", "TG82U", "TK19U", "TK23U", "UK21U"});

  public static boolean hasDoppioQuadroContabile(String codiceStudio) {
    return DOPPIO_QUADRO.contains(codiceStudio.toUpperCase());
  }

  // macroarea dalla seconda lettera del codice: 1 commercio (M), 2 manifatture (D), 3 servizi (G),
  // 4 professioni (K); -1 se sconosciuta
  public static int getMacroarea(String codiceStudio) {
    int i = codiceStudio.length() < 2 ? -1 : "MDGK".indexOf(Character.toUpperCase(codiceStudio.charAt(1)));
    return i < 0 ? -1 : i + 1;
  }
}
