package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

/**
 * Ricavo per presenza: ricavi sulle presenze delle unita' locali.
 */
public class RicPres extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public RicPres(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {
			// invoca la formula associata a studio + modello; senza voce la ricerca fallisce e
			// l'indice resta a zero
			Class.forName(getClass().toString().substring(6)).getDeclaredMethod(
					(String) tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione)).invoke(this);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		caricaFormule(tabellaFormule, new String[][] {
				{ "formula1", "formula1", "TG58U" },
				{ "formula2", "formula2", "TG44U" },
		});
	}

	/** ricavi / presenze (elemento 2 delle unita' locali) */
	protected void formula1() throws Exception {
		impostaValore(getRicavi() / getPresenze(2));
	}

	/** ricavi / presenze (elemento 5 delle unita' locali) */
	protected void formula2() throws Exception {
		impostaValore(getRicavi() / getPresenze(5));
	}

	/** Somma dell'elemento indicato nella prima sezione di ogni unita' locale. */
	private double getPresenze(int elemento) throws Exception {
		double presenze = 0;
		for (int quadro = 0; quadro < calcolo.getPosizione().getNumeroQuadriMultipli(); quadro++)
			presenze += Double.valueOf((String) calcolo.getPosizione().getQuadroMultiplo(quadro, 0).elementAt(elemento))
					.doubleValue();
		return presenze;
	}

	public String getDescrizione() {
		return "Ricavo per presenza";
	}
}
