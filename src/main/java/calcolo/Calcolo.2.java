package calcolo;

import common.IConst;
import common.IConstCodiciCampo;
import common.MetodiUtili;
import java.util.Hashtable;

import modelEntity.CalcoloSet;
import modelSession.Posizione;

public abstract class Calcolo implements ICalcolo, IEsito, IConstCodiciCampo{

	protected Posizione posizione;

	/**
	 * Returns the cluster of the single local unit. When no compilation field is filled and
	 * confrontoCatastale is set, the catastale code is used instead of nomeCampoRef. A provincial
	 * result of -1 and any exception both become 0.
	 */
	protected int getClusterSingolaUnitaLocale(String nomeTabella, String nomeCampoRef, String[] vettCampiCompilazione, boolean confrontoCatastale, boolean clusterProvinciale){

		try{

			int sommaCampiCompilati=0;

			//verifico quanti campi del quadro di riferimento sono stati compilati
			for(int i=0; i<vettCampiCompilazione.length; i++){

				String valore = getValue(vettCampiCompilazione[i]);

				// Blank and "0" count as not compiled. "0.0" here would count as compiled.
				if(!(valore.trim().equals(""))&&!(valore.equals("0")))
					sommaCampiCompilati++;

			}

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

	protected double[] getClustersTerritoriali(String nomeTabella, String[] vettCampiCompilazione, boolean confrontoCatastale, boolean clusterProvinciale){
		return getClustersTerritoriali(nomeTabella, "B00101", vettCampiCompilazione, confrontoCatastale, clusterProvinciale);
	}
	
	protected double[] getClustersTerritoriali(String nomeTabella,String nomeCampoRef, String[] vettCampiCompilazione, boolean confrontoCatastale, boolean clusterProvinciale){

		boolean trovato=false;
		// Five slots is the default for any table not listed below. It is also what is returned if
		// the lookup throws before the resize.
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

			// These two tables use lookup mode 3 instead of mode 0, unless the provincial cluster
			// is requested.
			if(nomeTabella.equalsIgnoreCase("commreg.txt") || nomeTabella.equalsIgnoreCase("sg50treg.txt"))
				regione=1;

			for(int i=0; i<maxIterQuadroMultiplo; i++){  // ciclo per tutte le unità locali compilate

				comune=getStringValue(getCampoQuadroMultiplo(nomeCampoRef, i));

				campiCompilatiUnita=0;

				for(int j=0; j<vettCampiCompilazione.length; j++){

					String valore = getStringValue(vettCampiCompilazione[j]).trim();
					// "0.0" is normalised so that it counts as not compiled, the same as "0" or
					// blank.
					if(valore.equals("0.0")) valore="0";
					if(!(valore.trim().equals(""))&&!(valore.equals("0")))
						campiCompilatiUnita++;

				}

				// A unit counts only if its reference field is set and at least one compilation
				// field is non-blank and non-zero.
				if(!(comune.trim().equals(""))&&campiCompilatiUnita!=0){  //se il campo di identificazione e almeno uno dei campi di compilazione sono stati compilati

					trovato=true;
					
					if(clusterProvinciale)
						provincia = getClusterTerritoriale(nomeTabella, comune, 1);
					else if(regione!=0) 
							clusterT = getClusterTerritoriale(nomeTabella, comune, 3);
							else clusterT = getClusterTerritoriale(nomeTabella, comune, 0);

					// Clusters are 1-based here, so cluster n is counted in slot n-1. For
					// "abbigl.txt" the array has 9 slots, so clusters 1 to 9 are valid.
					vettContaClusters[clusterProvinciale ? (provincia - 1) : (clusterT - 1)]++;

				}

			}

			// The catastale code is counted only when no local unit was counted and the caller
			// asks for the comparison. It adds a single count.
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

	protected int[] getClustersTerritoriali(String nomeTabella, String[] vettCampiCompilazione,String tipoCluster){
		return getClustersTerritoriali(nomeTabella, "B00101", vettCampiCompilazione, tipoCluster);
	}
	
	protected int[] getClustersTerritoriali(String nomeTabella,String nomeCampoRef, String[] vettCampiCompilazione, String tipoCluster){

		// Six slots is the default for any table not listed below.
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

					// Unlike the double version, the cluster value is used directly as the index,
					// with no -1 shift.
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

					// Slot 0 is not a count. It holds the cluster of the catastale code, or -1
					// when that code is absent or blank. Units are counted from slot 1 onward,
					// which is why every size here is one more than in the double version (for
					// example 10 against 9 for "abbigl.txt").
					vettContaClusters[0]=clusterT;

				}else vettContaClusters[0]=-1;

			}else vettContaClusters[0]=-1;

		}catch(Exception e){
			e.printStackTrace();
		}

		return vettContaClusters;

	}

