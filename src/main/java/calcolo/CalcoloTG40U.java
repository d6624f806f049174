/*
 * Computes the inputs of one TG40U calculation for a Posizione. getAD builds a fixed-order Vector
 * of Double from single D fields and sums of them, read through the inherited getDoubleValue.
 * getRegressione builds the regression vector from D fields and CalcoliUtili helpers applied to
 * the position's fields. Along the way it writes named values into the inherited model and stores
 * a cluster lookup. getDescrizioniGruppiOmogenei supplies the group descriptions. Both vector
 * builders log any exception through MetodiUtili and rethrow it, so a caller never receives a
 * partly filled vector.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Element positions in both vectors are what consumers index by; CalcoloTG40UAS rescales positions
 * 8 to 11 of the regression vector, so those four must stay where they are.
 */
public class CalcoloTG40U extends Calcolo {

  public CalcoloTG40U(Posizione posIn) {
    super(posIn);
  }

  public CalcoloTG40U(Posizione posIn, Object[] dati) {
    super(posIn, dati);
  }

  /**
   * Returns the AD values as a Vector of Double in a fixed order, so inserting or reordering an
   * element shifts every later position. Any exception is logged and thrown again.
   */
  public java.util.Vector getAD() throws Exception {
    java.util.Vector vettoreAD = new java.util.Vector();
    double dDeduzioni = 0;
    try {
      // Position 1; positions 2 to 10 follow in the order below, and D00501 is left out of this
      // run because it goes to position 11 net of D09001.
      vettoreAD.addElement(new Double(getDoubleValue("D00201")));

      vettoreAD.addElement(new Double(getDoubleValue("D00301")));
      vettoreAD.addElement(new Double(getDoubleValue("D00401")));
      vettoreAD.addElement(new Double(getDoubleValue("D00601")));
      vettoreAD.addElement(new Double(getDoubleValue("D00701")));
      vettoreAD.addElement(new Double(getDoubleValue("D00801")));
      vettoreAD.addElement(new Double(getDoubleValue("D00901")));
      vettoreAD.addElement(new Double(getDoubleValue("D01001")));
      vettoreAD.addElement(new Double(getDoubleValue("D01101")));
      vettoreAD.addElement(new Double(getDoubleValue("D09001")));

      // Clamped at zero, so D00501 = 100 with D09001 = 30 gives 70, while D09001 = 130 gives 0
      // rather than -30.
      dDeduzioni = Math.max(0, getDoubleValue("D00501") -
                            getDoubleValue("D09001"));

      // Position 11 uses the netted value only when D09001 is positive; otherwise the raw D00501
      // is taken, so a zero or negative D09001 never raises it.
      if (getDoubleValue("D09001") > 0) {
        vettoreAD.addElement(new Double(dDeduzioni));
      }
      else {
        vettoreAD.addElement(new Double(getDoubleValue("D00501")));
      }
      // Position 12, kept in a local because the zero test that decides position 23 reuses it.
      double imposteViaEstere = getDoubleValue("D01301") +
                                getDoubleValue("D01302") +
                                getDoubleValue("D01303") +
                                getDoubleValue("D01304") +
                                (getDoubleValue("D01501") +
                                 getDoubleValue("D01502") +
                                 getDoubleValue("D01503") +
                                 getDoubleValue("D01504")) +
                                (getDoubleValue("D01701") +
                                 getDoubleValue("D01702") +
                                 getDoubleValue("D01703") +
                                 getDoubleValue("D01704")) +
                                (getDoubleValue("D01901") +
                                 getDoubleValue("D01902") +
                                 getDoubleValue("D01903") +
                                 getDoubleValue("D01904")) +
                                getDoubleValue("D02501") +
                                getDoubleValue("D02601") +
                                getDoubleValue("D02701") +
                                getDoubleValue("D02801");

      vettoreAD.addElement(new Double(imposteViaEstere));
      // Position 13: the four D021 fields plus D02901.
      vettoreAD.addElement(new Double( (getDoubleValue("D02101") +
                                        getDoubleValue("D02102") +
                                        getDoubleValue("D02103") +
                                        getDoubleValue("D02104")) +
                                      getDoubleValue("D02901")));

      // Position 14, also kept in a local for the zero test further down.
      double altreImposte = (getDoubleValue("D02301") +
                             getDoubleValue("D02302") +
                             getDoubleValue("D02303") +
                             getDoubleValue("D02304")) +
                            getDoubleValue("D03001");

      vettoreAD.addElement(new Double(altreImposte));

      // Positions 15 to 19 are sums kept in locals, each reused by that zero test, so changing one
      // of these sums changes both its own element and the test.
      double relRadio = getDoubleValue("D03301") + getDoubleValue("D03801");

      vettoreAD.addElement(new Double(relRadio));

      double relRadioCoop = getDoubleValue("D03302") +
                            getDoubleValue("D03901");

      vettoreAD.addElement(new Double(relRadioCoop));

      double relRadioSI = getDoubleValue("D03303") + getDoubleValue("D04001");

      vettoreAD.addElement(new Double(relRadioSI));

      double dipendenti = getDoubleValue("D03501") + getDoubleValue("D04201");

      vettoreAD.addElement(new Double(dipendenti));

      double altriCostiServizi = ( (getDoubleValue("D03601") +
                                    getDoubleValue("D03602") +
                                    getDoubleValue("D03603") +
                                    getDoubleValue("D03604")) +
                                  getDoubleValue("D04301"));

      vettoreAD.addElement(new Double(altriCostiServizi));

      // Position 20.
      vettoreAD.addElement(new Double(getDoubleValue("D09101")));

      // Position 21: the second column of the D025 to D028 rows, whose first column is already
      // inside position 12.
      vettoreAD.addElement(new Double( (getDoubleValue("D02502") +
                                        getDoubleValue("D02602") +
                                        getDoubleValue("D02702") +
                                        getDoubleValue("D02802"))));

      // Position 22: the D014, D016, D018 and D020 groups, the counterparts of the odd-numbered
      // groups summed into position 12.
      vettoreAD.addElement(new Double( (getDoubleValue("D01401") +
                                        getDoubleValue("D01402") +
                                        getDoubleValue("D01403") +
                                        getDoubleValue("D01404")) +
                                      (getDoubleValue("D01601") +
                                       getDoubleValue("D01602") +
                                       getDoubleValue("D01603") +
                                       getDoubleValue("D01604")) +
                                      (getDoubleValue("D01801") +
                                       getDoubleValue("D01802") +
                                       getDoubleValue("D01803") +
                                       getDoubleValue("D01804")) +
                                      (getDoubleValue("D02001") +
                                       getDoubleValue("D02002") +
                                       getDoubleValue("D02003") +
                                       getDoubleValue("D02004"))));
      // Position 23 holds D02901 only when the twelve fields D00101 to D01201 sum to exactly zero,
      // D02901 is positive, and the reused sums plus D03304 and D04101 are exactly zero. Any other
      // case adds 0.0, so the vector length never changes. The tests use exact floating-point
      // equality, so tiny residues count as non-zero.
      if ((getDoubleValue("D00101") +
           getDoubleValue("D00201") +
           getDoubleValue("D00301") +
           getDoubleValue("D00401") +
           getDoubleValue("D00501") +
           getDoubleValue("D00601") +
           getDoubleValue("D00701") +
           getDoubleValue("D00801") +
           getDoubleValue("D00901") +
           getDoubleValue("D01001") +
           getDoubleValue("D01101") +
           getDoubleValue("D01201") == 0) &&
          getDoubleValue("D02901") > 0 &&
          (imposteViaEstere +
           altreImposte +
           relRadio +
           relRadioCoop +
           relRadioSI +
           getDoubleValue("D03304") +
           getDoubleValue("D04101") +
           dipendenti +
           altriCostiServizi == 0)) {

        vettoreAD.addElement(new Double(getDoubleValue("D02901")));
      }
      else {
        vettoreAD.addElement(new Double(0.0));
      }

      // Position 24, the last: (D00101 + D00201 + D00301) times the sum of D00401 to D00901,
      // divided by 100; sums of 50 and 40 give 50 * 40 / 100 = 20.
      vettoreAD.addElement(new Double( (getDoubleValue("D00101") +
                                        getDoubleValue("D00201") +
                                        getDoubleValue("D00301")) *
                                      (getDoubleValue("D00401") +
                                       getDoubleValue("D00501") +
                                       getDoubleValue("D00601") +
                                       getDoubleValue("D00701") +
                                       getDoubleValue("D00801") +
                                       getDoubleValue("D00901")) / 100));

    }
    catch (Exception ex) {
      // Logged before rethrowing; the partly built vector is dropped with the local.
      MetodiUtili.logEccezioni(ex);
      throw ex;
    }
    return vettoreAD;
  }

