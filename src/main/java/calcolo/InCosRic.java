/*
 * Computes the cost-to-revenue incidence index for one Calcolo. The constructor fills a table
 * keyed by study code plus declaration model with the names of formula methods. It builds the key
 * from c.getCodiceStudio() and the inherited modelloDichiarazione, then invokes the matching
 * method by reflection. Each formula writes the inherited fields valoreCalcolato, segno,
 * calcolabile and coerente. Failures in lookup or invocation are only logged through MetodiUtili.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Calcola l'indice "Incidenza dei costi sui ricavi"
 * <br>Richiede getCodiceStudio() e modelloDichiarazione
 */
public class InCosRic extends Indice {

	/**
	 * Field initializers run after super(c) returns, so this table is empty until
	 * caricaTabellaFormule fills it in the constructor body.
	 */
	private Hashtable tabellaFormule = new Hashtable();
		
	public InCosRic(Calcolo c) {
		super(c);
	
		caricaTabellaFormule();
		
		try {
			// Class.toString() returns "class " followed by the qualified name, so dropping the
			// first six characters gives a name Class.forName resolves to the runtime class.
			Class miaClasse = Class.forName(this.getClass().toString().substring(6));
			// Only no-argument methods declared on that class are searched. For a key missing from
			// the table, get returns null and getDeclaredMethod then throws NullPointerException,
			// so no formula runs.
			Method miaFormula = miaClasse.getDeclaredMethod((String)tabellaFormule.get(c.getCodiceStudio() + modelloDichiarazione));
			miaFormula.invoke(this);
		}catch (Exception e){
			// Reflection errors, and exceptions from inside a formula that invoke wraps in
			// InvocationTargetException, are only logged; construction still completes.
			MetodiUtili.logEccezioni(e);
		}
	}
	
	//	compila la hashtable delle formule in base al codice studio e modello di dichiarazione
 	private void caricaTabellaFormule(){
		// Each study code maps both declaration models to the same formula.
		tabellaFormule.put("TG44U" + _740, "formula1");
		tabellaFormule.put("TG44U" + _750, "formula1");
		tabellaFormule.put("TG31U" + _740, "formula2");
		tabellaFormule.put("TG31U" + _750, "formula2");
		tabellaFormule.put("TG34U" + _740, "formula3");
		tabellaFormule.put("TG34U" + _750, "formula3");
		tabellaFormule.put("TG67U" + _740, "formula3");
		tabellaFormule.put("TG67U" + _750, "formula3");
		tabellaFormule.put("SG96U" + _740, "formula2");
		tabellaFormule.put("SG96U" + _750, "formula2");
		tabellaFormule.put("TG75U" + _740, "formula4");
		tabellaFormule.put("TG75U" + _750, "formula4");
		tabellaFormule.put("TG33U" + _740, "formula2");
		tabellaFormule.put("TG33U" + _750, "formula2");
		tabellaFormule.put("TG72B" + _740, "formula6");
		tabellaFormule.put("TG72B" + _750, "formula6");
		tabellaFormule.put("TG46U" + _740, "formula2");
		tabellaFormule.put("TG46U" + _750, "formula2");
		tabellaFormule.put("TG60U" + _740, "formula2");
		tabellaFormule.put("TG60U" + _750, "formula2");
		tabellaFormule.put("TG76U" + _740, "formula7");
		tabellaFormule.put("TG76U" + _750, "formula7");
		tabellaFormule.put("TG73B" + _740, "formula8");
		tabellaFormule.put("TG73B" + _750, "formula8");
		tabellaFormule.put("SG98U" + _740, "formula8");
		tabellaFormule.put("SG98U" + _750, "formula8");
		tabellaFormule.put("TG89U" + _740, "formula8");
		tabellaFormule.put("TG89U" + _750, "formula8");
		tabellaFormule.put("TG85U" + _740, "formula7");
		tabellaFormule.put("TG85U" + _750, "formula7");
		tabellaFormule.put("TG77U" + _740, "formula8");
		tabellaFormule.put("TG77U" + _750, "formula8");
		tabellaFormule.put("SG99U" + _740, "formula8");
		tabellaFormule.put("SG99U" + _750, "formula8");
		tabellaFormule.put("TG78U" + _740, "formula8");
		tabellaFormule.put("TG78U" + _750, "formula8");
		tabellaFormule.put("TG48U" + _740, "formula7");
		tabellaFormule.put("TG48U" + _750, "formula7");
		tabellaFormule.put("TG54U" + _740, "formula8");
		tabellaFormule.put("TG54U" + _750, "formula8");
	}
	
