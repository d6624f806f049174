package common;

import beansModel.GericoModel;

import java.util.Hashtable;

/**
 * Aggregati contabili calcolati sui campi di una posizione. I metodi sono chiamati anche per
 * riflessione (IndiceAS.sommaMetodoCalcoliUtili): devono restare public static double, con
 * parametri (Hashtable) o (Hashtable, int). Un campo assente vale 0.
 */
public class CalcoliUtili {

  private static final Hashtable CHIAVI = new Hashtable();

  static {
    CHIAVI.put("VAL_BENI_STRUM", IConstCodiciCampo.VAL_BENI_STRUM);
    CHIAVI.put("VAL_BENI_STRUM_LOCAZIONE", IConstCodiciCampo.VAL_BENI_STRUM_LOCAZIONE);
    CHIAVI.put("ESISTENZE_ULTRA_ART93", IConstCodiciCampo.ESISTENZE_ULTRA_ART93);
    CHIAVI.put("RIMANENZE_ULTRA_ART93", IConstCodiciCampo.RIMANENZE_ULTRA_ART93);
  }

  // Il valore puo' essere un GericoModel, una String (tabelle "senza aggi", hashCampi) o un Number.
  private static double v(Hashtable campi, String codice) {
    Object o = campi.get(codice);
    if (o == null) {
      return 0;
    }
    if (o instanceof Number) {
      return ((Number) o).doubleValue();
    }
    return Double.parseDouble(o instanceof GericoModel ? ((GericoModel) o).getValue() : o.toString());
  }

  public static double getDoubleValue(String codice, Hashtable campi) throws Exception {
    String campo = (String) CHIAVI.get(codice);
    return v(campi, campo == null ? codice : campo);
  }

  public static double getCv(Hashtable campi) {
    return v(campi, "F01201") + v(campi, "F01401") - v(campi, "F01301");
  }

  public static double getCvCond(Hashtable campi) {
    return Math.max(getCv(campi), 0);
  }

  public static double getCvProd(Hashtable campi) {
    return getCv(campi) + v(campi, "F01501");
  }

  public static double getCvProdCond(Hashtable campi) {
    return Math.max(getCvProd(campi), 0);
  }

  public static double getCvProse(Hashtable campi) {
    return getCvProd(campi) + getSpeseAcquistiServizi(campi);
  }

  public static double calcolaAbbattimentoF12(Hashtable campi) {
    return v(campi, "F01901") + v(campi, "X00201") - v(campi, "X00101");
  }

  public static double getSpeseLavDip(Hashtable campi) {
    return calcolaAbbattimentoF12(campi);
  }

  public static double getGm(Hashtable campi) {
    return (v(campi, "F01201") + v(campi, "F01301")) / 2;
  }

  public static double getCostoProduzioneServizi(Hashtable campi) {
    return v(campi, "F01501");
  }

  public static double getSpeseAcquistiServizi(Hashtable campi) {
    return v(campi, "F01601");
  }

  // Scelta: il rigo di costo che segue le spese per acquisti di servizi.
  public static double getAltriCostiServizi(Hashtable campi) {
    return v(campi, "F01701");
  }

  // Scelta: spese per acquisti di servizi piu' altri costi per servizi.
  public static double getServizi(Hashtable campi) {
    return getSpeseAcquistiServizi(campi) + getAltriCostiServizi(campi);
  }

  // Scelta: servizi piu' lavoro dipendente abbattuto.
  public static double getSerDip(Hashtable campi) {
    return getSpeseAcquistiServizi(campi) + calcolaAbbattimentoF12(campi);
  }

  public static double getRicavi(Hashtable campi, int tipoReddito) {
    return Math.max(0, getRicaviEdilizia(campi, tipoReddito));
  }

  public static double getRicaviEdilizia(Hashtable campi, int tipoReddito) {
    return getRicaviArt85ab(campi) + getAltriProventi(campi) - getAltriProventi85F(campi)
        + (getRimanenzeUltra(campi) - getRimanenzeUltraArt93(campi))
        - (getEsistenzeUltra(campi) - getEsistenzeUltraArt93(campi));
  }

