/*
 * Computes, for one position, D00801 as a percentage of D00401 less the sum of D05601, D05701 and
 * D05801. The formula is chosen for TG78U with either model, through the same reflective table
 * lookup as the other indices.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class MargIntComSer extends Indice {

	private Hashtable tabellaFormule = new Hashtable();

	public MargIntComSer(Calcolo calcolo) {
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
			// Example: D00801 15, D00401 200 and deductions 20+20+10 give 15*100/150 = 10.
			// Deductions equal to D00401 make the divisor zero.
			valoreCalcolato = getDoubleValue("D00801")*100
				/ (
						getDoubleValue("D00401")-
						(
								getDoubleValue("D05601")+
								getDoubleValue("D05701")+
								getDoubleValue("D05801")
						)
				);
		// These checks still sit inside the try, so the ArithmeticException thrown here is caught
		// below.
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		if (valoreCalcolato < 0)
			segno = 1;
		if (valoreCalcolato < min || valoreCalcolato > max)
			coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	public String getDescrizione() {
		return "Margine d'intermediazione commerciale relativo alla vendita di biglietterie ed altri servizi (al netto delle quote non commissionabili)";
	}
}
