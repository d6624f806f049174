/*
 * Builds the AD vector and regression vector for another model, along with its list of group
 * descriptions. getAD sums A fields and selected B sums, copies two D fields and adds six products
 * of a D amount with a D field divided by 100. getRegressione first sets the territorial weighting
 * from the cluster array and counts filled units over three B fields. It then appends cost terms,
 * capped copies of element 0 and shares of element 0, registering each raw input by name. Any
 * exception is logged and the partial vector is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Adds this model's descriptions, AD values and regression terms to Calcolo; the constructors only
 * pass their arguments on.
 */
public class CalcoloTM09A extends Calcolo
{


	/**
	 * Costruttore.
	 */
	public CalcoloTM09A(Posizione posizioneArg)
	{
		super(posizioneArg);
	}


	/**
	 * Costruttore.
	 */
	public CalcoloTM09A(Posizione posizioneArg, Object[] paramArg)
	{
		super(posizioneArg, paramArg);
	}


    /**
     * Definisce le descrizioni dei gruppi omogenei per il gerico tm09a
     */
    @Override
	public String [] getDescrizioniGruppiOmogenei (){
    	// restitusce una descrizione per ogni valore intero compreso fra lo zero ed il numero di gruppi omogenei meno 1
    	return new String [] {
    			"Concessionari di grandi dimensioni",
    			"Imprese che vendono prevalentemente veicoli usati",
    			"Commercianti di veicoli usati che acquistano da concessionari",
    			"Concessionari di piccole dimensioni",
    			"Commercianti di veicoli caratterizzati dalla vendita di ricambi e accessori",
    			"Rivenditori con attivita' di officina",
    			"Concessionarie di medie dimensioni",
    			"Commercianti di veicoli usati che acquistano da privati",
    			"Imprese di medio-grandi dimensioni che vendono prevalentemente veicoli usati",
    			"Commercianti di veicoli nuovi che acquistano da concessionari (Subconcessionari)",
    			"Rivenditori di grandi dimensioni"
    			};
    }


