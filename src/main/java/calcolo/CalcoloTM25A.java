/*
 * Builds the two numeric input vectors for one sector model from a Posizione's fields. getAD
 * appends a composite index floored at 1, three unit sums, four D values and a 0/1 flag.
 * getRegressione appends cost of goods sold, a capped copy of it and labour and service cost
 * aggregates, and also stores each cost under a model key and registers it with addRegr. Any
 * exception is logged, and the vector built up to that point is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM25A extends Calcolo
{
  public CalcoloTM25A(Posizione posizione)
  {
    super(posizione);
  }

  public CalcoloTM25A(Posizione posizione, Object[] valoriPosSimili)
  {
    super(posizione, valoriPosSimili);
  }

  public String[] getDescrizioniGruppiOmogenei()
  {
    return new String[]
    	{
    		"Punti vendita di medio-piccole dimensioni",
    		"Punti vendita che operano sul territorio tramite agenti/rappresentanti ed altri intermediari",
    		"Punti vendita di piccole dimensioni che operano tramite vendita diretta sul territorio",
    		"Grossisti con vendita al dettaglio",
    		"Punti vendita di grandi dimensioni"
    	};
  }

  public Vector getAD()
  {
    Vector adList = new Vector();
    try
    {
      double ad;
      // Both branches divide A00101 to A00401 by 312 and add A00501. The isCodFisc branch also
      // adds 1 and A00702 to A01002 divided by 100. The other branch instead adds A00802 to A01202
      // divided by 100, plus A01301.
      if (isCodFisc())
      {
        ad = 1 +
            (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") +
             getDoubleValue("A00401")) / 312 +
            getDoubleValue("A00501") +
            (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") +
             getDoubleValue("A01002")) / 100;
      }
      else
      {
        ad = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") +
              getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") +
            (getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") +
             getDoubleValue("A01102") +
             getDoubleValue("A01202")) / 100
            + getDoubleValue("A01301");
      }
      // The index is floored at 1. A branch result of 0.4 is stored as 1.0, while 2.5 is kept as
      // is.
      if (ad < 1)
      {
        adList.addElement(new Double(1));
      }
      else
      {
        adList.addElement(new Double(ad));
      }

      // Entries carry no labels, so their meaning rests on insertion order. On success, this
      // vector holds nine entries.
      adList.addElement(new Double(getSommaUnitaLocali("B00301")));
      adList.addElement(new Double(getSommaUnitaLocali("B00401")));
      adList.addElement(new Double(getSommaUnitaLocali("B01001")));

      adList.addElement(new Double(getDoubleValue("D00301")));
      adList.addElement(new Double(getDoubleValue("D00401")));
      adList.addElement(new Double(getDoubleValue("D02501")));
      adList.addElement(new Double(getDoubleValue("D03601")));
      // 1 se D00301 e D03601 sono entrambi positivi
      if (getDoubleValue("D00301") > 0 && getDoubleValue("D03601") > 0)
      {
        adList.addElement(new Double(1));
      }
      else
      {
        adList.addElement(new Double(0));
      }

    }
    catch (Exception ex)
    {
      MetodiUtili.logEccezioni(ex);
    }
    return adList;
  }

  public Vector getRegressione()
  {

    Vector regrList = new Vector();
    try
    {
      // Each cost is computed from the position's fields and stored under a model key. The model
      // read back by that same key is then passed to addRegr, before the next cost is handled.
      double cvCond = CalcoliUtili.getCvCond(getPosizione().getCampi());
      setValueInGericoModel("Cv", cvCond);
      addRegr(getModel("Cv")); // Costo del venduto

      // Costi per Servizi
      double costoProdServ = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());
      setValueInGericoModel("CostoProdSer", costoProdServ);
      addRegr(getModel("CostoProdSer"));
      double speseAcqServ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      setValueInGericoModel("SpeseAcqSer", speseAcqServ);
      addRegr(getModel("SpeseAcqSer"));

      // Costi per Lavoro dipendente
      double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      setValueInGericoModel("SpeseLavDip", speseLavDip);
      addRegr(getModel("SpeseLavDip"));

      regrList.addElement(new Double(cvCond));
      // Cv is capped at 120000, so a Cv of 150000 gives 120000 and a Cv of 80000 stays 80000.
      regrList.addElement(new Double(Math.min(cvCond, 120000)));
      regrList.addElement(new Double(costoProdServ + speseAcqServ));
      regrList.addElement(new Double(speseLavDip));

      // Costi di Produzione
      regrList.addElement(new Double( (
          CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()))
                                     +
                                     ( (Double) regrList.elementAt(3)).doubleValue()
                                     + (
          CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()))));
      regrList.addElement(new Double(getSociFam(3))); // Soci familiari
    }
    catch (Exception ex)
    {
      MetodiUtili.logEccezioni(ex);
    }
    return regrList;
  }
}
