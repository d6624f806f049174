package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Builds the input values for this sector model. getAD and getRegressione each return values in a
 * fixed order, one element per variable, so positions must not shift.
 */
public class CalcoloTG83U extends Calcolo
{
	public CalcoloTG83U(Posizione posizione)
	{
		super(posizione);
	}

	/** Costruttore usato da CalcoloTG83UAS. */
	public CalcoloTG83U(Posizione posizione, Object[] righeProf)
	{
		super(posizione, righeProf);
	}

	/**
	 * Returns the A-H-style variables in order. If anything fails, the exception is logged and
	 * thrown again, so no partial vector is returned.
	 */
	public Vector getAD() throws Exception
	{
		Vector result = new Vector();
		try
		{
			// Numero addetti
			double tot = 0;
			NumeroAddetti na = NumeroAddetti.getInstance(1);
			// The number of employees uses FORMULA_3 when isCodFisc() holds and FORMULA_8
			// otherwise. Both take the same fields and the same last argument.
			if(isCodFisc())
				tot = na.calcola(na.FORMULA_3, getPosizione().getCampi(), 1);
			else
				tot = na.calcola(na.FORMULA_8, getPosizione().getCampi(), 1);
			// Position 0 is the number of employees.
			result.addElement(new Double(tot));

			// Fasce dimensionali (H)
			tot = 0;
			// i kilowatt si considerano solo se E.025...E.029 sono > 0
			if(getDoubleValue("E02501") + getDoubleValue("E02601") + getDoubleValue("E02701") + getDoubleValue("E02801") + getDoubleValue("E02901") > 0)
				tot = getSommaUnitaLocali("B00501"); // K-W
			// Kilowatts count only when at least one of E.025 to E.029 has a positive sum.
			// Otherwise this position is 0.
			result.addElement(new Double(tot));

			//K-E (veicoli autotrasporto)
			tot = getSommaUnitaLocali("B00601");
			result.addElement(new Double(tot));

			//L-D.068.01 (Iscrizione camera di commercio)
			tot = getDoubleValue("D06801");
			result.addElement(new Double(tot));
			//M-D.069.01 (Impatto AmbIEntale)
			tot = getDoubleValue("D06901");
			result.addElement(new Double(tot));

			//N-Tipo impianto ossia (e001+e002+e003): 
			tot = getDoubleValue("E00101") + getDoubleValue("E00201") + getDoubleValue("E00301");
			result.addElement(new Double(tot));

			//O-Classi di superficie (33): 
			tot = 0;
			// solo se E.011/012/013 sono nulli
			if(getDoubleValue("E01101") + getDoubleValue("E01102") + getDoubleValue("E01201") + getDoubleValue("E01202") + getDoubleValue("E01301") + getDoubleValue("E01302") == 0)
				// somma di E.009 e E.010
				tot = getDoubleValue("E00901") + getDoubleValue("E00902") + getDoubleValue("E01001") + getDoubleValue("E01002");
			// Buckets the sum into a class: 0 gives 0, exactly 1 gives 1, above 1 up to 2 gives 2,
			// anything else gives 3. For example, 1.5 becomes 2 and 4 becomes 3.
			if(tot == 0)
				tot = 0;
			else if(tot == 1)
				tot = 1;
			else if(tot > 1 && tot <= 2)
				tot = 2;
			else tot = 3;
			result.addElement(new Double(tot));

			//P-Classe di superficie (E009,E010,E011,E012,E013) (34):
			tot = 0;
			// la var.monodim. rientra se esiste E.009/010 e anche E.011/012/013
			if(getDoubleValue("E00901") + getDoubleValue("E00902") + getDoubleValue("E01001") + getDoubleValue("E01002") > 0
				&& getDoubleValue("E01101") + getDoubleValue("E01102") + getDoubleValue("E01201") + getDoubleValue("E01202") + getDoubleValue("E01301") + getDoubleValue("E01302") > 0)
			{
				tot = getDoubleValue("E00901") + getDoubleValue("E00902") + getDoubleValue("E01001") + getDoubleValue("E01002") +
					  getDoubleValue("E01101") + getDoubleValue("E01102") + getDoubleValue("E01201") + getDoubleValue("E01202") +
					  getDoubleValue("E01301") + getDoubleValue("E01302");
			}
			// Buckets the combined sum: 0 gives 0, (0,3] gives 1, (3,5] gives 2, above 5 gives 3.
			// For example, a sum of 4 becomes class 2.
			if(tot == 0)
				tot = 0;
			else if(tot > 0 && tot <= 3)
				tot = 1;
			else if(tot > 3 && tot <= 5)
				tot = 2;
			else tot = 3;
			result.addElement(new Double(tot));

			//Q-Classe di superficie (E011-E013) (35): 
			tot = 0;
			// possibile solo se esiste E.011/012/013 e non E.009/010
			if(getDoubleValue("E01101") + getDoubleValue("E01201") + getDoubleValue("E01301") > 0
			  && getDoubleValue("E00901") + getDoubleValue("E00902") + getDoubleValue("E01001") + getDoubleValue("E01002") == 0)
				tot = getDoubleValue("E01101") + getDoubleValue("E01102") + getDoubleValue("E01201") + getDoubleValue("E01202") +
					  getDoubleValue("E01301") + getDoubleValue("E01302");
			// Uses the same boundaries as O, except that the upper edge of class 2 is 3. For
			// example, 2.5 becomes 2 and 3.5 becomes 3.
			if(tot == 0)
				tot = 0;
			else if(tot == 1)
				tot = 1;
			else if(tot > 1 && tot <= 3)
				tot = 2;
			else tot = 3;
			result.addElement(new Double(tot));

			//R-Superfici non occupate (E11.2,E12.2,E13.2) (36): 
			tot = 0;
			// la var.monodim. vale se E.009/010 e la prima colonna di E.011/012/013 sono nulli
			double tot_domande_monodim = getDoubleValue("E00901") + getDoubleValue("E00902") + getDoubleValue("E01001") + getDoubleValue("E01002");
			// Only the first column of E.011, E.012 and E.013 is checked here. The second columns
			// are the ones summed below.
			double tot_domande_pianif = getDoubleValue("E01101") + getDoubleValue("E01201") + getDoubleValue("E01301");
			// With non-negative inputs, the conditions for O, P, Q and R exclude each other. So at
			// most one of these four surface variables is non-zero for a declaration.
			if(tot_domande_monodim == 0 && tot_domande_pianif == 0)
				tot = getDoubleValue("E01102") + getDoubleValue("E01202") + getDoubleValue("E01302");
			result.addElement(new Double(tot));
	
			//S-Tipo terreno (37): 
			tot = 0;
			// la var.monodim. vale se E.032 è nullo
			if(getDoubleValue("E03201") + getDoubleValue("E03202") == 0)
			{
				//somma di E.014.01+E.014.02
				tot = getDoubleValue("E01401") + getDoubleValue("E01402");
			}
			if(tot == 0)
				tot = 0;
			else if(tot == 1)
				tot = 1;
			else if(tot > 1 && tot <= 3)
				tot = 2;
			else tot = 3;
			result.addElement(new Double(tot));
	
			//T-Elementi di contesto (38): 
			tot = 0;
			// la var.monodim. vale se E.014 e E.032 sono entrambi > 0
			if(getDoubleValue("E01401") + getDoubleValue("E01402") > 0 && getDoubleValue("E03201") + getDoubleValue("E03202") > 0)
			{
				// T applies only when both E.014 and E.032 are present. S applies only without
				// E.032, and X only without E.014, so the three never overlap.
				tot = getDoubleValue("E01401") + getDoubleValue("E01402") + getDoubleValue("E03201") + getDoubleValue("E03202");
			}
			// Buckets with wider steps: (0,4] gives 1, (4,8] gives 2, above 8 gives 3. For
			// example, a sum of 6 becomes class 2.
			if(tot == 0)
				tot = 0;
			else if(tot > 0 && tot <= 4)
				tot = 1;
			else if(tot > 4 && tot <= 8)
				tot = 2;
			else tot = 3;
			result.addElement(new Double(tot));
	
			//U-E.025+E.026+E.027+E.028+E.029 (39): 
			tot = getDoubleValue("E02501") + getDoubleValue("E02601") +	getDoubleValue("E02701") + getDoubleValue("E02801") + getDoubleValue("E02901");
			result.addElement(new Double(tot));
	
			//V-E.030.01+E.030.02 (30)
			tot = getDoubleValue("E03001") + getDoubleValue("E03002");
			result.addElement(new Double(tot));
	
			//W-E.031.01 (31)
			tot = getDoubleValue("E03101");
			result.addElement(new Double(tot));
	
			//X-Resede (32)
			tot = 0;
			// la var.monodim. vale se E.014 è nullo
			if(getDoubleValue("E01401") + getDoubleValue("E01402") == 0)
			{
				//somma di E.032.01+E.032.02
				tot = getDoubleValue("E03201") + getDoubleValue("E03202");
			}
			// Buckets by (0,2] gives 1, (2,4] gives 2, above 4 gives 3. For example, a resede sum
			// of 3 becomes class 2.
			if(tot == 0)
				tot = 0;
			else if(tot > 0 && tot <= 2)
				tot = 1;
			else if(tot > 2 && tot <= 4)
				tot = 2;
			else tot = 3;
			result.addElement(new Double(tot));
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return result;
	}

	/**
	 * Labels of the homogeneous groups in a fixed order. A new array is built on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] r = new String[] {
			"Campi da tennis",
			"Campi da golf",
			"Impianti polisportivi di grandi dimensioni",
			"Campi polivalenti (calcetto, basket, pallavolo)",
			"Piscine scoperte",
			"Centri equitazione",
			"Impianti sportivi dotati di palestra e piscina",
			"Impianti sportivi dotati di campi da tennis e campi polivalenti (calcetto, basket, pallavolo)",
			"Palestre",
			"Piscine coperte",
			"Palestre di piccole dimensioni",
			"Piste da motociclismo/motocross/go-cart"
		};
		return r;
	}

	/**
	 * The order of the added elements is relied on by CalcoloTG83UAS. Index 0 is F, index 3 is
	 * F12, indices 7 to 11 are ZI to ZM, and indices 15 to 20 are ZQ to ZV.
	 */
	public Vector getRegressione() throws Exception
	{
		Vector result = new Vector();
		try
		{
			// campi usati nel confronto sulle unità locali della colonna X
			String[] campi_per_check7_o_K_minore_500 = new String[]{"B00101"};

			//F -Costo del venduto 
			double cvprod = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			result.addElement(new Double(cvprod));
			// Each value is stored in the model before addRegr reads the same key back through
			// getModel.
			setValueInGericoModel("CvProd", cvprod);
			addRegr(getModel("CvProd"));
			
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));

			//G -Altri costi aziendali di produzioni/Acquisti di beni 
			double spese_acquisti_servizi = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			result.addElement(new Double(spese_acquisti_servizi));
			setValueInGericoModel("SpeseAcqSer", spese_acquisti_servizi);
			addRegr(getModel("SpeseAcqSer"));

			//H -Costo del venduto e altri costi servizi 
			double costoVenduto;
			// The sign test uses getCvProd while F uses getCvProdCond. A negative value switches H
			// to purchases of services alone.
			if(CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0)
			{
				costoVenduto = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			}
			else
			{
				costoVenduto = CalcoliUtili.getCvProse(getPosizione().getCampi());
			}
			result.addElement(new Double(costoVenduto));

			// F12
			double f12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			result.addElement(new Double(f12));

			setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
			addRegr(getModel("SpeseLavDip"));
			
			setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			
			//I -Totale costi di produzione (escluso il costo del personale) 
			double totCostiProd;
			// A negative cost of goods sold is left out of the total. For example, cvprod -100,
			// purchases 500 and F12 200 give 700.
			if(cvprod < 0)
			{
				totCostiProd = spese_acquisti_servizi + f12;
				result.addElement(new Double(totCostiProd));
			}
			else
			{
				totCostiProd = cvprod + spese_acquisti_servizi + f12;
				result.addElement(new Double(totCostiProd));
			}
			//L -Costo godimento beni di terzi (leasing e fitti passivi) 
			double costoGodimBeniTerzi = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione().getCampi());
			result.addElement(new Double(costoGodimBeniTerzi));
			//M -Altri costi per servizi 
			double altricostiservizi = CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
			result.addElement(new Double(altricostiservizi));
			//ZI -B06^(2/5) 
			double mobiliStrum5;
			// The power is taken only for a positive base, since Math.pow and Math.sqrt give NaN
			// for a negative base with a fractional exponent. Zero or negative values give 0.
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
				mobiliStrum5 = Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()), 0.4);
			else
				mobiliStrum5 = 0;
			result.addElement(new Double(mobiliStrum5));
			//ZJ -SQR(B06) 
			double mobiliStrum6;
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
				mobiliStrum6 = Math.sqrt(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()));
			else
				mobiliStrum6 = 0;
			result.addElement(new Double(mobiliStrum6));
			//ZK -B06^(3/5) 
			double mobiliStrum7;
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
				mobiliStrum7 = Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()), 0.6);
			else
				mobiliStrum7 = 0;
			result.addElement(new Double(mobiliStrum7));
			//ZL -B06^(7/10) 
			double mobiliStrum8;
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
				mobiliStrum8 = Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()), 0.7);
			else
				mobiliStrum8 = 0;
			result.addElement(new Double(mobiliStrum8));
			//ZM -B06^(4/5) 
			double mobiliStrum9;
			if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
				mobiliStrum9 = Math.pow(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()), 0.8);
			else
				mobiliStrum9 = 0;
			result.addElement(new Double(mobiliStrum9));

			//ZN -Colonna nuovi 
			double colNew = getColNew(3);
			result.addElement(new Double(colNew));
			//ZO -Colonna soci nuovi 
			double sociNew = getSociNew(3);
			result.addElement(new Double(sociNew));
			//ZP -Colonna soci familiari 
			double sociFam = getSociFam(3);
			result.addElement(new Double(sociFam));

			//ZQ -(Min(F;4000)) 
			double cvprodRicavi = Math.min(cvprod, 4000);
			result.addElement(new Double(cvprodRicavi));
			//ZR -(Min(F;5000)) 
			cvprodRicavi = Math.min(cvprod, 5000);
			result.addElement(new Double(cvprodRicavi));
			//ZS -(Min(F;10000)) 
			cvprodRicavi = Math.min(cvprod, 10000);
			result.addElement(new Double(cvprodRicavi));
			//ZT -(Min(F;15000)) 
			cvprodRicavi = Math.min(cvprod, 15000);
			result.addElement(new Double(cvprodRicavi));
			//ZU -(Min(F;25000)) 
			cvprodRicavi = Math.min(cvprod, 25000);
			result.addElement(new Double(cvprodRicavi));
			//ZV -(Min(I;200000))
			double ricaviCostiProd = Math.min(totCostiProd, 200000);
			result.addElement(new Double(ricaviCostiProd));
			
			//K -D.006.01 (Autotrasporto) 
			double autotrasporto = getSommaUnitaLocali("B00601");
			result.addElement(new Double(autotrasporto));
			//S -Somma (E011-E013) 
			double sommaE011 = getDoubleValue("E01101") + getDoubleValue("E01102") + getDoubleValue("E01201") + getDoubleValue("E01202") + getDoubleValue("E01301") + getDoubleValue("E01302");
			result.addElement(new Double(sommaE011));

			//T -Somma (E011.2) 
			double sommaE0110x = getDoubleValue("E01102") + getDoubleValue("E01202") + getDoubleValue("E01302");
			result.addElement(new Double(sommaE0110x));
			//V -Somma (E014) 
			double sommaE014 = getDoubleValue("E01401") + getDoubleValue("E01402");
			result.addElement(new Double(sommaE014));
			//W -Somma (E032.01+E032.02) 
			double sommaE032 = getDoubleValue("E03201") + getDoubleValue("E03202");
			// W is always the plain E.032 sum. The X position that follows repeats it only when
			// the comparison on B01301 succeeds.
			result.addElement(new Double(sommaE032));
			//X -Somma (E032) se il confronto su B01301 è soddisfatto, altrimenti 0 
			if(confrontaCampoUnitaLocali("B01301", 4, new double[]{180}, campi_per_check7_o_K_minore_500, true))
				result.addElement(new Double(sommaE032));
			else
				result.addElement(new Double(0));
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return result;
	}
}
