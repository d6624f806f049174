package calcolo;
import beansModel.ValutaNumericModel;

import common.IConst;
import common.IConstCodiciCampo;
import common.LogSystem;
import common.MetodiUtili;
import java.util.Hashtable;
import java.util.Vector;

import libreria.gerico.UtilityGerico;

import modelEntity.CalcoloSet;
import modelSession.Posizione;

import v8e1moto.Esito;
import v8e1moto.Motore;

/**
 * Abstract base for a study's calculation. It holds the revenue, VAT and cluster results of the
 * last run and writes them into the position's model fields.
 */
public abstract class Calcolo implements ICalcolo, IEsito, IConstCodiciCampo {

	private Hashtable valoriCampiSenzaAggi = null;

	public int tipoReddito = 0;
	protected Posizione posizione;
	private double ricavoDichiarato = Double.NaN;
	private double ricavoMinAbbattuto = Double.NaN;
	private double ricavoStimato = Double.NaN;
	private double ricavoMinimo = Double.NaN;
	private double aliquotaMedia = Double.NaN;
	private boolean ivaForzata;
	private double ivaRicavoStimato = Double.NaN;
	private double ivaRicavoMinimo = Double.NaN;
	private boolean flagCongruo;
	private String probabilita[];
	private Vector regressione = new Vector();
	public Indice indici[];
	private boolean studioCoerente = true;
	protected Hashtable tabellaPrecisioneIndicatori = new Hashtable();
	private int precisione;
	private double riduzioneTerritoriale = 0;
	private double riduzioneEta = 0;
	private boolean ammessoCalcoloMarginalita = false;
	private double sogliaMarginale = Double.MAX_VALUE;

	/**
	 * Studies missing from tabellaPrecisioneIndicatori get a precision of 100.
	 */
	private void setPrecisione() {
		String codiceStudio = getCodiceStudio();
		if (tabellaPrecisioneIndicatori.containsKey(codiceStudio))
			precisione = ((Integer) tabellaPrecisioneIndicatori.get(codiceStudio)).intValue();
		else
			precisione = 100;
	}

