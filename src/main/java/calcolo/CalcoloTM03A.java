package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

/**
 * Builds the TM03A inputs: getAD fills the discriminant vector, and getRegressione fills the
 * regression vector while also registering values in the model. Both methods read back positions
 * of their own vector by index, so the order in which elements are added is part of the contract.
 */
public class CalcoloTM03A extends Calcolo
{
  /**
   * Reloaded from sommaVarCode("TM03A") at the start of both getAD and getRegressione, so it
   * reflects the fields at the time of that call.
   */
  Hashtable settMercHT;
  public CalcoloTM03A(Posizione posizione)
  {
    super(posizione);
  }

  public CalcoloTM03A(Posizione posizione, Object[] modelSocial)
  {
    super(posizione, modelSocial);
  }

  /**
   * A new array of 15 entries is built on every call, so a caller can change it without affecting
   * later calls.
   */
  public String[] getDescrizioniGruppiOmogenei()
  {
    String[] descrizioniGruppiOmogenei =
    {
        "Ambulanti a posteggio fisso specializzati nella vendita di prodotti lattiero caseari e salumi",
        "Ambulanti a posteggio itinerante specializzati nella vendita di prodotti lattiero caseari e salumi",
        "Ambulanti a posteggio fisso specializzati nella vendita di carni fresche, congelate e surgelate",
        "Ambulanti a posteggio itinerante specializzati nella vendita di carni fresche, congelate e surgelate",
        "Ambulanti a posteggio fisso specializzati nella vendita di frutta e verdura",
        "Ambulanti a posteggio itinerante specializzati nella vendita di frutta e verdura",
        "Ambulanti a posteggio fisso specializzati nella vendita di prodotti alimentari confezionati, conservati, secchi e scatolame",
        "Ambulanti a posteggio itinerante specializzati nella vendita di prodotti alimentari confezionati, conservati, secchi e scatolame",
        "Ambulanti a posteggio fisso con assortimento focalizzato nel comparto della gastronomia (panini, tramezzini, etc.)",
        "Ambulanti specializzati nella vendita di gastronomia (panini, tramezzini, etc.)",
        "Ambulanti specializzati nella vendita di gastronomia (panini, tramezzini, etc.) e bevande",
        "Ambulanti a posteggio itinerante specializzati nella vendita di bevande",
        "Ambulanti specializzati nella vendita di pesce fresco",
        "Ambulanti specializzati nella vendita di prodotti da forno, cioccolato e dolciumi, pasticceria",
        "Ambulanti a posteggio fisso ubicati in prossimita' di edifici religiosi, siti archeologici e monumenti"
    };
    return descrizioniGruppiOmogenei;
  }

