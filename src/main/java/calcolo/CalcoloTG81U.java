/*
 * Builds the two numeric vectors for a calculation on one Posizione. getAD collects a head count,
 * local-unit sums and field values, and three of those values are each followed by a band from 0
 * to 4. getRegressione derives cost and capital-goods variables through CalcoliUtili, stores some
 * of them in the model with setValueInGericoModel and registers them with addRegr.
 * getDescrizioniGruppiOmogenei returns eleven fixed group labels.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG81U extends Calcolo {

	public CalcoloTG81U(Posizione pos) {
		super(pos);
	}
	
	public CalcoloTG81U(Posizione pos,Object[] regr) {
		super(pos,regr);
	}

	@Override
	
	public Vector getAD() throws Exception {
        Vector var = new Vector();
        // Exceptions are logged and rethrown, so a failure never returns only the entries added
        // before it.
        try {
            NumeroAddetti instance = NumeroAddetti.getInstance(1.0);
            double ad1;
            // AD1 comes from FORMULA_1 when isCodFisc is true, and from FORMULA_6 with an extra
            // 1.0 argument otherwise; either way exactly one value is appended.
            if (isCodFisc()) {
              ad1 = instance.calcola(instance.FORMULA_1,
                                           getPosizione().getCampi());
              var.addElement(new Double(ad1) );// AD1
            }
            else {
              ad1 = instance.calcola(instance.FORMULA_6,
                                           getPosizione().getCampi(),1.0);
              var.addElement(new Double(ad1) );// AD1  
            }
            
            // AD2 and AD3 add a field over the local units instead of reading a single value.
            var.addElement(new Double(getSommaUnitaLocali("B00401")) );//AD2
            var.addElement(new Double(getSommaUnitaLocali("B00601")) );//AD3
            // This unlabelled entry sits between AD3 and AD4, so AD4 lands at index 4, and each
            // band added below shifts later entries further.
            var.addElement(new Double(getDoubleValue("D00601")) );
            
            double AD4=getDoubleValue("D01101");  //MODELLI DI BUSINESS%         
            var.addElement(new Double(AD4 ) );// AD4
            // The band follows the value: 0 gives 0, up to 25 gives 1, up to 50 gives 2, up to 75
            // gives 3, and above 75 gives 4. For example, 40 gives 2.0 and exactly 25 gives 1.0.
            if(AD4 ==0) {
               var.addElement(new Double( 0 ) );
            } else if(AD4>0.0 && AD4<=25.0){
               var.addElement(new Double( 1.0 ) );
            } else if(AD4>25.0 && AD4<=50.0){
               var.addElement(new Double( 2.0 ) );
            } else if(AD4>50.0 && AD4<=75.0){
               var.addElement(new Double( 3.0 ) );
            } else if(AD4>75.0){
               var.addElement(new Double( 4.0 ) );
            }
            //
            double AD5=getDoubleValue("D01201");//MODELLI DI BUSINESS%
            var.addElement(new Double( AD5 ) );// AD5
            // AD5 is banded with the same limits as AD4.
            if(AD5 ==0) {
               var.addElement(new Double( 0.0 ) );
            } else if(AD5>0.0 && AD5<=25.0){
               var.addElement(new Double( 1.0 ) );
            } else if(AD5>25.0 && AD5<=50.0){
               var.addElement(new Double( 2.0 ) );
            } else if(AD5>50.0 && AD5<=75.0){
               var.addElement(new Double( 3.0 ) );
            } else if(AD5>75.0){
               var.addElement(new Double( 4.0 ) );
            }
            // AD6 is appended without a band.
            var.addElement(new Double( getDoubleValue("D01401")  ) );// AD6            
            double AD7=getDoubleValue("D01501");   //MODELLI DI BUSINESS%
   
            var.addElement(new Double( AD7  ) );// AD7
            // AD7 is banded with the same limits as AD4 and AD5.
            if(AD7 ==0) {
               var.addElement(new Double( 0 ) );
            } else if(AD7>0.0 && AD7<=25.0){
               var.addElement(new Double( 1.0 ) );
            } else if(AD7>25.0 && AD7<=50.0){
               var.addElement(new Double( 2.0 ) );
            } else if(AD7>50.0 && AD7<=75.0){
               var.addElement(new Double( 3.0 ) );
            } else if(AD7>75.0){
               var.addElement(new Double( 4.0 ) );
            }
            // AD8 is the last entry.
            var.addElement(new Double( getDoubleValue("D02601")  ) );// AD8
        } catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
            throw ex;
        }

        return var;
	}
	
	public String[] getDescrizioniGruppiOmogenei() {
        return new String[] { 
        "Imprese di piccole dimensioni che noleggiano macchine per movimento terra",
        "Imprese di piccole dimensioni che noleggiano ponteggi e strutture provvisorie",
        "Imprese di piccole dimensioni che noleggiano macchine per movimento terra con manovratore",
        "Imprese di piccole dimensioni che noleggiano macchine per sollevamento e trasporto",
        "Imprese che noleggiano macchine per produzione, lavorazione e trasporto di calcestruzzo e malta",
        "Imprese di piccole dimensioni che noleggiano macchine ed attrezzature di vario tipo",
        "Imprese di piu' grandi dimensioni che noleggiano macchine per sollevamento e trasporto",
        "Imprese di piu' grandi dimensioni che noleggiano ponteggi",
        "Imprese di piu' grandi dimensioni che noleggiano prevalentemente macchine per movimento terra e lavorazioni stradali",
        "Imprese di piccole dimensioni che noleggiano macchine e attrezzature per sollevamento e trasporto con manovratore",
        "Imprese di piccole dimensioni che noleggiano macchine ed attrezzature di vario tipo con manovratore"
        };
	}
	
	@Override
	public Vector getRegressione() throws Exception {
        Vector regr = new Vector();
        try {           
            // X1 is appended and also stored in the model as CvProd.
            double xa = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
            regr.addElement(new Double(xa));// XA1 (X1)
            setValueInGericoModel("CvProd", xa);
            addRegr(getModel("CvProd"));
            xa = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());
            
            ///////////////////////////////
            setValueInGericoModel("CostoProdSer", xa);
            // The production-cost value is only stored and registered; it takes no slot in regr.
            addRegr(getModel("CostoProdSer"));
            ///////////////////////////////
            xa = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
            regr.addElement(new Double(xa));// XA2 (X2)
            setValueInGericoModel("SpeseAcqSer", xa);
            addRegr(getModel("SpeseAcqSer"));
            ///////////////////////////////
            xa = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
            // The F12 value is X3 here and is stored in the model as SpeseLavDip.
            regr.addElement(new Double(xa));// XA3(X3)
            setValueInGericoModel("SpeseLavDip", xa);
            addRegr(getModel("SpeseLavDip"));
            ///////////////////////////////
            xa = CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
            regr.addElement(new Double(xa));// XA4(X4)
            ///////////////////////////////
            xa=CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione().getCampi());
            // The value of getSociFam(1) follows as the sixth entry.
            regr.addElement(new Double(xa));// XA5 (X5)
            ///////////////////////////////
            regr.addElement(new Double(getSociFam(1) ));
            
            // BENI STRUM. MOBILI^0.5
            xa= CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
            // The four power terms, 0.5, 0.6, 0.7 and 0.8, are each 0 when the value is not
            // positive, which keeps Math.pow from producing NaN on a negative base; 10000 gives
            // 100 for the 0.5 power.
            if(xa>0) { 
                xa = Math.pow(xa,0.5);
                regr.addElement(new Double(xa));
            } else { 
                regr.addElement(new Double(0));
            }
            // The model entry Beni holds getStock, not a power of the capital goods value.
            setValueInGericoModel("Beni",CalcoliUtili.getStock(getPosizione().getCampi()));
            addRegr(getModel("Beni"));
       // BENI STRUM. MOBILI^0.6
            xa= CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
            if(xa>0) { 
               xa = Math.pow(xa,0.6);
               regr.addElement(new Double(xa));
           } else { 
               regr.addElement(new Double(0));
           }
           // BENI STRUM. MOBILI^0.7
            xa= CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
            if(xa>0) { 
               xa = Math.pow(xa,0.7);
               regr.addElement(new Double(xa));
           } else { 
               regr.addElement(new Double(0));
           }
         // BENI STRUM. MOBILI^0.8
            xa= CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
            if(xa>0) { 
                xa = Math.pow(xa,0.8);
               regr.addElement(new Double(xa));
           } else { 
               regr.addElement(new Double(0));
           }
        } catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
            throw ex;
        }
        // The four power terms close the vector, in increasing exponent order.
        return regr;
	}

	

}
