/*
 * Computes revenue per leased square metre for one position: the constructor maps study TG40U
 * under both declaration models to formula1 and runs it by reflection. The formula weights the
 * D03201..D03204 total by months, rejects a zero total, applies the summed percentages to the art.
 * 85 ab ricavi and divides by the weighted total.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;

public class RicMqLocato extends Indice 
{
	// Tabella delle formule applicabili all'indice in base
	//  al codice dello studio e al tipo di dichiarazione
	private Hashtable tabellaFormule = new Hashtable();

	public RicMqLocato(Calcolo calcolo)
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
		tabellaFormule.put("TG40U"+_740,"formula1");
		tabellaFormule.put("TG40U"+_750,"formula1");
	}

	/**
	 * (ricavi art.85 ab)*(D00401+D00501+D00601+D00701)%/(D03201..D03204 ponderati sui mesi)
	 */            
	protected void formula1() throws Exception
	{
		try
		{
		    // The local appAutorizzati holds the D03201..D03204 total times the month weighting:
		    // 100 × 1 = 100.
		    double appAutorizzati =  (getDoubleValue("D03201") + 
                                      getDoubleValue("D03202") + 
                                      getDoubleValue("D03203") +
                                      getDoubleValue("D03204"))*calcolo.getPonderazioneMesi();
            // A zero total skips the revenue read and goes to the not-computable branch.
            if (appAutorizzati==0)
                throw new ArithmeticException();
                
			// getRicaviArt85ab takes only the position's fields, not the income type: 60000 × 50 /
			// 100 = 30000, over 100 gives 300.
			valoreCalcolato =   (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi())*
			                     (getDoubleValue("D00401") + 
                                  getDoubleValue("D00501") + 
                                  getDoubleValue("D00601") + 
                                  getDoubleValue("D00701"))/100)/
                                 (appAutorizzati);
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
		return "Ricavi per metro quadro locato";
	}
}
