/*
 * Turns the fields of a Posizione into two numeric input vectors for one model. getAD returns five
 * values and puts a count built from the A fields last. getRegressione returns eight values built
 * from cvCond, service costs, the F12 reduction, capital goods and getSociFam(3). Each cost it
 * computes is also stored in the Gerico model under a name and registered with addRegr. Both
 * methods log any exception and return the vector as filled up to that point, so a caller can get
 * fewer elements than usual.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM36U extends Calcolo {

  public CalcoloTM36U(Posizione pos) {
    super(pos);
  }

  public CalcoloTM36U(Posizione pos, Object[] fc) {
    super(pos, fc);
  }

  public String[] getDescrizioniGruppiOmogenei() {
    String[] ret = {
   "Grossisti specializzati nel commercio di editoria scolastica e parascolastica",
   "Grossisti di piu' grandi dimensioni",
   "Grossisti con vendita al dettaglio",
   "Grossisti che trattano editoria di vario genere"};

    return ret;
  }

  public Vector getAD() {
    Vector ret = new Vector();
    try {
      double numAd = 0;
      if(isCodFisc()) {
        // With isCodFisc true the count starts at 1, adds the sum of A00101 to A00401 divided by
        // 312, adds A00501, and adds four percentage fields divided by 100. For example, sums of
        // 624, 1 and 50 give 1 + 2 + 1 + 0.5 = 4.5.
        numAd = 1 +
               (getDoubleValue("A00101") + getDoubleValue("A00201") +
                getDoubleValue("A00301") + getDoubleValue("A00401")) / 312. +
               getDoubleValue("A00501") +
               (getDoubleValue("A00702") + getDoubleValue("A00802") +
                getDoubleValue("A00902") + getDoubleValue("A01002")) / 100;
      }
      else {
        // Otherwise there is no leading 1. Five percentage fields from A00802 to A01202 are used
        // and A01301 is added whole, so the same sums with A01301 at 0 give 3.5.
        numAd = (getDoubleValue("A00101") + getDoubleValue("A00201") +
                 getDoubleValue("A00301") + getDoubleValue("A00401")) / 312. +
                getDoubleValue("A00501") +
                (getDoubleValue("A00802") + getDoubleValue("A00902") +
                 getDoubleValue("A01002") + getDoubleValue("A01102") +
                 getDoubleValue("A01202")) / 100 +
                 getDoubleValue("A01301");
      }
      ret.addElement(new Double(getDoubleValue("D00501")));
      ret.addElement(new Double(getDoubleValue("D00802") + getDoubleValue("D00902")));
      ret.addElement(new Double(getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401")));
      ret.addElement(new Double(getDoubleValue("E00101")));

      // The count is floored at 1 after the D, B and E values are added, so it always comes last,
      // and all-zero input still gives 1.
      if(numAd < 1)
        numAd = 1;
      ret.addElement(new Double(numAd));

    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return ret;
  }

  public Vector getRegressione() {
    Vector ret = new Vector();
    try {

      double cvCond = CalcoliUtili.getCvCond(getPosizione().getCampi());

         // Each setValueInGericoModel/addRegr pair stores a value under a model name and then
         // registers that entry. These pairs are separate from the order of the returned vector.
         setValueInGericoModel("Cv", cvCond);
         addRegr(getModel("Cv"));

      double costoProdSer = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());

         setValueInGericoModel("CostoProdSer", costoProdSer);
         addRegr(getModel("CostoProdSer"));

      double spAcqSer = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());

         setValueInGericoModel("SpeseAcqSer", spAcqSer);
         addRegr(getModel("SpeseAcqSer"));

         setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
         addRegr(getModel("SpeseLavDip"));

      ret.addElement(new Double(cvCond));
      ret.addElement(new Double(costoProdSer + spAcqSer));
      ret.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())));
      ret.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));

         setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
         addRegr(getModel("Beni"));

      ret.addElement(new Double(getSociFam(3)));
      // Three copies of cvCond capped at 40000, 100000 and 200000 close the vector; cvCond 150000
      // adds 40000, 100000 and 150000.
      ret.addElement(new Double(Math.min(cvCond, 40000)));
      ret.addElement(new Double(Math.min(cvCond, 100000.)));
      ret.addElement(new Double(Math.min(cvCond, 200000.)));
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return ret;
  }

}
