package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

/**
 * Calcola l'indice "Giornate teoriche di pieno utilizzo delle strutture di base"
 * <br>Richiede getCodiceStudio() e modelloDichiarazione
 */
public class GiorTeo extends Indice{

	private Hashtable tabellaFormule = new Hashtable();
	
	public GiorTeo(Calcolo c) {
		super(c);
		
		caricaTabellaFormule();
		
		try {
			// Class.toString() yields "class calcolo.GiorTeo", so dropping the first six
			// characters leaves the qualified name, and this resolves to this same class.
			Class miaClasse = Class.forName(this.getClass().toString().substring(6));
			// A study code and model pair with no entry gives a null method name. The lookup then
			// throws and the failure is only logged, so no formula runs.
			Method miaFormula = miaClasse.getDeclaredMethod((String)tabellaFormule.get(c.getCodiceStudio() + modelloDichiarazione));
			miaFormula.invoke(this);
		}catch (Exception e){
			MetodiUtili.logEccezioni(e);
		}
	}
	
	//	compila la hashtable delle formule in base al codice studio e modello di dichiarazione
 	private void caricaTabellaFormule(){
		tabellaFormule.put("TG60U" + _740, "formula1");
		tabellaFormule.put("TG60U" + _750, "formula1");
	}
 	
	protected void formula1() throws Exception{
		try{
			valoreCalcolato = getRicavi()*(getDoubleValue("D00201")+getDoubleValue("D00301")+getDoubleValue("D00401"))/100/calcolaGiorTeo_TG60U();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		}catch (ArithmeticException e){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	public String getDescrizione() {
		return "Giornate teoriche di pieno utilizzo delle strutture di base";
	}
}
