/*
 * Supplies another model's inputs to Calcolo from the current Posizione: eleven group
 * descriptions, a getAD vector of field values and derived figures, and a getRegressione vector
 * built from conditioned turnover. Elements have no labels, so order is the contract with whatever
 * reads the vectors. getRegressione stores four amounts, plus the strumental asset value, through
 * setValueInGericoModel and registers each with addRegr. Unlike the other two classes, it computes
 * no territorial clusters. Both vector methods log any exception and return the partial vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM18A extends Calcolo{

  public CalcoloTM18A (Posizione p) {
    super(p);
  }

  public CalcoloTM18A (Posizione p,Object controls[]) {
    super(p,controls);
  }

/////////////////////////////////////////////////////////////////////////
  public String[] getDescrizioniGruppiOmogenei() {
  //--------------------------------------------

    String descrizione[] = {"Grossisti di fiori e piante che operano prevalentemente con vendita sul territorio tramite agenti",
                            "Grossisti di fiori e piante con presenza di vendita al dettaglio",
                            "Grossisti di medie dimensioni specializzati nella vendita di fiori a dettaglianti",
                            "Grossisti di sementi, bulbi e piante da frutto che vendono prevalentemente ad agricoltori o giardinieri",
                            "Grossisti di fiori e piante con vendita sul territorio a commercianti all'ingrosso",
                            "Grossisti di fiori che vendono a commercianti al dettaglio tramite tentata vendita",
                            "Grossisti di piante ornamentali e piante da esterno",
                            "Grossisti di fiori titolari di posteggio presso mercati floreali o mercati generali",
                            "Grossisti di piante con ampia offerta di servizi",
                            "Grossisti di grandi dimensioni che commercializzano fiori prevalentemente con vendita sul territorio",
                            "Grossisti di piccolo-medie dimensioni che commercializzano fiori prevalentemente con vendita sul territorio a dettaglianti"};

    return descrizione;

  }
/////////////////////////////////////////////////////////////////////////
  public Vector getAD(){
  //-------------------

    Vector desAttuali = new Vector();

    try {

      double addetti;
      // The branches match the other two classes' formulas with the test inverted. Here the
      // non-isCodFisc formula comes first, and only the isCodFisc formula adds the fixed 1.
      if (!isCodFisc())
        addetti = (getDoubleValue("A00101")+getDoubleValue("A00201")+
                   getDoubleValue("A00301")+getDoubleValue("A00401"))/312 +
                  getDoubleValue("A00501")+
                  (getDoubleValue("A00802")+getDoubleValue("A00902")+
                   getDoubleValue("A01002")+getDoubleValue("A01102")+
                   getDoubleValue("A01202"))/100 +
                   getDoubleValue("A01301");
      else
       addetti = 1 + (getDoubleValue("A00101")+getDoubleValue("A00201")+
                   getDoubleValue("A00301")+getDoubleValue("A00401"))/312 +
                  getDoubleValue("A00501")+
                  (getDoubleValue("A00702")+getDoubleValue("A00802")+
                   getDoubleValue("A00902")+getDoubleValue("A01002"))/100;                  

      // addetti is computed first but not appended until after these eight fields, so it sits at
      // index 8, not index 0.
      desAttuali.addElement(new Double(getDoubleValue("D04301")));
      desAttuali.addElement(new Double(getDoubleValue("D02101")));
      desAttuali.addElement(new Double(getDoubleValue("D04501")));
      desAttuali.addElement(new Double(getDoubleValue("D01801")));
      desAttuali.addElement(new Double(getDoubleValue("D01401")));
      desAttuali.addElement(new Double(getDoubleValue("D04901")));
      desAttuali.addElement(new Double(getDoubleValue("D00301")));
      desAttuali.addElement(new Double(getDoubleValue("D02301")));

      // Values below 1, including 0 when every field is empty, are raised to 1, so 0.4 becomes 1.
      // Values of 1 or more stay unchanged.
      if (addetti < 1)
        addetti = 1;

      desAttuali.addElement(new Double(addetti));
      desAttuali.addElement(new Double(getDoubleValue("D05201")));
      desAttuali.addElement(new Double(getDoubleValue("D04101")));
      desAttuali.addElement(new Double(getDoubleValue("E00601")));
      desAttuali.addElement(new Double(getDoubleValue("D00801")));
      desAttuali.addElement(new Double(getDoubleValue("D00501")));
      desAttuali.addElement(new Double(getDoubleValue("D02601")));
      desAttuali.addElement(new Double(getDoubleValue("D04201")));
      desAttuali.addElement(new Double(getDoubleValue("E00801")));

      // A 0/1 flag: it is 1 only when getMaxUnitaLocali over the same two codes returns exactly 2
      // or 3. Any other result, including 1 or 4, gives 0. The method is called twice with
      // identical arguments.
      if (getMaxUnitaLocali("B00601","B01001") == 2 || getMaxUnitaLocali("B00601","B01001") == 3)
          desAttuali.addElement(new Double(1));
      else
          desAttuali.addElement(new Double(0));

      desAttuali.addElement(new Double(getSommaUnitaLocali("B00501")));
      desAttuali.addElement(new Double(getSommaUnitaLocali("B00901")));
      desAttuali.addElement(new Double(getDoubleValue("D04802")));
      desAttuali.addElement(new Double(getDoubleValue("D05501")));
      desAttuali.addElement(new Double(getDoubleValue("D05002")));
      desAttuali.addElement(new Double(getDoubleValue("D03901")));
      desAttuali.addElement(new Double(getDoubleValue("D01501")));
      desAttuali.addElement(new Double(getDoubleValue("E00701")));
      desAttuali.addElement(new Double(getSommaUnitaLocali("B00401")));
      desAttuali.addElement(new Double(getDoubleValue("D01901")));
      desAttuali.addElement(new Double(getDoubleValue("E00401")));


  } catch (Exception e) {
        // The log call is the only handling, and the elements already added are still returned.
        MetodiUtili.logEccezioni (e);
  }

  return desAttuali;

  }

/////////////////////////////////////////////////////////////////////////

  public Vector getRegressione() {
  //--------------------------------

      Vector desAttuali = new Vector();

      try {

      double cvcond = CalcoliUtili.getCvCond(this.getPosizione().getCampi());
      // Each amount is stored under its key and then registered through getModel with the same
      // key, so the two spellings must stay identical.
      setValueInGericoModel("Cv", cvcond);
      addRegr(getModel("Cv"));
      double partecipate = CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi());
      setValueInGericoModel("CostoProdSer",partecipate);
      addRegr(getModel("CostoProdSer"));
      double acquisti = CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
      setValueInGericoModel("SpeseAcqSer",acquisti);
      addRegr(getModel("SpeseAcqSer"));
      double sommaF12 = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
      setValueInGericoModel("SpeseLavDip",sommaF12);
      addRegr(getModel("SpeseLavDip"));

      desAttuali.addElement(new Double(cvcond));
          // componente ristretta
      desAttuali.addElement(new Double(Math.min(cvcond,50000)));
      desAttuali.addElement(new Double(Math.min(cvcond,60000)));
      desAttuali.addElement(new Double(Math.min(cvcond,70000)));
      desAttuali.addElement(new Double(Math.min(cvcond,100000)));
          // componente ampia
      desAttuali.addElement(new Double(Math.min(cvcond,500000)));
      desAttuali.addElement(new Double(Math.min(cvcond,600000)));
      desAttuali.addElement(new Double(Math.min(cvcond,1000000)));
      // This is the only element that adds cvcond to the two service amounts. Later elements
      // combine the amounts without cvcond.
      desAttuali.addElement(new Double(cvcond+partecipate+acquisti));
      desAttuali.addElement(new Double(sommaF12));
      desAttuali.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",this.getPosizione().getCampi())));
      setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",this.getPosizione().getCampi()));
      addRegr(getModel("Beni"));
      desAttuali.addElement(new Double(partecipate+sommaF12+acquisti));
      desAttuali.addElement(new Double(partecipate+acquisti));

          // cv verso territori specifici
      desAttuali.addElement(new Double(cvcond*(getDoubleValue("D00101")/100)));
      desAttuali.addElement(new Double(cvcond*(getDoubleValue("D00201")/100)));

    } catch (Exception e) {
        MetodiUtili.logEccezioni (e);
    }

    // After an exception, the vector holds only the elements that were added before it.
    return desAttuali;

  }

}
