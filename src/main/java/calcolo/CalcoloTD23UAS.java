/*
 * Extends CalcoloTD23U with getRegressioneAS, which multiplies each estimate in fStime by a
 * coefficient. The coefficient is 1 except for the 5th, 6th and 7th estimates, which are scaled by
 * (Vbeni/media) raised to 0.6, 0.5 and 0.3.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD23UAS extends CalcoloTD23U{

	public CalcoloTD23UAS(Posizione pos) {
		super(pos);
	}

	public CalcoloTD23UAS(Posizione pos,Object[] obj) {
		super(pos,obj);
	}	
	
	public Vector getRegressioneAS(Vector fStime,Vector fCorrettivi,boolean b) throws Exception {
		Vector resc=new Vector();
		Vector fCorr=convertiFattoriCorrettivi(fCorrettivi);
		// media is element 17 of the converted correctives, so fCorr needs at least 18 entries;
		// media=10000 and Vbeni=20000 give 2^0.5≈1.414 for the 6th estimate, and media<=0 leaves
		// the coefficient at 1.
		double media=((Double)fCorr.elementAt(17)).doubleValue();
		double Vbeni=CalcoliUtili.getBeniStrumentaliMobili(getPosizione().getCampi());
		
		double coeff=1;
		
		// i coefficienti 5, 6 e 7 sono corretti in base al rapporto tra beni strumentali e media
		for (int i=0;i<fStime.size();i++){
			switch (i+1){
				case 5 : {
					if (media>0) coeff=Math.pow(Vbeni/media,0.6); else coeff=1;
					break;
				}
				case 6 : {
					if (media>0) coeff=Math.pow(Vbeni/media,0.5); else coeff=1;
					break;
				}
				case 7 : {
					if (media>0) coeff=Math.pow(Vbeni/media,0.3); else coeff=1;
					break;
				}
				default : {
					coeff=1;
				}
			}
			
			resc.addElement(new Double(((Double)fStime.elementAt(i)).doubleValue()*coeff));		
		}
		
		return resc;
	}

}
