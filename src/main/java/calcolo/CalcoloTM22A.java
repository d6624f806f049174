/*
 * Assembles, for the TM 22.A sector, the inputs that the inherited Calcolo logic works on: a fixed
 * list of homogeneous-group labels, a vector of AD variables and a vector of regression variables,
 * all read from the fields of the Posizione given to a constructor. getAD derives a size measure
 * from the A fields, then appends B-field unit-local sums and D-field values in a fixed order.
 * getRegressione computes cost and revenue aggregates through CalcoliUtili, registers several of
 * them as named model values, and appends them together with capped and territory-weighted
 * transforms. Both methods catch any exception, log it and return whatever entries were added
 * before it.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Calcolo speciazione attivita' settore TM 22.A
 */


public class CalcoloTM22A extends Calcolo{

    /**
     * Costruttore
     * @param pos Posizione
     */
    public CalcoloTM22A(Posizione pos) {
        super(pos);
    }

    /**
     * Costruttore
     * @param p Posizione
     * @param co Object[]
     */
    public CalcoloTM22A(Posizione p,Object[] co){
        super(p,co);
    }

    /**
     * Ritorna l'array delle descrizioni dei gruppi omogenei
     * @return String[]
     */
    public String[] getDescrizioniGruppiOmogenei(){
        // A new array is built on each call, so a caller that edits it does not change what later
        // calls return; it holds 22 labels in a fixed order.
        return new String[]{"Grossisti con vendita a libero servizio",
                            "Grossisti con vendita al banco ed offerta prevalente di materiale elettrico",
                            "Grossisti con vendita sul territorio ed offerta prevalente di materiale elettrico",
                            "Grossisti con vendita al dettaglio",
                            "Grossisti con clientela Grande Distribuzione",
                            "Grossisti con vendita prevalente di elettrodomestici bianchi per il lavaggio, per il raffreddamento e per la cottura al canale Ho.Re.Ca.",
                            "Grossisti con vendita sul territorio tramite agenti",
                            "Grossisti di materiale elettrico e materiale di illuminazione associati a unioni volontarie e/o gruppi d'acquisto",
                            "Concessionari/esclusivisti di un produttore",
                            "Grossisti localizzati all'interno di centri o parchi commerciali",
                            "Grossisti di elettrodomestici bianchi da incasso",
                            "Grossisti di piccoli elettrodomestici",
                            "Grossisti di sistemi hi-fi",
                            "Grossisti di elettrodomestici bruni",
                            "Grossisti di materiale radioelettrico e televisivo",
                            "Grossisti di prodotti informatici",
                            "Grossisti di supporti audio-video",
                            "Grossisti di apparecchi e materiale di illuminazione",
                            "Grossisti di telefonia mobile",
                            "Grossisti di ricambi ed accessori per telefonia",
                            "Imprese specializzate nella fornitura di servizi",
                            "Grossisti di grandi dimensioni"};
    }

