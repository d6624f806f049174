/*
 * Builds one sector's inputs from the coded fields of a Posizione: a fixed list of 24 group
 * descriptions, a 57-entry vector of group-membership values and a 19-entry regression vector.
 * Both vectors are filled by reading fields through inherited getters and then summing or
 * weighting them, and each entry is identified only by its position. getRegressione also looks up
 * three territorial cluster values and writes them and several regressors with
 * setValueInGericoModel, then registers them through addTerr or addRegr, so calling it changes
 * model state beyond its return value. Both builders log any exception and return what was added
 * before it.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Specialises Calcolo for one sector by supplying its group descriptions, its group-membership
 * vector and its regression vector; field access and model storage are inherited.
 */
public class CalcoloTG66U extends Calcolo {
    /**
     * Passes the position whose fields all getters below read.
     */
    public CalcoloTG66U(Posizione p) {
        super(p);
    }

    /**
     * Same as the single-argument form, but also hands the already computed objects to Calcolo.
     */
    public CalcoloTG66U(Posizione p, Object[] oggettiCalcolati) {
        super(p, oggettiCalcolati);
    }
    
    /**
     * Returns the human-readable names of the 24 homogeneous groups.
     */
    public String[] getDescrizioniGruppiOmogenei(){
        
        // Index i holds group number i+1, as in the inline numbers, so the order must not change.
        // A new array is built on every call, so a caller can edit its copy without affecting
        // later calls.
        return new String[] {
            /*1*/"Edizione di software E.R.P.",
            /*2*/"Outsourcing informatico",
            /*3*/"Consulenza per la progettazione/riprogettazione del sistema informativo",
            /*4*/"Imprese di grandi dimensioni",
            /*5*/"Imprese che erogano corsi di formazione",
            /*6*/"Edizione di software per il comparto editoriale",
            /*7*/"Software house di medio-grandi dimensioni",
            /*8*/"Centri Elaborazione Dati di medie dimensioni",
            /*9*/"Edizione di software per il comparto sanitario",
            /*10*/"Edizione di software per il comparto finanziario",
            /*11*/"Software house di piccole dimensioni specializzate nello sviluppo e personalizzazione di software applicativi",
            /*12*/"Installazione, manutenzione e riparazione di hardware informatico",
            /*13*/"Manutenzione di macchine per ufficio",
            /*14*/"Centri Elaborazione Dati di piccole dimensioni",
            /*15*/"Elaborazioni grafiche svolte con l'ausilio di mezzi informatici",
            /*16*/"Manutenzione e riparazione di Personal Computer con commercializzazione di hardware informatico",
            /*17*/"Acquisizione ed elaborazione di dati non contabili",
            /*18*/"Centri Elaborazione Dati di grandi dimensioni",
            /*19*/"Gestione di banche dati",
            /*20*/"Edizione di software per le societa' manifatturiere",
            /*21*/"Edizione di software per la Pubblica Amministrazione",
            /*22*/"Edizione di software per il datawarehousing",
            /*23*/"Centri specializzati nella manutenzione, riparazione e vendita di hardware informatico di medio-grandi dimensioni",
            /*24*/"Internet Service Provider e servizi di connettivita'"
        };
    }
    
