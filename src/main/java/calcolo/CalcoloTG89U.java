/*
 * Builds the input data for one position: getAD collects structural values such as staff count and
 * local units, getDescrizioniGruppiOmogenei supplies eight fixed group labels, and getRegressione
 * builds a 17-element regression vector. While building that vector, getRegressione also writes
 * several values into the model by name, each followed by addRegr on the model entry just set.
 * CalcoloTG89UAS reads the regression vector by position and rescales it, so the order of elements
 * is shared between the two classes.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG89U extends Calcolo
{
	public CalcoloTG89U(Posizione pos)
	{ super(pos); }

	public CalcoloTG89U(Posizione pos, Object[] parDatiStruttura)
	{ super(pos, parDatiStruttura); }

	/**
	 * Returns nine values in a fixed order. If a step throws, the exception is logged and thrown
	 * again, so no partial vector is returned.
	 */
	public Vector getAD() throws Exception
	{
		Vector vectFasce = new Vector();

		try
		{
			// fdpmu is fixed at 1 before it is passed to NumeroAddetti.getInstance. The formula is
			// chosen by isCodFisc: FORMULA_1 when it returns true and FORMULA_6 otherwise.
			double fdpmu = 1;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(fdpmu);
			double addetti = 0;

			if (isCodFisc())
				addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_1, getPosizione().getCampi());
			else
				addetti = numeroAddetti.calcola(numeroAddetti.FORMULA_6, getPosizione().getCampi());

			// The staff count never drops below 1; for example, a computed 0.4 becomes 1.
			if (addetti < 1)
				addetti = 1;

			vectFasce.addElement(new Double(addetti)); // addetti

			vectFasce.addElement(new Double(getSommaUnitaLocali("B00301"))); // unita locali
			// The third element is a 0/1 flag taken from controlloCampoMagZero on B00601 with 1
			// and B00301.
			vectFasce.addElement(new Double(controlloCampoMagZero("B00601", 1, "B00301") ? 1 : 0));

			vectFasce.addElement(new Double(getDoubleValue("D00101")));
			// The fifth element is the sum of two fields, D00401 and D00501.
			vectFasce.addElement(new Double(getDoubleValue("D00401") + getDoubleValue("D00501")));
			vectFasce.addElement(new Double(getDoubleValue("D02001")));

			vectFasce.addElement(new Double(getDoubleValue("D02301")));
			vectFasce.addElement(new Double(getDoubleValue("E00101")));
			vectFasce.addElement(new Double(getDoubleValue("E00201")));
		}
		catch (Exception ex)
		{ MetodiUtili.logEccezioni(ex); throw ex; }

		return vectFasce;
	}

	/**
	 * The array initializer creates a new array on each call, so a caller can change the returned
	 * array without affecting later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] descrizioni = {"Copisterie di piccole dimensioni",
							 "Copisterie di medie dimensioni",
							 "Copisterie specializzate nel servizio a professionisti e studi professionali",
							 "Imprese specializzate nella trascrizione da nastri o da dischi",
							 "Centri stampa di grandi dimensioni",
							 "Copisterie localizzate in zona universitaria/polo scolastico",
							 "Copisterie con vendita di articoli di cartoleria, per ufficio, ecc.",
							 "Imprese specializzate nei servizi di dattilografia, impaginazione, fotocomposizione"};

		return descrizioni;
	}

	/**
	 * Elements are appended in the order 01 to 17, and CalcoloTG89UAS picks them by that 1-based
	 * position, so keep the order. Some values, such as CostoProdSer and Beni, go only to the
	 * model and not to the vector. On an exception it logs and throws it again, so no partial
	 * vector is returned.
	 */
	public Vector getRegressione() throws Exception
	{
		Vector vectRegr = new Vector();

		try
		{
			/* Valore della produzione condivisibile ---------------------------------------------------------------- */

			double cv = CalcoliUtili.getCvProdCond(getPosizione().getCampi()); // valore della produzione
			vectRegr.addElement(new Double(cv)); // 01
			setValueInGericoModel("CvProd", cv);
			// Each model value is set first and then registered with addRegr, and the same pattern
			// is repeated for CostoProdSer, SpeseAcqSer, SpeseLavDip and Beni.
			addRegr(getModel("CvProd"));

			/*Costo del prod delle servizi */
			double cps = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) ; //Costo del prod delle servizi
			setValueInGericoModel("CostoProdSer", cps);
			addRegr(getModel("CostoProdSer"));

			/* Spese acquisto servizi */
			double spss = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			vectRegr.addElement(new Double(spss)); // 02
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			double aces = CalcoliUtili.getCvProse(getPosizione().getCampi()) ;

			// When getCvProd is negative, element 03 uses the service purchase costs instead of
			// the getCvProse value.
			if (CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0)
				vectRegr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()))); // 03
			else
				vectRegr.addElement(new Double(aces)); // 03

			double gbt = CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
			vectRegr.addElement(new Double(gbt)); // 04

			double spspsf12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			vectRegr.addElement(new Double(spspsf12)); // 05
			setValueInGericoModel("SpeseLavDip",spspsf12);
			addRegr(getModel("SpeseLavDip"));
			double acesspspsf12 = aces + spspsf12;
			// Element 06 follows the same fallback: when getCvProd is negative it becomes spspsf12
			// plus service purchase costs, otherwise aces plus spspsf12.
			if (CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0)
				vectRegr.addElement(new Double(spspsf12 + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()))); // 06
			else
				vectRegr.addElement(new Double(acesspspsf12)); // 06


			double bensmob7 = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

			// Elements 07 to 10 raise movable assets to the powers 0.5, 0.7, 0.8 and 0.9. A value
			// of zero or less is stored as 0, because Math.pow of a negative number with a
			// fractional exponent gives NaN. Example: assets of 100 give 10 here.
			if (bensmob7 > 0)
			{
				double benis7 = Math.pow(bensmob7, 0.5);
				vectRegr.addElement(new Double(benis7)); // 07 Beni_alla_05
			}
			else
				vectRegr.addElement(new Double(0)); // 07

			// The Beni model entry receives the getStock value, not the movable assets used for
			// elements 07 to 10.
			setValueInGericoModel("Beni",CalcoliUtili.getStock(getPosizione().getCampi()));
			addRegr(getModel("Beni"));

			double bensmob8 = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			if (bensmob8 > 0)
			{
				double benis8 = Math.pow(bensmob8, 0.7);
				vectRegr.addElement(new Double(benis8)); // 08 Beni_alla_07
			}
			else
				vectRegr.addElement(new Double(0)); // 08

			double bensmob9 = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			if (bensmob9 > 0)
			{
				double benis9 = Math.pow(bensmob9, 0.8);
				vectRegr.addElement(new Double(benis9)); // 09 Beni_alla_08
			}
			else
				vectRegr.addElement(new Double(0)); // 09

			double bensmob10 = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			if (bensmob10 > 0)
			{
				double benis10 = Math.pow(bensmob10, 0.9);
				vectRegr.addElement(new Double(benis10)); // 10 Beni_alla_09
			}
			else
				vectRegr.addElement(new Double(0)); // 10



	    // 11
	    double sci = ((getDoubleValue("A01102") + getDoubleValue("A01202")) / 100);
	    // Element 11 is the sum of two fields divided by 100; for example, 50 and 30 give 0.8.
	    vectRegr.addElement(new Double(sci));

	    // 12
	    double nuovo = getSociNew(1);
	    vectRegr.addElement(new Double(nuovo));

	    // 13
	    double fam = getSociFam(1);
	    vectRegr.addElement(new Double(fam));

	    // 14
	    double min3000 = min(cv,3000);
	    // Elements 14 to 17 pair cv with the thresholds 3000, 3500, 10000 and 15000, and
	    // CalcoloTG89UAS rescales these positions against the same thresholds.
	    vectRegr.addElement(new Double(min3000));

	    // 15
	    double min3500 = min(cv,3500);
	    vectRegr.addElement(new Double(min3500));

	    // 16
	    double min10000 = min(cv,10000);
	    vectRegr.addElement(new Double(min10000));

	    // 17
	    double min15000 = min(cv,15000);
	    vectRegr.addElement(new Double(min15000));

		}
		catch (Exception ex)
		{ MetodiUtili.logEccezioni(ex); throw ex; }

		return vectRegr;
	}
}
