/*
 * Provides fifteen cluster descriptions and two vectors of Doubles whose entries are identified by
 * their position. getAD first derives an access count from the A-fields and floors it at 1. It
 * then fills slots that depend on whether exactly one B00401 unit or more than one is compiled,
 * flag slots driven by the maximum B01101 value, and D- and E-field values, some of which are
 * zeroed when that maximum is 3. getRegressione loads territorial weights and reads five base
 * inputs into locals. Each input is stored with setValueInGericoModel and registered with addRegr
 * before the vector is built from it, including capped and weighted variants of the getCvCond
 * value. Exceptions are logged and the vector filled so far is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM12U extends Calcolo {
	public CalcoloTM12U(Posizione posizione_) {
		super(posizione_);
	}

	public CalcoloTM12U(Posizione posizione_, Object[] oggetti_) {
		super(posizione_, oggetti_);
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioni = {
		"Librerie di medio-grandi dimensioni",
		"Librerie specializzate in pubblicazioni per l'infanzia e libri di narrativa",
		"Librerie in franchising o affiliate",
		"Librerie con vendita prevalente di testi scolastici",
		"Librerie di piccole dimensioni con assortimento despecializzato",
		"Librerie specializzate in libri di narrativa e di saggistica",
		"Catene di librerie",
		"Librerie di grandi dimensioni",
		"Cartolibrerie",
		"Librerie localizzate all'interno di 'altre strutture'",
		"Librerie specializzate in libri nuovi d'occasione",
		"Librerie localizzate all'interno di centri commerciali al dettaglio",
		"Librerie con vendita prevalente di manuali per uso professionale e pubblicazioni specialistiche",
		"Librerie specializzate in testi universitari",
		"Librerie specializzate in libri di hobby, gastronomia, salute, bellezza, sport, fumetti, esoterismo e manuali di genere vario"};
		return descrizioni;
	}


	public Vector getAD() {
		Vector v = new Vector();
		try {
			double accessi;
			
			// The formula depends on isCodFisc. The false branch adds A00501, the three A00x02
			// fields divided by 100, A01102/100, A01202/100 and A01301. The true branch starts
			// from 1 and adds A00702/100 in place of the last three. In both, the four A-fields
			// are divided by 312, so a combined 624 contributes 2.
			if (!isCodFisc())
			accessi = (getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312+getDoubleValue("A00501")+(getDoubleValue("A00802")/100+getDoubleValue("A00902")/100+getDoubleValue("A01002")/100)+getDoubleValue("A01102")/100+getDoubleValue("A01202")/100+getDoubleValue("A01301");
		else
			accessi=1+(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312+getDoubleValue("A00501")+(getDoubleValue("A00802")/100+getDoubleValue("A00902")/100+getDoubleValue("A01002")/100)+getDoubleValue("A00702")/100;
			
			double val_accessi;
			// Floors the count at 1, so 0.4 becomes 1 while 2.5 stays 2.5.
			if (accessi<1)
				val_accessi=1;
			else
				val_accessi=accessi;
				
			// This count gates indices 0 to 5 and 8 to 9. A count of 1 fills the single-unit slot
			// with the first row through getDoubleValueQuadroMultiplo. A count above 1 fills the
			// multi-unit slot with the sum over all rows or with 1. A count of 0 leaves both slots
			// at 0.
			double uni_de = getUnitaLocaliCompilate(new String[] {"B00401"});
			// Only the values 2 and 3 set the flags at indices 6 and 7; any other maximum leaves
			// both at 0.
			double uni_max = getMaxUnitaLocali("B01101", "B01101");

			if( uni_de==1) 
				v.addElement(new Double(val_accessi));  //0
			else
				v.addElement(new Double(0));
			if( uni_de>1) 
				v.addElement(new Double(val_accessi));  
			else
				v.addElement(new Double(0));
			if( uni_de==1) 
				v.addElement(new Double(getDoubleValueQuadroMultiplo("B00401", 0)));
			else
				v.addElement(new Double(0));
			if( uni_de>1) 
				v.addElement(new Double(getSommaUnitaLocali("B00401")));  
			else
				v.addElement(new Double(0));
			if( uni_de==1) 
				v.addElement(new Double(getDoubleValueQuadroMultiplo("B00501", 0)));
			else
				v.addElement(new Double(0));
			if( uni_de>1) 
				v.addElement(new Double(getSommaUnitaLocali("B00501")));  
			else
				v.addElement(new Double(0));
			if( uni_max==2) 
				v.addElement(new Double(1));  
			else
				v.addElement(new Double(0));
			if( uni_max==3)
				v.addElement(new Double(1));
			else
				v.addElement(new Double(0));
			if( uni_de==1) 
				v.addElement(new Double(getDoubleValueQuadroMultiplo("B01301", 0)));
			else
				v.addElement(new Double(0));	
			if( uni_de>1)
				v.addElement(new Double(1));
			else
				v.addElement(new Double(0));
			v.addElement(new Double(getDoubleValue("D02501"))); 
			v.addElement(new Double(getDoubleValue("D02601"))); 
			v.addElement(new Double(getDoubleValue("D00301")));  
			// Index 13 scales D00301 by D00201 and by the share left after D01001 and D01101: 50 *
			// 200 * (100 - 10 - 20) / 10000 = 70. Index 15 applies the same factor to D00601.
			v.addElement(new Double(getDoubleValue("D00201")*getDoubleValue("D00301")*(100-getDoubleValue("D01001")-getDoubleValue("D01101"))/10000));
			v.addElement(new Double(getDoubleValue("D00601")));  
			v.addElement(new Double(getDoubleValue("D00201")*getDoubleValue("D00601")*(100-getDoubleValue("D01001")-getDoubleValue("D01101"))/10000));
			v.addElement(new Double(getDoubleValue("D00801")));  
			// elementAt(7) is the flag set when the maximum is 3. When that flag is set, this
			// entry and the two entries tested the same way further down are forced to 0.
			if ( ((Double) v.elementAt(7) ).doubleValue()==0)
			v.addElement(new Double(getDoubleValue("D01201")*getDoubleValue("D01301")/100));  
			else
				v.addElement(new Double(0));
			v.addElement(new Double(getDoubleValue("D01601")));  
			v.addElement(new Double(getDoubleValue("D01801")));  
			// D01701 is applied as a percentage of D01801: 40 and 500 give 200.
			v.addElement(new Double(getDoubleValue("D01701")*getDoubleValue("D01801")/100));  
			v.addElement(new Double(getDoubleValue("D02001"))); 
			v.addElement(new Double(getDoubleValue("D02201"))); 
			v.addElement(new Double(getDoubleValue("D02301"))); 
			v.addElement(new Double(getDoubleValue("D04301")));
			v.addElement(new Double(getDoubleValue("D02701"))); 
			v.addElement(new Double(getDoubleValue("D03601"))); 
			v.addElement(new Double(getDoubleValue("E00101")));
			// Squared and scaled back: D01001 = 10 gives 10 * 10 / 100 = 1.
			if ( ((Double) v.elementAt(7) ).doubleValue()==0)
				v.addElement(new Double(getDoubleValue("D01001")*getDoubleValue("D01001")/100));
				else
					v.addElement(new Double(0));
			if ( ((Double) v.elementAt(7) ).doubleValue()==0)
				v.addElement(new Double(getDoubleValue("D01101")));
				else
					v.addElement(new Double(0));
			v.addElement(new Double(getDoubleValue("D04501"))); 

		} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
		
		return v;
	}

	public Vector getRegressione() {
		Vector v = new Vector();
		try {
			// Both the weights and the divisor uni_de are built from B00101. pond[2] and pond[4]
			// are read below, so the array needs at least five entries.
			double [] pond =  getClustersTerritoriali("comtr.txt", new String [] {"B00101"},
			false, false);
			impostaTerrPonderata(pond);
			double uni_de = getUnitaLocaliCompilate(new String[] {"B00101"});
			// Each of the five inputs is read once into a local, stored and registered, and the
			// same local is reused in the vector, so the model value and the vector value are the
			// same number.
			double val_cv = common.CalcoliUtili.getCvCond(getPosizione().getCampi());
			setValueInGericoModel("CV",val_cv);
			addRegr(getModel("CV"));
			double val_cost_serv = common.CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());
			setValueInGericoModel("CostoProdSer",val_cost_serv);
			addRegr(getModel("CostoProdSer"));    
			double val_sp_acq = common.CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			setValueInGericoModel("SpeseAcqSer",val_sp_acq);
			addRegr(getModel("SpeseAcqSer"));
			double val_sp_amm = common.CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi());
			setValueInGericoModel("Beni",val_sp_amm);
			addRegr(getModel("Beni"));
			double val_ab = common.CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip",val_ab);
			addRegr(getModel("SpeseLavDip"));            
			// Index 0 is the uncapped value, and indices 1 to 10 cap it at increasing thresholds.
			// For 60000 they read 20000, 50000, 55000, and then 60000 for every remaining cap.
			v.addElement(new Double(val_cv));
			v.addElement(new Double(Math.min(val_cv,20000)));
			v.addElement(new Double(Math.min(val_cv,50000)));
			v.addElement(new Double(Math.min(val_cv,55000)));
			v.addElement(new Double(Math.min(val_cv,65000)));
			v.addElement(new Double(Math.min(val_cv,70000)));
			v.addElement(new Double(Math.min(val_cv,150000)));
			v.addElement(new Double(Math.min(val_cv,180000)));
			v.addElement(new Double(Math.min(val_cv,200000)));
			v.addElement(new Double(Math.min(val_cv,250000)));
			v.addElement(new Double(Math.min(val_cv,300000)));
			// A count of 0 gives 0 instead of dividing by zero. With 100000, pond[2] + pond[4] =
			// 0.6 and a count of 2, the entry is 30000.
			if ( uni_de>0)
				v.addElement(new Double(val_cv *(pond[2]+pond[4])/uni_de));
			else
				v.addElement(new Double(0));
			// Trailing numbers in this method count from 1: this entry sits at index 12, and the
			// last one sits at index 18.
			v.addElement(new Double(val_cv * getDoubleValue("D01001")/100));// 13
			// The ratio is capped at 1. With a value of 80000, D04001 = 30000 and a revenue of
			// 100000, the entry is 24000; a D04001 above the revenue gives the full 80000.
			if (common.CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi())>0) 
				v.addElement(new Double(val_cv* Math.min(getDoubleValue("D04001")/
				common.CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi()),1)));
			else
				v.addElement(new Double(0));
			v.addElement(new Double(getSociFam(3)));
			v.addElement(new Double(val_sp_amm));
			// Indices 15 to 18 reuse the locals already stored in the model; index 18 is the sum
			// of val_cost_serv, val_ab and val_sp_acq.
			v.addElement(new Double(val_cost_serv+val_sp_acq));
			v.addElement(new Double(val_ab));
			v.addElement(new Double(val_cost_serv+val_ab+val_sp_acq));  //19
				
		} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
	
		return v;
	}

}
