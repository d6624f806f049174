/*
 * Maps one Posizione's fields onto the inputs of a Calcolo calculation. getAD fills a 62-entry
 * Double vector that mixes plain reads, sums, a weighted formula over the A fields, and 0/1 flags
 * derived from a code or from positive amounts. getRegressione builds a ten-entry vector in which
 * one element is computed from an earlier one, and it registers named values with the base class
 * through setValueInGericoModel and addRegr. getDescrizioniGruppiOmogenei returns ten group texts.
 * Both builders log any exception and return the part built so far.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD37U extends Calcolo
{

	public CalcoloTD37U(Posizione pos)
	{
		super (pos);
	}	
	

	public CalcoloTD37U(Posizione pos,Object [] regressioni)
	{
		super(pos, regressioni);		
	}


	public String [] getDescrizioniGruppiOmogenei()
	{
		// A new ten-entry array on each call; the size and the highest index, 9, must change
		// together.
		String [] descr = new String [10];
		descr[0] = "Imprese che eseguono la manutenzione e riparazione prevalentemente di imbarcazioni da diporto";
		descr[1] = "Imprese specializzate nella manutenzione e negli allestimenti interni ed esterni in legno";
		descr[2] = "Imprese che forniscono servizi di rimessaggio e manutenzione / riparazione";
		descr[3] = "Imprese che costruiscono imbarcazioni a motore in conto proprio";
		descr[4] = "Imprese specializzate nell'installazione, manutenzione e riparazione di impianti tecnologici";
		descr[5] = "Imprese specializzate nella costruzione e manutenzione/riparazione di imbarcazioni da pesca";
		descr[6] = "Imprese di manutenzione specializzate nella verniciatura";
		descr[7] = "Imprese specializzate nella costruzione di barche a vela";				
		descr[8] = "Imprese che costruiscono imbarcazioni a motore in conto terzi, fortemente connotate dalla monocommittenza";				
		descr[9] = "Imprese di piu' grandi dimensioni che producono imbarcazioni da diporto a motore";				
		
		return descr;		
	}


	public Vector getAD()
	{

		// Campo n lands at index n-1, for 62 entries in all. Campi 7 and 8 one-hot encode C00501
		// by exact comparison: 1 gives 1,0; 2 gives 0,1; any other value, including 0 or 1.5,
		// gives 0,0. Campo 41 is 1 if any of D03002, D03102, D03202 or D03402 is above 0, so zero
		// or negative amounts all count as absent.
		Vector AD = new Vector();

		// Campo 1 sums A00101 through A00901 and divides by 312, adds A01001 and A01101 unchanged,
		// adds the sum of A01202 through A01702 divided by 100, then adds A01801; when isCodFisc()
		// is true the same total gets 1 more. Example: nine A fields summing to 624 give 2, A01001
		// + A01101 = 1, six fields summing to 150 give 1.5, and A01801 = 0, for a total of 4.5, or
		// 5.5 with isCodFisc.
		try
		{
			// Campo 1
			if(!this.isCodFisc())
				AD.addElement(new Double(	(getDoubleValue("A00101") + getDoubleValue("A00201") +
						getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") +
						getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312 +
						getDoubleValue("A01001") + getDoubleValue("A01101") +
						(getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402") + getDoubleValue("A01502") + getDoubleValue("A01602") +
						getDoubleValue("A01702")) / 100 + getDoubleValue("A01801") ));
			else
				AD.addElement(new Double( 1 + (getDoubleValue("A00101") + getDoubleValue("A00201") +
						getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") +
						getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312 +
						getDoubleValue("A01001") + getDoubleValue("A01101") +
						(getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402") + getDoubleValue("A01502") + getDoubleValue("A01602") +
						getDoubleValue("A01702")) / 100 + getDoubleValue("A01801") ));
			
			// Campo 2
			AD.addElement(new Double(getSommaUnitaLocali("B00501")));
			
			// Campo 3
			AD.addElement(new Double(getSommaUnitaLocali("B00601") + getSommaUnitaLocali("B00701")));
			
			// Campo 4
			AD.addElement(new Double(getSommaUnitaLocali("B00901")));

			// Campo 5
			AD.addElement(new Double(getSommaUnitaLocali("B01001")));

			// Campo 6
			AD.addElement(new Double(getDoubleValue("C00101")));
			
			// Campo 7
			if(getDoubleValue("C00501") == 1)
				AD.addElement(new Double(1));
			else
				AD.addElement(new Double(0));	
			
			// Campo 8
			if(getDoubleValue("C00501") == 2)
				AD.addElement(new Double(1));
			else
				AD.addElement(new Double(0));	
			
			
			// Campo 9
			AD.addElement(new Double(getDoubleValue("C00601")));	

			// Campo 10
			AD.addElement(new Double(getDoubleValue("C00701")));	

			
			// Campo 11
			AD.addElement(new Double(getDoubleValue("C01101")));	

			// Campo 12
			AD.addElement(new Double(getDoubleValue("C01301")));	
			// Campo 13
			AD.addElement(new Double(getDoubleValue("C01801")));	
			
			
			// Campo 14
			AD.addElement(new Double(getDoubleValue("D00101")));	
			// Campo 15
			AD.addElement(new Double(getDoubleValue("D00301")));	
			// Campo 16
			AD.addElement(new Double(getDoubleValue("D00401")));	
			// Campo 17
			AD.addElement(new Double(getDoubleValue("D00501")));	
			// Campo 18
			AD.addElement(new Double(getDoubleValue("D00601")));	
			// Campo 19
			AD.addElement(new Double(getDoubleValue("D00701")));	

			// Campo 20
			AD.addElement(new Double(getDoubleValue("D00901")));	
			// Campo 21
			AD.addElement(new Double(getDoubleValue("D01001")));	
			// Campo 22
			AD.addElement(new Double(getDoubleValue("D01401")));	
			// Campo 23
			AD.addElement(new Double(getDoubleValue("D01501")));	
			// Campo 24
			AD.addElement(new Double(getDoubleValue("D01601")));	
			// Campo 25
			AD.addElement(new Double(getDoubleValue("D02101")));	
			// Campo 26
			AD.addElement(new Double(getDoubleValue("D02201")));	
			// Campo 27
			AD.addElement(new Double(getDoubleValue("D02501")));	
			// Campo 28
			AD.addElement(new Double(getDoubleValue("D02601")));	
			// Campo 29
			AD.addElement(new Double(getDoubleValue("D02701")));	
			// Campo 30
			AD.addElement(new Double(getDoubleValue("D02801")));	
			// Campo 31
			AD.addElement(new Double(getDoubleValue("D02901")));	
			// Campo 32
			AD.addElement(new Double(getDoubleValue("D03001")));	
			// Campo 33
			AD.addElement(new Double(getDoubleValue("D03101")));	
			// Campo 34
			AD.addElement(new Double(getDoubleValue("D03201")));	
			// Campo 35
			AD.addElement(new Double(getDoubleValue("D03301")));	
			// Campo 36
			AD.addElement(new Double(getDoubleValue("D03501")));	
			// Campo 37
			AD.addElement(new Double(getDoubleValue("D03701")));	
			// Campo 38
			AD.addElement(new Double(getDoubleValue("D03801")));	
			// Campo 39
			AD.addElement(new Double(getDoubleValue("D03901")));
			
			// Campo 40
			AD.addElement(new Double(getDoubleValue("D02502")));
			
			// Campo 41
			if(getDoubleValue("D03002") > 0 || getDoubleValue("D03102") > 0 || getDoubleValue("D03202") > 0  || getDoubleValue("D03402") > 0)
				AD.addElement(new Double(1));
			else
				AD.addElement(new Double(0));
			
			// Campo 42
			AD.addElement(new Double(getDoubleValue("D04101")));	
			// Campo 43
			AD.addElement(new Double(getDoubleValue("D04201")));	
			// Campo 44
			AD.addElement(new Double(getDoubleValue("D04401")));	
			// Campo 45
			AD.addElement(new Double(getDoubleValue("D04501")));	
			// Campo 46
			AD.addElement(new Double(getDoubleValue("D04601")));	
			// Campo 47
			AD.addElement(new Double(getDoubleValue("D04801")));	
			// Campo 48
			AD.addElement(new Double(getDoubleValue("D04901")));	
			// Campo 49
			AD.addElement(new Double(getDoubleValue("D05001")));	
			// Campo 50
			AD.addElement(new Double(getDoubleValue("D05201")));	
			// Campo 51
			AD.addElement(new Double(getDoubleValue("D05401")));	
			// Campo 52
			AD.addElement(new Double(getDoubleValue("D05501")));	
			// Campo 53
			AD.addElement(new Double(getDoubleValue("E00101") + getDoubleValue("E00201")));	
			// Campo 54
			AD.addElement(new Double(getDoubleValue("E00901")));	
			// Campo 55
			AD.addElement(new Double(getDoubleValue("E00301") + getDoubleValue("E00501")));	
			// Campo 56
			AD.addElement(new Double(getDoubleValue("E01001")));	
			// Campo 57
			AD.addElement(new Double(getDoubleValue("E01801")));	
			// Campo 58
			AD.addElement(new Double(getDoubleValue("E01601")));	
			// Campo 59
			AD.addElement(new Double(getDoubleValue("E01901")));	
			// Campo 60
			AD.addElement(new Double(getDoubleValue("E01201")));	
			// Campo 61
			AD.addElement(new Double(getDoubleValue("E01301"))); 
			// Campo 62
			AD.addElement(new Double(getDoubleValue("E01401")));	
			
			
		}
		catch (Exception e)
		{
			// On failure the 62 entries are cut short at the failing Campo.
			MetodiUtili.logEccezioni(e);
		}

		return AD;

	}


	public Vector getRegressione()
	{

		// Final order is CvProd, CvProd plus service purchase expenses, f12, service purchase
		// expenses, beni to the 0.4, 0.5, 0.6 and 0.8 powers, getSociFam(8), and
		// getSommaUnitaLocali("B00401"), ten entries in all. Raw beni and the cost-of-production
		// value reach only the named model.
		Vector regr = new Vector();

		try
		{
		
			/** Variabile indipendente 0
			* Valore dei beni strumentali	
			*/
			double beni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",super.getPosizione().getCampi());
			
			// The addRegr calls run in the order Beni, SpeseLavDip, CvProd, SpeseAcqSer,
			// CostoProdSer, independent of the order of elements in regr.
			super.setValueInGericoModel("Beni",beni);
			super.addRegr(super.getModel("Beni"));
			
			/** Variabile indipendente 1
			* Spese lavoro dipendente
			*/
			double f12 = CalcoliUtili.calcolaAbbattimentoF12(super.getPosizione().getCampi());	
			
			// f12 is computed once; the same value goes to the model here and into regr as element
			// 2.
			super.setValueInGericoModel("SpeseLavDip",f12);
			super.addRegr(super.getModel("SpeseLavDip"));
			
			/** Variabile indipendente 2
			* Valore del costo della produzione venduta
			*/
			regr.addElement(new Double(CalcoliUtili.getCvProdCond(super.getPosizione().getCampi())));
			// Element 0 must be the CvProd value appended just above, because the next element
			// reads regr.elementAt(0); appending anything before it would change that sum. For
			// example, CvProd 50000 and service purchases 10000 make element 1 equal 60000.
			super.setValueInGericoModel("CvProd",CalcoliUtili.getCvProdCond(super.getPosizione().getCampi()));
			super.addRegr(super.getModel("CvProd"));
			
			/** Variabile indipendente 3
			* Somma: Costo prod. venduta + spese acquisizione servizi	
			*/
			regr.addElement(new Double(((Double)regr.elementAt(0)).doubleValue() + CalcoliUtili.getSpeseAcquistiServizi(super.getPosizione().getCampi())));
						
			/** Variabile indipendente 4
			* Spese lavoro dipendente	
			*/
			regr.addElement(new Double(f12));
			
			/** Variabile indipendente 5
			* Spese acquisizione servizi
			*/
			regr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(super.getPosizione().getCampi())));
			
			// getSpeseAcquistiServizi is evaluated three times in this method on the same fields:
			// inside the sum for element 1, as element 3, and here for the model.
			super.setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(super.getPosizione().getCampi()));
			super.addRegr(super.getModel("SpeseAcqSer"));
			
			/** Variabile indipendente 6
			* Costo della produzione dei servizi
			*/
			super.setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(super.getPosizione().getCampi()));
			// CostoProdSer is only registered and never appended to regr.
			super.addRegr(super.getModel("CostoProdSer"));
		
			/** Variabile indipendente 7
			* Variabili del sistema dei beni strumentali
			*/ 
			if(beni > 0) { regr.addElement(new Double(Math.pow(beni,0.4)));	}
			else { regr.addElement(new Double(0)); }
			
			// Each power is guarded because Math.pow of a negative base with a fractional exponent
			// returns NaN, so beni of zero or less yields 0. With beni = 10000 the four terms are
			// about 39.81, 100, 251.19 and 1584.89.
			if(beni > 0) { regr.addElement(new Double(Math.pow(beni,0.5)));	}
			else { regr.addElement(new Double(0)); }
			
			if(beni > 0) { regr.addElement(new Double(Math.pow(beni,0.6)));	}
			else { regr.addElement(new Double(0)); }
			
			if(beni > 0) { regr.addElement(new Double(Math.pow(beni,0.8)));	}
			else { regr.addElement(new Double(0)); }
			
			
			/** Variabile indipendente 8
			* Variabile Dummy Soci Total	
			*/
			regr.addElement(new Double(getSociFam( 8)));
			
			
			
			/** Variabile indipendente 9
			* Unità locali	
			*/
			
			regr.addElement(new Double(getSommaUnitaLocali("B00401")));
			
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}

		// Ten entries on success, fewer if a step threw.
		return regr;
	}
}
