package calcolo;

/**
 * Indicatore di coerenza: flag e valori nella forma scritta nel modello.
 */
public interface IIndice {

	/** 0 calcolabile, 1 non calcolabile */
	public int calcolabile();

	/** 0 coerente, 1 non coerente */
	public int coerente();

	/** 0 positivo, 1 negativo */
	public int segno();

	public String getValoreCalcolato();

	public String getValoreMinimo();

	public String getValoreMassimo();

	public String getDescrizione();
}
