/*
 * Computes an operating-margin-on-revenue percentage for a CalcoloAS, using the formula methods
 * named in the table that caricaTabellaFormule loads. The constructor hands the inputs and limits
 * to IndiceAS and then calls calcolaIndice, so the result is ready as soon as the object exists.
 * Every formula method writes valoreCalcolato and sets the inherited flags the same way. segno
 * becomes 1 for a negative result, and coerente becomes 1 when the result falls outside min..max.
 * A NaN, infinite or rejected result is replaced by 0, with both calcolabile and coerente set to
 * 1.
 */
package calcolo;

public class MolRicAS extends IndiceAS {

	/**
	 * Costruttore: calcola subito l'indice.
	 */
	public MolRicAS(CalcoloAS as, double[] lim) {
		super(as, lim);
		// Runs after super, so the inherited state, including the limits from lim, is already set
		// when the formula runs.
		calcolaIndice();
	}
	
	// TABELLA DELLE FORMULE NEL FORMATO TIPO || <tipoPeriodo>+<modello in numero> ||	
	protected void caricaTabellaFormule() {
		// svuoto tabella
		tabellaFormule.clear();
		// carico la tabella delle formule a seconda del periodo
		tabellaFormule.put("SG55U" + _740,new String[] {"formula2_740"});
		// Each code maps to the same formula under both the _740 and _750 suffixes, and each value
		// matches the name of a formula method declared below.
		tabellaFormule.put("SG55U" + _750,new String[] {"formula2_740"});
		tabellaFormule.put("TG66U" + _740,new String[] {"formula3_740"});
		tabellaFormule.put("TG66U" + _750,new String[] {"formula3_740"});
		
		tabellaFormule.put("SG57U" + _740,new String[] {"formula3_740"});
		tabellaFormule.put("SG57U" + _750,new String[] {"formula3_740"});
		tabellaFormule.put("TG55U" + _740,new String[] {"formula3_740"});
		tabellaFormule.put("TG55U" + _750,new String[] {"formula3_740"});
		
		tabellaFormule.put("TG53U" + _740,new String[] {"formula4"});
		tabellaFormule.put("TG53U" + _750,new String[] {"formula4"});
		tabellaFormule.put("TG52U" + _740,new String[] {"formula4"});
		tabellaFormule.put("TG52U" + _750,new String[] {"formula4"});
		
		tabellaFormule.put("TG40U" + _740,new String[] {"formula5"});
		tabellaFormule.put("TG40U" + _750,new String[] {"formula5"});
	}		

