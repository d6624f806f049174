/*
 * Builds the inputs for one model: a fixed list of group descriptions, the AD vector from the
 * position's fields, and the regression vector. getAD reads A, B and D field codes through
 * inherited helpers and appends one Double per term, so each value's meaning comes from its
 * position. getRegressione first loads the territorial cluster array and passes it to
 * impostaTerrPonderata. It then appends cost, capped and share-weighted terms, several derived
 * from element 0 or from other earlier indexes. Alongside, it stores each raw input by name with
 * setValueInGericoModel and registers it with addRegr(getModel(name)). Both methods log any
 * exception and return the vector built up to that point, so a failure gives a shorter vector
 * rather than an error.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Adds the model-specific descriptions, AD values and regression terms to Calcolo; both
 * constructors only hand their arguments to the superclass.
 */
public class CalcoloTM08U extends Calcolo
{


	/**
	 * Costruttore.
	 */
	public CalcoloTM08U(Posizione posizioneArg)
	{
		super(posizioneArg);
	}


	/**
	 * Costruttore.
	 */
	public CalcoloTM08U(Posizione posizioneArg, Object[] paramArg)
	{
		super(posizioneArg, paramArg);
	}


    /**
     * Definisce le descrizioni dei gruppi omogenei per il gerico tm08
     */
    @Override
	public String [] getDescrizioniGruppiOmogenei (){
    	// restitusce una descrizione per ogni valore intero compreso fra lo zero ed il numero di gruppi omogenei meno 1
    	return new String [] {
    			"Negozi specializzati in attrezzature da campeggio",
    			"Negozi specializzati nella vendita di biciclette e accessori",
    			"Negozi di modellismo",
    			"Negozi con un ampio assortimento di giochi e giocattoli",
    			"Negozi di bigiotteria e/o accessori moda (fermacapelli, borse, foulard,etc.)",
    			"Negozi di biciclette e accessori di grandi dimensioni con frequente offerta del servizio di compravendita dell'usato",
    			"Negozi specializzati in prodotti tecnico-sportivi per la caccia, pesca e sub",
    			"Negozi in franchising o in affiliazione",
    			"Negozi specializzati in prodotti tecnico-sportivi per il tennis, basket,calcio, rugby, palla a volo, palla a nuoto, etc.",
    			"Negozi di articoli sportivi di medio-grandi dimensioni con assortimento orientato a linee di abbigliamento e calzature",
    			"Negozi specializzati in videogiochi e/o accessori",
    			"Negozi con offerta prevalente di articoli da regalo",
    			"Negozi di articoli casalinghi, cristallerie, vasellame e di articoli da regalo con frequente offerta di bomboniere e servizio di lista di nozze",
    			"Punti vendita di grandissime dimensioni",
    			"Negozi di armi e munizioni e prodotti tecnico-sportivi per la caccia, pesca e sub",
    			"Negozi di giochi e giocattoli con assortimento esteso ad articoli per la scuola, per feste, carnevale e/o addobbi natalizi e articoli da regalo",
    			"Negozi con vendita prevalente di giocattoli per la prima infanzia",
    			"Negozi specializzati in prodotti tecnico-sportivi per la montagna (alpinismo, roccia, etc.), lo sci ed altri sport invernali",
    			"Negozi di armi e munizioni",
    			"Negozi localizzati in centri commerciali al dettaglio",
    			"Negozi con vendita di prodotti di propria realizzazione",
    			"Negozi di articoli per l'infanzia (abbigliamento, lettini, carrozzine, seggioloni, etc.)",
    			"Negozi di grandi dimensioni con un'ampia gamma di prodotti tecnico-sportivi",
    			"Negozi di articoli sportivi con assortimento orientato a prodotti per la montagna (alpinismo, roccia, etc.), lo sci ed altri sport invernali",
    			"Negozi con offerta prevalente di linee di abbigliamento casual e calzature per il tempo libero",
    			"Negozi di bomboniere ed articoli da regalo",
    			"Negozi con apertura stagionale"
    			};
    }


