/*
 * Estimates values of a study model for one Posizione and returns them as two vectors. getAD
 * derives staff counts and percentages from an estimated number of workers and from fields summed
 * over local units. getRegressione builds the regression variables and also stores several of them
 * in the model through setValueInGericoModel followed by addRegr. Both methods read the position
 * through inherited helpers such as getDoubleValue and getSommaUnitaLocali and append one Double
 * per variable in a fixed order. On error they log the exception and throw it again, while the
 * private helpers log their own errors and return a default.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Both constructors hand the position to the superclass, and the second also passes values that
 * were already estimated.
 */
public class CalcoloTG85U extends Calcolo {
    /**
     * Imputazioni costruttore.
     * @param posizione la posizione da stimare.
     */
    public CalcoloTG85U(Posizione posizione) {
        super(posizione);
    }

    /**
     * 
     * @param posizione la posizione da stimare.
     * @param valori i valori stimati.
     */
    public CalcoloTG85U(Posizione posizione, Object[] valori) {
        super(posizione, valori);
    }

    /**
     * Il metodo calcola i valori relativi agli addetti.
     * @return il vettore dei valori calcolati.
     */
    public Vector getAD() throws Exception {
        // If any step throws, the exception is logged and thrown again, so no partial vector is
        // returned.
        Vector valori = new Vector();

        try {
            double costoltraord = 0;
            String[] codicePdOOqb = new String[1];
            codicePdOOqb[0] = "B00101";

            // The estimated number of workers is the base for items 1 and 2: isCodFisc selects
            // FORMULA_3, otherwise FORMULA_8, and both are applied to the position's fields.
            NumeroAddetti addetti = NumeroAddetti.getInstance(1);
            double addettiStimati = 0;
            if (isCodFisc())
                addettiStimati = addetti.calcola(addetti.FORMULA_3, getPosizione().getCampi(), 1);
            else
                addettiStimati = addetti.calcola(addetti.FORMULA_8, getPosizione().getCampi(), 1);

            //1. addetti maschi
            double addettiCalcolati = addettiStimati * getDoubleValue("D00101") / 100;
            // D00101 and D00201 are percentages, so dividing by 100 splits the estimate, e.g. 10
            // estimated workers with D00101 = 60 give 6.0 male workers.
            valori.addElement(new Double(addettiCalcolati));

            //2. addetti femmine
            addettiCalcolati = addettiStimati * getDoubleValue("D00201") / 100;
            valori.addElement(new Double(addettiCalcolati));

            //3. 	dipendenti maschi
            addettiCalcolati = getSommaUnitaLocali("B00501") * getDoubleValue("D00101") / 100;
            // Items 3 to 5 first sum B00501 or B00601 over the local units and then apply the same
            // percentages, e.g. a B00501 sum of 8 with D00201 = 25 gives 2.0.
            valori.addElement(new Double(addettiCalcolati));

            //4. dipendenti femmine
            addettiCalcolati = getSommaUnitaLocali("B00501") * getDoubleValue("D00201") / 100;
            valori.addElement(new Double(addettiCalcolati));

            //5. collaboratori femmine
            addettiCalcolati = getSommaUnitaLocali("B00601") * getDoubleValue("D00201") / 100;
            valori.addElement(new Double(addettiCalcolati));

            //DISSTA
            double dissta = 0;
            // The DISSTA element sits between items 5 and 6, so from here on its vector index
            // equals the item number in these comments. It holds D00101 only when both
            // confrontaCampoUnitaLocali checks on the B00101 units pass: B01601 against the values
            // 1 and 2, then B01701 against 186. If either check fails, 0.0 is added instead.
            double[] valB01601 = { 1, 2 };
            double[] valB01701 = { 186 };
            if (confrontaCampoUnitaLocali("B01601", 0, valB01601, codicePdOOqb, true))
                if (confrontaCampoUnitaLocali("B01701", 3, valB01701, codicePdOOqb, false)) {
                    dissta = getDoubleValue("D00101");
                    valori.addElement(new Double(dissta));
                }
                else
                    valori.addElement(new Double(0));
            else
                valori.addElement(new Double(0));

            //	6. collaboratori maschi
            addettiCalcolati = getSommaUnitaLocali("B00601") * (dissta / 100);
            // dissta stays 0 unless both checks passed, and then this item is 0 too. With a B00601
            // sum of 5 and dissta = 40 it is 2.0.
            valori.addElement(new Double(addettiCalcolati));

            //	7. short – term workers
            double shortTermWorkers = getSommaUnitaLocali("B01001") + getSommaUnitaLocali("B01101");
            // Short-term workers add the local-unit sums of two separate fields, and no percentage
            // is applied.
            valori.addElement(new Double(shortTermWorkers));

            //8	long – term and undetermined workers
            double ltAndUndetermWorkers = getSommaUnitaLocali("B01501");
            valori.addElement(new Double(ltAndUndetermWorkers));

            //9	% titolari e familiari
            double percTFam = getDoubleValue("D00101");
            valori.addElement(new Double(percTFam));

            //10	% soci e lavoratori
            double percSFam = getDoubleValue("D00201");
            valori.addElement(new Double(percSFam));

            //11	% dipendenti
            double percDFam = getDoubleValue("D00301");
            valori.addElement(new Double(percDFam));

            //12	% collaboratori a progetto
            double percCFam = GestisciFormule.calcolaEspressione("D00401+D00501+D00601+D00701", getPosizione().getCampi());
            // GestisciFormule evaluates the four collaborator percentage fields as one expression
            // over the position's fields and adds them together.
            valori.addElement(new Double(percCFam));

            //13	% coadiuvanti
            double percAFam = getDoubleValue("D01301");
            valori.addElement(new Double(percAFam));

            //14	DISCONC
            double disconc = getDISCONC();
            // DISCONC is D00101 * D01701 / 100, e.g. 80 and 50 give 40. getDISCONC returns 0 after
            // logging if a read fails.
            valori.addElement(new Double(disconc));

            //15	Classi di disconcentrazione
            disconc = getDISCONC();
            // The classes cut DISCONC at 25, 50 and 75: 0 gives 0, 40 gives 2, 75 gives 3 and 76
            // gives 4. A negative value matches no branch and adds no element, so every later item
            // moves back one position.
            if (disconc == 0)
                valori.addElement(new Double(0));
            else {
                if (disconc > 0 && disconc <= 25)
                    valori.addElement(new Double(1));
                else {
                    if (disconc > 25 && disconc <= 50)
                        valori.addElement(new Double(2));
                    else {
                        if (disconc > 50 && disconc <= 75)
                            valori.addElement(new Double(3));
                        else {
                            if (disconc > 75)
                                valori.addElement(new Double(4));
                        }
                    }
                }
            }

            //16	Numero Titolari e soci famigliari maschi
            double numFamTe = GestisciFormule.calcolaEspressione("((D03301+D03401+D03501)*D00101)/100", getPosizione().getCampi());
            // The three fields are summed before the male percentage is applied, e.g. (2 + 1 + 1)
            // * 60 / 100 = 2.4.
            valori.addElement(new Double(numFamTe));

            //17	Numero Titolari e soci famigliari femmine
            double numFamTf = GestisciFormule.calcolaEspressione("((D03301+D03401+D03501)*D00201)/100", getPosizione().getCampi());
            valori.addElement(new Double(numFamTf));

            //18	Coadiuvanti famigliari compilati
            double numFamAf = getDoubleValue("D03701");
            valori.addElement(new Double(numFamAf));

            //19	Numero collaboratori a progetto famigliari maschi
            double numFamCm = getDoubleValue("D04101") * getDoubleValue("D00101") / 100;
            // Items 19 to 21 scale a single count by the male or female percentage, e.g. D04101 =
            // 5 with D00101 = 40 gives 2.0.
            valori.addElement(new Double(numFamCm));

            //20	Numero collaboratori a progetto famigliari femmine
            double numFamCf = getDoubleValue("D04101") * getDoubleValue("D00201") / 100;
            valori.addElement(new Double(numFamCf));

            //21	Numero collaboratori femmine non famigliari
            double numFamCnfemmine = getDoubleValue("E00401") * getDoubleValue("D00201") / 100;
            // When every branch adds an element, the vector ends with 22 entries: the 21 numbered
            // items plus DISSTA.
            valori.addElement(new Double(numFamCnfemmine));
        } catch (Exception e) {
            // The exception is logged and then thrown again, so the caller still sees the failure
            // and no partly filled vector is returned.
            MetodiUtili.logEccezioni(e);
            throw e;
        }
        return valori;
    }

