package calcolo;

import common.IConst;
import common.IConstCodiciCampo;
import common.MetodiUtili;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import modelEntity.CalcoloSet;
import modelSession.Posizione;

public abstract class Calcolo
implements ICalcolo, IEsito, IConstCodiciCampo {

  //#################################################################
  // TABELLE DI SERVIZIO
  //#################################################################

  private Hashtable valoriCampiSenzaAggi = null;

  //proprieta'
  public boolean quadroG = false;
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

  protected Posizione posizione;

  protected int clusterGen;

  private Hashtable tabellaIndicatoriEconomici = new Hashtable();
  /**
   * Results start as NaN, so arithmetic on them before assignment yields NaN rather than a
   * plausible zero.
   */
  private double ricavoDichiarato = Double.NaN;
  private double ricavoMinAbbattuto = Double.NaN;
  private double ricavoStimato = Double.NaN;
  private double ricavoMinimo = Double.NaN;
  private double aliquotaMedia = Double.NaN;
  private boolean ivaForzata;
  private double ivaRicavoStimato = Double.NaN;
  private double ivaRicavoMinimo = Double.NaN;
  private boolean flagCongruo;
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

  public Indice[] indici;

  //verifica coerenza tra dati presenti nello studio e dati presenti nella posizione
  private boolean studioCoerente = true;

  //messaggi in caso di anomalie di aggi e ricavi
  private String fieldMessaggioAggi = new String();
  private String fieldMessaggioRicavi = new String();

  //localita cluster territoriali
  protected int terrCoerenza;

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

  private boolean visualizzaMessaggioAggi;


  /**
   * Metodo restituisce tabellaIndicatoriEconomici.
   */
  public Hashtable getTabellaIndicatoriEconomici() {
    return tabellaIndicatoriEconomici;
  }

  Vector fattoriCorrettivi = null;
  boolean multiattivita = false;

  public Vector regressioneAS = null;

  public Vector regressionePerEsito = null;

  //costruttore
  public Calcolo() {
  }

  public Calcolo(Posizione posizione) {
    this.posizione = posizione;

    visualizzaMessaggioAggi = false;
    if (posizione.getCampo("TipRedd") != null) {
      tipoReddito = getTipoReddito();
    }
    //Situazioni particolari per quadroG
    if (posizione.getCampo("ModelloDichiarazione").getValue().equals("1") ||
      posizione.getCampo("ModelloDichiarazione").getValue().equals("4") ||
      posizione.getCampo("ModelloDichiarazione").getValue().equals("8")){

      quadroG = true;
      runProf();
    } else {
      try{
        if(getDoubleValue("F00801")>0 && aggiCalcolabili()){
          salvaCampiAggi();
          // The factor passed on is 1 minus the coefficient, so scorporaValoriQuadroAF receives
          // the share that is kept. Campi aggi are saved before this step and restored after
          // run(), so the position keeps its declared values once the calculation ends.
          double coefficiente = 1 - calcolaCoefficente();
          scorporaValoriQuadroAF(coefficiente);
          run();
          ricopriCampiAggi();
        }
        else{
          // True only when F00801 is positive but aggi cannot be calculated. In that case run()
          // works on the values as declared, with nothing taken out.
          visualizzaMessaggioAggi = getDoubleValue("F00801")>0 && !aggiCalcolabili();
          run();
        }
      }catch(Exception e){
        e.printStackTrace();
      }
    }
  }

  //LeggiPopTK
  //nomeFile: nome del file da leggere
  //var: variabile che determina la soglia di popolazione da verificare
  //return 0 o 1
  public double LeggiPopTk(String nomeFile, String var) {
    double tk10u = 1;
    String codice = new String("");
    BufferedReader inFile;
    int maxpop = -1;
    try {
      int numeroQuadri = getNumeroQuadriMultipli();
      File file=new File( IConst.GERICO_DATI + nomeFile);
      if (numeroQuadri == 0) {
        numeroQuadri = 1;
      }
      // The file is read again for each quadro, and at least once when there are none. Each pass
      // matches rows against that quadro's B00101, falling back to CodiceCatastale and then to "".
      for (int i = 0; i < numeroQuadri; i++) {
        InputStreamReader reader2=new FileReader(file);
        // The buffer is sized to the whole file. A zero-length file needs the default constructor,
        // because BufferedReader rejects a size of 0.
        if (file.length()== 0){
          inFile = new BufferedReader(reader2);
        } else {
          inFile = new BufferedReader(reader2, (int) file.length());
        }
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

          // Rows are split on "*": the third token must be an integer population, and the fourth,
          // when present, is the code compared.
          tokenizza = new StringTokenizer(riga, "*");
          tokenizza.nextToken().trim();
          tokenizza.nextToken().trim();
          riga1 = tokenizza.nextToken().trim();

          int numero = Integer.parseInt(riga1);
          if (tokenizza.hasMoreTokens()) {
            provinciaFile = tokenizza.nextToken().trim();
          }
          // For TK06U, TK19U and the SK30U variables, the first matching row at or above the
          // threshold returns 0 at once. Example: TK19U with population 500 returns 0.
          if (codice.equalsIgnoreCase(provinciaFile)) {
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
            if(numero > maxpop){
              maxpop = numero;
            }
          }
          riga = inFile.readLine();
        }
        inFile.close();
        reader2.close();
      }
      //per le variabili TK10U_VAR42 - TK10U_VAR45 si restituisce zero
      //se la popolazione massima dei quadri e' fuori dall'intervallo della variabile
      if (var.equalsIgnoreCase("TK10U_VAR42")) {
        // maxpop is the largest population among matching rows across all quadri, and -1 if none
        // matched. VAR42 keeps 1 only for 5001..9999, VAR43 for 1001..4999, VAR44 for 501..999,
        // VAR45 below 500. Example: maxpop 7000 gives 1 for VAR42 and 0 for VAR43.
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
    double primoCampo = 0;
    // da and a must be at least four characters long, with characters 1..3 numeric; otherwise
    // parsing throws to the caller.
    Integer intera = new Integer(da.substring(1, 4));
    Integer intera1 = new Integer(a.substring(1, 4));
    String prima = da.substring(0, 1);
    int codiceDa = intera.intValue();
    int codiceA = intera1.intValue();
    String numeriTemp = "";
    int i;
    // Each code is zero-padded to three digits after the prefix letter. Example: da="F007",
    // a="F009" checks F00701..F00901 and adds F00702..F00902 where the "01" field equals testo
    // exactly.
    for (i = codiceDa; i <= codiceA; i++) {
      if (i < 10) {
        numeriTemp = prima + "00" + i + "01";
      }
      if (i > 9) {
        numeriTemp = prima + "0" + i + "01";
      }
      if (i > 99) {
        numeriTemp = prima + i + "01";

      }

      if (getDoubleValue(numeriTemp) == testo) {
        if (i < 10) {
          primoCampo = primoCampo + getDoubleValue(prima + "00" + i + "02");
        }
        if (i > 9) {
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
    Hashtable ht = new Hashtable();
    try {
      // The first "*"-separated token is the key. A later row with the same key replaces the
      // earlier one, and on any exception the table holds the rows read so far.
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
    return this.leggiMinimiProv(formal);
  }

  //
  // Cluster non anagrafici, Unita' Locali territoriali
  //
  protected double getSommaUnitaLocaliTerritoriale(String da, String al, int c1, int c2) {
    // Defaults the comune field to B00101.
    return getSommaUnitaLocaliTerritoriale(da, "B00101", al, c1, c2);
  }

  protected double getSommaUnitaLocaliTerritoriale(String da, String comune, String al, int c1, int c2) {
    double risultato = 0;
    double numero = 0;
    try {
      int id = 0;
      int numeroQuadri = getNumeroQuadriMultipli();
      if (numeroQuadri == 0.0) {
        return 0;
      } else if (numeroQuadri == 1) {
        // A unit's entry in section 2 names a field whose value, read through getValue, is the
        // comune code. Its entry in section 0 is parsed directly as the number to add.
        if (CalcoloSet.getClusterTerritoriale(
          da,getValue((String)posizione.getQuadroMultiplo(0,2).elementAt(getIndice(comune)))) == c1 ||
          CalcoloSet.getClusterTerritoriale(
          da,getValue((String)posizione.getQuadroMultiplo(0,2).elementAt(getIndice(comune)))) == c2) {
          return Double.valueOf((String)posizione.getQuadroMultiplo(0,0).elementAt(getIndice(al))).doubleValue();
        } else {
          return numero;
        }
      } else if (numeroQuadri > 1) {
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

    double[] cluster = getClustersTerritoriali(da, campi, false, false);
    // Clusters are numbered from 1, so c1 and c2 must lie between 1 and the array length. This
    // access is outside the try block.
    uno = cluster[c1 - 1];
    due = cluster[c2 - 1];

    // The result is the share of compiled units lying in c1 or c2. Example: 1 and 2 out of 4
    // compiled give 0.75. An exception from the count gives 0.
    try {
      return ((uno + due) / getUnitaLocaliCompilate(campi));
    } catch (Exception ex) {
      return 0.0D;
    }

  }

  //
  // Cluster anagrafici - Unita' Locali
  //
  protected int getClusterAnagrafico(String da, String livello){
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
        // Only the regional lookup prefixes "dati/" to the file name. An unknown livello, or a -1
        // result, gives 0.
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

  protected int getCluster(String da, String campi[], boolean vuoto, boolean provinciale, int c1, int c2) {
    // Defaults the comune field to B00101.
    return getCluster(da, "B00101", campi, vuoto, provinciale, c1, c2);
  }

  /**
   * Only quadri with at least one of campi neither blank nor "0" count as compiled. With none
   * compiled, CodiceCatastale is used only if vuoto is set; otherwise the result is 0. A
   * provincial cluster of -1 is turned into 0.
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
            // A unit with a different cluster is tolerated only when both it and the first unit's
            // cluster are c1 or c2. Example: with c1=2, c2=3, clusters 2,3 return 2, while
            // clusters 2,4 return 0.
            if ( !((temp == c1 || temp == c2) && (clustereffettivo == c1 || clustereffettivo == c2))) {
              return 0;
            }
          }
        }
        // With several compiled units the first one's cluster is returned, even when the others
        // differ within the c1/c2 pair.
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
    // Defaults the comune field to B00101.
    return getCluster(da, "B00101", campi, vuoto, provinciale);
  }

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
          // Unlike the overload with c1 and c2, any mismatch between units gives 0 here.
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

  protected int getClusterSingolaUnitaLocale(String da, String campi[], boolean vuoto, boolean provinciale) {
    // Defaults the comune field to B00101.
    return getClusterSingolaUnitaLocale(da, "B00101", campi, vuoto, provinciale);
  }

}
