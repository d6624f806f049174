/*
 * Builds two vectors of doubles for one Posizione from coded input fields. getAD gathers staff
 * counts, premises sizes and per-unit figures. getRegressione gathers cost figures, capped and
 * scaled copies of a base value, and cluster-weighted values. It also sends selected inputs to the
 * model through setValueInGericoModel followed by addRegr. Each element's meaning comes only from
 * its position, so adding, removing or reordering an addElement shifts every later index. On any
 * exception the error is logged and the vector filled so far is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM29U extends Calcolo {

	public CalcoloTM29U(Posizione posizione) {
		super(posizione);
	}
	
	public CalcoloTM29U(Posizione posizione, Object[] resCens){
		super(posizione, resCens);
	}
	
	/**
	 * Returns a new array of fifteen labels on each call, so a caller changing it does not affect
	 * later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { 
				"Punti vendita di medie dimensioni con offerta diversificata", 
				"Punti vendita con laboratorio/falegnameria",
				"Negozi di complementi d'arredo, articoli da regalo e liste nozze",
				"Negozi affiliati a catene di franchising",
				"Negozi di poltrone e divani",
				"Negozi di mobili da ufficio",
				"Negozi di articoli in legno e plastica",
				"Punti vendita di grandi dimensioni con offerta diversificata non appartenenti a catene",
				"Catene di negozi con laboratorio/falegnameria",
				"Catene di negozi di piccole dimensioni",
				"Negozi con offerta prevalente di articoli in vimini e mobili per esterni",
				"Punti vendita di piccole dimensioni con offerta diversificata",
				"Negozi con offerta prevalente di materassi/guanciali",
				"Negozi di cucine",
				"Catene di negozi di grandi dimensioni"
				};
	}

	/**
	 * Element order is fixed: owners, other staff, premises values, the chain flag, then paired
	 * single-unit and multi-unit figures. A failure part way through leaves a shorter vector.
	 */
	public Vector getAD() {
		Vector resE5 = new Vector();
		try {
			// n_uff comes from getUnitaLocaliCompilate over B00101 and decides, in the paired
			// elements at the end, which member of each pair carries the value.
			double n_uff = getUnitaLocaliCompilate(new String[] { "B00101" });
			resE5.addElement(new Double(getDoubleValue("A00101")+ // ditta individuale
										getDoubleValue("A00201")+ // snc
										getDoubleValue("A00301")+ // sas
										getDoubleValue("A00401"))); // altro
			// Exactly one staff element is added by this chain, picked by isCodFisc and by A01101.
			// When isCodFisc is false and A01101 > 0, one is taken off A01101: A01101=3, A01301=1,
			// A00501=0, A00901=2 gives 2+1+0+2=5.
			if (isCodFisc())
				resE5.addElement(new Double(getDoubleValue("A00501")+ // coadiuvante
							   				getDoubleValue("A00701")+ // collaboratore
							   				getDoubleValue("A00901"))); // familiare
			else if (!isCodFisc() && (getDoubleValue("A01101") > 0))
				resE5.addElement(new Double((getDoubleValue("A01101")- 1) + // soci
											getDoubleValue("A01301")+ // collab.
											getDoubleValue("A00501")+ // coadiu
											getDoubleValue("A00901"))); // fam.	
			else if (!isCodFisc() && (getDoubleValue("A01101") == 0))
				resE5.addElement(new Double(getDoubleValue("A01301")+ // collab. 
											getDoubleValue("A00501")+ // coadiu
											getDoubleValue("A00901"))); // fam.	
			// Cubes D00201 and scales it: D00201=50 gives 100*125000/1000000 = 12.5.
			resE5.addElement(new Double(100* Math.pow(getDoubleValue("D00201"),3)/1000000)); //superficie
			// D03301 works as a factor here: D00301=4 with D03301=0 gives 4, and with D03301=1
			// gives 0.
			resE5.addElement(new Double(getDoubleValue("D00301")*(1- getDoubleValue("D03301")))); //vetrine
			resE5.addElement(new Double(getDoubleValue("D00601"))); //laboratorio
			resE5.addElement(new Double(getDoubleValue("D00801"))); //magazzino
			resE5.addElement(new Double(getDoubleValue("D00901"))); //deposito
			resE5.addElement(new Double(getDoubleValue("D01001"))); //bagni
			resE5.addElement(new Double(getDoubleValue("D01101"))); //uffici
			resE5.addElement(new Double(getDoubleValue("D01201"))); //abit_proprietario
			resE5.addElement(new Double(getDoubleValue("D01301"))); //altri_locali
			resE5.addElement(new Double(getDoubleValue("D01401"))); //frigo
			resE5.addElement(new Double(getDoubleValue("D01501"))); //surgelati
			
			// The flag is 1 only when D02101 or D02102 is exactly 1, and 0 for any other value,
			// including 2.
			if ((getDoubleValue("D02101") == 1) || (getDoubleValue("D02102") == 1)) //2catene(cv)
				resE5.addElement(new Double(1));
			else
				resE5.addElement(new Double(0));
			
			resE5.addElement(new Double(getDoubleValue("D03301"))); //labor_proprio_affitto
			resE5.addElement(new Double(getDoubleValue("D04101")+
					getDoubleValue("D04102"))); //positivo_negativo
			// A product of the two fields, so it is 0 whenever either field is 0.
			resE5.addElement(new Double(getDoubleValue("D04401")*getDoubleValue("D03301"))); //mobili_imbottiti
			
			//per unita locali
			if (n_uff == 1)
				resE5.addElement(new Double(getSommaUnitaLocali("B00401"))); //superficie
			else
				resE5.addElement(new Double(0));
			// Each figure from here comes as a pair. When n_uff is 1, the first element holds the
			// value and the second 0. When n_uff is above 1, this is reversed. When n_uff is 0,
			// both are 0.
			if (n_uff > 1)
				resE5.addElement(new Double(getSommaUnitaLocali("B00401"))); //tot_superficie
			else
				resE5.addElement(new Double(0));
			
			// With a single unit, row 0 of the multi-row B00601 is read directly instead of
			// summed, and B17101 is added in both cases.
			if (n_uff == 1)
				resE5.addElement(new Double(getDoubleValueQuadroMultiplo("B00601", 0)+ //vetrine
						getDoubleValue("B17101"))); //2vetrine
			else
				resE5.addElement(new Double(0));
			if (n_uff > 1)
				resE5.addElement(new Double(getSommaUnitaLocali("B00601")+ //tot_vetrine
											getDoubleValue("B17101"))); //tot2vetrine
			else
				resE5.addElement(new Double(0));
			
			if (n_uff == 1)
				resE5.addElement(new Double(getDoubleValueQuadroMultiplo("B00801", 0)+ //abitazione
						getDoubleValue("B17301"))); //2abitazione
			else
				resE5.addElement(new Double(0));
			if (n_uff > 1)
				resE5.addElement(new Double(getSommaUnitaLocali("B00801")+ //tot_abitazione
						getDoubleValue("B17301"))); //2tot_abitazione
			else
				resE5.addElement(new Double(0));
			
			if (n_uff == 1)
				resE5.addElement(new Double(getDoubleValueQuadroMultiplo("B00701", 0)+ //autorimessa
						getDoubleValue("B17201"))); //2autorimessa
			else
				resE5.addElement(new Double(0));
			if (n_uff > 1)
				resE5.addElement(new Double(getSommaUnitaLocali("B00701")+ //tot_autorimessa
						getDoubleValue("B17201"))); //2tot_autorimessa
			else
				resE5.addElement(new Double(0));
		}		
		catch (Exception e) {
			// The exception is not rethrown, so callers get whatever was added before the failure.
			MetodiUtili.logEccezioni(e);
		}
		return resE5;
	}

	/**
	 * Element 0 is the cv value. Every capped, cluster-weighted and percentage-scaled element
	 * reads it back with elementAt(0), so it must stay first.
	 */
	public Vector getRegressione() {
		Vector resE6 = new Vector();
		try {
			// The cluster vector is read at indices 0, 2, 3 and 4 further down, so it needs at
			// least five entries.
			double[] vectorCluster = getClustersTerritoriali("comtr.txt",
					new String[]{"B00101"},false,false);
			impostaTerrPonderata(vectorCluster); 
			// n_uff divides the two cluster-weighted elements. When it is 0 they become 0 instead
			// of dividing by zero. For example, cv=100000, cluster[0]+cluster[3]=0.5 and n_uff=2
			// give 25000.
			double n_uff = getUnitaLocaliCompilate(new String[]{ "B00101" });
			// f12 is computed once and used both for the model value and for the Var 12 element
			// added later.
			double f12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()); //spese lavoro
			setValueInGericoModel("SpeseLavDip",f12);
			addRegr(getModel("SpeseLavDip"));
			
			resE6.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())));
			setValueInGericoModel("Cv",CalcoliUtili.getCvCond(getPosizione().getCampi()));
			addRegr(getModel("Cv"));
			
			// The element holds the sum of the two costs, while the model receives each cost
			// separately under its own name.
			resE6.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) +
				CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())));
			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			
			resE6.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()))); 
			// Var09 (BENI STRUMENTALI)
			setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())); 
			addRegr(getModel("Beni"));
			
			// Var 12 reuses f12 and has no model entry here, because SpeseLavDip was already set
			// above.
			resE6.addElement(new Double(f12)); //Var 12
			
			resE6.addElement(new Double(getSociFam(3))); // Var 13 (soci_fam/soci*100)
			setValueInGericoModel("SociFamPerc",getSociFam(3)); 
			addRegr(getModel("SociFamPerc"));
			
			resE6.addElement(new Double(getColNew(3))); // Var 29 (colla_new/colla*100)
			setValueInGericoModel("ColNew",getColNew(3)); 
			addRegr(getModel("ColNew"));
			
			resE6.addElement(new Double(getSociNew(3))); // Var 33 (soci_new/soci*100)
			setValueInGericoModel("SociNewPerc",getSociNew(3)); 
			addRegr(getModel("SociNewPerc"));
			
			// Each cap keeps cv up to its limit. cv=75000 gives 40000, 50000, 60000, then 75000
			// for cv_90 and every higher cap.
			resE6.addElement(new Double(Math.min(((Double)resE6.elementAt(0)).doubleValue(),40000))); //cv_40
			resE6.addElement(new Double(Math.min(((Double)resE6.elementAt(0)).doubleValue(),50000))); //cv_50
			resE6.addElement(new Double(Math.min(((Double)resE6.elementAt(0)).doubleValue(),60000))); //cv_60
			resE6.addElement(new Double(Math.min(((Double)resE6.elementAt(0)).doubleValue(),90000))); //cv_90
			resE6.addElement(new Double(Math.min(((Double)resE6.elementAt(0)).doubleValue(),100000))); //cv_100
			resE6.addElement(new Double(Math.min(((Double)resE6.elementAt(0)).doubleValue(),110000))); //cv_110
			resE6.addElement(new Double(Math.min(((Double)resE6.elementAt(0)).doubleValue(),120000))); //cv_120
			resE6.addElement(new Double(Math.min(((Double)resE6.elementAt(0)).doubleValue(),150000))); //cv_150
			resE6.addElement(new Double(Math.min(((Double)resE6.elementAt(0)).doubleValue(),240000))); //cv_240
			resE6.addElement(new Double(Math.min(((Double)resE6.elementAt(0)).doubleValue(),600000))); //cv_600
			resE6.addElement(new Double(Math.min(((Double)resE6.elementAt(0)).doubleValue(),700000))); //cv_700
			// Holds the part of cv above 700000, so cv_700 plus cv_pos_700 equals cv for
			// non-negative cv: 800000 gives 700000 and 100000.
			resE6.addElement(new Double(Math.max(((Double)resE6.elementAt(0)).doubleValue()-700000,0))); //cv_pos_700
			
			//autorimesse_pos
			if (n_uff != 0)
				resE6.addElement(new Double(((Double)resE6.elementAt(0)).doubleValue()*
											(vectorCluster[0]+vectorCluster[3])/
											  n_uff)); 
			else
				resE6.addElement(new Double(0));
			//vetrine_pos
			if (n_uff != 0)
				resE6.addElement(new Double(((Double)resE6.elementAt(0)).doubleValue()*
											(vectorCluster[2]+vectorCluster[4])/
											n_uff)); 
			else
				resE6.addElement(new Double(0));
			
			// From here the model receives raw field values under Var1 to Var4, while the vector
			// for Var2 to Var4 holds cv scaled by those fields as percentages.
			resE6.addElement(new Double(getDoubleValue("D04701"))); //ore^settimana
			setValueInGericoModel("Var1",getDoubleValue("D04701")); 
			addRegr(getModel("Var1"));
			
			// cv=100000 with D00901=30 gives 30000.
			resE6.addElement(new Double((((Double)resE6.elementAt(0)).doubleValue()*
											getDoubleValue("D00901")/100))); //^surf_depo
			setValueInGericoModel("Var2",getDoubleValue("D00901")); 
			addRegr(getModel("Var2"));
			
			resE6.addElement(new Double((((Double)resE6.elementAt(0)).doubleValue()*
											getDoubleValue("D00201")/100))); //^sup_esp
			setValueInGericoModel("Var3",getDoubleValue("D00201")); 
			addRegr(getModel("Var3"));
			
			resE6.addElement(new Double((((Double)resE6.elementAt(0)).doubleValue()*
											getDoubleValue("D00301")/100))); //^vetrine
			setValueInGericoModel("Var4",getDoubleValue("D00301")); 
			addRegr(getModel("Var4"));
		}
		catch (Exception e) {
			// As in getAD, the error is only logged and the partial vector is returned.
			MetodiUtili.logEccezioni(e);
		}		
		return resE6;
		}
}
