/*
 * Aggregated revenue per leased square metre: the constructor runs calcolaIndice after IndiceAS is
 * built, the table maps TG40U under both declaration models to formula1, and getClassIndice names
 * RicMqLocato. The formula repeats the single-position one with aggregated fields and no month
 * weighting.
 */
package calcolo;

// Aggregazione dati RicMqLocato 
public class RicMqLocatoAS extends IndiceAS 
{
	public RicMqLocatoAS (CalcoloAS calcoloAS, double[] dettagli)
	{
		super (calcoloAS, dettagli);
		calcolaIndice();		
	}                          

		protected Class getClassIndice() 
		{
			try 
			{
				return Class.forName("calcolo.RicMqLocato");
			} catch (ClassNotFoundException e) 
				{
					e.printStackTrace();
					return null;
				}
	}

	protected void caricaTabellaFormule()
	{	
		tabellaFormule.put("TG40U"+_740,new String[] {"formula1"});
		tabellaFormule.put("TG40U"+_750,new String[] {"formula1"});
	}

	/**
	 * (ricavi art.85 ab)*(D00401+D00501+D00601+D00701)%/(D03201..D03204)
	 */            
	protected void formula1() throws Exception
	{
		try
		{
		    // The four aggregated totals are added without the month weighting used in
		    // RicMqLocato.
		    double appAutorizzati =  sommaCampo("D03201") + 
                                     sommaCampo("D03202") + 
                                     sommaCampo("D03203") +
                                     sommaCampo("D03204");
            if (appAutorizzati==0)
                throw new ArithmeticException();
                
			// Aggregated art. 85 ab ricavi, with its single argument expression passed as text:
			// 60000 × 50 / 100 = 30000, over 200 gives 150.
			valoreCalcolato =   (sommaMetodoCalcoliUtili("getRicaviArt85ab",new String[]{"calcolo.getPosizione().getCampi()"})*
			                     (sommaCampo("D00401") + 
                                  sommaCampo("D00501") + 
                                  sommaCampo("D00601") + 
                                  sommaCampo("D00701"))/100)/
                                 (appAutorizzati);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if (valoreCalcolato < 0 )
				segno = 1;
			
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;	
		} catch (ArithmeticException e)
			{
				// Same fallback as the other indices: value 0, with calcolabile and coerente both
				// 1.
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;				
			}
	}

	public String getDescrizione()
	{
		return "Ricavi per metro quadro locato";
	}
}
