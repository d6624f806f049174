/*
 * Assembles, for the TM 22.B sector, the homogeneous-group labels, the AD vector and the
 * regression vector from the fields of the Posizione given to a constructor, for use by the
 * inherited Calcolo logic. getAD puts a size measure from the A fields first, then B-field
 * unit-local sums and D-field values. getRegressione computes four aggregates through
 * CalcoliUtili, registers each as a named model value, and returns them as sums and capped copies
 * of cvCond. Exceptions in either method are logged and the vector built so far is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Calcolo speciazione attivita' settore TM 22.B
 */


public class CalcoloTM22B extends Calcolo{

    /**
     * Costruttore
     * @param pos Posizione
     */
    public CalcoloTM22B(Posizione pos) {
        super(pos);
    }
    /**
     * Costruttore
     * @param p Posizione
     * @param co Object[]
     */
    public CalcoloTM22B(Posizione p,Object[] co){
        super(p,co);
    }

    /**
     * Ritorna l'array delle descrizioni dei gruppi omogenei
     * @return String[]
     */
    public String[] getDescrizioniGruppiOmogenei(){
        // A new array of 10 labels is built on every call.
        return new String[]{"Grossisti con vendita a libero servizio",
                            "Grossisti con vendita al banco",
                            "Grossisti di piccole dimensioni con vendita sul territorio",
                            "Grossisti con vendita al dettaglio",
                            "Grossisti con vendita prevalente al canale Ho.Re.Ca.",
                            "Grossisti con vendita sul territorio tramite agenti/rappresentanti",
                            "Grossisti di articoli in vetro e/o cristalleria",
                            "Grossisti di bomboniere",
                            "Grossisti che si riforniscono da imprese all'estero",
                            "Grossisti di grandi dimensioni"};
    }

    /**
     * Ritorna il vettore dei valori delle variabili AD
     * @return Vector
     */
    public Vector getAD(){
        // Entry positions follow the addElement order alone; moving a line shifts every later
        // index.
        Vector v=new Vector();
        try{
            if(!isCodFisc()){
                 // When isCodFisc is false the size has no base of 1 and is floored by Math.max:
                 // an A sum of 156 with every other field 0 gives max(1, 0.5) = 1.
                 v.addElement(new Double(Math.max(1.0,(((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")))/312.)+ getDoubleValue("A00501") +(( getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102")+ getDoubleValue("A01202"))/100.)+ getDoubleValue("A01301"))));
            }
            else
            {
                 // When isCodFisc is true a base of 1 is added and no floor applies: A sums of
                 // 624, A00501 = 1 and A00702..A01002 summing to 50 give 1 + 2 + 1 + 0.5 = 4.5.
                 v.addElement(new Double(1.0+(((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")))/312.) + getDoubleValue("A00501")+(( getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002"))/100.)));
            }
            v.addElement(new Double(getSommaUnitaLocali("B00301")));
            v.addElement(new Double(getSommaUnitaLocali("B00501")));
            v.addElement(new Double(getDoubleValue("D00101")));
            v.addElement(new Double(getDoubleValue("D00201")));
            v.addElement(new Double(getDoubleValue("D00401")));
            v.addElement(new Double(getDoubleValue("D03001")));
            v.addElement(new Double(getDoubleValue("D03101")));
            v.addElement(new Double(getDoubleValue("D03601")));
            // D04002 and D04102 are divided by 312, the same divisor used for the A sums; 936
            // gives 3.
            v.addElement(new Double(getDoubleValue("D04002")/312.));
            v.addElement(new Double(getDoubleValue("D04102")/312.));
            v.addElement(new Double(getDoubleValue("D04201")));
            v.addElement(new Double(getDoubleValue("D04301")));
            v.addElement(new Double(getDoubleValue("D04401")));
            v.addElement(new Double(getDoubleValue("D00701")));
            v.addElement(new Double(getDoubleValue("D01301")));
            // D01301 appears both alone in the entry above and here summed with D01501.
            v.addElement(new Double(getDoubleValue("D01301")+getDoubleValue("D01501")));
            v.addElement(new Double(getDoubleValue("D04701")));
            v.addElement(new Double(getDoubleValue("D04801")));
            v.addElement(new Double(getDoubleValue("D05001")));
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
              // Each aggregate is kept in a local, registered under its name before getModel looks
              // that name up, and reused in the sums below.
              double cvCond=CalcoliUtili.getCvCond(getPosizione().getCampi());
              setValueInGericoModel("CV",cvCond);
              addRegr(getModel("CV"));
              double abbattimentoF12=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
              setValueInGericoModel("SpeseLavDip",abbattimentoF12);
              addRegr(getModel("SpeseLavDip"));
              double costoProd=CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());
              setValueInGericoModel("CostoProdSer",costoProd);
              addRegr(getModel("CostoProdSer"));
              double speseAcquisto=CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
              setValueInGericoModel("SpeseAcqSer",speseAcquisto);
              addRegr(getModel("SpeseAcqSer"));
              //Si aggiungono i legami e le trasformazioni

              v.addElement(new Double(getSociFam(3)));
              v.addElement(new Double(cvCond));
              // Cost total; the next entry adds cvCond to it, so cvCond 300000 with costs of
              // 120000 gives 420000.
              v.addElement(new Double(costoProd+abbattimentoF12+speseAcquisto));
              v.addElement(new Double(cvCond+costoProd+abbattimentoF12+speseAcquisto));
              // Caps at rising thresholds: cvCond = 250000 yields 170000, 200000, then 250000 for
              // 280000 and every higher threshold.
              v.addElement(new Double(Math.min(cvCond,170000.)));
              v.addElement(new Double(Math.min(cvCond,200000.)));
              v.addElement(new Double(Math.min(cvCond,280000.)));
              v.addElement(new Double(Math.min(cvCond,380000.)));
              v.addElement(new Double(Math.min(cvCond,400000.)));
              v.addElement(new Double(Math.min(cvCond,1200000.)));


          }catch (Exception ex) {
              // Logged and swallowed: the caller receives only the entries added before the
              // failure.
              MetodiUtili.logEccezioni(ex);
          }
          return v;
      }
}