	/**
	 * Valori di AD
	 */
	@Override
	public Vector getAD()
	{
		// Gives 14 elements when nothing fails; each one's meaning is fixed by its index.
		Vector vector = new Vector();
		try
		{
			vector.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201") +
				getDoubleValue("A00301") + getDoubleValue("A00401")));
			vector.addElement(new Double(getSommaUnitaLocali("B00301")));
			vector.addElement(new Double(getSommaUnitaLocali("B00401")));
			// Indexes 3 and 5 add one plain B field to a getSommaUnitaLocali sum.
			vector.addElement(new Double(getSommaUnitaLocali("B00601")+getDoubleValue("B09101")));
			vector.addElement(new Double(getSommaUnitaLocali("B00701")));
			vector.addElement(new Double(getSommaUnitaLocali("B00801")+getDoubleValue("B09201")));
			vector.addElement(new Double(getDoubleValue("D00301")));
			vector.addElement(new Double(getDoubleValue("D00401")));
			// Indexes 8 to 13 multiply an amount field by another field divided by 100, e.g.
			// D00101 = 200000 and D01701 = 25 give 50000.
			vector.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D01701")/100));
			vector.addElement(new Double(getDoubleValue("D00101")*getDoubleValue("D01801")/100));
			vector.addElement(new Double(getDoubleValue("D00201")*getDoubleValue("D01801")/100));
			vector.addElement(new Double(getDoubleValue("D00201")*getDoubleValue("D01901")/100));
			vector.addElement(new Double(getDoubleValue("D00301")*getDoubleValue("D02901")/100));
			vector.addElement(new Double(getDoubleValue("D00301")*getDoubleValue("D03101")/100));
		}
		catch (Exception e)
		{
			// Logged only, so the vector may be shorter than 14.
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
		Vector vector = new Vector();
		try
		{
			// Indexes 0, 2, 3 and 4 of this array are read by the last two terms.
			double[] clusterTerritoriale = getClustersTerritoriali("comtr.txt",
				new String[]{"B00101"}, false, false);

			impostaTerrPonderata(clusterTerritoriale);

			// The unit count covers three B fields and is taken before any appends; the last two
			// terms divide by it.
			double numLoc = getUnitaLocaliCompilate(new String[]{"B00301", "B00401", "B00701"});
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip", speseLavDip);
			addRegr(getModel("SpeseLavDip"));
			// Index 0 is the getCvCond value, which every later share and cap reads back.
			vector.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().getCampi())));
			setValueInGericoModel("Cv", CalcoliUtili.getCvCond(getPosizione().getCampi()));
			addRegr(getModel("Cv"));
			// Index 1 holds the two costs combined. Index 2 is VAL_BENI_STRUM and index 3 is
			// speseLavDip, in the reverse order from the other model.
			vector.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) +
							CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));
			vector.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));
			setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			vector.addElement(new Double(speseLavDip));
			// Index 4.
			vector.addElement(new Double(getSociFam(3)));
			setValueInGericoModel("SociFamPerc", getSociFam(3));
			addRegr(getModel("SociFamPerc"));
			// Indexes 5 to 14 cap element 0 at ten rising thresholds, e.g. 95000 gives 60000,
			// 70000, 90000, then 95000 for every higher cap.
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 60000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 70000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 90000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 100000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 120000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 150000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 250000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 300000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 380000.0)));
			vector.addElement(new Double(Math.min(((Double)vector.elementAt(0)).doubleValue(), 500000.0)));
			// Indexes 15 and 16 are the D00101 and D00401 shares of element 0.
			vector.addElement(new Double(((Double)vector.elementAt(0)).doubleValue() * getDoubleValue("D00101")/100));
			setValueInGericoModel("Var1", getDoubleValue("D00101"));
			addRegr(getModel("Var1"));
			vector.addElement(new Double(((Double)vector.elementAt(0)).doubleValue() * getDoubleValue("D00401")/100));
			setValueInGericoModel("Var2", getDoubleValue("D00401"));
			addRegr(getModel("Var2"));
			// Indexes 17 and 18 copy D01501 and D03201 unchanged.
			vector.addElement(new Double(getDoubleValue("D01501")));
			setValueInGericoModel("Var3", getDoubleValue("D01501"));
			addRegr(getModel("Var3"));
			vector.addElement(new Double(getDoubleValue("D03201")));
			setValueInGericoModel("Var4", getDoubleValue("D03201"));
			addRegr(getModel("Var4"));
			// Index 19 floors the combination at zero, e.g. 10 − 15 + 2 = −3 gives 0; the three
			// fields are registered as Var5 to Var7.
			vector.addElement(new Double(Math.max(getDoubleValue("D03301") - getDoubleValue("D03401") + getDoubleValue("D03501"), 0)));
			setValueInGericoModel("Var5", getDoubleValue("D03301"));
			addRegr(getModel("Var5"));
			setValueInGericoModel("Var6", getDoubleValue("D03401"));
			addRegr(getModel("Var6"));
			setValueInGericoModel("Var7", getDoubleValue("D03501"));
			addRegr(getModel("Var7"));
			// Indexes 20 and 21 spread element 0 over the cluster weights per counted unit; a
			// count of 0 gives 0 for both.
			if (numLoc != 0)
				vector.addElement(new Double(((Double)vector.elementAt(0)).doubleValue() * (clusterTerritoriale[0] + clusterTerritoriale[3]) / numLoc));
			else
				vector.addElement(new Double(0));
			if (numLoc != 0)
				vector.addElement(new Double(((Double)vector.elementAt(0)).doubleValue() * (clusterTerritoriale[2] + clusterTerritoriale[4]) / numLoc));
			else
				vector.addElement(new Double(0));
		}
		catch (Exception e)
		{
			// Logged only, and the partial vector is returned.
			MetodiUtili.logEccezioni(e);
		}
		return vector;
	}
}
