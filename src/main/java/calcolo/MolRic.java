/*
 * Computes the gross operating margin as a percentage of revenue for one position. The constructor
 * maps study plus model to formula3_740, formula4 or formula5 and invokes the chosen method by
 * reflection. Each formula writes valoreCalcolato and the segno, coerente and calcolabile flags
 * inherited from Indice. formula4 and formula5 read the position's fields through CalcoliUtili
 * helpers, while the other formulas use inherited getters.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class MolRic extends Indice {
	
	private Hashtable tabellaFormule = new Hashtable();

	public MolRic(Calcolo calcolo) {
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
        // Both model suffixes of a study share one formula; the _740 in the method name does not
        // depend on the model key.
        tabellaFormule.put("TG66U"+_740, "formula3_740");
        tabellaFormule.put("TG66U"+_750, "formula3_740");
        tabellaFormule.put("SG57U"+_740, "formula3_740");
        tabellaFormule.put("SG57U"+_750, "formula3_740");
        tabellaFormule.put("TG55U"+_740, "formula3_740");
        tabellaFormule.put("TG55U"+_750, "formula3_740");
        tabellaFormule.put("TG53U"+_740, "formula4");
        tabellaFormule.put("TG53U"+_750, "formula4");
        tabellaFormule.put("TG52U"+_740, "formula4");
        tabellaFormule.put("TG52U"+_750, "formula4");
        tabellaFormule.put("TG40U"+_740, "formula5");
        tabellaFormule.put("TG40U"+_750, "formula5");
	}

    protected void formula1_740() throws Exception {
        try {
            // A zero or negative getRicaviEdilizia() is rejected up front with the same outcome as
            // the catch, so a negative divisor never produces a value.
            if(getRicaviEdilizia() > 0){
                // Example: edilizia revenue 1000, getCv_1() 300, F00602 50, F00702 20, F01501 and
                // F01601 0, and staff costs 200 give 470*100/1000 = 47.
                valoreCalcolato = (getRicaviEdilizia() - getCv_1() -
                        getDoubleValue("F00602") + getDoubleValue("F00702") -
                        getDoubleValue("F01501") -
                        getDoubleValue("F01601")-getSpeseLavDip())*100
                        / getRicaviEdilizia();
                if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
                	throw new ArithmeticException();
                if (valoreCalcolato < 0)
                    segno = 1;
                if (valoreCalcolato < min || valoreCalcolato > max)
                    coerente = 1;
            } else {
    			valoreCalcolato = 0;
    			calcolabile = 1;
    			coerente = 1;
            }
        } catch (ArithmeticException e) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    protected void formula2_740() throws Exception {
        try {
            valoreCalcolato = (getValoreAggiunto()-getSpeseLavDip())*100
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
    
    protected void formula3_740() throws Exception {
        try {
            // Value added minus staff costs over revenue: 600 and 250 over 1000 give 35.
            valoreCalcolato = (getValoreAggiunto2005()-getSpeseLavDip())*100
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

    protected void formula4() throws Exception {
    	try {
    		// Computed once, with tipoReddito passed to CalcoliUtili, and used both as the first
    		// term and as the divisor.
    		double ricavi = 
    			CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), calcolo.tipoReddito);
			// Math.max floors the production cost at zero, so a negative figure cannot raise the
			// margin. Example: revenue 1000, getCvProd -50 counted as 0, purchased services 200,
			// F12 reduction 0 and other services 100 give 700*100/1000 = 70.
			valoreCalcolato = (ricavi -
    								Math.max(0,
    										CalcoliUtili
    											.getCvProd(calcolo.getPosizione().getCampi())) -
    								CalcoliUtili
    									.getSpeseAcquistiServizi(calcolo.getPosizione().getCampi()) -
    								CalcoliUtili
    									.calcolaAbbattimentoF12(calcolo.getPosizione().getCampi()) -
    								CalcoliUtili
    									.getAltriCostiServizi(calcolo.getPosizione().getCampi()))*100 /
    						ricavi;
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

    protected void formula5() throws Exception {
    	try {
    		double ricaviArt85 =
    			CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione().getCampi()) +
    				(CalcoliUtili
    					.getRimanenze(calcolo.getPosizione().getCampi()) -
        		  	CalcoliUtili
        		  			.getEsistenze(calcolo.getPosizione().getCampi()));
    		// Unlike the other formulas, this rejects a negative divisor as well as zero, before
    		// any other helper runs.
    		if (ricaviArt85 <= 0) throw new ArithmeticException();
    		// The difference between the ultra rimanenze and esistenze, added to declared revenue
    		// in the numerator.
    		double amm = 
    			CalcoliUtili
    				.getRimanenzeUltra(calcolo.getPosizione().getCampi()) -
    		  		CalcoliUtili
    		  				.getEsistenzeUltra(calcolo.getPosizione().getCampi());
    		// D08101 plus D07901 minus D08001 and D07801; rim enters both the numerator and
    		// cvProd.
    		double rim = getDoubleValue("D08101") + getDoubleValue("D07901") - 
							getDoubleValue("D08001") - getDoubleValue("D07801"); 
	    	// The adjusted cost is passed through max with 0 before being subtracted.
	    	double cvProd = 
		    	max(
	    			(CalcoliUtili
	    				.getCvProd(calcolo.getPosizione().getCampi())) + rim,
	    			0);
	    	// Example: declared revenue 1000, amm and rim 0, cvProd 400, staff 200, other services
	    	// 100 and a divisor of 1050 give 300*100/1050, about 28.57.
	    	valoreCalcolato =
				(
					((CalcoliUtili
						.getRicavoDichiarato(calcolo.getPosizione().getCampi())) + amm + rim 
						- cvProd
				)
				- (CalcoliUtili.getSerDip(calcolo.getPosizione().getCampi())) 
				- (CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione().getCampi()))
    	    )*100 / 
    	    	(ricaviArt85);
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
        return "Margine operativo lordo sui ricavi (in %)";
    }
}
