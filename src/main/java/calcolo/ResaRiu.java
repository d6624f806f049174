/*
 * Computes the "Resa del riunito" index for one position: the constructor fills a formula table,
 * picks the formula by study code plus declaration model, invokes it by reflection, and the
 * formula sets the inherited result and flag fields.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

public class ResaRiu extends Indice 
{
	// Tabella delle formule applicabili all'indice in base
	//  al codice dello studio e al tipo di dichiarazione
	private Hashtable tabellaFormule = new Hashtable();

	public ResaRiu(Calcolo calcolo)
	{
		super(calcolo);
		caricaTabellaFormule();
		// substring(6) strips the "class " prefix of Class.toString(); an unmapped key gives a
		// null method name and the failure is only logged.
		try { Class.forName(this.getClass().toString().substring(6)).
			getDeclaredMethod((String) tabellaFormule.
				get(calcolo.getCodiceStudio()+modelloDichiarazione),
					(Class[]) null).
						invoke(this,(Object[]) null);	
		} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
		};
	}

	private void caricaTabellaFormule()
	{	
		tabellaFormule.put("UK21U"+_740,"formula1");
		tabellaFormule.put("UK21U"+_750,"formula1");
	}

	/**
	 *  ricavi (G00701 per tipo reddito 2) / valore in E00501
	 */
	protected void formula1() throws Exception
	{
		try
		{
			// Income type 2 divides G00701, any other type divides getRicavi(): 50000 over an
			// E00501 of 2 gives 25000.
			if (calcolo.tipoReddito == 2 )
				valoreCalcolato = (getDoubleValue("G00701")/getDoubleValue("E00501"));
			else
				valoreCalcolato = (getRicavi()/getDoubleValue("E00501"));
			
			// Zero divisors give Infinity or NaN rather than an exception, so they are thrown here
			// to reach the fallback.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if (valoreCalcolato < 0 )
				segno = 1;
			
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;	
		} catch (ArithmeticException e)
			{
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;				
			}
	}

	public String getDescrizione()
	{
		return "Resa del riunito";
	}
}