  /**
   * Builds a new 19-entry array on each call, so a caller can change its copy without affecting
   * later calls; the entry order is the only link between a description and its group position.
   */
  public String[] getDescrizioniGruppiOmogenei() {
    String trGruppi[] = {
        "Imprese di locazione specializzate in fabbricati ad uso commerciale/industriale"
        ,
        "Imprese grandi di compravendita e/o valorizzazione immobiliare",
        "Imprese che effettuano prevalentemente affitto di terreni",
        "Imprese specializzate in sviluppo di progetti immobiliari, stime, valutazioni e studi di fattibilita'"
        ,
        "Imprese medio-piccole di compravendita e/o valorizzazione immobiliare"
        ,
        "Imprese di locazione di medie dimensioni specializzate in immobili residenziali"
        ,
        "Imprese di locazione di centri commerciali",
        "Grandi imprese di locazione specializzate in immobili residenziali",
        "Imprese di compravendita di aree edificabili e/o valorizzazione immobiliare"
        ,
        "Imprese medio-grandi di compravendita e/o valorizzazione immobiliare",
        "Imprese che locano fabbricati ad altro uso",
        "Imprese che effettuano compravendita di terreni non agricoli",
        "Imprese di locazione",
        "Imprese di locazione specializzate in fabbricati ad uso ufficio",
        "Imprese che affittano terreni agricoli",
        "Piccole imprese di locazione specializzate in immobili residenziali",
        "Piccole imprese di compravendita e/o valorizzazione immobiliare",
        "Imprese che locano immobili commerciali/industriali quasi esclusivamente al cliente principale"
        ,
        "Imprese con attivita' mista di compravendita e locazione"
    };
    return trGruppi;
  }

