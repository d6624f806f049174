/*
 * Builds the per-position inputs for one sector calculation on top of Calcolo. getAD collects
 * declared A, B, D and E values into a Vector for cluster classification,
 * getDescrizioniGruppiOmogenei supplies five group labels, and getRegressione derives the
 * regression variables. Values are read through the inherited getDoubleValue family from the
 * Posizione given to the constructor. getRegressione also writes most variables with
 * setValueInGericoModel, each followed by addRegr on the same model name.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG94U extends Calcolo{

	public CalcoloSG94U(Posizione pos){
		super(pos);
	}

	public CalcoloSG94U(Posizione pos,Object[] drivers) {
		super(pos,drivers);
	}

	/**
	 * Restituisce un Vector contenente le variabili A, D, E utilizzate per la 
	 * classificazione del contribuente all'interno di uno dei cluster. 
	 * 
	 * @return Vector con A, D ,E
	 */
	public Vector getAD(){
		// The order of the addElement calls fixes each value's index in the returned Vector, so
		// inserting, removing or reordering a line shifts every later value.
		Vector vrt = new Vector();
		try{
			// The sum of A00101 and A00201 is divided by 312; for example, 156 and 156 give 1.0.
			vrt.addElement(new Double((getDoubleValue("A00101") + getDoubleValue("A00201")) / 312));
            double b008=0;
            double b010=0;
            int numeroQuadri = getNumeroQuadriMultipli();
            // B00801 and B01001 are each summed over every multiple quadro, so two quadri with
            // B00801 of 40 and 60 give 100; with no quadri both stay 0.
            for (int i = 0; i < numeroQuadri; i++) {
              b008+=getDoubleValueQuadroMultiplo("B00801",i);
              b010+=getDoubleValueQuadroMultiplo("B01001",i);
            }
			vrt.addElement(new Double(b008));
			vrt.addElement(new Double(b010));
			vrt.addElement(new Double(getDoubleValue("D00101")));
			vrt.addElement(new Double(getDoubleValue("D00301")));
			vrt.addElement(new Double(getDoubleValue("D00401")));

			vrt.addElement(new Double(getDoubleValue("D00601")));
			vrt.addElement(new Double(getDoubleValue("D01101")));
			vrt.addElement(new Double(getDoubleValue("D01901")));
			// D02001 through D02301 enter as one summed value at a single index.
			vrt.addElement(new Double(getDoubleValue("D02001") + getDoubleValue("D02101") + getDoubleValue("D02201") + getDoubleValue("D02301")));            
			vrt.addElement(new Double(getDoubleValue("D02501")));

			vrt.addElement(new Double(getDoubleValue("D02601")));
			vrt.addElement(new Double(getDoubleValue("D02701")));
			vrt.addElement(new Double(getDoubleValue("D03001")));
			vrt.addElement(new Double(getDoubleValue("D04401")));
			vrt.addElement(new Double(getDoubleValue("D04402")));

			vrt.addElement(new Double(getDoubleValue("D04501")));
			vrt.addElement(new Double(getDoubleValue("D04502")));
			vrt.addElement(new Double(getDoubleValue("D04601")));
			vrt.addElement(new Double(getDoubleValue("D04602")));
			vrt.addElement(new Double(getDoubleValue("D04702")));

			vrt.addElement(new Double(getDoubleValue("D04803")));
			vrt.addElement(new Double(getDoubleValue("D05401")));
			vrt.addElement(new Double(getDoubleValue("D06201")));
			vrt.addElement(new Double(getDoubleValue("D06301")));
			vrt.addElement(new Double(getDoubleValue("D06701")));

			vrt.addElement(new Double(getDoubleValue("D06801")));
			vrt.addElement(new Double(getDoubleValue("D07001")));

			vrt.addElement(new Double(getDoubleValue("E00101")));
			vrt.addElement(new Double(getDoubleValue("E00201")));
			vrt.addElement(new Double(getDoubleValue("E00301")));

			vrt.addElement(new Double(getDoubleValue("E00401")));
			vrt.addElement(new Double(getDoubleValue("E00501")));
			vrt.addElement(new Double(getDoubleValue("E00601")));
		}
		catch(Exception f){
			// The exception is passed to logEccezioni and swallowed, so the caller still receives
			// the Vector, holding only the values added before the failure.
			common.MetodiUtili.logEccezioni(f);
		}

		return vrt;
	}

	/**
	 * Returns a new array of five fixed labels at indices 0 to 4 on every call.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] vrtGruppi = new String[5];

		vrtGruppi[0] = "Emittenti televisive";
		vrtGruppi[1] = "Produttori per conto di terzi";
		vrtGruppi[2] = "Produttori in conto proprio";
		vrtGruppi[3] = "Emittenti radiofoniche";
		vrtGruppi[4] = "Distributori di prodotti cinematografici e video";

		return vrtGruppi;
	}

	public Vector getRegressione(){

		Vector vrt = new Vector();

		// A tipoReddito of 2 reads the G fields and yields four values; any other value draws on
		// CalcoliUtili helpers over the position's fields and yields eight.
		try{
			// REGRESSIONE

			if (this.tipoReddito == 2) {
				double var1 = 0;
				// The guard keeps a zero or negative G00101 out of Math.pow, which returns NaN for
				// a negative base with a fractional exponent; for example, 10000 gives about 631.
				if (getDoubleValue("G00101") > 0) {
					var1 = Math.pow(getDoubleValue("G00101"),0.7);
				}
				vrt.addElement(new Double(var1));
				// The model receives the raw G00101, while the Vector keeps its 0.7 power.
				setValueInGericoModel("Beni2",getDoubleValue("G00101"));
				addRegr(getModel("Beni2"));
				double var2 = getDoubleValue("G00201") + getDoubleValue("G00301") + getDoubleValue("G00401");
				vrt.addElement(new Double(var2));
				setValueInGericoModel("SpesPreSpesCollComp",var2);
				addRegr(getModel("SpesPreSpesCollComp"));
				double var3 = getDoubleValue("G00501") + getDoubleValue("G00601");
				vrt.addElement(new Double(var3));
				setValueInGericoModel("ConsAltreSpe",var3);
				addRegr(getModel("ConsAltreSpe"));
				double var4 = getDoubleValue("G00201") + getDoubleValue("G00301") +
						getDoubleValue("G00401") + getDoubleValue("G00501") +
						getDoubleValue("G00601");
				vrt.addElement(new Double(var4));
				setValueInGericoModel("SpePreSpeColCompConsAltre",var4);
				addRegr(getModel("SpePreSpeColCompConsAltre"));
			}
			else {
				// var1 stays raw for the model and is reused as the base of the 0.7, 0.6 and 0.8
				// powers appended at three different indices.
				double var1 = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",getPosizione().getCampi());
				double var1_1 = 0;
				if (var1 > 0)
					var1_1 = Math.pow(var1, 0.7);
				vrt.addElement(new Double(var1_1));
				setValueInGericoModel("Beni",var1);
				addRegr(getModel("Beni"));

				double var2 = CalcoliUtili.getSpeseLavDip(getPosizione().getCampi());
				vrt.addElement(new Double(var2));
				setValueInGericoModel("SpeseLavDip",var2);
				addRegr(getModel("SpeseLavDip"));
				double var3 = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
				vrt.addElement(new Double(var3));
				setValueInGericoModel("SpesAcquServ",var3);
				addRegr(getModel("SpesAcquServ"));
				double var4 = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
				vrt.addElement(new Double(var4));
				setValueInGericoModel("CvProd",var4);
				addRegr(getModel("CvProd"));
				double var5 = 0;
				if(var1>0)
					var5=Math.pow(var1,0.6);
				vrt.addElement(new Double(var5));
				double var6 = 0;
				// With A01001 at zero the count is A00601 plus A00801; otherwise A01001 minus one
				// is added, so 1, 2 and 3 give 5.
				if (getDoubleValue("A01001") == 0)
					var6 = getDoubleValue("A00601") + getDoubleValue("A00801");
				else
					var6 = getDoubleValue("A00601") + getDoubleValue("A00801") + getDoubleValue("A01001") - 1;
				vrt.addElement(new Double(var6));
				// The int cast truncates the fraction for the model only; the Vector keeps the
				// double, and D05701 below is treated the same way.
				setValueInGericoModel("ColFamAssSoci", (int)var6);
				addRegr(getModel("ColFamAssSoci"));
				double valoreSpeseDiritti = getDoubleValue("D05701");
				vrt.addElement(new Double(valoreSpeseDiritti));
				setValueInGericoModel("SpeseDiritti", (int)valoreSpeseDiritti);
				addRegr(getModel("SpeseDiritti"));

				// var5 and var7 are appended to the Vector but are not passed to
				// setValueInGericoModel.
				double var7=0;
				if(var1>0)
					var7=Math.pow(var1, 0.8);
				vrt.addElement(new Double(var7));
			}

		}
		catch(Exception e){
			common.MetodiUtili.logEccezioni(e);
		}

		return vrt;
	}
}
