/*
 * Builds the discriminant-analysis and regression inputs for one Posizione, on top of the shared
 * Calcolo base. getAD reads declared fields by code and appends values in a fixed order. That
 * order includes a staff count that adds 1 when isCodFisc() holds, and a 0/1 flag. getRegressione
 * first derives the instrumental-goods value and a revenue-per-1000 ratio, plus a shrink factor
 * applied when D03201 and the revenues fall below the X thresholds. It then fills an unnamed
 * vector and, on a separate track, stores named values through setValueInGericoModel and addRegr.
 * Any exception is logged, and whatever was appended so far is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD06U extends Calcolo {

  public CalcoloTD06U(Posizione p) {
    super(p);
  }

  /**
   * The extra fields go straight to Calcolo; this subclass keeps no fields of its own, so every
   * value below is read from the position on each call.
   */
  public CalcoloTD06U(Posizione p, Object[] campiExtra) {
    super(p, campiExtra);
  }

  /**
* Array che descrive i gruppi omogenei
*
* 	@return array con le descrizioni dei gruppi
*/
  @Override
  public String[] getDescrizioniGruppiOmogenei() {
    // Returns seven descriptions in a fixed order, so a description is identified only by its
    // index in this array.
    return new String[] {
      "Imprese di piu' grandi dimensioni a ciclo integrato che realizzano ricami a macchina su pezza intera a metraggio sia in conto proprio che in conto terzi",
      "Imprese terziste a ciclo integrato che realizzano ricami a macchina su prodotti finiti",
      "Piccole imprese terziste specializzate nel ricamo a mano con applicazione di perline e paillettes",
      "Piccole imprese terziste monofase specializzate nel ricamo a macchina su prodotti finiti",
      "Laboratori artigianali che realizzano ricami sia a mano che a macchina",
      "Imprese terziste monofase specializzate nel ricamo a macchina su pezza intera a metraggio",
      "Imprese terziste di piu' grandi dimensioni specializzate nel ricamo a macchina su capi finiti"
    };
  }

  /**
* Metodo che fornisce il vettore per l'analisi discriminante
*
* 	@return vettore con gli indicatori per l'analisi discriminante
*/
  @Override
  public Vector getAD() {
    // The vector carries no names, so each value is known only by its index. On success it holds
    // 36 entries, and adding or moving one shifts every later index.
    Vector ad = new Vector();
    // A failure anywhere in this block is caught below, so the caller can receive a shorter vector
    // instead of an exception.
    try {
      // Days in A00101..A00801 are divided by 312 and added to the head counts in A00901..A01701;
      // the branch adds 1.0 on top. Example: A00101 = 624, A00901 = 1, the rest zero gives 1 + 2 +
      // 1 = 4, or 3 without the offset.
      if (isCodFisc()) {
        ad.addElement(
          new Double(
            1.0 +
            (getDoubleValue("A00101") +
            getDoubleValue("A00201") +
            getDoubleValue("A00301") +
            getDoubleValue("A00401") +
            getDoubleValue("A00501") +
            getDoubleValue("A00601") +
            getDoubleValue("A00701") +
            getDoubleValue("A00801")) /
            312.0 +
            getDoubleValue("A00901") +
            getDoubleValue("A01001") +
            getDoubleValue("A01101") +
            getDoubleValue("A01201") +
            getDoubleValue("A01301") +
            getDoubleValue("A01401") +
            getDoubleValue("A01501") +
            getDoubleValue("A01601") +
            getDoubleValue("A01701")
          )
        );
      } else {
        ad.addElement(
          new Double(
            (getDoubleValue("A00101") +
            getDoubleValue("A00201") +
            getDoubleValue("A00301") +
            getDoubleValue("A00401") +
            getDoubleValue("A00501") +
            getDoubleValue("A00601") +
            getDoubleValue("A00701") +
            getDoubleValue("A00801")) /
            312.0 +
            getDoubleValue("A00901") +
            getDoubleValue("A01001") +
            getDoubleValue("A01101") +
            getDoubleValue("A01201") +
            getDoubleValue("A01301") +
            getDoubleValue("A01401") +
            getDoubleValue("A01501") +
            getDoubleValue("A01601") +
            getDoubleValue("A01701")
          )
        );
      }
      // These two values are totals across local units, taken through getSommaUnitaLocali rather
      // than read as single fields.
      ad.addElement(new Double(this.getSommaUnitaLocali("B00401")));
      ad.addElement(new Double(this.getSommaUnitaLocali("B00701")));
      ad.addElement(new Double(this.getDoubleValue("C00201")));
      ad.addElement(new Double(this.getDoubleValue("C00501")));
      ad.addElement(new Double(this.getDoubleValue("C01501")));
      ad.addElement(new Double(this.getDoubleValue("C01901")));
      ad.addElement(new Double(this.getDoubleValue("C02101")));
      ad.addElement(new Double(this.getDoubleValue("D00301")));
      ad.addElement(new Double(this.getDoubleValue("D00302")));
      ad.addElement(new Double(this.getDoubleValue("D00101")));
      ad.addElement(new Double(this.getDoubleValue("D00102")));
      ad.addElement(
        new Double(this.getDoubleValue("D00201")));
      ad.addElement(
        new Double(this.getDoubleValue("D00401")));
      ad.addElement(
        new Double(this.getDoubleValue("D00501")));
      ad.addElement(
        new Double(this.getDoubleValue("D01001")));
      ad.addElement(
        new Double(this.getDoubleValue("D01401")));
      // D01601 and D01701 enter as one summed entry, not two.
      ad.addElement(
        new Double(this.getDoubleValue("D01601") + this.getDoubleValue("D01701")));
      ad.addElement(
        new Double(this.getDoubleValue("D02402")));
      ad.addElement(
        new Double(this.getDoubleValue("D02502")));
      ad.addElement(
        new Double(this.getDoubleValue("D02602")));
      ad.addElement(
        new Double(this.getDoubleValue("D02702")));
      // A 0/1 entry that is 1 as soon as any one of D02401, D02501, D02601 or D02701 is non-zero,
      // and 0 only when all four are zero.
      if (
        this.getDoubleValue("D02401") == 0 &&
        this.getDoubleValue("D02501") == 0 &&
        this.getDoubleValue("D02601") == 0 &&
        this.getDoubleValue("D02701") == 0
      ) {
        ad.addElement(
          new Double(
            0.0
          )
        );
      } else {
        ad.addElement(
          new Double(
            1.0
          )
        );
      }
      ad.addElement(
        new Double(this.getDoubleValue("D02801")));
      ad.addElement(
        new Double(this.getDoubleValue("D02802")));
      ad.addElement(
        new Double(this.getDoubleValue("D02803")));
      ad.addElement(
        new Double(this.getDoubleValue("D02901")));
      ad.addElement(
        new Double(this.getDoubleValue("D02902")));
      ad.addElement(
        new Double(this.getDoubleValue("D03001")));
      ad.addElement(
        new Double(this.getDoubleValue("D03201")));
      ad.addElement(
        new Double(this.getDoubleValue("E00301")));
      ad.addElement(
        new Double(this.getDoubleValue("E00501")));
      ad.addElement(
        new Double(this.getDoubleValue("E01301")));
      ad.addElement(
        new Double(this.getDoubleValue("E01601")));
      ad.addElement(
        new Double(this.getDoubleValue("E01801")));
      ad.addElement(
        new Double(this.getDoubleValue("E02201")));

    } catch (Exception e) {
      // Only logged; ad keeps the entries appended before the failure.
      MetodiUtili.logEccezioni(e);
    }
    return ad;
  }

  /**
* Metodo che fornisce il vettore per la regressione
*
* 	@return vettore con gli indicatori per la regressione
*/
  @Override
  public Vector getRegressione() {
    // On success reg holds 16 entries. Values that also go to the model are stored by name through
    // setValueInGericoModel and then registered with addRegr.
    Vector reg = new Vector();
    try {
      // Read straight from the position's fields through CalcoliUtili rather than through this
      // class's getDoubleValue.
      double valoreBeni = CalcoliUtili.getDoubleValue(
        "VAL_BENI_STRUM",
        this.getPosizione().getCampi()
      );
      // Columns 02, 03 and 04 summed over twelve E rows (E003..E007, E009, E011, E013..E016,
      // E018). It is used only as the denominator of the share terms further down.
      double totRicavi =
        this.getDoubleValue("E00302") +
        this.getDoubleValue("E00402") +
        this.getDoubleValue("E00502") +
        this.getDoubleValue("E00602") +
        this.getDoubleValue("E00702") +
        this.getDoubleValue("E00902") +
        this.getDoubleValue("E01102") +
        this.getDoubleValue("E01302") +
        this.getDoubleValue("E01402") +
        this.getDoubleValue("E01502") +
        this.getDoubleValue("E01602") +
        this.getDoubleValue("E01802") +
        this.getDoubleValue("E00303") +
        this.getDoubleValue("E00403") +
        this.getDoubleValue("E00503") +
        this.getDoubleValue("E00603") +
        this.getDoubleValue("E00703") +
        this.getDoubleValue("E00903") +
        this.getDoubleValue("E01103") +
        this.getDoubleValue("E01303") +
        this.getDoubleValue("E01403") +
        this.getDoubleValue("E01503") +
        this.getDoubleValue("E01603") +
        this.getDoubleValue("E01803") +
        this.getDoubleValue("E00304") +
        this.getDoubleValue("E00404") +
        this.getDoubleValue("E00504") +
        this.getDoubleValue("E00604") +
        this.getDoubleValue("E00704") +
        this.getDoubleValue("E00904") +
        this.getDoubleValue("E01104") +
        this.getDoubleValue("E01304") +
        this.getDoubleValue("E01404") +
        this.getDoubleValue("E01504") +
        this.getDoubleValue("E01604") +
        this.getDoubleValue("E01804");
      // totC is column 04 alone and totA is columns 03 plus 04, so with non-negative inputs totC ≤
      // totA ≤ totRicavi.
      double totC =
        this.getDoubleValue("E00304") +
        this.getDoubleValue("E00404") +
        this.getDoubleValue("E00504") +
        this.getDoubleValue("E00604") +
        this.getDoubleValue("E00704") +
        this.getDoubleValue("E00904") +
        this.getDoubleValue("E01104") +
        this.getDoubleValue("E01304") +
        this.getDoubleValue("E01404") +
        this.getDoubleValue("E01504") +
        this.getDoubleValue("E01604") +
        this.getDoubleValue("E01804");
      double totA =
        this.getDoubleValue("E00303") +
        this.getDoubleValue("E00403") +
        this.getDoubleValue("E00503") +
        this.getDoubleValue("E00603") +
        this.getDoubleValue("E00703") +
        this.getDoubleValue("E00903") +
        this.getDoubleValue("E01103") +
        this.getDoubleValue("E01303") +
        this.getDoubleValue("E01403") +
        this.getDoubleValue("E01503") +
        this.getDoubleValue("E01603") +
        this.getDoubleValue("E01803") +
        this.getDoubleValue("E00304") +
        this.getDoubleValue("E00404") +
        this.getDoubleValue("E00504") +
        this.getDoubleValue("E00604") +
        this.getDoubleValue("E00704") +
        this.getDoubleValue("E00904") +
        this.getDoubleValue("E01104") +
        this.getDoubleValue("E01304") +
        this.getDoubleValue("E01404") +
        this.getDoubleValue("E01504") +
        this.getDoubleValue("E01604") +
        this.getDoubleValue("E01804");
      // Stays 0 when valoreBeni is not positive, which puts every ramp entry below onto its scaled
      // branch.
      double ricaviPer1000 = 0.0;

      if (valoreBeni > 0) {
        ricaviPer1000 = this.getDoubleValue("D03201") * 1000 / valoreBeni;
      }
      // Var1 is sent to the model only and never becomes an entry of reg.
      this.setValueInGericoModel("Var1", this.getDoubleValue("D03201"));
      this.addRegr(this.getModel("Var1"));
      // riduzione proporzionale quando D03201 e i ricavi restano sotto le soglie X00401 e X00301
      double f12xMD = 1.0;
      // Example: D03201 = 150 and X00401 = 300, with revenues under X00301, gives f12xMD = 0.5. If
      // either test fails, the factor stays 1.0.
      if (
        this.getDoubleValue("D03201") < this.getDoubleValue("X00401") &&
        CalcoliUtili.getRicaviArt85ab(this.getPosizione().getCampi()) <
        this.getDoubleValue("X00301")
      ) {
        f12xMD =
          this.getDoubleValue("D03201") / this.getDoubleValue("X00401");
      }
      // Computed once and used twice, for the model value SpeseLavDip and for entry 2 of reg.
      double SpeleaF12 =
        CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
      this.setValueInGericoModel("SpeseLavDip", SpeleaF12);
      this.addRegr(this.getModel("SpeseLavDip"));
      // Entry 0 of reg. Entry 1, the service-purchase cost, is appended next, before the model
      // call for it.
      reg.addElement(new Double(CalcoliUtili.getCvProdCond(this.getPosizione().getCampi())));
      this.setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(this.getPosizione().getCampi()));
      this.addRegr(this.getModel("CvProd"));
      reg.addElement(
        new Double(
          CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())
        )
      );
      this.setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi()));
      this.addRegr(this.getModel("SpeseAcqSer"));
      // Entries 2 to 5 follow in this order: SpeleaF12, then getSociNew, getColNew and getSociFam,
      // each called with argument 1.
      reg.addElement(new Double(SpeleaF12));
      reg.addElement(new Double(this.getSociNew(1)));
      this.setValueInGericoModel("SociNewPerc",this.getSociNew(1));
      this.addRegr(this.getModel("SociNewPerc"));
      reg.addElement(new Double(this.getColNew(1)));
      this.setValueInGericoModel("ColNew",this.getColNew(1));
      this.addRegr(this.getModel("ColNew"));
      reg.addElement(new Double(this.getSociFam(1)));
      this.setValueInGericoModel("SociFamPerc", this.getSociFam(1));
      this.addRegr(this.getModel("SociFamPerc"));
      double beniLin = 0;
      if (valoreBeni > 0) {
        beniLin = Math.sqrt(valoreBeni);
      }
      // Entries 6 to 9 are valoreBeni raised to 0.5, 0.6, 0.7 and 0.8, each multiplied by f12xMD,
      // and are 0 when valoreBeni ≤ 0.
      reg.addElement(new Double(beniLin * f12xMD));
      // The model receives the raw valoreBeni, without the power and without f12xMD.
      this.setValueInGericoModel("Beni", valoreBeni);
      this.addRegr(this.getModel("Beni"));
      double beniAlf = 0;
      if (valoreBeni > 0) {
        beniAlf = Math.pow(valoreBeni, 0.6);
      }
      reg.addElement(new Double(beniAlf * f12xMD));
      double beniAlfa = 0;
      if (valoreBeni > 0) {
        beniAlfa = Math.pow(valoreBeni, 0.7);
      }
      reg.addElement(new Double(beniAlfa * f12xMD));
      double beniLinAlfa = 0;
      if (valoreBeni > 0) {
        beniLinAlfa = Math.pow(valoreBeni, 0.8);
      }
      reg.addElement(new Double(beniLinAlfa * f12xMD));
      // Entries 10, 13 and 15 weigh a power of valoreBeni by a revenue share (totC or totA over
      // totRicavi). The check on totRicavi avoids dividing by zero and gives 0 in that case.
      if (totRicavi > 0) {
        reg.addElement(
          new Double(
            Math.pow(valoreBeni, 0.6) * (totC / totRicavi) * f12xMD
          )
        );
      } else {
        reg.addElement(new Double(0));
      }

      // Entries 11, 12 and 14 grow linearly with ricaviPer1000 up to 200 and are not multiplied by
      // f12xMD. Example: valoreBeni = 10000 and D03201 = 1000 give ratio 100, so entry 12 is 100 ×
      // 100 / 200 = 50.
      if (ricaviPer1000 < 200) {
        reg.addElement(new Double((beniAlf * ricaviPer1000) / 200));
      } else {
        reg.addElement(new Double(beniAlf));
      }

      if (ricaviPer1000 < 200) {
        reg.addElement(new Double((beniLin * ricaviPer1000) / 200));
      } else {
        reg.addElement(new Double(beniLin));
      }

      if (totRicavi > 0) {
        reg.addElement(
          new Double(
            Math.pow(valoreBeni, 0.8) * (totC / totRicavi) * f12xMD
          )
        );
      } else {
        reg.addElement(new Double(0));
      }

      if (ricaviPer1000 < 200) {
        reg.addElement(new Double((beniLinAlfa * ricaviPer1000) / 200));
      } else {
        reg.addElement(new Double(beniLinAlfa));
      }

      if (totRicavi > 0) {
        reg.addElement(
          new Double(
            Math.pow(valoreBeni, 0.7) * (totA / totRicavi) * f12xMD
          )
        );
      } else {
        reg.addElement(new Double(0));
      }
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    // Returned even after a logged failure, possibly with fewer than 16 entries.
    return reg;
  }
}
