/*
 * Builds the input vectors for a calculation over a Posizione's fields. getAD gathers one
 * employee-count formula result, four local-unit sums and a long run of single field values.
 * getDescrizioniGruppiOmogenei returns thirteen fixed group descriptions. getRegressione builds
 * regression terms from production value, costs, stock powers, percentage indices and territorial
 * cluster weights, and pushes a few of them into the model. Both vector builders read fields
 * through inherited helpers and getPosizione().getCampi(), and both log and rethrow any exception.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Adds no fields of its own; all state and field access come from Calcolo, so the same Posizione
 * feeds every method here.
 */
public class CalcoloTD30U extends Calcolo{

  public CalcoloTD30U(Posizione posizione) {
    super(posizione);
  }

  public CalcoloTD30U(Posizione posizione, Object[] params) {
    super(posizione,params);
  }

  /**
   * Returns the AD inputs in a fixed order: the NumeroAddetti result first, then four local-unit
   * sums, then single fields. Any exception is logged and thrown again, so the vector never comes
   * back shorter than usual.
   */
  public Vector getAD() throws Exception{
	// Elements are appended in a fixed sequence, so each value's index is set only by the order of
	// the calls below; inserting, removing or moving one call shifts every later index.
	Vector vct = new Vector();
	double adFisse=0;

    try{
        /**
         * Calcolo AD
         */

       NumeroAddetti calcoloNumeroaddetti = NumeroAddetti.getInstance(1.0);

       // Exactly one of the two formulas runs, so index 0 always holds the formula result,
       // whichever branch is taken.
       if (isCodFisc()) {
         adFisse = (double)calcoloNumeroaddetti.calcola(calcoloNumeroaddetti.FORMULA_57,
           getPosizione().getCampi());
          vct.addElement(new Double(adFisse));
       }
       else {
         adFisse = (double)calcoloNumeroaddetti.calcola(calcoloNumeroaddetti.FORMULA_58,
           getPosizione().getCampi());
          vct.addElement(new Double(adFisse));
       }
       // The four local-unit sums take indexes 1 to 4, in this order.
       vct.addElement(new Double(getSommaUnitaLocali("B00401")));//B00401
       vct.addElement(new Double(getSommaUnitaLocali("B00501")));//B00501
       vct.addElement(new Double(getSommaUnitaLocali("B00601")));//B00601
       vct.addElement(new Double(getSommaUnitaLocali("B00801")));//B00801

       // From here each field adds one element, in the order listed, so C00101 sits at index 5.
       double value = getDoubleValue("C00101");//C00101
       vct.addElement(new Double(value));

       value = getDoubleValue("C00201");//C00201
       // Recodes C00201 into a 0/1 flag using exact double equality: 1.0 or 2.0 give 1.0, while 0,
       // 3 or a fractional 1.5 all give 0.0.
       if(value==1 || value==2){
         value=1;
       }else{
         value=0;
       }
       vct.addElement(new Double(value));

       value = getDoubleValue("C00501");//C00501
       vct.addElement(new Double(value));
       value = getDoubleValue("C00601");//C00601
       vct.addElement(new Double(value));
       value = getDoubleValue("C01101");//C01101
       vct.addElement(new Double(value));
       value = getDoubleValue("C01201");//C01201
       vct.addElement(new Double(value));
       value = getDoubleValue("C01401");//C01401
       vct.addElement(new Double(value));
       value = getDoubleValue("C01501");//C01501
       vct.addElement(new Double(value));
       value = getDoubleValue("C01601");//C01601
       vct.addElement(new Double(value));
       value = getDoubleValue("C01801");//C01801
       vct.addElement(new Double(value));
       value = getDoubleValue("C02001");//C02001
       vct.addElement(new Double(value));
       value = getDoubleValue("D00101");//D00101
       vct.addElement(new Double(value));
       value = getDoubleValue("D00301");//D00301
       vct.addElement(new Double(value));
       value = getDoubleValue("D00401");//D00401
       vct.addElement(new Double(value));
       value = getDoubleValue("D00501");//D00501
       vct.addElement(new Double(value));
       value = getDoubleValue("D00601");//D00601
       vct.addElement(new Double(value));
       value = getDoubleValue("D00701");//D00701
       vct.addElement(new Double(value));
       value = getDoubleValue("D01001");//D01001
       vct.addElement(new Double(value));
       value = getDoubleValue("D01101");//D01101
       vct.addElement(new Double(value));
       value = getDoubleValue("D01401");//D01401
       vct.addElement(new Double(value));
       value = getDoubleValue("D01501");//D01501
       vct.addElement(new Double(value));
       value = getDoubleValue("D01901");//D01901
       vct.addElement(new Double(value));
       value = getDoubleValue("D02301");//D02301
       vct.addElement(new Double(value));
       value = getDoubleValue("D02701");//D02701
       vct.addElement(new Double(value));
       value = getDoubleValue("D02901");//D02901
       vct.addElement(new Double(value));
       value = getDoubleValue("D03201");//D03201
       vct.addElement(new Double(value));
       value = getDoubleValue("D03301");//D03301
       vct.addElement(new Double(value));
       value = getDoubleValue("D03401");//D03401
       vct.addElement(new Double(value));
       value = getDoubleValue("D03501");//D03501
       vct.addElement(new Double(value));
       value = getDoubleValue("D03601");//D03601
       vct.addElement(new Double(value));
       value = getDoubleValue("D03701");//D03701
       vct.addElement(new Double(value));
       value = getDoubleValue("D03901");//D03901
       vct.addElement(new Double(value));
       value = getDoubleValue("D04001");//D04001
       vct.addElement(new Double(value));
       value = getDoubleValue("D04101");//D04101
       vct.addElement(new Double(value));
       value = getDoubleValue("D04301");//D04301
       vct.addElement(new Double(value));
       value = getDoubleValue("D04501");//D04501
       vct.addElement(new Double(value));
       value = getDoubleValue("D04601");//D04601
       vct.addElement(new Double(value));
       value = getDoubleValue("D04701");//D04701
       vct.addElement(new Double(value));
       value = getDoubleValue("D04801");//D04801
       vct.addElement(new Double(value));
       value = getDoubleValue("D04901");//D04901
       vct.addElement(new Double(value));
       value = getDoubleValue("D05001");//D05001
       vct.addElement(new Double(value));
       value = getDoubleValue("D05301");//D05301
       vct.addElement(new Double(value));
       value = getDoubleValue("D05401");//D05401
       vct.addElement(new Double(value));
       value = getDoubleValue("D06101");//D06101
       vct.addElement(new Double(value));
       value = getDoubleValue("D06201");//D06201
       vct.addElement(new Double(value));
       value = getDoubleValue("D06401");//D06401
       vct.addElement(new Double(value));
       value = getDoubleValue("D06501");//D06501
       vct.addElement(new Double(value));
       value = getDoubleValue("D06601");//D06601
       vct.addElement(new Double(value));
       value = getDoubleValue("D06701");//D06701
       vct.addElement(new Double(value));
       // The blank line changes nothing: D06801 is read here and added on the next statement like
       // every other field.
       value = getDoubleValue("D06801");//D06801

       vct.addElement(new Double(value));
       value = getDoubleValue("E00101");//E00101
       vct.addElement(new Double(value));
       value = getDoubleValue("E00301");//E00301
       vct.addElement(new Double(value));
       value = getDoubleValue("E00401");//E00401
       vct.addElement(new Double(value));
       value = getDoubleValue("E00601");//E00601
       vct.addElement(new Double(value));
       value = getDoubleValue("E00801");//E00801
       vct.addElement(new Double(value));
       value = getDoubleValue("E00901");//E00901
       vct.addElement(new Double(value));
       value = getDoubleValue("E01001");//E01001
       vct.addElement(new Double(value));
       value = getDoubleValue("E01101");//E01101
       vct.addElement(new Double(value));
       value = getDoubleValue("E01201");//E01201
       vct.addElement(new Double(value));
       value = getDoubleValue("E01301");//E01301
       vct.addElement(new Double(value));
       value = getDoubleValue("E01401");//E01401
       vct.addElement(new Double(value));
       value = getDoubleValue("E01501");//E01501
       vct.addElement(new Double(value));
       value = getDoubleValue("E01601");//E01601
       vct.addElement(new Double(value));
       value = getDoubleValue("E01801");//E01801
       vct.addElement(new Double(value));
       value = getDoubleValue("E02001");//E02001
       vct.addElement(new Double(value));
       value = getDoubleValue("E02401");//E02401
       vct.addElement(new Double(value));
       value = getDoubleValue("E02501");//E02501
       vct.addElement(new Double(value));
       value = getDoubleValue("E02802");//E02802
       vct.addElement(new Double(value));
       value = getDoubleValue("E03002");//E03002
       vct.addElement(new Double(value));
       value = getDoubleValue("E03101");//E03101
       vct.addElement(new Double(value));
   }catch (Exception ex){
     // Logs and throws again, so a partial vector is never returned.
     MetodiUtili.logEccezioni(ex);
     throw ex;
   }
   return vct;
}

