/*
 * Supplies one model's inputs to the Calcolo base class from the current Posizione: eleven group
 * descriptions, a vector of field-derived values from getAD, and a second vector from
 * getRegressione. A value's meaning comes only from its position in a vector, so appending,
 * removing or reordering elements changes what every later index holds. getRegressione also has
 * side effects: it builds territorial clusters first, then stores several computed amounts with
 * setValueInGericoModel and registers each with addRegr. Both vector methods log any exception and
 * return the elements added before it, so a failure yields a shorter vector rather than an error.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM17U extends Calcolo{

  /**
   * Both constructors only forward to Calcolo, the second passing the controls array through as
   * given.
   */
  public CalcoloTM17U (Posizione p) {
    super(p);
  }

  public CalcoloTM17U (Posizione p,Object controls[]) {
    super(p,controls);
  }

/////////////////////////////////////////////////////////////////////////
  public String[] getDescrizioniGruppiOmogenei() {
  //--------------------------------------------

    String descrizione[] = {"Grossisti che svolgono attivita' di macinatura/triturazione",
                            "Grossisti con vendita al banco",
                            "Grossisti con vendita sul territorio rivolti prevalentemente a dettaglianti",
                            "Grossisti di grano con vendita sul territorio",
                            "Grossisti di sementi","Grossisti con vendita al dettaglio",
                            "Grossisti di mais e semi oleosi",
                            "Grossisti con vendita sul territorio rivolti prevalentemente agli allevatori/agricoltori",
                            "Grossisti di grandi dimensioni",
                            "Grossisti di grano con vendita al banco",
                            "Grossisti di mangimi zootecnici"};
    // The array initializer creates a new array on each call, so a caller that edits the result
    // does not change later results.
    return descrizione;

  }