	protected double getSommaUnitaLocali(String campoParam){

		double somma=0;
		int maxIterQuadroMultiplo = getNumeroQuadriMultipli();
		String valori = null;
		int indiceCampo=getIndice(campoParam);

		try{

			// An index of -1 means the field is not in the multiple quadro, so it is read once as
			// a plain field.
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
	
	protected String getStringValueQuadroMultiplo(String nomeCampo, int iter) throws Exception {
		
		try{
			// On failure this prints the field code and throws a new plain Exception, so the
			// original cause is not carried.
			return getStringValue(getCampoQuadroMultiplo(nomeCampo, iter));
		}catch(Exception e){
			System.out.println("Codice in errore passato: "+nomeCampo);
			throw new Exception();
		}
		
	}
	
	protected double getDoubleValueQuadroMultiplo(String nomeCampo, int iter) throws Exception {
		
		try{
			return getDoubleValue(getCampoQuadroMultiplo(nomeCampo, iter));
		}catch(Exception e){
			System.out.println("Codice in errore passato: "+nomeCampo);
			throw new Exception();
		}

	}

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

				// Only a null parameter skips the unit. An empty string still adds the value.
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

	protected double getMaxUnitaLocali(String campoMax, String some) throws Exception{

		double maxValori=0;

		try{

			double max=0;
			int indiceCampoMax=getIndice(campoMax);
			int maxIterQuadroMultiplo = getNumeroQuadriMultipli();
			int indiceCampoSome=getIndice(some);

			for(int i=0; i<maxIterQuadroMultiplo; i++){

				// With >= the last unit on a tie wins. Because max starts at 0, units whose value
				// is below 0 are never picked, and 0 is returned when there are no units.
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

	protected double getUnitaLocaliCompilate(String[] vettCampiMetri) throws Exception{

		double valori=0;
		int compilate=0;

		try{

			int maxIterQuadroMultiplo = getNumeroQuadriMultipli();

			for(int i=0; i<maxIterQuadroMultiplo; i++){
				compilate=0;

				for(int j=0;j<vettCampiMetri.length; j++){

					// A numeric value counts unless its text is exactly "0", so "0.0" counts. A
					// non-numeric value counts if it is not blank. The result is the number of
					// units with at least one such field.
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
	 * Groups by commodity code: the key is the value of field X01 and the value is the running sum
	 * of field X02 for that code. Example: D02001=3, D02002=10, D02101=3, D02102=5 gives {3.0 ->
	 * 15.0}. Codes equal to 0 are skipped.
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

			// For a sector that is not listed, setMerc stays null, and the empty table is returned
			// through the empty catch.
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
	 * Both ends of the range are inclusive. Keys are looked up as Double(i), so only integral
	 * codes are summed.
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
	 * Sums two percentage fields and converts them to units. For example, 50 and 150 give 2.0. An
	 * nDitta value outside the listed cases gives 0.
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
					// The first 100% of the A partners is not counted. For example, totSocA=250
					// and totSocB=100 give max(0, 1.5) + 1.0 = 2.5. Any totSocA up to 100
					// contributes 0.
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

}
