/*
 * Builds the numeric input vectors for another calculation from the fields of a Posizione,
 * following the same pattern. getAD appends a weighted head count, two sums over the multiple B
 * frames, and single or paired C and D values. getRegressione appends derived regressors and
 * stores and registers four of them in the model. The two methods fail differently: getAD logs and
 * rethrows, whereas getRegressione logs and returns what it has appended.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSD49U extends Calcolo {

  public CalcoloSD49U(Posizione pos) {
    super(pos);
  }
  
  public CalcoloSD49U(Posizione pos, Object[] ref){
  	super(pos,ref);
  }
  
  /**
   * As declared, exceptions inside are logged and thrown again, so no partial vector is returned.
   */
  public Vector getAD() throws Exception {
    Vector v = new Vector();
    try {

      // calcolo imprenditore
      double imprenditore = 0.0;
      if (this.isCodFisc())
        imprenditore = 1.0;
      imprenditore = imprenditore
          + // tot giorni lav./312
          (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
              + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
              + getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901"))
          / 312.0

          + // coadiuvanti
          (getDoubleValue("A01001"))
          + // coadiuv. coll. fam.
          (getDoubleValue("A01101")) + // soci
          (getDoubleValue("A01201"))
          + // soci sociali.
          (getDoubleValue("A01301")) + // soci prev. turno
          (getDoubleValue("A01401"))
          + // soci prev. oltre 4ore
          (getDoubleValue("A01501")) + // soci prev contratto
          (getDoubleValue("A01601"))
          + // soci altre attivita
          (getDoubleValue("A01701")) + // altri soci
          (getDoubleValue("A01801"));

      // Days totalled across the nine A fields are divided by 312, and the other counts are added
      // whole; with isCodFisc true, 312 days and no other members, the element is 2.0.
      v.addElement(new Double(imprenditore));

      // somma sui quadri multipli B
      double d1 = 0.0;
      double d2 = 0.0;
      // B00401 and B00501 are summed over every multiple frame; with no frames both elements are
      // 0.0.
      int numeroQuadriMultipli = getNumeroQuadriMultipli();
      for (int i = 0; i < numeroQuadriMultipli; i++) {
        d1 += getDoubleValueQuadroMultiplo("B00401", i);
        d2 += getDoubleValueQuadroMultiplo("B00501", i);
      }

      v.addElement(new Double(d1));
      v.addElement(new Double(d2));

      // The ternary yields an int that new Double widens, giving 1.0 only when C01301 equals
      // exactly 4, and 0.0 otherwise.
      v.addElement(new Double(getDoubleValue("C01301") == 4 ? 1 : 0));
      v.addElement(new Double(getDoubleValue("C01701")));
      v.addElement(new Double(getDoubleValue("C02401")));
      v.addElement(new Double(getDoubleValue("D00301")));
      v.addElement(new Double(getDoubleValue("D00501")));
      v.addElement(new Double(getDoubleValue("D00601")));
      // D00701 and D00801 enter as one summed element, as do D02901 and D03001 further down.
      v.addElement(new Double(getDoubleValue("D00701") + getDoubleValue("D00801")));
      v.addElement(new Double(getDoubleValue("D01001")));
      v.addElement(new Double(getDoubleValue("D02101")));
      v.addElement(new Double(getDoubleValue("D02401")));
      v.addElement(new Double(getDoubleValue("D02801")));
      v.addElement(new Double(getDoubleValue("D02901") + getDoubleValue("D03001")));
      v.addElement(new Double(getDoubleValue("D03101")));
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
      throw e;
    }
    return v;
  }
  
  public String[] getDescrizioniGruppiOmogenei(){
  	String desc1 = "Imprese di piu' grandi dimensioni specializzate nella produzione di materassi a molle";
  	String desc2 = "Laboratori artigianali specializzati nella rigenerazione dei materassi in lana";
  	String desc3 = "Produttori di materassi e componenti prevalentemente in poliuretano e in lattice";
  	String desc4 = "Imprese di piccole dimensioni specializzate nella produzione di materassi a molle";
  	return new String[]{desc1,desc2,desc3,desc4};
  }//fine descrizioni sottogruppi omogenei

  /**
   * Without errors the vector holds six Doubles and four model entries are registered; unlike in
   * getAD, an exception here is not thrown again.
   */
  public Vector getRegressione() {
    Vector v = new Vector();
    try {
      double regr = 0;

      // cvProdCond
      regr = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
      v.addElement(new Double(regr));
      setValueInGericoModel("CV", regr);
      addRegr(getModel("CV"));

      // spese lav dip acqisti servizi
      regr = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      regr += CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      v.addElement(new Double(regr));
      setValueInGericoModel("SpeseLavDipAcqSer", regr);
      addRegr(getModel("SpeseLavDipAcqSer"));

      // coll
      if (getDoubleValue("A01601") == 0)
        regr = getDoubleValue("A01201") + getDoubleValue("A01401");
      else
        regr = getDoubleValue("A01201") + getDoubleValue("A01401") + getDoubleValue("A01601") - 1;
      v.addElement(new Double(regr));
      setValueInGericoModel("CollSociAss", regr);
      addRegr(getModel("CollSociAss"));

      // beni_strum
      regr = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());
      // Non-positive values are clamped to 0, which also keeps Math.sqrt from returning NaN on a
      // negative. The Beni entry again stores the raw value, so 10000 appends 100 here but stores
      // 10000.
      if (regr <= 0)
        regr = 0.0;
      else
        regr = Math.sqrt(regr);
      v.addElement(new Double(regr));
      setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione()
          .getCampi()));
      addRegr(getModel("Beni"));

      // The 0.3 and 0.6 power variants go only into the vector; for 10000 they are about 15.85 and
      // 251.19.
      regr = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());
      if (regr <= 0)
        regr = 0.0;
      else
        regr = Math.pow(regr, 0.3);
      v.addElement(new Double(regr));

      regr = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());
      if (regr <= 0)
        regr = 0.0;
      else
        regr = Math.pow(regr, 0.6);
      v.addElement(new Double(regr));
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return v;
  }// fine getregressione
}// fine classe
