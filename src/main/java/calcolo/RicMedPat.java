package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

public class RicMedPat extends Indice 
{
	// Tabella delle formule applicabili all'indice in base
	//  al codice dello studio e al tipo di dichiarazione
	private Hashtable tabellaFormule = new Hashtable();

	public RicMedPat(Calcolo calcolo)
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
		tabellaFormule.put("TG88U"+_740,"formula1");
		tabellaFormule.put("TG88U"+_750,"formula1");
	}

	/**
	 *  Ricavo medio per patente =
	 *  ((D00101+D00201)% dei ricavi) / D07401
     *
     *  ricavi non espressi in percentuali (in euro)
	 */
	protected void formula1() throws Exception
	{
		try
		{
		    // Ricavi are in euro; D00101 and D00201 are percentages applied to them.
		    double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(),calcolo.tipoReddito);
			// Example: (30 + 20) / 100 × 40000 = 20000; over D07401 = 2 this gives 10000. D07401 =
			// 0 gives Infinity or NaN, which the next check handles.
			valoreCalcolato = (
									((getDoubleValue("D00101")+
									getDoubleValue("D00201"))/100*ricavi)/
									getDoubleValue("D07401")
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
		return "Ricavo medio per patente";
	}
}
