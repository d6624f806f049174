/*
 * Supplies the inputs for one model with eleven group descriptions. getAD fills a fixed sequence
 * of 25 values from the A, B and D fields: a threshold flag, raw D fields, B sums over local
 * units, and a count built from the A fields floored at 1. getRegressione first loads territorial
 * cluster weights from sm21ter.txt and applies them with impostaTerrPonderata. It then derives
 * cvCond and cost figures, stores the main figures in the Gerico model and registers them with
 * addRegr, and appends capped, territorially weighted and combined values. Both methods catch, log
 * and return what was added so far.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM37U extends Calcolo{

  public CalcoloTM37U(Posizione pos) {
    super(pos);
  }

  public CalcoloTM37U(Posizione pos, Object[] fc) {
    super(pos, fc);
  }

  public String[] getDescrizioniGruppiOmogenei() {
  String[] descrizioni = {
    "Ingrossi operanti prevalentemente nel comparto della cosmesi con vendita sul territorio"
    + ", che acquistano per lo piu' prodotti esclusivi e/o personalizzati",
    "Ingrossi di piu' grandi dimensioni che operano prevalentemente con vendita sul territorio e al dettaglio",
    "Ingrossi con vendita al dettaglio che presentano un assortimento despecializzato",
    "Ingrossi operanti principalmente nel comparto della detergenza con vendita prevalente sul territorio",
    "Ingrossi tradizionali e cash & carry che si approvvigionano prevalentemente di prodotti esclusivi e/o personalizzati",
    "Ingrossi di piu' grandi dimensioni operanti prevalentemente nel comparto della detergenza",
    "Grossisti con vendita ambulante (tentata vendita)",
    "Ingrossi tradizionali e cash & carry operanti nel comparto della cosmesi e della detergenza",
    "Ingrossi operanti prevalentemente nel comparto della cosmesi che si rivolgono principalmente al canale professionale",
    "Grossisti operanti con vendita ambulante (tentata vendita) prevalentemente nel comparto della detergenza",
    "Ingrossi di piu' grandi dimensioni con vendita prevalentemente sul territorio"
  };

  return descrizioni;
}
public Vector getAD() {
    Vector ret = new Vector();
    try {
      double numAd = 0;
      // Without isCodFisc the count is the sum of A00101 to A00401 divided by 312, plus A00501,
      // plus five percentage fields divided by 100, plus A01301. Totals of 312, 0, 100 and 1 give
      // 1 + 0 + 1 + 1 = 3.
      if(!isCodFisc()) {
        numAd = (getDoubleValue("A00101") + getDoubleValue("A00201") +
                getDoubleValue("A00301") + getDoubleValue("A00401")) / 312. +
               getDoubleValue("A00501") +
               ((getDoubleValue("A00802") + getDoubleValue("A00902") +
                getDoubleValue("A01002") + getDoubleValue("A01102") +
                getDoubleValue("A01202")) / 100 +
                getDoubleValue("A01301"));
      }
      else {
        // With isCodFisc the count instead starts at 1, uses four percentage fields from A00702 to
        // A01002, and leaves out A01301.
        numAd = 1 +
               (getDoubleValue("A00101") + getDoubleValue("A00201") +
                getDoubleValue("A00301") + getDoubleValue("A00401")) / 312. +
               getDoubleValue("A00501") +
               (getDoubleValue("A00702") + getDoubleValue("A00802") +
                getDoubleValue("A00902") + getDoubleValue("A01002")) / 100;
      }
      // The first element is a 0/1 flag with an inclusive threshold: D00401 of 80 gives 1 and 79.9
      // gives 0. The raw D00401 value is appended again later, at position 14.
      if (getDoubleValue("D00401") >= 80.)
             ret.addElement(new Double(1));
         else ret.addElement(new Double(0));
      ret.addElement(new Double(getDoubleValue("D00301")));
      ret.addElement(new Double(getDoubleValue("D00501")));
      // Math.max keeps the count at least 1, so an all-zero declaration without isCodFisc still
      // contributes 1.
      ret.addElement(new Double(Math.max(1,numAd)));
      ret.addElement(new Double(getDoubleValue("D03001")));
      ret.addElement(new Double(getDoubleValue("D04601")));
      ret.addElement(new Double(getSommaUnitaLocali("B00301")));
      ret.addElement(new Double(getDoubleValue("D00701")));
      ret.addElement(new Double(getSommaUnitaLocali("B00501")));
      ret.addElement(new Double(getDoubleValue("D01201")));
      ret.addElement(new Double(getDoubleValue("D02601")));
      ret.addElement(new Double(getSommaUnitaLocali("B00701")));
      ret.addElement(new Double(getSommaUnitaLocali("B01101")));
      ret.addElement(new Double(getDoubleValue("D00801")));
      ret.addElement(new Double(getDoubleValue("D00401")));
      ret.addElement(new Double(getDoubleValue("D01801")));
      ret.addElement(new Double(getDoubleValue("D02001")));
      ret.addElement(new Double(getSommaUnitaLocali("B00601")));
      ret.addElement(new Double(getDoubleValue("D00201")));
      ret.addElement(new Double(getDoubleValue("D00101")));
      ret.addElement(new Double(getDoubleValue("D03101")));
      ret.addElement(new Double(getDoubleValue("D02101")));
      ret.addElement(new Double(getDoubleValue("D01901")));
      ret.addElement(new Double(getDoubleValue("D01101")));
      ret.addElement(new Double(getDoubleValue("D01001")));
    }
    catch(Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return ret;
  }

  public Vector getRegressione() {
    Vector ret = new Vector();

    try {

      // The cluster array co is indexed later at 0, 2, 3 and 4, and impostaTerrPonderata must run
      // on it before the model values are set.
      double[] co = getClustersTerritoriali("sm21ter.txt", new String[] {"B00101", "B00301", "B00401", "B00501"}, false, true);

      impostaTerrPonderata(co);

      double cvCond = CalcoliUtili.getCvCond(getPosizione().getCampi());

         setValueInGericoModel("CV", cvCond);
         addRegr(getModel("CV"));

      double costoProdSer = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());

         setValueInGericoModel("CostoProdSer", costoProdSer);
         addRegr(getModel("CostoProdSer"));

      double speseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());

         setValueInGericoModel("SpeseAcqSer", speseAcqSer);
         addRegr(getModel("SpeseAcqSer"));


      // The number of compiled local units among B00301, B00401 and B00501 is the divisor of the
      // two territorial ratios below.
      double unitaLocaliCompilate = getUnitaLocaliCompilate(new String[] {"B00301", "B00401", "B00501"});

      double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());

         setValueInGericoModel("SpeseLavDip", speseLavDip);
         addRegr(getModel("SpeseLavDip"));

      ret.addElement(new Double(cvCond));
      // Seven copies of cvCond capped between 35000 and 300000 follow; cvCond 60000 gives 35000,
      // 50000, 55000 and then 60000 four times.
      ret.addElement(new Double(Math.min(cvCond, 35000)));
      ret.addElement(new Double(Math.min(cvCond, 50000)));
      ret.addElement(new Double(Math.min(cvCond, 55000)));
      ret.addElement(new Double(Math.min(cvCond, 70000)));
      ret.addElement(new Double(Math.min(cvCond, 80000)));
      ret.addElement(new Double(Math.min(cvCond, 200000)));
      ret.addElement(new Double(Math.min(cvCond, 300000)));
      // Both ratios spread cvCond by a pair of cluster weights per compiled unit, and 0 is
      // appended when no unit is compiled to avoid dividing by zero. For example, cvCond 100000
      // with co[0] + co[3] = 1 and two units gives 50000.
      if (unitaLocaliCompilate != 0.)
             ret.addElement(new Double(cvCond * (co[0] + co[3]) / unitaLocaliCompilate));
         else ret.addElement(new Double(0));
      if (unitaLocaliCompilate != 0.)
             ret.addElement(new Double(cvCond * (co[2] + co[4]) / unitaLocaliCompilate));
         else ret.addElement(new Double(0));
      // This element adds the F12 reduction to production costs and purchased services. The next
      // one leaves the reduction out and calls getSpeseAcquistiServizi again instead of reusing
      // speseAcqSer.
      ret.addElement(new Double(costoProdSer +
                                CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()) +
                                speseAcqSer));
      ret.addElement(new Double(costoProdSer +
          CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
      ret.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));

         setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
         addRegr(getModel("Beni"));

      ret.addElement(new Double(speseLavDip));
      ret.addElement(new Double(getSociFam(3)));
      // D00701 is applied as a percentage of cvCond: 25 with cvCond 80000 gives 20000.
      ret.addElement(new Double(getDoubleValue("D00701") * cvCond / 100));

    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return ret;
  }
}
