package calcolo;

import beansModel.CodiceCatastaleModel;
import beansModel.GericoModel;
import beansModel.ProvinciaModel;

import common.IConstCodiciCampo;
import common.IConstMotore;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import libreria.gerico.UtilityGerico;

import modelEntity.CalcoloSet;
import modelEntity.GestisciIndiciSet;

import modelSession.Posizione;

/**
 * <p> Questa classe contiene le formule per il calcolo della normalita' in ambito territoriale nei casi:
 * <ul>
 * <li> quando il contribuente ha dichiarato redditi solo in un luogo (a prescindere che abbia dichiarato unita' locali)
 * <li> quando il contribuente ha dichiarato piu' unita' locali, ma ha compilato il quadro E in un solo comune
 * <li> quando il contribuente ha dichiarato piu' unita' locali, ma non ha compilato il quadro E
 * </ul>
 * </p>
 */
public class NormalitaConTerritorialita implements IConstMotore, IConstCodiciCampo {

    // macroaree
    private static final String GENERALE_PROVINCIALE = "GP";
    private static final String GENERALE_COMUNALE = "GC";
    private static final String COMMERCIO_PROVINCIALE = "CP";
    private static final String COMMERCIO_COMUNALE = "CC";

    protected Calcolo calcolo;

    // numero di unita locali compilate
    protected int numeroUnitaLocaliCompilate;

    // codice studio
    protected String codiceStudio;

    // valore di riferimento ricavo studio
    protected double valoreRiferimentoStudio;

    private Hashtable ht;

    /**
     * Costruisce un oggetto di tipo NormalitaConTerritorialita
     *
     * @param calcolo
     */
    public NormalitaConTerritorialita(Calcolo calcolo) {
        // These defaults are overwritten just below. The unit count is computed only here, once
        // per instance.
        numeroUnitaLocaliCompilate = 0;
        codiceStudio = null;
        valoreRiferimentoStudio = 0.0;

        this.calcolo = calcolo;
        this.codiceStudio = calcolo.getPosizione().getChiave().getCodiceStudio();
        this.ht = getCodiceComune();
        calcolaNumeroUnitaLocaliCompilate();
    }

