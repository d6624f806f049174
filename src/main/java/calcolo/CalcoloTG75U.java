/*
 * Supplies the profile-specific inputs of a regression calculation on top of Calcolo: a fixed list
 * of group descriptions, a positional vector of staff and stratification values, and a positional
 * vector of regression attributes. getAD reads declaration fields through getDoubleValue and
 * getSommaUnitaLocali and appends one Double per value, so each value is known only by its index.
 * getRegressione first derives municipal, provincial and regional clusters from lookup files and
 * registers them with addTerr. It then computes economic values from the position's fields,
 * storing most in the shared Gerico model (each followed by addRegr on the same key) while
 * appending them, with derived transforms and cluster-dependent interaction terms, to its own
 * result. Both methods log any exception and return what they had appended up to that point.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Gestione del calcolo della variabile regressione - GERICO per l'istanza elementare di Profili TG75U
 */
public class CalcoloTG75U extends Calcolo {
    public CalcoloTG75U(Posizione posizione) {
        super(posizione);        
    }
    
    public CalcoloTG75U(Posizione posizione, Object[] parametri) {
		super(posizione, parametri);
    }
    
    //descrizioni fisse dei gruppi omogenei
    public String[] getDescrizioniGruppiOmogenei() {
        // A new array is built on every call, so a caller that changes an entry does not alter
        // later results; the 21 descriptions always come back in the fixed order written here.
        String[] descr = { 
            "Imprese di piccole dimensioni specializzate nell'installazione di impianti idraulici/termico-sanitari",
            "Imprese di grandi dimensioni",
            "Imprese di medie dimensioni specializzate nell'installazione di impianti idraulici/termico-sanitari",
            "Imprese di piccole dimensioni specializzate nell'installazione di sistemi di illuminazione esterna per infrastrutture",
            "Imprese specializzate nell'installazione di impianti di elevazione",
            "Imprese specializzate nell'installazione di impianti di ventilazione e condizionamento",
            "Imprese di grandi dimensioni specializzate nell'installazione di sistemi di illuminazione esterna per infrastrutture",
            "Imprese specializzate nella posa in opera di arredi per negozi e di cucine su misura",
            "Imprese specializzate nella posa in opera di infissi",
            "Imprese specializzate nell'installazione di impianti di telefonia a centralino e trasmissione dati",
            "Imprese che eseguono lavori in appalto per enti pubblici",
            "Imprese specializzate nell'installazione di impianti antifurto o antintrusione",
            "Imprese di medie dimensioni specializzate nell'installazione di impianti elettrici",
            "Imprese di grandi dimensioni specializzate nell'installazione di impianti idraulici/termico-sanitari",
            "Imprese specializzate nell'installazione di impianti di rilevazione incendio",
            "Imprese di grandi dimensioni specializzate nell'installazione di impianti elettrici",
            "Piccole imprese specializzate nell'installazione di impianti elettrici industriali",
            "Imprese specializzate in sistemi di delineatura e segnaletica stradale",
            "Imprese di piccole dimensioni specializzate nell'installazione di impianti elettrici civili",
            "Imprese specializzate nell'installazione di impianti televisivi",
            "Imprese specializzate nella posa in opera di materiali isolanti e nel completamento di interni"
        };
        
        return descr;
    }
        
