/*
 * Builds model inputs for one sector from a Posizione, and treats single-unit and multi-unit cases
 * differently. getAD uses the value getUnitaLocaliCompilate returns for B00401 to route unit sums
 * and 0/1 flags either to slots 1 to 7 or to slots 8 and 9; the slots not chosen hold 0.
 * getRegressione first loads territorial cluster weights from comtr.txt. It then appends costs,
 * asset value, staff measures and Cv scaled by cluster weight per unit, registering several of
 * these under model keys with addRegr. Exceptions are logged, and the partly filled vector is
 * returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM27A extends Calcolo
{
  public CalcoloTM27A(Posizione posizione)
  {
    super(posizione);
  }

  public CalcoloTM27A(Posizione posizione, Object[] valoriPosSimili)
  {
    super(posizione, valoriPosSimili);
  }

  public String[] getDescrizioniGruppiOmogenei()
  {
    return new String[]
        {
        "Punti vendita di grandi dimensioni",
        "Punti vendita tradizionali",
        "Punti vendita di frutta e verdura localizzati in supermercati o ipermercati",
        "Negozi di frutta e verdura con piu' unita' di vendita",
        "Punti vendita che acquistano presso i mercati generali",
        "Punti vendita con apertura stagionale",
        "Punti vendita localizzati in centri commerciali al dettaglio",
        "Punti vendita con assortimento ampio",
        "Punti vendita di dimensioni medio-grandi",
        "Punti vendita di frutta, verdura e prodotti confezionati"
    };
  }

  public Vector getAD()
  {
    Vector adList = new Vector();
    // Slot 0 is the plain sum of A00101 to A00401, with no divisor and no floor.
    try
    {

      // Every slot is appended in all cases, so a successful call yields 19 entries. When numUnita
      // is 1, slots 1 to 7 carry data and slots 8 and 9 are 0. When numUnita is above 1 it is the
      // reverse. Any other value, such as 0, leaves slots 1 to 9 all at 0.
      double numUnita = getUnitaLocaliCompilate(new String[]{"B00401"});
  	  // These three values feed only flags 4 to 7. With numUnita 1, mq 2 and kwimp 150, flags 4
  	  // and 5 are both 1. With kwimp 0, flag 5 stays 0, but flag 4 can still be 1.
  	  double mq       = getMaxUnitaLocali("B00401","B01101");
      double kwimp    = getMaxUnitaLocali("B00401","B00901");
      double potcel   = getMaxUnitaLocali("B00401","B01201");

	    // 0
      adList.addElement(new Double( getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") +  getDoubleValue("A00401") ));

      // 1
      if ( numUnita == 1 ) adList.addElement(new Double( getSommaUnitaLocali("B00401")));
      else         				adList.addElement(new Double( 0 ));

      // 2
      if ( numUnita == 1 ) adList.addElement(new Double( getSommaUnitaLocali("B00501") + getDoubleValue("B13101")));
      else                 adList.addElement(new Double( 0 ));

      // 3
      if ( numUnita == 1 ) adList.addElement(new Double( getSommaUnitaLocali("B01301")));
      else         				adList.addElement(new Double( 0 ));

      // 4
      if ( ( numUnita == 1 ) && ( (mq == 1) || (mq == 2) ) && (kwimp <= 186)) adList.addElement(new Double( 1 ));
      else                                   adList.addElement(new Double( 0 ));

      // 5
      if ( ( numUnita == 1 ) && (kwimp > 0) && (kwimp <= 186)) adList.addElement(new Double( 1 ));
      else                                   adList.addElement(new Double( 0 ));

      // 6
      if ( ( numUnita == 1 ) && (potcel == 2) ) adList.addElement(new Double( 1 ));
      else                                      adList.addElement(new Double( 0 ));

      // 7
      if ( ( numUnita == 1 ) && (potcel == 3) ) adList.addElement(new Double( 1 ));
      else                                      adList.addElement(new Double( 0 ));

      // 8
      if ( numUnita > 1 ) adList.addElement(new Double( getSommaUnitaLocali("B00401")));
      else         				adList.addElement(new Double( 0 ));

      // 9
      if ( numUnita > 1 ) adList.addElement(new Double( getSommaUnitaLocali("B00501") + getDoubleValue("B13101")));
      else                 adList.addElement(new Double( 0 ));

      // 10
      adList.addElement(new Double( getDoubleValue("D00301") ));

      // 11
      adList.addElement(new Double( getDoubleValue("D00401") ));

      // 12
      adList.addElement(new Double( getDoubleValue("D00501") ));

      // 13
      adList.addElement(new Double( getDoubleValue("D00601") ));

      // 14
      adList.addElement(new Double( getDoubleValue("D00701") ));

      // 15
      adList.addElement(new Double( getDoubleValue("D00801") ));

      // 16
      adList.addElement(new Double( getDoubleValue("D01401") ));

      // 17
      adList.addElement(new Double( getDoubleValue("D01701") ));

      // 18
      adList.addElement(new Double( getDoubleValue("D02002") + getDoubleValue("D02202") ));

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
      // terrCoerenza is a field not declared here, set from the comtr.txt lookup for B00401.
      terrCoerenza = getCluster("comtr.txt",new String[]{"B00401"},false,false,1,4);
      // Indices 0, 2, 3 and 4 of this array are read below when numUnita is positive. A shorter
      // array therefore raises an exception, which ends the list after entry 9.
      double[] clustersTerritoriali = getClustersTerritoriali("comtr.txt",new String[]{"B00401"},false,false);
      impostaTerrPonderata(clustersTerritoriali);

      // Valori generali
      double numUnita = getUnitaLocaliCompilate(new String[]{"B00401"});

      // Labour cost is computed once and reused for entries 3 and 5.
      double speseLav = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      setValueInGericoModel("SpeseLavDip", speseLav);
      addRegr(getModel("SpeseLavDip"));

    	// 0
      regrList.addElement(new Double( CalcoliUtili.getCvCond(getPosizione().getCampi())));
      // Entries 1 and 9 to 14 read entry 0 back, so Cv must stay first. Entry 1 applies log10 only
      // when Cv is positive, so a zero or negative Cv gives 0 instead.
      setValueInGericoModel("Cv", CalcoliUtili.getCvCond(getPosizione().getCampi()));
      addRegr(getModel("Cv"));

    	// 1
      if ( ((Double)regrList.elementAt(0)).doubleValue() > 0) regrList.addElement(new Double( log10(((Double)regrList.elementAt(0)).doubleValue())));
      else regrList.addElement(new Double( 0 ));

      // 2
      regrList.addElement(new Double( CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())
													+ CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
      // Entry 2 already holds the sum of the two service costs. Each part is also registered
      // separately under its own key.
      setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
      addRegr(getModel("SpeseAcqSer"));
      setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
      addRegr(getModel("CostoProdSer"));

      // 3
      regrList.addElement(new Double( speseLav ));

      // 4
      regrList.addElement(new Double( CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) ));
      // VAL_BENI_STRUM goes both into entry 4 and into the Beni model key.
      setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
      addRegr(getModel("Beni"));

      // 5
      regrList.addElement(new Double( CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) + speseLav + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())  ));

      // 6
      regrList.addElement(new Double( getColNew(3) ));
      // Entries 6 to 8 call getColNew, getSociNew and getSociFam with the argument 3. Each result
      // is also registered under ColNew, SociNewPerc and SociFamPerc.
      setValueInGericoModel("ColNew", getColNew(3));
      addRegr(getModel("ColNew"));

      // 7
      regrList.addElement(new Double(  getSociNew(3) ));
      setValueInGericoModel("SociNewPerc", getSociNew(3));
      addRegr(getModel("SociNewPerc"));

      // 8
      regrList.addElement(new Double(  getSociFam(3) ));
      setValueInGericoModel("SociFamPerc", getSociFam(3));
      addRegr(getModel("SociFamPerc"));

    	// 9
      regrList.addElement(new Double( Math.min(((Double)regrList.elementAt(0)).doubleValue(), 90000 )));

    	// 10
      regrList.addElement(new Double(  numUnita > 0 ? ((Double)regrList.elementAt(0)).doubleValue() * clustersTerritoriali[0] / numUnita : 0.0 ));
    	// 11
      regrList.addElement(new Double(  numUnita > 0 ? ((Double)regrList.elementAt(0)).doubleValue() * clustersTerritoriali[3] / numUnita : 0.0 ));
    	// 12
      regrList.addElement(new Double(  numUnita > 0 ? ((Double)regrList.elementAt(0)).doubleValue() * clustersTerritoriali[4] / numUnita : 0.0 ));
    	// 13
      regrList.addElement(new Double(  numUnita > 0 ? ((Double)regrList.elementAt(0)).doubleValue() * (clustersTerritoriali[0] + clustersTerritoriali[3]) / numUnita : 0.0 ));
    	// 14
      regrList.addElement(new Double(  numUnita > 0 ? ((Double)regrList.elementAt(0)).doubleValue() * (clustersTerritoriali[2] + clustersTerritoriali[4]) / numUnita : 0.0 ));

    }
    catch (Exception ex)
    {
      MetodiUtili.logEccezioni(ex);
    }
    // On success the vector holds 15 entries. Entry 9 caps Cv at 90000, so a Cv of 120000 gives
    // 90000. Entries 10 to 14 multiply Cv by cluster weights and divide by numUnita: a Cv of 60000
    // with weight 0.5 and numUnita 2 gives 15000. When numUnita is 0, entries 10 to 14 are 0.
    return regrList;
  }
}