    /**
     * Il metodo restituisce la matrice dele descrizioni dei gruppi omogenei.
     * @return String[] La matrice delle descrizioni dei gruppi omogenei.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        // Only the array index links each description to its homogeneous group, so reordering the
        // entries changes what each position names.
        String[] descrizioni = new String[9];

        descrizioni[0] = "Sale da ballo di grandi dimensioni";
        descrizioni[1] = "Discoteche con apertura stagionale";
        descrizioni[2] = "Locali con servizio di ristorazione";
        descrizioni[3] = "Discoteche di grandi dimensioni";
        descrizioni[4] = "Discoteche che organizzano eventi musicali dal vivo";
        descrizioni[5] = "Scuole di danza";
        descrizioni[6] = "Sale da ballo";			
        descrizioni[7] = "Night club";
        descrizioni[8] = "Discoteche";
        return descrizioni;
    }

    /**
     * Il metodo calcola i valori della regressione.
     * @return il vettore dei valori calcolati.
     */
    public Vector getRegressione() throws Exception {
        Vector valori = new Vector();

        try {
            double costoltraord = 0;

            //		1	Ccv_prod
            double cvProdCorretta = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
            // Item 1 goes into the result vector and also into the model as CvProd. The value is
            // stored before getModel fetches the entry that is passed to addRegr.
            valori.addElement(new Double(cvProdCorretta));
            setValueInGericoModel("CvProd", cvProdCorretta);
            addRegr(getModel("CvProd"));

            //		2 Cprod_serv
            setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
            // Items 2 and 5 only update the model and add nothing to valori, so the vector has 21
            // elements and its indices run one to two behind the item numbers.
            addRegr(getModel("CostoProdSer"));

            //		3	L_Ccv
            double Lccv = CalcoliUtili.getCvProd(getPosizione().getCampi());
            if (Lccv > 0) {
                            // Item 3 is the base-10 logarithm, taken as the ratio of natural
                            // logarithms, e.g. Lccv = 1000 gives 3.0. A value of zero or below has
                            // no finite logarithm, so 0.0 is stored instead.
                            double LLccv =                         Math.log(Lccv)/Math.log(10);        //get solo CVprod con cvprod>0
                            valori.addElement(new Double(LLccv));        //get valori Lccv      
                        }
            else
                valori.addElement(new Double(0));

            //		4	sp. acquisti e servizi
            double speseAcq = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
            valori.addElement(new Double(speseAcq));

            //		5	S1_operativa
            setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
            addRegr(getModel("SpeseAcqSer"));

            //		6	CVprod_prose
            double cvProdProse = 0;
            // A negative Lccv switches item 6 to the purchase and service costs, while Lccv = 0
            // still takes the getCvProse branch.
            if (Lccv < 0)
                        cvProdProse = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) ;      //get sp acq se Lccv < 0
            else
                        cvProdProse = CalcoliUtili.getCvProse(getPosizione().getCampi()) ;                    //get cvprod prose altrimenti
            valori.addElement(new Double(cvProdProse));

            //		7	atri costi 
            double costiAtri = CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
            valori.addElement(new Double(costiAtri));

            //		8	p20 F12
            double p20f12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
            valori.addElement(new Double(p20f12));
            // p20f12 is used three times: as a vector element, as the SpeseLavDip model entry, and
            // as the labour part of S2_operativa below.
            setValueInGericoModel("SpeseLavDip", p20f12);
            addRegr(getModel("SpeseLavDip"));

            //		9	S2_operativa
            double S2_operativa = cvProdProse + p20f12;

            // Item 9 adds labour cost to the purchase costs when Lccv is negative and to
            // cvProdProse otherwise. S2_operativa keeps the second sum and is reused by item 21.
            if (Lccv < 0) {
                            valori.addElement(new Double(p20f12 + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
            }
            else                        
                            valori.addElement(new Double(S2_operativa));        //get cvprod prose + costi del lavoro

            //		10	Beni strumentali mobili
            double beniStruMob = max(0, CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()));
            valori.addElement(new Double(beniStruMob));

            // The Beni model entry is filled from getStock, a different CalcoliUtili call from the
            // one behind item 10.
            setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
            addRegr(getModel("Beni"));

            //		11	L_strumentali mobili
            if (beniStruMob > 0)
                valori.addElement(new Double(Math.sqrt(beniStruMob)));        
            else
                valori.addElement(new Double(0));

            //		12	B0.4
            double bo4 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione().getCampi());
            // Items 12 to 15 ask CalcoliUtili for the movable capital goods raised to the powers
            // 0.4, 0.6, 0.7 and 0.8, in that order.
            valori.addElement(new Double(bo4));

            double bo6 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.6, getPosizione().getCampi());
            //		13	B0.6
            valori.addElement(new Double(bo6));

