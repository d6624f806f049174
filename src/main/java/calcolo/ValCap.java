/*
 * Computes a value-added-to-capital ratio for one position and flags its sign and whether it lies
 * outside the min–max range. The constructor looks up the formula name for the study code plus
 * declaration model and invokes it by reflection. The formula then writes valoreCalcolato and the
 * flags inherited from Indice.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ValCap extends Indice {
    private Hashtable tabellaFormule = new Hashtable();

    public ValCap(Calcolo calcolo) {
        super(calcolo);
        // The table must be filled before the lookup; a missing key makes the reflective call
        // throw, and the exception is only logged.
        caricaTabellaFormule();
        try {
            // The formula is chosen by study code and declaration model, then invoked by name
            Class cl = Class.forName(this.getClass().toString().substring(6));
            Method m = cl.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione));
            m.invoke(this);
        } catch (Exception e) {
          MetodiUtili.logEccezioni(e);
        }
    }

    private void caricaTabellaFormule() {
      tabellaFormule.put("TG69U"+_740, "formula1");
      tabellaFormule.put("TG69U"+_750, "formula1");
    }

    private void formula1() throws Exception {
      try {
        double val85Ab = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi());

        double altriProventi = CalcoliUtili.getAltriProventi(calcolo.getPosizione().getCampi());
        double altriProventi85F = CalcoliUtili.getAltriProventi85F(calcolo.getPosizione().getCampi());
        double rimanenzeUltraAnnuali = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione().getCampi());
        double esistenzeUltraAnnuali = CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione().getCampi());
        double d05401plusD02901 = getDoubleValue("D05401") + getDoubleValue("D02901");
        double d05301_x_D02801 = getDoubleValue("D05301") + getDoubleValue("D02801");
        double cvProduzione = CalcoliUtili.getCvProd(calcolo.getPosizione().getCampi());

        // Cost 100, D05301+D02801 = 30 and D05401+D02901 = 10 give 80; a negative result is stored
        // as 0.
        double cvProdRettificato = Math.max(cvProduzione-d05301_x_D02801+d05401plusD02901, 0);

        double speseAcquistiServizi = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi());
        double altriCostiServizi = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi());

        double capitaleNetto = CalcoliUtili.getStock(calcolo.getPosizione().getCampi());

        double numeratore = val85Ab + altriProventi - altriProventi85F + (rimanenzeUltraAnnuali - esistenzeUltraAnnuali) + (d05401plusD02901 - d05301_x_D02801) - cvProdRettificato - speseAcquistiServizi - altriCostiServizi;

        // Numerator 5000 over capital 20000 gives 0.25; a zero capital gives Infinity, or NaN when
        // the numerator is also zero.
        valoreCalcolato = numeratore/capitaleNetto;
        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
            throw new ArithmeticException();
        }

        if (valoreCalcolato<0) segno = 1;

        if ( valoreCalcolato < min || valoreCalcolato > max  )
          coerente = 1;
      } catch (ArithmeticException e) {
        // A ratio that cannot be computed is reset to zero and flagged both as not computable and
        // as out of range.
        valoreCalcolato = 0d;
        calcolabile = 1;
        coerente = 1;
      }

    }

    public String getDescrizione() {
        return "Valore aggiunto sul capitale";
    }

}
