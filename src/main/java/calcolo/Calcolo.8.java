package calcolo;

import beansModel.ButtonModel;
import beansModel.CodiceCatastaleModel;
import beansModel.GericoModel;
import beansModel.ListModel;
import beansModel.NumericModel;
import beansModel.ValutaNumericModel;
import common.IConstCodiciCampo;
import common.MetodiUtili;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Vector;
import modelSession.Posizione;

import v8e1moto.Esito;

/**
 * Base for the sector calculations. The constructor calls run(), so a subclass override of run()
 * executes before that subclass's own field initializers have run.
 */
public abstract class Calcolo implements ICalcolo, IEsito,IConstCodiciCampo{
    public int tipoReddito = 0;
    protected Posizione posizione;
    private CalcoloConRiduzione calcoloConRiduzione = null;
    private boolean ammessoCalcoloMarginalita = false;
    private double maggiorRicavoTotale;
    private boolean visualizzaMessaggioAggi;

    Vector fattoriCorrettivi = null;
    boolean multiattivita = false;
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
            // The table is keyed by province, and the row stored under the two-space key serves as
            // the default when no province applies.
            Hashtable minimi = leggiMinimiProv(nomeFile);
            double unitaLocali = getUnitaLocaliCompilate(nomeCampoTotale);
            String ce = ( (CodiceCatastaleModel) posizione.getCampi().get("CodiceCatastale")).getValue();
            // The position's own CodiceCatastale is consulted only when no local unit is compiled.
            // As soon as one unit is compiled, the unit's field decides.
            if (!isCodiceCatastale(ce) && unitaLocali == 0) { //tutti i campi provinciali a vuoto
                vectorMinimi = (Vector) minimi.get("  ");
            }
            else if (isCodiceCatastale(ce) && unitaLocali == 0) {
                vectorMinimi = (Vector) minimi.get(getProvincia(ce));
            }
            else if (unitaLocali == 1) {
                vectorMinimi = (Vector) minimi.get(getProvincia(getStringValue(nomeCampoP)));
            }
            else if (unitaLocali > 0) {
                // The length of the result comes from the two-space row, so each province row must
                // have at least that many entries. The rows of the units with a valid code are
                // summed and then divided by their count. For example, rows {10, 20} and {30, 40}
                // average to {20, 30}.
                vectorMinimi = (Vector) minimi.get("  ");
                risultato = new double[vectorMinimi.size()];
                double numCampi = 0;
                for (int i = 0; i < unitaLocali; i++) {
                    s2 = getStringValue(nomeCampoP);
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
            // A null risultato means a single row was selected, and it is parsed as is. If an
            // exception occurs, the method prints it and returns whatever risultato holds at that
            // moment: null if allocation had not happened yet, otherwise a partly filled array.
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
        boolean tuttiCampiAVuoto = false;
        try {
            Hashtable minimi = leggiMinimiProv(nomeFile);

            double unitaLocali = getUnitaLocaliCompilate(nomeCampoTot);
            String ce = ( (CodiceCatastaleModel) posizione.getCampi().get("CodiceCatastale")).getValue();
            // When no province is known, the result is the single-element array {1}, a neutral
            // multiplier, not the default row.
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
                // This first lookup only fixes the array length. The average below is built from
                // the rows found in the loop.
                vectorMinimi = (Vector) minimi.get(getProvincia(getStringValue(nomeCampoP)));
                risultato = new double[vectorMinimi.size()];
                double numCampi = 0;
                for (int i = 0; i < unitaLocali; i++) {
                    s2 = getStringValue(nomeCampoP);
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
            // This is checked after all the branches so that the empty case always returns {1}.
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
        // The check is applied once per quadro multiplo, and the results are combined with AND. A
        // quadro whose indicator fields are all blank or zero leaves controllo at 0 and does not
        // affect the result, so with no compiled quadri the answer is true.
        boolean risultato = true;
        int primo=1;
        for (int h = 0; h < getNumeroQuadriMultipli(); h++) {
            int controllo=1;
            // controllo counts the indicator fields that hold a non-zero number or non-blank text.
            // With campo null or empty it stays 1, so every quadro is checked.
            if (campo != null && campo.length != 0) {
                controllo=0;
            for (int j = 0; j < campo.length; j++) {
                String c= getStringValue(campo[j]);
                // "0.0" is normalised to "0" so that a zero read back as a double still counts as
                // empty.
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


            double valore1 = getDoubleValue(nomeCampo);
            int partial=0;
            // partial becomes 1 at the first valore[j] that satisfies the comparison and then
            // stays 1, giving "at least one of" semantics. For example, with ccontrollo 1, valore
            // {100, 500} and a field value of 200, the check is true because 200 > 100. An unknown
            // ccontrollo or an empty valore leaves partial at 0, so any compiled quadro makes the
            // result false.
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
            // With verifica set, the field value must also be strictly positive.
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
        // partial marks the first quadro whose field sum is positive, and a second positive quadro
        // returns false at once. For example, sums {0, 50, 0} give true and {10, 20} give false.
        // With no quadri the result is true.
        int partial=0;

        for (int h = 0; h < getNumeroQuadriMultipli(); h++) {
            double valore=0;
            for (int j=0; j<campo.length; j++){
                valore+=getDoubleValue(campo[j]);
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

  protected String getCampoQuadroMultiplo(String nomeCampo, int numero) {
    int totalUnitaLocali = posizione.getNumeroQuadriMultipli();
    String valore = null;
    int indice = getIndice(nomeCampo);
    try {
      // An index of -1 makes elementAt throw. The exception is logged and null is returned.
      valore = (String) posizione.getQuadroMultiplo(numero, 2).
          elementAt(indice);
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return valore;
  }

  protected String getCodice(int contaQuadro, String tipoInformazione) {
    String codice = "";
    try {
      // On any failure the empty string is returned.
      codice = getStringValue( (String) posizione.getQuadroMultiplo(contaQuadro,
          2).elementAt(getIndice(tipoInformazione)));
    }
    catch (Exception ex) {
      MetodiUtili.logEccezioni(ex);
    }
    return codice;
  }

  protected double getCv() throws Exception {
    double cv = 0;
    try {
      // cv = F01201 + F01401 − F01301, for example 1000 + 200 − 300 = 900. Failures are logged and
      // give 0.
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
      // This is the same sum clamped at zero, so 100 + 0 − 300 gives 0, not −200.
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
      // This variant also adds F01501.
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
   * Only NumericModel, ListModel and ButtonModel are read. A missing field or any other type
   * prints the code and throws a new Exception without the original cause.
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
   * sconti is taken from D06101, or from the mean of D06201 and D06301 when D06101 is zero. It is
   * then capped and scaled. For example, sconti 10 under a cap of 50 returns 10 * 1.364256 *
   * 0.0412 ≈ 0.562.
   */
  protected double getIncrSconto() throws Exception {
    double sconti = getDoubleValue("D06101");
    if (sconti == 0) {
      sconti = (getDoubleValue("D06201") + getDoubleValue("D06301")) /2 ;
    }
    double cvGm = (getDoubleValue("F01201") + getDoubleValue("F01301")) / 2;
    double gg;
    // When the F01201/F01301 mean is zero, gg falls back to 24 so that the ratio below never
    // divides by zero. Otherwise gg is never below 24.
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
   * The search runs case-insensitively over row 2 of quadro 0, and every quadro is read with that
   * same layout. If a name appears twice the last match wins, and if it is absent the result is
   * -1.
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

  protected Vector getRegressioneAS(Vector as, Vector ad,boolean costiBase) throws
      Exception {
      // The base implementation returns null.
      return null;
  }

    public double getRicavoStudioAS() {
        try {
            // imponibile = F00101 + F00201 − F00202 + (F00701 − F00702) − (F00601 − F00602),
            // clamped at zero. Any failure prints the exception and returns 0.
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

  private double getValore(String nomeCampo) {
    // It throws if the field is missing or its value is not numeric.
    return Double.valueOf(posizione.getCampo(nomeCampo).getValue()).
        doubleValue();
  }

  protected String getValue(String nomeCampo) throws Exception {
    GericoModel model = posizione.getCampo(nomeCampo);
    // A missing field is reported as a plain Exception.
    if (model == null) {
      throw new Exception();
    }
    return model.getValue();
  }

  protected double getValutaValue(String nomeCampo) throws Exception {
    GericoModel model = posizione.getCampo(nomeCampo);
    if (model == null) {
      throw new Exception();
    }
    // Only a ValutaNumericModel is accepted. Any other model type throws.
    if (model instanceof ValutaNumericModel) {
      return new Double(((ValutaNumericModel) model).getValue()).doubleValue();
    }
    else {
      throw new Exception();
    }
  }

  //applica uno sconto percentuale che decresce con la differenza tra Anno e C01701
  protected void scontiSG61(Esito e) throws Exception {
    int sconto = 0;
    int dif = 0;
    // The cast truncates toward zero. For example, Anno − C01701 = 3 gives dif 2 and a 12%
    // reduction, so a ricavo of 10000 becomes 8800. A negative dif matches no case, keeps sconto
    // 0, and only rounds the values.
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

  protected void scontiSK05U(Esito e) throws Exception {
    // The multiplier is 1 − 0.12 × D02101 / 100. D02101 = 50 gives 0.94, a 6% reduction on both
    // values.
    e.setRicavoAtteso(Math.round(e.getRicavoAtteso() *
                                 (1 - (0.12 * (getDoubleValue("D02101") / 100)))));
    e.setRicavoMinimo(Math.round(e.getRicavoMinimo() *
                                 (1 - (0.12 * (getDoubleValue("D02101") / 100)))));
  }

  protected void scontiSK06U(Esito e) throws Exception {
    // This is the same formula as scontiSK05U but driven by D01601.
    e.setRicavoAtteso(Math.round(e.getRicavoAtteso() *
                                 (1 - (0.12 * (getDoubleValue("D01601") / 100)))));
    e.setRicavoMinimo(Math.round(e.getRicavoMinimo() *
                                 (1 - (0.12 * (getDoubleValue("D01601") / 100)))));
  }

  protected void scontiSK10U(Esito e) throws Exception {
    // It adds G00701 × D05501 percent to both values. For example, 20000 at 5 adds 1000.
    e.setRicavoAtteso(Math.round(e.getRicavoAtteso() +
                                 (getDoubleValue("G00701") * (getDoubleValue("D05501") / 100))));
    e.setRicavoMinimo(Math.round(e.getRicavoMinimo() +
                                 (getDoubleValue("G00701") * (getDoubleValue("D05501") / 100))));
  }
  protected void scontiTM04U(Esito e) throws Exception {
      // Both values are lowered by D05201 and by getAbbSconto(), then rounded.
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
   * datiExtra needs at least two entries: index 0 is a Vector of fattori correttivi (it may be
   * null) and index 1 is a Boolean; any other shape throws here. TipRedd is parsed only when the
   * field exists, and a non-integer value throws NumberFormatException out of the constructor.
   */
  public Calcolo(Posizione posizione, Object[] datiExtra) {
      fattoriCorrettivi = (Vector) datiExtra[0];
      multiattivita = ((Boolean)datiExtra[1]).booleanValue();
      this.posizione = posizione;
      if (posizione.getCampo("TipRedd")!=null)
      tipoReddito = Integer.parseInt(posizione.getCampo("TipRedd").getValue());
      run();
  }

  protected double calcolaAbbattimentoF12() {
    double abbattimento=0;
    try{
      // abbattimento = F01901 + X00201 − X00101. Failures are logged and give 0.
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
   * The result is (F00801 − bp) / (F00101 − detrazioni + F00801 − bp). Double division by zero
   * yields Infinity or NaN and raises no exception.
   */
  private double calcolaCoefficente() {
    double retValue = 0;
    double bp = max(getValore("F00901") - getValore("F01001") +
                    getValore("F01101"), 0);
    double ricavi = getValore("F00101");
    double imponibileNetto = getValore("F00801");
    double detrazioni;
    // For SM80U and SM85U, F01501 is left out of detrazioni.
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
   * Index 2 must be a Vector of double[2] pairs, and only the second element of each pair is
   * converted. Every other entry must be a Double. Amounts are divided by 1.93627 and rounded to
   * two decimals HALF_EVEN, so 1000 becomes 516.46.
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

  private double convertiInEuro(double vecchioImporto) {
    // It rounds to a whole number, so 1000 gives 516.
    return Math.round(vecchioImporto / 1.93627);
  }

  private void creaTabellaPerAggi() {
    java.util.Hashtable hash = new java.util.Hashtable();
    Object oggettoApp = null;
    String cod = "";
    // Codes are zero-padded to two digits, for example i = 7 gives "A00701" and i = 12 gives
    // "A01201". Each of these fields must exist, otherwise getCampo(cod).getCode() throws.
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

  protected double getGm()throws Exception{
  double gm=0;
  try{
    // This is the mean of F01201 and F01301. Failures are logged and give 0.
    gm=(getDoubleValue("F01201")+getDoubleValue("F01301"))/2;
  }catch (Exception ex) {
    MetodiUtili.logEccezioni(ex);
  }
  return gm;
}

  public abstract Vector getRegressione() throws Exception;

  public abstract Vector getAD() throws Exception;

  public abstract String[] getDescrizioniGruppiOmogenei();

}