    //variabili dicotomiche appartenenza a gruppi omogenei
    public Vector getAD() {
        // Entry k, numbered in the comments below, sits at index k-1. Several entries add two or
        // more fields together; for example, entry 1 sums eight A fields, so A00101=1 with the
        // others at 0 gives 1.0.
        Vector AD = new Vector();
        // A single try covers all 57 additions, so an exception from any getter stops filling at
        // that point.
        try {
            //1
            AD.addElement(new Double(
                    getDoubleValue("A00101")+
                    getDoubleValue("A00201")+
                    getDoubleValue("A00301")+
                    getDoubleValue("A00401")+
                    getDoubleValue("A00501")+
                    getDoubleValue("A00601")+
                    getDoubleValue("A00701")+
                    getDoubleValue("A00801")));
            //2
            AD.addElement(new Double(getSommaUnitaLocali("B00301")));
            //3
            AD.addElement(new Double(getSommaUnitaLocali("B00401")));
            //4
            AD.addElement(new Double(getSommaUnitaLocali("B00601")));
            //5
            AD.addElement(new Double(getDoubleValue("D00101")));
            //6
            AD.addElement(new Double(getDoubleValue("D00301")));
            //7
            AD.addElement(new Double(getDoubleValue("D00401")));
            //8
            AD.addElement(new Double(getDoubleValue("D00501")));
            //9
            AD.addElement(new Double(getDoubleValue("D00901")));
            //10
            AD.addElement(new Double(getDoubleValue("D01101")));
            //11
            AD.addElement(new Double(getDoubleValue("D01201")));
            //12
            AD.addElement(new Double(getDoubleValue("D01401")));
            //13
            AD.addElement(new Double(getDoubleValue("D01501")));
            //14
            AD.addElement(new Double(getDoubleValue("D01601")+
                    getDoubleValue("D01701")));
            //15
            AD.addElement(new Double(getDoubleValue("D02001")));
            //16
            AD.addElement(new Double(getDoubleValue("D02101")));
            //17
            AD.addElement(new Double(getDoubleValue("D02301")));
            //18
            AD.addElement(new Double(getDoubleValue("D02401")));
            //19
            AD.addElement(new Double(getDoubleValue("D02501")));
            //20
            AD.addElement(new Double(getDoubleValue("D02601")));
            //21
            AD.addElement(new Double(getDoubleValue("D02801")));
            //22
            AD.addElement(new Double(getDoubleValue("D02901")));
            //23
            AD.addElement(new Double(getDoubleValue("D03001")));
            //24
            AD.addElement(new Double(getDoubleValue("D05901")));
            //25
            AD.addElement(new Double(getDoubleValue("D06001")));
            //26
            AD.addElement(new Double(getDoubleValue("D06201")));
            //27
            AD.addElement(new Double(getDoubleValue("D06301")));
            //28
            AD.addElement(new Double(getDoubleValue("D06601")));
            //29
            AD.addElement(new Double(getDoubleValue("D07001")));
            //30
            AD.addElement(new Double(getDoubleValue("D07101")));
            //31
            AD.addElement(new Double(getDoubleValue("D07401")+
                    getDoubleValue("D07501")));
            //32
            AD.addElement(new Double(getDoubleValue("D07701")));
            //33
            AD.addElement(new Double(getDoubleValue("D07801")));
            //34
            AD.addElement(new Double(getDoubleValue("D09601")));
            //35
            AD.addElement(new Double(getDoubleValue("D09701")));
            //36
            AD.addElement(new Double(getDoubleValue("D10601")));
            //37
            AD.addElement(new Double(getDoubleValue("D10701")));
            //38
            AD.addElement(new Double(getDoubleValue("D10901")));
            //39
            AD.addElement(new Double(getDoubleValue("D11401")));
            //40
            AD.addElement(new Double(getDoubleValue("D11601")+
                    getDoubleValue("D11701")));
            //41
            AD.addElement(new Double(getDoubleValue("D12401")+
                    getDoubleValue("D12402")));
            //42
            AD.addElement(new Double(getDoubleValue("D12001")+
                    getDoubleValue("D12002")));
            //43
            AD.addElement(new Double(getDoubleValue("D12101")+
                    getDoubleValue("D12102")));
            //44
            AD.addElement(new Double(getDoubleValue("D12201")+
                    getDoubleValue("D12202")));
            //45
            AD.addElement(new Double(getDoubleValue("D12301")+
                    getDoubleValue("D12302")));
            //46
            AD.addElement(new Double(getDoubleValue("D12501")+
                    getDoubleValue("D12502")));
            //47
            AD.addElement(new Double(getDoubleValue("D03701")));
            //48
            AD.addElement(new Double(getDoubleValue("D08201")));
            //49
            AD.addElement(new Double(getDoubleValue("D08601")));
            //50
            AD.addElement(new Double(getDoubleValue("D08801")));
            //51
            AD.addElement(new Double(getDoubleValue("D09001")));
            //52
            AD.addElement(new Double(getDoubleValue("D09101")));
            //53
            AD.addElement(new Double(getDoubleValue("D09501")));
            //54
            AD.addElement(new Double(getDoubleValue("D10001")));
            //55
            AD.addElement(new Double(getDoubleValue("D10201")));
            //56
            AD.addElement(new Double(getDoubleValue("D12701")+
                    getDoubleValue("D12801")+
                    getDoubleValue("D12901")));
            //57
            AD.addElement(new Double(getDoubleValue("E00201")));
        }
        catch (Exception ex) {
            // The exception is only logged and is not rethrown, so the caller gets a shorter
            // vector rather than an error.
            MetodiUtili.logEccezioni(ex);
        }
        // Holds 57 Doubles when no exception occurred.
        return AD;
    }

