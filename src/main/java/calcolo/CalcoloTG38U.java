package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * getAD and getRegressione each return a Vector of Double read by position, so the order of the
 * appends is what callers depend on.
 */
public class CalcoloTG38U extends Calcolo 
{
	// costruttore
	public CalcoloTG38U(Posizione posizione)
	{
		super(posizione);
	}

	public CalcoloTG38U(Posizione posizione,Object[] periodoComodo)
	{
		super(posizione,periodoComodo);
	}

	// ==================================================================================
	// metodi pubblici
	// ==================================================================================
	// metodi relativi al calcolo della inition dei gruppi omogenei partendo dalla base
	// dati provinciale legata al servizio
	// ==================================================================================
	public Vector getAD() throws Exception
	{		
		// Builds 34 values in the order of the trailing numbers. An exception is logged and
		// thrown again, so a partial vector is never returned.
		Vector ad = new Vector();

		try
		{
		// The four A fields are summed and divided by 312. A total of 624 gives 2.0.
		ad.addElement(new Double(
				          (
				          this.getDoubleValue("A00101") + this.getDoubleValue("A00201") + 
				          this.getDoubleValue("A00301") + this.getDoubleValue("A00401") 
				          )/312));                    //1 ore lavorate medie settimanali
		
		if (this.getMaxUnitaLocali("B00301","B00501") == 1) // deposito , se definito
		  ad.addElement(new Double(1));	//2 deposito
		else
		  ad.addElement(new Double(0));
		
		// postazioni ambulante
		ad.addElement(this.getSommaUnitaLocali("B00601")); //3 se presente in unita locali
		
        	// Elements 4 and 5 compare the same maximum with 1 and with 2, so at most one of them
        	// is 1. Any other maximum leaves both at 0.
        	if (this.getMaxUnitaLocali("B00301","B00701") == 1)
		  ad.addElement(new Double(1));	//4 presenza negozio
		else
		  ad.addElement(new Double(0));
			  
        	if (this.getMaxUnitaLocali("B00301","B00701") == 2) // 2 o negozi
		  ad.addElement(new Double(1));	//5
		else
		  ad.addElement(new Double(0));
		
		// familiari
		ad.addElement(new Double(this.getDoubleValue("D00101") + this.getDoubleValue("D00201")));  //6 titolari e soci
		ad.addElement(new Double(this.getDoubleValue("D00301"))); //7 dipendenti qualificati
		ad.addElement(new Double(this.getDoubleValue("D00401"))); //8 dipendenti comuni
		ad.addElement(new Double(this.getDoubleValue("D00501"))); //9 Apprendisti
		ad.addElement(new Double(this.getDoubleValue("D00601"))); //10Intermittenti e con contratto a progetto
		ad.addElement(new Double(this.getDoubleValue("D00801"))); //11 Stagionali
		ad.addElement(new Double(this.getDoubleValue("D00901"))); //12 Somministrati
		ad.addElement(new Double(this.getDoubleValue("D01001"))); //13Occasionali
		ad.addElement(new Double(this.getDoubleValue("D01101"))); //14Collaboratori familiari
		ad.addElement(new Double(this.getDoubleValue("D01201"))); //15SocioD
		ad.addElement(new Double(this.getDoubleValue("D01301"))); //16Associati in partecipazione
		
		// D01401 goes to element 17 when the maximum is 1 and to element 18 when it is 2.
		// Otherwise both are 0, and a value that is not positive is never carried.
		if(this.getDoubleValue("D01401") > 0 && this.getMaxUnitaLocali("B00301","B00701") == 1)
		  ad.addElement(new Double(this.getDoubleValue("D01401")));	//17
		else
		  ad.addElement(new Double(0));
		
		if(this.getDoubleValue("D01401") > 0 && this.getMaxUnitaLocali("B00301","B00701") == 2)
		  ad.addElement(new Double(this.getDoubleValue("D01401")));	//18
		else
		  ad.addElement(new Double(0));
		  
		ad.addElement(new Double(this.getDoubleValue("D01601")));	//19
		ad.addElement(new Double(this.getDoubleValue("D02201")));	//20
		ad.addElement(new Double(this.getDoubleValue("D02301")));	//21
		ad.addElement(new Double(this.getDoubleValue("D02501")));	//22
		ad.addElement(new Double(this.getDoubleValue("D02601")));	//23
		ad.addElement(new Double(this.getDoubleValue("D02701")));	//24
		ad.addElement(new Double(this.getDoubleValue("D02901")));	//25
		ad.addElement(new Double(this.getDoubleValue("D03001")));	//26
		ad.addElement(new Double(this.getDoubleValue("D03101")));	//27
		ad.addElement(new Double(this.getDoubleValue("D03201")));	//28
		ad.addElement(new Double(this.getDoubleValue("E00101")));	//29
		ad.addElement(new Double(this.getDoubleValue("E00201")));	//30
		ad.addElement(new Double(this.getDoubleValue("E00301")));	//31
		ad.addElement(new Double(this.getDoubleValue("E00401")));	//32
		ad.addElement(new Double(this.getDoubleValue("E00501")));	//33
		ad.addElement(new Double(this.getDoubleValue("E00601")));	//34
		
		
		} catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
			throw e;
		}

