/*
 * Aggregate counterpart of IncRic that computes the same incidence-on-revenue ratios from totals.
 * Each operand comes from sommaMetodo, named by getter, or from sommaCampo, named by field code,
 * rather than from a single position. The constructor passes the parameter array to IndiceAS and
 * then calls calcolaIndice. The table built here maps study plus model to a one-element array
 * holding the formula name, and getClassIndice names IncRic as the paired class.
 */
package calcolo;

public class IncRicAS extends IndiceAS {

    public IncRicAS(CalcoloAS calcoloAS_2, double[] arrayParametri) {
        super(calcoloAS_2, arrayParametri);
        calcolaIndice();
    }

    protected void caricaTabellaFormule() {
    	// Empties the inherited table first so only the entries below are present.
    	tabellaFormule.clear();
		tabellaFormule.put("SG33U"+_740, new String[]{"formula"});
		tabellaFormule.put("SG33U"+_750, new String[]{"formula"});
		tabellaFormule.put("SG95U"+_740, new String[]{"formula3"});
		tabellaFormule.put("SG95U"+_750, new String[]{"formula3"});
		tabellaFormule.put("TG75U"+_740, new String[]{"formula1"});
		tabellaFormule.put("TG75U"+_750, new String[]{"formula1"});
	}

    protected void formula() throws Exception {
        try {
            // Operands are given as strings: method names for sommaMetodo, field codes for
            // sommaCampo. Totals of 300, 100 and 2000 give 400*100/2000 = 20.
            valoreCalcolato = (sommaMetodo("getCv_1") +
            		sommaCampo("F01501"))*100
                    / sommaMetodo("getRicavi");
            // Double division by zero gives Infinity or NaN, not an exception; the throw routes it
            // to the zeroing catch.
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

    protected void formula1() throws Exception {
        try {
            // A ratio without the *100 factor, divided by the getRicaviEdilizia total.
            valoreCalcolato = (sommaMetodo("getCv_1") + sommaCampo("F01501"))/sommaMetodo("getRicaviEdilizia");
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
            valoreCalcolato = (sommaMetodo("getCv_1") + sommaCampo("F01501"))
                    / sommaMetodo("getRicavi");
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
            // The F01601 total joins the numerator before dividing by the getRicavi total.
            valoreCalcolato = (sommaMetodo("getCv_1") +
            		sommaCampo("F01501") +
            		sommaCampo("F01601"))/
                sommaMetodo("getRicavi");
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
    
    protected Class getClassIndice() {
    	try {
    		// On ClassNotFoundException the stack trace is printed and null is returned.
    		return Class.forName("calcolo.IncRic");
    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	}
    	return null;
    }

	public String getDescrizione() {
		return "Incidenza sui ricavi";
	}

}