    /**
     * Computes the territorial clusters and the 19 regressors, registering the named ones with the
     * model as it goes.
     */
    public Vector getRegressione() {
        // Later entries read earlier ones by index: index 0 feeds entry 2 and index 10 feeds
        // entries 16 to 19. Inserting or reordering entries before these positions therefore
        // changes those results.
        Vector Regre = new Vector();
        // Any exception ends the computation; the entries and model values set up to that point
        // stay in place.
        try {
            
            //-------------------------------------------------------------
            //Cluster regressioni
            terrCoerenza=getCluster("sgprovtr.txt",new String[]{"B00301","B00401","B00501","B00601","B00701","B00801","B00901"},true,true,2,5);
            // Each of the three cluster values is stored under its own model name and passed to
            // addTerr. They are also kept in locals because they choose the Treg_Pubb terms at the
            // end.
            double clusterComunaleS=getClusterAnagrafico("gentr.txt","comunale");
            setValueInGericoModel("ClusterGenerale", clusterComunaleS);
            addTerr(getModel("ClusterGenerale"));
            
            double clusterProvincialeS=getClusterAnagrafico("sgprovtr.txt","provinciale");
            setValueInGericoModel("ClusterSpecifico", clusterProvincialeS);
            addTerr(getModel("ClusterSpecifico"));
            
            double clusterRegionaleS=getClusterAnagrafico("sg50treg.txt","regionale");
            setValueInGericoModel("ClusterSpecificosg50treg", clusterRegionaleS);
            addTerr(getModel("ClusterSpecificosg50treg"));
            //-------------------------------------------------------------
            
            //1
            double SpeseLavDip= CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
            
            // Computed from the position's fields and registered here, but added to Regre only
            // later as entry 4.
            setValueInGericoModel("SpeseLavDip", SpeseLavDip);
            addRegr(getModel("SpeseLavDip"));
            
            // Instrumental-goods value minus a weighted sum of six fields, floored at 0. For
            // example, VAL_BENI_STRUM=10000, E00701=1000 and E01201=2000 with the rest at 0 gives
            // 10000-(100+2000)=7900.
            double fatt_Grezzo=Math.max(0,CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) - ( 0.1* getDoubleValue("E00701")+0.3*getDoubleValue("E00801")+0.5*getDoubleValue("E00901")+0.8*getDoubleValue("E01001")+0.9* getDoubleValue("E01101")+getDoubleValue("E01201")));
            
            // Square root of fatt_Grezzo; 7900 gives about 88.88. It stays 0 when fatt_Grezzo is
            // 0, and the Math.max above rules out negative values.
            double fatt_Trec=0;
            if (fatt_Grezzo>0){
                fatt_Trec=Math.sqrt(fatt_Grezzo);
            }
            
            // Power 0.6 of fatt_Grezzo; 7900 gives about 218.1. It stays 0 when fatt_Grezzo is 0.
            double fatt_Altro=0;
            if (fatt_Grezzo>0){
                fatt_Altro=Math.pow(fatt_Grezzo,0.6);
            }
            
            // The region name is compared with exact upper-case literals, and any name that
            // matches none of them takes the else branches below.
            String regione=getRegione(getStringValue("CodiceCatastale"));
            double segmeCentroN=0;
            // For these four regions the three D045 to D047 shares count together with D05001. For
            // example, LAZIO with D04501=10, D05001=20, the other shares at 0 and fatt_Trec=88.88
            // gives 30*88.88/100=26.66.
            if (regione.equals("LAZIO")||regione.equals("MARCHE")|| regione.equals("TOSCANA")|| regione.equals("UMBRIA")){
                segmeCentroN=(getDoubleValue("D04501")+getDoubleValue("D04601")+getDoubleValue("D04701")+getDoubleValue("D05001"))*fatt_Trec/100.0;
            }else{
                segmeCentroN=getDoubleValue("D05001")*fatt_Trec/100.0;
            }
            
            double segmeNordN=0;
            // For the regions listed, the D045 to D047 shares join D05101 and D05201; elsewhere
            // only the last two count. The sum is weighted by fatt_Trec.
            if (regione.equals("ABRUZZO")|| regione.equals("BASILICATA")|| regione.equals("CALABRIA")||regione.equals("CAMPANIA")||regione.equals("MOLISE")||regione.equals("PUGLIA")||regione.equals("SARDEGNA")||regione.equals("SICILIA")){
                segmeNordN=(getDoubleValue("D04501")+getDoubleValue("D04601")+getDoubleValue("D04701")+getDoubleValue("D05101")+getDoubleValue("D05201"))*fatt_Trec/100.0;
            }else{
                segmeNordN=(getDoubleValue("D05101")+getDoubleValue("D05201"))*fatt_Trec/100.0;
            }
            
            double segmeNordS=0;
            // Uses the same region rule and shares as segmeNordN but weights them by fatt_Altro
            // instead of fatt_Trec.
            if (regione.equals("ABRUZZO")|| regione.equals("BASILICATA")|| regione.equals("CALABRIA")||regione.equals("CAMPANIA")||regione.equals("MOLISE")||regione.equals("PUGLIA")||regione.equals("SARDEGNA")||regione.equals("SICILIA")){
                segmeNordS=(getDoubleValue("D04501")+getDoubleValue("D04601")+getDoubleValue("D04701")+getDoubleValue("D05101")+getDoubleValue("D05201"))*fatt_Altro/100.0;
            }else{
                segmeNordS=(getDoubleValue("D05101")+getDoubleValue("D05201"))*fatt_Altro/100.0;
            }
            
            //qualità produttive
            //1
            Regre.addElement(new Double(CalcoliUtili.getCvProdCond(getPosizione().getCampi())));
            
            // Evaluates getCvProdCond a second time to store the value in the model; the copy at
            // index 0 is what entry 2 reads.
            setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(getPosizione().getCampi()));
            addRegr(getModel("CvProd"));
            //2
            if (((Double)Regre.elementAt(0)).doubleValue()>0){
                // A base-10 log is taken only for a positive entry 1, and zero or negative values
                // give 0.0. For example, 1000 gives 3.0.
                Regre.addElement(new Double(this.log10(((Double)Regre.elementAt(0)).doubleValue())));
            }else{
                Regre.addElement(new Double(0.0));
            }
            //3
            Regre.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
            
