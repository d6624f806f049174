/*
 * Builds the input vectors for the TD14U calculation from the position's fields. getAD reads field
 * codes through getDoubleValue and appends raw values, sums and 0/1 flags to a flat vector of
 * Doubles in a fixed order. getRegressione derives amounts from the CalcoliUtili helpers, stores
 * several of them through setValueInGericoModel and passes getModel's result for each to addRegr.
 * It then appends regression variables scaled by powers of the instrumental-goods value and by two
 * age ratios. getDescrizioniGruppiOmogenei supplies 17 fixed labels. Neither vector method throws:
 * failures are logged and whatever was appended so far is returned.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD14U extends Calcolo {

	public CalcoloTD14U(Posizione pos) {
		super(pos);
	}

	public CalcoloTD14U(Posizione pos, Object[] obj) {
		super(pos, obj);
	}

	/**
	 * Builds a new array on each call, with 17 labels at indices 0 to 16 in a fixed order.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String[] retVal = new String[17];
		retVal[0] = "Imprese con prevalente lavorazione del rigenerato";
		retVal[1] = "Imprese terziste specializzate nella filatura cardata";
		retVal[2] = "Imprese operanti in conto proprio specializzate nella produzione di maglieria confezionata con vendita a privati";
		retVal[3] = "Imprese operanti in conto proprio specializzate nella torcitura e roccatura";
		retVal[4] = "Imprese di piu' grandi dimensioni operanti in conto proprio con focalizzazione della produzione sui tessuti per arredamento";
		retVal[5] = "Imprese operanti in conto terzi specializzate nella produzione di ciniglia";
		retVal[6] = "Converter";
		retVal[7] = "Imprese in conto terzi specializzate nell'orditura";
		retVal[8] = "Imprese specializzate nella produzione di filati in seta";
		retVal[9] = "Imprese in conto terzi specializzate nella filatura pettinata";
		retVal[10] = "Imprese operanti in conto terzi specializzate nella roccatura dei filati";
		retVal[11] = "Piccole imprese operanti in conto terzi despecializzate";
		retVal[12] = "Imprese specializzate nella produzione di tessuti a maglia in conto terzi";
		retVal[13] = "Imprese specializzate nella tessitura di tessuti ortogonali in conto terzi";
		retVal[14] = "Piccole imprese specializzate nella tessitura di tessuti ortogonali in conto terzi";
		retVal[15] = "Imprese terziste specializzate nella torcitura/ritorcitura";
		retVal[16] = "Imprese terziste specializzate nella confezione di capi di maglieria";
		return retVal;
	}

	/**
	 * Each value's meaning is its position in the returned vector, so inserting, removing or
	 * reordering an addElement shifts every later element.
	 */
	public Vector getAD() {
		Vector retVal = new Vector();
		try {
			// Sums fields A00101 to A00901, subtracts A01901 and divides by 312. For example,
			// A00101 = 624 with the rest zero gives 2. A negative result is possible when A01901
			// is the larger amount.
			double valAD =  ((this.getDoubleValue("A00101") + this.getDoubleValue("A00201") +
				this.getDoubleValue("A00301") + this.getDoubleValue("A00401") +
				this.getDoubleValue("A00501") + this.getDoubleValue("A00601") +
				this.getDoubleValue("A00701") + this.getDoubleValue("A00801") +
                                this.getDoubleValue("A00901") - this.getDoubleValue("A01901")) /312);

                        double valNADCompleto;
                        // valNADCompleto repeats the valAD expression, then adds A01001, A01101,
                        // one hundredth of the sum of A01202 to A01702, and A01801. It adds a
                        // further 1 when isCodFisc() is true, so with valAD 2 and all else zero
                        // the total is 2 or 3.
                        if (!this.isCodFisc()) {
                            valNADCompleto = ((this.getDoubleValue("A00101") + this.getDoubleValue("A00201") +
				this.getDoubleValue("A00301") + this.getDoubleValue("A00401") +
				this.getDoubleValue("A00501") + this.getDoubleValue("A00601") +
				this.getDoubleValue("A00701") + this.getDoubleValue("A00801") +
                                this.getDoubleValue("A00901") - this.getDoubleValue("A01901")) /312) +
                                 this.getDoubleValue("A01001") +
				 this.getDoubleValue("A01101") +
				((this.getDoubleValue("A01202") + this.getDoubleValue("A01302") +
				this.getDoubleValue("A01402") + this.getDoubleValue("A01502") +
				this.getDoubleValue("A01602") + this.getDoubleValue("A01702"))/100) +
				this.getDoubleValue("A01801");
                        } else {
                           valNADCompleto = 1 + ((this.getDoubleValue("A00101") + this.getDoubleValue("A00201") +
				this.getDoubleValue("A00301") + this.getDoubleValue("A00401") +
				this.getDoubleValue("A00501") + this.getDoubleValue("A00601") +
				this.getDoubleValue("A00701") + this.getDoubleValue("A00801") +
                                this.getDoubleValue("A00901") - this.getDoubleValue("A01901")) /312) +
                                 this.getDoubleValue("A01001") +
				 this.getDoubleValue("A01101") +
				((this.getDoubleValue("A01202") + this.getDoubleValue("A01302") +
				this.getDoubleValue("A01402") + this.getDoubleValue("A01502") +
				this.getDoubleValue("A01602") + this.getDoubleValue("A01702"))/100) +
				this.getDoubleValue("A01801");
                        }

			// The first three elements are totals over local units, in the order B00401, B00601,
			// B00501.
			retVal.addElement(new Double(this.getSommaUnitaLocali("B00401")));
			retVal.addElement(new Double(this.getSommaUnitaLocali("B00601")));
			retVal.addElement(new Double(this.getSommaUnitaLocali("B00501")));
			// Set to 1 only when valAD is exactly zero. A negative valAD counts as 0 here.
			if (valAD == 0){
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(0));
			}
			retVal.addElement(new Double(this.getDoubleValue("C00401")));
			// One element holding the sum of two fields.
			retVal.addElement(new Double(
				this.getDoubleValue("C00801") +
				this.getDoubleValue("C00901")));

			// Two mutually exclusive indicators from C01001: the first is 1 for code 1 or 2, the
			// second for code 4. Any other code leaves both at 0.
			if ((this.getDoubleValue("C01001") == 1) || (this.getDoubleValue("C01001") == 2)){
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(0));
			}
			if (this.getDoubleValue("C01001") == 4){
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(0));
			}

			// Set to 1 when either C01101 or C01201 equals 1.
			if ((this.getDoubleValue("C01101") == 1) || (this.getDoubleValue("C01201") == 1)){
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(0));
			}

			// From here on, values are copied one per field. Each element's position follows the
			// order of these calls, not the numeric order of the codes (D02302 precedes D02301,
			// for example).
			retVal.addElement(new Double(this.getDoubleValue("C00701")));
			retVal.addElement(new Double(this.getDoubleValue("C01301")));
			retVal.addElement(new Double(this.getDoubleValue("C01401")));
			retVal.addElement(new Double(this.getDoubleValue("C01501")));
			retVal.addElement(new Double(this.getDoubleValue("C01701")));
			retVal.addElement(new Double(this.getDoubleValue("C01901")));
			retVal.addElement(new Double(this.getDoubleValue("C02001")));
			retVal.addElement(new Double(this.getDoubleValue("C02201")));
			retVal.addElement(new Double(this.getDoubleValue("D00601")));
			retVal.addElement(new Double(this.getDoubleValue("D01001")));
			retVal.addElement(new Double(this.getDoubleValue("D01201")));
			retVal.addElement(new Double(this.getDoubleValue("D01401")));
			retVal.addElement(new Double(this.getDoubleValue("D01501")));//BO
			retVal.addElement(new Double(this.getDoubleValue("D01601")));//BO
			retVal.addElement(new Double(this.getDoubleValue("D01602")));
			retVal.addElement(new Double(this.getDoubleValue("D01701")));//BO
			retVal.addElement(new Double(this.getDoubleValue("D01702")));
			retVal.addElement(new Double(this.getDoubleValue("D01801")));//BO
			retVal.addElement(new Double(this.getDoubleValue("D01802")));
			retVal.addElement(new Double(this.getDoubleValue("D01902")));
			retVal.addElement(new Double(this.getDoubleValue("D02001")));//BO
			retVal.addElement(new Double(this.getDoubleValue("D02002")));
			retVal.addElement(new Double(this.getDoubleValue("D02102")));
			retVal.addElement(new Double(this.getDoubleValue("D02302")));
			retVal.addElement(new Double(this.getDoubleValue("D02301")));//BO
			retVal.addElement(new Double(this.getDoubleValue("D02501")));
			retVal.addElement(new Double(this.getDoubleValue("D02502")));
			retVal.addElement(new Double(this.getDoubleValue("D03002")));
			retVal.addElement(new Double(this.getDoubleValue("D03001")));
			retVal.addElement(new Double(this.getDoubleValue("D03101")));
			retVal.addElement(new Double(this.getDoubleValue("D03102")));
			retVal.addElement(new Double(this.getDoubleValue("D03301")));
			retVal.addElement(new Double(this.getDoubleValue("D03401")));
			retVal.addElement(new Double(this.getDoubleValue("D03601")));
			retVal.addElement(new Double(this.getDoubleValue("D03602")));
			retVal.addElement(new Double(this.getDoubleValue("D03701")));
			retVal.addElement(new Double(this.getDoubleValue("D03702")));
			retVal.addElement(new Double(this.getDoubleValue("D03901")));
			retVal.addElement(new Double(this.getDoubleValue("D03902")));
			retVal.addElement(new Double(this.getDoubleValue("D04001")));//BO
			retVal.addElement(new Double(this.getDoubleValue("D04002")));
			retVal.addElement(new Double(this.getDoubleValue("D04102")));
			retVal.addElement(new Double(this.getDoubleValue("D04101")));
			// Set to 1 when the column-03 fields from D01603 to D03003 add up to more than zero,
			// so blank or all-zero input yields 0.
			if ((this.getDoubleValue("D01603") +
				this.getDoubleValue("D01703") +
				this.getDoubleValue("D01803") +
				this.getDoubleValue("D01903") +
				this.getDoubleValue("D02003") +
				this.getDoubleValue("D02103") +
				this.getDoubleValue("D02303") +
				this.getDoubleValue("D02503") +
				this.getDoubleValue("D02603") +
				this.getDoubleValue("D02703") +
				this.getDoubleValue("D02803") +
				this.getDoubleValue("D02903") +
				this.getDoubleValue("D03003")) > 0){
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(0));
			}
			// Same test over D03103 to D03503.
			if ((this.getDoubleValue("D03103") +
				this.getDoubleValue("D03203") +
				this.getDoubleValue("D03303") +
				this.getDoubleValue("D03403") +
				this.getDoubleValue("D03503")) > 0){
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(0));
			}
			// Same test over D03603 to D04103.
			if ((this.getDoubleValue("D03603") +
				this.getDoubleValue("D03703") +
				this.getDoubleValue("D03803") +
				this.getDoubleValue("D03903") +
				this.getDoubleValue("D04003") +
				this.getDoubleValue("D04103")) > 0){
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(0));
			}
			// Both flags require D03402 == 1 and split on size. This one needs valAD exactly 0 and
			// valNADCompleto at most 2. For instance, valAD 0 with valNADCompleto 3 fails here and
			// sets the next flag instead. At most one of the pair can be 1.
			if ((valAD == 0) && (valNADCompleto <= 2) && (this.getDoubleValue("D03402") == 1)) {
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(0));
			}
			// Both flags stay 0 when D03402 is not 1. They also stay 0 when valAD is negative and
			// valNADCompleto is at most 2.
			if (((valAD > 0) || (valNADCompleto > 2)) && (this.getDoubleValue("D03402") == 1)) {
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(0));
			}
			// Two elements, each the sum of a pair of fields.
			retVal.addElement(new Double(this.getDoubleValue("D05301") + this.getDoubleValue("D05401")));
			retVal.addElement(new Double(this.getDoubleValue("D04601") + this.getDoubleValue("D04901")));
			retVal.addElement(new Double(this.getDoubleValue("D04201")));
			retVal.addElement(new Double(this.getDoubleValue("D04301")));
			retVal.addElement(new Double(this.getDoubleValue("D04501")));
			retVal.addElement(new Double(this.getDoubleValue("D04801")));
			retVal.addElement(new Double(this.getDoubleValue("D05201")));
			retVal.addElement(new Double(this.getDoubleValue("D05701")));
			retVal.addElement(new Double(this.getDoubleValue("D05801")));
			// Set to 1 when E02601 to E02901 add up to 6 or less, which includes all four being
			// zero.
			if ((this.getDoubleValue("E02601") +
				this.getDoubleValue("E02701") +
				this.getDoubleValue("E02801") +
				this.getDoubleValue("E02901")) <= 6){
				retVal.addElement(new Double(1));
			} else {
				retVal.addElement(new Double(0));
			}
			// The remaining fields are copied in call order, closing the vector with E03601.
			retVal.addElement(new Double(this.getDoubleValue("E00301")));
			retVal.addElement(new Double(this.getDoubleValue("E00701")));
			retVal.addElement(new Double(this.getDoubleValue("E00801")));
			retVal.addElement(new Double(this.getDoubleValue("E00901")));
			retVal.addElement(new Double(this.getDoubleValue("E01101")));//BO
			retVal.addElement(new Double(this.getDoubleValue("E01201")));//BO
			retVal.addElement(new Double(this.getDoubleValue("E01301")));
			retVal.addElement(new Double(this.getDoubleValue("E01501")));
			retVal.addElement(new Double(this.getDoubleValue("E01701")));
			retVal.addElement(new Double(this.getDoubleValue("E01801")));
			retVal.addElement(new Double(this.getDoubleValue("E01901")));
			retVal.addElement(new Double(this.getDoubleValue("E02201")));
			retVal.addElement(new Double(this.getDoubleValue("E02301")));
			retVal.addElement(new Double(this.getDoubleValue("E02501")));
			retVal.addElement(new Double(this.getDoubleValue("E03201")));
			retVal.addElement(new Double(this.getDoubleValue("E03301")));
			retVal.addElement(new Double(this.getDoubleValue("E03401")));
			retVal.addElement(new Double(this.getDoubleValue("E03501")));
			retVal.addElement(new Double(this.getDoubleValue("E03601")));
		} catch (Exception ex) {
			// The exception is only logged. The caller receives the elements appended before the
			// failure, so the vector can be shorter than in a normal run.
			MetodiUtili.logEccezioni(ex);
		}
		return retVal;
    }

	/**
	 * When no exception occurs, the returned vector holds 21 elements. Index 0 is the conditioned
	 * production value, and index 1 is derived from it.
	 */
	public Vector getRegressione() {
      Vector retVal = new Vector();
      try {
          double lAnzianita = 0.0;
          double lAnziaTotal = 0.0;


          // lAnzianita = D05901 × 1000 / VAL_BENI_STRUM, and stays 0 when the goods value is not
          // positive. For example, D05901 = 55 and VAL_BENI_STRUM = 200 give 275.
          if (CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", this.getPosizione().getCampi()) > 0.0) {
             lAnzianita = (this.getDoubleValue("D05901") * 1000) / CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",this.getPosizione().	getCampi());
          }



          // A ratio below 1 is used only when D05901 is under X00401 and the art. 85 revenues are
          // under X00301. For example, D05901 = 30 and X00401 = 60 give 0.5. Otherwise the ratio
          // is 1 and the terms it multiplies are not reduced.
          if ((this.getDoubleValue("D05901") < this.getDoubleValue("X00401")) && (CalcoliUtili.getRicaviArt85ab(this.getPosizione().getCampi() ) < this.getDoubleValue("X00301"))) {
            lAnziaTotal = this.getDoubleValue("D05901") / this.getDoubleValue("X00401");
          } else {
            lAnziaTotal = 1.0;
	  }

          // The same goods value feeds both the model entry and every power term below.
          double cvCond = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM", this.getPosizione().getCampi() );


          // Each model entry is set first and then read back through getModel for addRegr, so the
          // value must be stored before the addRegr call.
          setValueInGericoModel("Beni", cvCond);
	  this.addRegr(getModel("Beni"));


          double cvCond_04 = 0.0;
          double cvCond_05 = 0.0;
          double cvCond_06 = 0.0;
	  double cvCond_07 = 0.0;
	  double cvCond_08 = 0.0;

          // The powers stay 0 when cvCond is not positive. This keeps every term built from them
          // at 0 and avoids Math.pow's NaN for a negative base with a fractional exponent.
          if (cvCond > 0.0) cvCond_04 = Math.pow(cvCond, 0.4);
          if (cvCond > 0.0) cvCond_05 = Math.pow(cvCond, 0.5);
	  if (cvCond > 0.0) cvCond_06 = Math.pow(cvCond, 0.6);
	  if (cvCond > 0.0) cvCond_07 = Math.pow(cvCond, 0.7);
	  if (cvCond > 0.0) cvCond_08 = Math.pow(cvCond, 0.8);

	  setValueInGericoModel("CostoProdSer", CalcoliUtili.getCostoProduzioneServizi(this.getPosizione().getCampi()));
	  this.addRegr(getModel("CostoProdSer"));


          double SpeseLavDip = CalcoliUtili.calcolaAbbattimentoF12(this.getPosizione().getCampi());
	  setValueInGericoModel("SpeseLavDip", SpeseLavDip);
	  this.addRegr(getModel("SpeseLavDip"));


	  retVal.addElement(new Double(CalcoliUtili.getCvProdCond(this.getPosizione().getCampi())));
	  setValueInGericoModel("CvProd", CalcoliUtili.getCvProdCond(this.getPosizione().getCampi()));
	  this.addRegr(getModel("CvProd"));

	  // Below 100, the clamped value is divided by (100 − D00101) and multiplied by D00101. For
	  // example, 900 with D00101 = 10 gives 900 / 90 × 10 = 100. The check routes exactly 100 to
	  // the other branch, which avoids dividing by zero. Negative index-0 values are clamped to 0
	  // first.
	  if (this.getDoubleValue("D00101") < 100.0) {
            retVal.addElement(new Double(Math.max(((Double)retVal.elementAt(0)).doubleValue(), 0 ) / (100 - this.getDoubleValue("D00101")) * this.getDoubleValue("D00101")));
	  } else {
            retVal.addElement(new Double(Math.max(((Double)retVal.elementAt(0)).doubleValue(), 0 ) * this.getDoubleValue("D00101")));
	  }

          // The computed SpeseLavDip is reused here, so the vector and the model entry hold the
          // same amount.
          retVal.addElement(new Double(SpeseLavDip));

          retVal.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())));
	  setValueInGericoModel("SpeseAcqSer", CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi()));
          this.addRegr(getModel("SpeseAcqSer"));

          // The sum of labour costs and service purchases, each also present as a separate element
          // just before.
          retVal.addElement(new Double(SpeseLavDip + CalcoliUtili.getSpeseAcquistiServizi(this.getPosizione().getCampi())));

          // Three counts taken from the inherited helpers, each called with argument 8.
          retVal.addElement(new Double(this.getSociNew(8)));
          retVal.addElement(new Double(this.getColNew(8)));
          retVal.addElement(new Double(this.getSociFam(8)));
          // The 0.4-power term is scaled by the age ratio from above.
          retVal.addElement(new Double(cvCond_04 * lAnziaTotal));
          // The term is weighted by E03701's share of E03701 + E03801 + E03901. For example, 2 of
          // a total of 4 halves it. When the three add up to zero or less, 0 is appended instead
          // of dividing.
          if ((this.getDoubleValue("E03701") + this.getDoubleValue("E03801") + this.getDoubleValue("E03901")) > 0.0) retVal.addElement(new Double(cvCond_04 * this.getDoubleValue("E03701") / (this.getDoubleValue("E03701") + this.getDoubleValue("E03801") + this.getDoubleValue("E03901")) * lAnziaTotal));
          else retVal.addElement(new Double(0.0));

          retVal.addElement(new Double(cvCond_05 * lAnziaTotal));

          // The 0.5 power is scaled by lAnzianita / 550, capped at 1. For example, lAnzianita 275
          // gives half of cvCond_05, and 550 or more gives the full power.
          if (lAnzianita < 550.0) retVal.addElement(new Double(cvCond_05 * lAnzianita / 550.0));
          else  retVal.addElement(new Double(cvCond_05));

          if ((this.getDoubleValue("E03701") + this.getDoubleValue("E03801") + this.getDoubleValue("E03901")) > 0.0) retVal.addElement(new Double(cvCond_05 * this.getDoubleValue("E03701") / (this.getDoubleValue("E03701") + this.getDoubleValue("E03801") + this.getDoubleValue("E03901")) * lAnziaTotal));
	  else retVal.addElement(new Double(0.0));

          // Same pattern as the E03701 term, but weighted by E03801's share.
          if ((this.getDoubleValue("E03701") + this.getDoubleValue("E03801") + this.getDoubleValue("E03901")) > 0.0) retVal.addElement(new Double(cvCond_05 * this.getDoubleValue("E03801") / (this.getDoubleValue("E03701") + this.getDoubleValue("E03801") + this.getDoubleValue("E03901")) * lAnziaTotal));
	  else retVal.addElement(new Double(0.0));

          retVal.addElement(new Double(cvCond_06 * lAnziaTotal));

          if ((this.getDoubleValue("E03701") + this.getDoubleValue("E03801") + this.getDoubleValue("E03901")) > 0.0) retVal.addElement(new Double(cvCond_06 * this.getDoubleValue("E03701") / (this.getDoubleValue("E03701") + this.getDoubleValue("E03801") + this.getDoubleValue("E03901")) * lAnziaTotal));
	  else retVal.addElement(new Double(0.0));

          retVal.addElement(new Double(cvCond_07 * lAnziaTotal));

          // The same capped scaling for the 0.7 power, with a threshold of 1142.
          if (lAnzianita < 1142.0) retVal.addElement(new Double(cvCond_07 * lAnzianita / 1142.0));
          else  retVal.addElement(new Double(cvCond_07));

	  retVal.addElement(new Double(cvCond_08 * lAnziaTotal));
          // Weighted by the combined share of E03701 and E03801, and 0 when the three fields add
          // up to zero or less.
          if ((this.getDoubleValue("E03701") + this.getDoubleValue("E03801") + this.getDoubleValue("E03901")) > 0.0) retVal.addElement(new Double((cvCond_08 * (this.getDoubleValue("E03701") + this.getDoubleValue("E03801")) / (this.getDoubleValue("E03701") + this.getDoubleValue("E03801") + this.getDoubleValue("E03901")) * lAnziaTotal)));
	  else retVal.addElement(new Double(0.0));
	  // The local-unit total for B00401 is scaled by the age ratio.
	  retVal.addElement(new Double((this.getSommaUnitaLocali("B00401")) * lAnziaTotal));
      } catch (Exception ex) {
         // Only logged, so a failure leaves the vector partly built. Model entries set before the
         // failure stay set.
         MetodiUtili.logEccezioni(ex);
      }
      return retVal;
   }

}
