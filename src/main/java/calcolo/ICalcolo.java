package calcolo;

/**
 * Un calcolo di studio di settore (Calcolo e le sue sottoclassi).
 */
public interface ICalcolo {
}