            double bo7 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, getPosizione().getCampi());
            //		14	B0.7
            valori.addElement(new Double(bo7));

            double bo8 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.8, getPosizione().getCampi());
            //		15	B0.8
            valori.addElement(new Double(bo8));

            //		16	D1	
            double d1 = getSociFam(3);
            valori.addElement(new Double(d1));

            //		17	f1_Ccv_prod
            double f1Ccv_prod = min(cvProdCorretta, 35000);
            // Items 17 to 21 pass each base through min with a fixed threshold: 35000, 40000 and
            // 200000 for cvProdCorretta, 130000 for cvProdProse, and 5000 for S2_operativa.
            valori.addElement(new Double(f1Ccv_prod));

            //		18	f2_Ccv_prod
            double f2Ccv_prod = min(cvProdCorretta, 40000);
            valori.addElement(new Double(f2Ccv_prod));

            //		19	f4_Ccv_prod
            double f4Ccv_prod = min(cvProdCorretta, 200000);
            valori.addElement(new Double(f4Ccv_prod));

            //		20	FsAcq2
            double FsAcq2 = min(cvProdProse, 130000);
            valori.addElement(new Double(FsAcq2));

            //		21	f3_oscarti
            double f3_oscarti = min(S2_operativa, 5000);
            valori.addElement(new Double(f3_oscarti));

            double rtf = 0;
            double lr = 0;
            Vector rapporti = new Vector();
            double ucA = 0;
            double ucS = 0;
            double ucD = 0;
            double ucC = 0;
            String[] pdOOqb = new String[1];
            // Each one-field array names the field that getUnitaLocaliCompilate counts. Each ratio
            // below is therefore the sum of a field over the local units divided by the number of
            // units where that field is filled in.
            pdOOqb[0] = "B02201";

            String[] pdOOqb1 = new String[1];
            pdOOqb1[0] = "B02301";

            String[] pdOOqb2 = new String[1];
            pdOOqb2[0] = "B02401";

            String[] pdOOqb3 = new String[1];
            pdOOqb3[0] = "B02501";

            //creo vettore con rapporti
            //tra UL1 e UA
            double ra = getSommaUnitaLocali("B02201") / getUnitaLocaliCompilate(pdOOqb);
            //tra UL2 e US
            double rs = getSommaUnitaLocali("B02301") / getUnitaLocaliCompilate(pdOOqb1);
            //tra UL3 e UD
            double rd = getSommaUnitaLocali("B02401") / getUnitaLocaliCompilate(pdOOqb2);
            //tra UL4 e UC
            double rc = getSommaUnitaLocali("B02501") / getUnitaLocaliCompilate(pdOOqb3);

            // Each average is divided by a fixed divisor (10, 10, 12, 12) and capped at 1, e.g. a
            // sum of 30 over 2 units gives 15, then 1.5, then 1.0.
            ra = ra / 10;
            if (ra > 1)
                ra = 1;

            rs = rs / 10;
            if (rs > 1)
                rs = 1;

            rd = rd / 12;
            if (rd > 1)
                rd = 1;

            rc = rc / 12;
            if (rc > 1)
                rc = 1;

            rapporti.add(new Double(ra));
            rapporti.add(new Double(rs));
            rapporti.add(new Double(rd));
            rapporti.add(new Double(rc));

            //azzero il conatore dei rapporti positivi
            double numeroPositivi = 0;
            Vector rapporti1 = new Vector();

            //calcolo numero rapporti positivi
            for (int c = 0; c < rapporti.size(); c++) {
                Double r = (Double) rapporti.elementAt(c);
                if (r > 0) {
                    rapporti1.add(r);
                    numeroPositivi += 1;
                }
            }

            //seconda regressione
            double v2 = 0;
            //calcolo somma dei rapporti positivi
            for (int c = 0; c < rapporti1.size(); c++) {
                Double r = (Double) rapporti1.elementAt(c);
                v2 += r;
            }

            double media = 0;
            // With no positive ratio the sum is 0 and the mean defaults to 1, which also avoids
            // dividing by numeroPositivi = 0.
            if (v2 == 0)
                media = 1;
            else
                media = v2 / numeroPositivi;

            // The first rp_mb value scales cvProdCorretta by the percentage D01201 and by the
            // mean, e.g. 100000 with D01201 = 20 and a mean of 0.75 gives 15000.
            double rpMb1 = cvProdCorretta * getDoubleValue("D01201") / 100 * media;
            valori.addElement(new Double(rpMb1));

            double rtfBis = 0;
            double lrBis = 0;
            Vector rapportiBis = new Vector();
            ucA = 0;
            ucS = 0;
            ucD = 0;
            ucC = 0;

            //creo vettore con rapporti
            //tra UL1 e UA
            ra = getSommaUnitaLocali("B02201") / getUnitaLocaliCompilate(pdOOqb);
            //tra UL2 e US
            rs = getSommaUnitaLocali("B02301") / getUnitaLocaliCompilate(pdOOqb1);
            //tra UL3 e UD
            rd = getSommaUnitaLocali("B02401") / getUnitaLocaliCompilate(pdOOqb2);
            //tra UL4 e UC
            rc = getSommaUnitaLocali("B02501") / getUnitaLocaliCompilate(pdOOqb3);

            // The second pass repeats the same steps with the divisors 25, 25, 25 and 26, which
            // gives a second mean and the last vector element.
            ra = ra / 25;
            if (ra > 1)
                ra = 1;

            rs = rs / 25;
            if (rs > 1)
                rs = 1;

            rd = rd / 25;
            if (rd > 1)
                rd = 1;

            rc = rc / 26;
            if (rc > 1)
                rc = 1;

            rapportiBis.add(new Double(ra));
            rapportiBis.add(new Double(rs));
            rapportiBis.add(new Double(rd));
            rapportiBis.add(new Double(rc));

            Vector rapportiBis1 = new Vector();
            //azzero il conatore dei rapporti positivi
            numeroPositivi = 0;

            //calcolo numero rapporti positivi
            for (int c = 0; c < rapportiBis.size(); c++) {
                Double r = (Double) rapportiBis.elementAt(c);
                if (r > 0) {
                    rapportiBis1.add(r);
                    numeroPositivi += 1;
                }
            }

            //seconda regressione
            double v2Bis = 0;
            //calcolo somma dei rapporti positivi
            for (int c = 0; c < rapportiBis1.size(); c++) {
                Double r = (Double) rapportiBis1.elementAt(c);
                v2Bis += r;
            }

            double mediaBis = 0;
            if (v2Bis == 0)
                mediaBis = 1;
            else
                mediaBis = v2Bis / numeroPositivi;

            double rpMb1Bis = cvProdCorretta * getDoubleValue("D01201") / 100 * mediaBis;
            valori.addElement(new Double(rpMb1Bis));

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
            throw e;
        }
        return valori;
    }

    /**
     * Il metodo restituisce vero se tutti i campi quadromultiplo soddisfano la
     * condizione sul secondo parametro
     * @param campo il campo da controllare.
     * @param lim il parametro di comparazione.
     * @return boolean true se tutti i campi multipli sono minore.
     */
    private boolean controlloCampiMultipliMinoriDiValue(String campo, double lim) throws Exception {
        // The flag starts true and the loop stops at the first frame whose value is not below lim.
        // Zero frames therefore return true, while a value of 186 against lim 186 returns false.
        // On an exception the method logs it and returns the flag as it stood.
        boolean maggiore = true;

        try {
            int quadiMultipli = getNumeroQuadriMultipli();
            int c = 0;

            while (c < quadiMultipli && maggiore) {
                if (getDoubleValueQuadroMultiplo(campo, c) < lim)
                    maggiore = true;
                else
                    maggiore = false;

                c++;
            }

        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
        return maggiore;
    }

    /**
     * Il metodo estrae i valori per la definizione di DISSTA.
     * @return double il valore di DISSTA.
     */
    private double getDISSTA() throws Exception {
        double DISSTA = 0;

        try {
            // B01601 = 1 alone yields D00101, and B01601 = 2 yields it only when B01701 is below
            // 186 in every frame. Any other case, or an exception that is logged, leaves 0.
            if (controlloCampo("B01601", 1))
                DISSTA = getDoubleValue("D00101");
            else {
                if (controlloCampo("B01601", 2))
                    if (controlloCampiMultipliMinoriDiValue("B01701", 186))
                        DISSTA = getDoubleValue("D00101");
            }
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return DISSTA;
    }

    /**
     * Il metodo estrae i valori per la definizione di DISCONC.
     * @return double il valore di DISCONC.
     */
    private double getDISCONC() throws Exception {
        double DISCONC = 0;

        try {
            // A failing read is logged and 0 is returned, so this helper never passes an exception
            // on to getAD.
            DISCONC = getDoubleValue("D00101") * getDoubleValue("D01701") / 100;
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }

        return DISCONC;
    }
}
