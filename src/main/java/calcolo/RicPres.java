package calcolo;

/**
 * Ricavo per presenza: ricavi sulle presenze delle unita' locali.
 */
public class RicPres extends Indice {

	public RicPres(Calcolo calcolo) {
		super(calcolo);
		eseguiFormula(new String[][] {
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
