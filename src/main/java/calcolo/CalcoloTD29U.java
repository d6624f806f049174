/*
 * Does the same job as the TD28U calculation for a different set of fields: a list of nine group
 * descriptions, a vector of values read from coded fields (getAD), and a vector of regression
 * terms (getRegressione) that callers read by position. getAD adds a 1 to its first element when
 * isCodFisc() is true, and it ends with two 0/1 flags derived from C00401. getRegressione computes
 * one territorial ratio over eight B fields. It also registers five named values through
 * setValueInGericoModel and addRegr(getModel(name)) while it builds its vector. Both methods log
 * any exception and return whatever was added before it.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD29U extends Calcolo {

  public CalcoloTD29U(Posizione pos) {
    super(pos);
  }

  public CalcoloTD29U(Posizione pos, Object[] ult) {
    super(pos, ult);
  }

  /**
   * Nine strings in a fixed order; only the position in the array links a string to a group.
   */
  public String[] getDescrizioniGruppiOmogenei()
  {
    return new String[] {"Imprese specializzate nella realizzazione di strutture per solai"
                      ,"Imprese di grandi dimensioni che realizzano prodotti vari"
                      ,"Imprese di piccole dimensioni che realizzano prodotti vari"
                      ,"Imprese di grandi dimensioni che realizzano strutture prefabbricate"
                      ,"Imprese che realizzano prevalentemente prodotti per arredo urbano ed elementi decorativi"
                      ,"Grandi imprese che producono calcestruzzo"
                      ,"Imprese di piccole dimensioni che realizzano strutture prefabbricate"
                      ,"Piccole imprese che producono calcestruzzo"
                      ,"Imprese che realizzano elementi prefabbricati, in modo particolare tubi e blocchi"
                      };
  }

  @SuppressWarnings("unchecked")
  public Vector getAD()
  {
    Vector v = new Vector();

    try {

      // The only difference between the two branches is the leading 1 added when isCodFisc() is
      // true. Each of A00101..A00901 is divided by 312 on its own, A01001, A01101 and A01801 are
      // added unchanged, and A01202..A01702 are summed and then divided by 100. For example,
      // A00101 = 624, A01001 = 1, the six A..02 fields totalling 150 and everything else 0 give 2
      // + 1 + 1.5 = 4.5, or 5.5 with isCodFisc().
      if(isCodFisc()) {
        // Calcolo A.D.
        v.addElement(new Double((1+getDoubleValue("A00101")/312+
                                 getDoubleValue("A00201")/312+
                                 getDoubleValue("A00301")/312+
                                 getDoubleValue("A00401")/312+
                                 getDoubleValue("A00501")/312+
                                 getDoubleValue("A00601")/312+
                                 getDoubleValue("A00701")/312+
                                 getDoubleValue("A00801")/312+
                                 getDoubleValue("A00901")/312+
                                 getDoubleValue("A01001")+
                                 getDoubleValue("A01101")+
                                 (getDoubleValue("A01202")+
                                  getDoubleValue("A01302")+
                                  getDoubleValue("A01402")+
                                  getDoubleValue("A01502")+
                                  getDoubleValue("A01602")+
                                  getDoubleValue("A01702"))/100+
                                 getDoubleValue("A01801"))));
      } else {
        // This is the same sum without the leading 1; a field added to only one branch would make
        // the two results disagree by more than that 1.
        v.addElement(new Double((getDoubleValue("A00101")/312+
                                 getDoubleValue("A00201")/312+
                                 getDoubleValue("A00301")/312+
                                 getDoubleValue("A00401")/312+
                                 getDoubleValue("A00501")/312+
                                 getDoubleValue("A00601")/312+
                                 getDoubleValue("A00701")/312+
                                 getDoubleValue("A00801")/312+
                                 getDoubleValue("A00901")/312+
                                 getDoubleValue("A01001")+
                                 getDoubleValue("A01101")+
                                 (getDoubleValue("A01202")+
                                  getDoubleValue("A01302")+
                                  getDoubleValue("A01402")+
                                  getDoubleValue("A01502")+
                                  getDoubleValue("A01602")+
                                  getDoubleValue("A01702"))/100+
                                 getDoubleValue("A01801"))));
      } // fine if

      // Elements 1 to 6 are getSommaUnitaLocali sums of six B fields. E02501 and E02601 follow
      // right after them, ahead of the C fields and apart from the rest of the E block.
      v.addElement(new Double(getSommaUnitaLocali("B00401")));

      v.addElement(new Double(getSommaUnitaLocali("B00501")));

      v.addElement(new Double(getSommaUnitaLocali("B00601")));

      v.addElement(new Double(getSommaUnitaLocali("B00701")));

      v.addElement(new Double(getSommaUnitaLocali("B00901")));

      v.addElement(new Double(getSommaUnitaLocali("B01101")));

      v.addElement(new Double(getDoubleValue("E02501")));

      v.addElement(new Double(getDoubleValue("E02601")));

      v.addElement(new Double(getDoubleValue("C00101")));

      v.addElement(new Double(getDoubleValue("C00701")));

      v.addElement(new Double(getDoubleValue("C00801")));

      v.addElement(new Double(getDoubleValue("C01101")));

      // The D fields are split into two groups: this run skips several codes, and D02001..D02501
      // plus D05701 are appended only after the E block.
      v.addElement(new Double(getDoubleValue("D00201")));

      v.addElement(new Double(getDoubleValue("D00301")));

      v.addElement(new Double(getDoubleValue("D00501")));

      v.addElement(new Double(getDoubleValue("D00801")));

      v.addElement(new Double(getDoubleValue("D00901")));

      v.addElement(new Double(getDoubleValue("D01001")));

      v.addElement(new Double(getDoubleValue("D01101")));

      v.addElement(new Double(getDoubleValue("D01201")));

      v.addElement(new Double(getDoubleValue("D01301")));

      v.addElement(new Double(getDoubleValue("D01401")));

      v.addElement(new Double(getDoubleValue("D01501")));

      v.addElement(new Double(getDoubleValue("D01601")));

      v.addElement(new Double(getDoubleValue("D02901")));

      v.addElement(new Double(getDoubleValue("D03001")));

      v.addElement(new Double(getDoubleValue("D03101")));

      v.addElement(new Double(getDoubleValue("D03201")));

      v.addElement(new Double(getDoubleValue("D03301")));

      v.addElement(new Double(getDoubleValue("D03401")));

      v.addElement(new Double(getDoubleValue("D03501")));

      v.addElement(new Double(getDoubleValue("D03601")));

      v.addElement(new Double(getDoubleValue("D03701")));

      v.addElement(new Double(getDoubleValue("D03801")));

      v.addElement(new Double(getDoubleValue("D04001")));

      v.addElement(new Double(getDoubleValue("D04101")));

      v.addElement(new Double(getDoubleValue("D04201")));

      v.addElement(new Double(getDoubleValue("D04301")));

      v.addElement(new Double(getDoubleValue("D04701")));

      v.addElement(new Double(getDoubleValue("D04901")));

      v.addElement(new Double(getDoubleValue("E00101")));

      v.addElement(new Double(getDoubleValue("E00201")));

      v.addElement(new Double(getDoubleValue("E00301")));

      v.addElement(new Double(getDoubleValue("E00401")));

      v.addElement(new Double(getDoubleValue("E00701")));

      v.addElement(new Double(getDoubleValue("E00801")));

      v.addElement(new Double(getDoubleValue("E00901")));

      v.addElement(new Double(getDoubleValue("E01001")));

      v.addElement(new Double(getDoubleValue("E01101")));

      v.addElement(new Double(getDoubleValue("E01201")));

      v.addElement(new Double(getDoubleValue("E01301")));

      v.addElement(new Double(getDoubleValue("E01401")));

      v.addElement(new Double(getDoubleValue("E01501")));

      v.addElement(new Double(getDoubleValue("E01601")));

      v.addElement(new Double(getDoubleValue("E01701")));

      v.addElement(new Double(getDoubleValue("E01801")));

      v.addElement(new Double(getDoubleValue("E01901")));

      v.addElement(new Double(getDoubleValue("E02001")));

      v.addElement(new Double(getDoubleValue("E02101")));

      v.addElement(new Double(getDoubleValue("E02201")));

      v.addElement(new Double(getDoubleValue("E02301")));

      v.addElement(new Double(getDoubleValue("E02401")));

      // These seven D fields come after the E block; moving them next to the earlier D run would
      // shift their indexes and the two flags that follow.
      v.addElement(new Double(getDoubleValue("D02001")));

      v.addElement(new Double(getDoubleValue("D02101")));

      v.addElement(new Double(getDoubleValue("D02201")));

      v.addElement(new Double(getDoubleValue("D02301")));

      v.addElement(new Double(getDoubleValue("D02401")));

      v.addElement(new Double(getDoubleValue("D02501")));

      v.addElement(new Double(getDoubleValue("D05701")));

      // The last two elements are 0/1 flags taken from C00401: this one is 1 for the values 4 or
      // 5, and the next is 1 for 1 or 2. A value of 3, or any other value, sets both flags to 0.
      if( (getDoubleValue("C00401")==4) || (getDoubleValue("C00401")==5) )
        v.addElement(new Double(1));
      else
        v.addElement(new Double(0));

      if( (getDoubleValue("C00401")==1) || (getDoubleValue("C00401")==2) )
        v.addElement(new Double(1));
      else
        v.addElement(new Double(0));

    } catch(Exception e) {
      // Any exception is logged and swallowed, so a shorter vector is returned, holding only the
      // elements added before the failure.
      MetodiUtili.logEccezioni(e);
    } // fine try-catch

    return v ; // A.D.

  }

  // metodo per calcolare le variabili di regressione
  @SuppressWarnings("unchecked")
  public Vector getRegressione()
  {
    Vector v = new Vector();

    try{

      double valoreBeni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", this.getPosizione().getCampi());

      // Eight B fields are used both as the keys for the territorial lookup and for the tot28ql
      // count, so the two lists must stay the same. Only datiTerrit[1] and datiTerrit[4] are read
      // afterwards.
      double[] datiTerrit = getClustersTerritoriali("gentr.txt", new String[] {
                                                    "B00401"
                                                   ,"B00501"
                                                   ,"B00601"
                                                   ,"B00701"
                                                   ,"B00801"
                                                   ,"B00901"
                                                   ,"B01001"
                                                   ,"B01101"}, false, false);
      impostaTerrPonderata(datiTerrit);
      double tot28ql = getUnitaLocaliCompilate(new String[] {"B00401"
                                                            ,"B00501"
                                                            ,"B00601"
                                                            ,"B00701"
                                                            ,"B00801"
                                                            ,"B00901"
                                                            ,"B01001"
                                                            ,"B01101"} );

      // calcola la regressione secondo la sezione territorialita'
      double val1 = 0;
      double val2 = 0;
      double val3 = 0;

      // val1, val2 and val3 hold the 0.5, 0.4 and 0.8 powers of valoreBeni, and stay 0 when it is
      // not positive. They repeat x2, x3 and x6 and are used only to build x7..x9.
      if(valoreBeni>0)
        val1 = Math.pow(valoreBeni,0.5);

      if(valoreBeni>0)
        val2 = Math.pow(valoreBeni,0.4);

      if(valoreBeni>0)
        val3 = Math.pow(valoreBeni,0.8);

      // The named values are registered here in the order SpeseLavDip, CostoProdSer, CvProd, Beni,
      // SpeseAcqSer, with each name used in both setValueInGericoModel and getModel.
      double spese = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
      setValueInGericoModel("SpeseLavDip", spese);
      addRegr(getModel("SpeseLavDip"));

      // inizializza gerico per costo della produzione
      double costoProd = CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi());
      setValueInGericoModel("CostoProdSer", costoProd);
      addRegr(getModel("CostoProdSer"));

      // inizializza gerico per costo della produzione
      double cvProd = CalcoliUtili.getCvProdCond(this.getPosizione().getCampi());
      // The xN tags count from 1, so xN sits at vector index N-1; x1 is cvProd at index 0.
      v.addElement(new Double(cvProd)); // regressione X1
      setValueInGericoModel("CvProd",CalcoliUtili.getCvProdCond(this.getPosizione().getCampi()));
      addRegr(getModel("CvProd"));

      if(valoreBeni>0)
        v.addElement(new Double(Math.pow(valoreBeni,0.5))); // x2
      else
        v.addElement(new Double(0));

      // inizializza gerico per imposta val beni strumentali
      setValueInGericoModel("Beni",valoreBeni);
      addRegr(getModel("Beni"));

      if(valoreBeni>0)
        v.addElement(new Double(Math.pow(valoreBeni,0.4))); // x3
      else
        v.addElement(new Double(0));

      if(valoreBeni>0)
        v.addElement(new Double(Math.pow(valoreBeni,0.6)));// x4
      else
        v.addElement(new Double(0));

      if(valoreBeni>0)
        v.addElement(new Double(Math.pow(valoreBeni,0.7))); // x5
      else
        v.addElement(new Double(0));


      if(valoreBeni>0)
        v.addElement(new Double(Math.pow(valoreBeni,0.8)));// x6
      else
        v.addElement(new Double(0));


      // x7 is val1 times (datiTerrit[1]+datiTerrit[4])/tot28ql, or 0 when tot28ql is 0. For
      // example, valoreBeni = 10000 gives val1 = 100, and with a sum of 3 and tot28ql = 6 the
      // result is 50.
      if(tot28ql==0)
        v.addElement(new Double(0)); // x7
      else
        v.addElement(new Double(val1*(datiTerrit[1]+datiTerrit[4])/tot28ql)); // x7

      if(tot28ql==0)
        v.addElement(new Double(0)); // x8
      else
        v.addElement(new Double(val2*(datiTerrit[1]+datiTerrit[4])/tot28ql)); // x8

      // x9 uses the same ratio with val3, the 0.8 power.
      if(tot28ql==0)
        v.addElement(new Double(0)); // x9
      else
        v.addElement(new Double(val3*(datiTerrit[1]+datiTerrit[4])/tot28ql)); // x9

      // x10 to x12 call getColNew, getSociNew and getSociFam, each with 8, in that order.
      v.addElement(new Double(getColNew(8))); // x10

      v.addElement(new Double(getSociNew(8))); // x11

      v.addElement(new Double(getSociFam(8))); // x12

      // x13 is the same spese value already registered under SpeseLavDip.
      v.addElement(new Double(spese)); // x13

      // inizializza gerico per spese acquisti servizi
      double speseAcQSer = CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
      // x14 is the last element; speseAcQSer is appended first and then registered under
      // SpeseAcqSer.
      v.addElement(new Double(speseAcQSer)); // x14
      setValueInGericoModel("SpeseAcqSer",speseAcQSer);
      addRegr(getModel("SpeseAcqSer"));

    } catch(Exception e){
      // A failure here, after some elements are already appended, leaves a partial vector and can
      // skip the registrations that were still to come.
      MetodiUtili.logEccezioni(e);
    }

    return v ; // Regr

  }

}