		return ad;

	}

	// metodo per la inition dei nomi dei gruppi omogenei
	public String[] getDescrizioniGruppiOmogenei()
	{
		// A new array is built on each call, so the caller gets seven entries it can change
		// without affecting later calls.
		String [] nomi = {
				  "Calzolai tradizionali",
				  "Calzolai che offrono anche il servizio di riproduzione chiavi e incisioni targhe",
				  "Calzolai che fabbricano scarpe su misura",
		                  "Imprese specializzate nella riparazione e fabbricazione di articoli di pelletteria e/o in cuoio",
				  "Calzolai che eseguono principalmente risuolature in gomma/cuoio e riparazione/sostituzione tacchi",
				  "Calzolai con vendita di calzature e articoli di pelletteria e/o in cuoio",
				  "Calzolai localizzati in centri commerciali/ipermercati"};
		return nomi;
	}

	// ==================================================================================
	//metodi relativi alla regressione
	// ==================================================================================
	public Vector getRegressione() throws Exception
	{
		// Builds ten values. CalcoloTG38UAS reads index 0 as addendo01 and rescales indices 1, 2,
		// 3, 7, 8 and 9, so the append order must stay fixed. On exception it is logged and thrown
		// again.
		Vector regressione = new Vector();

		try
		{
		// definisco la variabile codiciBaseTerritoriale
		String[] codiciBaseTerritoriale = {"B00101"};
		
		// clusters territoriali
		double[] arrayTerritoriali = this.getClustersTerritoriali("gentr.txt",
							codiciBaseTerritoriale,false,
							false);
		this.impostaTerrPonderata(arrayTerritoriali);

		//abbattimento F12
		double abbattimentoF12 = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
		
		// addendi erogazione
		// 01
		double cvProdCond = CalcoliUtili.getCvProdCond(this.getPosizione().getCampi());
		regressione.addElement(new Double(cvProdCond));
		// costruire modello con il CvProd
		this.setValueInGericoModel("CvProd",cvProdCond);
		// The value is stored under the name before getModel fetches it for addRegr, so the two
		// names must match.
		this.addRegr(this.getModel("CvProd"));
		
		// costruire modello con costo produzione servizi
		this.setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi()));
		this.addRegr(this.getModel("CostoProdSer"));

		// 02
		double logCvProdCond;
		// This is a base-10 log taken as a ratio of natural logs, so 1000 gives 3. Values up to 1
		// give 0, which keeps the term from being negative or infinite.
		if (cvProdCond > 1)
		  logCvProdCond = Math.log(cvProdCond)/Math.log(10);
		else
		  logCvProdCond = 0;
		regressione.addElement(new Double(logCvProdCond));

		// 03
		double beniElevato03 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.3,this.getPosizione().getCampi());
		regressione.addElement(new Double(beniElevato03));
		
		// impostare il modello con gli stock di magazzino in set-get
		this.setValueInGericoModel("Beni",CalcoliUtili.getStock(this.getPosizione().getCampi()));
		this.addRegr(this.getModel("Beni"));

		// 04
		double beniElevato05 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.5,this.getPosizione().getCampi());
		regressione.addElement(new Double(beniElevato05));

		// 05
		regressione.addElement(new Double(abbattimentoF12));
		// 06
		regressione.addElement(new Double(CalcoliUtili.getAltriCostiServizi(this.getPosizione().getCampi()) +
		                                  CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())));

		// This element has no step number and sits at index 6. From 07 on, the step numbers equal
		// the index instead of index plus one.
		double sociFam = this.getSociFam(3);
		regressione.addElement(new Double(sociFam));

		// 07
		double sommaUnitaLocali = this.getSommaUnitaLocali("B00301");
		regressione.addElement(new Double(sommaUnitaLocali));

		// 08
		double unitaLocaliCompilate = this.getUnitaLocaliCompilate(codiciBaseTerritoriale);

		// Both territorial terms take the step 02 log, weight it by entries 1 and 4 of
		// arrayTerritoriali, and divide by the compiled local units. arrayTerritoriali therefore
		// needs at least five entries. With no compiled units both terms are 0 rather than a
		// division by zero.
		if (unitaLocaliCompilate != 0)
		  regressione.addElement(new Double(logCvProdCond * arrayTerritoriali[1] /unitaLocaliCompilate));     // fattore a lo prendo dall'addendo 02 sopra
		else
		  regressione.addElement(new Double(0));

		// 09
		if (unitaLocaliCompilate != 0)
		  regressione.addElement(new Double(logCvProdCond * arrayTerritoriali[4] /unitaLocaliCompilate));     // fattore a lo prendo dall'addendo 02 sopra
		else
		  regressione.addElement(new Double(0));        
		
		} catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		
		return regressione;

	}
}
