/*
 * Turns the fields of a Posizione into the activity vector and the regression vector of another
 * model. getAD combines A fields into an activity count floored at 1, reads a flag from the
 * multiple section with the largest B00301 + B00601, and then appends unit sums and D fields.
 * getRegressione derives a log-scaled cv, caps and cluster-weighted terms, and pairs several
 * values with named model entries through setValueInGericoModel and addRegr. Both methods log any
 * exception and return the vector built so far, so on failure callers get a shorter vector rather
 * than an exception.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 Classe per la determinazione dei dati AD e regressioni per il modello TM15 autonomi.
 */
public class CalcoloTM15A extends Calcolo
{
    /**
     Costruttore della classe calcoloTM15A.
     @param pPosizione posizione di riferimento
     */
    public CalcoloTM15A(Posizione pPosizione)
    {
        super(pPosizione);
    }

    /**
     Costruttore della classe calcoloTM15A.
     @param pPosizione posizione di riferimento
     @param params objects[] parametri del form di impostazione della sessione
     */
    public CalcoloTM15A(Posizione pPosizione, Object[] params)
    {
        super(pPosizione, params);
    }

    /**
     Restituisce un vettore di stringhe contenente le descrizioni
     degli elementi dei vari gruppi omogenei.
     @return vector vettore delle descrizioni
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        String array[] = new String[]{
            "Negozi di oreficeria e gioielleria di propria produzione",
            "Negozi con offerta prevalente di gioielleria",
            "Negozi di orologi di fascia media-economica",
            "Negozi con offerta prevalente di orologi di alta e di altissima gamma",
            "Negozi localizzati in centri commerciali",
            "Negozi con offerta prevalente di oggettistica in materiale prezioso e monili in argento",
            "Negozi di piccole dimensioni con un'ampia gamma di merceologie in assortimento",
            "Negozi di grandi dimensioni con vasto assortimento di prodotti",
            "Laboratori di riparazione e restauro di orologi",
            "Negozi di argenteria",
            "Laboratori di riparazione e restauro di gioielli e oreficeria",
            "Negozi con offerta prevalente di articoli di oreficeria a cartellino",
            "Negozi con offerta prevalente di articoli di oreficeria a peso",
            "Negozi di medie dimensioni con vasto assortimento di prodotti",
            "Negozi in franchising/affiliazione o associati a gruppi di acquisto"
        };
        return array;
    }

    public Vector getAD()
    {
        Vector vector = new Vector();
        try
        {
            double t_AD = 0;
            // With a fiscal code, the count starts at 1 and adds the percentages of A00702 to
            // A01002. Otherwise there is no leading 1, the percentages run from A00802 to A01202,
            // and A01301 is added. For example, A00101=312 with every other field at zero gives 2
            // with a fiscal code and 1 without.
            if (isCodFisc())
            {
                t_AD = 1 + (getDoubleValue("A00101") +

                            getDoubleValue("A00201") + getDoubleValue("A00301") +
                            getDoubleValue("A00401")) / 312
                    + getDoubleValue("A00501") +
                    (getDoubleValue("A00702") + getDoubleValue("A00802") +
                     getDoubleValue("A00902") +
                     getDoubleValue("A01002")) / 100;
            }
            else
            {
                t_AD = (getDoubleValue("A00101") +
                        getDoubleValue("A00201") +
                        getDoubleValue("A00301") +
                        getDoubleValue("A00401")) / 312 +
                    getDoubleValue("A00501")
                    +
                    (getDoubleValue("A00802") + getDoubleValue("A00902") +
                     getDoubleValue("A01002") + getDoubleValue("A01102") +
                     getDoubleValue("A01202")) / 100 +
                    getDoubleValue("A01301");
            }

            // The loop looks for the section with the highest B00301+B00601. The test uses >=, and
            // the maximum starts at 0, so ties go to the later index. For example, sums of 5, 8
            // and 8 select index 2, and all-zero sums select the last section. With no sections at
            // all, index 0 stays selected.
            int nQuadriMulti = getNumeroQuadriMultipli();
            double maxSGG = 0, b01101 = 0;
            // indice del quadro multiplo con la somma B00301 + B00601 massima
            Vector indice = new Vector();
            indice.addElement(new Integer(0));
            for (int i = 0; i < nQuadriMulti; i++)
            {
                double valB00301 = getDoubleValueQuadroMultiplo("B00301",
                    i);
                double valB00601 = getDoubleValueQuadroMultiplo("B00601",
                    i);
                if (valB00301 + valB00601 >= maxSGG)
                {
                    maxSGG = valB00301 + valB00601;
                    indice.setElementAt(new Integer(i), 0);
                }

            }
            // B01101 is read as a string and parsed. A null or non-numeric value throws before
            // anything is appended, so the caught result is an empty vector.
            b01101 = new Double(getStringValueQuadroMultiplo("B01101",
                ( (Integer) indice.elementAt(0)).intValue())
                                ).doubleValue();


            // Element 0 is never below 1, even when every field is zero in the branch without a
            // fiscal code.
            if (t_AD < 1)
                vector.addElement(new Double(1));
            else
                vector.addElement(new Double(t_AD));
            vector.addElement(new Double(getSommaUnitaLocali("B00301")));
            vector.addElement(new Double(getSommaUnitaLocali("B00401") +
                                         getDoubleValue("B14101")));
            vector.addElement(new Double(getSommaUnitaLocali("B00601") +
                                         getDoubleValue("B14301")));
            vector.addElement(new Double(getSommaUnitaLocali("B00701")));
            // The flag is 1 only when the selected section's B01101 equals 2.
            vector.addElement(b01101 == 2 ? new Double(1) : new Double(
                0));
            vector.addElement(new Double(getSommaUnitaLocali("B01201")));
            vector.addElement(new Double(getDoubleValue("D00101") +
                                         getDoubleValue("D00201")));
            vector.addElement(new Double(getDoubleValue("D00301") +
                                         getDoubleValue("D00401")));
            // Banding of D00301+D00401: 0 gives 0, up to 25 gives 1, up to 50 gives 2, up to 75
            // gives 3, and above 75 gives 4. For example, 30 falls in band 2.
            double hh = getDoubleValue("D00301") +
                getDoubleValue("D00401");
            if (hh == 0)
                vector.addElement(new Double(0));
            else if (hh > 0 && hh <= 25)
                vector.addElement(new Double(1));
            else if (hh > 25 && hh <= 50)
                vector.addElement(new Double(2));
            else if (hh > 50 && hh <= 75)
                vector.addElement(new Double(3));
            else if (hh > 75)
                vector.addElement(new Double(4));

            vector.addElement(new Double(getDoubleValue("D00501")));
            vector.addElement(new Double(getDoubleValue("D00601")));
            vector.addElement(new Double(getDoubleValue("D00701")));
            vector.addElement(new Double(getDoubleValue("D00801")));
            vector.addElement(new Double(getDoubleValue("D00901")));
            vector.addElement(new Double(getDoubleValue("D01001")));
            vector.addElement(new Double(getDoubleValue("D01201")));
            vector.addElement(new Double(getDoubleValue("D01301")));
            vector.addElement(new Double(getDoubleValue("D02001")));
            vector.addElement(new Double(getDoubleValue("D03001")));
            vector.addElement(new Double(getDoubleValue("D03501")));

        }
        catch (Exception e)
        {
            // The exception is logged and not thrown again. Whatever was appended before the
            // failure is returned.
            MetodiUtili.logEccezioni(e);
        }
        return vector;
    }

    public Vector getRegressione()
    {
        Vector vector = new Vector();

        try
        {
            String[] queryVar = new String[]
                {"B00101"};
            // Clusters 0, 2, 3 and 4 are read only when t_uLC is positive.
            double[] clusters = getClustersTerritoriali("comtr.txt", queryVar,
                false, false);
            impostaTerrPonderata(clusters);


            double t_uLC = getUnitaLocaliCompilate(queryVar);


            // The F12 amount is computed once. It is registered as SpeseLavDip here and appended
            // later as element 11.
            double val = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().
                getCampi()); //spese
            setValueInGericoModel("SpeseLavDip", val);
            addRegr(getModel("SpeseLavDip"));
            vector.addElement(new Double(CalcoliUtili.getCvCond(getPosizione().
                getCampi())));
            setValueInGericoModel("Cv",
                                  CalcoliUtili.getCvCond(getPosizione().
                getCampi()));
            addRegr(getModel("Cv"));
            // cv is floored at 1 before log10, so zero or negative cv gives 0 instead of an
            // undefined logarithm. For example, cv=100000 gives 5.
            double vlog = max(1, ( (Double) vector.elementAt(0)).doubleValue());
            vlog = log10(vlog);
            vector.addElement(new Double(vlog));

            // Element 2 weights the logarithm, not cv itself, by the cluster 2 plus cluster 4
            // share per compiled unit.
            if (t_uLC > 0)
                vector.addElement(new Double(vlog *
                                             (clusters[2] +
                                              clusters[4]) / t_uLC));
            else
                vector.addElement(new Double(0));
            // Elements 3 to 8 cap cv, read back from element 0, at 20000, 25000, 30000, 35000,
            // 40000 and 50000 in that order.
            vector.addElement(new Double(min( ( (Double) vector.elementAt(0)).
                                             doubleValue(), 20000)));
            vector.addElement(new Double(min( ( (Double) vector.elementAt(0)).
                                             doubleValue(), 25000)));
            vector.addElement(new Double(min( ( (Double) vector.elementAt(0)).
                                             doubleValue(), 30000)));
            vector.addElement(new Double(min( ( (Double) vector.elementAt(0)).
                                             doubleValue(), 35000)));
            vector.addElement(new Double(min( ( (Double) vector.elementAt(0)).
                                             doubleValue(), 40000)));
            vector.addElement(new Double(min( ( (Double) vector.elementAt(0)).
                                             doubleValue(), 50000)));
            // Element 9 is the sum of the two expenses, while the model receives each one under
            // its own name.
            vector.addElement(new Double(CalcoliUtili.
                                         getSpeseAcquistiServizi(getPosizione().
                                                                 getCampi())
                                         +
                                         CalcoliUtili.
                                         getCostoProduzioneServizi(getPosizione().
                getCampi())));
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
            addRegr(getModel("SpeseAcqSer"));
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
            addRegr(getModel("CostoProdSer"));

            // Element 10 is VAL_BENI_STRUM, also stored in the model as "Beni".
            vector.addElement(new Double(CalcoliUtili.getDoubleValue(
                "VAL_BENI_STRUM", getPosizione().getCampi())));
            setValueInGericoModel("Beni",
                                  CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",
                getPosizione().getCampi()));
            addRegr(getModel("Beni"));
            vector.addElement(new Double(val));

            // Elements 12 to 14 come from getSociFam, getSociNew and getColNew, each called with
            // 3. Each value is stored under its own name before addRegr.
            vector.addElement(new Double(getSociFam(3)));
            setValueInGericoModel("SociFamPerc", getSociFam(3));
            addRegr(getModel("SociFamPerc"));
            vector.addElement(new Double(getSociNew(3)));
            setValueInGericoModel("SociNewPerc", getSociNew(3));
            addRegr(getModel("SociNewPerc"));
            vector.addElement(new Double(getColNew(3)));
            setValueInGericoModel("ColNew",
                                  getColNew(3));
            addRegr(getModel("ColNew"));
            // Element 15 weights cv by the cluster 0 plus cluster 3 share. Element 16 weights it
            // by the cluster 2 plus cluster 4 share. Both are 0 when no unit is compiled.
            if (t_uLC > 0)
                vector.addElement(new Double( ( (Double) vector.elementAt(0)).
                                             doubleValue() *
                                             (clusters[0] + clusters[3]) / t_uLC));
            else
                vector.addElement(new Double(0));

            if (t_uLC > 0)
                vector.addElement(new Double( ( (Double) vector.elementAt(0)).
                                             doubleValue() *
                                             (clusters[2] + clusters[4]) / t_uLC));
            else
                vector.addElement(new Double(0));
        }
        catch (Exception e)
        {
            // As in getAD, the error is only logged, and the vector is returned with whatever was
            // appended before the failure.
            MetodiUtili.logEccezioni(e);
        }

        return vector;
    }

}
