package calcolo;

/**
 * L'esito di un calcolo di un solo studio, stampabile come ICommonEsito.
 */
public interface IEsito extends ICommonEsito {
}
