/*
 * Builds the numeric input vectors for one model variant from the field values of a Posizione.
 * getDescrizioniGruppiOmogenei returns eleven fixed labels. getAD and getRegressione read fields
 * through the inherited getDoubleValue and append Double values to a Vector in a fixed order, so
 * each value's meaning is its position. getRegressione also stores named values with
 * setValueInGericoModel, registers each through addTerr or addRegr, and reuses earlier elements by
 * index for its last three terms. Any exception stops the filling and is logged, and the partly
 * filled vector is still returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG70U extends Calcolo {

	public CalcoloTG70U(Posizione pos) {
		super(pos);
	}

	public CalcoloTG70U(Posizione pos, Object[] calc){
		super(pos, calc);
	}


	/**
	 * The labels are returned in a fixed order, index 0 to 10, and a new array is built on every
	 * call.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] retS = new String[11];
		retS[0] = "Imprese specializzate nella manutenzione ordinaria di immobili";
		retS[1] = "Imprese di grandi dimensioni";
		retS[2] = "Imprese operanti prevalentemente per appalto pubblico";
		retS[3] = "Imprese specializzate nella pulizia di stabilimenti/" + "reparti industriali";
		retS[4] = "Imprese medio-grandi specializzate nella pulizia di " + "uffici/negozi/scuole";
		retS[5] = "Imprese di pulizia organizzate in forma cooperativa";
		retS[6] = "Imprese specializzate nella pulizia di strutture " + "ospedaliere/ambulatori/ laboratori";
		retS[7] = "Imprese di piccole dimensioni specializzate nella " + "pulizia di uffici/negozi/scuole";
		retS[8] = "Imprese specializzate nella manutenzione di aree verdi";
		retS[9] = "Imprese specializzate nella pulizia di condomini e/o " + "abitazioni";
		retS[10] = "Imprese di pulizia con offerta di servizi diversificata";

		return retS;
	}


	/**
	 * Result positions: 0 and 1 hold the working-days value or 0, depending on D03101. Position 2
	 * holds the unit sum of B00401. Positions 3 to 8 hold shares of six D fields in the total _ac.
	 * Positions 9 to 18 hold raw D values, 19 holds the D03101 flag and 20 holds D03801.
	 */
	public Vector getAD(){
		Vector rr = new Vector();
		try {
			// _ac is the total of the twelve fields D00101 to D01201. It is the denominator for
			// the shares below. Each share is divided only when its own field is positive, so that
			// field already makes the total nonzero unless other fields are negative.
			double _ac = (getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00301") 
			+ getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601")
			+ getDoubleValue("D00701") + getDoubleValue("D00801") + getDoubleValue("D00901")
			+ getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201"));

			// The return value is not used here. The call runs for its effect before
			// getSommaUnitaLocali is read below.
			getUnitaLocaliCompilate(new String[]{"B00501"});

			// GIORNATE LAVORATE
			if(getDoubleValue("D03101") == 0 && isCodFisc()) {
				// With isCodFisc true the value is 1 plus the A00101–A00801 sum over 312, plus
				// A00901, plus (A01102+A01202+A01302+A01402)/100. For example, a sum of 624 gives
				// 2, plus 1 gives 3, A00901=1 gives 4, and percentages totalling 50 add 0.5, for
				// 4.5.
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
			}else if(getDoubleValue("D03101") == 0 && !isCodFisc()) {
				// Without isCodFisc there is no leading 1. The percentage group is A01202 to
				// A01602, and A01701 is added at the end.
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
			}else if(getDoubleValue("D03101") > 0){
				// Positions 0 and 1 are exclusive. When D03101 is zero the formula goes to
				// position 0 and 0 goes to position 1, and when D03101 is positive the reverse
				// happens. A negative D03101 matches neither chain, which shifts every later
				// position.
				rr.addElement(new Double(0));
			}

			// This branch uses the same two formulas as above, placed at position 1 when D03101 is
			// positive.
			if(getDoubleValue("D03101") > 0 && isCodFisc()){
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
			}else if(getDoubleValue("D03101") > 0 && !isCodFisc()){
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
			}else if(getDoubleValue("D03101") == 0){
				rr.addElement(new Double(0));
			}

			// This position is read after getUnitaLocaliCompilate has been called above.
			rr.addElement(new Double(getSommaUnitaLocali("B00401")));

			// TIPO IMPRESA
			if(getDoubleValue("D00101") > 0)
				rr.addElement(new Double(getDoubleValue("D00101") / _ac));
			else
				rr.addElement(new Double(0));

			// Each share is the field divided by _ac, or 0 when the field is not positive. For
			// example, D00201=30 with _ac=120 gives 0.25. D00301 and some other fields in _ac get
			// no share of their own.
			if(getDoubleValue("D00201") > 0)
				rr.addElement(new Double(getDoubleValue("D00201") / _ac));
			else
				rr.addElement(new Double(0));

			if(getDoubleValue("D00401") > 0)
				rr.addElement(new Double(getDoubleValue("D00401") / _ac));
			else
				rr.addElement(new Double(0));

			if(getDoubleValue("D00501") > 0)
				rr.addElement(new Double(getDoubleValue("D00501") / _ac));
			else
				rr.addElement(new Double(0));

			if(getDoubleValue("D01001") > 0)
				rr.addElement(new Double(getDoubleValue("D01001") / _ac));
			else
				rr.addElement(new Double(0));

			if(getDoubleValue("D01101") > 0)
				rr.addElement(new Double(getDoubleValue("D01101") / _ac));
			else
				rr.addElement(new Double(0));


			// SETTORI DI ATTIVITA'
			rr.addElement(new Double(getDoubleValue("D00102")));
			// Positions 9 to 14 are copied unchanged, so a zero field gives 0 and not a missing
			// element.
			rr.addElement(new Double(getDoubleValue("D00202")));
			rr.addElement(new Double(getDoubleValue("D00402")));
			rr.addElement(new Double(getDoubleValue("D00502")));
			rr.addElement(new Double(getDoubleValue("D01002")));
			rr.addElement(new Double(getDoubleValue("D01102")));

			// Positions 15 to 18 are further raw field values taken without any transformation.
			rr.addElement(new Double(getDoubleValue("D01401")));
			rr.addElement(new Double(getDoubleValue("D02501")));
			rr.addElement(new Double(getDoubleValue("D02601")));
			rr.addElement(new Double(getDoubleValue("D02801")));

			// APPALTI PUBBLICI
			if(getDoubleValue("D03101") > 0)
				rr.addElement(new Double(1));
			else
				rr.addElement(new Double(0));

			// This is the last element, position 20. Callers rely on the element count staying
			// fixed when no exception occurs.
			rr.addElement(new Double(getDoubleValue("D03801")));
		}
		catch (Exception e) {
			// After an exception the vector keeps only the elements added so far, so callers can
			// receive fewer positions.
			MetodiUtili.logEccezioni(e);
		}
		return rr;
	}


	/**
	 * Result positions: 0 is the product value plus purchase expenses, 1 is its log or 0, 2 is
	 * equipment value, 3 is spla, 4 to 6 are the ColNew/SociNew/SociFam values, and 7 is the
	 * D00101–D01201 total. Positions 8 to 10 are cluster-weighted terms built from positions 1 and
	 * 7.
	 */
	public Vector getRegressione() {
		Vector rr = new Vector();
		try {

			// Each of the three cluster codes is read from its own file and level, stored under a
			// model name, and registered with addTerr. The codes are kept in locals because the
			// three weighted terms at the end test them.
			double _comp = getClusterAnagrafico("gentr.txt", "comunale");
			this.setValueInGericoModel("ClusterGenerale", _comp);
			addTerr(getModel("ClusterGenerale"));

			double _prov = getClusterAnagrafico("sgprovtr.txt", "provinciale");
			this.setValueInGericoModel("ClusterSpecifico", _prov);
			addTerr(getModel("ClusterSpecifico"));

			double _reg =  getClusterAnagrafico("sg50treg.txt","regionale");  
			this.setValueInGericoModel("ClusterSpecificosg50treg", _reg);
			addTerr(getModel("ClusterSpecificosg50treg"));


			// This file uses getCvProdCond and not getCvProd. The same value is added into
			// position 0 below.
			double cvProd = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
			this.setValueInGericoModel("CvProd", cvProd);
			addRegr(getModel("CvProd"));

			double spla = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
			this.setValueInGericoModel("SpeseLavDip", spla);
			addRegr(getModel("SpeseLavDip"));

			this.setValueInGericoModel("Var1", getDoubleValue("D04101"));
			addRegr(getModel("Var1"));

			this.setValueInGericoModel("Var2", getDoubleValue("D04201"));
			addRegr(getModel("Var2"));
			
			this.setValueInGericoModel("Var3", getDoubleValue("D04301"));
			addRegr(getModel("Var3"));

			// Position 0 is the sum of getCvProdCond and getSpeseAcquistiServizi. Both are
			// recomputed here from the same field map.
			rr.addElement(new Double(CalcoliUtili.getCvProdCond(getPosizione().getCampi())+ 
					CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));

			this.setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));

			// The log helper is applied only to a positive position 0, and zero or a negative
			// value gives 0. Position 1 feeds the first weighted term.
			if(((Double)rr.elementAt(0)).doubleValue()>0)
				rr.addElement(new Double(log10(((Double)rr.elementAt(0)).doubleValue())));
			else
				rr.addElement(new Double(0));
			
			// Position 2 holds the raw VAL_BENI_STRUM value, which is also stored as "Beni".
			rr.addElement(new Double(CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi())));
			this.setValueInGericoModel("Beni", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi()));
			addRegr(getModel("Beni"));

			// spla is the value computed earlier with calcolaAbbattimentoF12, placed at position
			// 3.
			rr.addElement(new Double(spla));
			rr.addElement(new Double(getColNew(1)));
			this.setValueInGericoModel("ColNew", getColNew(1));
			addRegr(getModel("ColNew"));

			rr.addElement(new Double(getSociNew(1)));
			this.setValueInGericoModel("SociNewPerc", getSociNew(1));
			addRegr(getModel("SociNewPerc"));

			rr.addElement(new Double(getSociFam(1)));
			this.setValueInGericoModel("SociFamPerc", getSociFam(1));
			addRegr(getModel("SociFamPerc"));

		// TIPO IMPRESA
			rr.addElement(new Double(getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00301") 
							+ getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601")
							+ getDoubleValue("D00701") + getDoubleValue("D00801") + getDoubleValue("D00901")
							+ getDoubleValue("D01001") + getDoubleValue("D01101") + getDoubleValue("D01201")));

			// Each of the twelve D fields counted in position 7 is also stored under Var4 to Var15
			// and registered in turn. A field is set before getModel reads it back.
			this.setValueInGericoModel("Var4", getDoubleValue("D00101"));
			addRegr(getModel("Var4"));
			this.setValueInGericoModel("Var5", getDoubleValue("D00201"));
			addRegr(getModel("Var5"));
			this.setValueInGericoModel("Var6", getDoubleValue("D00301"));
			addRegr(getModel("Var6"));
			this.setValueInGericoModel("Var7", getDoubleValue("D00401"));
			addRegr(getModel("Var7"));
			this.setValueInGericoModel("Var8", getDoubleValue("D00501"));
			addRegr(getModel("Var8"));
			this.setValueInGericoModel("Var9", getDoubleValue("D00601"));
			addRegr(getModel("Var9"));
			this.setValueInGericoModel("Var10", getDoubleValue("D00701"));
			addRegr(getModel("Var10"));
			this.setValueInGericoModel("Var11",getDoubleValue("D00801"));
			addRegr(getModel("Var11"));
			this.setValueInGericoModel("Var12", getDoubleValue("D00901"));
			addRegr(getModel("Var12"));
			this.setValueInGericoModel("Var13", getDoubleValue("D01001"));
			addRegr(getModel("Var13"));
			this.setValueInGericoModel("Var14", getDoubleValue("D01101"));
			addRegr(getModel("Var14"));
			this.setValueInGericoModel("Var15",getDoubleValue("D01201"));
			addRegr(getModel("Var15"));
			
			
			// Each D041–D043 field contributes only when its matching cluster code is 1 or 3,
			// scaled by position 1 over 100. For example, D04101=40 with position 1 equal to 2
			// gives 0.8.
			double ssf1 = 0;
			double ssf2 = 0;
			double ssf3 = 0;

			if(_comp==1 || _comp==3)
				ssf1 = getDoubleValue("D04101") * ((Double)rr.elementAt(1)).doubleValue()/100;

			if(_prov==1 || _prov==3)
				ssf2 = getDoubleValue("D04201") * ((Double)rr.elementAt(1)).doubleValue()/100;

			if(_reg==1 || _reg==3)
				ssf3 = getDoubleValue("D04301") * ((Double)rr.elementAt(1)).doubleValue()/100;

			rr.addElement(new Double(ssf1+ssf2+ssf3));



			// This uses the same cluster test, 1 or 3, but scales by position 7, the D-field
			// total. For example, D04201=50 and a total of 80 give 40.
			double ssf4 = 0;
			double ssf5 = 0;
			double ssf6 = 0;

			if(_comp==1 || _comp==3)
				ssf4 = getDoubleValue("D04101") * ((Double)rr.elementAt(7)).doubleValue()/100;

			if(_prov==1 || _prov==3)
				ssf5 = getDoubleValue("D04201") * ((Double)rr.elementAt(7)).doubleValue()/100;

			if(_reg==1 || _reg==3)
				ssf6 = getDoubleValue("D04301") * ((Double)rr.elementAt(7)).doubleValue()/100;

			rr.addElement(new Double(ssf4+ssf5+ssf6));



			// This term uses position 7 but selects cluster codes 2 or 5. A code of 4 or any other
			// value adds nothing to positions 8, 9 or 10.
			double ssf7 = 0;
			double ssf8 = 0;
			double ssf9 = 0;

			if(_comp==2 || _comp==5)
				ssf7 = getDoubleValue("D04101") * ((Double)rr.elementAt(7)).doubleValue()/100;

			if(_prov==2 || _prov==5)
				ssf8 = getDoubleValue("D04201") * ((Double)rr.elementAt(7)).doubleValue()/100;

			if(_reg==2 || _reg==5)
				ssf9 = getDoubleValue("D04301") * ((Double)rr.elementAt(7)).doubleValue()/100;

			rr.addElement(new Double(ssf7+ssf8+ssf9));
		}
		catch (Exception e) {
			// The vector returned here can be shorter than eleven positions if any step above
			// throws.
			MetodiUtili.logEccezioni(e);
		}
		return rr;
	}
}
