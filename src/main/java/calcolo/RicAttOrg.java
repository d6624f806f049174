/*
 * Computes the organisation-activity markup for one position: the constructor maps study TG78U
 * under both declaration models to formula1, finds it by reflection and runs it, and formula1
 * stores the ratio and its flags in inherited fields.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

public class RicAttOrg extends Indice 
{
	// Tabella delle formule applicabili all'indice in base
	//  al codice dello studio e al tipo di dichiarazione
	private Hashtable tabellaFormule = new Hashtable();

	public RicAttOrg(Calcolo calcolo)
	{
		super(calcolo);
		caricaTabellaFormule();
		try { Class.forName(this.getClass().toString().substring(6)).
			getDeclaredMethod((String) tabellaFormule.
				get(calcolo.getCodiceStudio()+modelloDichiarazione),
					(Class[]) null).
						invoke(this,(Object[]) null);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule()
	{	
		tabellaFormule.put("TG78U"+_740,"formula1");
		tabellaFormule.put("TG78U"+_750,"formula1");
	}

	/**
	 * (D00101+D00201)/(D00501+D00601)
	 */
	protected void formula1() throws Exception
	{
		try
		{
			// (300+100)/(200+0) gives 2; a zero denominator yields NaN or Infinity, not an
			// exception, hence the check below.
			valoreCalcolato = (
								( getDoubleValue("D00101")+
								  getDoubleValue("D00201")
								)/
								( getDoubleValue("D00501")+
								  getDoubleValue("D00601")
								)
								);
									
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if (valoreCalcolato < 0 )
				segno = 1;
			
			// NaN has already been ruled out, so the range test only sees finite values; a value
			// outside [min,max] is marked incoherent.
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
