/*
 * Derives detail-declaration variables (getAD) and activity-line regressors (getRegressione) for
 * one Posizione as ordered vectors of Double, where each index is fixed by the order of the
 * addElement calls. getRegressione first loads the territorial cluster and its weights for five B
 * fields. It hands the weights to impostaTerrPonderata and keeps them for the last three
 * regressors. It also stores five amounts in the model by name, each followed by addRegr on that
 * name. Both methods log an exception without rethrowing it and return whatever was appended
 * before the failure, so a vector may come back shorter than usual.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG55U extends Calcolo {

  public CalcoloTG55U(Posizione p){
    super(p); 
  }
  
  public CalcoloTG55U(Posizione p, Object[] objToHash) { 
    super(p, objToHash);   
  }
  
  /* Restituisce le descrizioni dei gruppi omogenei */
  public String[] getDescrizioniGruppiOmogenei(){
    return new String[]{"Imprese che effettuano servizi funebri per altre imprese del settore",
			"Imprese di servizi cimiteriali",
			"Imprese di onoranze funebri che ampliano l'offerta con la lavorazione e la vendita di marmi",
			"Imprese di onoranze funebri di grandi dimensioni",
			"Imprese di onoranze funebri (agenzie) con servizi esternalizzati",
			"Imprese di onoranze funebri di medie dimensioni",
			"Imprese di onoranze funebri di piccole dimensioni"};    
  }
  
// -----------------------
// CALCOLO DELLE VARIABILI CALCOLATE DALLE
// ASSEVERAZIONI DI DETTAGLIO
// -----------------------  
  
  public Vector getAD() {
    
    Vector ad = new Vector();
    try{
      
      // percentInc is D04701 as a percentage of getCvProd, capped at 100, and it stays 0 when
      // getCvProd is not positive, which avoids dividing by zero; for example, 30 over 120 gives
      // 25, and 200 over 100 gives 100.
      double percentInc = 0.0;
      
      if(CalcoliUtili.getCvProd(getPosizione().getCampi()) > 0.0)
        percentInc = Math.min(100.0, (getDoubleValue("D04701")/CalcoliUtili.getCvProd(getPosizione().getCampi()))*100.0);
    
    // Element 0 divides the sum of A00101 to A00401 by 312 (624 gives 2.0) and then adds A00501,
    // A00601 and further A fields. When isCodFisc is true it also adds 1 and uses A00701 to
    // A01001; otherwise it uses A00801 to A01301, with no A00701.
    if(!(isCodFisc())){            
      ad.addElement(new Double(((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))/312.0) + getDoubleValue("A00501") + getDoubleValue("A00601") +
                               getDoubleValue("A00801") + getDoubleValue("A00901") + getDoubleValue("A01001") + getDoubleValue("A01101") + getDoubleValue("A01201") + getDoubleValue("A01301")));         
    } else{
      ad.addElement(new Double(1 + ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))/312.0) + getDoubleValue("A00501") + getDoubleValue("A00601") +
                               getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901") + getDoubleValue("A01001")));         
    }
    ad.addElement(new Double(getDoubleValue("D01501")));
    ad.addElement(new Double(getDoubleValue("D02101") + getDoubleValue("D02501") + getDoubleValue("D02601") + getDoubleValue("D02701")));
    ad.addElement(new Double(getDoubleValue("D03901")));
    ad.addElement(new Double(round(percentInc)));
    ad.addElement(new Double(getDoubleValue("D02901") + getDoubleValue("D03001") + getDoubleValue("D03101")));            
    ad.addElement(new Double(getDoubleValue("E00101")));    
    
    } catch(Exception e){
        MetodiUtili.logEccezioni(e);
    }
    return ad;
  }
  
  // -----------------------
