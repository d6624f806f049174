/*
 * Supplies the sector-specific inputs for one calculation on top of Calcolo. getAD gathers A, B, D
 * and E values into a Vector for cluster classification, getDescrizioniGruppiOmogenei lists five
 * group labels, and getRegressione derives the regression variables. In getRegressione every
 * appended value is multiplied by a factor taken from D00201. The unscaled value goes to
 * setValueInGericoModel and addRegr under a model name.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG95U extends Calcolo{
	public CalcoloSG95U(Posizione pos){
		super(pos);
	}

	public CalcoloSG95U(Posizione pos,Object[] drivers) {
		super(pos,drivers);
	}

	/**
	 * Restituisce un Vector contenente le variabili A, D, E utilizzate per la 
	 * classificazione del contribuente all'interno di uno dei cluster. 
	 * 
	 * @return Vector con A, D ,E
	 */
	public Vector getAD(){
		Vector vrt = new Vector();
		try{
			vrt.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201")
					+ getDoubleValue("A00301") + getDoubleValue("A00401")));

            double b009=0;
            // getNumeroQuadriMultipli is read again before each of the four loops; each loop sums
            // one B field over all multiple quadri and leaves 0 when there are none.
            int numeroQuadri = getNumeroQuadriMultipli();
            for (int i = 0; i < numeroQuadri; i++) {
              b009+=getDoubleValueQuadroMultiplo("B00901",i);
            }
			vrt.addElement(new Double(b009));
            double b014 = 0;
            numeroQuadri = getNumeroQuadriMultipli();
            for (int i = 0; i < numeroQuadri; i++) {
                b014 += getDoubleValueQuadroMultiplo("B01401", i);
            }
            vrt.addElement(new Double(b014));
            double b015 = 0;
            numeroQuadri = getNumeroQuadriMultipli();
            for (int i = 0; i < numeroQuadri; i++) {
                b015 += getDoubleValueQuadroMultiplo("B01501", i);
            }
            vrt.addElement(new Double(b015));
            double b022 = 0;
            numeroQuadri = getNumeroQuadriMultipli();
            for (int i = 0; i < numeroQuadri; i++) {
                b022 += getDoubleValueQuadroMultiplo("B02201", i);
            }
            // B02201 enters only as a flag: 1 when its summed value is positive, and 0 for a zero
            // or negative total. D00501 is handled the same way below.
            if(b022>0)
                vrt.addElement(new Double(1));
            else
                vrt.addElement(new Double(0));

			vrt.addElement(new Double(getDoubleValue("D00201")));
			if(getDoubleValue("D00501")>0)
				vrt.addElement(new Double(1));
			else
				vrt.addElement(new Double(0));
			vrt.addElement(new Double(getDoubleValue("D00701")));

			vrt.addElement(new Double(getDoubleValue("D00901")));
			vrt.addElement(new Double(getDoubleValue("D01001")));
			vrt.addElement(new Double(getDoubleValue("D01101")));

			vrt.addElement(new Double(getDoubleValue("D01401")));
			vrt.addElement(new Double(getDoubleValue("D01501")));
			vrt.addElement(new Double(getDoubleValue("D01901")));

			vrt.addElement(new Double(getDoubleValue("D02201")));
			vrt.addElement(new Double(getDoubleValue("D02801")));
			vrt.addElement(new Double(getDoubleValue("D03502")));

			vrt.addElement(new Double(getDoubleValue("D03504")));
			vrt.addElement(new Double(getDoubleValue("D04201")));

			vrt.addElement(new Double(getDoubleValue("E02301")));
			vrt.addElement(new Double(getDoubleValue("E02401")));
		}
		catch(Exception f){
			// As in getRegressione, an exception leaves a partly filled Vector, which is still
			// returned.
			common.MetodiUtili.logEccezioni(f);
		}

		return vrt;
	}

	public String[] getDescrizioniGruppiOmogenei(){
		String[] vrtGruppi = new String[5];

		vrtGruppi[0] = "Centri fitness";
		vrtGruppi[1] = "Stabilimenti termali";
		vrtGruppi[2] = "Centri benessere";
		vrtGruppi[3] = "Centri dimagrimento";
		vrtGruppi[4] = "Solarium";

		return vrtGruppi;
	}

	public Vector getRegressione(){

		Vector vrt = new Vector();

		try{
			// REGRESSIONE

			// fattore di riduzione in base alla percentuale D00201
			double var1 = 1-(getDoubleValue("D00201"))/100;
			double var2 = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			// Only this first product passes through max with 0; the model still receives the
			// unscaled var2.
			double var3 = max(0,(var2)*var1);
			vrt.addElement(new Double(var3));
			setValueInGericoModel("CvProd",var2);
			addRegr(getModel("CvProd"));
			double var4 = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
			vrt.addElement(new Double(var4*var1));
			setValueInGericoModel("SpeseAcqSer",var4);
			addRegr(getModel("SpeseAcqSer"));
			double var5 = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			vrt.addElement(new Double(var5*var1));
			setValueInGericoModel("SpeseLavDip",var5);
			addRegr(getModel("SpeseLavDip"));
			double var6 = 0;
			if (getDoubleValue("A01101") == 0)
				var6 = getDoubleValue("A00701")+getDoubleValue("A00901");
			else
				var6 = getDoubleValue("A00701")+getDoubleValue("A00901")+(getDoubleValue("A01101")-1);
			vrt.addElement(new Double(var6*var1));
			setValueInGericoModel("SociFam",var6);
			addRegr(getModel("SociFam"));
			// var7 is appended twice in different forms, first scaled linearly and then as its
			// square root scaled; 10000 with a factor of 0.75 yields 7500 and then 75.
			double var7=CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi());
			vrt.addElement(new Double(var7*var1));
			setValueInGericoModel("Beni",var7);
			addRegr(getModel("Beni"));
			if(var7>0)
				var7=Math.sqrt(var7)*var1;
			else
				var7=0;
			vrt.addElement(new Double(var7));
			var3=0;
			// var2 is replaced by getCvProd, a different helper from the getCvProdCond used at the
			// top. Its base-10 logarithm is taken only when it is positive; 1000 with a factor of
			// 0.75 yields 2.25.
			var2=CalcoliUtili.getCvProd(getPosizione().getCampi());
			if(var2>0)
				var3=(Math.log(var2)/Math.log(10))*var1;
			vrt.addElement(new Double(var3));
			var4=0;
			var5=0;
			// The B00901 sum repeats the second element of getAD, but here the Vector gets it
			// scaled by the factor while the raw sum goes to MqAttFisSport.
			int numeroQuadri = this.getNumeroQuadriMultipli();
			for (int i = 0; i < numeroQuadri; i++) {
				var4+=getDoubleValueQuadroMultiplo("B00901",i);
			}
			vrt.addElement(new Double(var4*var1));
			setValueInGericoModel("MqAttFisSport",var4);
			addRegr(getModel("MqAttFisSport"));
		}
		catch(Exception e){
			common.MetodiUtili.logEccezioni(e);
		}

		return vrt;
	}
}
