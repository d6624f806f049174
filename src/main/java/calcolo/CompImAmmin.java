/*
 * Computes a coherence index for two study codes by dispatching, through reflection, to one of two
 * ratio formulas. The constructor fills a table that maps study code plus declaration model to a
 * method name, then invokes that method on this object. The chosen formula sets valoreCalcolato
 * and the inherited flags segno, coerente and calcolabile, and adjusts min and max.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class CompImAmmin extends Indice
{
	private Hashtable tabellaFormule = new Hashtable();


	public CompImAmmin(Calcolo calc)
	{
		super(calc);
		caricaTabellaFormule();
		Class c;

		try
		{
			// Class.toString() yields "class " followed by the name, so substring(6) leaves the
			// fully qualified name. A study and model pair missing from the table gives a null
			// method name; the lookup then throws, the exception is logged, and no formula runs.
			c = Class.forName(this.getClass().toString().substring(6));
			Method m = c.getDeclaredMethod((String) tabellaFormule.get(calc.getCodiceStudio() + modelloDichiarazione), new Class[] { });
			m.invoke(this, new Object[] { });
		}
		catch(Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}


	private void caricaTabellaFormule()
	{
		// For each study code, both declaration models map to the same formula.
		tabellaFormule.put("SK16U" + _740, "formula1");
		tabellaFormule.put("SK16U" + _750, "formula1");
		tabellaFormule.put("TK16U" + _740, "formula2");
		tabellaFormule.put("TK16U" + _750, "formula2");
	}


	protected void formula1() throws Exception
	{
		try
		{
			double sommaUnitaGest = getDoubleValue("D00201") + getDoubleValue("D00901") + getDoubleValue("D01601") +
									getDoubleValue("D02301") + getDoubleValue("D03001") + getDoubleValue("D00202") +
									getDoubleValue("D00902") + getDoubleValue("D01602") + getDoubleValue("D02302") +
									getDoubleValue("D03002") + getDoubleValue("D00401") + getDoubleValue("D01101") +
									getDoubleValue("D01801") + getDoubleValue("D02501") + getDoubleValue("D03201") +
									getDoubleValue("D00402") + getDoubleValue("D01102") + getDoubleValue("D01802") +
									getDoubleValue("D02502") + getDoubleValue("D03202");

			// Professional income divides G00701 by the twenty summed D fields; any other income
			// type divides getRicavi() instead.
			if(calc.tipoReddito == 2)
				valoreCalcolato = getDoubleValue("G00701") / sommaUnitaGest;
			else
				valoreCalcolato = getRicavi() / sommaUnitaGest;

			// Double division by zero yields NaN or Infinity instead of throwing, so this check
			// sends such results to the not-computable path.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			//valore e soglie riscalati con il fattore 1.93627
			valoreCalcolato = valoreCalcolato / 1.93627;
			min = min / 1.93627;
			max = max / 1.93627;

			if(valoreCalcolato < 0.0)
				segno = 1;

			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			// The thresholds are rescaled on this path too, so min and max end up on the same
			// scale whether or not the value could be computed.
			min = min / 1.93627;
			max = max / 1.93627;
		}
	}


	/**
	 * Unlike formula1, neither the value nor the thresholds are rescaled.
	 */
	protected void formula2() throws Exception
	{
		try
		{
			valoreCalcolato = (getDoubleValue("D01701") + getDoubleValue("D01702") + getDoubleValue("D02501") +
								getDoubleValue("D02502")) /
								(getDoubleValue("D01101") + getDoubleValue("D01102") +
								 getDoubleValue("D01901") + getDoubleValue("D01902"));

			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			if(valoreCalcolato < 0.0)
				segno = 1;

			if(valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		}
		catch(ArithmeticException ae)
		{
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}


	public String getDescrizione()
	{
		return "Compenso medio per unita immobiliare amministrata";
	}
}
