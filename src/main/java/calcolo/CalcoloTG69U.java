/*
 * Turns the stored fields of a Posizione into the numeric vectors that a Calcolo subclass
 * supplies. getAD returns a flat list of raw and percentage-scaled field values, getRegressione
 * returns seventeen regressor values, and getDescrizioniGruppiOmogenei returns 39 Italian group
 * descriptions. Both vector methods read fields through getDoubleValue, getPosizione().getCampi()
 * and CalcoliUtili helpers, and give each value no key but its index, so the order of the
 * addElement calls is part of their output. getRegressione also pushes some values into the model
 * through setValueInGericoModel and registers them with addRegr, and neither vector method ever
 * returns a partial vector on failure.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG69U extends Calcolo
{
	public CalcoloTG69U(Posizione posizione)
	{
		super(posizione);
	}

	public CalcoloTG69U(Posizione posizione, Object[] val)
	{
		super(posizione, val);
	}

    /**
     * Builds the vector one entry at a time, and each entry is known only by its position. Adding,
     * removing or reordering a line shifts every later index.
     */
    public Vector getAD() throws Exception
    {
        Vector v = new Vector();
        double ver = 1.00;

        try
        {
            double addetti = 0.0;
            double usufruttoAmm = 0.0;

            // The formula depends on whether isCodFisc() holds. The version passed to getInstance
            // is fixed at 1.00.
            NumeroAddetti na = NumeroAddetti.getInstance(ver);
            if (isCodFisc())
            	addetti = na.calcola(na.FORMULA_1, getPosizione().getCampi());
            else
            	addetti = na.calcola(na.FORMULA_6, getPosizione().getCampi());

            // Floors the count at 1, so a formula result of 0 or below still yields one.
            addetti = Math.max(addetti, 1);
            v.addElement(new Double(addetti));

            // The count is at least 1, so only an exact 1 takes the first branch. For example,
            // with D03001 = 50 the value is 0.5, and any count above 1 gives 0.
            if (addetti == 1.0)
                usufruttoAmm = getDoubleValue("D03001") / 100.00;
            else if (addetti > 1.0)
                usufruttoAmm = 0.0;
            v.addElement(new Double(usufruttoAmm));
            
            v.addElement(new Double(getDoubleValue("B00101")));
            v.addElement(new Double(getDoubleValue("B00301")));
            v.addElement(new Double(getDoubleValue("D00401")));
            v.addElement(new Double(getDoubleValue("D00701")));
            v.addElement(new Double(getDoubleValue("D00801")));
            double PercTitoloD037 = getDoubleValue("D03701");
            // Keeps the share not covered by the D037 percentage. For example, D00901 = 1000 and
            // D03701 = 30 give 1000 * 70 / 100 = 700.
            double d009 = getDoubleValue("D00901") * (100-PercTitoloD037)/100.00;
            v.addElement(new Double(d009));
            
            double percUsufruttoD036 = getDoubleValue("D03601");
            double percNudaProprietaD038 = getDoubleValue("D03801");
            double percFamiliariD039 = getDoubleValue("D03901");
            double percInternatiD040 = getDoubleValue("D04001");
            // Removes four percentage shares at once. For example, D01001 = 2000 with percentages
            // 10, 20, 5 and 5 gives 2000 * 60 / 100 = 1200.
            double d010 = getDoubleValue("D01001") * (100 - (percUsufruttoD036 + percNudaProprietaD038 + percFamiliariD039 + percInternatiD040 ) ) / 100; 
            v.addElement(new Double(d010));

            v.addElement(new Double(getDoubleValue("D01101")));
            v.addElement(new Double(getDoubleValue("D01201")));
            v.addElement(new Double(getDoubleValue("D01301")));
            v.addElement(new Double(getDoubleValue("D02101")));
            v.addElement(new Double(getDoubleValue("D02201")));            
            v.addElement(new Double(getDoubleValue("D03001")));            
            
            v.addElement(new Double(getDoubleValue("D03301")));
            v.addElement(new Double(getDoubleValue("D03401")));
            v.addElement(new Double(getDoubleValue("D03601")));
            v.addElement(new Double(getDoubleValue("D03701")));
            v.addElement(new Double(getDoubleValue("D03801")));
            v.addElement(new Double(getDoubleValue("D03901")));
            v.addElement(new Double(getDoubleValue("D04001")));            
            v.addElement(new Double(getDoubleValue("D04101")));
            v.addElement(new Double(getDoubleValue("D04201")));
            v.addElement(new Double(getDoubleValue("D04301")));
            v.addElement(new Double(getDoubleValue("D04401")));
            v.addElement(new Double(getDoubleValue("D04501")));
            v.addElement(new Double(getDoubleValue("D04601")));
            v.addElement(new Double(getDoubleValue("D04701")));
            v.addElement(new Double(getDoubleValue("D04801")));
            v.addElement(new Double(getDoubleValue("D04901")));
            v.addElement(new Double(getDoubleValue("D05101")));
            

            v.addElement(new Double(getDoubleValue("E00101")));
            v.addElement(new Double(getDoubleValue("E00201")));
            v.addElement(new Double(getDoubleValue("E00301")));
            
            // From here on, several E values are scaled by a D field read as a percentage, which
            // is the value divided by 100.
            double e004 = getDoubleValue("E00401") * getDoubleValue("D03401")/100;
            v.addElement(new Double(e004));  // * D034

            double e011 = getDoubleValue("E01101") * getDoubleValue("D04901")/100;
            v.addElement(new Double(e011));  // * D049
            v.addElement(new Double(getDoubleValue("E01301")));
            v.addElement(new Double(getDoubleValue("E01501")));

            double e018 = getDoubleValue("E01801") * getDoubleValue("D04601")/100;
            v.addElement(new Double(e018));  // * D046

            double e020 = getDoubleValue("E02001") * getDoubleValue("D04601")/100;
            v.addElement(new Double(e020));  // * D046

            double e024 = getDoubleValue("E02401") * getDoubleValue("D03901")/100;
            v.addElement(new Double(e024));  // * D039
            double e025 = getDoubleValue("E02501") * getDoubleValue("D03901")/100;
            v.addElement(new Double(e025));  // * D039
            double e029 = getDoubleValue("E02901") * getDoubleValue("D01301")/100;
            v.addElement(new Double(e029));  // * D013
            double e031 = getDoubleValue("E03101") * getDoubleValue("D01301")/100;
            v.addElement(new Double(e031));  // * D013
            double e032 = getDoubleValue("E03201") * getDoubleValue("D03401")/100;
            v.addElement(new Double(e032));  // * D034
        } catch (Exception e)
        {
            // Errors are logged and thrown again, so a failure part-way never returns a shorter
            // vector.
            MetodiUtili.logEccezioni(e);
            throw e;
        }
        return v;
    }

	/**
	 * Builds a new 39-element array on every call. Its order is fixed by the literal.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{

		String[] descrizioni = {
				"Imprese di piccole dimensioni che operano nell'edilizia abitativa privata acquisendo e realizzando i lavori in proprio",
				"Imprese di medie dimensioni che operano nell'edilizia abitativa privata acquisendo e realizzando i lavori in proprio",
				"Imprese di piccole dimensioni che operano nell'edilizia abitativa privata affidando a terzi i lavori",
				"Imprese di piccole dimensioni che operano in appalto nell'edilizia abitativa privata",
				"Imprese di medie dimensioni che operano in appalto nell'edilizia abitativa privata",
				"Imprese di piccole dimensioni che operano in appalto nell'edilizia abitativa privata affidando a terzi i lavori",
				"Imprese di piccole dimensioni che operano in subappalto nell'edilizia abitativa privata",
				"Imprese di piccole dimensioni che operano nell'edilizia non abitativa privata realizzando i lavori in proprio",
			 	"Imprese di piccole dimensioni che operano nell'edilizia non abitativa privata affidando a terzi la realizzazione dei lavori",
			 	"Imprese di piccole dimensioni che acquisiscono e realizzano in proprio interventi di riqualificazione e recupero",
			 	"Imprese di piccole dimensioni che operano in appalto nella riqualificazione e recupero",
			 	"Imprese di piccole dimensioni che operano nell'edilizia abitativa pubblica",
				"Imprese di medie dimensioni che operano in prevalenza nell'edilizia abitativa pubblica",
				"Imprese di piccole dimensioni che operano nei lavori pubblici",
			 	"Imprese di medie dimensioni che operano nei lavori pubblici",
				"Imprese di piccole dimensioni specializzate nella costruzione di strade",
				"Imprese di medie dimensioni specializzate nella costruzione di strade",
				"Imprese di grandi dimensioni specializzate nella costruzione di strade",
				"Imprese di piccole dimensioni specializzate nella costruzione di opere di ingegneria civile",
				"Imprese di grandi dimensioni specializzate nella costruzione di opere di ingegneria civile",
				"Imprese di piccolo-medie dimensioni specializzate nella costruzione di opere idrauliche",
				"Imprese di piccole dimensioni specializzate nei lavori di trivellazione e perforazione",
				"Imprese di piccole dimensioni che operano nelle attivita' ausiliari e preliminari",
				"Imprese di piccole dimensioni specializzate nel movimento terra",
				"Imprese di medie dimensioni specializzate nel movimento terra",
				"Imprese di piccole dimensioni specializzate in lavori di fondazione e palificazione",
				"Imprese di medie dimensioni specializzate in lavori di fondazione e palificazione",
				"Imprese di piccole dimensioni specializzate nel montaggio di ponteggi",
				"Imprese di piccole dimensioni specializzate nella costruzione ed impermeabilizzazione di tetti",
				"Imprese di medie dimensioni specializzate nella costruzione ed impermeabilizzazione di tetti",
				"Imprese di piccole dimensioni specializzate nell'impermeabilizzazione di tetti e di terrazze",
				"Imprese di piccole dimensioni che operano in proprio nei lavori complementari",
				"Imprese di piccole dimensioni che operano prevalentemente nei lavori complementari affidandone a terzi la realizzazione",
				"Imprese di piccole dimensioni che operano in appalto nei lavori complementari",
				"Imprese di piccole dimensioni specializzate nello scavo di pozzi d'acqua",
				"Imprese di piccole dimensioni specializzate nell'installazione di opere prefabbricate",
				"Imprese di piccole dimensioni specializzate nella costruzione di impianti sportivi",
				"Imprese di piccolo-medie dimensioni specializzate nella produzione e distribuzione di calcestruzzo",
				"Imprese con struttura di dimensioni molto grandi"
		};
		return descrizioni;
	}

    /**
     * Returns 17 values. Every one of them except the sixth is multiplied by drop2012_a.
     */
    public Vector getRegressione() throws Exception
    {
        Vector v = new Vector();
        try
        {
	        double res = 0.0;
	        double cvProdPrec = 0.0;
	        double spSerPrec = 0.0;
	        double spTerzPrec = 0.0;
	        double persDipPrec = 0.0;
	        double matIPPrec = 0.0;
	        double ammortPrec = 0.0;
	        double imposteIndPrec = 0.0;
	        int eta = 0;
	        
	        double spLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
	
	        double cvProdD053 = CalcoliUtili.getCvProd(getPosizione().getCampi());
	        double bes = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
	        bes = Math.max(bes, 0);
            // Compares closing against opening stock-like amounts, both including the
            // beyond-article-93 helpers. A positive var lowers the reduction factor below.
            double var = getDoubleValue("D05401")+
    		              CalcoliUtili.getRimanenzeUltraArt93(getPosizione().getCampi())+
    					  getDoubleValue("D02901")-
    					  (getDoubleValue("D05301")+
    					  CalcoliUtili.getEsistenzeUltraArt93(getPosizione().getCampi())+
    					  getDoubleValue("D02801"));
            // The denominator for the reduction factor: adjusted production value plus service,
            // rental, labour, depreciation and financial cost helpers.
            double drop = cvProdD053 - getDoubleValue("D05301") - getDoubleValue("D02801") + getDoubleValue("D05401") + getDoubleValue("D02901") + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()) + 
    					CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi()) + (CalcoliUtili.getCostoGodBeniTer(getPosizione().getCampi()) - CalcoliUtili.getCostoGodBeniTerCanoni(getPosizione().getCampi()) ) + 
    					spLavDip + CalcoliUtili.getAmmortamentiMobStrum(getPosizione().getCampi()) + CalcoliUtili.getIntOneriFin(getPosizione().getCampi());
    
            // fattore di riduzione dei regressori in base alla variazione delle rimanenze
            double drop2012_a = 0.0;
            // A zero denominator keeps every regressor unchanged. For example, var = 200 and drop
            // = 1000 give 1 - 200/1000 = 0.8, a var above drop zeroes every scaled regressor, and
            // a negative var is treated as 0, so the factor stays 1.
            if(drop==0.0)
    			drop2012_a = 1;
    		else if (var>drop)
    	   	    drop2012_a = 0;
            else
    			drop2012_a = 1-Math.max(var,0)/drop;
    	    
	        if (isCodFisc())
	        {
	            // Age is computed only when a fiscal code is present and is floored at 0.
	            // Otherwise it stays 0, which fails both age tests at the end.
	            eta = calcolaEta(getCodiceFiscale());
	            eta = Math.max(0, eta);
	        }

	        // The first regressor is production value adjusted by the D053, D054, D028 and D029
	        // fields, floored at 0.
	        cvProdPrec = Math.max(cvProdD053-getDoubleValue("D05301")+getDoubleValue("D05401")-getDoubleValue("D02801")+getDoubleValue("D02901"),0);  
	        double d = cvProdPrec;

	        res = d;
	        v.addElement(new Double(res*drop2012_a));
	        // 01
	        setValueInGericoModel("CvProd", cvProdD053);
	        // These model updates don't touch v, so the vector resumes at its second element
	        // below.
	        addRegr(getModel("CvProd"));

            // 02
	        setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
	        addRegr(getModel("CostoProdSer"));

            // 03
	        setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
	        addRegr(getModel("SpeseAcqSer"));

            // 04
	        setValueInGericoModel("SpeseLavDip", spLavDip);
	        addRegr(getModel("SpeseLavDip"));

            // 05
	        setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
	        addRegr(getModel("Beni"));
	
	        res = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
	        v.addElement(new Double(res*drop2012_a));
	
	        res = CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
	        v.addElement(new Double(res*drop2012_a));
	
	        res =  spLavDip;
	        v.addElement(new Double(res*drop2012_a));
	
	        res = CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione().getCampi());
	        v.addElement(new Double(res*drop2012_a));
	
            // The sixth element is the opposite net change, floored at 0, and is added without the
            // drop2012_a factor.
            spTerzPrec = Math.max(getDoubleValue("D05301") + getDoubleValue("D02801") + CalcoliUtili.getEsistenzeUltraArt93(getPosizione().getCampi()) - getDoubleValue("D05401") - getDoubleValue("D02901") - CalcoliUtili.getRimanenzeUltraArt93(getPosizione().getCampi()), 0);
            res = spTerzPrec;
	        v.addElement(new Double(res));
	
	        // bes was already floored at 0, so the square root is always defined. For example, bes
	        // = 1000 gives about 31.62 here, 1000 in the next element and 3 in the one after.
	        res = Math.sqrt(Math.max(bes , 0));
	        v.addElement(new Double(res*drop2012_a));
	
	        res = Math.max(bes ,0);
	        v.addElement(new Double(res*drop2012_a));
	
            // The log term is used only for bes of at least 1 and is 0 otherwise, so it is never
            // negative.
            res = (bes >= 1.0)?(log10(bes )):(0);
	        v.addElement(new Double(res*drop2012_a));
	
	        // The excess of A015 plus A016 over 100 counts only above one unit. For example, a sum
	        // of 250 gives 1.5, and A013 plus A014 = 100 adds 1, for 2.5.
	        res = Math.max((double)(getDoubleValue("A01502") + getDoubleValue("A01602"))/100-1, 0)
	              +(double)(getDoubleValue("A01302") + getDoubleValue("A01402"))/100;
           v.addElement(new Double(res*drop2012_a));
	
	        // The same kind of share is computed through the formula-string evaluator rather than
	        // by direct reads.
	        res = GestisciFormule.calcolaEspressione("(A01102+A01202)/100", getPosizione().getCampi());
           v.addElement(new Double(res*drop2012_a));
	
	        res = Math.max((double)(getDoubleValue("A01502") + getDoubleValue("A01602"))/100-1, 0)
	              +(double)(getDoubleValue("A01102") + getDoubleValue("A01202") +
		                getDoubleValue("A01302") + getDoubleValue("A01402"))/100;
           v.addElement(new Double(res*drop2012_a));

            res = (bes >= 1.0)?(log10(bes )):(0);
            // The next three elements split the log term by D-field percentages: D016 with D017
            // and D018, D016 alone, and D017 with D018.
            res*=(double)(getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801"))/100;
	        v.addElement(new Double(res*drop2012_a));

	        res = (bes >= 1.0)?(log10(bes )):(0);
            res*=(double)(getDoubleValue("D01601"))/100;
	        v.addElement(new Double(res*drop2012_a));

            res = (bes >= 1.0)?(log10(bes )):(0);
            res*=(double)(getDoubleValue("D01701") + getDoubleValue("D01801"))/100;
	        v.addElement(new Double(res*drop2012_a));
	        
            // Both age-gated terms need a fiscal code. For example, age 58 passes this test but
            // not the next, whose threshold is above 60.
            res = (isCodFisc() && eta>55 && bes >= 1.0)?(log10(bes )):(0);
	        v.addElement(new Double(res*drop2012_a));
	
            res = (isCodFisc() && eta>60 && bes >= 1.0)?(log10(bes )):(0);
	        v.addElement(new Double(res*drop2012_a));
        } catch (Exception e)
        {
            // As in getAD, an error is logged and thrown again.
            MetodiUtili.logEccezioni(e);
            throw e;
        }

        return v;
    }
    

}
