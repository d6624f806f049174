/*
 * Reads one Posizione's fields into the inputs of a Calcolo calculation. getAD returns 25 Doubles
 * in a fixed order. getRegressione returns twelve regression terms, the last two of which are
 * earlier elements scaled by percentages read from C00201 and C00301. Along the way, named values
 * are stored and registered with the base class through setValueInGericoModel and addRegr.
 * getDescrizioniGruppiOmogenei gives seven group texts, and both builders log any exception and
 * return what they had built so far.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD38U extends Calcolo
{

	public CalcoloTD38U(Posizione pos)
	{
		super (pos);
	}	

	public CalcoloTD38U(Posizione pos,Object [] regressioni)
	{
		super(pos,regressioni);		
	}


	public String [] getDescrizioniGruppiOmogenei()
	{
		// Seven entries, indexes 0 to 6, in a new array on each call.
		String [] descr = new String [7];
		descr[0] = "Imprese specializzate nella produzione di mobili per l'arredo ufficio";
		descr[1] = "Imprese in conto terzi che producono mobili per l'arredo tradizionale ad uso industriale e civile e sistemi di movimentazione e magazzinaggio";
		descr[2] = "Imprese di piu' grandi dimensioni operanti in conto proprio e con ciclo di produzione integrato";
		descr[3] = "Imprese di piccole dimensioni operanti in conto proprio despecializzate";
		descr[4] = "Imprese in conto terzi con ciclo di produzione parzialmente esternalizzato";
		descr[5] = "Imprese operanti in conto terzi specializzate nella produzione di componenti metallici per l'industria del mobile";
		descr[6] = "Imprese specializzate nella produzione di mobili per l'arredo casa";		
		
		return descr;		
	}


	public Vector getAD()
	{

		// The Campo labels below skip numbers and do not give positions: the first element is
		// index 0, and the order of the addElement calls alone sets every index, 25 in all. The
		// first element is the sum of A00101 through A00901 divided by 312, plus A01001 and
		// A01101, plus the sum of A01202 through A01702 divided by 100, plus A01801, plus 1 when
		// isCodFisc() is true. Campo 25 merges D02001, D02101 and D02201 into one element.
		Vector AD = new Vector();

		try
		{
			// Campo 4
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
			
			// RIFERITO A B004 RE: n° FORMA IMPRENDITORIALE
			AD.addElement(new Double(getSommaUnitaLocali("B00401")));	
			// RIFERITO A B005 RE: SUPERFICIE COMPLESSIVA UNITA' LOCALE
			AD.addElement(new Double(getSommaUnitaLocali("B00501")));
			
			// Campo 7
			AD.addElement(new Double(getDoubleValue("C00101")));	
			// Campo 8
			AD.addElement(new Double(getDoubleValue("C00201")));	
			// Campo 10
			AD.addElement(new Double(getDoubleValue("C00501")));	
			// Campo 11
			AD.addElement(new Double(getDoubleValue("D00401")));	
			// Campo 12
			AD.addElement(new Double(getDoubleValue("D00601")));	
			// Campo 13
			AD.addElement(new Double(getDoubleValue("D00701")));	
			// Campo 14
			AD.addElement(new Double(getDoubleValue("D00801")));	
			// Campo 15
			AD.addElement(new Double(getDoubleValue("D01001")));	
			// Campo 16
			AD.addElement(new Double(getDoubleValue("D01201")));	
			// Campo 17
			AD.addElement(new Double(getDoubleValue("D01402")));	
			// Campo 18
			AD.addElement(new Double(getDoubleValue("D01501")));	
			// Campo 20
			AD.addElement(new Double(getDoubleValue("D01502")));	
			// Campo 22
			AD.addElement(new Double(getDoubleValue("D01701")));	
			// Campo 23
			AD.addElement(new Double(getDoubleValue("D01801")));	
			// Campo 24
			AD.addElement(new Double(getDoubleValue("D01901")));	
			// Campo 25
			AD.addElement(new Double(getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201")));	
			// Campo 26
			AD.addElement(new Double(getDoubleValue("D02301")));	
			// Campo 28
			AD.addElement(new Double(getDoubleValue("D02501")));	
			// Campo 30
			AD.addElement(new Double(getDoubleValue("D02701")));	
			// Campo 35
			AD.addElement(new Double(getDoubleValue("E01101")));	
			// Campo 36
			AD.addElement(new Double(getDoubleValue("C01201")));	
			// Campo 37
			AD.addElement(new Double(getDoubleValue("C01301")));	
			
		}
		catch (Exception e)
		{
			// Values added before the failure are kept and returned.
			MetodiUtili.logEccezioni(e);
		}

		return AD;

	}


	public Vector getRegressione()
	{

		// Index map: 0 CvProd, 1 f12, 2 service purchase expenses, 3 to 5 the getSociNew,
		// getColNew and getSociFam dummies with argument 8, 6 to 9 beni to the 0.5, 0.6, 0.7 and
		// 0.8 powers, and 10 and 11 derived at the end.
		Vector regr = new Vector();

		try
		{
		
			/** Variabile indipendente 1
			* Spese lavoro dipendente	
			*/
			double f12 = CalcoliUtili.calcolaAbbattimentoF12(super.getPosizione().getCampi());	
			
			super.setValueInGericoModel("SpeseLavDip",f12);
			super.addRegr(super.getModel("SpeseLavDip"));
			
			/** Variabile indipendente 2
			* Costo della produzione dei servizi
			*/	
			super.setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(super.getPosizione().getCampi()));
			super.addRegr(super.getModel("CostoProdSer"));
			
			/** Variabile indipendente 3
			* Variabile del costo della produzione venduta
			*/
			regr.addElement(new Double(CalcoliUtili.getCvProdCond(super.getPosizione().getCampi())));
			// CvProd must stay at index 0, since the last element multiplies regr.elementAt(0).
			super.setValueInGericoModel("CvProd",CalcoliUtili.getCvProdCond(super.getPosizione().getCampi()));
			super.addRegr(super.getModel("CvProd"));
			
			/** Variabile indipendente 4
			* Spese lavoro dipendente
			*/
			regr.addElement(new Double(f12));
			
			/** Variabile indipendente 5
			* Spese acquisizione servizi
			*/
			regr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(super.getPosizione().getCampi())));
						
			super.setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(super.getPosizione().getCampi()));
			super.addRegr(super.getModel("SpeseAcqSer"));
			
				
			/** Variabile indipendente 6
			* Variabile Dummy SOCI AD AZIONI < 5 NUOVI
			*/
			regr.addElement(new Double(getSociNew( 8)));
			/** Variabile indipendente 7
			* Variabile Dummy COLLABORATORI NUOVI
			*/
			regr.addElement(new Double(getColNew( 8)));
			
			/** Variabile indipendente 8
			* Variabile Dummy TOTAL SOCI
			*/
			regr.addElement(new Double(getSociFam( 8))); 
			
			/** Variabile indipendente 9
			* Variabile del sistema dei beni strumentali
			*/
			
			double beni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",super.getPosizione().getCampi());
			
			 // Beni of zero or below gives 0, which avoids NaN from Math.pow on a negative base
			 // with a fractional exponent; beni = 10000 gives about 100, 251.19, 630.96 and
			 // 1584.89.
			 if(beni > 0) { regr.addElement(new Double(Math.pow(beni,0.5)));}
			 else { regr.addElement(new Double(0)); }

			 // Raw beni goes only to the named model, and it is registered after its first power
			 // is already in regr.
			 super.setValueInGericoModel("Beni", beni); 
			 super.addRegr(super.getModel("Beni")); 
			 
			 if(beni > 0) { regr.addElement(new Double(Math.pow(beni,0.6))); }
			 else { regr.addElement(new Double(0));  }

			 if(beni > 0) { regr.addElement(new Double(Math.pow(beni,0.7))); }
			 else { regr.addElement(new Double(0)); }

			 if(beni > 0) { regr.addElement(new Double(Math.pow(beni,0.8))); }
			 else { regr.addElement(new Double(0)); }
			
			 // Index 7 is beni to the 0.6 power, scaled by C00201 divided by 100; beni = 10000 and
			 // C00201 = 40 give about 251.19 * 0.4 = 100.48. Any element inserted earlier in regr
			 // would shift index 7 and silently change this term.
			 regr.addElement(new Double(((Double)regr.elementAt(7)).doubleValue()*getDoubleValue("C00201")/100));
			 
			 // Index 0 is CvProd, scaled by C00301 divided by 100; CvProd 50000 and C00301 = 20
			 // give 10000.
			 regr.addElement(new Double(((Double)regr.elementAt(0)).doubleValue()*getDoubleValue("C00301")/100));
			
		}
		catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}

		return regr;
	}
}
