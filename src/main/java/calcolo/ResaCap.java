/*
 * Computes the capital-yield index chosen by study code and declaration model. The constructor
 * fills a private table from study code plus model constant to a formula method name. It then
 * finds that method by reflection and invokes it on this object. Each formula writes
 * valoreCalcolato and the inherited flags. A NaN or infinite quotient becomes zero with
 * calcolabile and coerente set. A negative result sets segno, and a result outside min..max sets
 * coerente.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Calcola la resa del capitale.
 */
public class ResaCap extends Indice {

	/**
	 * Maps study code plus model constant to a formula method name. It is filled only by
	 * caricaTabellaFormule.
	 */
	private Hashtable tabellaFormule = new Hashtable();
	
	public ResaCap(Calcolo calcolo) {
		super(calcolo);
		
		// Field initializers run only after super returns, so the table is filled here. It must be
		// filled before the reflective lookup below.
		caricaTabellaFormule();
		
		// getClass().toString() gives "class calcolo.ResaCap", and substring(6) drops the "class "
		// prefix so Class.forName receives the plain name. getDeclaredMethod sees only methods
		// declared in that runtime class. A study and model pair missing from the table yields a
		// null name, which getDeclaredMethod rejects with NullPointerException. That exception,
		// like any reflective failure, is caught and logged, and no formula runs.
		try{
			// invoca la formula associata a studio + modello
			Method operazione =Class.forName(getClass().toString().substring(6)).
				getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione));
			operazione.invoke(this);
		}
		catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}
		
		

	}
	
	
	/**
	 * For every study code the 740 and 750 keys name the same formula, so the model never changes
	 * which formula runs.
	 */
	private void caricaTabellaFormule(){
		
		tabellaFormule.put("TG61A"+_740, "formula5");
		tabellaFormule.put("TG61A"+_750, "formula5");
		tabellaFormule.put("TG61F"+_740, "formula5");
		tabellaFormule.put("TG61F"+_750, "formula5");
		tabellaFormule.put("TG61H"+_740, "formula5");
		tabellaFormule.put("TG61H"+_750, "formula5");
		
		tabellaFormule.put("TG61B"+_740, "formula5");
		tabellaFormule.put("TG61B"+_750, "formula5");
		tabellaFormule.put("TG61C"+_740, "formula5");
		tabellaFormule.put("TG61C"+_750, "formula5");
		tabellaFormule.put("TG61E"+_740, "formula5");
		tabellaFormule.put("TG61E"+_750, "formula5");
		
		tabellaFormule.put("TG61D"+_740, "formula5");
		tabellaFormule.put("TG61D"+_750, "formula5");
		
		tabellaFormule.put("TG61G"+_740, "formula5");
		tabellaFormule.put("TG61G"+_750, "formula5");
		
		tabellaFormule.put("TG68U"+_740, "formula5");
		tabellaFormule.put("TG68U"+_750, "formula5");
		
		tabellaFormule.put("TD03U"+_740, "formula6");
		tabellaFormule.put("TD03U"+_750, "formula6");
		
		
		tabellaFormule.put("TK10U"+_740, "formula7");
		tabellaFormule.put("TK10U"+_750, "formula7");
		tabellaFormule.put("TK24U"+_740, "formula7");
		tabellaFormule.put("TK24U"+_750, "formula7");
		tabellaFormule.put("TK25U"+_740, "formula7");
		tabellaFormule.put("TK25U"+_750, "formula7");
		
		
		tabellaFormule.put("TD05U"+_740, "formula8");
		tabellaFormule.put("TD05U"+_750, "formula8");
		tabellaFormule.put("TD11U"+_740, "formula8");
		tabellaFormule.put("TD11U"+_750, "formula8");
		tabellaFormule.put("TD30U"+_740, "formula8");
		tabellaFormule.put("TD30U"+_750, "formula8");
		tabellaFormule.put("TD31U"+_740, "formula8");
		tabellaFormule.put("TD31U"+_750, "formula8");
		tabellaFormule.put("TD15U"+_740, "formula8");
		tabellaFormule.put("TD15U"+_750, "formula8");
		tabellaFormule.put("TD17U"+_740, "formula8");
		tabellaFormule.put("TD17U"+_750, "formula8");
		
		
		tabellaFormule.put("TG79U"+_740, "formula9");
		tabellaFormule.put("TG79U"+_750, "formula9");
		tabellaFormule.put("TG81U"+_740, "formula9");
		tabellaFormule.put("TG81U"+_750, "formula9");
	
		tabellaFormule.put("SK30U"+_740, "formula4");
		tabellaFormule.put("SK30U"+_750, "formula4");

		tabellaFormule.put("TD13U"+_740, "formula8");
		tabellaFormule.put("TD13U"+_750, "formula8");
		
		tabellaFormule.put("UK03U"+_740, "formula7");
		tabellaFormule.put("UK03U"+_750, "formula7");

		
		tabellaFormule.put("UK04U"+_740, "formula7");
		tabellaFormule.put("UK04U"+_750, "formula7");

		

		tabellaFormule.put("UK05U"+_740, "formula7");
		tabellaFormule.put("UK05U"+_750, "formula7");

		tabellaFormule.put("UK18U"+_740, "formula7");
		tabellaFormule.put("UK18U"+_750, "formula7");

	}
	
	
	
	/**
	 * 
	 * Resa del capitale 
	 */
	protected void formula1() throws Exception{
		
		try{
			// Revenue less getCv_1, over stock. Zero stock makes the double quotient Infinity or
			// NaN rather than throwing, and the check below turns that into the not-computable
			// case.
			valoreCalcolato = (getRicavi() - getCv_1()) / getStock();
			
			if(Double.isNaN(valoreCalcolato) || 
					Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if(valoreCalcolato < 0) segno = 1;
			
			// Negative results still get the range test, so segno and coerente can both be set.
			if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch(ArithmeticException ae){
			// A result that cannot be computed is reported as zero and is also marked incoherent.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		
	}

	
	/**
	 * 
	 * Resa del capitale 
	 */
	protected void formula2() throws Exception{
		
		try{
			// Revenue over getStock_Sconti rather than getStock.
			valoreCalcolato = getRicavi()  /  getStock_Sconti();
			
			if(Double.isNaN(valoreCalcolato) || 
					Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if(valoreCalcolato < 0) segno = 1;
			
			if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		
	}

	/**
	 * Valore aggiunto / stock
	 */
	
	protected void formula3() throws Exception{
		
		try{
			// getValoreAggiunto over stock.
			valoreCalcolato = (getValoreAggiunto())  /  getStock();
			
			if(Double.isNaN(valoreCalcolato) || 
					Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if(valoreCalcolato < 0) segno = 1;
			
			if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		
	}
	

	/**
	 * 
	 * Resa del capitale professionale 
	 */
	protected void formula4() throws Exception{
		
		try{
			// Income type 2 divides field G00701 by G00101 weighted by getPonderazioneMesi. Type 1
			// divides CalcoliUtili revenue by movable capital goods times the same weight. For any
			// other type this method assigns nothing to valoreCalcolato, so the checks below run
			// on whatever value it already held.
			if(calcolo.getTipoReddito() == 2)
				valoreCalcolato = (getDoubleValue("G00701"))  /  
				   (getDoubleValue("G00101") * calcolo.getPonderazioneMesi()); 
				   
			else if (calcolo.getTipoReddito() == 1)
				valoreCalcolato =  CalcoliUtili.getRicavi(calcolo.getPosizione().getCampi(), calcolo.tipoReddito) /
				   (CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione().getCampi()) *
						   calcolo.getPonderazioneMesi());
			
			if(Double.isNaN(valoreCalcolato) || 
					Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if(valoreCalcolato < 0) segno = 1;
			
			if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * 
	 * Resa del capitale professionale 
	 */
	protected void formula5() throws Exception{
		
		try{
			// Plain revenue over stock; for example, 200000 over 50000 gives 4.
			valoreCalcolato = getRicavi()  /  getStock();
			
			if(Double.isNaN(valoreCalcolato) || 
					Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if(valoreCalcolato < 0) segno = 1;
			
			if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Resa del capitale con costi di produzione
	 */
	protected void formula6() throws Exception{
		
		try{
			// Revenue minus getCvProd2005, over stock.
			valoreCalcolato = (getRicavi()-getCvProd2005())  /  getStock();
			
			
			if(Double.isNaN(valoreCalcolato) || 
					Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if(valoreCalcolato < 0) segno = 1;
			
			if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Resa del capitale professionale 
	 */
	protected void formula7() throws Exception{
		
		try{
			// Same ratio as income type 2 in formula4 but without the month weighting, so 30000
			// over 10000 gives 3.
			valoreCalcolato = (getDoubleValue("G00701"))  /  
			   (getDoubleValue("G00101"));
			
			if(Double.isNaN(valoreCalcolato) || 
					Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if(valoreCalcolato < 0) segno = 1;
			
			if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 *  Resa del capitale con costi di produzione sui beni strumentali mobili 
	 */
	protected void formula8() throws Exception{
		
		try{
			// Revenue minus getCvProdCond is divided by the movable capital goods passed through
			// max(..., 1), times the month weighting. With revenue 120000, costs 20000, assets
			// 50000 and weighting 1, the result is 100000 / 50000 = 2.
			valoreCalcolato = (CalcoliUtili.getRicavi(
					calcolo.getPosizione().getCampi(), 
					calcolo.tipoReddito) -
				   CalcoliUtili.getCvProdCond(
					calcolo.getPosizione().getCampi())) /
					(max(CalcoliUtili.getBeniStrumentaliMobili(
					calcolo.getPosizione().getCampi()), 1) *
					   calcolo.getPonderazioneMesi());
			
			if(Double.isNaN(valoreCalcolato) || 
					Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if(valoreCalcolato < 0) segno = 1;
			
			if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 *  Resa del capitale: ricavi sui beni strumentali mobili 
	 */
	protected void formula9() throws Exception{
		
		try{
			// Same as formula8 but without the cost subtraction and without max on the assets.
			// Zero assets or zero weighting therefore give Infinity or NaN and lead to the
			// not-computable case.
			valoreCalcolato = (CalcoliUtili.getRicavi(
					calcolo.getPosizione().getCampi(), 
					calcolo.tipoReddito)) /
				   (CalcoliUtili.getBeniStrumentaliMobili(
					calcolo.getPosizione().getCampi()) *
					   calcolo.getPonderazioneMesi());
			
			if(Double.isNaN(valoreCalcolato) || 
					Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			
			if(valoreCalcolato < 0) segno = 1;
			
			if(valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	
    /**
     * Fixed label, returned whichever formula ran.
     */
    public String getDescrizione() {
        return "Resa del capitale";
    }

	
	
}
