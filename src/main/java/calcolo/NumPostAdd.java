package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Prevede il calcolo di un indice per ogni studio
 */
public class NumPostAdd extends Indice {
    // contiene l'associazione fra codice studio, modello di dichiarazione e
    // formula da utilizzare
    private Hashtable tabellaFormule;

    /**
     * Controlla il codice studio e modello, determina la formula corretta da applicare e imposta la formula al metodo
     * che calcola l'indice
     *
     * @param calcolo Oggetto di tipo Calcolo
     */
    public NumPostAdd(Calcolo calcolo) {
        super(calcolo);
        tabellaFormule = new Hashtable();
        this.caricaTabellaFormule();

        try {
            // Class.toString() returns "class " followed by the name, so substring(6) leaves the
            // fully qualified class name.
            Class nomeClasse = Class.forName(this.getClass().toString().substring(6));
            // The method name is keyed by study code plus declaration model. A missing key or a
            // failing call is only logged, and the index keeps the values set by Indice.
            Method metodo = nomeClasse.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio()
                    + modelloDichiarazione));
            metodo.invoke(this);
        } catch (Exception e) {
            MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Carica le formule da tabulare Chiave: codiceStudio+modelloDichierazione ValoreDaRestituire: <strong>nome del
     * metodo</strong> da invocare per il calcolo
     */
    private void caricaTabellaFormule() {
        this.tabellaFormule.put("TG36U" + _740, "formula1_740");
        this.tabellaFormule.put("TG36U" + _750, "formula1_750");
    }

    /**
     * max(B01201 + 25% B01301, B01301) / numero addetti (formula 3)
     */
    private void formula1_740() throws Exception {
        NumeroAddetti numeroAddetti;
        try {
            numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // Example: B01201 = 10 and B01301 = 8 give max(10 + 2, 8) = 12, and with 4 employees
            // the index is 3.
            this.valoreCalcolato = max(calcolo.getSommaUnitaLocali("B01201")
                    + 0.25 * calcolo.getSommaUnitaLocali("B01301"),
                    calcolo.getSommaUnitaLocali("B01301"))
                    / numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione().getCampi());
            // Double division by zero yields Infinity or NaN instead of throwing, so the exception
            // is raised here to reach the not-calculable branch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // The flags use 1 for negative, incoherent or not calculable.
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * max(B01201 + 25% B01301, B01301) / numero addetti (formula 8, ponderato sui mesi)
     */
    private void formula1_750() throws Exception {
        NumeroAddetti numeroAddetti;
        try {
            numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            this.valoreCalcolato = max(calcolo.getSommaUnitaLocali("B01201")
                    + 0.25 * calcolo.getSommaUnitaLocali("B01301"),
                    calcolo.getSommaUnitaLocali("B01301"))
                    / numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione().getCampi(), calcolo
                    .getPonderazioneMesi());
            // These are the same checks as in formula1_740; only the employee count differs,
            // weighted by months through FORMULA_8.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Restituisce la descrizione dell'indice
     *
     * @return String Stringa di descrizione dell'indice
     */
    public String getDescrizione() {
        return "Numero Posti per addetto";
    }
}