	/**
	 * Valori di AD
	 */
	@Override
	public Vector getAD()
	{
		// Elements are appended in a fixed order, 47 in all when nothing fails; inserting or
		// removing one shifts every later index.
		Vector vector = new Vector();
		try
		{
			// Both values are read before any append and later become 0/1 flags at indexes 8 and
			// 9.
			double da = getMaxUnitaLocali("B00401", "B01301");
			double a = getMaxUnitaLocali("B00401", "B01501");

			// Index 0 is the sum of four A fields.
			vector.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201") +
				getDoubleValue("A00301") + getDoubleValue("A00401")));
			// The flag picks the formula for index 1. The true branch adds a constant 1, A00501,
			// A00601 and four fields divided by 100, e.g. 1 + 1 + 0 + 50/100 = 2.5. The false
			// branch drops the constant and A00702, adds A01102 and A01202 divided by 100, and
			// adds A01301 undivided.
			if (isCodFisc())
			{
				vector.addElement(new Double(1 + getDoubleValue("A00501") + getDoubleValue("A00601") +
					getDoubleValue("A00702") / 100.0 + getDoubleValue("A00802") / 100.0 +
					getDoubleValue("A00902") / 100.0 + getDoubleValue("A01002") / 100.0));

			}
			else
			{
				vector.addElement(new Double(getDoubleValue("A00501") + getDoubleValue("A00601") +
					getDoubleValue("A00802") / 100.0 + getDoubleValue("A00902") / 100.0 +
					getDoubleValue("A01002") / 100.0 + getDoubleValue("A01102") / 100.0 +
					getDoubleValue("A01202") / 100.0 + getDoubleValue("A01301")));
			}
			// Indexes 2 to 6 hold getSommaUnitaLocali for five B fields.
			vector.addElement(new Double(getSommaUnitaLocali("B00401")));
			vector.addElement(new Double(getSommaUnitaLocali("B00601")));
			vector.addElement(new Double(getSommaUnitaLocali("B00701")));
			vector.addElement(new Double(getSommaUnitaLocali("B00801")));
			vector.addElement(new Double(getSommaUnitaLocali("B01001")));

			// Index 7.
			vector.addElement(new Double(getMaxUnitaLocali("B00401", "B01201")));

			// Index 8 is 1 only when da equals exactly 1, 2 or 3, so da = 4 or 0 gives 0; the
			// comparison is exact double equality.
			if (da == 1 || da == 2 || da == 3)
				vector.addElement(new Double(1));
			else
				vector.addElement(new Double(0));

			// Index 9 is 1 only when a is exactly 3.
			if (a == 3)
				vector.addElement(new Double(1));
			else
				vector.addElement(new Double(0));

			// Index 10. The D fields that follow are copied unchanged into indexes 11 to 46, in
			// the listed order.
			vector.addElement(new Double(getSommaUnitaLocali("B01601")));

