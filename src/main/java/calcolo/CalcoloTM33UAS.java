package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe che implementa le metodologie di Analisi di Sviluppo per il <b>TM33U</b><br>
 * di usi Riepilogo di Base dati precedentemente calcolati
 */
public class CalcoloTM33UAS extends CalcoloTM33U{

  /**
   * costruttore
   * @param p Posizione
   */
  public CalcoloTM33UAS(Posizione p) {
    super(p);
}

  /**
   * costruttore
   * @param p Posizione
   * @param vCampiTrac elenco argomenti
   */
  public CalcoloTM33UAS(Posizione p, Object[] vCampiTrac) {
    super(p, vCampiTrac);
}

  /**
   * metodo che calcola la <b>regressione analitica strutturale</b> per il TM33U
   * di uso Riepilogo di Base
   * @param vValoriRegr Vector valori da abbattere
   * @param vValoriRegrOri Vector valori campi da usare come fattore correttivo
   * @param bConSociAttivi boolean non utilizzato
   * @return Vector valori abbattuti con la regressione
   * @exception Exception eccezione
   */
  public Vector getRegressioneAS(Vector vValoriRegr, Vector vValoriRegrOri, boolean bConSociAttivi) throws Exception{
    	// vValoriRegrOri must convert to at least 18 elements, since index 17 is read. vValoriRegr
    	// needs at least one. Otherwise the exception goes to the caller. bConSociAttivi is not
    	// read.
    	Vector vRisultato = new Vector();
    	vValoriRegrOri = convertiFattoriCorrettivi(vValoriRegrOri);
    	double dSociAttivi  = ((Double) vValoriRegrOri.elementAt(0)).doubleValue();
    	Double d1 = null;
    	double dCaratt1 = ((Double) vValoriRegrOri.elementAt(17)).doubleValue();
    	//primo valore di regressione, confrontato con le soglie
    	double dCv = ((Double) vValoriRegr.elementAt(0)).doubleValue();
    	// Taken from the current position's fields, not from the vectors passed in.
    	double dCaratt2 = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
    	vRisultato = new Vector();
    	//valori abbattuti
    	for (int i=0; i<vValoriRegr.size(); i++){
    		switch (i+1){
    		case 2:
    			// With threshold 100000 and dSociAttivi 200000, dCv 150000 gives factor 0.75 and
    			// dCv 80000 gives 0.5. At or below the threshold the value is kept.
    			if (dSociAttivi>100000){
    				if(dCv>100000)
    					//caso peggiore
    					d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCv/dSociAttivi));
    				else
   					d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(100000/dSociAttivi));
    			}
    			else
    				d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
    		break;
    		case 3:
    			if (dSociAttivi>62000){
    				if(dCv>62000)
    					//caso peggiore
    					d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCv/dSociAttivi));
    				else
   					d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(62000/dSociAttivi));
    			}
   				else
   					d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
     		break;
     		case 10:
     			// Scaled by (dCaratt2/dCaratt1) to the power 0.7. With dCaratt2 twice dCaratt1 the
     			// factor is about 1.62. The dCaratt1 > 0 test prevents division by zero.
     			if (dCaratt1>0)
     				d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(Math.pow(dCaratt2/dCaratt1, 0.7)));
     			else
   					d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
      	break;
      	case 11:
     			if (dCaratt1>0)
     				d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(Math.pow(dCaratt2/dCaratt1, 0.6)));
     			else
   					d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
   		break;
   		case 12:
     			if (dCaratt1>0)
     				d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(Math.pow(dCaratt2/dCaratt1, 0.5)));
     			else
   					d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
   		break;
   		default:
   				d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
   		break;
   		}
   		//valori abbattuti da vRisultato
   		vRisultato.addElement(d1);
   	}
       return vRisultato;
   	}

}
