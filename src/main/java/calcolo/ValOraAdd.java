/*
 * Computes one index, value added per hour per worker, for the tax position held by the Calcolo
 * passed in. The constructor fills a table that maps a study code joined with the declaration
 * model to the name of a no-argument formula method, then finds that method by reflection on this
 * class and invokes it once. Each formula method divides an income amount from CalcoliUtili by a
 * worker count from NumeroAddetti times 312*8. It writes the result and the segno, coerente and
 * calcolabile flags into fields inherited from Indice. A failed lookup or invocation is only
 * logged, so those fields then keep the values they already had.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

/**
 * 
 * Calcola il valore aggiunto orario per addetto
 * 
 */
public class ValOraAdd extends Indice {
    
    /**
     * Maps keys made of a study code plus a declaration model to the simple name of a formula
     * method of this class. caricaTabellaFormule fills it once and the constructor reads it once.
     * Lookups are case-sensitive, so the study code from Calcolo must match the upper-case codes
     * used as keys exactly.
     */
    private Hashtable tabellaFormule = new Hashtable();

    /**
     * Costruttore
     * @param c
     */
    public ValOraAdd(Calcolo c) {
        // parent constructor
    	super(c);
        
        // The table must be filled before the reflective lookup below. The field initializer of
        // tabellaFormule has already run here, because instance initializers execute right after
        // super(c) returns.
        caricaTabellaFormule();
        
        // invoco il metodo da eseguire
        try
        {
        	// getClass().toString() yields "class " followed by the fully qualified name, and
        	// substring(6) drops that prefix so Class.forName can load the class. The key is the
        	// study code concatenated with modelloDichiarazione. For a key not in the table, get
        	// returns null and getDeclaredMethod throws NullPointerException. getDeclaredMethod
        	// with no parameter types matches only no-argument methods, and invoke runs the chosen
        	// one on this instance. Exceptions thrown inside the formula arrive wrapped in
        	// InvocationTargetException.
        	Class.forName(this.getClass().toString().substring(6)).getDeclaredMethod((String)this.tabellaFormule.get(c.getCodiceStudio()+modelloDichiarazione)).invoke(this);
        }
        catch (Exception e) {
        	// Every exception is logged and swallowed, so construction always completes: a key not
        	// in the table, a method name that does not match, or a formula throwing something
        	// other than ArithmeticException. In those cases the result fields stay at their prior
        	// values.
        	MetodiUtili.logEccezioni(e);
        }
    }

