/*
 * Computes the markup indicator as revenue divided by a cost base, with the base chosen by
 * formula: cost of sales, cost of sales and production, the 2005 variant of the latter, or cost of
 * sales less field D05601. The constructor hands eseguiFormula a table whose rows name a formula
 * method twice followed by study codes. Each formulaN computes its ratio and passes it to
 * impostaValore.
 */
package calcolo;

/**
 * Ricarico: ricavi sul costo del venduto.
 */
public class Ricarico extends Indice {

	public Ricarico(Calcolo calcolo) {
		super(calcolo);
		eseguiFormula(new String[][] {
				{ "formula1", "formula1", "SM11A", "SM12U", "SM14U", "SM15B", "SM17U", "SM18A", "SM21A",
					"SM21B", "SM21C", "SM21D", "SM21E", "SM21F", "SM25A", "SM25B", "SM26U", "SM30U", "SM32U",
					"SM35U", "SM47U", "SM86U", "TM01U", "TM02U", "TM03A", "TM03B", "TM03C", "TM03D", "TM05U",
					"TM06A", "TM06B", "TM07U", "TM08U", "TM09A", "TM09B", "TM10U", "TM15A", "TM16U", "TM19U",
					"TM20U", "TM27A", "TM27B", "TM28U", "TM29U", "TM40A", "TM35U", "TM21C", "TM21D", "TM21E",
					"TM30U", "TM21B", "TM21A", "TM18B", "TM32U", "TM17U", "TM15B", "TM11U", "TM12U", "TM48U",
					"TM24U", "TM34U", "TM44U", "TM42U", "TM40B", "TD23U", "TM39U", "TD30U", "TM45U", "SM87U",
					"TM43U", "TM33U" },
				{ "formula2", "formula2", "SD24A", "TD12U" },
				{ "formula4", "formula4", "TD01U", "TD02U", "TG36U", "TG37U" },
				{ "formula5", "formula5", "TM04U" },
		});
	}

	/** ricavi / costo del venduto */
	protected void formula1() throws Exception {
		impostaValore(getRicavi() / getCv_1());
	}

	/** ricavi / costo del venduto e della produzione */
	protected void formula2() throws Exception {
		impostaValore(getRicavi() / getCvProd_1());
	}

	/** ricavi / costo del venduto e della produzione 2005 */
	protected void formula4() throws Exception {
		impostaValore(getRicavi() / getCvProd2005());
	}

	/** ricavi / (costo del venduto - D05601) */
	protected void formula5() throws Exception {
		// The parentheses remove D05601 from the cost base before the division; without them it
		// would be subtracted from the quotient instead.
		impostaValore(getRicavi() / (getCv_1() - getDoubleValue("D05601")));
	}

	public String getDescrizione() {
		return "Ricarico";
	}
}
