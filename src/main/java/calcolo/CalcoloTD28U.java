/*
 * Turns one Posizione into the inputs for a model: a list of twelve group descriptions, a vector
 * of values read from coded fields (getAD), and a vector of regression terms (getRegressione).
 * Each call to getAD or getRegressione builds a new Vector, and callers read it by position, so
 * the order of the addElement calls is part of the contract. getRegressione also hands several
 * named values to setValueInGericoModel and addRegr(getModel(name)) while it builds its vector.
 * Both methods log any exception and return whatever was added before it.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD28U extends Calcolo {

  /**
   * Both constructors pass their arguments straight to Calcolo; this class has no fields of its
   * own.
   */
  public CalcoloTD28U(Posizione positionBean) {
    super(positionBean);
  }

  public CalcoloTD28U(Posizione positionBean, Object[] ult) {
    super(positionBean, ult);
  }

  /**
   * Twelve strings in a fixed order; only the position in the array links a string to a group, so
   * inserting or reordering entries shifts every description after that point.
   */
  public String[] getDescrizioniGruppiOmogenei()
  {
    return new String[] {"Imprese che realizzano prodotti vari in vetro piano"
                      ,"Imprese specializzate nella produzione di bigiotteria ed oggettistica in vetro"
                      ,"Imprese di medie dimensioni che producono vetrocamera per infissi"
                      ,"Imprese operanti in conto terzi produttrici di cristalleria e vetri per complemento d'arredamento"
                      ,"Imprese specializzate nella lavorazione e/o fabbricazione di vetro a mano ed a soffio"
                      ,"Produttori di canne e tubi di vetro e vetreria per uso laboratorio"
                      ,"Imprese di piccole dimensioni che producono vetro piano tagliato"
                      ,"Imprese di piccole dimensioni che producono vetrocamera per infissi"
                      ,"Produttori di vetri per complemento d'arredamento, casalinghi in vetro e cristalleria"
                      ,"Imprese di piu' grandi dimensioni che producono vetro a specchi per edilizia/arredamento e vetro piano tagliato"
                      ,"Imprese di piu' grandi dimensioni che producono vetrocamera per infissi"
                      ,"Laboratori specializzati nella lavorazione delle vetrate artistiche"
                     };
  }

  @SuppressWarnings("unchecked")
  public Vector getAD()
  {
    Vector v = new Vector();

    // Element 0 adds the nine fields A00101..A00901 and divides the total by 312 once. For
    // example, if each of the nine holds 312, the sum is 2808 and the element is 9.
    try {

      // Calcolo A.D.
      v.addElement(new Double((getDoubleValue("A00101")+
                               getDoubleValue("A00201")+
                               getDoubleValue("A00301")+
                               getDoubleValue("A00401")+
                               getDoubleValue("A00501")+
                               getDoubleValue("A00601")+
                               getDoubleValue("A00701")+
                               getDoubleValue("A00801")+
                               getDoubleValue("A00901")
                              )/312));

      // Elements 1 to 3 come from getSommaUnitaLocali in the order B00401, B00701, B00501, which
      // is not the code order; keep that order, since each slot's position is what gives it
      // meaning.
      v.addElement(new Double(getSommaUnitaLocali("B00401")));

      v.addElement(new Double(getSommaUnitaLocali("B00701")));

      v.addElement(new Double(getSommaUnitaLocali("B00501")));

      v.addElement(new Double( getDoubleValue("C00201")));

      v.addElement(new Double( getDoubleValue("C00501")));

      v.addElement(new Double( getDoubleValue("C00601")));

      v.addElement(new Double( getDoubleValue("C02201")));

      v.addElement(new Double(getDoubleValue("D00101")));

      v.addElement(new Double(getDoubleValue("D00201")));

      v.addElement(new Double(getDoubleValue("D00301")));

      v.addElement(new Double(getDoubleValue("D00401")));

      v.addElement(new Double(getDoubleValue("D00501")));

      v.addElement(new Double(getDoubleValue("D00601")));

      v.addElement(new Double(getDoubleValue("D00701")));

      v.addElement(new Double(getDoubleValue("D00901")));

      v.addElement(new Double(getDoubleValue("D01001")));

      v.addElement(new Double(getDoubleValue("D01101")));

      v.addElement(new Double(getDoubleValue("D01201")));

      v.addElement(new Double(getDoubleValue("D01301")));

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

      v.addElement(new Double(getDoubleValue("D02701")));

      v.addElement(new Double(getDoubleValue("D02801")));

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

      v.addElement(new Double(getDoubleValue("D03901")));

      v.addElement(new Double(getDoubleValue("D04001")));

      v.addElement(new Double(getDoubleValue("D04101")));

      v.addElement(new Double(getDoubleValue("D04201")));

      v.addElement(new Double(getDoubleValue("D04301")));

      v.addElement(new Double(getDoubleValue("D04401")));

      v.addElement(new Double(getDoubleValue("D04501")));

      v.addElement(new Double(getDoubleValue("D04701")));

      v.addElement(new Double(getDoubleValue("D04901")));

      // These two slots each add a pair of fields: D05001 with D05601, and D05101 with D05201. For
      // example, 100 and 50 put 150 in a single slot, not two.
      v.addElement(new Double(getDoubleValue("D05001") + getDoubleValue("D05601")));

      v.addElement(new Double(getDoubleValue("D05101") + getDoubleValue("D05201")));

      v.addElement(new Double(getDoubleValue("D05701")));

      v.addElement(new Double(getDoubleValue("D05801")));

      v.addElement(new Double(getDoubleValue("D05901")));

      v.addElement(new Double( getDoubleValue("E00101")));

      v.addElement(new Double( getDoubleValue("E00201")));

      v.addElement(new Double( getDoubleValue("E00301")));

      v.addElement(new Double(getDoubleValue("E00401")));

      v.addElement(new Double(getDoubleValue("E00501")));

      v.addElement(new Double(getDoubleValue("E00601")));

      v.addElement(new Double(getDoubleValue("E00701")));

      v.addElement(new Double(getDoubleValue("E00801")));

      v.addElement(new Double(getDoubleValue("E00901")));

      v.addElement(new Double(getDoubleValue("E01001")));

      v.addElement(new Double(getDoubleValue("E01201")));

      v.addElement(new Double(getDoubleValue("E01301")));

      v.addElement(new Double(getDoubleValue("E01401")));

      v.addElement(new Double(getDoubleValue("E01501")));

      v.addElement(new Double(getDoubleValue("E01601")));

      v.addElement(new Double(getDoubleValue("E01701")));

      v.addElement(new Double(getDoubleValue("E01801")));

      // The remaining C fields come last, after the E block, and not next to C00201..C02201;
      // moving them would shift every index that follows.
      v.addElement(new Double(getDoubleValue("C01001")));

      v.addElement(new Double(getDoubleValue("C01101")));

      v.addElement(new Double(getDoubleValue("C01201")));

      v.addElement(new Double(getDoubleValue("C01501")));

      v.addElement(new Double(getDoubleValue("C01801")));

      v.addElement(new Double(getDoubleValue("C02001")));

    } catch(Exception e) {
      // Any exception is logged and swallowed, so the returned vector may be shorter than usual
      // and holds only the elements added before the failure.
      MetodiUtili.logEccezioni(e);
    } // fine try-catch

    return v ; // A.D.

  } // fine getAD()

  // metodo per calcolare le variabili di regressione
  @SuppressWarnings("unchecked")
  public Vector getRegressione()
  {
    Vector v = new Vector();

    try{

      // Two territorial arrays come from different files, both keyed on B00101, and each goes to
      // impostaTerrPonderata with its own second argument (1 and 2). Only dataSoc[1], dataSoc[4]
      // and dataSDCntr[0] are read later.
      double[] dataSoc    = getClustersTerritoriali("gentr.txt", new String[] { "B00101" }, false, false);
      impostaTerrPonderata(dataSoc,1);
      double[] dataSDCntr = getClustersTerritoriali("sd28uter.txt", new String[] { "B00101" }, false, false);
      impostaTerrPonderata(dataSDCntr,2);
      // tot28 covers five B fields and is the divisor for every territorial ratio below; when it
      // is 0, those slots get 0 and no division happens.
      double tot28 = getUnitaLocaliCompilate(new String[] {"B00401"
        ,"B00501"
        ,"B00601"
        ,"B00701"
        ,"B00801"} );

      // inizializza gerico per imposta val beni strumentali
      double valoreBeni = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", this.getPosizione().getCampi());
      // Each named value goes through setValueInGericoModel and then addRegr(getModel(...)) under
      // the same name string, so a renamed key has to change in both calls.
      setValueInGericoModel("Beni",valoreBeni);
      addRegr(getModel("Beni"));

      // inizializza gerico per costo di produzione di servizi
      double costoProd = CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi());
      setValueInGericoModel("CostoProdSer",costoProd);
      addRegr(getModel("CostoProdSer"));

      // inizializza gerico per spese acquisti servizi
      double speseAcQSer = CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
      setValueInGericoModel("SpeseAcqSer",speseAcQSer);
      addRegr(getModel("SpeseAcqSer"));

      // inizializza gerico per spese lavoro dipendente
      double spese = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
      setValueInGericoModel("SpeseLavDip",spese);
      addRegr(getModel("SpeseLavDip"));

      // inizializza gerico per costo della produzione
      double cvProd = CalcoliUtili.getCvProdCond(this.getPosizione().getCampi());
      // cvProd is element 0; later slots read elements 0, 4, 6 and 9 back by index, so the appends
      // up to each of those points must keep their order.
      v.addElement(new Double(cvProd));
      setValueInGericoModel("CvProd",CalcoliUtili.getCvProdCond(this.getPosizione().getCampi()));
      addRegr(getModel("CvProd"));

      // Element 1 passes element 0 to log10 only when it is greater than 1; values of 1 or less
      // store 0 without calling log10.
      if(((Double)v.elementAt(0)).doubleValue()>1)
        v.addElement(new Double(log10(((Double)v.elementAt(0)).doubleValue())));
      else
        v.addElement(new Double(0));

      v.addElement(new Double(speseAcQSer));
      v.addElement(new Double(spese));

      // Element 4 is valoreBeni to the power 0.4 when valoreBeni is positive, otherwise 0. For
      // example, 100000 gives 100.
      if(valoreBeni>0)
        v.addElement(new Double(Math.pow(valoreBeni,0.4)));
      else
        v.addElement(new Double(0));

      // Element 5 is element 4 times (dataSoc[1]+dataSoc[4])/tot28. For example, element 4 = 100,
      // a sum of 2 and tot28 = 4 give 50.
      if(tot28==0)
        v.addElement(new Double(0));
      else
        v.addElement(new Double(((Double)v.elementAt(4)).doubleValue()*(dataSoc[1]+dataSoc[4])/tot28));

      // Element 6 is the 0.5 power; both ratios that follow read it back at index 6.
      if(valoreBeni>0) {
        v.addElement(new Double(Math.pow(valoreBeni,0.5)));
      } else {
        v.addElement(new Double(0));
      } // fine if

      if(tot28==0)
        v.addElement(new Double(0));
      else
        v.addElement(new Double(((Double)v.elementAt(6)).doubleValue()*(dataSoc[1]+dataSoc[4])/tot28));

      // Element 8 is the only slot that uses the second territorial array: element 6 times
      // dataSDCntr[0]/tot28.
      if(tot28==0)
        v.addElement(new Double(0));
      else
        v.addElement(new Double(((Double)v.elementAt(6)).doubleValue()*(dataSDCntr[0]/tot28)));

      if(valoreBeni>0) {
        v.addElement(new Double(Math.pow(valoreBeni,0.6)));
      } else {
        v.addElement(new Double(0));
      } // fine if

      // Element 10 scales element 9 (the 0.6 power) by the same dataSoc ratio as elements 5 and 7.
      if(tot28==0)
        v.addElement(new Double(0));
      else
        v.addElement(new Double(((Double)v.elementAt(9)).doubleValue()*(dataSoc[1]+dataSoc[4])/tot28));

      if(valoreBeni>0)
        v.addElement(new Double(Math.pow(valoreBeni,0.8)));
      else
        v.addElement(new Double(0));

      if(valoreBeni>0)
        v.addElement(new Double(Math.pow(valoreBeni,0.9)));
      else
        v.addElement(new Double(0));

      // Elements 13 to 15 come from getSociFam, getSociNew and getColNew, each called with 8, and
      // end the vector at sixteen entries.
      v.addElement(new Double(getSociFam(8)));
      v.addElement(new Double(getSociNew(8)));
      v.addElement(new Double(getColNew(8)));

    } catch(Exception e){
      MetodiUtili.logEccezioni(e);
    }

    return v ; // Regr

  } // fine getRegressione

}