	/**
	 * Exceptions are logged and swallowed, so fields set before the failure keep their new values.
	 */
	public void runMarginali(double ricavoAttesoIn, double ricavoMinimoIn, Esito esito,
			boolean usaRicavoDichiarato) {
		double ricavoAtteso = ricavoAttesoIn;
		double ricavoMinimoLocale = ricavoMinimoIn;
		try {
			double ricavoNullo = 0;
			//Calcolo Marginalita
			sogliaMarginale = CalcoloSet.leggiSogliaMarginale(getCodiceStudio());

			// Reductions apply only up to the study's threshold. Example: a minimum of 100000 with
			// a total reduction of 15 gives 100000 - 100000 / 100 * 15 = 85000.
			if (ricavoAtteso <= sogliaMarginale) {
				ammessoCalcoloMarginalita = true;
				riduzioneEta = calcolaRiduzEta();
				riduzioneTerritoriale = calcolaRiduzTerr();

				double ricavoMinAbbattutoCalcolato = Math.round(ricavoMinimoLocale
						- (ricavoMinimoLocale / 100 * getRiduzTotale()));
				setValueInGericoModel(
						"FlagRiduzioneTerritoriale",
						(riduzioneTerritoriale > 0) ? 1L : 0L);
				setValueInGericoModel(
						"FlagRiduzioneSoggettiva",
						(riduzioneEta > 0) ? 1L : 0L);
				((ValutaNumericModel) posizione.getCampo("RicavoMinimo")).setValue(String.valueOf((long) ricavoMinAbbattutoCalcolato));
				((ValutaNumericModel) posizione.getCampo("RicavoMinimo")).setValue(String.valueOf((long) ricavoMinAbbattutoCalcolato));
				ricavoMinAbbattuto = ricavoMinAbbattutoCalcolato;
				ricavoMinimo = ricavoMinimoLocale;
				ricavoStimato = getDoubleValue("RicavoStimatoCongruita");

			} else {
				ricavoMinAbbattuto = ricavoNullo;
				ricavoMinimo = ricavoNullo;
				ricavoStimato = ricavoNullo;
				setValueInGericoModel(
						"FlagRiduzioneTerritoriale",
						"0");
				setValueInGericoModel(
						"FlagRiduzioneSoggettiva",
						"0");
				((ValutaNumericModel) posizione.getCampo("RicavoMinimo")).setValue(String.valueOf((long) ricavoMinimoLocale));
				((ValutaNumericModel) posizione.getCampo("RicavoMinimo")).setValue(String.valueOf((long) ricavoMinimoLocale));
			}

			if (usaRicavoDichiarato) {
				ricavoDichiarato = getValutaValue("G00701");
			} else {
				// Example: F00101 = 1000, F00201 = 200, F00202 = 50, F007 difference 30 and F006
				// difference 10 give 1170. The result is floored at 0.
				double differenzaF006 = getValutaValue("F00601") - getValutaValue("F00602");
				double differenzaF007 = getValutaValue("F00701") - getValutaValue("F00702");

				// SM81U is matched by prefix, while tg72b must match the whole code, ignoring
				// case.
				if (getCodiceStudio().startsWith("SM81U"))
					ricavoDichiarato = max(
							0,
							getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + differenzaF007 - differenzaF006 + getDoubleValue("D04301"));
				else if (getCodiceStudio().equalsIgnoreCase("tg72b"))
					ricavoDichiarato = max(
							0,
							getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + differenzaF007 - differenzaF006 + getDoubleValue("D01401"));
				else
					ricavoDichiarato = max(
							0,
							getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + differenzaF007 - differenzaF006);
			}
			// probabilita must be filled before setClusterValueInGericoModel reads its length.
			trasformaProbComeSpecifica(esito.getVettoreCluster());
			setClusterValueInGericoModel();

			applicaIndicatoriEconomici();
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Model fields are numbered from 1, so probabilita[0] goes to Prob1.
	 */
	private void setClusterValueInGericoModel() throws Exception {
		int length = probabilita.length;
		for (int i = 0; i < length; i++)
			setValueInGericoModel("Prob" + (i + 1), probabilita[i]);
	}

	public void azzeraProbabilita() throws Exception {
		int length = probabilita.length;
		for (int i = 0; i < length; i++) {
			probabilita[i] = "0000";
			setValueInGericoModel("Prob" + (i + 1), probabilita[i]);
		}
	}

	private void runProf() {
		Motore motore = new Motore();
		Esito esito = new Esito();
		motore.setEsito(esito);
		try {
			esito.setRicavoDichiarato(getDoubleValue("G00701"));
			double aliquotaIva = 0;
			ivaForzata = false;
			// When G00901 is not zero, the rate stays 0 and is not marked as forced.
			if (new Double(getValue("G00901")).doubleValue() == 0) {
				double rapportoIva =
					(new Double(getValue("G01201")) - new Double(getValue("G01301")))
						/ (new Double(getValue("G01001")) + new Double(getValue("G01101")))
						* 100;
				// A zero denominator gives NaN or infinity. That case, a ratio above 20 and a
				// negative ratio all force the rate to 20. Otherwise the rate is rounded to two
				// decimals, for example 12.3456 to 12.35.
				if (rapportoIva > 20.0
					|| Double.isNaN(rapportoIva)
					|| Double.isInfinite(rapportoIva)) {
					aliquotaIva = 20.0;
					ivaForzata = true;
				} else if (rapportoIva == 0) {
					aliquotaIva = 0;
					ivaForzata = false;
				} else if (rapportoIva < 0) {
					aliquotaIva = 20.0;
					ivaForzata = true;
				} else
					aliquotaIva = Math.round(rapportoIva * 100.0) / 100.0;
			}
			esito.setIVAForzata20(ivaForzata);
			esito.setAliquotaMedia(aliquotaIva);

			motore.setNumCluster(getDescrizioniGruppiOmogenei().length);
			if (UtilityGerico.hasDoppioQuadroContabile(getCodiceStudio()))
				motore.caricaMatriciProf(getCodiceStudio());
			else
				motore.caricaMatrici(getCodiceStudio());
			Vector vectorAD = getAD();
			// The input matrix is built before the label is inserted at index 0, so the label
			// reaches only the trace and the log.
			motore.setMatriceInput(Motore.vector2matrix(vectorAD));
			vectorAD.insertElementAt("Analisi discriminante", 0);
			Vector vectorTrace = new Vector();
			vectorTrace.add("cf=" + getPosizione().getChiave().getCodiceFiscale());
			CalcoloSet.scriviTrace(
				vectorTrace,
				IConst.GERICO_DATI + "trace.txt",
				false);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "cod fisc;" + getCodiceFiscale());
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "Analisi Discriminante");
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, vectorAD);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			CalcoloSet.scriviTrace(
				vectorAD,
				IConst.GERICO_DATI + "trace.txt",
				true);
			// This vector is logged before applicaPonderazione receives the same object. The
			// weighted values are logged again below.
			Vector vectorRegressione = getRegressione();
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione (prima della ponderazione)");
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione;");
			LogSystem.log(LogSystem.LOG_NORMALITA, vectorRegressione);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			applicaPonderazione(
				vectorRegressione,
				UtilityGerico.hasDoppioQuadroContabile(getCodiceStudio()));
			motore.setMatriceVariabiliRegressione(
				Motore.vector2matrix(vectorRegressione));
			// The label is added only after the engine matrix is built from the weighted vector.
			vectorRegressione.insertElementAt("Regressione", 0);
			CalcoloSet.scriviTrace(
				vectorRegressione,
				IConst.GERICO_DATI + "trace.txt",
				true);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione (dopo la ponderazione)");
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, vectorRegressione);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			motore.calcola();

