/*
 * Checks that CalcoloSet's three lookups (territorial, provincial, regional) return the cluster
 * number a code has in the named data file, and -1 when the code is absent or empty.
 */
package modelEntity;

import static org.junit.Assert.assertEquals;

import common.IConst;

import org.junit.Test;

public class CalcoloSetTest {

  @Test
  public void clusterComunaleProvincialeRegionale() {
    assertEquals(3, CalcoloSet.getClusterTerritoriale("comtr.txt", "H501"));
    assertEquals(5, CalcoloSet.getClusterTerritoriale("gentr.txt", "F839"));
    assertEquals(2, CalcoloSet.getClusterProvincia("sgprovtr.txt", "H501"));
    // getClusterRegionale is exercised with a path built from IConst.GERICO_DATI and with a
    // literal path under dati/.
    assertEquals(2, CalcoloSet.getClusterRegionale(IConst.GERICO_DATI + "commreg.txt", "H501"));
    assertEquals(4, CalcoloSet.getClusterRegionale("dati/sg50treg.txt", "D612"));
  }

  @Test
  public void codiceAssenteDaMenoUno() {
    assertEquals(-1, CalcoloSet.getClusterTerritoriale("comtr.txt", "Z999"));
    assertEquals(-1, CalcoloSet.getClusterProvincia("sm21ter.txt", "Z999"));
    // An empty code also yields -1.
    assertEquals(-1, CalcoloSet.getClusterRegionale("dati/commreg.txt", ""));
  }
}
