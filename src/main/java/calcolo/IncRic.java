/*
 * Computes an incidence-on-revenue index for one position. The constructor fills a table from
 * study code plus declaration model to a formula method name, then finds that method by reflection
 * and runs it. The chosen formula writes its result and the segno, coerente and calcolabile flags
 * into inherited fields, so all the work happens during construction.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class IncRic extends Indice {
	
	/**
	 * Keys are getCodiceStudio() joined with modelloDichiarazione; values are names of methods
	 * declared in this class.
	 */
	private Hashtable tabellaFormule = new Hashtable();

    public IncRic(Calcolo calcolo) {
        super(calcolo);
        // Must run before the lookup below, or get would return null for every key.
        caricaTabellaFormule();
		try {
		    // salta il prefisso "class " e invoca la formula associata a studio e modello
		    Class classe = Class.forName(this.getClass().toString().substring(6));
			// getDeclaredMethod sees only methods declared in this class, not inherited ones. A
			// key missing from the table yields a null name, which makes it throw into the catch,
			// so no formula runs.
			Method metodo = classe.getDeclaredMethod((String) tabellaFormule.get(calcolo.getCodiceStudio()+modelloDichiarazione), new Class[0]);
			metodo.invoke(this, new Object[0]);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
    }

	private void caricaTabellaFormule() {
		tabellaFormule.put("SG33U"+_740, "formula");
		tabellaFormule.put("SG33U"+_750, "formula");
		tabellaFormule.put("SG34U"+_740, "formula");
		tabellaFormule.put("SG34U"+_750, "formula");
		tabellaFormule.put("SG75U"+_740, "formula1");
		tabellaFormule.put("SG75U"+_750, "formula1");
		tabellaFormule.put("SG95U"+_740, "formula3");
		tabellaFormule.put("SG95U"+_750, "formula3");
	}

    protected void formula() throws Exception {
        try {
            // Example: getCv_1() 30, F01501 10 and getRicavi() 200 give 40*100/200 = 20.
            valoreCalcolato = (getCv_1() + getDoubleValue("F01501"))*100
                    / getRicavi();
            // Floating-point division by zero gives Infinity or NaN rather than throwing, so this
            // throw sends it to the not-calculable branch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
            	throw new ArithmeticException();
            if (valoreCalcolato < 0)
                segno = 1;
            // Independent of the sign check, so a negative result below min sets both flags.
            if (valoreCalcolato < min || valoreCalcolato > max)
                coerente = 1;
        } catch (ArithmeticException e) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    protected void formula1() throws Exception {
        try {
            // No *100 factor here, and the divisor is getRicaviEdilizia(): 40 over 200 gives 0.2.
            valoreCalcolato = (getCv_1() + getDoubleValue("F01501"))
                    / getRicaviEdilizia();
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
    
    protected void formula2() throws Exception {
        try {
            valoreCalcolato = (getCv_1() + getDoubleValue("F01501"))
                    / getRicavi();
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

    protected void formula3() throws Exception {
        try {
        	double F01601 = getDoubleValue("F01601");
            // F01601 is added to the numerator: 30+10+20 over 200 gives 0.3.
            valoreCalcolato = (getCv_1() + getDoubleValue("F01501") + F01601)
            	/ getRicavi();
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
        return "Incidenza sui ricavi";
    }
}