			calcolaEtaP(motore);
			// Each study adjustment changes the engine's results and must run after calcola and
			// before they are read below.
			if (getCodiceStudio().startsWith("TK10U"))
				scontiTK10U(esito);
			if (getCodiceStudio().startsWith("TK19U"))
				scontiTK19UCompensi(esito);
			if (getCodiceStudio().startsWith("TK20U"))
				scontiTK20U(esito);
			if (getCodiceStudio().startsWith("UK21U"))
				scontiUK21URicavi(esito);
			if (getCodiceStudio().startsWith("TK56U"))
				scontiTK56U(esito);
			if (getCodiceStudio().startsWith("TK22U"))
				scontiTK22U(esito);
			// Despite the names, min is the expected revenue clamped to [0, 9.9999999999E10] and
			// max is the minimum revenue floored at 0.
			double min = min(9.9999999999E10, max(0, esito.getRicavoAtteso()));
			double max = max(0, esito.getRicavoMinimo());
			double ricavoDichiaratoArrotondato =
				Math.round(esito.getRicavoDichiarato());
			aliquotaMedia = esito.getAliquotaMedia();
			double scartoA = 0;
			double scartoB = 0;
			// Example: a minimum of 120000, a declared 100000 and a rate of 20 give 4000. A
			// declared amount above the threshold gives a negative value, which is stored as 0.
			double ivaSuMinimo =
				round(((max - ricavoDichiaratoArrotondato) * aliquotaMedia / 100));
			double ivaSuAtteso =
				round(((min - ricavoDichiaratoArrotondato) * aliquotaMedia / 100));
			esito.setIvaDovuta(max(0, ivaSuMinimo));
			esito.setIvaDovutaMax(max(0, ivaSuAtteso));

