package v8e1moto;

import java.util.Vector;

/**
 * Risultati di un calcolo del Motore: ricavo atteso e minimo, probabilita' dei gruppi omogenei
 * (String[]{numero gruppo, percentuale}), piu' i valori che Calcolo vi scrive (ricavo dichiarato,
 * aliquota media, IVA).
 */
public class Esito {

	private double ricavoDichiarato;
	private boolean IVAForzata20;
	private double aliquotaMedia;
	private double ricavoAtteso;
	private double ricavoMinimo;
	private double ivaDovuta;
	private double ivaDovutaMax;
	private Vector vettoreCluster = new Vector();

	public double getRicavoDichiarato() {
		return ricavoDichiarato;
	}

	public void setRicavoDichiarato(double ricavoDichiarato) {
		this.ricavoDichiarato = ricavoDichiarato;
	}

	public void setIVAForzata20(boolean IVAForzata20) {
		this.IVAForzata20 = IVAForzata20;
	}

	public double getAliquotaMedia() {
		return aliquotaMedia;
	}

	public void setAliquotaMedia(double aliquotaMedia) {
		this.aliquotaMedia = aliquotaMedia;
	}

	public double getRicavoAtteso() {
		return ricavoAtteso;
	}

	public void setRicavoAtteso(double ricavoAtteso) {
		this.ricavoAtteso = ricavoAtteso;
	}

	public double getRicavoMinimo() {
		return ricavoMinimo;
	}

	public void setRicavoMinimo(double ricavoMinimo) {
		this.ricavoMinimo = ricavoMinimo;
	}

	// IVA sul ricavo minimo
	public double getIvaDovuta() {
		return ivaDovuta;
	}

	public void setIvaDovuta(double ivaDovuta) {
		this.ivaDovuta = ivaDovuta;
	}

	// IVA sul ricavo atteso
	public double getIvaDovutaMax() {
		return ivaDovutaMax;
	}

	public void setIvaDovutaMax(double ivaDovutaMax) {
		this.ivaDovutaMax = ivaDovutaMax;
	}

	public Vector getVettoreCluster() {
		return vettoreCluster;
	}

	void setVettoreCluster(Vector vettoreCluster) {
		this.vettoreCluster = vettoreCluster;
	}
}
