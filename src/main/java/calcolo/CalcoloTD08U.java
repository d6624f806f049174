/*
 * Gathers the inputs for one sector study for a single Posizione, optionally alongside homogeneous
 * positions passed to the base Calcolo. It supplies three things: the labels of the homogeneous
 * groups, a flat Vector of analysis values built by getAD, and the regression variables built by
 * getRegressione. Both builders read fields through inherited helpers such as getDoubleValue and
 * append one Double per variable. The Vectors carry no keys, so position is the only identifier of
 * each entry, and inserting or reordering a line shifts every later index. Each builder catches
 * any exception, logs it and returns whatever it had appended up to that point.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Specialisation of Calcolo for this study; all field access, model registration and territorial
 * weighting come from the base class, and this class only decides which fields are read, how they
 * are combined and in what order.
 */
public class CalcoloTD08U extends Calcolo {

  /**
   * Single-position form; everything is delegated to the base constructor.
   */
  public CalcoloTD08U(Posizione posizione) {
    super(posizione);
  }

  /**
   * Variant that also hands the base class an array of homogeneous positions, with no further
   * processing here.
   */
  public CalcoloTD08U(Posizione posizione, Object[] posizioniOmogenee) {
    super(posizione, posizioniOmogenee);
  }

  /**
   * Returns the 28 group descriptions in a fixed order, so a group index maps to the label at the
   * same position. Because the array literal is rebuilt on every call, a caller that edits the
   * returned array does not affect later calls.
   */
  public String[] getDescrizioniGruppiOmogenei() {
    String[] nomiCluster = new String[]{"Imprese specializzate nella produzione di calzature in legno", 
                                        "Produttori di grandi dimensioni di calzature per donna", 
                                        "Imprese specializzate nella produzione di mocassini", 
                                        "Produttori di calzature da uomo con parziale esternalizzazione della lavorazione della tomaia", 
                                        "Suolifici", 
                                        "Produttori di calzature da uomo con lavorazione interna della tomaia", 
                                        "Trancerie di piccole dimensioni", 
                                        "Produttori di calzature con forte affidamento della lavorazione della tomaia prevalentemente ad imprese estere", 
                                        "Monocommittenti specializzati nelle lavorazioni della tomaia", 
                                        "Imprese specializzate nella produzione di calzature tecnico-sportive", 
                                        "Imprese in conto terzi specializzate nella lavorazione del tacco e salvatacco", 
                                        "Imprese specializzate nella produzione di calzature da bambino", 
                                        "Imprese in conto terzi specializzate nella produzione di fondi iniettati", 
                                        "Produttori di calzature da donna con forte esternalizzazione delle fasi di lavorazione", 
                                        "Imprese specializzate nella produzione di pantofole", 
                                        "Produttori di calzature da donna con lavorazione interna della tomaia", 
                                        "Produttori di calzature prevalentemente per donna con ciclo fortemente integrato", 
                                        "Imprese in conto terzi specializzate nella produzione e/o lavorazione di accessori e altre componenti della calzatura", 
                                        "Imprese in conto terzi specializzate nella produzione di calzature da donna", 
                                        "Imprese in conto terzi specializzate nel taglio automatico", 
                                        "Imprese in conto terzi specializzate nel montaggio", 
                                        "Imprese in conto terzi specializzate nella lavorazione del fondo", 
                                        "Solettifici", 
                                        "Produttori di calzature da donna in pelle sintetica", 
                                        "Tacchifici", 
                                        "Terzisti di piu' grandi dimensioni specializzati nelle lavorazioni di giunteria/orlatura", 
                                        "Terzisti specializzati nelle lavorazioni di giunteria/orlatura", 
                                        "Produttori di calzature da donna con parziale esternalizzazione della lavorazione della tomaia"};

    return nomiCluster;
  }

