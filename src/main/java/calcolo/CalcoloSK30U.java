/*
 * Builds the input vectors for a sector's regression models from the declaration fields of a
 * Posizione. getAD produces the values for the AD regression, getRegressione produces those for
 * the CV regression, and getDescrizioniGruppiOmogenei supplies the labels of the homogeneous
 * groups. Both vector builders read fields through inherited getters such as getDoubleValue and
 * branch on the income type (1 for business income, 2 for professional work) and on isCodFisc.
 * Each element's meaning comes only from its position, so the order of the addElement calls is
 * what readers of the vectors rely on. getRegressione also stores several intermediate amounts in
 * named models and registers them with addRegr.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * CalcoloSK30UAS extends this class and adjusts single positions of the regression vector by
 * index.
 */
public class CalcoloSK30U extends Calcolo {

	public CalcoloSK30U(Posizione posizione) {
		super(posizione);
	}

	public CalcoloSK30U(Posizione posizione, Object[] paramStudio) {
		super(posizione, paramStudio);
	}

	/**
	 * Regressione AD
	 * @return
	 * @throws Exception
	 */
	public Vector getAD() throws Exception {
		// The first element is the AD value only when the income type is 1 or 2. For any other
		// type, the vector starts with the sum of B00601. If an exception is thrown, it is logged
		// and thrown again, so no partial vector is returned.
		Vector v = new Vector();
		try {
			// flag territoriale
			double Z0 = 0;
			// recupero il tipo di reddito
			int tipoReddito = getTipoReddito();
			// get model esterno per AD
			NumeroAddetti model = NumeroAddetti.getInstance(1);
			// For business income, the AD value comes from external formula 4 when isCodFisc is
			// true and from formula 9 otherwise, and is passed through max(ad, 1) before being
			// stored.
			if (tipoReddito == 1) // reddito d'impresa
			{
				if (isCodFisc()) // SNC
				{
					double ad = model.calcola(model.FORMULA_4,getPosizione().getCampi());
					v.addElement(new Double(max(ad,1)));
				} else {
					double ad = model.calcola(model.FORMULA_9,getPosizione().getCampi());
					v.addElement(new Double(max(ad,1)));
				}
			} else if (tipoReddito == 2) // Professione
			{
				// calcolo ad 
				double ad = 0;
				// The professional AD adds a seniority share to formula 63: the lesser of D08301
				// and 50, divided by 50, times the lesser of D08401 and 48, divided by 48. With
				// D08301 = 25 and D08401 = 60, the share is 0.5 * 1 = 0.5.
				if (isCodFisc()) {
					ad = model.calcola(model.FORMULA_63,getPosizione().getCampi())+
					Math.min(50,getDoubleValue("D08301")) / 50 *
					(Math.min(48,getDoubleValue("D08401")) / 48);
				} else {
					// Here both seniority fields are first divided by A00601, and the share is
					// then scaled back by A00601. With A00601 = 2, D08301 = 60 and D08401 = 96,
					// the ratios are 30 and 48, which gives 2 * 0.6 * 1 = 1.2 added to formula 63.
					ad = model
						.calcola(model.FORMULA_63,getPosizione().getCampi())+
						getDoubleValue("A00601") *
						(Math.min(50,(getDoubleValue("D08301") /getDoubleValue("A00601"))) / 50) *
						(Math.min(48,(getDoubleValue("D08401") /getDoubleValue("A00601"))) / 48);
				}
				// Only an exact zero is replaced by 1; negative or fractional results pass through
				// unchanged.
				if (ad == 0)
					ad = 1;
				v.addElement(new Double(ad));
			}
			// From here on, every income type gets the same fields in the same order, so the
			// leading AD element for types 1 and 2 shifts all of these positions by one.
			v.addElement(new Double(getSommaUnitaLocali("B00601")));
			// Fisiche
			v.addElement(new Double(getDoubleValue("D00102")));
			v.addElement(new Double(getDoubleValue("D00502")
					+ getDoubleValue("D00602")));
			v.addElement(new Double(getDoubleValue("D00402")));
			// Professioniste & Sempliciste
			v.addElement(new Double(getDoubleValue("D01502")));
			v.addElement(new Double(getDoubleValue("D00802")));
			v.addElement(new Double(getDoubleValue("D01602")));
			v.addElement(new Double(getDoubleValue("D00302")));
			v.addElement(new Double(getDoubleValue("D01002")));
			v.addElement(new Double(getDoubleValue("D01902")));
			// Autonomi e tecnologi
			v.addElement(new Double(getDoubleValue("D02002")));
			// Medici e paramedici
			v.addElement(new Double(getDoubleValue("D01702")));
			v.addElement(new Double(getDoubleValue("D01402")));
			v.addElement(new Double(getDoubleValue("D01102")));
			v.addElement(new Double(getDoubleValue("D00902")));
			v.addElement(new Double(getDoubleValue("D01302")));
			// Ingegneri
			v.addElement(new Double(getDoubleValue("D02302")));
			v.addElement(new Double(getDoubleValue("D02802")));
			v.addElement(new Double(getDoubleValue("D03002")));
			v.addElement(new Double(getDoubleValue("D02702")));
			v.addElement(new Double(getDoubleValue("D02102")));
			v.addElement(new Double(getDoubleValue("D01802")));
			v.addElement(new Double(getDoubleValue("D02202")));
			v.addElement(new Double(getDoubleValue("D02402")));
			v.addElement(new Double(getDoubleValue("D03102")));
			v.addElement(new Double(getDoubleValue("D00702")));
			v.addElement(new Double(getDoubleValue("D02902")));

			// Architetti
			v.addElement(new Double(getDoubleValue("D05001")));
			v.addElement(new Double(getDoubleValue("D03501")));
			v.addElement(new Double(getDoubleValue("D06401")));
			v.addElement(new Double(getDoubleValue("D03401")));
			v.addElement(new Double(getDoubleValue("D05801")));
			v.addElement(new Double(getDoubleValue("D05701")));
			v.addElement(new Double(getDoubleValue("D06101")));
			v.addElement(new Double(getDoubleValue("D03301")));
			v.addElement(new Double(getDoubleValue("D03601")));
			v.addElement(new Double(getDoubleValue("D04101")));
			v.addElement(new Double(getDoubleValue("D04301")));
			v.addElement(new Double(getDoubleValue("D04201")));
			v.addElement(new Double(getDoubleValue("D04501")));
			v.addElement(new Double(getDoubleValue("D04601")));
			v.addElement(new Double(getDoubleValue("D04801")));
			v.addElement(new Double(getDoubleValue("D05101")));
			v.addElement(new Double(getDoubleValue("D05201")));
			v.addElement(new Double(getDoubleValue("D05401")));
			v.addElement(new Double(getDoubleValue("D05301")));
			v.addElement(new Double(getDoubleValue("D03801")));
			v.addElement(new Double(getDoubleValue("D06001")));
			v.addElement(new Double(getDoubleValue("D05901")));
			v.addElement(new Double(getDoubleValue("D04701")));
			v.addElement(new Double(getDoubleValue("D04901")));
			v.addElement(new Double(getDoubleValue("D06201")));
			v.addElement(new Double(getDoubleValue("D05601")));
			// Periti e topografi
			v.addElement(new Double(getDoubleValue("D06601")));
			v.addElement(new Double(getDoubleValue("D06801")));
			// Avvocati
			v.addElement(new Double(getDoubleValue("D07001")));
			v.addElement(new Double(getDoubleValue("D07101")));
			v.addElement(new Double(getDoubleValue("D07201")));
			v.addElement(new Double(getDoubleValue("D07301")));
			v.addElement(new Double(getDoubleValue("D07401")));
			// D07901 becomes a 0/1 flag: only a value of exactly 1 gives 1, and any other value,
			// such as 2, gives 0.
			if (getDoubleValue("D07901") == 1)
				v.addElement(new Double(1));
			else
				v.addElement(new Double(0));
			// Geologi
			v.addElement(new Double(getDoubleValue("D08001")));
			// Direzione lavori
			v.addElement(new Double(getDoubleValue("E00301")));
			v.addElement(new Double(getDoubleValue("E00401")));
		} catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
			throw exc;
		}
		return v;
	}

	/**
	 * The array literal is created anew on each call, so a caller that changes the returned array
	 * does not affect later calls. Each description's position, noted in its trailing comment, is
	 * its group index from 0 to 31.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioni = {
				"Contribuenti specializzati nelle aree contabilita' e/o auditing", //0
				"Contribuenti specializzati in sicurezza/antinfortunistica", //1
				"Contribuenti multispecializzati", //2
				"Contribuenti specializzati nella consulenza in ambito medico, sanitario o del benessere fisico", //3
				"Contribuenti specializzati nelle aree ambiente, agricoltura, territorio e foreste", //4
				"Contribuenti specializzati in elettrotecnica ed elettronica", //5
				"Contribuenti specializzati in impiantistica", //6
				"Contribuenti specializzati nell'esecuzione di disegni tecnici o artistici", //7
				"Contribuenti specializzati in attivita' geologiche", //8
				"Contribuenti che operano nel campo edile", //9
				"Contribuenti che svolgono in via prevalente l'attivita' di consulenza tecnica d'ufficio", //10
				"Contribuenti specializzati nell'erogazione di corsi di formazione", //11
				"Contribuenti specializzati nelle aree legale, finanziaria e societaria", //12
				"Contribuenti specializzati nella consulenza alla progettazione", //13
				"Contribuenti specializzati nelle attivita' di aerofotogrammetria, fotorestituzione digitale e georeferenziazione", //14
				"Contribuenti specializzati in attivita' di comunicazione e promozionali", //15
				"Contribuenti specializzati in nell'effettuazione di rilievi topografici ed attivita' catastali", //16
				"Contribuenti specializzati in informatica", //17
				"Studi tecnici di piccolo-medie dimensioni", //18
				"Studi tecnici di medio-grandi dimensioni", //19
				"Contribuenti specializzati nella realizzazione di disegni tecnici con l'ausilio di software CAD o di grafica digitale", //20
				"Contribuenti specializzati nella redazione di carte tematiche", //21
				"Contribuenti specializzati nell'organizzazione aziendale", //22
				"Contribuenti specializzati nell'attivita' di progettazione", //23
				"Contribuenti che si occupano di assistenza alla vendita", //24
				"Contribuenti che svolgono prevalentemente attivita' peritale", //25
				"Contribuenti che operano nell'ambito della certificazione di qualita'", //26
				"Contribuenti che svolgono quale attivita' principale l'amministrazione e gestione di beni", //27
				"Contribuenti specializzati in acustica", //28
				"Contribuenti che operano nel campo dei beni culturali", //29
				"Contribuenti specializzati in urbanistica e arredo urbano", //30
				"Contribuenti specializzati in attivita' immobiliari" //31
		};
		return descrizioni;
	}

	/**
	 * Regressione CV 
	 * @return
	 * @throws Exception
	 */
	public Vector getRegressione() throws Exception {
		// The vector stays empty when the income type is neither 1 nor 2. If an exception is
		// thrown, it is logged and thrown again, so no partial vector is returned.
		Vector v = new Vector();
		try {
			// Z0 to Z4 collect the territorial terms that are appended only at the end of the
			// professional branch.
			double Z0 = 0;
			double Z1 = 0;
			double Z2 = 0;
			double Z3 = 0;
			double Z4 = 0;

			// getCluster runs before the income type is checked, so terrCoerenza is set for every
			// type, using B00101 and B00601 as the per-unit variables.
			String cumuliVar[] = { "B00101", "B00601" };
			terrCoerenza = getCluster("sgprovtr.txt", cumuliVar, true,
					true, 2, 5);
			
			// This branch reads the inherited tipoReddito field rather than calling getTipoReddito
			// as getAD does, so it depends on that field already holding the income type.
			if (tipoReddito == 1) {
				
				// The first element is the sum of the six fields A00702 through A01202 divided by
				// 100. With isCodFisc it also adds the same capped seniority share used in getAD,
				// so a sum of 150 and a share of 0.5 give 2.0.
				if (isCodFisc()) {
					v.addElement(new Double((getDoubleValue("A00702")
							+ getDoubleValue("A00802")
							+ getDoubleValue("A00902")
							+ getDoubleValue("A01002")
							+ getDoubleValue("A01102") + getDoubleValue("A01202"))
							/ 100
							+ Math.min(50, getDoubleValue("D08301")) / 50
							* (Math.min(48, getDoubleValue("D08401")) / 48)));
					
				} else {
					v.addElement(new Double((getDoubleValue("A00702")
							+ getDoubleValue("A00802")
							+ getDoubleValue("A00902")
							+ getDoubleValue("A01002")
							+ getDoubleValue("A01102") + getDoubleValue("A01202"))
							/ 100));
					
				}

				//Cvprod 
				double cvProd = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
				// Each amount is written into its named model with setValueInGericoModel before
				// getModel hands that entry to addRegr.
				v.addElement(new Double(cvProd));
				setValueInGericoModel("Cvprod", cvProd);
				addRegr(getModel("Cvprod"));

				//spese lavoro dipendente aut e cocoprof
				double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());

				double costoProdAmm = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());
				setValueInGericoModel("CostoProdSer", costoProdAmm);	
				addRegr(getModel("CostoProdSer"));
				
				//acquisti servizi
				double acquistiServ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
				setValueInGericoModel("SpeseAcqSer", acquistiServ);	
				addRegr(getModel("SpeseAcqSer"));
				
				// speseLavDip is computed first but registered last of the four models; it is also
				// the fourth vector element.
				setValueInGericoModel("SpeseLavDip", speseLavDip);	
				// The remaining elements are, in order: the capital goods raised to 0.6 (0 when
				// not positive), speseLavDip, service purchases plus other costs, and two totals
				// that include CvProd only when it is not negative. With CvProd = -10, purchases
				// of 40 and other costs of 5, the last element is 45.
				addRegr(getModel("SpeseLavDip"));
				
				// beni strumentali
				if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
					v.addElement(new Double(Math.pow(CalcoliUtili
						.getBeniStrumentaliMobili(getPosizione().getCampi()), 0.6)));
				else
					v.addElement(new Double(0));
				// spese lav dipendente abbattuto
				v.addElement(new Double(speseLavDip));
				// spese acquisti servizi e consumi 
				v.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) +
						CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
				
				// cv prod + spese lav dip + acquisti servizi + altri costi
				if (CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0 )
					v.addElement(new Double(speseLavDip + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
				else 
					v.addElement(new Double(CalcoliUtili.getCvProd(getPosizione().getCampi()) + speseLavDip + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
				// cv prod + acquisti servizi + altri costi
				
				if (CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0 )
					v.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
				else 
					v.addElement(new Double(CalcoliUtili.getCvProd(getPosizione().getCampi()) + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+ CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
				
			} else if (tipoReddito == 2) // Professione
			{
				// Professional income uses weighted territorial clusters from the same file and
				// variables. terrPonderato is read at indexes 0 to 4 below and is also handed to
				// impostaTerrPonderata.
				double[] terrPonderato = getClustersTerritoriali(
						"sgprovtr.txt", cumuliVar, true, true);
				impostaTerrPonderata(terrPonderato);
				// Each LeggiPopTk value acts as a switch for Z2 to Z4: only exactly 1 copies the
				// seniority amount, and anything else leaves 0.
				double popVar12 = LeggiPopTk("poptk.txt","SK30U_VAR12");
				double popVar13 = LeggiPopTk("poptk.txt","SK30U_VAR13");
				double popVar14 = LeggiPopTk("poptk.txt","SK30U_VAR14");

				//spese lavoro e collaborazioni
				double speseLavDip = getDoubleValue("G00201") + getDoubleValue("X00201") - getDoubleValue("X00101");
				// speseLavDip is G00201 plus X00201 minus X00101, for example 1000 + 200 - 300 =
				// 900. It is stored as SpeseLavDipProf and reused in the first and fifth elements.
				setValueInGericoModel("SpeseLavDipProf", speseLavDip);
				addRegr(getModel("SpeseLavDipProf"));
				
				// The five cost elements are: labour plus G00301 and G00401; G00501; G00601;
				// G00501 + G00601; and the total of all of them.
				v.addElement(new Double(speseLavDip
						+ getDoubleValue("G00301") + getDoubleValue("G00401")));
				// spesa personale proprio
				v.addElement(new Double(getDoubleValue("G00501")));
				v.addElement(new Double(getDoubleValue("G00601")));
				v.addElement(new Double(getDoubleValue("G00501")
						+ getDoubleValue("G00601")));
				v.addElement(new Double(speseLavDip
						+ getDoubleValue("G00301")
						+ getDoubleValue("G00401")
						+ getDoubleValue("G00501") + getDoubleValue("G00601")));

				// determinazione anzianita'
				double anzianita = 0;
				// Seniority is 2400 times the same capped share as in getAD, so D08301 = 25 and
				// D08401 = 60 give 2400 * 0.5 * 1 = 1200. The other branch again scales the
				// per-unit ratios by A00601.
				if (isCodFisc()) {
					anzianita = 2400
							* (Math.min(50, getDoubleValue("D08301")) / 50)
							* (Math.min(48, getDoubleValue("D08401")) / 48);
				} else {
					anzianita = 2400
							* getDoubleValue("A00601")
							* (Math.min(50, getDoubleValue("D08301")
											/ getDoubleValue("A00601")) / 50)
							* (Math.min(48, getDoubleValue("D08401")
											/ getDoubleValue("A00601")) / 48);
				}
				v.addElement(new Double(anzianita));

			

				// vedo se professionista nuovo o semi nuovo
				double anni = 0;
				// anni is computed only when isCodFisc is true, as 2006 minus the later of
				// AnnoIscriz and AnnoInizioAtt minus AnnoInter. Otherwise it stays 0, and the
				// three flags below are 0 because each of them also requires isCodFisc. With a
				// start year of 2005 and AnnoInter of 0, anni is 1.
				boolean semiesentato = false;
				if (isCodFisc()) // snc attivita'
				{
					anni = 2006
							- Math.max(getDoubleValue("AnnoIscriz"),
									getDoubleValue("AnnoInizioAtt"))
							- getDoubleValue("AnnoInter");
				}
				// A negative count, such as one from a start year of 2007, is clamped to 0 and
				// sets semiesentato. That zeroes all three flags, because the first needs anni
				// equal to 1 and the other two exclude semiesentato.
				if (anni < 0) {
					semiesentato = true;
					anni = 0;
				}

				// costitutiva nel periodo di TE
				if (isCodFisc() == true && anni == 1) {

					// The three flags are cumulative. anni 1 fills all three, anni 2 fills the
					// last two, and anni 3 fills only the last; anni 0 without semiesentato also
					// fills the last two.
					v.addElement(new Double(anzianita));
				} else
					v.addElement(new Double(0));
				// attivita' nei primi due anni compresa attuale
				if (isCodFisc() == true && anni <= 2 && !semiesentato)
					v.addElement(new Double(anzianita));
				else
					v.addElement(new Double(0));
				// attivita' nei primi tre anni compresa attuale
				if (isCodFisc() == true && anni <= 3 && !semiesentato)
					v.addElement(new Double(anzianita));
				else
					v.addElement(new Double(0));

				// calcolo zona in base agli attributi territoriali
				double tot = getUnitaLocaliCompilate(cumuliVar);

				// Z0 gives seniority the share of clusters D and E among the compiled units:
				// anzianita 1200, D + E = 1 and tot = 4 give 300. With no compiled units, the full
				// amount is used only if D or E is positive; otherwise Z0 stays 0.
				if (tot > 0) {
					// gestione cluster A secondo cluster D e E dai dati aziendali
					Z0 = anzianita
							* (terrPonderato[3] + terrPonderato[4]) // D + E
							/ tot;

				} else if (tot == 0
						&& (terrPonderato[3] > 0 || terrPonderato[4] > 0)) {
					Z0 = anzianita; 
				}

				// gestione cluster b secondo dati aziendali
				if (tot > 0) {
					// gestione cluster B secondo cluster A e C dai dati aziendali
					Z1 = anzianita
						* (terrPonderato[0] + terrPonderato[2]) //A + C
						/ tot;
				} else if (tot == 0
						&& (terrPonderato[0] > 0 || terrPonderato[2] > 0)) {
					// As for Z0, the full seniority applies when no units are compiled but cluster
					// A or C is positive.
					Z1 = anzianita;
				}
				if (popVar12 == 1)
					Z2 = anzianita;
				else
					Z2 = 0;
				if (popVar13 == 1)
					Z3 = anzianita;
				else
					Z3 = 0;
				if (popVar14 == 1)
					Z4 = anzianita;
				else
					Z4 = 0;
				// adesso scrivo gli elementi territoriali

					v.addElement(new Double(Z0));
					// These five territorial values close the professional vector after the five
					// cost elements, the seniority element and the three start-up flags, so this
					// path yields 14 entries.
					v.addElement(new Double(Z1));
					v.addElement(new Double(Z2));
					v.addElement(new Double(Z3));
					v.addElement(new Double(Z4));

			}
		} catch (Exception exc) {
			MetodiUtili.logEccezioni(exc);
			throw exc;
		}
		return v;
	}

}
