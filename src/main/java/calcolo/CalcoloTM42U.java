/*
 * Builds the input vectors for one statistical estimate from the values of a Posizione. getAD
 * collects field values and one percentage into a fixed-order vector, and
 * getDescrizioniGruppiOmogenei returns the group descriptions in a fixed order. getRegressione
 * first loads territorial clusters and sets the weighted territory. It then builds the regression
 * vector, storing several of the same values in the model through setValueInGericoModel and
 * addRegr. Both vector methods log an exception and throw it again.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM42U extends Calcolo {
  public CalcoloTM42U(Posizione posizione) {
    super(posizione);
  }

  public CalcoloTM42U(Posizione posizione, Object[] regioniPregresse) {
    super(posizione, regioniPregresse);
  }

  /**
   * Positions follow insertion order rather than field code order: D00501 comes before D00401, and
   * D02801 appears both alone and summed with D02901.
   */
  public Vector getAD() throws Exception {
    Vector ad = new Vector();

    try {
      ad.addElement(new Double(getDoubleValue("D00101")));
      ad.addElement(new Double(getDoubleValue("D00201")));
      ad.addElement(new Double(getDoubleValue("D00301")));
      ad.addElement(new Double(getDoubleValue("D00501")));
      ad.addElement(new Double(getDoubleValue("D00401")));
      ad.addElement(new Double(getDoubleValue("D00901")));
      ad.addElement(new Double(getDoubleValue("D01001")));
      ad.addElement(new Double(getDoubleValue("D01101")));
      ad.addElement(new Double(getDoubleValue("D01501")));
      ad.addElement(new Double(getDoubleValue("D00601")));
      ad.addElement(new Double(getDoubleValue("D02201")));
      ad.addElement(new Double(getDoubleValue("D02301")));
      ad.addElement(new Double(getDoubleValue("D01801")));
      ad.addElement(new Double(getDoubleValue("D02601")));
      ad.addElement(new Double(getDoubleValue("D02801")));
      ad.addElement(new Double(getDoubleValue("D02801") + getDoubleValue("D02901")));
      double x = 0.0;
      // The share is computed only when revenue is positive, so zero revenue leaves 0 instead of a
      // division by zero; with D05401 of 20000 and revenue of 100000 the value is 20.
      if (CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi()) > 0.0)
        x = getDoubleValue("D05401") * 100.0 / CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi());
      ad.addElement(new Double(x));
    } catch (Exception ex) {
      // The exception is logged and thrown again, so no partial vector is returned.
      MetodiUtili.logEccezioni(ex);
      throw ex;
    }
    return ad;
  }

  public String[] getDescrizioniGruppiOmogenei() {
    return new String[] {
      "Punti vendita con offerta orientata ai prodotti per l'infanzia",
      "Punti vendita specializzati in ausili uditivi",
      "Punti vendita specializzati in articoli ortopedici di serie",
      "Punti vendita specializzati in articoli ortopedici che effettuano anche l'attivita' di fabbricazione e/o lavorazione/personalizzazione di dispositivi su misura e/o di serie",
      "Punti vendita con offerta rivolta in larga prevalenza a soggetti riconosciuti con spesa a carico del Servizio Sanitario Nazionale",
      "Punti vendita con offerta estesa ad una ampia gamma di categorie merceologiche",
      "Punti vendita con offerta rivolta in larga prevalenza a strutture sanitarie pubbliche e private",
      "Punti vendita orientati alla vendita prevalente di articoli medicali"
    };

  }

  public Vector getRegressione() throws Exception {
    Vector regr = new Vector();
    try {
      double value = 0.0;

      String[] codiciUlSoc = {
        "B00101", "B00401"};
      // The cluster array goes to impostaTerrPonderata first, and the last two regression terms
      // read t[0], t[2], t[3] and t[4].
      double[] t = getClustersTerritoriali("comtr.txt", "B00101", codiciUlSoc, false, false);

      impostaTerrPonderata(t);

      // Insertion order fixes the positions: 0 getSociFam(3), 1 production plus purchased
      // services, 2 employee cost, 3 net other service costs, 4 movable assets, 5 Cv, 6 to 9
      // capped Cv, 10 to 12 shares and 13 and 14 cluster terms; getRegressioneAS in the subclass
      // rescales 6 to 9 by position.
      regr.addElement(new Double(getSociFam(3)));
      regr.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) +
                                 CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
      setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
      addRegr(getModel("CostoProdSer"));
	  setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
      addRegr(getModel("SpeseAcqSer"));
      regr.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())));
      setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
      addRegr(getModel("SpeseLavDip"));
      // Other service costs are reduced by D05101 and floored at zero, so 3000 minus 5000 gives 0.
      double altriCostiServRet = Math.max(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi()) -
                                          getDoubleValue("D05101"), 0.0);
      regr.addElement(new Double(altriCostiServRet));

      value = Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()), 0.0);
      regr.addElement(new Double(value));
      // The model entry Beni takes getStock, a different value from the movable assets added to
      // the vector just above.
      setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
      addRegr(getModel("Beni"));

      double cv = CalcoliUtili.getCvCond(getPosizione().getCampi());
      regr.addElement(new Double(cv));
      setValueInGericoModel("Cv", cv);
      addRegr(getModel("Cv"));

      // Cv
      regr.addElement(new Double(this.min(cv, 60000)));
      regr.addElement(new Double(this.min(cv, 80000)));
      regr.addElement(new Double(this.min(cv, 115000)));
      regr.addElement(new Double(this.min(cv, 155000)));
      // These fields hold percentages, so dividing by 100 turns them into shares: Cv of 200000
      // with D01501 at 25 gives 50000.
      regr.addElement(new Double(cv * getDoubleValue("D01501") / 100));
      regr.addElement(new Double(cv * getDoubleValue("D01801") / 100));
      regr.addElement(new Double(cv * getDoubleValue("D03901") / 100));

      // When no local unit is filled in, the term is 0 instead of a division by zero.
      double somaUl = getUnitaLocaliCompilate(codiciUlSoc);

      // Cv * Pi(gc1+gc4)/Pi Unita' locali
      if (somaUl == 0)
           regr.addElement(new Double(0));
      else
           regr.addElement(new Double(cv * (t[0] + t[3]) / somaUl));

      // The count is read again before the second cluster term, which uses t[2] and t[4].
      somaUl = getUnitaLocaliCompilate(codiciUlSoc);
      // Cv * Pi(gc3+gc5)/Pi Unita' locali
      if (somaUl == 0)
           regr.addElement(new Double(0));
      else
           regr.addElement(new Double(cv * (t[2] + t[4]) / somaUl));


    } catch (Exception ex) {
      // The error is logged and thrown again, so a vector missing later positions is never
      // returned.
      MetodiUtili.logEccezioni(ex);
      throw ex;
    }
    return regr;
  }

}
