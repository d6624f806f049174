package calcolo;

import beansModel.ControlloFormaleException;

import common.CalcoliUtili;
import common.IConstCodiciCampo;
import common.IConstMotore;
import common.MetodiUtili;

import java.util.Hashtable;

/**
 * <p/>
 * Superclasse delle classi che calcolano le normalita' per il modello AS
 */
public abstract class NormalitaAS implements IConstCodiciCampo, IConstMotore {

    public static final String SUFFISSO_MAGGIOR_RICAVO = "_MaggiorRicavi";

    protected String nomeIndice;

    protected boolean calcolabilita;

    protected boolean coerenza;

    protected double valoreRiferimento;

    protected double valoreIndice;

    protected double maggiorRicavo;

    protected Hashtable hashCampi;

    protected CalcoloAS calcoloAS;


    public NormalitaAS(CalcoloAS calcoloAS, Hashtable hashCampi) {
        // coerenza is not set here and stays false until a subclass assigns it.
        calcolabilita = true;
        valoreRiferimento = 0.0;
        valoreIndice = 0.0;
        maggiorRicavo = 0.0;
        this.calcoloAS = calcoloAS;
        this.hashCampi = hashCampi;
    }

    public abstract boolean isApplicabile();

    public abstract boolean isCoerente();

    public abstract double determinaMaggiorRicavo();

    /**
     * Imposta il valore dei flag relativi al calcolo degli indici ricaviStudio-addetti, ricaviStudio-costi,
     * ricaviRobabac e ricaviStudio per la normalitaConRicaviSettore
     *
     * @param nomeIndice String Nome degli indici da impostare
     */
    public void caricaHashcampi(String nomeIndice) {
        // A ControlloFormaleException on any field is logged, and every write after it is skipped,
        // so the ModelloN fields can be left partly updated.
        try {
            calcoloAS.getModelloN().getCampo(nomeIndice + "_Calcolabile")
                    .setValue(calcolabilita ? "0" : "1");

            // As in Normalita, "0" means true for the flags and non-negative for _Segno.
            calcoloAS.getModelloN().getCampo(nomeIndice + "_Coerente")
                    .setValue(coerenza ? "0" : "1");

            calcoloAS.getModelloN().getCampo(nomeIndice + "_Segno")
                    .setValue((valoreIndice >= 0) ? "0" : "1");

            calcoloAS.getModelloN().getCampo(nomeIndice + "_ValoreCalcolato")
                    .setValue(trasformaComeDaSpecifica(valoreIndice));

            calcoloAS.getModelloN().getCampo(nomeIndice + "_ValoreRiferimento")
                    .setValue(trasformaComeDaSpecifica(valoreRiferimento));

            // Here the greater revenue is written in the unsigned 8-digit format, unlike in
            // Normalita.
            calcoloAS.getModelloN().getCampo(nomeIndice + "_MaggiorRicavi")
                    .setValue(trasformaComeDaSpecifica(maggiorRicavo));
        } catch (ControlloFormaleException cfe) {
            MetodiUtili.logEccezioni(cfe);
        }

    }

    /**
     * Legge un campo da hashCampi e lo trasforma in double
     *
     * @param codice String Codice del campo
     * @return double Valore del campo trasformato in double
     */
    public double getDoubleValue(String codice, Hashtable hashCampi) {
        // The hashCampi parameter hides the field. A parse failure is logged and returns 0.0.
        double valore = 0.0;
        try {
            valore = CalcoliUtili.getDoubleValue(codice, hashCampi);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(new Exception("Il campo " + codice + " non e' numerico (normalita')"));
        }
        return valore;
    }

    /**
     * Accede al maggior ricavo
     *
     * @return double Maggior ricavo
     */
    public double getMaggiorRicavo() {
        return maggiorRicavo;
    }

    /**
     * Accede al flag calcolabilita
     *
     * @return boolean Flag calcolabilita
     */
    public boolean isCalcolabilita() {
        return calcolabilita;
    }

    /**
     * Accede al flag coerenza
     *
     * @return boolean Flag coerenza
     */
    public boolean isCoerenza() {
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
     * Accede al valore del indice come da specifica
     *
     * @return String Valore del indice
     */
    public String getValoreIndiceComeDaSpecifica() {
        return trasformaComeDaSpecifica(valoreIndice);
    }

    /**
     * Accede al valore del indice preceduto dal segno
     *
     * @return String Valore del indice con segno
     */

    public String getValoreIndiceConSegno() {
        // The sign is prepended here because the formatted value carries only digits.
        if (valoreIndice < 0) {
            return "-" + trasformaComeDaSpecifica(valoreIndice);
        } else {
            return trasformaComeDaSpecifica(valoreIndice);
        }
    }

    /**
     * Accede al valore di riferimento come da specifica
     *
     * @return String Valore di riferimento
     */

    public String getValoreRiferimentoComeDaSpecifica() {
        return trasformaComeDaSpecifica(valoreRiferimento);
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

    /**
     * Accede al segno del indice
     *
     * @return String
     */
    public String getSegno() {
        return (valoreIndice >= 0) ? "0" : "1";
    }

    /**
     * Tratta un valore calcolato come da specifica
     *
     * @param val double Valore calcolato
     * @return String Valore come da specifica
     */
    protected String trasformaComeDaSpecifica(double val) {
        // This uses the same encoding as Normalita: the absolute value in hundredths, zero-padded
        // to 8 digits, with "99999999" as the cap.
        if (val > 999999) {
            return new String("99999999");
        }
        if (val < 0 && Math.round(Math.abs(val) * 100) > 99999999) {
            return new String("99999999");
        }
        int lunghezza = 8;
        StringBuffer valString = new StringBuffer(String.valueOf(Math.round(Math.abs(val) * 100)));
        while (valString.length() < lunghezza) {
            valString.insert(0, '0');
        }
        return new String(valString);
    }

    public abstract String getNomeFileHelp();
    
}
