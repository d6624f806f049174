package calcolo;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <p/>
 * Estende la classe NormalitaAS, implementando i calcoli specifici per la territorialita' nel modello AS
 */
public abstract class NormalitaConTerritorialitaAS extends NormalitaAS {

    /**
     * Vettore di NormalitaConTerritorialita che contiene un pezzo della formula di calcolo del valore di riferimento
     */
    protected Vector v_normTerrStudi;

    /**
     * Inizializza i dati necessari per il calcolo delle normalita che ne fanno' uso. In particolare: <UL> <LI> Vector
     * contenente un oggetto NormalitaConTerritorialita per ogni studio
     * </UL>
     */
    public NormalitaConTerritorialitaAS(CalcoloAS calcoloAS, Hashtable hashCampi) {
        super(calcoloAS, hashCampi);
        this.v_normTerrStudi = new Vector();
    }

    /**
     * Entries are appended in study-list order so that ponderaValoreRiferimento can read them by
     * the same index. getCalcoliTotale must hold one Calcolo for each listed study.
     */
    protected double calcolaValoreRiferimento(String filePath) {
        Calcolo calcolo = null;
        Calcolo studio = null;
        for (int i = 0; i < calcoloAS.getListaStudiTotale().size(); i++) {
            calcolo = (Calcolo) calcoloAS.getCalcoliTotale().elementAt(i);
            NormalitaConTerritorialita normTerrStudio = new NormalitaConTerritorialita(calcolo);
            normTerrStudio.calcolaValoreRiferimento(filePath);
            this.v_normTerrStudi.addElement(normTerrStudio);
        }
        ponderaValoreRiferimento();
        return valoreRiferimento;
    }
    
    protected void ponderaValoreRiferimento() {
        String studio = "";
        String codiceStudioRisultante = "";
        double perc = 0.0;
        double rstRisultante = 0.0;
        double rstStudio = 0.0;
        // The result sums each study's reference value times its revenue share. For example,
        // 100000 × 0.6 + 50000 × 0.4 = 80000.
        for (int i = 0; i < calcoloAS.getListaStudiTotale().size(); i++) {
            // Element 3 of each study entry holds the code compared with the study computed at the
            // same index.
            studio = (String) ((Object[]) (calcoloAS.getListaStudiTotale().elementAt(i)))[3];
            perc = calcoloAS.getListaPercentualiRicavi()[i];
            codiceStudioRisultante = ((NormalitaConTerritorialita) (v_normTerrStudi.elementAt(i)))
                    .getCodiceStudio();

            if (studio.equalsIgnoreCase(codiceStudioRisultante)) {
                rstStudio = ((NormalitaConTerritorialita) (v_normTerrStudi.elementAt(i)))
                        .getValoreRiferimentoStudio();
            }

            rstRisultante = rstRisultante + (rstStudio * perc);
        }
        
        valoreRiferimento = rstRisultante;
    }
    
}
