/*
 * Builds two numeric input vectors for the SG99U calculation of a Posizione, both filled in a
 * fixed order that callers read by position. getAD sums the amounts of each activity group from
 * the SG99U codes. For some groups it also adds a percentage share scaled by a dimensional
 * coefficient from NumeroAddetti. getRegressione first looks up the general, provincial and
 * regional clusters and stores them as territorial model values, then fills the regression vector.
 * That second part has one branch for getTipoReddito() 1 and one for 2.
 * getDescrizioniGruppiOmogenei supplies the 89 fixed group descriptions.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

/**
 * Both constructors only forward to Calcolo; every input is read later through
 * getPosizione().getCampi() and the inherited get*Value helpers.
 */
public class CalcoloSG99U extends Calcolo {
	
	/**
	 * Filled by each getAD call from sommaVarCode("SG99U") and then read by every sommaSetMerc
	 * call in that method; getRegressione does not use it.
	 */
	Hashtable tipoAttivitaHT;
	
	public CalcoloSG99U(Posizione p) {
		super(p);
	}
	
	public CalcoloSG99U(Posizione p, Object[] o) {
		super(p,o);
	}
	
	/**
	 * Returns the activity-group vector: one Double per group or group combination, plus an extra
	 * percentage share right after six of them, 88 elements in all when nothing throws. Positions
	 * matter, so inserting, removing or reordering an addElement shifts every later value.
	 */
	public Vector getAD() throws Exception {
		
		Vector ret = new Vector();
		try {
			// Must run before any sommaSetMerc call below, since they all read this table.
			tipoAttivitaHT = sommaVarCode("SG99U");
			// Built with 1.0, and coeffRettificativo below also stays 1.0, so in this class
			// neither changes the coefficient returned by calcola.
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			double numeroAddettiProd = 0, numeroAddettiCom = 0;
			double coeffDimensionePerSeConti = 1.0;
			double coeffRettificativo = 1.0;

			// Income type 1 uses calcola with FORMULA_4 or FORMULA_9 depending on isCodFisc. Any
			// other type goes to the calcolaProfessionisti branch.
			if (getTipoReddito() ==1) {
					if (isCodFisc())
						coeffDimensionePerSeConti = na.calcola(na.FORMULA_4,getPosizione().getCampi(), coeffRettificativo);
					else
						coeffDimensionePerSeConti = na.calcola(na.FORMULA_9,getPosizione().getCampi(), coeffRettificativo);
			} else {
				// Same FORMULA_63 call with caps 40 and 45 on D03301 and D03401; only the
				// non-isCodFisc call also passes A00601, while the other passes an empty code.
				if (isCodFisc())
					coeffDimensionePerSeConti = na.calcolaProfessionisti(na.FORMULA_63, true, 40, 45, "D03301", "D03401", "", getPosizione().getCampi(), false);
				else
					coeffDimensionePerSeConti = na.calcolaProfessionisti(na.FORMULA_63, false, 40, 45, "D03301", "D03401", "A00601", getPosizione().getCampi(), false);

				// Only the professional branch turns a zero coefficient into 1; under income type
				// 1 a zero coefficient stays and makes every percentage share below zero.
				if (coeffDimensionePerSeConti==0)
					coeffDimensionePerSeConti = 1;
			}

			// importi per gruppi di codici attivita'; alcuni sono aggiunti anche in quota percentuale del coefficiente dimensionale
			double Costo = sommaSetMerc(tipoAttivitaHT,1,1);
			// Each pair of lines computes one group amount and pushes it; the argument pairs pick
			// which groups are summed.
			ret.addElement(new Double(Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,3,3);
			ret.addElement(new Double(Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,5,5);
			ret.addElement(new Double(Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,4,4);
			ret.addElement(new Double(Costo));
			// Share of the group amount equal to the coefficient as a percentage: with a group sum
			// of 1000 and coefficient 2.5, this pushes 25. Groups 4, 2, 14, 16, 10 and 54 get such
			// a second element.
			ret.addElement(new Double(Costo*coeffDimensionePerSeConti/100));
			Costo = sommaSetMerc(tipoAttivitaHT,2,2);
			ret.addElement(new Double(Costo));
			ret.addElement(new Double(Costo*(coeffDimensionePerSeConti/100)));
			Costo = sommaSetMerc(tipoAttivitaHT,14,14);
			ret.addElement(new Double(Costo));
			ret.addElement(new Double(Costo*(coeffDimensionePerSeConti/100)));
			Costo = sommaSetMerc(tipoAttivitaHT,16,16);
			ret.addElement(new Double(Costo));
			ret.addElement(new Double(Costo*(coeffDimensionePerSeConti/100)));
			Costo = sommaSetMerc(tipoAttivitaHT,17,17);
			ret.addElement(new Double(Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,10,10);
			ret.addElement(new Double(Costo));
			ret.addElement(new Double(Costo*(coeffDimensionePerSeConti/100)));
			// Two separate calls are added, so this one element carries the amounts of groups 26
			// and 28 together; the same pattern is used further down for several other pairs.
			Costo = sommaSetMerc(tipoAttivitaHT,26,26) + sommaSetMerc(tipoAttivitaHT,28,28);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,15,15);
			ret.addElement(new Double (Costo));
			// Unlike most calls, the two numbers differ here (39 and 40), as also for 46–48,
			// 71–72, 82–83, 84–85, 86–88, 90–91, 93–94 and 75–76.
			Costo = sommaSetMerc(tipoAttivitaHT,39,40);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,36,36);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,37,37);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,38,38);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,45,45);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,68,68);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,49,49);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,50,50);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,66,66);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,67,67);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,46,48);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,69,69);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,43,43);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,70,70);	
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,71,72);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,74,74);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,81,81);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,54,54);
			ret.addElement(new Double (Costo));
			ret.addElement(new Double (Costo*(coeffDimensionePerSeConti/100)));
			// From here on each group amount is pushed once, with no dimensional share.
			Costo = sommaSetMerc(tipoAttivitaHT,56,56);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,82,83);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,84,85);
			ret.addElement(new Double (Costo));
				Costo = sommaSetMerc(tipoAttivitaHT,86,88) + sommaSetMerc(tipoAttivitaHT,90,91);
				ret.addElement(new Double (Costo));
				Costo = sommaSetMerc(tipoAttivitaHT,89,89);
					ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,92,92);
			ret.addElement(new Double (Costo));
			// Group 98 is scaled by D02601 as a percentage: a sum of 500 with D02601 equal to 40
			// pushes 200.
			Costo = sommaSetMerc(tipoAttivitaHT,98,98) * getDoubleValue("D02601") / 100;
			ret.addElement(new Double (Costo));

			Costo = sommaSetMerc(tipoAttivitaHT,13,13);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,12,12);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,20,20);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,23,23);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,9,9);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,11,11);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,55,55);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,35,35);		
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,19,19);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,25,25) + sommaSetMerc(tipoAttivitaHT,27,27);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,18,18);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,77,77);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,65,65);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,80,80);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,29,29);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,31,31);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,30,30);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,61,61);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,8,8);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,78,78);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,21,21);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,33,33);
			ret.addElement(new Double (Costo));


			Costo = sommaSetMerc(tipoAttivitaHT,6,6);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,41,41);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,34,34);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,32,32);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,57,57);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,52,52);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,7,7);
			ret.addElement(new Double (Costo));	
			Costo = sommaSetMerc(tipoAttivitaHT,64,64);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,63,63);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,24,24);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,22,22);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,93,94);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,75,76) +
					sommaSetMerc(tipoAttivitaHT,79,79);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,53,53);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,62,62);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,42,42);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,58,58);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,59,59);
			ret.addElement(new Double (Costo));
			Costo = sommaSetMerc(tipoAttivitaHT,51,51);
			ret.addElement(new Double (Costo));
			
			Costo = sommaSetMerc(tipoAttivitaHT,44,44);
			ret.addElement(new Double (Costo));
			
			Costo = sommaSetMerc(tipoAttivitaHT,96,96);
			ret.addElement(new Double (Costo));
			
			Costo = sommaSetMerc(tipoAttivitaHT,60,60);
			ret.addElement(new Double (Costo));
	
			Costo = sommaSetMerc(tipoAttivitaHT,73,73);
			ret.addElement(new Double (Costo));
			
			Costo = sommaSetMerc(tipoAttivitaHT,97,97);
			// Last element; the vector ends here with 88 entries.
			ret.addElement(new Double (Costo));
			
		}   catch(Exception e) {
			// The exception is logged and thrown again, so the caller never gets a shorter vector.
			MetodiUtili.logEccezioni(e);
			throw e;
		}
			// Reached only when every sum succeeded, since any exception is thrown again from the
			// catch.
			return ret;
	}

	
	/**
	 * Returns a new array on each call with 89 descriptions, numbered 1 to 89 by the trailing
	 * comments.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{
				"Gestione dei diritti connessi alla proprieta' industriale",						//1 
				"Allenatori di cavalli",															//2 
				"Farmacisti",																		//3 
				"Operatori con strutture medio-grandi che organizzano e sviluppano reti di vendita",//4 
				"Centri tatuaggi e piercing",														//5 
				"Organizzazione di feste, cerimonie, ricevimenti",									//6 
				"Servizio di recupero crediti",														//7 
				"Enologi / consulenza enologica",													//8 
				"Agenti SIAE",																		//9 
				"Gestione di studi medici",															//10
				"Attivita\' di tagliaboschi / abbattimento piante",									//11
				"Gestione di macchine per servizi alla persona",									//12
				"Agenti / procacciatori per conto di privati / singoli artisti",					//13
				"Montaggio e smontaggio mobili / scaffali",											//14
				"Decoratori",																		//15
				"Consulenza commerciale",															//16
				"Gestione impianti di distribuzione carburante",										//17
				"Servizi di parcheggio",															//18
				"Servizi di distribuzione",															//19
				"Modelli / indossatori",															//20
				"Altri servizi alle famiglie",														//21
				"Attivita\' di archiviazione",														//22
				"Attivita\' peritale inerente al settore immobiliare",									//23
				"Attivita\' di naturopatia",															//24
				"Praticanti / tirocinanti / collaboratori presso studi legali",						//25
				"Attivita\' di promozione e sviluppo dell\u2019associazionismo tra imprese",					//26
				"Altri servizi di consulenza",														//27
				"Societa\' di consulenza in materia ecologica ed ambientale",							//28
				"Gestione dei diritti connessi al diritto d\u2019autore / d\u2019immagine",						//29
				"Attivita\' connesse alla gestione di bollini premio, buoni sconto, ecc.",				//30
				"Tecnici audio/video",																//31
				"Servizi ai condomini",																//32
				"Agenzie di incontro / Agenzie matrimoniali",										//33
				"Hostess / promoter",																//34
				"Consulenza in materia di sicurezza e igiene sul luogo di lavoro",					//35
				"Vetrinisti",																		//36
				"Attivita\' di giardiniere",															//37
				"Consulenza nel campo alberghiero, della ristorazione, turistico ed alimentare",		//38
				"Altre attivita\' peritali",															//39
				"Servizio di ricarica estintori",													//40
				"Consulenti in materia ecologica ed ambientale",									//41
				"Baby-sitter e badanti",															//42
				"Consulenti per la comunicazione e la cura dell\u2019immagine",									//43
				"Mediatori e/o procacciatori d\u2019affari",										 			//44
				"Chimici / attivita\' di analisi chimiche",											//45
				"Periti calligrafici",  															//46
				"Astrologi, spiritisti, cartomanti, chiromanti, maghi",      						//47
				"Attivita\' di massaggi e altri trattamenti di benessere fisico",  					//48
				"Attivita\' di arredamento di negozi, uffici, barche",										//49
				"Realizzazione di addobbi floreali per cerimonie",									//50
				"Attivita\' di merchandising e altri servizi di promozione commerciale",			//51
				"Servizi di rifornimento distributori automatici di alimenti e bevande",			//52
				"Consulenza nel settore dei trasporti",												//53
				"Servizi per animali da compagnia",													//54
				"Servizi svolti presso famiglie e convivenze",										//55
				"Servizio di lettura contatori",													//56
				"Attivita\' di pranoterapia",														//57
				"Attivita\' di segreteria",															//58
				"Societa\' che gestiscono fiere / congressi / convegni",							//59
				"Attivita\' di stireria",															//60
				"Gestione di segnaletica stradale",													//61
				"Operatori audio-video",															//62
				"Societa\' di consulenza per la comunicazione e la cura dell'immagine",				//63
				"Organizzazione/consulenza per eventi",												//64
				"Servizi informativi",																//65
				"Pedagogisti",																		//66
				"Allestimento stand",																//67
				"Archeologi",																		//68
				"Imprese di facchinaggio di grandi dimensioni",										//69
				"Consulenza nel settore logistico",													//70
				"Consulenza nel settore editoriale",												//71
				"Operatori con strutture di piccole dimensioni che operano nel campo della gestione di fiere/congressi/convegni",		//72
				"Consulenti e/o procacciatori d'affari nel settore immobiliare",					//73
				"Visuristi",																		//74
				"Altri servizi alle imprese",														//75
				"Servizi di inserimento lavorativo persone svantaggiate",							//76
				"Gestione di uffici temporanei / uffici residence",									//77
				"Servizi di assistenza bagnanti / servizi agli stabilimenti balneari",				//78
				"Consulenza e organizzazione nel campo moda e spettacolo",							//79
				"Servizi di phone center",															//80
				"Operatori con strutture di piccole dimensioni che operano nel campo della promozione turistica / culturale",	//81
				"Servizi di portierato",															//82
				"Consulenza nel settore edile",														//83
				"Operatori con strutture di piccole dimensioni che organizzano e sviluppano reti di vendita",							//84
				"Lavori subacquei",																	//85
				"Consulenza in materia di qualita\'",													//86
				"Gestione lampade votive",															//87
				"Societa\' di promozione e informazione turistica e culturale",						//88
				"Imprese di facchinaggio di piccole dimensioni",}; 									//89
	}
	
	/**
	 * Returns the regression vector and, as a side effect, writes cluster and cost values into the
	 * model and registers them through addTerr and addRegr. Only income types 1 and 2 add
	 * elements; any other type returns an empty vector after the cluster steps.
	 */
	public Vector getRegressione() throws Exception{	
		Vector ret = new Vector();
		try {
			
	// Assigns the inherited terrCoerenza from sgprovtr.txt keyed on B00101; nothing else in this
	// method reads it.
	terrCoerenza = getCluster("sgprovtr.txt", new String[]{"B00101"}, true, true, 2,5);

	double cvCorrett = 0;
	
	// valorizzazione clusters
	double clusterGen = getClusterAnagrafico("gentr.txt", "comunale");

	// ClusterGenerale
	setValueInGericoModel("ClusterGenerale", clusterGen);
	// The value is set in the model before addTerr reads it back through getModel, so these two
	// calls must stay in this order.
	addTerr(getModel("ClusterGenerale"));
	
	// ClusterSpecifico
	double clusterProv = 0;
	// Both specific clusters are reset to 0 first, so the model holds 0 whenever the later lookup
	// returns 0.
	setValueInGericoModel("ClusterSpecifico",0L);
	setValueInGericoModel("ClusterSpecificosg50treg",0L);
	clusterProv = getClusterAnagrafico("sgprovtr.txt", "provinciale");
	// Only a non-zero provincial cluster overwrites the 0 set above; clusterProv itself keeps the
	// looked-up value for the cluster terms further down.
	if(clusterProv != 0)
		setValueInGericoModel("ClusterSpecifico",clusterProv);
		
	addTerr(getModel("ClusterSpecifico"));
	
	// ClusterSpecifico regionale
	double clusterRegs = 0;
	clusterRegs = getClusterAnagrafico("sg50treg.txt", "regionale");
	// Same rule for the regional cluster from sg50treg.txt.
	if(clusterRegs != 0)
		setValueInGericoModel("ClusterSpecificosg50treg",clusterRegs);
	
	addTerr(getModel("ClusterSpecificosg50treg"));
			
			// Read once and used by both branches below.
			int tipoReddito = getTipoReddito();
			double calcolo = 0; 					

			// Income type 1 fills about forty elements, from headcount and costs through
			// thresholds, regional shares and cluster terms.
			if (tipoReddito == 1) {

			// quota di giorni e ore del titolare, considerata solo per le persone fisiche
			double quotaGiorni = Math.min(40, getDoubleValue("D03301")) / 40;
			// With D03301 = 30 and D03401 = 50 the quotas are 30/40 = 0.75 and 45/45 = 1, so
			// quotaTitolare is 0.75. It applies only when isCodFisc is true and is 0 otherwise.
			double quotaOre = Math.min(45, getDoubleValue("D03401")) / 45;
			double quotaTitolare;
			if (isCodFisc()) quotaTitolare = quotaGiorni * quotaOre;
			else quotaTitolare = 0;
			// First element: the formula result on the A codes divided by 100, plus the owner
			// quota.
			ret.addElement(new Double(GestisciFormule.calcolaEspressione("(A00702+A00802+A00902+A01002+A01102+A01202)/100",getPosizione().getCampi()) + quotaTitolare));

			// Only stored in the model as CostoProdSer; it is never pushed into the vector.
			double costoProduzioneServizi = (CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));

			// Uses getCvProdCond, while the sign tests below use getCvProd; both the vector and
			// the CvProd model value take this one.
			double costoDelVenduto = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			ret.addElement(new Double(costoDelVenduto));
			setValueInGericoModel("CvProd",costoDelVenduto);
			addRegr(getModel("CvProd"));

	//Costo produzione servizi
			setValueInGericoModel("CostoProdSer", costoProduzioneServizi);
			addRegr(getModel("CostoProdSer"));

			double speseAcquistiServizi = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			ret.addElement(new Double(speseAcquistiServizi));
			
			setValueInGericoModel("SpeseAcqSer", speseAcquistiServizi);
			addRegr(getModel("SpeseAcqSer"));

			// con costo del venduto negativo si usano le spese per acquisti di servizi
			if (CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0 ) speseAcquistiServizi = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			else speseAcquistiServizi = CalcoliUtili.getCvProse(getPosizione().getCampi());
			// speseAcquistiServizi is reassigned just above: it stays the service purchases when
			// getCvProd is negative and becomes getCvProse otherwise. The model keeps the earlier
			// value, while this element, the thresholds and the regional shares all use the new
			// one.
			ret.addElement(new Double(speseAcquistiServizi));

			// The F12 deduction is pushed and also stored as SpeseLavDip for the regression model.
			double costoLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			ret.addElement(new Double(costoLavDip));
			setValueInGericoModel("SpeseLavDip", costoLavDip);
			addRegr(getModel("SpeseLavDip"));
	
			// Same sign rule as above: service purchases plus the deduction when getCvProd is
			// negative, otherwise getCvProse plus the deduction.
			if (CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0) calcolo = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			else calcolo = CalcoliUtili.getCvProse(getPosizione().getCampi()) + CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			ret.addElement(new Double(calcolo));

	//Altri costi servizi
			ret.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));

			// Service purchases plus other service costs, with no sign test.
			calcolo = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
			ret.addElement(new Double(calcolo));

			// Three-part sum under the same sign rule, adding other service costs to the previous
			// total.
			if (CalcoliUtili.getCvProd(getPosizione().getCampi())<0) calcolo = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi()) + CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			else calcolo = CalcoliUtili.getCvProse(getPosizione().getCampi()) + CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()) + CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
			ret.addElement(new Double(calcolo));
			
			
			
	// beni strumentali mobili, non negativi
			double ammortamentiMax = Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()),0);
			// Clamped at 0, so a negative value for movable capital goods is pushed as 0.
			ret.addElement(new Double(ammortamentiMax));
			
	// beni strumentali mobili elevati agli esponenti 0.2 ... 0.7
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0 )ret.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.2, getPosizione().getCampi())));
			else ret.addElement(new Double(0));
			// Each of the six powers, from 0.2 to 0.7, is computed only when the base is positive
			// and is otherwise pushed as 0, so the six slots are always present.
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0 )ret.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.3, getPosizione().getCampi())));
			else ret.addElement(new Double(0));
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0 )ret.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione().getCampi())));
			else ret.addElement(new Double(0));
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0 )ret.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione().getCampi())));
			else ret.addElement(new Double(0));
			if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0 )ret.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.6, getPosizione().getCampi())));
			else ret.addElement(new Double(0));
				if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0 )ret.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, getPosizione().getCampi())));
				else ret.addElement(new Double(0));
			// Pushed as returned, without clamping.
			double costoGodBeniTerLocazione = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione().getCampi());
			ret.addElement(new Double(costoGodBeniTerLocazione));

	// valori limitati a soglie
			ret.addElement(new Double(Math.min(costoDelVenduto, 10000)));
			// Thresholds cap the cost of goods sold: with costoDelVenduto = 12000 the four
			// elements are 10000, 12000, 12000 and 12000.
			ret.addElement(new Double(Math.min(costoDelVenduto, 15000)));
			ret.addElement(new Double(Math.min(costoDelVenduto, 20000)));
			ret.addElement(new Double(Math.min(costoDelVenduto, 25000)));
			
			// Ten caps on the reassigned speseAcquistiServizi, from 3500 up to 90000, in ascending
			// order.
			ret.addElement(new Double(Math.min(speseAcquistiServizi, 3500)));
			ret.addElement(new Double(Math.min(speseAcquistiServizi, 5000)));
			ret.addElement(new Double(Math.min(speseAcquistiServizi, 7000)));
			ret.addElement(new Double(Math.min(speseAcquistiServizi, 8000)));
			ret.addElement(new Double(Math.min(speseAcquistiServizi, 9000)));
			ret.addElement(new Double(Math.min(speseAcquistiServizi, 12000)));
			ret.addElement(new Double(Math.min(speseAcquistiServizi,  15000)));
			ret.addElement(new Double(Math.min(speseAcquistiServizi,  20000)));
			ret.addElement(new Double(Math.min(speseAcquistiServizi, 40000)));
			ret.addElement(new Double(Math.min(speseAcquistiServizi, 90000)));
			
			
			
	// quote territoriali in base alla regione
			String _regione =  getRegione(getStringValue("CodiceCatastale"));
			// Eight listed regions add D00801, D00901 and D01001 to D01401 and D01501. For other
			// regions only the last two count, each treated as a percentage of
			// speseAcquistiServizi.
			if	(_regione.equalsIgnoreCase("Abruzzo") ||
				_regione.equalsIgnoreCase("Molise") ||
				_regione.equalsIgnoreCase("Calabria") ||
				_regione.equalsIgnoreCase("Puglia") ||
				_regione.equalsIgnoreCase("Basilicata") ||
				_regione.equalsIgnoreCase("Campania") ||
				_regione.equalsIgnoreCase("Sicilia") ||
				_regione.equalsIgnoreCase("Sardegna"))
					calcolo = ((getDoubleValue("D00801")+ getDoubleValue("D00901")+ getDoubleValue("D01001") + getDoubleValue("D01401") + getDoubleValue("D01501")) * speseAcquistiServizi / 100);

				else calcolo = ((getDoubleValue("D01401") + getDoubleValue("D01501")) * speseAcquistiServizi / 100);
					ret.addElement(new Double(calcolo));
			
			   // A wider list of twelve regions adds the same three terms; every region also gets
			   // D01301 in this second share.
			   if (_regione.equalsIgnoreCase("Abruzzo") ||
						_regione.equalsIgnoreCase("Molise") ||
						_regione.equalsIgnoreCase("Calabria") ||
						_regione.equalsIgnoreCase("Puglia") ||
						_regione.equalsIgnoreCase("Basilicata") ||
						_regione.equalsIgnoreCase("Campania") ||
						_regione.equalsIgnoreCase("Sicilia") ||
						_regione.equalsIgnoreCase("Sardegna") ||
						_regione.equalsIgnoreCase("Toscana") ||
						_regione.equalsIgnoreCase("Umbria") ||
						_regione.equalsIgnoreCase("Marche") ||
						_regione.equalsIgnoreCase("Lazio"))
							calcolo = ((getDoubleValue("D00801")+ getDoubleValue("D00901")+ getDoubleValue("D01001") + getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501")) * speseAcquistiServizi / 100);

						else calcolo = ((getDoubleValue("D01301") + getDoubleValue("D01401") + getDoubleValue("D01501")) * speseAcquistiServizi / 100);

					
					ret.addElement(new Double(calcolo));
			
			
	// clusters 2 - 5
			calcolo = 0;
			// Each cluster of 2 or 5 adds its own percentage of costoDelVenduto. For example,
			// clusterGen = 2, clusterProv = 3 and clusterRegs = 5 give (D00801 + D01001) ×
			// costoDelVenduto / 100.
			if (clusterGen == 2 || clusterGen == 5) calcolo += getDoubleValue("D00801") * costoDelVenduto / 100;
			if (clusterProv == 2 || clusterProv == 5) calcolo += getDoubleValue("D00901") * costoDelVenduto / 100;
			if (clusterRegs == 2 || clusterRegs == 5) calcolo += getDoubleValue("D01001") * costoDelVenduto / 100;
				ret.addElement(new Double(calcolo));
			
			}
	
	// professionisti
	if (tipoReddito == 2) {
	
	// G00201 plus X00201 minus X00101; stored in the model as SpeseLavDipProf and reused in two
	// sums below.
	double altreSpeseServizi = getDoubleValue("G00201") + getDoubleValue("X00201") - getDoubleValue("X00101");
	
	setValueInGericoModel("SpeseLavDipProf", altreSpeseServizi);
	addRegr(getModel("SpeseLavDipProf"));

	// Two running totals follow: this one without G00501 and G00601, the later one with them.
	ret.addElement(new Double(altreSpeseServizi + getDoubleValue("G00301") + getDoubleValue("G00401")));

	ret.addElement(new Double(getDoubleValue("G00501")));
	ret.addElement(new Double(getDoubleValue("G00601")));
	
	// G00501 and G00601 are pushed one by one just above and then summed here.
	ret.addElement(new Double(getDoubleValue("G00501") + getDoubleValue("G00601")));

	ret.addElement(new Double(altreSpeseServizi + getDoubleValue("G00301") + getDoubleValue("G00401") + getDoubleValue("G00501") + getDoubleValue("G00601")));
	
	// giorni per ore, limitati a 40 e 45 (per addetto se non persona fisica)
	double giorniOre;
	// Days and hours are capped at 40 and 45. Without isCodFisc the caps apply per A00601 and the
	// result is multiplied back by A00601. With D03301 = 100, D03401 = 90 and A00601 = 2, the
	// per-unit values 50 and 45 become 40 and 45, giving 1 × 1 × 1800 × 2 = 3600.
	if(!isCodFisc()){
	giorniOre = Math.min(40, getDoubleValue("D03301") / getDoubleValue("A00601")) / 40 * (Math.min(45, getDoubleValue("D03401") / getDoubleValue("A00601")) / 45) * 40 * 45 * getDoubleValue("A00601");
	}
	else
	giorniOre = Math.min(40, getDoubleValue("D03301")) / 40 * (Math.min(45, getDoubleValue("D03401")) / 45) * 40 * 45;
	
	// With isCodFisc the value is just min(40, D03301) × min(45, D03401): for 30 and 50 that is 30
	// × 45 = 1350.
	ret.addElement(new Double(giorniOre));

	calcolo = 0;
	// 2006 minus the larger of AnnoIscriz and AnnoInizioAtt, minus AnnoInter: with 2005 and 0 this
	// is 1.
	double esercizi = 2006 - Math.max(getDoubleValue("AnnoIscriz"), getDoubleValue("AnnoInizioAtt")) - getDoubleValue("AnnoInter");

	if(isCodFisc()){
		// The next four elements copy giorniOre only when isCodFisc is true and esercizi falls in
		// their range, and are 0 otherwise. With esercizi = 1 they are giorniOre, 0, giorniOre,
		// giorniOre; a negative esercizi gives four zeros.
		if (esercizi >= 0 && esercizi <= 1) calcolo = giorniOre;
		}

	ret.addElement(new Double(calcolo));
	calcolo = 0;
	
	if (isCodFisc()){
		// Matches only an esercizi of exactly 2, unlike the ranges on either side.
		if (esercizi == 2) calcolo = giorniOre;
		}
	
	ret.addElement(new Double(calcolo));

	calcolo = 0;
	
	if(isCodFisc()){
		if (esercizi >= 0 && esercizi <= 2) calcolo = giorniOre;
	}
	ret.addElement(new Double(calcolo));
		
	calcolo = 0;
	
	if(isCodFisc()){
		if (esercizi >= 0 && esercizi <= 3) calcolo = giorniOre;
	}
	ret.addElement(new Double(calcolo));
	
	
	// Same eight-region rule as in the type 1 branch, but each term is a percentage of giorniOre
	// instead of service purchases.
	String _regione =  getRegione(getStringValue("CodiceCatastale"));
	
	if	(_regione.equalsIgnoreCase("Abruzzo") ||
		_regione.equalsIgnoreCase("Molise") ||
		_regione.equalsIgnoreCase("Calabria") ||
		_regione.equalsIgnoreCase("Puglia") ||
		_regione.equalsIgnoreCase("Basilicata") ||
		_regione.equalsIgnoreCase("Campania") ||
		_regione.equalsIgnoreCase("Sicilia") ||
		_regione.equalsIgnoreCase("Sardegna"))
			calcolo = ((getDoubleValue("D00801")+ getDoubleValue("D00901")+ getDoubleValue("D01001") + getDoubleValue("D01401") + getDoubleValue("D01501")) * giorniOre / 100);

		else calcolo = ((getDoubleValue("D01401") + getDoubleValue("D01501")) * giorniOre / 100);
	ret.addElement(new Double(calcolo));
	
	calcolo = 0;
	
	// clusters 1 - 3
	if (clusterGen == 1 || clusterGen == 3) calcolo = calcolo + getDoubleValue("D00801") * giorniOre / 100;
		// Clusters 1 or 3 each add their own percentage of giorniOre; the nested indentation does
		// not nest the ifs, so all three tests always run.
		if (clusterProv == 1 || clusterProv == 3) calcolo = calcolo + getDoubleValue("D00901") * giorniOre / 100;
			if (clusterRegs == 1 || clusterRegs == 3) calcolo = calcolo + getDoubleValue("D01001") * giorniOre / 100;
			ret.addElement(new Double(calcolo));

	calcolo = 0;
	
	// clusters 2- 5
	if (clusterGen == 2 || clusterGen == 5) calcolo = calcolo + getDoubleValue("D00801") * giorniOre / 100;
		// Same build for clusters 2 or 5, again on giorniOre; this is the last element for income
		// type 2.
		if (clusterProv == 2 || clusterProv == 5) calcolo = calcolo + getDoubleValue("D00901") * giorniOre / 100;
			if (clusterRegs == 2 || clusterRegs == 5) calcolo = calcolo + getDoubleValue("D01001") * giorniOre / 100;
			ret.addElement(new Double(calcolo));

	}

		} catch(Exception e) {
			// As in getAD, a failure is logged and thrown again, and the model values already set
			// stay in place.
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		// Holds only the elements of the branch taken; an income type other than 1 or 2 returns it
		// empty.
		return ret;
	}

}
