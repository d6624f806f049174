package calcolo;

import beansModel.ButtonModel;
import beansModel.CodFiscModel;
import beansModel.GericoModel;
import beansModel.ListModel;
import beansModel.NumericModel;
import beansModel.RangeNumericModel;
import common.IConstCodiciCampo;
import common.MetodiUtili;
import java.util.Hashtable;
import java.util.Vector;
import modelSession.Posizione;
import v8e1moto.Motore;

public abstract class Calcolo implements ICalcolo, IEsito, IConstCodiciCampo {

/* valori dei campi senza aggi, per codice campo */
private Hashtable valoriCampiSenzaAggi=null;
/** Tipo Reddito */
public int tipoReddito = 0;
/** Posizione dello studio di settore */
protected Posizione posizione;	
/** ricavo dichiarato*/
private double ricavoDichiarato=Double.NaN;
/** ricavo minimo abbattuto*/
private double ricavoMinAbbattuto= Double.NaN;
/** ricavo stimato*/
private double ricavoStimato = Double.NaN;
/** ricavo minimo*/
private double ricavoMinimo = Double.NaN;
/** aliquota media*/
private double aliquotaMedia = Double.NaN;
/** ricavo stimato senza Iva*/
private double ivaRicavoStimato = Double.NaN;
/** ricavo minimo senza iva*/
private double ivaRicavoMinimo = Double.NaN;
/** flag che indica se è stato raggiunto il ricavo minimo abbattuto*/
private boolean flagCongruo;		
private String[] probabilita;
private Vector territorialita = new Vector();
/** valori territoriali per la ponderazione, divisi per tipo di origine */
private Vector[] ponderazioneTerritoriale = new Vector[2];		
private Vector regressione = new Vector();
/** indici dello studio */
public Indice[] indici;	
/** indica se lo studio ha gli indici coerenti */
private boolean studioCoerente = true;
/** messaggio relativo ad eventuale errore sugli aggi*/
private String fieldMessaggioAggi = new String();
/** messaggio relativo ad eventuale errore sul calcolo dei ricavi*/
private String fieldMessaggioRicavi = new String();	
private Normalita[] indiciNormalita;	


	// calcola la quota dei soci familiari per il profilo indicato
	protected double getSociFam(int profilo)
	throws Exception
	{
		// The result stays 0 for any profile without a case, such as 5. It also stays 0 if any
		// field read fails, because every read happens before the assignment and the exception is
		// only logged.
		double sociFam= 0;
		double sociConiuge=0;
		double sociFigli=0;
		double sociVeri=0;


		try{
			switch(profilo)
			{
				// Each profile group reads the same three quantities from field codes shifted by
				// one or two positions.
				case 1:
				case 7:
				{
					// The shares are percentages, so each is divided by 100. Example: sociImp 150,
					// sociFigli 100, sociConiuge 50 gives max(0, 1.5-1) + 1.0 + 0.5 = 2.0. When
					// sociImp is 0, nothing is subtracted.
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
		try{
			CodFiscModel model = (CodFiscModel)getModel("CodiceFiscale");
			// A missing field or a field of another model type is logged and answered with false.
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

	

	protected void addPondTerr(GericoModel model){
		// This stores into slot 0, the same slot as tipoOrigine 1. Slots are created on first use.
		if (ponderazioneTerritoriale[0] == null){
			ponderazioneTerritoriale[0] = new Vector();
		}
		ponderazioneTerritoriale[0].addElement(model);
	}

	protected void addPondTerr(GericoModel model, int tipoOrigine){
		if (tipoOrigine < 0) MetodiUtili.logEccezioni(new Exception());
		// tipoOrigine is 1-based, so it must be 1 or 2 for the two slots. A negative value is
		// logged but still used as an index.
		if (ponderazioneTerritoriale[tipoOrigine-1] == null){
			ponderazioneTerritoriale[tipoOrigine-1] = new Vector();
		}
		ponderazioneTerritoriale[tipoOrigine-1].addElement(model);
	}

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

		// The array stays null until the first add, so getIndiciNormalita can return null. Each
		// add copies the whole array to grow it by one.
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
		boolean calcolabile = true;
		try{
			// Costs and purchases are floored at 0, so negative net sums count as 0.
			double costi = this.max(getValore("F01401") + getValore("F01501") + getValore("F01201")
					- getValore("F01301"),0.0); 	
			double acquisti = this.max(getValore("F00901") - getValore("F01001") + getValore("F01101"),0.0);
			double rimuneraz = getValore("F00101");
			double ricaviT = getValore("F00801");
			// For these three studies, costs equal to the remuneration still allow the
			// calculation. Every other study needs costs strictly below it.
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

	public void calcolaEtaP(Motore motore)
	{};

	/** Restituisce il numero dei campi del personale presenti nella posizione
	 * 
	 * */
	private int calcolaNumeroCampiPersonale(){
		// Codes are checked from highest to lowest, and the result is the number of the highest
		// listed field present. Without any of them, it returns 0.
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

	protected double contaLocaliCompilati() throws Exception{
		double localiCompilati = 0;
		// getClustersTerritoriali is called on every pass, so an override must return the same
		// length each time. The default empty array gives 0.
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

		// studioCoerente is cleared only when at least one model name is passed.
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



	protected double getDoubleValue(String key)
	throws Exception
	{
		try{
			GericoModel model = ((GericoModel)posizione.getCampi().get(key));
			if (model == null)
				throw new Exception();
			// The numeric value is parsed from its string form, so text that is not a number fails
			// here and is rethrown as a bare Exception.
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

		try{
			GericoModel model = this.posizione.getCampo(key);
			if (model == null)
				throw new Exception();
			// The field keeps the value without aggi after this call, so later reads of the same
			// key through other getters also see the rewritten value. This requires
			// valoriCampiSenzaAggi to be set.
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
		String[] indiceStatoReturn=new String[2];
		// The result is [statoIndice, formatted field value].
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
		// tipoOrigine is used here as a 0-based slot index. The slot must have received at least
		// one model, or it is still null.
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
		// The returned array is a snapshot, so later additions do not show in it.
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
		if(this.getCodiceStudio().equals("TG82U") && tipoReddito==2){return false;}
		if(this.getCodiceStudio().equals("TG74U") && tipoReddito==2){return false;}
		if(this.getCodiceStudio().equals("TK19U") && tipoReddito==1){return false;}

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
		// Only the ProbTerr1_1 field marks the double weighting. ProbTerr1 alone does not.
		if(posizione.getCampi().containsKey("ProbTerr1_1")){
			return true;
		}
		return false;
	}

}
