/*
 * Builds the TM33U inputs for one Posizione. getAD returns a positional vector of field values and
 * field sums, and getRegressione returns 13 positional regression values: Cv and two capped
 * versions, labour, production and service costs, three powers of movable capital goods, and
 * getSociFam(9). During getRegressione, Cv, SpeseLavDip, CostoProdSer, SpeseAcqSer and Beni are
 * stored in the model and each is registered with addRegr. Unlike CalcoloTM32U, both vector
 * methods log and rethrow any exception instead of returning a partial result.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe che implementa le metodologie di calcolo per il <b>TM33U</b> 
 */
public class CalcoloTM33U  extends Calcolo {

  /**
   * costruttore
   * @param p Posizione
   */
  public CalcoloTM33U(Posizione p) {
    super(p);
}

  /**
   * costruttore
   * @param p Posizione
   * @param vCampiTrac elenco argomenti
   */
  public CalcoloTM33U(Posizione p, Object[] vCampiTrac) {
    super(p, vCampiTrac);
}  

  /**
   * override metodo di sua superclasse per il dettaglio delle
   * variabili <b>AD</b>
   * @return vector
   */  
  public Vector getAD() throws Exception{
    // As declared, every exception is caught, logged and thrown again, so the caller never gets a
    // partial vector. Elements are positional, and a complete result has 25.
    Vector vRisultato = new Vector();
    try{
		vRisultato.addElement(new Double(getSommaUnitaLocali("B00401")));
		vRisultato.addElement(new Double(getSommaUnitaLocali("B01101")));
		vRisultato.addElement(new Double(getDoubleValue("D00201")));
		vRisultato.addElement(new Double(getDoubleValue("D00301")));
		vRisultato.addElement(new Double(getDoubleValue("D00801")));
		vRisultato.addElement(new Double(getDoubleValue("D01001")));
		vRisultato.addElement(new Double(getDoubleValue("D01201")));
		// Some positions combine several fields into one sum. This one adds two fields, the next
		// adds six, and the E00501..E00701 position adds three.
		vRisultato.addElement(new Double(getDoubleValue("D01301") + getDoubleValue("D01401")));
		vRisultato.addElement(new Double(getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801") + getDoubleValue("D01901") + getDoubleValue("D02001")));
		vRisultato.addElement(new Double(getDoubleValue("D03401")));
		vRisultato.addElement(new Double(getDoubleValue("D03501")));
		vRisultato.addElement(new Double(getDoubleValue("D03601")));
		vRisultato.addElement(new Double(getDoubleValue("D03701")));
		vRisultato.addElement(new Double(getDoubleValue("D03901")));
		vRisultato.addElement(new Double(getDoubleValue("D04001")));
		vRisultato.addElement(new Double(getDoubleValue("D04601")));
		vRisultato.addElement(new Double(getDoubleValue("D04901")));
		vRisultato.addElement(new Double(getDoubleValue("E00501") + getDoubleValue("E00601") + getDoubleValue("E00701")));
		vRisultato.addElement(new Double(getDoubleValue("D05301")));
		vRisultato.addElement(new Double(getDoubleValue("E00201")));
		vRisultato.addElement(new Double(getDoubleValue("E00401")));      
		vRisultato.addElement(new Double(getDoubleValue("D02101")));
		vRisultato.addElement(new Double(getDoubleValue("D02301")));
		vRisultato.addElement(new Double(getDoubleValue("D02601")));    
		vRisultato.addElement(new Double(getDoubleValue("D02901")));
    }catch (Exception e){
      MetodiUtili.logEccezioni(e);
      throw e;
    }
    return vRisultato;
} 
  
  /**
   * override metodo di sua superclasse per la descrizione dei
   * gruppi omogenei
   * @return String[]
   */  
   public String[] getDescrizioniGruppiOmogenei(){
   // Eight labels, built as a new array on each call.
   String[] vDesGruppi = new String[]{"Grossisti di piccole dimensioni specializzati nella vendita di pelli da pellicceria"
               ,"Grossisti specializzati nella vendita di pelli gregge non da pellicceria con acquisto diretto presso allevatori e macellai"
               ,"Grossisti specializzati nella vendita di pelli gregge e lavorate non da pellicceria per il comparto calzaturiero"
               ,"Grossisti di piccole dimensioni specializzati nella vendita di pellicce"
               ,"Grossisti di grandi dimensioni specializzati nella vendita di pelli gregge e lavorate non da pellicceria e con rete di vendita"
               ,"Grossisti specializzati nella vendita di semilavorati"
               ,"Grossisti di piccole dimensioni specializzati nella vendita di pelli non da pellicceria"
               ,"Grossisti specializzati nella vendita di pelli conciate non da pellicceria"};   
   return vDesGruppi;
} 

  /**
   * override metodo di sua superclasse per la determinazione dei
   * valori della regressione
   * @throws Exception
   * @return vector
   */    
  public Vector getRegressione() throws Exception{
    Vector vRisultato = new Vector();
    try{
      //valore abbattibile
      double dValoreTemp = CalcoliUtili
	      .getCvCond(getPosizione().getCampi());
      //cv
      vRisultato.addElement(new Double(dValoreTemp));
      setValueInGericoModel( "Cv", dValoreTemp);
      addRegr(getModel("Cv"));
      //cv limitato alle soglie
      vRisultato.addElement(new Double(Math.min(dValoreTemp,100000)));
      vRisultato.addElement(new Double(Math.min(dValoreTemp,62000)));
      //spese lavoro dipendente
      double dF12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      // Position 3 holds the labour cost value, which is also stored in the model as SpeseLavDip.
      vRisultato
        .addElement(new Double(dF12));
      setValueInGericoModel( "SpeseLavDip", dF12);
      addRegr(getModel("SpeseLavDip"));
      //costi produzione
      double dProd = CalcoliUtili
			  .getCostoProduzioneServizi(getPosizione().getCampi());
      //spese per acquisti di servizi
      double dAcqSer = CalcoliUtili
			  .getSpeseAcquistiServizi(getPosizione().getCampi());     
      // Position 4 holds the sum of production and service-purchase costs. The same two figures
      // appear again on their own at positions 7 (dAcqSer) and 8 (dProd).
      vRisultato.addElement(new Double(dProd+dAcqSer));
      setValueInGericoModel( "CostoProdSer", dProd);
      addRegr(getModel("CostoProdSer"));
      setValueInGericoModel( "SpeseAcqSer", dAcqSer);
      addRegr(getModel("SpeseAcqSer"));      
      //altri costi per servizi
      vRisultato.addElement(new Double(CalcoliUtili
              .getAltriCostiServizi(getPosizione().getCampi())));
      //servizi
      vRisultato.addElement(new Double(CalcoliUtili
      .getServizi(getPosizione().getCampi())));
      vRisultato.addElement(new Double(dAcqSer));
      vRisultato.addElement(new Double(dProd));
      //beni strumentali mobili elevati a potenza
      double dElevatoA = 0;
      // Positions 9, 10 and 11 come from getBeniStrumMobiliElevatoA with exponents 0.3, 0.4 and
      // 0.5. Each one is computed only when getBeniStrumentaliMobili is above 0 and stays 0
      // otherwise.
      if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0){
        dElevatoA = CalcoliUtili.getBeniStrumMobiliElevatoA(0.3, getPosizione().getCampi());
      }
      vRisultato.addElement(new Double(dElevatoA));
      // Here the model value "Beni" is taken from getStock, not from the movable capital goods
      // used in the surrounding positions.
      setValueInGericoModel( "Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
      addRegr(getModel("Beni"));    
      // The value is reset before each exponent, so each position starts from 0 independently of
      // the one before.
      dElevatoA=0;
      if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0){
        dElevatoA = CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione().getCampi());
      }
      vRisultato.addElement(new Double(dElevatoA));
      dElevatoA=0;
      if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0){
        dElevatoA = CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, getPosizione().getCampi());
      }
      vRisultato.addElement(new Double(dElevatoA));
      // Position 12, the last one, is getSociFam(9).
      vRisultato.addElement(new Double(getSociFam(9)));

    }catch (Exception e){
      // Any addRegr registrations made before the failure have already happened when the exception
      // is rethrown.
      MetodiUtili.logEccezioni(e);
      throw e;
    }
    return vRisultato;
}     
}