/////////////////////////////////////////////////////////////////////////
  public Vector getAD(){
  //-------------------

    Vector desAttuali = new Vector();

    // An exception from any read below stops the filling, and the vector returned by the catch
    // path keeps only the elements already appended.
    try {

      double addetti;

      // The two branches differ in three ways: the isCodFisc case adds a fixed 1, divides A00702
      // to A01002 by 100, and has no A01301 term. Example: first four fields summing to 624,
      // A00501 = 0 and the percentage fields summing to 50 give 1 + 2 + 0 + 0.5 = 3.5 here, and
      // 2.5 in the else branch if A01301 is 0.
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

      // Unlike the other two classes, this one does not raise addetti to at least 1, so 0 or
      // fractions below 1 pass through unchanged.
      desAttuali.addElement(new Double(addetti));
      desAttuali.addElement(new Double(getSommaUnitaLocali("B00301")));
      desAttuali.addElement(new Double(getSommaUnitaLocali("B00501")));
      desAttuali.addElement(new Double(getSommaUnitaLocali("B00601")));
      desAttuali.addElement(new Double(getSommaUnitaLocali("B00801")));
      desAttuali.addElement(new Double(getSommaUnitaLocali("B01001")));

      desAttuali.addElement(new Double(getDoubleValue("D02101")));
      desAttuali.addElement(new Double(getDoubleValue("D02201")));
      desAttuali.addElement(new Double(getDoubleValue("D02301")));
      desAttuali.addElement(new Double(getDoubleValue("D00101")));

      desAttuali.addElement(new Double(getDoubleValue("D00201")));
      desAttuali.addElement(new Double(getDoubleValue("D00401")));
      desAttuali.addElement(new Double(getDoubleValue("D01001")));
      // D02601 is split by the percentage in D01101, and the next element holds the remainder, so
      // the two always add back to D02601. Example: D01101 = 30 and D02601 = 200 give 60 and 140.
      desAttuali.addElement(new Double((getDoubleValue("D01101")*getDoubleValue("D02601")/100)));
      desAttuali.addElement(new Double(((100-getDoubleValue("D01101"))*getDoubleValue("D02601")/100)));
      desAttuali.addElement(new Double(getDoubleValue("D01101")));
      desAttuali.addElement(new Double(getDoubleValue("D01301")));

      desAttuali.addElement(new Double(getDoubleValue("D02801")));
      desAttuali.addElement(new Double(getDoubleValue("D02901")));
      desAttuali.addElement(new Double(getDoubleValue("D03001")));
      desAttuali.addElement(new Double(getDoubleValue("D03101")));
      desAttuali.addElement(new Double(getDoubleValue("D03301")));
      desAttuali.addElement(new Double(getDoubleValue("D03401")));

      desAttuali.addElement(new Double(getDoubleValue("D03501")));
      desAttuali.addElement(new Double(getDoubleValue("D06601")));
      desAttuali.addElement(new Double(getDoubleValue("D05001")));
      desAttuali.addElement(new Double(getDoubleValue("D06301")));

      desAttuali.addElement(new Double(getDoubleValue("D06401")));
      desAttuali.addElement(new Double(getDoubleValue("D05801")));

      desAttuali.addElement(new Double(getDoubleValue("E00701")));
      desAttuali.addElement(new Double(getDoubleValue("E00801")));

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

// calcolo cluster territoriali
    String[] esclusioni = {"B00301","B00401","B00501","B00601","B00701","B00801","B00901","B01001"};
    // Indexes 0, 2, 3, 4 and 5 are read further down. A shorter array throws
    // ArrayIndexOutOfBoundsException, which the catch logs, leaving the vector cut off before the
    // last two elements.
    double[] clusters = getClustersTerritoriali("sm21ter.txt", esclusioni, false, true);
    impostaTerrPonderata(clusters);
    double cvcond = CalcoliUtili.getCvCond(this.getPosizione().getCampi());
    double sommaUL = getUnitaLocaliCompilate(esclusioni);
    double sommaF12 = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
    // Each amount is stored under a key and then fetched back with getModel using that same key
    // for addRegr. A misspelled key in either call would separate the two.
    setValueInGericoModel("SpeseLavDip",sommaF12);
    addRegr(getModel("SpeseLavDip"));
    double partecipate = CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi());
    setValueInGericoModel("CostoProdSer",partecipate);
    addRegr(getModel("CostoProdSer"));
    double acquisti = CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
    setValueInGericoModel("SpeseAcqSer",acquisti);
    addRegr(getModel("SpeseAcqSer"));
    desAttuali.addElement(new Double(cvcond));
    setValueInGericoModel("Cv", CalcoliUtili.getCvCond(this.getPosizione().getCampi()));
    addRegr(getModel("Cv"));
    desAttuali.addElement(new Double(partecipate+acquisti));
    desAttuali.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",this.getPosizione().getCampi())));
    setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",this.getPosizione().getCampi()));
    addRegr(getModel("Beni"));
    desAttuali.addElement(new Double(sommaF12));
    // The two percentage fields are summed and turned into a fraction, so 150 gives 1.5.
    desAttuali.addElement(new Double((getDoubleValue("A00702") + getDoubleValue("A00802"))/100));
    desAttuali.addElement(new Double(getSociNew(3)));
    desAttuali.addElement(new Double(getSociFam(3)));
    // These five elements cap cvcond at rising thresholds. With cvcond = 80000 they are 50000,
    // 60000, 80000, 80000 and 80000.
    desAttuali.addElement(new Double(Math.min(cvcond,50000)));
    desAttuali.addElement(new Double(Math.min(cvcond,60000)));
    desAttuali.addElement(new Double(Math.min(cvcond,100000)));
    desAttuali.addElement(new Double(Math.min(cvcond,120000)));
    desAttuali.addElement(new Double(Math.min(cvcond,150000)));
    // D02101 acts as a percentage of cvcond, so 25 and 200000 give 50000.
    desAttuali.addElement(new Double(getDoubleValue("D02101")*cvcond/100));
    // The zero check prevents a double division by zero, which would give Infinity or NaN instead
    // of throwing. Example: cvcond = 100000, clusters[0] = 1, clusters[3] = 1 and sommaUL = 4 give
    // 50000.
    if (sommaUL != 0)
    desAttuali.addElement(new Double(cvcond*(clusters[0]+clusters[3])/sommaUL));
    else
      desAttuali.addElement(new Double(0));
    if (sommaUL != 0)
      desAttuali.addElement(new Double(cvcond*(clusters[2]+clusters[4]+clusters[5])/sommaUL));
    else
      desAttuali.addElement(new Double(0));

  } catch (Exception e) {
          MetodiUtili.logEccezioni (e);
  }

 // A caller must read elements by position. After a logged exception, the vector may hold fewer
 // elements than the full list.
 return desAttuali;

}

}
