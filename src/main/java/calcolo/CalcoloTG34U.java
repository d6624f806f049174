/*
 * Computes the input vectors of a sector estimate for hair and beauty salons from a Posizione's
 * fields, read through getPosizione and the Calcolo base-class getters. getAD turns declared
 * counts and flags into a 32-entry vector of fixed positions. getRegressione first assigns a
 * cluster, then builds 20 regression variables and mirrors most of them into named model entries,
 * each via setValueInGericoModel followed by addRegr. The private helpers walk the repeated
 * local-unit sections: units with a nonzero B00501 count as valid, each is weighted by its share
 * of the B00301 total, and the shares are combined with activity scores or territorial cluster
 * matches. Both public builders log any exception and return whatever was added before it.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Declares no fields of its own; all state sits in the Calcolo base class, which both constructors
 * fill.
 */
public class CalcoloTG34U extends Calcolo{

    public CalcoloTG34U(Posizione posiz){
        super(posiz);
    }

    public CalcoloTG34U(Posizione posiz, Object dati[]){
        super(posiz, dati);
    }

    /**
     * Builds a new array of 15 group labels on every call, so a caller may change it without
     * affecting later calls.
     */
    public String[] getDescrizioniGruppiOmogenei(){
        return new String[]{"Esercizi inseriti in una struttura sanitaria o in una struttura militare o in case per anziani",
                        "Saloni di parrucchiere di medie dimensioni",
                        "Saloni di parrucchiere con attivita' di estetica",
                        "Saloni con attivita' di solarium ed estetica",
                        "Saloni localizzati in centro commerciale al dettaglio",
                        "Saloni con vendita di prodotti",
                        "Imprese che operano con piu' di un salone",
                        "Saloni di parrucchiere e/o barbiere per uomo di piccole dimensioni",
                        "Saloni di parrucchiere di piccole dimensioni",
                        "Saloni in franchising",
                        "Saloni in franchising di piu' grandi dimensioni",
                        "Saloni di parrucchiere di grandi dimensioni",
                        "Esercizi in uso promiscuo con l'abitazione",
                        "Saloni di barbiere di medie dimensioni",
                        "Saloni di parrucchiere di medio-grandi dimensioni"};
    }

