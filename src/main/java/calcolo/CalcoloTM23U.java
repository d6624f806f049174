/*
 * Builds numeric input vectors on top of Calcolo from the fields of the Posizione given to the
 * constructor. getAD gathers an employee count plus field values and sums. getRegressione derives
 * Cv, service costs, capped Cv copies and territorial Cv shares. Along the way it pushes Cv, staff
 * and service costs into the model through setValueInGericoModel and addRegr. CalcoloTM23UAS reads
 * positions of the getRegressione vector, so its entry order is fixed.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM23U extends Calcolo
{

	public CalcoloTM23U(Posizione pos)
	{
		super(pos);
	}

	public CalcoloTM23U(Posizione pos, Object[] fattoriCorrettivi)
	{
		super(pos,fattoriCorrettivi);
	}

	/**
	 * Builds a new array on each call holding fifteen labels in fixed order; inserting or
	 * reordering one shifts every label after it.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]{
			"Grossisti di specialita' medicinali ad uso umano",
			"Grossisti con vendita prevalente di specialita' medicinali ad uso umano di piu' grandi dimensioni",
			"Grossisti di veterinaria",
			"Grossisti specializzati nella vendita di presidi medico chirurgici",
			"Grossisti di presidi medico chirurgici di piu' grandi dimensioni",
			"Grossisti con offerta prevalente di integratori alimentari e/o prodotti di erboristeria e/o omeopatici e/o cosmetici",
			"Grossisti di strumenti e attrezzature medicali",
			"Grossisti di strumenti ed attrezzature medicali elettronici/computerizzati",
			"Grossisti di materiali di consumo dentale",
			"Grossisti del settore dentale di grandi dimensioni",
			"Grossisti di articoli ortopedici",
			"Grossisti di articoli ortopedici di piu' grandi dimensioni",
			"Grossisti che effettuano la vendita al dettaglio",
			"Grossisti che rivolgono la vendita di prodotti e/o la fornitura di servizi alla Grande Distribuzione Organizzata",
			"Grossisti despecializzati"
		};	
	}

	/**
	 * Returns twenty values in fixed order. An exception is only logged, so the caller then gets
	 * whatever was added before the failure, possibly a shorter vector.
	 */
	public Vector getAD(){
		Vector opt=new Vector();
		double val;
		try {
			double result=0;
			NumeroAddetti numAdd = NumeroAddetti.getInstance(1);
			
			// The count at position 0 uses FORMULA_3 when isCodFisc holds and FORMULA_8 otherwise,
			// with the same fields and trailing argument 1.
			if(isCodFisc()){
				result = numAdd.calcola(numAdd.FORMULA_3,getPosizione().getCampi(),1);
			}	
			else{
				result = numAdd.calcola(numAdd.FORMULA_8,getPosizione().getCampi(),1);
			}	
			opt.addElement(new Double(result));
	
			val = getDoubleValue("D05401");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D05801");
			opt.addElement(new Double(val));
			val  = getSommaUnitaLocali("B00401");
			opt.addElement(new Double(val));
			val  = getSommaUnitaLocali("B00601");
			opt.addElement(new Double(val));
			val  = getSommaUnitaLocali("B00801");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D00401");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D00701");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D00601") + getDoubleValue("D00801");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D00901");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D01101");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D01301");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D01401");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D01601");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D01801");
			opt.addElement(new Double(val));
			// Position 15 sums four fields; D01101 also stands alone at position 10, so it counts
			// in both entries.
			val  = getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201") + getDoubleValue("D01901");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D02901");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D03001");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D03101");
			opt.addElement(new Double(val));
			val  = getDoubleValue("D03401");
			opt.addElement(new Double(val));
		} catch (Exception ex){
			MetodiUtili.logEccezioni(ex);
		}

		return opt;
	}
	
	/**
	 * Entries are: 0 partners, 1-4 service and staff costs, 5 movable assets, 6 Cv, 7-15 Cv capped
	 * at nine thresholds, 16-17 percentage shares of Cv, 18-19 territorial shares. CalcoloTM23UAS
	 * reads Cv at 6 and rescales 7-15. Exceptions are logged and a partial vector is returned.
	 */
	public Vector getRegressione() {
		Vector opt = new Vector();
		try {
			double val,val1,val2,val4;
			double beni=CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			// Zero or negative assets become 0, so position 5 is never negative.
			if(beni >0 )
				val=beni;
			else 
				val=0;
			val1 = CalcoliUtili.getCvCond(getPosizione().getCampi());
			// Each model variable is set under a key, then getModel with that same key feeds
			// addRegr; this pair repeats below.
			setValueInGericoModel("Cv", val1);
			addRegr(getModel("Cv"));
			val4=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip", val4);
			addRegr(getModel("SpeseLavDip"));
				
			// val2 counts the filled local-unit fields among the five listed and is the divisor
			// for positions 18 and 19.
			val2=getUnitaLocaliCompilate((new String[]{"B00101","B00401","B00501","B00601","B00801"}));
	
			double[] territoriale = getClustersTerritoriali("sm21ter.txt", new String[]{"B00101","B00401","B00501","B00601","B00801"},false,true);
			impostaTerrPonderata(territoriale);
	
			double val3;
			opt.addElement(new Double(getSociFam(3)));
			val3=CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			opt.addElement(new Double(val3));
			opt.addElement(new Double(val4));
			opt.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+val4 + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			opt.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
			
			opt.addElement(new Double(val));
	
			opt.addElement(new Double(val1));
			// Example: Cv 175000 gives 150000, 170000, then 175000 for every higher threshold.
			opt.addElement(new Double(Math.min(val1,150000)));
			opt.addElement(new Double(Math.min(val1,170000)));
			opt.addElement(new Double(Math.min(val1,180000)));
			opt.addElement(new Double(Math.min(val1,200000)));
			opt.addElement(new Double(Math.min(val1,250000)));
			opt.addElement(new Double(Math.min(val1,300000)));
			opt.addElement(new Double(Math.min(val1,450000)));
			opt.addElement(new Double(Math.min(val1,1000000)));
			opt.addElement(new Double(Math.min(val1,1500000)));
			// D00801 and D01301 are read as percentages: Cv 200000 with D00801 = 25 gives 50000.
			opt.addElement(new Double(val1*(getDoubleValue("D00801")/100)));
			opt.addElement(new Double(val1*(getDoubleValue("D01301")/100)));
			
			//quota del Cv per cluster territoriali, rapportata alle unita' locali compilate
			if(val2!=0){
				// With no filled units 0 is pushed instead of dividing; Cv 100000, weights 0.2 and
				// 0.3, two units gives 25000.
				opt.addElement(new Double((val1*(territoriale[0]+territoriale[3]))/val2));
			}
			else opt.addElement(new Double(0));
			if(val2!=0){
				opt.addElement(new Double((val1*(territoriale[2]+territoriale[4]))/val2));
			}
			else opt.addElement(new Double(0));
	
		}catch (Exception ex){
			MetodiUtili.logEccezioni(ex);
		}
	
		return opt;
	
	}
} //END CLASS