	protected void formula1_740() throws Exception{
		try {
			// A zero or negative revenue total skips the division and falls back to value 0,
			// marked not computable and incoherent.
			if(sommaMetodo("getRicaviEdilizia")>0)
				valoreCalcolato = (sommaMetodo("getRicaviEdilizia") - sommaMetodo("getCv_1") - sommaCampo("F00602") + sommaCampo("F00702") - sommaCampo("F01501") - sommaCampo("F01601") -
						sommaMetodo("getSpeseLavDip")) * 100 / sommaMetodo("getRicaviEdilizia");
			else{
				valoreCalcolato = 0d;
				calcolabile = 1;
				coerente = 1;
			}				
			
			// Division by zero in double arithmetic yields NaN or infinity rather than an
			// exception, so it is turned into an ArithmeticException here to reach the shared
			// fallback.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			else if(valoreCalcolato<0)
				segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		}catch (ArithmeticException e) {  
			valoreCalcolato = 0d;
			calcolabile = 1;
			coerente = 1;
		}			
	}

	
	protected void formula2_740() throws Exception {
		try {
		// Example: valore aggiunto 50, spese lav dip 20 and ricavi 200 give (50 - 20) * 100 / 200
		// = 15.
		valoreCalcolato = (sommaMetodo("getValoreAggiunto") - sommaMetodo("getSpeseLavDip")) * 100 / sommaMetodo("getRicavi"); 
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		else if(valoreCalcolato<0)
			segno = 1;
		if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		}catch (ArithmeticException e) {  
			valoreCalcolato = 0d;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula3_740() throws Exception {
		try {
		// Same computation as formula2_740, except that the added value comes from
		// getValoreAggiunto2005.
		valoreCalcolato = (sommaMetodo("getValoreAggiunto2005") - sommaMetodo("getSpeseLavDip")) * 100 / sommaMetodo("getRicavi"); 
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		else if(valoreCalcolato<0)
			segno = 1;
		if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		}catch (ArithmeticException e) {  
			valoreCalcolato = 0d;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula4() throws Exception{
		try{
			// Only getRicavi receives the tipoReddito parameter as well; the other sums receive
			// just the fields expression.
			String[] paramS = new String[] {"calcolo.getPosizione().getCampi()", "calcolo.tipoReddito"};
			// rc is read once and used both in the numerator and as the denominator; an rc of 0
			// produces NaN or infinity, which is caught below.
			double rc = sommaMetodoCalcoliUtili("getRicavi", paramS);
			valoreCalcolato = (rc - 
					sommaMetodoCalcoliUtili("getCvProdCond", new String[] {"calcolo.getPosizione().getCampi()"}) - 
					sommaMetodoCalcoliUtili("getSpeseAcquistiServizi", new String[] {"calcolo.getPosizione().getCampi()"}) - 
					sommaMetodoCalcoliUtili("calcolaAbbattimentoF12", new String[] {"calcolo.getPosizione().getCampi()"}) - 
					sommaMetodoCalcoliUtili("getAltriCostiServizi", new String[] {"calcolo.getPosizione().getCampi()"})) * 100 / rc;
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			else if(valoreCalcolato<0)
				segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > max)) coerente = 1;
		}catch (ArithmeticException e) {  
			valoreCalcolato = 0d;
			calcolabile = 1;
			coerente = 1;
		}			
	}
	
	protected void formula5() throws Exception{
		try{
			double den = sommaMetodoCalcoliUtili("getRicaviArt85ab", new String[] {"calcolo.getPosizione().getCampi()"}) + 
			sommaMetodoCalcoliUtili("getRimanenze", new String[] {"calcolo.getPosizione().getCampi()"}) - 
			sommaMetodoCalcoliUtili("getEsistenze", new String[] {"calcolo.getPosizione().getCampi()"});
			// A non-positive denominator goes straight to the fallback, whereas the other formulas
			// rely only on the NaN and infinity check.
			if (den<=0)	throw new ArithmeticException();
			double pluvb = sommaMetodoCalcoliUtili("getRimanenzeUltra", new String[] {"calcolo.getPosizione().getCampi()"}) 
			- sommaMetodoCalcoliUtili("getEsistenzeUltra", new String[] {"calcolo.getPosizione().getCampi()"});
			// var is the net of the four D fields and is added both to the numerator and to the
			// getCvProd cost term.
			double var = sommaCampo("D08101") + sommaCampo("D07901") - sommaCampo("D08001") - sommaCampo("D07801");
			// This local max hides the inherited limit field, which is why the range check uses
			// this.max. The cost term is floored at 0: getCvProd -30 with var 10 gives max(-20, 0)
			// = 0.
			double max = max(sommaMetodoCalcoliUtili("getCvProd", new String[] {"calcolo.getPosizione().getCampi()"}) + var,0);
			valoreCalcolato = (sommaMetodoCalcoliUtili("getRicavoDichiarato", new String[] {"calcolo.getPosizione().getCampi()"}) + pluvb + var -
					max - sommaMetodoCalcoliUtili("getSerDip", new String[] {"calcolo.getPosizione().getCampi()"}) -
					sommaMetodoCalcoliUtili("getAltriCostiServizi", new String[] {"calcolo.getPosizione().getCampi()"})) * 100 / den;
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			else if(valoreCalcolato<0)
				segno = 1;
			if ((valoreCalcolato < min) || (valoreCalcolato > this.max)) coerente = 1;
		}catch (ArithmeticException e) {  
			valoreCalcolato = 0d;
			calcolabile = 1;
			coerente = 1;
		}		
	}
	
	protected Class getClassIndice(){
		try {
			// On ClassNotFoundException the stack trace is printed and null is returned, so
			// callers must handle a null class.
			return Class.forName("calcolo.MolRic");
		}catch (java.lang.ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
		
	public String getDescrizione() {
		return "Margine operativo lordo sui ricavi (in %)";
	}
}
