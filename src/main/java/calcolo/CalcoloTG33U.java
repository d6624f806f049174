/*
 * Extends the Calcolo base to turn one Posizione's fields into a list of group labels and two
 * ordered vectors of Double values. getAD mixes single fields, sums over the repeated local-unit
 * sections and two flags computed across those sections. getRegressione first pushes four values
 * into the model with setValueInGericoModel and addRegr, then fills its vector, scaling some
 * entries by the weight from getPesoTariffe. That weight averages getPesoUnita over the sections
 * chosen by getIndiciValidi, divided by the count from getCont. Both vectors are read by position,
 * and both log and swallow any exception, returning only what was added before the failure.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG33U extends Calcolo {

  public CalcoloTG33U(Posizione p) {
    super(p);
  }
  
  public CalcoloTG33U(Posizione p, Object [] campi) {
    super(p, campi);
  }

  /**
   * Builds a new array on every call, so a caller that edits the result does not change later
   * calls; a label's meaning depends on its index.
   */
  public String []getDescrizioniGruppiOmogenei() {

    String [] classGroupDesc = new String [13];
    classGroupDesc[0] = "Istituti di bellezza con offerta prevalente di servizi di estetica base";
    classGroupDesc[1] = "Servizi di estetica in locali in uso promiscuo con l'abitazione";
    classGroupDesc[2] = "Istituti di bellezza di piccole dimensioni con ampia gamma di servizi di estetica";
    classGroupDesc[3] = "Istituti di bellezza che offrono prevalentemente il servizio di depilazione";
    classGroupDesc[4] = "Istituti di bellezza localizzati in centri commerciali al dettaglio";
    classGroupDesc[5] = "Istituti di bellezza di grandi dimensioni";
    classGroupDesc[6] = "Istituti di bellezza specializzati nel servizio di solarium";
    classGroupDesc[7] = "Istituti di bellezza con offerta prevalente di trattamenti per la cute e il viso";
    classGroupDesc[8] = "Istituti di bellezza in franchising";
    classGroupDesc[9] = "Istituti di bellezza specializzati in massaggi manuali";
    classGroupDesc[10] = "Istituti di bellezza con vendita di prodotti";
    classGroupDesc[11] = "Istituti di bellezza con offerta estesa al servizio di solarium";
    classGroupDesc[12] = "Istituti di bellezza di medie dimensioni";
    return classGroupDesc;
  }

  /**
   * Without exceptions the result has 18 entries, so callers depend on the order of the addElement
   * calls below.
   */
  public Vector getAD() {
    Vector vector = new Vector();

    try {
      vector.addElement(new Double(getSommaUnitaLocali("B00501")));
      // The branches differ: the first adds a constant 1 and sums A01102 to A01402, while the
      // second drops the constant, sums A01202 to A01602 and adds A01701. For example, if the
      // eight A fields total 624, A00901 is 1 and the four percentage fields total 50, the first
      // branch gives 1 + 2 + 1 + 0.5 = 4.5.
      if (isCodFisc()) {
        vector.addElement(new Double(1 +
                                     (getDoubleValue("A00101") +
                                      getDoubleValue("A00201") +
                                      getDoubleValue("A00301") +
                                      getDoubleValue("A00401") +
                                      getDoubleValue("A00501") +
                                      getDoubleValue("A00601") +
                                      getDoubleValue("A00701") +
                                      getDoubleValue("A00801")) / 312 + getDoubleValue("A00901") +
                                     (getDoubleValue("A01102") +
                                      getDoubleValue("A01202") +
                                      getDoubleValue("A01302") +
                                      getDoubleValue("A01402")) / 100));
      }
      else {
        vector.addElement(new Double(   (getDoubleValue("A00101") +
                                         getDoubleValue("A00201") +
                                         getDoubleValue("A00301") +
                                         getDoubleValue("A00401") +
                                         getDoubleValue("A00501") +
                                         getDoubleValue("A00601") +
                                         getDoubleValue("A00701") +
                                         getDoubleValue("A00801")) / 312 + getDoubleValue("A00901") +
                                        (getDoubleValue("A01202") +
                                           getDoubleValue("A01302") +
                                           getDoubleValue("A01402") +
                                           getDoubleValue("A01502") +
                                           getDoubleValue("A01602")) / 100 +
                                        getDoubleValue("A01701")));
      }

      vector.addElement(new Double(getSommaUnitaLocali("B00701")));

      // Counts sections that meet all three conditions. The flag is 1 only when every section
      // matches, so with no sections at all 0 equals 0 and the flag is still 1.
      int cont = 0;
      for (int i = 0; i < this.getNumeroQuadriMultipli(); i++) {
        if (this.getDoubleValueQuadroMultiplo("B00501", i) != 0 &&
            this.getDoubleValueQuadroMultiplo("B01601", i) == 1 &&
            this.getDoubleValueQuadroMultiplo("B01401", i) == 2
            )
          cont++;
      }
      if (cont == this.getNumeroQuadriMultipli())
        vector.addElement(new Double(1));
      else
        vector.addElement(new Double(0));

      // Unlike the flag above, this one needs a single matching section, and the loop stops at the
      // first match; with no sections it stays 0.
      boolean trovato = false;
      for (int i = 0; i < this.getNumeroQuadriMultipli(); i++) {
        if (this.getDoubleValueQuadroMultiplo("B00501", i) != 0 &&
            this.getDoubleValueQuadroMultiplo("B01201", i) == 2
            ) {
          trovato = true;
          break;
        }
      }
      if (trovato)
        vector.addElement(new Double(1));
      else
        vector.addElement(new Double(0));

      vector.addElement(new Double(getDoubleValue("D00101")));
      vector.addElement(new Double(getDoubleValue("D03401")));
      vector.addElement(new Double(getDoubleValue("D00401")));
      vector.addElement(new Double(getDoubleValue("D03501")));
      vector.addElement(new Double(getDoubleValue("D00501")));
      vector.addElement(new Double(getDoubleValue("D00601")));
      vector.addElement(new Double(getDoubleValue("D00701")));
      vector.addElement(new Double(getDoubleValue("D01001")));
      vector.addElement(new Double(getDoubleValue("E02001")));
      vector.addElement(new Double(getDoubleValue("E01801")));
      // The four D fields go in as one summed entry, not four separate ones.
      vector.addElement(new Double(getDoubleValue("D01501") +
                                   getDoubleValue("D01601") +
                                   getDoubleValue("D01701") +
                                   getDoubleValue("D01801")));
      vector.addElement(new Double(getDoubleValue("D02701")));
      vector.addElement(new Double(getDoubleValue("E01201")));

    }
    catch(Exception _ex) {
      MetodiUtili.logEccezioni(_ex);
    }
    return vector;
  }

  public Vector getRegressione() {
    Vector vector = new Vector();
    try {
      // Only com[1] and com[4] are read later in this method.
      double[] com = getClustersTerritoriali("gentr.txt",
                                             new String[] {"B00501"},
                                             false, false);
      impostaTerrPonderata(com);

      // Each model value is set before its matching getModel result is passed to addRegr, and that
      // order repeats for the three values below.
      double PRODCOND = CalcoliUtili.getCvProdCond(this.getPosizione().getCampi());
      setValueInGericoModel("CvProd", PRODCOND);
      addRegr(getModel("CvProd"));

      double PRODCV = CalcoliUtili.getCvProd(this.getPosizione().getCampi());
      setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi()));
      addRegr(getModel("SpeseLavDip"));

      double log10PRODCOND;
      double VPL = CalcoliUtili.getCvProse(this.getPosizione().getCampi());
      // getPesoTariffe replaces a zero total with 1, so the products that use this weight are not
      // forced to zero when no unit has any service.
      double peso = getPesoTariffe();

      double SPESESERVAC = CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
      setValueInGericoModel("SpeseAcqSer", SPESESERVAC);
      addRegr(getModel("SpeseAcqSer"));

      double F06 = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", this.getPosizione().getCampi());
      setValueInGericoModel("Beni", F06);
      addRegr(getModel("Beni"));

      // Nonpositive values would break the logarithm, so they map to 0.
      if (PRODCOND > 0)
        log10PRODCOND = log10(PRODCOND);
      else
        log10PRODCOND = 0.0D;

      vector.addElement(new Double(PRODCOND));
      vector.addElement(new Double(log10PRODCOND));

      // The third entry (index 2) is purchase-and-services spending when PRODCV is negative and
      // VPL otherwise; it is read back by index below, so it must stay third.
      if (PRODCV < 0)
        vector.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())));
      else
        vector.addElement(new Double(VPL));

      if (((Double) vector.elementAt(2)).doubleValue() > 0)
        vector.addElement(new Double(log10(((Double) vector.elementAt(2)).doubleValue())));
      else
        vector.addElement(new Double(0));

      vector.addElement(new Double(SPESESERVAC));
      vector.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi())));
      vector.addElement(new Double(F06));
      vector.addElement(new Double(this.getSociNew(1)));
      vector.addElement(new Double(this.getColNew(1)));
      vector.addElement(new Double(this.getSociFam(1)));

      if (CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", this.getPosizione().getCampi()) > 0)
        vector.addElement(new Double(Math.sqrt(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", this.getPosizione().getCampi()))));
      else
        vector.addElement(new Double(0));

      vector.addElement(new Double(PRODCOND * peso));

      // With exactly one compiled unit and a nonzero com[1] or com[4], the full log is used. With
      // several units it is scaled: 2 units, com[1] = 0.5, com[4] = 0.5 and a log of 3 give 3 × 1
      // / 2 = 1.5. Zero units, or one unit with both values 0, give 0.
      if (getUnitaLocaliCompilate(new String[] {"B00501"}) == 1 &&
          (com[1] != 0 || com[4] != 0)) {
        vector.addElement(new Double(log10PRODCOND));
      }
      else if (getUnitaLocaliCompilate(new String[] {"B00501"}) > 1) {
        vector.addElement(new Double( (log10PRODCOND * (com[1] + com[4])) /
                                     getUnitaLocaliCompilate(new String[] {
            "B00501"})));
      }
      else vector.addElement(new Double(0));

      vector.addElement(new Double(getSommaUnitaLocali("B00501")));

      // Reuses the third entry, so it follows whichever branch chose that value.
      vector.addElement(new Double( ( (Double) vector.elementAt(2)).doubleValue() *
                                   peso));

      // For example, PRODCOND 1000 and a D015–D018 total of 40 give 1000 × 40 / 100 = 400.
      vector.addElement(new Double(PRODCOND *
                                   (getDoubleValue("D01501") +
                                    getDoubleValue("D01601") +
                                    getDoubleValue("D01701") +
                                    getDoubleValue("D01801")) / 100));

    }

    catch(Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return vector;
  }

  /**
   * Returns ascending section indices whose B00501 is nonzero, negative values included; this is
   * looser than the positive test in getCont.
   */
  private Vector getIndiciValidi() throws Exception {
    Vector v = new Vector();
    int num = this.getNumeroQuadriMultipli();
    for (int i = 0; i < num; i++) {
      if (getDoubleValueQuadroMultiplo("B00501", i) != 0) {
        v.addElement(new Integer(i));
      }
    }
    return v;
  }

  /**
   * Each of the twelve fields is divided by its own divisor and capped at 1, and the sum is
   * averaged over the number of positive fields. For example, B01701 = 10 and B01801 = 260, with
   * the rest 0, give ore = 0.5 + 1 = 1.5 and numServizi = 2, so the weight is 0.75. If reading a
   * field fails, the weight falls back to 1.
   */
  private double getPesoUnita(int index) {
    double peso = 0;
    try {
      double numServizi = 0;
      double ore = 0;

      if (getDoubleValueQuadroMultiplo("B01701", index) > 0)
        numServizi++;
      if (getDoubleValueQuadroMultiplo("B01801", index) > 0)
        numServizi++;
      if (getDoubleValueQuadroMultiplo("B02701", index) > 0)
        numServizi++;
      if (getDoubleValueQuadroMultiplo("B02801", index) > 0)
        numServizi++;
      if (getDoubleValueQuadroMultiplo("B02901", index) > 0)
        numServizi++;
      if (getDoubleValueQuadroMultiplo("B02301", index) > 0)
        numServizi++;
      if (getDoubleValueQuadroMultiplo("B02401", index) > 0)
        numServizi++;
      if (getDoubleValueQuadroMultiplo("B02501", index) > 0)
        numServizi++;
      if (getDoubleValueQuadroMultiplo("B02601", index) > 0)
        numServizi++;
      if (getDoubleValueQuadroMultiplo("B02001", index) > 0)
        numServizi++;
      if (getDoubleValueQuadroMultiplo("B02101", index) > 0)
        numServizi++;
      if (getDoubleValueQuadroMultiplo("B01901", index) > 0)
        numServizi++;

      ore =
          min(getDoubleValueQuadroMultiplo("B01701", index) / 20, 1) +
          min(getDoubleValueQuadroMultiplo("B01801", index) / 130, 1) +
          min(getDoubleValueQuadroMultiplo("B02701", index) / 20, 1) +
          min(getDoubleValueQuadroMultiplo("B02801", index) / 25, 1) +
          min(getDoubleValueQuadroMultiplo("B02901", index) / 20, 1) +
          min(getDoubleValueQuadroMultiplo("B02301", index) / 60, 1) +
          min(getDoubleValueQuadroMultiplo("B02401", index) / 38, 1) +
          min(getDoubleValueQuadroMultiplo("B02501", index) / 57, 1) +
          min(getDoubleValueQuadroMultiplo("B02601", index) / 55, 1) +
          min(getDoubleValueQuadroMultiplo("B02001", index) / 45, 1) +
          min(getDoubleValueQuadroMultiplo("B02101", index) / 28, 1) +
          min(getDoubleValueQuadroMultiplo("B01901", index) / 31, 1);
      // When no field is positive the weight is 0, which avoids dividing by zero.
      if (numServizi == 0)
        peso = 0;
      else
        peso = ore / numServizi;
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
      peso = 1;
    }
    return peso;
  }

  /**
   * Counts sections with a positive B00501 and at least one positive service field; the same
   * twelve fields are used in getPesoUnita.
   */
  private int getCont() throws Exception {
    int cont = 0;
    int num = this.getNumeroQuadriMultipli();
    for (int i = 0; i < num; i++) {
      if (getDoubleValueQuadroMultiplo("B00501", i) > 0) {
        if (getDoubleValueQuadroMultiplo("B01701", i) > 0 ||
            getDoubleValueQuadroMultiplo("B01801", i) > 0 ||
            getDoubleValueQuadroMultiplo("B01901", i) > 0 ||
            getDoubleValueQuadroMultiplo("B02001", i) > 0 ||
            getDoubleValueQuadroMultiplo("B02101", i) > 0 ||
            getDoubleValueQuadroMultiplo("B02301", i) > 0 ||
            getDoubleValueQuadroMultiplo("B02401", i) > 0 ||
            getDoubleValueQuadroMultiplo("B02501", i) > 0 ||
            getDoubleValueQuadroMultiplo("B02601", i) > 0 ||
            getDoubleValueQuadroMultiplo("B02701", i) > 0 ||
            getDoubleValueQuadroMultiplo("B02801", i) > 0 ||
            getDoubleValueQuadroMultiplo("B02901", i) > 0)
          cont++;
      }
    }
    // A floor of 1 keeps the division in getPesoTariffe defined when no section qualifies.
    if(cont==0) cont=1;
    return cont;
  }


  /**
   * Sums each valid unit's weight divided by the qualifying-section count, which gives an average.
   * For example, two valid units weighing 0.75 and 0.25 with a count of 2 give 0.375 + 0.125 =
   * 0.5.
   */
  private double getPesoTariffe() throws Exception {
    double peso = 0;

    Vector iv = getIndiciValidi();
    for (int i = 0; i < iv.size(); i++) {
      peso += getPesoUnita( ( (Integer) iv.elementAt(i)).intValue()) / getCont();
    }
    // A zero total becomes 1, so callers multiplying by this weight do not get zero.
    if(peso==0) peso=1;
    return peso;
  }
}
