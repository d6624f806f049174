package calcolo;

import common.CalcoliUtili;
import common.IConstCodiciCampo;
import common.IConstMotore;
import common.MetodiUtili;

import java.util.Hashtable;

/**
 * <p/>
 * Superclasse delle classi che calcolano le normalita'
 */
public abstract class Normalita implements IConstCodiciCampo, IConstMotore {

    public static final String SUFFISSO_MAGGIOR_RICAVO = "_MaggiorRicavi";

    protected String nomeIndice;

    protected boolean calcolabilita;

    protected boolean coerenza;

    protected double valoreRiferimento;

    protected double valoreIndice;

    protected double maggiorRicavo;

    protected Hashtable hashCampi;

    protected double maggiorRicavoIniziale;

    protected int applicato;

    protected Calcolo calcolo;

    /**
     * Inizializza i dati utilizzati per il calcolo della normalità:
     *
     * @param hashCampi Hashtable Contiene i campi del modello
     * @param calcolo   Calcolo Dati relativi al calcolo
     */
    public Normalita(Hashtable hashCampi, Calcolo calcolo) {
        // coerenza is not set here, so it stays false until a subclass assigns it, and
        // caricaHashcampi then writes "1" for _Coerente.
        calcolabilita = true;
        valoreRiferimento = 0.0;
        valoreIndice = 0.0;
        maggiorRicavo = 0.0;
        applicato = 0;

        this.hashCampi = hashCampi;
        this.calcolo = calcolo;
    }

    public abstract boolean isApplicabile();

    public abstract boolean isCoerente();

    public abstract double determinaMaggiorRicavo();

    public abstract String getNomeFileHelp();

    /**
     * Imposta il valore dei flag relativi al calcolo degli indici ricaviStudio-addetti, ricaviStudio-costi,
     * ricaviRobabac e ricaviStudio per la normalitaConRicaviSettore
     *
     * @param nomeIndice String Nome degli indici da impostare
     */
    public void caricaHashcampi(String nomeIndice) {
        // The flags are inverted: "0" means calculable, coherent or non-negative, and "1" means
        // the opposite.
        hashCampi.put(nomeIndice + "_Calcolabile", calcolabilita ? "0" : "1");

        hashCampi.put(nomeIndice + "_Coerente", coerenza ? "0" : "1");

        hashCampi.put(nomeIndice + "_Segno", (valoreIndice >= 0) ? "0" : "1");

        // trasformaComeDaSpecifica drops the sign, so the sign reaches hashCampi only through
        // _Segno.
        hashCampi.put(nomeIndice + "_ValoreCalcolato", trasformaComeDaSpecifica(valoreIndice));

        hashCampi.put(nomeIndice + "_ValoreRiferimento", trasformaComeDaSpecifica(valoreRiferimento));

        // Unlike the other values, the greater revenue is written as plain String.valueOf text,
        // not in the 8-digit format.
        hashCampi.put(nomeIndice + "_MaggiorRicavi", String.valueOf(maggiorRicavo));

    }

    /**
     * Imposta a zero il valore dei flag relativi al calcolo degli indici ricaviStudio-addetti, ricaviStudio-costi,
     * ricaviRobabac e ricaviStudio per la normalitaConRicaviSettore
     *
     * @param nomeIndice String Nome degli indici
     */

    public void azzeraHashcampi(String nomeIndice) {
        // Zeroing writes "0" to both flags, which is the same code caricaHashcampi uses for
        // calculable and coherent.
        hashCampi.put(nomeIndice + "_Calcolabile", "0");

        hashCampi.put(nomeIndice + "_Coerente", "0");

        hashCampi.put(nomeIndice + "_Segno", "0");

        hashCampi.put(nomeIndice + "_ValoreCalcolato", String.valueOf(0.0));

        hashCampi.put(nomeIndice + "_ValoreRiferimento", String.valueOf(0.0));

        hashCampi.put(nomeIndice + "_MaggiorRicavi", String.valueOf(0.0));
    }

    /**
     * Legge il codice studio
     *
     * @return Stringa Codice Studio
     */
    public String getCodiceStudio() {
        return (String) hashCampi.get("CodiceStudio");
    }

    /**
     * Se l'utente ha selezionato l'abbattimento dei ricavi(richiestaMarginali=true) prende come base di calcolo il
     * ricavo abbattutto, altrimenti prende il ricavo stimato
     *
     * @return double
     */

    protected double getRicavoPuntualeOMinimo(Calcolo calcolo) {
        return calcolo.getFlagRichiestaMarginali() ? calcolo.getRicavoAbbattuto() : calcolo.getRicavoStimato();
    }

