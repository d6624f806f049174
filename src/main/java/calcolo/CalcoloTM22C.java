/*
 * Assembles, for the TM 22.C sector, homogeneous-group labels, the AD vector and the regression
 * vector from the Posizione fields given to a constructor. getAD combines a floored size measure
 * from the A fields with B-field unit-local sums and D-field values, some of them conditioned or
 * multiplied together as percentages. getRegressione reads territorial clusters, computes and
 * registers four CalcoliUtili aggregates plus the VAL_BENI_STRUM value, and appends cvCond with
 * capped copies, one territory-weighted product and cost terms. Both methods log any exception and
 * return the partly built vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Calcolo speciazione attivita' settore TM22.C
 */


public class CalcoloTM22C extends Calcolo{

    /**
     * Costruttore
     * @param pos Posizione
     */
    public CalcoloTM22C(Posizione pos) {
        super(pos);
    }

    /**
     * Costruttore
     * @param p Posizione
     * @param co Object[]
     */
    public CalcoloTM22C(Posizione p,Object[] co){
        super(p,co);
    }

    /**
     * Ritorna l'array delle descrizioni dei gruppi omogenei
     * @return String[]
     */
    public String[] getDescrizioniGruppiOmogenei(){
        // A new array of 11 labels is built on each call, so a caller may alter it without effect
        // on later calls.
        return new String[]{"Grossisti di piu' grandi dimensioni con vendita sul territorio tramite venditori e /o agenti con assortimento costituito prevalentemente da mobili, attrezzature ed articoli sia per l'ufficio che per negozi, comunita' ed alberghi",
                            "Grossisti tradizionali che vendono prevalentemente mobili, attrezzature ed articoli per l'ufficio",
                            "Grossisti con vendita al dettaglio",
                            "Grossisti tradizionali che vendono prevalentemente mobili ed articoli di arredamento per la casa",
                            "Grossisti con vendita prevalentemente a libero servizio che presentano un assortimento nella maggior parte dei casi despecializzato",
                            "Grossisti di mobili ed articoli di arredamento per la casa che si approvvigionano prevalentemente presso imprese all'estero",
                            "Grossisti a libero servizio che vendono prevalentemente mobili ed articoli di arredamento per la casa",
                            "Grossisti di mobili ed articoli di arredamento per la casa di piu' grandi dimensioni che operano prevalentemente con vendita sul territorio tramite venditori e/o agenti",
                            "Grossisti di mobili ed articoli di arredamento per la casa con vendita prevalente sul territorio",
                            "Grossisti con vendita prevalentemente sul territorio che presentano nella maggior parte dei casi un assortimento despecializzato",
                            "Grossisti di mobili, attrezzature ed articoli per l'ufficio con vendita prevalente sul territorio"};
    }

