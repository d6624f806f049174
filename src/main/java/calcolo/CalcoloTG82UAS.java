package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG82UAS extends CalcoloTG82U {
/**
 * TG82UAS constructor comment.
 * @param pd modelsession.Posizione
 */
public CalcoloTG82UAS(Posizione pd)
{
	super(pd);
}
/**
 * TG82UAS constructor comment.
 * @param pd modelsession.Posizione
 * @param provenienza java.lang.Object[]
 */
public CalcoloTG82UAS(Posizione pd, Object[] provenienza)
{
	super(pd, provenienza);
}
/**
 * Corregge le voci 5-7 della regressione in base al rapporto tra
 * beni strumentali mobili e il fattore correttivo in posizione 17.
 * @return java.util.Vector
 * @param tmp java.util.Vector
 * @param immobili java.util.Vector
 */
public Vector getRegressioneAS(Vector tmp, Vector immobili, boolean FF) throws Exception
{
	Vector regrDef = new Vector();

	Vector imm = convertiFattoriCorrettivi(immobili);
	// Element 17 is the reference stock.
	double stock_imm = ((Double)imm.elementAt(17)).doubleValue();
	double stock = CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());

	double coeffDD=1;
	Vector valoriCorretti = new Vector();
	for (int rr=0;rr<tmp.size();rr++){
	   // Only 1-based positions 5-7 are multiplied by (stock/stock_imm)^0.4, ^0.5, ^0.6; e.g.
	   // 400/100 with ^0.5 gives 2. stock_imm of 0 or less keeps factor 1.
	   switch(rr+1)
	   {
		case 5:	{
				    if (stock_imm>0)
						coeffDD=Math.pow((stock/stock_imm),0.4);
					else
						coeffDD=1;
					break;
			}			
		case 6:	{
				    if (stock_imm>0)
						coeffDD=Math.pow((stock/stock_imm),0.5);
					else
						coeffDD=1;
					break;
			}			
		case 7: 	{
				    if (stock_imm>0)
						coeffDD=Math.pow((stock/stock_imm),0.6);
					else
						coeffDD=1;
					break;
			}				
		// Resets the factor so later elements do not keep the last exponent's value.
		default:
					coeffDD=1;
	   } 
	   valoriCorretti.addElement(Double.valueOf(((Double)tmp.elementAt(rr)).doubleValue()*coeffDD));	
	}
	return valoriCorretti;
}
}
