package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG41U extends Calcolo {

  public CalcoloSG41U(Posizione pos) {
    super(pos);
  }

  public CalcoloSG41U(Posizione pos, Object[] ref) {
    super(pos, ref);
  }

  /**
   * The ten D fields are added in the order listed above, b2b first and then b2c.
   */
  public Vector getAD() throws Exception{
    Vector v = new Vector();
    try {
      // D00801 ricerche personali People b2b
      // D00901 ricerche personali con altri metodi b2b
      // D01001 ricerche telefono People b2b
      // D01101 ricerche telefono con altri metodi b2b
      // D01201 ricerche aziende con interviste qualitative b2b
      // --------------
      // D04301 ricerche personali People b2c
      // D04401 ricerche personali con altri metodi b2c
      // D04901 ricerche telefono People b2c
      // D05101 ricerche telefono con altri metodi b2c
      // D05501 ricerche qualitative b2c
      v.addElement(new Double(getDoubleValue("D00801")));
      v.addElement(new Double(getDoubleValue("D00901")));
      v.addElement(new Double(getDoubleValue("D01001")));
      v.addElement(new Double(getDoubleValue("D01101")));
      v.addElement(new Double(getDoubleValue("D01201")));
      v.addElement(new Double(getDoubleValue("D04301")));
      v.addElement(new Double(getDoubleValue("D04401")));
      v.addElement(new Double(getDoubleValue("D04901")));
      v.addElement(new Double(getDoubleValue("D05101")));
      v.addElement(new Double(getDoubleValue("D05501")));
    } catch (Exception e) {
        MetodiUtili.logEccezioni(e);
        throw e;
    }
    return v;
  }// fine AD

  public String[] getDescrizioniGruppiOmogenei() {
    String desc1 = "Imprese e professionisti con offerta diversificata";
    String desc2 = "Ricerche realizzate prevalentemente attraverso la metodologia delle interviste "
        + "personali";
    String desc3 = "Ricerche realizzate prevalentemente per aziende che operano nel settore del largo consumo";
    String desc4 = "Attivita' di ricerche di mercato e sondaggi di opinione rivolte prevalentemente ad aziende"
        + " che operano nel settore della comunicazione";
    String desc5 = "Ricerche realizzate prevalentemente attraverso il metodo dei colloqui individuali";
    String desc6 = "Ricerche realizzate prevalentemente attraverso il metodo delle interviste telefoniche";
    return new String[] { desc1, desc2, desc3, desc4, desc5, desc6 };
  }// fine descrizioni sottogruppi omogenei

  /**
   * When tipoReddito is 2, the method returns early with five elements; otherwise it returns
   * seven. Exceptions are logged and thrown again, so no partial vector is returned.
   */
  public Vector getRegressione() throws Exception{
    double regr = 0;
    Vector v = new Vector();
    try {
      // se irpef
      if (this.tipoReddito == 2) {

        double q21 = getDoubleValue("G00201") + getDoubleValue("G00301") + getDoubleValue("G00401");
        v.addElement(new Double(q21));
        setValueInGericoModel("CompCorr", q21);
        addRegr(getModel("CompCorr"));

        double q22 = getDoubleValue("G00501") + getDoubleValue("G00601");
        v.addElement(new Double(q22));
        setValueInGericoModel("ConsAltr", q22);
        addRegr(getModel("ConsAltr"));

        // This value always equals q21 plus q22.
        double q23 = getDoubleValue("G00201") + getDoubleValue("G00301") + getDoubleValue("G00401")
            + getDoubleValue("G00501") + getDoubleValue("G00601");
        v.addElement(new Double(q23));
        setValueInGericoModel("CompCorrAltr", q23);
        addRegr(getModel("CompCorrAltr"));

        double tph = 0;
        double tpi = 0;
        double tpj = 0;
        double tpk = 0;
        double tpx = 0;

        double tp1 = getDoubleValue("G00101");
        double tp2 = getDoubleValue("LavDipPieno");
        double tp21 = getDoubleValue("LavDipParz");
        double tp22 = getDoubleValue("OreSett");
        // ore settimanali di lavoro dipendente, al massimo 40
        if (tp2 == 1.0)
          tp22 = 40.0;
        else if (tp22 > 0)
          tp22 = min(tp22, 40.0); // max 40
        else if (tp21 == 1.0 && tp22 == 0.0)
          tp22 = 20.0;
        else
          tp22 = 0.0;
        // Without a codice fiscale the hours are zeroed, so no reduction applies below.
        if (!(this.isCodFisc()))
          tp22 = 0.0;
        // a. valore beni
        if (tp1 > 0) {
          // The value is reduced by the share of the week worked as an employee. For example,
          // G00101 of 10000 with 20 hours gives 100 * 0.5 = 50, and 40 hours gives 0.
          tpi = Math.sqrt(getDoubleValue("G00101")) * (1.0 - tp22 / 40.0);
        }
        else {
          tpi = 0.0;
        }

        v.addElement(new Double(tpi));
        setValueInGericoModel("ValBenStrAut", getDoubleValue("G00101"));
        addRegr(getModel("ValBenStrAut"));

        // A negative result or no codice fiscale gives 0. For example, registering in 2001 with 20
        // hours gives 3 * 0.5 = 1.5 and then 4 * 0.5 = 2.0.
        tpx = 2006 - getDoubleValue("AnnoIscriz");// anni da iscrizione
        if ((tpx < 0) || (this.isCodFisc() == false))
          tpx = 0;
        tpk = min(3, tpx) * (1.0 - tp22 / 40.0);
        v.addElement(new Double(tpk));
        tpk = min(4, tpx) * (1.0 - tp22 / 40.0);
        v.addElement(new Double(tpk));
        return v;
      }// fine irpef

      // vendite beni e servizi
      regr = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
      v.addElement(new Double(regr));
      setValueInGericoModel("VendServ", regr);
      addRegr(getModel("VendServ"));

      // calcola cv prod
      double cvProd = CalcoliUtili.getCvProd(getPosizione().getCampi());
      // A negative production value is dropped and only services spending is counted.
      if (cvProd < 0)
        regr = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      else
        regr = cvProd
            + CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      v.addElement(new Double(regr));
      setValueInGericoModel("VendProdAcqu", regr);
      addRegr(getModel("VendProdAcqu"));

      // spese lavoro dipendente
      regr = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
      v.addElement(new Double(regr));
      setValueInGericoModel("SpLavDip", regr);
      addRegr(getModel("SpLavDip"));

      // spese acquisti servizi
      regr = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
      v.addElement(new Double(regr));
      setValueInGericoModel("SpAcqSer", regr);
      addRegr(getModel("SpAcqSer"));

      // beni_strum
      regr = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione().getCampi());
      // regr keeps the raw VAL_BENI_STRUM, so all three powers use the same base and the model
      // stores the untransformed value.
      if (regr <= 0.0)
        v.addElement(new Double(0.0));
      else
        v.addElement(new Double(Math.pow(regr, 0.6)));
      setValueInGericoModel("ValBenStr", CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", getPosizione()
          .getCampi()));
      addRegr(getModel("ValBenStr"));

      // The same non-positive guard applies here. The 0.8 and 0.9 powers go into the vector only.
      if (regr <= 0.0)
        v.addElement(new Double(0.0));
      else
        v.addElement(new Double(Math.pow(regr, 0.8)));

      if (regr <= 0.0)
        v.addElement(new Double(0.0));
      else
        v.addElement(new Double(Math.pow(regr, 0.9)));
    } catch (Exception e) {
      MetodiUtili.logEccezioni(e);
      throw e;
    }
    return v;
  }// fine getregressione

}// fine classe
