/*
 * Computes the same two vectors as its sibling classes, for six groups, but with a different set
 * of fields. getAD turns coded answers (C00601, C01201, C01301/C01401, D04501/D04601/D05001) into
 * 0/1 flags around plain field values, and starts with a staff count that adds 1 when isCodFisc()
 * holds. getRegressione derives a shrink factor from D07101 against X00401 and X00301, and a
 * revenue-per-1000 ratio against the instrumental goods. It then fills an unnamed vector in which
 * one entry is capped from an earlier one, while also storing named values through
 * setValueInGericoModel and addRegr. Any exception is logged, and the vector is returned as built
 * so far.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD07A extends Calcolo {

  public CalcoloTD07A(Posizione p) {
    super(p);
  }

  public CalcoloTD07A(Posizione p, Object[] campiExtra) {
    super(p, campiExtra);
  }

  /**
* Array che descrive i gruppi omogenei
*
* 	@return array con le descrizioni dei gruppi
*/
  @Override
  public String[] getDescrizioniGruppiOmogenei() {
    // Six descriptions, identified only by their position in the array.
    return new String[] {
      "Produttori in conto terzi di calze da donna",
      "Produttori di calze da uomo con marchio proprio",
      "Produttori in conto proprio di piu' grandi dimensioni",
      "Produttori in conto proprio con ciclo di produzione completo",
      "Tessitori in conto terzi con forte dipendenza dal committente principale",
      "Produttori in conto terzi specializzati nelle fasi finali del ciclo di produzione"
    };
  }

  /**
* Metodo che fornisce il vettore per l'analisi discriminante
*
* 	@return vettore con gli indicatori per l'analisi discriminante
*/
  @Override
  public Vector getAD() {
    // On success the vector holds 37 entries, identified only by position.
    Vector ad = new Vector();
    try {
      // The same head count as before, with each day field divided by 312 separately, which gives
      // the same sum. Only the isCodFisc() branch adds 1.
      if (!isCodFisc()) {
        ad.addElement(
          new Double(
            this.getDoubleValue("A00101") / 312.0 +
            this.getDoubleValue("A00201") / 312.0 +
            this.getDoubleValue("A00301") / 312.0 +
            this.getDoubleValue("A00401") / 312.0 +
            this.getDoubleValue("A00501") / 312.0 +
            this.getDoubleValue("A00601") / 312.0 +
            this.getDoubleValue("A00701") / 312.0 +
            this.getDoubleValue("A00801") / 312.0 +
            this.getDoubleValue("A00901") +
            this.getDoubleValue("A01001") +
            this.getDoubleValue("A01101") +
            this.getDoubleValue("A01201") +
            this.getDoubleValue("A01301") +
            this.getDoubleValue("A01401") +
            this.getDoubleValue("A01501") +
            this.getDoubleValue("A01601") +
            this.getDoubleValue("A01701")
          )
        );
      } else {
        ad.addElement(
          new Double(
            1 +
            this.getDoubleValue("A00101") / 312.0 +
            this.getDoubleValue("A00201") / 312.0 +
            this.getDoubleValue("A00301") / 312.0 +
            this.getDoubleValue("A00401") / 312.0 +
            this.getDoubleValue("A00501") / 312.0 +
            this.getDoubleValue("A00601") / 312.0 +
            this.getDoubleValue("A00701") / 312.0 +
            this.getDoubleValue("A00801") / 312.0 +
            this.getDoubleValue("A00901") +
            this.getDoubleValue("A01001") +
            this.getDoubleValue("A01101") +
            this.getDoubleValue("A01201") +
            this.getDoubleValue("A01301") +
            this.getDoubleValue("A01401") +
            this.getDoubleValue("A01501") +
            this.getDoubleValue("A01601") +
            this.getDoubleValue("A01701")
          )
        );
      }
      ad.addElement(
        new Double(this.getDoubleValue("C00201")));
      ad.addElement(
        new Double(this.getDoubleValue("C00401")));
      // C00601 is split into two 0/1 entries, one for code 1 and one for code 2. Any other value,
      // including 0, yields two zeros.
      if (this.getDoubleValue("C00601") == 1) {
        ad.addElement(
          new Double(1)
        );
      } else {
        ad.addElement(
          new Double(0)
        );
      }
      if (this.getDoubleValue("C00601") == 2) {
        ad.addElement(
          new Double(1)
        );
      } else {
        ad.addElement(
          new Double(0)
        );
      }
      ad.addElement(
        new Double(this.getDoubleValue("C00701")));
      ad.addElement(
        new Double(this.getDoubleValue("C00801")));
      ad.addElement(
        new Double(this.getDoubleValue("C00901")));
      // A single flag covering both codes 1 and 2 of C01201.
      if (this.getDoubleValue("C01201") == 1.0 ||
        this.getDoubleValue("C01201") == 2.0) {
        ad.addElement(
          new Double(1)
        );
      } else {
        ad.addElement(
          new Double(0)
        );
      }
      // Set to 1 if either C01301 or C01401 equals exactly 1.
      if (this.getDoubleValue("C01301") == 1.0 ||
        this.getDoubleValue("C01401") == 1.0) {
        ad.addElement(
          new Double(1)
        );
      } else {
        ad.addElement(
          new Double(0)
        );
      }
      ad.addElement(
        new Double(this.getDoubleValue("C01501")));
      ad.addElement(
        new Double(this.getDoubleValue("C01701")));
      ad.addElement(
        new Double(this.getDoubleValue("C02401")));
      ad.addElement(
        new Double(this.getDoubleValue("D00501")));
      ad.addElement(
        new Double(this.getDoubleValue("D00701")));
      ad.addElement(
        new Double(this.getDoubleValue("D03401")));
      ad.addElement(
        new Double(this.getDoubleValue("D03501")));
      ad.addElement(
        new Double(this.getDoubleValue("D03502")));
      ad.addElement(
        new Double(this.getDoubleValue("D04701")));
      ad.addElement(
        new Double(this.getDoubleValue("D04801")));
      ad.addElement(
        new Double(this.getDoubleValue("D05101")));
      ad.addElement(
        new Double(this.getDoubleValue("D05102")));
      ad.addElement(
        new Double(this.getDoubleValue("D05103")));
      ad.addElement(
        new Double(this.getDoubleValue("D05501")));
      ad.addElement(
        new Double(this.getDoubleValue("D05502")));
      ad.addElement(
        new Double(this.getDoubleValue("D05503")));
      ad.addElement(
        new Double(this.getDoubleValue("D06201")));
      ad.addElement(
        new Double(this.getDoubleValue("D06202")));
      ad.addElement(
        new Double(this.getDoubleValue("D06203")));
      ad.addElement(
        new Double(this.getDoubleValue("D06301")));
      ad.addElement(
        new Double(this.getDoubleValue("D06302")));
      ad.addElement(
        new Double(this.getDoubleValue("D06303")));
      // Set to 1 when any one of D04601, D04501 or D05001 equals exactly 1.
      if (this.getDoubleValue("D04601") == 1.0 ||
        this.getDoubleValue("D04501") == 1.0 ||
        this.getDoubleValue("D05001") == 1.0) {
        ad.addElement(
          new Double(1)
        );
      } else {
        ad.addElement(
          new Double(0)
        );
      }
      ad.addElement(
        new Double(this.getDoubleValue("D06601")));
      ad.addElement(
        new Double(this.getDoubleValue("D06801")));
      ad.addElement(
        new Double(this.getDoubleValue("E00501")));
      ad.addElement(
        new Double(this.getDoubleValue("E02401")));

    } catch (Exception e) {
      // Only logged; the entries appended before the failure stay in ad.
      MetodiUtili.logEccezioni(e);
    }
    return ad;
  }

  /**
* Metodo che fornisce il vettore per la regressione
*
* 	@return vettore con gli indicatori per la regressione
*/
  public Vector getRegressione() {
    // On success reg holds 13 entries. Entry 1 is read back from entry 0, so the first two appends
    // must stay in this order.
    Vector reg = new Vector();
    try {
      double valoreBeni = CalcoliUtili.getDoubleValue(
        "VAL_BENI_STRUM",
        this.getPosizione().getCampi()
      );
      // riduzione proporzionale quando D07101 e i ricavi restano sotto le soglie X00401 e X00301
      double xD07AxMD = 1.0;
      // Example: D07101 = 100 and X00401 = 400, with revenues under X00301, give a factor of 0.25.
      // Otherwise it stays 1.0.
      if (
        this.getDoubleValue("D07101") < this.getDoubleValue("X00401") &&
        CalcoliUtili.getRicaviArt85ab(this.getPosizione().getCampi()) <
        this.getDoubleValue("X00301")
      ) {
        xD07AxMD = this.getDoubleValue("D07101") / this.getDoubleValue("X00401");
      }
      double ricaviPer1000 = 0.0;

      // Stays 0 when valoreBeni is not positive, so both ramp entries then take their scaled
      // branch.
      if (valoreBeni > 0) {
        ricaviPer1000 = this.getDoubleValue("D07101") * 1000 / valoreBeni;
      }
      // Var1 goes only to the model and not into reg.
      setValueInGericoModel("Var1",this.getDoubleValue("D07101"));
      this.addRegr(this.getModel("Var1"));

      double F12 =
        CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
      this.setValueInGericoModel("SpeseLavDip",F12); /*
Spese per il personale dipendente
*/
      this.addRegr(this.getModel("SpeseLavDip"));
      double beniStrumLin = 0.0;

      if (valoreBeni > 0.0) {
        beniStrumLin = Math.sqrt(valoreBeni);
      }
      // Computed once and used twice: as the model value Var2 and as the last entry of reg.
      double var2 =this.getSommaUnitaLocali("B00401") * xD07AxMD;
      setValueInGericoModel("Var2",var2);
      this.addRegr(this.getModel("Var2"));
      // Entry 0, which the next element reads back by index.
      reg.addElement(new Double(CalcoliUtili.getCvProdCond(this.getPosizione().getCampi())));
      this.setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(this.getPosizione().getCampi())); /*
Costo del venduto
*/
      this.addRegr(this.getModel("CvProd"));
      // Entry 1 caps entry 0 at 40000. Example: 55000 becomes 40000, while 12000 stays 12000.
      reg.addElement(
        new Double(
          Math.min(((Double) reg.elementAt(0)).doubleValue(), 40000.0)
        )
      );
      // Entry 2 is F12 and entry 3 the service-purchase cost; the model value for the latter is
      // stored after it is appended.
      reg.addElement(new Double(F12));
      reg.addElement(
        new Double(
          CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())
        )
      ); /*
Spese x acquisti di servizi
*/
      setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi()));