    //calcolo addetti 
    public Vector getAD() {
        // The vector is filled with 32 Doubles in a fixed order: index 0 is the sum of A00101 to
        // A00801 divided by 312 (a sum of 3120 gives 10.0), index 1 the standard staff count,
        // indices 2 to 4 the local-unit sums of B003, B004 and B005, then 23 D fields and 4 E
        // fields. Because values carry no labels, inserting, removing or reordering a line shifts
        // every later index that a consumer reads.
        Vector result = new Vector();
        // The standard staff count branches on isCodFisc: with A00901 = 2, A01202 = 50, A01302 =
        // 100 and the other fields zero, the true branch gives 1 + 2 + 0.5 + 1 = 4.5 and the false
        // branch 2 + 0.5 + 1 = 3.5. The branches read different percentage fields (A01102 only in
        // the first, A01502 and A01602 only in the second), and the false branch adds A01701
        // without dividing it by 100.
        try {
                        
            //TE Totale Entrate
	        result.addElement(new Double((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")+getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00701")+getDoubleValue("A00801"))/312));                        
                         
            //AS Numero addetti standard
            if (isCodFisc())
                result.addElement(new Double(1+(getDoubleValue("A00901")+getDoubleValue("A01102")/100+
                                          getDoubleValue("A01202")/100+
                                          getDoubleValue("A01302")/100+
                                          getDoubleValue("A01402")/100)));
             else 
                result.addElement(new Double(getDoubleValue("A00901")+getDoubleValue("A01202")/100+
                                          getDoubleValue("A01302")/100+
                                          getDoubleValue("A01402")/100+
                                          getDoubleValue("A01502")/100+
                                          getDoubleValue("A01602")/100+
                                          getDoubleValue("A01701")));                                
                        
           //TU Totale Unità Locali Operative                             
            result.addElement(new Double(getSommaUnitaLocali("B00301")));
                        
           //ET Enti Terzi (Trib., Comuni, Regioni, Università, Ministeri, Consorzi)
            result.addElement(new Double(getSommaUnitaLocali("B00401")));
                        
           //IA Imprese Artigiane
            result.addElement(new Double(getSommaUnitaLocali("B00501")));
            
           // N stratificazione per classe numerica di addetti 
            result.addElement(new Double(getDoubleValue("D00101")));
            
           //  D00201-  n_1_5Ad
            result.addElement(new Double(getDoubleValue("D00201")));
            
           //  D00301-  n_6_9Ad
            result.addElement(new Double(getDoubleValue("D00301")));
                        
           //  D00501-  n_20Ad 
            result.addElement(new Double(getDoubleValue("D00501")));
                        
           //  D00601-  n_25Ad
            result.addElement(new Double(getDoubleValue("D00601")));            
                        
           //  D00701-  n_30Ad
            result.addElement(new Double(getDoubleValue("D00701")));
                                
           //  D00801-  n_35Ad
            result.addElement(new Double(getDoubleValue("D00801")));
            
           //  D00901-  n_40Ad
            result.addElement(new Double(getDoubleValue("D00901")));
            
           //  D01101- n_50Ad
            result.addElement(new Double(getDoubleValue("D01101")));
            
           //  D01201- n_55Ad
            result.addElement(new Double(getDoubleValue("D01201")));            
                                
           // D01301-n_60Ad
            result.addElement(new Double(getDoubleValue("D01301")));
           
           //  D01501- n_80Ad
            result.addElement(new Double(getDoubleValue("D01501")));
                        
           // D01601- n_85Ad
            result.addElement(new Double(getDoubleValue("D01601")));
                        
           // D01701- n_90Ad 
            result.addElement(new Double(getDoubleValue("D01701"))); 
           
           // D01801- n_95Ad
            result.addElement(new Double(getDoubleValue("D01801")));
                        
           // D01901- n_100Ad
            result.addElement(new Double(getDoubleValue("D01901")));
            
           // D02001- n_105Ad
            result.addElement(new Double(getDoubleValue("D02001")));         
                        
           //D02101- n_110Ad
            result.addElement(new Double(getDoubleValue("D02101")));
            
           // D02201- n_115Ad
            result.addElement(new Double(getDoubleValue("D02201")));
            
           // D02901- n_145Ad
            result.addElement(new Double(getDoubleValue("D02901")));
            
           // D03301- n_165Ad
            result.addElement(new Double(getDoubleValue("D03301")));
            
           // D04301- n_215Ad
            result.addElement(new Double(getDoubleValue("D04301")));
            
           // D04501- n_225Ad
            result.addElement(new Double(getDoubleValue("D04501")));
            
            //E stratificazione per organizzazione
            //E00701 - org 15Ad
            result.addElement(new Double(getDoubleValue("E00701")));
            
            // E01201 org 20Ad
            result.addElement(new Double(getDoubleValue("E01201")));
            
            // E01301 org 25Ad
            result.addElement(new Double(getDoubleValue("E01301")));
            
            // E01401 org 30Ad
            result.addElement(new Double(getDoubleValue("E01401")));                       

        }
        catch (Exception ex) {
        	// The exception is logged and not rethrown, so the caller receives a vector shorter
        	// than 32 elements holding only the values appended before the failure.
        	MetodiUtili.logEccezioni(ex);
        }
                    
