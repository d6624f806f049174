/*
 * Turns the field values of one Posizione into two ordered vectors of doubles. getAD copies raw
 * fields, totals across local units and 0/1 flags derived from coded fields. getRegressione
 * derives cost and asset figures through CalcoliUtili and GestisciFormule, registers several of
 * them with the regression model by name, and applies power, log and share transforms to the
 * movable-asset value. Both methods read only through inherited accessors, get their meaning from
 * entry order, and log then rethrow any failure. getDescrizioniGruppiOmogenei supplies fixed group
 * labels.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Both constructors only forward to the matching Calcolo constructor, and all field access goes
 * through members inherited from it.
 */
public class CalcoloTD05U extends Calcolo {

    public CalcoloTD05U(Posizione p) { super(p); }

    public CalcoloTD05U(Posizione p, Object[] infoAS) { super(p, infoAS);  }

    /**
     * Values go into the vector by position, so the order of the addElement calls is the layout
     * the caller reads. Inserting or moving a line shifts every later entry. If any read throws,
     * the error is logged and thrown again, so no partial vector is returned.
     */
    public Vector getAD() throws Exception {
      Vector v = new Vector();
      Double el = new Double(0.0);
      try {
        double unused = 0.0;
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double dip;
        // The staff figure comes from the same NumeroAddetti instance using one of two formulas
        // chosen by isCodFisc, and it becomes entry 0 of the vector.
        if (this.isCodFisc())
          dip = numeroAddetti.calcola(NumeroAddetti.FORMULA_51,
                                      this.getPosizione().getCampi());
        else
          dip = numeroAddetti.calcola(NumeroAddetti.FORMULA_50,
                                      this.getPosizione().getCampi());
        v.addElement(new Double(dip));
        // Entries 1 to 3 are each a total of one field over all local units, not a single-field
        // read.
        v.addElement(new Double(getSommaUnitaLocali("B00401")));
        v.addElement(new Double(getSommaUnitaLocali("B00601")));
        v.addElement(new Double(getSommaUnitaLocali("B00901")));
        v.addElement(new Double(getDoubleValue("E01901")));
        // Four fields are added together, so the vector has one slot for them, not four.
        el = new Double(getDoubleValue("E02001")+getDoubleValue("E02002") +
                        getDoubleValue("E02101")+getDoubleValue("E02102"));
        v.addElement(el);
        v.addElement(new Double(getDoubleValue("C00201")));
        // C00401 is split into two 0/1 flags: a value of 1 gives (1, 0), a value of 3 gives (0,
        // 1), and any other value, such as 0 or 2, gives (0, 0).
        if (getDoubleValue("C00401") == 1)
          v.addElement(new Double(1));
        else v.addElement(new Double(0));
        if (getDoubleValue("C00401") == 3)
          v.addElement(new Double(1));
        else v.addElement(new Double(0));
        v.addElement(new Double(getDoubleValue("C00501")));
        v.addElement(new Double(getDoubleValue("C00701")));
        // This flag is 1 when C00901 is 1 or 2. The next flag is 1 when C00901 is 4 or when C01001
        // or C01101 is positive, so C00901 = 3 with both others at zero yields 0 in both.
        if ( (getDoubleValue("C00901") == 1) || (getDoubleValue("C00901") == 2))
          v.addElement(new Double(1));
        else v.addElement(new Double(0));
        if ((getDoubleValue("C00901") == 4) || (getDoubleValue("C01001") > 0) || (getDoubleValue("C01101") > 0) )
          v.addElement(new Double(1));
        else v.addElement(new Double(0));
        v.addElement(new Double(getDoubleValue("C01201")));
        v.addElement(new Double(getDoubleValue("C01501")));
        v.addElement(new Double(getDoubleValue("C01601")));
        v.addElement(new Double(getDoubleValue("C01701")));
        // Each of these six fields becomes a presence flag: any positive value, such as 0.5 or
        // 120, gives 1, and zero or a negative value gives 0.
        if (getDoubleValue("D00102") > 0) v.addElement(new Double(1));
        else v.addElement(new Double(0));
        if (getDoubleValue("D00202") > 0) v.addElement(new Double(1));
        else v.addElement(new Double(0));
        if (getDoubleValue("D00301") > 0) v.addElement(new Double(1));
        else v.addElement(new Double(0));
        if (getDoubleValue("D00302") > 0) v.addElement(new Double(1));
        else v.addElement(new Double(0));
        if (getDoubleValue("D00402") > 0) v.addElement(new Double(1));
        else v.addElement(new Double(0));
        if (getDoubleValue("D00602") > 0) v.addElement(new Double(1));
        else v.addElement(new Double(0));
        // From here to the end each entry is a plain copy of one field in the order written. The
        // codes are not sorted, so D01102 comes after D03201.
        v.addElement(new Double(getDoubleValue("D00801")));
        v.addElement(new Double(getDoubleValue("D00901")));
        v.addElement(new Double(getDoubleValue("D01001")));
        v.addElement(new Double(getDoubleValue("D01101")));
        v.addElement(new Double(getDoubleValue("D01201")));
        v.addElement(new Double(getDoubleValue("D01301")));
        v.addElement(new Double(getDoubleValue("D01401")));
        v.addElement(new Double(getDoubleValue("D01501")));
        v.addElement(new Double(getDoubleValue("D01601")));
        v.addElement(new Double(getDoubleValue("D01701")));
        v.addElement(new Double(getDoubleValue("D01801")));
        v.addElement(new Double(getDoubleValue("D01901")));
        v.addElement(new Double(getDoubleValue("D02001")));
        v.addElement(new Double(getDoubleValue("D02201")));
        v.addElement(new Double(getDoubleValue("D02301")));
        v.addElement(new Double(getDoubleValue("D02401")));
        v.addElement(new Double(getDoubleValue("D02501")));
        v.addElement(new Double(getDoubleValue("D02601")));
        v.addElement(new Double(getDoubleValue("D02801")));
        v.addElement(new Double(getDoubleValue("D02901")));
        v.addElement(new Double(getDoubleValue("D03001")));
        v.addElement(new Double(getDoubleValue("D03201")));
        v.addElement(new Double(getDoubleValue("D01102")));
        v.addElement(new Double(getDoubleValue("D01702")));
        v.addElement(new Double(getDoubleValue("D01802")));
        v.addElement(new Double(getDoubleValue("D03301")));
        v.addElement(new Double(getDoubleValue("D03401")));
        v.addElement(new Double(getDoubleValue("D03501")));
        v.addElement(new Double(getDoubleValue("D03601")));
        v.addElement(new Double(getDoubleValue("D03901")));
        v.addElement(new Double(getDoubleValue("D04001")));
        v.addElement(new Double(getDoubleValue("D04301")));
        v.addElement(new Double(getDoubleValue("D04401")));
        v.addElement(new Double(getDoubleValue("D04501")));
        v.addElement(new Double(getDoubleValue("E00101")));
        v.addElement(new Double(getDoubleValue("E00201")));
        v.addElement(new Double(getDoubleValue("E00301")));
        v.addElement(new Double(getDoubleValue("E00401")));
        v.addElement(new Double(getDoubleValue("E00501")));
        v.addElement(new Double(getDoubleValue("E00601")));
        v.addElement(new Double(getDoubleValue("E00701")));
        v.addElement(new Double(getDoubleValue("E00901")));
        v.addElement(new Double(getDoubleValue("E01001")));
        v.addElement(new Double(getDoubleValue("E01101")));
        v.addElement(new Double(getDoubleValue("E01501")));
        v.addElement(new Double(getDoubleValue("E01601")));
        v.addElement(new Double(getDoubleValue("E01801")));
      }
      catch (Exception e) {
        MetodiUtili.logEccezioni(e);
        throw e;
      }
      return v;
    }

