package calcolo;

/**
 * Rotazione di magazzino: costi (o ricavi) sulla giacenza media.
 */
public class RotMag extends Indice {

	public RotMag(Calcolo calcolo) {
		super(calcolo);
		eseguiFormula(new String[][] {
				{ "formula1", "formula1", "SD24A", "SD45U" },
				{ "formula2", "formula2", "SM11A", "SM11B", "SM12U", "SM15B", "SM22A", "SM22B", "SM22C",
					"SM25A", "SM25B", "SM32U", "SM35U", "SM36U", "SM37U", "SM41U", "SM47U", "SM82U", "SM83U",
					"SM84U", "SM86U", "TM03A", "TM03B", "TM03C", "TM03D", "TM05U", "TM06A", "TM06B", "TM07U",
					"TM08U", "TM09A", "TM09B", "TM10U", "TM15A", "TM16U", "TM20U", "TM28U", "TM29U", "TM36U",
					"TM32U", "TM25B", "TM25A", "TM22C", "TM22A", "TM17U", "TM15B", "TM12U", "TM11U", "TM22B",
					"TM35U", "TM37U", "TM34U", "TM48U", "TM23U", "TM24U", "TM44U", "TM42U", "TM39U", "TM46U",
					"TM31U", "TM45U", "SM87U", "SM88U", "TM43U", "TM33U" },
				{ "formula3", "formula3", "SD10A" },
				{ "formula5", "formula5", "TG36U", "TG37U" },
				{ "formula6", "formula6", "TM04U" },
		});
	}

	/** costo del venduto e della produzione / giacenza media */
	protected void formula1() throws Exception {
		impostaValore(getCvProd_1() / getGm());
	}

	/** costo del venduto / giacenza media */
	protected void formula2() throws Exception {
		impostaValore(getCv_1() / getGm());
	}

	/** ricavi / giacenza media */
	protected void formula3() throws Exception {
		impostaValore(getRicavi() / getGm());
	}

	/** costo del venduto e della produzione 2005 / giacenza media */
	protected void formula5() throws Exception {
		impostaValore(getCvProd2005() / getGm());
	}

	/** (costo del venduto - D05601) / giacenza media */
	protected void formula6() throws Exception {
		impostaValore((getCv_1() - getDoubleValue("D05601")) / getGm());
	}

	public String getDescrizione() {
		return "Rotazione di magazzino";
	}
}