  /**
   * Builds the regression inputs as a Vector of Double in a fixed order. Positions 8 to 11,
   * counting from 1, hold the four beni strumentali terms. Any exception is logged and thrown
   * again.
   */
  public java.util.Vector getRegressione() throws Exception {
    java.util.Vector vettoreOut = new java.util.Vector();
    try {

      // One-element key list passed to getCluster below.
      String trRegressioneUnivar[] = {
          "B00101"};

      // Used only as the denominator of the contraction coefficient further down.
      double dBeniPerServiziCosti =
          CalcoliUtili.getCvProse(getPosizione().getCampi())
          + getDoubleValue("D08101") + getDoubleValue("D07901") -
          getDoubleValue("D08001") - getDoubleValue("D07801") +
          CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi()) +
          (CalcoliUtili.getCostoGodBeniTer(getPosizione().getCampi()) -
           CalcoliUtili.getCostoGodBeniTerCanoni(getPosizione().getCampi())) +
          CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()) +
          CalcoliUtili.getAmmortamentiMobStrum(getPosizione().getCampi()) +
          CalcoliUtili.getIntOneriFin(getPosizione().getCampi());

      // Each setValueInGericoModel and addRegr pair registers a named value with the inherited
      // model; none of these pairs adds an element to vettoreOut.
      setValueInGericoModel("CvProd", CalcoliUtili.getCvProd(getPosizione().getCampi()));
      this.addRegr(getModel("CvProd"));

      // Net inventory change including the Art93 helpers; its negation is exactly the inner term
      // of dCMRSsuCosti below.
      double dCostoProduz = getDoubleValue("D08101") +
                            CalcoliUtili.getRimanenzeUltraArt93(getPosizione().getCampi()) +
                            getDoubleValue("D07901") -
                            (getDoubleValue("D08001") +
                             CalcoliUtili.getEsistenzeUltraArt93(getPosizione().getCampi()) +
                             getDoubleValue("D07801"));

      setValueInGericoModel("CostoProdSer",
                            CalcoliUtili.getCostoProduzioneServizi(
          getPosizione().getCampi()));
      this.addRegr(getModel("CostoProdSer"));
      setValueInGericoModel("SpeseLavDip",
                            CalcoliUtili.calcolaAbbattimentoF12(
          getPosizione().getCampi()));
      this.addRegr(getModel("SpeseLavDip"));
      setValueInGericoModel("SpeseAcqSer",
                            CalcoliUtili.getSpeseAcquistiServizi(getPosizione().
          getCampi()));
      this.addRegr(getModel("SpeseAcqSer"));
      double dCoeffContrazioneRicavi;
      // A zero denominator gives 1 instead of dividing; a cost above the denominator gives 0;
      // otherwise, for example, cost 30 over 120 gives 1 - 0.25 = 0.75. A negative cost counts as
      // 0 and gives 1.
      if (dBeniPerServiziCosti == 0) {
        dCoeffContrazioneRicavi = 1;
      }
      else if (dCostoProduz > dBeniPerServiziCosti) {
        dCoeffContrazioneRicavi = 0;
      }
      else {
        dCoeffContrazioneRicavi = 1 -
            Math.max(dCostoProduz, 0) / dBeniPerServiziCosti;
      }
      // Share not covered by D00801: D00801 = 20 gives 0.8, D00801 = 0 gives 1, and values above
      // 100 make it negative.
      double coeffServAut = (double) (100 - getDoubleValue("D00801")) / 100;
      // Stores the cluster lookup in the inherited terrCoerenza field; the result takes no place
      // in vettoreOut.
      terrCoerenza = getCluster("sgprovtr.txt", trRegressioneUnivar, true, true,
                                2, 5);