  /**
   * Element order: 0 altraVar, 1 average B00301 per compiled unit, 2 B00401 total, 3 B08201 plus
   * B08301, 4 D04101 flag, 5 to 13 sommaSetMerc for codes 1, 2, 3 and 5 to 10, 14 D00201, 15 its
   * band, 16 D04301, 17 D04201.
   */
  public Vector getAD()
  {
    settMercHT = sommaVarCode("TM03A");
    Vector elencoVar = new Vector();
    try
    {
      double altraVar = 0.0;
      // The two formulas differ. The isCodFisc() branch starts from 1.0 and adds A00702 to the
      // /100 group, but leaves out A01102, A01202 and A01301. Example: A00101..A00401 summing to
      // 624 give 624 / 312 = 2.0, and A00802 = 50 adds 0.5.
      if (! isCodFisc())
      {
        altraVar = (getDoubleValue("A00101") + getDoubleValue("A00201") +
            getDoubleValue("A00301") + getDoubleValue("A00401")) / 312.0 +
            getDoubleValue("A00501") +
            (getDoubleValue("A00802") + getDoubleValue("A00902") +
             getDoubleValue("A01002")) / 100.0 +
            (getDoubleValue("A01102") + getDoubleValue("A01202")) / 100.0 +
            getDoubleValue("A01301");
      }
      else
      {
        altraVar = 1.0 + (getDoubleValue("A00101") + getDoubleValue("A00201") +
                          getDoubleValue("A00301") + getDoubleValue("A00401")) /
            312.0 + getDoubleValue("A00501") +
            (getDoubleValue("A00702") + getDoubleValue("A00802") +
             getDoubleValue("A00902") + getDoubleValue("A01002")) / 100.0;
      }
      // Floored at 1, so element 0 is never below 1.0, even when every A field is zero.
      if (altraVar < 1)
      {
        elencoVar.addElement(new Double(1.0));
      }
      else
      {
        elencoVar.addElement(new Double(altraVar));
      }
      double unitaLocaliCompilate = this.getUnitaLocaliCompilate(new String[]
          {"B00301"});
      // Avoids dividing by zero when no unit has B00301 filled; the element is then 0.0.
      if (unitaLocaliCompilate > 0)
      {
        double variabile = this.getSommaUnitaLocali("B00301") /
            unitaLocaliCompilate;
        elencoVar.addElement(new Double(variabile));
      }
      else
      {
        elencoVar.addElement(new Double(0.0));
      }

      elencoVar.addElement(new Double(this.getSommaUnitaLocali("B00401")));
      elencoVar.addElement(new Double(getDoubleValue("B08201") +
                                          getDoubleValue("B08301")));

      //var5
      if (getDoubleValue("D04101") > 0)
      {
        elencoVar.addElement(new Double(1));
      }
      else
      {
        elencoVar.addElement(new Double(0));
      }

      //ExlClu2 - var6
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 1, 1)));
      //ExlClu3 - var7
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 2, 2)));
      //ExlClu4 - var8
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 3, 3)));
      //ExlClu6 - var9
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 5, 5)));
      //ExlClu7 - var10
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 6, 6)));
      //ExlClu8 - var11
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 7, 7)));
      //ExlClu9 - var12
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 8, 8)));
      //ExlClu10 - var13
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 9, 9)));
      //ExlClu11 - var14
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 10, 10)));

      //Quota Super - var15
      elencoVar.addElement(new Double(this.getDoubleValue("D00201"))); //index 14
      //Fascia Superfici - var 16
      double sup = getDoubleValue("D00201");
      // Each upper bound is inclusive: 0 gives 0, up to 49 gives 1, up to 74 gives 2, up to 99
      // gives 3, and exactly 100 gives 4. For example, 74 gives 2 and 75 gives 3.
      if (sup == 0) elencoVar.addElement(new Double(0));
      else if (sup > 0 && sup <= 49) elencoVar.addElement(new Double(1));
      else if (sup > 49 && sup <= 74) elencoVar.addElement(new Double(2));
      else if (sup > 74 && sup <= 99) elencoVar.addElement(new Double(3));
      else if (sup == 100.0) elencoVar.addElement(new Double(4));

      //Turistico
      elencoVar.addElement(new Double(this.getDoubleValue("D04301")));
      //Ambulante
      elencoVar.addElement(new Double(this.getDoubleValue("D04201")));

    }
    catch (Exception ex)
    {
      // The failure is only logged, and the vector is returned holding whatever had been added
      // before it.
      MetodiUtili.logEccezioni(ex);
    }
    return elencoVar;
  }

  /**
   * Element order: 0 getSociNew(3), 1 getColNew(3), 2 getSociFam(3), 3 getCvCond, 4 log10 of it, 5
   * services costs, 6 speseLavDipendentiRegr, 7 sum of 5 and 6, 8 and 9 territorial shares of cv,
   * and 10 and 11 cv times sommaSetMerc for codes 2 and 11, divided by 100. Example for 10: a code
   * 2 sum of 30 with cv 200000 gives 60000.
   */
  public Vector getRegressione()
  {
    settMercHT = sommaVarCode("TM03A");
    Vector elencoVar = new Vector();
    try
    {
      //cluster generale
      this.setValueInGericoModel("ClusterSpecifico", 0L);
      this.setValueInGericoModel("ClusterGenerale",
                                 (double) this.getCluster("comtr.txt",
          new String[]
          {
          "B00101"}, false, false));
      this.addTerr(this.getModel("ClusterGenerale"));
      //cluster locale
      double clusterProvinciale = this.getClusterAnagrafico("sm21ter.txt",
          "provinciale");
      double clusterRegionale = this.getClusterAnagrafico("commreg.txt",
          "regionale");
      // ClusterSpecifico was set to 0 just before, so it stays 0 unless a branch applies. D04401
      // of 0, 1 or 2 selects the provincial cluster and 3 the regional one; the conditions exclude
      // each other, so at most one write happens.
      if (clusterProvinciale != 0 && (this.getDoubleValue("D04401") == 0 ||
                                      this.getDoubleValue("D04401") == 1 ||
                                      this.getDoubleValue("D04401") == 2))
      {
        this.setValueInGericoModel("ClusterSpecifico", clusterProvinciale);
      }
      if (clusterRegionale != 0 && this.getDoubleValue("D04401") == 3)
      {
        this.setValueInGericoModel("ClusterSpecifico", clusterRegionale);
      }
      this.addTerr(this.getModel("ClusterSpecifico"));

      double speseLavDipendentiRegr = CalcoliUtili.calcolaAbbattimentoF12(this.
          getPosizione().getCampi());
      this.setValueInGericoModel("SpeseLavDip", speseLavDipendentiRegr);
      this.addRegr(this.getModel("SpeseLavDip"));
      double totUnitaLocali = this.getSommaUnitaLocali("B00401") +
          this.getDoubleValue("B08201") + this.getDoubleValue("B08301");
      double percSociNew = this.getSociNew(3); //index 0
      elencoVar.addElement(new Double(percSociNew));
      this.setValueInGericoModel("SociNewPerc", percSociNew);
      this.addRegr(this.getModel("SociNewPerc"));
      double percColNew = this.getColNew(3);
      elencoVar.addElement(new Double(percColNew));
      // The model value comes from A00702 and A00802 directly, not from the percColNew added to
      // the vector.
      this.setValueInGericoModel("ColNew",
                                 (this.getDoubleValue("A00702") +
                                  this.getDoubleValue("A00802")) / 100.0);
      this.addRegr(this.getModel("ColNew"));
      double percSociFamiliari = this.getSociFam(3);
      elencoVar.addElement(new Double(percSociFamiliari));
      this.setValueInGericoModel("SociFamPerc", percSociFamiliari);
      this.addRegr(this.getModel("SociFamPerc"));

      double cvCond = CalcoliUtili.getCvCond(this.getPosizione().getCampi()); //index 3
      elencoVar.addElement(new Double(cvCond));
      this.setValueInGericoModel("Cv", cvCond);
      this.addRegr(this.getModel("Cv"));
      // Clamping at 1 keeps log10 defined and non-negative for zero or negative cv; cv 1000 gives
      // 3.0. Index 3 must hold cvCond at this point.
      double lncv = log10(Math.max( ( (Double) elencoVar.elementAt(3)).doubleValue(), 1));
      elencoVar.addElement(new Double(lncv));
      double costoServiziRegr = CalcoliUtili.getCostoProduzioneServizi(this.
          getPosizione().getCampi()) +
          CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
      elencoVar.addElement(new Double(costoServiziRegr)); //index 5
      this.setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(this.
          getPosizione().getCampi()));
      this.addRegr(this.getModel("SpeseAcqSer"));
      this.setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(this.
          getPosizione().getCampi()));
      this.addRegr(this.getModel("CostoProdSer"));
      elencoVar.addElement(new Double(speseLavDipendentiRegr)); // index 6
      // Index 5 plus index 6.
      double costoLavoro = CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi()) + CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi()) + speseLavDipendentiRegr; //index 7
      elencoVar.addElement(new Double(costoLavoro));

      double perTerr1 = 0.0, varLocProvCostrGrez = 0.0, varLocProvRegCostrGrez =
          0.0;
      // With no local units the three shares stay 0 and no division by zero occurs. Otherwise cv
      // is weighted by getSommaUnitaLocaliTerritoriale(..., 1, 4) over totUnitaLocali. Example: cv
      // 200000 with a ratio of 2 / 4 gives 100000.
      if (totUnitaLocali > 0)
      {
        //territoriale
        perTerr1 = ( (Double) elencoVar.elementAt(3)).doubleValue() *
            (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 1, 4) /
             totUnitaLocali);
        // The B08201 plus B08301 share of cv is added only when the selected local cluster
        // (provincial for D04401 0 to 2, regional for 3) is 1 or 4.
        if ( (clusterProvinciale == 1 || clusterProvinciale == 4) &&
            (getDoubleValue("D04401") == 0 || getDoubleValue("D04401") == 1 ||
             getDoubleValue("D04401") == 2))
        {
          varLocProvCostrGrez = ( (Double) elencoVar.elementAt(3)).doubleValue() *
              ( (getDoubleValue("B08201") + getDoubleValue("B08301")) /
               totUnitaLocali);
        }
        if ( (clusterRegionale == 1 || clusterRegionale == 4) &&
            this.getDoubleValue("D04401") == 3)
        {
          varLocProvRegCostrGrez = ( (Double) elencoVar.elementAt(3)).doubleValue() *
              ( (getDoubleValue("B08201") + getDoubleValue("B08301")) /
               totUnitaLocali);
        }
      }
      elencoVar.addElement(new Double(perTerr1 + varLocProvCostrGrez +
                                      varLocProvRegCostrGrez)); //index 8

      //altro territoriale
      double perTerrLocAff2 = 0.0, varLocProvAff = 0.0, varLocProvRegAff = 0.0;
      if (totUnitaLocali > 0)
      {
        // Same scheme as index 8, using the arguments 3 and 5 and local clusters 3 or 5.
        perTerrLocAff2 = ( (Double) elencoVar.elementAt(3)).doubleValue() *
            (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 3, 5) /
             totUnitaLocali);
        if ( (clusterProvinciale == 3 || clusterProvinciale == 5) &&
            (getDoubleValue("D04401") == 0 || getDoubleValue("D04401") == 1 ||
             getDoubleValue("D04401") == 2))
        {
          varLocProvAff = ( (Double) elencoVar.elementAt(3)).doubleValue() *
              ( (getDoubleValue("B08201") + getDoubleValue("B08301")) /
               totUnitaLocali);
        }
        if ( (clusterRegionale == 3 || clusterRegionale == 5) &&
            this.getDoubleValue("D04401") == 3)
        {
          varLocProvRegAff = ( (Double) elencoVar.elementAt(3)).doubleValue() *
              ( (getDoubleValue("B08201") + getDoubleValue("B08301")) /
               totUnitaLocali);
        }
      }
      elencoVar.addElement(new Double(perTerrLocAff2 + varLocProvAff +
                                      varLocProvRegAff)); //index 9

      //ExlClu3
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 2, 2) *
                                      ( (Double) elencoVar.elementAt(3)).
                                      doubleValue() / 100)); //index 10
      //ALT
      elencoVar.addElement(new Double( (this.sommaSetMerc(settMercHT, 11, 11) *
                                        ( (Double) elencoVar.elementAt(3)).
                                        doubleValue()) / 100));

    }
    catch (Exception ex)
    {
      MetodiUtili.logEccezioni(ex);
    }
    return elencoVar;
  }

}