this.addRegr(this.getModel("SpeseAcqSer"));
      // Entries 4 to 6 are the square root, the 0.6 power and the 0.7 power of valoreBeni, each
      // scaled by xD07AxMD, and 0 when valoreBeni ≤ 0.
      if (valoreBeni > 0.0) {
        reg.addElement(
          new Double(Math.sqrt(valoreBeni) * xD07AxMD)
        );
      } else {
        reg.addElement(new Double(0.0));
      }
      // The model receives the raw valoreBeni, unscaled.
      this.setValueInGericoModel("Beni",valoreBeni); /*
Beni strumentali
*/
      this.addRegr(this.getModel("Beni"));
      if (valoreBeni > 0.0) {
        reg.addElement(new Double(Math.pow(valoreBeni, 0.6) * xD07AxMD));
      } else {
        reg.addElement(new Double(0.0));
      }
      double beniStrumAlf = 0.0;

      if (valoreBeni > 0.0) {
        beniStrumAlf = Math.pow(valoreBeni, 0.7);
      }
      reg.addElement(new Double(beniStrumAlf * xD07AxMD));

      // Entries 7 and 8 ramp linearly up to ratios of 250 and 1500 and ignore xD07AxMD. Example:
      // valoreBeni = 40000 and D07101 = 5000 give ratio 125, so entry 7 is 200 × 125 / 250 = 100.
      if (ricaviPer1000 < 250) {
        reg.addElement(new Double((beniStrumLin * ricaviPer1000) / 250));
      } else {
        reg.addElement(new Double(beniStrumLin));
      }

      if (ricaviPer1000 < 1500) {
        reg.addElement(new Double((beniStrumAlf * ricaviPer1000) / 1500));
      } else {
        reg.addElement(new Double(beniStrumAlf));
      }
      // Entries 9 to 11: getColNew, then getSociNew, then getSociFam, each called with argument 1.
      reg.addElement(new Double(this.getColNew(1)));
      setValueInGericoModel("ColNew",this.getColNew(1));
      this.addRegr(this.getModel("ColNew"));
      reg.addElement(new Double(this.getSociNew(1)));
      setValueInGericoModel("SociNewPerc",this.getSociNew(1));
      this.addRegr(this.getModel("SociNewPerc"));
      reg.addElement(new Double(this.getSociFam(1)));
      setValueInGericoModel("SociFamPerc",this.getSociFam(1)); /*
Soci familiari
*/
      this.addRegr(this.getModel("SociFamPerc"));
      // Last entry, index 12.
      reg.addElement(
        new Double(var2)
      );
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    // Returned even after a logged failure, possibly with fewer than 13 entries.
    return reg;
  }
}
