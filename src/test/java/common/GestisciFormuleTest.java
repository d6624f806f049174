/*
 * JUnit test of GestisciFormule.calcolaEspressione, which evaluates arithmetic strings over field
 * names looked up in a Hashtable. It covers NumericModel and String values, absent fields and
 * operator precedence, and checks that an unclosed parenthesis throws.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import beansModel.NumericModel;

import java.util.Hashtable;

import org.junit.Test;

public class GestisciFormuleTest {

  @Test
  public void calcolaEspressioniDeiChiamanti() throws Exception {
    Hashtable campi = new Hashtable();
    String[][] valori = {{"D00101", "10"}, {"D00102", "30"}, {"D00103", "60"}, {"D03701", "20"},
        {"A01102", "150"}, {"A00902", "40"}, {"D00301", "2"}, {"D00401", "3"}, {"D01701", "100"}};
    for (int i = 0; i < valori.length; i++) {
      NumericModel m = new NumericModel(valori[i][0]);
      m.setValue(valori[i][1]);
      campi.put(valori[i][0], m);
    }
    // A String value, to show that both kinds of stored value are read.
    campi.put("A01202", "50");
    assertEquals(30, GestisciFormule.calcolaEspressione("(D00102/(D00101+D00102+D00103))*100", campi), 1e-9);
    // D03901 is absent and counts as 0: 100 - 20 - 0 = 80.
    assertEquals(80, GestisciFormule.calcolaEspressione("100-D03701-D03901", campi), 1e-9);
    // (150 + 50) / 100 - 1 = 1.
    assertEquals(1, GestisciFormule.calcolaEspressione("(A01102+A01202)/100-1", campi), 1e-9);
    // (2 + 3) * (100 + 0 + 0) / 100 - 0 - 8 = -3; three of the fields are absent and count as 0.
    assertEquals(-3, GestisciFormule.calcolaEspressione("(D00301+D00401)*(D01701+D01801+D01901)/100-D05601-8", campi), 1e-9);
    assertEquals(0.4, GestisciFormule.calcolaEspressione("(A00902 + A01002)/100", campi), 1e-9);
    // Multiplication and division bind tighter and go left to right: 10 + 30 * 60 / 60 * 3 + 10 =
    // 110.
    assertEquals(110, GestisciFormule.calcolaEspressione("D00101+D00102*D00103/D00103*3+D00101", campi), 1e-9);
    try {
      GestisciFormule.calcolaEspressione("(D00101+D00102", campi);
      fail();
    } catch (Exception e) {
      // parentesi non chiusa
    }
  }
}
