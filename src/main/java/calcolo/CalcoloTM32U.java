/*
 * Builds the TM32U inputs for one Posizione. getAD returns a positional vector of structural
 * variables, and getRegressione returns a positional regression vector made from cost figures, Cv
 * capped at several thresholds and one territorial cluster parameter. While it runs,
 * getRegressione stores Cv, CostoProdSer, SpeseAcqSer, SpeseLavDip and Beni through
 * setValueInGericoModel and registers each with addRegr. Both vector methods catch and log any
 * exception and return whatever was added before it, so a caller can get a shorter vector. Each
 * element's meaning comes only from the order of the addElement calls.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe che implementa le metodologie di calcolo per il <b>TM32U</b> 
 */
public class CalcoloTM32U  extends Calcolo {

  /**
   * costruttore
   * @param p Posizione
   */
  public CalcoloTM32U(Posizione p) {
    super(p);
}

  /**
   * costruttore
   * @param p Posizione
   * @param vCampiTrac elenco argomenti
   */
  public CalcoloTM32U(Posizione p, Object[] vCampiTrac) {
    super(p, vCampiTrac);
}  


  /**
  * override metodo di sua superclasse per la descrizione dei
  * gruppi omogenei
  * @return String[]
  */  
  public String[] getDescrizioniGruppiOmogenei(){
    // Twelve labels, built as a new array on each call, so a caller changing the result does not
    // affect later calls.
    String[] vGruppi = new String[]{"Commercio con vendita prevalente di sculture e quadri d'antiquariato"
                          ,"Commercio al dettaglio con vendita prevalente di oggetti di culto e souvenir"
                          ,"Punti vendita caratterizzata dalla realizzazione artigianale di oggetti"
                          ,"Commercio al dettaglio di piu' grandi dimensioni con vendita prevalente di mobili di antiquariato"
                          ,"Commercio al dettaglio con vendita prevalente di oggetti di culto e arredi sacri"
                          ,"Commercio al dettaglio di piu' grandi dimensioni con offerta diversificata"
                          ,"Commercio al dettaglio di oggetti artistici"
                          ,"Gallerie d'arte di piu' grandi dimensioni"
                          ,"Commercio al dettaglio con offerta diversificata"
                          ,"Gallerie d'arte di piccola dimensione"
                          ,"Commercio al dettaglio con vendita prevalente di gioielli"
                          ,"Commercio al dettaglio di piccola dimensione specializzato nella vendita di mobili e arredi d'antiquariato"};
    return vGruppi;
  }

