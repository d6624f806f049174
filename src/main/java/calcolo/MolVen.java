package calcolo;

import common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Margine operativo lordo sulle vendite, in percentuale.
 */
public class MolVen extends Indice {

	public MolVen(Calcolo calcolo) {
		super(calcolo);
		eseguiFormula(new String[][] {
				{ "formula1", "formula1", "SD35U", "SM11B", "SM18B", "SM22A", "SM22B", "SM22C", "SM36U",
					"SM37U", "SD39U", "SD40U", "SD41U", "SD42U", "SD43U", "SD44U", "SM41U", "SM82U", "SM83U",
					"SM84U", "SD45U", "SD46U", "SD48U", "SD49U" },
				{ "formula2", "formula2", "SM81U" },
				{ "formula3", "formula3", "TD04A", "TD04B", "TD06U", "TD07A", "TD07B", "TD08U", "TD09A",
					"TD09B", "TD10B", "TD16U", "TD18U", "TD19U", "TD20U", "TD32U", "TD34U", "TG74U", "TD03U",
					"TD14U", "TD21U", "TD22U", "TD24U", "TD25U", "TD26U", "TD27U", "TD28U", "TG55U", "TD29U",
					"TD33U", "TD35U", "TD36U", "TD37U", "TD38U", "TD47U" },
				{ "formula4", "formula4", "TM37U", "TM22B", "TM11U", "TM22C", "TM25A", "TM36U", "TM25B",
					"TM18A", "TM22A" },
				{ "formula5", "formula5", "TD05U", "TD11U", "TD31U", "TD15U", "TD17U", "TD23U", "TG82U",
					"TD30U", "TG38U", "SK30U", "TD13U" },
				{ "formula6", "formula6", "TM23U", "TM24U", "TM46U", "TM31U", "TM34U", "SM88U", "TM33U" },
		});
	}

	/** (valore aggiunto - spese lavoro dipendente) / ricavi */
	protected void formula1() throws Exception {
		impostaValore((getValoreAggiunto() - getSpeseLavDip()) * 100 / getRicavi());
	}

	/** come formula1 con D04301 sopra e sotto */
	protected void formula2() throws Exception {
		impostaValore((getValoreAggiunto() + getDoubleValue("D04301") - getSpeseLavDip()) * 100
				/ (getRicavi() + getDoubleValue("D04301")));
	}

	/** (valore aggiunto 2005 - spese lavoro dipendente) / ricavi */
	protected void formula3() throws Exception {
		impostaValore((getValoreAggiunto2005() - getSpeseLavDip()) * 100 / getRicavi());
	}

	/** (ricavi - costo del venduto - F01501 - F01601 - spese lavoro dipendente) / ricavi */
	protected void formula4() throws Exception {
		impostaValore((getRicavi() - getCv_1() - getDoubleValue("F01601") - getDoubleValue("F01501") - getSpeseLavDip()) * 100
				/ getRicavi());
	}

	/** (ricavi - costo del venduto e della produzione - servizi - abbattimento F12) / ricavi */
	protected void formula5() throws Exception {
		Hashtable campi = calcolo.getPosizione().getCampi();
		double ricavi = CalcoliUtili.getRicavi(campi, calcolo.tipoReddito);
		impostaValore((ricavi - CalcoliUtili.getCvProdCond(campi) - CalcoliUtili.getSpeseAcquistiServizi(campi)
				- CalcoliUtili.getAltriCostiServizi(campi) - CalcoliUtili.calcolaAbbattimentoF12(campi)) * 100 / ricavi);
	}

	/** come formula5 con il costo del venduto e il costo di produzione dei servizi */
	protected void formula6() throws Exception {
		Hashtable campi = calcolo.getPosizione().getCampi();
		double ricavi = CalcoliUtili.getRicavi(campi, calcolo.tipoReddito);
		impostaValore((ricavi - CalcoliUtili.getCvCond(campi) - CalcoliUtili.getSpeseAcquistiServizi(campi)
				- CalcoliUtili.getCostoProduzioneServizi(campi) - CalcoliUtili.calcolaAbbattimentoF12(campi)
				- CalcoliUtili.getAltriCostiServizi(campi)) * 100 / ricavi);
	}

	public String getDescrizione() {
		return "Margine operativo lordo sulle vendite (in %)";
	}
}