 	protected void formula1() throws Exception{
		try{
			// A percentage of revenues: 30000 + 5000 + 5000 over revenues of 100000 gives
			// 40000*100/100000 = 40. Dividing doubles by zero does not throw; it yields Infinity,
			// or NaN when the numerator is also zero, and the check below turns both into the
			// not-computable case.
			valoreCalcolato = (getCv_1() + getDoubleValue("F01501") + getDoubleValue("F01601"))*100 / getRicavi();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			// segno only flags a negative result; the value itself is kept.
			if (valoreCalcolato < 0) segno = 1;
			// A value outside the inherited [min, max] range is marked incoherent but stays
			// computable.
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}catch (ArithmeticException e){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	protected void formula2() throws Exception{
		try{
			valoreCalcolato = (getCvProd2005() + getDoubleValue("F01601"))*100 / getRicavi();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}catch (ArithmeticException e){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	protected void formula3() throws Exception{
		try{
			// With no factor of 100, costs of 40000 over revenues of 100000 give 0.4, and min and
			// max are compared on that scale.
			valoreCalcolato = (getCvProd2005() + getDoubleValue("F01601"))/ getRicavi();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}catch (ArithmeticException e){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	protected void formula4() throws Exception{
		try{
			// A negative denominator would give a finite result that passes the NaN check, so this
			// guard sends zero and negative values to the not-computable case.
			if (getRicaviEdilizia()<=0) throw new ArithmeticException();
			// F00602 is added to the costs and F00702 is subtracted; the result is a ratio, not a
			// percentage.
			valoreCalcolato = (getCvProd_1()+getDoubleValue("F00602")-getDoubleValue("F00702"))/getRicaviEdilizia();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}catch (ArithmeticException e){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	protected void formula6() throws Exception{
		try{
			// The denominator is the sum of fields F00101 and D01401, not getRicavi.
			valoreCalcolato = (getCvProd2005() + getDoubleValue("F01601"))*100 / (getDoubleValue("F00101")+getDoubleValue("D01401"));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}catch (ArithmeticException e){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula7() throws Exception{
		try{
			// Costs and revenues come from the fields of calcolo's position through
			// CalcoliUtili, not from this index's own getters.
			double ricavi = CalcoliUtili.getRicavi((calcolo.getPosizione()).getCampi(), calcolo.tipoReddito);
			// Zero revenues give Infinity or NaN here, which the check below handles.
			valoreCalcolato = CalcoliUtili.getCvProd((calcolo.getPosizione()).getCampi())*100/ricavi;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}catch (ArithmeticException e){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula8() throws Exception{
		try{
			// Three cost figures, all read from the same position fields, are summed before
			// scaling: 20000 + 10000 + 5000 over revenues of 70000 gives 50.
			valoreCalcolato =	(CalcoliUtili.getCvProdCond((calcolo.getPosizione()).getCampi())+
										CalcoliUtili.getSpeseAcquistiServizi((calcolo.getPosizione()).getCampi())+
										CalcoliUtili.getAltriCostiServizi((calcolo.getPosizione()).getCampi()))
				*100 / CalcoliUtili.getRicavi((calcolo.getPosizione()).getCampi(), calcolo.tipoReddito);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}catch (ArithmeticException e){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	public String getDescrizione() {
		return "Incidenza dei costi sui ricavi";
	}
}
