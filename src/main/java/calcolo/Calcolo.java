/*
 * Reads declared values from a Posizione's field models and its multiple local-unit blocks, feeds
 * subclass-built discriminant and regression rows to Motore, and writes revenues, VAT, cluster
 * probabilities, congruity flags and economic indicators back into the same models. Construction
 * drives everything: the constructor picks runProf for the professional declaration models and run
 * otherwise, and may first scale the commission-related fields and restore them afterwards.
 * Subclasses supply getAD, getRegressione and the cluster descriptions, and reuse the protected
 * helpers for unit counts, territorial clusters, provincial minima and study-specific discounts.
 * Territorial lookups go through static Hashtable caches shared by every instance and filled
 * lazily from CalcoloSet. Most getters turn a missing field code into a thrown Exception.
 */
package calcolo;

import beansModel.ButtonModel;
import beansModel.CodFiscModel;
import beansModel.CodiceCatastaleModel;
import beansModel.GericoModel;
import beansModel.ListModel;
import beansModel.NumericModel;
import beansModel.RangeNumericModel;
import beansModel.ValutaNumericModel;
import common.IConst;
import common.IConstCodiciCampo;
import common.IConstMotore;
import common.LogSystem;
import common.MetodiUtili;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import libreria.gerico.UtilityGerico;
import modelEntity.CalcoloSet;
import modelSession.FornituraAS;
import modelSession.Posizione;
import v8e1moto.Esito;
import v8e1moto.Motore;

/**
 * Base of a sector-study calculation: run() builds the discriminant-analysis and regression inputs
 * for Motore, applies the study-specific discounts, rounds revenues, derives VAT, and writes the
 * results into the model.
 * It holds the revenue, VAT and cluster results of the
 * last run and writes them into the position's model fields.
 * It also holds, for each study code, the economic indicator names to evaluate. The
 * table is filled by impostaIndicatoriPerStudio, and its conditional entries depend on the study
 * code and income type current when that method runs.
 * The constructor calls run(), which is private: no subclass overrides it, and it
 * executes before the subclass's own field initializers have run.
 */