  /**
   * override metodo di sua superclasse per il dettaglio delle
   * variabili <b>AD</b>
   * @return vector
   */  
  public Vector getAD(){
    Vector vRisultato = new Vector();
    try{
      double dAD;
      // The two branches use different formulas. For example, if A00101..A00401 sum to 624, A00501
      // is 1, A00802..A01202 sum to 50 and A01301 is 0, the first branch gives 624/312 + 1 + 0.5 +
      // 0 = 3.5. The second branch adds a constant 1, uses A00702..A01002 for the hundredths part
      // and leaves out A01301.
      if(!isCodFisc()){
        dAD = getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401");
        dAD = (dAD)/312;
        dAD += getDoubleValue("A00501");
        dAD += (getDoubleValue("A00802")+getDoubleValue("A00902")+
          getDoubleValue("A01002")+getDoubleValue("A01102")+
          getDoubleValue("A01202"))/100;
        dAD += getDoubleValue("A01301");
      }else{
        dAD = 1 + (getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312+
          getDoubleValue("A00501") + (getDoubleValue("A00702")+getDoubleValue("A00802")+
          getDoubleValue("A00902")+getDoubleValue("A01002"))/100;
      }
      //valore minimo 1
      if (dAD<1)
        vRisultato.addElement(new Double(1));
      else
        vRisultato.addElement(new Double(dAD));
      // From here on, each position holds one field value or a sum of fields. The order must not
      // change, because consumers read the result by index.
      vRisultato.addElement(new Double(getSommaUnitaLocali("B00301")));
    	vRisultato.addElement(new Double(getSommaUnitaLocali("B00401")));
    	// This position is a 0/1 flag: it is 1 only when getMaxUnitaLocali returns exactly 1.
    	if(getMaxUnitaLocali("B00301", "B01101")==1)
            vRisultato.addElement(new Double(1));
        else
        	vRisultato.addElement(new Double(0));

    	vRisultato.addElement(new Double(getDoubleValue("D01401")));
    	vRisultato.addElement(new Double(getDoubleValue("D02301")));
    	vRisultato.addElement(new Double(getDoubleValue("D02401")));
    	vRisultato.addElement(new Double(getDoubleValue("D00601")));
      vRisultato.addElement(new Double(getDoubleValue("D02601")));
      vRisultato.addElement(new Double(getDoubleValue("D00101")));
    	vRisultato.addElement(new Double(getDoubleValue("D00201")));
    	vRisultato.addElement(new Double(getDoubleValue("D00401") + getDoubleValue("D00501")));
      vRisultato.addElement(new Double(getDoubleValue("D00901")));
      vRisultato.addElement(new Double(getDoubleValue("D00701")));
      vRisultato.addElement(new Double(getDoubleValue("D01101")));
    	
    }catch (Exception e){
      MetodiUtili.logEccezioni(e);
    }
    return vRisultato;
}
  
  
  /**
   * override metodo di sua superclasse per il dettaglio
   * della regressione, effettuato con il clustering territoriale
   * @return vector
   */  
  public Vector getRegressione(){
    double[] dParamCluster;
    Vector vRisultato = new Vector();
    double dValoreTemp;
    try{
      // Only the third and fifth entries (indices 2 and 4) of the cluster array are used below, so
      // it must have at least five elements. It is applied through impostaTerrPonderata before any
      // other value is computed.
      dParamCluster = getClustersTerritoriali("comtr.txt", new String[]{"B00101"}, false, false);
      impostaTerrPonderata(dParamCluster);
      // This is used as a divisor, and the zero case is handled separately before the division.
      double dCodResp = this.getUnitaLocaliCompilate(new String[]{"B00101", "B00301"});
      //cv
      dValoreTemp = CalcoliUtili
	      .getCvCond(getPosizione().getCampi());        
      // Each model value is set before getModel is called for the same name and passed to addRegr.
      setValueInGericoModel( "Cv", dValoreTemp);
      addRegr(getModel("Cv"));
      //costi di produzione
      double dProd = CalcoliUtili
	      .getCostoProduzioneServizi(getPosizione().getCampi());
      setValueInGericoModel( "CostoProdSer", dProd);
      addRegr(getModel("CostoProdSer"));
      //spese per acquisti di servizi
      double dAcqSer = CalcoliUtili
	      .getSpeseAcquistiServizi(getPosizione().getCampi());
      setValueInGericoModel( "SpeseAcqSer", dAcqSer);
      addRegr(getModel("SpeseAcqSer"));
      //spese lavoro dipendente
      double dF12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      setValueInGericoModel( "SpeseLavDip", dF12);
      addRegr(getModel("SpeseLavDip"));
      // Position 0 holds the raw Cv, and positions 1 to 6 hold Cv capped at increasing thresholds.
      // For example, a Cv of 22000 gives 10000, 20000, 22000, 22000, 22000, 22000.
      vRisultato.addElement(new Double(dValoreTemp));
      //cv limitato alle soglie
      vRisultato.addElement(new Double(Math.min(dValoreTemp,10000)));
      vRisultato.addElement(new Double(Math.min(dValoreTemp,20000)));
      vRisultato.addElement(new Double(Math.min(dValoreTemp,24000)));
      vRisultato.addElement(new Double(Math.min(dValoreTemp,27000)));
      vRisultato.addElement(new Double(Math.min(dValoreTemp,35000)));
      vRisultato.addElement(new Double(Math.min(dValoreTemp,37000)));
      if (dCodResp==0)
        vRisultato.addElement(new Double(0));  
      else
        vRisultato.addElement(new Double(dValoreTemp*(dParamCluster[2]+dParamCluster[4])/dCodResp));  
      
      vRisultato.addElement(new Double(getSociFam(3)));
      //beni strumentali
      vRisultato.addElement(new Double(CalcoliUtili
              .getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));
      // VAL_BENI_STRUM is read a second time here to store it in the model as "Beni".
      setValueInGericoModel( "Beni", CalcoliUtili
              .getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
      addRegr(getModel("Beni"));
      //costi produzione e acquisti servizi
      vRisultato.addElement(new Double(dProd + dAcqSer));
      vRisultato
        .addElement(new Double(dF12));
      //altri costi esterni
      vRisultato.addElement(new Double(dProd + dF12 + dAcqSer));
    }catch (Exception e){
      // The exception is logged and not rethrown, so the caller gets the elements added up to the
      // failing step.
      MetodiUtili.logEccezioni(e);
    }
    return vRisultato;
}  
}
