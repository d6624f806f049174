/*
 * Computes the same cost-to-revenue incidence index as InCosRic, but for a CalcoloAS, using
 * formulas with the same names. Their operands come from the inherited helpers sommaMetodo,
 * sommaCampo and sommaMetodoCalcoliUtili, which take getter names, field codes and argument
 * expressions as strings. The constructor passes the min array to IndiceAS and then calls
 * calcolaIndice. This class supplies the formula table, the formula methods and getClassIndice,
 * and each formula sets the inherited fields valoreCalcolato, segno, calcolabile and coerente.
 */
package calcolo;

public class InCosRicAS extends IndiceAS{

	public InCosRicAS(CalcoloAS calcoloAS, double[] min){
		super(calcoloAS, min);
		calcolaIndice();
	}

	protected void caricaTabellaFormule(){
		// Clearing first means a repeated call rebuilds the inherited table from scratch; put
		// alone would overwrite the listed keys but keep any others.
		tabellaFormule.clear();
		// Each value is a one-element array of method names, not a plain string as in InCosRic.
		// Both declaration models of a study code share one formula.
		tabellaFormule.put("TG44U" + _740, new String[] {"formula1"});
		tabellaFormule.put("TG44U" + _750, new String[] {"formula1"});
		tabellaFormule.put("TG31U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TG31U" + _750, new String[] {"formula2"});
		tabellaFormule.put("TG34U" + _740, new String[] {"formula3"});
		tabellaFormule.put("TG34U" + _750, new String[] {"formula3"});
		tabellaFormule.put("TG67U" + _740, new String[] {"formula3"});
		tabellaFormule.put("TG67U" + _750, new String[] {"formula3"});
		tabellaFormule.put("SG96U" + _740, new String[] {"formula2"});
		tabellaFormule.put("SG96U" + _750, new String[] {"formula2"});
		tabellaFormule.put("TG75U" + _740, new String[] {"formula4"});
		tabellaFormule.put("TG75U" + _750, new String[] {"formula4"});
		tabellaFormule.put("TG46U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TG46U" + _750, new String[] {"formula2"});
		tabellaFormule.put("TG33U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TG33U" + _750, new String[] {"formula2"});
		// The SG57U entries, mapped to formula5, appear only in this table and not in InCosRic's.
		tabellaFormule.put("SG57U" + _740, new String[] {"formula5"});
		tabellaFormule.put("SG57U" + _750, new String[] {"formula5"});
		tabellaFormule.put("TG60U" + _740, new String[] {"formula2"});
		tabellaFormule.put("TG60U" + _750, new String[] {"formula2"});
		tabellaFormule.put("TG72B" + _740, new String[] {"formula6"});
		tabellaFormule.put("TG72B" + _750, new String[] {"formula6"});
		tabellaFormule.put("TG76U" + _740, new String[] {"formula7"});
		tabellaFormule.put("TG76U" + _750, new String[] {"formula7"});
		tabellaFormule.put("TG73B" + _740, new String[] {"formula8"});
		tabellaFormule.put("TG73B" + _750, new String[] {"formula8"});
		tabellaFormule.put("SG98U" + _740, new String[] {"formula8"});
		tabellaFormule.put("SG98U" + _750, new String[] {"formula8"});
		tabellaFormule.put("TG89U" + _740, new String[] {"formula8"});
		tabellaFormule.put("TG89U" + _750, new String[] {"formula8"});
		tabellaFormule.put("TG85U" + _740, new String[] {"formula7"});
		tabellaFormule.put("TG85U" + _750, new String[] {"formula7"});
		tabellaFormule.put("TG77U" + _740, new String[] {"formula8"});
		tabellaFormule.put("TG77U" + _750, new String[] {"formula8"});
		tabellaFormule.put("SG99U" + _740, new String[] {"formula8"});
		tabellaFormule.put("SG99U" + _750, new String[] {"formula8"});
		tabellaFormule.put("TG78U" + _740, new String[] {"formula8"});
		tabellaFormule.put("TG78U" + _750, new String[] {"formula8"});
		tabellaFormule.put("TG48U" + _740, new String[] {"formula7"});
		tabellaFormule.put("TG48U" + _750, new String[] {"formula7"});
		tabellaFormule.put("TG54U" + _740, new String[] {"formula8"});
		tabellaFormule.put("TG54U" + _750, new String[] {"formula8"});
	}
	
