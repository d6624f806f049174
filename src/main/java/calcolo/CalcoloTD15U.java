/*
 * Builds two ordered vectors of Double values for one Posizione, plus seven fixed group
 * descriptions. getAD reads field values through inherited getters. It picks the NumeroAddetti
 * formula according to isCodFisc and turns the coded field C00701 into separate 0/1 indicators.
 * getRegressione computes its variables with CalcoliUtili helpers over getPosizione().getCampi().
 * Several of those values are also written with setValueInGericoModel and then registered with
 * addRegr, in that order, and some of them never enter the returned vector. Both methods log a
 * failure with MetodiUtili.logEccezioni and rethrow it.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD15U extends Calcolo 
{
	public CalcoloTD15U(Posizione unaPosizione)
	{
		super(unaPosizione);
	}

	public CalcoloTD15U(Posizione posizione, Object[] arrayVoci) 
	{
		super(posizione, arrayVoci);
	}
	//DETERMINO L'AD//
	public Vector getAD()throws Exception
	{
		// The position of each element is significant, as the //n// markers show, so the add order
		// must not change. If an exception is thrown it is logged and thrown again, so no partial
		// vector is returned.
		Vector voci= new Vector();
		try
		{
			NumeroAddetti na=NumeroAddetti.getInstance(1d);
			// Element 1 is added in both branches, so the vector always starts with it; only the
			// formula constant passed to na.calcola differs.
			if(isCodFisc())
			{
				double voceAD1=na.calcola(na.FORMULA_51, getPosizione().getCampi());	
				voci.addElement(new Double(voceAD1));//1//
			}
			else
			{
				double voceAD1=na.calcola(na.FORMULA_50, getPosizione().getCampi());	
				voci.addElement(new Double(voceAD1));//1//

			}
			// Elements 2 to 6 use getSommaUnitaLocali rather than getDoubleValue, so each one is a
			// sum over the local-unit entries for that field code.
			voci.addElement(new Double(getSommaUnitaLocali("B00401")));//2//
			voci.addElement(new Double(getSommaUnitaLocali("B00501")));//3//
			voci.addElement(new Double(getSommaUnitaLocali("B00601")));//4//
			voci.addElement(new Double(getSommaUnitaLocali("B00701")));//5//
			voci.addElement(new Double(getSommaUnitaLocali("B00801")));//6//
			voci.addElement(new Double(getDoubleValue("C00201")));//7//
			// The test is an exact double comparison: only a value of 1 gives 1.0, and any other
			// value, including 0 or 2, gives 0.0.
			if (getDoubleValue("C00401")==1)
			{
				voci.addElement(new Double(1));//8//
			}
			else
			{
				voci.addElement(new Double(0));//8//
			}
			voci.addElement(new Double(getDoubleValue("C00501")));//9//
			// C00701 becomes three indicators for the values 1, 3 and 4. For example, 3 yields
			// 0,1,0, while 2 or 0 yields 0,0,0, because those values have no slot of their own.
			if (getDoubleValue("C00701")==1)
			{
				voci.addElement(new Double(1));//10//
			}
			else
			{
				voci.addElement(new Double(0));//10//
			}
			if (getDoubleValue("C00701")==3){
				voci.addElement(new Double(1));//11//
			}
			else
			{
				voci.addElement(new Double(0));//11//
			}
			if (getDoubleValue("C00701")==4)
			{
				voci.addElement(new Double(1));//12//
			}
			else
			{
				voci.addElement(new Double(0));//12//
			}			
			// Elements 13 to 37 are copied unchanged from the fields.
			voci.addElement(new Double(getDoubleValue("C01001")));//13//
			voci.addElement(new Double(getDoubleValue("C01301")));//14//
			voci.addElement(new Double(getDoubleValue("C01401")));//15//
			voci.addElement(new Double(getDoubleValue("C01801")));//16//						
			voci.addElement(new Double(getDoubleValue("D00301")));//17//
			voci.addElement(new Double(getDoubleValue("D00801")));//18//
			voci.addElement(new Double(getDoubleValue("D00901")));//19//
			voci.addElement(new Double(getDoubleValue("D01001")));//20//
			voci.addElement(new Double(getDoubleValue("D03001")));//21//
			voci.addElement(new Double(getDoubleValue("D03101")));//22//
			voci.addElement(new Double(getDoubleValue("D03301")));//23//
			voci.addElement(new Double(getDoubleValue("D01801")));//24//
			voci.addElement(new Double(getDoubleValue("D01802")));//25//
			voci.addElement(new Double(getDoubleValue("D01901")));//26//
			voci.addElement(new Double(getDoubleValue("D02001")));//27//
			voci.addElement(new Double(getDoubleValue("D02002")));//28//
			voci.addElement(new Double(getDoubleValue("D02101")));//29//
			voci.addElement(new Double(getDoubleValue("D04401")));//30//
			voci.addElement(new Double(getDoubleValue("D04501")));//31//
			voci.addElement(new Double(getDoubleValue("D04701")));//32//
			voci.addElement(new Double(getDoubleValue("D05001")));//33//
			voci.addElement(new Double(getDoubleValue("E00101")));//34//
			voci.addElement(new Double(getDoubleValue("E00301")));//35//
			voci.addElement(new Double(getDoubleValue("E00401")));//36//
			voci.addElement(new Double(getDoubleValue("E00801")));//37//
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return voci;
	}
	//OCCORRE DEFINIRE I 7 GRUPPI OMOGENEI//	
	public String[] getDescrizioniGruppiOmogenei()
	{
		// A new array is created on each call, and its seven entries come back in this order.
		String[] descrizioniGruppiOmogenei=
		{
				"Imprese operanti in conto proprio specializzate nella produzione di formaggi duri con marchio del consorzio",
				"Imprese operanti in conto terzi specializzate nella produzione di formaggi duri con marchio del consorzio",
				"Imprese operanti in conto proprio specializzate nella produzione di formaggi freschi vaccini e bufalini",
				"Imprese operanti in conto proprio con produzione diversificata di formaggi vaccini ed ovini",		
				"Piccole imprese con produzione prevalente di formaggi freschi e vendita diretta a privati",
				"Imprese di pi\u00f9 grandi dimensioni specializzate nella produzione di formaggi freschi e molli",			
				"Imprese di pi\u00f9 grandi dimensioni con focalizzazione nella produzione di formaggi semiduri ovini e vaccini"			
		};
		return descrizioniGruppiOmogenei;
	}	
	//REGRESSIONE//
	public Vector getRegressione()throws Exception
	{
		Vector voci=new Vector();
		try
		{	
			// This value is both element 1 and the CvProd model value; vregr10 reuses it below.
			double vregr1=CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			voci.addElement(new Double(vregr1));//1//
			setValueInGericoModel("CvProd", vregr1);
			addRegr(getModel("CvProd"));
			
			// CostoProdSer is stored and registered but not added to voci, so vector positions do
			// not line up with the order of the model registrations.
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			
			double vregr3=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			voci.addElement(new Double(vregr3));//2//
			setValueInGericoModel("SpeseLavDip", vregr3);
			addRegr(getModel("SpeseLavDip"));
			
			// getSpeseAcquistiServizi is evaluated twice, once for element 3 and once for the
			// model.
			voci.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));//3//
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			
			// Element 4 goes only into the vector and has no model entry.
			voci.addElement(new Double (CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));//4//
			double xvar=getDoubleValue("A01602")+getDoubleValue("A01702");
			double xCA1=getDoubleValue("A01402")+getDoubleValue("A01502");
			double xCA2=getDoubleValue("A01202")+getDoubleValue("A01302");
			double vregr6=0;			
			// Example: xvar=250, xCA1=40, xCA2=10 gives max(0, 2.5-1) + 0.4 + 0.1 = 2.0. With xvar
			// at or below 100 the first term is 0.
			vregr6=(max(0d, xvar/100d-1))+ 
			xCA1/100d+xCA2/100d;
	        voci.addElement(new Double(vregr6));//5//
	        
	        double vregr7=CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			// A non-positive amount gives 0 rather than passing a negative base to Math.pow with a
			// fractional exponent, which would give NaN. For example, 10000 gives 100.
			if (vregr7>0)
			{
				vregr7=Math.pow(vregr7,0.5);
				voci.addElement(new Double(vregr7));//6//
			}
			else
			{
				voci.addElement(new Double(0));//6//
			}
			// The Beni model value comes from getStock, not from the amount used for elements 6 to
			// 8, and it is not added to voci.
			double xCA=CalcoliUtili.getStock(getPosizione().getCampi());
			setValueInGericoModel("Beni", xCA);
			addRegr(getModel("Beni"));
			
			double vregr8=CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			// Elements 7 and 8 raise the same amount to 0.6 and 0.8. For example, 10000 gives
			// about 251.19 and 1584.89.
			if (vregr8>0)
			{
				vregr8=Math.pow(vregr8,0.6);
				voci.addElement(new Double(vregr8));//7//
			}
			else
			{
				voci.addElement(new Double(0));//7//
			}
			
			double vregr9=CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			if (vregr9>0)
			{
				vregr9=Math.pow(vregr9,0.8);
				voci.addElement(new Double(vregr9));//8//
			}
			else
			{
				voci.addElement(new Double(0));//8//
			}
			
			// Element 9 treats D01001 as a percentage of vregr1; for example, 50000 with 20 gives
			// 10000.
			double vregr10=vregr1*getDoubleValue("D01001")/100d;
			voci.addElement(new Double(vregr10));//9//	
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return voci;
	}
	
}