    /**
     * A new nine-element array is built on each call, so a caller that changes it does not affect
     * later calls.
     */
    public String[] getDescrizioniGruppiOmogenei() {
      String [] result = {"Salumifici di grandi dimensioni",
                        "Salumifici di piccole dimensioni",
                        "Imprese specializzate nella produzione di prosciutto crudo",
                        "Salumifici specializzati nella produzione di prosciutto cotto",
                        "Imprese specializzate nella produzione di carni avicole",
                        "Imprese che effettuano lavorazioni di carni",
                        "Laboratori che effettuano sezionamento e taglio della carne in conto terzi",
                        "Imprese specializzate nella produzione di prodotti a base di carni precotte o pronti da cuocere",
                        "Macelli"};
      return result;
    }

    /**
     * Builds the regression inputs in a fixed order. As a side effect it writes CvProd,
     * CostoProdSer, SpeseAcqSer, SpeseLavDip and Beni into the model and passes each one through
     * getModel to addRegr. Of those five, only CvProd also goes into the returned vector.
     */
    public Vector getRegressione() throws Exception {
      Vector v = new  Vector();
      try {
        double clusterTerritoriale = 0.0;
        double codComUE = 0.0;
        String [] attUnElGrp = {"B00101"};
        // The territorial array is computed once: it is handed to impostaTerrPonderata, and its
        // index 4 is reused in the last entry.
        double [] unLoc = getClustersTerritoriali("gentr.txt", attUnElGrp, false, false);
        impostaTerrPonderata(unLoc);
        double CvProd = CalcoliUtili.getCvProdCond(this.getPosizione().getCampi());
        v.addElement(new Double(CvProd));
        // Each of the five values is first set under a name and then fetched by that same name
        // through getModel for addRegr, so each value has its own pair of calls.
        setValueInGericoModel("CvProd", CvProd);
        addRegr(getModel("CvProd"));
        double CostoProdSer = CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi());
        setValueInGericoModel("CostoProdSer", CostoProdSer);
        addRegr(getModel("CostoProdSer"));
        double SpeseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
        setValueInGericoModel("SpeseAcqSer", SpeseAcqSer);
        addRegr(getModel("SpeseAcqSer"));
        double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
        setValueInGericoModel("SpeseLavDip", SpeseLavDip);
        addRegr(getModel("SpeseLavDip"));
        double Beni = CalcoliUtili.getStock(this.getPosizione().getCampi());
        setValueInGericoModel("Beni", Beni);
        addRegr(getModel("Beni"));
        // C00301 acts as a percentage of CvProd: with CvProd at 200000 and C00301 at 25, the entry
        // is 50000.
        double a = CvProd * getDoubleValue("C00301") / 100;
        v.addElement(new Double(a));
        a = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
        v.addElement(new Double(a));
        a = CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
        v.addElement(new Double(a));
        a = CalcoliUtili.getAltriCostiServizi(this.getPosizione().getCampi());
        v.addElement(new Double(a));
        a = CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
        // A negative asset total is stored as 0 in this entry, but the powers below use the
        // unclamped value and rely on their own sign checks.
        a = Math.max(a, 0.0);
        v.addElement(new Double(a));
        double beniStrumentaliMobili = CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
        // Each power is taken only for a positive value, because Math.pow of a negative base with
        // a fractional exponent returns NaN; otherwise the entry is 0. For example, a value of
        // 10000 raised to 0.5 gives 100.
        if (beniStrumentaliMobili > 0) {
          a = Math.pow(beniStrumentaliMobili, 0.45);
          v.addElement(new Double(a));
        }
        else v.addElement(new Double(0));

       // The 0.47 power is kept in a variable because the final entry reuses it.
       double pow047;
       if (beniStrumentaliMobili > 0) {
          pow047 = Math.pow(beniStrumentaliMobili, 0.47);
        }
        else pow047 = 0;
        v.addElement(new Double(pow047));

        if (beniStrumentaliMobili > 0) {
          a = Math.pow(beniStrumentaliMobili, 0.5);
          v.addElement(new Double(a));
        }
        else v.addElement(new Double(0));

        if (beniStrumentaliMobili > 0){
          a = Math.pow(beniStrumentaliMobili, 0.7);
          v.addElement(new Double(a));
        }
        else v.addElement(new Double(0));

        if (beniStrumentaliMobili > 0) {
          a = Math.pow(beniStrumentaliMobili, 0.8);
          v.addElement(new Double(a));
        }
        else v.addElement(new Double(0));
        // The logarithm is taken only above 1, so values of 1 or below, including 0 and negatives,
        // give 0.
        if (beniStrumentaliMobili > 1) {
          a = log10(beniStrumentaliMobili);
          v.addElement(new Double(a));
        }
        else v.addElement(new Double(0));
        // This entry is the sum of two fields divided by 100: with A01202 at 150 and A01302 at 50,
        // it is 2.
        a = GestisciFormule.calcolaEspressione("(A01202+A01302)/100",
        this.getPosizione().getCampi());
        v.addElement(new Double(a));
        a = getSociNew(8);
        v.addElement(new Double(a));
        // The first term is floored at 0 before the second is added. If A01602 plus A01702 is 50,
        // the first term is -0.5 and is raised to 0, so the entry equals the second expression
        // alone.
        a = GestisciFormule.calcolaEspressione("(A01602+A01702)/100-1",
            this.getPosizione().getCampi());
        a = Math.max(0.0, a);
        a = a + GestisciFormule.calcolaEspressione("(A01202+A01302)/100+(A01402+A01502)/100",
            this.getPosizione().getCampi());
        v.addElement(new Double(a));
        a=getSommaUnitaLocali("B00601");
        v.addElement(new Double(a));
        // The count of filled-in local units guards the division below, so with none the entry is
        // 0 rather than infinite or NaN. For example, pow047 at 10, unLoc[4] at 0.6 and 2
        // filled-in units give 3.
        double unLocaliCompil = getUnitaLocaliCompilate(attUnElGrp);
        if (unLocaliCompil == 0.0)
          v.addElement(new Double(0.0));
        else
          // ripartita sulle unità locali compilate
          v.addElement(new Double(pow047*unLoc[4]/unLocaliCompil));
      }
      catch (Exception e) {
        // As in getAD, a failure is logged and thrown again, so no partial vector is returned.
        MetodiUtili.logEccezioni(e);
        throw e;
      }
      return v;
    }

}