// CALCOLO DEI REGRESSORI A LIVELLO DI LINEA DI ATTIVITA'
// -----------------------    
  
  public Vector getRegressione() {
    
    Vector vec = new Vector();
    
    try{
      
      // The same five B field codes feed both the coherence cluster and the weights array;
      // clustPond is later read at indices 1 and 4.
      terrCoerenza = getCluster("sgprovtr.txt", new String[] {"B00301", "B00401", "B00501", "B00601", "B00701"}, false, true, 2, 5);
      double[] clustPond = getClustersTerritoriali("sgprovtr.txt", new String[] {"B00301", "B00401", "B00501", "B00601", "B00701"}, false, true);           
      
      
      impostaTerrPonderata(clustPond);           
      
      double prodCond = CalcoliUtili.getCvProdCond(getPosizione().getCampi());    
      
      setValueInGericoModel("CvProd", prodCond);
      
      addRegr(getModel("CvProd"));
      
      double deduc = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      
      setValueInGericoModel("SpeseLavDip", deduc);
      
      addRegr(getModel("SpeseLavDip"));
      
      // prodTot is conditioned production plus service purchases, and prodTotDeduc adds the F12
      // abatement on top; element 2 recomputes the same sum as prodTot.
      double prodTot = prodCond + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      double prodTotDeduc = prodTot + deduc;
      double prod_PS = 0.0;      
      
      // prod_PS is getCvProse minus D04701, unless getCvProd minus D04701 is negative, in which
      // case it falls back to service purchases; for example, getCvProd 100 with D04701 150 takes
      // the fallback.
      if((CalcoliUtili.getCvProd(getPosizione().getCampi())-getDoubleValue("D04701")) < 0.0){
        prod_PS = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      } else {
        prod_PS = CalcoliUtili.getCvProse(getPosizione().getCampi()) - getDoubleValue("D04701");
      }
      
      double numLoc = getUnitaLocaliCompilate(new String[] {"B00301", "B00401", "B00501", "B00601", "B00701"});
      double assev = getDoubleValue("D02901") + getDoubleValue("D03001") + getDoubleValue("D03101");
      
      vec.addElement(new Double(prodCond));
      
      // Each level in elements 0 to 7 is followed by its base-10 log, with 0 appended when the
      // level is zero or negative, so log10 never receives a non-positive argument.
      if(prodCond > 0.0) vec.addElement(new Double(log10(prodCond)));
      else vec.addElement(new Double(0.0));
      
      vec.addElement(new Double(prodCond + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
      
      if(prodTot > 0.0) vec.addElement(new Double(log10(prodTot)));
      else vec.addElement(new Double(0.0));
      
      vec.addElement(new Double(prodTotDeduc));
      
      if(prodTotDeduc > 0.0) vec.addElement(new Double(log10(prodTotDeduc)));
      else vec.addElement(new Double(0.0));
      
      vec.addElement(new Double(prod_PS));
      
      if(prod_PS > 0.0) vec.addElement(new Double(log10(prod_PS)));
      else vec.addElement(new Double(0.0));
      
      vec.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
      
      setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
      
      addRegr(getModel("SpeseAcqSer"));
      
      setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
      
      addRegr(getModel("CostoProdSer"));
      
      vec.addElement(new Double(deduc));
      
      // The capital goods value becomes element 10 and the "Beni" model entry; element 14 is its
      // square root, or 0 when the value is not positive.
      vec.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi())));
      
      setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
      
      addRegr(getModel("Beni"));
      
      vec.addElement(new Double(getSociNew(3)));
      
      vec.addElement(new Double(getColNew(3)));
      
      vec.addElement(new Double(getSociFam(3)));
      
      if(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) > 0.0) vec.addElement(new Double(Math.sqrt(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()))));
      else vec.addElement(new Double(0.0));
      
      vec.addElement(new Double(getDoubleValue("D04701")));
      
      vec.addElement(new Double(getDoubleValue("E00101")));
      
      vec.addElement(new Double(assev));
      
      // The last three elements divide assev by numLoc, weighted by clustPond[1], by clustPond[4]
      // and by their sum; for example, assev 10 with weight 0.4 and two units gives 2.0, and a
      // numLoc of zero gives 0 for all three.
      if(numLoc > 0.0) vec.addElement(new Double(assev*clustPond[1]/numLoc));
      else vec.addElement(new Double(0.0));
      
      if(numLoc > 0.0) vec.addElement(new Double(assev*clustPond[4]/numLoc));
      else vec.addElement(new Double(0.0));
      
      if(numLoc > 0.0) vec.addElement(new Double(assev*(clustPond[1] + clustPond[4])/numLoc));
      else vec.addElement(new Double(0.0));           
      
    } catch(Exception ex){
        MetodiUtili.logEccezioni(ex);
    }
    
    return vec;
  }    
  
}
