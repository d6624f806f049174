/*
 * Builds the input vectors for a second statistical estimate from a Posizione. getAD computes an
 * average from four A fields, then adds field values and sums over local units. getRegressione
 * loads territorial clusters, sets the weighted territory, stores model values through
 * setValueInGericoModel and addRegr, and fills the regression vector in a fixed order. Both
 * methods catch an exception, log it and return the vector built so far without throwing, so a
 * failure part way through gives the caller fewer positions.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM43U extends Calcolo {
  public CalcoloTM43U(Posizione posizione) {
    super(posizione);
  }

  public CalcoloTM43U(Posizione posizione, Object[] regioniPregresse) {
    super(posizione, regioniPregresse);
  }

  public Vector getAD() {
    Vector ad = new Vector();

    try {
      // The four A fields are summed and divided by 312, so a total of 624 gives 2.
      String n_add_rip = "(A00101+A00201+A00301+A00401)/312";
      double n_add = GestisciFormule.calcolaEspressione(n_add_rip, getPosizione().getCampi());
      // n_add
      ad.addElement(new Double(n_add));
      // D00101
      ad.addElement(new Double(getDoubleValue("D00101")));
      // D00201
      ad.addElement(new Double(getDoubleValue("D00201")));
      // D00301
      ad.addElement(new Double(getDoubleValue("D00301")));
      // D00501
      ad.addElement(new Double(getDoubleValue("D00501")));
      // D00601
      ad.addElement(new Double(getDoubleValue("D00601")));
      // D00901
      ad.addElement(new Double(getDoubleValue("D00901")));
      // D01001
      ad.addElement(new Double(getDoubleValue("D01001")));
      // D01101
      ad.addElement(new Double(getDoubleValue("D01101")));
      // D01201
      ad.addElement(new Double(getDoubleValue("D01201")));
      // D01401
      ad.addElement(new Double(getDoubleValue("D01401")));
      // D01601
      ad.addElement(new Double(getDoubleValue("D01601")));
      // D02101
      ad.addElement(new Double(getDoubleValue("D02101")));
      // D02201
      ad.addElement(new Double(getDoubleValue("D02201")));
      // D01801
      ad.addElement(new Double(getDoubleValue("D01801")));
      // D03001
      ad.addElement(new Double(getDoubleValue("D03001")));
      // D03601
      ad.addElement(new Double(getDoubleValue("D03601")));
      // D04201
      ad.addElement(new Double(getDoubleValue("D04201")));
      // D03702
      ad.addElement(new Double(getDoubleValue("D03702")));
      // D03902
      ad.addElement(new Double(getDoubleValue("D03902")));
      // B00401
      ad.addElement(new Double(getSommaUnitaLocali("B00401")));
      // B00501
      ad.addElement(new Double(getSommaUnitaLocali("B00501")));
      // B00601
      ad.addElement(new Double(getSommaUnitaLocali("B00601")));
      // B00701
      ad.addElement(new Double(getSommaUnitaLocali("B00701")));
      // B00801
      ad.addElement(new Double(getSommaUnitaLocali("B00801")));
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }

    return ad;
  }

  public String[] getDescrizioniGruppiOmogenei() {
    return new String[] {
      "Imprese che vendono prevalentemente macchine e attrezzature usate",
      "Imprese di piu' grandi dimensioni che vendono prodotti vari per agricoltura, giardinaggio e zootecnia",
      "Imprese che vendono prevalentemente ricambi e macchine e attrezzature agricole nuove",
      "Imprese che vendono prevalentemente trattori e macchine ed attrezzature agricole nuove",
      "Imprese di piu' grandi dimensioni che vendono prevalentemente macchine ed attrezzature per il giardinaggio nuove",
      "Imprese che vendono macchine ed attrezzature varie per agricoltura e giardinaggio",
      "Imprese di piccole dimensioni che vendono prodotti vari per agricoltura, giardinaggio e zootecnia",
      "Imprese specializzate nella vendita di concimi, fertilizzanti e agrofarmaci",
      "Imprese di piu' piccole dimensioni che vendono prevalentemente macchine ed attrezzature per il giardinaggio nuove"
    };

  }

  public Vector getRegressione() {
    Vector regr = new Vector();

    try {
      double value = 0.0;

      double lazio = 0.0;
      double sardegna = 0.0;
      double valdaosta = 0.0;
      double campania = 0.0;
      double calabria = 0.0;

      double sicilia = 0.0;
      double prov_bz = 0.0;
      double prov_tn = 0.0;

      String[] codiciUlSoc = {
        "B00101"};
      // Only B00101 counts as a local unit code here, and t[0] and t[3] are the cluster values
      // read by the final term.
      double[] t = getClustersTerritoriali("comtr.txt", "B00101", codiciUlSoc, false, false);

      impostaTerrPonderata(t);

      // The employee cost is computed once and reused both for the SpeseLavDip model entry and for
      // position 15 of the vector.
      double abbattimento = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      double cv = CalcoliUtili.getCvCond(getPosizione().getCampi());

      // Cv goes first, at position 0. The later positions are: 1 to 5 capped Cv, 6 to 8 percentage
      // shares, 9 to 11 powered movable assets, 12 to 14 the getSociNew, getColNew and getSociFam
      // values, 15 employee cost, 16 production plus purchased services, 17 other service costs
      // and 18 the cluster term. CalcoloTM43UAS rescales positions 1 to 5 and 9 to 11 by index.
      regr.addElement(new Double(cv));

      setValueInGericoModel("Cv", cv);
      addRegr(getModel("Cv"));

      setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
      addRegr(getModel("CostoProdSer"));

      setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
      addRegr(getModel("SpeseAcqSer"));

      setValueInGericoModel("SpeseLavDip", abbattimento);
      addRegr(getModel("SpeseLavDip"));

      setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
      addRegr(getModel("Beni"));

      // Cv
      regr.addElement(new Double(Math.min(cv, 40000)));
      // Each cap keeps Cv up to its threshold, so Cv of 120000 gives 40000, 60000, 110000, 120000
      // and 120000 across the five positions.
      regr.addElement(new Double(Math.min(cv, 60000)));
      regr.addElement(new Double(Math.min(cv, 110000)));
      regr.addElement(new Double(Math.min(cv, 130000)));
      regr.addElement(new Double(Math.min(cv, 160000)));
      // Cv * LR1101S
      value = cv * getDoubleValue("D01101") / 100;
      // Field percentages become shares by dividing by 100, so Cv of 120000 with D01101 at 30
      // gives 36000.
      regr.addElement(new Double(value));
      // Cv * LR1001S
      value = cv * getDoubleValue("D01001") / 100;
      regr.addElement(new Double(value));
      // Cv * Ph02015
      value = cv * getDoubleValue("D00201") / 100;
      regr.addElement(new Double(value));
      // (beni mobili ^0.3)
      value = CalcoliUtili.getBeniStrumMobiliElevatoA(0.30, getPosizione().getCampi());
      // The exponents 0.3, 0.4 and 0.5 give three positions, and CalcoloTM43UAS later scales them
      // with exponents 0.7, 0.6 and 0.5 of a ratio of asset values.
      regr.addElement(new Double(value));
      // (beni mobili ^0.4)
      value = CalcoliUtili.getBeniStrumMobiliElevatoA(0.40, getPosizione().getCampi());
      regr.addElement(new Double(value));
      // (beni mobili ^0.5)
      value = CalcoliUtili.getBeniStrumMobiliElevatoA(0.50, getPosizione().getCampi());
      regr.addElement(new Double(value));
      value = getSociNew(3);
      regr.addElement(new Double(value));
      value = getColNew(3);
      regr.addElement(new Double(value));
      value = getSociFam(3);
      regr.addElement(new Double(value));
      // Spesa lavoratori dipendenti corretta con fattori abbattimento
      value = abbattimento;
      regr.addElement(new Double(value));
      value = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()) +
          CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      regr.addElement(new Double(value));
      // Altri costi servizi
      regr.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));

      // With no filled-in local unit the term is 0, which avoids a division by zero. Otherwise Cv
      // is multiplied by t[0]+t[3] over the count, so Cv of 100000, t[0]+t[3] of 1 and two units
      // give 50000.
      double somaUl = getUnitaLocaliCompilate(codiciUlSoc);

      // Cv * Pi(gc1+gc4)/Pi Unita' locali
      if (somaUl == 0)
        regr.addElement(new Double(0));
      else
        regr.addElement(new Double(cv * (t[0]+t[3])/somaUl));
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }

    return regr;
  }

}
