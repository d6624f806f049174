/*
 * JUnit tests of the static CalcoliUtili methods, both through reflection with declared parameter
 * types and through direct calls. The shared field table mixes NumericModel, String and Double
 * values, so the readers are exercised on each kind. The tests also check that a negative input
 * gives a zero result and that symbolic keys such as VAL_BENI_STRUM are resolved to fields.
 */
package common;

import static org.junit.Assert.assertEquals;

import beansModel.NumericModel;

import java.util.Hashtable;

import org.junit.Test;

public class CalcoliUtiliTest {

  // Come IndiceAS.sommaMetodoCalcoliUtili: getDeclaredMethod sui tipi a runtime, invoke sulla classe.
  private static double chiama(String metodo, Object[] val, Class[] tipi) throws Exception {
    Class c = Class.forName("common.CalcoliUtili");
    // Passing the Class as the invoke target works because static methods ignore it. The Double
    // result is then unboxed.
    return ((Double) c.getDeclaredMethod(metodo, tipi).invoke(c, val)).doubleValue();
  }

  private static Hashtable posizione() throws Exception {
    Hashtable campi = new Hashtable();
    String[][] valori = {{"F00101", "1000"}, {"F00201", "100"}, {"F00202", "40"}, {"F00601", "30"},
        {"F00602", "10"}, {"F00701", "80"}, {"F00702", "20"}, {"F01201", "300"}, {"F01301", "500"},
        {"F01401", "150"}, {"F01501", "20"}, {"F01901", "200"}, {"X00101", "50"}, {"F02901", "400"}};
    for (int i = 0; i < valori.length; i++) {
      NumericModel m = new NumericModel(valori[i][0]);
      m.setValue(valori[i][1]);
      campi.put(valori[i][0], m);
    }
    // F01601 is a plain String and X00201 a Double, unlike the NumericModel entries above.
    campi.put("F01601", "70");
    campi.put("X00201", new Double(5));
    return campi;
  }

  @Test
  public void chiamataPerRiflessione() throws Exception {
    Hashtable campi = posizione();
    Object[] h = {campi};
    Class[] th = {campi.getClass()};
    Object[] hi = {campi, new Integer(1)};
    // Integer.TYPE, not Integer.class, because getDeclaredMethod matches the declared primitive
    // int parameter exactly.
    Class[] thi = {campi.getClass(), Integer.TYPE};
    assertEquals(1100, chiama("getRicavi", hi, thi), 1e-9);
    assertEquals(-50, chiama("getCv", h, th), 1e-9);
    assertEquals(0, chiama("getCvProdCond", h, th), 1e-9);
    assertEquals(155, chiama("calcolaAbbattimentoF12", h, th), 1e-9);
    assertEquals(70, chiama("getSpeseAcquistiServizi", h, th), 1e-9);
    assertEquals(400, chiama("getBeniStrumentaliMobili", h, th), 1e-9);
    assertEquals(0, chiama("getAltriCostiServizi", h, th), 1e-9);
    // A negative F00101 makes getRicavi return 0 instead of a negative sum.
    campi.put("F00101", "-2000");
    assertEquals(0, chiama("getRicavi", hi, thi), 1e-9);
  }

  @Test
  public void formuleComposteEChiaviSimboliche() throws Exception {
    Hashtable campi = posizione();
    assertEquals(1100 + 30 - 70, CalcoliUtili.getValoreAggiunto(campi, 1), 1e-9);
    assertEquals(1100 - 0 - 70, CalcoliUtili.getValoreAggiunto2005(campi, 1), 1e-9);
    assertEquals(400, CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", campi), 1e-9);
    assertEquals(10, CalcoliUtili.getDoubleValue("ESISTENZE_ULTRA_ART93", campi), 1e-9);
    assertEquals(20, CalcoliUtili.getDoubleValue("RIMANENZE_ULTRA_ART93", campi), 1e-9);
    assertEquals(20, CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, campi), 1e-9);
    // A negative F02901 also gives 0 from getBeniStrumMobiliElevatoA, where 400 gave 20.
    campi.put("F02901", "-400");
    assertEquals(0, CalcoliUtili.getBeniStrumMobiliElevatoA(0.5, campi), 1e-9);
  }
}
