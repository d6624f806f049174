/*
 * Evaluates an arithmetic formula by recursive descent, with pos as the shared cursor that every
 * step advances. calcolaEspressione builds a parser over the formula with whitespace removed,
 * somma handles + and -, prodotto handles * and /, and fattore reads parentheses, numbers and
 * field codes. Operators of the same level fold left, so 8-2-1 gives 5 and 8/2/2 gives 2.
 */
package common;

import java.util.Hashtable;

/**
 * Calcola espressioni aritmetiche (+ - * /, parentesi) su numeri e codici campo, letti come in
 * CalcoliUtili.getDoubleValue.
 */
public class GestisciFormule {

  private final String s;
  private final Hashtable campi;
  private int pos;

  private GestisciFormule(String formula, Hashtable campi) {
    // Removing all whitespace first means "1 2" reads as 12.
    this.s = formula.replaceAll("\\s", "");
    this.campi = campi;
  }

  public static double calcolaEspressione(String formula, Hashtable campi) throws Exception {
    GestisciFormule f = new GestisciFormule(formula, campi);
    double r = f.somma();
    // Anything left after the top-level sum, such as the stray ')' in "1)", rejects the whole
    // formula instead of being ignored.
    if (f.pos < f.s.length()) {
      throw new Exception("Formula non valida: " + formula);
    }
    return r;
  }

  private boolean segue(char c) {
    if (pos < s.length() && s.charAt(pos) == c) {
      pos++;
      return true;
    }
    return false;
  }

  private double somma() throws Exception {
    double r = prodotto();
    while (true) {
      if (segue('+')) r += prodotto();
      else if (segue('-')) r -= prodotto();
      else return r;
    }
  }

  private double prodotto() throws Exception {
    double r = fattore();
    while (true) {
      if (segue('*')) r *= fattore();
      else if (segue('/')) r /= fattore();
      else return r;
    }
  }

  private double fattore() throws Exception {
    if (segue('(')) {
      double r = somma();
      if (!segue(')')) {
        throw new Exception("Manca ')' in " + s);
      }
      return r;
    }
    int inizio = pos;
    while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
      pos++;
    }
    String t = s.substring(inizio, pos);
    // A leading or doubled operator, as in "-3" or "2*-3", leaves an empty token and is rejected
    // here, so unary minus is not accepted.
    if (t.length() == 0) {
      throw new Exception("Operando mancante in " + s + " alla posizione " + inizio);
    }
    // A token starting with a letter is a field code; otherwise Double.parseDouble reads it, so
    // "1.2.3" throws NumberFormatException.
    return Character.isLetter(t.charAt(0)) ? CalcoliUtili.getDoubleValue(t, campi) : Double.parseDouble(t);
  }
}