    /**
     * Legge un campo da hashCampi e lo trasforma in double
     *
     * @param codice String Codice del campo
     * @return double Valore del campo trasformato in double
     */
    public double getDoubleValue(String codice) {
        // Any parse failure is logged and yields 0.0, so callers cannot tell a non-numeric field
        // from a zero.
        double valore = 0.0;
        try {
            valore = CalcoliUtili.getDoubleValue(codice, hashCampi);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(new Exception("Il campo " + codice + " non e' numerico (normalita')"));
        }
        return valore;
    }

    /**
     * Arrotonda un numero alla posizione richiesta
     *
     * @param num    Numero da arrotondare
     * @param cifraD Posizione dell'arrotondamento
     * @return double Numero arrotondato
     */
    protected double arrotonda(double num, int cifraD) {
        // A negative position returns the number unrounded.
        if (cifraD < 0) {
            return num;
        }
        // Example: arrotonda(1.256, 2) scales to 125.6, Math.round gives 126, and the result is
        // 1.26.
        double fatt = Math.pow(10.0, cifraD);
        num = Math.round((num * fatt)) / fatt;
        return num;
    }

    /**
     * Tratta un valore calcolato come da specifica
     *
     * @param val double Valore calcolato
     * @return String Valore come da specifica
     */
    protected String trasformaComeDaSpecifica(double val) {
        // Positive values above 999999 are capped at "99999999" before any conversion.
        if (val > 999999) {
            return new String("99999999");
        }
        // Negative values are capped only when their hundredths exceed eight digits, so this bound
        // differs slightly from the positive one.
        if (val < 0 && Math.round(Math.abs(val) * 100) > 99999999) {
            return new String("99999999");
        }
        int lunghezza = 8;
        // The output is the absolute value in hundredths, left-padded with zeros to 8 digits. For
        // example, -12.34 becomes 1234 and yields "00001234".
        StringBuffer valString = new StringBuffer(String.valueOf(Math.round(Math.abs(val) * 100)));
        while (valString.length() < lunghezza) {
            valString.insert(0, '0');
        }
        return new String(valString);
    }

    /**
     * Accede al flag calcolabilita
     *
     * @return boolean Flag calcolabilita
     */
    public boolean getCalcolabilita() {
        return calcolabilita;
    }

    /**
     * Accede al flag coerenza
     *
     * @return boolean Flag coerenza
     */
    public boolean getCoerenza() {
        return coerenza;
    }

    /**
     * Accede al nome dell'indice (utilizzato per l'individuazione del campo in hashCampi)
     *
     * @return String Nome dell'indice
     */
    public String getNomeIndice() {
        return nomeIndice;
    }

    /**
     * Accede al valore del indice preceduto dal segno
     *
     * @return String Valore del indice con segno
     */

    public String getValoreIndiceConSegno() {
        // The leading "-" is added here because trasformaComeDaSpecifica returns digits only.
        if (valoreIndice < 0) {
            return "-" + trasformaComeDaSpecifica(valoreIndice);
        } else {
            return trasformaComeDaSpecifica(valoreIndice);
        }
    }

    /**
     * Accede al valore di riferimento preceduto dal segno
     *
     * @return String Valore di riferimento con segno
     */

    public String getValoreRiferimentoConSegno() {
        if (valoreRiferimento < 0) {
            return "-" + trasformaComeDaSpecifica(valoreRiferimento);
        } else {
            return trasformaComeDaSpecifica(valoreRiferimento);
        }
    }

    public double getMaggiorRicavo() {
        return maggiorRicavo;
    }

    /**
     * Accede al segno del indice
     *
     * @return String
     */
    public String getSegno() {
        // Zero counts as non-negative and gets code "0".
        return (valoreIndice >= 0) ? "0" : "1";
    }

    /**
     * Imposta il maggiorRicavoIniziale
     *
     * @param valoreMaggiorRicavoIniziale double Nuovo valore del maggiorRicavoIniziale
     */
    public void setMaggiorRicavoIniziale(double valoreMaggiorRicavoIniziale) {
        this.maggiorRicavoIniziale = valoreMaggiorRicavoIniziale;
    }

    /**
     * Setta il nome dell'indice
     *
     * @param nomeIndice Nuovo nome dell'indice
     */
    public void setNomeIndice(String nomeIndice) {
        this.nomeIndice = nomeIndice;
    }


    public int getApplicato() {
        return applicato;
    }


    public void setApplicato(int applicato) {
        this.applicato = applicato;
    }
}