    /**
     * Carica la tabella delle formule
     */
    private void caricaTabellaFormule () {
        // Each study code gets two entries, one keyed with _740 and one with _750. The _750 keys
        // point to methods ending in _760, except the formula15 entries, which point to
        // formula15_750. Method names are plain strings here, so renaming a formula method without
        // updating this table only surfaces as a logged exception at construction.
        this.tabellaFormule.put("SG41U"+_740,"formula9_740");
        this.tabellaFormule.put("SG41U"+_750,"formula9_760");
        this.tabellaFormule.put("SK26U"+_740,"formula3_740");
        this.tabellaFormule.put("SK26U"+_750,"formula3_760");
        this.tabellaFormule.put("SG92U"+_740,"formula6_740");
        this.tabellaFormule.put("SG92U"+_750,"formula6_760");
        this.tabellaFormule.put("SG91U"+_740,"formula7_740");
        this.tabellaFormule.put("SG91U"+_750,"formula7_760");
        this.tabellaFormule.put("SG93U"+_740,"formula8_740");
        this.tabellaFormule.put("SG93U"+_750,"formula8_760");
        // Several study codes share formula10: TG31U, TG34U, TG70U, TG66U, TG33U and TG46U. Each
        // put still uses its own distinct key, so no entry overwrites another.
        this.tabellaFormule.put("TG31U"+_740,"formula10_740");
        this.tabellaFormule.put("TG31U"+_750,"formula10_760");
        this.tabellaFormule.put("TG34U"+_740,"formula10_740");
        this.tabellaFormule.put("TG34U"+_750,"formula10_760");
        this.tabellaFormule.put("TG70U"+_740,"formula10_740");
        this.tabellaFormule.put("TG70U"+_750,"formula10_760");
        // formula11 serves TG74U and TK08U, and formula12 serves TK16U and TK19U further down.
        // Adding a study that reuses a formula only needs two more puts naming the existing
        // methods.
        this.tabellaFormule.put("TG74U"+_740,"formula11_740");
        this.tabellaFormule.put("TG74U"+_750,"formula11_760");
        this.tabellaFormule.put("TK08U"+_740,"formula11_740");
        this.tabellaFormule.put("TK08U"+_750,"formula11_760");
        this.tabellaFormule.put("TK16U"+_740,"formula12_740");
        this.tabellaFormule.put("TK16U"+_750,"formula12_760");
        this.tabellaFormule.put("SG96U"+_740,"formula13_740");
        this.tabellaFormule.put("SG96U"+_750,"formula13_760");
        this.tabellaFormule.put("TG66U"+_740,"formula10_740");
        this.tabellaFormule.put("TG66U"+_750,"formula10_760");
        this.tabellaFormule.put("TG33U"+_740,"formula10_740");
        this.tabellaFormule.put("TG33U"+_750,"formula10_760");
        this.tabellaFormule.put("TG51U"+_740,"formula14_740");
        this.tabellaFormule.put("TG51U"+_750,"formula14_760");
        this.tabellaFormule.put("TG46U"+_740,"formula10_740");
        this.tabellaFormule.put("TG46U"+_750,"formula10_760");
        this.tabellaFormule.put("TK19U"+_740,"formula12_740");
        this.tabellaFormule.put("TK19U"+_750,"formula12_760");
        // formula15 is shared by TG82U, SK30U and UK21U. Both formula15 methods test the study
        // code themselves to choose the worker count, so a new study mapped here would fall to
        // their default of one worker.
        this.tabellaFormule.put("TG82U"+_740,"formula15_740");
        this.tabellaFormule.put("TG82U"+_750,"formula15_750");
        this.tabellaFormule.put("SK30U"+_740,"formula15_740");
        this.tabellaFormule.put("SK30U"+_750,"formula15_750");
        this.tabellaFormule.put("UK21U"+_740,"formula15_740");
        this.tabellaFormule.put("UK21U"+_750,"formula15_750");
    }
    
    
    /**
     * Calcola l'indice
     * Il reddito è valore aggiunto
     * Gli addetti sono calcolati con mensilità
     * @throws Exception 
     */
    protected void formula3_740 () throws Exception {
        // All formula methods share this pattern. Compute valoreCalcolato, turn NaN or infinity
        // into an ArithmeticException, set segno when negative, and set coerente when outside
        // min..max. The catch resets the value to 0 with calcolabile and coerente set. This class
        // only ever sets the flags to 1 and never clears them, so their starting values come from
        // Indice.
        try {
        	// The instance comes from the month weighting of the position. The 740 variants then
        	// call calcola with the position fields only, while most 760 variants also pass the
        	// weighting.
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// A value is computed only when tipoReddito is 1. Otherwise this method does not
        	// assign valoreCalcolato, and the checks below run on whatever it already held.
        	if (calcolo.tipoReddito == 1) {
                // Value added divided by the FORMULA_11 worker count times 312*8 = 2496. Example:
                // value added 249600 with 2 workers gives 249600 / 4992 = 50.
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (b.calcola(b.FORMULA_11, calcolo.getPosizione().getCampi())*312*8);
            }
            
            // Dividing a double by zero raises nothing in Java: a nonzero numerator gives infinity
            // and a zero numerator gives NaN. This check turns both into an ArithmeticException so
            // the catch marks the index as not computable. Example: 0 workers with value added
            // 1000 yields infinity and ends with valoreCalcolato 0.
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            // A negative result is kept as it is; segno only records the sign. A value can be both
            // negative and out of range, in which case both flags are set.
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            // min and max are inherited bounds. The comparisons are strict, so a value exactly
            // equal to either bound counts as coherent.
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            // Reached through the explicit throw above or an ArithmeticException raised by the
            // helpers. The value is zeroed and the index is flagged both not computable and not
            // coherent.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è valore aggiunto
     * Gli addetti sono calcolati con ponderazione mesi
     * @throws Exception 
     */
    protected void formula3_760 () throws Exception {
        // Same steps as formula3_740, except the worker count comes from FORMULA_12 and calcola
        // also receives the month weighting.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// As in formula3_740, a tipoReddito other than 1 leaves valoreCalcolato unassigned
        	// here, and the checks still run.
        	if (calcolo.tipoReddito == 1) {
                valoreCalcolato = CalcoliUtili.getValoreAggiunto(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (b.calcola(b.FORMULA_12, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi())*312*8);
            }
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è differenza tra Fatturato e (costi produzione servizi e spese acquisto servizi)
     * Gli addetti sono calcolati con mensilità
     * @throws Exception 
     */
    protected void formula6_740 () throws Exception {
        // Unlike formula3 and formula7, there is no tipoReddito guard, so the value is always
        // computed; tipoReddito only reaches getRicavi.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// The numerator is revenue for the income type, minus field F01201, plus F01301, minus
        	// F01401, minus production service costs and service purchase costs, all read from the
        	// position fields. It is divided by FORMULA_13 workers times 2496. Example: a
        	// numerator of 124800 with 1 worker gives 50.
        	valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401") - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) / (b.calcola(b.FORMULA_13, calcolo.getPosizione().getCampi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è differenza tra Fatturato e (costi produzione servizi e spese acquisto servizi)
     * Gli addetti sono calcolati con ponderazione mesi
     * @throws Exception 
     */
    protected void formula6_760 () throws Exception {
        // Weighted counterpart of formula6_740, reached through the _750 key.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// Same numerator as formula6_740; the divisor uses FORMULA_14 with the month weighting
        	// passed to calcola.
        	valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401") - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) / (b.calcola(b.FORMULA_14, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è differenza tra Fatturato e (costi produzione servizi e spese acquisto servizi)
     * Gli addetti sono calcolati con mensilità
     * @throws Exception 
     */
    protected void formula7_740 () throws Exception {
        // Same numerator as formula6_740 but with FORMULA_19 workers. The whole computation,
        // including the checks, sits inside the tipoReddito == 1 guard.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
            // When tipoReddito is not 1, the method changes none of the result fields and returns
            // normally. The index then keeps its prior values with no flag set.
            if (calcolo.tipoReddito == 1) {
                valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401") - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) / (b.calcola(b.FORMULA_19, calcolo.getPosizione().getCampi())*312*8);
                
                if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                    throw new ArithmeticException();
                }
                
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è differenza tra Fatturato e (costi produzione servizi e spese acquisto servizi)
     * Gli addetti sono calcolati con ponderazione mesi
     * @throws Exception 
     */
    protected void formula7_760 () throws Exception {
        // Weighted counterpart of formula7_740, with the same guard around the computation and its
        // checks.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
            if (calcolo.tipoReddito == 1) {
                // Divisor from FORMULA_20 with the month weighting. The same FORMULA_20 count is
                // used by formula9_760.
                valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401") - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) / (b.calcola(b.FORMULA_20, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi())*312*8);
                
                if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                    throw new ArithmeticException();
                }
                
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è Valore aggiunto
     * Gli addetti sono calcolati con mensilità
     * @throws Exception 
     */
    protected void formula8_740 () throws Exception {
        // Value added with no tipoReddito guard, over FORMULA_16 workers. tipoReddito is still
        // passed to getValoreAggiunto.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (b.calcola(b.FORMULA_16, calcolo.getPosizione().getCampi())*312*8));
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è Valore aggiunto
     * Gli addetti sono calcolati con ponderazione mesi
     * @throws Exception 
     */
    protected void formula8_760 () throws Exception {
        // Weighted counterpart of formula8_740.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
            // Divisor from FORMULA_27 with the month weighting; the numerator is identical to
            // formula8_740.
            valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (b.calcola(b.FORMULA_27, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi())*312*8));
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }    
    
    /**
     * Calcola l'indice
     * Il reddito è Fatturato meno costi servizi e altri proventi/oneri
     * Gli addetti sono calcolati con mensilità
     * @throws Exception 
     */
    protected void formula9_740 () throws Exception {
        // Revenue here comes from getRicaviArt85ab, which takes only the fields and not
        // tipoReddito.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
            // Applies the same two service cost terms and three F-field adjustments as formula6,
            // in a different order, which can differ only by floating-point rounding. The divisor
            // uses FORMULA_19, the same count as formula7_740.
            valoreCalcolato = (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi()) - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()) - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401")) / (b.calcola(b.FORMULA_19, calcolo.getPosizione().getCampi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è Fatturato meno costi servizi e altri proventi/oneri
     * Gli addetti sono calcolati con ponderazione mesi
     * @throws Exception 
     */
    protected void formula9_760 () throws Exception {
        // Weighted counterpart of formula9_740.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
            // The divisor uses FORMULA_20 with the month weighting, matching formula7_760.
            valoreCalcolato = (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi()) - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()) - getDoubleValue("F01201") + getDoubleValue("F01301") - getDoubleValue("F01401")) / (b.calcola(b.FORMULA_20, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è valore aggiunto
     * Gli addetti sono calcolati con mensilità
     * @throws Exception 
     */
    protected void formula10_740 () throws Exception {
        // The numerator comes from getValoreAggiunto2005; formula10 through formula13 differ only
        // in the worker formula.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// Divided by FORMULA_1 workers times 2496. Example: value added 124800 with 5 workers
        	// gives 124800 / 12480 = 10.
        	valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (b.calcola(b.FORMULA_1, calcolo.getPosizione().getCampi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è valore aggiunto
     * Gli addetti sono calcolati con ponderazione mesi
     * @throws Exception 
     */
    protected void formula10_760 () throws Exception {
        // Weighted counterpart of formula10_740.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// Uses FORMULA_6 with the month weighting; formula14_760 uses the same worker count.
        	valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (b.calcola(b.FORMULA_6, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è valore aggiunto
     * Gli addetti sono calcolati con mensilità
     * @throws Exception 
     */
    protected void formula11_740 () throws Exception {
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// Divided by FORMULA_4 workers, computed from the fields only.
        	valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (b.calcola(b.FORMULA_4, calcolo.getPosizione().getCampi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è valore aggiunto
     * Gli addetti sono calcolati con ponderazione mesi
     * @throws Exception 
     */
    protected void formula11_760 () throws Exception {
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// Divided by FORMULA_9 with the month weighting. formula15_750 uses FORMULA_9 for
        	// SK30U as well.
        	valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (b.calcola(b.FORMULA_9, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è valore aggiunto
     * Gli addetti sono calcolati con mensilità
     * @throws Exception 
     */
    protected void formula12_740 () throws Exception {
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// Divided by FORMULA_5 workers, the same count formula15_740 uses for UK21U.
        	valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (b.calcola(b.FORMULA_5, calcolo.getPosizione().getCampi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è valore aggiunto
     * Gli addetti sono calcolati con ponderazione mesi
     * @throws Exception 
     */
    protected void formula12_760 () throws Exception {
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// Divided by FORMULA_10 with the month weighting, the same count formula15_750 uses
        	// for UK21U.
        	valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (b.calcola(b.FORMULA_10, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è valore aggiunto
     * Gli addetti sono calcolati con mensilità
     * @throws Exception 
     */
    protected void formula13_740 () throws Exception {
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// Divided by FORMULA_3 workers from the fields only.
        	valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (b.calcola(b.FORMULA_3, calcolo.getPosizione().getCampi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è valore aggiunto
     * Gli addetti sono il massimo tra quelli calcolati e la ponderazione mesi
     * @throws Exception 
     */
    protected void formula13_760 () throws Exception {
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
        	// The divisor is whatever calcolo.max returns for the FORMULA_8 count, which is
        	// computed without weighting, and the month weighting itself. It is the only method
        	// that uses the weighting directly as a candidate worker count.
        	valoreCalcolato = CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione().getCampi(),calcolo.tipoReddito) / (calcolo.max(b.calcola(b.FORMULA_8, calcolo.getPosizione().getCampi()),calcolo.getPonderazioneMesi())*312*8);
            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è differenza tra Fatturato e (costi produzione merci e spese acquisto servizi)
     * Gli addetti sono calcolati con mensilità
     * @throws Exception 
     */
    protected void formula14_740 () throws Exception {
        // A revenue check takes the place of a tipoReddito guard.
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
            // Revenue is read once into a local, so the check and the numerator use the same
            // value.
            double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(),calcolo.tipoReddito);
            // Revenue of zero or less skips the division and goes straight to the same state the
            // catch block sets. Example: revenue 0 gives valoreCalcolato 0, calcolabile 1 and
            // coerente 1, and leaves segno untouched.
            if (ricavi > 0) {
            // The cost of goods is getCvProd plus field F00602 minus F00702. It is subtracted as
            // one bracketed term, together with service purchase costs. Example: revenue 500000,
            // cost term 200000, services 50000 and 1 worker give 250000 / 2496 ≈ 100.16.
            valoreCalcolato = (ricavi - (CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi()) + this.getDoubleValue("F00602") - getDoubleValue("F00702")) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) / (b.calcola(b.FORMULA_1, calcolo.getPosizione().getCampi())*312*8);
                
                if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                    throw new ArithmeticException();
                }
                
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                 valoreCalcolato = 0;
                 calcolabile = 1;
                 coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    /**
     * Calcola l'indice
     * Il reddito è differenza tra Fatturato e (costi produzione merci e spese acquisto servizi)
     * Gli addetti sono calcolati con ponderazione mesi
     * @throws Exception 
     */
    protected void formula14_760 () throws Exception {
        try {
        	NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            
            // Same revenue check as formula14_740.
            double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(),calcolo.tipoReddito);
            if (ricavi > 0) {
			// Same numerator as formula14_740, divided by FORMULA_6 with the month weighting.
			valoreCalcolato = (ricavi - (CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi()) + this.getDoubleValue("F00602") - getDoubleValue("F00702")) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi())) / (b.calcola(b.FORMULA_6, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi())*312*8);
                
                if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                    throw new ArithmeticException();
                }
                
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                 valoreCalcolato = 0;
                 calcolabile = 1;
                 coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
	/**
	 * Calcola l'indice
	 * costo prodotto eliminando quello dei servizi
	 * @throws Exception 
	 * */
	protected void formula15_740 () throws Exception {
        // Unlike the other methods, this one gathers every input into locals first, and the worker
        // count depends on the study code.
        try {
			// tipoReddito is read through getTipoReddito here, while the other methods read the
			// field directly.
			int supportoFormula = calcolo.getTipoReddito();
			double recavi = CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(),supportoFormula);
			// The cost of goods plus production service costs is passed to max together with 0
			// before being subtracted. formula15_750 instead uses getCvProdCond without max.
			double costoProdotto = max(CalcoliUtili.getCv(calcolo.getPosizione().getCampi()) + CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione().getCampi()), 0);
			double costoServizi = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi());
			// A fourth cost term, from getAltriCostiServizi, is subtracted only in the two
			// formula15 methods.
			double costoRimanente = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi());							
			NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());			
			// A divisor of one worker applies to any study code not matched below. These
			// comparisons ignore case, unlike the table lookup in the constructor.
			double numeroAddetti = 1;			
			// UK21U uses FORMULA_5 and TG82U uses FORMULA_54, both from the fields only, while
			// SK30U uses FORMULA_4 with the month weighting. The three tests are separate ifs, but
			// a code matches at most one of them.
			if (calcolo.getCodiceStudio().equalsIgnoreCase("uk21u")) {
				numeroAddetti = b.calcola(b.FORMULA_5, calcolo.getPosizione().getCampi());
			}			
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tg82u")) {
				numeroAddetti = b.calcola(b.FORMULA_54, calcolo.getPosizione().getCampi());
			}			
			if (calcolo.getCodiceStudio().equalsIgnoreCase("sk30u")) {
				numeroAddetti = b.calcola(b.FORMULA_4, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi());
			}
			// Example: revenue 400000 and costs 100000 + 50000 + 25000 = 175000 with 1 worker give
			// 225000 / 2496 ≈ 90.14.
			valoreCalcolato = (recavi - costoProdotto - costoServizi - costoRimanente) / (numeroAddetti*312*8);            
            // A worker count of 0 from calcola makes the division give NaN or infinity, which this
            // check routes to the catch.
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }            
            if (valoreCalcolato < 0) {
                segno = 1;
            }            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
	
	/**
	 * Calcola l'indice
	 * Costo del venduto eliminata l'acquisizione dei servizi considerata fuori dal valore aggiunto
	 * @throws Exception 
	 * */
	protected void formula15_750() throws Exception {
		// Mirrors formula15_740, but every branch passes the month weighting to calcola.
		try {	
			int supportoFormula = calcolo.getTipoReddito();
			double recavi = CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(),supportoFormula);
			// The product cost is taken straight from getCvProdCond, with no service cost added
			// and no max applied.
			double costoProdotto = CalcoliUtili.getCvProdCond(calcolo.getPosizione().getCampi());
			double costoServizi = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi());
			double costoRimanente = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi());							
			NumeroAddetti b = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());			
			double numeroAddetti = 1;			
			// UK21U uses FORMULA_10, TG82U uses FORMULA_56 and SK30U uses FORMULA_9. Any other
			// code keeps the divisor at one worker.
			if (calcolo.getCodiceStudio().equalsIgnoreCase("uk21u")) {
				numeroAddetti = b.calcola(b.FORMULA_10, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi());
			}			
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tg82u")) {
				numeroAddetti = b.calcola(b.FORMULA_56, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi());
			}			
			if (calcolo.getCodiceStudio().equalsIgnoreCase("sk30u")) {
				numeroAddetti = b.calcola(b.FORMULA_9, calcolo.getPosizione().getCampi(),calcolo.getPonderazioneMesi());
			}			
			// Four cost terms are subtracted from revenue. Example: a weighted count of 0.5 gives
			// a divisor of 1248, which doubles the per-hour value compared with one full worker.
			valoreCalcolato = (recavi - costoProdotto - costoServizi - costoRimanente) / (numeroAddetti*312*8);            
            if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }            
            if (valoreCalcolato < 0) {
                segno = 1;
            }            
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    
    
    /**
     * 
     * @see calcolo.Indice#getDescrizione()
     */
    public String getDescrizione() {
        // Fixed label for this index, the same whichever formula method ran or whether it failed.
        return "Valore aggiunto orario per addetto";
    }
    
}
