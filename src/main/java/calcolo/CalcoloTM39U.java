/*
 * Supplies the inputs for one model with six group descriptions. getAD takes its first value from
 * a NumeroAddetti formula, chosen by isCodFisc, and then appends B sums over local units and D and
 * E fields. getRegressione loads cluster weights from comtr.txt for B00101 and B00401 and applies
 * them. It then builds a 14-element vector: percentage sums, getSociFam(3), cvCond with three
 * capped copies, two territorial ratios, cost totals and capital goods floored at zero, while
 * storing the main figures in the Gerico model. Unlike the other calculators, both methods log and
 * then rethrow, and CalcoloTM39UAS relies on positions 3 to 6 of the regression vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM39U extends Calcolo {

  public CalcoloTM39U(Posizione pos) {
    super(pos);
  }

  public CalcoloTM39U(Posizione pos, Object[] fc) {
    super(pos, fc);
  }


  /**
   * The staff count from the chosen NumeroAddetti formula is element 0, followed by local units
   * and D/E fields in fixed order. Exceptions are logged and thrown again, so no partial vector
   * comes back.
   */
  public Vector getAD() throws Exception {
    Vector ret = new Vector();
    try {
      double numAd = 0;
      // A single NumeroAddetti instance is shared by both branches. isCodFisc picks FORMULA_3 or
      // FORMULA_8, each applied to the Posizione fields with factor 1.0, and the result is not
      // floored as in the other calculators.
      NumeroAddetti na = NumeroAddetti.getInstance(1.0);
      if(isCodFisc()) {
        numAd = na.calcola(na.FORMULA_3, getPosizione().getCampi(), 1.0);
        ret.addElement(new Double(numAd));
      }
      else {
        numAd = na.calcola(na.FORMULA_8, getPosizione().getCampi(), 1.0);
        ret.addElement(new Double(numAd));
      }

      ret.addElement(new Double(getSommaUnitaLocali("B00401")));
      ret.addElement(new Double(getSommaUnitaLocali("B00801")));
      ret.addElement(new Double(getDoubleValue("D00202") + getDoubleValue("D00402")));
      ret.addElement(new Double(getDoubleValue("D00302")));
      ret.addElement(new Double(getDoubleValue("D00502")));
      ret.addElement(new Double(getDoubleValue("D00602")));
      ret.addElement(new Double(getDoubleValue("D00702")));
      ret.addElement(new Double(getDoubleValue("D00801") + getDoubleValue("D00901")));
      ret.addElement(new Double(getDoubleValue("D01701")));
      ret.addElement(new Double(getDoubleValue("D01801")));
      ret.addElement(new Double(getDoubleValue("D01901")));
      ret.addElement(new Double(getDoubleValue("D02001")));
      ret.addElement(new Double(getDoubleValue("D03001")));
      ret.addElement(new Double(getDoubleValue("E00101")));
      ret.addElement(new Double(getDoubleValue("E00301")));
      ret.addElement(new Double(getDoubleValue("E00401")));

    }
    catch(Exception ex) {
      MetodiUtili.logEccezioni(ex);
      throw ex;
    }
    return ret;
  }


  public String[] getDescrizioniGruppiOmogenei() {
    String[] descrizioni = {
        "Esercizi al dettaglio di bombole di GPL",
        "Punti vendita di legna e carbone",
        "Imprese di fornitura di GPL sfuso",
        "Punti vendita di legna ed altri combustibili per uso domestico",
        "Punti vendita di gasolio sfuso di piccole dimensioni",
        "Punti vendita di gasolio sfuso di medio-grandi dimensioni"
    };
    return descrizioni;
  }

  public Vector getRegressione() throws Exception {
    Vector ret = new Vector();
    try {
      String[] tabs = new String[2];
      tabs[0] = "B00101";
      tabs[1] = "B00401";

      double val[] = getClustersTerritoriali("comtr.txt", tabs, false, false);
      impostaTerrPonderata(val);


     // Element 0 adds two percentage sums, with the first lowered by one whole unit and floored at
     // 0. If A01102 + A01202 is 50 and A00902 + A01002 is 100, this gives max(0, -0.5) + 1 = 1.
     double tot = 0.;

       tot += max(0, GestisciFormule.calcolaEspressione("(A01102+A01202)/100-1", getPosizione().getCampi()));

       tot += GestisciFormule.calcolaEspressione("(A00902 + A01002)/100", getPosizione().getCampi());

       ret.addElement(new Double(tot)); //0



       ret.addElement(new Double(GestisciFormule.calcolaEspressione("(A00702+A00802)/100", getPosizione().getCampi()))); //1



       ret.addElement(new Double(getSociFam(3))); //2


       double cvCond = CalcoliUtili.getCvCond(getPosizione().getCampi());

       // cvCond sits at position 3 and its copies capped at 55000, 70000 and 100000 sit at
       // positions 4 to 6. getRegressioneAS reads exactly these positions.
       ret.addElement(new Double(cvCond));  //3

         setValueInGericoModel("Cv", cvCond);
         addRegr(getModel("Cv"));

       ret.addElement(new Double(min(cvCond, 55000)));
       ret.addElement(new Double(min(cvCond, 70000)));
       ret.addElement(new Double(min(cvCond, 100000)));


       // tabs holds two local-unit fields, and this count of compiled ones divides both ratios. A
       // count of 0 appends 0 instead of dividing.
       double unitaLocaliCompilate = getUnitaLocaliCompilate(tabs);

       if (unitaLocaliCompilate != 0.)
         ret.addElement(new Double(cvCond * (val[0] + val[3]) / unitaLocaliCompilate));
       else
         ret.addElement(new Double(0));

       if (unitaLocaliCompilate != 0.)
         ret.addElement(new Double(cvCond * (val[2] + val[4]) / unitaLocaliCompilate));
       else
         ret.addElement(new Double(0));

       double costoProdSer = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());
       double speseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());

       // costoSerTot is used both as element 9 and, together with the F12 reduction, as element
       // 11.
       double costoSerTot = costoProdSer + speseAcqSer;

       ret.addElement(new Double(costoProdSer + speseAcqSer));

         setValueInGericoModel("CostoProdSer", costoProdSer);
         addRegr(getModel("CostoProdSer"));

         setValueInGericoModel("SpeseAcqSer", speseAcqSer);
         addRegr(getModel("SpeseAcqSer"));

       ret.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())));

         setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
         addRegr(getModel("SpeseLavDip"));

       ret.addElement(new Double(costoSerTot + CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())));

       ret.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));

       // Capital goods are floored at 0 before they are appended, while the model entry "Beni" is
       // set from getStock rather than from this value.
       double beniStrum = max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()), 0.);

       ret.addElement(new Double(beniStrum));

         setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
         addRegr(getModel("Beni"));

    }
    catch(Exception ex) {
      MetodiUtili.logEccezioni(ex);
      throw ex;
    }
    return ret;
  }
}
