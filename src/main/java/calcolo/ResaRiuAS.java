/*
 * Aggregated "Resa del riunito": the constructor runs calcolaIndice after IndiceAS is built, the
 * table maps study UK21U under both declaration models to formula1, and formula1 divides
 * aggregated ricavi by aggregated E00501 without the income-type branch of ResaRiu.
 */
package calcolo;

// Aggregazione dati ResaRiu 
public class ResaRiuAS extends IndiceAS 
{
	public ResaRiuAS (CalcoloAS calcoloAS, double[] dettagli)
	{
		super (calcoloAS, dettagli);
		calcolaIndice();		
	}                          

	protected void caricaTabellaFormule()
	{	
		// Emptied first, so only the two UK21U entries remain whatever the table held before.
		tabellaFormule.clear();
		tabellaFormule.put("UK21U"+_740, new String[] {"formula1"});
		tabellaFormule.put("UK21U"+_750, new String[] {"formula1"});
	}

	/*
	 *  somma ricavi / somma valori in E00501
	 */
	protected void formula1() throws Exception
	{
		try
		{			
			valoreCalcolato = (sommaMetodo("getRicavi") /sommaCampo("E00501"));
			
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

		protected Class getClassIndice() 
		{
			try 
			{
				// Returns the single-position class by name, or null after printing the trace if
				// it can't be loaded.
				return Class.forName("calcolo.ResaRiu");
			} catch (ClassNotFoundException e) 
				{
					e.printStackTrace();
					return null;
				}
	}

	public String getDescrizione()
	{
		return "Resa del riunito";
	}
	
}
