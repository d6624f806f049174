package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

/**
 * TM03B version of the same scheme. getRegressione reads cv back from index 1 of its vector, so
 * its first two entries must stay in place.
 */
public class CalcoloTM03B extends Calcolo
{
  /**
   * Reloaded from sommaVarCode("TM03B") at the start of getAD and getRegressione.
   */
  Hashtable settMercHT;

  public CalcoloTM03B(Posizione posizione)
  {
    super(posizione);
  }

  public CalcoloTM03B(Posizione posizione, Object[] modelSocial)
  {
    super(posizione, modelSocial);
  }

  public String[] getDescrizioniGruppiOmogenei()
  {
    String[] descrizioniGruppiOmogenei =
    {
        "Ambulanti a posteggio fisso specializzati nella vendita di capi di abbigliamento usati",
        "Ambulanti itineranti specializzati nella vendita di tessuti per la casa e per l'arredamento esterno e per l'abbigliamento",
        "Ambulanti a posteggio fisso specializzati nella vendita di tessuti per la casa e per l'arredamento esterno e per l'abbigliamento",
        "Ambulanti a posteggio fisso despecializzati",
        "Ambulanti a posteggio fisso specializzati nella vendita di filati e mercerie",
        "Ambulanti itineranti specializzati nella vendita di biancheria per la casa",
        "Ambulanti a posteggio fisso specializzati nella vendita di biancheria per la casa",
        "Ambulanti a posteggio fisso specializzati nella vendita di abbigliamento per bambino",
        "Ambulanti specializzati nella vendita di capi di abbigliamento per bambino",
        "Ambulanti specializzati nella vendita di intimo e costumi da bagno e nella calzetteria",
        "Ambulanti a posteggio fisso specializzati nella vendita di intimo e costumi da bagno e nella calzetteria",
        "Ambulanti a posteggio fisso specializzati nella vendita di capi di abbigliamento",
        "Ambulanti specializzati nella vendita di capi di abbigliamento",
        "Ambulanti a posteggio fisso specializzati nella vendita di accessori per l'abbigliamento"
    };
    return descrizioniGruppiOmogenei;
  }

