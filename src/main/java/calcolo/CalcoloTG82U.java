/*
 * Builds numeric input vectors for a scoring model from the fields of a Posizione, reading values
 * through getDoubleValue and other helpers inherited from Calcolo. getAD sums groups of A and B
 * fields, scales them by a reduction coefficient taken from the largest D share, and appends
 * selected D fields and sums. getRegressione first loads territorial cluster weights into
 * inherited state, then adds cost and asset terms whose set depends on the income type from
 * getTipoReddito, storing several of them in the shared model through setValueInGericoModel and
 * addRegr. soci_fam supplies the first type-1 regression term, and getDescrizioniGruppiOmogenei
 * returns fixed labels.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Adds no fields of its own; field access, min, max and the local-unit helpers all come from
 * Calcolo.
 */
public class CalcoloTG82U extends Calcolo {
/**
 * TG82U constructor comment.
 * @param pd modelsession.Posizione
 */
public CalcoloTG82U(Posizione pd) {
	super(pd);
}
/**
 * TG82U constructor comment.
 * @param pd modelsession.Posizione
 * @param provenienza java.lang.Object[]
 */
public CalcoloTG82U(Posizione pd, Object[] provenienza) {
	super(pd, provenienza);
}
/**
 * Elements [0]-[31] are positional. An exception is logged and thrown again, so no partial
 * vector is returned.
 */
public Vector getAD() throws Exception{
	Vector v = new Vector();

	try {
		// Stays 0 when the income type is neither 1 nor 2, so element [1] is then 0.
		double mediaTecnico = 0;
		double sumA = getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")+
				getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00701")+getDoubleValue("A00801");
		double mediaOrg = 1;
		int tipo_reddito= getTipoReddito();

		if (tipo_reddito==1) {
			if (isCodFisc()) {
				// With the tax-code flag set, the base is 1 plus A00901, and four percentage
				// fields are added as fractions; e.g. A00901=2 with percentages summing to 150
				// gives 1+2+1.5=4.5.
				mediaTecnico = 1+getDoubleValue("A00901");
				mediaTecnico = mediaTecnico + (getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402") +
				getDoubleValue("A01502"))/100;
			}
			else {
				mediaTecnico = getDoubleValue("A00901") + (getDoubleValue("A01302") + getDoubleValue("A01402") + getDoubleValue("A01502") +
			getDoubleValue("A01602") + getDoubleValue("A01702"))/100 + getDoubleValue("A01801");
			}
		// Floors the type-1 result at 1, so an all-zero entry still yields 1.
		mediaTecnico = max(1,mediaTecnico);
		}

		if (tipo_reddito==2) {
			double temp = 0;
			// Caps D06201 at 48 and D06301 at 50 and multiplies the two fractions; e.g. 24 and 50
			// give 0.5*1=0.5, and values above the caps give 1.
			temp = min(48,getDoubleValue("D06201"))/48*(min(50,getDoubleValue("D06301"))/50);
			if (isCodFisc()) {
				mediaTecnico = getDoubleValue("A00901")+temp;
			}
			else {
				// When A01101 is nonzero both values are first divided by it, so the caps apply
				// per A01101 unit; when it is zero the undivided temp is kept but then multiplied
				// by zero.
				if (getDoubleValue("A01101")!=0)
					temp = min(48, getDoubleValue("D06201")/getDoubleValue("A01101"))/48*(min(50,getDoubleValue("D06301")/getDoubleValue("A01101"))/50);
				double d = getDoubleValue("A00901")+getDoubleValue("A01101")*temp;
				// A zero sum is replaced by 1, while a negative sum is kept as it is.
				if (d==0)
					mediaTecnico = 1;
				else
					mediaTecnico = d;
			}
		}

		// Totals B00401 and B00601 over the local units through the inherited helper.
		double sumB4 = getSommaUnitaLocali("B00401");
		double sumB6 = getSommaUnitaLocali("B00601");

		//Coefficienti di riduzione
			double coeffDD = Math.pow(1-max(getDoubleValue("D00101"),max(getDoubleValue("D00201"),
									max(getDoubleValue("D00301"),max(getDoubleValue("D00401")+getDoubleValue("D00501"),
									max(getDoubleValue("D00601")+getDoubleValue("D00701"),max(getDoubleValue("D00801"),
									max(getDoubleValue("D00901")+getDoubleValue("D01001"),max(getDoubleValue("D01101")+getDoubleValue("D01201"),
									max(getDoubleValue("D01301")+getDoubleValue("D01401")+getDoubleValue("D01501"),max(getDoubleValue("D01601")+getDoubleValue("D01701")+getDoubleValue("D01801"),
									max(getDoubleValue("D01901")+getDoubleValue("D02001")+getDoubleValue("D02101")+getDoubleValue("D02201"),
									max(getDoubleValue("D02301")+getDoubleValue("D02401"),max(getDoubleValue("D02501")+getDoubleValue("D02601")+getDoubleValue("D02901"),
									max(getDoubleValue("D02701")+getDoubleValue("D02801"),max(getDoubleValue("D03101"),max(getDoubleValue("D06401"),getDoubleValue("D06501")))))))))))))))))/100,2);

			// Same form as coeffDD above, which squares one minus the largest D share or share sum
			// over 100 (e.g. a largest value of 30 gives 0.7^2=0.49); here D06401 and D06501 are
			// left out of the maximum, and this coefficient scales those two fields in [30] and
			// [31].
			double coeffDD_baseReg = Math.pow(1-max(getDoubleValue("D00101"),max(getDoubleValue("D00201"),
									max(getDoubleValue("D00301"),max(getDoubleValue("D00401")+getDoubleValue("D00501"),
									max(getDoubleValue("D00601")+getDoubleValue("D00701"),max(getDoubleValue("D00801"),
									max(getDoubleValue("D00901")+getDoubleValue("D01001"),max(getDoubleValue("D01101")+getDoubleValue("D01201"),
									max(getDoubleValue("D01301")+getDoubleValue("D01401")+getDoubleValue("D01501"),max(getDoubleValue("D01601")+getDoubleValue("D01701")+getDoubleValue("D01801"),
									max(getDoubleValue("D01901")+getDoubleValue("D02001")+getDoubleValue("D02101")+getDoubleValue("D02201"),
									max(getDoubleValue("D02301")+getDoubleValue("D02401"),max(getDoubleValue("D02501")+getDoubleValue("D02601")+getDoubleValue("D02901"),
									max(getDoubleValue("D02701")+getDoubleValue("D02801"),getDoubleValue("D03101")))))))))))))))/100,2);

		// Elements [0] to [3] share coeffDD, so one large D share lowers all four together.
		v.addElement(Double.valueOf(sumA*coeffDD)); //[0]
		v.addElement(Double.valueOf(mediaTecnico*coeffDD)); //[1]
		v.addElement(Double.valueOf(sumB4*coeffDD)); //[2]
		v.addElement(Double.valueOf(sumB6*coeffDD)); //[3]
		v.addElement(Double.valueOf(getDoubleValue("D00101"))); //[4]
		// classe della percentuale D00101 (1-4 per fasce di 25 punti)
		double d00101 = getDoubleValue("D00101");
		// Stays 0 for zero or negative D00101; each band includes its upper bound, so 25 is class
		// 1 and 25.5 is class 2.
		double classeD00101 = 0;
		if (0<d00101 && d00101<=25)
			classeD00101 = 1;
		if (25<d00101 && d00101<=50)
			classeD00101 = 2;
		if (50<d00101 && d00101<=75)
			classeD00101 = 3;
		if (d00101>75)
			classeD00101 = 4;
		v.addElement(Double.valueOf(classeD00101)); //[5]
		v.addElement(Double.valueOf(getDoubleValue("D00201"))); //[6]
		v.addElement(Double.valueOf(getDoubleValue("D00301"))); //[7]
		// Elements marked addendato hold the same sums that compete in the coeffDD maximum, while
		// neighbouring elements repeat single addends.
		v.addElement(Double.valueOf(getDoubleValue("D00401")+getDoubleValue("D00501"))); //[8] addendato
		v.addElement(Double.valueOf(getDoubleValue("D00501"))); //[9]
		v.addElement(Double.valueOf(getDoubleValue("D00601"))); //[10]
		v.addElement(Double.valueOf(getDoubleValue("D00701"))); //[11]
		v.addElement(Double.valueOf(getDoubleValue("D00801"))); //[12]
		v.addElement(Double.valueOf(getDoubleValue("D00901")+getDoubleValue("D01001"))); //[13] addendato
		v.addElement(Double.valueOf(getDoubleValue("D01001"))); //[14]
		v.addElement(Double.valueOf(getDoubleValue("D01101"))); //[15]
		v.addElement(Double.valueOf(getDoubleValue("D01201"))); //[16]
		v.addElement(Double.valueOf(getDoubleValue("D01501"))); //[17]
		v.addElement(Double.valueOf(getDoubleValue("D01301")+getDoubleValue("D01401")+getDoubleValue("D01501"))); //[18] addendato
		v.addElement(Double.valueOf(getDoubleValue("D01601"))); //[19]
		//----------------------------------------------------------------------
		v.addElement(Double.valueOf(getDoubleValue("D01601")+getDoubleValue("D01701")+getDoubleValue("D01801"))); //[20] addendato
		v.addElement(Double.valueOf(getDoubleValue("D01901")+getDoubleValue("D02001")+getDoubleValue("D02101")+getDoubleValue("D02201"))); //[21] addendato
		v.addElement(Double.valueOf(getDoubleValue("D02101"))); //[22]
		v.addElement(Double.valueOf(getDoubleValue("D02301"))); //[23]
		v.addElement(Double.valueOf(getDoubleValue("D02401"))); //[24]
		v.addElement(Double.valueOf(getDoubleValue("D02601"))); //[25]
		v.addElement(Double.valueOf(getDoubleValue("D02701"))); //[26]
		v.addElement(Double.valueOf(getDoubleValue("D02801"))); //[27]
		v.addElement(Double.valueOf(getDoubleValue("D02501")+getDoubleValue("D02601")+getDoubleValue("D02901"))); //[28] addendato
		v.addElement(Double.valueOf(getDoubleValue("D03101")));//[29]
		v.addElement(Double.valueOf(coeffDD_baseReg*getDoubleValue("D06401"))); //[30]
		v.addElement(Double.valueOf(coeffDD_baseReg*getDoubleValue("D06501"))); //[31]
	} catch (Exception e) {
		MetodiUtili.logEccezioni(e);
		throw e;
	}


	return v;
}
public String[] getDescrizioniGruppiOmogenei() {

	 // A new array of 19 labels is built on each call, so a caller changing the returned array
	 // does not affect later calls.
	 String[] msg = {
			"Studi di consulenza strategica",
			"Studi di pianificazione e gestione media",
			"Studi specializzati nell'acquisto di spazi pubblicitari",
			"Studi specializzati nella creazione e realizzazione di campagne pubblicitarie",
			"Studi di pubblicità specializzati nella creazione e realizzazione di cartellonistica",
			"Studi di comunicazione specializzati nel canale web",
			"Studi di comunicazione specializzati nella progettazione e realizzazione dell'immagine coordinata",
			"Studi specializzati nella progettazione e realizzazione editoriale",
			"Studi di progettazione, costruzione ed allestimento di stand per fiere, mostre e congressi",
			"Studi specializzati nell'organizzazione e realizzazione di campagne promozionali e di servizi promopubblicitari",
			"Studi specializzati nell'organizzazione di eventi speciali",
			"Studi specializzati nella progettazione e realizzazione di azioni di direct marketing",
			"Studi di pubbliche relazioni",
			"Studi specializzati nella progettazione e realizzazione di interventi formativi",
			"Studi pubblicitari che prestano servizi per agenzie di pubblicita'",
			"Studi pubblicitari che prestano servizi per la Grande Distribuzione/Distribuzione Organizzata",
			"Studi di comunicazione e promozione pubblicitaria despecializzati di medie dimensioni",
			"Studi di comunicazione e promozione pubblicitaria despecializzati di grandi dimensioni",
			"Studi di comunicazione e promozione pubblicitaria despecializzati di piccole dimensioni"
		};
	return msg;
}
/**
 * Type 1 fills 15 elements, type 2 fills 13, any other type none. An exception is logged and
 * thrown again, so no partial vector is returned.
 */
public Vector getRegressione() throws Exception{
	Vector v = new Vector();

	try {
		//************************************************************
		//Cluster territoriali
		String[] listaB=new String[1];
		// B00101 is the only field used both for the cluster lookup and for counting filled local
		// units below.
		listaB[0]="B00101";
		// Runs before the income-type branches, so terrCoerenza and the weighted territorial
		// values are set for any type, including types that add no elements to v.
		terrCoerenza = getCluster("sgprovtr.txt",listaB,true,true,2,5);
		// Both branches read valoriTerrPond at indexes 1 and 4, so it must hold at least five
		// entries.
		double[] valoriTerrPond = getClustersTerritoriali("sgprovtr.txt",listaB,true,true);
		impostaTerrPonderata(valoriTerrPond);
		//************************************************************

		int tipo_reddito= getTipoReddito();

		if (tipo_reddito==1) {
			// soci_fam logs its own errors and returns 0 rather than aborting the regression.
			v.addElement(Double.valueOf(soci_fam()));
			double cv_prod = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			v.addElement(Double.valueOf(cv_prod));
			// Each model value is set under its key right before addRegr receives getModel for
			// that key; CostoProdSer and Beni are stored this way without adding an element to v.
			setValueInGericoModel("CvProd",cv_prod);
			addRegr(getModel("CvProd"));
			setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
			addRegr(getModel("CostoProdSer"));
			double spese_acq = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			v.addElement(Double.valueOf(spese_acq));

			setValueInGericoModel("SpeseAcqSer",spese_acq);
			addRegr(getModel("SpeseAcqSer"));

			double cv_prose = CalcoliUtili.getCvProse(getPosizione().getCampi());
			// When getCvProd is negative, cv_prose is replaced by the service purchase costs, the
			// same figure as spese_acq.
			if (CalcoliUtili.getCvProd(getPosizione().getCampi()) < 0 ) {
				cv_prose = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			}

			v.addElement(Double.valueOf(cv_prose));
			double beni_strum = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
			// The positive check keeps Math.pow and Math.sqrt from returning NaN for a negative
			// amount; zero and negative amounts both give 0.
			if (beni_strum>0)
				v.addElement(Double.valueOf(Math.pow(beni_strum,0.6)));
			else
				v.addElement(Double.valueOf(0));
			setValueInGericoModel("Beni",CalcoliUtili.getStock(getPosizione().getCampi()));
			addRegr(getModel("Beni"));

			if (beni_strum>0)
				v.addElement(Double.valueOf(Math.sqrt(beni_strum)));
			else
				v.addElement(Double.valueOf(0));

			if (beni_strum>0)
				v.addElement(Double.valueOf(Math.pow(beni_strum,0.4)));
			else
				v.addElement(Double.valueOf(0));

			double f12 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			v.addElement(Double.valueOf(f12));
			setValueInGericoModel("SpeseLavDip",f12);
			addRegr(getModel("SpeseLavDip"));
			v.addElement(Double.valueOf(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
			v.addElement(Double.valueOf(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+
						CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));

			// Each D field is a percentage, so these give its share of cv_prod; e.g. cv_prod 20000
			// with D00501=25 gives 5000.
			v.addElement(Double.valueOf(cv_prod*getDoubleValue("D00501")/100));
			v.addElement(Double.valueOf(cv_prod*getDoubleValue("D01201")/100));
			v.addElement(Double.valueOf(cv_prod*getDoubleValue("D01701")/100));
			v.addElement(Double.valueOf(cv_prod*getDoubleValue("D01801")/100));
			double dim = getUnitaLocaliCompilate(listaB);
			// With filled units, cv_prod is scaled by the weights at indexes 1 and 4 divided by
			// the unit count; e.g. weights 1 and 1 over 4 units give cv_prod*0.5. With no filled
			// unit but a positive weight, the whole cv_prod is used.
			if (dim>0)
				v.addElement(Double.valueOf(cv_prod*(valoriTerrPond[1]+valoriTerrPond[4])/dim));
			else if ((dim==0) && ((valoriTerrPond[1]>0) || (valoriTerrPond[4]>0)))
				v.addElement(Double.valueOf(cv_prod)); //nessuna unità compilata ma cluster 1 o 4 presenti
			else
				v.addElement(Double.valueOf(0));
		}

		if (tipo_reddito==2){
			// Adds X00201 and subtracts X00101 from G00201; this adjusted figure feeds elements 3
			// and 7 of this branch and the SpeseLavDipProf model value.
			double spese_dip = getDoubleValue("G00201")+getDoubleValue("X00201")-getDoubleValue("X00101");
			double beni_strum = getDoubleValue("G00101");
			if (beni_strum>0)
				v.addElement(Double.valueOf(Math.sqrt(beni_strum)));
			else
				v.addElement(Double.valueOf(0));
			setValueInGericoModel("BeniProf",getDoubleValue("G00101"));
			addRegr(getModel("BeniProf"));

			if (beni_strum>0)
				v.addElement(Double.valueOf(Math.pow(beni_strum,0.4)));
			else
				v.addElement(Double.valueOf(0));

			if (beni_strum>0)
				v.addElement(Double.valueOf(Math.pow(beni_strum,0.6)));
			else
				v.addElement(Double.valueOf(0));

			// Reads the first element added in this branch, so it must follow the three asset
			// terms; it then scales the four D percentages and the territorial term.
			double cvsoci = ((Double)v.get(0)).doubleValue();
			v.addElement(Double.valueOf(spese_dip+GestisciFormule.calcolaEspressione("G00301+G00401",getPosizione().getCampi())));
			setValueInGericoModel("SpeseLavDipProf",spese_dip);
			addRegr(getModel("SpeseLavDipProf"));
			v.addElement(Double.valueOf(getDoubleValue("G00501")));
			v.addElement(Double.valueOf(getDoubleValue("G00601")));
			v.addElement(Double.valueOf(GestisciFormule.calcolaEspressione("G00501+G00601",getPosizione().getCampi())));
			v.addElement(Double.valueOf(spese_dip+GestisciFormule.calcolaEspressione("G00301+G00401+G00601",getPosizione().getCampi())));

			v.addElement(Double.valueOf(cvsoci*getDoubleValue("D00501")/100));
			v.addElement(Double.valueOf(cvsoci*getDoubleValue("D01001")/100));
			v.addElement(Double.valueOf(cvsoci*getDoubleValue("D01701")/100));
			v.addElement(Double.valueOf(cvsoci*getDoubleValue("D01801")/100));
			double dim = getUnitaLocaliCompilate(listaB);
			if (dim > 0)
				 v.addElement(Double.valueOf(cvsoci*(valoriTerrPond[1]+valoriTerrPond[4])/dim));
			else if ((dim==0) && ((valoriTerrPond[1]>0) || (valoriTerrPond[4]>0)))
				v.addElement(Double.valueOf(cvsoci)); //nessuna unità compilata ma cluster 1 o 4 presenti
			else
				v.addElement(Double.valueOf(0));
		}

	} catch (Exception e) {
		MetodiUtili.logEccezioni(e);
		throw e;
	}
	return v;
}
/**
 * Turns three pairs of A percentages into fractions, counting the alfa pair only above 100; e.g.
 * alfa=150, beta=20, gamma=30 gives 0.5+0.2+0.3=1.0, and with alfa 0 only beta and gamma count. An
 * exception is logged and the method returns 0.
 */
private double soci_fam() {
	double valore = 0;

	try {
		double alfa = getDoubleValue("A01602") + getDoubleValue("A01702");
		double beta = getDoubleValue("A01402") + getDoubleValue("A01502");
		double gamma = getDoubleValue("A01202") + getDoubleValue("A01302");

		if (alfa ==0)
		 valore = gamma/100 + beta/100;
		else
			valore = max(0,(alfa/100)-1) + beta/100 + gamma/100;
	} catch (Exception e) {
		MetodiUtili.logEccezioni(e);
	}


	return valore;

}
}
