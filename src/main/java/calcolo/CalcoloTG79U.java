/*
 * Builds the two numeric input vectors for a calculation on one Posizione: getAD reads twenty
 * values from named fields, some copied and some summed or combined, and getRegressione derives
 * regression variables through CalcoliUtili helpers, local-unit checks and territorial cluster
 * weights. Both read the position only through inherited accessors such as getDoubleValue and
 * getPosizione().getCampi(). getRegressione also writes to inherited state: it sets terrCoerenza,
 * calls impostaTerrPonderata, and stores several derived values in the model with
 * setValueInGericoModel before registering them with addRegr, so calling it has effects beyond the
 * vector it returns. getDescrizioniGruppiOmogenei returns fixed group labels.
 */
package calcolo;

import common.CalcoliUtili;
import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG79U extends Calcolo{

	public CalcoloTG79U(Posizione pos) {
		super(pos);
	}
	
	public CalcoloTG79U(Posizione pos,Object[] regr) {
		super(pos,regr);
	}

	@Override
	public Vector getAD() throws Exception {
        // Any exception is logged and thrown again, so the vector is returned only when it holds
        // all twenty entries.
        Vector var = new Vector();
        try {
            // AD1 is D00901 copied as is; entries are appended in the AD1 to AD20 order marked on
            // each line, so inserting or removing one shifts every later index.
            var.addElement(new Double(getDoubleValue("D00901") ));//AD1

            // AD2 takes D00401 only when E02601 is positive and the seven fields E01901 to E02501
            // add up to exactly zero; otherwise it stays 0.0. For example, E02601 = 5 with all
            // seven at 0 gives D00401, while any one of them at 1 gives 0.0.
            double ad2 =0.0;
            if(getDoubleValue("E02601")>0 && ((
                    getDoubleValue("E01901")+
                    getDoubleValue("E02001")+
                    getDoubleValue("E02101")+
                    getDoubleValue("E02201")+
                    getDoubleValue("E02301")+
                    getDoubleValue("E02401")+
                    getDoubleValue("E02501"))==0))
                 ad2 = getDoubleValue("D00401");
            
            var.addElement(new Double(ad2)); //AD2
            
            var.addElement(new Double(getDoubleValue("D00801") ));//AD3
            
            var.addElement(new Double(getDoubleValue("D00401") ));//AD4
            
            // AD5 is the plain sum of D00501 and D00601.
            var.addElement(new Double(getDoubleValue("D00501") + getDoubleValue("D00601") ));// AD5
            
            var.addElement(new Double(getDoubleValue("D01501") ));// AD6
            
            var.addElement(new Double(getDoubleValue("D00301") ));// AD7
            
            var.addElement(new Double(getDoubleValue("D02301") ));// AD8
            
            var.addElement(new Double(getDoubleValue("D00201") ));// AD9
            
            // AD10 adds six E fields into one entry.
            var.addElement(new Double(getDoubleValue("E00101") + getDoubleValue("E00201") + getDoubleValue("E00301") +
                                      getDoubleValue("E00401") + getDoubleValue("E00501") +
                                      getDoubleValue("E01001") ));// AD10
            
            var.addElement(new Double(getDoubleValue("E01101") ));// AD11
            
            var.addElement(new Double(getDoubleValue("E01601") + getDoubleValue("E01701") ));// AD12
            
            // AD13 and AD14 split the same seven fields that the AD2 test adds, four here and
            // three next, so AD2 is nonzero only when AD13 + AD14 is zero and AD17 is positive.
            var.addElement(new Double(getDoubleValue("E01901") + getDoubleValue("E02001") + getDoubleValue("E02101") +
                                      getDoubleValue("E02201") ));// AD13
            
            var.addElement(new Double(getDoubleValue("E02301") + getDoubleValue("E02401") +
                                      getDoubleValue("E02501") ));// AD14
            
            var.addElement(new Double(getDoubleValue("E00601") ));// AD15
            
            var.addElement(new Double(getDoubleValue("E00701") + getDoubleValue("E00801") +
                                      getDoubleValue("E00901") ));// AD16
            
            var.addElement(new Double(getDoubleValue("E02601") ));// AD17
            // AD18 adds ten D fields and scales the total by D02201 read as a percentage: a total
            // of 2000 with D02201 = 15 gives 2000 * 15 / 100 = 300.
            var.addElement(new Double((getDoubleValue("D00101") + getDoubleValue("D00201") + 
            		           getDoubleValue("D00401") + getDoubleValue("D00801") + 
            		           getDoubleValue("D00901") + getDoubleValue("D00701") + 
            		           getDoubleValue("D01001") + getDoubleValue("D00501") + 
            		           getDoubleValue("D00601") + getDoubleValue("D00301"))*
            		           getDoubleValue("D02201")/100)); // AD18

            var.addElement(new Double(getDoubleValue("D03401") )); // AD19
            
            // AD20 is the last entry, so a complete vector has twenty elements.
            var.addElement(new Double(getDoubleValue("E01201") + getDoubleValue("E01301") +
                                      getDoubleValue("E01401") + getDoubleValue("E01501") ));// AD20   
        } catch (Exception ex) {
            MetodiUtili.logEccezioni(ex);
            throw ex;
        }
        return var;
	}	
	
	
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
        // A new array of thirteen descriptions is built on each call, so a caller that changes it
        // does not affect later calls.
        return new String[] { "Imprese di noleggio di motocicli, ciclomotori e biciclette",
                "Imprese di noleggio di autoveicoli",
                "Imprese di noleggio con conducente di imbarcazioni",
                "Imprese di noleggio di gommoni, pedalo' e canoe",
                "Imprese di noleggio di camper/roulotte",
                "Imprese di noleggio con conducente di autoveicoli",
                "Imprese di grandi dimensioni operanti nel noleggio di autoveicoli",
                "Imprese di noleggio di imbarcazioni a vela",
                "Imprese di noleggio di veicoli commerciali",
                "Imprese di noleggio di imbarcazioni a motore",
                "Imprese di noleggio a medio e lungo termine di autoveicoli",
                "Imprese di noleggio di autoveicoli in franchising",
                "Imprese di noleggio di autovetture particolari per tipo e per marca" };
	}

	@Override
	public Vector getRegressione() throws Exception {
        Vector regr = new Vector();
        try {
            // The single field name B00101 is passed to every cluster and local-unit lookup below,
            // so each of them keys on the same field.
            String[] campoComune = new String[]{"B00101"}; 
            ///////////////////////////////////////////////////////////////////
            // cluster per la verifica di coerenza territoriale
            terrCoerenza =
                    getCluster("sgprovtr.txt", campoComune, false,
                                                                        true, 2, 5);
            ///////////////////////////////////////////////////////////////////
            double temp[] =
                    getClustersTerritoriali("sgprovtr.txt", campoComune, false,
                                                                        true);
            // temp is passed here and indexed later at positions 1 and 4 for the last two
            // variables, so it needs at least five entries or that indexing throws.
            impostaTerrPonderata(temp);
///////////////////////////////////////////////////////////////////////////////
            double xa = CalcoliUtili.getCvProdCond(getPosizione().getCampi());
            regr.addElement(new Double(xa));// XA1 (X1)
            setValueInGericoModel("CvProd",xa);
            addRegr(getModel("CvProd"));
            ///////////////////////////////
            setValueInGericoModel("CostoProdSer",CalcoliUtili.getCostoProduzioneServizi(getPosizione().getCampi()));
            // The production-cost value goes only into the model and takes no slot in regr, so X2
            // below is the second element.
            addRegr(getModel("CostoProdSer"));
            ///////////////////////////////
            xa = CalcoliUtili.getSpeseAcquistiServizi(getPosizione().getCampi());
            regr.addElement(new Double(xa));// XA2 (X2)
            setValueInGericoModel("SpeseAcqSer",xa);
            addRegr(getModel("SpeseAcqSer"));
            // xa2 keeps the X2 value: X3 repeats it when getCvProd is negative, and X6 adds it
            // after xa has been overwritten for X4 and X5.
            double xa2 = xa;
            ///////////////////////////////
            if (CalcoliUtili.getCvProd(getPosizione().getCampi())<0)
                regr.addElement(new Double(xa));//X3
            else 
                regr.addElement(new Double(CalcoliUtili.getCvProse(getPosizione().getCampi())));
            //
            xa = CalcoliUtili.getAltriCostiServizi(getPosizione().getCampi());
            // X4 is appended but not stored in the model.
            regr.addElement(new Double(xa));// XA4(X4)
            ///////////////////////////////
            xa = CalcoliUtili.calcolaAbbattimentoF12(getPosizione().getCampi());
            // The F12 value is both X5 and part of X6, and it is stored in the model as
            // SpeseLavDip.
            regr.addElement(new Double(xa));// XA5(X5)
            setValueInGericoModel("SpeseLavDip",xa);
            // X6, built next, is xa2 + xa, with getCvProd added only when it is not negative:
            // CvProd 100, X2 30 and X5 20 give 150, while CvProd -10 gives 50.
            addRegr(getModel("SpeseLavDip"));
            ///////////////////////////////
            if (CalcoliUtili.getCvProd(getPosizione().getCampi())<0)
                regr.addElement(new Double(xa2+xa));
            else 
                regr.addElement(new Double(CalcoliUtili.getCvProd(getPosizione().getCampi())+xa2+xa));// X6
            
            ///////////////////////////////
            xa = Math.max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()), 0.0);
            // X7 is clamped at zero, so -500 becomes 0.0 and 800 stays 800.
            regr.addElement(new Double(xa));// XA7 (X7)
            // The model entry Beni holds getStock, not the clamped X7 value.
            setValueInGericoModel("Beni",CalcoliUtili.getStock(getPosizione().getCampi()));
            addRegr(getModel("Beni"));
            
            // DEFINIZIONE DI ALTRE VARIABILI/FUNZIONI UTILI //////////////////
            double log10=0.0;
            // Each of AS1 to AS5 stays 0.0 unless getBeniStrumentaliMobili is positive, which
            // keeps the logarithm and the fractional powers away from zero and negative inputs;
            // with 10000, AS2 is 100.
            if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi())>0.0) log10=log10(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()));
            regr.addElement(new Double(log10)); //AS1
            // -------------------------------
            double radice=0.0;
            if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi())>0.0) radice=Math.sqrt(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi()));
            regr.addElement(new Double(radice));  //AS2              
            // -------------------------------
            double elevamento4=0.0;
            // AS3, AS4 and AS5 raise the same value to 0.4, 0.6 and 0.7 through
            // getBeniStrumMobiliElevatoA.
            if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi())>0.0) elevamento4=CalcoliUtili.getBeniStrumMobiliElevatoA(0.4,getPosizione().getCampi());
            regr.addElement(new Double(elevamento4)); //AS3              
            // -------------------------------
            double elevamento6=0.0;
            if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi())>0.0) elevamento6=CalcoliUtili.getBeniStrumMobiliElevatoA(0.6,getPosizione().getCampi());
            regr.addElement(new Double(elevamento6)); //AS4              
            // -------------------------------
            double elevamento7=0.0;
            if(CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi())>0.0) elevamento7=CalcoliUtili.getBeniStrumMobiliElevatoA(0.7,getPosizione().getCampi());
            regr.addElement(new Double(elevamento7)); //AS5              
            // -------------------------------
            
            // variabili valorizzate solo se un'unita' locale ha B01001 pari a 1 o 2
            double bss1=0;	
        	double valore500000=1.0;
        	double valore250000=2.0;
            double valori[] = new double[]{valore500000,valore250000};
            // The check is run with the values 1.0 and 2.0 on field B01001 at index 0; when it
            // holds, bss1 copies AS1, otherwise it stays 0.
            boolean presenzaUnitaLoc500=confrontaCampoUnitaLocali("B01001", 0, valori, campoComune, true);
            if (presenzaUnitaLoc500) bss1=log10;              	
            regr.addElement(new Double(bss1));
            // -------------------------------
            double bss2=0;
            // The same call is repeated, and bss2 copies AS3 under the same condition.
            if (confrontaCampoUnitaLocali("B01001", 0, valori, campoComune, true)) bss2=elevamento4;              	
            regr.addElement(new Double(bss2));
            
            // The third-party rental cost takes its own slot here.
            regr.addElement(new Double(CalcoliUtili.getCostoGodBeniTerLocazione(getPosizione().getCampi())));
            
            // The value of getSociFam(1) follows as the next entry.
            regr.addElement(new Double(getSociFam(1)));
            
            // D03501 is appended here and also weighted in the next variable.
            xa = getDoubleValue("D03501");
            regr.addElement(new Double(xa)); 
            
            // ponderazione sui cluster territoriali 1 e 4 per unita' locale compilata
            double unitaLocali = getUnitaLocaliCompilate(campoComune);
            if (unitaLocali != 0.0) { 
                regr.addElement(new Double(xa*(temp[1]+temp[4])/unitaLocali));
            }
            else {
                regr.addElement(new Double(0.0));
                }
            
            if (unitaLocali != 0.0) { 
                regr.addElement(new Double(elevamento4*(temp[1]+temp[4])/unitaLocali));
            }
            else {
                regr.addElement(new Double(0.0));
                }
        } catch (Exception ex) {
            // As in getAD, a failure is logged and thrown again, so no partial vector is returned.
            MetodiUtili.logEccezioni(ex);
            throw ex;
        }

        // The vector has a fixed length, so the AS coefficients applied to it later depend on this
        // order.
        return regr;
	}
}