    /**
     * Calcola il ricavo studio di riferimento
     */
    public void calcolaValoreRiferimento(String filePath) {
        double ricavoStudioRiferimento = 0.0;
        double quotaClusterNC = 0.0;
        int cluster = -1;
        double[] appartenenzaCluster = null;
        double rstSoglia = 0.0;
        int aAddetti = -1;
        String tabellaComAna = null;

        // A macroarea matching none of the four codes leaves cluster at -1 and tabellaComAna null.
        String macroarea = GestisciIndiciSet.leggiStringaDaFile("ne_studterritor.txt", codiceStudio);
        // determina numero cluster generale o commercio in funzione della specifica macroarea
        if (macroarea.equalsIgnoreCase(GENERALE_COMUNALE)) {
            cluster = 5;
            tabellaComAna = "gentr.txt";
        } else if (macroarea.equalsIgnoreCase(GENERALE_PROVINCIALE)) {
            cluster = 5;
            tabellaComAna = "sgprovtr.txt";
        } else if (macroarea.equalsIgnoreCase(COMMERCIO_COMUNALE)) {
            cluster = 7;
            tabellaComAna = "comtr.txt";
        } else if (macroarea.equalsIgnoreCase(COMMERCIO_PROVINCIALE)) {
            cluster = 6;
            tabellaComAna = "sm21ter.txt";
        }

        // determina l'intervallo di appartenenza nella tabella dei ricavi
        switch (UtilityGerico.getMacroarea(codiceStudio)) {
            // Here aAddetti stays -1 and is later used as the fallback cluster.
            case -1:
                MetodiUtili.logEccezioni(new Exception("Impossibile determinare la macroarea del codice studio "
                        + getCodiceStudio()));
                break;
            // aAddetti is the default cluster used whenever no valid municipality code is
            // available.
            case 1:
                aAddetti = 3;
                break;
            default:
                aAddetti = 1;
                break;
        }

        // campo del quadro multiplo contenente il codice comune
        String fieldCodiceComune = (String) ht.get("comune1QuadroMultiplo");

        // Without field B00001, quadro E counts as non-empty as soon as one six-character B field
        // holds a non-zero number or non-blank text.
        boolean quadroEVuoto = true;
        if (calcolo.getPosizione().getCampo("B00001") == null) {
            Iterator it = calcolo.getPosizione().getCampi().keySet().iterator();
            while (it.hasNext()) {
                String chiave = (String) it.next();
                if (chiave != null) {
                    if (chiave.startsWith("B") && chiave.length() == 6) {// quadro rigo campo
                        String valore = calcolo.getPosizione().getCampo(chiave).getValue();
                        try {
                            if (Double.parseDouble(valore) != 0) {
                                quadroEVuoto = false;
                                break;
                            } else {
                                continue;
                            }
                        } catch (NumberFormatException nfe) {
                            if (valore.trim().length() > 0) {
                                quadroEVuoto = false;
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                }
            }

            // If getCodiceComune found only a province field, fieldCodiceComune is null and the
            // registry code from quadro A is used.
            if (quadroEVuoto
                    || fieldCodiceComune == null) {
                // il quadro E e' vuoto o non ha compilato il campo contenente il codice comune
                ricavoStudioRiferimento = determinaClusterDaAnagrafico(aAddetti, macroarea, tabellaComAna, filePath);
            } else {
                // cluster determinato dal comune indicato nel quadro E
                ricavoStudioRiferimento = leggiSoglia(filePath, determinaCluster(aAddetti,
                        calcolo.getPosizione().getCampo(fieldCodiceComune).getValue(), macroarea, tabellaComAna));
            }
        } else if (numeroUnitaLocaliCompilate == 0) {
            // non esiste un comune compilato nel quadro E
            ricavoStudioRiferimento = determinaClusterDaAnagrafico(aAddetti, macroarea, tabellaComAna, filePath);
        } else if (fieldCodiceComune != null) {
            // esiste un comune compilato nel quadro E

            appartenenzaCluster = determinaQuotaAppartenenzaClusterTerritoriali(aAddetti, cluster, macroarea, tabellaComAna);

            // Each cluster's threshold is weighted by its share of local units. Cluster numbers
            // are 1-based, so index i reads threshold i + 1. Example: with 4 units, 3 in cluster 2
            // and 1 in cluster 5, the result is 0.75 × threshold 2 + 0.25 × threshold 5.
            for (int i = 0; i < appartenenzaCluster.length; i++) {
                double quota = appartenenzaCluster[i];

                if (quota != 0.0) {
                    ricavoStudioRiferimento += quota * leggiSoglia(filePath, i + 1);
                }
            }
        } else {
            ricavoStudioRiferimento = determinaClusterDaAnagrafico(aAddetti, macroarea, tabellaComAna, filePath);
        }

        valoreRiferimentoStudio = ricavoStudioRiferimento;
    }

    /**
     * Sceglie il cluster/soglia di riferimento con il codice catastale indicato nel quadro A
     */
    private double determinaClusterDaAnagrafico(int aa, String macroarea, String tabellaComAna, String filePath) {
        // Studies absent from ne_comuneanag.txt skip the registry code and use the default cluster
        // directly.
        if (CalcoloSet.leggiRigaFile("ne_comuneanag.txt", getCodiceStudio().toUpperCase()) == null) {
            return leggiSoglia(filePath, aa);
        }

        String codiceCatastale = null;
        int clusterR = aa;
        // TG61 studies keep the cadastral code in field CodCat instead of CodiceCatastale.
        if (codiceStudio.toLowerCase().startsWith("tg61")) {
            codiceCatastale = calcolo.getPosizione().getCampo("CodCat").getValue();
        } else {
            codiceCatastale = calcolo.getPosizione().getCampo("CodiceCatastale").getValue();
        }
        if (codiceCatastale != null) {
            clusterR = determinaCluster(aa, codiceCatastale, macroarea, tabellaComAna);
        }

        return leggiSoglia(filePath, clusterR);
    }

    /**
     * Estrae la soglia di riferimento da file
     */
    private double leggiSoglia(String modelloDichiarazione, int cluster) {
        double soglia = GestisciIndiciSet.leggiValoreDaFile(modelloDichiarazione, codiceStudio, cluster);
        // A missing threshold is logged, and the VALORE_NON_TROVATO value is still returned to the
        // caller.
        if (soglia == GestisciIndiciSet.VALORE_NON_TROVATO) {
            MetodiUtili.logEccezioni(new Exception("Soglia non trovata per lo studio " + codiceStudio));
        }

        return soglia;
    }

    /**
     * Assegna ad ogni unita locale compilata dal contribuente un valore di appartenenza di tipo percentuale per ognuno
     * dei nC gruppi (omogeneità territoriale).
     */
    private double[] determinaQuotaAppartenenzaClusterTerritoriali(int aa, int nC, String macroarea,
                                                                   String tabellaComAna) {
        int cluster = -1;
        int i = -1;
        String codiceCatastale = null;

        String fieldCodiceComune = (String) ht.get("comune1QuadroMultiplo");

        // vettore per contenere i componenti con appartenenza non nulla
        double[] appartenenzaPerCluster = new double[nC];
        // Each local unit with a municipality counts once toward its cluster.
        for (int occorrenza = 0; occorrenza < numeroUnitaLocaliCompilate; occorrenza++) {
            try {
                codiceCatastale = calcolo.getStringValue(calcolo.getCampoQuadroMultiplo(fieldCodiceComune,
                        occorrenza));
            } catch (Exception e) {
                MetodiUtili.logEccezioni(e);
                codiceCatastale = "";
            }

            cluster = determinaCluster(aa, codiceCatastale, macroarea, tabellaComAna);
            // Cluster numbers start at 1, while array indices start at 0.
            if (cluster > 0) {
                i = cluster - 1;
            } else {
                i = cluster;
            }

            if (i < 0 || i >= appartenenzaPerCluster.length) {
                MetodiUtili.logEccezioni(new Exception("Cluster non valido per il codice catastale " + codiceCatastale));
                continue;
            }

            appartenenzaPerCluster[i] += 1;
        }

        double[] quotaGruppi = new double[appartenenzaPerCluster.length];

        // The shares divide by the unit count, so they sum to 1 when every unit has been counted.
        for (int k = 0; k < appartenenzaPerCluster.length; k++) {
            quotaGruppi[k] = appartenenzaPerCluster[k]
                    / numeroUnitaLocaliCompilate;
        }

        return quotaGruppi;
    }

    /**
     * Ricerca la soglia di riferimento da considerare
     */
    private int determinaCluster(int aa, String codiceCatastale, String macroarea, String tabellaComAna) {
        int cluster = -1;
        // controllo codice catastale (lunghezza campo e formato alfanumerico)
        if (codiceCatastale.trim().length() != 0 && calcolo.isCodiceCatastale(codiceCatastale)) {
            int ambito = -1;
            // Municipal macroareas map to 0 and provincial ones to 1; any other code passes -1 to
            // getClusterTerritoriale.
            if (macroarea.equalsIgnoreCase(GENERALE_COMUNALE) || macroarea.equalsIgnoreCase(COMMERCIO_COMUNALE)) {
                ambito = 0; // ambito comunale
            } else if (macroarea.equalsIgnoreCase(GENERALE_PROVINCIALE) || macroarea.equalsIgnoreCase(COMMERCIO_PROVINCIALE)) {
                ambito = 1; // ambito provinciale
            }

            cluster = calcolo.getClusterTerritoriale(tabellaComAna, codiceCatastale, ambito);
        } else {
            // A blank or invalid code falls back to the default cluster aa.
            cluster = aa;
        }
        return cluster;
    }

    /**
     * Il numero di unita locali e' pari al numero di quadri multipli che specificano un codice catastale
     */
    private void calcolaNumeroUnitaLocaliCompilate() {
        int numQuadriMultipliE = 0;
        int numeriValidi = 0;
        boolean compilatoBoolean = false;

        // Only multiple frames whose first cadastral-code field holds a non-default value are
        // counted.
        numQuadriMultipliE = calcolo.getPosizione().getNumeroQuadriMultipli();
        if (numQuadriMultipliE != 0) {
            for (int i = 0; i < numQuadriMultipliE; i++) {
                compilatoBoolean = verificaEsistenzaComune(i);
                if (compilatoBoolean == true) {
                    numeriValidi++;
                }
            }
        }

        numeroUnitaLocaliCompilate = numeriValidi;

    }

    /**
     * Verifica l'esistenza di un comune indicato in ogni quadro multiplo E (per la verifica della calcolabilita della
     * normalita senza dati).
     */
    private boolean verificaEsistenzaComune(int occorrenza) {
        boolean esiste = false;
        Vector occorrenzeQuadro = null;
        int quadroDaAnalizzare = 5; // E

        // Frame type 5 is quadro E.
        occorrenzeQuadro = calcolo.getPosizione().getQuadroMultiplo(occorrenza, quadroDaAnalizzare);

        // controllo esistenza campo codice catastale
        for (int righe = 0; righe < occorrenzeQuadro.size(); righe++) {
            if (occorrenzeQuadro.elementAt(righe) instanceof CodiceCatastaleModel) {
                if (!((CodiceCatastaleModel) occorrenzeQuadro.elementAt(righe)).isDefaultValue()) {
                    esiste = true;
                }
                break; // si considera solo il primo campo codice catastale
            }
        }

        return esiste;
    }

    /**
     * @return codice studio
     */
    public String getCodiceStudio() {
        return codiceStudio;
    }

    /**
     * Restituisce il ricavo studio di riferimento
     */
    public double getValoreRiferimentoStudio() {
        return valoreRiferimentoStudio;
    }

    private Hashtable getCodiceComune() {
        Hashtable ht = new Hashtable();
        Posizione pos = calcolo.getPosizione();
        Vector campiQuadroMultiplo;
        Vector occorrenzeQuadroMultiplo;

        // With multiple frames, the field names (index 1) and the field codes (index 2) of the
        // first frame are read in parallel. The first CCM or PBM name found wins, and the other
        // key is never set.
        if (pos.getNumeroQuadriMultipli() > 0) {
            campiQuadroMultiplo = pos.getQuadroMultiplo(0, 1);
            occorrenzeQuadroMultiplo = pos.getQuadroMultiplo(0, 2);
            for (int i = 0; i < campiQuadroMultiplo.size(); i++) {
                String key = (String) campiQuadroMultiplo.elementAt(i);

                if (key.equalsIgnoreCase("CCM")) {
                    ht.put("comune1QuadroMultiplo", occorrenzeQuadroMultiplo.elementAt(i));
                    return ht;
                } else if (key.equalsIgnoreCase("PBM")) {
                    ht.put("provincia1QuadroMultiplo", occorrenzeQuadroMultiplo.elementAt(i));
                    return ht;
                }
            }
        } else {
            // Without multiple frames, the first six-character B field holding a cadastral or
            // province model decides, and again only one key is set.
            GericoModel iModello;
            String codice;
            for (int i = 0; i < pos.getChiaviCampiNonPosizionali().size(); i++) {
                codice = (String) pos.getChiaviCampiNonPosizionali().elementAt(i);
                if (codice.length() == 6 && codice.startsWith("B")) {
                    iModello = (GericoModel) pos.getCampi().get(codice);
                    if (iModello != null) {
                        if (iModello instanceof CodiceCatastaleModel) {
                            ht.put("comune1QuadroMultiplo", codice);
                            break;
                        } else if (iModello instanceof ProvinciaModel) {
                            ht.put("provincia1QuadroMultiplo", codice);
                            break;
                        }
                    }
                }
            }
        }

        return ht;
    }

}
