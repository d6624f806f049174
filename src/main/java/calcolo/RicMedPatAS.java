/*
 * Aggregated average revenue per licence: the constructor runs calcolaIndice after IndiceAS is
 * built, the table maps study TG88U under both declaration models to formula1, and getClassIndice
 * names RicMedPat.
 */
package calcolo;

// Aggregazione dati RicMedPat
public class RicMedPatAS extends IndiceAS 
{
	public RicMedPatAS (CalcoloAS calcoloAS, double[] dettagli)
	{
		super (calcoloAS, dettagli);
		calcolaIndice();
	}

		protected Class getClassIndice() 
		{
			try 
			{
				return Class.forName("calcolo.RicMedPat");
			} catch (ClassNotFoundException e) 
				{
					e.printStackTrace();
					return null;
				}
	}

	protected void caricaTabellaFormule()
	{	
		tabellaFormule.put("TG88U"+_740,new String[] {"formula1"});
		tabellaFormule.put("TG88U"+_750,new String[] {"formula1"});
	}

	/*
	 *  ((D00101+D00201)% della somma ricavi) / D07401
	 *  ricavi non espressi in percentuali (in euro)
	 */
	protected void formula1() throws Exception
	{
		try
		{
			double ricavi = sommaMetodoCalcoliUtili("getRicavi",new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"});
			// Left to right: (40 + 20) / 100 = 0.6, times 50000 ricavi = 30000, over a D07401
			// total of 3 = 10000.
			valoreCalcolato = (
									(sommaCampo("D00101")+
									sommaCampo("D00201"))/100*ricavi/
									sommaCampo("D07401")
								);
			// A zero D07401 total yields Infinity or NaN, caught here since there is no earlier
			// zero test.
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
		return "Ricavo medio per patente";
	}
}
