/*
 * Computes a warehouse-rotation ratio by dividing one of several summed totals by the summed getGm
 * total. The numerator is chosen through a table that maps each key to the name of a formula
 * method. caricaTabellaFormule clears and refills the inherited tabellaFormule map, keyed by a
 * code joined with _740 or _750, with the values formula1, formula2, formula3, formula5 or
 * formula6. Each formula method writes its result into the inherited valoreCalcolato and sets the
 * inherited flags segno, coerente and calcolabile, checking against the inherited min and max
 * bounds. The constructor hands its arguments to IndiceAS and then immediately calls the inherited
 * calcolaIndice.
 */
package calcolo;

/**
 * Classe che implementa l'indice di Rotazione di Magazzino.
 */

public class RotMagAS extends IndiceAS {

    /**
     * Passes the CalcoloAS and the double array to IndiceAS unchanged, then calls calcolaIndice as
     * the last step, so any state that call reads must already be set up by the superclass
     * constructor.
     */
    public RotMagAS(CalcoloAS as, double[] ds) {
        super(as, ds);
        calcolaIndice();
      
    }

    /**
     * Rebuilds the key-to-formula mapping from scratch. Each code gets two entries, one with _740
     * appended and one with _750, and both entries of a code always name the same single formula
     * method in a one-element array.
     */
    protected void caricaTabellaFormule() {
        // Clearing first means repeated calls leave only the entries below, with no keys surviving
        // from an earlier fill.
        tabellaFormule.clear();

        // SD10A is the only code routed to formula3, whose numerator is the getRicavi total.
        tabellaFormule.put("SD10A"+_740, new String[] { "formula3" });
        tabellaFormule.put("SD10A"+_750, new String[] { "formula3" });
        // SD24A and SD45U use formula1, whose numerator is the getCvProd_1 total; most other codes
        // in this table use formula2.
        tabellaFormule.put("SD24A"+_740, new String[] { "formula1" });
        tabellaFormule.put("SD24A"+_750, new String[] { "formula1" });
        tabellaFormule.put("SD45U"+_740, new String[] { "formula1" });
        tabellaFormule.put("SD45U"+_750, new String[] { "formula1" });
        tabellaFormule.put("SM11A"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM11A"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM11B"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM11B"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM12U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM12U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM15B"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM15B"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM22A"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM22A"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM22B"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM22B"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM22C"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM22C"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM25A"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM25A"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM25B"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM25B"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM32U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM32U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM35U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM35U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM36U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM36U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM37U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM37U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM41U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM41U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM47U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM47U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM82U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM82U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM83U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM83U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM84U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM84U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM86U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM86U"+_750, new String[] { "formula2" });

        tabellaFormule.put("SD45U"+_740, new String[] { "formula1" });
        tabellaFormule.put("SD45U"+_750, new String[] { "formula1" });
        tabellaFormule.put("SM41U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM41U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM47U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM47U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM82U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM82U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM83U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM83U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM84U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM84U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM86U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM86U"+_750, new String[] { "formula2" });

        tabellaFormule.put("TM03A"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM03A"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM03B"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM03B"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM03C"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM03C"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM03D"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM03D"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM05U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM05U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM06A"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM06A"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM06B"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM06B"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM07U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM07U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM08U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM08U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM09A"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM09A"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM09B"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM09B"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM10U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM10U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM15A"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM15A"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM16U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM16U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM20U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM20U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM28U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM28U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM29U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM29U"+_750, new String[] { "formula2" });
        // TM04U is the only code routed to formula6, which subtracts the D05601 field total from
        // the getCv_1 total before dividing.
        tabellaFormule.put("TM04U"+_740, new String[] { "formula6" });
        tabellaFormule.put("TM04U"+_750, new String[] { "formula6" });
        // TG36U and the TG37U pair below are the codes routed to formula5, whose numerator is
        // getCvProd2005 instead of getCv_1.
        tabellaFormule.put("TG36U"+_740, new String[] { "formula5" });
        tabellaFormule.put("TG36U"+_750, new String[] { "formula5" });

        tabellaFormule.put("TG37U"+_740, new String[] { "formula5" });
        tabellaFormule.put("TG37U"+_750, new String[] { "formula5" });

        tabellaFormule.put("TM36U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM36U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM32U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM32U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM25B"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM25B"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM25A"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM25A"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM22C"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM22C"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM22A"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM22A"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM17U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM17U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM15B"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM15B"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM12U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM12U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM11U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM11U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM22B"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM22B"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM35U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM35U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM37U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM37U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM34U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM34U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM48U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM48U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM23U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM23U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM24U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM24U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM44U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM44U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM42U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM42U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM39U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM39U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM46U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM46U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM31U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM31U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM45U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM45U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM87U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM87U"+_750, new String[] { "formula2" });
        tabellaFormule.put("SM88U"+_740, new String[] { "formula2" });
        tabellaFormule.put("SM88U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM43U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM43U"+_750, new String[] { "formula2" });
        tabellaFormule.put("TM33U"+_740, new String[] { "formula2" });
        tabellaFormule.put("TM33U"+_750, new String[] { "formula2" });

    }

