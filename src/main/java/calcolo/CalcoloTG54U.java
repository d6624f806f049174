/*
 * Derives two ordered vectors of Double values for one Posizione from its fields, which it reads
 * through getDoubleValue, getSommaUnitaLocali and CalcoliUtili. getAD returns eleven
 * detail-declaration variables. getRegressione returns thirteen activity-line regressors, and
 * along the way writes four intermediate amounts into the model by name, each followed by addRegr
 * on that name. Each index in a returned vector is fixed by the order of the addElement calls, so
 * moving one call shifts every later index. Both methods log any exception and rethrow it, so
 * callers never receive a partly filled vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG54U extends Calcolo {

  public CalcoloTG54U(Posizione p){
    super(p); 
  }
  
  public CalcoloTG54U(Posizione p, Object[] objToHash) { 
    super(p, objToHash);   
  }
  
// -----------------------
// CALCOLO DELLE VARIABILI CALCOLATE DALLE
// ASSEVERAZIONI DI DETTAGLIO
// -----------------------  
  
  public Vector getAD() throws Exception{
    
    // The eleven values are five local-unit sums, three pairwise D sums, two single D fields and
    // one sum of nine E fields.
    Vector ad = new Vector();
    try {
      
      ad.addElement(new Double(getSommaUnitaLocali("B00301")));
      ad.addElement(new Double(getSommaUnitaLocali("B00401")));
      ad.addElement(new Double(getSommaUnitaLocali("B00601")));
      ad.addElement(new Double(getSommaUnitaLocali("B00701")));
      ad.addElement(new Double(getSommaUnitaLocali("B00801")));
      
      ad.addElement(new Double(getDoubleValue("D00101")+getDoubleValue("D00201")));
      ad.addElement(new Double(getDoubleValue("D00301")+getDoubleValue("D00401")));
      ad.addElement(new Double(getDoubleValue("D00501")+getDoubleValue("D00601")));
      
      ad.addElement(new Double(getDoubleValue("D01301")));
      ad.addElement(new Double(getDoubleValue("D01901")));
      ad.addElement(new Double(getDoubleValue("E00102") + getDoubleValue("E00202") + getDoubleValue("E00302") + getDoubleValue("E00502") +
          getDoubleValue("E00602") + getDoubleValue("E00702") + getDoubleValue("E00802") + getDoubleValue("E00902") + getDoubleValue("E01102")));    
      
    } catch(Exception ex){
      MetodiUtili.logEccezioni(ex);
      throw ex;
    }
    
    return ad;
  }

// -----------------------
// CALCOLO DEI REGRESSORI A LIVELLO DI LINEA DI ATTIVITA'
// -----------------------    
  
  /* Restituisce le descrizioni dei gruppi omogenei */
  public String[] getDescrizioniGruppiOmogenei(){
    return new String[]{"Sale bowling",
			"Imprese di grandi dimensioni che gestiscono apparecchi da intrattenimento presso terzi",
			"Imprese che gestiscono apparecchi da intrattenimento presso terzi",
			"Sale giochi",
			"Gestione di apparecchi da intrattenimento presso esercizi propri",
			"Sale biliardo"};    
  }
  
  public Vector getRegressione() throws Exception{
      
    Vector vec = new Vector(); 
    
    try{
      
      // Sets the inherited terrCoerenza from the cluster file, passing an empty field-code array
      // for this group.
      terrCoerenza = getCluster("sgprovtr.txt", new String[] {}, false, true, 2, 5);
      
      double prodCond = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
      vec.addElement(new Double(prodCond));
      
      setValueInGericoModel("CvProd", prodCond);
      
      addRegr(getModel("CvProd"));
      
      setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
      
      addRegr(getModel("CostoProdSer"));
      
      // prodServ starts from getCvProse but is replaced by the service purchase costs whenever
      // getCvProd is negative; for example, a getCvProd of -50 makes element 1 equal
      // getSpeseAcquistiServizi.
      double prodServ = CalcoliUtili.getCvProse(getPosizione().getCampi());
      
      if(CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0.0){
        prodServ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      }
      
      vec.addElement(new Double(prodServ));
      
      // Element 2 and the "SpeseLavDip" model entry both come from calcolaAbbattimentoF12, which
      // is evaluated twice.
      vec.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())));
      
      setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
      
      addRegr(getModel("SpeseLavDip"));        
      
      vec.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));      
      
      setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
      
      addRegr(getModel("SpeseAcqSer"));
      
      vec.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
      
      // Elements 5 to 7 cap amounts from above only: a prodCond of 5200 gives 4000, and a prodServ
      // of 5500 stays 5500 under the 6000 cap but becomes 5000 under the 5000 cap, while negatives
      // pass through unchanged.
      vec.addElement(new Double(Math.min(prodCond,4000.0)));
      
      vec.addElement(new Double(Math.min(prodServ,6000.0)));
      
      vec.addElement(new Double(Math.min(prodServ,5000.0)));
      
      vec.addElement(new Double(getDoubleValue("E00101")));
      
      // Element 9 sums eight E fields, leaving out E00101, E00401 and E01001. Element 10 adds
      // E00101 back, so up to rounding it equals element 8 plus element 9, and the two remaining
      // fields appear alone as elements 11 and 12.
      vec.addElement(new Double(getDoubleValue("E00201") + getDoubleValue("E00301") + getDoubleValue("E00501") + 
                                 getDoubleValue("E00601") + getDoubleValue("E00701") + getDoubleValue("E00801") + 
                                 getDoubleValue("E00901") + getDoubleValue("E01101")));
      
      vec.addElement(new Double((getDoubleValue("E00101") + getDoubleValue("E00201") + getDoubleValue("E00301") + 
                                 getDoubleValue("E00501") +
                                 getDoubleValue("E00601") + getDoubleValue("E00701") + getDoubleValue("E00801") + 
                                 getDoubleValue("E00901") + 
                                 getDoubleValue("E01101"))));
      
      vec.addElement(new Double(getDoubleValue("E01001")));
      
      vec.addElement(new Double(getDoubleValue("E00401")));      
      
    } catch(Exception e){
      MetodiUtili.logEccezioni(e);  
      throw e;
    }
    
    return vec;
  }
  
  
  
  
}
