/*
 * Builds the inputs of one sector's estimate from the fields of a Posizione: descriptions of
 * fourteen homogeneous groups, a fixed-order vector of staffing and indicator values, and a vector
 * of regression variables. Values come from inherited getters (getDoubleValue and the local-unit
 * counts, sums and maxima) and from CalcoliUtili helpers that read getPosizione().getCampi().
 * getRegressione chooses its variable set by the inherited tipoReddito and multiplies every
 * appended term by f2_pres, the share left after D02101. Before appending, it pushes some
 * intermediate amounts into the model with setValueInGericoModel followed by addRegr. Both vector
 * builders log any exception and return whatever was appended up to that point.
 */
package calcolo;

import common.CalcoliUtili;
import common.IConstMotore;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloUK21U extends Calcolo
{
	public CalcoloUK21U(Posizione posiz)
	{
		super(posiz);
	}


	public CalcoloUK21U(Posizione posiz, Object[] parametriUtente)
	{
		super(posiz, parametriUtente);
	}


	/**
	 * Position i holds the description of group i+1, as the trailing comments mark, so reordering
	 * the array shifts every group.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] numAtecoToDescrizioneGO = {
			"Studi odontoiatrici specializzati in ortodonzia",							//._01,
			"Studi odontoiatrici specializzati in protesi",								//._02,
			"Studi odontoiatrici con attivita' di implantologia, parodontologia e chirurgia orale",		//._03,
			"Studi odontoiatrici con fabbricazione in proprio di protesi dentarie",					//._04,
			"Studi odontoiatrici specializzati in ortodonzia con fabbricazione in proprio di protesi dentarie",	//._05,
			"Studi odontoiatrici specializzati in protesi con fabbricazione in proprio di protesi dentarie",	//._06,
			"Studi odontoiatrici che espletano attivita' in convenzione con il Sistema Sanitario Nazionale",	//._07,
			"Odontoiatri che operano prevalentemente per strutture sanitarie private",				//._08,
			"Studi odontoiatrici di piccole dimensioni",								//._09,
			"Studi odontoiatrici di grandi dimensioni",								//._10,
			"Professionisti che dispongono di piu' di uno studio odontoiatrico con una struttura di piccole dimensioni",	//._11,
			"Professionisti titolari di piu' di uno studio odontoiatrico di piu' ampia struttura",			//._12,
			"Odontoiatri che dispongono di uno studio in condivisione con altri professionisti",			//._13,
			"Odontoiatri che collaborano per studi e/o strutture odontoiatriche"					//._14
		};
		return numAtecoToDescrizioneGO;
	}


	/**
	 * Appends exactly one Double per slot, so without an exception the vector has twenty positions
	 * in fixed order; the else arms only put 0.0 in slots that do not apply. Slots 3-4, 5-6 and
	 * 7-8 split one quantity by qun: the first of each pair is filled when qun is 1 and the second
	 * when qun exceeds 1, so at most one of the two is nonzero.
	 */
	public Vector getAD()
	{
		Vector advalue = new Vector();
		try
		{
			// qun drives every branch below: exactly 1.0 and values above 1.0 pick different
			// formulas, and a value below 1 gets 0.0 in every qun-dependent slot.
			double qun = getUnitaLocaliCompilate(new String[] { "B00501" });
			NumeroAddetti numAddetti = NumeroAddetti.getInstance(1.0);

			/**************************************/
			//calcolo ad dei titolari parziale
			if(qun == 1.0 && isCodFisc())
			{
				// With a single unit, the partial value comes from the NumeroAddetti formula
				// chosen by isCodFisc; with any other qun this slot is 0.0.
				advalue.addElement(new Double(numAddetti.calcola(numAddetti.FORMULA_5, getPosizione().getCampi())));
			}
			else if(qun == 1.0 && !isCodFisc())
			{
				advalue.addElement(new Double(numAddetti.calcola(numAddetti.FORMULA_10, getPosizione().getCampi())));
			}
			else if(qun != 1.0)
				advalue.addElement(new Double(0.0));
			//fine calcolo trparz
			/**************************************/

			/**************************************/
			//calcolo ad dei dipendenti parziale
			if(qun > 1.0 && isCodFisc())
			{
				// Worked example: A00101 = 156, A00201 = 0, A00301 = 1 and the four A006-A009
				// fields summing to 50 give 1 + 156/312 + 1 + 50/100 = 3.0. The leading 1.0
				// appears only in this isCodFisc branch.
				advalue.addElement(new Double(1.0 +
										(getDoubleValue("A00101") + getDoubleValue("A00201"))/(52.0*6.0) +
										getDoubleValue("A00301") + //presidente consiglio di amm.
										//dipendenti liv> A01 (08,09,10,11)
										(getDoubleValue("A00602") + getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902")) / 100.0
									)
							);
			}
			else if(qun > 1.0 && !isCodFisc())
			{
				// This branch has no leading 1.0. It divides a different field set, A007 through
				// A011, by 100, and adds A01201 unscaled.
				advalue.addElement(new Double(
										(getDoubleValue("A00101") + getDoubleValue("A00201"))/(52.0*6.0) +
										getDoubleValue("A00301") + //presidente consiglio di amm.
										//dipendenti liv> A01 (08,09,10,11)
										(getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102")) / 100.0 +
										//dipendenti  A01 (12)
										getDoubleValue("A01201") * 1.0
								)
						);
			}
			else if(qun <= 1.0)
				advalue.addElement(new Double(0.0));
			//fine calcolo adparz
			/**************************************/

			if(qun == 1.0)
			{
				// Slots 3 and 4 both read A00501; only qun decides which one receives it.
				Double det = new Double(getDoubleValue("A00501"));
				advalue.addElement(det); //det
			}
			else
				advalue.addElement(new Double(0.0));

			if(qun > 1.0)
			{
				Double det = new Double(getDoubleValue("A00501"));
				advalue.addElement(det); //dett
			}
			else
				advalue.addElement(new Double(0.0));

			// Slot 5 takes getMaxUnitaLocali for a single unit, and slot 6 the sum over all units
			// when there are several.
			if(qun == 1.0)
				advalue.addElement(new Double(getMaxUnitaLocali("B00501", "B00501")));
			else
				advalue.addElement(new Double(0.0));

			if(qun > 1.0)
				advalue.addElement(new Double(getSommaUnitaLocali("B00501")));
			else
				advalue.addElement(new Double(0.0));

			if(qun == 1.0)
			{
				// E00501 goes into slot 7 or slot 8 by the same qun split.
				Double dap = new Double(getDoubleValue("E00501"));
				advalue.addElement(dap);
			}
			else
				advalue.addElement(new Double(0.0));

			if(qun > 1.0)
			{
				Double dap = new Double(getDoubleValue("E00501"));
				advalue.addElement(dap);
			}
			else
				advalue.addElement(new Double(0.0));

			//adco2
			advalue.addElement(new Double(getSommaUnitaLocali("B00701")));
			//fb01
			advalue.addElement(new Double(getDoubleValue("D00101")));//.- dummy prof associate 1
			//fb2x
			if(getDoubleValue("D00101") == 0 && getDoubleValue("D00201") == 1 && getDoubleValue("D00301") == 0 && getDoubleValue("D00401") == 0 && getDoubleValue("D00501") == 0)
				advalue.addElement(new Double(1.0)); //.-profess. assoc.2
			else
				advalue.addElement(new Double(0.0));
			// Like the flag before it, this is 1.0 only when D00301 is 1 and the other four
			// D001-D005 fields are 0. Any other combination, including several fields set, gives
			// 0.0.
			if(getDoubleValue("D00101") == 0 && getDoubleValue("D00201") == 0 && getDoubleValue("D00301") == 1 && getDoubleValue("D00401") == 0 && getDoubleValue("D00501") == 0)
				advalue.addElement(new Double(1.0)); //.-profess. assoc.3
			else
				advalue.addElement(new Double(0.0));
			//adco10A.-
			advalue.addElement(new Double(getDoubleValue("D00601")));
			//adco11A.-
			advalue.addElement(new Double(getDoubleValue("D00701")));
			//adco12A.-
			advalue.addElement(new Double(getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01201")));
			//adco13A.-
			advalue.addElement(new Double(getDoubleValue("D02101")));
			//adco14A.-
			advalue.addElement(new Double(getDoubleValue("D02301")));
			// Sums six D022-D028 fields into one slot. D02301 is left out because it has its own
			// slot just above.
			advalue.addElement(new Double((getDoubleValue("D02201") + getDoubleValue("D02401") + getDoubleValue("D02501") + getDoubleValue("D02601") + getDoubleValue("D02701") + getDoubleValue("D02801"))));
			//adco17A.-
			advalue.addElement(new Double((getDoubleValue("D03002")+getDoubleValue("D03502"))));
			//adco18A.-
			advalue.addElement(new Double((getDoubleValue("D04401")+getDoubleValue("D04501"))));
		}
		catch(Exception e) {
			// A failure stops the appending, so the returned vector can be shorter than twenty,
			// with later positions absent rather than zero.
			MetodiUtili.logEccezioni(e);
		}

		return advalue;
	}


	/**
	 * Returns an empty vector when tipoReddito is neither 1 nor 2. terrCoerenza and the model
	 * values are set before the terms are appended, so those side effects remain even if a later
	 * term throws.
	 */
	public Vector getRegressione()
	{
		Vector regrUK = new Vector();
		Vector fattCorr = null;
		try
		{
			String[] unitaLocaliConTerritorio = new String[] { "B00101" };
			double anniIstr = 0;
			// Stores the territorial cluster for B00101 in the inherited terrCoerenza field; the
			// returned vector does not use it.
			terrCoerenza = getCluster("sgprovtr.txt", unitaLocaliConTerritorio, true, true, 2, 5);

			// Only the first element of the provincial differential array is used. It multiplies
			// the terms that have a coeffDP twin.
			double coeffDP = getDifferenzialiProvincialiQuadroMultiplo(IConstMotore.FILE_DIFFERENZIALI_PROVINCIALI_UK21U, "B00101", unitaLocaliConTerritorio)[0];

			// Example: D02101 = 20 gives f2_pres = 0.8, so every term below is reduced by a fifth;
			// D02101 = 100 makes them all zero.
			double f2_pres = (100.0 - getDoubleValue("D02101")) / 100.0;

			if(isCodFisc())
			{
				// Only isCodFisc positions get a seniority value. Otherwise anniIstr stays 0, and
				// so does every anniIstr term in the tipoReddito 2 branch. Example: a later start
				// year of 1990 and AnnoInter = 2 give 2006 - 1990 - 2 = 14; a negative result is
				// clamped to 0.
				anniIstr = 2006 - Math.max(getDoubleValue("AnnoIscriz"), getDoubleValue("AnnoInizioAtt")) - getDoubleValue("AnnoInter"); //atep
				if(anniIstr < 0) anniIstr = 0;
			}

			// quota rapportata al numero dei titolari
			double Aqc = 40.0;
			// Each per-titolare ratio is capped at 40 or 45 and divided by its cap, so for
			// non-negative inputs qconc lies in [0, 1]. Example: D05101 = 20, D05201 = 60 and
			// A00501 = 1 give 0.5 * 1.0 = 0.5. With A00501 = 0, a positive numerator gives
			// Infinity, which the cap reduces to the limit, while a zero numerator gives NaN.
			double Bqc = Math.min(Aqc, getDoubleValue("D05101") / getDoubleValue("A00501"));
			double qconc = (Bqc / Aqc); //pb

			Aqc = 45.0;
			Bqc = Math.min(Aqc, getDoubleValue("D05201") / getDoubleValue("A00501"));
			qconc *= (Bqc / Aqc); //ps

			// quota sui valori complessivi
			Aqc = 40.0;
			Bqc = Math.min(Aqc, getDoubleValue("D05101"));
			// Same capping without dividing by A00501. Only the seniority terms use qconcTot,
			// while qconc scales just the first tipoReddito 2 term.
			double qconcTot = (Bqc / Aqc); //pb

			Aqc = 45.0;
			Bqc = Math.min(Aqc, getDoubleValue("D05201"));
			qconcTot *= (Bqc / Aqc); //ps

			//regressione patrimoni
			if(tipoReddito == 1)
			{
				// Each model value is set before addRegr reads it back by name, so every
				// set/addRegr pair must stay in this order.
				setValueInGericoModel("Cvprod", common.CalcoliUtili.getCvProdCond(getPosizione().getCampi()));
				addRegr(getModel("Cvprod"));
				setValueInGericoModel("CostoProdSer", common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
				addRegr(getModel("CostoProdSer"));
				setValueInGericoModel("SpeseAcqSer", common.CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
				addRegr(getModel("SpeseAcqSer"));
				setValueInGericoModel("SpeseLavDip", common.CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
				addRegr(getModel("SpeseLavDip"));
				setValueInGericoModel("Beni", common.CalcoliUtili.getStock(getPosizione().getCampi()));
				addRegr(getModel("Beni"));

				// If the A010-A011 sum scaled by f2_pres is zero, only the A006-A009 part counts.
				// Otherwise the scaled A010-A011 part minus one, floored at 0, is added to it.
				// Example: f2_pres = 1, A01002 + A01102 = 250 and A006-A009 summing to 100 give
				// max(0, 2.5 - 1) + 1 = 2.5.
				regrUK.addElement(new Double((((getDoubleValue("A01002") + getDoubleValue("A01102")) * f2_pres) == 0 ?
											 ((getDoubleValue("A00602") + getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902")) * f2_pres) / 100.0 :
											 Math.max(0, (((getDoubleValue("A01002") + getDoubleValue("A01102")) * f2_pres) / 100.0) - 1) + ((getDoubleValue("A00602") + getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902")) * f2_pres) / 100.0)));
				// Net asset base: stock minus X00201 and half of X00101, floored at 0, then minus
				// VAL_BENI_STRUM_LOCAZIONE. If that is positive, the term is the square root of
				// the base times f2_pres, else 0. Example: stock 1000, X00201 100, X00101 200 and
				// a leased value of 0 give 800, and with f2_pres = 1 the term is about 28.28.
				regrUK.addElement(new Double(Math.max(common.CalcoliUtili.getStock(getPosizione().getCampi()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - common.CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", getPosizione().getCampi()) > 0.00 ? Math.sqrt((Math.max(common.CalcoliUtili.getStock(getPosizione().getCampi()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - common.CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", getPosizione().getCampi())) * f2_pres) : 0));
				// The same net base without the square root. It is floored at 0 a second time
				// because subtracting the leased value can make it negative.
				regrUK.addElement(new Double((Math.max(Math.max(common.CalcoliUtili.getStock(getPosizione().getCampi()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - common.CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", getPosizione().getCampi()), 0) * f2_pres)));
				// Cost base: opening stock plus purchases minus closing stock, plus production
				// costs less X00301 and less 0.3 of the amount by which the B003/B004 sums exceed
				// X00301, floored at 0. The term keeps only the excess over D04001 + D04101 +
				// D04401 + D04501, scaled by f2_pres, and is 0 when there is none.
				regrUK.addElement(new Double(((common.CalcoliUtili.getEsistenzeNonUltra(getPosizione().getCampi()) + common.CalcoliUtili.getAcquisti(getPosizione().getCampi()) - common.CalcoliUtili.getRimanenzeNonUltra(getPosizione().getCampi()) + Math.max(common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) - getDoubleValue("X00301") - 0.3 * ((getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401")) - getDoubleValue("X00301")), 0)) > (getDoubleValue("D04001") + getDoubleValue("D04101") + getDoubleValue("D04401") + getDoubleValue("D04501")) ?
											  ((common.CalcoliUtili.getEsistenzeNonUltra(getPosizione().getCampi()) + common.CalcoliUtili.getAcquisti(getPosizione().getCampi()) - common.CalcoliUtili.getRimanenzeNonUltra(getPosizione().getCampi()) + Math.max(common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) - getDoubleValue("X00301") - 0.3 * ((getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401")) - getDoubleValue("X00301")), 0)) - (getDoubleValue("D04001") + getDoubleValue("D04101") + getDoubleValue("D04401") + getDoubleValue("D04501"))) * f2_pres :
										   0)));
				// Same cost base, but only D04101 is deducted from it.
				regrUK.addElement(new Double(((common.CalcoliUtili.getEsistenzeNonUltra(getPosizione().getCampi()) + common.CalcoliUtili.getAcquisti(getPosizione().getCampi()) - common.CalcoliUtili.getRimanenzeNonUltra(getPosizione().getCampi()) + Math.max(common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) - getDoubleValue("X00301") - 0.3 * ((getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401")) - getDoubleValue("X00301")), 0)) > getDoubleValue("D04101") ?
										   ((common.CalcoliUtili.getEsistenzeNonUltra(getPosizione().getCampi()) + common.CalcoliUtili.getAcquisti(getPosizione().getCampi()) - common.CalcoliUtili.getRimanenzeNonUltra(getPosizione().getCampi()) + Math.max(common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) - getDoubleValue("X00301") - 0.3 * ((getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401")) - getDoubleValue("X00301")), 0)) - getDoubleValue("D04101")) * f2_pres :
										   0)));
				regrUK.addElement(new Double(common.CalcoliUtili.getSpeseLavDip(getPosizione().getCampi()) * f2_pres));
				regrUK.addElement(new Double(common.CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) * f2_pres));
				regrUK.addElement(new Double(common.CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi()) * f2_pres));
				regrUK.addElement(new Double((common.CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + common.CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())) * f2_pres));
				regrUK.addElement(new Double((common.CalcoliUtili.getSpeseLavDip(getPosizione().getCampi()) + common.CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + common.CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())) * f2_pres));
				regrUK.addElement(new Double(getDoubleValue("D04001") * f2_pres));
				regrUK.addElement(new Double((getDoubleValue("D04401") + getDoubleValue("D04501")) * f2_pres));
				regrUK.addElement(new Double((getDoubleValue("D04001") + getDoubleValue("D04401") + getDoubleValue("D04501")) * f2_pres));
				regrUK.addElement(new Double((getDoubleValue("D03102") + getDoubleValue("D03202") + getDoubleValue("D03602") + getDoubleValue("D03702")) * f2_pres));
				regrUK.addElement(new Double((getDoubleValue("D03402") + getDoubleValue("D03902")) * f2_pres));
				// Repeats the square-root and plain asset terms multiplied by coeffDP, so the
				// provincial differential enters alongside the unadjusted versions.
				regrUK.addElement(new Double((Math.max(common.CalcoliUtili.getStock(getPosizione().getCampi()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - common.CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", getPosizione().getCampi()) > 0.0 ? Math.sqrt((Math.max(common.CalcoliUtili.getStock(getPosizione().getCampi()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - common.CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", getPosizione().getCampi())) * f2_pres) * coeffDP : 0)));
				regrUK.addElement(new Double((Math.max(Math.max(common.CalcoliUtili.getStock(getPosizione().getCampi()) - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) - common.CalcoliUtili.getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", getPosizione().getCampi()), 0) * f2_pres * coeffDP)));
			}
			else if(tipoReddito == 2)
			{
				// Professional income uses the declared G00101 and G00201 directly instead of the
				// CalcoliUtili aggregates.
				setValueInGericoModel("SpeseLavDipProf", getDoubleValue("G00201"));
				addRegr(getModel("SpeseLavDipProf"));
				setValueInGericoModel("BeniProf", getDoubleValue("G00101"));
				addRegr(getModel("BeniProf"));

				// The only term scaled by qconc.
				regrUK.addElement(new Double(getDoubleValue("A00501") * f2_pres * qconc));
				// These asset terms mirror the tipoReddito 1 ones, applied to G00101 with no
				// leased-value deduction, and each comes with a coeffDP variant.
				regrUK.addElement(new Double(Math.sqrt(Math.max(getDoubleValue("G00101") - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) * f2_pres)));
				regrUK.addElement(new Double((Math.sqrt(Math.max(getDoubleValue("G00101") - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) * f2_pres) * coeffDP)));
				regrUK.addElement(new Double((Math.max(getDoubleValue("G00101") - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) * f2_pres)));
				regrUK.addElement(new Double((Math.max(getDoubleValue("G00101") - getDoubleValue("X00201") - 0.5 * getDoubleValue("X00101"), 0) * f2_pres * coeffDP)));
				regrUK.addElement(new Double(((getDoubleValue("G00201") + getDoubleValue("G00301")) * f2_pres)));
				// G00401 is reduced by X00301 and by 0.3 of the amount by which the B003/B004 sums
				// exceed X00301, floored at 0.
				regrUK.addElement(new Double((Math.max(getDoubleValue("G00401") - getDoubleValue("X00301") - 0.3 * ((getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401")) - getDoubleValue("X00301")), 0) * f2_pres)));
				regrUK.addElement(new Double((getDoubleValue("G00501") * f2_pres)));

				// G00601 minus the four D040-D045 fields, or 0 when it is not greater. The next
				// term deducts only D04001 and D04101.
				regrUK.addElement(new Double((getDoubleValue("G00601") > (getDoubleValue("D04001") + getDoubleValue("D04101") + getDoubleValue("D04401") + getDoubleValue("D04501")) ?
											 (getDoubleValue("G00601") - (getDoubleValue("D04001") + getDoubleValue("D04101") + getDoubleValue("D04401") + getDoubleValue("D04501"))) * f2_pres :
											 0)));
				regrUK.addElement(new Double((getDoubleValue("G00601") > (getDoubleValue("D04001") + getDoubleValue("D04101")) ?
											  (getDoubleValue("G00601") - (getDoubleValue("D04001") + getDoubleValue("D04101"))) * f2_pres :
											  0)));

				regrUK.addElement(new Double((getDoubleValue("D04001") * f2_pres)));
				regrUK.addElement(new Double((getDoubleValue("D04401") * f2_pres)));
				regrUK.addElement(new Double((getDoubleValue("D04501") * f2_pres)));
				regrUK.addElement(new Double(((getDoubleValue("D04401") + getDoubleValue("D04501")) * f2_pres)));

				// Piecewise seniority terms: anniIstr capped at 10 (with a coeffDP twin), 13 and
				// 17, then its excesses over 22, 30, 35 and 40 with anniIstr capped at 50.
				// Example: anniIstr = 33 yields 10, 10 times coeffDP, 13, 17, 11, 3, 0, 0, each
				// then scaled by qconcTot and f2_pres.
				regrUK.addElement(new Double(Math.min(10.0, anniIstr) * qconcTot * f2_pres));
				regrUK.addElement(new Double((Math.min(10.0, anniIstr) * qconcTot * f2_pres * coeffDP)));
				regrUK.addElement(new Double(Math.min(13.0, anniIstr) * qconcTot * f2_pres));
				regrUK.addElement(new Double(Math.min(17.0, anniIstr) * qconcTot * f2_pres));
				regrUK.addElement(new Double(Math.max(Math.min(50.0, anniIstr) - 22.0, 0) * qconcTot * f2_pres));
				regrUK.addElement(new Double(Math.max(Math.min(50.0, anniIstr) - 30.0, 0) * qconcTot * f2_pres));
				regrUK.addElement(new Double(Math.max(Math.min(50.0, anniIstr) - 35.0, 0) * qconcTot * f2_pres));
				regrUK.addElement(new Double(Math.max(Math.min(50.0, anniIstr) - 40.0, 0) * qconcTot * f2_pres));

				regrUK.addElement(new Double((getDoubleValue("D03102") + getDoubleValue("D03202") + getDoubleValue("D03602") + getDoubleValue("D03702")) * f2_pres));
				regrUK.addElement(new Double((getDoubleValue("D03402") + getDoubleValue("D03902")) * f2_pres));
			}
		}
		catch(Exception e) {
			// As in getAD, the vector is returned with whatever terms were appended before the
			// failure.
			MetodiUtili.logEccezioni(e);
		}

		return regrUK;
	}
}
