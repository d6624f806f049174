package common;

/**
 * Costanti dell'applicazione: cartelle dei dati e delle guide, icone.
 */
public interface IConst {

  String FILE_SEPARATOR = System.getProperty("file.separator");

  // cartella di lavoro, con il separatore finale
  String PATH_INIZIALE = System.getProperty("user.dir") + FILE_SEPARATOR;

  String GERICO_DATI = "dati/";

  String GERICO_GUIDA = PATH_INIZIALE + "guida" + FILE_SEPARATOR;

  // relativa a PATH_INIZIALE
  String GERICO_GUIDA_NORM_ECON = "guida" + FILE_SEPARATOR + "normalita" + FILE_SEPARATOR;

  String ICONA_COERENTE = "immagini/coerente.gif";
  String ICONA_NCOERENTE = "immagini/ncoerente.gif";
  String ICONA_NONCALC = "immagini/noncalc.gif";
}
