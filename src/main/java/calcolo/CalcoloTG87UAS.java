/*
 * Rescales a vector of regression variables, extending the CalcoloTG87U calculation.
 * getRegressioneAS converts the factor vector and picks four reference values from it and three
 * from the input vector. It also reads the position's movable capital goods. It then walks the
 * input once and multiplies each element by a factor chosen by its 1-based position. Results go
 * into a new vector of the same length and order.
 */
package calcolo;

import common.CalcoliUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG87UAS extends CalcoloTG87U {

	public CalcoloTG87UAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTG87UAS(Posizione posizione, Object[] args) {
		super(posizione, args);
	}

	/**
	 * Every element that is read must be a Double, or the cast throws ClassCastException.
	 * variabiliPotenza needs at least 6 elements and the converted factors at least 18, or
	 * elementAt throws ArrayIndexOutOfBoundsException.
	 */
	public Vector getRegressioneAS(Vector variabiliPotenza, Vector fattoriCorrettivi,
			boolean mostraDescrizioni) throws Exception {
		Vector descrizioni = new Vector();
		// Indices 5, 9, 12 and 17 below are read from the converted vector, not from the argument
		// as passed.
		fattoriCorrettivi = convertiFattoriCorrettivi(fattoriCorrettivi);
		double gsGAM = ((Double) fattoriCorrettivi.elementAt(5)).doubleValue();
		double gsSAM = ((Double) fattoriCorrettivi.elementAt(9)).doubleValue();
		double gsACP = ((Double) fattoriCorrettivi.elementAt(12))
			.doubleValue();
		double gsTS = ((Double) fattoriCorrettivi.elementAt(17)).doubleValue();
		double GAM = ((Double) variabiliPotenza.elementAt(0)).doubleValue();
		double SAM = ((Double) variabiliPotenza.elementAt(2)).doubleValue();
		double ACP = ((Double) variabiliPotenza.elementAt(5)).doubleValue();
		// Read once from the position's fields and shared by every power-scaled slot.
		double BeniStrumentaliMobili = CalcoliUtili.getBeniStrumentaliMobili(getPosizione()
			.getCampi());
		Vector variabiliPotenzaCorretto = new Vector();
		for (int i = 0; i < variabiliPotenza.size(); i++) {
			double moltiplicatoreSettore = 1;
			// Slots are matched 1-based, so case 11 acts on element index 10.
			switch (i + 1) {
				// classi addetti
				case 11 :
					// Slots 7 to 11 and 24 to 31 use (BeniStrumentaliMobili / gsTS) raised to a
					// slot-specific exponent. For example, 40000 / 10000 = 4 with exponent 0.5
					// gives 2. Zero capital goods with a positive gsTS gives 0 and clears the
					// slot, and a gsTS of zero or less leaves the slot unchanged.
					if (gsTS > 0)
						moltiplicatoreSettore = Math.pow((BeniStrumentaliMobili / gsTS),
							0.2);
					else
						moltiplicatoreSettore = (1);
					break;
				case 10 :
					if (gsTS > 0)
						moltiplicatoreSettore = Math.pow((BeniStrumentaliMobili / gsTS),
							0.3);
					else
						moltiplicatoreSettore = (1);
					break;
				case 9 :
					if (gsTS > 0)
						moltiplicatoreSettore = Math.pow((BeniStrumentaliMobili / gsTS),
							0.4);
					else
						moltiplicatoreSettore = (1);
					break;
				case 8 :
					if (gsTS > 0)
						moltiplicatoreSettore = Math.pow((BeniStrumentaliMobili / gsTS),
							0.5);
					else
						moltiplicatoreSettore = (1);
					break;
				case 7 :
					if (gsTS > 0)
						moltiplicatoreSettore = Math.pow((BeniStrumentaliMobili / gsTS),
							0.6);
					else
						moltiplicatoreSettore = (1);
					break;

				// GAM
				case 21 : // 35.000
					{
						// Slots 14 to 22 use a per-slot floor T: the factor is 1 when gsSAM <= T,
						// otherwise max(SAM, T) / gsSAM. With T = 35000 and gsSAM = 50000, SAM =
						// 20000 gives 0.7 and SAM = 40000 gives 0.8.
						double v;
						if (gsSAM <= 35000)
							v = 1;
						else if (SAM <= 35000)
							v = 35000 / gsSAM;
						else
							v = SAM / gsSAM;
						moltiplicatoreSettore = v;
					}
					break;
				case 20 : // 20.000
					{
						double v;
						if (gsSAM <= 20000)
							v = 1;
						else if (SAM <= 20000)
							v = 20000 / gsSAM;
						else
							v = SAM / gsSAM;
						moltiplicatoreSettore = v;
					}
					break;
				case 19 : // 16.000
					{
						double v;
						if (gsSAM <= 16000)
							v = 1;
						else if (SAM <= 16000)
							v = 16000 / gsSAM;
						else
							v = SAM / gsSAM;
						moltiplicatoreSettore = v;
					}
					break;
				case 18 : // 15.000
					{
						double v;
						if (gsSAM <= 15000)
							v = 1;
						else if (SAM <= 15000)
							v = 15000 / gsSAM;
						else
							v = SAM / gsSAM;
						moltiplicatoreSettore = v;
					}
					break;
				case 17 : // 13.000
					{
						double v;
						if (gsSAM <= 13000)
							v = 1;
						else if (SAM <= 13000)
							v = 13000 / gsSAM;
						else
							v = SAM / gsSAM;
						moltiplicatoreSettore = (v);
					}
					break;
				case 16 : // 10.000
					{
						double v;
						if (gsSAM <= 10000)
							v = 1;
						else if (SAM <= 10000)
							v = 10000 / gsSAM;
						else
							v = SAM / gsSAM;
						moltiplicatoreSettore = v;
					}
					break;
				case 15 : // 9.000
					{
						double v;
						if (gsSAM <= 9000)
							v = 1;
						else if (SAM <= 9000)
							v = 9000 / gsSAM;
						else
							v = SAM / gsSAM;

						moltiplicatoreSettore = v;
					}
					break;
				case 14 : // 8.500
					{
						double v;
						if (gsSAM <= 8500)
							v = 1;
						else if (SAM <= 8500)
							v = 8500 / gsSAM;
						else
							v = SAM / gsSAM;

						moltiplicatoreSettore = (v);
					}
					break;
				case 22 : // 110.000
					{
						double v;
						if (gsSAM <= 110000)
							v = 1;
						else if (SAM <= 110000)
							v = 110000 / gsSAM;
						else
							v = SAM / gsSAM;
						moltiplicatoreSettore = (v);
					}
					break;
				case 13 : // 3.500
					{
						double v;
						// Slot 13 applies the same floor rule to GAM against gsGAM with T = 3500.
						if (gsGAM <= 3500)
							v = 1;
						else if (GAM <= 3500)
							v = 3500 / gsGAM;
						else
							v = GAM / gsGAM;
						moltiplicatoreSettore = (v);
					}
					break;
				// ACP
				case 23 : // 9.000
					{
						double v;
						// Slot 23 applies the same floor rule to ACP against gsACP with T = 9000.
						if (gsACP <= 9000)
							v = 1;
						else if (ACP <= 9000)
							v = 9000 / gsACP;
						else
							v = ACP / gsACP;
						moltiplicatoreSettore = (v);
					}
					break;
				// TS
				case 31:
					// Slots 24 to 31 repeat the capital-goods power rule and differ only in
					// exponent, for example 0.4 for slots 26, 28 and 31.
					if (gsTS > 0)
						moltiplicatoreSettore = Math.pow((BeniStrumentaliMobili / gsTS),
							0.4);
					else
						moltiplicatoreSettore = (1);
					break;
				case 30:
					if (gsTS > 0)
						moltiplicatoreSettore = Math.pow((BeniStrumentaliMobili / gsTS),
							0.6);
					else
						moltiplicatoreSettore = (1);
					break;
				case 29:
					if (gsTS > 0)
						moltiplicatoreSettore = Math.pow((BeniStrumentaliMobili / gsTS),
							0.2);
					else
						moltiplicatoreSettore = (1);
					break;
				case 28:
					if (gsTS > 0)
						moltiplicatoreSettore = (Math.pow(
							(BeniStrumentaliMobili / gsTS), 0.4));
					else
						moltiplicatoreSettore = (1);
					break;
				case 27:
					if (gsTS > 0)
						moltiplicatoreSettore = (Math.pow(
							(BeniStrumentaliMobili / gsTS), 0.5));
					else
						moltiplicatoreSettore = (1);
					break;
				case 26:
					if (gsTS > 0)
						moltiplicatoreSettore = Math.pow((BeniStrumentaliMobili / gsTS),
							0.4);
					else
						moltiplicatoreSettore = (1);

					break;
				case 25:
					if (gsTS > 0)
						moltiplicatoreSettore = Math.pow((BeniStrumentaliMobili / gsTS),
							0.5);
					else
						moltiplicatoreSettore = (1);

					break;
				case 24:
					if (gsTS > 0)
						moltiplicatoreSettore = (Math.pow(
							(BeniStrumentaliMobili / gsTS), 0.6));
					else
						moltiplicatoreSettore = (1);
					break;

				// Slots 1 to 6, slot 12 and any slot beyond 31 keep their value.
				default :
					moltiplicatoreSettore = (1);
			}

			// variabile x fascia
			Double dvar = new Double(((Double) variabiliPotenza.elementAt(i))
				.doubleValue()
				* moltiplicatoreSettore);

			variabiliPotenzaCorretto.addElement(dvar);
		}
		return variabiliPotenzaCorretto;
	}

}