			if (!getFlagRichiestaMarginali()) {
				setValueInGericoModel(
					"FlagRichiestaMarginalita",
					"0");
				trasformaProbComeSpecifica(esito.getVettoreCluster());
				setClusterValueInGericoModel();
				setValueInGericoModel(
					"RicavoStimato",
					min);
				setValueInGericoModel(
					"RicavoStimato",
					min);
				setValueInGericoModel(
					"RicavoMinimo",
					max);
				setValueInGericoModel(
					"RicavoMinimo",
					max);
				setValueInGericoModel(
					"AliquotaMedia",
					trasformaAliquotaMediaComeSpecifica(aliquotaMedia));
				setValueInGericoModel(
					"IvaDovutaStimato",
					esito.getIvaDovutaMax());
				setValueInGericoModel(
					"IvaDovutaMinimo",
					esito.getIvaDovuta());
				// This reduces to declared >= expected. When all three values are zero, the second
				// clause makes the result true.
				flagCongruo =
					(ricavoDichiaratoArrotondato >= min
						&& (ricavoDichiaratoArrotondato != 0
							|| max != 0
							|| min != 0))
						|| (ricavoDichiaratoArrotondato == 0
							&& max == 0
							&& min == 0);
				// The stored value is inverted: 0 means congruous and 1 means not.
				setValueInGericoModel(
					"Congruo",
					flagCongruo ? 0L : 1L);
				// These values are read back from the model, so they hold what the fields stored
				// rather than the local doubles.
				ricavoDichiarato = getValutaValue("G00701");
				ricavoStimato = getValutaValue("RicavoStimato");
				ricavoMinimo = getValutaValue("RicavoMinimo");
				ivaRicavoStimato = getValutaValue("IvaDovutaStimato");
				ivaRicavoMinimo = getValutaValue("IvaDovutaMinimo");
				applicaIndicatoriEconomici();
				setValueInGericoModel(
					"FlagRichiestaMarginalita",
					"0");
				setValueInGericoModel(
					"FlagMarginali",
					"0");
				setValueInGericoModel(
					"FlagRiduzioneTerritoriale",
					"0");
				setValueInGericoModel(
					"FlagRiduzioneSoggettiva",
					"0");
			} else {
				setValueInGericoModel(
					"FlagRichiestaMarginalita",
					"1");
				// The rounded declared revenue is the value runMarginali compares with the
				// marginal threshold.
				runMarginali(
					ricavoDichiaratoArrotondato,
					max,
					esito,
					true);
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Salva i valori dei campi senza aggi nella Hashtable valoriCampiSenzaAggi
	 */
	private void salvaCampiAggi() {
		valoriCampiSenzaAggi = new Hashtable();
		Object campoPersonale = null;
		Object campoTempPersonale = null;
		valoriCampiSenzaAggi.put("CodiceStudio", posizione.getCampi().get("CodiceStudio"));
		try {
			// Builds codes such as A00301 for i = 3 and A01201 for i = 12. It fits only two-digit
			// indexes up to 99.
			for (int i = 1; i <= calcolaNumeroCampiPersonale(); i++) {
				String param = "";
				if (i < 10)
					param = "A00" + i + "01";
				else
					param = "A0" + i + "01";
				valoriCampiSenzaAggi.put(posizione.getCampo(param).getCode(), posizione.getCampo(param).getValue());
				// The companion field ending in 02 is saved only if the position has it.
				param = param.substring(0, 4) + "02";
				if (posizione.getCampi().containsKey(param)) {
					valoriCampiSenzaAggi.put(posizione.getCampo(param).getCode(), posizione.getCampo(param).getValue());
				}

			}

			if (getCodiceStudio().equals("SM80U") || getCodiceStudio().equals("SM85U")) {
				valoriCampiSenzaAggi.put(posizione.getCampo("F01501").getCode(), posizione.getCampo("F01501").getValue());
			}

			valoriCampiSenzaAggi.put(posizione.getCampo("F02901").getCode(), posizione.getCampo("F02901").getValue());

			valoriCampiSenzaAggi.put(posizione.getCampo("F01901").getCode(), posizione.getCampo("F01901").getValue());
			valoriCampiSenzaAggi.put(posizione.getCampo("F01601").getCode(), posizione.getCampo("F01601").getValue());
			valoriCampiSenzaAggi.put(posizione.getCampo("F02902").getCode(), posizione.getCampo("F02902").getValue());
			valoriCampiSenzaAggi.put(posizione.getCampo("F01701").getCode(), posizione.getCampo("F01701").getValue());
			valoriCampiSenzaAggi.put(posizione.getCampo("F01803").getCode(), posizione.getCampo("F01803").getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Salva gli indicatori nel model gerico
	 * @throws Exception 
	 */
	private void salvaIndicatoriEconomici() throws Exception {
		for (int i = 0; i < indici.length; i++) {
			// Keeps everything after the first dot of "class <name>". Only a class one package
			// deep yields its bare name.
			String nomeIndice =
				indici[i].getClass().toString().substring(
					indici[i].getClass().toString().indexOf(".") + 1);

			setValueInGericoModel(nomeIndice + "_Calcolabile", indici[i].calcolabile());
			setValueInGericoModel(nomeIndice + "_Coerente", indici[i].coerente());
			setValueInGericoModel(nomeIndice + "_Segno", indici[i].segno());
			setValueInGericoModel(
				nomeIndice + "_ValoreCalcolato",
				indici[i].getValoreCalcolato());
			setValueInGericoModel(nomeIndice + "_ValoreMinimo", indici[i].getValoreMinimo());
			setValueInGericoModel(nomeIndice + "_ValoreMassimo", indici[i].getValoreMassimo());
			// Any index reporting coerente 1 marks the study as not coherent. Nothing here sets it
			// back to true.
			if (indici[i].coerente() == 1)
				studioCoerente = false;
		}
	}

	/**
	 * Azzera gli indicatori nel model gerico
	 * @throws Exception 
	 */
	public void azzeraIndicatoriEconomici() throws Exception {
		for (int i = 0; i < indici.length; i++) {
			String nomeIndice =
				indici[i].getClass().toString().substring(
					indici[i].getClass().toString().indexOf(".") + 1);
			// Fields are zeroed directly and then written through the getters. studioCoerente is
			// left unchanged.
			indici[i].calcolabile = 0;
			indici[i].coerente = 0;
			indici[i].segno = 0;
			indici[i].valoreCalcolato = 0;
			indici[i].min = 0;
			indici[i].max = 0;
			setValueInGericoModel(nomeIndice + "_Calcolabile", indici[i].calcolabile());
			setValueInGericoModel(nomeIndice + "_Coerente", indici[i].coerente());
			setValueInGericoModel(nomeIndice + "_Segno", indici[i].segno());
			setValueInGericoModel(
				nomeIndice + "_ValoreCalcolato",
				indici[i].getValoreCalcolato());
			setValueInGericoModel(nomeIndice + "_ValoreMinimo", indici[i].getValoreMinimo());
			setValueInGericoModel(nomeIndice + "_ValoreMassimo", indici[i].getValoreMassimo());
		}
	}

	/**
	 * Sconti Sg95U
	 */
	protected void scontiSG95U(Esito esito) throws Exception {
		// Example: F00101 = 50000 and D00201 = 10 add 5000 to both the expected and the minimum
		// revenue.
		esito.setRicavoAtteso(
			Math.round(
				esito.getRicavoAtteso()
					+ (getDoubleValue("F00101") * (getDoubleValue("D00201") / 100))));
		esito.setRicavoMinimo(
			Math.round(
				esito.getRicavoMinimo()
					+ (getDoubleValue("F00101") * (getDoubleValue("D00201") / 100))));
	}

	/**
	 * Sconti Tk56U
	 */
	protected void scontiTK56U(Esito esito) throws Exception {
		// The same G00701 share is added to both the expected and the minimum revenue. The other
		// TK adjustments below differ only in their D field.
		esito.setRicavoAtteso(
			Math.round(
				esito.getRicavoAtteso()
					+ (getDoubleValue("G00701") * (getDoubleValue("D01101") / 100))));
		esito.setRicavoMinimo(
			Math.round(
				esito.getRicavoMinimo()
					+ (getDoubleValue("G00701") * (getDoubleValue("D01101") / 100))));
	}

	/**
	 * Sconti Tk20U
	 */
	protected void scontiTK20U(Esito esito) throws Exception {
		esito.setRicavoAtteso(
			Math.round(
				esito.getRicavoAtteso()
					+ (getDoubleValue("G00701") * (getDoubleValue("D03501") / 100))));
		esito.setRicavoMinimo(
			Math.round(
				esito.getRicavoMinimo()
					+ (getDoubleValue("G00701") * (getDoubleValue("D03501") / 100))));
	}

	/**
	 * Sconti Tk10U
	 */
	protected void scontiTK10U(Esito esito) throws Exception {
		esito.setRicavoAtteso(
			Math.round(
				esito.getRicavoAtteso()
					+ (getDoubleValue("G00701") * (getDoubleValue("D05501") / 100))));
		esito.setRicavoMinimo(
			Math.round(
				esito.getRicavoMinimo()
					+ (getDoubleValue("G00701") * (getDoubleValue("D05501") / 100))));
	}

	/**
	 * Sconti Tk19U
	 */
	protected void scontiTK19UCompensi(Esito esito) throws Exception {
		esito.setRicavoAtteso(
			Math.round(
				esito.getRicavoAtteso()
					+ (getDoubleValue("G00701") * (getDoubleValue("D02101") / 100))));
		esito.setRicavoMinimo(
			Math.round(
				esito.getRicavoMinimo()
					+ (getDoubleValue("G00701") * (getDoubleValue("D02101") / 100))));
	}

	protected void scontiTK19URicavi(Esito esito) throws Exception {
		// This variant multiplies before dividing and uses round, not Math.round.
		esito.setRicavoAtteso(
			round(
				esito.getRicavoAtteso()
					+ (((getDoubleValue("F00101") * getDoubleValue("D02101"))) / 100)));
		esito.setRicavoMinimo(
			round(
				esito.getRicavoMinimo()
					+ (((getDoubleValue("F00101") * getDoubleValue("D02101"))) / 100)));
	}

	protected void scontiUK21URicavi(Esito esito) throws Exception {
		// Only tipoReddito 1 (F00101) and 2 (G00701) change the results. Any other value leaves
		// them as they are.
		if (tipoReddito == 1) {
			esito.setRicavoAtteso(
				round(
					esito.getRicavoAtteso()
						+ (((getDoubleValue("F00101") * getDoubleValue("D02101"))) / 100)));
			esito.setRicavoMinimo(
				round(
					esito.getRicavoMinimo()
						+ (((getDoubleValue("F00101") * getDoubleValue("D02101"))) / 100)));
		} else if (tipoReddito == 2) {
			esito.setRicavoAtteso(
				round(
					esito.getRicavoAtteso()
						+ (((getDoubleValue("G00701") * getDoubleValue("D02101"))) / 100)));
			esito.setRicavoMinimo(
				round(
					esito.getRicavoMinimo()
						+ (((getDoubleValue("G00701") * getDoubleValue("D02101"))) / 100)));

		}
	}
}
