package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Builds the positional Addetti/Dipendenti and regression vectors for this model from the
 * position's fields, so callers read each value by its index.
 */
public class CalcoloTM46U extends Calcolo {

      public CalcoloTM46U(Posizione posizione) { 
          super(posizione); 
      }
  
      public CalcoloTM46U(Posizione posizione, Object[] datiCnv) { 
          super(posizione,datiCnv); 
      }
  
      /**
      * Implementazione dei parametri di Addetti/Dipendenti.
      * <pre>
      * 0. Addetti
      * 1. Addetti UL Pass
      * 2. Adddetti UL Piccole
      * 3. Addetti UL Media
      * 4. Addetti UL Grandi
      * 5. Unita Locali IP
      * 6. Unita Locali PR
      * 7. Unita Locali AL
      * 8. NumeroAddetti prod
      * 9. Ore di lavoro prod
      * 10.Qualifica
      * </pre>
      */
      public Vector getAD() throws Exception {
          // An exception below is logged and thrown again, so no partial vector is returned.
          Vector ret = new Vector();
          try{
            //0. ADDETTI
            ret.addElement( new Double(
                    getDoubleValue( "D00701" ) +
                    getDoubleValue( "D00801" ) +
                    getDoubleValue( "D00901" )));
            //1. ADDETTI UL PASS
            ret.addElement(new Double(getDoubleValue("D01001")));
            //2. ADDETTI UL PICCOLE
            ret.addElement(new Double(getDoubleValue("D01501")));
            //3. ADDETTI UL MEDIE
            ret.addElement(new Double(getDoubleValue("D01601")));
            //4. ADDETTI UL GRANDI
            ret.addElement(new Double(getDoubleValue("D00101")));
            //5. NUMERO UL INT PROD
            ret.addElement(new Double(getSommaUnitaLocali("B00401") ));
            //6. NUMERO UL PROD
          	ret.addElement(new Double( getSommaUnitaLocali( "B00301" ) ));
            //7. NUMERO UL AL
          	ret.addElement(new Double(getSommaUnitaLocali("B00501") ));
            //8. NUMERO ADDETTI PROD
            NumeroAddetti numAd= NumeroAddetti.getInstance(1.0);
            double Addetti;
  		  	// The two branches use different NumeroAddetti formulas, both with factor 1.0, and
  		  	// only one result goes to index 8.
  		  	if(isCodFisc()){
  		  	    Addetti = numAd.calcola(numAd.FORMULA_3,getPosizione().getCampi(), 1.0);
  		  	} else {
  		  	    Addetti = numAd.calcola(numAd.FORMULA_8,getPosizione().getCampi(), 1.0);
  		  	}
              ret.addElement(new Double( Addetti));
            //9. ORE DI LAVORO PROD
            ret.addElement(new Double(getDoubleValue( "D03001" )));
            //10. QUALIFICA (fascia delle ore di lavoro)
            double Ore = getDoubleValue("D03001");
            // D03001 hours become a band: 0 when zero or negative, 1 up to 25, 2 up to 50, 3 up to
            // 75, 4 above. For example, 25 gives 1 and 30 gives 2.
            double Qualifica=0;
            if(Ore > 0 && Ore <=25)
		        Qualifica=1;
		      else if(Ore >25 && Ore <=50)
		      	Qualifica=2;
		      else if(Ore >50 && Ore <=75)
		       	Qualifica=3;
		      else if(Ore >75)
		       	Qualifica=4;
            ret.addElement(new Double(Qualifica));
        } catch(Exception e) {
            MetodiUtili.logEccezioni(e);
            throw e;
        }
        
        return ret;
      }
  
      /**
      * Impostazione delle descrizioni relative ai gruppi ottenuti dalla cluster analisys.
      */
      public String[] getDescrizioniGruppiOmogenei() {
          return new String[] {"Grossisti che vendono prevalentemente sul territorio (sia tramite venditori e/o agenti che tramite telefono, fax, on line, ecc.)",
                               "Grossisti che si rivolgono principalmente ad Enti pubblici e privati",
                               "Grossisti con assortimento composto prevalentemente da articoli fotografici e cinematografici",
                               "Grossisti tradizionali con vendita al banco",
                               "Grossisti con assortimento composto prevalentemente da occhiali",
                               "Grossisti specializzati nella vendita di lenti per occhiali",
                               "Grossisti di piu' grandi dimensioni"};
      }

      /**
      * Implementazione delle variabili Regressione.
      * <pre>
      * 0. CV
      * 1. Beni strumentali mobili (non negativi)
      * 2. Costi x la produzione dei servizi
      * 3. Spese per acquisti di servizi
      * 4. speseLavDip
      * 5. Altri costi per servizi
      * 6. Costi produzione servizi + spese acquisti servizi
      * 7. Costi produzione servizi + spese acquisti servizi + speseLavDip + altri costi per servizi
      * 8. Minimo tra 255000 e CV
      * 9. Minimo tra 565000 e CV
      * </pre>
      */

  public Vector getRegressione() throws Exception {
    //------------------------- Dichiarazione e inizializzazione variabili
    Vector ret = new Vector();
    // As in getAD, an exception is logged and thrown again, so no partial vector is returned.
    try{
      //0 . CV
      double cv = CalcoliUtili.getCvCond( getPosizione().getCampi());
      ret.addElement(new Double(cv));
      this.setValueInGericoModel("Cv", cv);
      this.addRegr(getModel("Cv"));

      //1. BENI STRUMENTALI MOBILI
      double stock = max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()),0);
      ret.addElement(new Double(stock));
      // The model's Beni value comes from getStock, while index 1 holds the beni strumentali
      // mobili clamped at 0, so the two need not match.
      this.setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
      this.addRegr(getModel("Beni"));

      //2. CostiSoloServizi
      ret.addElement( new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())) );
      this.setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
      this.addRegr(getModel("CostoProdSer"));

      //3. Spese acquisti servizi
      ret.addElement( new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
      
      this.setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
      this.addRegr(getModel("SpeseAcqSer"));
      //4. spese X Lav. Dip. 
      ret.addElement( new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())));
      this.setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
      this.addRegr(getModel("SpeseLavDip"));

      // Indices 5 to 7 go only into the returned vector, not into the Gerico model. Index 6 is the
      // sum of 2 and 3.
      ret.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
      ret.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+
                                CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
      // Index 7 sums indices 2 to 5. After it, indices 8 and 9 cap CV at 255000 and 565000, so a
      // CV of 300000 gives 255000 and 300000. CalcoloTM46UAS rescales these two by position.
      ret.addElement(new Double( 
        CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+
        CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+
        CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())+
        CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
    	//8. Minimo tra 255.000 e CV
  		ret.addElement(new Double(min(cv,255000)));
  		//9. Minimo tra 565.000 e CV
  		ret.addElement(new Double(min(cv,565000)));
  	
    }catch(Exception ex){
      MetodiUtili.logEccezioni(ex);
      throw ex;
    }
    return ret;
  }
}