            // Entry 3 is also stored in the model by calling the same CalcoliUtili method again.
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
            addRegr(getModel("SpeseAcqSer"));
            //4
            Regre.addElement(new Double(SpeseLavDip));
            //5
            Regre.addElement(new Double(fatt_Grezzo));
            //criterio specializzazione funzionale
            //6
            Regre.addElement(new Double(getSociNew(1)));
            
            // Entries 6 to 8 come from inherited getters called with argument 1, and each result
            // is registered under its own model name.
            setValueInGericoModel("SociNewPerc", getSociNew(1));
            addRegr(getModel("SociNewPerc"));
            //7
            Regre.addElement(new Double(getColNew(1)));
            
            setValueInGericoModel("ColNew", getColNew(1));
            addRegr(getModel("ColNew"));
            //8
            Regre.addElement(new Double(getSociFam(1)));
            
            setValueInGericoModel("SociFamPerc", getSociFam(1));
            addRegr(getModel("SociFamPerc"));
            //9
            Regre.addElement(new Double(getDoubleValue("D09601")));
            
            // D09601 also feeds group-membership entry 34 in getAD, and here it is entry 9 and
            // model value Var1.
            setValueInGericoModel("Var1", getDoubleValue("D09601"));
            addRegr(getModel("Var1"));
            //10
            Regre.addElement(new Double(getDoubleValue("D09701")));
            
