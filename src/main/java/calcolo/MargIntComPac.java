/*
 * Computes, for one position, D00701 as a percentage of D00301 when the key is TG78U with either
 * model. The constructor resolves formula1 through the table and invokes it reflectively, logging
 * any failure.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class MargIntComPac extends Indice {
	
	private Hashtable tabellaFormule = new Hashtable();

	public MargIntComPac(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {
			// salta il prefisso "class " e invoca la formula associata a studio e modello
			Class classe = Class.forName(this.getClass().toString().substring(6));
			Method metodo = classe.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione), new Class[0]);
			metodo.invoke(this, new Object[0]);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	private void caricaTabellaFormule() {
		tabellaFormule.put("TG78U"+_740, "formula1");
		tabellaFormule.put("TG78U"+_750, "formula1");
	}

	protected void formula1() throws Exception {
		try {
			// Example: D00701 30 and D00301 150 give 30*100/150 = 20. A D00301 of zero becomes
			// Infinity or NaN and takes the not-calculable path.
			valoreCalcolato = getDoubleValue("D00701")*100
				/ getDoubleValue("D00301");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// Same outcome as any other failure: the value is zero and both flags are set.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	public String getDescrizione() {
		return "Margine d'intermediazione commerciale relativo alla vendita di pacchetti e servizi turistici";
	}
}