      // Position 1: the negated dCostoProduz clamped at zero and scaled by coeffServAut only, not
      // by the contraction coefficient.
      double dCMRSsuCosti = Math.max( (getDoubleValue("D08001") +
                                       getDoubleValue("D07801") +
                                       CalcoliUtili.getEsistenzeUltraArt93(
          getPosizione().getCampi()) -
                                       getDoubleValue("D08101") -
                                       getDoubleValue("D07901") -
                                       CalcoliUtili.getRimanenzeUltraArt93(
          getPosizione().getCampi())),
                                      0) * coeffServAut;
      vettoreOut.addElement(new Double(dCMRSsuCosti));

      double cUPCOOP = 0,
          cVPORS = CalcoliUtili.getCvProd(getPosizione().getCampi());
      // Position 2: unlike dCostoProduz this leaves out the Art93 helpers; it clamps at zero and
      // applies both coefficients.
      cUPCOOP = Math.max(0,
                         (cVPORS -
                          getDoubleValue("D08001") -
                          getDoubleValue("D07801") +
                          getDoubleValue("D08101") +
                          getDoubleValue("D07901")) *
                         dCoeffContrazioneRicavi * coeffServAut);
      vettoreOut.addElement(new Double(cUPCOOP));

      // Position 3: the sum of positions 1 and 2, both already scaled.
      vettoreOut.addElement(new Double(dCMRSsuCosti + cUPCOOP));

      // Positions 4 to 6 each apply both coefficients to a helper result.
      double dSpeseAcquistiServ = CalcoliUtili.getSpeseAcquistiServizi(
          getPosizione().getCampi()) * dCoeffContrazioneRicavi * coeffServAut;
      vettoreOut.addElement(new Double(dSpeseAcquistiServ));

