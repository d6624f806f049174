/*
 * Turns the fields of one Posizione into the two numeric vectors of a sector model, and supplies
 * the 30 descriptions of its homogeneous groups. getAD appends one Double per analysis variable,
 * built from codes read through getDoubleValue and the local-unit helpers. getRegressione appends
 * the regressor values, most of them derived from the Cv figure at index 0, and pairs several of
 * them with setValueInGericoModel and addRegr calls. Both methods catch any exception, log it
 * through MetodiUtili and return the vector as filled up to that point, so a failure yields a
 * shorter vector rather than null.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM19U extends Calcolo{

	public CalcoloTM19U(Posizione pos){
		super(pos);
	}

	public CalcoloTM19U(Posizione pos, Object[] targets){
		super(pos, targets);
	}
	
	/**
	 * Builds a new 30-entry array on every call; callers see the entries in this fixed order, so
	 * reordering or inserting one shifts every position after it.
	 */
	public String[] getDescrizioniGruppiOmogenei () {
		return new String[] {"Intermediari di vendita conto terzi e/o conto deposito",
		"Grossisti esportatori prevalentemente di abbigliamento esterno",
		"Grossisti di biancheria e tessuti per la casa",
		"Grossisti di biancheria e tessuti per la casa con vendita sul territorio",
		"Grossisti di tessuti per l'arredamento con vendita sul territorio",
		"Imprese di grandi dimensioni con vendita sul territorio di abbigliamento esterno",
		"Grossisti di abbigliamento esterno con vendita sul territorio",
		"Grossisti di accessori per l'abbigliamento",
		"Grossisti di tessuti per l'abbigliamento con vendita sul territorio",
		"Grossisti di abbigliamento esterno",
		"Grossisti di abbigliamento intimo con vendita sul territorio",
		"Grossisti di tessuti per l'abbigliamento",
		"Grossisti esportatori di tessuti per l'abbigliamento",
		"Imprese di grandi dimensioni con vendita sul territorio di tessuti per l'abbigliamento",
		"Grossisti localizzati in centri commerciali all'ingrosso",
		"Grossisti di abbigliamento intimo",
		"Grossisti con marchio commerciale proprio",
		"Grossisti di abbigliamento sportivo (con vendita prevalente sul territorio)",
		"Grossisti di abbigliamento da lavoro tecnico (con vendita prevalente sul territorio)",
		"Grossisti di tessuti per l'arredamento",
		"Grossisti di merceria e filati con vendita sul territorio",
		"Imprese di grandi dimensioni con offerta despecializzata",
		"Imprese di grandi dimensioni di abbigliamento esterno",
		"Grossisti di abbigliamento in pelle (con vendita prevalente sul territorio)",
		"Commercianti con vendita prevalente al dettaglio",
		"Grossisti di accessori per l'abbigliamento con vendita sul territorio",
		"Grossisti di filati industriali con vendita sul territorio",
		"Grossisti con marchio commerciale proprio e vendita sul territorio",
		"Grossisti di tessuti speciali (con vendita prevalente sul territorio)",
		"Grossisti di filati e merceria"};
	}

	/**
	 * Positions in the result matter: entries are appended strictly in the order below and one
	 * step reads an earlier entry back by index, so adding or removing a line moves every
	 * following value.
	 */
	public Vector getAD(){
		Vector ad = new Vector();
		try{
			// Index 0 is the sum of the four A fields.
			ad.addElement(new Double(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")));
			//AD B00301
			ad.addElement(new Double(getSommaUnitaLocali("B00301")));
			//AD B00401
			ad.addElement(new Double(getSommaUnitaLocali("B00401")));
			//AD B00501
			ad.addElement(new Double(getSommaUnitaLocali("B00501")));
			//AD B01301
			ad.addElement(new Double(getSommaUnitaLocali("B01301")));
			//AD B00601
			double impreseRFB=getMaxUnitaLocali("B00401", "B00901");
			// Index 2 is the B00401 sum appended above (0 is the A total, 1 is B00301), so the
			// flag is 1 only when that sum is non-zero and getMaxUnitaLocali for B00401 and B00901
			// returns exactly 2 or 3; a sum of 4 with a maximum of 1 gives 0.
			if (((Double)ad.elementAt(2)).doubleValue()!=0 && (impreseRFB==2D || impreseRFB==3D))
				ad.addElement(new Double(1));
			else ad.addElement(new Double(0));
			//AD B01501
			ad.addElement(new Double(getSommaUnitaLocali("B01501")));
			//AD D00101
			ad.addElement(new Double(getDoubleValue("D00101")+getDoubleValue("D00201")));
			//AD D00201
			ad.addElement(new Double(getDoubleValue("D00301")));
			//AD D00301
			ad.addElement(new Double(getDoubleValue("D00601")));
			//AD D00401
			ad.addElement(new Double(getDoubleValue("D00701")));
			//AD D00501
			ad.addElement(new Double(getDoubleValue("D01001")));
			//AD D00601
			ad.addElement(new Double(getDoubleValue("D01101")));
			//AD D00701
			ad.addElement(new Double(getDoubleValue("D01201")));
			//AD D00801
			ad.addElement(new Double(getDoubleValue("D00801")+getDoubleValue("D00901")));
			//AD D01001
			ad.addElement(new Double(getDoubleValue("D01301")+getDoubleValue("D01501")));
			//AD D01502
			ad.addElement(new Double(getDoubleValue("D01401")+getDoubleValue("D01701")));
			//AD D01601
			ad.addElement(new Double(getDoubleValue("D01601")));
			//AD D01701
			ad.addElement(new Double(getDoubleValue("D01801")));
			//AD D01801
			ad.addElement(new Double(getDoubleValue("D01901")));
			//AD D01901
			ad.addElement(new Double(getDoubleValue("D02001")));
			//AD D02001
			ad.addElement(new Double(getDoubleValue("D02101")));
			//AD D02101
			ad.addElement(new Double(getDoubleValue("D02201")));
			//AD D02201
			ad.addElement(new Double(getDoubleValue("D02301")));
			//AD D02301
			ad.addElement(new Double(getDoubleValue("D02401")+getDoubleValue("D02501")+getDoubleValue("D02601")+getDoubleValue("D02701")));
			//AD D03901
			ad.addElement(new Double(getDoubleValue("D03901")));
			//AD D04001
			ad.addElement(new Double(getDoubleValue("D04001")));
			//AD D04101
			if (getDoubleValue("D04801")==1D || getDoubleValue("D04801")==2D || getDoubleValue("D04801")==3D)
				ad.addElement(new Double(1));
			else ad.addElement(new Double(0));
			//AD D04301
			double acquisti2=getDoubleValue("D01401")+getDoubleValue("D01701");
			double acquistiUe=getDoubleValue("D04101");
			// Scales the same D01401+D01701 total appended a few entries earlier by D04101 read as
			// a percentage: 20000 with 25 gives 5000.
			ad.addElement(new Double(acquisti2*acquistiUe/100D));
			//AD D04601
			if (CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi())>0){
				// Share of D04601 in the getRicaviArt85ab revenue as a rounded percentage capped
				// at 100: 30000 over 200000 gives 15, and a D04601 above the revenue still yields
				// 100. The > 0 test keeps a zero or negative revenue out of the division and
				// records 0 instead.
				ad.addElement(new Double(Math.min(100, round(getDoubleValue("D04601")/CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi())*100D))));
			} else ad.addElement(new Double(0));
		}
		catch(Exception ex){
			// Any failure stops the appends where it happened; the partly filled vector is still
			// returned below.
			MetodiUtili.logEccezioni(ex);
		}
		return ad;
	}
	
	/**
	 * Entry order is the contract here as in getAD: index 0 must stay the Cv value, because the
	 * capped entries and the percentage products read it back by position.
	 */
	public Vector getRegressione(){
		Vector r=new Vector();
		try{
			// Territorial values come from sm21ter.txt for the four B codes; only indexes 0 and 3
			// are read later, and only when at least one local unit is compiled.
			double[] territori=getClustersTerritoriali("sm21ter.txt", new String[]{"B00301","B00401", "B00501", "B01501"}, false, true);
			impostaTerrPonderata(territori);
			double localiComp=getUnitaLocaliCompilate(new String[]{"B00301","B00401", "B00501", "B01501"});
			double emolumentiLavDip=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			// The wage figure is registered here, before any regressor is appended, but it is
			// appended to r only later, after the Beni value.
			setValueInGericoModel("SpeseLavDip",emolumentiLavDip);
			addRegr(getModel("SpeseLavDip"));
            // Regr 2
            r.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())));
            setValueInGericoModel("Cv",CalcoliUtili.getCvCond(getPosizione().getCampi()));
            addRegr(getModel("Cv"));
            // Regr 3
            r.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
            // The appended regressor is the sum of both service costs, while the two parts are
            // registered separately as SpeseAcqSer and CostoProdSer.
            setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
            addRegr(getModel("SpeseAcqSer"));
            setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
            addRegr(getModel("CostoProdSer"));
            // Regr 4
			r.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi())));
			setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			// Regr 5
			r.addElement(new Double(emolumentiLavDip));
			// Regr 6
			r.addElement(new Double(getSociFam(3)));
			setValueInGericoModel("SociFamPerc",getSociFam(3));
			addRegr(getModel("SociFamPerc"));
			// Regr 7
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),30000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),40000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),50000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),70000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),80000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),90000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),100000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),110000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),120000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),125000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),130000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),140000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),150000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),160000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),200000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),300000)));
			// Regr 8
			r.addElement(new Double((getDoubleValue("D00101")+getDoubleValue("D00201"))*((Double)r.elementAt(0)).doubleValue()/100D));
			// The value appended just above is Cv times D00101+D00201 read as percentages: Cv
			// 80000 with 10 and 15 gives 20000. The two fields are then registered one by one.
			setValueInGericoModel("Var1",getDoubleValue("D00101"));
			addRegr(getModel("Var1"));
			setValueInGericoModel("Var2",getDoubleValue("D00201"));
			addRegr(getModel("Var2"));
			// Regr 9
			r.addElement(new Double((getDoubleValue("D00601")*((Double)r.elementAt(0)).doubleValue()/100D)));
			// Same scaling for D00601 alone: Cv 80000 with 5 gives 4000.
			setValueInGericoModel("Var3",getDoubleValue("D00601"));
			addRegr(getModel("Var3"));
			
			// Last regressor: Cv times the sum of territorial values 0 and 3, divided by the
			// number of compiled local units; e.g. Cv 60000, values 0.4 and 0.2 and 2 units give
			// 18000. With no compiled unit the division is skipped and 0 is appended.
			if (localiComp!=0){
				double imoConduttore=territori[0];
				double imoDipPrevalente=territori[3];
				r.addElement(new Double(((Double)r.elementAt(0)).doubleValue()*(imoConduttore+imoDipPrevalente)/localiComp));
			}
			else r.addElement(new Double(0));

		}
		catch(Exception ex){
			// As in getAD, the vector filled so far is returned after logging.
			MetodiUtili.logEccezioni(ex);
		}
		return r;
	}

}
