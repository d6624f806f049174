/*
 * Builds, from the fields of one Posizione, the analysis-variable vector and the regressor vector
 * of a sector model, and supplies the descriptions of its 16 homogeneous groups. getAD appends
 * values in a fixed order, some chosen by isCodFisc or by thresholds on the D fields.
 * getRegressione appends Cv-based terms, territorial terms from comtr.txt and other cost and staff
 * figures, registering several of them through setValueInGericoModel and addRegr. An exception in
 * either method is logged and the vector filled so far is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM20U extends Calcolo{

	public CalcoloTM20U(Posizione pos){
		super(pos);
	}

	public CalcoloTM20U(Posizione pos, Object[] targets){
		super(pos, targets);
	}
	
	/**
	 * Returns a new 16-entry array on every call, in a fixed order that callers see unchanged.
	 */
	public String[] getDescrizioniGruppiOmogenei () {
		return new String[] {"Punti vendita con offerta prevalente di prodotti informatici",
		"Cartolerie localizzate presso centri commerciali al dettaglio",
		"Cartolerie tradizionali di piccole dimensioni",
		"Cartolerie di piccola dimensione con offerta prevalente di articoli per la scuola",
		"Cartolerie di medie dimensioni",
		"Cartolerie tradizionali con ampia offerta di servizi",
		"Cartolerie con offerta prevalente di articoli da regalo, gadgets, poster, cartoline, album per foto, giochi da tavolo",
		"Cartolerie orientate alla vendita di forniture per l'ufficio e prodotti informatici",
		"Cartolerie in franchising orientate all'ufficio con ampia offerta di servizi",
		"Cartolerie con offerta prevalente di forniture per l'ufficio e servizi",
		"Cartolerie con offerta prevalente di articoli da pittura e da disegno",
		"Cartolibrerie",
		"Cartolerie in franchising con offerta prevalente di forniture per l'ufficio",
		"Cartolerie in franchising di grandi dimensioni orientate all'ufficio",
		"Cartolerie con offerta orientata alle forniture per l'ufficio",
		"Cartolerie di grandi dimensioni orientate alle forniture per l'ufficio"
		};
	}

	/**
	 * The two percentage entries after the B01301 sum split on D01301+D01501 at 70. Below 70 the
	 * first gets D00701+D01301 if both are positive and the second gets 0; at 70 or more the first
	 * is 0 and the second holds the sum. So 40, 20 and D00701 10 give 50 and 0, while 40 and 35
	 * give 0 and 75. The earlier B flag is 1 only when the B01301 sum is positive and
	 * getMaxUnitaLocali for B00501 and B01201 is 1 or 2.
	 */
	public Vector getAD(){
		Vector ad = new Vector();
		try{
			// Index 0 sums the four A fields. Index 1 depends on isCodFisc: when true it is 1 plus
			// A00501 and A00601 plus A00702, A00802, A00902 and A01002 each divided by 100, so 1,
			// 0 and 50 for the first three give 2.5 when the rest are 0.
			ad.addElement(new Double(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")));
			//AD B00501 
			if (isCodFisc()) ad.addElement(new Double(1+(getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00702")/100D+
						getDoubleValue("A00802")/100D+getDoubleValue("A00902")/100D+getDoubleValue("A01002")/100D)));
			else {
				// Otherwise no 1 is added and A00702 drops out, A01102 and A01202 are also divided
				// by 100, and A01301 is added whole.
				ad.addElement(new Double(getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00802")/100D+
						getDoubleValue("A00902")/100D+getDoubleValue("A01002")/100D+getDoubleValue("A01102")/100D+
						getDoubleValue("A01202")/100D+getDoubleValue("A01301")));
			}
			//AD B00601
			ad.addElement(new Double(getSommaUnitaLocali("B00501")));
			//AD B00701
			ad.addElement(new Double(getSommaUnitaLocali("B00601")));
			//AD B00801
			ad.addElement(new Double(getSommaUnitaLocali("B00701")));
			//AD B00901
			if (getSommaUnitaLocali("B01301")>0 && (getMaxUnitaLocali("B00501","B01201")==1 || getMaxUnitaLocali("B00501","B01201")==2))
				ad.addElement(new Double(1));
			else ad.addElement(new Double(0));
			//AD B01202
			ad.addElement(new Double(getSommaUnitaLocali("B01301")));
			//AD D00101
			ad.addElement(new Double(getDoubleValue("D00201")));
			//AD D00201
			if (getDoubleValue("D00701")>0 && getDoubleValue("D01301")>0 && getDoubleValue("D01301")+getDoubleValue("D01501")<70)
				ad.addElement(new Double (getDoubleValue("D00701")+getDoubleValue("D01301")));
			else ad.addElement(new Double (0));
			//AD D00301
			if (getDoubleValue("D01301")+getDoubleValue("D01501")>=70D)
				ad.addElement(new Double(getDoubleValue("D01301")+getDoubleValue("D01501")));
			else ad.addElement(new Double (0));
			//AD D00401
			ad.addElement(new Double(getDoubleValue("D00801")));
			//AD D00501
			ad.addElement(new Double(getDoubleValue("D00901")));
			//AD D00601
			ad.addElement(new Double(getDoubleValue("D01101")));
			//AD D01401
			ad.addElement(new Double(getDoubleValue("D01401")));
			//AD D01601
			ad.addElement(new Double(getDoubleValue("D01601")));
			//AD D01701
			ad.addElement(new Double(getDoubleValue("D01701")));
			//AD D02201
			ad.addElement(new Double(getDoubleValue("D02201")));
			//AD D02501
			ad.addElement(new Double(getDoubleValue("D02501")));
			//AD D02601
			ad.addElement(new Double(getDoubleValue("D02601")));
			//AD D02701
			ad.addElement(new Double(getDoubleValue("D02701")));
			//AD D02901
			ad.addElement(new Double(getDoubleValue("D02901")));
			//AD D03201
			ad.addElement(new Double(getDoubleValue("D03201")));
			//AD E00101
			ad.addElement(new Double(getDoubleValue("E00101")));
			//AD E00401
			ad.addElement(new Double(getDoubleValue("E00401")));
		}
		catch(Exception ex){
			// Any failure stops the appends at that point; the shorter vector is still returned.
			MetodiUtili.logEccezioni(ex);
		}
		return ad;
	}
	
	public Vector getRegressione(){
		Vector r=new Vector();
		try{
			// Territorial values for B00501 only, from comtr.txt. Indexes 0, 2, 3, 4 and 5 are
			// read below, so whenever a local unit is compiled the array needs at least six
			// entries or the exception handler ends the method early.
			double[] territori=getClustersTerritoriali("comtr.txt", new String []{"B00501"}, false, false);
			impostaTerrPonderata(territori);
			double localiComp=getUnitaLocaliCompilate(new String []{"B00501"});
			double emolumentiLavDip=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip",emolumentiLavDip);
			addRegr(getModel("SpeseLavDip"));
            // Regr 2
            r.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())));
            // Index 0 of r holds Cv and the capped entries read it back by position, while the
            // later products call getCvCond again.
            setValueInGericoModel("Cv",CalcoliUtili.getCvCond(getPosizione().getCampi()));
            addRegr(getModel("Cv"));
			// Regr 3
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),20000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),25000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),30000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),40000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),45000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),50000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),80000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),150000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),185000)));
			r.addElement(new Double(Math.min(((Double)r.elementAt(0)).doubleValue(),250000)));
			// Three territorial terms follow, each Cv times a territorial value or pair divided by
			// the compiled local units: indexes 0+3, then 2+4, then 5. A zero unit count skips
			// each division and appends 0, so the vector keeps the same length either way.
			if (localiComp!=0){
				double imoConduttore=territori[0];
				double imoDipPrevalente=territori[3]; 
				r.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())*(imoConduttore+imoDipPrevalente)/localiComp));
			}
			else r.addElement(new Double(0));
			if (localiComp!=0){
				double impreseRFB=territori[2];
				double impreseTutti=territori[4];
				r.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())*(impreseRFB+impreseTutti)/localiComp));
			}
			else r.addElement(new Double(0));
			if (localiComp!=0){
				double comTr=territori[5];
				r.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())*comTr/localiComp));
			}
			else r.addElement(new Double(0));
			// Regr 4
			r.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())*(getDoubleValue("D01301")+getDoubleValue("D01501"))/100D));
			// The value appended just above is Cv times D01301+D01501 read as percentages, e.g. Cv
			// 50000 with 30 and 10 gives 20000; the two fields are then registered separately.
			setValueInGericoModel("Var1",getDoubleValue("D01301"));
			addRegr(getModel("Var1"));
			setValueInGericoModel("Var2",getDoubleValue("D01501"));
			addRegr(getModel("Var2"));
			// Regr 5
			r.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())*getDoubleValue("D01601")/100D));
			// Cv times D01601 read as a percentage, registered as Var3.
			setValueInGericoModel("Var3",getDoubleValue("D01601"));
			addRegr(getModel("Var3"));
			// Regr 6
			r.addElement(new Double(getColNew(3)));
			// getColNew, getSociNew and getSociFam are each called with 3; each result is appended
			// as returned and then registered with the same value.
			setValueInGericoModel("ColNew",getColNew(3));
			addRegr(getModel("ColNew"));
			// Regr 7
			r.addElement(new Double(getSociNew(3)));
			setValueInGericoModel("SociNewPerc",getSociNew(3));
			addRegr(getModel("SociNewPerc"));
			// Regr 8
			r.addElement(new Double(getSociFam(3)));
			setValueInGericoModel("SociFamPerc",getSociFam(3));
			addRegr(getModel("SociFamPerc"));
			// Regr 9
			r.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi())));
			setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			// Regr 10
			r.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			// Regressor 10 is the sum of both service costs, but only the purchases part is
			// registered here; the production part is registered last, after regressor 12.
			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			// Regr 11
			r.addElement(new Double(emolumentiLavDip));
			// Regr 12
			r.addElement(new Double(emolumentiLavDip+CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+
							CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			// Regressor 11 is the wage figure alone and regressor 12 adds it to both service
			// costs; CostoProdSer is registered only at this point.
			setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
		}
		catch(Exception ex){
			// Logged as in getAD; the regressors appended before the failure are kept.
			MetodiUtili.logEccezioni(ex);
		}
		return r;
	}

}
