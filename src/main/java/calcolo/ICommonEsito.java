package calcolo;

/**
 * Cio' che la stampa legge dall'esito di un calcolo, di un solo studio o di piu' studi.
 */
public interface ICommonEsito {

	String[] getDescrizioniGruppiOmogenei();

	// parallele alle descrizioni, 4 cifre: "0250" = 0,250
	String[] getValoriProbabilitaCluster();

	boolean getFlagCongruita();

	IIndice[] getIndici();

	double getRicavoDichiarato();

	double getRicavoStimato();

	double getRicavoMinimo();

	double getIvaRicavoStimato();

	double getIvaRicavoMinimo();

	double getAliquotaMedia();
}
