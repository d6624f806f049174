/*
 * Builds the numeric input vectors for another model variant from a Posizione's fields.
 * getDescrizioniGruppiOmogenei returns seven labels, and getAD returns eleven positional values
 * made of a working-days figure, raw fields and 0/1 flags. getRegressione registers named values
 * in the shared model with addTerr and addRegr, and returns nine positional values. The last of
 * those nine reuses position 3, depending on the provincial cluster code. Exceptions are logged
 * and the partial vector is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG72A extends Calcolo {

	public CalcoloTG72A(Posizione pos) {
		super(pos);
	}

	public CalcoloTG72A(Posizione pos, Object[] calc){
		super(pos, calc);
	}


	public String[] getDescrizioniGruppiOmogenei(){
		String[] retS = new String[7];
		retS[0] = "Tassisti operanti in aree ad alta densita' demografica senza collegamento radio taxi";
		retS[1] = "Noleggio con conducente effettuato con una autovettura " +
		"autorizzata alla sosta su suolo pubblico";
		retS[2] = "Imprese di noleggio con conducente di piccole dimensioni";
		retS[3] = "Imprese di noleggio con conducente di piu' grandi dimensioni";
		retS[4] = "Tassisti operanti in aree ad alta densita' demografica con collegamento radio taxi";
		retS[5] = "Tassisti operanti in aree con densita' demografica medio/alta";
		retS[6] = "Tassisti operanti in aree a bassa densita' demografica";
		return retS;
	}

	/**
	 * The positions are working days (0), D02401 (1), three 0/1 flags (2–4), E00401 and E00301
	 * (5–6), D02001, D02801 and D02901 (7–9), and a final 0/1 flag (10).
	 */
	public Vector getAD(){
		Vector rr = new Vector();
		try {
			getUnitaLocaliCompilate(new String[]{"B00501"});

			// GIORNATE LAVORATE
			if(isCodFisc()){
				// This is the same working-days formula as the cleaning variant, but there is no
				// D03101 split here, so exactly one value is added.
				rr.addElement(new Double(1 + (getDoubleValue("A00101") +
						getDoubleValue("A00201") +
						getDoubleValue("A00301") +
						getDoubleValue("A00401") +
						getDoubleValue("A00501") +
						getDoubleValue("A00601") +
						getDoubleValue("A00701") +
						getDoubleValue("A00801")) / 312.00 + (getDoubleValue("A00901")) +
						(getDoubleValue("A01102") +
								getDoubleValue("A01202") +
								getDoubleValue("A01302") +
								getDoubleValue("A01402")) / 100));
			}
			else{
				rr.addElement(new Double((getDoubleValue("A00101") +
						getDoubleValue("A00201") +
						getDoubleValue("A00301") +
						getDoubleValue("A00401") +
						getDoubleValue("A00501") +
						getDoubleValue("A00601") +
						getDoubleValue("A00701") +
						getDoubleValue("A00801")) / 312.00 + (getDoubleValue("A00901")) +
						(getDoubleValue("A01202") +
								getDoubleValue("A01302") +
								getDoubleValue("A01402") +
								getDoubleValue("A01502") +
								getDoubleValue("A01602")) / 100 + (getDoubleValue("A01701"))));
			}

			// TEMPO PRESTATO
			rr.addElement(new Double(getDoubleValue("D02401")));

			// Flag comparisons use exact double equality. A value such as 1.0000001 fails the test
			// and gives 0.
			if(getDoubleValue("D02001") == 1 && getDoubleValue("D01901") == 1)
				rr.addElement(new Double(1));
			else
				rr.addElement(new Double(0));


			// Positions 3 and 4 differ only in D02401 being 1 or 0. At most one of them is 1, and
			// both are 0 for other D02401 values.
			if(getDoubleValue("D02001") == 1 &&
					getDoubleValue("D02401") == 1 &&
					(getDoubleValue("D01901") == 3 || getDoubleValue("D01901") == 4))
				rr.addElement(new Double(1));
			else
				rr.addElement(new Double(0));


			if(getDoubleValue("D02001") == 1 &&
					getDoubleValue("D02401") == 0 &&
					(getDoubleValue("D01901") == 3 || getDoubleValue("D01901") == 4))
				rr.addElement(new Double(1));
			else
				rr.addElement(new Double(0));


			// VARIABILI DELLE SCHEDE GIORNATE E CONSISTENZA VEICOLARE
			rr.addElement(new Double(getDoubleValue("E00401")));
			rr.addElement(new Double(getDoubleValue("E00301")));


			// COMUNE DI PRESTAZIONE
			rr.addElement(new Double(getDoubleValue("D02001")));
			// Positions 7 to 9 are copied raw, after the flags derived from the same D02001 field.
			rr.addElement(new Double(getDoubleValue("D02801")));
			rr.addElement(new Double(getDoubleValue("D02901")));


			// ALTRI CRITERI
			if(getDoubleValue("D02001") == 0 &&
					getDoubleValue("D02901") == 1 &&
					getDoubleValue("E00101") +
					getDoubleValue("E00201") +
					getDoubleValue("E00301") +
					getDoubleValue("E00401") +
					getDoubleValue("E00501") == 1)
				rr.addElement(new Double(1));
			else
				rr.addElement(new Double(0));

		}
		catch (Exception e) {
			// After an exception the vector keeps only the elements added so far.
			MetodiUtili.logEccezioni(e);
		}
		return rr;
	}


	public Vector getRegressione() {

		Vector rr = new Vector();
		try {
			// The provincial cluster code is stored under the name "ClusterGenerale" and is tested
			// again for the last position.
			double _prov = getClusterAnagrafico("sgprovtr.txt", "provinciale");
			this.setValueInGericoModel("ClusterGenerale", _prov);
			addTerr(getModel("ClusterGenerale"));
			
			double spla = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			this.setValueInGericoModel("SpeseLavDip", spla);
			addRegr(getModel("SpeseLavDip"));

			double cvProd = CalcoliUtili.getCvProd(getPosizione().getCampi());
			this.setValueInGericoModel("CvProd", cvProd);
			addRegr(getModel("CvProd"));

			this.setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));

			// _val is the product value plus purchase expenses, minus D01401 and D01801. It can go
			// negative.
			double _val = cvProd + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());

			_val = _val - getDoubleValue("D01401") - getDoubleValue("D01801");

			double _v1 = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());

			// The equipment value is reduced by half of the part of D02701 above 15000. For
			// example, D02701=25000 subtracts 5000, and 15000 or less subtracts nothing.
			_v1 = _v1 - Math.max(getDoubleValue("D02701") - 15000, 0) * 0.5;

			// Position 0 clamps _val at 0. Position 1 adds spla to _val only when _val is not
			// negative; otherwise it is spla alone.
			rr.addElement(new Double(Math.max(0, _val)));

			if(_val < 0)
				rr.addElement(new Double(spla));
			else
				rr.addElement(new Double(_val + spla));


			// The square root is taken only of a positive value, otherwise 0. Position 2 uses the
			// unadjusted equipment value.
			if(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()) > 0)
				rr.addElement(new Double(Math.sqrt(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()))));
			else
				rr.addElement(new Double(0));
			
			this.setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
			addRegr(getModel("Beni"));

			// Position 3 is the square root of the adjusted _v1, or 0 when the deduction above
			// leaves it zero or negative.
			if(_v1 > 0)
				rr.addElement(new Double(Math.sqrt(_v1)));
			else
				rr.addElement(new Double(0));

			rr.addElement(new Double(spla));
			rr.addElement(new Double(getDoubleValue("D01001")));
			this.setValueInGericoModel("Var1", getDoubleValue("D01001"));
			addRegr(getModel("Var1"));

			rr.addElement(new Double(getDoubleValue("D01401")));
			this.setValueInGericoModel("Var2", getDoubleValue("D01401"));
			addRegr(getModel("Var2"));

			rr.addElement(new Double(getDoubleValue("D01801")));
			this.setValueInGericoModel("Var3", getDoubleValue("D01801"));
			addRegr(getModel("Var3"));

			// Position 8 copies position 3 when the provincial cluster code is 2 or 5, otherwise
			// it is 0.
			if(_prov==2 || _prov==5)
				rr.addElement(new Double(((Double)rr.elementAt(3)).doubleValue()));
			else
				rr.addElement(new Double(0));

		}
		catch (Exception e) {
			// Callers can receive fewer than nine positions when a step above throws.
			MetodiUtili.logEccezioni(e);
		}

		return rr;
	}

}