    /**
     * Divides the summed getCvProd_1 total by the summed getGm total. For example, 600 over 150
     * gives 4.0, which is stored in valoreCalcolato and then checked for sign and range in the
     * same way as the other formulas.
     */
    protected void formula1() throws Exception {
        try {

          valoreCalcolato = sommaMetodo("getCvProd_1") / sommaMetodo("getGm");
          // Dividing doubles never throws, so a zero getGm total yields Infinity (600/0) or NaN
          // (0/0). Throwing here sends both cases into the catch block.
          if (Double.isNaN(valoreCalcolato) ||
              Double.isInfinite(valoreCalcolato)) {
            throw new ArithmeticException();
          }
          // The sign and range checks are independent. With min at -5, a value of -2 sets only
          // segno, while -10 sets both segno and coerente.
          if (valoreCalcolato < 0) {
            segno = 1;
          }
          // Comparisons are strict, so a value exactly equal to min or max counts as in range.
          // These lines only ever set flags to 1 and never reset them to 0.
          if ( (valoreCalcolato < min) || (valoreCalcolato > max)) {
            coerente = 1;
          }

        }
        catch (ArithmeticException ar) {
          // Any ArithmeticException raised inside the try lands here, including one from
          // sommaMetodo itself. The result is forced to 0 and both calcolabile and coerente are
          // set to 1. Other exceptions propagate to the caller.
          valoreCalcolato = 0;
          calcolabile = 1;
          coerente = 1;
        }
    }

  /**
   * Follows the same steps as formula1 but uses the summed getCv_1 total as the numerator; this is
   * the formula that most codes in the table name.
   */
  protected void formula2() throws Exception {
      try {

        // With a getCv_1 total of 500 and a getGm total of 100 the ratio is 5.0. If max were 4,
        // coerente would become 1 and segno would stay untouched.
        valoreCalcolato = sommaMetodo("getCv_1") / sommaMetodo("getGm");
        if (Double.isNaN(valoreCalcolato) ||
            Double.isInfinite(valoreCalcolato)) {
          throw new ArithmeticException();
        }
        if (valoreCalcolato < 0) {
          segno = 1;
        }
        if ( (valoreCalcolato < min) || (valoreCalcolato > max)) {
          coerente = 1;
        }

      }
      catch (ArithmeticException ar) {
        // A zero getGm total reaches this block through the Infinity or NaN check, so the stored
        // value is 0 rather than a non-finite number.
        valoreCalcolato = 0;
        calcolabile = 1;
        coerente = 1;
      }
    }

  /**
   * Uses the summed getRicavi total as the numerator over getGm, with the same non-finite, sign
   * and range handling as formula1.
   */
  protected void formula3() throws Exception {
    try {

      valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getGm");
      if (Double.isNaN(valoreCalcolato) ||
          Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (valoreCalcolato < 0) {
        segno = 1;
      }
      if ( (valoreCalcolato < min) || (valoreCalcolato > max)) {
        coerente = 1;
      }

    }
    catch (ArithmeticException ar) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * Formula : ( Cv - Prz D03801 ) / Gm
   * @throws java.lang.Exception
   */
  protected void formula4() throws Exception {
    try{

    valoreCalcolato = (sommaMetodo("getCv_1") - sommaCampo("D03801")) / sommaMetodo("getGm");
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
        throw new ArithmeticException();
      if (valoreCalcolato < 0)
        segno = 1;
      if ((valoreCalcolato < min) || (valoreCalcolato > max))
        coerente = 1;
    }
    catch (ArithmeticException ar) {
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }

  /**
   * Uses the summed getCvProd2005 total as the numerator; the handling of non-finite results and
   * of the segno and coerente flags is otherwise the same as in formula1.
   */
  protected void formula5() throws Exception {try {

        valoreCalcolato = sommaMetodo("getCvProd2005") / sommaMetodo("getGm");
        if (Double.isNaN(valoreCalcolato) ||
            Double.isInfinite(valoreCalcolato)) {
          throw new ArithmeticException();
        }
        if (valoreCalcolato < 0) {
          segno = 1;
        }
        if ( (valoreCalcolato < min) || (valoreCalcolato > max)) {
          coerente = 1;
        }

  } catch (ArithmeticException ar) {
    valoreCalcolato = 0;
    calcolabile = 1;
    coerente = 1;
  } }

  /**
   * Formula : ( Cv - Prz D05601 ) / Gm
   * @throws java.lang.Exception
   */
  protected void formula6() throws Exception {
    try{

    // sommaCampo supplies the field total for D05601 and sommaMetodo supplies the method totals.
    // If D05601 exceeds the getCv_1 total and getGm is positive, for example (300 - 450) / 100 =
    // -1.5, the result is negative and segno is set.
    valoreCalcolato = (sommaMetodo("getCv_1") - sommaCampo("D05601")) / sommaMetodo("getGm");
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
        throw new ArithmeticException();
      if (valoreCalcolato < 0)
        segno = 1;
      if ((valoreCalcolato < min) || (valoreCalcolato > max))
        coerente = 1;
    }
    catch (ArithmeticException ar) {
      // A getGm total of 0 gives Infinity or NaN whatever the subtraction yields, so this block
      // also handles that case and stores 0.
      valoreCalcolato = 0;
      calcolabile = 1;
      coerente = 1;
    }
  }

    /**
     * Looks up calcolo.RotMag by name on every call. If that class cannot be loaded, the stack
     * trace is printed and null is returned, so callers must handle a null Class.
     */
    protected Class getClassIndice() {
        try { return Class.forName("calcolo.RotMag"); }
        catch (ClassNotFoundException cnfe) { cnfe.printStackTrace(); return null; }
    }

    /**
     * Returns a fixed label that does not depend on any computed value or flag.
     */
    public String getDescrizione() {
        return "Rotazione di magazzino"; }

}
