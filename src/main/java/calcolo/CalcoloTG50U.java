/*
 * Builds the input figures for one position's calculation from its coded form fields, as a
 * subclass of Calcolo. getDescrizioniGruppiOmogenei returns 33 fixed group descriptions. getAD
 * turns the fields into a vector of values. getRegressione reads three territorial cluster codes,
 * stores each model input under a name in the Gerico model, and registers it through addTerr or
 * addRegr. It also returns its own vector, whose order matters because later steps read element 7
 * by index. Both vector methods log any exception and return whatever they had appended up to that
 * point.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG50U extends Calcolo {

	public CalcoloTG50U(Posizione posizione){
		super(posizione);
	}
	
	public CalcoloTG50U(Posizione posizione, Object[] bilanciExitCodes){
		super(posizione, bilanciExitCodes);
	}
	
	/**
	 * A new array is built on each call, and array position is the only link between a description
	 * and its group, so reordering entries relabels groups.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] estremiOmogenei = new String[33];
		estremiOmogenei[0] = "Imprese specializzate in lavori di muratura";
		estremiOmogenei[1] = "Imprese che svolgono lavori diversi di completamento di edifici di nuova costruzione";
		estremiOmogenei[2] = "Imprese specializzate in lavori di pavimentazione stradale";
		estremiOmogenei[3] = "Imprese specializzate nei rivestimenti in opera incerta/selciati";
		estremiOmogenei[4] = "Imprese specializzate in intonaci premiscelati";
		estremiOmogenei[5] = "Imprese specializzate nei rivestimenti in ceramica e cotto";
		estremiOmogenei[6] = "Imprese specializzate nella posa in opera di vetrate e specchi";
		estremiOmogenei[7] = "Imprese con offerta diversificata di piccole dimensioni";
		estremiOmogenei[8] = "Imprese specializzate in rivestimenti e nella levigatura di pavimenti";
		estremiOmogenei[9] = "Imprese che eseguono lavori di pavimentazione stradale e altri lavori edili";
		estremiOmogenei[10] = "Imprese che eseguono lavori diversi di completamento di edifici in sub-appalto";
		estremiOmogenei[11] = "Imprese operanti nell'ambito dell'edilizia pubblica";
		estremiOmogenei[12] = "Imprese specializzate in intonacatura";
		estremiOmogenei[13] = "Imprese specializzate nei rivestimenti in ceramica, cotto, marmo e pietra";
		estremiOmogenei[14] = "Imprese specializzate in posa in opera del cartongesso e controsoffittatura";
		estremiOmogenei[15] = "Imprese di dimensioni medio-grandi";
		estremiOmogenei[16] = "Imprese operanti nei comparti pubblico e privato";
		estremiOmogenei[17] = "Imprese specializzate nella posa in opera di parquet";
		estremiOmogenei[18] = "Imprese specializzate in tinteggiatura e verniciatura operanti prevalentemente nell'ambito delle nuove costruzioni private";
		estremiOmogenei[19] = "Imprese di piccole dimensioni operanti in appalto pubblico";
		estremiOmogenei[20] = "Imprese specializzate in intonaci civili e per esterni";
		estremiOmogenei[21] = "Imprese specializzate in lavori di muratura operanti in sub-appalto";
		estremiOmogenei[22] = "Imprese di grandi dimensioni";
		estremiOmogenei[23] = "Imprese specializzate nella levigatura di pavimenti";
		estremiOmogenei[24] = "Imprese specializzate nella costruzione di sottofondi per pavimenti";
		estremiOmogenei[25] = "Imprese di grandi dimensioni operanti in appalto pubblico";
		estremiOmogenei[26] = "Imprese che svolgono lavori diversi di completamento di edifici nell'ambito della riqualificazione e recupero";
		estremiOmogenei[27] = "Imprese specializzate nei rivestimenti in marmo e pietra";
		estremiOmogenei[28] = "Imprese specializzate nei rivestimenti in linoleum e moquette";
		estremiOmogenei[29] = "Imprese specializzate in impermeabilizzazione e coibentazione";
		estremiOmogenei[30] = "Imprese che affidano prevalentemente la realizzazione dei lavori a terzi";
		estremiOmogenei[31] = "Imprese specializzate in tinteggiatura e verniciatura operanti nell'ambito della riqualificazione e recupero";
		estremiOmogenei[32] = "Imprese specializzate nella installazione e manutenzione di grondaie"; 
		return estremiOmogenei;
	}
	
	/**
	 * Appends values in a fixed order with no keys, so consumers depend on the position of each
	 * element. Most C fields come in pairs: an amount times its percentage divided by 100,
	 * followed by the percentage itself.
	 */
	public Vector getAD(){
		Vector vectAD = new Vector();
		try {
			double AD = 0;
			// Element 0 is the plain sum of the eight A fields; an absent field contributes
			// whatever getDoubleValue returns for it.
			AD = getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801");
			vectAD.addElement(new Double(AD));

			// B00301 is summed across the local units with getSommaUnitaLocali instead of being
			// read once.
			AD = getSommaUnitaLocali("B00301");
			vectAD.addElement(new Double(AD));
			// Worked case: C00101 = 200 and C00102 = 25 give 200 × 25 / 100 = 50, and the next
			// element is 25.
			AD = getDoubleValue("C00101")*(getDoubleValue("C00102")/100);
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C00102");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C00202");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C00302") + getDoubleValue("C00402");
			vectAD.addElement(new Double(AD));
    	
			AD = getDoubleValue("C00501")*(getDoubleValue("C00502")/100);
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C00502");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C00601")*(getDoubleValue("C00602")/100);
			vectAD.addElement(new Double(AD));
			vectAD.addElement(new Double(getDoubleValue("C00602")));
			AD = getDoubleValue("C00702") + getDoubleValue("C00802");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C00902");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01002");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01101")*(getDoubleValue("C01102")/100);
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01102");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01201")*(getDoubleValue("C01202")/100);
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01202");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01301")*(getDoubleValue("C01302")/100);
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01302");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01401")*(getDoubleValue("C01402")/100);
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01402");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01501")*(getDoubleValue("C01502")/100);
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01502");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01702");
			vectAD.addElement(new Double(AD));

			// Two amount-and-percentage pairs are merged into one element, and the following
			// element adds their two percentages.
			AD = getDoubleValue("C01601")*(getDoubleValue("C01602")/100) + getDoubleValue("C01801")*(getDoubleValue("C01802")/100);
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01602") + getDoubleValue("C01802");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01901")*(getDoubleValue("C01902")/100);
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C01902");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C02102");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C02202");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C02302");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C02002") + getDoubleValue("C02402");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C02601")*(getDoubleValue("C02602")/100);
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C02602");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C02701");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C02801");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C02901");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C03001");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C03101");
			vectAD.addElement(new Double(AD));
			// This is the only element passed through round. The percentage comes from C04201,
			// which is also appended on its own further down.
			AD = getDoubleValue("C03201")*getDoubleValue("C04201")/100;
			vectAD.addElement(new Double(round(AD)));
			AD = getDoubleValue("C03301");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C03401") + getDoubleValue("C03601");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C03501") + getDoubleValue("C03701") + getDoubleValue("C03901") + getDoubleValue("C04101");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C04201");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C04901");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C05001");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("C05101");
			vectAD.addElement(new Double(AD));
			AD = getDoubleValue("D00101");
			vectAD.addElement(new Double(AD));
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		return vectAD;
	}
	

	/**
	 * Each model input follows the same pattern: store the value under a name with
	 * setValueInGericoModel, then pass getModel of that same name to addTerr for cluster codes or
	 * addRegr for regression inputs. The returned vector is built separately, and its indexes are
	 * used further down.
	 */
	public Vector getRegressione() {
		Vector vectRegr = new Vector();
		try {
			double cvProd = 0;
			double vBeniStrum = 0;

			double clusterG = 0;
			double clusterGAbbSciop = 0;
			double clusterGEsoneroInv = 0;
			double cvprodRett = 0;

			// The capital goods value is read by name from the position's fields and is reused for
			// P6 and for the log at index 7.
			vBeniStrum = CalcoliUtili.getDoubleValue("VAL_BENI_STRUM",
					getPosizione().getCampi());

			// P1
			clusterG = getClusterAnagrafico("gentr.txt", "comunale");

			// GERICO MODEL
			setValueInGericoModel("ClusterGenerale", clusterG);
			addTerr(getModel("ClusterGenerale"));

			// The provincial and regional cluster codes come from their own lookup files and are
			// handled the same way as the municipal one above.
			double clusterGProv = getClusterAnagrafico("sg50tpro.txt",
					"provinciale");

			setValueInGericoModel("ClusterSpecifico", clusterGProv);
			addTerr(getModel("ClusterSpecifico"));

			double clusterGReg = getClusterAnagrafico("sg50treg.txt", "regionale");

			setValueInGericoModel("ClusterSpecificosg50treg", clusterGReg);
			addTerr(getModel("ClusterSpecificosg50treg"));

			cvProd = CalcoliUtili.getCvProd(getPosizione().getCampi());

			// Adjusted value = cvProd + F00602 − F00702, floored at zero. Example: 1000 + 200 −
			// 1500 = −300, which becomes 0.
			cvprodRett = cvProd
					+ getDoubleValue("F00602") - getDoubleValue("F00702");
			if (cvprodRett > 0) {
				cvprodRett = cvprodRett;
			} else
				cvprodRett = 0;

			setValueInGericoModel("CvProd1", cvprodRett);

			addRegr(getModel("CvProd1"));

			double speseLavDip = CalcoliUtili
					.calcolaAbbattimentoF12(getPosizione().getCampi());

			setValueInGericoModel("SpeseLavDip", speseLavDip);
			addRegr(getModel("SpeseLavDip"));

			vectRegr.addElement(new Double(cvprodRett));
			// getColNew(1) is called twice: once for the vector and once for the model.
			vectRegr.addElement(new Double(getColNew(1))); // P2 NEW
			setValueInGericoModel("ColNew", getColNew(1));
			addRegr(getModel("ColNew"));

			vectRegr.addElement(new Double(getSociNew(1))); // P3
			setValueInGericoModel("SociNewPerc", getSociNew(1));
			addRegr(getModel("SociNewPerc"));

			vectRegr.addElement(new Double(getSociFam(1))); // P4 FAM
			setValueInGericoModel("SociFamPerc", getSociFam(1));
			addRegr(getModel("SociFamPerc"));

			vectRegr.addElement(new Double(CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi()))); // P5
			setValueInGericoModel("SpeseAcqSer", CalcoliUtili
					.getSpeseAcquistiServizi(getPosizione().getCampi()));
			addRegr(getModel("SpeseAcqSer"));

			vectRegr.addElement(new Double(vBeniStrum)); // P6
			setValueInGericoModel("Beni", vBeniStrum);
			addRegr(getModel("Beni"));

			// P8 is appended before P7, so the vector holds speseLavDip at index 6 and the log
			// value at index 7. Indexes 0–5 are cvprodRett, ColNew, SociNew, SociFam, SpeseAcqSer
			// and capital goods.
			vectRegr.addElement(new Double(speseLavDip)); // P8

			// The log is taken only for a positive value; zero or a negative value gives 0
			// instead.
			if (vBeniStrum > 0)
				vectRegr.addElement(new Double(log10(vBeniStrum))); // P7
			else
				vectRegr.addElement(new Double(0));

			// Each level whose cluster code is 2 adds its D percentage of the index-7 log value.
			// Example: municipal code 2, D00901 = 40, capital goods 10000 (log 4) gives 40 × 4 /
			// 100 = 1.6.
			if (clusterG == 2)
				clusterGEsoneroInv = getDoubleValue("D00901")* ((Double) vectRegr.elementAt(7)).doubleValue() / 100;
			else
				clusterGEsoneroInv = 0;

			if (clusterGProv == 2)
				clusterGEsoneroInv = clusterGEsoneroInv + getDoubleValue("D01001") * ((Double) vectRegr.elementAt(7)).doubleValue() / 100;
			else
				clusterGEsoneroInv += 0;

			if (clusterGReg == 2)
				clusterGEsoneroInv = clusterGEsoneroInv + getDoubleValue("D01101") * ((Double) vectRegr.elementAt(7)).doubleValue() / 100;
			else
				clusterGEsoneroInv += 0;

			vectRegr.addElement(new Double(clusterGEsoneroInv)); // P9

			// P10 follows the same scheme as P9, but for cluster code 5 at each level.
			if (clusterG == 5) {
				clusterGAbbSciop = getDoubleValue("D00901")
						* ((Double) vectRegr.elementAt(7)).doubleValue() / 100;
			} else {
				clusterGAbbSciop = 0;
			}
			if (clusterGProv == 5) {
				clusterGAbbSciop = clusterGAbbSciop
						+ getDoubleValue("D01001")
						* ((Double) vectRegr.elementAt(7)).doubleValue() / 100;
			} else
				clusterGAbbSciop = clusterGAbbSciop;
			if (clusterGReg == 5) {
				clusterGAbbSciop = clusterGAbbSciop
						+ getDoubleValue("D01101")
						* ((Double) vectRegr.elementAt(7)).doubleValue() / 100;
			} else
				clusterGAbbSciop += 0;

			vectRegr.addElement(new Double(clusterGAbbSciop)); // P10

			// Every level whose code is 2 or 5 contributes here, and no level can have both codes,
			// so P11 always equals P9 + P10.
			if (clusterG == 2 || clusterG == 5)
				clusterGAbbSciop = getDoubleValue("D00901")
						* ((Double) vectRegr.elementAt(7)).doubleValue() / 100;
			else {
				clusterGAbbSciop = 0;
			}
			if (clusterGProv == 2 || clusterGProv == 5) {
				clusterGAbbSciop = clusterGAbbSciop
						+ getDoubleValue("D01001")
						* ((Double) vectRegr.elementAt(7)).doubleValue() / 100;
			} else
				clusterGAbbSciop = clusterGAbbSciop;
			if (clusterGReg == 2 || clusterGReg == 5) {
				clusterGAbbSciop = clusterGAbbSciop
						+ getDoubleValue("D01101")
						* ((Double) vectRegr.elementAt(7)).doubleValue() / 100;
			} else
				clusterGAbbSciop += 0;

			vectRegr.addElement(new Double(clusterGAbbSciop)); // P11


		} catch (Exception e) {
			// On an exception the vector stops at the last element appended, and later P positions
			// are absent.
			MetodiUtili.logEccezioni(e);
		}
		return vectRegr;
	}
}
