/*
 * Turns the fields of one Posizione into the numeric inputs of a Calcolo calculation. getAD reads
 * declared values into a 42-entry vector of Doubles. getRegressione builds a nine-entry vector of
 * regression terms, and along the way stores several named values with the base class and
 * registers them through addRegr. getDescrizioniGruppiOmogenei supplies nine group texts. Both
 * vector builders catch any exception, log it through MetodiUtili and return whatever was added
 * before the failure, so a caller can receive a shorter vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD36U extends Calcolo
{

	public CalcoloTD36U(Posizione pos)
	{
		super (pos);
	}	
	

	public CalcoloTD36U(Posizione pos,Object [] regressioni)
	{
		super(pos,regressioni);		
	}


	public String [] getDescrizioniGruppiOmogenei()
	{
		// Creates a new nine-entry array on every call, with fixed texts at descr[0] through
		// descr[8]; adding a group needs both a larger size here and a new entry.
		String [] descr = new String [9];
		descr[0] = "Imprese operanti in conto terzi specializzate nella pressofusione";
		descr[1] = "Imprese operanti prevalentemente in conto terzi specializzate nella fusione in terra";
		descr[2] = "Imprese operanti in conto proprio che effettuano lavorazioni di carpenteria";
		descr[3] = "Imprese operanti in conto terzi che effettuano prevalentemente fusioni in conchiglia";
		descr[4] = "Imprese operanti in conto proprio specializzate nella progettazione e realizzazione di prodotti in metallo";
		descr[5] = "Imprese operanti in conto terzi che effettuano lavorazioni di carpenteria";
		descr[6] = "Imprese operanti in conto proprio specializzate nella trafilatura";
		descr[7] = "Imprese operanti prevalentemene in conto terzi specializzate nella progettazione e realizzazione delle attrezzature";				
		descr[8] = "Imprese di grandi dimensioni operanti in conto terzi specializzate nella pressofusione";				
		
		return descr;		
	}


	public Vector getAD()
	{

		// Elements carry no keys, only positions. Campo 1 adds two entries, C00101 at index 0 and
		// C00201 at index 1, so each later Campo n lands at index n and the vector ends with 42
		// entries. Sums such as Campo 6 fold four reads into a single element.
		Vector AD = new Vector();

		try
		{
			// Campo 1
			AD.addElement(new Double(getDoubleValue("C00101")));
			AD.addElement(new Double(getDoubleValue("C00201")));

			// Campo 2
			AD.addElement(new Double(getDoubleValue("C00501")));	

			// Campo 3
			AD.addElement(new Double(getDoubleValue("C00601")));	

			// Campo 4
			AD.addElement(new Double(getDoubleValue("D00301")));	

			// Campo 5
			AD.addElement(new Double(getDoubleValue("D00401") + getDoubleValue("D00501")));		
			
			// Campo 6
			AD.addElement(new Double(getDoubleValue("D00801") + getDoubleValue("D00802") + getDoubleValue("D00901") + getDoubleValue("D00902")));		

			// Campo 7
			AD.addElement(new Double(getDoubleValue("D01201") + getDoubleValue("D01202")));		

			// Campo 8
			AD.addElement(new Double(getDoubleValue("D01501") + getDoubleValue("D01502")));

			// Campo 9
			AD.addElement(new Double(getDoubleValue("D01701")));		

			// Campo 10
			AD.addElement(new Double(getDoubleValue("D01801")));		

			// Campo 11
			AD.addElement(new Double(getDoubleValue("D01802")));		

			// Campo 12
			AD.addElement(new Double(getDoubleValue("D01901")));		
			
			// Campo 13
			AD.addElement(new Double(getDoubleValue("D02001")));		

			// Campo 14
			AD.addElement(new Double(getDoubleValue("D02002")));		

			// Campo 15
			AD.addElement(new Double(getDoubleValue("D02101")));		

			// Campo 16
			AD.addElement(new Double(getDoubleValue("D02201")));		

			// Campo 17
			AD.addElement(new Double(getDoubleValue("D02301")));		
			
			// Campo 18
			AD.addElement(new Double(getDoubleValue("D02401")));		

			// Campo 19
			AD.addElement(new Double(getDoubleValue("D02501")));		

			// Campo 20
			AD.addElement(new Double(getDoubleValue("D02601")));		

			// Campo 21
			AD.addElement(new Double(getDoubleValue("D02701")));		
	
			// Campo 22
			AD.addElement(new Double(getDoubleValue("D02801")));		

			// Campo 23
			AD.addElement(new Double(getDoubleValue("D02901")));		

			// Campo 24
			AD.addElement(new Double(getDoubleValue("D03001")));		

			// Campo 25
			AD.addElement(new Double(getDoubleValue("D03101")));		

			// Campo 26
			AD.addElement(new Double(getDoubleValue("D03201")));		
		
			// Campo 27
			AD.addElement(new Double(getDoubleValue("D03401")));		

			// Campo 28
			AD.addElement(new Double(getDoubleValue("D03501")));		

			// Campo 29
			AD.addElement(new Double(getDoubleValue("D03601")));		

			// Campo 30
			AD.addElement(new Double(getDoubleValue("D03901")));		
			
			// Campo 31
			AD.addElement(new Double(getDoubleValue("E00201")));		

			// Campo 32
			AD.addElement(new Double(getDoubleValue("E00701")));		

			// Campo 33
			AD.addElement(new Double(getDoubleValue("E01101")));		

			// Campo 34
			AD.addElement(new Double(getDoubleValue("E01201")));		

			// Campo 35
			AD.addElement(new Double(getDoubleValue("E01501")));		
			
			// Campo 36
			AD.addElement(new Double(getDoubleValue("E01601")));		

			// Campo 37
			AD.addElement(new Double(getDoubleValue("E02001")));		

			// Campo 38
			AD.addElement(new Double(getDoubleValue("E02101")));		

			// Campo 39
			AD.addElement(new Double(getDoubleValue("E02501")));		

			// Campo 40
			AD.addElement(new Double(getSommaUnitaLocali("B00401")));		
			
			// Campo 41
			AD.addElement(new Double(getSommaUnitaLocali("B00501")));		

			
		}
		catch (Exception e)
		{
			// A failed read stops the sequence, but the values already added stay in AD and are
			// returned, so the length falls below 42.
			MetodiUtili.logEccezioni(e);
		}

		return AD;

	}


	public Vector getRegressione()
	{

		// Final order is CvProd, service purchase expenses, f12, getSociNew(8), getColNew(8),
		// getSociFam(8), then beni to the 0.4, 0.5 and 0.6 powers, nine entries in all. The
		// cost-of-production value and the raw beni value go only to the named model, never into
		// regr.
		Vector regr = new Vector();

		try
		{
		
			/** Variabile indipendente 1 
			* Valore dei beni strumentali	
			*/
			double beni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",super.getPosizione().getCampi());
			
			/** Variabile indipendente 2 
			* Costo della produzione dei servizi
			*/	
			super.setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(super.getPosizione().getCampi()));
			// Each named value is stored first, and then the entry fetched by the same name is
			// passed to addRegr, so the two string literals must stay identical; CostoProdSer
			// takes only this route.
			super.addRegr(super.getModel("CostoProdSer"));
			
			/** Variabile indipendente 3
			* Spese lavoro dipendente
			*/
			double f12 = CalcoliUtili.calcolaAbbattimentoF12(super.getPosizione().getCampi());	


			
			// f12 is computed once and reused: it is registered here and later appended as regr
			// element 2.
			super.setValueInGericoModel("SpeseLavDip",f12);
			super.addRegr(super.getModel("SpeseLavDip"));
			
			
			/** Variabile indipendente 4
			* Valore del costo della produzione venduta
			*/
			regr.addElement(new Double(CalcoliUtili.getCvProdCond(super.getPosizione().getCampi())));
			// getCvProdCond is evaluated again on the same fields so that the named model gets the
			// value just appended as element 0.
			super.setValueInGericoModel("CvProd",CalcoliUtili.getCvProdCond(super.getPosizione().getCampi()));
			super.addRegr(super.getModel("CvProd"));
			
			
			/** Variabile indipendente 5
			* Spese acquisizione servizi
			*/
			regr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(super.getPosizione().getCampi())));
			
			super.setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(super.getPosizione().getCampi()));
			super.addRegr(super.getModel("SpeseAcqSer"));
			
		
			
			/** Variabile indipendente 6
			* Spese lavoro dipendente
			*/
			regr.addElement(new Double(f12));
			
			
			/** Variabile indipendente 7
			* Variabile Dummy SOCI AD AZIONI < 5 NUOVI
			*/
			regr.addElement(new Double(getSociNew( 8)));
			
			/** Variabile indipendente 8
			* Variabile Dummy COLLABORATORI NUOVI
			*/
			regr.addElement(new Double(getColNew( 8)));
			
			
			/** Variabile indipendente 9
			* Variabile Dummy SOCI FAMILIARI
			*/
			regr.addElement(new Double(getSociFam( 8)));
			
			
			/** Variabile indipendente 10
			* Variabile del sistema dei beni strumentali 
			*/
			if(beni > 0) { regr.addElement(new Double(Math.pow(beni,0.4)));	}
			else { regr.addElement(new Double(0)); }
		
			
			// The raw beni value reaches only the named model; regr holds only its powers.
			super.setValueInGericoModel("Beni",beni);
			super.addRegr(super.getModel("Beni"));
			
			// Beni of zero or less yields 0 instead of a power, since Math.pow of a negative base
			// with a fractional exponent returns NaN. For beni = 10000 the three terms are about
			// 39.81, 100 and 251.19.
			if(beni > 0) { regr.addElement(new Double(Math.pow(beni,0.5))); }
			else {regr.addElement(new Double(0)); }
			
			if(beni > 0) { regr.addElement(new Double(Math.pow(beni,0.6))); }
			else { regr.addElement(new Double(0)); }
			
		
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}

		return regr;
	}
}
