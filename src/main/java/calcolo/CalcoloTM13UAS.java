package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM13UAS extends CalcoloTM13U
{
    /**
     Costruttore della classe calcoloTM13UAS.
     @param pPosizione posizione di riferimento
     */
    public CalcoloTM13UAS(Posizione pPosizione)
    {
        super(pPosizione);
    }

    /**
     Costruttore della classe calcoloTM13UAS.
     @param pPosizione posizione di riferimento
     @param params objects[] parametri del form di impostazione della sessione
     */
    public CalcoloTM13UAS(Posizione pPosizione, Object[] params)
    {
        super(pPosizione, params);
    }

    /**
     * Restituisce il vettore delle regressioni determinato dal modello.
     * @return vector vettore delle regressioni.
     * @exception Exception eccezioni.
     */
    public Vector getRegressioneAS(Vector regr, Vector vectorFC, boolean isCluster) throws Exception
    {
        Vector vector = new Vector();
        double cv = ( (Double) convertiFattoriCorrettivi(vectorFC).elementAt(0)).
            doubleValue();
        double res;
        // valore del primo elemento della regressione
        double cvRegr = ( (Double) regr.elementAt(0)).doubleValue();
        Vector vectReg = new Vector();
        for (int i = 0; i < regr.size(); i++)
        {
            // Only positions 1-4 (cases 2-5) are rescaled, and every other position keeps factor
            // 1. Past the first test cv exceeds a positive threshold, so the divisor is never
            // zero. With threshold 5000 and cv 8000, cvRegr 4000 gives 0.625 and cvRegr 6000 gives
            // 0.75.
            switch (i + 1)
            {
                case 2:
                    res = ( (cv <= 5000) ? 1 :
                           (cvRegr <= 5000 ? 5000 / cv :
                            cvRegr / cv));
                    break;
                case 3:
                    res = ( (cv <= 10000) ? 1 :
                           (cvRegr <= 10000 ? 10000 / cv :
                            cvRegr / cv));
                    break;
                case 4:
                    res = ( (cv <= 12000) ? 1 :
                           (cvRegr <= 12000 ? 12000 / cv :
                            cvRegr / cv));
                    break;
                case 5:
                    res = ( (cv <= 35000) ? 1 :
                           (cvRegr <= 35000 ? 35000 / cv :
                            cvRegr / cv));
                    break;
                default:
                    res = 1;
            }
            vectReg.addElement(new Double( ( (Double) regr.elementAt(i)).
                                          doubleValue() * res));
        }

        // The result is a new vector; regr is read but left unchanged.
        return vectReg;
    }
}
