/*
 * Holds the fixed table of head-count formulas keyed by FORMULA_ code and hands a formula's text
 * to NumeroAddettiBase, which evaluates it against a position's field values. The table is static
 * and filled once when the class loads, so every instance reads the same text; instances differ
 * only by the month weighting given to getInstance. Each text ends with a group of paid days over
 * 312, and the weighted calcola relies on that group being the last one opened by "+(" to split
 * units from days.
 */
package calcolo;

import java.util.Hashtable;

/**
 * Formule del numero addetti sul quadro A. Ogni testo e' "unita' + (giornate)/312": le unita'
 * (titolare "1", soci, collaboratori, percentuali di lavoro /100) precedono l'ultimo termine,
 * che somma le giornate retribuite dei dipendenti. Il conto e' in NumeroAddettiBase.
 */
public class NumeroAddetti extends NumeroAddettiBase {

	/**
	 * Codes are not contiguous: values skipped in the sequence, such as 15 or 21, have neither a
	 * constant nor an entry in the table.
	 */
	public static final int FORMULA_1 = 1;
	public static final int FORMULA_2 = 2;
	public static final int FORMULA_3 = 3;
	public static final int FORMULA_4 = 4;
	public static final int FORMULA_5 = 5;
	public static final int FORMULA_6 = 6;
	public static final int FORMULA_7 = 7;
	public static final int FORMULA_8 = 8;
	public static final int FORMULA_9 = 9;
	public static final int FORMULA_10 = 10;
	public static final int FORMULA_11 = 11;
	public static final int FORMULA_12 = 12;
	public static final int FORMULA_13 = 13;
	public static final int FORMULA_14 = 14;
	public static final int FORMULA_16 = 16;
	public static final int FORMULA_17 = 17;
	public static final int FORMULA_18 = 18;
	public static final int FORMULA_19 = 19;
	public static final int FORMULA_20 = 20;
	public static final int FORMULA_23 = 23;
	public static final int FORMULA_24 = 24;
	public static final int FORMULA_25 = 25;
	public static final int FORMULA_26 = 26;
	public static final int FORMULA_27 = 27;
	public static final int FORMULA_28 = 28;
	public static final int FORMULA_29 = 29;
	public static final int FORMULA_30 = 30;
	public static final int FORMULA_31 = 31;
	public static final int FORMULA_50 = 50;
	public static final int FORMULA_51 = 51;
	public static final int FORMULA_52 = 52;
	public static final int FORMULA_53 = 53;
	public static final int FORMULA_54 = 54;
	public static final int FORMULA_56 = 56;
	public static final int FORMULA_57 = 57;
	public static final int FORMULA_58 = 58;
	public static final int FORMULA_59 = 59;
	public static final int FORMULA_60 = 60;
	public static final int FORMULA_61 = 61;
	public static final int FORMULA_62 = 62;
	public static final int FORMULA_63 = 63;
	public static final int FORMULA_65 = 65;
	public static final int FORMULA_66 = 66;
	public static final int FORMULA_67 = 67;
	public static final int FORMULA_68 = 68;
	public static final int FORMULA_73 = 73;

	/** Persona fisica / non fisica */
	public static final boolean PF = true;
	/**
	 * PF true and PNF false line up with the personaFisica flag of calcolaProfessionisti, where
	 * true fixes the number of partners at 1 instead of reading it from a field.
	 */
	public static final boolean PNF = false;

	/**
	 * Raw Hashtable from Integer code to formula text, written only in the static block below and
	 * afterwards only read through getFormula.
	 */
	private static final Hashtable formule = new Hashtable();