  /**
   * Builds the analysis vector. Most entries are raw field values read in a fixed sequence. A few
   * are derived: an average, band dummies, and flags gated on a percentage total. The returned
   * size is fixed only when nothing throws; an exception stops filling early and yields a shorter
   * vector.
   */
  public Vector getAD() {
    Vector dati = new Vector();

    try {
      // Total of the nine D070..D078 percentages. It is appended nowhere as such and serves only
      // as the gate for the band flags further down, which are 1 only when this sum is exactly 100
      // (for example 40+60 passes, while 40+59.5 makes every gated flag 0).
      double somma07 = getDoubleValue("D07001") + getDoubleValue("D07101") + getDoubleValue("D07201") + getDoubleValue("D07301") + getDoubleValue("D07401") + getDoubleValue("D07501") + getDoubleValue("D07601") + getDoubleValue("D07701") + getDoubleValue("D07801");

      // Sum of the eight A001..A008 fields divided by the constant 312; for example, a total of
      // 624 becomes 2.0.
      dati.addElement(new Double((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")) / 312));
      dati.addElement(new Double(getDoubleValue("A01101")));
      // These three entries go through getSommaUnitaLocali rather than getDoubleValue, so they are
      // aggregated over the position's local units instead of being read as a single field.
      dati.addElement(new Double(getSommaUnitaLocali("B00301")));
      dati.addElement(new Double(getSommaUnitaLocali("B00501")));
      dati.addElement(new Double(getSommaUnitaLocali("B00701")));
      dati.addElement(new Double(getDoubleValue("C00201")));
      dati.addElement(new Double(getDoubleValue("C00401")));
      // C00601 is split into two dummy entries. A value of 1 sets only the first, 3 sets only the
      // second, and any other value (such as 0 or 2) leaves both at 0.
      if (getDoubleValue("C00601") == 1)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      if (getDoubleValue("C00601") == 3)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      // Plain reads again. The order C007, C014, C016, C010, D088 is not sorted by code, so it
      // must be kept exactly as is.
      dati.addElement(new Double(getDoubleValue("C00701")));
      dati.addElement(new Double(getDoubleValue("C01401")));
      dati.addElement(new Double(getDoubleValue("C01601")));
      dati.addElement(new Double(getDoubleValue("C01001")));
      dati.addElement(new Double(getDoubleValue("D08801")));
      // One dummy covering two codes: 1 or 2 gives 1, and anything else gives 0.
      if (getDoubleValue("C02001") == 1 || getDoubleValue("C02001") == 2)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      dati.addElement(new Double(getDoubleValue("C02101")));
      dati.addElement(new Double(getDoubleValue("C02201")));
      dati.addElement(new Double(getDoubleValue("C02301")));
      dati.addElement(new Double(getDoubleValue("C02501")));
      dati.addElement(new Double(getDoubleValue("C02601")));
      dati.addElement(new Double(getDoubleValue("C02701")));
      dati.addElement(new Double(getDoubleValue("C02801")));
      dati.addElement(new Double(getDoubleValue("C02901")));
      dati.addElement(new Double(getDoubleValue("C03401")));
      // Long block of direct reads. Where a code appears with suffixes 01, 02, 03 (and sometimes
      // 04), each suffix is a separate column and therefore a separate vector entry.
      dati.addElement(new Double(getDoubleValue("D00101")));
      dati.addElement(new Double(getDoubleValue("D00201")));
      dati.addElement(new Double(getDoubleValue("D00301")));
      dati.addElement(new Double(getDoubleValue("D00401")));
      dati.addElement(new Double(getDoubleValue("D00501")));
      dati.addElement(new Double(getDoubleValue("D00701")));
      dati.addElement(new Double(getDoubleValue("D00901")));
      dati.addElement(new Double(getDoubleValue("D01001")));
      dati.addElement(new Double(getDoubleValue("D01101")));
      dati.addElement(new Double(getDoubleValue("D01201")));
      dati.addElement(new Double(getDoubleValue("D01301")));
      dati.addElement(new Double(getDoubleValue("D01701")));
      dati.addElement(new Double(getDoubleValue("D01801")));
      dati.addElement(new Double(getDoubleValue("D01901")));
      dati.addElement(new Double(getDoubleValue("D02001")));
      dati.addElement(new Double(getDoubleValue("D02101")));
      dati.addElement(new Double(getDoubleValue("D02201")));
      dati.addElement(new Double(getDoubleValue("D02301")));
      dati.addElement(new Double(getDoubleValue("D02303")));
      dati.addElement(new Double(getDoubleValue("D02401")));
      dati.addElement(new Double(getDoubleValue("D02501")));
      dati.addElement(new Double(getDoubleValue("D02503")));
      dati.addElement(new Double(getDoubleValue("D02601")));
      dati.addElement(new Double(getDoubleValue("D02701")));
      dati.addElement(new Double(getDoubleValue("D02702")));
      dati.addElement(new Double(getDoubleValue("D02703")));
      dati.addElement(new Double(getDoubleValue("D02801")));
      dati.addElement(new Double(getDoubleValue("D02802")));
      dati.addElement(new Double(getDoubleValue("D02803")));
      dati.addElement(new Double(getDoubleValue("D02901")));
      dati.addElement(new Double(getDoubleValue("D02902")));
      dati.addElement(new Double(getDoubleValue("D02903")));
      dati.addElement(new Double(getDoubleValue("D03001")));
      dati.addElement(new Double(getDoubleValue("D03002")));
      dati.addElement(new Double(getDoubleValue("D03003")));
      dati.addElement(new Double(getDoubleValue("D03101")));
      dati.addElement(new Double(getDoubleValue("D03102")));
      dati.addElement(new Double(getDoubleValue("D03103")));
      dati.addElement(new Double(getDoubleValue("D03201")));
      dati.addElement(new Double(getDoubleValue("D03202")));
      dati.addElement(new Double(getDoubleValue("D03203")));
      dati.addElement(new Double(getDoubleValue("D03301")));
      dati.addElement(new Double(getDoubleValue("D03302")));
      dati.addElement(new Double(getDoubleValue("D03303")));
      dati.addElement(new Double(getDoubleValue("D03401")));
      dati.addElement(new Double(getDoubleValue("D03402")));
      dati.addElement(new Double(getDoubleValue("D03403")));
      dati.addElement(new Double(getDoubleValue("D03501")));
      dati.addElement(new Double(getDoubleValue("D03502")));
      dati.addElement(new Double(getDoubleValue("D03503")));
      dati.addElement(new Double(getDoubleValue("D03601")));
      dati.addElement(new Double(getDoubleValue("D03602")));
      dati.addElement(new Double(getDoubleValue("D03603")));
      dati.addElement(new Double(getDoubleValue("D03701")));
      dati.addElement(new Double(getDoubleValue("D03702")));
      dati.addElement(new Double(getDoubleValue("D03703")));
      dati.addElement(new Double(getDoubleValue("D03801")));
      dati.addElement(new Double(getDoubleValue("D03802")));
      dati.addElement(new Double(getDoubleValue("D03803")));
      dati.addElement(new Double(getDoubleValue("D03901")));
      dati.addElement(new Double(getDoubleValue("D03902")));
      dati.addElement(new Double(getDoubleValue("D03903")));
      dati.addElement(new Double(getDoubleValue("D04001")));
      dati.addElement(new Double(getDoubleValue("D04002")));
      dati.addElement(new Double(getDoubleValue("D04003")));
      dati.addElement(new Double(getDoubleValue("D04101")));
      dati.addElement(new Double(getDoubleValue("D04102")));
      dati.addElement(new Double(getDoubleValue("D04201")));
      dati.addElement(new Double(getDoubleValue("D04202")));
      dati.addElement(new Double(getDoubleValue("D04203")));
      dati.addElement(new Double(getDoubleValue("D04204")));
      dati.addElement(new Double(getDoubleValue("D04401")));
      dati.addElement(new Double(getDoubleValue("D04402")));
      dati.addElement(new Double(getDoubleValue("D04403")));
      dati.addElement(new Double(getDoubleValue("D04404")));
      dati.addElement(new Double(getDoubleValue("D04501")));
      dati.addElement(new Double(getDoubleValue("D04502")));
      dati.addElement(new Double(getDoubleValue("D04801")));
      dati.addElement(new Double(getDoubleValue("D04802")));
      dati.addElement(new Double(getDoubleValue("D04803")));
      dati.addElement(new Double(getDoubleValue("D04804")));
      dati.addElement(new Double(getDoubleValue("D04901")));
      dati.addElement(new Double(getDoubleValue("D04902")));
      dati.addElement(new Double(getDoubleValue("D04903")));
      dati.addElement(new Double(getDoubleValue("D05001")));
      dati.addElement(new Double(getDoubleValue("D05101")));
      dati.addElement(new Double(getDoubleValue("D05601")));
      dati.addElement(new Double(getDoubleValue("D05701")));
      dati.addElement(new Double(getDoubleValue("D05702")));
      dati.addElement(new Double(getDoubleValue("D05901")));
      dati.addElement(new Double(getDoubleValue("D06001")));
      dati.addElement(new Double(getDoubleValue("D06002")));
      dati.addElement(new Double(getDoubleValue("D06101")));
      dati.addElement(new Double(getDoubleValue("D06102")));
      dati.addElement(new Double(getDoubleValue("D06201")));
      dati.addElement(new Double(getDoubleValue("D06301")));
      dati.addElement(new Double(getDoubleValue("D06401")));
      dati.addElement(new Double(getDoubleValue("D06501")));
      dati.addElement(new Double(getDoubleValue("D06601")));
      dati.addElement(new Double(getDoubleValue("D06901")));
      // D070 and D073..D078 are appended individually here. D071 and D072 enter only through
      // somma07.
      dati.addElement(new Double(getDoubleValue("D07001")));
      dati.addElement(new Double(getDoubleValue("D07301")));
      dati.addElement(new Double(getDoubleValue("D07401")));
      dati.addElement(new Double(getDoubleValue("D07501")));
      dati.addElement(new Double(getDoubleValue("D07601")));
      dati.addElement(new Double(getDoubleValue("D07701")));
      dati.addElement(new Double(getDoubleValue("D07801")));
      dati.addElement(new Double(getDoubleValue("D08101")));
      // Four bands for D07901, each requiring somma07 == 100: exactly 100, from 80 up to but not
      // including 100, above 0 and below 60, and exactly 0. A value such as 70 sets none of the
      // four, so the dummies are not exhaustive.
      if (somma07 == 100 && getDoubleValue("D07901") == 100)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      if (somma07 == 100 && getDoubleValue("D07901") >= 80 && getDoubleValue("D07901") < 100)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      if (somma07 == 100 && getDoubleValue("D07901") > 0 && getDoubleValue("D07901") < 60)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      if (somma07 == 100 && getDoubleValue("D07901") == 0)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      // Four bands for D08001 under the same somma07 gate: exactly 100, from 80 to below 100, from
      // 60 to below 80, and exactly 0. A value of 30 sets none of them.
      if (somma07 == 100 && getDoubleValue("D08001") == 100)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      if (somma07 == 100 && getDoubleValue("D08001") >= 80 && getDoubleValue("D08001") < 100)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      if (somma07 == 100 && getDoubleValue("D08001") >= 60 && getDoubleValue("D08001") < 80)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      if (somma07 == 100 && getDoubleValue("D08001") == 0)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      // Three bands for D08201 under the same gate: exactly 100, above 0 and below 60, and exactly
      // 0.
      if (somma07 == 100 && getDoubleValue("D08201") == 100)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      if (somma07 == 100 && getDoubleValue("D08201") > 0 && getDoubleValue("D08201") < 60)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      if (somma07 == 100 && getDoubleValue("D08201") == 0)
        dati.addElement(new Double(1));
      else
        dati.addElement(new Double(0));
      // The rest of the vector is raw D and E fields in code order, with some codes skipped, so
      // position and code are not linked by a formula.
      dati.addElement(new Double(getDoubleValue("D08301")));
      dati.addElement(new Double(getDoubleValue("D08401")));
      dati.addElement(new Double(getDoubleValue("D08601")));
      dati.addElement(new Double(getDoubleValue("E00101")));
      dati.addElement(new Double(getDoubleValue("E00201")));
      dati.addElement(new Double(getDoubleValue("E00301")));
      dati.addElement(new Double(getDoubleValue("E00401")));
      dati.addElement(new Double(getDoubleValue("E00501")));
      dati.addElement(new Double(getDoubleValue("E00601")));
      dati.addElement(new Double(getDoubleValue("E00701")));
      dati.addElement(new Double(getDoubleValue("E00801")));
      dati.addElement(new Double(getDoubleValue("E00901")));
      dati.addElement(new Double(getDoubleValue("E01001")));
      dati.addElement(new Double(getDoubleValue("E01101")));
      dati.addElement(new Double(getDoubleValue("E01201")));
      dati.addElement(new Double(getDoubleValue("E01301")));
      dati.addElement(new Double(getDoubleValue("E01401")));
      dati.addElement(new Double(getDoubleValue("E01501")));
      dati.addElement(new Double(getDoubleValue("E01801")));
      dati.addElement(new Double(getDoubleValue("E01901")));
      dati.addElement(new Double(getDoubleValue("E02001")));
      dati.addElement(new Double(getDoubleValue("E02101")));
      dati.addElement(new Double(getDoubleValue("E02201")));
      dati.addElement(new Double(getDoubleValue("E02301")));
      dati.addElement(new Double(getDoubleValue("E02401")));
      dati.addElement(new Double(getDoubleValue("E02501")));
      dati.addElement(new Double(getDoubleValue("E02601")));
      dati.addElement(new Double(getDoubleValue("E02701")));
      dati.addElement(new Double(getDoubleValue("E02801")));
      dati.addElement(new Double(getDoubleValue("E02901")));
      dati.addElement(new Double(getDoubleValue("E03001")));
      dati.addElement(new Double(getDoubleValue("E03101")));
      dati.addElement(new Double(getDoubleValue("E03201")));
      dati.addElement(new Double(getDoubleValue("E03301")));
      dati.addElement(new Double(getDoubleValue("E03401")));
      dati.addElement(new Double(getDoubleValue("E03501")));
      dati.addElement(new Double(getDoubleValue("E03601")));
      dati.addElement(new Double(getDoubleValue("E03701")));
      dati.addElement(new Double(getDoubleValue("E03801")));
      dati.addElement(new Double(getDoubleValue("E03901")));
      dati.addElement(new Double(getDoubleValue("E04001")));
      dati.addElement(new Double(getDoubleValue("E04201")));
      dati.addElement(new Double(getDoubleValue("E04301")));
      dati.addElement(new Double(getDoubleValue("E04501")));
      dati.addElement(new Double(getDoubleValue("E04701")));
    }
    catch (Exception e) {
      // Any failure while reading is only logged. The partially filled vector is still returned,
      // and every index after the failing read is absent.
      MetodiUtili.logEccezioni(e);
    }

    return dati;
  }

  /**
   * Sets up the regression in two parallel ways. It registers named values in the model via
   * setValueInGericoModel followed by addRegr(getModel(name)), and it separately builds varRegr
   * with threshold-scaled variants. The two sets overlap but are not the same: Var1 and Beni are
   * only registered, while most power terms exist only in the vector.
   */
  public Vector getRegressione() {
    Vector varRegr = new Vector();

    try {
      // Territorial weights are loaded from the named table, keyed on B00101, and applied before
      // any variable is registered. The same array is reused at the end, where indexes 3 and 6 are
      // read, so it must hold at least seven entries; otherwise the catch ends the method with a
      // truncated vector.
      double[] ponderatori = getClustersTerritoriali("sd08ter.txt", new String[]{"B00101"}, false, false);
      impostaTerrPonderata(ponderatori);

      // For each named variable, the value is stored first and only then is the model fetched and
      // added, so the registered model carries the fresh value.
      setValueInGericoModel("Var1", getDoubleValue("D08601"));
      addRegr(getModel("Var1"));

      // Ratio of D08601 times 1000 to the instrumental assets value, left at 0 when that value is
      // not positive, which avoids a division by zero. For example, D08601 = 200 and assets = 400
      // give 500. This ratio drives all the threshold scalings below.
      double beniTotale = 0.0;
      if (CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) > 0)
        beniTotale = getDoubleValue("D08601") * 1000 / CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());

      // Reduction factor, 1 by default. It becomes D08601/X00401 only when D08601 is below X00401
      // and the revenue figure is below X00301; for example, 6 against 12 gives 0.5. It multiplies
      // the asset variables.
      double abbtAD084 = 1;
      if (getDoubleValue("D08601") < getDoubleValue("X00401") && CalcoliUtili.getRicaviArt85ab(getPosizione().getCampi()) < getDoubleValue("X00301"))
        abbtAD084 = getDoubleValue("D08601") / getDoubleValue("X00401");

      // Computed once and reused both for the model registration and for the later vector entry,
      // so the two always agree.
      double speseAbbattibili = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      setValueInGericoModel("SpeseLavDip", speseAbbattibili);
      addRegr(getModel("SpeseLavDip"));

      // Assets scaled by the reduction factor; for example, 400 × 0.5 = 200.
      double varPonderata = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) * abbtAD084;
      setValueInGericoModel("Beni", varPonderata);
      addRegr(getModel("Beni"));

      // This must be element 0, because the next step reads it back by index to derive the capped
      // copy.
      varRegr.addElement(new Double(CalcoliUtili.getCvProdCond(getPosizione().getCampi())));
      setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(getPosizione().getCampi()));
      addRegr(getModel("CvProd"));

      // Second entry is the same amount capped at 650000; for example, 800000 becomes 650000 and
      // 500000 stays 500000.
      if (((Double) varRegr.elementAt(0)).doubleValue() <= 650000)
        varRegr.addElement(new Double(((Double) varRegr.elementAt(0)).doubleValue()));
      else
        varRegr.addElement(new Double(650000.0));

      varRegr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
      setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
      addRegr(getModel("SpeseAcqSer"));

      varRegr.addElement(new Double(speseAbbattibili));
      // Each partner/collaborator helper is called twice with argument 1, once for the vector and
      // once for the model, so the two copies agree only if the helper returns the same value on
      // repeated calls.
      varRegr.addElement(new Double(getSociNew(1)));
      setValueInGericoModel("SociNewPerc", getSociNew(1));
      addRegr(getModel("SociNewPerc"));
      varRegr.addElement(new Double(getColNew(1)));
      setValueInGericoModel("ColNew", getColNew(1));
      addRegr(getModel("ColNew"));
      varRegr.addElement(new Double(getSociFam(1)));
      setValueInGericoModel("SociFamPerc", getSociFam(1));
      addRegr(getModel("SociFamPerc"));

      // Unscaled reduced assets, followed by the raw assets multiplied by beniTotale/300 when
      // beniTotale is below 300. For example, beniTotale = 150 halves the assets, while 300 or
      // more leaves them as they are.
      varRegr.addElement(new Double(varPonderata));
      if (beniTotale < 300)
        varRegr.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) * beniTotale / 300));
      else
        varRegr.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));

      // Square root of the assets, or 0 when they are not positive. This guard avoids Math.pow
      // returning NaN for a negative base with a fractional exponent.
      double var05 = 0.0;
      if (CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) > 0)
        var05 = Math.pow(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()), 0.5);
      // Three variants of the same power: times the reduction factor, then scaled by
      // beniTotale/700 and beniTotale/900 below those thresholds. For example, assets of 400 give
      // var05 = 20, and beniTotale = 350 gives 20 × 350/700 = 10.
      varRegr.addElement(new Double(var05 * abbtAD084));
      if (beniTotale < 700)
        varRegr.addElement(new Double(var05 * (beniTotale / 700)));
      else
        varRegr.addElement(new Double(var05));
      if (beniTotale < 900)
        varRegr.addElement(new Double(var05 * (beniTotale / 900)));
      else
        varRegr.addElement(new Double(var05));

      // Power 0.6 with the same guard, followed by the reduced variant and scalings capped at
      // thresholds 300, 500 and 1000.
      double var06 = 0.0;
      if (CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) > 0)
        var06 = Math.pow(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()), 0.6);
      varRegr.addElement(new Double(var06 * abbtAD084));
      if (beniTotale < 300)
        varRegr.addElement(new Double(var06 * beniTotale / 300));
      else
        varRegr.addElement(new Double(var06));
      if (beniTotale < 500)
        varRegr.addElement(new Double(var06 * beniTotale / 500));
      else
        varRegr.addElement(new Double(var06));
      if (beniTotale < 1000)
        varRegr.addElement(new Double(var06 * beniTotale / 1000));
      else
        varRegr.addElement(new Double(var06));

      // Power 0.7 with thresholds 500 and 600. The blocks for powers 0.8 and 0.9 follow the same
      // pattern with their own thresholds.
      double var07 = 0.0;
      if (CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) > 0)
        var07 = Math.pow(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()), 0.7);
      varRegr.addElement(new Double(var07 * abbtAD084));
      if (beniTotale < 500)
        varRegr.addElement(new Double(var07 * beniTotale / 500));
      else
        varRegr.addElement(new Double(var07));
      if (beniTotale < 600)
        varRegr.addElement(new Double(var07 * beniTotale / 600));
      else
        varRegr.addElement(new Double(var07));

      // Power 0.8 with thresholds 300 and 500.
      double var08 = 0.0;
      if (CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) > 0)
        var08 = Math.pow(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()), 0.8);
      varRegr.addElement(new Double(var08 * abbtAD084));
      if (beniTotale < 300)
        varRegr.addElement(new Double(var08 * beniTotale / 300));
      else
        varRegr.addElement(new Double(var08));
      if (beniTotale < 500)
        varRegr.addElement(new Double(var08 * beniTotale / 500));
      else
        varRegr.addElement(new Double(var08));

      // Power 0.9 with a single threshold of 500.
      double var09 = 0.0;
      if (CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) > 0)
        var09 = Math.pow(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()), 0.9);
      varRegr.addElement(new Double(var09 * abbtAD084));
      if (beniTotale < 500)
        varRegr.addElement(new Double(var09 * beniTotale / 500));
      else
        varRegr.addElement(new Double(var09));

      // Count of compiled local-unit fields among the five listed codes. When it is 0, a plain 0
      // is appended instead of dividing. Otherwise the entry is var05 × (weight 3 + weight 6) /
      // count × reduction; for example, 20 × 0.4 / 2 × 1 = 4.
      double totUL99 = getUnitaLocaliCompilate(new String[]{"B00401", "B00501", "B00601", "B00701", "B00801"});
      if (totUL99 != 0)
        varRegr.addElement(new Double(var05 * (ponderatori[3] + ponderatori[6]) / totUL99 * abbtAD084));
      else
        varRegr.addElement(new Double(0.0));
    }
    catch (Exception e) {
      // As in getAD, a failure is logged and the vector returned holds only the entries appended
      // before it, so later indexes are missing.
      MetodiUtili.logEccezioni(e);
    }

    return varRegr;
  }
}
