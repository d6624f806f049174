/*
 * Builds two vectors of doubles for one Posizione. getAD gets a staff figure from NumeroAddetti,
 * choosing the formula by isCodFisc, then adds unit sums and premises fields. getRegressione
 * computes soci_fam, costs, cv and the labour cost, adds capped copies of cv, and sends cost, cv
 * and stock values to the model through setValueInGericoModel and addRegr. Unlike the other
 * calculations shown, both methods log and rethrow any exception.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM31U extends Calcolo {

	public CalcoloTM31U(Posizione posizione) {
		super(posizione);
	}
	
	public CalcoloTM31U(Posizione posizione, Object[] resCens){
		super(posizione, resCens);
	}

	/**
	 * Declares throws Exception and, after logging, throws again everything caught inside, so it
	 * never returns a partial vector.
	 */
	public Vector getAD() throws Exception { 
		Vector resNM5 = new Vector();
		try { 
			double Var05=0;
			// NumeroAddetti is obtained with 1.0, and FORMULA_3 or FORMULA_8 is picked by
			// isCodFisc. The result is stored as Var05 without any floor.
			NumeroAddetti numaddet=NumeroAddetti.getInstance(1.0);
			if (isCodFisc()) { 
				Var05=numaddet.calcola(numaddet.FORMULA_3,getPosizione().getCampi(),1);
			} else {
				Var05=numaddet.calcola(numaddet.FORMULA_8,getPosizione().getCampi(),1);
			}
			resNM5.addElement(new Double(Var05)); //Var05
			// Var08 and Var09 are sums over the unit rows of B00501 and B00601, not single values.
			resNM5.addElement(new Double(getSommaUnitaLocali("B00501"))); //Var08
			resNM5.addElement(new Double(getSommaUnitaLocali("B00601"))); //Var09
			resNM5.addElement(new Double(getDoubleValue("D00401"))); //Var16 //4^piano 
			resNM5.addElement(new Double(getDoubleValue("D00601"))); //Var17 //propria privata sup_propr

			resNM5.addElement(new Double(getDoubleValue("D00701"))); //Var18 //laboratorio propri privato 
			resNM5.addElement(new Double( getDoubleValue("D01001"))); //Var19 //box/depositi
			// Var20 adds D00801 and D01301.
			resNM5.addElement(new Double( getDoubleValue("D00801")+ getDoubleValue("D01301"))); //Var20 //uffici amm
			// Var21 adds the four fields D01401 to D01701, the same ones subtracted from 100 in
			// Var33.
			resNM5.addElement(new Double( getDoubleValue("D01401")+	getDoubleValue("D01501")+
									      getDoubleValue("D01601")+	getDoubleValue("D01701"))); //Var21 //3.3.9
			resNM5.addElement(new Double( getDoubleValue("D02501"))); //Var22 //mostre int. permanenti
			
			resNM5.addElement(new Double( getDoubleValue("D02601"))); //Var23 //mostre int. periodiche
			resNM5.addElement(new Double( getDoubleValue("D02701"))); //Var29 //mostre ester. occasionali
			resNM5.addElement(new Double( getDoubleValue("D04401"))); //Var32 //p^intern lab
			// D04501 times what is left of 100 after those four fields: D04501=1 and a sum of 60
			// give 40.
			resNM5.addElement(new Double( getDoubleValue("D04501")*(100-getDoubleValue("D01401")-
					                    					getDoubleValue("D01501")-
					                    					getDoubleValue("D01601")-
					                    					getDoubleValue("D01701")))); //Var33 ///3.9.1
			resNM5.addElement(new Double( getDoubleValue("D01101"))); //Var34 //posteggi
			
			resNM5.addElement(new Double( getDoubleValue("D01201"))); //Var35 //dedicabili
			resNM5.addElement(new Double( getDoubleValue("D02801"))); //Var36 //surface tot //NM25
			resNM5.addElement(new Double( getDoubleValue("D03001"))); //Var44 //posteggi
			resNM5.addElement(new Double( getDoubleValue("D03101"))); //Var45 //box depositi
			resNM5.addElement(new Double( getDoubleValue("D03301")));  //Var46 //categoria 3.2.1
		
		}
		catch (Exception e) { 
			MetodiUtili.logEccezioni(e); 	
			throw e;
		} 
		return resNM5; 
		}
	
	/**
	 * Returns a new array of seventeen labels on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { 
				"Grossisti di gioielleria in argento", 
				"Grossisti di posateria, vasellame ed oggettistica varia in argento",
				"Grossisti di gioielli in platino ed in altri metalli preziosi",
				"Grossisti di perle, pietre preziose, semipreziose e dure",
				"Grossisti di oreficeria a peso",
				"Grossisti di oreficeria a cartellino",
				"Grossisti di orologeria",
				"Grossisti che rivolgono l'offerta ad imprese ed enti pubblici e privati",
				"Grossisti che si approvvigionano da produttori depositari di marchio",
				"Grossisti che si approvvigionano da raccoglitori",
				"Grossisti che si approvvigionano da altri grossisti",
				"Grossisti che acquistano da privati e rivendono ad altri grossisti",
				"Grossisti che dispongono di una struttura di grandi dimensioni",
				"Grossisti esportatori",
				"Grossisti con vendita al dettaglio",
				"Grossisti despecializzati che dispongono di una struttura di piccole dimensioni",
				"Grossisti che effettuano la vendita di prodotti con marchio commerciale proprio"
				};
	}
	/**
	 * Like getAD, failures are logged and thrown again, so no partial vector is returned.
	 */
	public Vector getRegressione() throws Exception { 
		Vector resNM6 = new Vector();
		try { 
			double soci_fam=getSociFam(3); 
			// spese_acq_ser is the production cost plus the purchase cost. The model gets each
			// part separately below.
			double spese_acq_ser=CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()); 
			double cv=CalcoliUtili.getCvCond(getPosizione().getCampi()); 
			double l4=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			resNM6.addElement(new Double(soci_fam)); 
			resNM6.addElement(new Double(spese_acq_ser)); 
			setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())); 
			addRegr(getModel("CostoProdSer")); 
			
			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())); 
			addRegr(getModel("SpeseAcqSer")); 
			resNM6.addElement(new Double(l4)); 
			// The labour cost is computed again here instead of reusing l4, so both calls must
			// return the same value for the model and element 2 to match.
			setValueInGericoModel("SpeseLavDip",CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())); 
			addRegr(getModel("SpeseLavDip")); 
			// Production cost plus purchase cost plus l4.
			resNM6.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+l4)); 
			resNM6.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi()))); 
			// Negative results are clamped to 0. The model's Beni entry below is given getStock,
			// not this value.
			resNM6.addElement(new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()),0))); 
			setValueInGericoModel("Beni",CalcoliUtili.getStock(getPosizione().getCampi())); 
			addRegr(getModel("Beni")); 
			resNM6.addElement(new Double(cv)); 
			setValueInGericoModel("Cv",cv); 
			addRegr(getModel("Cv")); 
			// Caps from 50000 to 900000. cv=85000 gives 50000, 60000, 70000, 80000, then 85000 for
			// every higher cap.
			resNM6.addElement(new Double(min(cv,50000))); 
			resNM6.addElement(new Double(min(cv,60000))); 
			resNM6.addElement(new Double(min(cv,70000))); 
			resNM6.addElement(new Double(min(cv,80000))); 
			resNM6.addElement(new Double(min(cv,90000))); 
			resNM6.addElement(new Double(min(cv,110000))); 
			resNM6.addElement(new Double(min(cv,120000))); 
			resNM6.addElement(new Double(min(cv,130000))); 
			resNM6.addElement(new Double(min(cv,200000))); 
			resNM6.addElement(new Double(min(cv,400000))); 
			resNM6.addElement(new Double(min(cv,900000))); 
			// The last element scales cv by D02101 as a percentage: cv=200000 with D02101=10 gives
			// 20000.
			resNM6.addElement(new Double(cv*getDoubleValue("D02101")/100)); 
		//^%st_shelf 
		}
		catch (Exception e) { 
			MetodiUtili.logEccezioni(e); 	
			throw e;
		} 
		return resNM6; }
	}