  /**
   * The array is created fresh on each call from the initializer, so a caller may change the
   * returned array without affecting later calls.
   */
  public String[] getDescrizioniGruppiOmogenei(){
     String[] descr={"Imprese specializzate nella raccolta e nella selezione dei metalli ferrosi",
                     "Imprese specializzate nella raccolta dei metalli ferrosi",
                     "Riciclatori","Imprese specializzate nella fornitura di servizi connessi al riciclaggio dei rifiuti"
                     ,"Imprese specializzate nel trattamento e/o lavorazione dei rifiuti, rottami e cascami con ottenimento " +
                      "del prodotto finito","Imprese specializzate nella raccolta e nel trattamento (con ottenimento della ma" +
                      "teria prima seconda) di tessuti","Autodemolitori","Imprese di pi\u00f9 grandi dimensioni che effettuano a" +
                      "ttivit\u00e0 di smaltimento dei rifiuti","Imprese specializzate nel riciclaggio delle materie plastiche",
                      "Imprese specializzate nella raccolta multimateriale","Imprese specializzate nella raccolta e nel trattamen" +
                      "to (con ottenimento del prodotto finito) di tessuti",
                      "Imprese specializzate nel riciclaggio dei metalli","Imprese specializzate nel riciclaggio di carta e cartone"};
    return  descr;
}

/**
 * Builds the regression inputs. gentr is passed to impostaTerrPonderata before any value is
 * computed. The last four terms read gentr[1] and gentr[4], so the file must yield at least five
 * entries, or an exception is thrown. Exceptions are logged and thrown again, so no partial
 * vector is returned.
 */
public Vector getRegressione() throws Exception{
    Vector vctRegr = new Vector();
     try{
        // The same single-code array drives both the territorial cluster lookup and the count of
        // filled local units used as a divisor near the end.
        String[] terr = {"B00101"};
        double[] gentr = getClustersTerritoriali("gentr.txt", terr, false, false);
        impostaTerrPonderata(gentr);
        // Salvo le variabili della Regressione
        double cvProdCond = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
        vctRegr.addElement(new Double(cvProdCond));
        // Each addRegr call follows the setValueInGericoModel for the same key, so the value is
        // stored before getModel reads it back.
        setValueInGericoModel("CvProd", cvProdCond);
        addRegr(getModel("CvProd"));

        // CostoProdSer goes only to the model; nothing is added to vctRegr here, so the vector
        // indexes are unaffected.
        setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
        addRegr(getModel("CostoProdSer"));

        double cvProdCondLimite;
        // Indexes 1 and 2 cap cvProdCond at 128000 and 300000. Example: 200000 gives 128000 and
        // 200000; 90000 gives 90000 for both.
        if (cvProdCond <= 128000d) {
          cvProdCondLimite = cvProdCond;
        }else{
          cvProdCondLimite = 128000d;
        }
        vctRegr.addElement(new Double(cvProdCondLimite));
        if (cvProdCond <= 300000d) {
          cvProdCondLimite = cvProdCond;
        }else{
          cvProdCondLimite = 300000d;
        }
        vctRegr.addElement(new Double(cvProdCondLimite));
        // D00201 is read as a percentage of cvProdCond. Example: cvProdCond 50000 and D00201 equal
        // to 20 give 10000.
        double ricavi = cvProdCond
            * getDoubleValue("D00201") / 100;
        vctRegr.addElement(new Double(ricavi));//D00201
        ricavi = cvProdCond * getDoubleValue("D01601") / 100;
        vctRegr.addElement(new Double(ricavi));//D01601

        double abbattimento = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
        vctRegr.addElement(new Double(abbattimento));

        // calcolaAbbattimentoF12 is called a second time with the same fields to store the
        // SpeseLavDip model value.
        setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
        addRegr(getModel("SpeseLavDip"));

        // ricavi is reused as a scratch variable for unrelated terms from here on; only the order
        // of addElement calls fixes their positions.
        ricavi = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
        vctRegr.addElement(new Double(ricavi));
        setValueInGericoModel("SpeseAcqSer", ricavi);
        addRegr(getModel("SpeseAcqSer"));

        ricavi = CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
        vctRegr.addElement(new Double(ricavi));

        // Index 8 is the sum of the two values added just before it, computed again from the
        // fields.
        ricavi =
            CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) +
            CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
        vctRegr.addElement(new Double(ricavi));

        double stock =
            CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
        // Only index 9 is floored at zero; the powers below re-read the unfloored value and guard
        // with stock > 0 themselves, so a negative stock gives 0.0 for each power.
        stock = Math.max(stock, 0);
        vctRegr.addElement(new Double(stock));
        // The model value Beni comes from getStock, a different call from the one placed in the
        // vector.
        setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
        addRegr(getModel("Beni"));

        stock = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

        double stock030;
        if (stock > 0) {
          stock030 = Math.pow(stock, 0.3);
        }else{
          stock030 = 0.0;
        }
        vctRegr.addElement(new Double(stock030));

        double stock035;
        if (stock > 0) {
          stock035 = Math.pow(stock, 0.35);
        }else{
          stock035 = 0.0;
        }
        vctRegr.addElement(new Double(stock035));

        double stock040;
        if (stock > 0) {
            stock040 = Math.pow(stock, 0.4);
         }else{
           stock040 = 0.0;
         }
         vctRegr.addElement(new Double(stock040));

         double stock055;
         if (stock > 0) {
             stock055 = Math.pow(stock, 0.55);
         }else{
           stock055 = 0.0;
         }
         vctRegr.addElement(new Double(stock055));

         double stock065;
         if (stock > 0) {
            stock065 = Math.pow(stock, 0.65);
         }else{
           stock065 = 0.0;
         }
         vctRegr.addElement(new Double(stock065));

         double stock074;
         if (stock > 0) {
            stock074 = Math.pow(stock, 0.74);
         }else{
           stock074 = 0.0;
         }
         vctRegr.addElement(new Double(stock074));

         double stock080;
         if (stock > 0) {
             stock080 = Math.pow(stock, 0.8);
         }else{
           stock080 = 0.0;
         }
         vctRegr.addElement(new Double(stock080));

         double logStock;
         // Base-10 logarithm through the ratio of natural logs; values at or below 1 give 0.0, so
         // the term is never negative. Example: 1000 gives 3.0.
         if (stock > 1) {
             logStock = Math.log(stock)/Math.log(10);
         }else{
           logStock = 0.0;
         }
         vctRegr.addElement(new Double(logStock));

         // The expression is evaluated against the position's fields and turns two percentages
         // into a fraction, so 30 and 20 give 0.5.
         ricavi = GestisciFormule.calcolaEspressione("(A00702+A00802)/100", getPosizione().getCampi());
         vctRegr.addElement(new Double(ricavi));

         double tot = getDoubleValue("A01102")+getDoubleValue("A01202");//A01102+A01202
         // The first part is the excess of A01102+A01202 over 100 in hundreds, kept at or above
         // 0.0 by max(0.0, ...); the second turns A00902+A01002 into a fraction. Example: tot 150
         // and a pair summing to 30 give 0.5 + 0.3 = 0.8.
         double indice = max(0.0,tot/100-1)+(getDoubleValue("A00902")+getDoubleValue("A01002"))/100;//A00902+A01002
         vctRegr.addElement(new Double(indice));
         // Same as the previous index plus the A00702+A00802 share, so it equals the previous
         // value plus the index 18 term.
         indice = max(0.0,tot/100-1)+(getDoubleValue("A00702")+getDoubleValue("A00802"))/100+(getDoubleValue("A00902")+getDoubleValue("A01002"))/100;
         vctRegr.addElement(new Double(indice));

        ricavi = getSommaUnitaLocali("B00401");
        vctRegr.addElement(new Double(ricavi));
        ricavi = getSommaUnitaLocali("B00501");//B00501
        vctRegr.addElement(new Double(ricavi));
        // The count of filled local units is the divisor; a zero count adds 0 instead of dividing.
        // Example: stock035 10, gentr[1] 0.2, gentr[4] 0.3 and 2 units give 10 * 0.5 / 2 = 2.5.
        ricavi = getUnitaLocaliCompilate(terr);
        if (ricavi != 0) {
          ricavi = (stock035 * (gentr[1] + gentr[4])) /
              ricavi;
          vctRegr.addElement(new Double(ricavi));
        } else {
          vctRegr.addElement(new Double(0));
        }
        // The count is fetched again for each of these four terms, and each term uses the stock
        // power built earlier under the matching name.
        ricavi = getUnitaLocaliCompilate(terr);
        if (ricavi!=0){
            ricavi = (stock055*(gentr[1]+gentr[4]))/ricavi;
            vctRegr.addElement(new Double(ricavi));
        }else{
            vctRegr.addElement(new Double(0));
        }
        ricavi = getUnitaLocaliCompilate(terr);
        if (ricavi != 0) {
          ricavi = (stock065 * (gentr[1] + gentr[4])) /
              ricavi;
          vctRegr.addElement(new Double(ricavi));
        } else {
          vctRegr.addElement(new Double(0));
        }
        ricavi = getUnitaLocaliCompilate(terr);
        if (ricavi != 0) {
          ricavi = (stock074 * (gentr[1] + gentr[4])) /
              ricavi;
          vctRegr.addElement(new Double(ricavi));
        } else {
          vctRegr.addElement(new Double(0));
        }

      }catch (Exception ex){
          // Same log-and-rethrow path as getAD, so a failure part way through returns no vector.
          MetodiUtili.logEccezioni(ex);
          throw ex;
      }
      return vctRegr;
    }
}
