package calcolo;

import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Hashtable;

import modelSession.Posizione;

/**
 * Conto degli addetti sulle formule di NumeroAddetti. Con la ponderazione le unita' (i termini
 * prima delle giornate dei dipendenti) valgono per la frazione d'anno di attivita'.
 */
public abstract class NumeroAddettiBase {

	protected double ponderazioneMesi;

	protected NumeroAddettiBase(double ponderazioneMesi) {
		this.ponderazioneMesi = ponderazioneMesi;
	}

	abstract String getFormula(Integer formula);

	public double calcola(Integer formula, Hashtable campi) throws Exception {
		return GestisciFormule.calcolaEspressione(getFormula(formula), campi);
	}

	public double calcola(Integer formula, Hashtable campi, double ponderazione) throws Exception {
		String testo = getFormula(formula);
		int giornate = testo.lastIndexOf("+(");
		return GestisciFormule.calcolaEspressione(testo.substring(0, giornate), campi) * ponderazione
				+ GestisciFormule.calcolaEspressione(testo.substring(giornate + 1), campi);
	}

	/**
	 * Addetti di un professionista (personaFisica) o di uno studio associato: il titolare, o i soci
	 * di campoSoci, contano per la quota di ore settimanali (campoA su maxA) e di settimane
	 * (campoB su maxB) di ciascuno.
	 */
	public double calcolaProfessionisti(int formula, boolean personaFisica, double maxA, double maxB,
			String campoA, String campoB, String campoSoci, Hashtable campi, boolean flag) throws Exception {
		double soci = personaFisica ? 1 : GestisciFormule.calcolaEspressione(campoSoci, campi);
		double presenza = Math.min(maxA, GestisciFormule.calcolaEspressione(campoA, campi) / soci) / maxA
				* Math.min(maxB, GestisciFormule.calcolaEspressione(campoB, campi) / soci) / maxB;
		return calcola(new Integer(formula), campi, soci * presenza);
	}

	/** Addetti della posizione per la normalita' economica, pesati con i mesi di attivita'. */
	public double calcolaPerNormalita(Posizione posizione, boolean codFisc) {
		try {
			return calcola(new Integer(codFisc ? NumeroAddetti.FORMULA_3 : NumeroAddetti.FORMULA_8), posizione.getCampi(),
					ponderazioneMesi);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			return 0;
		}
	}
}