  /**
   * Indices 3 to 6 split sommaSetMerc totals by D03901/100. Index 3 takes that share of code 61
   * plus codes 64 to 70. Indices 4 to 6 take the remaining (100 - D03901)/100 of code 61, codes 64
   * to 69, and code 70, each on its own. Example: D03901 = 30 and a code 61 sum of 40 give 28 at
   * index 4.
   */
  public Vector getAD()
  {
    settMercHT = sommaVarCode("TM03B");
    Vector elencoVar = new Vector();
    try
    {
      //var2-indice 0
      double unitaLocaliCompilate = this.getUnitaLocaliCompilate(new String[]
          {"B00301"});
      // Avoids dividing by zero when no unit has B00301 filled; index 0 is then 0.0.
      if (unitaLocaliCompilate > 0)
      {
        double variabile = this.getSommaUnitaLocali("B00301") /
            unitaLocaliCompilate;
        elencoVar.addElement(new Double(variabile)); //index 0
      }
      else
      {
        elencoVar.addElement(new Double(0.0)); //index 0
      }

      //var3-indice 1
      elencoVar.addElement(new Double(this.getSommaUnitaLocali("B00401"))); //index 1
      //var4-indice 2
      elencoVar.addElement(new Double(getDoubleValue("B08201") +
                                      getDoubleValue("B08301"))); //index 2

      //var5-indice 3
      elencoVar.addElement(new Double( ( (this.sommaSetMerc(settMercHT, 61, 61) +
                                          this.sommaSetMerc(settMercHT, 64, 70)) *
                                        (getDoubleValue("D03901")) / 100.0))); //index 3

      //var6-indice 4
      elencoVar.addElement(new Double( ( (this.sommaSetMerc(settMercHT, 61, 61)) *
                                        (100 - getDoubleValue("D03901")) /
                                        100.0)));

      //var7-indice 5
      elencoVar.addElement(new Double( ( (this.sommaSetMerc(settMercHT, 64, 69)) *
                                        (100 - getDoubleValue("D03901")) /
                                        100.0)));

      //var8-indice 6
      elencoVar.addElement(new Double( ( (this.sommaSetMerc(settMercHT, 70, 70)) *
                                        (100 - getDoubleValue("D03901")) /
                                        100.0)));

      //var9-indice 7
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 41, 43)));
      //var10-indice 8
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 44, 44)));
      //var11-indice 9
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 45, 45)));
      //var12-indice 10
      elencoVar.addElement(new Double(this.sommaSetMerc(settMercHT, 71, 72)));

    }
    catch (Exception ex)
    {
      // The failure is only logged, and a partly filled vector is returned, so later indices may
      // be absent.
      MetodiUtili.logEccezioni(ex);
    }
    return elencoVar;

  }

  /**
   * Element order: 0 getSociFam(3), 1 getCvCond, 2 log10 of it, 3 services costs, 4
   * speseLavDipendentiRegr, 5 territorial share for arguments 1 and 4, 6 sum of 3 and 4, 7 D03601,
   * 8 getSociNew(3), 9 getColNew(3), 10 share for 3 and 5, 11 share for 6, 12 getCv times
   * D03901/100.
   */
  public Vector getRegressione()
  {
    settMercHT = sommaVarCode("TM03B");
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
      // ClusterSpecifico was zeroed just before, so it stays 0 unless a branch applies. D04401 of
      // 0, 1 or 2 selects the provincial cluster and 3 the regional one, so at most one write
      // happens.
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
      // Divides every territorial share below; B00401 is summed over the units, then B08201 and
      // B08301 are added.
      double totUnitaLocali = this.getSommaUnitaLocali("B00401") +
          this.getDoubleValue("B08201") + this.getDoubleValue("B08301");
      double speseLavDipendentiRegr = CalcoliUtili.calcolaAbbattimentoF12(this.
          getPosizione().getCampi());
      this.setValueInGericoModel("SpeseLavDip", speseLavDipendentiRegr);
      this.addRegr(this.getModel("SpeseLavDip"));

      double percSociFamiliari = this.getSociFam(3);
      elencoVar.addElement(new Double(percSociFamiliari)); //index 0
      this.setValueInGericoModel("SociFamPerc", percSociFamiliari);
      this.addRegr(this.getModel("SociFamPerc"));
      double cv = CalcoliUtili.getCvCond(this.getPosizione().getCampi());
      elencoVar.addElement(new Double(cv)); //index 1
      this.setValueInGericoModel("Cv", cv);
      this.addRegr(this.getModel("Cv"));
      // Clamping at 1 keeps log10 defined and non-negative; cv 10000 gives 4.0.
      double lncv = log10(Math.max( ( (Double) elencoVar.elementAt(1)).
                                   doubleValue(), 1));
      elencoVar.addElement(new Double(lncv)); //index 2
      //var8 lnspc-->indice 3
      double costoServiziRegr = CalcoliUtili.getCostoProduzioneServizi(this.
          getPosizione().getCampi()) +
          CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
      elencoVar.addElement(new Double(costoServiziRegr));
      this.setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(this.
          getPosizione().getCampi()));
      this.addRegr(this.getModel("CostoProdSer"));
      this.setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(this.
          getPosizione().getCampi()));
      this.addRegr(this.getModel("SpeseAcqSer"));

      //var9 lnlavr--> indice 4
      elencoVar.addElement(new Double(speseLavDipendentiRegr));

      double perTerr1 = 0.0, varLocProvCostrGrez = 0.0, varLocProvRegCostrGrez =
          0.0;
      // Without local units all three values stay 0. Example: cv 200000, territorial sum 1 and
      // totUnitaLocali 4 give 50000.
      if (totUnitaLocali > 0)
      {
        //var10 lncrav--> indice 5
        perTerr1 = ( (Double) elencoVar.elementAt(1)).doubleValue() *
            (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 1, 4) /
             totUnitaLocali);
        if ( (clusterProvinciale == 1 || clusterProvinciale == 4) &&
            (getDoubleValue("D04401") == 0 || getDoubleValue("D04401") == 1 ||
             getDoubleValue("D04401") == 2))
        {
          varLocProvCostrGrez = ( (Double) elencoVar.elementAt(1)).doubleValue() *
              ( (getDoubleValue("B08201") + getDoubleValue("B08301")) /
               totUnitaLocali);
        }
        if ( (clusterRegionale == 1 || clusterRegionale == 4) &&
            this.getDoubleValue("D04401") == 3)
        {
          varLocProvRegCostrGrez = ( (Double) elencoVar.elementAt(1)).doubleValue() *
              ( (getDoubleValue("B08201") + getDoubleValue("B08301")) /
               totUnitaLocali);
        }
      }
      elencoVar.addElement(new Double(perTerr1 + varLocProvCostrGrez +
                                      varLocProvRegCostrGrez)); //index 5

      //var11 boll (Net_USCITEacqmat+net_USCITEacqserv+Net_USCITElavdip)
      elencoVar.addElement(new Double( (costoServiziRegr + speseLavDipendentiRegr))); //index 6

      //var12 Nuova-indice 7
      elencoVar.addElement(new Double(getDoubleValue("D03601")));
      // The model receives the raw D03601, the same value as index 7.
      this.setValueInGericoModel("Var1", getDoubleValue("D03601"));
      this.addRegr(this.getModel("Var1"));

      //var13 SOCIETA_NEW-->indice 8
      double percSociNew = this.getSociNew(3);
      elencoVar.addElement(new Double(percSociNew));
      this.setValueInGericoModel("SociNewPerc", percSociNew);
      this.addRegr(this.getModel("SociNewPerc"));
      //var14 COLLABORATORI NEW-->indice 9
      double percColNew = this.getColNew(3);
      elencoVar.addElement(new Double(percColNew));
      // The model value comes from A00702 and A00802 directly, not from percColNew.
      this.setValueInGericoModel("ColNew",
                                 (this.getDoubleValue("A00702") +
                                  this.getDoubleValue("A00802")) / 100.0);
      this.addRegr(this.getModel("ColNew"));

      double perTerrLocAff2 = 0.0, varLocProvAff = 0.0, varLocProvRegAff = 0.0;
      if (totUnitaLocali > 0)
      {
        //var15-indice 10
        perTerrLocAff2 = ( (Double) elencoVar.elementAt(1)).doubleValue() *
            (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 3, 5) /
             totUnitaLocali);
        if ( (clusterProvinciale == 3 || clusterProvinciale == 5) &&
            (getDoubleValue("D04401") == 0 || getDoubleValue("D04401") == 1 ||
             getDoubleValue("D04401") == 2))
        {
          varLocProvAff = ( (Double) elencoVar.elementAt(1)).doubleValue() *
              ( (getDoubleValue("B08201") + getDoubleValue("B08301")) /
               totUnitaLocali);
        }
        if ( (clusterRegionale == 3 || clusterRegionale == 5) &&
            this.getDoubleValue("D04401") == 3)
        {
          varLocProvRegAff = ( (Double) elencoVar.elementAt(1)).doubleValue() *
              ( (getDoubleValue("B08201") + getDoubleValue("B08301")) /
               totUnitaLocali);
        }
      }
      elencoVar.addElement(new Double(perTerrLocAff2 + varLocProvAff +
                                      varLocProvRegAff)); //index 10

      //var16 TERR6--->indice 11
      double trasferimentoTerrTerr = 0.0, varLocProvTrasProv = 0.0,
          varLocProvRegTrasProv = 0.0;
      // Same scheme as index 5, but only for argument 6 and local cluster 6, provincial or
      // regional according to D04401.
      if (totUnitaLocali > 0)
      {
        trasferimentoTerrTerr = ( (Double) elencoVar.elementAt(1)).
            doubleValue() *
            (getSommaUnitaLocaliTerritoriale("comtr.txt", "B00401", 6, 6) /
             totUnitaLocali);
        if (clusterProvinciale == 6 &&
            (getDoubleValue("D04401") == 0 || getDoubleValue("D04401") == 1 ||
             getDoubleValue("D04401") == 2))
        {
          varLocProvTrasProv = ( (Double) elencoVar.elementAt(1)).doubleValue() *
              ( (getDoubleValue("B08201") + getDoubleValue("B08301")) /
               totUnitaLocali);
        }
        if (clusterRegionale == 6 && this.getDoubleValue("D04401") == 3)
        {
          varLocProvRegTrasProv = ( (Double) elencoVar.elementAt(1)).
              doubleValue() *
              ( (getDoubleValue("B08201") + getDoubleValue("B08301")) /
               totUnitaLocali);
        }
      }
      elencoVar.addElement(new Double(trasferimentoTerrTerr + varLocProvTrasProv +
                                      varLocProvRegTrasProv)); //index 11

      //var17 Nuova-indice 12
      elencoVar.addElement(new Double(CalcoliUtili.getCv(this.getPosizione().
          getCampi()) *
                                      (getDoubleValue("D03901")) / 100.0)); //index 12
      // The model receives the raw D03901, while index 12 holds getCv scaled by it. Example: getCv
      // 50000 with D03901 = 20 gives 10000 at index 12.
      this.setValueInGericoModel("Var2", getDoubleValue("D03901"));
      this.addRegr(this.getModel("Var2"));

    }
    catch (Exception ex)
    {
      // The failure is only logged, and the vector is returned as far as it was filled.
      MetodiUtili.logEccezioni(ex);
    }
    return elencoVar;
  }

}