			vector.addElement(new Double(getDoubleValue("D00401")));
			vector.addElement(new Double(getDoubleValue("D00501")));
			vector.addElement(new Double(getDoubleValue("D00601")));
			vector.addElement(new Double(getDoubleValue("D00701")));
			vector.addElement(new Double(getDoubleValue("D00801")));
			vector.addElement(new Double(getDoubleValue("D00901")));
			vector.addElement(new Double(getDoubleValue("D01001")));
			vector.addElement(new Double(getDoubleValue("D01101")));
			vector.addElement(new Double(getDoubleValue("D01201")));
			vector.addElement(new Double(getDoubleValue("D01301")));
			vector.addElement(new Double(getDoubleValue("D01401")));
			vector.addElement(new Double(getDoubleValue("D01501")));
			vector.addElement(new Double(getDoubleValue("D01601")));
			vector.addElement(new Double(getDoubleValue("D01701")));
			vector.addElement(new Double(getDoubleValue("D01801")));
			vector.addElement(new Double(getDoubleValue("D01901")));
			vector.addElement(new Double(getDoubleValue("D02001")));
			vector.addElement(new Double(getDoubleValue("D02101")));
			vector.addElement(new Double(getDoubleValue("D02201")));
			vector.addElement(new Double(getDoubleValue("D02301")));
			vector.addElement(new Double(getDoubleValue("D02401")));
			vector.addElement(new Double(getDoubleValue("D02501")));
			vector.addElement(new Double(getDoubleValue("D02601")));
			vector.addElement(new Double(getDoubleValue("D02701")));
			vector.addElement(new Double(getDoubleValue("D02801")));
			vector.addElement(new Double(getDoubleValue("D03001")));
			vector.addElement(new Double(getDoubleValue("D03101")));
			vector.addElement(new Double(getDoubleValue("D03201")));
			vector.addElement(new Double(getDoubleValue("D03301")));
			vector.addElement(new Double(getDoubleValue("D04301")));
			vector.addElement(new Double(getDoubleValue("D04501")));
			vector.addElement(new Double(getDoubleValue("D04601")));
			vector.addElement(new Double(getDoubleValue("D04701")));
			vector.addElement(new Double(getDoubleValue("D04801")));
			vector.addElement(new Double(getDoubleValue("D04901")));
			vector.addElement(new Double(getDoubleValue("D05001")));

		}
		catch (Exception e)
		{
			// The exception is logged and not rethrown, so the caller receives whatever was
			// appended before the failure.
			MetodiUtili.logEccezioni(e);
		}
		return vector;
	}

	/**
	 * Regredisce l'AD
	 */
	@Override
	public Vector getRegressione()
	{
		// Element 0 (the getCvCond value) is read back by most later terms, so it must stay first.
		Vector vector = new Vector();
		try
		{
			// Indexes 0, 2, 3 and 4 of this array are read below. A shorter array raises an
			// exception, which the catch below logs, and the vector stops there.
			double[] clusterTerritoriale = getClustersTerritoriali("comtr.txt",
				new String[]{"B00101"}, false, false);


			impostaTerrPonderata(clusterTerritoriale);

			// Computed once and reused at index 2 and inside the sum at index 4.
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			// Each named input is first stored with setValueInGericoModel, and only then is
			// getModel for that name passed to addRegr.
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			addRegr(getModel("SpeseLavDip"));
			vector.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())));
			setValueInGericoModel("Cv", CalcoliUtili.getCvCond(getPosizione().getCampi()));
			addRegr(getModel("Cv"));
			// Index 1 is the sum of the two costs; the two parts are registered separately below.
			vector.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) +
							CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			// Index 2 is speseLavDip and index 3 is VAL_BENI_STRUM.
			vector.addElement(new Double(speseLavDip));
			vector.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));
			setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			// Index 4 is index 1 plus speseLavDip; index 26 reads it back.
			vector.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) +
							CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + speseLavDip));
			// Indexes 5, 6 and 7 come from getSociNew(3), getSociFam(3) and getColNew(3).
			vector.addElement(new Double(getSociNew(3)));
			setValueInGericoModel("SociNewPerc", getSociNew(3));
			addRegr(getModel("SociNewPerc"));
			vector.addElement(new Double(getSociFam(3)));
			setValueInGericoModel("SociFamPerc", getSociFam(3));
			addRegr(getModel("SociFamPerc"));
			vector.addElement(new Double(getColNew(3)));
			setValueInGericoModel("ColNew", getColNew(3));
			addRegr(getModel("ColNew"));
			// Indexes 8 to 18 cap element 0 at eleven rising thresholds. With element 0 = 32000
			// they read 20000, 25000, 30000, then 32000 for every higher cap.
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 20000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 25000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 30000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 35000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 40000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 50000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 65000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 100000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 120000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 130000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 500000.0)));
			// Index 19 is element 0 times (cluster[0] + cluster[3]) divided by the number of
			// filled B00101 units, e.g. 60000 × 2 / 2 = 60000. A count of 0 gives 0 instead of a
			// double division by zero.
			double numLoc = getUnitaLocaliCompilate(new String[]{"B00101"});
			if (numLoc != 0)
				vector.addElement(new Double(((Double)vector.elementAt(0)).doubleValue() * (clusterTerritoriale[0] + clusterTerritoriale[3]) / numLoc));
			else
				vector.addElement(new Double(0));
			// The same count is fetched again for index 20, which uses cluster[2] + cluster[4].
			numLoc = getUnitaLocaliCompilate(new String[]{"B00101"});
			if (numLoc != 0)
				vector.addElement(new Double(((Double)vector.elementAt(0)).doubleValue() * (clusterTerritoriale[2] + clusterTerritoriale[4]) / numLoc));
			else
				vector.addElement(new Double(0));
			// Index 21 is the sum of six D fields taken as a share of element 0, e.g. 30 and 50000
			// give 15000; the six raw fields are then registered as Var1 to Var6.
			vector.addElement(new Double((getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901") + getDoubleValue("D02001") + getDoubleValue("D02101")) * ((Double)vector.elementAt(0)).doubleValue()/100));
			setValueInGericoModel("Var1", getDoubleValue("D01601"));
			addRegr(getModel("Var1"));
			setValueInGericoModel("Var2", getDoubleValue("D01701"));
			addRegr(getModel("Var2"));
			setValueInGericoModel("Var3", getDoubleValue("D01801"));
			addRegr(getModel("Var3"));
			setValueInGericoModel("Var4", getDoubleValue("D01901"));
			addRegr(getModel("Var4"));
			setValueInGericoModel("Var5", getDoubleValue("D02001"));
			addRegr(getModel("Var5"));
			setValueInGericoModel("Var6", getDoubleValue("D02101"));
			addRegr(getModel("Var6"));
			// Index 22 is the D02501 share of element 0.
			vector.addElement(new Double(getDoubleValue("D02501") * ((Double)vector.elementAt(0)).doubleValue()/100));
			setValueInGericoModel("Var7", getDoubleValue("D02501"));
			addRegr(getModel("Var7"));
			// Index 23 is the D02801 share.
			vector.addElement(new Double(getDoubleValue("D02801") * ((Double)vector.elementAt(0)).doubleValue()/100));
			setValueInGericoModel("Var8", getDoubleValue("D02801"));
			addRegr(getModel("Var8"));
			// Index 24 applies the sum of both fields to element 0.
			vector.addElement(new Double((getDoubleValue("D02501") + getDoubleValue("D02801")) * ((Double)vector.elementAt(0)).doubleValue()/100));
			// Index 25 applies the sum of eight D fields to element 0; those fields are registered
			// as Var9 to Var16.
			vector.addElement(new Double(
								(getDoubleValue("D00401") +
								getDoubleValue("D00501") +
								getDoubleValue("D00801") +
								getDoubleValue("D00901") +
								getDoubleValue("D01001") +
								getDoubleValue("D01101") +
								getDoubleValue("D01301") +
								getDoubleValue("D01401")
								) * ((Double)vector.elementAt(0)).doubleValue()/100));
			setValueInGericoModel("Var9", getDoubleValue("D00401"));
			addRegr(getModel("Var9"));
			setValueInGericoModel("Var10", getDoubleValue("D00501"));
			addRegr(getModel("Var10"));
			setValueInGericoModel("Var11", getDoubleValue("D00801"));
			addRegr(getModel("Var11"));
			setValueInGericoModel("Var12", getDoubleValue("D00901"));
			addRegr(getModel("Var12"));
			setValueInGericoModel("Var13", getDoubleValue("D01001"));
			addRegr(getModel("Var13"));
			setValueInGericoModel("Var14", getDoubleValue("D01101"));
			addRegr(getModel("Var14"));
			setValueInGericoModel("Var15", getDoubleValue("D01301"));
			addRegr(getModel("Var15"));
			setValueInGericoModel("Var16", getDoubleValue("D01401"));
			addRegr(getModel("Var16"));
			// Index 26 is element 0 plus index 4.
			vector.addElement(new Double(((Double)vector.elementAt(0)).doubleValue() + ((Double)vector.elementAt(4)).doubleValue()));
			// Index 27 caps index 26 at 30000. It depends on index 26 being the element just
			// appended, so any earlier insertion changes what it reads.
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(26)).doubleValue(), 30000.0)));
			// Index 28, the last, caps element 0 at 80000.
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 80000.0)));
		}
		catch (Exception e)
		{
			// The failure is only logged, and the partial vector is returned.
			MetodiUtili.logEccezioni(e);
		}
		return vector;
	}
}
