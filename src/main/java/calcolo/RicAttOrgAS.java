/*
 * Aggregated counterpart of RicAttOrg: the same TG78U table entries and the same ratio, but each
 * field comes from sommaCampo, and getClassIndice names the single-position class.
 */
package calcolo;

// Aggregazione dati RicAttOrg 
public class RicAttOrgAS extends IndiceAS 
{
	public RicAttOrgAS (CalcoloAS calcoloAS, double[] dettagli)
	{
		super (calcoloAS, dettagli);
		// Runs only after IndiceAS has been constructed with calcoloAS and dettagli.
		calcolaIndice();
	}

		protected Class getClassIndice() 
		{
			try 
			{
				return Class.forName("calcolo.RicAttOrg");
			} catch (ClassNotFoundException e) 
				{
					e.printStackTrace();
					return null;
				}
	}

	protected void caricaTabellaFormule()
	{
		// No clear() here, unlike ResaRiuAS, so entries already in the table are kept.
		tabellaFormule.put("TG78U"+_740,new String[] {"formula1"});
		tabellaFormule.put("TG78U"+_750,new String[] {"formula1"});
	}

	/*
	 *  (D00101+D00201)/(D00501+D00601), sommati sulle posizioni
	 */
	protected void formula1() throws Exception
	{
		try
		{			
           // Numerator and denominator are each a sum of two aggregated fields; both being zero
           // gives NaN, caught just below.
           valoreCalcolato = (( sommaCampo("D00101")+
                                sommaCampo("D00201")
                              )/
                              ( sommaCampo("D00501")+
                                sommaCampo("D00601")
                              )
                              );
								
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
		return "Ricarico per l'attivita' d'organizzazione";
	}
}