        return result;
         
    }
                //calcolo Attributi per la variabile regressione 
                public Vector getRegressione() {
                // The returned vector holds 13 Doubles by position: 0 the clamped production
                // value, 1 to 3 the three partner and collaborator percentages, 4 BENI, 5 its
                // square root, 6 the log of index 0, 7 SpeseLavDip, 8 service purchase costs, 9 to
                // 12 the cluster interaction terms. Later steps read indices 0, 4 and 5 back from
                // this vector, so the append order must stay as it is.
                Vector result = new Vector();
                double temp;
                try {
                    // Each territorial cluster is computed once, stored in the Gerico model under
                    // its own key and registered through addTerr; the local copies are kept
                    // because the interaction terms at the end compare them against 2, 3 and 5.
                    double clusterComunale = getClusterAnagrafico("gentr.txt", "comunale");
                    setValueInGericoModel("ClusterGenerale", clusterComunale);        
                    addTerr(getModel("ClusterGenerale"));  
                                                                        
                    double clusterProvinciale = getClusterAnagrafico("sg50tpro.txt", "provinciale");
                    setValueInGericoModel("ClusterSpecifico",clusterProvinciale);
                    addTerr(getModel("ClusterSpecifico"));      
                    
                    double clusterRegionale = getClusterAnagrafico("sg50treg.txt", "regionale");
                    setValueInGericoModel("ClusterSpecificosg50treg",clusterRegionale);        
					addTerr(getModel("ClusterSpecificosg50treg"));  
                    
                    // F3--- SpeseLavDip: Costi effettivi abbattuti  (Costi Lav. Dip net00, netA502)                                                                        
                    double SpeseLavDip= CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
                    // SpeseLavDip is registered now but appended to the result only later, at
                    // index 7, after the log term.
                    setValueInGericoModel("SpeseLavDip", SpeseLavDip);
                    addRegr(getModel("SpeseLavDip"));
                    
                   // F4--- CvProd : Valore della produzione                    
                    temp = Math.max(CalcoliUtili.getCvProd(getPosizione().getCampi())+
                                    CalcoliUtili.getDoubleValue("ESISTENZE_ULTRA_ART93",getPosizione().getCampi()) -
                                    CalcoliUtili.getDoubleValue("RIMANENZE_ULTRA_ART93",getPosizione().getCampi()),0);
                    // Index 0 is clamped at zero: with CvProd 1000, opening stock 200 and closing
                    // stock 1500 the sum is -300 and 0.0 is stored.
                    result.addElement(new Double(temp));
                    
                    // The model value CvProd1 repeats the same sum without the clamp, so in that
                    // example the model receives -300 while the result holds 0.
                    setValueInGericoModel("CvProd1", CalcoliUtili.getCvProd(getPosizione().getCampi())+
                                    CalcoliUtili.getDoubleValue("ESISTENZE_ULTRA_ART93",getPosizione().getCampi()) - 
                                    CalcoliUtili.getDoubleValue("RIMANENZE_ULTRA_ART93",getPosizione().getCampi()));
                     addRegr(getModel("CvProd1"));
                    
                   // D33 --- SociNewPerc:Percentuale soci non residenti                       
                   result.addElement(new Double(getSociNew(1)));
                   // Each percentage is both appended to the result and stored under its model
                   // key, with the same argument 1 passed to both calls so the two copies agree.
                   setValueInGericoModel("SociNewPerc", getSociNew(1));
                   addRegr(getModel("SociNewPerc"));
                                   
                   // D13 --- ColNew:Percentuale collaboratori non residenti                        
                   result.addElement(new Double(getColNew(1)));
                   setValueInGericoModel("ColNew",getColNew(1));        
                   addRegr(getModel("ColNew"));
                   
                   // D43 --- SociFamPerc:% di soci che sono anche familiari                    
                   result.addElement(new Double(getSociFam(1)));
                   setValueInGericoModel("SociFamPerc",getSociFam(1));
                   addRegr(getModel("SociFamPerc"));
                                                             
                   // ----- BENI: Valore beni strumentali mobili 
                    double BENI = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi());               
                    // BENI goes to index 4 unclamped; the next step reads that element back and
                    // takes the square root only when it is positive, so a zero or negative value
                    // yields 0 at index 5 instead of NaN.
                    result.addElement(new Double(BENI));
                    setValueInGericoModel("Beni",BENI);
                    // Index 6 is the base-10 log of index 0 only when index 0 is positive; since
                    // index 0 was clamped with Math.max, a zero production value is the case that
                    // stores 0 there.
                    addRegr(getModel("Beni"));
                    
                    // -----  Radice quadrata BENI
                    if (((Double)result.elementAt(4)).doubleValue()>0)
                        result.addElement(new Double(Math.sqrt(BENI)));
                    else
                        result.addElement(new Double(0));
                                                
                    // ------ logaritmo in base 10 CvProd
                    if (((Double)result.elementAt(0)).doubleValue()>0)                        
                        result.addElement(new Double (log10(((Double)result.elementAt(0)).doubleValue())));
                    else
                        result.addElement(new Double(0));
                                            
                    // ------- f3 abbattimento           
                    result.addElement(new Double(SpeseLavDip));
                    
                    // ------- spese acquisto servizi 
                    double costServ = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());                
                    result.addElement(new Double(costServ));
                    setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
                      										
		       	    addRegr(getModel("SpeseAcqSer"));
                    
                    // --------interazioni con la radice quadrata dei beni
                    // COMUNE
                    double tempComunale = 0;
                    // Each interaction term multiplies a percentage field (D03401 for the
                    // municipal cluster, D03501 provincial, D03601 regional) by the square root of
                    // BENI at index 5, divides by 100, and counts only if that level's cluster
                    // equals the target; with BENI 10000 (root 100) and D03401 = 40, a municipal
                    // cluster of 2 contributes 40 to index 9.
                    if(clusterComunale==2)
                    	tempComunale = getDoubleValue("D03401")*((Double)result.elementAt(5)).doubleValue()/100;
                    // PROVINCIA
                    double tempProvinciale = 0;
                    if(clusterProvinciale==2)
                        tempProvinciale = getDoubleValue("D03501")*((Double)result.elementAt(5)).doubleValue()/100;
                    // REGIONE
                    double tempRegionale = 0;
                    if(clusterRegionale==2)
                        tempRegionale = getDoubleValue("D03601")*((Double)result.elementAt(5)).doubleValue()/100;
                    // somma per cluster 2
                    result.addElement(new Double(0 + tempComunale + tempProvinciale + tempRegionale));
                    
                    // COMUNE
                    tempComunale = 0;
                    // The temporaries are reset to 0 before each group, so a level whose cluster
                    // differs from the target contributes nothing; a cluster value other than 2, 3
                    // or 5 leaves indices 9 to 12 unaffected by that level.
                    if(clusterComunale==3)
                        tempComunale = getDoubleValue("D03401")*((Double)result.elementAt(5)).doubleValue()/100;
                    // PROVINCIA
                    tempProvinciale = 0;
                    if(clusterProvinciale==3)
                        tempProvinciale = getDoubleValue("D03501")*((Double)result.elementAt(5)).doubleValue()/100;
                    // REGIONE
                    tempRegionale = 0;
                    if(clusterRegionale==3)
                        tempRegionale = getDoubleValue("D03601")*((Double)result.elementAt(5)).doubleValue()/100;
                    // somma per cluster 3
                    result.addElement(new Double(0 + tempComunale + tempProvinciale + tempRegionale)); 
                                
                    // COMUNE
                    tempComunale = 0;
                    if(clusterComunale==5)
                        tempComunale = getDoubleValue("D03401")*((Double)result.elementAt(5)).doubleValue()/100;
                    // PROVINCIA
                    tempProvinciale = 0;
                    if(clusterProvinciale==5)
                        tempProvinciale = getDoubleValue("D03501")*((Double)result.elementAt(5)).doubleValue()/100;
                    // REGIONE
                    tempRegionale = 0;
                    if(clusterRegionale==5)
                        tempRegionale = getDoubleValue("D03601")*((Double)result.elementAt(5)).doubleValue()/100;
                    // somma per cluster 5
                    result.addElement(new Double(0 + tempComunale + tempProvinciale + tempRegionale));
                    
                    // COMUNE
                    tempComunale = 0;
                    // Because one cluster value cannot be both 2 and 5, index 12 equals index 9
                    // plus index 11 up to rounding: with municipal cluster 2 contributing 40 and
                    // provincial cluster 5 contributing 60, index 9 is 40, index 11 is 60 and
                    // index 12 is 100.
                    if((clusterComunale==2)||(clusterComunale==5))
                        tempComunale = getDoubleValue("D03401")*((Double)result.elementAt(5)).doubleValue()/100;
                    // PROVINCIA
                    tempProvinciale = 0;
                    if((clusterProvinciale==2)||(clusterProvinciale==5))
                        tempProvinciale = getDoubleValue("D03501")*((Double)result.elementAt(5)).doubleValue()/100;
                    // REGIONE
                    tempRegionale = 0;
                    if((clusterRegionale==2)||(clusterRegionale==5))
                        tempRegionale = getDoubleValue("D03601")*((Double)result.elementAt(5)).doubleValue()/100;
                    // somma per cluster 2 o 5
                    result.addElement(new Double(0 + tempComunale + tempProvinciale + tempRegionale));                    
                }
                catch (Exception ex) {
                	// The exception is logged and swallowed: the caller gets the values appended
                	// so far, and model values and registrations made before the failure remain in
                	// place.
                	MetodiUtili.logEccezioni(ex);
                }
            
                return result;
            }
}
