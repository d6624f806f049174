package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe che implementa le metodologie di Analisi di Sviluppo per il <b>TM31U</b><br>
 * di usi di Riepilogo dati di base precedentemente calcolati
 */
public class CalcoloTM31UAS extends CalcoloTM31U{

    /**
     * costruttore
     * @param p Posizione
     */
    public CalcoloTM31UAS(Posizione p) {
        super(p);
    }
     
    /**
     * costruttore
     * @param p Posizione
     * @param lista elenco argomenti
     */
    public CalcoloTM31UAS(Posizione p, Object[] lista) {
        super(p, lista);
    }
     
    
  /**
   * metodo che calcola la <b>regressione analitica strutturale</b> per il TM31<br>
   * di uso Riepilogo dati in forma unificata dati precedentemente calcolati
   * @param vValoriRegr Vector valori da abbattere
   * @param vValoriRegrOri Vector valori campi da usare come fattore correttivo
   * @param bConSociAttivi boolean non utilizzato
   * @return Vector valori abbattuti con la regressione
   * @exception Exception eccezione
   */
 public Vector getRegressioneAS(Vector vValoriRegr, Vector vValoriRegrOri, boolean bConSociAttivi) throws Exception{
   // Returns one value per element of vValoriRegr, in the same order. vValoriRegr needs at least 7
   // Double elements and vValoriRegrOri at least one after conversion, otherwise the exception
   // goes to the caller. bConSociAttivi is not read.
   Vector vRisultato = new Vector();
   double dSociAttivi=0;
   Double d1=null;
   vValoriRegrOri = this.convertiFattoriCorrettivi(vValoriRegrOri);
   //fattore correttivo principale
   dSociAttivi  = ((Double) vValoriRegrOri.elementAt(0)).doubleValue();
   double dCaratt1=0;
   //vettore campi regressione
   vRisultato = new Vector();
   //settimo valore di regressione, confrontato con le soglie
   dCaratt1 = ((Double) vValoriRegr.elementAt(6)).doubleValue();

   //valori abbattuti
   for (int i=0; i<vValoriRegr.size(); i++){
     // Case labels are 1-based positions, so case 8 handles index 7. Positions 8 to 18 each have
     // their own threshold. All other positions are copied unchanged.
     switch (i+1){
       case 8:
       // Above the threshold the value is scaled by max(dCaratt1, threshold)/dSociAttivi, and at
       // or below it the value is kept. With threshold 50000 and dSociAttivi 100000, dCaratt1
       // 30000 gives factor 0.5 and dCaratt1 80000 gives 0.8. The outer test also keeps
       // dSociAttivi positive before dividing.
       if (dSociAttivi>50000){
         if(dCaratt1>50000)
           //caso peggiore
           d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCaratt1/dSociAttivi));
         else
           d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(50000/dSociAttivi));
       }
       else
          d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
        break;
      case 9:
        if (dSociAttivi>60000){
          if(dCaratt1>60000)
            //caso peggiore
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCaratt1/dSociAttivi));
          else
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(60000/dSociAttivi));
        }
        else
          d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
        break;
      case 10:
        // The int threshold is promoted to double because dSociAttivi is a double. So this cast
        // gives the same result as the uncast thresholds in the other cases.
        if (dSociAttivi>70000){
          if(dCaratt1>70000)
            //caso peggiore
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCaratt1/dSociAttivi));
          else
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*((double)70000/dSociAttivi));
        }
        else
          d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
        break;
      case 11:
        if (dSociAttivi>80000){
          if(dCaratt1>80000)
            //caso peggiore
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCaratt1/dSociAttivi));
          else
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(80000/dSociAttivi));
        }
        else
          d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
        break;
      case 12:
        if (dSociAttivi>90000){
          if(dCaratt1>90000)
            //caso peggiore
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCaratt1/dSociAttivi));
          else
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(90000/dSociAttivi));
          }
        else
          d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
        break;
      case 13:
        if (dSociAttivi>110000){
          if(dCaratt1>110000)
            //caso peggiore
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCaratt1/dSociAttivi));
           else
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(110000/dSociAttivi));
        }
        else
          d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
          break;
          case 14:
          if (dSociAttivi>120000){
            // Here >= is used where some cases use >. When dCaratt1 equals the threshold, both
            // branches give threshold/dSociAttivi, so the result is the same.
            if(dCaratt1>=120000)
              //caso peggiore
              d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCaratt1/dSociAttivi));
            else
              d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(120000/dSociAttivi));
          }
          else
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
          break;
      case 15:
        if (dSociAttivi>130000){
          if(dCaratt1>130000)
            //caso peggiore
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCaratt1/dSociAttivi));
          else
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(130000/dSociAttivi));
        }
        else
          d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
        break;
      case 16:
        if (dSociAttivi>200000){
          if(dCaratt1>=200000)
            //caso peggiore
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCaratt1/dSociAttivi));
          else
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(200000/dSociAttivi));
        }
        else
          d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
        break;
      case 17:
        if (dSociAttivi>400000){
          if(dCaratt1>=400000)
            //caso peggiore
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCaratt1/dSociAttivi));
          else{
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(400000/dSociAttivi));
          }
        }

        else
          d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
        break;
      case 18:
        if (dSociAttivi>900000){
          if(dCaratt1>=900000)
            //caso peggiore
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(dCaratt1/dSociAttivi));
          else
            d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*(900000/dSociAttivi));
        }
        else
          d1 = new Double((((Double) vValoriRegr.elementAt(i)).doubleValue())*1);
        break;
        // d1 is assigned on every path, so no null is ever added to the result.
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
