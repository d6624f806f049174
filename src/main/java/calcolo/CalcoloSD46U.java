/*
 * Turns the fields of a Posizione into numeric input vectors for a calculation. getAD builds a
 * fixed sequence of Doubles: a weighted head count, three sums over the multiple B frames, and
 * single C, D and E field values. getRegressione builds derived regressors, and for most of them
 * it also writes a value into the model and registers that model entry through addRegr.
 * getDescrizioniGruppiOmogenei supplies nine group labels. Both vector methods log any exception
 * and return what was appended so far, so the position of each Double is the only thing tying it
 * to its meaning.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSD46U extends Calcolo {

  public CalcoloSD46U(Posizione pos) {
    super(pos);
  }

  public CalcoloSD46U(Posizione pos, Object[] ref) {
    super(pos, ref);
  }

  /**
   * When no exception occurs, the vector holds 54 Doubles in the order they are appended below;
   * inserting or removing an element shifts every later position.
   */
  public Vector getAD() {
    Vector v = new Vector();
    try {

      // imprenditore
      double imprenditore = 0;

      // verifico se e' cod fiscale
      if (this.isCodFisc())
        imprenditore = 1;

      // giorni lavorati / 312 piu' coadiuvanti e soci
      imprenditore = imprenditore + (getDoubleValue("A00101") + getDoubleValue("A00201")
          + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501")
          + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")
          + getDoubleValue("A00901")) / 312.0
          + getDoubleValue("A01001") // coadiuvanti
          + getDoubleValue("A01101") // coadiuv. coll. fam.
          + getDoubleValue("A01201") // soci
          + getDoubleValue("A01301") // soci sociali
          + getDoubleValue("A01401") // soci prev. turno
          + getDoubleValue("A01501") // soci prev. oltre 4ore
          + getDoubleValue("A01601") // soci prev contratto
          + getDoubleValue("A01701") // soci altre attivita
          + getDoubleValue("A01801"); // altri soci
      // The nine day counts are turned into full-time equivalents by dividing their total by 312,
      // while the remaining fields are added whole; for example, with isCodFisc true, days
      // totalling 624 and one A01201 member, the result is 1 + 2 + 1 = 4.
      v.addElement(new Double(imprenditore));

      // sottoquadro b
      double b006 = 0.0;
      double b007 = 0.0;
      double b008 = 0.0;
      // Each B field is summed over every multiple frame, so with no frames the three elements are
      // 0.0.
      int numeroQuadriMultipli = getNumeroQuadriMultipli();
      for (int i = 0; i < numeroQuadriMultipli; i++) {
        b006 += getDoubleValueQuadroMultiplo("B00601", i);
        b007 += getDoubleValueQuadroMultiplo("B00701", i);
        b008 += getDoubleValueQuadroMultiplo("B00801", i);
      }
      v.addElement(new Double(b006));
      v.addElement(new Double(b007));
      v.addElement(new Double(b008));
      v.addElement(new Double(getDoubleValue("C00301")));
      v.addElement(new Double(getDoubleValue("C00501")));
      double c606 = 0.0;
      // This is an indicator element: it is 1.0 only when C00601 equals exactly 3, and 0.0 for
      // every other value.
      if (getDoubleValue("C00601") == 3)
        c606 = 1.0;
      v.addElement(new Double(c606));
      v.addElement(new Double(getDoubleValue("C00701")));
      v.addElement(new Double(getDoubleValue("C00801")));
      // C01101 and C01201 go into the vector as a single summed element.
      double c01 = getDoubleValue("C01101") + getDoubleValue("C01201");
      v.addElement(new Double(c01));
      v.addElement(new Double(getDoubleValue("C01301")));
      v.addElement(new Double(getDoubleValue("C01701")));
      v.addElement(new Double(getDoubleValue("C01801")));
      v.addElement(new Double(getDoubleValue("C02401")));
      v.addElement(new Double(getDoubleValue("C02901")));
      v.addElement(new Double(getDoubleValue("C03601")));
      v.addElement(new Double(getDoubleValue("C03701")));
      v.addElement(new Double(getDoubleValue("C03901")));
      v.addElement(new Double(getDoubleValue("D00501")));
      v.addElement(new Double(getDoubleValue("D00801")));
      v.addElement(new Double(getDoubleValue("D01001")));
      v.addElement(new Double(getDoubleValue("D01201")));
      v.addElement(new Double(getDoubleValue("D02001")));
      v.addElement(new Double(getDoubleValue("D02801")));
      v.addElement(new Double(getDoubleValue("D02802")));
      v.addElement(new Double(getDoubleValue("D03001")));
      v.addElement(new Double(getDoubleValue("D03002")));
      v.addElement(new Double(getDoubleValue("D03101")));
      v.addElement(new Double(getDoubleValue("D03301")));
      v.addElement(new Double(getDoubleValue("D03501")));
      v.addElement(new Double(getDoubleValue("D03601")));
      v.addElement(new Double(getDoubleValue("D03801")));
      v.addElement(new Double(getDoubleValue("D03802")));
      v.addElement(new Double(getDoubleValue("D03803")));
      v.addElement(new Double(getDoubleValue("D03901")));
      v.addElement(new Double(getDoubleValue("D04201")));
      v.addElement(new Double(getDoubleValue("D04401")));
      v.addElement(new Double(getDoubleValue("D04601")));
      v.addElement(new Double(getDoubleValue("D04602")));
      v.addElement(new Double(getDoubleValue("D04603")));
      v.addElement(new Double(getDoubleValue("D04701")));
      v.addElement(new Double(getDoubleValue("D05201")));
      v.addElement(new Double(getDoubleValue("D05401")));
      v.addElement(new Double(getDoubleValue("D05601")));
      v.addElement(new Double(getDoubleValue("D05801")));
      v.addElement(new Double(getDoubleValue("D06001")));
      v.addElement(new Double(getDoubleValue("D06201")));
      v.addElement(new Double(getDoubleValue("D06601")));
      v.addElement(new Double(getDoubleValue("D06801")));
      v.addElement(new Double(getDoubleValue("E00501")));
      v.addElement(new Double(getDoubleValue("E00901")));
      v.addElement(new Double(getDoubleValue("E01101")));
      v.addElement(new Double(getDoubleValue("E01201")));
      v.addElement(new Double(getDoubleValue("E01901")));
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return v;
  }// fine getad

  /**
   * A new array of nine labels is built on every call, always in the same order.
   */
  public String[] getDescrizioniGruppiOmogenei() {
    String desc1 = "Produzione di prodotti chimici di base";
    String desc2 = "Produzione di aromi e fragranze";
    String desc3 = "Produzione di articoli pirotecnici";
    String desc4 = "Produzione di materie plastiche, resine e fibre";
    String desc5 = "Produzione di ausiliari per industria";
    String desc6 = "Imprese di piccola dimensione";
    String desc7 = "Produzione di farmaci";
    String desc8 = "Produzione di prodotti chimici in conto terzi";
    String desc9 = "Produzione di fertilizzanti";
    return new String[] { desc1, desc2, desc3, desc4, desc5, desc6, desc7, desc8, desc9 };
  }// fine descrizioni sottogruppi omogenei

  /**
   * Without errors the vector gets 13 Doubles, while ten model entries are set and registered. The
   * value stored in the model is not always the one appended: the Beni entry keeps the raw asset
   * value and the five product entries keep percentages.
   */
  public Vector getRegressione() {
    Vector v = new Vector();
    try {
      double regr = 0;

      // cvProdCond
      regr = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
      v.addElement(new Double(regr));
      setValueInGericoModel("VenProd", regr);
      addRegr(getModel("VenProd"));

      // spese acquisti servizi
      regr = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      v.addElement(new Double(regr));
      setValueInGericoModel("SpesAcquServ", regr);
      addRegr(getModel("SpesAcquServ"));

      // spese lav.dip.
      regr = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      v.addElement(new Double(regr));
      setValueInGericoModel("SpeseLavDip", regr);
      addRegr(getModel("SpeseLavDip"));

      // beni
      regr = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());
      // A non-positive value is clamped to 0 because Math.pow of a negative base with a fractional
      // exponent yields NaN; for 10000 the element is 10000^0.6, about 251.19.
      if (regr <= 0)
        regr = 0;
      else
        regr = Math.pow(regr, 0.6);
      v.addElement(new Double(regr));
      // The model receives the untransformed VAL_BENI_STRUM, not the powered value appended just
      // above.
      setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",
          getPosizione().getCampi()));
      addRegr(getModel("Beni"));

      // The 0.7 and 0.8 power variants are only appended to the vector and have no model entry;
      // for 10000 they give about 630.96 and 1584.89.
      regr = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());
      if (regr <= 0)
        regr = 0;
      else
        regr = Math.pow(regr, 0.7);
      v.addElement(new Double(regr));

      regr = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());
      if (regr <= 0)
        regr = 0;
      else
        regr = Math.pow(regr, 0.8);
      v.addElement(new Double(regr));

      // soci
      double a1601 = getDoubleValue("A01601");
      // A01601 adds only its count beyond the first, so zero needs its own branch to avoid
      // subtracting 1; for example, A01201 = 1, A01401 = 0 and A01601 = 3 give 1 + 0 + 2 = 3.
      if (a1601 == 0)
        regr = getDoubleValue("A01201") + getDoubleValue("A01401");
      else
        regr = getDoubleValue("A01201") + getDoubleValue("A01401") + (a1601 - 1);
      v.addElement(new Double(regr));
      setValueInGericoModel("SociPrevAssoPrevCollFami", regr);
      addRegr(getModel("SociPrevAssoPrevCollFami"));

      // These fields are read as percentages: each regressor below is getCvProd times the field
      // divided by 100, while the model stores the percentage itself. With getCvProd 200000 and
      // D04701 = 25, the element is 50000 and ChimInorg holds 25.
      double c1 = getDoubleValue("D04701"); // chimica inorganica
      double c2 = getDoubleValue("D04801"); // chimica organica
      double c3 = getDoubleValue("D05401"); // deterg. e sgrass
      double c4 = getDoubleValue("D05601"); // resine
      double c5 = getDoubleValue("D06601"); // additivi

      // chimici
      regr = CalcoliUtili.getCvProd(getPosizione().getCampi()) * (c1 / 100.0);
      v.addElement(new Double(regr));
      setValueInGericoModel("ChimInorg", c1);
      addRegr(getModel("ChimInorg"));

      regr = CalcoliUtili.getCvProd(getPosizione().getCampi()) * (c2 / 100.0);
      v.addElement(new Double(regr));
      setValueInGericoModel("ChimOrg", c2);
      addRegr(getModel("ChimOrg"));

      // The combined organic and inorganic share rereads the same two fields as c2 and c1, and it
      // is appended without a model entry.
      regr = CalcoliUtili.getCvProd(getPosizione().getCampi())
          * ((getDoubleValue("D04801") + getDoubleValue("D04701")) / 100.0);
      v.addElement(new Double(regr));

      // reg.sgrassdet
      regr = CalcoliUtili.getCvProd(getPosizione().getCampi()) * (c3 / 100.0);
      v.addElement(new Double(regr));
      setValueInGericoModel("SgrasDet", c3);
      addRegr(getModel("SgrasDet"));

      // resine
      regr = CalcoliUtili.getCvProd(getPosizione().getCampi()) * (c4 / 100.0);
      v.addElement(new Double(regr));
      setValueInGericoModel("MatPlastRes", c4);
      addRegr(getModel("MatPlastRes"));

      // additivi
      regr = CalcoliUtili.getCvProd(getPosizione().getCampi()) * (c5 / 100.0);
      v.addElement(new Double(regr));
      setValueInGericoModel("AddAus", c5);
      addRegr(getModel("AddAus"));
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return v;
  }// fine getRegressione

}// fine classe
