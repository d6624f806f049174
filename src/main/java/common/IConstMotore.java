package common;

/**
 * Costanti del motore di calcolo: cartelle delle tracce e tabelle provinciali.
 */
public interface IConstMotore {

  String GERICO_DATI = IConst.GERICO_DATI;

  // cartella delle tracce di test (Gerico2007_<studio>_AS.txt)
  String GERICO_TEST = IConst.GERICO_DATI;

  String FILE_MINIMI_PROVINCIALI_TK23U = "tk23umin.txt";

  String FILE_DIFFERENZIALI_PROVINCIALI_UK21U = "uk21udif.txt";
}
