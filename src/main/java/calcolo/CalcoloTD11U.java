/*
 * Builds two ordered vectors of doubles from the fields of a Posizione, read through getCampi.
 * getAD collects indicator values: a nine-field average, sums over local units, raw field values
 * and percentage shares that fall back to 0 when their denominator is not positive. getRegressione
 * first loads territorial cluster values for B00101 from gentr.txt and passes them to
 * impostaTerrPonderata. It then builds the regression variables, some of them also written into
 * the model through setValueInGericoModel and addRegr. Each element's meaning comes from its
 * position, so reordering or removing an addElement shifts every later value.
 */
package calcolo;

import common.CalcoliUtili;
import common.GestisciFormule;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD11U extends Calcolo {

  public CalcoloTD11U(Posizione pos_) {
    super(pos_);
  }

  public CalcoloTD11U(Posizione pos_, Object[] fonte) {
    super(pos_, fonte);
  }
  
   /**
    * On any exception the error is logged and thrown again, so no partial vector is returned.
    */
   public Vector getAD() throws Exception {
     Vector res = new Vector();
     try {
       double tmpD;
       // The nine A fields are summed and the total is divided by 312 through the expression
       // evaluator: for example, fields totalling 624 give 2.
       res.addElement(new Double(GestisciFormule.calcolaEspressione("(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801+A00901)/312", this.getPosizione().getCampi())));
       res.addElement(new Double(this.getSommaUnitaLocali("B00401")));
       res.addElement(new Double(this.getSommaUnitaLocali("B00501")));
       res.addElement(new Double(this.getSommaUnitaLocali("B00701")));
       res.addElement(new Double(this.getSommaUnitaLocali("B00801")));
       res.addElement(new Double(this.getDoubleValue("C00901")));
       res.addElement(new Double(this.getDoubleValue("C01101")));
       res.addElement(new Double(this.getDoubleValue("C01201")));
       res.addElement(new Double(this.getDoubleValue("C01301")));
       res.addElement(new Double(this.getDoubleValue("C01601")));
       // The three-field total is kept in tmpD so that it can guard the next two shares against
       // division by zero. For example, D00101=20, D00102=30 and D00103=50 give 30 here and 50
       // next.
       tmpD=GestisciFormule.calcolaEspressione("D00101+D00102+D00103", this.getPosizione().getCampi());
       if(tmpD>0)
         res.addElement(new Double(GestisciFormule.calcolaEspressione("(D00102/(D00101+D00102+D00103))*100", this.getPosizione().getCampi())));
       else
         res.addElement(new Double(0));
       if(tmpD>0)
         res.addElement(new Double(GestisciFormule.calcolaEspressione("(D00103/(D00101+D00102+D00103))*100", this.getPosizione().getCampi())));
       else
         res.addElement(new Double(0));
       // The guard is evaluated inline here rather than kept in tmpD. For example, D00201=3 and
       // D00202=1 give 75, while a zero total adds 0.
       if(GestisciFormule.calcolaEspressione("D00201+D00202", this.getPosizione().getCampi())>0)
         res.addElement(new Double(GestisciFormule.calcolaEspressione("(D00201/(D00201+D00202))*100", this.getPosizione().getCampi())));
       else
         res.addElement(new Double(0));
       if(GestisciFormule.calcolaEspressione("D00301+D00302", this.getPosizione().getCampi())>0)
         res.addElement(new Double(GestisciFormule.calcolaEspressione("(D00301/(D00301+D00302))*100", this.getPosizione().getCampi())));
       else
         res.addElement(new Double(0));
       // tmpD is overwritten here, so the earlier D total is no longer available after this line.
       tmpD=GestisciFormule.calcolaEspressione("D01801+D01802+D01803", this.getPosizione().getCampi());
       if(tmpD>0)
         res.addElement(new Double(GestisciFormule.calcolaEspressione("(D01802/(D01801+D01802+D01803))*100", this.getPosizione().getCampi())));
       else
         res.addElement(new Double(0));
       // From here on, values are copied unchanged, and their order fixes their positions in the
       // vector.
       res.addElement(new Double(this.getDoubleValue("D01901")));
       res.addElement(new Double(this.getDoubleValue("D02001")));
       res.addElement(new Double(this.getDoubleValue("D02301")));
       res.addElement(new Double(this.getDoubleValue("D02401")));
       res.addElement(new Double(this.getDoubleValue("D02501")));
       res.addElement(new Double(this.getDoubleValue("D02601")));
       res.addElement(new Double(this.getDoubleValue("D02701")));
       res.addElement(new Double(this.getDoubleValue("D02801")));
       res.addElement(new Double(this.getDoubleValue("D02901")));
       res.addElement(new Double(this.getDoubleValue("D03101")));
       res.addElement(new Double(this.getDoubleValue("D03601")));
       res.addElement(new Double(this.getDoubleValue("D04101")));
       res.addElement(new Double(this.getDoubleValue("E00201")));
       res.addElement(new Double(this.getDoubleValue("E00301")));
       res.addElement(new Double(this.getDoubleValue("E00601")));
       res.addElement(new Double(this.getDoubleValue("E00701")));
       
     } catch (Exception e) {
       MetodiUtili.logEccezioni(e);
       throw e;
     }

     return(res);
   }

  
  

  public String[] getDescrizioniGruppiOmogenei() {
    String[] descrizioni = {"Piccoli frantoi a tecnologia avanzata che effettuano attività di molitura in conto terzi",
                            "Frantoi con produzione prevalente di oli di oliva vergini e lampanti",
                            "Oleifici a tecnologia avanzata specializzati nella realizzazione di prodotto confezionato",
                            "Imprese specializzate nel confezionamento di oli alimentari",
                            "Oleifici tradizionali",
                            "Oleifici tecnologicamente avanzati di più grandi dimensioni",
                            "Piccoli frantoi tradizionali che effettuano attività di molitura in conto terzi",
                            "Oleifici tradizionali specializzati nella realizzazione di prodotto confezionato"};
    return descrizioni;
  }
  
  
  public Vector getRegressione() throws Exception {
    Vector res=new Vector();
    try {
      double tmpD=0,tmpD1=0,tmpD2=0;
      String [] lista=new String[1];
      lista[0]="B00101";
      // The returned array is read again further down at indices 1 and 4, so it must hold at least
      // five elements.
      double[] clustersTerritoriali=this.getClustersTerritoriali("gentr.txt",lista,false,false);
      this.impostaTerrPonderata(clustersTerritoriali);
      
      // The first element is both returned and registered with the model under CvProd.
      tmpD=CalcoliUtili.getCvProdCond(this.getPosizione().getCampi());
      res.addElement(new Double(tmpD));
      this.setValueInGericoModel("CvProd", tmpD);
      this.addRegr(this.getModel("CvProd"));
      
      // This value goes only to the model, so it takes no position in res.
      tmpD=CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi());
      this.setValueInGericoModel("CostoProdSer", tmpD);
      this.addRegr(this.getModel("CostoProdSer")); 
      
      tmpD=CalcoliUtili.getCvProdCond(this.getPosizione().getCampi())+CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
      res.addElement(new Double(tmpD));
      
      tmpD=CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
      // Only positive values are raised to the power, because Math.pow of a negative base with a
      // fractional exponent yields NaN.
      if(tmpD>0)
        res.addElement(new Double(Math.pow(tmpD, 0.4)));
      else
        res.addElement(new Double(0));
      
      // The stock value is written only to the model and is not added to res.
      tmpD=CalcoliUtili.getStock(this.getPosizione().getCampi());
      this.setValueInGericoModel("Beni", tmpD);
      this.addRegr(this.getModel("Beni")); 
      
      tmpD=CalcoliUtili.getBeniStrumMobiliElevatoA(0.5,this.getPosizione().getCampi());
      res.addElement(new Double(tmpD));
      
      // tmpD still holds the value raised to 0.5 from above. For example, tmpD=10,
      // clusters[1]+clusters[4]=0.6 and two compiled local units give 3; with no compiled units
      // the element is 0.
      tmpD1=this.getUnitaLocaliCompilate(lista);
      if(tmpD1!=0)
        res.addElement(new Double((tmpD*(clustersTerritoriali[1]+clustersTerritoriali[4]))/tmpD1));
      else
        res.addElement(new Double(0));
      
      tmpD=CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
      if(tmpD>0)
        res.addElement(new Double(Math.pow(tmpD, 0.6)));
      else
        res.addElement(new Double(0));
      
      // The ratio D04201*1000 divided by movable assets scales the powered value linearly below
      // 1700 and leaves it whole at or above 1700. For example, a ratio of 850 yields half of it,
      // and zero assets make the ratio 0 and so the element 0.
      tmpD=CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
      if(tmpD>0)
        tmpD2=(this.getDoubleValue("D04201")*1000)/tmpD;
      else
        tmpD2=0;
      if (tmpD2 < 1700)
        res.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.6, this.getPosizione().getCampi())*tmpD2 / 1700));
      else
        res.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.6, this.getPosizione().getCampi())));
      
      tmpD = CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, this.getPosizione().getCampi());
      res.addElement(new Double(tmpD));
      
      // The same capped scaling as above, with exponent 0.7 and threshold 2500.
      tmpD=CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
      if(tmpD>0)
        tmpD2=(this.getDoubleValue("D04201")*1000)/tmpD;
      else
        tmpD2=0;
      if (tmpD2 < 2500)
        res.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, this.getPosizione().getCampi())*tmpD2/ 2500));
      else
        res.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, this.getPosizione().getCampi())));
      
      // The same scaling again, with exponent 0.7 and the lower threshold 512.
      tmpD=CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
      if(tmpD>0)
        tmpD2=(this.getDoubleValue("D04201")*1000)/tmpD;
      else
        tmpD2=0;
      
      if (tmpD2 < 512)
        res.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, this.getPosizione().getCampi())*tmpD2/ 512));
      else
        res.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.7, this.getPosizione().getCampi())));
      
      tmpD = CalcoliUtili.getBeniStrumMobiliElevatoA(0.8, this.getPosizione().getCampi());
      res.addElement(new Double(tmpD));

      // The same scaling, with exponent 0.8 and threshold 4000.
      tmpD=CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione().getCampi());
      if(tmpD>0)
        tmpD2=(this.getDoubleValue("D04201")*1000)/tmpD;
      else
        tmpD2=0;
      if (tmpD2 < 4000)
        res.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.8, this.getPosizione().getCampi())*tmpD2/ 4000));
      else
        res.addElement(new Double(CalcoliUtili.getBeniStrumMobiliElevatoA(0.8, this.getPosizione().getCampi())));
      
      tmpD=this.getSommaUnitaLocali("B00401");
      res.addElement(new Double(tmpD));
      tmpD=this.getSociFam(8);
      res.addElement(new Double(tmpD));
      // The F12 value is computed twice: once here for res and again below for the model.
      tmpD=CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
      res.addElement(new Double(tmpD));
     
      
      tmpD=CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
      this.setValueInGericoModel("SpeseLavDip", tmpD);
      this.addRegr(this.getModel("SpeseLavDip"));
      
      // This value is both returned and registered with the model, under SpeseAcqSer.
      tmpD=CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi());
      res.addElement(new Double(tmpD));
      this.setValueInGericoModel("SpeseAcqSer", tmpD);
      this.addRegr(this.getModel("SpeseAcqSer")); 
      
      tmpD=CalcoliUtili.getAltriCostiServizi(this.getPosizione().getCampi());
      res.addElement(new Double(tmpD));
      
      tmpD=CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())+CalcoliUtili.getAltriCostiServizi(this.getPosizione().getCampi());
      res.addElement(new Double(tmpD));
      

    } catch (Exception e) {
      // Elements already added are discarded along with res when the exception is rethrown.
      MetodiUtili.logEccezioni(e);
      throw e;
    }
    return(res);
    
  }
}