  public static double getValoreAggiunto(Hashtable campi, int tipoReddito) {
    return getRicavi(campi, tipoReddito) - getCvProd(campi) - getSpeseAcquistiServizi(campi);
  }

  public static double getValoreAggiunto2005(Hashtable campi, int tipoReddito) {
    return getRicavi(campi, tipoReddito) - getCvProdCond(campi) - getSpeseAcquistiServizi(campi);
  }

  public static double getRicaviArt85ab(Hashtable campi) {
    return v(campi, "F00101");
  }

  public static double getAltriProventi(Hashtable campi) {
    return v(campi, "F00201");
  }

  public static double getAltriProventi85F(Hashtable campi) {
    return v(campi, "F00202");
  }

  // Scelta: i ricavi senza le variazioni delle opere ultrannuali, che i chiamanti sommano a parte.
  public static double getRicavoDichiarato(Hashtable campi) {
    return getRicaviArt85ab(campi) + getAltriProventi(campi) - getAltriProventi85F(campi);
  }

  public static double getEsistenzeUltra(Hashtable campi) {
    return v(campi, "F00601");
  }

  public static double getEsistenzeUltraArt93(Hashtable campi) {
    return v(campi, "F00602");
  }

  public static double getRimanenzeUltra(Hashtable campi) {
    return v(campi, "F00701");
  }

  public static double getRimanenzeUltraArt93(Hashtable campi) {
    return v(campi, "F00702");
  }

  public static double getEsistenzeNonUltra(Hashtable campi) {
    return v(campi, "F01201");
  }

  public static double getRimanenzeNonUltra(Hashtable campi) {
    return v(campi, "F01301");
  }

  public static double getAcquisti(Hashtable campi) {
    return v(campi, "F01401");
  }

  // Scelta: esistenze totali, opere ultrannuali piu' merci.
  public static double getEsistenze(Hashtable campi) {
    return getEsistenzeUltra(campi) + getEsistenzeNonUltra(campi);
  }

  // Scelta: rimanenze totali, opere ultrannuali piu' merci.
  public static double getRimanenze(Hashtable campi) {
    return getRimanenzeUltra(campi) + getRimanenzeNonUltra(campi);
  }

  public static double getRicaviAggi(Hashtable campi) {
    return v(campi, "F00801");
  }

  public static double getEsistenzeAggi(Hashtable campi) {
    return v(campi, "F00901");
  }

  public static double getRimanenzeAggi(Hashtable campi) {
    return v(campi, "F01001");
  }

  public static double getAcquistiAggi(Hashtable campi) {
    return v(campi, "F01101");
  }

  public static double getStock(Hashtable campi) {
    return v(campi, "F02901");
  }

  // Scelta: il valore dei beni strumentali (F02901), come VAL_BENI_STRUM.
  public static double getBeniStrumentaliMobili(Hashtable campi) {
    return v(campi, IConstCodiciCampo.VAL_BENI_STRUM);
  }

  public static double getBeniStrumMobiliElevatoA(double esp, Hashtable campi) {
    double beni = getBeniStrumentaliMobili(campi);
    return beni > 0 ? Math.pow(beni, esp) : 0;
  }

  // Scelta: rigo F018 (godimento beni di terzi), colonna 1 il totale.
  public static double getCostoGodBeniTer(Hashtable campi) {
    return v(campi, "F01801");
  }

  // Scelta: rigo F018, colonna 2 i canoni di locazione finanziaria.
  public static double getCostoGodBeniTerCanoni(Hashtable campi) {
    return v(campi, "F01802");
  }

  // Scelta: rigo F018, colonna 3 (leasing e fitti passivi), la colonna salvata senza aggi.
  public static double getCostoGodBeniTerLocazione(Hashtable campi) {
    return v(campi, "F01803");
  }

  // Scelta: rigo F020, libero nei campi letti dal codice, dopo il lavoro dipendente (F019).
  public static double getAmmortamentiMobStrum(Hashtable campi) {
    return v(campi, "F02001");
  }

  // Scelta: rigo F021, il successivo.
  public static double getIntOneriFin(Hashtable campi) {
    return v(campi, "F02101");
  }
}
