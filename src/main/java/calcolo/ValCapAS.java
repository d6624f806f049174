/*
 * Computes the same value-added-to-capital ratio as ValCap inside the IndiceAS framework, which
 * also receives a trace array. The constructor passes calcolo and traccia to IndiceAS and then
 * runs calcolaIndice. The formula gets its inputs from base helpers that take CalcoliUtili method
 * names or field codes as strings.
 */
package calcolo;

public class ValCapAS extends IndiceAS {

  public ValCapAS(CalcoloAS calcolo, double[] traccia) {
    super(calcolo, traccia);
    calcolaIndice();
  }

  protected void caricaTabellaFormule() {
    // Clearing first leaves only these two keys in the table, whatever it held before.
    tabellaFormule.clear();
    // Each key maps to an array of formula names; here both study and model pairs name only
    // formula1.
    tabellaFormule.put("TG69U"+_740, new String[]{"formula1"});
    tabellaFormule.put("TG69U"+_750, new String[]{"formula1"});
  }

  protected void formula1() throws Exception {
    try {
      double val85Ab = sommaMetodoCalcoliUtili("getRicaviArt85ab", new String[]{"calcolo.getPosizione().getCampi()"});

      double altriProventi = sommaMetodoCalcoliUtili("getAltriProventi", new String[]{"calcolo.getPosizione().getCampi()"});
      double altriProventi85F = sommaMetodoCalcoliUtili("getAltriProventi85F", new String[]{"calcolo.getPosizione().getCampi()"});
      double rimanenzeUltraAnnuali = sommaMetodoCalcoliUtili("getRimanenzeUltra", new String[]{"calcolo.getPosizione().getCampi()"});
      double esistenzeUltraAnnuali = sommaMetodoCalcoliUtili("getEsistenzeUltra", new String[]{"calcolo.getPosizione().getCampi()"});

      double d05401plusD02901 = sommaCampo("D05401") + sommaCampo("D02901");
      double d05301_x_D02801 = sommaCampo("D05301") + sommaCampo("D02801");
      double cvProduzione = sommaMetodoCalcoliUtili("getCvProd", new String[]{"calcolo.getPosizione().getCampi()"});

      // As in ValCap, the adjusted production cost is floored at zero before it is subtracted.
      double cvProdRettificato = Math.max(cvProduzione-d05301_x_D02801+d05401plusD02901, 0);

      double speseAcquistiServizi = sommaMetodoCalcoliUtili("getSpeseAcquistiServizi", new String[]{"calcolo.getPosizione().getCampi()"});
      double altriCostiServizi = sommaMetodoCalcoliUtili("getAltriCostiServizi", new String[]{"calcolo.getPosizione().getCampi()"});

      // Capital is read through sommaMetodo by method name, unlike the other inputs, which go
      // through sommaMetodoCalcoliUtili with the position fields.
      double capitaleNetto = sommaMetodo("getStock");

      double numeratore = val85Ab + altriProventi - altriProventi85F + (rimanenzeUltraAnnuali - esistenzeUltraAnnuali) + (d05401plusD02901 - d05301_x_D02801) - cvProdRettificato - speseAcquistiServizi - altriCostiServizi;

      valoreCalcolato = numeratore/capitaleNetto;
      // A zero capital yields NaN or Infinity, which is turned into the ArithmeticException
      // handled below.
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
          throw new ArithmeticException();
      }

      if (valoreCalcolato<0) segno = 1;

      if (valoreCalcolato < min || valoreCalcolato > max)
        coerente = 1;
    } catch (ArithmeticException e) {
      valoreCalcolato = 0d;
      calcolabile = 1;
      coerente = 1;
    }

  }

  /**
   * Ties this variant to ValCap by name; if that class cannot be loaded, the stack trace is
   * printed and null is returned.
   */
  protected Class getClassIndice() {
    try {
      return Class.forName("calcolo.ValCap");
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      return null;
    }
  }

  public String getDescrizione() {
    return "Valore aggiunto sul capitale";
  }
}