	static {
// A leading literal 1 counts the owner; ProdAdd tests the text with startsWith("1") to keep that
// owner at full weight when the rest is month-weighted, so it must stay first. Percentage fields
// are divided by 100 (A01102 of 50 adds 0.5) and the summed paid days by 312 (624 days add 2).
formule.put(new Integer(FORMULA_1), "1+A00901+(A01102+A01202+A01302+A01402)/100+(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801)/312");
		formule.put(new Integer(FORMULA_2), "1+A01001+(A01202+A01302+A01402+A01502)/100+(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801+A00901)/312");
		formule.put(new Integer(FORMULA_3), "1+A00501+(A00702+A00802+A00902+A01002)/100+(A00101+A00201+A00301+A00401)/312");
		formule.put(new Integer(FORMULA_4), "1+A00401+(A00702+A00802+A00902+A01002)/100+(A00101+A00201+A00301)/312");
		formule.put(new Integer(FORMULA_5), "1+A00301+(A00602+A00702+A00802+A00902)/100+(A00101+A00201)/312");
		// No literal 1 here, so no owner is added; A01701 sits among the units before the days
		// group and is therefore weighted with them by the weighted calcola.
		formule.put(new Integer(FORMULA_6), "A00901+(A01202+A01302+A01402+A01502+A01602)/100+A01701+(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801)/312");
		formule.put(new Integer(FORMULA_7), "A01001+(A01302+A01402+A01502+A01602+A01702)/100+A01801+(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801+A00901)/312");
		formule.put(new Integer(FORMULA_8), "A00501+(A00802+A00902+A01002+A01102+A01202)/100+A01301+(A00101+A00201+A00301+A00401)/312");
		formule.put(new Integer(FORMULA_9), "A00401+(A00802+A00902+A01002+A01102+A01202)/100+A01301+(A00101+A00201+A00301)/312");
		formule.put(new Integer(FORMULA_10), "A00301+(A00702+A00802+A00902+A01002+A01102)/100+A01201+(A00101+A00201)/312");
		// No percentage group: the units are plain field counts, and the split still works because
		// the days group is still the last "+(" in the text.
		formule.put(new Integer(FORMULA_11), "A00301+A00601+A00801+(A00101+A00201)/312");
		formule.put(new Integer(FORMULA_12), "A00301+A00801+A01001+A01201+(A00101+A00201)/312");
		formule.put(new Integer(FORMULA_13), "A00501+A00701+A00901+(A00101+A00201+A00301+A00401)/312");
		formule.put(new Integer(FORMULA_14), "A00501+A00901+A01101+A01301+(A00101+A00201+A00301+A00401)/312");
		formule.put(new Integer(FORMULA_16), "A00701+A01001+A01201+(A00101+A00201+A00301+A00401+A00501+A00601)/312");
		formule.put(new Integer(FORMULA_17), "A01001+A01201+A01401+(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801+A00901)/312");
		formule.put(new Integer(FORMULA_18), "A01001+A01401+A01601+A01801+(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801+A00901)/312");
		formule.put(new Integer(FORMULA_19), "A00901+A01101+A01301+(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801)/312");
		formule.put(new Integer(FORMULA_20), "A00901+A01301+A01501+A01701+(A00101+A00201+A00301+A00401+A00501+A00601+A00701+A00801)/312");
		formule.put(new Integer(FORMULA_23), "A00601+A00901+A01101+(A00101+A00201+A00301+A00401+A00501)/312");
		formule.put(new Integer(FORMULA_24), "A00601+A01101+A01301+A01501+(A00101+A00201+A00301+A00401+A00501)/312");
		formule.put(new Integer(FORMULA_25), "A00401+A00701+A00901+(A00101+A00201+A00301)/312");
		formule.put(new Integer(FORMULA_26), "A00401+A00901+A01101+A01301+(A00101+A00201+A00301)/312");
		formule.put(new Integer(FORMULA_27), "A00701+A01201+A01401+A01601+(A00101+A00201+A00301+A00401+A00501+A00601)/312");
		formule.put(new Integer(FORMULA_28), "A00701+A00901+(A00101+A00201+A00301+A00401)/312");
		formule.put(new Integer(FORMULA_29), "A00901+A01101+A01301+(A00101+A00201+A00301+A00401)/312");
		// Same text as FORMULA_4 and FORMULA_65; likewise 31 and 66 match 9, 57 matches 3, 58
		// matches 8, and 59 to 62 match 52, 53, 51 and 50, so editing one code leaves its twins
		// unchanged.
		formule.put(new Integer(FORMULA_30), "1+A00401+(A00702+A00802+A00902+A01002)/100+(A00101+A00201+A00301)/312");
		formule.put(new Integer(FORMULA_31), "A00401+(A00802+A00902+A01002+A01102+A01202)/100+A01301+(A00101+A00201+A00301)/312");
		formule.put(new Integer(FORMULA_50), "A00601+(A00902+A01002+A01102+A01202+A01302)/100+A01401+(A00101+A00201+A00301+A00401+A00501)/312");
		formule.put(new Integer(FORMULA_51), "1+A00601+(A00802+A00902+A01002+A01102)/100+(A00101+A00201+A00301+A00401+A00501)/312");
		formule.put(new Integer(FORMULA_52), "1+A00701+(A00902+A01002+A01102+A01202)/100+(A00101+A00201+A00301+A00401+A00501+A00601)/312");
		formule.put(new Integer(FORMULA_53), "A00701+(A01002+A01102+A01202+A01302+A01402)/100+A01501+(A00101+A00201+A00301+A00401+A00501+A00601)/312");
		formule.put(new Integer(FORMULA_54), "1+A00801+(A01002+A01102+A01202+A01302)/100+(A00101+A00201+A00301+A00401+A00501+A00601+A00701)/312");
		formule.put(new Integer(FORMULA_56), "A00801+(A01102+A01202+A01302+A01402+A01502)/100+A01601+(A00101+A00201+A00301+A00401+A00501+A00601+A00701)/312");
		formule.put(new Integer(FORMULA_57), "1+A00501+(A00702+A00802+A00902+A01002)/100+(A00101+A00201+A00301+A00401)/312");
		formule.put(new Integer(FORMULA_58), "A00501+(A00802+A00902+A01002+A01102+A01202)/100+A01301+(A00101+A00201+A00301+A00401)/312");
		formule.put(new Integer(FORMULA_59), "1+A00701+(A00902+A01002+A01102+A01202)/100+(A00101+A00201+A00301+A00401+A00501+A00601)/312");
		formule.put(new Integer(FORMULA_60), "A00701+(A01002+A01102+A01202+A01302+A01402)/100+A01501+(A00101+A00201+A00301+A00401+A00501+A00601)/312");
		formule.put(new Integer(FORMULA_61), "1+A00601+(A00802+A00902+A01002+A01102)/100+(A00101+A00201+A00301+A00401+A00501)/312");
		formule.put(new Integer(FORMULA_62), "A00601+(A00902+A01002+A01102+A01202+A01302)/100+A01401+(A00101+A00201+A00301+A00401+A00501)/312");
		// FORMULA_63, 67 and 73 are identical. With weighting 0.5 and 624 days, the weighted
		// calcola splits at index 1 into "1" and "(A00101+A00201+A00301+A00401)/312", giving 1 *
		// 0.5 + 2 = 2.5.
		formule.put(new Integer(FORMULA_63), "1+(A00101+A00201+A00301+A00401)/312");
		formule.put(new Integer(FORMULA_65), "1+A00401+(A00702+A00802+A00902+A01002)/100+(A00101+A00201+A00301)/312");
		formule.put(new Integer(FORMULA_66), "A00401+(A00802+A00902+A01002+A01102+A01202)/100+A01301+(A00101+A00201+A00301)/312");
		formule.put(new Integer(FORMULA_67), "1+(A00101+A00201+A00301+A00401)/312");
		formule.put(new Integer(FORMULA_68), "1+A00501+(A00101+A00201+A00301+A00401)/312");
		formule.put(new Integer(FORMULA_73), "1+(A00101+A00201+A00301+A00401)/312");
	}

	/**
	 * Private so instances come only from getInstance; the value is kept in NumeroAddettiBase and
	 * used as the weighting by calcolaPerNormalita.
	 */
	private NumeroAddetti(double ponderazioneMesi) {
		super(ponderazioneMesi);
	}

	/**
	 * Builds a new object on every call; this stays cheap because the formula table is static and
	 * shared.
	 */
	public static NumeroAddetti getInstance(double ponderazioneMesi) {
		return new NumeroAddetti(ponderazioneMesi);
	}

	/**
	 * Lookup uses Integer value equality, so a freshly boxed Integer finds the stored key. A code
	 * with no entry returns null, and the three-argument calcola in NumeroAddettiBase then throws
	 * a NullPointerException when it calls lastIndexOf.
	 */
	public String getFormula(Integer formula) {
		return (String) formule.get(formula);
	}
}
