package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Builds the positional Addetti and regression vectors for this model. As in CalcoloTM46U,
 * exceptions are logged and thrown again, so no partial vector is returned.
 */
public class CalcoloTM48U extends Calcolo {
    
    public CalcoloTM48U(Posizione posizione) {
        super(posizione);
    }   
    public CalcoloTM48U(Posizione posizione, Object[] datiCnv) { 
        super(posizione, datiCnv); 
    }
    
	public Vector getAD() throws Exception {
		Vector ret = new Vector();
		try {
			double valore = 0;
			// Both branches divide a sum of four A fields by 312, add A00501, and add a sum of
			// percentage fields divided by 100. The first adds 1, and the second adds A01301 and
			// reads other percentage fields. For example, 624, 1 and 50 give 2 + 1 + 0.5 = 3.5,
			// plus 1 in the first branch.
			if (isCodFisc()) {
				valore = 1 + (getDoubleValue("A00101") + getDoubleValue("A00201")
				  + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
				  + getDoubleValue("A00501") + (getDoubleValue("A00702")
				  + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002"))
				  / 100;
			} else {
				valore = (getDoubleValue("A00101") + getDoubleValue("A00201")
					  + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
					  + getDoubleValue("A00501") + (getDoubleValue("A00802")
					  + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202"))
					  / 100 + getDoubleValue("A01301");
			}
			// Index 0 is never below 1, even when every field is zero.
			if (valore < 1) 
				ret.addElement(new Double(1));
			else 
			ret.addElement(new Double(valore));

			ret.addElement(new Double(getSommaUnitaLocali("B00401")));
			ret.addElement(new Double(getSommaUnitaLocali("B00501"))); 
			ret.addElement(new Double(getSommaUnitaLocali("B00601")));
			ret.addElement(new Double(getDoubleValue("D00401") + getDoubleValue("D00801")
					  + getDoubleValue("D01201")));

			// This is an exact double comparison, so index 5 is nonzero only when D001 to D005 sum
			// to exactly 0. In that case it is the square of the D006 to D014 sum over 100, so a
			// sum of 50 gives 25.
			if (getDoubleValue("D00101") + getDoubleValue("D00201")
				  + getDoubleValue("D00301") + getDoubleValue("D00401")
				  + getDoubleValue("D00501") == 0)
				  valore = (getDoubleValue("D00601") + getDoubleValue("D00701")
					  + getDoubleValue("D00801") + getDoubleValue("D00901")
					  + getDoubleValue("D01001") + getDoubleValue("D01101")
					  + getDoubleValue("D01201") + getDoubleValue("D01301")
					  + getDoubleValue("D01401"))
					  * (getDoubleValue("D00601") + getDoubleValue("D00701")
					  + getDoubleValue("D00801") + getDoubleValue("D00901")
					  + getDoubleValue("D01001") + getDoubleValue("D01101")
					  + getDoubleValue("D01201") + getDoubleValue("D01301")
					  + getDoubleValue("D01401")) / 100;
			else
				valore = 0;
			
			ret.addElement(new Double(valore));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			throw e;
		}
		return ret;
	}

  	/**
 	* Impostazione delle descrizioni relative ai gruppi ottenuti dalla cluster analisys.
  	*/
  	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {"Negozi che vendono prevalentemente cibo e accessori per animali",
                       		 "Negozi di animali domestici di più grandi dimensioni",
                       		 "Negozi che vendono prevalentemente pesci e cibo ed accessori per pesci",
	                   		 "Negozi che vendono prevalentemente animali domestici e cibo ed accessori per animali"};
	}

  /**
 * Implementazione delle variabili Regressione.
 * <pre>
 * 0. Cv
   * 1. Minimo tra Cv e 25000
   * 2. Minimo tra Cv e 30000
   * 3. Minimo tra Cv e 35000
   * 4. Minimo tra Cv e 70000
   * 5. Costi produzione servizi + spese acquisti servizi
   * 6. Spese lavoro dipendente
   * 7. Beni strumentali mobili
   * 8. Soci familiari
   * 9. Cv ponderato sui cluster territoriali
   *10. Cv * percentuale D001-D005
   *11. Cv * percentuale D010-D014 e D016
 * </pre>
 */

  public Vector getRegressione() throws Exception {
    //------------------------- Dichiarazione e inizializzazione variabili
    Vector ret = new Vector();
    try{
      // Campi usati per il calcolo dei cluster territoriali
      String[] campiTerritorio = {"B00101","B00401"};
      // clusTerr is read at indices 2 and 4 below, so it must hold at least five elements.
      double clusTerr[] = getClustersTerritoriali("comtr.txt", "B00101", campiTerritorio, false, false);
      impostaTerrPonderata(clusTerr);
      
      //0. cv
      double cv = CalcoliUtili.getCvCond( getPosizione().getCampi());
      ret.addElement(new Double(cv));
      this.setValueInGericoModel("Cv", cv);
      this.addRegr(getModel("Cv"));

      //1. Minimo tra cv e 25.000
      ret.addElement(new Double(min(cv,25000)));
      //2. Minimo tra cv e 30.000
      ret.addElement(new Double(min(cv,30000)));
      //3. Minimo tra cv e 35.000
      ret.addElement(new Double(min(cv,35000)));
      //4. Minimo tra cv e 70.000
      ret.addElement(new Double(min(cv,70000)));      
      
      
      //5. CostiProdServizi
      double valoreCostiServizi = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+ CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      // Index 5 holds the sum, while the Gerico model receives the two parts separately.
      ret.addElement(new Double(valoreCostiServizi)); 
      
      // Costo Produzione Servizi
      this.setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
      this.addRegr(getModel("CostoProdSer"));
      
      // SpeseAcquistoServi                       
      this.setValueInGericoModel( "SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
      this.addRegr(getModel("SpeseAcqSer"));

      //6 spese X Lav. Dip.
      double valoreAbbattimento =  CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      ret.addElement(new Double(valoreAbbattimento)); 
      this.setValueInGericoModel("SpeseLavDip", valoreAbbattimento);

      this.addRegr(getModel("SpeseLavDip"));

      //7. Beni strumentali posseduti
      double stock = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
      // Here the value is not clamped at 0, and the same value goes to index 7 and to the model.
      ret.addElement(new Double(stock));   
      this.setValueInGericoModel("Beni",stock);
      this.addRegr(getModel("Beni"));

      //8. Soci familiari
      ret.addElement(new Double( getSociFam(3) ));

      
      //9. cv ponderato sui cluster territoriali delle unita' locali compilate
      double Ulteriori = getUnitaLocaliCompilate(campiTerritorio);
      double UlteriorOccTerr1;
      // The guard avoids dividing by zero when no unit locali are compiled. For example, cv 100000
      // with clusTerr[2] + clusTerr[4] = 1 and Ulteriori 2 gives 50000.
      if(Ulteriori!=0) {
        UlteriorOccTerr1 = cv * (clusTerr[2] + clusTerr[4]) / Ulteriori;
      } else
          UlteriorOccTerr1 = 0;
      // After this, indices 10 and 11 scale cv by D fields read as percentages, so cv 80000 with a
      // field sum of 25 gives 20000.
      ret.addElement(new Double(UlteriorOccTerr1));
      
      //10. cv * percentuale D001-D005
       ret.addElement(new Double(cv* (getDoubleValue("D00101") + getDoubleValue("D00201")+
                                      getDoubleValue("D00301") + getDoubleValue("D00401")+
                                      getDoubleValue("D00501")) / 100));
      
      //11. cv * percentuale D010-D014 e D016
      ret.addElement(new Double(cv* (getDoubleValue("D01001") + getDoubleValue("D01101")+
                                      getDoubleValue("D01201") + getDoubleValue("D01301")+
                                      getDoubleValue("D01401")+ getDoubleValue("D01601")) / 100));
    }catch(Exception ex){
      MetodiUtili.logEccezioni(ex);
      throw ex;
    }
    return ret;
  }
}