      vettoreOut.addElement(new Double(
          CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi()) *
          dCoeffContrazioneRicavi * coeffServAut));

      double dSpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(
          getPosizione().getCampi()) * dCoeffContrazioneRicavi * coeffServAut;
      vettoreOut.addElement(new Double(dSpeseLavDip));

      // Position 7 sums values that are already scaled, so no coefficient is applied again.
      vettoreOut.addElement(new Double( (cUPCOOP + dCMRSsuCosti +
                                         dSpeseAcquistiServ + dSpeseLavDip)));

      double dBeniStruMob = 0;

      // Position 8: base-10 logarithm of the getBeniStrumentaliMobili value, taken only from 1
      // upward so it is never negative; 1000 gives 3 before scaling, and anything below 1 leaves
      // 0.
      if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) >= 1.0) {
        dBeniStruMob = Math.log(CalcoliUtili.
                                getBeniStrumentaliMobili(
            getPosizione().getCampi())) / Math.log(10.0) *
            dCoeffContrazioneRicavi *
            coeffServAut;
      }
      vettoreOut.addElement(new Double(dBeniStruMob));

      setValueInGericoModel("Beni",
                            CalcoliUtili.getStock(getPosizione().getCampi()));
      this.addRegr(getModel("Beni"));

      double dBeniStruMobilix04 = 0;
      // Positions 9 to 11 are that same value raised to 0.4, 0.5 and 0.7 through the helper, each
      // left at 0 when the value is not positive.
      if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0.0) {
        dBeniStruMobilix04 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.4,
            getPosizione().getCampi())
            * dCoeffContrazioneRicavi * coeffServAut;
      }
      vettoreOut.addElement(new Double(dBeniStruMobilix04));

      double dBeniStruMobilix05 = 0;
      if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0.0) {
        dBeniStruMobilix05 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.5,
            getPosizione().getCampi())
            * dCoeffContrazioneRicavi * coeffServAut;
      }
      vettoreOut.addElement(new Double(dBeniStruMobilix05));

      double dBeniStruMobilix07 = 0;
      if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0.0) {
        dBeniStruMobilix07 = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7,
            getPosizione().getCampi()) *
            dCoeffContrazioneRicavi *
            coeffServAut;
      }

      vettoreOut.addElement(new Double(dBeniStruMobilix07));
      // Position 12: getSociFam(1) scaled by both coefficients.
      vettoreOut.addElement(new Double(getSociFam(1) *
                                       dCoeffContrazioneRicavi * coeffServAut));
      // Position 13 adds two clamped inventory terms (the first without the Art93 helpers, the
      // second the same as the one in position 1), the F12 abatement and the service purchases. It
      // caps the sum at 4e4 before scaling, so 50000 becomes 40000.
      double dBeniPerServiziLine = Math.max( (cVPORS - getDoubleValue("D08001") -
                                              getDoubleValue("D07801") +
                                              getDoubleValue("D08101") +
                                              getDoubleValue("D07901")), 0) +
          Math.max(getDoubleValue("D08001") +
                   getDoubleValue("D07801") +
                   CalcoliUtili.getEsistenzeUltraArt93(getPosizione().getCampi()) -
                   getDoubleValue("D08101") -
                   getDoubleValue("D07901") -
                   CalcoliUtili.getRimanenzeUltraArt93(getPosizione().getCampi()), 0) +
          CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()) +
          CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());

      vettoreOut.addElement(new Double(Math.min(dBeniPerServiziLine, 4e4) *
                                       dCoeffContrazioneRicavi * coeffServAut));
      // Positions 14 to 35 are raw fields or plain sums with no coefficient applied, except the
      // D06301 and D06701 entries at positions 29 and 30.
      vettoreOut.addElement(new Double(getDoubleValue("D03202")));
      vettoreOut.addElement(new Double(getDoubleValue("D03303")));
      vettoreOut.addElement(new Double(getDoubleValue("D03302")));
      vettoreOut.addElement(new Double(getDoubleValue("D03301")));
      vettoreOut.addElement(new Double(getDoubleValue("D03304")));
      vettoreOut.addElement(new Double(getDoubleValue("D03201") +
                                       getDoubleValue("D03202")));
      vettoreOut.addElement(new Double(getDoubleValue("D03203") +
                                       getDoubleValue("D03204")));
      vettoreOut.addElement(new Double(getDoubleValue("D03202") +
                                       getDoubleValue("D03203") +
                                       getDoubleValue("D03204")));
      vettoreOut.addElement(new Double(getDoubleValue("D03101") + getDoubleValue(
          "D03102") + getDoubleValue("D03103") + getDoubleValue("D03104")));
      vettoreOut.addElement(new Double(getDoubleValue("D03201") + getDoubleValue(
          "D03202") + getDoubleValue("D03203") + getDoubleValue("D03204")));
      vettoreOut.addElement(new Double( (getDoubleValue("D03401") +
                                         getDoubleValue("D03403"))));
      vettoreOut.addElement(new Double( (getDoubleValue("D03402") +
                                         getDoubleValue("D03404"))));
      vettoreOut.addElement(new Double( (getDoubleValue("D03401") +
                                         getDoubleValue("D03402") +
                                         getDoubleValue("D03403") +
                                         getDoubleValue("D03404"))));
      vettoreOut.addElement(new Double(getDoubleValue("D08501")));
      vettoreOut.addElement(new Double(getDoubleValue("D08601")));
      vettoreOut.addElement(new Double(getDoubleValue("D06301") *
                                       dCoeffContrazioneRicavi * coeffServAut));
      vettoreOut.addElement(new Double(getDoubleValue("D06701") *
                                       dCoeffContrazioneRicavi * coeffServAut));
      vettoreOut.addElement(new Double( (getDoubleValue("D03601") +
                                         getDoubleValue("D03602") +
                                         getDoubleValue("D03603") +
                                         getDoubleValue("D03604"))));
      vettoreOut.addElement(new Double(getDoubleValue("D03203")));
      vettoreOut.addElement(new Double(getDoubleValue("D03204")));
      vettoreOut.addElement(new Double(getDoubleValue("D03201")));
      vettoreOut.addElement(new Double(getDoubleValue("D03701") +
                                       getDoubleValue("D03702") +
                                       getDoubleValue("D03703") +
                                       getDoubleValue("D03704")));

    }
    catch (Exception ex) {
      // Same handling as getAD: log, rethrow, no partial result.
      MetodiUtili.logEccezioni(ex);
      throw ex;
    }
    return vettoreOut;

  }
}