    /**
     * Ritorna il vettore dei valori delle variabili AD
     * @return Vector
     */
    public Vector getAD(){
        // Entry order is index order; adding or moving a line shifts every entry after it.
        Vector v=new Vector();
        try{
            double tot = 0.0;
            // The base of 1 only applies in the isCodFisc branch, since the other branch assigns
            // size outright.
            double size=1.;
            if(isCodFisc()){
                // Example: A sums of 624, A00501 = 1 and A00702..A01002 summing to 50 give size 1
                // + 2 + 1 + 0.5 = 4.5.
                tot=(((getDoubleValue("A00101") +
                                 getDoubleValue("A00201") +
                                 getDoubleValue("A00301") +
                                 getDoubleValue("A00401"))));
                size+=(tot/312.);
                size+=getDoubleValue("A00501");
                tot=(
                                 getDoubleValue("A00702") +
                                 getDoubleValue("A00802") +
                                 getDoubleValue("A00902") +
                                 getDoubleValue("A01002"));
                size+=(tot/100.);
            }else{
                tot=(((getDoubleValue("A00101") +
                                 getDoubleValue("A00201") +
                                 getDoubleValue("A00301") +
                                 getDoubleValue("A00401"))));
                tot=(tot/312.);
                size=tot+getDoubleValue("A00501");
                tot=(
                                 getDoubleValue("A00802") +
                                 getDoubleValue("A00902") +
                                 getDoubleValue("A01002") +
                                 getDoubleValue("A01102")+
                                 getDoubleValue("A01202"));
                // The /100 term and A01301 are added together: an A sum of 312, A00501 = 0, a
                // five-field sum of 40 and A01301 = 1 give 1 + 0 + 0.4 + 1 = 2.4.
                size+=(tot/100.+getDoubleValue("A01301"));
            }
            // Sizes below 1 become 1.
            if(size<1.0)
                   v.addElement(new Double(1.));
               else
                   v.addElement(new Double(size));
            v.addElement(new Double(getSommaUnitaLocali("B00301")));
            v.addElement(new Double(getSommaUnitaLocali("B00401")));
            v.addElement(new Double(getSommaUnitaLocali("B00501")));
            v.addElement(new Double(getDoubleValue("D00301")));
            v.addElement(new Double(getDoubleValue("D00101")));
            v.addElement(new Double(getDoubleValue("D00201")));

            // D00301 is repeated only when both it and D03801 are positive, otherwise 0; D00301 =
            // 30 with D03801 = 0 gives 0.
            if((getDoubleValue("D00301")>0.0) && (getDoubleValue("D03801")>0))
	            v.addElement(new Double(getDoubleValue("D00301")));
            else v.addElement(new Double(0.0));
            v.addElement(new Double(getDoubleValue("D00401")));
            // D00601 squared as a percentage, scaled by the share left after D03201: D00601 = 40
            // and D03201 = 25 give 1600/100 = 16, times 75/100 = 12.
            v.addElement(new Double(((getDoubleValue("D00601")*getDoubleValue("D00601"))/100.)*(100.-getDoubleValue("D03201"))/100.));
            v.addElement(new Double(getDoubleValue("D00701")));
            // Complementary part: D00601 times D03201 as a percentage, so 40 * 25 / 100 = 10.
            v.addElement(new Double((getDoubleValue("D00601")*getDoubleValue("D03201"))/100.));
            v.addElement(new Double(getDoubleValue("D03801")));
            v.addElement(new Double(getDoubleValue("D03901")));
        }catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
        }
        return v;
    }

    /**
     * Ritorna il vettore dei valori delle variabili X
     * @return Vector
     */
    public Vector getRegressione(){
          Vector v=new Vector();
          try{
              // Clusters are requested for four B fields and indexed at 2 and 4 below; an array
              // shorter than five throws inside the try and ends the vector early.
              double[] clustersTerritoriali=getClustersTerritoriali("sm21ter.txt",new String[]{"B00101","B00301","B00401","B00501"},false,true);
              impostaTerrPonderata(clustersTerritoriali);
              double cvCond=CalcoliUtili.getCvCond(getPosizione().getCampi());
              setValueInGericoModel("CV",cvCond);
              addRegr(getModel("CV"));
              // Compiled-entry count over the same four B fields, used as the divisor of the
              // territorial product.
              double unCompilate=getUnitaLocaliCompilate(new String[]{"B00101","B00301","B00401","B00501"});
              double abbattimentoF12=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
              setValueInGericoModel("SpeseLavDip",abbattimentoF12);
              addRegr(getModel("SpeseLavDip"));
              double costoProduzione=CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());
              setValueInGericoModel("CostoProdSer",costoProduzione);
              addRegr(getModel("CostoProdSer"));
              double acquisti=CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
              setValueInGericoModel("SpeseAcqSer",acquisti);
              addRegr(getModel("SpeseAcqSer"));
              //Si aggiungono i legami e le trasformazioni

              v.addElement(new Double(cvCond));
              // Capped copies of cvCond: with cvCond = 90000, the thresholds from 50000 to 80000
              // give themselves and every threshold from 100000 up gives 90000.
              v.addElement(new Double(Math.min(cvCond,50000.)));
              v.addElement(new Double(Math.min(cvCond,55000.)));
              v.addElement(new Double(Math.min(cvCond,65000.)));
              v.addElement(new Double(Math.min(cvCond,70000.)));
              v.addElement(new Double(Math.min(cvCond,80000.)));
              v.addElement(new Double(Math.min(cvCond,100000.)));
              v.addElement(new Double(Math.min(cvCond,130000.)));
              v.addElement(new Double(Math.min(cvCond,200000.)));
              v.addElement(new Double(Math.min(cvCond,220000.)));
              v.addElement(new Double(Math.min(cvCond,500000.)));
              // The zero check keeps the entry finite, since double division by 0 yields Infinity
              // or NaN rather than an exception; cvCond 120000, clusters 0.25 and 0.25 and
              // unCompilate 1 give 60000.
              if(unCompilate==0.0)
                        v.addElement(new Double(0.));
              else
                        v.addElement(new Double(cvCond*(clustersTerritoriali[2]+clustersTerritoriali[4])/unCompilate));
              v.addElement(new Double(getSociFam(3)));
              v.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));
              // VAL_BENI_STRUM is registered after it has been appended, so this registration does
              // not change the vector.
              setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
              addRegr(getModel("Beni"));
              v.addElement(new Double(costoProduzione+acquisti));
              v.addElement(new Double(abbattimentoF12));


          }catch (Exception ex) {
              MetodiUtili.logEccezioni(ex);
          }
          return v;
      }
}