    public Vector getAD(){
        Vector out = new Vector();
        try{
            // Compared with 1 throughout. Exactly 1 selects the single-unit items 1-3 and 6, and
            // above 1 selects the multi-unit items 7-10, so for each activity field at most one of
            // the paired items is nonzero. Below 1, both are 0.
            double uLocali = getUnitaLocaliCompilate(new String[]{ "B00501" });

            // 0. Numero saloni unita principale
            out.addElement(new Double(getDoubleValue("A00101") +
                                      getDoubleValue("A00201") +
                                      getDoubleValue("A00301") +
                                      getDoubleValue("A00401") +
                                      getDoubleValue("A00501") +
                                      getDoubleValue("A00601") +
                                      getDoubleValue("A00701") +
                                      getDoubleValue("A00801")));

            // 1. Monopunto e unita' principale con attivita' ESTETICA (1) e/o con attivita' SOLARIUM (1)
            if(uLocali == 1)
                out.addElement(new Double(getSommaUnitaLocali("B00501")));
            else
                out.addElement(new Double(0.0));

            // 2. Monopunto e unita' principale con attivita' VENDITA PRODOTTI (1).
            if(uLocali == 1)
                out.addElement(new Double(getSommaUnitaLocali("B00601")));
            else
                out.addElement(new Double(0.0));

            // 3. Monopunto e unita' principale con attivita' VENDITA PRODOTTI COSMETICI (1).
            if(uLocali == 1)
                out.addElement(new Double(getSommaUnitaLocali("B00701")));
            else
                out.addElement(new Double(0.0));

            // 4. Monopunto e unita' principale localizzata in "centro commerciale al dettaglio" (1)
            if(isMonopunto(new String[] {"B00501"}))
            {
                // Item 4 is 1 only when the B01201 sum conditioned on B00501 equals exactly 2; any
                // other sum, 0 included, gives 0.
                if(getSommaCondizionataUnitaLocali("B01201", "B00501") == 2)
                    out.addElement(new Double(1.0));
                else
                    out.addElement(new Double(0.0));
            }
            else
                out.addElement(new Double(0.0));

            // 5. Al massimo un'unita' locale e voce 4 selezionata nel campo B01201
            if((uLocali <= 1) && (controlloCampo("B01201", 4.0)))
                out.addElement(new Double(1.0));
            else
                out.addElement(new Double(0.0));

            // 6. Monopunto e unita' principale con la disponibilita' di un IMPIANTO DI COSMESI LASER (1)
            if((uLocali == 1) && (getSommaCondizionataUnitaLocali("B01401","B00501") == 1.0))
                out.addElement(new Double(1.0));
            else
                out.addElement(new Double(0.0));

            // 7. Anche altre unita' locali: Unita' Saloni con ESTETICA (1)
            if(uLocali > 1)
                out.addElement(new Double(getSommaUnitaLocali("B00501")));
            else
                out.addElement(new Double(0.0));

            // 8. Anche altre unita' locali: Unita Saloni con VENDITA PRODOTTI (1)
            if(uLocali > 1)
                out.addElement(new Double(getSommaUnitaLocali("B00601")));
            else
                out.addElement(new Double(0.0));

            // 9. Anche altre unita' locali: Unita' Saloni con VENDITA PRODOTTI COSMETICI (1)
            if(uLocali > 1)
                out.addElement(new Double(getSommaUnitaLocali("B00701")));
            else
                out.addElement(new Double(0.0));

            // 10. Anche altre unita' locali: Unita' Saloni con PARCHEGGIO RISERVATO ALLA CLIENTELA (1)
            if(uLocali > 1)
                out.addElement(new Double(getSommaUnitaLocali("B00801")));
            else
                out.addElement(new Double(0.0));

            // 11. Numero di Unita' locali aperte da meno di due anni (1)
            out.addElement(new Double(getDoubleValue("D00401")));

            // 12. Numero di unita' locali aperte da due a cinque anni (1)
            out.addElement(new Double(getDoubleValue("D00501")));

            // 13. Numero di unita' locali destinate al pubblico con superficie inferiore a 25 mq (1)
            out.addElement(new Double(getDoubleValue("D00701")));

            // 14. Numero di unita' locali destinate al pubblico con superficie da 25 a 50 mq (1)
            out.addElement(new Double(getDoubleValue("D00801")));

            // 15. Numero di unita' locali destinate al pubblico con superficie da 100 a 300 mq (1)
            out.addElement(new Double(getDoubleValue("D01001")));

            // 16. Numero di unita' locali destinate al pubblico con superficie maggiore di 300 mq (1)
            out.addElement(new Double(getDoubleValue("D01101")));

            // 17-25. Valori diretti dei campi D
            out.addElement(new Double(getDoubleValue("D01401")));

            // The vector carries no field names, so each value is known only by its position;
            // inserting or reordering any line here shifts every later item.
            out.addElement(new Double(getDoubleValue("D01501")));

            out.addElement(new Double(getDoubleValue("D01601")));

            out.addElement(new Double(getDoubleValue("D02701")));

            out.addElement(new Double(getDoubleValue("D02801")));

            out.addElement(new Double(getDoubleValue("D02901")));

            out.addElement(new Double(getDoubleValue("D02401")));

            out.addElement(new Double(getDoubleValue("D02501")));

            out.addElement(new Double(getDoubleValue("D02601")));

            // 26. Numero di Saloni per l'uomo (1)
            out.addElement(new Double(getDoubleValue("D00201")));

            // 27. Numero di SALONI degli Esercizi che operano con contratto di FRANCHISING (franchisor) (1)
            out.addElement(new Double(getDoubleValue("E00101")));

            // 28. Numero di SALONI degli Esercizi che operano con contratto di FRANCHISING (franchisee) (1)
            out.addElement(new Double(getDoubleValue("E00201")));

            // 29. Nessuna unita' D00401 e almeno una D00501: 1 se D02701 e D02801 sono nulli, altrimenti D02701
            if((getDoubleValue("D00401") == 0.0) && (getDoubleValue("D00501") > 0.0) && (getDoubleValue("D02701") + getDoubleValue("D02801") == 0.0) )
                out.addElement(new Double(1.0));
            else if((getDoubleValue("D00401") == 0.0) && (getDoubleValue("D00501") > 0.0) && (getDoubleValue("D02701") > 0.0) )
                out.addElement(new Double(getDoubleValue("D02701")));
            else
                out.addElement(new Double(0.0));

        // 30. Nessuna unita' D00401 e almeno una D00501: numero di saloni in franchising (E00101)
            if((getDoubleValue("D00401") == 0.0) && (getDoubleValue("D00501") > 0.0) )
                out.addElement(new Double(getDoubleValue("E00101")));
            else
                out.addElement(new Double(0.0));

        // 31. D01101 ed E00601 entrambi valorizzati (1)
            if((getDoubleValue("D01101") > 0.0) && (getDoubleValue("E00601") > 0.0) )
                out.addElement(new Double(1.0));
            else
                out.addElement(new Double(0.0));

        } catch (Exception e) {MetodiUtili.logEccezioni(e);}
        // When nothing throws, the vector holds 32 entries, indices 0 to 31; after a logged
        // exception it holds only the items added before the failure. For item 29, D00401 = 0,
        // D00501 = 2, D02701 = 0 and D02801 = 3 fail both the zero-sum test and the D02701 > 0
        // test, so it yields 0.
        return out;
    }