public abstract class Calcolo
implements ICalcolo, IEsito, IConstCodiciCampo {

  //#################################################################
  // TABELLE DI SERVIZIO
  //#################################################################

  private Hashtable valoriCampiSenzaAggi = null;

  //proprieta'
  public boolean quadroG = false;
  /**
   * Read from TipRedd in the constructor before run starts, because the UK21U discount and
   * hasTerritorialitaPonderata branch on 1 or 2. It stays 0 when the position has no TipRedd
   * field.
   */
  public int tipoReddito = 0;

  //vincoli per calcolo Marginalita
  final static int UGUALE=0;
  final static int MAGGIORE=1;
  final static int MAGGIORE_UGUALE=2;
  final static int MINORE=3;
  final static int MINORE_UGUALE=4;

  //Associazioni
  final static int A01=1;
  final static int A02=2;
  final static int A03=3;
  final static int A04=4;
  final static int A06=6;
  final static int A07=7;
  final static int A08=8;
  final static int A09=9;

  /**
   * Source of every input value and target of every result: fields are looked up by code through
   * getCampo or getCampi, and multiple local units through getQuadroMultiplo.
   */
  protected Posizione posizione;

  protected int clusterGen;

  /**
   * Keys are study codes and values are arrays of indicator class names in package calcolo.
   * applicaIndicatoriEconomici refills the table on each call and then instantiates one class per
   * name.
   */
  private Hashtable tabellaIndicatoriEconomici = new Hashtable();
  /**
   * This and the following NaN fields signal that no result has been stored yet. They are assigned
   * only in the standard branch of run or runProf, or in runMarginali, so the getters return NaN
   * if the run failed earlier.
   */
  private double ricavoDichiarato = Double.NaN;
  private double ricavoMinAbbattuto = Double.NaN;
  private double ricavoStimato = Double.NaN;
  private double ricavoMinimo = Double.NaN;
  private double aliquotaMedia = Double.NaN;
  /**
   * True when the average VAT rate could not be derived from the declared amounts and was forced
   * to 20.
   */
  private boolean ivaForzata;
  private double ivaRicavoStimato = Double.NaN;
  private double ivaRicavoMinimo = Double.NaN;
  /**
   * Congruity outcome of the last standard run; the model field Congruo stores the inverse (0 for
   * congruous, 1 otherwise).
   */
  private boolean flagCongruo;
  /**
   * Four-character cluster probability strings built by trasformaProbComeSpecifica. The array
   * stays null until that runs, so setClusterValueInGericoModel and azzeraProbabilita must come
   * after a run.
   */
  private String[] probabilita;

  //vettore con regole di territorialita' per spaesamento
  private Vector territorialita = new Vector();

  //cluster territoriali
  public double[] clustersTerritoriali = null;

  //ponderazioni
  //ponderazioniTerritoriali[0] = Vector riferito ai coeffValore
  //ponderazioniTerritoriali[1] = Vector riferito ai coeffProduttivita
  private Vector[] ponderazioneTerritoriale = new Vector[2];

  //vettore per funzioni di regressione
  private Vector regressione = new Vector();

  /**
   * Filled by applicaIndicatoriEconomici in the order of the study's entry in
   * tabellaIndicatoriEconomici; salvaIndicatoriEconomici and azzeraIndicatoriEconomici walk it in
   * the same order.
   */
  public Indice[] indici;

  //verifica coerenza tra dati presenti nello studio e dati presenti nella posizione
  private boolean studioCoerente = true;

  //messaggi in caso di anomalie di aggi e ricavi
  private String fieldMessaggioAggi = new String();
  /**
   * Both message fields change only through their setters; the base calculation never writes them.
   */
  private String fieldMessaggioRicavi = new String();

  //localita cluster territoriali
  protected int terrCoerenza;

  /**
   * Returned by getArrayTerrCoerenza; the base class never assigns it, so it stays null unless a
   * subclass sets it.
   */
  protected int[] arrayClusterTerr = null;

  //precisione territoriale
  protected Hashtable tabellaPrecisioneIndicatori = new Hashtable();

  //precisione
  private int precisione;

  //calcolo riduzione
  private CalcoloConRiduzione calcoloConRiduzione = null;

  //flag per calcolo con riduzione
  private boolean riduzioniDaApplicare;

  //costanti per la riduzione generica, unica per ora
  private final double MARGINALI_RIDUZIONE_GENERICA = 6.0;

  //% riduzioni territoriali
  // kept as double but read back as int by getRiduzTerr and getRiduzEta
  private double riduzioneTerritoriale = 0;

  //% riduzioni per eta'
  private double riduzioneEta = 0;

  //booleano per ammissione al calcolo della marginalita'
  private boolean ammessoCalcoloMarginalita = false;

  //booleano per marginalita
  private boolean marginale = false;

  //valore fisso per calcolo marginalita
  private double sogliaMarginale = Double.MAX_VALUE;

  //Hashtable in cui salviamo i dati di ogni provincia come un vettore
  private static Hashtable htProvincia = null;
  //Hashtable in cui salviamo i dati di ogni regione come un vettore
  private static Hashtable htRegione = null;

  //Hashtable cui salviamo i dati dei comuni
  private static Hashtable htTerritorialitaComunale = new Hashtable();

  //Hashtable cui salviamo i dati delle provincie
  private static Hashtable htTerritorialitaProvinciale = new Hashtable();

  /**
   * The three territorial caches are static, so they are shared by every instance.
   * getClusterTerritoriale keys them by table file name concatenated with a comune, province or
   * region code, and loads a whole file the first time a key is missing.
   */
  private static Hashtable htTerritorialitaRegionale = new Hashtable();

  //tipi territorialita
  protected final int TERR_COMUNALE = 0;
  protected final int TERR_PROVINCIALE = 1;
  protected final int TERR_PROVINCIALE_2 = 2;
  protected final int TERR_REGIONALE = 3;

  //vettori per calcolo normalita'
  private Normalita[] indiciNormalita;

  //ricavo non abbattuto
  private double maggiorRicavoTotale;

  /**
   * Set in the main constructor when F00801 is positive but aggiCalcolabili rejects the commission
   * split, so the UI can report why no scaling was done.
   */
  private boolean visualizzaMessaggioAggi;


  /**
   * Metodo restituisce tabellaIndicatoriEconomici.
   */
  public Hashtable getTabellaIndicatoriEconomici() {
    return tabellaIndicatoriEconomici;
  }

  /**
   * Non-null only when the two-argument constructor supplied it. It switches run to the
   * getRegressioneAS path and makes the discriminant trace append rather than restart.
   */
  Vector fattoriCorrettivi = null;
  /**
   * Passed through to getRegressioneAS as its third argument.
   */
  boolean multiattivita = false;

  /**
   * Regression rows returned by getRegressioneAS; when fattoriCorrettivi is set these, not the
   * plain rows, go into the engine.
   */
  public Vector regressioneAS = null;

  /**
   * Copy of the weighted regression rows taken before the trace header is inserted, so it holds
   * data rows only.
   */
  public Vector regressionePerEsito = null;

  //costruttore
  public Calcolo() {
  }

  /**
   * The study result is computed inside the constructor, so a new instance already holds its
   * revenues and indicators.
   */
  public Calcolo(Posizione posizione) {
    this.posizione = posizione;

    visualizzaMessaggioAggi = false;
    // tipoReddito must be known before run or runProf, which select discounts and indicators by
    // it; positions without TipRedd keep 0.
    if (posizione.getCampo("TipRedd") != null) {
      tipoReddito = getTipoReddito();
    }
    //Situazioni particolari per quadroG
    if (posizione.getCampo("ModelloDichiarazione").getValue().equals("1") ||
      posizione.getCampo("ModelloDichiarazione").getValue().equals("4") ||
      posizione.getCampo("ModelloDichiarazione").getValue().equals("8")){

      // Declaration models 1, 4 and 8 take the professional path, which reads the G section for
      // declared revenue and VAT instead of the F section.
      quadroG = true;
      runProf();
    } else {
      try{
        // The commission path needs both a positive F00801 and a split that aggiCalcolabili
        // accepts: fields are saved, scaled by the complement of calcolaCoefficente, used by run,
        // and then written back.
        if(getDoubleValue("F00801")>0 && aggiCalcolabili()){
          salvaCampiAggi();
          // Example: a coefficient of 0.1667 gives a factor of 0.8333, so a saved field of 12000
          // becomes 10000 for the duration of run.
          double coefficiente = 1 - calcolaCoefficente();
          scorporaValoriQuadroAF(coefficiente);
          run();
          // Restoring must follow run, because run reads the scaled values; skipping it would
          // leave the position's personnel and cost fields permanently reduced.
          ricopriCampiAggi();
        }
        else{
          // Records that commissions were declared but could not be split, so run works on the
          // unscaled values.
          visualizzaMessaggioAggi = getDoubleValue("F00801")>0 && !aggiCalcolabili();
          run();
        }
      }catch(Exception e){
        // Any exception here is printed and leaves the result fields at their initial NaN values.
        e.printStackTrace();
      }
    }
  }

  //LeggiPopTK
  //nomeFile: nome del file da leggere
  //var: variabile che determina la soglia di popolazione da verificare
  //return 0 o 1
  public double LeggiPopTk(String nomeFile, String var) {
    // Scans the population file once per local unit (or once when there are none), matching lines
    // whose fourth token equals the unit's comune. A match above a fixed threshold for the TK06U,
    // TK19U or SK30U variables returns 0 at once; for the TK10U variables the largest matched
    // population decides after the scan. Any other outcome returns 1.
    double tk10u = 1;
    String codice = new String("");
    BufferedReader inFile;
    int maxpop = -1;
    try {
      // With no local units the loop still runs once, and getCodice then usually yields nothing,
      // so the CodiceCatastale fallback is used.
      int numeroQuadri = getNumeroQuadriMultipli();
      File file=new File( IConst.GERICO_DATI + nomeFile);
      if (numeroQuadri == 0) {
        numeroQuadri = 1;
      }
      for (int i = 0; i < numeroQuadri; i++) {
        // The file is reopened for each unit, so every unit is compared against all of its lines.
        InputStreamReader reader2=new FileReader(file);
        try {
        if (file.length()== 0){
          inFile = new BufferedReader(reader2);
        } else {
          // The reader buffer is sized to the whole file so a single fill covers it; an empty file
          // falls back to the default buffer size.
          inFile = new BufferedReader(reader2, (int) file.length());
        }
        // The unit's B00101 code is preferred; a blank or missing one falls back to the top-level
        // CodiceCatastale, and then to an empty string, which matches only lines whose fourth
        // token is empty.
        codice = getCodice(i, "B00101");
        if ((codice == null) || (codice.trim().equalsIgnoreCase(""))) {
          codice = getValue("CodiceCatastale");
        }
        if (codice == null) {
          codice = "";
        }
        String riga = new String("");
        String provinciaFile = new String("");
        String riga1 = new String("");
        StringTokenizer tokenizza;
        riga = inFile.readLine();
        while (riga != null) {

          // Each line is split on '*': the first two tokens are skipped, the third is the
          // population and the optional fourth is the code compared below. A line without a fourth
          // token keeps the code read from the previous line.
          tokenizza = new StringTokenizer(riga, "*");
          tokenizza.nextToken().trim();
          tokenizza.nextToken().trim();
          riga1 = tokenizza.nextToken().trim();

          int numero = Integer.parseInt(riga1);
          if (tokenizza.hasMoreTokens()) {
            provinciaFile = tokenizza.nextToken().trim();
          }
          if (codice.equalsIgnoreCase(provinciaFile)) {
            // Example: for TK06U a matched population of 60000 meets the 50000 threshold and
            // returns 0 without reading further.
            if (var.equalsIgnoreCase("TK06U")) {
              if(numero >= 50000 ){
                return 0;
              }
            }
            else if (var.equalsIgnoreCase("TK19U")) {
              if(numero >= 500 ){
                return 0;
              }
            }
            else if (var.equalsIgnoreCase("SK30U_VAR12")) {
              if(numero >= 1000 ){
                return 0;
              }
            }
            else if (var.equalsIgnoreCase("SK30U_VAR13")) {
              if(numero >= 5000 ){
                return 0;
              }
            }
            else if (var.equalsIgnoreCase("SK30U_VAR14")) {
              if(numero >= 10000 ){
                return 0;
              }
            }
            // maxpop tracks the largest population among matched lines of all units; it stays -1
            // when nothing matched.
            if(numero > maxpop){
              maxpop = numero;
            }
          }
          riga = inFile.readLine();
        }
        inFile.close();
        } finally {
          reader2.close();
        }
      }
      //per le variabili TK10U_VAR42 - TK10U_VAR45 si restituisce zero
      //se la popolazione massima dei quadri e' fuori dall'intervallo della variabile
      if (var.equalsIgnoreCase("TK10U_VAR42")) {
        // Each TK10U variable keeps 1 only inside its band. Example for TK10U_VAR43: maxpop 3000
        // keeps 1, while 800 or 6000 returns 0. When nothing matched, maxpop -1 returns 0 for
        // VAR42, VAR43 and VAR44 but keeps 1 for VAR45.
        if((maxpop < 5001) || (maxpop >= 10000)){
          return 0;
        }
      }
      else if (var.equalsIgnoreCase("TK10U_VAR43")) {
        if((maxpop < 1001) || (maxpop >= 5000)){
          return 0;
        }
      }
      else if (var.equalsIgnoreCase("TK10U_VAR44")) {
        if((maxpop < 501) || (maxpop >= 1000)){
          return 0;
        }
      }
      else if (var.equalsIgnoreCase("TK10U_VAR45")) {
        if((maxpop >=500)){
          return 0;
        }
      }
    }
    catch (IOException ex) {
    } catch (Exception e) {
      e.printStackTrace();
    }
    return tk10u;
  }

  /**
   * Metodo che somma i valori dei campi "02" compresi tra i codici da e a
   * il cui campo "01" corrispondente e' uguale al valore indicato
   */
  public double calcolaValoriPercentualiDiUnCodice(String da, String a, double testo) throws
    Exception {
    // Example: da "D001", a "D012" and testo 3 visit D00101 to D01201 and add every matching
    // D0xx02 value to the total.
    double primoCampo = 0;
    // Both bounds must be one letter followed by at least three digits; the letter of da is reused
    // for every generated code.
    Integer intera = new Integer(da.substring(1, 4));
    Integer intera1 = new Integer(a.substring(1, 4));
    String prima = da.substring(0, 1);
    int codiceDa = intera.intValue();
    int codiceA = intera1.intValue();
    String numeriTemp = "";
    int i;
    for (i = codiceDa; i <= codiceA; i++) {
      if (i < 10) {
        numeriTemp = prima + "00" + i + "01";
      }
      if (i > 9) {
        numeriTemp = prima + "0" + i + "01";
      }
      // For numbers above 99 the second and third checks both apply, and the last assignment wins,
      // giving the letter followed by three digits.
      if (i > 99) {
        numeriTemp = prima + i + "01";

      }

      if (getDoubleValue(numeriTemp) == testo) {
        if (i < 10) {
          primoCampo = primoCampo + getDoubleValue(prima + "00" + i + "02");
        }
        if (i > 9 && i <= 99) {
          primoCampo = primoCampo + getDoubleValue(prima + "0" + i + "02");
        }
        if (i > 99) {
          primoCampo = primoCampo + getDoubleValue(prima + i + "02");
        }
      }
    }
    return primoCampo;
  }

  /**
   * Metodo che legge il file indicato e restituisce una Hashtable che associa
   * al primo campo di ogni riga il vettore dei campi restanti
   * @param formal String
   * @return Hashtable
   */
  public Hashtable leggiMinimiProv(String formal) {
    // Example: a line "XX*1.5*2.0" maps "XX" to the Vector ["1.5","2.0"]. A repeated first token
    // replaces the earlier row, and a read error returns whatever was collected before it.
    Hashtable ht = new Hashtable();
    try {
      Vector vRiga = CalcoloSet.leggi(formal);
      for (int i = 0; i < vRiga.size(); i++) {
        StringTokenizer str = new StringTokenizer((String) vRiga.get(i), "*");
        String codice = str.nextToken();
        Vector vRighe = new Vector();
        while (str.hasMoreTokens()) {
          vRighe.add(str.nextElement());
        }
        ht.put(codice,vRighe);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return ht;
  }

  /**
   * Metodo che legge il file indicato come leggiMinimiProv
   * @param formal String
   * @return Hashtable
   */
  public Hashtable leggiDifferenzialeProv(String formal) {
    // Differential tables share the minima file layout, so the same parser is reused.
    return this.leggiMinimiProv(formal);
  }

  //
  // Cluster non anagrafici, Unita' Locali territoriali
  //
  protected double getSommaUnitaLocaliTerritoriale(String da, String al, int c1, int c2) {
    // Uses B00101 as the unit field that holds the comune.
    return getSommaUnitaLocaliTerritoriale(da, "B00101", al, c1, c2);
  }

  /**
   * Adds field al over the local units whose comune falls in cluster c1 or c2 of table da.
   * getIndice gives a field's position in unit 0's code list; the same position in
   * getQuadroMultiplo(i, 2) is the code for unit i, which getValue resolves, while
   * getQuadroMultiplo(i, 0) at that position is parsed directly as text.
   */
  protected double getSommaUnitaLocaliTerritoriale(String da, String comune, String al, int c1, int c2) {
    double risultato = 0;
    double numero = 0;
    try {
      int id = 0;
      int numeroQuadri = getNumeroQuadriMultipli();
      if (numeroQuadri == 0.0) {
        // No local units means nothing to sum.
        return 0;
      } else if (numeroQuadri == 1) {
        if (CalcoloSet.getClusterTerritoriale(
          da,getValue((String)posizione.getQuadroMultiplo(0,2).elementAt(getIndice(comune)))) == c1 ||
          CalcoloSet.getClusterTerritoriale(
          da,getValue((String)posizione.getQuadroMultiplo(0,2).elementAt(getIndice(comune)))) == c2) {
          return Double.valueOf((String)posizione.getQuadroMultiplo(0,0).elementAt(getIndice(al))).doubleValue();
        } else {
          return numero;
        }
      } else if (numeroQuadri > 1) {
        // Example: three units in clusters 1, 2 and 4 with al values 10, 20 and 30, with c1=1 and
        // c2=2, give 30.
        for (id = 0; id < numeroQuadri; id++) {
          if (CalcoloSet.getClusterTerritoriale(
            da,getValue((String) (posizione.getQuadroMultiplo(id, 2)).elementAt(getIndice(comune)))) == c1 ||
            CalcoloSet.getClusterTerritoriale(
            da,getValue((String) (posizione.getQuadroMultiplo(id, 2)).elementAt(getIndice(comune)))) == c2) {
            risultato = Double.valueOf((String)posizione.getQuadroMultiplo(id,0).elementAt(getIndice(al))).doubleValue();
            numero = numero + risultato;
          }
        }
        return numero;
      }
    } catch (Exception e) {
    }
    return numero;
  }

  public double getLocaliTerritorConCluster(String da, String campi[], int c1, int c2){
    double uno = 0;
    double due = 0;

    // vuoto and provinciale are both false here, so only compiled units are counted and there is
    // no CodiceCatastale fallback. Clusters are 1-based, so c1 and c2 must fit the array size
    // chosen for table da.
    double[] cluster = getClustersTerritoriali(da, campi, false, false);
    uno = cluster[c1 - 1];
    due = cluster[c2 - 1];

    // The result is the share of compiled units lying in c1 or c2. Example: 1 and 2 out of 4
    // compiled give 0.75. No compiled unit, or an exception from the count, gives 0.
    try {
      double compilate = getUnitaLocaliCompilate(campi);
      return compilate == 0 ? 0.0D : ((uno + due) / compilate);
    } catch (Exception ex) {
      return 0.0D;
    }

  }

  //
  // Cluster anagrafici - Unita' Locali
  //
  protected int getClusterAnagrafico(String da, String livello){
    // Looks up the cluster of the top-level CodiceCatastale at the requested level; an unknown
    // level, a -1 lookup result or an exception all give 0.
    try
    {
      int ret=-1;
      if(livello.equalsIgnoreCase("comunale")){
        ret=CalcoloSet.getClusterTerritoriale(da, getValue("CodiceCatastale"));
      }
      if(livello.equalsIgnoreCase("provinciale"))
      {
        ret=CalcoloSet.getClusterProvincia(da, getValue("CodiceCatastale"));
      }
      if(livello.equalsIgnoreCase("regionale"))
      {
        // Only the regional lookup takes the table name with the "dati/" prefix.
        ret=CalcoloSet.getClusterRegionale("dati/"+da, getValue("CodiceCatastale"));
      }
      if(ret==-1){
        ret=0;
      }
      return ret;
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return 0;
  }

  /**
   * Uses B00101 as the unit field that holds the comune.
   */
  protected int getCluster(String da, String campi[], boolean vuoto, boolean provinciale, int c1, int c2) {
    return getCluster(da, "B00101", campi, vuoto, provinciale, c1, c2);
  }

  /**
   * Returns one territorial cluster for the position's compiled local units, tolerating units that
   * disagree as long as every cluster involved is c1 or c2. A unit counts as compiled when at
   * least one of campi is neither blank nor "0".
   */
  protected int getCluster(String da, String comunalita, String campi[], boolean vuoto, boolean provinciale, int c1, int c2) {
    try {
      int nQuadri = getNumeroQuadriMultipli();
      int nCompilati = 0;
      Vector posizioniQuadriOk = new Vector();

      for (int i = 0; i < nQuadri; i++) {
        int nCompilati2 = 0;
        for (int x = 0; x < campi.length; x++) {
          String datoString = (String) posizione.getQuadroMultiplo(i, 0).elementAt(getIndice(campi[x]));
          if (!datoString.trim().equals("") && !datoString.equals("0")) {
            nCompilati2++;
          }
        }
        if (nCompilati2 != 0) {
          nCompilati++;
          posizioniQuadriOk.addElement(new Integer(i));
        }
      }
      // With no units or none compiled, a cluster is returned only when vuoto asks for the
      // CodiceCatastale fallback; otherwise execution falls through to 0.
      if (nQuadri == 0 || nCompilati == 0) {
        if (vuoto) {
          if (provinciale) {
            int cluster;
            if ((cluster = CalcoloSet.getClusterProvincia(da, getValue("CodiceCatastale"))) == -1) {
              return 0;
            } else {
              return cluster;
            }
          } else {
            if (getValue("CodiceCatastale").trim().equals("")) {
              return 0;
            } else {
              return CalcoloSet.getClusterTerritoriale(da, getValue("CodiceCatastale"));
            }
          }
        }
      } else if (posizioniQuadriOk.size() == 1) {

        // A single compiled unit decides alone; a provincial lookup of -1 maps to 0.
        if (provinciale) {
          int cluster;
          if ((cluster = CalcoloSet.getClusterProvincia(da, getValue((String) posizione.getQuadroMultiplo(((Integer) posizioniQuadriOk.elementAt(0)).intValue(), 2).elementAt(getIndice(comunalita)))))
            == -1) {
            return 0;
          } else {
            return cluster;
          }

        } else {
          return CalcoloSet.getClusterTerritoriale(da, getValue((String) posizione.getQuadroMultiplo(((Integer) posizioniQuadriOk.elementAt(0)).intValue(), 2).elementAt(getIndice(comunalita))));
        }
      } else if (posizioniQuadriOk.size() > 1) {
        // The first compiled unit sets the reference cluster; a provincial -1 becomes 0.
        int clustereffettivo = 0;
        int temp = 0;
        if (provinciale) {
          if ((clustereffettivo = CalcoloSet.getClusterProvincia(da,
                                                                 getValue((String)posizione.getQuadroMultiplo(((Integer)posizioniQuadriOk.elementAt(0)).intValue(),2).elementAt(
              getIndice(comunalita))))) == -1) {
            clustereffettivo = 0;
          }
        } else {
          clustereffettivo = CalcoloSet.getClusterTerritoriale(da,
              getValue( (String) posizione.getQuadroMultiplo(((Integer)posizioniQuadriOk.elementAt(0)).intValue(), 2).elementAt(
              getIndice(comunalita))));
        }

        for (int x = 1; x < nCompilati; x++) {
          if (provinciale) {

            if ((temp = CalcoloSet.getClusterProvincia(da,
                                                       getValue((String)posizione.getQuadroMultiplo(((Integer)posizioniQuadriOk.elementAt(x)).intValue(),
                                                         2).elementAt(
                                                         getIndice(comunalita
                                                         )))
              )) == -1) {
              temp = 0;
            }
          } else {
            temp = CalcoloSet.getClusterTerritoriale(da,
                getValue( (String) posizione.getQuadroMultiplo(((Integer)posizioniQuadriOk.elementAt(x)).intValue(), 2).elementAt(
                getIndice(comunalita))));
          }
          if (clustereffettivo != temp) {
            // Example with c1=2 and c2=3: units in clusters 2 and 3 return 2, the first unit's
            // cluster, while units in 2 and 4 return 0.
            if ( !((temp == c1 || temp == c2) && (clustereffettivo == c1 || clustereffettivo == c2))) {
              return 0;
            }
          }
        }
        return clustereffettivo;
      }
    } catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return 0;
  }

  /**
   * Metodo che restituisce il cluster territoriale delle unita' locali compilate
   * a seconda della provincialita'/territorialita'
   *
   * @param da file dove cercare il cluster
   * @param campi campi delle unita' locali da verificare come compilati
   * @param vuoto = true se, senza unita' locali compilate, si usa il codice catastale
   * @param provinciale = true se si vuole la provinciale
   * @return int
   */
  protected int getCluster(String da, String campi[], boolean vuoto, boolean provinciale) {
    // Uses B00101 as the unit field that holds the comune.
    return getCluster(da, "B00101", campi, vuoto, provinciale);
  }

  /**
   * Like the seven-argument version, except that no pair of clusters is tolerated: it returns a
   * cluster only when every compiled unit agrees.
   */
  protected int getCluster(String da, String comunalita, String campi[], boolean vuoto, boolean provinciale) {
    try {
      int nQuadri = getNumeroQuadriMultipli();
      int nCompilati = 0;
      Vector posizioniQuadriOk = new Vector();
      for (int i = 0; i < nQuadri; i++) {
        int nCompilati2 = 0;
        for (int x = 0; x < campi.length; x++) {
          String datoString = (String) posizione.getQuadroMultiplo(i, 0).elementAt(getIndice(campi[x]));
          if (!datoString.trim().equals("") && !datoString.equals("0")) {
            nCompilati2++;
          }
          if (nCompilati2 != 0) {
            nCompilati++;
            posizioniQuadriOk.addElement(new Integer(i));
          }

        }
      }
      // The fallback rules match the seven-argument version: CodiceCatastale is used only when
      // vuoto is true.
      if (nQuadri == 0 || nCompilati == 0) {
        if (vuoto) {
          if (provinciale) {
            int cluster;
            if ((cluster = CalcoloSet.getClusterProvincia(da, getValue("CodiceCatastale"))) == -1) {
              return 0;
            } else {
              return cluster;
            }
          } else {
            if (getValue("CodiceCatastale").trim().equals("")) {
              return 0;
            } else {
              return CalcoloSet.getClusterTerritoriale(da, getValue("CodiceCatastale"));
            }
          }
        }
      } else if (posizioniQuadriOk.size() == 1) {

        if (provinciale) {
          int cluster;
          if ((cluster = CalcoloSet.getClusterProvincia(da, getValue((String) posizione.getQuadroMultiplo(((Integer) posizioniQuadriOk.elementAt(0)).intValue(), 2).elementAt(getIndice(comunalita)))))
            == -1) {
            return 0;
          } else {
            return cluster;
          }
        } else {
          return CalcoloSet.getClusterTerritoriale(da, getValue((String) posizione.getQuadroMultiplo(((Integer) posizioniQuadriOk.elementAt(0)).intValue(), 2).elementAt(getIndice(comunalita))));
        }
      } else if (posizioniQuadriOk.size() > 1) {
        int clustereffettivo = 0;
        int temp = 0;
        if (provinciale) {
          if ((clustereffettivo = CalcoloSet.getClusterProvincia(da,
                                                                 getValue((String) posizione.getQuadroMultiplo(((Integer) posizioniQuadriOk.elementAt(0)).intValue(), 2).elementAt(getIndice(comunalita)))))
            == -1) {
            clustereffettivo = 0;
          }
        } else {
          clustereffettivo = CalcoloSet.getClusterTerritoriale(da,
              getValue( (String) posizione.getQuadroMultiplo(((Integer)posizioniQuadriOk.elementAt(0)).intValue(), 2).elementAt(
              getIndice(comunalita))));
        }

        for (int x = 1; x < nCompilati; x++) {
          if (provinciale) {
            if ( (temp = CalcoloSet.getClusterProvincia(da,
                                                        getValue((String)posizione.getQuadroMultiplo(((Integer)posizioniQuadriOk.elementAt(x)).intValue(), 2).elementAt(getIndice(comunalita))))) ==
                -1) {
              temp = 0;
            }

          } else {
            temp = CalcoloSet.getClusterTerritoriale(da,
                getValue( (String) posizione.getQuadroMultiplo(((Integer)posizioniQuadriOk.elementAt(x)).intValue(), 2).elementAt(getIndice(comunalita))));
          }
          // Any disagreement between compiled units gives 0.
          if (clustereffettivo != temp) {
            return 0;
          }
        }
        return clustereffettivo;
      }
    } catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return 0;
  }

  /**
   * Uses B00101 as the field that holds the comune.
   */
  protected int getClusterSingolaUnitaLocale(String da, String campi[], boolean vuoto, boolean provinciale) {
    return getClusterSingolaUnitaLocale(da, "B00101", campi, vuoto, provinciale);
  }


	/**
	 * Unlike getCluster, this reads top-level fields rather than local-unit blocks, so it serves
	 * studies with a single location.
	 */
	protected int getClusterSingolaUnitaLocale(String nomeTabella, String nomeCampoRef, String[] vettCampiCompilazione, boolean confrontoCatastale, boolean clusterProvinciale){

		try{

			int sommaCampiCompilati=0;

			//verifico quanti campi del quadro di riferimento sono stati compilati
			for(int i=0; i<vettCampiCompilazione.length; i++){

				String valore = getValue(vettCampiCompilazione[i]);

				if(!(valore.trim().equals(""))&&!(valore.equals("0")))
					sommaCampiCompilati++;

			}

			// When none of the compilation fields is filled and confrontoCatastale is set, the
			// cluster comes from CodiceCatastale; a blank code or a provincial -1 gives 0.
			if(sommaCampiCompilati==0 && confrontoCatastale){

				if(clusterProvinciale){
					int clusterProvincia = CalcoloSet.getClusterProvincia(nomeTabella, getValue("CodiceCatastale"));
					
					if(clusterProvincia == -1)
						return 0;
					else
						return clusterProvincia;
				}else{
					if(getValue("CodiceCatastale").trim().equals(""))
						return 0;
					else
						return CalcoloSet.getClusterTerritoriale(nomeTabella, getValue("CodiceCatastale"));					
				}

			}
			else{
				// Otherwise the comune comes from nomeCampoRef whether or not anything was
				// compiled.
				if(clusterProvinciale){
					int clusterProvincia = CalcoloSet.getClusterProvincia(nomeTabella, getValue(nomeCampoRef));
					if(clusterProvincia == -1)
						return 0;
					else
						return clusterProvincia;
					} 
				else
					return CalcoloSet.getClusterTerritoriale(nomeTabella, getValue(nomeCampoRef));
			}

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		return 0;

	}

	/**
	 * Uses B00101 as the unit field that holds the comune.
	 */
	protected double[] getClustersTerritoriali(String nomeTabella, String[] vettCampiCompilazione, boolean confrontoCatastale, boolean clusterProvinciale){
		return getClustersTerritoriali(nomeTabella, "B00101", vettCampiCompilazione, confrontoCatastale, clusterProvinciale);
	}
	
	/**
	 * Counts compiled local units per territorial cluster, giving an array whose slot k-1 holds
	 * the number of units in cluster k. The array length depends on how many clusters table
	 * nomeTabella defines.
	 */
	protected double[] getClustersTerritoriali(String nomeTabella,String nomeCampoRef, String[] vettCampiCompilazione, boolean confrontoCatastale, boolean clusterProvinciale){

		boolean trovato=false;
		// Tables not listed below keep five slots.
		double[] vettContaClusters=new double[5];

		try{

			String comune="";
			int clusterT=0;
			int regione=0;
			int provincia=0;
			int maxIterQuadroMultiplo = getNumeroQuadriMultipli();
			int campiCompilatiUnita=0;

			if(nomeTabella.equals("abbigl.txt")){
				vettContaClusters=new double[9];
			}else if(nomeTabella.equals("ceramica.txt")||nomeTabella.equals("sm21ter.txt")||nomeTabella.equals("commreg.txt")){
				vettContaClusters=new double[6];
			}else if(nomeTabella.equals("comtr.txt")||nomeTabella.equals("sd08ter.txt")){
				vettContaClusters=new double[7];
				}else if(nomeTabella.equals("gentr.txt")||nomeTabella.equals("mobili.txt")||nomeTabella.equals("sd24bter.txt")||nomeTabella.equals("sd33uter.txt")||
					nomeTabella.equals("sg50treg.txt")||nomeTabella.equals("sgprovtr.txt")||nomeTabella.equals("traspro.txt")){
						vettContaClusters=new double[5];
					}else if(nomeTabella.equals("legno.txt")||nomeTabella.equals("lenti.txt")||nomeTabella.equals("sd26uter.txt")||nomeTabella.equals("sd28uter.txt")){
							vettContaClusters=new double[4];
						}else if(nomeTabella.equals("sd10atr.txt")){
								vettContaClusters=new double[11];
							}else if(nomeTabella.equals("sd20uter.txt")){
								vettContaClusters=new double[8];
							}else if(nomeTabella.equals("sd32uter.txt")){
									vettContaClusters=new double[12];
									}

			// The two regional tables are looked up at level 3 (region) instead of level 0
			// (comune).
			if(nomeTabella.equalsIgnoreCase("commreg.txt") || nomeTabella.equalsIgnoreCase("sg50treg.txt"))
				regione=1;

			for(int i=0; i<maxIterQuadroMultiplo; i++){  // ciclo per tutte le unità locali compilate

				comune=getStringValue(getCampoQuadroMultiplo(nomeCampoRef, i));

				campiCompilatiUnita=0;

				for(int j=0; j<vettCampiCompilazione.length; j++){

					String valore = getStringValueQuadroMultiplo(vettCampiCompilazione[j], i).trim();
					// A value normalised from "0.0" counts as empty, like "0" and blank.
					if(valore.equals("0.0")) valore="0";
					if(!(valore.trim().equals(""))&&!(valore.equals("0")))
						campiCompilatiUnita++;

				}

				if(!(comune.trim().equals(""))&&campiCompilatiUnita!=0){  //se il campo di identificazione e almeno uno dei campi di compilazione sono stati compilati

					trovato=true;
					
					if(clusterProvinciale)
						provincia = getClusterTerritoriale(nomeTabella, comune, 1);
					else if(regione!=0) 
							clusterT = getClusterTerritoriale(nomeTabella, comune, 3);
							else clusterT = getClusterTerritoriale(nomeTabella, comune, 0);

					// Example: with abbigl.txt (nine slots), a unit in cluster 4 increments slot
					// 3. A cluster number outside the table's range throws, and the catch returns
					// the counts gathered so far.
					vettContaClusters[clusterProvinciale ? (provincia - 1) : (clusterT - 1)]++;

				}

			}

			// The CodiceCatastale fallback applies only when no unit was counted, and adds one
			// position.
			if(!trovato && confrontoCatastale){

				String comuneCat=getStringValue("CodiceCatastale");

				if(!(comuneCat.trim().equals(""))){

					if(clusterProvinciale)
						provincia = getClusterTerritoriale(nomeTabella, comuneCat, 1);
					else if(regione!=0) 
							clusterT = getClusterTerritoriale(nomeTabella, comuneCat, 3);
							else clusterT = getClusterTerritoriale(nomeTabella, comuneCat, 0);

					vettContaClusters[clusterProvinciale ? (provincia - 1) : (clusterT - 1)]++;

				}

			}

		}catch(Exception e){
			e.printStackTrace();
		}

		return vettContaClusters;

	}

	/**
	 * Uses B00101 as the unit field that holds the comune.
	 */
	protected int[] getClustersTerritoriali(String nomeTabella, String[] vettCampiCompilazione,String tipoCluster){
		return getClustersTerritoriali(nomeTabella, "B00101", vettCampiCompilazione, tipoCluster);
	}
	
	/**
	 * Integer variant with one extra slot: slot k counts compiled units in cluster k, and slot 0
	 * holds the CodiceCatastale's cluster, or -1 when there is no usable code.
	 */
	protected int[] getClustersTerritoriali(String nomeTabella,String nomeCampoRef, String[] vettCampiCompilazione, String tipoCluster){

		// Six slots are the default for tables not listed below.
		int[] vettContaClusters=new int[6];

		try{

			String comune="";
			int clusterT=0;
			int provincia=0;
			int regionale=0;
			int maxIterQuadroMultiplo = getNumeroQuadriMultipli();
			int campiCompilatiUnita=0;

			if(nomeTabella.equals("abbigl.txt")){
				vettContaClusters=new int[10];
			}else if(nomeTabella.equals("ceramica.txt")||nomeTabella.equals("sm21ter.txt")||nomeTabella.equals("commreg.txt")){
				vettContaClusters=new int[7];
			}else if(nomeTabella.equals("comtr.txt")||nomeTabella.equals("sd08ter.txt")){
				vettContaClusters=new int[8];
			}else if(nomeTabella.equals("gentr.txt")||nomeTabella.equals("mobili.txt")||nomeTabella.equals("sd24bter.txt")||nomeTabella.equals("sd33uter.txt")||nomeTabella.equals("sg50treg.txt")||nomeTabella.equals("sgprovtr.txt")||nomeTabella.equals("traspro.txt")){
				vettContaClusters=new int[6];
			}else if(nomeTabella.equals("legno.txt")||nomeTabella.equals("lenti.txt")||nomeTabella.equals("sd26uter.txt")||nomeTabella.equals("sd28uter.txt")){
				vettContaClusters=new int[5];
			}else if(nomeTabella.equals("sd10atr.txt")){
				vettContaClusters=new int[12];
			}else if(nomeTabella.equals("sd20uter.txt")){
				vettContaClusters=new int[9];
			}else if(nomeTabella.equals("sd32uter.txt")){
				vettContaClusters=new int[13];
			}

			for(int i=0; i<maxIterQuadroMultiplo; i++){  // ciclo per tutte le unità locali compilate

				// The comune is read as raw text from getQuadroMultiplo(i, 0), not resolved
				// through getValue.
				comune=(String)(posizione.getQuadroMultiplo(i,0).elementAt(getIndice(nomeCampoRef)));

				campiCompilatiUnita=0;

				for(int j=0; j<vettCampiCompilazione.length; j++){

					String valore = (String)(posizione.getQuadroMultiplo(i,0).elementAt(getIndice(vettCampiCompilazione[j])));

					if(!(valore.trim().equals(""))&&!(valore.equals("0")))
						campiCompilatiUnita++;

				}

				if(!(comune.trim().equals(""))&&campiCompilatiUnita!=0){  //se il campo di identificazione e almeno uno dei campi di compilazione sono stati compilati

					if(tipoCluster.equalsIgnoreCase("provinciale"))
						clusterT = CalcoloSet.getClusterProvincia(nomeTabella, comune);
					else if(tipoCluster.equalsIgnoreCase("regionale"))
								clusterT = CalcoloSet.getClusterRegionale(IConst.GERICO_DATI+nomeTabella, comune);
								else clusterT = CalcoloSet.getClusterTerritoriale(nomeTabella, comune);

					// The cluster value indexes the array directly; a -1 lookup result throws and
					// ends counting through the catch.
					vettContaClusters[clusterT]++;

				}

			}

			// confronto con catastale
			if(posizione.getCampo("CodiceCatastale")!=null){

				String comuneCat=getValue("CodiceCatastale");

				if(!(comuneCat.trim().equals(""))){

					if(tipoCluster.equalsIgnoreCase("provinciale"))
						clusterT = CalcoloSet.getClusterProvincia(nomeTabella, comuneCat);
					else if(tipoCluster.equalsIgnoreCase("regionale"))
								clusterT = CalcoloSet.getClusterRegionale(IConst.GERICO_DATI+nomeTabella, comuneCat);
								else clusterT = CalcoloSet.getClusterTerritoriale(nomeTabella, comuneCat);

					vettContaClusters[0]=clusterT;

				}else vettContaClusters[0]=-1;

			}else vettContaClusters[0]=-1;

		}catch(Exception e){
			e.printStackTrace();
		}

		return vettContaClusters;

	}

	/**
	 * Sums campoParam over all local units when it is a unit field; otherwise returns the
	 * top-level value of the same code.
	 */
	protected double getSommaUnitaLocali(String campoParam){

		double somma=0;
		int maxIterQuadroMultiplo = getNumeroQuadriMultipli();
		String valori = null;
		int indiceCampo=getIndice(campoParam);

		try{

			// getIndice returns -1 when the code is not in the unit layout, which is how unit
			// fields are told apart from top-level ones.
			if(indiceCampo!=-1){

				for(int i=0; i<maxIterQuadroMultiplo; i++){
					valori=(String)(posizione.getQuadroMultiplo(i,2).elementAt(indiceCampo));
					somma+=getDoubleValue(valori);
				}
				return somma;

			}else{
				somma=getDoubleValue(campoParam);
				return somma;
			}

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		return somma;

	}
	
	/**
	 * Wraps any failure into a plain Exception after printing the code, so callers only see that
	 * the lookup failed.
	 */
	protected String getStringValueQuadroMultiplo(String nomeCampo, int iter) throws Exception {
		
		try{
			return getStringValue(getCampoQuadroMultiplo(nomeCampo, iter));
		}catch(Exception e){
			System.out.println("Codice in errore passato: "+nomeCampo);
			throw new Exception();
		}
		
	}
	
	/**
	 * Same wrapping as getStringValueQuadroMultiplo, for numeric unit fields.
	 */
	protected double getDoubleValueQuadroMultiplo(String nomeCampo, int iter) throws Exception {
		
		try{
			return getDoubleValue(getCampoQuadroMultiplo(nomeCampo, iter));
		}catch(Exception e){
			System.out.println("Codice in errore passato: "+nomeCampo);
			throw new Exception();
		}

	}

	/**
	 * Adds campo over the units whose code list has a non-null entry at campoParam's position;
	 * errors are logged and the partial sum returned.
	 */
	protected double getSommaCondizionataUnitaLocali(String campo, String campoParam){

		double somma=0;
		int maxIterQuadroMultiplo = getNumeroQuadriMultipli();
		String valori = null;
		String valoriParam = null;
		int indiceCampo=getIndice(campo);
		int indiceCampoParam=getIndice(campoParam);

		try{

			for(int i=0; i< maxIterQuadroMultiplo;i++){

				valoriParam=(String) posizione.getQuadroMultiplo(i,2).elementAt(indiceCampoParam);

				if(valoriParam!=null){

					valori=(String) posizione.getQuadroMultiplo(i,2).elementAt(indiceCampo);
					somma+=getDoubleValue(valori);
				}
			}

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		return somma;

	}

	/**
	 * Returns the value of some from the unit with the largest campoMax. The >= test means ties go
	 * to the later unit, and with every campoMax at 0 the last unit wins.
	 */
	protected double getMaxUnitaLocali(String campoMax, String some) throws Exception{

		double maxValori=0;

		try{

			double max=0;
			int indiceCampoMax=getIndice(campoMax);
			int maxIterQuadroMultiplo = getNumeroQuadriMultipli();
			int indiceCampoSome=getIndice(some);

			for(int i=0; i<maxIterQuadroMultiplo; i++){

				if(getDoubleValue((String)(posizione.getQuadroMultiplo(i,2).elementAt(indiceCampoMax)))>=max){

					maxValori=getDoubleValue((String)posizione.getQuadroMultiplo(i,2).elementAt(indiceCampoSome));
					max=getDoubleValue((String)posizione.getQuadroMultiplo(i,2).elementAt(indiceCampoMax));

				}

			}

			return maxValori;

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		return maxValori;

	}

	/**
	 * Counts local units with at least one of the given fields filled. A numeric value counts
	 * unless its text is exactly "0", so "0.0" counts; a non-numeric value counts unless blank.
	 */
	protected double getUnitaLocaliCompilate(String[] vettCampiMetri) throws Exception{

		double valori=0;
		int compilate=0;

		try{

			int maxIterQuadroMultiplo = getNumeroQuadriMultipli();

			for(int i=0; i<maxIterQuadroMultiplo; i++){
				compilate=0;

				for(int j=0;j<vettCampiMetri.length; j++){

					String valore = (String) posizione.getQuadroMultiplo(i,0).elementAt(getIndice(vettCampiMetri[j]));

					try{
						Double.parseDouble(valore);
						if(!valore.equals("0")) compilate++;
					}catch(NumberFormatException NFex){
						if(!(valore.trim().equals(""))) compilate++;
					}
					
				}
				
				if(compilate>0)
					valori++;
			}
			return valori;
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		return valori;

	}

	/**
	 * True when any local unit's campo equals valore exactly.
	 */
	protected boolean controlloCampo(String campo, double valore) throws Exception{

		String valoriSezione = null;

		try{

			int maxIterQuadroMultiplo = getNumeroQuadriMultipli();
			int indiceCampo=getIndice(campo);

			for(int i=0; i<maxIterQuadroMultiplo; i++){

				valoriSezione = (String) posizione.getQuadroMultiplo(i,2).elementAt(indiceCampo);

				if(getDoubleValue(valoriSezione)==valore)

					return true;

			}

			return false;

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		return false;

	}

	/**
	 * The test reads top-level campo and campoParam, so every iteration gives the same answer;
	 * with no local units the result is false.
	 */
	protected boolean controlloCampoMagZero(String campo, double valore, String campoParam) throws Exception{

		try{
			int maxIterQuadroMultiplo = getNumeroQuadriMultipli();

			for(int i=0; i<maxIterQuadroMultiplo; i++)

				if(getDoubleValue(campo)==valore){

					if(getDoubleValue(campoParam)>0) 
						return true;

				}

			return false;

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		return false;

	}

	/**
	 * Groups the D0xx02 amounts of the study's D-field range by the code held in the matching
	 * D0xx01 field. Example: D02001=3, D02002=40, D02101=3 and D02102=10 give {3.0 -> 50.0}. Codes
	 * equal to 0 are skipped.
	 */
	protected Hashtable sommaVarCode(String nomeSettore){

		Hashtable sommaVarCode = new Hashtable();

		String[] setMerc = null;

		try{
			if(nomeSettore.equalsIgnoreCase("TM03A")||nomeSettore.equalsIgnoreCase("TM03B")||nomeSettore.equalsIgnoreCase("TM03C")||nomeSettore.equalsIgnoreCase("TM03D")){

				setMerc = new String[10];
				setMerc[0] = "D020";
				setMerc[1] = "D021";
				setMerc[2] = "D022";
				setMerc[3] = "D023";
				setMerc[4] = "D024";
				setMerc[5] = "D025";
				setMerc[6] = "D026";
				setMerc[7] = "D027";
				setMerc[8] = "D028";
				setMerc[9] = "D029";

			}else if(nomeSettore.equalsIgnoreCase("TM21A")||nomeSettore.equalsIgnoreCase("TM21B")||nomeSettore.equalsIgnoreCase("TM21C")||nomeSettore.equalsIgnoreCase("TM21D")||nomeSettore.equalsIgnoreCase("TM21E")){

				setMerc = new String[10];
				setMerc[0] = "D009";
				setMerc[1] = "D010";
				setMerc[2] = "D011";
				setMerc[3] = "D012";
				setMerc[4] = "D013";
				setMerc[5] = "D014";
				setMerc[6] = "D015";
				setMerc[7] = "D016";
				setMerc[8] = "D017";
				setMerc[9] = "D018";

			}else if(nomeSettore.equalsIgnoreCase("SG99U")){
				setMerc = new String[7];
				setMerc[0] = "D001";
				setMerc[1] = "D002";
				setMerc[2] = "D003";
				setMerc[3] = "D004";
				setMerc[4] = "D005";
				setMerc[5] = "D006";
				setMerc[6] = "D007";
			}

			// An unlisted sector leaves setMerc null; the resulting exception is swallowed and an
			// empty table is returned.
			for(int i=0; i<setMerc.length; i++){

				double setMer=getDoubleValue(setMerc[i]+"01");

				if(setMer!=0){

					double sommaVar=0;

					if(sommaVarCode.containsKey(new Double(setMer)))
						sommaVar=((Double)sommaVarCode.get(new Double(setMer))).doubleValue();

					sommaVarCode.put(new Double(setMer), new Double(sommaVar+getDoubleValue(setMerc[i]+"02")));

				}

			}

		}catch(Exception e){}

		return sommaVarCode;

	}

	/**
	 * Adds the grouped amounts for the integer codes from start to finish inclusive; codes that
	 * are absent add nothing.
	 */
	protected double sommaSetMerc(Hashtable sommaVarCode,int start,int finish){

		double somma=0;

		for(int i=start; i<=finish; i++){

			if(sommaVarCode.get(new Double(i))!=null)
				somma += ((Double)sommaVarCode.get(new Double(i))).doubleValue();

		}

		return somma;

	}

	/**
	 * Adds two percentage fields chosen by profile and divides by 100; example: 100 and 50 give
	 * 1.5. Profiles not listed return 0.
	 */
	protected double getColNew(int nDitta) throws Exception{

		double colNew=0;

		try{

			switch(nDitta){

			case 1: case 7:
				
				colNew = (getDoubleValue("A01102") + getDoubleValue("A01202"))/100;
				
				break;
			case 2: case 8:
				
				colNew = (getDoubleValue("A01202") + getDoubleValue("A01302"))/100;
				
				break;
			case 3: case 4: case 9:
				
				colNew = (getDoubleValue("A00702") + getDoubleValue("A00802"))/100;
				
				break;
			}

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		return colNew;

	}

	/**
	 * When totSocA is 0 the result is totSocB/100; otherwise one hundred percent of totSocA is
	 * discounted first. Example: totSocA 300 and totSocB 100 give 2 + 1 = 3, while totSocA 50
	 * gives max(0, -0.5) = 0 plus totSocB/100.
	 */
	protected double getSociNew(int nDitta) throws Exception{

		double soci = 0;
		
		double totSocA = 0;
		double totSocB = 0;

		try{

			switch(nDitta){

			case 1: case 7:
				
				totSocA = getDoubleValue("A01502") + getDoubleValue("A01602");
				totSocB = getDoubleValue("A01302") + getDoubleValue("A01402");
				
				if(totSocA == 0)
					soci = totSocB/100;
				else{
					soci = max(0, (totSocA)/100 - 1) + totSocB/100;
				}
				
				break;
			case 2: case 8:
				
				totSocA = getDoubleValue("A01602") + getDoubleValue("A01702");
				totSocB = getDoubleValue("A01402") + getDoubleValue("A01502");				
				
				if(totSocA == 0)
					soci = totSocB/100;
				else{
					soci = max(0, (totSocA)/100 - 1) + totSocB/100;
				}
				
				break;
			case 3: case 4: case 9:
				
				totSocA = getDoubleValue("A01102") + getDoubleValue("A01202");
				totSocB = getDoubleValue("A00902") + getDoubleValue("A01002");
				
				if(totSocA == 0)
					soci = totSocB/100;
				else{
					soci = max(0, (totSocA)/100 - 1) + totSocB/100;
				}
				
				break;
			}

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		return soci;

	}

	// calcola la quota dei soci familiari per il profilo indicato
	protected double getSociFam(int profilo)
	throws Exception
	{
		// Same rule as getSociNew with the spouse share added. Example for profile 1:
		// A01502+A01602 = 200, children 100 and spouse 50 give 1 + 1 + 0.5 = 2.5. Profile 6 has
		// its own field set, and unknown profiles return 0.
		double sociFam= 0;
		double sociConiuge=0;
		double sociFigli=0;
		double sociVeri=0;


		try{
			switch(profilo)
			{
				case 1:
				case 7:
				{
					double sociImp=getDoubleValue("A01502")+getDoubleValue("A01602");
					sociFigli=getDoubleValue("A01302")+getDoubleValue("A01402");
					sociConiuge=(getDoubleValue("A01102")+getDoubleValue("A01202"));


					if ((sociImp==0))
						sociFam=(sociConiuge/100)+(sociFigli/100);
					else
						sociFam=(max(0,(sociImp/100)-1)+(sociFigli/100)+(sociConiuge/100));
				}
				break;
				case 2:
				case 8:
				{
					double sociImp=getDoubleValue("A01602")+getDoubleValue("A01702");
					sociFigli=getDoubleValue("A01402")+getDoubleValue("A01502");
					sociConiuge=getDoubleValue("A01202")+getDoubleValue("A01302");

					if ((sociImp==0))
						sociFam=(sociConiuge/100)+(sociFigli/100);
					else
						sociFam=(max(0,(sociImp/100)-1)+(sociFigli/100)+(sociConiuge/100));
				}
				break;

				case 3:
				case 4 :
				case 9:

				{

					double sociImp=getDoubleValue("A01102")+getDoubleValue("A01202");
					sociFigli=getDoubleValue("A00902")+getDoubleValue("A01002");
					sociConiuge=(getDoubleValue("A00702")+getDoubleValue("A00802"));

					if  ((sociImp==0))

						sociFam=(sociConiuge/100)+(sociFigli/100);

					else

						sociFam=(max(0,(sociImp/100)-1)+(sociFigli/100)+(sociConiuge/100));

				}
				break;

				case 6:
				{
					double sociImp=getDoubleValue("A01002")+getDoubleValue("A01102");
					sociFigli=getDoubleValue("A00802")+getDoubleValue("A00902");
					sociConiuge=(getDoubleValue("A00602")+getDoubleValue("A00702"));

					if  ((sociImp==0))

						sociFam=(sociConiuge/100)+(sociFigli/100);

					else

						sociFam=(max(0,(sociImp/100)-1)+(sociFigli/100)+(sociConiuge/100));
				}
				break;
				default:

					break;
			}//end SWITCH
		}	
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}


		return sociFam;  
	}

	/** 
	 * Metodo che verifica se il dato alfanumerico contenuto nel CodiceFiscale è un valido codice fiscale
	 * @return vero/falso if the content of the field could be considered as a valid codice fiscale
	 * */
	protected boolean isCodFisc(){
		// A missing CodiceFiscale field or any error returns false instead of propagating.
		try{
			CodFiscModel model = (CodFiscModel)getModel("CodiceFiscale");
			if ( model.isCodFisc())
			{
				return true;
			}
			return false;
		}
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			return false;
		}
	}

	

	/**
	 * Adds to the first weighting list, creating it on first use.
	 */
	protected void addPondTerr(GericoModel model){
		if (ponderazioneTerritoriale[0] == null){
			ponderazioneTerritoriale[0] = new Vector();
		}
		ponderazioneTerritoriale[0].addElement(model);
	}

	protected void addPondTerr(GericoModel model, int tipoOrigine){
		// tipoOrigine is 1-based here (1 or 2 map to slots 0 and 1); a negative value is only
		// logged before the array access fails.
		if (tipoOrigine < 0) MetodiUtili.logEccezioni(new Exception());
		if (ponderazioneTerritoriale[tipoOrigine-1] == null){
			ponderazioneTerritoriale[tipoOrigine-1] = new Vector();
		}
		ponderazioneTerritoriale[tipoOrigine-1].addElement(model);
	}

	/**
	 * The three adders feed the getValori… accessors, which copy the collected models into arrays.
	 */
	protected void addRegr(GericoModel model){
		regressione.addElement(model);
	}

	protected void addTerr(GericoModel model) {
		territorialita.addElement(model);
	}	

	/** 
	 * Aggiunge un indice di normalità all'array degli indici di normalità.
	 * 
	 * */
	public void addIndiceNormalita(Normalita indiceNormalita){

		// The array grows by one element per call through a copy, keeping insertion order.
		if (indiciNormalita == null){
			indiciNormalita = new Normalita[1];
			indiciNormalita[0]=indiceNormalita;
		}
		else{
			Normalita[] tempNormalita = new Normalita[indiciNormalita.length+1];
			System.arraycopy(indiciNormalita,0,tempNormalita, 0, indiciNormalita.length);
			tempNormalita[indiciNormalita.length] = indiceNormalita;
			indiciNormalita=tempNormalita;
		}
	}


	/** Controllo se è possibile calcolare gli aggi*/
	private boolean aggiCalcolabili(){
		// Commission scaling is refused when costs reach the F00101 remuneration or purchases
		// reach the F00801 revenue. For TM13U, SM80U and SM85U, costs equal to the remuneration
		// are still accepted. A read error leaves the result true.
		boolean calcolabile = true;
		try{
			double costi = this.max(getValore("F01401") + getValore("F01501") + getValore("F01201")
					- getValore("F01301"),0.0); 	
			double acquisti = this.max(getValore("F00901") - getValore("F01001") + getValore("F01101"),0.0);
			double rimuneraz = getValore("F00101");
			double ricaviT = getValore("F00801");
			if (getCodiceStudio().equalsIgnoreCase("TM13U") || getCodiceStudio().equalsIgnoreCase("SM80U") || getCodiceStudio().equalsIgnoreCase("SM85U") ){
				if ((costi > rimuneraz) || (acquisti >= ricaviT)) calcolabile = false;}
			else{
				if ((costi >= rimuneraz) || (acquisti >= ricaviT)) calcolabile = false;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return calcolabile;
	}

	/**
	 * Hook called right after motore.calcola in run and runProf; the base version does nothing.
	 */
	public void calcolaEtaP(Motore motore)
	{};

	/** Restituisce il numero dei campi del personale presenti nella posizione
	 * 
	 * */
	private int calcolaNumeroCampiPersonale(){
		// Returns the highest personnel row number whose A0xx01 code is present, probing from 19
		// down; 15 is not among the probes, so a position ending at row 15 reports 14. No probed
		// code present gives 0.
		if (posizione.getCampo("A01901")!=null){
			return 19;
		}
		else if (posizione.getCampo("A01801")!=null){
			return 18;
		}
		else if (posizione.getCampo("A01701")!=null){
			return 17;
		}
		else if (posizione.getCampo("A01601")!=null){
			return 16;
		}
		else if (posizione.getCampo("A01401")!=null){
			return 14;
		}
		else if (posizione.getCampo("A01301")!=null){
			return 13;
		}
		else if (posizione.getCampo("A01201")!=null){
			return 12;
		}
		return 0;
	}

	/**
	 * Adds the subclass's cluster counts; with the base getClustersTerritoriali the result is 0.
	 */
	protected double contaLocaliCompilati() throws Exception{
		double localiCompilati = 0;
		for (int i = 0; i < 	getClustersTerritoriali().length; i++){
			localiCompilati +=  getClustersTerritoriali()[i];
		}
		return localiCompilati;
	}

	protected double contaLocaliCompilati(double[] localiTerr){
		double localiCompilati = 0;
		for (int i = 0; i < localiTerr.length; i++){
			localiCompilati += localiTerr[i];
		}
		return localiCompilati;
	}

	/**
	 * Azzera i valori degli indicatori economici passati
	 * e segna lo studio come non coerente.
	 * */
	private void eliminaIndicatoriEconomici(  String[] modelli) throws Exception{

		// Writes zeros into the six result fields of each named indicator and marks the study
		// incoherent whenever the array is non-empty.
		for (int i = 0; i <modelli.length; i++){ 
			setValueInGericoModel(modelli[i]+"_Calcolabile","0");
			setValueInGericoModel(modelli[i]+"_Coerente","0");
			setValueInGericoModel(modelli[i]+"_Segno","0");
			setValueInGericoModel(modelli[i]+"_ValoreCalcolato","00000000");
			setValueInGericoModel(modelli[i]+"_ValoreMinimo","00000000");
			setValueInGericoModel(modelli[i]+"_ValoreMassimo","00000000");
			studioCoerente = false;
		}
	}

	public double getAliquotaMedia(){
		return aliquotaMedia;
	}

	/**
	 * Base version returns an empty array, so impostaTerrPonderata() writes nothing unless a
	 * subclass overrides it.
	 */
	protected double[] getClustersTerritoriali() throws Exception {
		return new double[0];
	}

	
	
	protected String getCodiceStudio()
	{
		return posizione.getChiave().getCodiceStudio();

	}

	protected String getAnno()
	{
		return ((RangeNumericModel)posizione.getCampo("Anno")).getValue();
	}



	/**
	 * Numeric models are parsed from their text; list and button models give their own
	 * doubleValue. A missing code or another model type prints the code and throws a plain
	 * Exception.
	 */
	protected double getDoubleValue(String key)
	throws Exception
	{
		try{
			GericoModel model = ((GericoModel)posizione.getCampi().get(key));
			if (model == null)
				throw new Exception();
			if (model instanceof NumericModel) {
				return new Double(((NumericModel)model).getValue()).doubleValue();
			}
			else if (model instanceof ListModel){
				return ((ListModel)model).doubleValue();
			}
			else if (model instanceof ButtonModel){
				return ((ButtonModel)model).doubleValue();
			}
			else{
				throw new Exception();
			}
		}
		catch(Exception e)
		{	

			System.out.println("Codice in errore passato: " + key);
			throw new Exception();
		}
	}

	//valore del campo, reimpostato al valore senza aggi quando gli aggi sono calcolabili
	protected double getDoubleValueAggi(String key)
	throws Exception
	{

		// When commission scaling applies, this writes the saved unscaled value back into the
		// model before reading it, so the change persists in the position. It needs
		// valoriCampiSenzaAggi to hold the key.
		try{
			GericoModel model = this.posizione.getCampo(key);
			if (model == null)
				throw new Exception();
			if (getValore("F00801")>0 && aggiCalcolabili()){
				model.setValue(((String)valoriCampiSenzaAggi.get(key)));
			}
			if (model instanceof NumericModel) {
				return ((NumericModel)model).doubleValue();
			}
			else if (model instanceof ListModel){
				return ((ListModel)model).doubleValue();
			}
			else if (model instanceof ButtonModel){
				return ((ButtonModel)model).doubleValue();
			}
			else{
				throw new Exception();
			}
		}
		catch(Exception e)
		{	

			System.out.println("Codice in errore passato: " + key);
			throw new Exception();
		}
	}	

	/**
	 * Torna il flag congruità
	 * */
	public boolean getFlagCongruita(){
		return flagCongruo;
	}

	/**
	 * Torna l'array degli indici
	 * */
	public IIndice[] getIndici(){
		return indici;
	}

	public Normalita[] getIndiciNormalita(){
		return indiciNormalita;
	}

	/**
	 * @return double ivaRicavoMinimo
	 * */
	public double getIvaRicavoMinimo(){
		return ivaRicavoMinimo;
	}
	
	/**
	 * @return double ivaRicavoStimato
	 * */
	public double getIvaRicavoStimato(){
		return ivaRicavoStimato;
	}

	/** messaggio relativo ad eventuale errore sugli aggi*/
	public String getMessaggioAggi(){
		return fieldMessaggioAggi;
	}

	/** messaggio relativo ad eventuale errore sull'estrapolazione dei ricavi*/
	public String getMessaggioRicavi(){
		return fieldMessaggioRicavi;
	}

	/**
	 * Throws instead of returning null, so callers can rely on a non-null model.
	 */
	protected GericoModel getModel(String key) throws Exception {

		GericoModel model = posizione.getCampo(key);
		if (model == null)
		{
			throw new Exception();
		}
		else{
			return model;
		}
	}

	
	/**
	 * Torna un array di stringhe contenente in prima posizione il valore relativo al messaggio da ritornare
	 * e in seconda posizione il valore di key
	 * */
	protected String[] getModel(String key,String statoIndice) throws Exception {
		// Pairs a caller-supplied status with the field's formatted value.
		String[] indiceStatoReturn=new String[2];
		indiceStatoReturn[0] = statoIndice;
		indiceStatoReturn[1] = getStringValue(key);
		return indiceStatoReturn;
	}

	public Posizione getPosizione()
	{
		return posizione;
	}

	/**
	 * @return double ricavo minimo abbattuto
	 * */
	public double getRicavoAbbattuto(){
		return ricavoMinAbbattuto;
	}

	/**
	 * @return double ricavo dichiarato
	 * */
	public double getRicavoDichiarato(){
		return ricavoDichiarato;
	}

	/**
	 * @return double ricavo minimo
	 * */
	public double getRicavoMinimo(){
		return ricavoMinimo;
	}

	/**
	 * @return double ricavo stimato
	 * */
	public double getRicavoStimato(){
		return ricavoStimato;
	}

	public Hashtable getValoriCampiSenzaAggi(){
		return valoriCampiSenzaAggi;		
	}

	/**
	 * @return GericoModel[] ponderazioneTerritoriale
	 * @param int tipoOrigine
	 * 
	 * */
	public GericoModel[] getValoriPonderazioneTerritoriale(int tipoOrigine){
		// tipoOrigine is 0-based here (0 or 1), unlike addPondTerr with two arguments; a slot that
		// was never filled is null.
		GericoModel[] temp = new GericoModel[ponderazioneTerritoriale[tipoOrigine].size()];
		ponderazioneTerritoriale[tipoOrigine].copyInto(temp);
		return temp;
	}

	/**
	 * @return String[] this.probabilita
	 * */
	public String[] getValoriProbabilitaCluster(){
		return probabilita;
	}



	/**
	 * @return GericoModel[] regressione
	 * */
	public GericoModel[] getValoriRegressione(){
		GericoModel[] temp = new GericoModel[regressione.size()];
		regressione.copyInto(temp);
		return temp;

	}

	/**
	 * @return GericoModel[] territorialita
	 * */
	public GericoModel[] getValoriTerritorialita(){
		GericoModel[] temp = new GericoModel[territorialita.size()];
		territorialita.copyInto(temp);
		return temp;
	}

	/**
	 * Returns the model's formatted text, which can differ from getValue's raw text.
	 */
	protected String getStringValue(String key)
	throws Exception
	{
		try{
			GericoModel model =  posizione.getCampo(key);
			if (model == null)
				throw new Exception();
			return model.getFormattedValue();		
		}
		catch(Exception e)
		{
			System.out.println("Codice in errore passato: " + key);
			throw new Exception();
		}

	}

	/**
	 * Questo metodo verifica se è possibile o no effettuare l'estrapolazione territoriale ponderata, in base al
	 * tipoReddito per alcuni studi e alla presenza del campo ProbTerr1 o ProbTerr1_1.
	 */
	public boolean hasTerritorialitaPonderata() {
		// per alcuni studi la ponderazione territoriale dipende dal tipoReddito
		if(this.getCodiceStudio().equals("SK30U") && tipoReddito==1){return false;}
		// Each listed study disables territorial weighting for one income type, before the check
		// for ProbTerr fields.
		if(this.getCodiceStudio().equals("TG82U") && tipoReddito==2){return false;}
		if(this.getCodiceStudio().equals("TG74U") && tipoReddito==2){return false;}
		if(this.getCodiceStudio().equals("TK19U") && tipoReddito==1){return false;}

		// Either the single or the double weighting field set makes weighting possible.
		if (!posizione.getCampi().containsKey("ProbTerr1") && !posizione.getCampi().containsKey("ProbTerr1_1")){
			return false;
		}	
		return true;
	}

	/**
	 * Metodo che verifica se è doppia ponderata
	 *
	 */
	public boolean hasDoppiaPonderata(){
		// The presence of ProbTerr1_1 alone marks the double weighting layout.
		if(posizione.getCampi().containsKey("ProbTerr1_1")){
			return true;
		}
		return false;
	}

    /**
     * The conditional entries below test getCodiceStudio before getTipoReddito, so TipRedd is read
     * only for the study actually being computed, and an income type other than 1 or 2 leaves that
     * study without an entry. put replaces earlier values, so refilling on every
     * applicaIndicatoriEconomici call is harmless.
     */
    private void impostaIndicatoriPerStudio() {
        // imposto gli indicatori per ogni codice studio
        // (alcuni solo per lo studio corrente, in base al tipo di reddito)
        tabellaIndicatoriEconomici.put("SD39U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD40U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD41U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD42U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD43U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD44U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD45U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD46U", new String[] {
            "DuScorte", 
            "RendAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SD49U", new String[] {
            "DuScorte", 
            "ProdAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("TD12U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TD23U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TD05U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TD11U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TD15U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TD31U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TD30U", new String[] {
            "Ricarico", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TD17U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen", 
            "ResaCap"
        });
        tabellaIndicatoriEconomici.put("SM26U", new String[] {
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("SM82U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SM81U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SM83U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SM86U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("SM41U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SM85U", new String[] {
            "ValAdd"
        });
        tabellaIndicatoriEconomici.put("SM84U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("SM47U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("SM80U", new String[] {
            "ValAdd"
        });
        tabellaIndicatoriEconomici.put("TM01U", new String[] {
            "DuScorte", 
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("TM02U", new String[] {
            "Ricarico", 
            "ProdAdd", 
            "DuScorte"
        });
        tabellaIndicatoriEconomici.put("TM05U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM09A", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM09B", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM10U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM29U", new String[] {
            "RotMag", 
            "ValAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM07U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("TM06A", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM06B", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM16U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        tabellaIndicatoriEconomici.put("TM19U", new String[] {
            "Ricarico", 
            "ValAdd", 
            "DuScorte"
        });
        tabellaIndicatoriEconomici.put("TM20U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM27A", new String[] {
            "Ricarico", 
            "ProdAdd", 
            "DuScorte"
        });
        this.tabellaIndicatoriEconomici.put("TM27B", new String[] {
            "ProdAdd", 
            "DuScorte", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM28U", new String[] {
            "ProdAdd", 
            "RotMag", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM03A", new String[] {
            "ProdAdd", 
            "RotMag", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM03B", new String[] {
            "ProdAdd", 
            "RotMag", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM03C", new String[] {
            "ProdAdd", 
            "RotMag", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM03D", new String[] {
            "ProdAdd", 
            "RotMag", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM15A", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM08U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM40A", new String[] {
            "DuScorte", 
            "ProdAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM04U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM34U", new String[] {
            "RotMag", 
            "MolVen", 
            "ValAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM13U", new String[] {
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM48U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        tabellaIndicatoriEconomici.put("TM24U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM40B", new String[] {
            "ProdAdd", 
            "DuScorte", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM39U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM46U", new String[] {
            "RotMag", 
            "MolVen", 
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM31U", new String[] {
            "RotMag", 
            "MolVen", 
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM45U", new String[] {
            "RotMag", 
            "ProdAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("SM87U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("SM88U", new String[] {
            "RotMag", 
            "MolVen", 
            "ValAdd"
        });
        
        // TK19U gets an hourly added-value indicator for income type 1 and ResaOra for type 2.
        if (getCodiceStudio().equals("TK19U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TK19U", new String[] {
                "ValOraAdd"
            });
        } else {
            if (getCodiceStudio().equals("TK19U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("TK19U", new String[] {
                    "ResaOra"
                });
            }
        }

        this.tabellaIndicatoriEconomici.put("TM44U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM42U", new String[] {
            "RotMag", 
            "Ricarico", 
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM43U", new String[] {
            "RotMag", 
            "ValAdd", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("TM33U", new String[] {
            "RotMag", 
            "ValAdd", 
            "MolVen", 
            "Ricarico"
        });
        this.tabellaIndicatoriEconomici.put("SG95U", new String[] {
            "IncRic", 
            "ValAdd"
        });
        
        // SG41U, SG91U and SG93U follow the same rule: ValOraAdd for type 1, ResaOra for type 2.
        if (getCodiceStudio().equals("SG41U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SG41U", new String[] {
                "ValOraAdd"
            });
        } else {
            if (getCodiceStudio().equals("SG41U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("SG41U", new String[] {
                    "ResaOra"
                });
            }
        }
        this.tabellaIndicatoriEconomici.put("SG92U", new String[] {
            "ValOraAdd"
        });
        this.tabellaIndicatoriEconomici.put("SG90U", new String[] {
            "KgPescato", 
            "ValAdd"
        });
        
        if (getCodiceStudio().equals("SG91U") && getTipoReddito() == 1) {
                this.tabellaIndicatoriEconomici.put("SG91U", new String[] {
                    "ValOraAdd"
                });
        } else {
            if (getCodiceStudio().equals("SG91U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("SG91U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        
        if (getCodiceStudio().equals("SG93U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SG93U", new String[] {
                "ValOraAdd"
            });
        } else {
            if (getCodiceStudio().equals("SG93U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("SG93U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        
        // SG94U uses ValAdd rather than ValOraAdd for income type 1.
        if (getCodiceStudio().equals("SG94U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SG94U", new String[] {
                "ValAdd"
            });
        } else {
            if (getCodiceStudio().equals("SG94U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("SG94U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        
        this.tabellaIndicatoriEconomici.put("TG61A", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61F", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61H", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61B", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61C", new String[] {
            "ResaCap", 
            "ValAdd", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61E", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61D", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG61G", new String[] {
            "ValAdd", 
            "ResaCap", 
            "ProvVen"
        });
        this.tabellaIndicatoriEconomici.put("TG44U", new String[] {
            "ValAdd", 
            "RicPres", 
            "InCosRic"
        });
        this.tabellaIndicatoriEconomici.put("TG85U", new String[] {
            "ValAdd", 
            "DuScorte", 
            "InCosRic"
        });
        this.tabellaIndicatoriEconomici.put("TG81U", new String[] {
            "ValAdd", 
            "ResaCap"
        });
        this.tabellaIndicatoriEconomici.put("TG88U", new String[] {
            "ValAdd", 
            "RicMedPat"
        });
        
        // TG87U, TG82U, TG73B and TG53U also switch to ResaOra for income type 2, with a different
        // list for type 1.
        if (getCodiceStudio().equals("TG87U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TG87U", new String[] {
                "ValAdd"
            });
        } else {
            if (getCodiceStudio().equals("TG87U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("TG87U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        if (getCodiceStudio().equals("TG82U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TG82U", new String[] {
                "ValOraAdd", 
                "MolVen"
            });
        } else {
            if (getCodiceStudio().equals("TG82U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("TG82U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        this.tabellaIndicatoriEconomici.put("TG52U", new String[] {
            "ValAdd", 
            "DuScorte", 
            "MolRic"
        });
        this.tabellaIndicatoriEconomici.put("TG73A", new String[] {
            "ValAdd"
        });        
        
        if (getCodiceStudio().equals("TG73B") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TG73B", new String[] {
                "ValAdd", 
                "InCosRic"
            });
        } else {
            if (getCodiceStudio().equals("TG73B") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("TG73B", new String[] {
                    "ResaOra"
                });
            }
        }        
        
        this.tabellaIndicatoriEconomici.put("TG76U", new String[] {
            "ValAdd", 
            "DuScorte", 
            "InCosRic"
        });
        
        if (getCodiceStudio().equals("TG53U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TG53U", new String[] {
                "ValAdd", 
                "MolRic"
            });
        } else {
            if (getCodiceStudio().equals("TG53U") && getTipoReddito() == 2) {
                this.tabellaIndicatoriEconomici.put("TG53U", new String[] {
                    "ResaOra"
                });
            }
        }
        
        

        this.tabellaIndicatoriEconomici.put("TG54U", new String[] {
            "ValAdd", 
            "InCosRic", 
            "RicMedApp", 
            "RicMedAppVin"
        });
        
        this.tabellaIndicatoriEconomici.put("TG79U", new String[] {
            "ResaCap", 
            "ValAdd"
        });
        
        this.tabellaIndicatoriEconomici.put("SG98U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "InCosRic"
        });
        this.tabellaIndicatoriEconomici.put("TG38U", new String[] {
            "DuScorte", 
            "ValAdd", 
            "MolVen"
        });
        this.tabellaIndicatoriEconomici.put("TG42U", new String[] {
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TG89U", new String[] {
            "ValAdd", 
            "InCosRic"
        });
        this.tabellaIndicatoriEconomici.put("TG83U", new String[] {
            "ValAdd", 
        });
        this.tabellaIndicatoriEconomici.put("TG40U", new String[] {
            "ValAdd", 
            "MolRic", 
            "RicMqLocato"
        });
        this.tabellaIndicatoriEconomici.put("TG77U", new String[] {
            "ValAdd",
            "InCosRic"
        });
        this.tabellaIndicatoriEconomici.put("TG69U", new String[] {
            "Reddit", 
            "ValAdd", 
            "ValCap"
        });
        this.tabellaIndicatoriEconomici.put("TG78U", new String[] {
            "ValAdd", 
            "InCosRic", 
            "RicAttOrg", 
            "MargIntComPac", 
            "MargIntComSer"
        });
        this.tabellaIndicatoriEconomici.put("TG48U", new String[] {
            "ValAdd", 
            "InCosRic"
        });
        // From here on several studies have an entry only for income type 1, so for any other type
        // applicaIndicatoriEconomici finds no indicator list.
        if (getCodiceStudio().equals("SK26U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SK26U", new String[] {
                "ValOraAdd"
            });
        }
        this.tabellaIndicatoriEconomici.put("SK28U", new String[] {
            "ResaGiorAdd"
        });
        if (getCodiceStudio().equals("SK30U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SK30U", new String[] {
                "ValOraAdd", 
                "MolVen", 
                "ResaCap"
            });
        }
        if (getCodiceStudio().equals("UK21U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("UK21U", new String[] {
                "ValOraAdd", 
                "ResaRiu"
            });
        }
        if (getCodiceStudio().equals("TK23U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TK23U", new String[] {
                "ValAdd", 
                "Reddit"
            });
        } 
        if (getCodiceStudio().equals("SG99U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("SG99U", new String[]{
                "ValAdd", 
                "InCosRic"
            });
        }
        if (getCodiceStudio().equals("TK08U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TK08U", new String[]{
                "ValOraAdd"
            }); 
        }
        if (getCodiceStudio().equals("TK16U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TK16U", new String[]{
                "ValOraAdd", 
                "CompImAmmin", 
                "CompImGest"
            }); 
        }
        
        this.tabellaIndicatoriEconomici.put("TM17U", new String[] {
            "Ricarico",
            "RotMag",
            "ValAdd"
        });        
        
        this.tabellaIndicatoriEconomici.put("TD26U", new String[] {
            "DuScorte",
            "MolVen",
            "ValAdd"
        });
        
        this.tabellaIndicatoriEconomici.put("TD26U", new String[] {
            "DuScorte",
            "MolVen",
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TD28U", new String[] {
            "DuScorte",
            "MolVen",
            "ValAdd"
        });
        this.tabellaIndicatoriEconomici.put("TM30U", new String[] {
            "DuScorte",
            "Ricarico",
            "ProdAdd"
        });
        this.tabellaIndicatoriEconomici.put("TG51U", new String[] {
            "ValOraAdd"
        });
        
        this.tabellaIndicatoriEconomici.put("TM36U", new String[] {
            "ValAdd",
            "MolVen",
            "RotMag"
        });


        this.tabellaIndicatoriEconomici.put("TM32U", new String[] {
            "RotMag",
            "Ricarico",
            "ProdAdd"
        });
        
        tabellaIndicatoriEconomici.put("TM22A", new String[] {
            "ValAdd", 
            "RotMag", 
            "MolVen"
        });
        tabellaIndicatoriEconomici.put("TM21A", new String[] {
            "ValAdd", "DuScorte", "Ricarico"
        });        
        tabellaIndicatoriEconomici.put("TM21D", new String[] {
            "ValAdd", "DuScorte", "Ricarico"
        });        
        tabellaIndicatoriEconomici.put("TM18A", new String[] {
            "ValAdd", "DuScorte", "MolVen"
        });
        tabellaIndicatoriEconomici.put("TM21E", new String[] {
            "ValAdd", "DuScorte", "Ricarico"
        });        
        tabellaIndicatoriEconomici.put("TM21C", new String[] {
            "ValAdd", "DuScorte", "Ricarico"
        });   
        tabellaIndicatoriEconomici.put("TM25B", new String[] {
            "ValAdd", "MolVen", "RotMag"
        });   
        tabellaIndicatoriEconomici.put("TG31U", new String[] {
            "ValOraAdd", "InCosRic", "DuScorte"
        });      
        tabellaIndicatoriEconomici.put("TG34U", new String[] {
            "ValOraAdd", "InCosRic"
        });      
        
        
        // TG74U is defined only for income type 1, matching hasTerritorialitaPonderata, which
        // disables weighting for its type 2.
        if (getCodiceStudio().equals("TG74U") && getTipoReddito() == 1) {
            this.tabellaIndicatoriEconomici.put("TG74U", new String[] {
                "ValOraAdd",
                "MolVen"
            });
        } 
        
        tabellaIndicatoriEconomici.put("TG39U", new String[] {
            "ValAdd", "ProvMedConcl"
        });   
        tabellaIndicatoriEconomici.put("TG70U", new String[] {
            "ValOraAdd", "RicMedOra"
        });   
        tabellaIndicatoriEconomici.put("TG72A", new String[] {
            "ResaKm", "CostiKm"
        });   
        
        
        tabellaIndicatoriEconomici.put("TG67U", new String[] {
            "ValAdd", "InCosRic"
        });   
        tabellaIndicatoriEconomici.put("TG36U", new String[] {
            "Ricarico", "NumPostAdd",
            "RotGiornPos", "RotMag", 
            "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TG37U", new String[] {
            "RotMag", "Ricarico", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("SG96U", new String[] {
            "ValOraAdd", "InCosRic"
        });   
        tabellaIndicatoriEconomici.put("TG50U", new String[] {
            "ValAdd", "Reddit"
        });   
        tabellaIndicatoriEconomici.put("TG66U", new String[] {
            "ValOraAdd", "MolRic"
        });   
        tabellaIndicatoriEconomici.put("TG75U", new String[] {
            "InCosRic", "ProdAdd"
        });   
        tabellaIndicatoriEconomici.put("TD02U", new String[] {
            "DuScorte", "ValAdd", "Ricarico"
        });   
        tabellaIndicatoriEconomici.put("TD06U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD07A", new String[] {
            "DuScorte", "ValAdd", "MolVen" 
        });   
        tabellaIndicatoriEconomici.put("TD07B", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD08U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD10B", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD16U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD34U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD01U", new String[] {
            "DuScorte", "ValAdd", "Ricarico"
        });   
        tabellaIndicatoriEconomici.put("TD04A", new String[] {
            "ValAdd", "MolVen" 
        });   
        tabellaIndicatoriEconomici.put("TD04B", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD09A", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD09B", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD19U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD18U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD20U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD32U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TM35U", new String[] {
            "Ricarico", "ProdAdd", "RotMag"
        });   
        tabellaIndicatoriEconomici.put("TM21B", new String[] {
            "DuScorte", "Ricarico", "ValAdd"
        });  
        tabellaIndicatoriEconomici.put("TD24U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TD25U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });
        tabellaIndicatoriEconomici.put("TD27U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TM37U", new String[] {
            "RotMag", "MolVen", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TM18B", new String[] {
            "DuScorte", "Ricarico", "ValAdd"
        });
        tabellaIndicatoriEconomici.put("TM22C", new String[] {
            "RotMag", "MolVen", "ValAdd"
        });
        tabellaIndicatoriEconomici.put("TM15B", new String[] {
            "RotMag", "Ricarico", "ProdAdd"
        });   
        tabellaIndicatoriEconomici.put("TG55U", new String[] {
            "MolRic", "RicServ", "NumServAdd"
        });   
        tabellaIndicatoriEconomici.put("TD47U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("SG57U", new String[] {
            "InLavRic", "MolRic"
        });   
        tabellaIndicatoriEconomici.put("TG72B", new String[] {
            "InCosRic", "ResaKm", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TG68U", new String[] {
            "ResaCap", "ResaOra"
        });   
        tabellaIndicatoriEconomici.put("TG58U", new String[] {
            "RicPres", "ValAdd"
        });
        tabellaIndicatoriEconomici.put("TD26U", new String[] {            
            "DuScorte", "MolVen", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TD29U", new String[] {
            "DuScorte", "ValAdd", "MolVen"
        });   
        tabellaIndicatoriEconomici.put("TD36U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });   
        tabellaIndicatoriEconomici.put("TG33U", new String[] {
            "ValOraAdd", "InCosRic"
        });   
        tabellaIndicatoriEconomici.put("TK17U", new String[] {
            "ResaOra"
        });   
        tabellaIndicatoriEconomici.put("TM11U", new String[] {
            "RotMag", "MolVen", "ValAdd", "Ricarico"
        });   
        tabellaIndicatoriEconomici.put("TM12U", new String[] {
            "RotMag", "ProdAdd", "Ricarico"
        });   
        tabellaIndicatoriEconomici.put("TM25A", new String[] {
            "RotMag", "ValAdd", "MolVen"
        });
        tabellaIndicatoriEconomici.put("TK06U", new String[] {
            "ResaOra"
        });
        tabellaIndicatoriEconomici.put("TK22U", new String[] {
            "ResaOra"
        });
        tabellaIndicatoriEconomici.put("TK10U", new String[] {
            "ResaOra", "ResaCap"
        });
        tabellaIndicatoriEconomici.put("TG60U", new String[] {
            "ValAdd", "InCosRic", "GiorTeo"
        });
        tabellaIndicatoriEconomici.put("TD03U", new String[] {
            "DuScorte", "MolVen", "ValAdd", "ResaCap"
        });        
        tabellaIndicatoriEconomici.put("TD14U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });                
        tabellaIndicatoriEconomici.put("TD21U", new String[] {
            "DuScorte", "MolVen", "ValAdd"
        });                
        tabellaIndicatoriEconomici.put("TD22U", new String[] {
            "DuScorte", "MolVen", "ValAdd"            
        });
        tabellaIndicatoriEconomici.put("TD35U", new String[] {
            "DuScorte", "MolVen", "ValAdd"            
        });
        tabellaIndicatoriEconomici.put("TD33U", new String[] {
            "DuScorte", "MolVen", "ValAdd"            
        });
        tabellaIndicatoriEconomici.put("TD37U", new String[] {
            "DuScorte", "MolVen", "ValAdd"            
        });
        tabellaIndicatoriEconomici.put("TD38U", new String[] {
            "DuScorte", "MolVen", "ValAdd"            
        });
        tabellaIndicatoriEconomici.put("TG46U", new String[] {
            "DuScorte", "InCosRic", "ValOraAdd"            
        });
        tabellaIndicatoriEconomici.put("TM22B", new String[] {
            "MolVen", "ValAdd", "RotMag"            
        });
        tabellaIndicatoriEconomici.put("TM23U", new String[] {
            "MolVen", "ValAdd", "RotMag"            
        });
        tabellaIndicatoriEconomici.put("TD13U", new String[] {
            "MolVen", "ValAdd", "DuScorte", "ResaCap"            
        });
    }

    /**
     * Metodo per costruire la tabella della precisione
     */
    private void impostaPrecisioneIndicatori() {
        // Only TM04U overrides the default precision of 100 that setPrecisione applies.
        tabellaPrecisioneIndicatori.put("TM04U", new Integer(1000));
    }

    public int getPrecisione() {
        return precisione;
    }

    public void impostaTerrPonderata() {
        // Converts each cluster count into its percentage of all counted units and stores it in
        // ProbTerr1, ProbTerr2, and so on. Example: counts [2,1,1] give 50, 25 and 25. A zero
        // total writes 0 everywhere, and a missing ProbTerr field stops the loop through the
        // logged exception.
        try {
            double totale = contaLocaliCompilati();
            double valore = 0.0;
            for (int i = 0; i < clustersTerritoriali.length; i++) {
                if (totale == 0) {
                    valore = 0;
                } else {
                    valore = (this.clustersTerritoriali[i] / totale) * 100.0;
                }
                this.setValueInGericoModel("ProbTerr" + (i + 1), valore);
                this.addPondTerr(this.getModel("ProbTerr" + (i + 1)));
            }
        } catch (Exception er) {
            MetodiUtili.logEccezioni(er);
        }
    }

    /**
     * Same as the no-argument version, but the counts come from the caller.
     */
    public void impostaTerrPonderata(double[] c) {
        double totale = contaLocaliCompilati(c);
        double valore = 0.0;
        try {
            for (int i = 0; i < c.length; i++) {
                if (totale == 0) {
                    valore = 0;
                } else {
                    valore = (c[i] / totale) * 100.0;
                }
                this.setValueInGericoModel("ProbTerr" + (i + 1), valore);
                this.addPondTerr(this.getModel("ProbTerr" + (i + 1)));
            }
        } catch (Exception er) {
            MetodiUtili.logEccezioni(er);
        }
    }

    /**
     * Double-weighting variant: fields are named ProbTerr<iLS>_<k>, and the models go into
     * weighting list iLS (1-based).
     */
    public void impostaTerrPonderata(double[] c, int iLS) {
        double totale = contaLocaliCompilati(c);
        double valore = 0.0;
        try {
            for (int i = 0; i < c.length; i++) {
                if (totale == 0) {
                    valore = 0;
                } else {
                    valore = (c[i] / totale) * 100.0;
                }
                this.setValueInGericoModel("ProbTerr" + iLS + "_" + (i + 1), valore);
                this.addPondTerr(this.getModel("ProbTerr" + iLS + "_" + (i + 1)), iLS);
            }
        } catch (Exception er) {
            MetodiUtili.logEccezioni(er);
        }
    }

    public boolean ivaForzata() {
        return ivaForzata;
    }

    /**
     * The argument is raised to at least 1, so the result is never negative; example: log10(0.5)
     * gives 0.
     */
    protected double log10(double x) {

        double valore = 0.0;

        valore = (Math.log(max(1.0, x)) / Math.log(10.0));

        return valore;
    }

    protected double max(double x, double y) {

        double max = 0.0;

        max = Math.max(x, y);

        return max;
    }

    protected double min(double x, double y) {

        double min = 0.0;

        min = Math.min(x, y);

        return min;
    }

    protected double pow2(double x) {

        double dbl = 0.0;

        dbl = x * x;

        return dbl;
    }

    /**
     * Writes every saved string back into its model; a failing field is printed and the rest are
     * still restored.
     */
    private void ricopriCampiAggi() {
        Enumeration en = valoriCampiSenzaAggi.keys();
        String key = null;
        String campo = null;
        while (en.hasMoreElements()) {
            key = (String) en.nextElement();
            campo = (String) this.valoriCampiSenzaAggi.get(key);
            try {
                this.setValueInGericoModel(key, campo);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
    }

    /**
     * Math.round rounds half up, so -2.5 becomes -2 and 2.5 becomes 3.
     */
    protected long round(double x) {

        return Math.round(x);
    }

    private void run() {

        // The simulated values stay -1 unless the reduction pass runs, which keeps the comparison
        // at the end from disabling a reduction that was never computed.
        double ricavoSimulato = -1;

        double ricavoMinimoSimulato = -1;

        // A fresh engine and result holder per run; Motore writes its output into esito, which the
        // discount methods then adjust in place.
        Motore motore = new Motore();

        Esito esito = new Esito();

        motore.setEsito(esito);

        String pathTrace = FornituraAS.getPath();

        try {
            // TN and RN are the net opening/closing differences subtracted from and added to
            // revenue in the declared-revenue formula.
            double TN = this.getDoubleValue("F00601") - this.getDoubleValue("F00602");

            double RN = this.getDoubleValue("F00701") - this.getDoubleValue("F00702");

            if (this.getCodiceStudio().startsWith("SM81U")) {
                // Declared revenue is max(0, F00101 + F00201 - F00202 + RN - TN), with D04301
                // added for SM81U and D01401 for TG72B. Example: 100000 + 0 - 0 + 5000 - 2000
                // gives 103000.
                esito.setRicavoDichiarato(this.max(0.0, this.getDoubleValue("F00101") + this.getDoubleValue("F00201")
                        - this.getDoubleValue("F00202") + RN - TN + this.getDoubleValue("D04301")));

            } else if (this.getCodiceStudio().equalsIgnoreCase("tg72b")) {
                esito.setRicavoDichiarato(this.max(0.0, this.getDoubleValue("F00101") + this.getDoubleValue("F00201")
                        - this.getDoubleValue("F00202") + RN - TN + this.getDoubleValue("D01401")));

            } else {
                esito.setRicavoDichiarato(this.max(0.0, this.getDoubleValue("F00101") + this.getDoubleValue("F00201")
                        - this.getDoubleValue("F00202") + RN - TN));

            }

            double aliquotavariabile = 0.0;
            ivaForzata = false;

            // The rate is derived only when F03001 is 0; otherwise it stays 0. Example: (1800 + 0
            // - 0) / (9000 + 1000) * 100 gives 18.0. A result above 20, negative, NaN (0/0) or
            // infinite (x/0) is forced to 20 and flagged.
            if (new Double(getValue("F03001")).doubleValue() == 0) {
                double valore = (new Double(getValue("F03301")) + new Double(getValue("F03401")) - new Double(
                        getValue("F03501")))
                        / (new Double(getValue("F03101")) + new Double(getValue("F03201"))) * 100;

                if (valore > 20. || Double.isNaN(valore) || Double.isInfinite(valore)) {
                    aliquotavariabile = 20;
                    ivaForzata = true;
                } else {
                    if (valore == 0) {
                        aliquotavariabile = 0;
                        ivaForzata = false;
                    } else {
                        if (valore < 0) {
                            aliquotavariabile = 20;
                            ivaForzata = true;
                        } else {
                            // Rounds to two decimals; example: 17.456 becomes 17.46.
                            aliquotavariabile = Math.round(valore * Math.pow(10, 2)) / Math.pow(10, 2);
                        }
                    }
                }
            }

            esito.setIVAForzata20(ivaForzata);
            esito.setAliquotaMedia(aliquotavariabile);

            // The number of clusters the engine works with equals the number of group descriptions
            // the subclass returns.
            motore.setNumCluster(this.getDescrizioniGruppiOmogenei().length);

            motore.caricaMatrici(this.getCodiceStudio());

            Vector v = new Vector();
            v.add("cf=" + this.getPosizione().getChiave().getCodiceFiscale());

            // Written with append false, so this cf line starts a new trace file for the position.
            CalcoloSet.scriviTrace(v, IConst.GERICO_DATI + "trace.txt", false);

            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, "cod fisc;" + this.getCodiceFiscale());
            LogSystem.newLine(LogSystem.LOG_NORMALITA);

            // PER GLI STUDI TD18U, TD20U, TD32U, TD35U, TM04U
            // VERIFICA SE VANNO APPLICATE RIDUZIONI
            // SE VANNO APPLICATE SCRIVE I FILE DI SUPPORTO (COME TRACE.TXT)

            if (this.getCodiceStudio().equalsIgnoreCase("td18u") || this.getCodiceStudio().equalsIgnoreCase("td20u")
                    || this.getCodiceStudio().equalsIgnoreCase("td32u")
                    || this.getCodiceStudio().equalsIgnoreCase("td35u")
                    || this.getCodiceStudio().equalsIgnoreCase("tm04u")) {

                // The reduction object reads the position's fields and this calculation to decide
                // whether reductions apply.
                calcoloConRiduzione = new CalcoloConRiduzione(this.getCodiceStudio(), this.getPosizione().getCampi(),
                        this);

                if (calcoloConRiduzione.isApplicabile()) {

                    // applica le riduzioni
                    calcoloConRiduzione.applicaRiduzioni();

                    // Reduced pass: the discriminant and regression rows are built from the
                    // reduced values, weighted by months, run through the engine, and traced with
                    // their own headers.
                    Vector vettAD = this.getAD();

                    motore.setMatriceInput(Motore.vector2matrix(vettAD));

                    vettAD.insertElementAt("Analisi discriminante - RIDUZIONI", 0);

                    CalcoloSet.scriviTrace(vettAD, IConstMotore.GERICO_DATI + "trace.txt", true);

                    Vector vettReg = this.getRegressione();

                    applicaPonderazione(vettReg, false);

                    motore.setMatriceVariabiliRegressione(Motore.vector2matrix(vettReg));

                    vettReg.insertElementAt("Regressione - RIDUZIONI", 0);

                    CalcoloSet.scriviTrace(vettReg, IConstMotore.GERICO_DATI + "trace.txt", true);

                    motore.calcola();

                    // Drops anything added to these collections by the reduced pass, so the full
                    // pass that follows starts with empty lists.
                    this.ponderazioneTerritoriale = new Vector[2];
                    this.regressione = new Vector();
                    this.territorialita = new Vector();

                    if (this.getCodiceStudio().startsWith("TM04U")) {
                        this.sconto2007_SOP_TM04U(esito);
                    }

                    // The simulated expected revenue is clamped to [0, 99999999999] and the
                    // minimum to at least 0, matching the clamping of the standard results.
                    ricavoSimulato = min(99999999999.0, max(0.0, esito.getRicavoAtteso()));
                    ricavoMinimoSimulato = max(0.0, esito.getRicavoMinimo());

                    this.setValueInGericoModel("RicavoStimatoSimulato", ricavoSimulato);
                    this.setValueInGericoModel("RicavoMinimoSimulato", ricavoMinimoSimulato);

                    // Puts back the field values the reductions replaced, so the full pass sees
                    // the declared data.
                    calcoloConRiduzione.ripristina(this.posizione.getCampi());

                } else if (this.getCodiceStudio().equalsIgnoreCase("td20u")
                        || this.getCodiceStudio().equalsIgnoreCase("td32u")) {

                    // se lo studio e' td20u o td32u e non ci sono riduzioni da applicare
                    // imposta i valori delle variabili a zero
                    this.setValueInGericoModel("X99901", 0.0);
                    // For TD20U and TD32U without reductions both support variables are set to 0.
                    this.setValueInGericoModel("X99902", 0.0);

                }
            }

            Vector vettAD = this.getAD();

            motore.setMatriceInput(Motore.vector2matrix(vettAD));

            // scrittura trace

            vettAD.insertElementAt("Analisi discriminante", 0);

            // The discriminant block appends to the trace only when fattoriCorrettivi is set;
            // otherwise it replaces the file, including the cf line written above.
            CalcoloSet.scriviTrace(vettAD, IConst.GERICO_DATI + "trace.txt", (fattoriCorrettivi != null));
            CalcoloSet.scriviCalcoloTrace(vettAD, pathTrace + "TraceAll.txt");

            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, "Analisi Discriminante");
            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, vettAD);
            LogSystem.newLine(LogSystem.LOG_NORMALITA);

            Vector vettReg = this.getRegressione();

            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione (prima della ponderazione)");
            LogSystem.newLine(LogSystem.LOG_NORMALITA);

            LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione;");
            LogSystem.log(LogSystem.LOG_NORMALITA, vettReg);
            LogSystem.newLine(LogSystem.LOG_NORMALITA);

            // Month weighting happens before the rows are handed to the engine, and here the
            // unit-block layout is never used.
            this.applicaPonderazione(vettReg, false);

            CalcoloSet.scriviTraceCN(vettAD, "*" + IConstMotore.GERICO_TEST + "Gerico2007_" + this.getCodiceStudio()
                    + "_AS.txt", false);

            if (fattoriCorrettivi == null) {

                motore.setMatriceVariabiliRegressione(Motore.vector2matrix(vettReg));

                vettReg.insertElementAt("Regressione", 0);

                CalcoloSet.scriviTrace(vettReg, IConst.GERICO_DATI + "trace.txt", true);
                CalcoloSet.scriviCalcoloTrace(vettReg, pathTrace + "TraceAll.txt");

            } else {
                // The copy is taken before the header row is inserted, so getRegressioneAS
                // receives data rows only.
                this.regressionePerEsito = (Vector) vettReg.clone();

                vettReg.insertElementAt("Regressione", 0);

                CalcoloSet.scriviTrace(vettReg, IConst.GERICO_DATI + "trace.txt", (fattoriCorrettivi != null));
                CalcoloSet.scriviCalcoloTrace(vettReg, pathTrace + "TraceAll.txt");

                CalcoloSet.scriviTraceCN(vettReg, "*" + IConstMotore.GERICO_TEST + "Gerico2007_"
                        + this.getCodiceStudio() + "_AS.txt", (fattoriCorrettivi != null));

                // regressione con i fattori correttivi
                regressioneAS = this.getRegressioneAS(regressionePerEsito, fattoriCorrettivi, multiattivita);

                // The base getRegressioneAS returns null, and the clone on the next line needs the
                // non-null result of an override.
                motore.setMatriceVariabiliRegressione(Motore.vector2matrix(regressioneAS));

                // A clone, so the trace header does not end up inside regressioneAS.
                vettReg = (Vector) regressioneAS.clone();

                vettReg.insertElementAt("RegressioneAS", 0);

                CalcoloSet.scriviTrace(vettReg, IConst.GERICO_DATI + "trace.txt", (fattoriCorrettivi != null));
                CalcoloSet.scriviCalcoloTrace(vettReg, pathTrace + "TraceAll.txt");

            }

            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione (dopo la ponderazione)");
            LogSystem.newLine(LogSystem.LOG_NORMALITA);
            LogSystem.log(LogSystem.LOG_NORMALITA, vettReg);
            LogSystem.newLine(LogSystem.LOG_NORMALITA);

            // The single engine call that fills esito with expected and minimum revenue and
            // cluster probabilities for the full pass.
            motore.calcola();

            this.calcolaEtaP(motore);

            if (this.getCodiceStudio().startsWith("TM04U")) {

                // TM04U takes the SOP discount, which also subtracts the management and
                // subscription discounts, only when riduzioniDaApplicare is set and an applicable
                // reduction exists; otherwise only D05201 is subtracted.
                if (riduzioniDaApplicare && calcoloConRiduzione != null && calcoloConRiduzione.isApplicabile()) {
                    sconto2007_SOP_TM04U(esito);
                } else {
                    this.sconto2007_TM04U(esito);
                }
            }

            if (this.getCodiceStudio().startsWith("TK19U")) {
                this.scontiTK19URicavi(esito);
            }

            if (this.getCodiceStudio().startsWith("UK21U")) {
                this.scontiUK21URicavi(esito);
            }

            if (this.getCodiceStudio().startsWith("SG57U")) {
                this.scontiSG57URicavi(esito);
            }

            if (this.getCodiceStudio().startsWith("SG95U")) {
                this.scontiSG95U(esito);
            }

            // ******************** ARROTONDAMENTO VALORI ************************

            double dStimatoRicavo = min(99999999999.0, max(0.0, esito.getRicavoAtteso()));

            // With the line above, this clamps the estimate to [0, 99999999999] and the minimum to
            // at least 0; declared revenue is rounded so that the congruity test compares whole
            // amounts.
            double dMinimoRicavo = max(0.0, esito.getRicavoMinimo());

            double dichiarato = Math.round(esito.getRicavoDichiarato());

            aliquotaMedia = esito.getAliquotaMedia();

            double ASAtteso = 0.0;
            double ASMinimo = 0.0;

            // VAT on the gap between estimate and declaration. Example: estimate 120000, declared
            // 100000 and rate 20 give 4000; a declared amount above the estimate gives a negative
            // figure, which setIvaDovutaMax turns into 0.
            ASAtteso = round(((dStimatoRicavo - dichiarato) * aliquotaMedia) / 100);

            ASMinimo = round(((dMinimoRicavo - dichiarato) * aliquotaMedia) / 100);

            esito.setIvaDovuta(max(0.0, ASMinimo));

            esito.setIvaDovutaMax(max(0.0, ASAtteso));

            // When the reduced pass produced both an estimate and a minimum at least as high as
            // the full pass, the reduction brings nothing and is marked not applicable.
            if (this.calcoloConRiduzione != null && this.calcoloConRiduzione.isApplicabile()
                    && ricavoSimulato >= dStimatoRicavo && ricavoMinimoSimulato >= dMinimoRicavo) {
                this.calcoloConRiduzione.setIsApplicabile(false);
            }

            // Without a marginality request, the engine results are written straight into the
            // models; with one, runMarginali decides whether reduced minima apply.
            if (!this.getFlagRichiestaMarginali()) {
                /**
                 * Standard
                 */
                this.setValueInGericoModel("FlagRichiestaMarginalita", "0");

                // Trasformo le probabilita' dei cluster come specifica
                this.trasformaProbComeSpecifica(esito.getVettoreCluster());

                // Trace - INIZIO - RICAVI
                Vector traceVector = new Vector();

                traceVector.add("RICAVI");
                traceVector.add(("Ricavo Atteso: " + dStimatoRicavo));
                traceVector.add(("Ricavo Minimo: " + dMinimoRicavo));
                traceVector.add(("Ricavo Dichiarato: " + dichiarato));
                CalcoloSet.scriviTraceCN(traceVector, "*" + IConstMotore.GERICO_TEST + "Gerico2007_"
                        + this.getCodiceStudio() + "_AS.txt", true);
                traceVector.clear();
                // Trace - FINE - RICAVI

                // Trace - INIZIO - PROBABILITA' CLUSTER
                traceVector.add("PROBABILITA' CLUSTER");
                // Needs probabilita, which trasformaProbComeSpecifica filled on the line above.
                this.setClusterValueInGericoModel();
                CalcoloSet.scriviTraceCN(traceVector, "*" + IConstMotore.GERICO_TEST + "Gerico2007_"
                        + this.getCodiceStudio() + "_AS.txt", true);
                traceVector.clear();
                // Trace - FINE - PROBABILITA' CLUSTER

                // Trace - INIZIO - INDICATORI ECONOMICI
                traceVector.add("INDICATORI ECONOMICI");

                this.setValueInGericoModel("RicavoStimato", dStimatoRicavo);
                this.setValueInGericoModel("RicavoStimato", dStimatoRicavo);
                this.setValueInGericoModel("RicavoMinimo", dMinimoRicavo);
                this.setValueInGericoModel("RicavoMinimo", dMinimoRicavo);
                // The rate is stored as a four-character string produced by
                // trasformaAliquotaMediaComeSpecifica.
                this.setValueInGericoModel("AliquotaMedia", trasformaAliquotaMediaComeSpecifica(aliquotaMedia));
                this.setValueInGericoModel("IvaDovutaStimato", esito.getIvaDovutaMax());
                this.setValueInGericoModel("IvaDovutaMinimo", esito.getIvaDovuta());

                // Congruous when the declaration reaches the estimate and not all three amounts
                // are 0, or when all three are 0. Example: declared 100000 against an estimate of
                // 95000 is congruous.
                flagCongruo = (((dichiarato >= dStimatoRicavo) && ((dichiarato != 0) || (dMinimoRicavo != 0) || (dStimatoRicavo != 0))) || ((dichiarato == 0)
                        && (dMinimoRicavo == 0) && (dStimatoRicavo == 0)));

                // The field holds the inverse of the flag: 0 for congruous, 1 for not congruous.
                this.setValueInGericoModel("Congruo", (flagCongruo ? 0L : 1L));

                // The declared revenue is recomputed from the currency-aware values, so
                // ricavoDichiarato follows the model's currency rather than the rounded engine
                // input.
                double TNValuta = this.getValutaValue("F00601") - this.getValutaValue("F00602");

                double RNValuta = this.getValutaValue("F00701") - this.getValutaValue("F00702");

                if (this.getCodiceStudio().startsWith("SM81U")) {
                    this.ricavoDichiarato = this.max(0.0, this.getValutaValue("F00101")
                            + this.getValutaValue("F00201") - this.getValutaValue("F00202") + RNValuta - TNValuta
                            + this.getDoubleValue("D04301"));

                } else if (this.getCodiceStudio().equalsIgnoreCase("tg72b")) {
                    this.ricavoDichiarato = this.max(0.0, this.getValutaValue("F00101")
                            + this.getValutaValue("F00201") - this.getValutaValue("F00202") + RNValuta - TNValuta
                            + this.getDoubleValue("D01401"));

                } else {
                    this.ricavoDichiarato = this.max(0.0, this.getValutaValue("F00101")
                            + this.getValutaValue("F00201") - this.getValutaValue("F00202") + RNValuta - TNValuta);
                }

                // Read back from the models just written, so the getters return what the models
                // hold after their own currency handling.
                this.ricavoStimato = this.getValutaValue("RicavoStimato");
                this.ricavoMinimo = this.getValutaValue("RicavoMinimo");
                this.ivaRicavoStimato = this.getValutaValue("IvaDovutaStimato");
                this.ivaRicavoMinimo = this.getValutaValue("IvaDovutaMinimo");

                // Must follow the field writes above, because the indicator classes are built
                // against this calculation and its position.
                this.applicaIndicatoriEconomici();

                setValueInGericoModel("FlagRichiestaMarginalita", "0");
                setValueInGericoModel("FlagMarginali", "0");
                setValueInGericoModel("FlagRiduzioneTerritoriale", "0");
                setValueInGericoModel("FlagRiduzioneSoggettiva", "0");

                // Trace - FINE - INDICATORI ECONOMICI
                CalcoloSet.scriviTraceCN(traceVector, "*" + IConstMotore.GERICO_TEST + "Gerico2007_"
                        + this.getCodiceStudio() + "_AS.txt", true);

                /**
                 * Marginalita'
                 */
            } else {

                setValueInGericoModel("FlagRichiestaMarginalita", "1");

                // The rounded declared revenue is passed as the first argument, and runMarginali
                // compares that value with the study threshold.
                this.runMarginali(dichiarato, dMinimoRicavo, esito, false);

            }

        } catch (Exception err) {
            MetodiUtili.logEccezioni(err);

        }
    }

    private void applicaIndicatoriEconomici() throws Exception {
        this.impostaIndicatoriPerStudio();

        this.impostaPrecisioneIndicatori();
        this.setPrecisione();

        String[] code = (String[]) tabellaIndicatoriEconomici.get(this.getCodiceStudio());
        this.indici = new Indice[code.length];
        int lun = code.length;

        // ogni indicatore e' una classe del package calcolo costruita passando questo calcolo
        for (int i = 0; i < lun; i++) {

            Indice indice = (Indice) Class.forName("calcolo." + code[i]).getConstructor(
                    Class.forName("calcolo.Calcolo")).newInstance(this);

            indici[i] = indice;
        }
        this.salvaIndicatoriEconomici();
    }

    protected void scontoIncremento412_TM04U(Esito esito) throws Exception {
        esito.setRicavoAtteso(round(esito.getRicavoAtteso() - this.getDoubleValue("D05201") + getIncrSconto2006()));
        esito.setRicavoMinimo(round(esito.getRicavoMinimo() - this.getDoubleValue("D05201") + getIncrSconto2006()));
    }

	private void setPrecisione() {
		String codiceStudio = getCodiceStudio();
		if (tabellaPrecisioneIndicatori.containsKey(codiceStudio))
			precisione = ((Integer) tabellaPrecisioneIndicatori.get(codiceStudio)).intValue();
		else
			precisione = 100;
	}

	public void runMarginali(double ricavoAttesoIn, double ricavoMinimoIn, Esito esito,
			boolean usaRicavoDichiarato) {
		// Copies of the inputs; the first is compared with the threshold and the second is the
		// minimum the reductions apply to.
		double ricavoAtteso = ricavoAttesoIn;
		double ricavoMinimoLocale = ricavoMinimoIn;
		try {
			double ricavoNullo = 0;
			//Calcolo Marginalita
			sogliaMarginale = CalcoloSet.leggiSogliaMarginale(getCodiceStudio());

			// At or below the threshold the position is admitted to marginality. The flag is set
			// before reading the reductions, because getRiduzTotale returns 0 for positions not
			// admitted.
			if (ricavoAtteso <= sogliaMarginale) {
				ammessoCalcoloMarginalita = true;
				// Age and territorial reductions must be stored before getRiduzTotale adds them to
				// the generic 6.
				riduzioneEta = calcolaRiduzEta();
				riduzioneTerritoriale = calcolaRiduzTerr();

				// Example: a minimum of 50000 with 6 generic, 4 territorial and 5 age points (15
				// in all) becomes 50000 - 7500 = 42500.
				double ricavoMinAbbattutoCalcolato = Math.round(ricavoMinimoLocale
						- (ricavoMinimoLocale / 100 * getRiduzTotale()));
				setValueInGericoModel(
						"FlagRiduzioneTerritoriale",
						(riduzioneTerritoriale > 0) ? 1L : 0L);
				setValueInGericoModel(
						"FlagRiduzioneSoggettiva",
						(riduzioneEta > 0) ? 1L : 0L);
				((ValutaNumericModel) posizione.getCampo("RicavoMinimo")).setValue(String.valueOf((long) ricavoMinAbbattutoCalcolato));
				((ValutaNumericModel) posizione.getCampo("RicavoMinimo")).setValue(String.valueOf((long) ricavoMinAbbattutoCalcolato));
				ricavoMinAbbattuto = ricavoMinAbbattutoCalcolato;
				ricavoMinimo = ricavoMinimoLocale;
				// The estimate is read from RicavoStimatoCongruita instead of the engine result.
				ricavoStimato = getDoubleValue("RicavoStimatoCongruita");

			} else {
				// Above the threshold no reduced figures exist, so the three stored revenues are
				// set to 0 and the model keeps the unreduced minimum.
				ricavoMinAbbattuto = ricavoNullo;
				ricavoMinimo = ricavoNullo;
				ricavoStimato = ricavoNullo;
				setValueInGericoModel(
						"FlagRiduzioneTerritoriale",
						"0");
				setValueInGericoModel(
						"FlagRiduzioneSoggettiva",
						"0");
				((ValutaNumericModel) posizione.getCampo("RicavoMinimo")).setValue(String.valueOf((long) ricavoMinimoLocale));
				((ValutaNumericModel) posizione.getCampo("RicavoMinimo")).setValue(String.valueOf((long) ricavoMinimoLocale));
			}

			// runProf passes true, so professional positions take G00701 as declared revenue;
			// otherwise it is rebuilt from the F fields as in run.
			if (usaRicavoDichiarato) {
				ricavoDichiarato = getValutaValue("G00701");
			} else {
				double differenzaF006 = getValutaValue("F00601") - getValutaValue("F00602");
				double differenzaF007 = getValutaValue("F00701") - getValutaValue("F00702");

				if (getCodiceStudio().startsWith("SM81U"))
					ricavoDichiarato = max(
							0,
							getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + differenzaF007 - differenzaF006 + getDoubleValue("D04301"));
				else if (getCodiceStudio().equalsIgnoreCase("tg72b"))
					ricavoDichiarato = max(
							0,
							getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + differenzaF007 - differenzaF006 + getDoubleValue("D01401"));
				else
					ricavoDichiarato = max(
							0,
							getValutaValue("F00101") + getValutaValue("F00201") - getValutaValue("F00202") + differenzaF007 - differenzaF006);
			}
			// Probabilities and indicators are written in both branches, so a marginality run
			// still fills the same output fields as a standard one.
			trasformaProbComeSpecifica(esito.getVettoreCluster());
			setClusterValueInGericoModel();

			applicaIndicatoriEconomici();
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Writes probabilita[k] into field Prob(k+1).
	 */
	private void setClusterValueInGericoModel() throws Exception {
		int length = probabilita.length;
		for (int i = 0; i < length; i++)
			setValueInGericoModel("Prob" + (i + 1), probabilita[i]);
	}

	/**
	 * Replaces every probability with "0000" in memory and in the models.
	 */
	public void azzeraProbabilita() throws Exception {
		int length = probabilita.length;
		for (int i = 0; i < length; i++) {
			probabilita[i] = "0000";
			setValueInGericoModel("Prob" + (i + 1), probabilita[i]);
		}
	}

	private void runProf() {
		Motore motore = new Motore();
		Esito esito = new Esito();
		motore.setEsito(esito);
		try {
			// Professional declarations use G00701 as declared revenue instead of the F-section
			// formula.
			esito.setRicavoDichiarato(getDoubleValue("G00701"));
			double aliquotaIva = 0;
			ivaForzata = false;
			// Same rate rule as run, with the G fields: a result above 20, negative, NaN or
			// infinite is forced to 20, and 0 stays 0 without forcing.
			if (new Double(getValue("G00901")).doubleValue() == 0) {
				double rapportoIva =
					(new Double(getValue("G01201")) - new Double(getValue("G01301")))
						/ (new Double(getValue("G01001")) + new Double(getValue("G01101")))
						* 100;
				if (rapportoIva > 20.0
					|| Double.isNaN(rapportoIva)
					|| Double.isInfinite(rapportoIva)) {
					aliquotaIva = 20.0;
					ivaForzata = true;
				} else if (rapportoIva == 0) {
					aliquotaIva = 0;
					ivaForzata = false;
				} else if (rapportoIva < 0) {
					aliquotaIva = 20.0;
					ivaForzata = true;
				} else
					aliquotaIva = Math.round(rapportoIva * 100.0) / 100.0;
			}
			esito.setIVAForzata20(ivaForzata);
			esito.setAliquotaMedia(aliquotaIva);

			motore.setNumCluster(getDescrizioniGruppiOmogenei().length);
			// Studies with a double accounting section load the professional matrices; the same
			// test later tells the month weighting to use that layout.
			if (UtilityGerico.hasDoppioQuadroContabile(getCodiceStudio()))
				motore.caricaMatriciProf(getCodiceStudio());
			else
				motore.caricaMatrici(getCodiceStudio());
			Vector vectorAD = getAD();
			motore.setMatriceInput(Motore.vector2matrix(vectorAD));
			vectorAD.insertElementAt("Analisi discriminante", 0);
			Vector vectorTrace = new Vector();
			vectorTrace.add("cf=" + getPosizione().getChiave().getCodiceFiscale());
			CalcoloSet.scriviTrace(
				vectorTrace,
				IConst.GERICO_DATI + "trace.txt",
				false);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "cod fisc;" + getCodiceFiscale());
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "Analisi Discriminante");
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, vectorAD);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			CalcoloSet.scriviTrace(
				vectorAD,
				IConst.GERICO_DATI + "trace.txt",
				true);
			Vector vectorRegressione = getRegressione();
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione (prima della ponderazione)");
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione;");
			LogSystem.log(LogSystem.LOG_NORMALITA, vectorRegressione);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			applicaPonderazione(
				vectorRegressione,
				UtilityGerico.hasDoppioQuadroContabile(getCodiceStudio()));
			motore.setMatriceVariabiliRegressione(
				Motore.vector2matrix(vectorRegressione));
			vectorRegressione.insertElementAt("Regressione", 0);
			CalcoloSet.scriviTrace(
				vectorRegressione,
				IConst.GERICO_DATI + "trace.txt",
				true);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, "Regressione (dopo la ponderazione)");
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			LogSystem.log(LogSystem.LOG_NORMALITA, vectorRegressione);
			LogSystem.newLine(LogSystem.LOG_NORMALITA);
			motore.calcola();

			calcolaEtaP(motore);
			// Each TK and UK study gets its own increase on expected and minimum revenue before
			// rounding; for UK21U the income type chooses the base field.
			if (getCodiceStudio().startsWith("TK10U"))
				scontiTK10U(esito);
			if (getCodiceStudio().startsWith("TK19U"))
				scontiTK19UCompensi(esito);
			if (getCodiceStudio().startsWith("TK20U"))
				scontiTK20U(esito);
			if (getCodiceStudio().startsWith("UK21U"))
				scontiUK21URicavi(esito);
			if (getCodiceStudio().startsWith("TK56U"))
				scontiTK56U(esito);
			if (getCodiceStudio().startsWith("TK22U"))
				scontiTK22U(esito);
			// Despite the names, min holds the clamped expected revenue and max the clamped
			// minimum; the VAT and congruity lines below use them that way.
			double min = min(9.9999999999E10, max(0, esito.getRicavoAtteso()));
			double max = max(0, esito.getRicavoMinimo());
			double ricavoDichiaratoArrotondato =
				Math.round(esito.getRicavoDichiarato());
			aliquotaMedia = esito.getAliquotaMedia();
			double scartoA = 0;
			double scartoB = 0;
			double ivaSuMinimo =
				round(((max - ricavoDichiaratoArrotondato) * aliquotaMedia / 100));
			double ivaSuAtteso =
				round(((min - ricavoDichiaratoArrotondato) * aliquotaMedia / 100));
			esito.setIvaDovuta(max(0, ivaSuMinimo));
			esito.setIvaDovutaMax(max(0, ivaSuAtteso));

			if (!getFlagRichiestaMarginali()) {
				setValueInGericoModel(
					"FlagRichiestaMarginalita",
					"0");
				trasformaProbComeSpecifica(esito.getVettoreCluster());
				setClusterValueInGericoModel();
				setValueInGericoModel(
					"RicavoStimato",
					min);
				setValueInGericoModel(
					"RicavoStimato",
					min);
				setValueInGericoModel(
					"RicavoMinimo",
					max);
				setValueInGericoModel(
					"RicavoMinimo",
					max);
				setValueInGericoModel(
					"AliquotaMedia",
					trasformaAliquotaMediaComeSpecifica(aliquotaMedia));
				setValueInGericoModel(
					"IvaDovutaStimato",
					esito.getIvaDovutaMax());
				setValueInGericoModel(
					"IvaDovutaMinimo",
					esito.getIvaDovuta());
				// Same congruity rule as run, applied to the professional figures.
				flagCongruo =
					(ricavoDichiaratoArrotondato >= min
						&& (ricavoDichiaratoArrotondato != 0
							|| max != 0
							|| min != 0))
						|| (ricavoDichiaratoArrotondato == 0
							&& max == 0
							&& min == 0);
				setValueInGericoModel(
					"Congruo",
					flagCongruo ? 0L : 1L);
				ricavoDichiarato = getValutaValue("G00701");
				ricavoStimato = getValutaValue("RicavoStimato");
				ricavoMinimo = getValutaValue("RicavoMinimo");
				ivaRicavoStimato = getValutaValue("IvaDovutaStimato");
				ivaRicavoMinimo = getValutaValue("IvaDovutaMinimo");
				applicaIndicatoriEconomici();
				setValueInGericoModel(
					"FlagRichiestaMarginalita",
					"0");
				setValueInGericoModel(
					"FlagMarginali",
					"0");
				setValueInGericoModel(
					"FlagRiduzioneTerritoriale",
					"0");
				setValueInGericoModel(
					"FlagRiduzioneSoggettiva",
					"0");
			} else {
				setValueInGericoModel(
					"FlagRichiestaMarginalita",
					"1");
				// Passing true makes runMarginali take G00701 as declared revenue, as this path
				// requires.
				runMarginali(
					ricavoDichiaratoArrotondato,
					max,
					esito,
					true);
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * Salva i valori dei campi senza aggi nella Hashtable valoriCampiSenzaAggi
	 */
	private void salvaCampiAggi() {
		// Snapshots the personnel and cost fields whose values the commission scaling changes,
		// keyed by field code; values are the models' raw strings. The CodiceStudio entry holds
		// the object stored in the fields table rather than a string.
		valoriCampiSenzaAggi = new Hashtable();
		Object campoPersonale = null;
		Object campoTempPersonale = null;
		valoriCampiSenzaAggi.put("CodiceStudio", posizione.getCampi().get("CodiceStudio"));
		try {
			// Example: i = 7 saves A00701 and, when present, A00702; i = 12 saves A01201 and
			// A01202.
			for (int i = 1; i <= calcolaNumeroCampiPersonale(); i++) {
				String param = "";
				if (i < 10)
					param = "A00" + i + "01";
				else
					param = "A0" + i + "01";
				valoriCampiSenzaAggi.put(posizione.getCampo(param).getCode(), posizione.getCampo(param).getValue());
				param = param.substring(0, 4) + "02";
				if (posizione.getCampi().containsKey(param)) {
					valoriCampiSenzaAggi.put(posizione.getCampo(param).getCode(), posizione.getCampo(param).getValue());
				}

			}

			// F01501 is saved only for SM80U and SM85U, matching calcolaCoefficente, which leaves
			// it out of their deductions.
			if (getCodiceStudio().equals("SM80U") || getCodiceStudio().equals("SM85U")) {
				valoriCampiSenzaAggi.put(posizione.getCampo("F01501").getCode(), posizione.getCampo("F01501").getValue());
			}

			valoriCampiSenzaAggi.put(posizione.getCampo("F02901").getCode(), posizione.getCampo("F02901").getValue());

			valoriCampiSenzaAggi.put(posizione.getCampo("F01901").getCode(), posizione.getCampo("F01901").getValue());
			valoriCampiSenzaAggi.put(posizione.getCampo("F01601").getCode(), posizione.getCampo("F01601").getValue());
			valoriCampiSenzaAggi.put(posizione.getCampo("F02902").getCode(), posizione.getCampo("F02902").getValue());
			valoriCampiSenzaAggi.put(posizione.getCampo("F01701").getCode(), posizione.getCampo("F01701").getValue());
			valoriCampiSenzaAggi.put(posizione.getCampo("F01803").getCode(), posizione.getCampo("F01803").getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Salva gli indicatori nel model gerico
	 * @throws Exception 
	 */
	private void salvaIndicatoriEconomici() throws Exception {
		// Derives each field prefix from the class name: "class calcolo.RotMag" is cut after the
		// first dot, giving "RotMag". An indicator reporting coerente() == 1 marks the whole study
		// incoherent.
		for (int i = 0; i < indici.length; i++) {
			String nomeIndice =
				indici[i].getClass().toString().substring(
					indici[i].getClass().toString().indexOf(".") + 1);

			setValueInGericoModel(nomeIndice + "_Calcolabile", indici[i].calcolabile());
			setValueInGericoModel(nomeIndice + "_Coerente", indici[i].coerente());
			setValueInGericoModel(nomeIndice + "_Segno", indici[i].segno());
			setValueInGericoModel(
				nomeIndice + "_ValoreCalcolato",
				indici[i].getValoreCalcolato());
			setValueInGericoModel(nomeIndice + "_ValoreMinimo", indici[i].getValoreMinimo());
			setValueInGericoModel(nomeIndice + "_ValoreMassimo", indici[i].getValoreMassimo());
			if (indici[i].coerente() == 1)
				studioCoerente = false;
		}
	}

	/**
	 * Azzera gli indicatori nel model gerico
	 * @throws Exception 
	 */
	public void azzeraIndicatoriEconomici() throws Exception {
		// Clears each indicator's own fields before writing them, so the models and the objects
		// agree at zero; indici must have been built by a previous run.
		for (int i = 0; i < indici.length; i++) {
			String nomeIndice =
				indici[i].getClass().toString().substring(
					indici[i].getClass().toString().indexOf(".") + 1);
			indici[i].calcolabile = 0;
			indici[i].coerente = 0;
			indici[i].segno = 0;
			indici[i].valoreCalcolato = 0;
			indici[i].min = 0;
			indici[i].max = 0;
			setValueInGericoModel(nomeIndice + "_Calcolabile", indici[i].calcolabile());
			setValueInGericoModel(nomeIndice + "_Coerente", indici[i].coerente());
			setValueInGericoModel(nomeIndice + "_Segno", indici[i].segno());
			setValueInGericoModel(
				nomeIndice + "_ValoreCalcolato",
				indici[i].getValoreCalcolato());
			setValueInGericoModel(nomeIndice + "_ValoreMinimo", indici[i].getValoreMinimo());
			setValueInGericoModel(nomeIndice + "_ValoreMassimo", indici[i].getValoreMassimo());
		}
	}

	/**
	 * Sconti Sg95U
	 */
	protected void scontiSG95U(Esito esito) throws Exception {
		// Adds D00201 percent of F00101 to both figures; example: 100000 with 3 adds 3000.
		esito.setRicavoAtteso(
			Math.round(
				esito.getRicavoAtteso()
					+ (getDoubleValue("F00101") * (getDoubleValue("D00201") / 100))));
		esito.setRicavoMinimo(
			Math.round(
				esito.getRicavoMinimo()
					+ (getDoubleValue("F00101") * (getDoubleValue("D00201") / 100))));
	}

	/**
	 * Sconti Tk56U
	 */
	protected void scontiTK56U(Esito esito) throws Exception {
		// Same rule for TK56U, with G00701 and D01101.
		esito.setRicavoAtteso(
			Math.round(
				esito.getRicavoAtteso()
					+ (getDoubleValue("G00701") * (getDoubleValue("D01101") / 100))));
		esito.setRicavoMinimo(
			Math.round(
				esito.getRicavoMinimo()
					+ (getDoubleValue("G00701") * (getDoubleValue("D01101") / 100))));
	}

	/**
	 * Sconti Tk20U
	 */
	protected void scontiTK20U(Esito esito) throws Exception {
		// Same rule for TK20U, with G00701 and D03501.
		esito.setRicavoAtteso(
			Math.round(
				esito.getRicavoAtteso()
					+ (getDoubleValue("G00701") * (getDoubleValue("D03501") / 100))));
		esito.setRicavoMinimo(
			Math.round(
				esito.getRicavoMinimo()
					+ (getDoubleValue("G00701") * (getDoubleValue("D03501") / 100))));
	}

	/**
	 * Sconti Tk10U
	 */
	protected void scontiTK10U(Esito esito) throws Exception {
		// Same rule for TK10U, with G00701 and D05501.
		esito.setRicavoAtteso(
			Math.round(
				esito.getRicavoAtteso()
					+ (getDoubleValue("G00701") * (getDoubleValue("D05501") / 100))));
		esito.setRicavoMinimo(
			Math.round(
				esito.getRicavoMinimo()
					+ (getDoubleValue("G00701") * (getDoubleValue("D05501") / 100))));
	}

	/**
	 * Sconti Tk19U
	 */
	protected void scontiTK19UCompensi(Esito esito) throws Exception {
		// Professional variant: the D02101 percentage is applied to G00701.
		esito.setRicavoAtteso(
			Math.round(
				esito.getRicavoAtteso()
					+ (getDoubleValue("G00701") * (getDoubleValue("D02101") / 100))));
		esito.setRicavoMinimo(
			Math.round(
				esito.getRicavoMinimo()
					+ (getDoubleValue("G00701") * (getDoubleValue("D02101") / 100))));
	}

	/**
	 * Business-income variant: the same D02101 percentage is applied to F00101.
	 */
	protected void scontiTK19URicavi(Esito esito) throws Exception {
		esito.setRicavoAtteso(
			round(
				esito.getRicavoAtteso()
					+ (((getDoubleValue("F00101") * getDoubleValue("D02101"))) / 100)));
		esito.setRicavoMinimo(
			round(
				esito.getRicavoMinimo()
					+ (((getDoubleValue("F00101") * getDoubleValue("D02101"))) / 100)));
	}

	/**
	 * The base is F00101 for income type 1 and G00701 for type 2; any other type leaves both
	 * figures unchanged and unrounded.
	 */
	protected void scontiUK21URicavi(Esito esito) throws Exception {
		if (tipoReddito == 1) {
			esito.setRicavoAtteso(
				round(
					esito.getRicavoAtteso()
						+ (((getDoubleValue("F00101") * getDoubleValue("D02101"))) / 100)));
			esito.setRicavoMinimo(
				round(
					esito.getRicavoMinimo()
						+ (((getDoubleValue("F00101") * getDoubleValue("D02101"))) / 100)));
		} else if (tipoReddito == 2) {
			esito.setRicavoAtteso(
				round(
					esito.getRicavoAtteso()
						+ (((getDoubleValue("G00701") * getDoubleValue("D02101"))) / 100)));
			esito.setRicavoMinimo(
				round(
					esito.getRicavoMinimo()
						+ (((getDoubleValue("G00701") * getDoubleValue("D02101"))) / 100)));

		}
	}

	/**
	 * The increase is computed once and added to both figures; example: G00701 80000 with D04401 5
	 * adds 4000.
	 */
	protected void scontiTK22U(Esito esito) throws Exception {
		double scontoD04401 = 0;
		scontoD04401 = getDoubleValue("G00701") * (getDoubleValue("D04401") / 100);

		esito.setRicavoAtteso(Math.round(esito.getRicavoAtteso() + scontoD04401));
		esito.setRicavoMinimo(Math.round(esito.getRicavoMinimo() + scontoD04401));
	}

	/**
	 * Adds D00101 percent of F00101 to both figures.
	 */
	protected void scontiSG57URicavi(Esito esito) throws Exception {
		esito.setRicavoAtteso(round(esito.getRicavoAtteso() + getDoubleValue("F00101") * getDoubleValue("D00101") / 100));
		esito.setRicavoMinimo(round(esito.getRicavoMinimo() + getDoubleValue("F00101") * getDoubleValue("D00101") / 100));
	}

	/**
	 * Subtracts D05201 and the two further discounts from both figures; the helper results are
	 * computed again for each figure.
	 */
	protected void sconto2007_SOP_TM04U(Esito esito) throws Exception {
		esito.setRicavoAtteso(round(esito.getRicavoAtteso() - getDoubleValue("D05201") - getGestSconti2007() - getAbbSconto2007()));
		esito.setRicavoMinimo(round(esito.getRicavoMinimo() - getDoubleValue("D05201") - getGestSconti2007() - getAbbSconto2007()));
	}

	/**
	 * Simplest TM04U discount: D05201 only.
	 */
	protected void sconto2007_TM04U(Esito esito) throws Exception {
		esito.setRicavoAtteso(round(esito.getRicavoAtteso() - getDoubleValue("D05201")));
		esito.setRicavoMinimo(round(esito.getRicavoMinimo() - getDoubleValue("D05201")));
	}

	/**
	 * Subtracts D05201 and the subscription discount, and adds back the increase from
	 * getIncrSconto2006.
	 */
	protected void scontoIncremento412_SOP_TM04U(Esito esito) throws Exception {
		esito.setRicavoAtteso(round(esito.getRicavoAtteso() - getDoubleValue("D05201") + getIncrSconto2006() - getAbbSconto()));
		esito.setRicavoMinimo(round(esito.getRicavoMinimo() - getDoubleValue("D05201") + getIncrSconto2006() - getAbbSconto()));
	}

	/**
	 * Takes D06101, or the average of D06201 and D06301 when it is 0, and scales it by the fixed
	 * factors. Example: 1000 gives about 58.62.
	 */
	protected double getIncrSconto2006() throws Exception {
		double redditoEuroVig = (getDoubleValue("D06101") != 0)? getDoubleValue("D06101") : (getDoubleValue("D06201") + getDoubleValue("D06301")) / 2;
		return (redditoEuroVig * 1.364256 * 0.0412 / 0.9588);
	}

	/**
	 * Averages X00501 and X00601, caps the average at the ceiling built from D04301, D04201 and
	 * D05201, and scales the result. The divisor is at least 24 because of the max.
	 */
	protected double getGestSconti2007() throws Exception {
		double percEconomico = 0;
		double percTariffaRinnovo = max(24, (getCv() - getDoubleValue("D05401")) / getGm());

		// limite massimo per la media di X00501 e X00601
		double percMassima = (getDoubleValue("D04301") + getDoubleValue("D04201") + getDoubleValue("D05201")) / 1.364256 / percTariffaRinnovo;

		percEconomico = (getDoubleValue("X00501") + getDoubleValue("X00601")) / 2;

		if (percEconomico > percMassima) {
			percEconomico = percMassima;
		}

		return (percEconomico * 1.364256 * 0.1d);
	}

	/**
	 * X00301 is the day and X00302 the one-based month, reduced by one because GregorianCalendar
	 * months are zero-based, within a fixed year. The start day is raised to a fixed lower bound,
	 * and scadenza is the share of a 365-day year left until the year's last day. The rebate is
	 * capped by X00401 and then by X00501.
	 */
	protected double getAbbSconto() throws Exception {
		GregorianCalendar calDecorenza = new GregorianCalendar(2005, (int) getDoubleValue("X00302")- 1, (int) getDoubleValue("X00301"));
		int gDecorrenza = calDecorenza.get(Calendar.DAY_OF_YEAR);
		// I Giorno disponibili per decorrenza
		GregorianCalendar calDecorenzaMin = new GregorianCalendar(2005, 04, 31);
		int giorniDisponibiliMin = calDecorenzaMin.get(Calendar.DAY_OF_YEAR); 
		GregorianCalendar calDecorenzaMax = new GregorianCalendar(2005, 11, 31);
		int giorniDisponibiliMax = calDecorenzaMax.get(Calendar.DAY_OF_YEAR);

		double scadenza = (giorniDisponibiliMax - Math.max(gDecorrenza, giorniDisponibiliMin)) / 365d;
		// The premium is F00101 times D01001 percent, with the percentage capped at 20, plus
		// X00501, prorated by scadenza.
		double premioLordo = (getDoubleValue("F00101") * min(getDoubleValue("D01001"), 20) / 100 + getDoubleValue("X00501")) * scadenza; 
		double abb = premioLordo - getDoubleValue("X00501");

		abb = min(getDoubleValue("X00401"), abb);
		abb = min(getDoubleValue("X00501"), (abb / 0.8 - abb));

		return abb;
	}
	
	/**
	 * The premium is capped by X00301; the rebate is a quarter of that amount, capped by X00401.
	 * Example: an amount of 800 gives 800/0.8 - 800 = 200.
	 */
	protected double getAbbSconto2007() throws Exception {
		double premioLordo = (getDoubleValue("F00101") * min(getDoubleValue("D01001"), 20) / 100); 

		double abbonamento = min(getDoubleValue("X00301"), premioLordo);
		return min(getDoubleValue("X00401"), (abbonamento / 0.8 - abbonamento));
	}

	/**
	 * Multiplies every saved value by the factor and writes it, rounded, into its model.
	 * CodiceStudio is removed for the loop because its entry is not a numeric string, and put back
	 * afterwards.
	 */
	private void scorporaValoriQuadroAF(double aliquota) {
		Enumeration keys = valoriCampiSenzaAggi.keys();
		String key = null;
		double value = 0;
		valoriCampiSenzaAggi.remove("CodiceStudio");
		while (keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			// The saved values must be numeric text; a field that fails to update is printed and
			// skipped.
			value = Double.valueOf((String) valoriCampiSenzaAggi.get(key)).doubleValue();
			try {
				posizione.getCampo(key).setValue(String.valueOf(Math.round(value * aliquota)));
			} catch (Exception fe) {
				fe.printStackTrace();
			}
		}
		valoriCampiSenzaAggi.put("CodiceStudio", posizione.getCampi().get("CodiceStudio"));
	}

	public void setMessaggioAggi(String field) {
		fieldMessaggioAggi = field;
	}

	public void setMessaggiRicavi(String field) {
		fieldMessaggioRicavi = field;
	}

	/**
	 * @param codice
	 *            del campo GericoModel
	 * @param value
	 *            valore double da impostare nel componente GericoModel gestendo anche il
	 *            cambio di valuta
	 */
	protected void setValueInGericoModel(String codice, double value) throws Exception {
		// Currency models get the value rounded and set through setValueInValutaCorrente; other
		// models get it cast to long, which truncates, so 2.7 becomes "3" in the first case and
		// "2" in the second.
		GericoModel model = posizione.getCampo(codice);
		if (model == null) {
			throw new Exception("Non esiste un componente GericoModel con codice " + codice);
		}

		if (model instanceof ValutaNumericModel) {
			((ValutaNumericModel) model).setValueInValutaCorrente(String.valueOf(Math.round(value)));
		} else {
			model.setValue(String.valueOf((long) value));
		}
	}

	/**
	 * @param codice
	 *            del campo GericoModel
	 * @param value
	 *            valore long da impostare nel componente GericoModel gestendo anche il
	 *            cambio di valuta
	 */
	protected void setValueInGericoModel(String codice, long value) throws Exception {
		// Long variant: no rounding needed, but currency models still go through the
		// currency-aware setter.
		GericoModel model = posizione.getCampo(codice);
		if (model == null) {
			throw new Exception("Non esiste un componente GericoModel con codice " + codice);
		}

		if (model instanceof ValutaNumericModel) {
			((ValutaNumericModel) model).setValueInValutaCorrente(String.valueOf(value));
		} else {
			model.setValue(String.valueOf(value));
		}
	}

	/**
	 * @param codice
	 *            del campo GericoModel
	 * @param value
	 *            del campo
	 */
	protected void setValueInGericoModel(String codice, String value) throws Exception {
		// Text is stored as given, with no currency handling.
		GericoModel model = posizione.getCampo(codice);
		if (model == null) {
			throw new Exception("Non esiste un componente GericoModel con codice " + codice);
		}
		model.setValue(value);
	}

	/**
	 * Becomes false once any indicator reports incoherence or eliminaIndicatoriEconomici runs;
	 * nothing here resets it to true.
	 */
	public boolean studioCoerente() {
		return studioCoerente;
	}

	/**
	 * Builds a four-character rate code: when the point sits at index 1 (a one-digit integer part)
	 * a leading 0 is added to the stripped digits, and the result is right-padded with zeros.
	 * Example: 4.25 gives "0425", 18.5 gives "1850".
	 */
	private String trasformaAliquotaMediaComeSpecifica(double value) {
		String vTemp = null;
		vTemp = String.valueOf(value);
		int posPunto = vTemp.indexOf(".");
		vTemp = MetodiUtili.togliVirgoleOPunti(vTemp);
		if (posPunto == 1) {
			vTemp = "0" + vTemp;
		}
		while (vTemp.length() < 4) {
			vTemp = vTemp + "0";
		}
		return vTemp;
	}

	/**
	 * Turns the engine's percentages into fractions, corrects them to sum to 1, and formats each
	 * as four characters: the stripped digits are padded with zeros or cut to four. Example:
	 * "0.334" becomes "0334", "1" becomes "1000".
	 */
	private void trasformaProbComeSpecifica(Vector prob) {

		Vector probInDecimali = trasformaProbInDecimale(prob);
		verificaSommaProbabilita(probInDecimali);
		String value = null;
		probabilita = new String[probInDecimali.size()];
		int length = probInDecimali.size();

		for (int i = 0; i < length; i++) {
			value = (String) probInDecimali.elementAt(i);
			value = MetodiUtili.togliVirgoleOPunti(value);
			if (value.length() <= 4) {
				while (value.length() < 4) {
					value = value + "0";
				}
			} else {
				value = value.substring(0, 4);
			}
			probabilita[i] = value;
		}
	}

	/**
	 * Each element is a String array whose second entry is a percentage. "0.0" maps to "0",
	 * "100.0" to "1", and other values are shifted two places: "35.7" becomes "0.357", "5.2"
	 * becomes "0.052".
	 */
	private Vector trasformaProbInDecimale(Vector prob) {
		Vector vOut = new Vector();
		String[] probCopy;
		String value = null;
		int length = prob.size();
		for (int i = 0; i < length; i++) {
			probCopy = (String[]) prob.elementAt(i);
			if (probCopy[1].equals("0.0")) {
				value = "0";
			} else if (probCopy[1].equals("100.0")) {
				value = "1";
			} else {
				int posPunto = probCopy[1].indexOf(".");
				value = MetodiUtili.togliVirgoleOPunti(probCopy[1]);
				if (posPunto == 1) {
					value = "0.0" + value;
				} else {
					value = "0." + value;
				}
			}

			vOut.addElement(value);
		}

		return vOut;
	}

	/**
	 * Rounds the gap to 1 to three decimals and moves it onto one element: when the sum is below 1
	 * it is added to the smallest non-zero value, when above it is subtracted from the largest.
	 * Example: 0.333, 0.333, 0.333 sum to 0.999, so the first 0.333 becomes 0.334.
	 */
	private void verificaSommaProbabilita(Vector vValori) {

		int maxProb = -1;
		int minProb = -1;
		double minValue = Double.MAX_VALUE;
		double maxValue = Double.MIN_VALUE;
		double sommatoria = 0;
		double doubleValue = 0;
		String element = null;
		Double val = null;

		// Calcolo sommatoria, trovo il max e min diverso da 0
		int length = vValori.size();
		for (int i = 0; i < length; i++) {
			doubleValue = new Double((String) vValori.elementAt(i)).doubleValue();
			sommatoria += doubleValue;

			if ((doubleValue < minValue) && (doubleValue != 0)) {
				minValue = doubleValue;
				minProb = i;
			}
			if (doubleValue > maxValue) {
				maxValue = doubleValue;
				maxProb = i;
			}
		}

		// Correggo il valore
		if (sommatoria < 1) {
			element = (String) vValori.elementAt(minProb);
			doubleValue = new Double(element).doubleValue();
			double difference = (new Double(1.0 - sommatoria)).doubleValue() * 1000;
			difference = Math.rint(difference);
			difference = difference / 1000;
			val = new Double(doubleValue + difference);
			element = val.toString();
			if (element.length() > 4) {
				element = element.substring(0, 5);
			}
			vValori.setElementAt(element, minProb);
		} else if (sommatoria > 1) {
			element = (String) vValori.elementAt(maxProb);
			doubleValue = new Double(element).doubleValue();
			double difference = (new Double(sommatoria - 1.0)).doubleValue() * 1000;
			difference = Math.rint(difference);
			difference = difference / 1000;
			val = new Double(doubleValue - difference);
			element = val.toString();
			if (element.length() > 4) {
				element = element.substring(0, 5);
			}
			vValori.setElementAt(element, maxProb);
		}
	}

	// gestione territoriale
	public int getTerrCoerenza() {
		return terrCoerenza;
	}

	public int[] getArrayTerrCoerenza() {
		return arrayClusterTerr;
	}

	// ponderazione
	public double getPonderazione() {
		// Takes the largest B02901 + B02902 across local units, capped at 365. Example: units with
		// 200 and 400 give 365.
		int nQuadri = posizione.getNumeroQuadriMultipli();
		double mesiAttPerImp = 0;

		for (int i = 0; i < nQuadri; i++) {
			if ((getValue(i, "B02901") + getValue(i, "B02902")) > mesiAttPerImp) {
				mesiAttPerImp = getValue(i, "B02901") + getValue(i, "B02902");
			}
		}
		if (mesiAttPerImp > 365) {
			mesiAttPerImp = 365;
		}
		return mesiAttPerImp;
	}

	public CalcoloConRiduzione getCalcoloConRiduzione() {
		return calcoloConRiduzione;
	}

	protected int getNumeroQuadriMultipli() {
		return posizione.getNumeroQuadriMultipli();
	}

	/**
	 * A code absent from the top-level fields is taken to belong to the local-unit blocks.
	 */
	protected boolean appartieneAlQM(String codice) {
		if (posizione.getCampi().containsKey(codice)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Parsed as a double and truncated, so "1.0" gives 1; a missing TipRedd field throws.
	 */
	protected int getTipoReddito() {
		NumericModel nm = (NumericModel) posizione.getCampi().get("TipRedd");
		return new Double(nm.getValue()).intValue();
	}

	protected String getCodiceFiscale() {
		CodFiscModel cm = (CodFiscModel) posizione.getCampi().get("CodiceFiscale");
		return cm.getValue();
	}

	public boolean getFlagRichiestaMarginali() {
		return posizione.getFlagRichiestaMarginali();
	}

	/**
	 * Both setters put a bare value in the fields table, replacing any model under that code, so
	 * the model-based getters can no longer read it; calcolaRiduzTerr reads such entries directly.
	 */
	protected void setDoubleValue(String codice, double valore) {
		posizione.getCampi().put(codice, new Double(valore));
	}

	protected void setValoreStringa(String codice, String valore) {
		posizione.getCampi().put(codice, valore);
	}

	/**
	 * Five points of reduction when the fiscal code starts with a letter and calcolaEta gives 60
	 * or more; otherwise 0.
	 */
	private int calcolaRiduzEta() {
		int riduzione = 0; 
		String codiceFiscale = null;
		
		try {
			codiceFiscale = getStringValue("CodiceFiscale");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (Character.isLetter(codiceFiscale.charAt(0)) && calcolaEta(codiceFiscale) >= 60) {
			riduzione = 5;
		}
		return riduzione;
	}

	private int calcolaRiduzTerr() {
		return calcolaRiduzTerr("B00101");
	}

	/**
	 * Collects every field value that is a known comune code, skipping CodiceCatastale itself. For
	 * studies with a double comune layout only the field named terr is kept. Four points of
	 * reduction apply when all collected codes fall in cluster 5 of gentr.txt.
	 */
	private int calcolaRiduzTerr(String terr) {

		boolean val = false;
		int riduzione = 0;
		String codiceCatastaleBB = null;
		String fieldVal = null;
		String key = null;
		Vector codiciCatastali = new Vector();
		Enumeration k = posizione.getCampi().keys();

		while (k.hasMoreElements()) {
			key = (String) k.nextElement();
			if (key.equals("CodiceCatastale")) {
				continue;
			}
			// Entries that are not models are read as their stored text.
			fieldVal = posizione.getCampo(key) != null ? posizione.getCampo(key).getValue() : (String) posizione.getCampi().get(key);
			if (isCodiceCatastale(fieldVal)) {

				if (!isDoppioComune()) {
					codiciCatastali.addElement(fieldVal);
				} else {
					if (key.equalsIgnoreCase(terr)) {
						codiceCatastaleBB = fieldVal;
						codiciCatastali.addElement(codiceCatastaleBB);
						break;
					}
				}
			}
		}
		val = verificaCodiceCatastale(codiciCatastali);
		if (val) {
			riduzione = 4;
		}
		return riduzione;
	}

	/**
	 * A code counts as a comune when the shared province table, loaded on first use, has it as a
	 * key.
	 */
	protected boolean isCodiceCatastale(String s) {

		if (htProvincia == null) {
			htProvincia = new Hashtable();
			CalcoloSet.caricaHtProvincia("comtr.txt", htProvincia);
		}
		if (htProvincia.containsKey(s)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Studies listed here keep only the B00101 comune in calcolaRiduzTerr.
	 */
	private boolean isDoppioComune() {
		return (getCodiceStudio().equalsIgnoreCase("SD05U") || getCodiceStudio().equalsIgnoreCase("SD11U") || getCodiceStudio().equalsIgnoreCase("SD15U")
				|| getCodiceStudio().equalsIgnoreCase("SD23U") || getCodiceStudio().equalsIgnoreCase("SD30U") || getCodiceStudio().equalsIgnoreCase("SD31U")
				|| getCodiceStudio().equalsIgnoreCase("SD43U") || getCodiceStudio().equalsIgnoreCase("SD41U") || getCodiceStudio().equalsIgnoreCase("SD45U") ||
				getCodiceStudio().equalsIgnoreCase("SD46U")	|| getCodiceStudio().equalsIgnoreCase("SD49U") || getCodiceStudio().equalsIgnoreCase("SD39U") ||
				getCodiceStudio().equalsIgnoreCase("SD40U") || getCodiceStudio().equalsIgnoreCase("SD42U") || getCodiceStudio().equalsIgnoreCase("SD44U") ||
				getCodiceStudio().equalsIgnoreCase("TG72A") || getCodiceStudio().equalsIgnoreCase("TM31U"));
	}    

	/**
	 * No codes means no reduction; a single code outside cluster 5 is enough to refuse it.
	 */
	private boolean verificaCodiceCatastale(Vector codiciCatastali) {
		int cluster = 0;	
		if (codiciCatastali.isEmpty()) {
			return false;
		}
		for (int i = 0; i < codiciCatastali.size(); i++) {
			cluster = getClusterTerritoriale("gentr.txt", (String) codiciCatastali.elementAt(i), 0);
			if (cluster != 5) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Reads the two digits at positions 6-7 as a year in the 1900s and subtracts it from a fixed
	 * reference year; the name of the parameter aside, the caller passes the fiscal code.
	 */
	public int calcolaEta(String codAnagrafico) {
		return 2006 - (Integer.parseInt(codAnagrafico.substring(6, 8)) + 1900);
	}

	/**
	 * Returns the cluster for a comune at the given level through the static caches. Level 0 keys
	 * on the comune, levels 1 and 3 on its province, level 2 on the value as given. A blank value
	 * returns -1.
	 */
	protected int getClusterTerritoriale(String nomeFile, String terrValue, int livTerr) {
		
		Hashtable ht = null;
		StringBuffer sb = new StringBuffer(nomeFile);
		String codiceTerr = null;
		int cluster = -1;

		if (terrValue.trim().equals("")) {
			return cluster;
		}
		// livTerr: 0 comune, 1 provincia del comune, 2 provincia, 3 regione
		switch (livTerr) {
			case 0:
				ht = htTerritorialitaComunale;
				sb.append(terrValue);
				codiceTerr = sb.toString();
				// A missing key triggers loading the whole file into the shared table, so later
				// lookups for the same file hit the cache.
				if (!ht.containsKey(codiceTerr)) {
					CalcoloSet.caricaHtTerritorialitaComunale(nomeFile, ht);
				}
				break;
				
			case 1:
				ht = htTerritorialitaProvinciale;
				sb.append(getProvincia(terrValue));
				codiceTerr = sb.toString();
				if (!ht.containsKey(codiceTerr)) {
					CalcoloSet.caricaHtTerritorialitaProvinciale(nomeFile, ht);
				}
				break;
				
			case 2:
				ht = htTerritorialitaProvinciale;
				sb.append(terrValue);
				codiceTerr = sb.toString();
				if (!ht.containsKey(codiceTerr)) {
					CalcoloSet.caricaHtTerritorialitaProvinciale(nomeFile, ht);
				}
				break;
				
			case 3:
				ht = htTerritorialitaRegionale;
				sb.append(getProvincia(terrValue));
				codiceTerr = sb.toString();
				if (!ht.containsKey(codiceTerr)) {
					CalcoloSet.caricaHtTerritorialitaRegionale(nomeFile, ht);
				}
				break;

			default:
				break;
			}
		
		// A key still missing after loading, or a level other than 0 to 3, makes this line throw
		// instead of returning -1.
		return ((Integer) ht.get(codiceTerr)).intValue();
	}

	/**
	 * The province table is static and loaded once from comtr.txt; an unknown comune returns null.
	 */
	protected String getProvincia(String comune) {
		if (htProvincia == null) {
			htProvincia = new Hashtable();
			CalcoloSet.caricaHtProvincia("comtr.txt", htProvincia);
		}
		return (String) htProvincia.get(comune);
	}

	/**
	 * Resolves the comune to its province, then the province to its region through a second static
	 * table loaded once from sg50treg.txt.
	 */
	protected String getRegione(String comune) {
		String provincia = getProvincia(comune);
		if (htRegione == null) {
			htRegione = new Hashtable();
			CalcoloSet.caricaHtRegione("sg50treg.txt", htRegione);
		}
		return (String) htRegione.get(provincia);
	}

	/**
	 * Returns campoDesiderato from the local unit whose listed fields have the largest sum; the >=
	 * test sends ties to the later unit. Example: sums 10, 30, 30 pick the third unit.
	 */
	protected double getQMConSommaMax(String[] quadri, String campoDesiderato) throws Exception {
		double val = 0;

		try {
			double sommaMax = 0;
			double valQuadroCorrente = 0;

			int nQuadri = getNumeroQuadriMultipli();

			for (int i = 0; i < nQuadri; i++) {
				valQuadroCorrente = 0;
				for (int j = 0; j < quadri.length; j++) {
					valQuadroCorrente += getDoubleValueQuadroMultiplo(quadri[j], i);
				}
				if (valQuadroCorrente >= sommaMax) {
					val = getDoubleValueQuadroMultiplo(campoDesiderato, i);
					sommaMax = valQuadroCorrente;
				}
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return val;
	}

	public boolean isRicDichAmmesso() {
		return ammessoCalcoloMarginalita;
	}

	/**
	 * The generic reduction is a fixed 6 points of the marginality total.
	 */
	public long getRiduzGenerica() {
		return 6;
	}

	public int getRiduzTerr() {
		return (int) riduzioneTerritoriale;
	}

	public int getRiduzEta() {
		return (int) riduzioneEta;
	}

	/**
	 * Example: an admitted position with territorial 4 and age 5 gets 6 + 4 + 5 = 15; a position
	 * not admitted gets 0.
	 */
	public long getRiduzTotale() {
		if (isRicDichAmmesso()) {
			return getRiduzGenerica() + getRiduzTerr() + getRiduzEta();
		} else {
			return 0;
		}
	}

	/**
	 * Double.MAX_VALUE means the threshold was not read yet, so it is loaded on first request.
	 */
	public long getSogliaEuro() {
		if (sogliaMarginale == Double.MAX_VALUE) {
			sogliaMarginale = CalcoloSet.leggiSogliaMarginale(getCodiceStudio());
		}
		return (long) sogliaMarginale;
	}

	public boolean isMarginale() {
		return marginale;
	}
	public void setRicavoMinimo(double ricavoMinimo) {
		this.ricavoMinimo = ricavoMinimo;
	}
	public void setRicavoStimato(double ricavoStimato) {
		this.ricavoStimato = ricavoStimato;
	}

	// Ponderazione per i mesi: MesiAttPerImp / 12, 1 se non valorizzato
	public double getPonderazioneMesi() {
		// MesiAttPerImp / 12, so 6 months give 0.5. A missing field or a value of 0 gives 1,
		// meaning no weighting.
		double tempoFrazionato = 0;
		try {
			tempoFrazionato = getDoubleValue("MesiAttPerImp") / 12;

		} catch (Exception e) {
		}

		if (tempoFrazionato == 0) {
			tempoFrazionato = 1;
		}
		return tempoFrazionato;
	}

	public void applicaPonderazione(Vector estrazioni, boolean quadroAF) {
		// Weighting runs only when the factor differs from 1; getPonderazioneMesi is evaluated
		// again for the call.
		if (getPonderazioneMesi() != 1) {
			PonderazioneMesi pm = new PonderazioneMesi(getCodiceStudio(), quadroAF);
			pm.ponderaPerMesi(estrazioni, getPonderazioneMesi());
		}
	}

    /*********************************************************
     * Questo metodo va usato per gli studi
     * che hanno un quadro multiplo.
     * Restituisce un array di double contenenti i minimi provinciali da
     * applicare.
     * Se tutti i campi provinciali sono vuoti o vi è una sola provincia allora
     * restituisce l'array come letto dal file.
     * Se vi sono più unità locali ritorna un array contenente
     * i valori relativi ad ogni posizione dell'array che è la media
     * di quei campi sul numero delle provincie.
     * @param nomeFile nome del file dove è definita la tabella dei minimi provinciali
     * @param nomeCampoP nome del campo che indica la provincia dell'unita locale.
     * @param nomeCampoTotale nomi dei campi usati per contare le unità locali compilate.
     * @return array di double di minimi provinciali come letti dalla tabella.
     *********************************************************/
    public double[] getMinimiProvincialiQuadroMultiplo(String nomeFile, String nomeCampoP, String[] nomeCampoTotale) {
        String s1 = "";
        String s2 = "";
        String s3 = "";
        Vector vectorMinimi = null;
        double[] risultato = null;
        try {
            Hashtable minimi = leggiMinimiProv(nomeFile);
            double unitaLocali = getUnitaLocaliCompilate(nomeCampoTotale);
            String ce = ( (CodiceCatastaleModel) posizione.getCampi().get("CodiceCatastale")).getValue();
            if (!isCodiceCatastale(ce) && unitaLocali == 0) { //tutti i campi provinciali a vuoto
                // The row keyed by two spaces acts as the default when no province can be
                // determined.
                vectorMinimi = (Vector) minimi.get("  ");
            }
            else if (isCodiceCatastale(ce) && unitaLocali == 0) {
                vectorMinimi = (Vector) minimi.get(getProvincia(ce));
            }
            else if (unitaLocali == 1) {
                vectorMinimi = (Vector) minimi.get(getProvincia(getStringValue(nomeCampoP)));
            }
            else if (unitaLocali > 0) {
                // The default row fixes the array length, and each recognised unit comune adds its
                // province row; the loop visits the first unitaLocali unit blocks.
                vectorMinimi = (Vector) minimi.get("  ");
                risultato = new double[vectorMinimi.size()];
                double numCampi = 0;
                for (int i = 0; i < unitaLocali; i++) {
                    s2 = getStringValueQuadroMultiplo(nomeCampoP, i);
                    if (isCodiceCatastale(s2)) {
                        ++numCampi;
                        vectorMinimi = (Vector) minimi.get(getProvincia(s2));
                        for (int j = 0; j < risultato.length; j++) {
                            double somma = Double.parseDouble( (String) vectorMinimi.get(j));
                            risultato[j] += somma;
                        }
                    }
                }

                for (int i = 0; i < risultato.length; i++) {
                    // Divides by the number of units whose comune was recognised, giving the
                    // average minimum per position.
                    risultato[i] /= numCampi;
                }
            }
            // The single-province and default cases copy the selected row as it is.
            if (risultato == null) { //sono tutti uguale o tutti vuoti
                risultato = new double[vectorMinimi.size()];
                for (int i = 0; i < risultato.length; i++) {
                    risultato[i] = Double.parseDouble( (String) vectorMinimi.get(i));
                }
                return risultato;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return risultato;
    }

    /*************************************************************************
     * Questo metodo va usato per i calcoli strutturati per quadro multiplo
     * e che quindi hanno i ricavi relativi ad ogni unita locale.
     * Restituisce un array di double contenente i differenziali provinciali
     * da applicare.
     * Se tutti i campi provinciali sono vuoti restituisce un array con il
     * solo valore 1; se vi è una sola provincia restituisce l'array
     * proveniente dal file.
     * Se vi sono più unità locali restituisce la media dei differenziali
     * delle province compilate.
     ****************************************************************************/
    public double[] getDifferenzialiProvincialiQuadroMultiplo(String nomeFile, String nomeCampoP, String[] nomeCampoTot) {
        String s1 = "";
        String s2 = "";
        String s3 = "";
        Vector vectorMinimi = null;
        double[] risultato = null;
        // Unlike the minima, an undetermined province gives a one-element array holding 1 rather
        // than the default row.
        boolean tuttiCampiAVuoto = false;
        try {
            Hashtable minimi = leggiMinimiProv(nomeFile);

            double unitaLocali = getUnitaLocaliCompilate(nomeCampoTot);
            String ce = ( (CodiceCatastaleModel) posizione.getCampi().get("CodiceCatastale")).getValue();
            if (!isCodiceCatastale(ce) && unitaLocali == 0) { //tutti i campi provinciali a vuoto
                tuttiCampiAVuoto = true;
            }
            else if (isCodiceCatastale(ce) && unitaLocali == 0) {
                vectorMinimi = (Vector) minimi.get(getProvincia(ce));
            }
            else if (unitaLocali == 1) {
                vectorMinimi = (Vector) minimi.get(getProvincia(getStringValue(nomeCampoP)));

            }
            else if (unitaLocali > 0) {
                // The array length comes from the province of the top-level nomeCampoP value; the
                // loop then averages the rows of the recognised unit comuni.
                vectorMinimi = (Vector) minimi.get(getProvincia(getStringValue(nomeCampoP)));
                risultato = new double[vectorMinimi.size()];
                double numCampi = 0;
                for (int i = 0; i < unitaLocali; i++) {
                    s2 = getStringValueQuadroMultiplo(nomeCampoP, i);
                    if (isCodiceCatastale(s2)) {
                        ++numCampi;
                        vectorMinimi = (Vector) minimi.get(getProvincia(s2));
                        for (int j = 0; j < risultato.length; j++) {
                            double somma = Double.parseDouble( (String) vectorMinimi.get(j));
                            risultato[j] += somma;
                        }
                    }
                }

                for (int i = 0; i < risultato.length; i++) {
                    risultato[i] /= numCampi;
                }
            }
            if (tuttiCampiAVuoto == true) {
                risultato = new double[1];
                risultato[0] = 1;
                return risultato;
            }
            if (risultato == null) { //sono tutti uguale
                risultato = new double[vectorMinimi.size()];
                for (int i = 0; i < risultato.length; i++) {
                    risultato[i] = Double.parseDouble( (String) vectorMinimi.get(i));
                }
                return risultato;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return risultato;
    }
    /*************************************************************
     * Controlla il campo di un quadro multiplo in confronto con i double passati.
     * @param nomeCampo nome del campo da controllare.
     * @param ccontrollo
     * 0= controllare se valore nel campo è = ad almeno uno dei valori passati.
     * 1= controllare se valore nel campo è > di almeno uno dei valori passati.
     * 2= controllare se valore nel campo è >= di almeno uno dei valori passati.
     * 3= controllare se valore nel campo è < di almeno uno dei valori passati.
     * 4= controllare se valore nel campo è <= di almeno uno dei valori passati.
     * @param valore valori con cui confrontare il campo.
     * @param campo campi che indicano se il quadro è compilato; se null o
     * vuoto il controllo viene sempre applicato.
     * @param verifica se è true viene richiesto anche che il campo da
     * controllare abbia un valore >0.
     * @return true se la condizione è verificata
     **********************************************************/

    public boolean confrontaCampoUnitaLocali(String nomeCampo, int ccontrollo,
                                             double[]valore, String[] campo,boolean verifica)throws Exception {
        // With no local units, or no unit counted as compiled, the result stays true.
        boolean risultato = true;
        int primo=1;
        for (int h = 0; h < getNumeroQuadriMultipli(); h++) {
            int controllo=1;
            // When campo is given, a unit counts only if at least one listed field is filled, with
            // the same empty rules as getUnitaLocaliCompilate; units that do not count leave the
            // result unchanged.
            if (campo != null && campo.length != 0) {
                controllo=0;
            for (int j = 0; j < campo.length; j++) {
                String c= getStringValueQuadroMultiplo(campo[j], h);
                if (c.equals("0.0")) c = "0";
                try {
                    double d=Double.parseDouble(c);
                      if (!c.equals("0")){
                          controllo++;
                      }
                }
                catch (NumberFormatException nfe) {
                    if (!c.trim().equals("")){
                        controllo++;
                    }
                }
            }
            }


            double valore1 = getDoubleValueQuadroMultiplo(nomeCampo, h);
            int partial=0;
            // partial becomes 1 as soon as one value satisfies the comparison. Example for code 1
            // with valore {5, 10}: a unit value of 7 passes because 7 > 5.
            switch (ccontrollo) {
                case 0:
                    for(int j=0; j<valore.length; j++){
                        if (partial==0){
                          if (valore1 != valore[j]){
                              partial=0;
                          }
                          else{
                              partial=1;
                          }
                        }
                          else{
                              partial=1;
                          }
                    }
                    break;
                case 1:
                    for(int j=0; j<valore.length; j++){
                        if (partial==0){
                          if (!(valore1 > valore[j])){
                              partial=0;
                          }
                          else{
                              partial=1;
                          }
                        }
                          else{
                              partial=1;
                          }
                    }
                    break;
                case 2:
                    for(int j=0; j<valore.length; j++){
                        if (partial==0){
                          if (!(valore1 >= valore[j])){
                              partial=0;
                          }
                          else{
                              partial=1;
                          }
                        }
                          else{
                              partial=1;
                          }
                    }
                    break;
                case 3:
                    for(int j=0; j<valore.length; j++){
                        if (partial==0){
                          if (!(valore1 < valore[j])){
                              partial=0;
                          }
                          else{
                              partial=1;
                          }
                        }
                          else{
                              partial=1;
                          }
                    }
                    break;
                case 4:
                    for(int j=0; j<valore.length; j++){
                        if (partial==0){
                          if (!(valore1 <= valore[j])){
                              partial=0;
                          }
                          else{
                              partial=1;
                          }
                    }
                          else{
                              partial=1;
                          }
                    }
                    break;
                default:
                    break;
            }
            // With verifica, a counted unit must also hold a positive value; any counted unit that
            // fails turns the result false for good.
            if (controllo>0 && verifica ){
                risultato = risultato && partial != 0&&valore1>0;
            }
            else if(controllo>0 && !verifica){
                risultato=risultato && partial != 0;
            }
        }
        return risultato;
    }

    /*************************************************************************
     * Restituisce vero se al più un quadro ha un valore positivo nella somma
     * dei campi indicati.
     */
    public boolean isMonopunto(String[]campo) throws Exception {
        // Returns false as soon as a second unit has a positive sum of the listed fields; zero or
        // one such unit returns true.
        int partial=0;

        for (int h = 0; h < getNumeroQuadriMultipli(); h++) {
            double valore=0;
            for (int j=0; j<campo.length; j++){
                valore+=getDoubleValueQuadroMultiplo(campo[j], h);
            }
                if (valore>0 && partial==0){
                    partial=1;
                }
                else if(valore>0 && partial==1){
                    return false;
                }
            }
        return true;
    }

    public void setCalcoloConRiduzioni(CalcoloConRiduzione calcoloConRiduzione) {
        this.calcoloConRiduzione = calcoloConRiduzione;
    }

    public boolean isAmmessoCalcoloMarginalita() {
        return ammessoCalcoloMarginalita;
    }

    public void setMaggiorRicavoTotale(double maggioreRicavoTotale){
    this.maggiorRicavoTotale=maggioreRicavoTotale;
  }

  public double getMaggiorRicavoTotale(){
    return maggiorRicavoTotale;
  }

  public boolean isVisualizzaMessaggioAggi(){
    return visualizzaMessaggioAggi;
  }

  /**
   * Returns the field code for unit numero, which callers then resolve through getStringValue or
   * getDoubleValue; an error is logged and null returned.
   */
  protected String getCampoQuadroMultiplo(String nomeCampo, int numero) {
    int totalUnitaLocali = posizione.getNumeroQuadriMultipli();
    String valore = null;
    int indice = getIndice(nomeCampo);
    try {
      valore = (String) posizione.getQuadroMultiplo(numero, 2).
          elementAt(indice);
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return valore;
  }

  /**
   * Resolves the unit field through getStringValue, so the result is the formatted value; on error
   * it logs and returns an empty string.
   */
  protected String getCodice(int contaQuadro, String tipoInformazione) {
    String codice = "";
    try {
      codice = getStringValue( (String) posizione.getQuadroMultiplo(contaQuadro,
          2).elementAt(getIndice(tipoInformazione)));
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return codice;
  }

  /**
   * F01201 + F01401 - F01301. The Cond variants clamp it at 0, and the Prod variants add F01501.
   */
  protected double getCv() throws Exception {
    double cv = 0;
    try {
      cv = getDoubleValue("F01201") + getDoubleValue("F01401") -
        getDoubleValue("F01301");
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return cv;
  }

  protected double getCvCond() throws Exception {
    double cv = 0;
    try {
      cv = max(getDoubleValue("F01201") + getDoubleValue("F01401") -
               getDoubleValue("F01301"), 0);
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return cv;
  }

  protected double getCvProd() throws Exception {
    double cv = 0;
    try {
      cv = getDoubleValue("F01201") + getDoubleValue("F01401") -
        getDoubleValue("F01301") + getDoubleValue("F01501");
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return cv;
  }

  protected double getCvProdCond() throws Exception {
    double cv = 0;
    try {
      cv = max(getDoubleValue("F01201") + getDoubleValue("F01401") -
               getDoubleValue("F01301") + getDoubleValue("F01501"), 0);
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return cv;
  }

  /**
   * Same conversions as getDoubleValue, but the model is looked up through getCampo.
   */
  protected double getDoubleValueEuro(String nomeCampo) throws Exception {
    try {
      GericoModel model = posizione.getCampo(nomeCampo);
      if (model == null) {
        throw new Exception();
      }
      if (model instanceof NumericModel) {
        return new Double(((NumericModel) model).getValue()).doubleValue();
      }
      else if (model instanceof ListModel) {
        return ( (ListModel) model).doubleValue();
      }
      else if (model instanceof ButtonModel) {
        return ( (ButtonModel) model).doubleValue();
      }
      else {
        throw new Exception();
      }
    }
    catch (Exception ex) {
      System.out.println("Codice in errore passato: " + nomeCampo);
      throw new Exception();
    }
  }


  /**
   * Takes D06101, or the average of D06201 and D06301 when it is 0, caps it at the ceiling built
   * from D04301, D04201 and D05201 over gg, and scales it. gg is at least 24, and exactly 24 when
   * the F01201/F01301 average is 0.
   */
  protected double getIncrSconto() throws Exception {
    double sconti = getDoubleValue("D06101");
    if (sconti == 0) {
      sconti = (getDoubleValue("D06201") + getDoubleValue("D06301")) /2 ;
    }
    double cvGm = (getDoubleValue("F01201") + getDoubleValue("F01301")) / 2;
    double gg;
    if (cvGm == 0) {
      gg = 24;
    }
    else {
      gg = max(24, (getDoubleValue("F01201") - getDoubleValue("F01301") +
                    getDoubleValue("F01401") - getDoubleValue("D05401")) /
               cvGm);
    }
    double massimoSconti = (getDoubleValue("D04301") + getDoubleValue("D04201") + getDoubleValue("D05201")) / 1.364256 / gg;
    if (sconti > massimoSconti) {
      sconti = massimoSconti;
    }
    sconti = sconti * 1.364256 * 0.0412;
    return sconti;
  }



  /**
   * Searches unit 0's code list case-insensitively; the last match wins and -1 means the code is
   * not a unit field. Every index lookup in this class relies on it.
   */
  protected int getIndice(String nomeCampo) {
    int dimensione = posizione.getQuadroMultiplo(0, 2).size();
    int posizioneRiga = -1;

    for (int i = 0; i < dimensione; i++) {
      if ( ((String) posizione.getQuadroMultiplo(0, 2).elementAt(i))
          .equalsIgnoreCase(nomeCampo)) {
        posizioneRiga = i;
      }
    }
    return posizioneRiga;
  }

  /**
   * The base version returns null, so positions created with fattoriCorrettivi depend on an
   * override.
   */
  protected Vector getRegressioneAS(Vector as, Vector ad,boolean costiBase) throws
      Exception {
      return null;
  }

    /**
     * Same declared-revenue formula as run's default branch, without the study-specific additions;
     * on error it prints and returns 0.
     */
    public double getRicavoStudioAS() {
        try {
            double costi=getDoubleValue("F00601")-getDoubleValue("F00602");
            double altreVar=getDoubleValue("F00701")-getDoubleValue("F00702");
            double imponibile= getDoubleValue("F00101")+getDoubleValue("F00201")-getDoubleValue("F00202")+altreVar-costi;
            return max(0,imponibile);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

  protected int getTerritorialita(String codEnte) {
    return CodiceCatastaleModel.getClusterTerritoriale(codEnte);
  }

  /**
   * Parses the raw model value with no null check, so a missing field throws a
   * NullPointerException.
   */
  private double getValore(String nomeCampo) {
    return Double.valueOf(posizione.getCampo(nomeCampo).getValue()).
        doubleValue();
  }

  protected String getValue(String nomeCampo) throws Exception {
    GericoModel model = posizione.getCampo(nomeCampo);
    if (model == null) {
      throw new Exception();
    }
    return model.getValue();
  }

  /**
   * Accepts only currency models, so values that must follow the currency setting cannot be read
   * from plain numeric fields.
   */
  protected double getValutaValue(String nomeCampo) throws Exception {
    GericoModel model = posizione.getCampo(nomeCampo);
    if (model == null) {
      throw new Exception();
    }
    if (model instanceof ValutaNumericModel) {
      return new Double(((ValutaNumericModel) model).getValue()).doubleValue();
    }
    else {
      throw new Exception();
    }
  }

  //applica uno sconto percentuale che decresce con la differenza tra Anno e C01701
  protected void scontiSG61(Esito e) throws Exception {
    // dif = Anno - C01701 - 1. Values from 0 to 5 give 15, 15, 12, 9, 6 or 4 percent; above 5
    // returns with no change; a negative dif applies 0 percent but still rounds. Example: dif 2
    // turns 100000 into 88000.
    int sconto = 0;
    int dif = 0;
    dif = (int) (getDoubleValue("Anno") -
                 getDoubleValue("C01701") - 1);
    if (dif >5){
        return;
    }else{
    switch (dif) {
      case 0:
        sconto = 15; break;
      case 1:
        sconto = 15; break;
      case 2:
        sconto = 12; break;
      case 3:
        sconto = 9; break;
      case 4:
        sconto = 6; break;
      case 5:
        sconto = 4; break;
    }

    e.setRicavoAtteso(round(e.getRicavoAtteso() -
                            (e.getRicavoAtteso() * sconto / 100.0)));
    e.setRicavoMinimo(round(e.getRicavoMinimo() -
                            (e.getRicavoMinimo() * sconto / 100.0)));
    }
  }

  /**
   * Shrinks both figures by 0.12 times the D02101 percentage. Example: D02101 at 50 gives a factor
   * of 0.94, so 100000 becomes 94000.
   */
  protected void scontiSK05U(Esito e) throws Exception {
    e.setRicavoAtteso(Math.round(e.getRicavoAtteso() *
                                 (1 - (0.12 * (getDoubleValue("D02101") / 100)))));
    e.setRicavoMinimo(Math.round(e.getRicavoMinimo() *
                                 (1 - (0.12 * (getDoubleValue("D02101") / 100)))));
  }

  /**
   * Same rule with D01601.
   */
  protected void scontiSK06U(Esito e) throws Exception {
    e.setRicavoAtteso(Math.round(e.getRicavoAtteso() *
                                 (1 - (0.12 * (getDoubleValue("D01601") / 100)))));
    e.setRicavoMinimo(Math.round(e.getRicavoMinimo() *
                                 (1 - (0.12 * (getDoubleValue("D01601") / 100)))));
  }

  /**
   * Same shape as scontiTK10U: adds D05501 percent of G00701.
   */
  protected void scontiSK10U(Esito e) throws Exception {
    e.setRicavoAtteso(Math.round(e.getRicavoAtteso() +
                                 (getDoubleValue("G00701") * (getDoubleValue("D05501") / 100))));
    e.setRicavoMinimo(Math.round(e.getRicavoMinimo() +
                                 (getDoubleValue("G00701") * (getDoubleValue("D05501") / 100))));
  }
  /**
   * Subtracts D05201 and getAbbSconto, which is computed again for each figure.
   */
  protected void scontiTM04U(Esito e) throws Exception {
      e.setRicavoAtteso(round(e.getRicavoAtteso() - getDoubleValue("D05201") - getAbbSconto()));
      e.setRicavoMinimo(round(e.getRicavoMinimo() - getDoubleValue("D05201") - getAbbSconto()));
  }

  private void verificaErroriStudio() {
      run();
  }

  protected double getValue(int numero, String tipoInformazione) {
    double valore = 0;
    try {
      valore = getDoubleValue( (String) posizione.getQuadroMultiplo(numero, 2).
        elementAt(getIndice(tipoInformazione)));
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return valore;
  }

  /**
   * Takes the correction factors in datiExtra[0] (a Vector) and the multi-activity flag in
   * datiExtra[1] (a Boolean). It skips the professional and commission paths and goes straight to
   * run, with no exception handling around it.
   */
  public Calcolo(Posizione posizione, Object[] datiExtra) {
      fattoriCorrettivi = (Vector) datiExtra[0];
      multiattivita = ((Boolean)datiExtra[1]).booleanValue();
      this.posizione = posizione;
      if (posizione.getCampo("TipRedd")!=null)
      tipoReddito = Integer.parseInt(posizione.getCampo("TipRedd").getValue());
      run();
  }

  /**
   * F01901 + X00201 - X00101; the same formula as calcolaAbbattimentoSpeseLavDip. On error it logs
   * and returns 0.
   */
  protected double calcolaAbbattimentoF12() {
    double abbattimento=0;
    try{
      abbattimento=getDoubleValue("F01901")+getDoubleValue("X00201")-getDoubleValue(
          "X00101");
    }catch (Exception ex) {
        MetodiUtili.logEccezioni(ex);
    }

    return abbattimento;
  }

  protected double calcolaAbbattimentoSpeseLavDip(){
    double abbattimento=0;
    try{
      abbattimento=getDoubleValue("F01901")+getDoubleValue("X00201")-getDoubleValue(
          "X00101");
    }catch (Exception ex) {
        MetodiUtili.logEccezioni(ex);
    }

    return abbattimento;
  }

  /**
   * Commission share: (F00801 - bp) / (F00101 - deductions + F00801 - bp), with bp the purchases
   * clamped at 0. Example: 10000, 2000, 50000 and 10000 give 8000 / 48000 ≈ 0.1667. SM80U and
   * SM85U leave F01501 out of the deductions.
   */
  private double calcolaCoefficente() {
    double retValue = 0;
    double bp = max(getValore("F00901") - getValore("F01001") +
                    getValore("F01101"), 0);
    double ricavi = getValore("F00101");
    double imponibileNetto = getValore("F00801");
    double detrazioni;
    if (posizione.getChiave().getCodiceStudio().equals("SM80U")||
            posizione.getChiave().getCodiceStudio().equals("SM85U")){
      detrazioni = max(0, getValore("F01401")+getValore("F01201") - getValore("F01301"));
    }
    else {
      detrazioni = max(0, getValore("F01401")+getValore("F01501")+ getValore("F01201") - getValore("F01301"));
    }
    return (imponibileNetto-bp) / (ricavi - detrazioni + imponibileNetto - bp);
  }

  /**
   * Element 2 is a Vector of two-value arrays whose second value is divided by 1.93627 and rounded
   * half-even to two decimals; every other element is a Double treated the same way. Example: 1000
   * becomes 516.46.
   */
  public Vector convertiFattoriCorrettivi(Vector vector) {
      Vector rit = new Vector();
      int length = vector.size();
      for (int i = 0; i < length; i++) {
          if (i == 2) {
              int length2 = ((Vector) vector.elementAt(i)).size();
              Vector rit2 = new Vector();
              for (int j = 0; j < length2; j++) {
                  double[] valoriAttualiDivApp = new double[2];
                  double importoEuro = ((double[]) ((Vector) vector.elementAt(i)).elementAt(j))[1] / 1.93627;
                  double importoArr = (new BigDecimal(importoEuro)).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                  valoriAttualiDivApp[0] = ((double[]) ((Vector) vector.elementAt(2)).elementAt(j))[0];
                  valoriAttualiDivApp[1] = importoArr;
                  rit2.addElement(valoriAttualiDivApp);
              }
              rit.addElement(rit2);
          } else {
              BigDecimal bd = new BigDecimal( (new Double(( (Double) vector.elementAt(i)).doubleValue() / 1.93627)).
                                             doubleValue());
              rit.addElement(new Double(bd.setScale(2, BigDecimal.ROUND_HALF_EVEN).
                                        doubleValue()));
          }
      }
      return rit;
  }

  /**
   * Divides by the same 1.93627 and rounds to a whole number; example: 1000 gives 516.
   */
  private double convertiInEuro(double vecchioImporto) {
    return Math.round(vecchioImporto / 1.93627);
  }

  private void creaTabellaPerAggi() {
    java.util.Hashtable hash = new java.util.Hashtable();
    Object oggettoApp = null;
    String cod = "";
    for (int i = 1; i <= calcolaNumeroCampiPersonale(); i++) {
      if (i < 10) {
        cod = "A00" + i + "01";
      }
      else {
        cod = "A0" + i + "01";
      }
      hash.put(posizione.getCampo(cod).getCode(),
               posizione.getCampo(cod).getValue());
    }
    hash.put(posizione.getCampo("F01501").getCode(),
             posizione.getCampo("F01501").getValue());
    hash.put(posizione.getCampo("F02901").getCode(),
             posizione.getCampo("F02901").getValue());
    hash.put(posizione.getCampo("F01901").getCode(),
             posizione.getCampo("F01901").getValue());

  }

  /**
   * Average of F01201 and F01301; an error logs and gives 0.
   */
  protected double getGm()throws Exception{
  double gm=0;
  try{
    gm=(getDoubleValue("F01201")+getDoubleValue("F01301"))/2;
  }catch (Exception ex) {
    MetodiUtili.logEccezioni(ex);
  }
  return gm;
}

  /**
   * Subclass-built regression rows, which run weights by months and converts with
   * Motore.vector2matrix; run calls it during construction.
   */
  public abstract Vector getRegressione() throws Exception;

  /**
   * Subclass-built discriminant rows, turned into the engine input matrix.
   */
  public abstract Vector getAD() throws Exception;

  /**
   * Its length sets the number of clusters given to the engine.
   */
  public abstract String[] getDescrizioniGruppiOmogenei();
}
