/*
 * Computes an hourly value per worker index for a set of sector codes. The constructor passes the
 * calculator and the minmax array to the superclass, then calls calcolaIndice.
 * caricaTabellaFormule fills the inherited tabellaFormule with keys made of a sector code plus a
 * suffix, each naming one formula method of this class as a string. Every formula method divides a
 * sector-specific numerator by addetti*312*8 and writes the shared fields valoreCalcolato, segno,
 * coerente and calcolabile. A NaN or infinite result, and in formula14 a non-positive revenue,
 * resets the value to 0 and marks it as neither computable nor coherent; only ArithmeticException
 * is caught, so other failures propagate to the caller.
 */
package calcolo;

/**
 * Valore aggiunto orario per addetto: per ogni settore il valore aggiunto viene diviso
 * per il numero di addetti moltiplicato per 312 giorni e 8 ore.
 */
public class ValOraAddAS extends IndiceAS {
    public ValOraAddAS(CalcoloAS as, double[] minmax) {
        super(as, minmax);
        // Runs the calculation as the last constructor step, after the superclass constructor has
        // run, so it sees whatever state that constructor set up.
        calcolaIndice();
    }
    protected void caricaTabellaFormule() {
        // Clearing first means a repeated load replaces the mapping instead of merging with
        // entries left by an earlier call.
        tabellaFormule.clear();
        // Keys join a sector code with the _740 or _750 suffix field; values are one-element
        // arrays holding a method name of this class. Several sectors share one method, e.g.
        // SG91U, SG92U, SG93U and SK26U all map to formula1.
        tabellaFormule.put("SG41U" + _740, new String[]{"formula9_740"});
        // For formulas 1 and 9 to 14 the _750 keys name the method variant whose name ends in
        // _760.
        tabellaFormule.put("SG41U" + _750,new String[]{"formula9_760"});
        tabellaFormule.put("SG91U" + _740,new String[]{"formula1_740"});
        tabellaFormule.put("SG91U" + _750,new String[]{"formula1_760"});
        tabellaFormule.put("SG92U" + _740,new String[]{"formula1_740"});
        tabellaFormule.put("SG92U" + _750,new String[]{"formula1_760"});
        tabellaFormule.put("SG93U" + _740,new String[]{"formula1_740"});
        tabellaFormule.put("SG93U" + _750,new String[]{"formula1_760"});
        tabellaFormule.put("SK26U" + _740,new String[]{"formula1_740"});
        tabellaFormule.put("SK26U" + _750,new String[]{"formula1_760"});
        tabellaFormule.put("TG31U" + _740,new String[]{"formula10_740"});
        tabellaFormule.put("TG31U" + _750,new String[]{"formula10_760"});
        tabellaFormule.put("TG34U" + _740,new String[]{"formula10_740"});
        tabellaFormule.put("TG34U" + _750,new String[]{"formula10_760"});
        tabellaFormule.put("TG70U" + _740,new String[]{"formula10_740"});
        tabellaFormule.put("TG70U" + _750,new String[]{"formula10_760"});
        tabellaFormule.put("TG74U" + _740,new String[]{"formula11_740"});
        tabellaFormule.put("TG74U" + _750,new String[]{"formula11_760"});
        tabellaFormule.put("TK08U" + _740,new String[]{"formula11_740"});
        tabellaFormule.put("TK08U" + _750,new String[]{"formula11_760"});
        tabellaFormule.put("TK16U" + _740,new String[]{"formula12_740"});
        tabellaFormule.put("TK16U" + _750,new String[]{"formula12_760"});
        tabellaFormule.put("SG96U" + _740,new String[]{"formula13_740"});
        tabellaFormule.put("SG96U" + _750,new String[]{"formula13_760"});
        tabellaFormule.put("TG66U" + _740,new String[]{"formula10_740"});
        tabellaFormule.put("TG66U" + _750,new String[]{"formula10_760"});
        tabellaFormule.put("TK19U" + _740,new String[]{"formula12_740"});
        tabellaFormule.put("TK19U" + _750,new String[]{"formula12_760"});
        tabellaFormule.put("TG51U" + _740,new String[]{"formula14_740"});
        tabellaFormule.put("TG51U" + _750,new String[]{"formula14_760"});
        tabellaFormule.put("TG33U" + _740,new String[]{"formula10_740"});
        tabellaFormule.put("TG33U" + _750,new String[]{"formula10_760"});
        tabellaFormule.put("TG46U" + _740,new String[]{"formula10_740"});
        tabellaFormule.put("TG46U" + _750,new String[]{"formula10_760"});
        // For formula15 the _750 keys name formula15_750, the only method in this class with that
        // suffix.
        tabellaFormule.put("TG82U" + _740,new String[]{"formula15_740"});
        tabellaFormule.put("TG82U" + _750,new String[]{"formula15_750"});
        tabellaFormule.put("SK30U" + _740,new String[]{"formula15_740"});
        tabellaFormule.put("SK30U" + _750,new String[]{"formula15_750"});
        tabellaFormule.put("UK21U" + _740,new String[]{"formula15_740"});
        tabellaFormule.put("UK21U" + _750,new String[]{"formula15_750"});
    }
    /**
     * Valore aggiunto / (addetti * 312 * 8) per SG91U, SG92U, SG93U e SK26U.
     * @throws Exception
     */
    protected void formula1_740() throws Exception {
        try{
            // Each entry prefixes a sector code to a formula name, so the one list covers all four
            // sectors this method serves.
            String[] formule={"sk26uFORMULA_11","sg92uFORMULA_13", "sg91uFORMULA_19","sg93uFORMULA_16"};
            // The true flag is passed by every _740 method and false by all the other variants.
            double addetti=getNumeroAddetti(formule,true);
            // 312 days times 8 hours gives 2496 hours per worker: a value added of 49920 with 2
            // workers gives 49920/4992 = 10.
            valoreCalcolato=sommaMetodo("getValoreAggiunto")/(addetti*312*8);
            // Double division by zero throws nothing: 0 addetti yields Infinity, or NaN when the
            // numerator is also 0, so the check throws explicitly to reach the catch. It must
            // precede the range test, because NaN compares false against min and max and would
            // otherwise pass as coherent.
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            // segno only flags a negative result; the value is kept and the range test still runs.
            if(valoreCalcolato<0)
            segno=1;
            // Bounds are inclusive: a value exactly equal to min or max stays coherent.
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            // The failure path zeroes the value and sets both calcolabile and coerente, leaving
            // segno untouched.
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * Valore aggiunto / (addetti * 312 * 8) per SG91U, SG92U, SG93U e SK26U.
     * @throws Exception
     */
    protected void formula1_760() throws Exception {
        try{
            // Same computation as formula1_740, but with a different formula code per sector and
            // the false flag.
            String[] formule={"sk26uFORMULA_12","sg92uFORMULA_14", "sg91uFORMULA_20","sg93uFORMULA_27"};
            double addetti=getNumeroAddetti(formule,false);
            valoreCalcolato=sommaMetodo("getValoreAggiunto")/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
                segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
                coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * Ricavi art. 85 lett. a) e b), al netto del costo della produzione dei servizi e delle spese per acquisti
     * servizi, meno F012, piu' F013, meno F014, diviso (addetti * 312 * 8).
     */
    protected void formula9_740() throws Exception {
        try{
            // A single unprefixed formula code is passed here, unlike the sector-prefixed list in
            // formula1.
            double addetti=getNumeroAddetti("FORMULA_19",true);
            // The argument list is given as text naming the arguments, not as a computed value;
            // sommaMetodoCalcoliUtili receives only these strings.
            double calcolato=sommaMetodoCalcoliUtili("getRicaviArt85ab",new String[]{"calcolo.getPosizione().getCampi()"});
            calcolato-=sommaMetodoCalcoliUtili("getCostoProduzioneServizi",new String[]{"calcolo.getPosizione().getCampi()"});
            calcolato-=sommaMetodoCalcoliUtili("getSpeseAcquistiServizi",new String[]{"calcolo.getPosizione().getCampi()"});
            // F01201 and F01401 are subtracted and F01301 added: a net of 30000 with F01201 2000,
            // F01301 500 and F01401 0 gives 28500.
            calcolato-=sommaCampo("F01201");
            calcolato+=sommaCampo("F01301");
            calcolato-=sommaCampo("F01401");
            // Continuing the example, 28500 with 1 worker gives 28500/2496 ≈ 11.42.
            valoreCalcolato=calcolato/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
                segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
                coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }    }
    /**
     * Ricavi art. 85 lett. a) e b), al netto del costo della produzione dei servizi e delle spese per acquisti
     * servizi, meno F012, piu' F013, meno F014, diviso (addetti * 312 * 8).
     */
    protected void formula9_760() throws Exception {
        try{
            // Mirror of formula9_740 using FORMULA_20 and the false flag; the numerator is built
            // the same way.
            double addetti=getNumeroAddetti("FORMULA_20",false);
            double calcolato=sommaMetodoCalcoliUtili("getRicaviArt85ab",new String[]{"calcolo.getPosizione().getCampi()"});
            calcolato-=sommaMetodoCalcoliUtili("getCostoProduzioneServizi",new String[]{"calcolo.getPosizione().getCampi()"});
            calcolato-=sommaMetodoCalcoliUtili("getSpeseAcquistiServizi",new String[]{"calcolo.getPosizione().getCampi()"});
            calcolato-=sommaCampo("F01201");
            calcolato+=sommaCampo("F01301");
            calcolato-=sommaCampo("F01401");
            valoreCalcolato=calcolato/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
            segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * Valore aggiunto 2005 / (addetti * 312 * 8) per TG31U, TG34U, TG70U, TG66U, TG33U e TG46U.
     * @throws Exception
     */
    protected void formula10_740() throws Exception {
        try{
            // Formulas 10 to 13 differ only in this code and flag; all divide
            // getValoreAggiunto2005. FORMULA_1 is also the count used by formula14_740.
            double addetti=getNumeroAddetti("FORMULA_1",true);
            valoreCalcolato=sommaMetodo("getValoreAggiunto2005")/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
                segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * Valore aggiunto 2005 / (addetti * 312 * 8) per TG31U, TG34U, TG70U, TG66U, TG33U e TG46U.
     */
    protected void formula10_760() throws Exception {
        try{
            // FORMULA_6 is the same code formula14_760 uses for its worker count.
            double addetti=getNumeroAddetti("FORMULA_6",false);
            valoreCalcolato=sommaMetodo("getValoreAggiunto2005")/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
                segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * Valore aggiunto 2005 / (addetti * 312 * 8) per TG74U e TK08U.
     * @throws Exception
     */
    protected void formula11_740() throws Exception {
        try{
            // Pairs with formula11_760, which uses FORMULA_9 and the false flag.
            double addetti=getNumeroAddetti("FORMULA_4",true);
            valoreCalcolato=sommaMetodo("getValoreAggiunto2005")/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
            segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * Valore aggiunto 2005 / (addetti * 312 * 8) per TG74U e TK08U.
     * @throws Exception
     */
    protected void formula11_760() throws Exception {
        try{
            double addetti=getNumeroAddetti("FORMULA_9",false);
            valoreCalcolato=sommaMetodo("getValoreAggiunto2005")/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
            segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * Valore aggiunto 2005 / (addetti * 312 * 8) per TK16U e TK19U.
     * @throws Exception
     */
    protected void formula12_740() throws Exception {
        try{
            // Pairs with formula12_760, which uses FORMULA_10 and the false flag.
            double addetti=getNumeroAddetti("FORMULA_5",true);
            valoreCalcolato=sommaMetodo("getValoreAggiunto2005")/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
            segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }    /**
     * Valore aggiunto 2005 / (addetti * 312 * 8) per TK16U e TK19U.
     */
    protected void formula12_760() throws Exception {
        try{
            double addetti=getNumeroAddetti("FORMULA_10",false);
            valoreCalcolato=sommaMetodo("getValoreAggiunto2005")/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
            segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * Valore aggiunto 2005 / (addetti * 312 * 8) per SG96U.
     *
     * @throws Exception
     */
    protected void formula13_740() throws Exception {
        try{
            // Pairs with formula13_760, which uses FORMULA_8 and the false flag.
            double addetti=getNumeroAddetti("FORMULA_3",true);
            valoreCalcolato=sommaMetodo("getValoreAggiunto2005")/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
            segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * Valore aggiunto 2005 / (addetti * 312 * 8) per SG96U.
     *
     * @throws Exception
     */
    protected void formula13_760() throws Exception {
        try{
            double addetti=getNumeroAddetti("FORMULA_8",false);
            valoreCalcolato=sommaMetodo("getValoreAggiunto2005")/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
            segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * TG51U: (ricavi - (cv produzione + F006 - F007) - F016) / (addetti * 312 * 8).
     * Non calcolabile se i ricavi non sono positivi.
     * @throws Exception
     */
    protected void formula14_740() throws Exception {
        try{
            double addetti=getNumeroAddetti("FORMULA_1",true);
            // Revenue is read before the branch so the positivity test can skip the cost lookups
            // entirely when it fails.
            double ricavi=sommaMetodoCalcoliUtili("getRicavi",new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"});
            // Revenue of 0 or less takes the not-computable path directly, without dividing:
            // ricavi 0 gives valoreCalcolato 0, calcolabile 1, coerente 1.
            if(ricavi>0)
            {
                double cv=sommaMetodo("getCvProd_1");
                // F00602 is added to the production cost and F00702 taken off before subtracting,
                // then F01601 is removed: ricavi 10000, cv 4000, F00602 500, F00702 200, F01601
                // 300 gives (10000-4300-300)/2496 ≈ 2.16.
                valoreCalcolato=(ricavi-(cv+sommaCampo("F00602")-sommaCampo("F00702"))-sommaCampo("F01601"))/(addetti*312*8);
                if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
                if(valoreCalcolato<0)
                segno=1;
                if(valoreCalcolato<min||valoreCalcolato>max)
                coerente=1;
            }else
            {
                // The outcome matches the catch block, so the fields cannot tell non-positive
                // revenue apart from a division failure.
                valoreCalcolato=0;
                calcolabile=1;
                coerente=1;
            }
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * TG51U: (ricavi - (cv produzione + F006 - F007) - F016) / (addetti * 312 * 8).
     * Non calcolabile se i ricavi non sono positivi.
     * @throws Exception
     */
    protected void formula14_760() throws Exception {
        try{
            double addetti=getNumeroAddetti("FORMULA_6",false);
            // Uses FORMULA_6 and the false flag; otherwise identical to formula14_740.
            double ricavi=sommaMetodoCalcoliUtili("getRicavi",new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"});
            if(ricavi>0)
            {
                double cv=sommaMetodo("getCvProd_1");
                valoreCalcolato=(ricavi-(cv+sommaCampo("F00602")-sommaCampo("F00702"))-sommaCampo("F01601"))/(addetti*312*8);
                if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
                if(valoreCalcolato<0)
                segno=1;
                if(valoreCalcolato<min||valoreCalcolato>max)
                coerente=1;
            }else
            {
                valoreCalcolato=0;
                calcolabile=1;
                coerente=1;
            }
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * TG82U, SK30U, UK21U: (ricavi - max(cv + costo produzione servizi, 0) - spese acquisti servizi
     * - altri costi servizi) / (addetti * 312 * 8).
     */
    protected void formula15_740() throws Exception {
        try
        { String[] formule={"UK21UFORMULA_5","TG82UFORMULA_54", "SK30UFORMULA_4"};
            double r=sommaMetodoCalcoliUtili("getRicavi",new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"});
            // Variable cost and service production cost are summed and floored at 0, so a negative
            // combined cost never raises the numerator: a sum of -500 becomes 0.
            double cv=max(sommaMetodoCalcoliUtili("getCv",new String[]{"calcolo.getPosizione().getCampi()"})+sommaMetodoCalcoliUtili("getCostoProduzioneServizi",new String[]{"calcolo.getPosizione().getCampi()"}),0);
            double cS=sommaMetodoCalcoliUtili("getSpeseAcquistiServizi",new String[]{"calcolo.getPosizione().getCampi()"});
            double cA=sommaMetodoCalcoliUtili("getAltriCostiServizi",new String[]{"calcolo.getPosizione().getCampi()"});
            // Three sector-prefixed codes, one per served sector, as in formula1.
            double addetti=getNumeroAddetti(formule,true);
            // r 20000, cv 6000, cS 3000, cA 1000 gives 10000; with 2 workers that is 10000/4992 ≈
            // 2.00.
            double calcolato=r-cv-cS-cA;
            valoreCalcolato=(calcolato)/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
            segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    /**
     * TG82U, SK30U, UK21U: (ricavi - cv produzione - spese acquisti servizi - altri costi servizi)
     * / (addetti * 312 * 8).
     */
    protected void formula15_750() throws Exception {
        try
        { String[] formule={"UK21UFORMULA_10","TG82UFORMULA_56", "SK30UFORMULA_9"};
            double r=sommaMetodoCalcoliUtili("getRicavi",new String[]{"calcolo.getPosizione().getCampi()","calcolo.tipoReddito"});
            // getCvProdCond takes the place of the getCv plus production-service sum and is not
            // floored at 0, so a negative value raises the numerator.
            double cv=sommaMetodoCalcoliUtili("getCvProdCond",new String[]{"calcolo.getPosizione().getCampi()"});
            double cS=sommaMetodoCalcoliUtili("getSpeseAcquistiServizi",new String[]{"calcolo.getPosizione().getCampi()"});
            double cA=sommaMetodoCalcoliUtili("getAltriCostiServizi",new String[]{"calcolo.getPosizione().getCampi()"});
            // The false flag matches the other non-_740 methods.
            double addetti=getNumeroAddetti(formule,false);
            double calcolato=r-cv-cS-cA;
            valoreCalcolato=(calcolato)/(addetti*312*8);
            if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))throw new ArithmeticException();
            if(valoreCalcolato<0)
            segno=1;
            if(valoreCalcolato<min||valoreCalcolato>max)
            coerente=1;
        }
        catch(ArithmeticException e)
        {
            valoreCalcolato=0;
            calcolabile=1;
            coerente=1;
        }
    }
    protected Class getClassIndice() {
        try {
            // Returns null after printing the stack trace when calcolo.ValOraAdd cannot be loaded,
            // so callers must handle a null class.
            return Class.forName("calcolo.ValOraAdd");
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    public String getDescrizione() {
        // Fixed label, the same for every sector and result.
        return "Valore aggiunto orario per addetto";
    }
}