    public Vector getRegressione(){
        Vector out = new Vector();
        try{
            // Computed first because indices 16 to 19 test it against 2 and 5; it is also stored
            // as ClusterGenerale and passed to addTerr.
            double gruppo = getCluster("gentr.txt", new String[]{ "B00501" }, false, false);
            setValueInGericoModel("ClusterGenerale", gruppo);
            addTerr(getModel("ClusterGenerale"));
            // As in getAD, exactly 1 selects the single-unit branches of indices 16 to 19 and
            // above 1 the weighted ones; below 1 those indices are 0.
            double uLocaliCompilate = getUnitaLocaliCompilate(new String[]{"B00501"});
            // Computed before any item is added, as are the pesoKw values, so an exception here
            // ends the method with an empty vector.
            double pesoTariffe = getPesoTariffe();
            // pesoKw1 and pesoKw2 are the B00301 shares of valid units in territorial cluster 2
            // and 5. With several units, index 16 scales index 1 by pesoKw1, index 17 by pesoKw2,
            // index 18 by pesoKw3, and index 19 scales index 3 by pesoKw3. A single unit instead
            // copies index 1 or 3 unchanged when gruppo matches, otherwise 0.
            double pesoKw1 = getPesoKw(2);
            double pesoKw2 = getPesoKw(5);
            // Equals pesoKw1 plus pesoKw2, obtained by running both unit scans again.
            double pesoKw3 = getPesoKw(2) + getPesoKw(5);

            // 1. Spese per lavoro dipendente
            double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
            // The value is stored under a model name before addRegr receives that model entry, a
            // pairing repeated for every named variable below.
            setValueInGericoModel("SpeseLavDip", speseLavDip);
            addRegr(getModel("SpeseLavDip"));
            // Index 0 is CvProd; getCvProdCond is called again on the next line to fill the model
            // entry.
            out.addElement(new Double(CalcoliUtili.getCvProdCond(getPosizione().getCampi())));
            setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(getPosizione().getCampi()) );
            addRegr(getModel("CvProd"));
            // Index 1 is log10 of index 0, or 0 when index 0 is zero or negative, so no logarithm
            // is taken of a non-positive value.
            if(((Double)out.elementAt(0)).doubleValue() > 0.0)
                out.addElement(new Double(log10(((Double)out.elementAt(0)).doubleValue())));
            else
                out.addElement(new Double(0.0));
            // Index 2 adds purchases of goods and services to index 0. With CvProd 1000 and
            // purchases 500 it is 1500, and index 3 becomes log10 1500, about 3.18.
            out.addElement(new Double(((Double)out.elementAt(0)).doubleValue()+
                              CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
            if(((Double)out.elementAt(2)).doubleValue() > 0.0)
                out.addElement(new Double(log10(((Double)out.elementAt(2)).doubleValue())));
            else
                out.addElement(new Double(0.0));
            // Index 4 also adds the F12 staff cost, recomputed here rather than reusing
            // speseLavDip; index 5 is its guarded log10.
            out.addElement(new Double(((Double)out.elementAt(0)).doubleValue()+
                              CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+
                              CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())));
            if(((Double)out.elementAt(4)).doubleValue() > 0.0)
                out.addElement(new Double(log10(((Double)out.elementAt(4)).doubleValue())));
            else
                out.addElement(new Double(0.0));

            // 2. Spese per acquisti di beni e acquisti di servizi
            out.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
            // Index 6 is the purchases value alone, stored in the model as SpeseAcqSer.
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
            addRegr(getModel("SpeseAcqSer"));
            // Index 7 is the staff cost from the start of the method, already stored as
            // SpeseLavDip.
            out.addElement(new Double(speseLavDip));

            // 3. Percentuale di nuovi soci e collaboratori
            out.addElement(new Double(getSociNew(1)));
            // Indices 8, 9 and 10 hold the shares of new partners, new collaborators and family
            // partners; each is read with argument 1, then read again for its model entry.
            setValueInGericoModel("SociNewPerc", getSociNew(1));
            addRegr(getModel("SociNewPerc"));
            out.addElement(new Double(getColNew(1)));
            setValueInGericoModel("ColNew", getColNew(1));
            addRegr(getModel("ColNew"));

            // 4. Percentuale di soci familiari
            out.addElement(new Double(getSociFam(1)));
            setValueInGericoModel("SociFamPerc", getSociFam(1));
            addRegr(getModel("SociFamPerc"));

            // 5. Beni strumentali in euro...
            out.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi())));
            // Index 11 is the VAL_BENI_STRUM field read straight from the position fields.
            setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
            addRegr(getModel("Beni"));

            // 6. Numero di saloni
            out.addElement(new Double(getSommaUnitaLocali("B00501")));
            // Index 12 is the B00501 total across units.
            setValueInGericoModel("Var1", getSommaUnitaLocali("B00501"));
            addRegr(getModel("Var1"));

            // 7. Valori 0 e 2 ponderati con il peso tariffe delle unita' locali
            out.addElement(new Double(((Double)out.elementAt(0)).doubleValue()*pesoTariffe));
            // Indices 13 and 14 scale indices 0 and 2 by the tariff weight, so CvProd 1000 with
            // weight 0.75 gives 750. Index 15 multiplies index 0 by the sum of D01401 to D01801
            // over 100, so CvProd 2000 with a sum of 150 gives 3000.
            out.addElement(new Double(((Double)out.elementAt(2)).doubleValue()*pesoTariffe));

            // 8. Numero occupati per la quota di lavoro autonomo
            out.addElement(new Double(((Double)out.elementAt(0)).doubleValue()*
                                      (getDoubleValue("D01401") +
                                       getDoubleValue("D01501") +
                                       getDoubleValue("D01601") +
                                       getDoubleValue("D01701") +
                                       getDoubleValue("D01801"))/100));

            // Only the five D fields behind index 15 are exported, one by one, as Var2 to Var6;
            // index 15 itself gets no model entry.
            setValueInGericoModel("Var2", getDoubleValue("D01401"));
            addRegr(getModel("Var2"));
            setValueInGericoModel("Var3", getDoubleValue("D01501"));
            addRegr(getModel("Var3"));
            setValueInGericoModel("Var4", getDoubleValue("D01601"));
            addRegr(getModel("Var4"));
            setValueInGericoModel("Var5", getDoubleValue("D01701"));
            addRegr(getModel("Var5"));
            setValueInGericoModel("Var6", getDoubleValue("D01801"));
            addRegr(getModel("Var6"));

            // 9. Monopunto (1) e Unita' Locale con attivita' solo di estetica
            if((uLocaliCompilate == 1)&&(gruppo == 2.0))
                out.addElement(new Double(((Double)out.elementAt(1)).doubleValue()));
            else if((uLocaliCompilate > 1))
                out.addElement(new Double(((Double)out.elementAt(1)).doubleValue()*pesoKw1));
            else
                out.addElement(new Double(0.0));

            // 10. Monopunto (1) e Unita' Locale con attivita' di estetica e solarium
            if((uLocaliCompilate == 1)&&(gruppo == 5.0))
                out.addElement(new Double(((Double)out.elementAt(1)).doubleValue()));
            else if((uLocaliCompilate > 1))
                out.addElement(new Double(((Double)out.elementAt(1)).doubleValue()*pesoKw2));
            else
                out.addElement(new Double(0.0));

            // 11. Monopunto (1) e Unita' Locale con attivita' di estetica o di estetica e solarium
            if((uLocaliCompilate == 1)&&((gruppo == 2.0) || (gruppo == 5.0)))
                out.addElement(new Double(((Double)out.elementAt(1)).doubleValue()));
            else if((uLocaliCompilate > 1))
                out.addElement(new Double(((Double)out.elementAt(1)).doubleValue()*pesoKw3));
            else
                out.addElement(new Double(0.0));

            // 12. Valore 3 ponderato per monopunto o punto con attivita di estetica/solarium
            if((uLocaliCompilate == 1)&&((gruppo == 2.0) || (gruppo == 5.0)))
                out.addElement(new Double(((Double)out.elementAt(3)).doubleValue()));
            else if((uLocaliCompilate > 1))
                out.addElement(new Double(((Double)out.elementAt(3)).doubleValue()*pesoKw3));
            else
                out.addElement(new Double(0.0));

        } catch (Exception e) {MetodiUtili.logEccezioni(e);}
        // Returns 20 entries, indices 0 to 19, when nothing throws; otherwise it returns only the
        // entries added before the logged exception.
        return out;
    }


    /**
     * Collects the indices of repeated unit sections whose B00501 is nonzero. getSommaB03 and
     * getPesoTariffe iterate only over these, and getPesoKw applies the same test inline.
     */
    private Vector getIndiciValidi() throws Exception{
        Vector out = new Vector();
        int quadri = getNumeroQuadriMultipli();
        for(int cont = 0; cont < quadri; cont++){
            if(getDoubleValueQuadroMultiplo("B00501", cont) != 0.0)
                out.addElement(new Integer(cont));
        }
        return out;
    }

    /**
     * Sums the B00301 shares of units with a nonzero B00501 whose B00101 value maps to territorial
     * cluster cw in gentr.txt. For valid units holding 20, 20 and 60, where only the third
     * matches, the result is 0.6.
     */
    private double getPesoKw(int cw) throws Exception{
        double out = 0;
        int quadri = getNumeroQuadriMultipli();
        Vector indici = new Vector();
        for(int cont = 0; cont < quadri; cont++){
            if(getDoubleValueQuadroMultiplo("B00501", cont) != 0.0 &&
               getClusterTerritoriale("gentr.txt", getStringValueQuadroMultiplo("B00101", cont), 0) == cw) indici.addElement(new Integer(cont));
        }
        for(int cont = 0; cont < indici.size(); cont++){
            out += getPeso(((Integer)indici.elementAt(cont)).intValue());
        }
        return out;
    }

    /**
     * Totals B00301 over the valid units only; a section whose B00501 is 0 adds nothing, even when
     * its B00301 is filled.
     */
    private double getSommaB03() throws Exception{
        Vector indici = getIndiciValidi();
        double out = 0.0;
        for(int cont = 0; cont < indici.size(); cont++){
            out += getDoubleValueQuadroMultiplo("B00301", ((Integer)indici.elementAt(cont)).intValue());
        }
        return out;
    }
    /**
     * Gives unit cw's share of the B00301 total, so the shares of all valid units sum to 1 when
     * the total is nonzero. The total is rescanned on every call; units holding 30 and 10 get 0.75
     * and 0.25.
     */
    private double getPeso(int cw) throws Exception{
        return getDoubleValueQuadroMultiplo("B00301", cw)/getSommaB03();
    }

    // 10 attivita'
    private double getPesoUnita(int cw){
        // Scores one unit's 10 activity fields. Each positive field is counted, and each field's
        // value over its own divisor is capped at 1. The capped sum divided by the count gives the
        // score: 0 with no positive field, and 1 after a logged exception.
        try{
            double cont = 0;
            double nume = 0;
            if(getDoubleValueQuadroMultiplo("B01501", cw) > 0) nume++;
            if(getDoubleValueQuadroMultiplo("B01601", cw) > 0) nume++;
            if(getDoubleValueQuadroMultiplo("B01701", cw) > 0) nume++;
            if(getDoubleValueQuadroMultiplo("B01801", cw) > 0) nume++;
            if(getDoubleValueQuadroMultiplo("B01901", cw) > 0) nume++;
            if(getDoubleValueQuadroMultiplo("B02001", cw) > 0) nume++;
            if(getDoubleValueQuadroMultiplo("B02101", cw) > 0) nume++;
            if(getDoubleValueQuadroMultiplo("B02201", cw) > 0) nume++;
            if(getDoubleValueQuadroMultiplo("B02301", cw) > 0) nume++;
            if(getDoubleValueQuadroMultiplo("B02401", cw) > 0) nume++;
            // Example: B01501 = 42 and B01601 = 5.5, with the rest 0, give nume 2 and cont
            // min(2,1) + min(0.5,1) = 1.5, so the score is 0.75.
            cont =   min(getDoubleValueQuadroMultiplo("B01501", cw)/21, 1) +
                     min(getDoubleValueQuadroMultiplo("B01601", cw)/11, 1) +
                     min(getDoubleValueQuadroMultiplo("B01701", cw)/15, 1) +
                     min(getDoubleValueQuadroMultiplo("B01801", cw)/31, 1) +
                     min(getDoubleValueQuadroMultiplo("B01901", cw)/25, 1) +
                     min(getDoubleValueQuadroMultiplo("B02001", cw)/20, 1) +
                     min(getDoubleValueQuadroMultiplo("B02101", cw)/46, 1) +
                     min(getDoubleValueQuadroMultiplo("B02201", cw)/37, 1) +
                     min(getDoubleValueQuadroMultiplo("B02301", cw)/16, 1) +
                     min(getDoubleValueQuadroMultiplo("B02401", cw)/31, 1);
            // When no activity field is positive the weight is 0.
            return (nume > 0) ? cont/nume : 0;
        }
        catch(Exception e){MetodiUtili.logEccezioni(e);}
        return 1;
    }

    /**
     * Adds, over the valid units, each unit's B00301 share times its activity score. With
     * non-negative inputs and a positive total the shares add to 1, so the result is a weighted
     * average. Two units with shares 0.75 and 0.25 and scores 0.8 and 0.4 give 0.7.
     */
    private double getPesoTariffe() throws Exception{
        double out = 0;
        Vector indici = getIndiciValidi();
        for(int cont = 0; cont < indici.size(); cont++){
            out += getPeso(((Integer)indici.elementAt(cont)).intValue())*
                   getPesoUnita(((Integer)indici.elementAt(cont)).intValue());
        }
        return out;
    }
}
