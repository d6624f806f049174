package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Classe che calcola i valori dei regressori ed applica il modello di regressione
 * lineare per gli studi di settore
 */
public class CalcoloSG98U extends Calcolo {

    /**
     * Costruttore della classe che chiama il costruttore padre 
     *
     * @param posizione posizione utente
     */
    public CalcoloSG98U(Posizione posizione) {
        super(posizione);
    }

    /**
     * Costruttore della classe che chiama il costruttore padre 
     *
     * @param posizione     posizione utente
     * @param cursoriUnita  matrice con i cursori degli attributi dei quadri 
     *                      relativi alle unita' locali
     */
    public CalcoloSG98U(Posizione posizione, Object[] cursoriUnita) {
        super(posizione, cursoriUnita);
    }

    /**
     * Implementazione del metodo getAD()  della classe Calcolo
     *
     * @return il vettore A-D per gli SG98
     */
    public Vector getAD() throws Exception {
        // The vector is positional: each value keeps its place by insertion order, so adding,
        // removing or reordering a line shifts every later element.
        Vector dati = new Vector();
        try{
                // The first element sums B00601 over all local units. The second is built by
                // getQMConSommaMax from the three fields and B00701. The other 38 are single
                // fields read as double.
                dati.addElement(new Double(getSommaUnitaLocali("B00601")));
                String[] qm = {"B00401", "B00501", "B00601"};
                dati.addElement(new Double(getQMConSommaMax(qm, "B00701")));
                dati.addElement(new Double(getDoubleValue("D00101")));
                dati.addElement(new Double(getDoubleValue("D00201")));
                dati.addElement(new Double(getDoubleValue("D00301")));
                dati.addElement(new Double(getDoubleValue("D00401")));
                dati.addElement(new Double(getDoubleValue("D00501")));
                dati.addElement(new Double(getDoubleValue("D00601")));
                dati.addElement(new Double(getDoubleValue("D00701")));
                dati.addElement(new Double(getDoubleValue("D00801")));
                dati.addElement(new Double(getDoubleValue("D00901")));
                dati.addElement(new Double(getDoubleValue("D01301")));
                dati.addElement(new Double(getDoubleValue("D01401")));
                dati.addElement(new Double(getDoubleValue("D01501")));
                dati.addElement(new Double(getDoubleValue("D01601")));
                dati.addElement(new Double(getDoubleValue("D01701")));
                dati.addElement(new Double(getDoubleValue("D01801")));
                dati.addElement(new Double(getDoubleValue("D01901")));
                dati.addElement(new Double(getDoubleValue("D02001")));
                dati.addElement(new Double(getDoubleValue("D02301")));
                dati.addElement(new Double(getDoubleValue("D02501")));
                dati.addElement(new Double(getDoubleValue("D02601")));
                dati.addElement(new Double(getDoubleValue("D02801")));
                dati.addElement(new Double(getDoubleValue("D03101")));
                dati.addElement(new Double(getDoubleValue("D03201")));
                dati.addElement(new Double(getDoubleValue("D03301")));
                dati.addElement(new Double(getDoubleValue("D03401")));
                dati.addElement(new Double(getDoubleValue("D03501")));
                dati.addElement(new Double(getDoubleValue("D03601")));
                dati.addElement(new Double(getDoubleValue("D03801")));
                dati.addElement(new Double(getDoubleValue("E00101")));
                dati.addElement(new Double(getDoubleValue("E00201")));
                dati.addElement(new Double(getDoubleValue("E00301")));
                dati.addElement(new Double(getDoubleValue("E00401")));
                dati.addElement(new Double(getDoubleValue("E00501")));
                dati.addElement(new Double(getDoubleValue("E00601")));
                dati.addElement(new Double(getDoubleValue("E00901")));
                dati.addElement(new Double(getDoubleValue("E01101")));
                dati.addElement(new Double(getDoubleValue("E01801")));
                dati.addElement(new Double(getDoubleValue("E01901")));
        }
        catch (Exception e)
        {
            // Errors are logged and thrown again, so a vector of fewer than forty values is never
            // returned.
            MetodiUtili.logEccezioni(e);
            throw e;
        }
        return dati;
    }

