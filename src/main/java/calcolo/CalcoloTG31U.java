/*
 * Supplies the inputs for the workshop groups listed in its description table: the group
 * descriptions, a vector of auxiliary variables for the AD step and a vector of regression
 * variables. getAD and getRegressione read declared fields through getDoubleValue,
 * getSommaUnitaLocali and CalcoliUtili on the position's fields, and append doubles in a fixed
 * order. getRegressione also stores several values in the model with setValueInGericoModel and
 * registers them with addRegr. Its later entries are computed from earlier ones by index, so the
 * order of its appends must be kept. Both methods log any exception and return whatever they had
 * built up to that point.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Declares no fields of its own, so every value it reads comes through inherited accessors such as
 * getDoubleValue and getPosizione.
 */
public class CalcoloTG31U extends Calcolo {

	/**
	 * Hands the position straight to the base constructor; nothing else is set up here.
	 */
	public CalcoloTG31U(Posizione p) {
		super(p);
	}

	/**
	 * Same as the one-argument form, but also forwards the fasce array to the base class
	 * unchanged.
	 */
	public CalcoloTG31U(Posizione p, Object[] fasce) {
		super(p, fasce);
	}

	/**
	 * The array literal is built anew on every call, so a caller may alter the returned array
	 * without affecting later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {

		String[] descrizioniSettori = {
			"Elettrauto autorizzati/targati",
			"Officine autorizzate/targate specializzate nelle riparazioni sui veicoli commerciali o industriali",
			"Officine autorizzate/targate specializzate nell'assistenza alle autovetture",
			"Officine operanti con societa' in convenzione/appalto",
			"Officine che effettuano revisioni",
			"Officine autorizzate/targate specializzate nell'assistenza a motocicli e ciclomotori",
			"Officine specializzate nella riparazione e manutenzione di pompe diesel",
			"Officine indipendenti generaliste",
			"Officine che servono flotte aziendali e commercianti di veicoli",
			"Elettrauto con vendita di parti elettriche ed elettroniche",
			"Carburatoristi",
			"Gommisti di grandi dimensioni",
			"Officine di grandi dimensioni specializzate nell'assistenza ai veicoli commerciali o industriali",
			"Officine che effettuano interventi in garanzia",
			"Radiatoristi",
			"Officine specializzate nell'assistenza agli autoveicoli, con vendita di ricambi ed accessori",
			"Carrozzerie che effettuano interventi in garanzia",
			"Officine specializzate nell'assistenza a motocicli e ciclomotori, con vendita di ricambi ed accessori",
			"Carrozzerie autorizzate/targate",
			"Officine autorizzate/targate che effettuano revisioni",
			"Elettrauto di piccola dimensione specializzati nella riparazione e manutenzione sui veicoli commerciali o industriali",
			"Officine specializzate nell'assistenza a motocicli e ciclomotori",
			"Carrozzerie di medie dimensioni specializzate nell'assistenza alle autovetture",
			"Officine specializzate nell'installazione e manutenzione di impianti a gas, GPL e metano",
			"Carrozzerie di grandi dimensioni specializzate negli interventi sulle autovetture",
			"Gommisti di medie dimensioni",
			"Gommisti di piccole dimensioni",
			"Officine che effettuano interventi in garanzia sui veicoli commerciali o industriali",
			"Officine di piccole dimensioni specializzate nell'assistenza alle autovetture",
			"Carrozzerie specializzate nell'assistenza ai veicoli commerciali o industriali",
			"Officine specializzate nella rettifica motori",
			"Elettrauto connotati fortemente dalla vendita ed installazione di parti elettriche ed elettroniche",
			"Officine specializzate nell'assistenza corse",
			"Officine di medie dimensioni specializzate nell'assistenza ai veicoli commerciali o industriali",
			"Officine generiche con attivita' di riparazione e manutenzione di carburatori e impianti a iniezione",
			"Centri revisioni",
			"Carrozzerie che servono principalmente i commercianti di veicoli",
			"Elettrauto di medie dimensioni specializzati nell'assistenza ai veicoli commerciali o industriali",
			"Officine di piccole dimensioni specializzate nell'assistenza ai veicoli commerciali o industriali",
			"Elettrauto di piccole dimensioni",
			"Carrozzerie di piccole dimensioni specializzate nell'assistenza alle autovetture"
		};
		return descrizioniSettori;
	}

	// Ritorna le variabili ausiliarie richieste per il calcolo AD
	public Vector getAD() {
		// Values carry no names, so an element's position in the vector is its only identifier;
		// inserting or moving an append shifts every variable after it.
		Vector resp = new Vector();
		// INT_LAVORAZIONI adds fields A00101 through A00801. NUM_PUNTI and NUM_PUNTI_VENDITA use
		// getSommaUnitaLocali on B00501 and B00701, and BO_VEIC_COM sums D00501 and D00601; every
		// other entry copies one field. The order does not follow the field codes:
		// BO_FASCIA_PREZZO (D06401) comes before BO_COL_JAP (D06201), and BO_NUOVO and BO_VEIC
		// (D00901, D01001) come after both.
		try {
			//			INT_LAVORAZIONI
			resp.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")));
			//			NUM_PUNTI
			resp.addElement(new Double(getSommaUnitaLocali("B00501")));
			//			NUM_PUNTI_VENDITA
			resp.addElement(new Double(getSommaUnitaLocali("B00701")));
			//			BO_ECC_ELETT
			resp.addElement(new Double(getDoubleValue("D00101")));
			//			BO_UNICA
			resp.addElement(new Double(getDoubleValue("D00201")));
			//			BO_TIP_CAR
			resp.addElement(new Double(getDoubleValue("D00301")));
			//			BO_VEIC_COM
			resp.addElement(new Double(getDoubleValue("D00501") + getDoubleValue("D00601")));
			//			BO_AGRI
			resp.addElement(new Double(getDoubleValue("D01501")));
			//			BO_ELETTR_AUTO
			resp.addElement(new Double(getDoubleValue("D01601")));
			//			BO_SOL_LAV
			resp.addElement(new Double(getDoubleValue("D01701")));
			//			BO_VEIC_IND
			resp.addElement(new Double(getDoubleValue("D01801")));
			//			BO_AUSILIARIA
			resp.addElement(new Double(getDoubleValue("D02001")));
			//			BO_COMPRAVENDITA
			resp.addElement(new Double(getDoubleValue("D02201")));
			//			BO_COMM_RIC
			resp.addElement(new Double(getDoubleValue("D02401")));
			//			BO_TEND
			resp.addElement(new Double(getDoubleValue("D02501")));
			//			BO_PLUR
			resp.addElement(new Double(getDoubleValue("D02601")));
			//			BO_RIMESSA
			resp.addElement(new Double(getDoubleValue("D02801")));
			//			BO_LAV_SPEC
			resp.addElement(new Double(getDoubleValue("D02901")));
			//			BO_OLTRE5
			resp.addElement(new Double(getDoubleValue("D03001")));
			//			BO_SIMOT
			resp.addElement(new Double(getDoubleValue("D03101")));
			//			BO_BIC
			resp.addElement(new Double(getDoubleValue("D03401")));
			//			BO_DEP_ELE
			resp.addElement(new Double(getDoubleValue("D03501")));
			//			BO_DEP_PO
			resp.addElement(new Double(getDoubleValue("D03601")));
			//			BO_ASS_MO
			resp.addElement(new Double(getDoubleValue("D03701")));
			//			BO_REG_AC
			resp.addElement(new Double(getDoubleValue("D03801")));
			//			BO_SOC_NEW
			resp.addElement(new Double(getDoubleValue("D04501")));
			//			BO_SOC_FAM
			resp.addElement(new Double(getDoubleValue("D04701")));
			//			BO_ALTRO
			resp.addElement(new Double(getDoubleValue("D04801")));
			//			BO_ASS
			resp.addElement(new Double(getDoubleValue("D04901")));
			//			BO_ASS_MOT
			resp.addElement(new Double(getDoubleValue("D05001")));
			//			BO_LIM
			resp.addElement(new Double(getDoubleValue("D06101")));
			//			BO_FASCIA_PREZZO
			resp.addElement(new Double(getDoubleValue("D06401")));
			//			BO_COL_JAP
			resp.addElement(new Double(getDoubleValue("D06201")));
			//			BO_NUOVO
			resp.addElement(new Double(getDoubleValue("D00901")));
			//			BO_VEIC
			resp.addElement(new Double(getDoubleValue("D01001")));
			//			BO_CLIMA
			resp.addElement(new Double(getDoubleValue("E00401")));
			//			BO_DED_ATT
			resp.addElement(new Double(getDoubleValue("E01001")));
			//			BO_IMP_PONT
			resp.addElement(new Double(getDoubleValue("E01201")));
			//			BO_SER_ART
			resp.addElement(new Double(getDoubleValue("E01301")));
			//			BO_SER_ASSIC
			resp.addElement(new Double(getDoubleValue("E01401")));
			//			BO_GOMM
			resp.addElement(new Double(getDoubleValue("E01701")));
			//			BO_GOMM_AGR
			resp.addElement(new Double(getDoubleValue("E01801")));
			//			BO_RICOND
			resp.addElement(new Double(getDoubleValue("E02001")));
			//			BO_RADIATORI
			resp.addElement(new Double(getDoubleValue("E02101")));
			//			BO_IMP_GPL
			resp.addElement(new Double(getDoubleValue("E02701")));
			//			BO_IMP_PN
			resp.addElement(new Double(getDoubleValue("E02801")));
			//			BO_TETTO
			resp.addElement(new Double(getDoubleValue("E02901")));
			//			BO_RIP_TAPP
			resp.addElement(new Double(getDoubleValue("E03301")));
			//			BO_CARR_PREGEV
			resp.addElement(new Double(getDoubleValue("E03401")));
			//			BO_VER_GOMM
			resp.addElement(new Double(getDoubleValue("E03501")));
			//			BO_LUSSO
			resp.addElement(new Double(getDoubleValue("E03601")));
			//			BO_FRIZ_AIR
			resp.addElement(new Double(getDoubleValue("E04601")));
			//			BO_COL_RECT
			resp.addElement(new Double(getDoubleValue("E04801")));
			//			BO_SPECIAL
			resp.addElement(new Double(getDoubleValue("E05301")));
		} catch (Exception e) {
			// Any failure stops the appends early, and the exception is only logged, so the
			// returned vector may be shorter than the full list.
			MetodiUtili.logEccezioni(e);
		}
		return resp;
	}

	// Ritorna le variabili per la regressione
	public Vector getRegressione() {
		// Later steps read earlier entries by index: 0 is CV_PROD, 7 its base-10 log and 8 PROD.
		// These positions hold only while the appends keep their present order.
		Vector resp = new Vector();
		try {
			// Only indexes 0, 1, 2 and 4 of this array are read below; B00501 is also the field
			// passed to getUnitaLocaliCompilate on the next lines.
			double[] clusterTerr = getClustersTerritoriali("gentr.txt", new String[] {"B00501"}, false, false);
			// Passes the cluster values to the base class before any variable is computed.
			impostaTerrPonderata(clusterTerr);
			// unitaLocali is the divisor of the six territorial terms at the end, and when it is
			// not positive they are all 0. Each term is element 7 times one or two cluster values
			// divided by unitaLocali. For example, log10(CV_PROD)=5, clusterTerr[0]=2 and
			// unitaLocali=4 give SUDNORD 2.5; adding clusterTerr[2]=1 gives NORD 5*3/4=3.75.
			double unitaLocali = getUnitaLocaliCompilate(new String[] {"B00501"});
			//			SPESE_LAV_DIP - ABBATTIMENTO RIGO F12
			double metaF12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			// The F12 abatement value goes only into the model here. It enters the vector later as
			// SPESE_LAV_DIP2, at element 2, so element 0 stays CV_PROD.
			this.setValueInGericoModel("SpeseLavDip", metaF12);
			addRegr(this.getModel("SpeseLavDip"));
			//			CV_PROD
			resp.addElement(new Double(CalcoliUtili.getCvProdCond(getPosizione().getCampi())));
			// Each setValueInGericoModel is followed by addRegr on the same model entry. The
			// vector and the model get their values from separate calls to the same helper.
			this.setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(getPosizione().getCampi()));
			addRegr(this.getModel("CvProd"));
			//			BENI
			resp.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));
			this.setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
			addRegr(this.getModel("Beni"));
			//			SPESE_LAV_DIP2
			resp.addElement(new Double(metaF12));
			//			SPESE_ACQ_SER
			resp.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			this.setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(this.getModel("SpeseAcqSer"));
			//			COL_NEW
			resp.addElement(new Double(getColNew(1)));
			this.setValueInGericoModel("ColNew", getColNew(1));
			addRegr(this.getModel("ColNew"));
			//			SOC_NEW_PERC
			resp.addElement(new Double(getSociNew(1)));
			this.setValueInGericoModel("SociNewPerc", getSociNew(1));
			addRegr(this.getModel("SociNewPerc"));
			//			SOC_FAM_PERC
			resp.addElement(new Double(getSociFam(1)));
			this.setValueInGericoModel("SociFamPerc", getSociFam(1));
			addRegr(this.getModel("SociFamPerc"));
			//			LOG10 di CV_PROD
			if (((Double)resp.elementAt(0)).doubleValue() > 0) {
				// A non-positive CV_PROD yields 0, so the log is only ever taken of a positive
				// value. For example, CV_PROD 100000 gives 5 and CV_PROD 0 gives 0.
				resp.addElement(new Double(log10(((Double)resp.elementAt(0)).doubleValue())));
			} else {
				resp.addElement(new Double(0));
			}
			//			PROD 
			resp.addElement(new Double(((Double)resp.elementAt(0)).doubleValue() + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			//			LN_PROD
			if (((Double)resp.elementAt(8)).doubleValue() > 0) {
				// PROD, element 8, is CV_PROD plus the purchases of services, fetched again from
				// CalcoliUtili. This entry applies the same positive-only base-10 log to it, so
				// element 9 is 0 when PROD is not positive.
				resp.addElement(new Double(log10(((Double)resp.elementAt(8)).doubleValue())));
			} else {
				resp.addElement(new Double(0));
			}
			//			PROD_CENS
			resp.addElement(new Double(Math.min(((Double)resp.elementAt(0)).doubleValue(), 200000)));
			//			VAR_1
			resp.addElement(new Double(((Double)resp.elementAt(0)).doubleValue() * getDoubleValue("D02901") / 100));
			// PROD_CENS caps CV_PROD at 200000, so 250000 becomes 200000 and 150000 stays. VAR_1
			// in the vector is CV_PROD times D02901 read as a percentage: 100000 and 30 give
			// 30000. The model receives the raw D02901 value instead.
			this.setValueInGericoModel("Var1", getDoubleValue("D02901"));
			addRegr(this.getModel("Var1"));
			//			VAR_2
			resp.addElement(new Double(getDoubleValue("D06201")));
			// VAR_2 and VAR_3 copy single fields unchanged into both the vector and the model.
			this.setValueInGericoModel("Var2", getDoubleValue("D06201"));
			addRegr(this.getModel("Var2"));
			//			VAR_3
			resp.addElement(new Double(getDoubleValue("D05901")));
			this.setValueInGericoModel("Var3", getDoubleValue("D05901"));
			addRegr(this.getModel("Var3"));
			//			SUDNORD
			resp.addElement(new Double(unitaLocali > 0 ? ((Double)resp.elementAt(7)).doubleValue() * clusterTerr[0] / unitaLocali : 0.0));
			//			SUDEST
			resp.addElement(new Double(unitaLocali > 0 ? ((Double)resp.elementAt(7)).doubleValue() * clusterTerr[1] / unitaLocali : 0.0));
			//			ISOLE_NORD
			resp.addElement(new Double(unitaLocali > 0 ? ((Double)resp.elementAt(7)).doubleValue() * clusterTerr[2] / unitaLocali : 0.0));
			//			ISOLE_SUD
			resp.addElement(new Double(unitaLocali > 0 ? ((Double)resp.elementAt(7)).doubleValue() * clusterTerr[4] / unitaLocali : 0.0));
			//			NORD
			resp.addElement(new Double(unitaLocali > 0 ? ((Double)resp.elementAt(7)).doubleValue() * (clusterTerr[0] + clusterTerr[2]) / unitaLocali : 0.0));
			//			SUD
			resp.addElement(new Double(unitaLocali > 0 ? ((Double)resp.elementAt(7)).doubleValue() * (clusterTerr[1] + clusterTerr[4]) / unitaLocali : 0.0));
		} catch (Exception e) {
			// On failure the exception is logged and the partial vector is returned; model values
			// already set stay set.
			MetodiUtili.logEccezioni(e);
		}
		return resp;
	}

}
