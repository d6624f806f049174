/*
 * Computes three results of the inherited Calcolo pipeline for one Posizione: the getAD value
 * vector, the fixed list of group descriptions, and the regression vector. Both vector builders
 * read declaration fields by code through getDoubleValue and append in a fixed order, so each
 * position depends on that order. getRegressione also changes inherited model state: it sets
 * terrCoerenza and pushes each input into a named model, calling setValueInGericoModel first and
 * then addTerr or addRegr. Neither builder rethrows exceptions. Each one logs the failure and
 * returns what it has built so far.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG39U extends Calcolo
{
	// costruttore
	public CalcoloTG39U(Posizione posizione)
	{
		super(posizione);
	}

	public CalcoloTG39U(Posizione posizione,Object[] periodoComodo)
	{
		super(posizione,periodoComodo);
	}

	// ==================================================================================
	// metodi pubblici
	// ==================================================================================
	// metodi relativi al calcolo della inition dei gruppi omogenei partendo dalla base
	// dati dell'anno precedente a quello cui si riferisce la campagna
	// ==================================================================================

	public Vector getAD()
	{
		// Holds 26 values. Index 24 (D07701) is read back before the last value is appended.
		Vector ad = new Vector();

		try
		{  
	// Both branches divide the eight A day counts by 312 and the percentage fields by 100. The
	// isCodFisc branch adds a constant 1 and sums A01102 to A01402. The other branch sums A01202
	// to A01602 and adds A01701. Example: days totalling 624, A00901 = 0 and percentages totalling
	// 150 give 1 + 2 + 1.5 = 4.5 in the first branch.
	if(this.isCodFisc())
		   { 
		  	ad.addElement(new Double(
				1 + 
		                (
				this.getDoubleValue("A00101") + this.getDoubleValue("A00201") +
				this.getDoubleValue("A00301") + this.getDoubleValue("A00401") +
		          	this.getDoubleValue("A00501") + this.getDoubleValue("A00601") +
		          	this.getDoubleValue("A00701") + this.getDoubleValue("A00801")
				)/312 + this.getDoubleValue("A00901") + (this.getDoubleValue("A01102") + this.getDoubleValue("A01202") +
	                        this.getDoubleValue("A01302") + this.getDoubleValue("A01402"))
		                /100));                           //1  ore lavorate
		   }
		  else
		  {
		  	ad.addElement(new Double(
				(
				this.getDoubleValue("A00101") + this.getDoubleValue("A00201") +
				this.getDoubleValue("A00301") + this.getDoubleValue("A00401") +
		          	this.getDoubleValue("A00501") + this.getDoubleValue("A00601") +
		          	this.getDoubleValue("A00701") + this.getDoubleValue("A00801")
				)/312 + this.getDoubleValue("A00901") + (this.getDoubleValue("A01202") + this.getDoubleValue("A01302") +
	                        this.getDoubleValue("A01402") + this.getDoubleValue("A01502") + this.getDoubleValue("A01602"))
		                /100 + this.getDoubleValue("A01701")));           //1  ore lavorate
	         }
	        
		// The result of getSommaUnitaLocali is added as returned, without a Double wrapper.
		ad.addElement(this.getSommaUnitaLocali("B00401"));	//3 tipologia di strutture con esercizi gestite/possedute

		ad.addElement(new Double(this.getDoubleValue("D00101")));	//4 titolari e soci
		ad.addElement(new Double(this.getDoubleValue("D00201")));	//5 dipendenti con qualifica di dirigente
		ad.addElement(new Double(this.getDoubleValue("D00301")));	//6 dipendenti comuni
		ad.addElement(new Double(this.getDoubleValue("D00401") + this.getDoubleValue("D00501")));//7 apprendisti/part-time/stagionali
		ad.addElement(new Double(this.getDoubleValue("D00601")));        //8 intermittenti/interinali/a progetto
		ad.addElement(new Double(this.getDoubleValue("D00701")));        //9 collaboratori familiari
		ad.addElement(new Double(this.getDoubleValue("D00801")));        //10Associati in partecipazione
		ad.addElement(new Double(this.getDoubleValue("D00901")));        //11occasionali
		ad.addElement(new Double(this.getDoubleValue("D01101")));        //12somministrati
		ad.addElement(new Double(this.getDoubleValue("D01601")));        //13femminili impiegati di cui diplomate
		ad.addElement(new Double(this.getDoubleValue("D01703")));        //14maschili impiegati di cui diplomati
		// Scales D00301 by the percentage in D04801, so 4 people at 25 give 1.
		ad.addElement(new Double(this.getDoubleValue("D00301") *
				this.getDoubleValue("D04801") / 100));          //15diplomati
		ad.addElement(new Double(this.getDoubleValue("D01903")));        //16femminili fasce produttive di cui diplomate
		ad.addElement(new Double(this.getDoubleValue("D02003")));        //17maschili fasce prod di cui diplomati
		ad.addElement(new Double(this.getDoubleValue("D02103")));        //18maschili impiegati di cui diplomate
		ad.addElement(new Double(this.getDoubleValue("D03001")));        //19fascia A
		ad.addElement(new Double(this.getDoubleValue("D03101")));        //20fascia B
                
		// When all five band counts are zero, the ratio below would divide by zero, so 0 is stored
		// instead.
		if ((this.getDoubleValue("D02701") + this.getDoubleValue("D02801") + this.getDoubleValue("D02901") +
		     this.getDoubleValue("D03001") + this.getDoubleValue("D03101")) == 0)
	         {
		  ad.addElement(new Double(0));                                   //21indennita' percepita
		}
	         else
	         {
		  // Takes the weighted bands A and B (D03001, D03101) as a share of all five weighted
		  // bands, then multiplies that share by D00101 + D00201. Example: D02701 = 1, D03001 = 1,
		  // the other bands 0, and 2 in D00101 + D00201 give 400000 / 470000 * 2 ≈ 1.70.
		  ad.addElement(new Double(
		                ((this.getDoubleValue("D03001") * 400000) + (this.getDoubleValue("D03101") * 600000)) /
		                ((this.getDoubleValue("D02701") * 70000) + (this.getDoubleValue("D02801") * 115000) +
				(this.getDoubleValue("D02901") * 225000) + (this.getDoubleValue("D03001") * 400000) +
		                (this.getDoubleValue("D03101") * 600000)) *
				(this.getDoubleValue("D00101") +
				this.getDoubleValue("D00201"))));                 //21indennita' percepita
		}

		ad.addElement(new Double(this.getDoubleValue("D03601") +
        			     this.getDoubleValue("D03701") +
        			     this.getDoubleValue("D03801") +
        			     this.getDoubleValue("D03901")));            //23personale scolarizzato
		
		ad.addElement(new Double(this.getDoubleValue("D04801")));        //24lavoratori della tecnica
		ad.addElement(new Double(this.getDoubleValue("D04901")));        //25enti previdenziali di riferimento
		// The next value, D07701, lands at index 24, which the following test reads back. The
		// final entry is D04601 + D04701 only when D07701 is exactly 1; otherwise it is 0.
		ad.addElement(new Double(this.getDoubleValue("D05201")));        //26ore lavorate media mensile dei lavoratori soci e non familiari
		// 27 fornitori a partita iva
		ad.addElement(new Double(this.getDoubleValue("D07701")));
		
		// se fornitori a partita iva vale 1 si aggiungono D04601 e D04701, altrimenti 0
		if(((Double) ad.elementAt(24)).doubleValue() == 1)
		  ad.addElement(new Double(this.getDoubleValue("D04601") + this.getDoubleValue("D04701")));      //28 lavoratore temporaneo o stagionale
		else
		  ad.addElement(new Double(0));
		  
		
	
		} catch (Exception e)
		{
			// The exception is not rethrown, so callers get a shorter vector instead of an error.
			MetodiUtili.logEccezioni(e);
		}

		return ad;

	}

	// metodo per la inition dei nomi dei gruppi omogenei
	// ==================================================================================
	public String[] getDescrizioniGruppiOmogenei()
	{
		
		// Each description's array position is the index in its trailing comment. Reordering the
		// entries changes which description each index returns.
		String [] nomi = {
						  "Agenzie di mediazione per la compravendita e locazione operanti in comparti diversi",//0
						  "Agenzie di piccole dimensioni specializzate nella mediazione per la compravendita di immobili residenziali",//1
						  "Imprese specializzate nella consulenza immobiliare",//2
						  "Agenzie di mediazione per la compravendita e locazione di immobili ad uso industriale," +
						  " artigianale, commerciale e di servizi",//3
						  "Agenzie di mediazione per la compravendita di immobili residenziali operanti anche su mandato",//4
						  "Agenzie di piccole dimensioni operanti prevalentemente con imprese di costruzione",//5
						  "Agenzie di grandi dimensioni operanti prevalentemente nella compravendita di immobili residenziali",//6
						  "Imprese specializzate nella consulenza immobiliare operanti prevalentemente con altre agenzie immobiliari",//7
						  "Agenzie in franchising",//8
						  "Agenzie specializzate nella mediazione per la locazione di immobili residenziali",//9
						  "Agenzie specializzate nella mediazione per la locazione di immobili per finalita' turistiche",//10
						  "Agenzie operanti prevalentemente su mandato per la compravendita di immobili residenziali",//11
						  "Agenzie operanti prevalentemente in collaborazione con altre agenzie immobiliari",//12
						  "Agenzie specializzate nella mediazione per la cessione di aziende",//13
						  "Agenzie specializzate nella mediazione per la compravendita di immobili residenziali di valore piu' elevato"};//14

		return nomi;
	}

	// ==================================================================================
	//metodi relativi alla regressione
	// ==================================================================================
	public Vector getRegressione()
	{
		// Builds 18 values. Indices 0, 1 and 3 are read back inside this method, so the append
		// order matters. After an exception, the values appended so far are returned.
		Vector regressione = new Vector();

		try
		{
		// cluster di coerenza provinciale
		String[] codiciTerr = null;
		
		// questo e' l'unico setto
		codiciTerr = new String[1];
		codiciTerr[0] = "B00101";
		
                // Stores the provincial coherence cluster for B00101 in the inherited terrCoerenza
                // field. This method does not read that field again.
                terrCoerenza = getCluster("sgprovtr.txt",codiciTerr,true,true,2,5);
		
		
		// impostare il modello con il cluster nazionale Gimmobiliari in set-get
		double clusterComunale = getClusterAnagrafico("gentr.txt","comunale" );
		// Each cluster value from getClusterAnagrafico is kept in a local as well as registered as
		// a territorial model, because step 17 tests each one against 2 and 5.
		this.setValueInGericoModel("ClusterGenerale",clusterComunale);
		this.addTerr(this.getModel("ClusterGenerale"));
              	// impostare il modello con il cluster provinciale Gimmobiliari in set-get
              	double clusterProvinciale=getClusterAnagrafico("sgprovtr.txt","provinciale");
	      	this.setValueInGericoModel("ClusterSpecifico",clusterProvinciale);
	      	this.addTerr(this.getModel("ClusterSpecifico"));
                // impostare il modello con il cluster regionale Gimmobiliari in set-get
              	double clusterRegionale=getClusterAnagrafico("sg50treg.txt","regionale");
	      	this.setValueInGericoModel("ClusterSpecificosg50treg",clusterRegionale);
	      	this.addTerr(this.getModel("ClusterSpecificosg50treg"));

		// anni trascorsi dal 2006, mai negativi
		double anniAttivita;
		// Years from D07301 up to 2006, clamped at 0: D07301 = 2004 gives 2, and any later year
		// gives 0. Step 03 copies the log value from index 1 only when this is at most 3.
		if ((2006 - getDoubleValue("D07301")) >= 0)
		  anniAttivita = 2006 - getDoubleValue("D07301");
		else
		  anniAttivita = 0;

		// Step 04 subtracts these temporary workers from CvProd, and step 05 takes log10 of that
		// result. If CvProd minus the workers is negative, only getSpeseAcquistiServizi is stored.
		double lavoratoriTemporanei = this.getDoubleValue("D04501") + this.getDoubleValue("D04601") + this.getDoubleValue("D04701");
		
		// costruisco l'abbattimento personale
		double abbattimentoF12 = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
		
				// impostare il modello con il costo del lavoro in set-get
		this.setValueInGericoModel("SpeseLavDip",abbattimentoF12);
		// The value is stored under a name first, then the model fetched by that same name goes to
		// addRegr. Every regression input below repeats this order.
		this.addRegr(this.getModel("SpeseLavDip"));

		// 01 - determino il valore numerico della variabile ex addendo Var14
		CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
                // A negative CvProd is left out rather than summed. Example: CvProd = -500 with
                // purchase expenses of 200 gives 200, while CvProd = 500 gives 700. Index 1 then
                // holds log10 of this value, or 0 when it is not positive.
                if (CalcoliUtili.getCvProd(this.getPosizione().getCampi()) < 0)
                	regressione.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())));
                else
                	regressione.addElement(new Double(CalcoliUtili.getCvProd(this.getPosizione().getCampi())
                                              + CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())));
		
		// 02
		  if ((Double) regressione.elementAt(0) > 0)
			regressione.addElement(new Double(this.log10(
			((Double) regressione.elementAt(0)).doubleValue())));
                   else
		        regressione.addElement(new Double(0));
		// 03
		 if(anniAttivita <= 3)
		  regressione.addElement(new Double(((Double) regressione.elementAt(1)).doubleValue()));
		else
		  regressione.addElement(new Double(0));

			
		// 04 - cont. Var14
                if ((CalcoliUtili.getCvProd(this.getPosizione().getCampi()) - lavoratoriTemporanei) < 0)
                        regressione.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())));
		else
                        regressione.addElement(new Double(CalcoliUtili.getCvProd(this.getPosizione().getCampi())
                                               + CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi()) - lavoratoriTemporanei));

		// 05 - cont. Var14
		  if ((Double) regressione.elementAt(3) > 0)
			regressione.addElement(new Double(this.log10(
				((Double) regressione.elementAt(3)).doubleValue())));
                  else
			regressione.addElement(new Double(0));
		
		// 06 - Var04
		regressione.addElement(new Double(getSociFam(1)));
		// Index 5 holds the same getSociFam(1) value that is stored here as SociFamPerc.
		this.setValueInGericoModel("SociFamPerc",getSociFam(1));
		this.addRegr(this.getModel("SociFamPerc"));
		
		// abbattimento personale
		regressione.addElement(new Double(abbattimentoF12));

		// 07 - Var05
		regressione.addElement(new Double(
		CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",this.getPosizione().getCampi())));
		// VAL_BENI_STRUM is read through CalcoliUtili from the position fields, not through
		// getDoubleValue. Index 7 holds it.
		this.setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",this.getPosizione().getCampi()));
		this.addRegr(this.getModel("Beni"));

		// 08 - var 06
		regressione.addElement(new Double(this.getDoubleValue("D01703")));
                // Indices 8 to 12 copy D01703, D01803, D01903, D02003 and D02103 in that order,
                // and the models Var1 to Var5 receive the same values.
                this.setValueInGericoModel("Var1",getDoubleValue("D01703"));
                this.addRegr(this.getModel("Var1"));
		
		// 09 - Var 07
		regressione.addElement(new Double(this.getDoubleValue("D01803")));
                this.setValueInGericoModel("Var2",getDoubleValue("D01803"));
                this.addRegr(this.getModel("Var2"));
		
		// 10 - Var 08
		regressione.addElement(new Double(this.getDoubleValue("D01903")));
	 	this.setValueInGericoModel("Var3",getDoubleValue("D01903"));
                this.addRegr(this.getModel("Var3"));
		
		// 11 - Var 09
		regressione.addElement(new Double(this.getDoubleValue("D02003")));
                this.setValueInGericoModel("Var4",getDoubleValue("D02003"));
                this.addRegr(this.getModel("Var4"));
		
		// 12 - Var 10
		regressione.addElement(new Double(this.getDoubleValue("D02103")));
                this.setValueInGericoModel("Var5",getDoubleValue("D02103"));
                this.addRegr(this.getModel("Var5"));
		
		// 13 - Var Q Personale scolarizzato
		regressione.addElement(new Double(this.getDoubleValue("D03601") +
						  this.getDoubleValue("D03701") +
						  this.getDoubleValue("D03801") +
						  this.getDoubleValue("D03901")));
	       // Index 13 holds the sum of the four schooling fields, while Var6 to Var9 receive them
	       // one by one.
	       this.setValueInGericoModel("Var6",getDoubleValue("D03601"));
	       this.addRegr(this.getModel("Var6"));
                setValueInGericoModel("Var7",getDoubleValue("D03701"));
                addRegr(this.getModel("Var7"));
                setValueInGericoModel("Var8",getDoubleValue("D03801"));
                addRegr(this.getModel("Var8"));
                setValueInGericoModel("Var9",getDoubleValue("D03901"));
                addRegr(this.getModel("Var9"));
		// 14 - Var12
		regressione.addElement(new Double(this.getDoubleValue("D03101")));
		this.setValueInGericoModel("Var10",getDoubleValue("D03101"));
                this.addRegr(this.getModel("Var10"));
		
		// 15 - var13
		regressione.addElement(new Double(this.getDoubleValue("D04501")));
		this.setValueInGericoModel("Var11",getDoubleValue("D04501"));
                this.addRegr(this.getModel("Var11"));

		// 16 - var14
		regressione.addElement(new Double(this.getDoubleValue("D04601") + this.getDoubleValue("D04701")));
		// Index 16 is the sum of D04601 and D04701, but the model receives them separately as
		// Var12 and Var13.
		this.setValueInGericoModel("Var12",getDoubleValue("D04601"));
                this.addRegr(this.getModel("Var12"));
		this.setValueInGericoModel("Var13",getDoubleValue("D04701"));
                this.addRegr(this.getModel("Var13"));

		// 17 - addendo
		double c = 0; // contributo comunale
		// Each of the three contributions stays 0 unless its cluster equals 2 or 5. Each one
		// scales the log value at index 1 by a percentage field.
		double p = 0; // contributo provinciale
		double r = 0; // contributo regionale
		
		// determinare il cluster
		if (clusterComunale == 2 || clusterComunale == 5)
		  c = (this.getDoubleValue("D06301") +this.getDoubleValue("D06401")) *
		  ((Double) regressione.elementAt(1)).doubleValue() / 100;

		if (clusterProvinciale == 2 || clusterProvinciale == 5)
		  p = (this.getDoubleValue("D06501")) *
		  ((Double) regressione.elementAt(1)).doubleValue() / 100;


		if (clusterRegionale == 2 || clusterRegionale == 5)
		  r = (this.getDoubleValue("D06601")) *
		  ((Double) regressione.elementAt(1)).doubleValue() / 100;
		  
		// Example: a municipal cluster of 2, D06301 + D06401 = 50 and index 1 = 5 give c = 2.5.
		// With the provincial and regional clusters outside 2 and 5, p = r = 0, so 2.5 is stored.
		regressione.addElement(new Double(c + p + r));
		
		} catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		
		return regressione;

	}

}
