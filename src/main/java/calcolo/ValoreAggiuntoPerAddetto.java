/*
 * Declares an empty public class with no fields or methods.
 */
package calcolo;

public class ValoreAggiuntoPerAddetto {
}
