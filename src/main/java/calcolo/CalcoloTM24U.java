/*
 * Builds numeric input vectors on top of Calcolo from the fields of the given Posizione. getAD
 * returns an employee count followed by local-unit sums and field values. getRegressione returns
 * Cv with capped copies, powers of movable assets, partners and service costs, and registers Cv,
 * stock, production, staff and purchase costs in the model. Both methods log and rethrow any
 * exception. CalcoloTM24UAS reads Cv at position 0 and rescales positions 1-3 and 5-9, so the
 * order is fixed.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM24U extends Calcolo
{
	public CalcoloTM24U(Posizione pos)
	{
		super(pos);
	}

	public CalcoloTM24U(Posizione pos, Object[] fattoriCorrettivi)
	{
		super(pos,fattoriCorrettivi);
	}

	/**
	 * As the throws clause says, exceptions are logged here and thrown again, so no partial
	 * vector is returned.
	 */
	public Vector getAD() throws Exception{
		Vector opt= new Vector();
		double val;

		try{
			double result=0;
			NumeroAddetti numAdd = NumeroAddetti.getInstance(1);
			
			// The count uses FORMULA_59 when isCodFisc holds and FORMULA_60 otherwise; unlike
			// CalcoloTM23U, calcola gets no third argument here.
			if(isCodFisc()){
				result = numAdd.calcola(numAdd.FORMULA_59, getPosizione().getCampi());
				opt.addElement(new Double(result));
			}
			else{
				result = numAdd.calcola(numAdd.FORMULA_60, getPosizione().getCampi());
				opt.addElement(new Double(result));
			}
	
			// Positions 1-4 are sums over local units and positions 5-28 single field values, 29
			// entries in all.
			val=getSommaUnitaLocali("B00401");
			opt.addElement(new Double(val));
			val=getSommaUnitaLocali("B00501");
			opt.addElement(new Double(val));
			val=getSommaUnitaLocali("B00601");
			opt.addElement(new Double(val));
			val=getSommaUnitaLocali("B00701");
			opt.addElement(new Double(val));
			val=getDoubleValue("D00201");
			opt.addElement(new Double(val));
			val=getDoubleValue("D00301");
			opt.addElement(new Double(val));
			val=getDoubleValue("D00501");
			opt.addElement(new Double(val));
			val=getDoubleValue("D00601");
			opt.addElement(new Double(val));
			val=getDoubleValue("D00701");
			opt.addElement(new Double(val));
			val=getDoubleValue("D00801");
			opt.addElement(new Double(val));
			val=getDoubleValue("D00901");
			opt.addElement(new Double(val));
			val=getDoubleValue("D01001");
			opt.addElement(new Double(val));		
			val=getDoubleValue("D01201");
			opt.addElement(new Double(val));
			val=getDoubleValue("D01301");
			opt.addElement(new Double(val));
			val=getDoubleValue("D01601");
			opt.addElement(new Double(val));
			val=getDoubleValue("D01701");
			opt.addElement(new Double(val));
			val=getDoubleValue("D01801");
			opt.addElement(new Double(val));
			// Field order here does not follow field numbers (D03801 and D03901 precede D02801);
			// positions come from this listing alone, so moving a line shifts every later entry.
			val=getDoubleValue("D03801");
			opt.addElement(new Double(val));
			val=getDoubleValue("D03901");
			opt.addElement(new Double(val));
			val=getDoubleValue("D02801");
			opt.addElement(new Double(val));
			val=getDoubleValue("D03101");
			opt.addElement(new Double(val));
			val=getDoubleValue("D03201");
			opt.addElement(new Double(val));
			val=getDoubleValue("D03601");
			opt.addElement(new Double(val));
			val=getDoubleValue("D02201");
			opt.addElement(new Double(val));
			val=getDoubleValue("D02301");
			opt.addElement(new Double(val));
			val=getDoubleValue("D02401");
			opt.addElement(new Double(val));
			val=getDoubleValue("D02501");
			opt.addElement(new Double(val));
			val=getDoubleValue("D02601");
			opt.addElement(new Double(val));

		}catch (Exception ex){
			MetodiUtili.logEccezioni(ex);
			throw ex;
		}
		
		return opt;
	}

	/**
	 * New array of nine labels in fixed order on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]{
			"Grossisti con vendita di altri articoli" ,
			"Grossisti di piu' grandi dimensioni specializzati nella vendita di articoli per ufficio",
			"Grossisti specializzati nella vendita di carta da stampa",
			"Grossisti specializzati nella vendita di cartone ed articoli per imballaggio",
			"Grossisti di piu' grandi dimensioni",
			"Grossisti specializzati nella vendita al banco" ,
			"Grossisti specializzati nella vendita di articoli di cartoleria",
			"Grossisti con vendita al dettaglio",
			"Grossisti specializzati nella vendita di articoli per ufficio"
		};
	}

	/**
	 * Positions are 0 Cv, 1-3 capped Cv, 4 the Cv share of D02601, 5-9 asset powers, 10 partners
	 * and 11-16 service costs. On an exception the error is logged and thrown again, so no
	 * partial vector is returned.
	 */
	public Vector getRegressione() throws Exception {

		Vector opt = new Vector();
		try{
			double val, val1;
			
			val = CalcoliUtili.getCvCond(getPosizione().getCampi());
			opt.addElement(new Double(val));
			setValueInGericoModel("Cv", val);
			addRegr(getModel("Cv"));
			val1 = val;
			// These thresholds, 130000, 150000 and 190000, match those CalcoloTM24UAS uses to
			// rescale positions 1-3.
			opt.addElement(new Double(min(val1,130000)));
			opt.addElement(new Double(min(val1,150000)));
			opt.addElement(new Double(min(val1,190000)));
			// D02601 is read as a percentage: Cv 100000 with D02601 = 40 gives 40000.
			opt.addElement(new Double(val1*getDoubleValue("D02601")/100));
			// MOlav keeps its last value when the asset test fails; it starts at 0 and every test
			// checks the same asset value, so positions 5-9 are all 0 when movable assets are not
			// positive.
			double MOlav=0.0;
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi())>0.0)
				MOlav=CalcoliUtili.getBeniStrumMobiliElevatoA(0.3, getPosizione().getCampi());
			opt.addElement(new Double(MOlav));
			// The model's "Beni" entry takes the stock value from getStock, not an asset power,
			// and adds no vector entry.
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi())>0.0)
				MOlav=CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione().getCampi());
			opt.addElement(new Double(MOlav));
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi())>0.0)
				MOlav=CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione().getCampi());
			opt.addElement(new Double(MOlav));
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi())>0.0)
				MOlav=CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, getPosizione().getCampi());
			opt.addElement(new Double(MOlav));
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi())>0.0)
				MOlav=CalcoliUtili.getBeniStrumMobiliElevatoA(0.9, getPosizione().getCampi());
			opt.addElement(new Double(MOlav));
			opt.addElement(new Double(getSociNew(3)));

			opt.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())));
			// Production, staff and purchase costs are each computed once for the vector and again
			// for the model.
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			opt.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())));
			setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
			addRegr(getModel("SpeseLavDip"));
			opt.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			opt.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
			opt.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi( getPosizione().getCampi())));
			opt.addElement(new Double(CalcoliUtili.getServizi(getPosizione().getCampi())));
		}catch (Exception ex){ 
			MetodiUtili.logEccezioni(ex);
			throw ex;
		}
	
		return opt;
	}
} //END CLASS
