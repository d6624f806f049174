package v8e1moto;

import common.IConstMotore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Motore di calcolo: dalla tabella dei coefficienti dello studio (dati/motore/STUDIO.txt, o
 * STUDIO_PROF.txt per il quadro G) e dai vettori di analisi discriminante e di regressione ricava
 * le probabilita' dei gruppi omogenei, il ricavo atteso e il ricavo minimo.
 * Righe della tabella, ognuna con un coefficiente per gruppo (K = setNumCluster):
 * DA0 costanti discriminanti, DA una per variabile discriminante, RP0 intercette, RP una per
 * variabile di regressione, RM fattori del ricavo minimo sul ricavo puntuale del gruppo.
 * Gruppo k: s_k = DA0_k + somma DA_jk * x_j, p_k = exp(s_k) / somma exp(s_m),
 * R_k = RP0_k + somma RP_jk * z_j; atteso = somma p_k * R_k, minimo = somma p_k * RM_k * R_k.
 */
public class Motore {

	private Esito esito;
	private int numCluster;
	private String nomeFile;
	private Hashtable righe;
	private double[][] matriceInput;
	private double[][] matriceRegressione;

	public void setEsito(Esito esito) {
		this.esito = esito;
	}

	public void setNumCluster(int numCluster) {
		this.numCluster = numCluster;
	}

	public void caricaMatrici(String codiceStudio) throws Exception {
		carica(codiceStudio + ".txt");
	}

	// coefficienti professionali (quadro G) degli studi con doppio quadro contabile
	public void caricaMatriciProf(String codiceStudio) throws Exception {
		carica(codiceStudio + "_PROF.txt");
	}

	private void carica(String nome) throws Exception {
		nomeFile = nome;
		righe = new Hashtable();
		BufferedReader in = new BufferedReader(new FileReader(IConstMotore.GERICO_DATI + "motore/" + nome));
		try {
			String riga;
			while ((riga = in.readLine()) != null) {
				if (riga.trim().length() == 0 || riga.startsWith("#"))
					continue;
				String[] campi = riga.trim().split("\\*");
				if (campi.length != numCluster + 1)
					throw new Exception("Tabella " + nome + ": la riga " + campi[0] + " non ha " + numCluster + " coefficienti");
				double[] valori = new double[numCluster];
				for (int k = 0; k < numCluster; k++)
					valori[k] = Double.parseDouble(campi[k + 1]);
				if (!righe.containsKey(campi[0]))
					righe.put(campi[0], new Vector());
				((Vector) righe.get(campi[0])).addElement(valori);
			}
		} finally {
			in.close();
		}
	}

	// copia i valori al momento della chiamata: il chiamante poi aggiunge un'etichetta al Vector
	public static double[][] vector2matrix(Vector v) {
		double[][] m = new double[1][v.size()];
		for (int i = 0; i < v.size(); i++)
			m[0][i] = ((Number) v.elementAt(i)).doubleValue();
		return m;
	}

	public void setMatriceInput(double[][] matriceInput) {
		this.matriceInput = matriceInput;
	}

	public void setMatriceVariabiliRegressione(double[][] matriceRegressione) {
		this.matriceRegressione = matriceRegressione;
	}

	public void calcola() throws Exception {
		double[] x = matriceInput[0];
		double[] z = matriceRegressione[0];
		Vector da = riga("DA");
		Vector rp = riga("RP");
		if (da.size() != x.length || rp.size() != z.length)
			throw new Exception("Tabella " + nomeFile + ": " + da.size() + " variabili discriminanti e " + rp.size()
					+ " di regressione, lo studio ne fornisce " + x.length + " e " + z.length);
		double[] a0 = (double[]) riga("DA0").firstElement();
		double[] b0 = (double[]) riga("RP0").firstElement();
		double[] fattoreMinimo = (double[]) riga("RM").firstElement();
		double[] s = new double[numCluster];
		double max = Double.NEGATIVE_INFINITY;
		double somma = 0;
		for (int k = 0; k < numCluster; k++) {
			s[k] = a0[k] + prodotto(da, x, k);
			max = Math.max(max, s[k]);
		}
		for (int k = 0; k < numCluster; k++) {
			s[k] = Math.exp(s[k] - max);
			somma += s[k];
		}
		double atteso = 0;
		double minimo = 0;
		long[] decimi = new long[numCluster];
		long resto = 1000;
		for (int k = 0; k < numCluster; k++) {
			s[k] = s[k] / somma;
			double ricavo = b0[k] + prodotto(rp, z, k);
			atteso += s[k] * ricavo;
			minimo += s[k] * fattoreMinimo[k] * ricavo;
			decimi[k] = (long) Math.floor(s[k] * 1000);
			resto -= decimi[k];
		}
		// i decimi di punto mancanti vanno ai gruppi con la parte scartata maggiore: le percentuali
		// sommano 100
		for (; resto > 0; resto--) {
			int m = 0;
			for (int k = 1; k < numCluster; k++)
				if (s[k] * 1000 - decimi[k] > s[m] * 1000 - decimi[m])
					m = k;
			decimi[m]++;
		}
		Vector cluster = new Vector();
		// percentuale con un decimale, nella forma letta da Calcolo ("5.5", "12.5", "100.0")
		for (int k = 0; k < numCluster; k++)
			cluster.addElement(new String[] {String.valueOf(k + 1), String.valueOf(decimi[k] / 10.0)});
		esito.setRicavoAtteso(atteso);
		esito.setRicavoMinimo(minimo);
		esito.setVettoreCluster(cluster);
	}

	private Vector riga(String codice) throws Exception {
		if (!righe.containsKey(codice))
			throw new Exception("Tabella " + nomeFile + ": manca la riga " + codice);
		return (Vector) righe.get(codice);
	}

	private static double prodotto(Vector coefficienti, double[] valori, int k) {
		double s = 0;
		for (int j = 0; j < valori.length; j++)
			s += ((double[]) coefficienti.elementAt(j))[k] * valori[j];
		return s;
	}
}
