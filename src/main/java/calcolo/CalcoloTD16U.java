/*
 * Builds the same kinds of outputs as the other calculators for one Posizione: ten group
 * descriptions, getAD and getRegressione. getAD combines raw fields, sums over local units and
 * percentage shares of a seven-field total. getRegressione first loads territorial cluster weights
 * and counts the compiled local units, then builds model-registered variables and terms derived
 * from earlier elements. Unlike the methods that rethrow, both methods here log an exception and
 * return the vector built up to that point, which can then be shorter than usual.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD16U extends Calcolo 
{
	public CalcoloTD16U(Posizione unaPosizione)
	{
		super(unaPosizione);
	}

	public CalcoloTD16U(Posizione posizione, Object[] arrayVoci) 
	{
		super(posizione, arrayVoci);
	}
	
	//OCCORRE DEFINIRE I 10 GRUPPI OMOGENEI//	
	public String[] getDescrizioniGruppiOmogenei()
	{
		// Ten entries, returned in this order from a new array on each call.
		String[] descrizioniGruppiOmogenei=
		{
				"Laboratori di produzione e riparazione di maglieria",
				"Laboratori specializzati nella sartoria femminile",
				"Sartorie specializzate nella confezione di abiti da sposa",
				"Laboratori di riparazione",		
				"Sartorie di piu' grandi dimensioni specializzate nella produzione di abiti da sposa e da cerimonia",
				"Piccole sartorie che effettuano riparazioni e confezione per societa', associazioni o enti",
				"Laboratori specializzati nella sartoria maschile",
				"Camicerie",		
				"Sartorie di piu' grandi dimensioni che realizzano capi per societa', associazioni o enti",
				"Sartorie specializzate nella confezione e riparazione di divise"
		};
		return descrizioniGruppiOmogenei;
	}
	
	//DETERMINO L'AD//
	public Vector getAD()
	{
		Vector voci=new Vector();
		try
		{
			// This total is the denominator for elements 10 to 14. D00401 and D00801 count toward
			// it but have no share of their own.
			double divOrdQuotPerc=getDoubleValue("D00401")+getDoubleValue("D00501")+getDoubleValue("D00601")+getDoubleValue("D00701")+getDoubleValue("D00801")+getDoubleValue("D00901")+getDoubleValue("D01001");
			double voceAD1=getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")+getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00701")+getDoubleValue("A00801")+getDoubleValue("A00901");		
			// Nine fields are summed and divided by 312; for example, a sum of 624 gives element 1
			// = 2.0.
			voci.addElement(new Double(voceAD1/312d));//1//
			voci.addElement(new Double(getSommaUnitaLocali("B00301")));//2//
			voci.addElement(new Double(getSommaUnitaLocali("B00401")));//3//
			voci.addElement(new Double(getSommaUnitaLocali("B00501")));//4//
			voci.addElement(new Double(getSommaUnitaLocali("B00601")));//5//
			voci.addElement(new Double(getDoubleValue("C00401")));//6//
			voci.addElement(new Double(getDoubleValue("C00501")));//7//						
			voci.addElement(new Double(getDoubleValue("D00101")));//8//
			voci.addElement(new Double(getDoubleValue("D00201")));//9//
			// Each share is the field over the total, times 100; for example, D00501=30 with a
			// total of 120 gives 25.0. A zero total gives 0 instead of a division by zero.
			if (divOrdQuotPerc!=0)
			{
				voci.addElement(new Double(getDoubleValue("D00501")/divOrdQuotPerc*100));//10//
			}
			else
			{
				voci.addElement(new Double(0));//10//
			}
			if (divOrdQuotPerc!=0)
			{
				voci.addElement(new Double(getDoubleValue("D00601")/divOrdQuotPerc*100));//11//
			}
			else
			{
				voci.addElement(new Double(0));//11//
			}
			if (divOrdQuotPerc!=0)
			{
				voci.addElement(new Double(getDoubleValue("D00701")/divOrdQuotPerc*100));//12//
			}
			else
			{
				voci.addElement(new Double(0));//12//
			}
			
			if (divOrdQuotPerc!=0)
			{
				voci.addElement(new Double(getDoubleValue("D00901")/divOrdQuotPerc*100));//13//
			}
			else
			{
				voci.addElement(new Double(0));//13//
			}
			
			if (divOrdQuotPerc!=0)
			{
				voci.addElement(new Double(getDoubleValue("D01001")/divOrdQuotPerc*100));//14//
			}
			else
			{
				voci.addElement(new Double(0));//14//
			}
			
			voci.addElement(new Double(getDoubleValue("D01101")));//15//
			voci.addElement(new Double(getDoubleValue("D01301")));//16//						
			voci.addElement(new Double(getDoubleValue("E00101")));//17//
			voci.addElement(new Double(getDoubleValue("E00201")));//18//
			voci.addElement(new Double(getDoubleValue("E00301")));//19//
			voci.addElement(new Double(getDoubleValue("E00401")));//20//
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		return voci;
	}
	
	//REGRESSIONE//
	public Vector getRegressione()
	{
		Vector voci=new Vector(); 
		try
		{
			String[] cluster={"B00301","B00401","B00501","B00601"};
			// dimensione holds the territorial weights for the four cluster fields, and
			// impostaTerrPonderata is given it before anything else. Indexes 1, 2 and 4 are read
			// again for elements 10 and 11, and ul is their divisor.
			double[] dimensione=getClustersTerritoriali("gentr.txt",cluster, false, false);
			impostaTerrPonderata(dimensione);
			double ul=getUnitaLocaliCompilate(cluster);		
			
			// This value is registered first but is added to the vector only as element 3.
			double vregr1=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip", vregr1);
			addRegr(getModel("SpeseLavDip"));
			
			voci.addElement(new Double(CalcoliUtili.getCvProdCond(getPosizione().getCampi())));//1//
			setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(getPosizione().getCampi()));
			addRegr(getModel("CvProd"));
			
			voci.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));//2//
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			
	        voci.addElement(new Double (vregr1));//3//
	        
	        // getSociNew, getColNew and getSociFam are each evaluated twice with argument 2, once
	        // for the vector and once for the model.
	        voci.addElement(new Double (getSociNew(2)));//4//
	        setValueInGericoModel("SociNewPerc", getSociNew(2));
			addRegr(getModel("SociNewPerc"));
			
			voci.addElement(new Double (getColNew(2)));//5//
			setValueInGericoModel("ColNew", getColNew(2));
			addRegr(getModel("ColNew"));
			
			voci.addElement(new Double (getSociFam(2)));//6//		
			setValueInGericoModel("SociFamPerc", getSociFam(2));
			addRegr(getModel("SociFamPerc"));
			
		    // Element 7 caps element 1 at 6000; for example, 8000 gives 6000 and 4500 stays 4500.
		    voci.addElement(new Double(Math.min(((Double)voci.elementAt(0)).doubleValue(), 6000d)));//7//		    
		    
			double bens=CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());
			if (bens>0)
			{
				// Element 8 is the amount raised to 0.7. A non-positive amount gives 0, but the
				// Beni model value below receives the raw amount in every case.
				voci.addElement(new Double(Math.pow(bens, 0.7)));
			}
			else
			{
				voci.addElement(new Double(0));//8//
			}
			setValueInGericoModel("Beni", bens);
			addRegr(getModel("Beni"));
			if (bens>0)
			{
				// Element 9 is the base-10 logarithm, so 1000 gives 3; a non-positive amount gives
				// 0, so log10 never sees zero or a negative value.
				voci.addElement(new Double(log10(bens)));
			}
			else
			{
				voci.addElement(new Double(0));//9//
			}
			if (ul!=0)
			{
				// Index 8 is element 9, the logarithm. For example, 3 with dimensione[2]=1 and
				// ul=2 gives 1.5. A ul of 0 gives 0 for elements 10 and 11 instead of a division
				// by zero.
				voci.addElement(new Double(((Double)voci.elementAt(8)).doubleValue()*dimensione[2]/ul));
			}
			else
			{
				voci.addElement(new Double(0));//10//
			}
			if (ul!=0)
			{
				voci.addElement(new Double(((Double)voci.elementAt(8)).doubleValue()*(dimensione[1]+dimensione[4])/ul));
			}
			else
			{
				voci.addElement(new Double(0));//11//
			}
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		return voci;
	}
	
}