    /**
     * Ritorna le descrizioni dei vari gruppi omogenei di appartenenza per l'utente
     * @return vettore che contiene le descrizioni
     */
    public String[] getDescrizioniGruppiOmogenei() {
        // There are eleven descriptions. Each group's text stays at its index, so reordering
        // changes which description goes with which group.
        String[] retValue = new String[11];
        retValue[0] = "Laboratori specializzati nella riparazione di telefoni cellulari";
        retValue[1] = "Riparatori di biliardi, biliardini, flipper e videogiochi";
        retValue[2] = "Laboratori che effettuano riparazioni di vario genere";
        retValue[3] = "Laboratori specializzati nella riparazione di biciclette";
        retValue[4] = "Laboratori specializzati nella riparazione di serrature e duplicazione di chiavi";
        retValue[5] = "Laboratori specializzati nella modifica e riparazione non sartoriale di articoli di vestiario";
        retValue[6] = "Imprese specializzate nell'affilatura di utensili per l'industria";
        retValue[7] = "Riparatori di apparecchiature alberghiere";
        retValue[8] = "Laboratori di affilatura utensili che svolgono anche attivita' di vendita";
        retValue[9] = "Laboratori specializzati nella riparazione di attrezzature sportive";
        retValue[10] = "Laboratori specializzati nella riparazione ed accordatura di strumenti musicali";
        
        return retValue;
    }

    /**
     * Implementazione del metodo getRegressione() della classe Calcolo
     *
     * @return vettore dei regressori lineari per gli SG98
     */
    public Vector getRegressione() throws Exception {
    Vector regr = new Vector();
	  // Two outputs are filled here: the returned vector and the model entries registered through
	  // addRegr. CvProd, SpeseLavDip and SpeseAcqSer go to both. CostoProdSer and Beni go only to
	  // the model, and the rest go only to the vector. The vector ends with ten elements in this
	  // order: CvProdCond, the F12 reduction, service purchases, other costs, the sum of those
	  // two, the sum of all three, getSociFam(3), leased assets, depreciated assets, and local
	  // units from B00401.
	  try{
		  /* CvProdCond */
		  /* D41 F10 */
          double cvProdCond = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
          regr.addElement(new Double(cvProdCond));
          // The model value is set before getModel fetches the entry handed to addRegr.
          setValueInGericoModel("CvProd", cvProdCond);
          addRegr(getModel("CvProd"));

          /*CostoProdSer*/ 
          /*(D45C-D45B)+D42E25a-D42E26*/
          setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
          addRegr(getModel("CostoProdSer"));

		  /* Spese per lavoro dipendente */
		  /* F12 e 75% di F16 */
          regr.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())));
          setValueInGericoModel("SpeseLavDip", CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi()));
          addRegr(getModel("SpeseLavDip"));

		  /* altro spese del 2 decreto*/
          regr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())));
          setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()));
          // From here up to the stock, values go only into the vector. The two asset elements use
          // getBeniStrumMobiliElevatoA with 0.3 and 0.4, and are 0 when the mobile asset total is
          // zero or negative.
          addRegr(getModel("SpeseAcqSer"));

		  /* Altri costi: Rigo 2h + Rigo 2i + Rigo 2l del 2 decreto */
          regr.addElement(new Double(CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));

		  /* Spese per A quadro */
		  /* D42C25a+ D42E25b + D42D25d*/
          regr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
	
		  /* Spese Per Lavoro Dipendente e per il personale non dipendente */
          regr.addElement(new Double(CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi())+CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi())));
          
          /* Soci familiari */
          regr.addElement(new Double(getSociFam(3)));

		  /* Beni Strumentali in Locazione Finanziaria */
          if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
          	regr.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.3, getPosizione().getCampi())));
		  else
			  regr.addElement(new Double((double)0));

		  /* Beni strumentali in Ammortamento */
          if (CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()) > 0)
          	regr.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.4, getPosizione().getCampi())));
		  else
			  regr.addElement(new Double((double)0));

			/* Stock */
          /*F.14 del 2D*/
          setValueInGericoModel("Beni", CalcoliUtili.getStock(getPosizione().getCampi()));
          // Stock is registered only in the model. The local units sum of B00401 that follows is
          // the tenth and last vector element.
          addRegr(getModel("Beni"));

		  /* unita' locali */
			regr.addElement(new Double(getSommaUnitaLocali("B00401")));
		}
		catch (Exception e)
		{
            // Errors are logged and thrown again, so no partial vector is returned. Any model
            // entries already added stay as they are.
            MetodiUtili.logEccezioni(e);
            throw e;
		}
	
    return regr;
    }

}
