/*
 * Builds the two numeric input vectors for another sector model from a Posizione's fields. getAD
 * yields a composite index, two unit sums and ten D values. getRegressione yields cost of goods
 * sold, five capped copies of it and several cost aggregates. Each cost in getRegressione is also
 * written to a model key and registered through addRegr. Exceptions are logged, and whatever has
 * been appended so far is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM25B extends Calcolo
{
  public CalcoloTM25B(Posizione posizione)
  {
    super(posizione);
  }

  public CalcoloTM25B(Posizione posizione, Object[] valoriPosSimili)
  {
    super(posizione, valoriPosSimili);
  }

  public String[] getDescrizioniGruppiOmogenei()
  {
    return new String[]
    {
    		"Grossisti con vendita di prodotti a marchio commerciale proprio",
            "Grossisti con vendita a commercianti all'ingrosso",
            "Grossisti con vendita al dettaglio",
            "Grossisti di medio-grandi dimensioni",
            "Grossisti con vendita prevalente a palestre, associazioni e circoli sportivi",
            "Esercizi all'ingrosso con vendita di articoli su licenza esclusiva e/o selettiva",
            "Grossisti con vendita al banco",
            "Grossisti con vendita di articoli, attrezzature ed accessori sportivi per la caccia, il sub e la pesca sportiva",
            "Esercizi all'ingrosso con vendita prevalente sul territorio"
    };
  }

  public Vector getAD()
  {
    Vector adList = new Vector();
    try
    {
      // Both index variants are always computed and floored independently. isCodFisc only decides
      // which of the two is appended as the first entry.
      double adCodFisc;
      double adNonCodFisc;

      // Calcolo dA
            adCodFisc =   1 +
            (getDoubleValue("A00101") +
             getDoubleValue("A00201") +
             getDoubleValue("A00301") +
             getDoubleValue("A00401")) / 312 +
            getDoubleValue("A00501") +
            (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") +
             getDoubleValue("A01002")) / 100;
            
            // The floor tests !(x > 1), so any value of 1 or less becomes 1.0, and so does NaN.
            // For example, 0.7 becomes 1.0.
            if(!(adCodFisc>1)){
            	adCodFisc=1.0;
            }

            // Unlike the first variant, this one has no leading 1. It adds A00802 to A01202
            // divided by 100, plus A01301.
            adNonCodFisc = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") +
                         getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") +
               (getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") +
                getDoubleValue("A01102") +
                getDoubleValue("A01202")) / 100
               + getDoubleValue("A01301");
               
               if(!(adNonCodFisc>1)){
            	   adNonCodFisc=1.0;
               }

              if(isCodFisc()){
                adList.addElement(new Double(adCodFisc));
              }else {
                adList.addElement(new Double(adNonCodFisc));

              }
      // From here on, values are appended without transformation, and only their position tells
      // them apart. On success, the vector holds thirteen entries.
      adList.addElement(new Double(getSommaUnitaLocali("B00401")));
      adList.addElement(new Double(getSommaUnitaLocali("B00501")));

      adList.addElement(new Double(getDoubleValue("D00201")));
      adList.addElement(new Double(getDoubleValue("D00301")));
      adList.addElement(new Double(getDoubleValue("D00401")));
      adList.addElement(new Double(getDoubleValue("D01601")));
      adList.addElement(new Double(getDoubleValue("D02201")));
      adList.addElement(new Double(getDoubleValue("D02301")));
      adList.addElement(new Double(getDoubleValue("D02501")));

      adList.addElement(new Double(getDoubleValue("D04801")));
      adList.addElement(new Double(getDoubleValue("D04901")));
      adList.addElement(new Double(getDoubleValue("D05001")));
    }
    catch (Exception ex)
    {
      MetodiUtili.logEccezioni(ex);
    }
    return adList;
  }

  public Vector getRegressione()
  {

    Vector regrList = new Vector();
    try
    {
      // Cv - Costo del venduto
      double cvCond = CalcoliUtili.getCvCond(getPosizione().getCampi());
      // The value is stored under its key first, and the model fetched by that key is then
      // registered with addRegr. The same pattern follows for each cost.
      setValueInGericoModel("CV", cvCond);
      addRegr(getModel("CV"));

      // Costi per Servizi
      double cSer = CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi());
      setValueInGericoModel("CostoProdSer", cSer);
      addRegr(getModel("CostoProdSer"));

      // Costi per Lavoro dipendente
      double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      setValueInGericoModel("SpeseLavDip", speseLavDip);
      addRegr(getModel("SpeseLavDip"));

      double sser = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      setValueInGericoModel("SpeseAcqSer", sser);
      addRegr(getModel("SpeseAcqSer"));

      // Entry 0 is raw Cv, and entries 1 to 5 cap it at 50000, 70000, 100000, 150000 and 200000.
      // With a Cv of 120000 they read 50000, 70000, 100000, 120000 and 120000.
      regrList.addElement(new Double(cvCond));

      // Minimo tra Cv e varie soglie
      regrList.addElement(new Double(Math.min(cvCond, 50000)));
      regrList.addElement(new Double(Math.min(cvCond, 70000)));
      regrList.addElement(new Double(Math.min(cvCond, 100000)));
      regrList.addElement(new Double(Math.min(cvCond, 150000)));
      regrList.addElement(new Double(Math.min(cvCond, 200000)));

      // Entry 6 holds the two service costs together, and entry 7 holds labour cost.
      regrList.addElement(new Double(cSer + sser));
      regrList.addElement(new Double(speseLavDip));

      // Costi per produzione
      regrList.addElement(new Double(
          cSer
          +
          speseLavDip
          +
          sser));
      // Entry 8 is the production-cost sum appended just above, so this entry is Cv plus services
      // plus labour. For example, a Cv of 100000 with production costs of 40000 gives 140000.
      regrList.addElement(new Double(cvCond +
                                     ( (Double) regrList.elementAt(8)).
                                     doubleValue()));
      // This is the last entry, giving eleven entries when no exception occurs.
      regrList.addElement(new Double(getSociFam(3)));
    }
    catch (Exception ex)
    {
      MetodiUtili.logEccezioni(ex);
    }
    return regrList;
  }

}
