/*
 * Supplies the inputs for a calculation with eight group labels, built on Calcolo. getAD mixes
 * single D and E values with unit sums from getSommaUnitaLocali. getRegressione first loads
 * territorial cluster values from gentr.txt and passes them to impostaTerrPonderata. It then
 * appends raw, logarithmic and combined variables whose index order matters, registering several
 * of them with setValueInGericoModel and addRegr.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG96U extends Calcolo{

	public CalcoloSG96U(Posizione pos){
		super(pos);
	}

	public CalcoloSG96U(Posizione pos,Object[] drivers) {
		super(pos,drivers);
	}

	public String[] getDescrizioniGruppiOmogenei(){

		String[] vrt = new String[8];

		vrt[0] = "Autorimesse con rimessaggio mezzi pesanti, camper ed imbarcazioni da diporto";
		vrt[1] = "Autorimesse";
		vrt[2] = "Imprese fornitrici di servizi di soccorso stradale";
		vrt[3] = "Imprese fornitrici di servizi di soccorso stradale ed autostradale";
		vrt[4] = "Autolavaggi";
		vrt[5] = "Autolavaggi di piccole dimensioni";
		vrt[6] = "Autolavaggi self-service";
		vrt[7] = "Imprese fornitrici di servizi di deposito giudiziario e soccorso stradale";

		return vrt;
	}

	public Vector getAD(){

		Vector vrt=new Vector();

		try{
			// getUnitaLocaliCompilate runs first in this method, ahead of every
			// getSommaUnitaLocali call.
			getUnitaLocaliCompilate(new String[]{"B00101"});

			vrt.addElement(new Double(getDoubleValue("D00701")));

			vrt.addElement(new Double(getDoubleValue("E00101")));
			vrt.addElement(new Double(getDoubleValue("E00201")));
			vrt.addElement(new Double(getDoubleValue("E00301")));

			vrt.addElement(new Double(this.getSommaUnitaLocali("B01001")));
			vrt.addElement(new Double(getDoubleValue("D03001")));

			vrt.addElement(new Double(getDoubleValue("D01601")));
			vrt.addElement(new Double(this.getSommaUnitaLocali("B00801")));
			vrt.addElement(new Double(getDoubleValue("D02801")));

			vrt.addElement(new Double(getDoubleValue("D01701")));
			vrt.addElement(new Double(this.getSommaUnitaLocali("B01101")));
			vrt.addElement(new Double(getDoubleValue("D03601")));

			vrt.addElement(new Double(this.getSommaUnitaLocali("B00901")));
			vrt.addElement(new Double(getDoubleValue("D00801")));
			vrt.addElement(new Double(getDoubleValue("D01101")));

			vrt.addElement(new Double(getDoubleValue("D03801")));
			vrt.addElement(new Double(getDoubleValue("D01201")));
			vrt.addElement(new Double(getDoubleValue("E00802")));
			vrt.addElement(new Double(getDoubleValue("D00901")));
			vrt.addElement(new Double(getDoubleValue("D00201")+getDoubleValue("D00301")+getDoubleValue("D00401")+getDoubleValue("D00501")));
			vrt.addElement(new Double(getDoubleValue("D03201")));
			vrt.addElement(new Double(getDoubleValue("D00101")));
			vrt.addElement(new Double(getDoubleValue("D02201")));
			vrt.addElement(new Double(getDoubleValue("D03101")));
			vrt.addElement(new Double(getDoubleValue("D02101")));
			vrt.addElement(new Double(getDoubleValue("D02301")));
		}
		catch(Exception f){
			common.MetodiUtili.logEccezioni(f);
		}

		return vrt;
	}

	public Vector getRegressione(){

		Vector vrt = new Vector();

		try{
			// REGRESSIONE

			double clustersTerritoriali[]=getClustersTerritoriali("gentr.txt",new String[]{"B00601","B00701","B00801","B00901","B01001","B01101"},false,false);
			impostaTerrPonderata(clustersTerritoriali);

			double var1 = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			setValueInGericoModel("CvProd",var1);
			addRegr(getModel("CvProd"));

			double var2 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			setValueInGericoModel("SpeseLavDip",var2);
			addRegr(getModel("SpeseLavDip"));
			// spese lavoro dipendente piu' spese per acquisti di servizi
			double var4=var2+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			// var3 is the divisor of the cluster-weighted final element, so it must be computed
			// before that step.
			double var3=getUnitaLocaliCompilate(new String[]{"B00101"});

			// Indices 0 to 3 hold var1, VAL_BENI_STRUM, var2 and the acquisti servizi total. The
			// log elements below read indices 0 and 1 back by position, so these first appends
			// must keep their order.
			vrt.addElement(new Double(var1));
			vrt.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi())));
			setValueInGericoModel("Beni",CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi()));
			addRegr(getModel("Beni"));
			vrt.addElement(new Double(var2));
			vrt.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
			setValueInGericoModel("SpeseAcqSer",CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));

			// getColNew, getSociNew and getSociFam are each called twice with 3, once for the
			// Vector and once for the model.
			vrt.addElement(new Double(getColNew(3)));
			setValueInGericoModel("ColNew",getColNew(3));
			addRegr(getModel("ColNew"));
			vrt.addElement(new Double(getSociNew(3)));
			setValueInGericoModel("SociNewPerc",getSociNew(3));
			addRegr(getModel("SociNewPerc"));
			vrt.addElement(new Double(getSociFam(3)));
			setValueInGericoModel("SociFamPerc",getSociFam(3));
			addRegr(getModel("SociFamPerc"));

			// Zero or negative values at indices 0 and 1 are kept out of log10 and appended as 0;
			// for example, 100000 gives 5.
			if(((Double)vrt.elementAt(0)).doubleValue()>0)
				vrt.addElement(new Double(log10(((Double)vrt.elementAt(0)).doubleValue())));
			else
				vrt.addElement(new Double(0));
			if(((Double)vrt.elementAt(1)).doubleValue()>0)
				vrt.addElement(new Double(log10(((Double)vrt.elementAt(1)).doubleValue())));
			else
				vrt.addElement(new Double(0));
			vrt.addElement(new Double(getSommaUnitaLocali("B00701")));
			setValueInGericoModel("Var1",getSommaUnitaLocali("B00701"));
			addRegr(getModel("Var1"));
			vrt.addElement(new Double(getSommaUnitaLocali("B00801")));
			setValueInGericoModel("Var2",getSommaUnitaLocali("B00801"));
			addRegr(getModel("Var2"));

			// A var1 above 0 gives var1 plus var4, and otherwise var4 alone, so a zero or negative
			// var1 is dropped rather than added.
			if(var1>0)
				vrt.addElement(new Double(var1+var4));
			else
				vrt.addElement(new Double(var4));

			// D00801 times var1 over 100: 40 with a var1 of 50000 gives 20000, and the result is 0
			// whenever var1 is not positive.
			if(var1>0)
				vrt.addElement(new Double(getDoubleValue("D00801")*var1/100));
			else
				vrt.addElement(new Double(0));

			// Index 0 times cluster value 2, divided by var3: 100000, 0.5 and 2 give 25000, and a
			// zero cluster value appends 0.
			if(clustersTerritoriali[2]!=0)
				vrt.addElement(new Double(((Double)vrt.elementAt(0)).doubleValue()*clustersTerritoriali[2]/var3));
			else
				vrt.addElement(new Double(0));
		}
		catch(Exception e){
			common.MetodiUtili.logEccezioni(e);
		}

		return vrt;
	}
}
