/*
 * Supplies a third model's inputs to Calcolo from the current Posizione: group descriptions, a
 * getAD vector that begins with a headcount figure of at least 1, and a getRegressione vector.
 * Vector positions carry the meaning, so element order must stay fixed. getRegressione first
 * builds territorial clusters and passes them to impostaTerrPonderata. It then stores and
 * registers amounts through setValueInGericoModel and addRegr before filling the vector.
 * Exceptions are logged and the partially filled vector is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM18B extends Calcolo {

  public CalcoloTM18B (Posizione p) {
    super(p);
  }

  public CalcoloTM18B(Posizione p,Object controls[]) {
    super(p, controls);
  }

  public String[] getDescrizioniGruppiOmogenei() {

    String descrizione[] = {"Grossisti di bovini che acquistano prevalentemente all'estero",
                            "Grossisti di bovini con struttura organizzativa di grandi dimensioni",
                            "Grossisti di bovini che vendono in prevalenza ad agricoltori",
                            "Grossisti di suini", "Grossisti di equini",
                            "Grossisti di animali da affezione",
                            "Grossisti di pollame, conigli, cacciagione e animali selvatici da allevamento con struttura organizzativa di dimensioni rilevanti",
                            "Grossisti che vendono prevalentemente ovini e caprini",
                            "Grossisti di bovini con struttura organizzativa di dimensioni medio-piccole",
                            "Grossisti di pollame, conigli, cacciagione e animali selvatici da allevamento con struttura organizzativa di dimensioni contenute",
                            "Grossisti di bovini che acquistano prevalentemente da importatori"};

    return descrizione;

  }

  public Vector getAD() {

    Vector desAttuali = new Vector();

    try {

      double addetti;

      // The formula is the same as in the other classes. The isCodFisc case adds 1 and omits
      // A01301. Example: first four fields summing to 312 and nothing else filled give 2 here and
      // 1 otherwise.
      if (isCodFisc())
        addetti = 1 + (getDoubleValue("A00101")+getDoubleValue("A00201")+
                       getDoubleValue("A00301")+getDoubleValue("A00401"))/312 +
                      getDoubleValue("A00501")+
                      (getDoubleValue("A00702")+getDoubleValue("A00802")+
                       getDoubleValue("A00902")+getDoubleValue("A01002"))/100;
      else
        addetti = (getDoubleValue("A00101")+getDoubleValue("A00201")+
                   getDoubleValue("A00301")+getDoubleValue("A00401"))/312 +
                  getDoubleValue("A00501")+
                  (getDoubleValue("A00802")+getDoubleValue("A00902")+
                   getDoubleValue("A01002")+getDoubleValue("A01102")+getDoubleValue("A01202"))/100 +
                  getDoubleValue("A01301");

      // This raises an empty or fractional result to 1, so 0.5 is stored as 1.
      if (addetti < 1)
        addetti = 1;

      desAttuali.addElement(new Double(addetti));

      desAttuali.addElement(new Double(getSommaUnitaLocali("B00401")));
      desAttuali.addElement(new Double(getSommaUnitaLocali("B00501")));
      desAttuali.addElement(new Double(getDoubleValue("D00601")));

      desAttuali.addElement(new Double(getDoubleValue("D00701")));
      desAttuali.addElement(new Double(getDoubleValue("D00801")));
      desAttuali.addElement(new Double(getDoubleValue("D00901")));
      desAttuali.addElement(new Double(getDoubleValue("D01001")));
      // Three fields are added into a single element, so this slot holds their combined value
      // rather than three separate ones.
      desAttuali.addElement(new Double(getDoubleValue("D01101")+
                                       getDoubleValue("D01201")+
                                       getDoubleValue("D01301")));
      desAttuali.addElement(new Double(getDoubleValue("D01401")));
      desAttuali.addElement(new Double(getDoubleValue("D01501")));
      desAttuali.addElement(new Double(getDoubleValue("D02201")));
      desAttuali.addElement(new Double(getDoubleValue("D02801")));
      desAttuali.addElement(new Double(getDoubleValue("D02901")));

  } catch (Exception e) {
        MetodiUtili.logEccezioni (e);
  }

  return desAttuali;

  }

/////////////////////////////////////////////////////////////////////////
  public Vector getRegressione() {
  //--------------------------------

    Vector desAttuali = new Vector();

    try {

      // Only B00101 is passed for the cluster computation, while sommaUL below is computed over a
      // separate eight-code list. The divisor and the clusters therefore come from different code
      // sets.
      String[] esclusioni = {"B00101"};
      double[] clusters = getClustersTerritoriali("sm21ter.txt", esclusioni, false, true);
      impostaTerrPonderata(clusters);

      double cvcond = CalcoliUtili.getCvCond(this.getPosizione().getCampi());
      // The key here is "CV", and this method uses it in both calls. Each stored amount is fetched
      // back by that exact key for addRegr.
      setValueInGericoModel("CV", cvcond);
      addRegr(getModel("CV"));
      double partecipate = CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi());
      setValueInGericoModel("CostoProdSer",partecipate);
      addRegr(getModel("CostoProdSer"));
      double acquisti = CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
      setValueInGericoModel("SpeseAcqSer",acquisti);
      addRegr(getModel("SpeseAcqSer"));
      double abbatt = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
      setValueInGericoModel("SpeseLavDip",abbatt);
      addRegr(getModel("SpeseLavDip"));
      double sommaUL = getUnitaLocaliCompilate(new String[] {"B00401","B00501","B00601","B00701",
                                                             "B00801","B00901","B01001","B01101"});
      desAttuali.addElement(new Double(cvcond));
      desAttuali.addElement(new Double(partecipate+acquisti));
      desAttuali.addElement(new Double(abbatt));
      desAttuali.addElement(new Double(partecipate+acquisti+abbatt));
      desAttuali.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",this.getPosizione().getCampi())));
      setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",this.getPosizione().getCampi()));
      addRegr(getModel("Beni"));
      // The three counts are requested with the argument 3, matching the getSociNew and getSociFam
      // calls in CalcoloTM17U.
      desAttuali.addElement(new Double(getColNew(3)));
      desAttuali.addElement(new Double(getSociNew(3)));
      desAttuali.addElement(new Double(getSociFam(3)));
      // Six caps on cvcond. With cvcond = 120000 they are 50000, 90000, 100000, 120000, 120000 and
      // 120000.
      desAttuali.addElement(new Double(Math.min(cvcond,50000)));
      desAttuali.addElement(new Double(Math.min(cvcond,90000)));
      desAttuali.addElement(new Double(Math.min(cvcond,100000)));
      desAttuali.addElement(new Double(Math.min(cvcond,150000)));
      desAttuali.addElement(new Double(Math.min(cvcond,200000)));
      desAttuali.addElement(new Double(Math.min(cvcond,300000)));

// cv per punto di consegna sede esercizi - relativi al territorio a cui sono riferiti
if (sommaUL == 0)
      desAttuali.addElement(new Double(0));
else
      desAttuali.addElement(new Double(cvcond*(clusters[0]+clusters[3])/sommaUL));
// Both cluster shares use the same zero guard, so they become 0 when no listed unit is filled
// rather than Infinity or NaN. Example: cvcond = 90000, clusters[2] + clusters[4] = 1 and sommaUL
// = 3 give 30000.
if (sommaUL == 0)
      desAttuali.addElement(new Double(0));
else
      desAttuali.addElement(new Double(cvcond*(clusters[2]+clusters[4])/sommaUL));

    } catch (Exception e) {
              // After logging, the method continues to the return with the elements built so far.
              MetodiUtili.logEccezioni (e);
    }

  return desAttuali;

  }

}
