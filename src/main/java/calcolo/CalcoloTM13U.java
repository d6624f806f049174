/*
 * Turns the fields of a Posizione into numeric vectors for one model. getAD builds a fixed
 * sequence of values from D fields, from sums over local units and from maxima across the multiple
 * sections. getRegressione computes cv and expense figures and pairs several of them with named
 * model entries. Each element is known only by its position, so inserting, removing or reordering
 * one shifts every later entry. CalcoloTM13UAS extends this class and rescales elements 1 to 4 of
 * the regression vector using the same thresholds.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM13U extends Calcolo
{
    /**
     Costruttore della classe calcoloTM13U.
     @param pPosizione posizione di riferimento
     */
    public CalcoloTM13U(Posizione pPosizione)
    {
        super(pPosizione);
    }

    /**
     Costruttore della classe calcoloTM13U.
     @param pPosizione posizione di riferimento
     @param params objects[] parametri del form di impostazione della sessione
     */
    public CalcoloTM13U(Posizione pPosizione, Object[] params)
    {
        super(pPosizione, params);
    }

    /**
     Restituisce il vettore degli addetti determinati dal modello.
     @return vector vettore degli addetti.
     @exception Exception eccezioni.
     */
    public Vector getAD() throws Exception
    {
        // Any exception is caught and logged below, then thrown again, so no partial vector is
        // returned.
        Vector vector = new Vector();
        // Both field codes go to every getQMConSommaMax call in getAD, including the repeated call
        // for the final element.
        String[] queryVar = new String[]
            {
                "B00401", //quad multiplo delle unita locali
                "B00501"}; //quad multiplo delle unita locali
        try
        {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
                1.0);
            double ad1, ad2 = 1;
            double maxBIMesi = getQMConSommaMax(queryVar, "B01001"); //quad multiplo delle unita locali
            double maxBISettimane = getQMConSommaMax(queryVar,
                "B00901"); //quad multiplo delle unita locali
            // Element 0 is 0 whenever maxBIMesi is 0. Otherwise NumeroAddetti computes it with
            // FORMULA_3 when isCodFisc holds, or with FORMULA_8 and an extra argument of 1 when it
            // does not.
            ad1 = (maxBIMesi ==
                   0) ?
                0 :
                isCodFisc() ?
                numeroAddetti.calcola(numeroAddetti
                                      .FORMULA_3,
                                      getPosizione().getCampi()) :
                numeroAddetti.calcola(numeroAddetti.FORMULA_8,
                                      getPosizione().getCampi(), 1);

            vector.addElement(new Double(ad1));

            // The local-unit sum of B00401 is used only when maxBISettimane, D03901 and maxBIMesi
            // are all zero. If any one of them is nonzero, the element is 0.
            vector.addElement( (maxBISettimane == 0 && getDoubleValue("D03901") == 0 &&
                                maxBIMesi == 0) ?
                                 new Double(getSommaUnitaLocali("B00401")) : new Double( //quad multiplo delle unita locali
                0));
            // This flag is 1 only for a maximum of exactly 7. Element 4 covers every other nonzero
            // value, so a maximum of 0 leaves both flags at 0.
            vector.addElement(maxBIMesi == 7 ? new Double(1) : new Double(0));
            // Maps the maximum in reverse: 1 gives 3, 2 gives 2, 3 gives 1. Any other value,
            // including 0, gives 0.
            vector.addElement(maxBISettimane == 1 ? new Double(3) :
                              (maxBISettimane == 2 ? new Double(2) :
                               (maxBISettimane == 3 ? new Double(1) :
                                new Double(0))));

            vector.addElement( (maxBIMesi != 0 &&
                                maxBIMesi != 7) ?
                              new Double(1) : new Double(0));
            // The product is kept only when no weekly maximum was found. For example, D00101=4 and
            // D03901=0.5 give 2.0.
            vector.addElement(maxBISettimane == 0 ?
                              new Double(getDoubleValue("D00101") *
                                         getDoubleValue("D03901")) :
                              new Double(0));
            vector.addElement(new Double(getDoubleValue("D00301")));
            vector.addElement(new Double(getDoubleValue("D00401")));
            vector.addElement(new Double(getDoubleValue("D00601")));
            vector.addElement(new Double(getDoubleValue("D00701")));
            // Elements 10 and 11 split D00801 by the share D03901, so they always add up to
            // D00801. For example, 10 with 0.4 gives 6 and 4.
            vector.addElement(new Double(getDoubleValue("D00801") *
                                         (1 - getDoubleValue("D03901"))));
            vector.addElement(new Double(getDoubleValue("D00801") *
                                         getDoubleValue("D03901")));
            // The sum is reduced by the three percentages. For example, (20+10)*(100-10-20-30)/100
            // = 12. The result is not clamped, so percentages above 100 in total make it negative.
            vector.addElement(new Double( ( (getDoubleValue("D00901") +
                                             getDoubleValue("D02001")) *
                                           (100 - getDoubleValue("D01201") -
                                            getDoubleValue("D01301") -
                                            getDoubleValue("D01401")) / 100)));
            vector.addElement(new Double(getDoubleValue("D01001")));
            vector.addElement(new Double(getDoubleValue("D01101")));
            vector.addElement(new Double(getDoubleValue("D01201")));
            vector.addElement(new Double(getDoubleValue("D01301")));
            vector.addElement(new Double(getDoubleValue("D01401")));
            // This repeats the maxBISettimane query. The last element is D03901 only when that
            // maximum is zero.
            vector.addElement(getQMConSommaMax(queryVar, "B00901") == 0 ?
                              new Double(getDoubleValue("D03901")) : new Double(
                0));

        }
        catch (Exception e)
        {
            MetodiUtili.logEccezioni(e);
            // The exception is thrown again after logging, so the caller gets no vector at all.
            throw e;
        }
        return vector;
    }

    /**
     Restituisce un vettore di stringhe contenente le descrizioni
     degli elementi dei vari gruppi omogenei.
     @return vector vettore delle descrizioni
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        String array[] = new String[]
            {
            "Punti vendita localizzati in centro commerciale",
            "Chioschi",
            "Edicole stagionali",
            "Punti vendita di giornali, riviste e periodici con offerta diversificata di altri prodotti",
            "Punti vendita con assortimento tradizionale",
            "Edicole \"cartolerie\"",
            "Edicole con assortimento di supporti audio/video",
            "Edicole localizzate all'interno di strutture ad alta intensita' di traffico",
            "Edicole con assortimento turistico",
            "Fumetterie"
        };
        return array;

    }

    /**
     Restituisce il vettore delle regressioni determinato dal modello.
     @return vector vettore delle regressioni.
     @exception Exception eccezioni.
     */
    public Vector getRegressione() throws Exception
    {
        Vector vector = new Vector();
        try
        {
            String[] queryVar = new String[]{"B00101"};

            // clusters is read at indices 2 and 4 below. A shorter array throws there, and the
            // catch logs the exception and throws it again.
            double[] clusters = getClustersTerritoriali("comtr.txt", queryVar, false, false);
            // The cluster array is passed on before any regression value is computed.
            impostaTerrPonderata(clusters);



            // cv is computed once. It becomes element 0 and is the base for the caps at elements 1
            // to 4.
            double cv = CalcoliUtili.getCvCond(getPosizione().getCampi());
            vector.addElement(new Double(cv));
            // The same name links the two calls: the value is stored under "Cv", and the model
            // fetched by that name is then passed to addRegr. The later named pairs follow this
            // order too.
            setValueInGericoModel("Cv", cv);
            addRegr(getModel("Cv"));
            // getRegressioneAS in CalcoloTM13UAS uses these same thresholds (5000, 10000, 12000,
            // 35000) for elements 1 to 4, so a change here must be made there as well.
            vector.addElement(new Double(min(cv, 5000)));
            vector.addElement(new Double(min(cv, 10000)));
            vector.addElement(new Double(min(cv, 12000)));
            vector.addElement(new Double(min(cv, 35000)));
            // Element 5 is the sum of the two costs. The model, however, receives each cost under
            // its own name.
            double costiProdAcquistiSer = CalcoliUtili.
                getCostoProduzioneServizi(getPosizione().getCampi()) +
                CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
            vector.addElement(new Double(costiProdAcquistiSer));
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
            addRegr(getModel("CostoProdSer"));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
            addRegr(getModel("SpeseAcqSer"));
            vector.addElement(new Double(CalcoliUtili.
                                         calcolaAbbattimentoF12(getPosizione().getCampi()))); //spese
            setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
            addRegr(getModel("SpeseLavDip"));
            // The first part is (A01102+A01202)/100 - 1, floored at 0. The second part is the
            // other four fields divided by 100. For example, A01102=150 and A00702=50 give 0.5 +
            // 0.5 = 1.0.
            double cicloAttivo = max(0,
                                     (getDoubleValue("A01102") +
                                      getDoubleValue("A01202")) / 100 - 1) +
                ( (getDoubleValue("A00702") + getDoubleValue("A00802") +
                   getDoubleValue("A00902") + getDoubleValue("A01002")) / 100);

            vector.addElement(new Double(cicloAttivo));

            double t_uLC = getUnitaLocaliCompilate(queryVar);

            // Element 8 weights cv by the cluster 2 plus cluster 4 share per compiled unit. It
            // falls back to 0 when no unit is compiled, which avoids dividing by zero.
            if (t_uLC != 0)
                vector.addElement(new Double(cv *
                                             (clusters[2] +
                                              clusters[4]) / t_uLC));
            else
                vector.addElement(new Double(0));

            // Element 9 is the costs plus the F12 amount. Element 10 adds cv to that total.
            vector.addElement(new Double(costiProdAcquistiSer +
                                         CalcoliUtili.
                                         calcolaAbbattimentoF12(getPosizione().
                getCampi()))); //spese
            vector.addElement(new Double(cv + costiProdAcquistiSer +
                                         CalcoliUtili.
                                         calcolaAbbattimentoF12(getPosizione().
                getCampi())));
        }
        catch (Exception e)
        {
            MetodiUtili.logEccezioni(e);
            throw e;
        }
        return vector;
    }

}