	protected void formula1() throws Exception{
		try{
			// sommaMetodo takes a getter name and sommaCampo a field code. Sums of 30000, 5000 and
			// 5000 over a revenue sum of 100000 give 40. A zero revenue sum yields Infinity or NaN
			// rather than an exception, and the check below turns it into the not-computable case.
			valoreCalcolato = (sommaMetodo("getCv_1") + sommaCampo("F01501") + sommaCampo("F01601"))*100 / sommaMetodo("getRicavi");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			// segno only flags a negative result; the value is kept.
			if (valoreCalcolato < 0) segno = 1;
			// Outside the [min, max] range the index is marked incoherent but stays computable.
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}catch (ArithmeticException e){
			// Not computable: the value is forced to 0 and calcolabile and coerente are both set
			// to 1, the same recovery used by each formula in this class.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	protected void formula2() throws Exception{
		try{
			valoreCalcolato = (sommaMetodo("getCvProd2005") + sommaCampo("F01601"))*100 / sommaMetodo("getRicavi");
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
			// With no factor of 100, costs of 40000 over revenues of 100000 give 0.4, not 40.
			valoreCalcolato = (sommaMetodo("getCvProd2005") + sommaCampo("F01601"))/sommaMetodo("getRicavi");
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
			// This guard also catches a negative sum, which would otherwise give a finite result
			// that passes the NaN check.
			if (sommaMetodo("getRicaviEdilizia") <= 0) throw new ArithmeticException();
			valoreCalcolato = (sommaMetodo("getCvProd_1")+sommaCampo("F00602")-sommaCampo("F00702"))/sommaMetodo("getRicaviEdilizia");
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
	protected void formula5() throws Exception{
		try{
			// The getSpeseLavDip sum times 100, divided by the revenue sum: 25000 and 100000 give
			// 25.
			valoreCalcolato =  sommaMetodo("getSpeseLavDip")*100/sommaMetodo("getRicavi");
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
			// The denominator is the sum of fields F00101 and D01401, not the revenue sum.
			valoreCalcolato = (sommaMetodo("getCvProd2005") + sommaCampo("F01601"))*100 / (sommaCampo("F00101")+sommaCampo("D01401"));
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
			// The arguments are passed as the text of Java expressions, not as evaluated values.
			// getRicavi takes two of them and getCvProd takes one.
			valoreCalcolato = sommaMetodoCalcoliUtili("getCvProd", new String[]{"calcolo.getPosizione().getCampi()"})*100/
														sommaMetodoCalcoliUtili("getRicavi", new String[]{"calcolo.getPosizione().getCampi()", "calcolo.tipoReddito"});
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
			// Three cost sums are added before the sum is scaled by 100 and divided by the revenue
			// sum: 20000 + 10000 + 5000 over 70000 gives 50.
			valoreCalcolato =	(sommaMetodoCalcoliUtili("getCvProdCond", new String[]{"calcolo.getPosizione().getCampi()"}) +
									 sommaMetodoCalcoliUtili("getSpeseAcquistiServizi", new String[]{"calcolo.getPosizione().getCampi()"}) +
									 sommaMetodoCalcoliUtili("getAltriCostiServizi", new String[]{"calcolo.getPosizione().getCampi()"}))*100 / 
										 sommaMetodoCalcoliUtili("getRicavi", new String[]{"calcolo.getPosizione().getCampi()", "calcolo.tipoReddito"});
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

	/**
	 * Returns the InCosRic class. On ClassNotFoundException the stack trace is printed and null is
	 * returned.
	 */
	protected Class getClassIndice(){
		try{
			return Class.forName("calcolo.InCosRic");
		}catch (ClassNotFoundException e){
			e.printStackTrace();
			return null;
		}
	}
	
	public String getDescrizione() {
		return "Incidenza dei costi sui ricavi";
	}
}