    /**
     * Ritorna il vettore dei valori delle variabili AD
     * @return Vector
     */
    public Vector getAD(){
        // Entries are positional: the index of each value is set only by the order of the
        // addElement calls below, so adding, removing or moving one line shifts every later entry.
        Vector v=new Vector();
        try{
            double tot = 0.0;
            // The starting value of 1 only matters in the isCodFisc branch, which adds onto size;
            // the other branch assigns size outright, so that 1 does not carry into it.
            double size=1.;
            if(isCodFisc()){
                // Example: A00101..A00401 summing to 624, A00501 = 1 and A00702..A01002 summing to
                // 50 give size = 1 + 624/312 + 1 + 50/100 = 4.5.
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
                // This branch drops A00702, adds A01102, A01202 and A01301, and has no base of 1:
                // an A sum of 156 with every other field 0 gives 0.5, which the check below raises
                // to 1.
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
                size+=(tot/100.);
                size+=getDoubleValue("A01301");
            }
            // Sizes under 1 are replaced by 1 before becoming the first entry.
            if(size<1.0)
                   v.addElement(new Double(1.));
               else
                   v.addElement(new Double(size));

            v.addElement(new Double(getSommaUnitaLocali("B00301")));
            v.addElement(new Double(getSommaUnitaLocali("B00401")));
            v.addElement(new Double(getSommaUnitaLocali("B00601")));
            // Flag entry: 1 when either controlloCampo check on B00701, against 2.0 or against
            // 3.0, is true, otherwise 0.
            if(controlloCampo("B00701",2.0)||controlloCampo("B00701",3.0))
                      v.addElement(new Double(1.));
            else
                      v.addElement(new Double(0.));
            v.addElement(new Double(getSommaUnitaLocali("B00801")));

            v.addElement(new Double(getDoubleValue("D00101")));
            v.addElement(new Double(getDoubleValue("D00201")));
            v.addElement(new Double(getDoubleValue("D00401")));
            v.addElement(new Double(getDoubleValue("D00601")));
            v.addElement(new Double(getDoubleValue("D00801")));
            v.addElement(new Double(getDoubleValue("D00901")));
            v.addElement(new Double(getDoubleValue("D01001")));
            v.addElement(new Double(getDoubleValue("D01101")));
            v.addElement(new Double(getDoubleValue("D01201")));

            // D01601 and D01701 enter as one summed entry, not as two.
            v.addElement(new Double(getDoubleValue("D01601")+getDoubleValue("D01701")));
            v.addElement(new Double(getDoubleValue("D01801")));
            v.addElement(new Double(getDoubleValue("D02001")));
            v.addElement(new Double(getDoubleValue("D02101")));
            v.addElement(new Double(getDoubleValue("D02301")));
            v.addElement(new Double(getDoubleValue("D02601")));
            v.addElement(new Double(getDoubleValue("D03201")));
            v.addElement(new Double(getDoubleValue("D03301")));
            v.addElement(new Double(getDoubleValue("D03601")));
            v.addElement(new Double(getDoubleValue("D03901")));
            v.addElement(new Double(getDoubleValue("D04201")));
            v.addElement(new Double(getDoubleValue("D04301")));
            v.addElement(new Double(getDoubleValue("D04401")));
            // D04502 is divided by 312, the same divisor used for the A-field sums above; 624
            // gives 2.
            v.addElement(new Double(getDoubleValue("D04502")/312.));
            v.addElement(new Double(getDoubleValue("D04701")));
            v.addElement(new Double(getDoubleValue("D04801")));
            // Three D fields, with D04901 out of code order, are summed into a single entry.
            v.addElement(new Double(getDoubleValue("D05201")+getDoubleValue("D05301")+getDoubleValue("D04901")));
            v.addElement(new Double(getDoubleValue("D05001")));
            v.addElement(new Double(getDoubleValue("D05501")));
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

          // The setValueInGericoModel and addRegr calls are side effects apart from the returned
          // vector; each stores a value under a name before getModel fetches the model by that
          // same name.
          Vector v=new Vector();
          try{
              // The territorial array read from sm21ter.txt is indexed at 0, 2, 3 and 4 below; an
              // array shorter than five throws inside the try and ends the vector at that point.
              double[] clustersTerritoriali=getClustersTerritoriali("sm21ter.txt",new String[]{"B00101"},false,true);
              impostaTerrPonderata(clustersTerritoriali);
              // Count of compiled unit-local entries among B00301, B00401 and B00501; it is the
              // divisor of the two territorial products below.
              double unCompilate=getUnitaLocaliCompilate(new String[]{"B00301","B00401","B00501"});
              double cvCond=CalcoliUtili.getCvCond(getPosizione().getCampi());
              setValueInGericoModel("Cv",cvCond);
              addRegr(getModel("Cv"));
              double abbattimentoF12=CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
              setValueInGericoModel("SpeseLavDip",abbattimentoF12);
              addRegr(getModel("SpeseLavDip"));
              v.addElement(new Double(getSociFam(3)));
              // Entry is the sum of the production-service cost and the service-purchase spending;
              // each of the two is then registered separately.
              v.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
              setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
              addRegr(getModel("CostoProdSer"));
              setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
              addRegr(getModel("SpeseAcqSer"));
              v.addElement(new Double(abbattimentoF12));
              // Sum of the three cost aggregates: production-service cost, the F12 abatement and
              // service purchases.
              v.addElement(new Double(CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi())+abbattimentoF12+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
              v.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));
              setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
              addRegr(getModel("Beni"));
              //Si aggiungono i legami e le trasformazioni

              v.addElement(new Double(cvCond));
              // Each Math.min caps cvCond at a threshold: with cvCond = 180000 the capped entries
              // run 100000, 150000, then 180000 for every threshold from 200000 up.
              v.addElement(new Double(Math.min(cvCond,100000.)));
              v.addElement(new Double(Math.min(cvCond,150000.)));
              v.addElement(new Double(Math.min(cvCond,200000.)));
              v.addElement(new Double(Math.min(cvCond,250000.)));
              v.addElement(new Double(Math.min(cvCond,300000.)));
              v.addElement(new Double(Math.min(cvCond,350000.)));
              v.addElement(new Double(Math.min(cvCond,500000.)));
              v.addElement(new Double(Math.min(cvCond,700000.)));
              v.addElement(new Double(Math.min(cvCond,720000.)));
              v.addElement(new Double(Math.min(cvCond,800000.)));
              v.addElement(new Double(Math.min(cvCond,1300000.)));
              v.addElement(new Double(Math.min(cvCond,1500000.)));

              // The zero check keeps the entry finite, since double division by 0 gives Infinity
              // or NaN rather than throwing; 0 is added instead.
              if(unCompilate==0.0)
                        v.addElement(new Double(0.));
              else
                        v.addElement(new Double(cvCond*(clustersTerritoriali[0]+clustersTerritoriali[3])/unCompilate));

              if(unCompilate==0.0)
                        v.addElement(new Double(0.));
              else
                        v.addElement(new Double(cvCond*(clustersTerritoriali[2]+clustersTerritoriali[4])/unCompilate));
              // Each D field acts as a percentage of cvCond: cvCond = 200000 with D01901 = 25
              // gives 50000.
              v.addElement(new Double( (cvCond*getDoubleValue("D01901"))/100 ));
              v.addElement(new Double( (cvCond*getDoubleValue("D00201"))/100 ));
              v.addElement(new Double( (cvCond*getDoubleValue("D03401"))/100 ));
              v.addElement(new Double( (cvCond*getDoubleValue("D03901"))/100 ));


          }catch (Exception ex) {
              MetodiUtili.logEccezioni(ex);
          }
          return v;
      }
}