            // D09701 likewise appears in getAD as entry 35 and here as entry 10 and Var2.
            setValueInGericoModel("Var2", getDoubleValue("D09701"));
            addRegr(getModel("Var2"));
            //distribuzione geografica
            //11
            Regre.addElement(new Double(fatt_Trec));
            //12
            Regre.addElement(new Double(fatt_Altro));
            //13
            Regre.addElement(new Double(segmeCentroN));
            //14
            Regre.addElement(new Double(segmeNordN));
            //15
            Regre.addElement(new Double(segmeNordS));
            //16
            Regre.addElement(new Double((getDoubleValue("D04801")+getDoubleValue("D04901"))*((Double)Regre.elementAt(10)).doubleValue()/100.0));
            //17
            Regre.addElement(new Double(getDoubleValue("D05001")*((Double)Regre.elementAt(10)).doubleValue()/100.0));
            //18
            Regre.addElement(new Double((getDoubleValue("D05101")+getDoubleValue("D05201"))*((Double)Regre.elementAt(10)).doubleValue()/100.0));
            // quote nei cluster 2 o 5, pesate sulla radice del valore dei beni strumentali
            double Treg_Pubb1=0;
            // Entries 16 to 18, added just above, read index 10, which is entry 11 (fatt_Trec).
            // Each Treg_Pubb term counts its share only when the matching cluster code is 2 or 5.
            if (clusterComunaleS==2 || clusterComunaleS==5){
                // For example, D04501=40 with fatt_Trec=88.88 gives 40*88.88/100=35.55. Any other
                // comunale cluster code leaves this term at 0.
                Treg_Pubb1=getDoubleValue("D04501")*((Double)Regre.elementAt(10)).doubleValue()/100.0;
            }
            double Treg_Pubb2=0;
            // Same rule as above, using the provinciale cluster and field D04601.
            if (clusterProvincialeS==2 || clusterProvincialeS==5){
                Treg_Pubb2=getDoubleValue("D04601")*((Double)Regre.elementAt(10)).doubleValue()/100.0;
            }
            double Treg_Pubb3=0;
            // Same rule as above, using the regionale cluster and field D04701.
            if (clusterRegionaleS==2 || clusterRegionaleS==5){
                Treg_Pubb3=getDoubleValue("D04701")*((Double)Regre.elementAt(10)).doubleValue()/100.0;
            }
            //19
            Regre.addElement(new Double(Treg_Pubb1+Treg_Pubb2+Treg_Pubb3));
        } catch (Exception e) {
            // The exception is only logged, so a caller can get fewer than 19 entries.
            MetodiUtili.logEccezioni(e);
        }
        // Holds 19 Doubles when no exception occurred.
        return Regre;
    }

}//class
