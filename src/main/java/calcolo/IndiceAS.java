/*
 * Computes one aggregated index over all the calculations held by a CalcoloAS, reading each
 * calculation's declaration fields by key. The constructor picks a declaration suffix from the
 * first calculation's model number and builds a min/max range by weighting the matching
 * per-calculation indices with listaPercentualiRicavi. calcolaIndice then loads the subclass's
 * formula table and, when every calculation maps to the same formula name, invokes that method on
 * the subclass by reflection. Field getters read through the shared cursor indiceCalcolo, and the
 * summing helpers move that cursor across all calculations, so a per-calculation getter only sees
 * the calculation the cursor currently points at. Headcount helpers either combine field groups
 * directly or delegate through reflection to NumeroAddetti and common.CalcoliUtili, and results
 * are exposed either raw or as zero-padded fixed-width strings.
 */
package calcolo;

import beansModel.NumericModel;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import modelSession.Posizione;

/**
 * Subclasses supply the formula table, the index class used to match per-calculation indices, and
 * the description. They also declare the formula methods that calcolaIndice looks up by name on
 * the runtime class.
 */
public abstract class IndiceAS implements IIndice {

	
	/**
	 * Name of the formula method chosen by stessaFormula. It is null when the calculations
	 * disagree, and in that case calcolaIndice invokes nothing.
	 */
	String formulaStudio = null;
	/**
	 * Weight shared with the SG58/SG60 helpers, which set it before calling the _13_Pond helpers.
	 * Those helpers cap it at 1 in place, so after such a call the stored value is never above 1.
	 */
	private double pond = 0;
	/**
	 * One weight per calculation, indexed like calcoloAS.getCalcoliTotale(). impostaRange
	 * multiplies each calculation's index bounds by the entry at the same position, so the array
	 * must be at least as long as the calculation list.
	 */
	private double listaPercentualiRicavi[] = null;
	/**
	 * Filled by caricaTabellaFormule. Keys are a study code followed by modelloDichiarazione;
	 * values are String arrays whose element 0 names the formula method and element 1 the
	 * headcount method used by getNumeroAddetti740/760.
	 */
	protected Hashtable tabellaFormule = new Hashtable();
	/**
	 * Static, so the study code written by the correction-factor methods is shared by every
	 * instance of every subclass.
	 */
	private static String codiceStudio;

	private static Hashtable distrVent;
	protected CalcoloAS calcoloAS;
	/**
	 * Cursor into the calculation list, and every field getter reads through it. The summing loops
	 * reset it to 0 and leave it equal to the list size, so after such a call it must be set again
	 * before a single-calculation getter runs; otherwise elementAt throws.
	 */
	protected int indiceCalcolo = 0;
	/**
	 * Suffix appended to study codes when building table keys. It stays null when the model number
	 * is outside 1–10, and then every lookup key ends in the text "null".
	 */
	protected String modelloDichiarazione;
	protected double valoreCalcolato;
	protected int segno; // 0 positivo 1 negativo
	protected int calcolabile; // 0 calcolabile, 1 non calcolabile
	protected int coerente; // 0 indice coerente 1 indice incoerente
	protected double min;
	protected double max;
	/**
	 * Key suffixes; the constructor copies one of them into modelloDichiarazione.
	 */
	protected static String _740 = "_740";
	protected static String _750 = "_750";
	/**
	 * Selectors for getNumAdd2005 and getNumAdd2005Aggi: PF and PNF choose the outer branch, and
	 * A01–A06 choose the case inside it. PNF and A06 share the value 6, so only the argument
	 * position tells them apart.
	 */
	protected static final int A01 = 1;
	protected static final int A02 = 2;
	protected static final int A03 = 3;
	protected static final int A04 = 4;
	protected static final int A06 = 6;
	protected static final int PF = 5;
	protected static final int PNF = 6;
	static final String RotMag = "RotMag";
	static final String ProdAdd = "ProdAdd";
	static final String Ricarico = "Ricarico";
	static final String ResaCap = "ResaCap";
	static final String RendAdd = "RendAdd";
	static final String ResaOra = "ResaOra";
	static final String RendPer = "RendPer";
	static final String IncRic = "IncRic";
	static final String RicPres = "RicPres";
	static final String ValAdd = "ValAdd";
	static final String ResCam = "ResCam";
	static final String Reddit = "Reddit";
	static final String ProdTeo = "ProdTeo";
	static final String DuScorte = "DuScorte";
	static final String GiorTeo = "GiorTeo";
	static final String ResaKm = "ResaKm";
	static final String CompMedLav = "CompMedLav";
	static final String CompImAmmin = "CompImAmmin";
	static final String CompImGest = "CompImGest";
	// STATICI
	protected static final int SEGNO_POSITIVO = 0;
	protected static final int SEGNO_NEGATIVO = 1;
	protected static final int CALCOLABILE = 0;
	protected static final int NON_CALCOLABILE = 1;
	protected static final int COERENTE = 0;
	protected static final int NON_COERENTE = 1;
	/**
	 * Loaded on first use through classeDaNome and reused afterwards. classeDouble is compared
	 * with argument classes so that boxed Double arguments can be declared as primitive double in
	 * method lookups.
	 */
	static Class classeDouble;
	static Class classeCalcoliUtili;

	/**
	 * Reads the model number from the first calculation only. Values 1–3 select _740 and 4–10
	 * select _750; any other value leaves the suffix null and the range at its default of zero.
	 * Any exception, such as an empty list or a missing model, is logged and the object is still
	 * constructed.
	 */
	public IndiceAS(final CalcoloAS cas, final double listaPercentualiRicavi[]) {
		this.calcoloAS = cas;
		this.listaPercentualiRicavi = listaPercentualiRicavi;

		try {
			final Calcolo calcolo = (Calcolo) calcoloAS.getCalcoliTotale().elementAt(0);
			((Calcolo) calcoloAS.getCalcoliTotale().elementAt(0)).getPosizione();
			final NumericModel modello = (NumericModel) calcolo.getModel("ModelloDichiarazione");
			switch ((int) modello.getNumericValue()) {
			case 1:
			case 2:
			case 3:
				modelloDichiarazione = _740;
				// impostaRange calls the abstract getClassIndice while this constructor is still
				// running, so the subclass implementation must not depend on its own instance
				// fields, which are not initialized yet.
				impostaRange("1");
				break;
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				modelloDichiarazione = _750;
				impostaRange("2");
				break;
			}
		} catch (final Exception e) {
			MetodiUtili.logEccezioni(e);
		}

	}

	@Override
	public int calcolabile() {
		return calcolabile;
	}

	/**
	 * The table must be loaded before stessaFormula reads it. A calculation whose key is missing
	 * makes stessaFormula throw, and that exception is not caught here. getDeclaredMethod on the
	 * runtime class finds only a no-argument method declared in the concrete subclass itself, not
	 * an inherited one. Reflection failures and exceptions raised by the formula are only logged.
	 */
	protected void calcolaIndice() {
		caricaTabellaFormule();
		stessaFormula();
		final String nomeMetodo = formulaStudio;
		if (nomeMetodo != null) {
			try {
				final Method m = this.getClass().getDeclaredMethod(nomeMetodo, null);
				m.invoke(this, null);
			} catch (final Exception e) {
				MetodiUtili.logEccezioni(e);

			}
		}
	}

	/**
	 * Sums element 2 of getQuadroMultiplo(quadro, 0) for every section of every calculation, adds
	 * the totals of three B fields over all calculations, divides by 312 and caps the result at 1.
	 * Example: section values 100 and 56 with zero B fields give 156 / 312 = 0.5, while a total of
	 * 400 gives 1. A non-numeric element makes the Double constructor throw, and the exception
	 * reaches the caller.
	 */
	protected double calcolaPond() throws Exception
	{
		double sommaPond = 0;
		double appoggio6 = 0;
		String appoggio30 = "";
		for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size(); indiceCalcolo++) {
			for (int quadro = 0; quadro < ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
					.getNumeroQuadriMultipli(); quadro++) {
				final Posizione posizione = ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione();
				appoggio30 = (String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
						.getQuadroMultiplo(quadro, 0).elementAt(2);
				sommaPond += new Double(appoggio30).doubleValue();

			}
		}

		// sommaCampo resets indiceCalcolo, so the field totals cover every calculation regardless
		// of where the loop left the cursor.
		sommaPond = sommaPond + sommaCampo("B08301") + sommaCampo("B08401") + sommaCampo("B08501");

		return min(1, sommaPond / 312);

	}

	/**
	 * Same computation as calcolaPond, except that the three field totals come from B10301, B10401
	 * and B10501.
	 */
	protected double calcolaPond_SM40B() throws Exception
	{
		double sommaPond = 0;
		double appoggio6 = 0;
		String appoggio30 = "";
		for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size(); indiceCalcolo++) {
			for (int quadro = 0; quadro < ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
					.getNumeroQuadriMultipli(); quadro++) {
				final Posizione posizione = ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione();
				appoggio30 = (String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
						.getQuadroMultiplo(quadro, 0).elementAt(2);
				sommaPond += new Double(appoggio30).doubleValue();

			}
		}

		sommaPond = sommaPond + sommaCampo("B10301") + sommaCampo("B10401") + sommaCampo("B10501");
		return min(1, sommaPond / 312);

	}

	protected abstract void caricaTabellaFormule();

	@Override
	public int coerente() {
		return coerente;
	}

	/** Fattore correttivo per i professionisti (740) */
	protected double fattoreCorrettivoProf740() {
		// For the listed study codes of the calculation at indiceCalcolo, multiplies two ratios
		// that are each capped at 1: min(40, first field)/40 times min(45, second field)/45.
		// Example: 20 and 45 give 0.5 × 1 = 0.5. SK02U/SK17U share one field pair, and so do
		// SK03U/SK05U. Any other code gives 0, and a failed lookup is logged and also gives 0.
		double diffAllContoRicavi_06_Quadro_D = 0.0;

		try {

			codiceStudio = ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getCodiceStudio();
			if (codiceStudio.compareTo("SK01U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D06701")) / 40 * (min(45, getDoubleValue("D06801")) / 45));
			} else if (codiceStudio.compareTo("SK02U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D04001")) / 40 * (min(45, getDoubleValue("D04101")) / 45));
			} else if (codiceStudio.compareTo("SK03U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D04201")) / 40 * (min(45, getDoubleValue("D04301")) / 45));
			} else if (codiceStudio.compareTo("SK04U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D03801")) / 40 * (min(45, getDoubleValue("D03901")) / 45));
			} else if (codiceStudio.compareTo("SK05U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D04201")) / 40 * (min(45, getDoubleValue("D04301")) / 45));
			} else if (codiceStudio.compareTo("SK17U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D04001")) / 40 * (min(45, getDoubleValue("D04101")) / 45));
			} else if (codiceStudio.compareTo("SK18U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D04601")) / 40 * (min(45, getDoubleValue("D04701")) / 45));
			} else if (codiceStudio.compareTo("SK20U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D02401")) / 40 * (min(45, getDoubleValue("D02501")) / 45));
			}
		} catch (final Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return diffAllContoRicavi_06_Quadro_D;
	}

	/** Fattore correttivo per i professionisti (750/760) */
	protected double fattoreCorrettivoProf750760() {
		// Divides both fields by A00501 before capping, so the 40 and 45 thresholds apply to the
		// quotients. Example: fields 80 and 45 with A00501 = 2 give min(40, 40)/40 × min(45,
		// 22.5)/45 = 1 × 0.5 = 0.5.
		double diffAllContoRicavi_06_Quadro_D = 0.0;

		try {

			codiceStudio = ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getCodiceStudio();
			if (codiceStudio.compareTo("SK01U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D06701") / getDoubleValue("A00501")) / 40
								* (min(45, getDoubleValue("D06801") / getDoubleValue("A00501")) / 45));
			} else if (codiceStudio.compareTo("SK02U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D04001") / getDoubleValue("A00501")) / 40
								* (min(45, getDoubleValue("D04101") / getDoubleValue("A00501")) / 45));
			} else if (codiceStudio.compareTo("SK03U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D04201") / getDoubleValue("A00501")) / 40
								* (min(45, getDoubleValue("D04301") / getDoubleValue("A00501")) / 45));
			} else if (codiceStudio.compareTo("SK04U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D03801") / getDoubleValue("A00501")) / 40
								* (min(45, getDoubleValue("D03901") / getDoubleValue("A00501")) / 45));
			} else if (codiceStudio.compareTo("SK05U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D04201") / getDoubleValue("A00501")) / 40
								* (min(45, getDoubleValue("D04301") / getDoubleValue("A00501")) / 45));
			} else if (codiceStudio.compareTo("SK17U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D04001") / getDoubleValue("A00501")) / 40
								* (min(45, getDoubleValue("D04101") / getDoubleValue("A00501")) / 45));
			} else if (codiceStudio.compareTo("SK18U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D04601") / getDoubleValue("A00501")) / 40
								* (min(45, getDoubleValue("D04701") / getDoubleValue("A00501")) / 45));
			} else if (codiceStudio.compareTo("SK20U") == 0)
			{
				diffAllContoRicavi_06_Quadro_D = diffAllContoRicavi_06_Quadro_D
						+ (min(40, getDoubleValue("D02401") / getDoubleValue("A00501")) / 40
								* (min(45, getDoubleValue("D02501") / getDoubleValue("A00501")) / 45));
			}
		} catch (final Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return diffAllContoRicavi_06_Quadro_D;
	}

	/** Comma 5 Art60 */
	protected double getArt60Comma5() throws Exception {
		// Reads the calculation at indiceCalcolo. Unlike getBoxAmministrati, a failed lookup
		// propagates to the caller.
		return getDoubleValue("Y00201") - getDoubleValue("Y00601") + getDoubleValue("F00602")
				- getDoubleValue("F00702");
	}

	protected double getBoxAmministrati() {
		// Sums twenty D fields of the current calculation. A failed lookup prints the stack trace
		// and yields 0 rather than a partial sum.
		try {
			return getDoubleValue("D00201") + getDoubleValue("D00901") + getDoubleValue("D01601")
					+ getDoubleValue("D02301") + getDoubleValue("D03001") + getDoubleValue("D00202")
					+ getDoubleValue("D00902") + getDoubleValue("D01602") + getDoubleValue("D02302")
					+ getDoubleValue("D03002") + getDoubleValue("D00401") + getDoubleValue("D01101")
					+ getDoubleValue("D01801") + getDoubleValue("D02501") + getDoubleValue("D03201")
					+ getDoubleValue("D00402") + getDoubleValue("D01102") + getDoubleValue("D01802")
					+ getDoubleValue("D02502") + getDoubleValue("D03202");
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected abstract Class getClassIndice();

	public double getCollFam_Sg61() throws Exception {
		// A00701 less X00501 for the current calculation; getNumAdd740_SG61 uses it in place of
		// A00701.
		return getDoubleValue("A00701") - getDoubleValue("X00501");
	}

	public double getCollFam_Sg68u() throws Exception {
		// X00301 is subtracted only from a positive A01101. Example: 3 and 1 give 2, while an
		// A01101 of 0 gives 0 whatever X00301 holds.
		double appoggio = getDoubleValue("A01101");
		if (appoggio > 0) {
			return appoggio - getDoubleValue("X00301");
		} else {
			return 0;
		}
	}

	protected double getCostiAnnui_SG71U() throws Exception {
		// Sums F and D cost fields with getSpeseLavDip, removing Y00201 and adding back Y00601 in
		// the same way as getCv_3.
		return getDoubleValue("F01401") + getDoubleValue("F01501") + getSpeseLavDip() + getDoubleValue("F01601")
				+ getDoubleValue("D03401") + getDoubleValue("D03501") + getDoubleValue("F01201")
				- getDoubleValue("Y00201") - getDoubleValue("F01301") + getDoubleValue("Y00601");
	}

	protected double getCv_1() throws Exception {
		// F01201 less F01301 plus F01401; it is the base that getCvProd_1 and getCvProd2005 extend
		// with F01501.
		return getDoubleValue("F01201") - getDoubleValue("F01301") + getDoubleValue("F01401");
	}

	protected double getCv_3() throws Exception {
		// Same as getCv_1, except that Y00201 is subtracted and Y00601 added.
		return getDoubleValue("F01201") - getDoubleValue("Y00201") - getDoubleValue("F01301") + getDoubleValue("Y00601")
				+ getDoubleValue("F01401");
	}

	protected double getCvProd_1() throws Exception {
		return getCv_1() + getDoubleValue("F01501");
	}

	protected double getCvProd2005() throws Exception {
		// Unlike getCvProd_1, the result is floored at 0, so a negative total such as -50 becomes
		// 0 and cannot raise getValoreAggiunto2005.
		return max(getCv_1() + getDoubleValue("F01501"), 0);
	}

	public abstract String getDescrizione();

	protected double getDoubleValue(final String campo) throws Exception {
		// The same key gives different values as indiceCalcolo moves. getDoubleValueAggi reads
		// through Calcolo.getDoubleValueAggi instead of getDoubleValueEuro.
		return ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getDoubleValueEuro(campo);
	}

	protected double getDoubleValueAggi(final String campo) throws Exception {
		return ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getDoubleValueAggi(campo);
	}

	public String getFormulaStudio() {
		return formulaStudio;
	}

	protected double getGm() throws Exception {
		// Average of F01201 and F01301; for example, 100 and 60 give 80.
		return (getDoubleValue("F01201") + getDoubleValue("F01301")) / 2;
	}

	/**
	 * Chooses a field layout by val (PF or PNF) and num (A01, A02, A03, A04 or A06); any other
	 * pair returns 0. Each layout adds a group of fields divided by 312, whole fields, and a group
	 * divided by 100, and the PNF layouts add one more whole field. The boxed Integer parameters
	 * match the argument classes that sommaMetodo passes to getDeclaredMethod. Example (PF/A06):
	 * A00101+A00201 = 624 gives 2, A00301 = 1, and the hundredths group summing to 50 gives 0.5,
	 * for a total of 3.5.
	 */
	protected double getNumAdd2005(Integer val, Integer num) throws Exception
	{
		double numAdd = 0;
		int val1 = val.intValue();
		int num1 = num.intValue();
		if (val1 == PF) {
			switch (num1) {
			case A01:
				numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
						+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
						+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312 + getDoubleValue("A00901")
						+ (getDoubleValue("A01102") + getDoubleValue("A01202") + getDoubleValue("A01302")
								+ getDoubleValue("A01402")) / 100;
				break;
			case A02:
				numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
						+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
						+ getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312
						+ getDoubleValue("A01001") + (getDoubleValue("A01202") + getDoubleValue("A01302")
								+ getDoubleValue("A01402") + getDoubleValue("A01502")) / 100;
				break;
			case A03:
				numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
						+ getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") + (getDoubleValue("A00702")
								+ getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100;
				break;
			case A04:
				numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312
						+ getDoubleValue("A00401") + (getDoubleValue("A00702") + getDoubleValue("A00802")
								+ getDoubleValue("A00902") + getDoubleValue("A01002")) / 100;
				break;
			case A06:
				numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + getDoubleValue("A00301")
						+ (getDoubleValue("A00602") + getDoubleValue("A00702") + getDoubleValue("A00802")
								+ getDoubleValue("A00902")) / 100;
				break;
			}
		} else if (val1 == PNF) {
			switch (num1) {
			case A01:
				numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
						+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
						+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312 + getDoubleValue("A00901")
						+ (getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402")
								+ getDoubleValue("A01502") + getDoubleValue("A01602")) / 100
						+ getDoubleValue("A01701");
				break;
			case A02:
				numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
						+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
						+ getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312
						+ getDoubleValue("A01001") + (getDoubleValue("A01302") + getDoubleValue("A01402")
								+ getDoubleValue("A01502") + getDoubleValue("A01602") + getDoubleValue("A01702")) / 100
						+ getDoubleValue("A01801");
				break;
			case A03:
				numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
						+ getDoubleValue("A00401")) / 312 + getDoubleValue("A00501")
						+ (((getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")
								+ getDoubleValue("A01102") + getDoubleValue("A01202")) / 100) + getDoubleValue(
								"A01301"));
				break;
			case A04:
				numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312
						+ getDoubleValue("A00401") + ((getDoubleValue("A00802") + getDoubleValue("A00902")
								+ getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100)
						+ getDoubleValue("A01301");
				break;
			case A06:
				numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + getDoubleValue("A00301")
						+ ((getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902")
								+ getDoubleValue("A01002") + getDoubleValue("A01102")) / 100 + getDoubleValue("A01201"));
				break;
			}
		}
		return numAdd;
	}

	/**
	 * Same branch layout as getNumAdd2005, but every field is read through getDoubleValueAggi.
	 * sommaMetodo applies the same final PF/PNF correction to both methods.
	 */
	protected double getNumAdd2005Aggi(Integer val, Integer num) throws Exception
	{
		double numAdd = 0;
		int val1 = val.intValue();
		int num1 = num.intValue();
		if (val1 == PF) {
			switch (num1) {
			case A01:
				numAdd = (getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
						+ getDoubleValueAggi("A00401") + getDoubleValueAggi("A00501") + getDoubleValueAggi("A00601")
						+ getDoubleValueAggi("A00701") + getDoubleValueAggi("A00801")) / 312
						+ getDoubleValueAggi("A00901") + (getDoubleValueAggi("A01102")
								+ getDoubleValueAggi("A01202") + getDoubleValueAggi("A01302")
								+ getDoubleValueAggi("A01402")) / 100;
				;
				break;
			case A02:
				numAdd = (getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
						+ getDoubleValueAggi("A00401") + getDoubleValueAggi("A00501") + getDoubleValueAggi("A00601")
						+ getDoubleValueAggi("A00701") + getDoubleValueAggi("A00801") + getDoubleValueAggi("A00901"))
						/ 312 + getDoubleValueAggi("A01001") + (getDoubleValueAggi("A01202")
						+ getDoubleValueAggi("A01302") + getDoubleValueAggi("A01402") + getDoubleValueAggi("A01502"))
						/ 100;
				;
				break;
			case A03:
				numAdd = (getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
						+ getDoubleValueAggi("A00401")) / 312 + getDoubleValueAggi("A00501")
						+ (getDoubleValueAggi("A00702") + getDoubleValueAggi("A00802")
								+ getDoubleValueAggi("A00902") + getDoubleValueAggi("A01002")) / 100;
				;
				break;
			case A04:
				numAdd = (getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301"))
						/ 312 + getDoubleValueAggi("A00401") + (getDoubleValueAggi("A00702")
						+ getDoubleValueAggi("A00802") + getDoubleValueAggi("A00902") + getDoubleValueAggi("A01002"))
						/ 100;
				;
				break;
			case A06:
				numAdd = (getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201")) / 312 + getDoubleValueAggi("A00301")
						+ (getDoubleValueAggi("A00602") + getDoubleValueAggi("A00702")
								+ getDoubleValueAggi("A00802") + getDoubleValueAggi("A00902")) / 100;
				break;
			}
		} else if (val1 == PNF) {
			switch (num1) {
			case A01:
				numAdd = (getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
						+ getDoubleValueAggi("A00401") + getDoubleValueAggi("A00501") + getDoubleValueAggi("A00601")
						+ getDoubleValueAggi("A00701") + getDoubleValueAggi("A00801")) / 312
						+ getDoubleValueAggi("A00901") + (getDoubleValueAggi("A01202")
								+ getDoubleValueAggi("A01302") + getDoubleValueAggi("A01402")
								+ getDoubleValueAggi("A01502") + getDoubleValueAggi("A01602")) / 100
						+ getDoubleValueAggi("A01701");
				break;
			case A02:
				numAdd = (getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
						+ getDoubleValueAggi("A00401") + getDoubleValueAggi("A00501") + getDoubleValueAggi("A00601")
						+ getDoubleValueAggi("A00701") + getDoubleValueAggi("A00801") + getDoubleValueAggi("A00901"))
						/ 312 + getDoubleValueAggi("A01001") + (getDoubleValueAggi("A01302")
						+ getDoubleValueAggi("A01402") + getDoubleValueAggi("A01502") + getDoubleValueAggi("A01602")
						+ getDoubleValueAggi("A01702"))
						/ 100 + getDoubleValueAggi("A01801");
				;
				break;
			case A03:
				numAdd = (getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301")
						+ getDoubleValueAggi("A00401")) / 312 + getDoubleValueAggi("A00501")
						+ ((getDoubleValueAggi("A00802") + getDoubleValueAggi("A00902")
								+ getDoubleValueAggi("A01002") + getDoubleValueAggi("A01102")
								+ getDoubleValueAggi("A01202")) / 100 + getDoubleValueAggi("A01301"));
				;
				break;
			case A04:
				numAdd = (getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201") + getDoubleValueAggi("A00301"))
						/ 312 + getDoubleValueAggi("A00401") + (getDoubleValueAggi("A00802")
						+ getDoubleValueAggi("A00902") + getDoubleValueAggi("A01002")
						+ getDoubleValueAggi("A01102") + getDoubleValueAggi("A01202"))
						/ 100 + getDoubleValueAggi("A01301");
				;
				break;
			case A06:
				numAdd = (getDoubleValueAggi("A00101") + getDoubleValueAggi("A00201")) / 312
						+ getDoubleValueAggi("A00301") + ((getDoubleValueAggi("A00702")
								+ getDoubleValueAggi("A00802") + getDoubleValueAggi("A00902")
								+ getDoubleValueAggi("A01002") + getDoubleValueAggi("A01102")) / 100 + getDoubleValueAggi("A01201"));
				break;
			}
		}

		return numAdd;
	}

	public double getMax() {
		return max;
	}

	protected double getNumAdd740_12() throws Exception {
		// Two fields are divided by 312 and three are added whole; the result has no floor, unlike
		// getNumAdd750760_12, which floors at 1.
		return (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + getDoubleValue("A00301")
				+ getDoubleValue("A00601") + getDoubleValue("A00801");
	}

	protected double getNumAdd740_13() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401")) / 312 + getDoubleValue("A00501") + getDoubleValue("A00701")
				+ getDoubleValue("A00901");
	}

	/**
	 * Reads totals over all calculations, not the current one. Four A fields are divided by 312;
	 * three more A fields plus 1 are multiplied by pond, which is first capped at 1 and written
	 * back. Example: quota totals 312, the three fields summing to 1, and pond 0.5 give 1 + (1 +
	 * 1) × 0.5 = 2.
	 */
	protected double getNumAdd740_13_Pond() throws Exception
	{
		pond = min(1, pond);
		return (sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301") + sommaCampo("A00401")) / 312
				+ (sommaCampo("A00501") + sommaCampo("A00701") + sommaCampo("A00901") + 1) * pond;
	}

	protected double getNumAdd740_13_SG56U() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312
				+ getDoubleValue("A00401") + getDoubleValue("A00701") + getDoubleValue("A00901");
	}

	protected double getNumAdd740_13_SG74U() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312
				+ getDoubleValue("A00401") + getDoubleValue("A00701") + getDoubleValue("A00901");
	}

	protected double getNumAdd740_13TM13U() throws Exception {
		final Calcolo cal = (Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo);
		if (cal.getValoriCampiSenzaAggi() != null) {

			// When unadjusted values exist, all seven keys are parsed from that map as strings, so
			// each must be present and numeric. Otherwise the current values of the calculation at
			// indiceCalcolo are used.
			return (new Double((String) cal.getValoriCampiSenzaAggi().get("A00101")).doubleValue()
					+ new Double((String) cal.getValoriCampiSenzaAggi().get("A00201")).doubleValue()
					+ new Double((String) cal.getValoriCampiSenzaAggi().get("A00301")).doubleValue() + new Double(
					(String) cal.getValoriCampiSenzaAggi().get("A00401")).doubleValue()) / 312
					+ new Double((String) cal.getValoriCampiSenzaAggi().get("A00501")).doubleValue()
					+ new Double((String) cal.getValoriCampiSenzaAggi().get("A00701")).doubleValue() + new Double(
					(String) cal.getValoriCampiSenzaAggi().get("A00901")).doubleValue();
		}

		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))
				/ 312 + getDoubleValue("A00501") + getDoubleValue("A00701") + getDoubleValue("A00901");
	}

	protected double getNumAdd740_16() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
				+ getDoubleValue("A00701") + getDoubleValue("A01001") + getDoubleValue("A01201");
	}

	protected double getNumAdd740_17() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312 + getDoubleValue("A00901")
				+ getDoubleValue("A01101") + getDoubleValue("A01301");
	}

	protected double getNumAdd740_17_3() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312
				+ getDoubleValue("A01001") + getDoubleValue("A01201") + getDoubleValue("A01401");
	}

	protected double getNumAdd740_18() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312
				+ getDoubleValue("A01001") + getDoubleValue("A01201") + getDoubleValue("A01401");
	}

	protected double getNumAdd740_SG58() throws Exception
	{
		// pond is the B00901 total over all calculations divided by 365, and the weighted
		// headcount is floored at it. getNumAdd740_13_Pond caps the field first, so the floor uses
		// the capped value: a total of 730 gives 2, capped to 1, so the result is at least 1.
		pond = sommaCampo("B00901") / 365;
		double appoggio6 = getNumAdd740_13_Pond();
		if (appoggio6 < pond) {
			appoggio6 = pond;
		}
		return appoggio6;
	}

	protected double getNumAdd740_SG60() throws Exception
	{
		// Same as getNumAdd740_SG58, except that the weight comes from the B03001 and B03002
		// totals.
		pond = (sommaCampo("B03001") + sommaCampo("B03002")) / 365;
		double appoggio6 = getNumAdd740_13_Pond();
		if (appoggio6 < pond) {
			appoggio6 = pond;
		}
		return (appoggio6);
	}

	protected double getNumAdd740_SG61() throws Exception {
		// Uses getCollFam_Sg61 where the _13 layout reads A00701.
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))
				/ 312 + getDoubleValue("A00501") + getCollFam_Sg61() + getDoubleValue("A00901");
	}

	protected double getNumAdd740_SG68U() throws Exception {
		final double descrizione = 0;
		// getCollFam_Sg68u adds nothing when A01101 is not positive.
		return ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312) + getDoubleValue("A00901")
				+ getDoubleValue("A01301") + getCollFam_Sg68u();
	}

	protected double getNumAdd740_SG73B() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312
				+ getDoubleValue("A00401") + getDoubleValue("A00701") + getDoubleValue("A00901");
	}

	protected double getNumAdd740_SM80U() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401")) / 312 + getDoubleValue("A00701") + getDoubleValue("A00901");
	}

	protected double getNumAdd750760_12() throws Exception {
		// Floored at 1, so with every field at 0 the result is 1 rather than 0.
		return max(1, (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + getDoubleValue("A00301")
				+ getDoubleValue("A00801") + getDoubleValue("A01001") + getDoubleValue("A01201"));
	}

	protected double getNumAdd750760_13() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))
				/ 312 + getDoubleValue("A00501") + getDoubleValue("A00901") + getDoubleValue("A01101")
				+ getDoubleValue("A01301");
	}

	protected double getNumAdd750760_13_Pond() throws Exception
	{
		// Counterpart of getNumAdd740_13_Pond: four fields are multiplied by pond instead of three
		// plus 1, and pond gets the same in-place cap.
		pond = min(1, pond);
		return (sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301") + sommaCampo("A00401")) / 312
				+ (sommaCampo("A00501") + sommaCampo("A00901") + sommaCampo("A01101") + sommaCampo("A01301")) * pond;
	}

	protected double getNumAdd750760_13_SG56U() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312
				+ getDoubleValue("A00401") + getDoubleValue("A00901") + getDoubleValue("A01101")
				+ getDoubleValue("A01301");
	}

	protected double getNumAdd750760_13_SG74U() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312
				+ getDoubleValue("A00401") + getDoubleValue("A00901") + getDoubleValue("A01101")
				+ getDoubleValue("A01301");
	}

	protected double getNumAdd750760_13TM13U() throws Exception {
		final Calcolo cal = (Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo);
		if (cal.getValoriCampiSenzaAggi() != null) {

			// Same fallback rule as getNumAdd740_13TM13U, using the four-field set A00501, A00901,
			// A01101 and A01301.
			return (new Double((String) cal.getValoriCampiSenzaAggi().get("A00101")).doubleValue()
					+ new Double((String) cal.getValoriCampiSenzaAggi().get("A00201")).doubleValue()
					+ new Double((String) cal.getValoriCampiSenzaAggi().get("A00301")).doubleValue() + new Double(
					(String) cal.getValoriCampiSenzaAggi().get("A00401")).doubleValue()) / 312
					+ new Double((String) cal.getValoriCampiSenzaAggi().get("A00501")).doubleValue()
					+ new Double((String) cal.getValoriCampiSenzaAggi().get("A00901")).doubleValue()
					+ new Double((String) cal.getValoriCampiSenzaAggi().get("A01101")).doubleValue()
					+ new Double((String) cal.getValoriCampiSenzaAggi().get("A01301")).doubleValue();
		}
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))
				/ 312 + getDoubleValue("A00501") + getDoubleValue("A00901") + getDoubleValue("A01101")
				+ getDoubleValue("A01301");
	}

	protected double getNumAdd750760_16() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
				+ getDoubleValue("A00701") + getDoubleValue("A01201") + getDoubleValue("A01401") + getDoubleValue("A01601");
	}

	protected double getNumAdd750760_17() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312 + getDoubleValue("A00901")
				+ getDoubleValue("A01301") + getDoubleValue("A01501") + getDoubleValue("A01701");
	}

	protected double getNumAdd750760_18() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901")) / 312
				+ getDoubleValue("A01001") + getDoubleValue("A01401") + getDoubleValue("A01601")
				+ getDoubleValue("A01801");
	}

	protected double getNumAdd750760_SG68U() throws Exception {
		final double descrizione = 0;
		return ((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")
				+ getDoubleValue("A00701") + getDoubleValue("A00801")) / 312) + getDoubleValue("A00901")
				+ getDoubleValue("A01301") + getDoubleValue("A01501") + getDoubleValue("A01701");
	}

	protected double getNumAdd750760_SM80U() throws Exception {
		return max(1, (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))
				/ 312 + getDoubleValue("A00901") + getDoubleValue("A01101") + getDoubleValue("A01301"));
	}

	protected double getNumAdd760_SG58() throws Exception
	{
		// Same as getNumAdd740_SG58, but built on getNumAdd750760_13_Pond.
		pond = sommaCampo("B00901") / 365;
		double appoggio6 = getNumAdd750760_13_Pond();
		if (appoggio6 < pond) {
			appoggio6 = pond;
		}
		return appoggio6;
	}

	protected double getNumAdd760_SG60() throws Exception
	{
		pond = (sommaCampo("B03001") + sommaCampo("B03002")) / 365;
		double appoggio6 = getNumAdd750760_13_Pond();
		if (appoggio6 < pond) {
			appoggio6 = pond;
		}
		return appoggio6;
	}

	protected double getNumAddPond740(final double pond) throws Exception {
		final double descrizione = 0;
		// Uses totals over all calculations: the four-field quota divided by 312, plus three
		// fields each multiplied by pond, plus pond itself. Example: a quota total of 624, the
		// three fields summing to 2, and pond 0.5 give 2 + 1 + 0.5 = 3.5.
		return (sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301") + sommaCampo("A00401")) / 312
				+ sommaCampo("A00501") * pond + sommaCampo("A00901") * pond + sommaCampo("A00701") * pond + pond;
	}

	protected double getNumAddPond750760(final double pond) throws Exception {
		final double descrizione = 0;
		// Unlike the 740 variant, pond is not added but serves as a floor through max, and A01301
		// and A01101 replace A00701. Example: all fields at 0 with pond 0.5 give 0.5.
		return max(pond,
				(sommaCampo("A00101") + sommaCampo("A00201") + sommaCampo("A00301") + sommaCampo("A00401")) / 312
						+ sommaCampo("A00501") * pond + sommaCampo("A00901") * pond + sommaCampo("A01301") * pond
						+ sommaCampo("A01101") * pond);
	}

	protected double getNumAddProf740() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + getDoubleValue("A00301")
				+ getDoubleValue("A00601") + getDoubleValue("A00801");
	}

	protected double getNumAddProf750760() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + getDoubleValue("A00301")
				+ getDoubleValue("A00801") + getDoubleValue("A01001") + getDoubleValue("A01201");
	}

	/**
	 * @return Somma dei numeri addetti calcolati con il metodo indicato per
	 *         ciascuno studio
	 */
	protected double getNumeroAddetti740() {
		// For each calculation, element 1 of its table entry names a no-argument method on the
		// direct superclass of the runtime class. That method is invoked with the cursor on the
		// calculation, and its Double result is summed. If the named method itself runs a summing
		// helper, the cursor ends at the list size and the loop stops after that call. Any
		// exception, including a missing key, prints the stack trace and returns the partial sum.
		double numeroAdd = 0;
		try {
			for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size(); indiceCalcolo++) {
				final String metodo = ((String[]) tabellaFormule.get(((Calcolo) calcoloAS.getCalcoliTotale().elementAt(
						indiceCalcolo)).getCodiceStudio()
						+ modelloDichiarazione))[1];
				final Method metodoDaChiamare = this.getClass().getSuperclass().getDeclaredMethod(metodo, null);
				numeroAdd = numeroAdd + ((Double) metodoDaChiamare.invoke(this, null)).doubleValue();
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}
		return numeroAdd;
	}

	/**
	 * @return Somma dei numeri addetti calcolati con il metodo indicato per
	 *         ciascuno studio, almeno 1
	 */
	protected double getNumeroAddetti760() {
		// Same as getNumeroAddetti740, but the result is floored at 1 even after an exception, so
		// an empty list returns 1.
		double numeroAdd = 0;
		try {
			for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size(); indiceCalcolo++) {
				final String metodo = ((String[]) tabellaFormule.get(((Calcolo) calcoloAS.getCalcoliTotale().elementAt(
						indiceCalcolo)).getCodiceStudio()
						+ modelloDichiarazione))[1];
				final Method metodoDaChiamare = this.getClass().getSuperclass().getDeclaredMethod(metodo, null);
				numeroAdd = numeroAdd + ((Double) metodoDaChiamare.invoke(this, null)).doubleValue();
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}
		return max(1, numeroAdd);
	}

	protected double getNumeroAddettiFarmacie_740() {
		try {
			// Sums getNumAdd740_13 over all calculations, then subtracts 1 only if every
			// calculation has D00101 equal to 1 or 2. Example: sums 2 and 1.5 with D00101 values 1
			// and 2 give 3.5 − 1 = 2.5. With an empty list the flag stays true and the result is
			// −1. Any exception gives 0.
			final double valTemp = sommaMetodo("getNumAdd740_13");
			boolean utTemp = true;
			for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size(); indiceCalcolo++) {
				if (!(getDoubleValue("D00101") == 1 || getDoubleValue("D00101") == 2)) {
					utTemp = false;
					break;
				}
			}
			return valTemp - (utTemp ? 1 : 0);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected double getNumeroAddettiFarmacie_760() {
		try {
			// Same rule as getNumeroAddettiFarmacie_740, but the per-calculation values come from
			// getNumAdd750760_13.
			final double valTemp = sommaMetodo("getNumAdd750760_13");
			boolean utTemp = true;
			for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size(); indiceCalcolo++) {
				if (!(getDoubleValue("D00101") == 1 || getDoubleValue("D00101") == 2)) {
					utTemp = false;
					break;
				}
			}
			return valTemp - (utTemp ? 1 : 0);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected double getNumeroAddettiPonderati_740() {
		final double descrizione = 0;
		try {
			// calcolaPond runs first because it supplies the weight. An exception in either step
			// prints the stack trace and yields 0.
			return getNumAddPond740(calcolaPond());
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected double getNumeroAddettiPonderati_760() {
		final double descrizione = 0;
		try {
			return getNumAddPond750760(calcolaPond());
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected double getNumRiuniti() throws Exception {
		// Sum of three E fields of the current calculation.
		return (getDoubleValue("E00501") + getDoubleValue("E00502") + getDoubleValue("E00503"));
	}

	protected double getRic_alta() {
		try {
			// For the current calculation, adds four products per section, pairing elements 13×34,
			// 15×38, 16×40 and 17×36 of getQuadroMultiplo(quadro, 0). Example: one section with 10
			// and 0.5 in the first pair and zeros elsewhere gives 5. A missing or non-numeric
			// element discards the whole total and returns 0.
			double ric_al = 0;
			for (int quadro = 0; quadro < ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
					.getNumeroQuadriMultipli(); quadro++) {
				ric_al = ric_al + (Double.valueOf((String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo))
						.getPosizione().getQuadroMultiplo(quadro, 0).elementAt(13)).doubleValue())
						* (Double.valueOf((String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo))
								.getPosizione().getQuadroMultiplo(quadro, 0).elementAt(34)).doubleValue())
								+ (Double.valueOf((String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo))
										.getPosizione().getQuadroMultiplo(quadro, 0).elementAt(15)).doubleValue())
								* (Double.valueOf((String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo))
										.getPosizione().getQuadroMultiplo(quadro, 0).elementAt(38)).doubleValue())
										+ (Double.valueOf((String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo))
												.getPosizione().getQuadroMultiplo(quadro, 0).elementAt(16)).doubleValue())
										* (Double.valueOf((String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo))
												.getPosizione().getQuadroMultiplo(quadro, 0).elementAt(40)).doubleValue())
												+ (Double.valueOf((String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo))
														.getPosizione().getQuadroMultiplo(quadro, 0).elementAt(17)).doubleValue())
												* (Double.valueOf((String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo))
														.getPosizione().getQuadroMultiplo(quadro, 0).elementAt(36)).doubleValue());
			}
			return ric_al;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected double getRic_ser() {
		try {
			// Treats the D00201 + D00301 + D00401 total as a percentage of getRicavi. Example:
			// revenue 1000 with 10, 5 and 5 gives 1000 × 20 / 100 = 200. Exceptions yield 0.
			return getRicavi() * (getDoubleValue("D00201") + getDoubleValue("D00301") + getDoubleValue("D00401")) / 100;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	protected double getRicavi() throws Exception {
		// Negative totals from getRicaviEdilizia become 0, so the value-added helpers built on
		// getRicavi start from a non-negative amount.
		return max(0, getRicaviEdilizia());
	}

	protected double getRicaviEdilizia() throws Exception {
		// F00101 plus F00201 minus F00202, plus the F00701/F00702 difference, minus the
		// F00601/F00602 difference. Example: 1000 + 200 − 0 + 50 − 30 = 1220.
		final double differenzaA = (getDoubleValue("F00601") - getDoubleValue("F00602"));
		final double differenzaB = (getDoubleValue("F00701") - getDoubleValue("F00702"));
		return getDoubleValue("F00101") + getDoubleValue("F00201") - getDoubleValue("F00202") + differenzaB
				- differenzaA;
	}

	public double getSpeseLavDip() throws Exception {
		// F01901 adjusted by X00101 and X00201; getCostiAnnui_SG71U includes it as one cost term.
		return getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201");
	}

	protected double getStock() throws Exception {
		return getDoubleValue("F02901");
	}

	protected double getStock_Sconti() throws Exception {
		// F02901 adjusted by X00301 and X00401, whereas getStock returns F02901 as it stands.
		return getDoubleValue("F02901") - getDoubleValue("X00301") + getDoubleValue("X00401");
	}

	protected double getValoreAggiunto() throws Exception {
		// Subtracts the cost group (F01201, F01401, F01501 net of F01301) and then F01601 from the
		// floored revenue. Unlike getValoreAggiunto2005, the cost group is not floored at 0.
		return getRicavi() - (getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301"))
				- getDoubleValue("F01601");
	}

	protected double getValoreAggiunto2005() throws Exception {
		return getRicavi() - getCvProd2005() - getDoubleValue("F01601");
	}

	protected double getValoreAggiunto2005Aggi() throws Exception {
		// Same as getValoreAggiunto2005, except that F01601 comes from getDoubleValueAggi; revenue
		// and the cost group still read the default values.
		return getRicavi() - getCvProd2005() - getDoubleValueAggi("F01601");
	}

	protected double getValoreAggiuntoAggi() throws Exception {
		return getRicavi() - getCvProd2005() - getDoubleValueAggi("F01601");
	}

	// Usa il valore da modello senza aggiornamenti, se presente
	protected double getValoreAggiuntoTM13U() throws Exception {
		// Only F01601 is taken from the unadjusted values, parsed from its string. Revenue and the
		// other costs keep the current values.
		final Calcolo cal = (Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo);
		if (cal.getValoriCampiSenzaAggi() != null) {
			return getRicavi()
					- (getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301"))
					- (new Double((String) cal.getValoriCampiSenzaAggi().get("F01601")).doubleValue());

		}
		return getRicavi() - (getDoubleValue("F01201") + getDoubleValue("F01401") + getDoubleValue("F01501") - getDoubleValue("F01301"))
				- getDoubleValue("F01601");
	}

	protected double getValoreAggiuntoSM80U() throws Exception {
		// Adds getAggi to revenue before subtracting costs, and also removes D02001.
		return getRicavi() + getAggi()
				- (getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301")) - getDoubleValue("F01501")
				- getDoubleValue("F01601") - getDoubleValue("D02001");
	}

	protected double getValoreAggiuntoSM81U() throws Exception {
		// Starts from F00101 plus D04301 instead of getRicavi, so this revenue part has no floor
		// at 0.
		return getDoubleValue("F00101") + getDoubleValue("D04301") - getDoubleValue("F01501") - getDoubleValue("F01601")
				- (getDoubleValue("F01201") + getDoubleValue("F01401") - getDoubleValue("F01301"));
	}

	protected double getValoreAggiuntoSM85U() throws Exception {
		// Same as getValoreAggiuntoSM80U without the D02001 deduction.
		return getRicavi() + getAggi()
				- (getDoubleValue("F01201") - getDoubleValue("F01301") + getDoubleValue("F01401")) - getDoubleValue("F01501")
				- getDoubleValue("F01601");
	}

	public String getValoreCalcolato() {
		// trasformaComeDaSpecifica formats the magnitude only, because it applies Math.abs.
		return trasformaComeDaSpecifica(valoreCalcolato);
	}

	public double getValoreIndiceCalcolato() {

		return valoreCalcolato;

	}

	public String getValoreMassimo() {
		return trasformaComeDaSpecifica(max);
	}

	public String getValoreMinimo() {
		return trasformaComeDaSpecifica(min);
	}

	/**
	 * Riempie i campi del range in base alle percentuale di ricavi di ciascun
	 * calcolo
	 */
	private void impostaRange(final String modDic) {
		// Resets the range. Then, for each calculation, it takes the first index whose class is
		// exactly getClassIndice and adds that index's max and min, weighted by the calculation's
		// listaPercentualiRicavi entry. Example: maxima 10 and 20 with weights 0.6 and 0.4 give 6
		// + 8 = 14. A calculation with no matching index adds nothing, and a matching index must
		// be an Indice for the cast to succeed.
		max = 0;
		min = 0;
		for (int i = 0; i < calcoloAS.getCalcoliTotale().size(); i++) {
			IIndice indice[] = ((Calcolo) calcoloAS.getCalcoliTotale()
					.elementAt(i)).getIndici();
			for (int j = 0; j < indice.length; j++) {

				if (indice[j].getClass() == getClassIndice()) {
					max = max + ((Indice) indice[j]).max
							* listaPercentualiRicavi[i];
					min = min + ((Indice) indice[j]).min
							* listaPercentualiRicavi[i];

					break;
				}
			}
		}
	}

	protected double max(final double v1, final double v2) {
		return Math.max(v1, v2);
	}

	protected double min(final double v1, final double v2) {
		return Math.min(v1, v2);
	}

	public int segno() {
		return segno;
	}

	protected double sommaCampo(final String campo) {
		// Sums one field over all calculations and leaves indiceCalcolo at the list size. A key
		// starting with "calcolo.getPonderazioneMesi" sums each calculation's getPonderazioneMesi
		// instead. A failed lookup prints the stack trace and returns the sum gathered so far.
		double somma = 0;
		try {

			for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size(); indiceCalcolo++) {
				if (campo.startsWith("calcolo.getPonderazioneMesi")) {
					somma = somma + ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPonderazioneMesi();
				} else {
					somma = somma + getDoubleValue(campo);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return somma;

	}

	protected double sommaMetodo(final String nomeMetodo) {
		// The method is looked up on the direct superclass of the runtime class and invoked once
		// per calculation with the cursor on it. Reflection returns a double result boxed as
		// Double, which the cast expects.
		double somma = 0;
		try {
			final Method metodoDaChiamare = this.getClass().getSuperclass().getDeclaredMethod(nomeMetodo, null);
			for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size(); indiceCalcolo++) {
				somma = somma + ((Double) metodoDaChiamare.invoke(this)).doubleValue();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return somma;
	}

	protected double sommaMetodo(final String nomeMetodo, final Object paramValue[]) {
		double somma = 0.0;
		try {
			// Parameter types come from the arguments' runtime classes, so an Integer argument
			// matches only a parameter declared as Integer, not int. A null argument throws, and
			// the exception is caught.
			final Class parametri[] = new Class[paramValue.length];
			for (int i = 0; i < paramValue.length; i++) {
				parametri[i] = paramValue[i].getClass();
			}

			final Method metodoDaChiamare = this.getClass().getSuperclass().getDeclaredMethod(nomeMetodo, parametri);
			for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size(); indiceCalcolo++) {
				somma = somma + ((Double) metodoDaChiamare.invoke(this, paramValue)).doubleValue();

			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		// Correzione finale valida sia per getNumAdd2005 che per
		// getNumAdd2005Aggi
		if ((nomeMetodo.equals("getNumAdd2005") || nomeMetodo.equals("getNumAdd2005Aggi")) && paramValue.length >= 1
				&& paramValue[0] instanceof Integer) {
			// The correction is applied once, after summing: PF adds 1 to the total, while PNF
			// only raises it to at least 1. Example: 1.2 and 0.8 sum to 2.0, giving 3.0 with PF
			// and 2.0 with PNF; a PNF sum of 0.4 becomes 1. The correction also runs on a partial
			// sum after a failed call.
			final Integer val = (Integer) paramValue[0];
			if (val.intValue() == PF)
				somma = somma + 1;
			else if (val.intValue() == PNF)
				somma = max(somma, 1);
		}
		return somma;
	}

	protected double sommaMetodoCalc(final String metodo) {
		// Sums Calcolo.getSommaUnitaLocali over all calculations. No exception is caught here, so
		// failures reach the caller.
		double somma = 0;
		for (indiceCalcolo = 0; indiceCalcolo < calcoloAS.getCalcoliTotale().size(); indiceCalcolo++) {
			somma = somma
					+ ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getSommaUnitaLocali(metodo);
		}
		return somma;
	}

	/**
	 * Per capire se ci sono studi con formule differenti. Il primo elemento
	 * dell'array per ogni studio della tabella delle formule e' la stringa del
	 * metodo da invocare per il suo calcolo
	 */
	protected void stessaFormula() {
		// Chiave della tabella formule = codiceStudio+modelloDichiarazione
		formulaStudio = ((String[]) tabellaFormule
				.get(((Calcolo) calcoloAS.getCalcoliTotale().elementAt(0)).getCodiceStudio() + modelloDichiarazione))[0];
		// Compares element 0 of each remaining calculation's entry with the first calculation's,
		// ignoring case; the first mismatch sets formulaStudio to null and stops the loop. With a
		// single calculation, the first name is kept. A missing key makes get return null, and the
		// array access throws NullPointerException.
		for (int i = 1; i < calcoloAS.getCalcoliTotale().size(); i++) {
			if (!((String[]) tabellaFormule.get(((Calcolo) calcoloAS.getCalcoliTotale().elementAt(i)).getCodiceStudio()
					+ modelloDichiarazione))[0].equalsIgnoreCase(formulaStudio)) {
				formulaStudio = null;
				break;
			}
		}
	}

	/**
	 * Trasforma il valore calcolato <code>valore</code> nella
	 * rappresentazione richiesta dalle specifice. Nelle specifiche e'
	 * richiesto di utilizzare la stessa precisione del modello, utilizzo
	 * questi valori: 2, 3, 4. ( 1000 precisione decimale, 100 precisione in
	 * percentuale)
	 */
	private String trasformaComeDaSpecifica(final double valore) {

		// Valori fuori scala: emetto 99999999
		if (valore > 999999) {
			// Out-of-range values become "99999999": anything above 999999, or a negative value
			// whose magnitude times 100 rounds above 99999999.
			return new String("99999999");
		} else if (valore < 0) {
			if (Math.round(Math.abs(valore) * 100) > 99999999) {
				return new String("99999999");
			}
		}
		// The width starts at 8 digits. The precision is taken from the first calculation that
		// reports 1000; if none does, the last calculation's precision is used, and 0 when the
		// list is empty.
		int lunghezza = 8;
		int precisione = 0;
		final Vector calcoli = calcoloAS.getCalcoliTotale();
		// cerco una precisione 1000, altrimenti resta quella dell'ultimo calcolo
		for (int i = 0; i < calcoli.size(); i++) {
			precisione = ((Calcolo) calcoli.elementAt(i)).getPrecisione();
			if (precisione == 1000) {
				break;
			}
		}

		// Considero l'eventuale parte intera della precisione (mille, centro
		// diecimila)
		final String parteIntera = new String(Integer.toString(precisione / 100));
		// Widens the result by the digits of precision/100 from its first '0' onward. For example,
		// 1000 gives "10" and adds 1 for a width of 9, 10000 gives "100" and adds 2, and 100 gives
		// "1" and keeps 8.
		if (parteIntera.indexOf("0") != -1) {
			lunghezza += parteIntera.length() - parteIntera.indexOf("0");

		}

		// Rounds the scaled magnitude and left-pads it with zeros. Example: 12.3456 at precision
		// 1000 becomes 12346, padded to "000012346". Results longer than the width are not
		// truncated.
		final StringBuffer risultato = new StringBuffer(String.valueOf(Math.round(Math.abs(valore) * precisione)));

		while (risultato.length() < lunghezza) {
			risultato.insert(0, '0');
		}

		return new String(risultato);

	}

	protected double getNumAdd740_15() throws Exception {
		// Five fields are divided by 312 and three are added whole; the 750/760 variant adds a
		// fourth whole field and floors at 1.
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501")) / 312 + getDoubleValue("A00601")
				+ getDoubleValue("A00901") + getDoubleValue("A01101");
	}

	protected double getNumAdd740_17_SG41U() throws Exception {
		return (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
				+ getDoubleValue("A00701") + getDoubleValue("A01001") + getDoubleValue("A01201");
	}

	/**
	 * Takes the largest element 14 over the current calculation's sections, divides it by 365 and
	 * caps it at 1 to get a weight. Three fields plus 1 are multiplied by that weight, and the
	 * result is floored at the weight. Example: 182.5 gives 0.5, so quota fields of 312 and other
	 * fields at 0 give 1 + 0.5 = 1.5.
	 */
	protected double getNumAdd740_tg44u() throws Exception {
		final double descrizione = 0;
		double dipendenti = 0;

		// massimo dell'elemento 14 tra i quadri multipli
		for (int quadro = 0; quadro < ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
				.getNumeroQuadriMultipli(); quadro++) {
			final double gp = Double.valueOf(
					(String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
							.getQuadroMultiplo(quadro, 0).elementAt(14)).doubleValue();
			if (gp > dipendenti)
				dipendenti = gp;

		}

		final double pond = min(1, dipendenti / 365);
		double numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))
				/ 312 + (getDoubleValue("A00501") + getDoubleValue("A00701") + getDoubleValue("A00901") + 1) * pond;
		if (numAdd < pond)
			numAdd = pond;
		return numAdd;
	}

	protected double getNumAdd750760_15() throws Exception {
		return max(1, (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501")) / 312 + getDoubleValue("A00601")
				+ getDoubleValue("A01101") + getDoubleValue("A01301") + getDoubleValue("A01501"));
	}

	protected double getNumAdd750760_17_SG41U() throws Exception {
		return max(1, (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")
				+ getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601")) / 312
				+ getDoubleValue("A00701") + getDoubleValue("A01201") + getDoubleValue("A01401") + getDoubleValue("A01601"));
	}

	/**
	 * Same scheme as getNumAdd740_tg44u, but the weight multiplies four fields with no added 1.
	 */
	protected double getNumAdd750760_tg44u() throws Exception {
		final double descrizione = 0;
		double dipendenti = 0;

		// massimo dell'elemento 14 tra i quadri multipli
		for (int quadro = 0; quadro < ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
				.getNumeroQuadriMultipli(); quadro++) {
			final double gp = Double.valueOf(
					(String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
							.getQuadroMultiplo(quadro, 0).elementAt(14)).doubleValue();
			if (gp > dipendenti)
				dipendenti = gp;
		}

		final double pond = min(1, dipendenti / 365);
		double numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401"))
				/ 312 + (getDoubleValue("A00501") + getDoubleValue("A00901") + getDoubleValue("A01101") + getDoubleValue("A01301"))
				* pond;
		if (numAdd < pond)
			numAdd = pond;
		return numAdd;
	}

	// Numero giorni presenza
	protected double getPresenze_tg44u() throws Exception {
		// Sums element 5 of each section of the current calculation. A non-numeric element throws
		// to the caller.
		double presenze = 0;

		for (int quadro = 0; quadro < ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
				.getNumeroQuadriMultipli(); quadro++) {
			final double gp = Double.valueOf(
					(String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
							.getQuadroMultiplo(quadro, 0).elementAt(5)).doubleValue();
			presenze = presenze + gp;
		}
		return presenze;
	}

	protected double getAggi() throws Exception {
		// Example: F00801 = 100 with getCvAggi = 30 gives 70. When getCvAggi exceeds F00801, the
		// result is 0.
		return max((getDoubleValue("F00801") - getCvAggi()), 0);
	}

	protected double getCvAggi() throws Exception {
		// The cost total is floored at 0 before getAggi subtracts it, so negative costs cannot
		// inflate the result.
		return max(getDoubleValue("F00901") - getDoubleValue("F01001") + getDoubleValue("F01101"), 0);
	}

	public CalcoloAS getCalcoloAS() {
		return calcoloAS;
	}

	/**
	 * For the current calculation, takes the largest element 30 + element 31 over all sections,
	 * caps it at 365 and divides by 365. Example: 200 + 200 = 400 is capped to 365, giving 1.0,
	 * while a best pair totalling 73 gives 0.2. The local max hides the field of the same name, so
	 * the stored range is not changed.
	 */
	public double getPonderazione() {
		double max = 0;
		double sum = 0;

		for (int quadro = 0; quadro < ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
				.getNumeroQuadriMultipli(); quadro++) {

			sum = 0;

			sum = sum + Double.valueOf(
					(String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
							.getQuadroMultiplo(quadro, 0).elementAt(30)).doubleValue();
			sum = sum + Double.valueOf(
					(String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
							.getQuadroMultiplo(quadro, 0).elementAt(31)).doubleValue();

			if (sum > max)
				max = sum;

		}

		if (max > 365)
			max = 365;

		return max / 365;

	}

	protected double getPresenze_tg58u() throws Exception {

		// Sums element 2 for the current calculation only, whereas calcolaPond sums the same
		// element across all calculations.
		double totalePresenze = 0;

		for (int quadro = 0; quadro < ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
				.getNumeroQuadriMultipli(); quadro++) {

			totalePresenze = totalePresenze + Double.valueOf(
					(String) ((Calcolo) calcoloAS.getCalcoliTotale().elementAt(indiceCalcolo)).getPosizione()
							.getQuadroMultiplo(quadro, 0).elementAt(2)).doubleValue();

		}

		return totalePresenze;

	}

	protected double getNumeroAddetti(final String metodoParam, final boolean addetto) {
		// Passes senzaAggiornamenti as false, so the current field tables are used.
		return getNumeroAddetti(metodoParam, addetto, false);
	}

	/**
	 * @return Somma dei numeri addetti di tutti i calcoli, almeno 1
	 */
	protected double getNumeroAddetti(final String metodoParam, final boolean addetto, final boolean senzaAggiornamenti) {
		// Takes the headcount code from the public NumeroAddetti field named by metodoParam, after
		// removing an optional "numeroAddetti." prefix, and reads its formula text. Each
		// calculation then gets its own NumeroAddetti built from its getPonderazioneMesi, whose
		// inherited calcola runs either with the weight as a primitive double (addetto) or on the
		// field table, optionally the unadjusted one. Exceptions print the stack trace and return
		// the partial sum without the floor.
		double numeroAdd = 0;
		String metodo = metodoParam;
		try {
			if (metodoParam.startsWith("numeroAddetti.")) {
				metodo = metodoParam.substring("numeroAddetti.".length());
			}

			// This instance is built only to reach the code field and getFormula; the sums use
			// per-calculation instances.
			NumeroAddetti addetti = NumeroAddetti.getInstance(1.0);

			// Ricavo codice numero addetti:
			Integer codice = (Integer) addetti.getClass().getField(metodo).get(addetti);

			Object[] coderPars = new Object[] {
				codice
			};

			Class parTi[] = new Class[coderPars.length];
			for (int i = 0; i < coderPars.length; i++) {
				parTi[i] = coderPars[i].getClass();
			}

			Method metVal = addetti.getClass().getDeclaredMethod("getFormula", parTi);

			String formula = (String) metVal.invoke(addetti, coderPars);

			Vector calcoli = calcoloAS.getCalcoliTotale();

			// When the formula text starts with "1", the unit is removed from each calculation and
			// added back once. Example: two calculations of 2.0 each give (1 + 1) + 1 = 3 instead
			// of 4. With addetto set, each calculation removes its own getPonderazioneMesi instead
			// of 1.
			boolean uno = false;
			if (formula.startsWith("1"))
				uno = true;

			// Se la formula inizia con "1", l'unita' si toglie da ogni calcolo
			// e si aggiunge una sola volta al totale

			for (indiceCalcolo = 0; indiceCalcolo < calcoli.size(); indiceCalcolo++) {

				double numAdd = 0;

				Calcolo cal = (Calcolo) calcoli.get(indiceCalcolo);

				NumeroAddetti addettiTMP = NumeroAddetti.getInstance(cal.getPonderazioneMesi());

				if (addetto) { // uso la ponderazione

					coderPars = new Object[] { codice, cal.getPosizione().getCampi(), new Double(cal.getPonderazioneMesi()) };

					parTi = new Class[coderPars.length];
					for (int i = 0; i < coderPars.length; i++) {
						// A boxed Double is declared as primitive double so that the lookup
						// matches calcola(Integer, table, double). That overload must be declared
						// in the direct superclass of the instance's runtime class.
						if (coderPars[i].getClass() == (classeDouble == null
								? (classeDouble = classeDaNome("java.lang.Double")) : classeDouble)) {
							parTi[i] = Double.TYPE;
						} else {
							parTi[i] = coderPars[i].getClass();
						}
					}

					final Method metodoDaChiamare = addettiTMP.getClass().getSuperclass()
							.getDeclaredMethod("calcola", parTi);
					numAdd = ((Double) metodoDaChiamare.invoke(addettiTMP, coderPars)).doubleValue();
				} else { // normale

					if (senzaAggiornamenti) {
						// The unadjusted table is used only when it exists. Its runtime class
						// becomes part of the lookup signature, so calcola needs an overload for
						// that class.
						if (cal.getValoriCampiSenzaAggi() != null) {
							coderPars = new Object[] { codice, cal.getValoriCampiSenzaAggi() };
						}
						else {
							coderPars = new Object[] { codice, cal.getPosizione().getCampi() };
						}
					} else {
						coderPars = new Object[] { codice, cal.getPosizione().getCampi() };
					}

					parTi = new Class[coderPars.length];

					for (int i = 0; i < coderPars.length; i++) {
						parTi[i] = coderPars[i].getClass();
					}

					final Method metodoDaChiamare = addettiTMP.getClass().getSuperclass()
							.getDeclaredMethod("calcola", parTi);

					numAdd = ((Double) metodoDaChiamare.invoke(addettiTMP, coderPars)).doubleValue();
				}

				if (uno) {
					if (addetto)
						numAdd = numAdd - cal.getPonderazioneMesi();
					else
						numAdd = numAdd - 1;
				}

				numeroAdd += numAdd;

			}

			if (uno) {
				numeroAdd++;
			}

			// In ogni caso, il risultato deve essere >= 1:
			if (numeroAdd < 1) {
				numeroAdd = 1;
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return numeroAdd;

	}

	/**
	 * @return Somma dei numeri addetti di tutti i calcoli, almeno 1
	 */
	protected double getNumeroAddetti(final String[] treCodiciIndici, final boolean addetto) {

		// Each entry holds a five-character study code followed by a NumeroAddetti field name. The
		// entry matching a calculation's study code, ignoring case, supplies its code, and the
		// last match wins. A calculation with no match keeps a null code, so getClass throws; the
		// exception is printed and the partial sum is returned. Entries shorter than five
		// characters throw the same way.
		double numeroAdd = 0;
		try {

			NumeroAddetti addetti = NumeroAddetti.getInstance(1.0);

			Vector calcoli = calcoloAS.getCalcoliTotale();

			boolean uno = false;

			Class parTi[] = null;
			Method metVal = null;
			Object[] coderPars = null;

			String tempMetodo, tempIndex;

			for (indiceCalcolo = 0; indiceCalcolo < calcoli.size(); indiceCalcolo++) {

				double numAdd = 0;
				Integer codice = null;

				Calcolo cal = (Calcolo) calcoli.get(indiceCalcolo);
				String sCodS = cal.getCodiceStudio();

				for (int i = 0; i < treCodiciIndici.length; i++) {

					// Formato: NNNNNZZZZZ...
					// N: codice studio
					// Z: nome del campo di NumeroAddetti

					tempIndex = treCodiciIndici[i].substring(0, 5);

					if (tempIndex.equalsIgnoreCase(sCodS)) {

						// Ricavo codice numero addetti:
						codice = (Integer) addetti.getClass().getField(treCodiciIndici[i].substring(5)).get(addetti);

						coderPars = new Object[] { codice };

						parTi = new Class[coderPars.length];
						for (int k = 0; k < coderPars.length; k++) {
							parTi[k] = coderPars[k].getClass();
						}

						metVal = addetti.getClass().getDeclaredMethod("getFormula", parTi);

						String formula = (String) metVal.invoke(addetti, coderPars);

						// The flag is never cleared: once a matched formula starts with "1", that
						// calculation and every later one subtract the unit, and 1 is added once
						// at the end.
						if (formula.startsWith("1"))
							uno = true;

					}
				}

				// The instance is rebuilt from each calculation's getPonderazioneMesi before
				// calcola runs, and the next calculation's getFormula lookup also uses it.
				addetti = NumeroAddetti.getInstance(cal.getPonderazioneMesi());

				if (addetto) { // uso la ponderazione

					coderPars = new Object[] { codice, cal.getPosizione().getCampi(), new Double(cal.getPonderazioneMesi()) };

					parTi = new Class[coderPars.length];
					for (int i = 0; i < coderPars.length; i++) {
						if (coderPars[i].getClass() == (classeDouble == null
								? (classeDouble = classeDaNome("java.lang.Double")) : classeDouble)) {
							parTi[i] = Double.TYPE;
						} else {
							parTi[i] = coderPars[i].getClass();
						}
					}

					final Method metodoDaChiamare = addetti.getClass().getSuperclass()
							.getDeclaredMethod("calcola", parTi);
					numAdd = ((Double) metodoDaChiamare.invoke(addetti, coderPars)).doubleValue();

				} else { // normale

					coderPars = new Object[] { codice, cal.getPosizione().getCampi() };

					parTi = new Class[coderPars.length];
					for (int i = 0; i < coderPars.length; i++) {
						parTi[i] = coderPars[i].getClass();
					}

					final Method metodoDaChiamare = addetti.getClass().getSuperclass()
							.getDeclaredMethod("calcola", parTi);
					numAdd = ((Double) metodoDaChiamare.invoke(addetti, coderPars)).doubleValue();

				}

				// Se la formula inizia con "1" l'unita' si toglie da ogni calcolo
				if (uno) {
					if (addetto)
						numAdd = numAdd - cal.getPonderazioneMesi();
					else
						numAdd = numAdd - 1;
				}

				numeroAdd += numAdd;

			}

			// ... e si aggiunge una sola volta al totale
			if (uno) {
				numeroAdd++;
			}

			// In ogni caso, il risultato deve essere >= 1
			if (numeroAdd < 1) {
				numeroAdd = 1;
			}

		} catch (final Exception e) {
			e.printStackTrace();
		}

		return numeroAdd;

	}

	protected double sommaMetodoCalcoliUtili(final String metodo, final String[] parametri) {
		// Passes senzaAggiornamenti as false, so every calculation receives its current field
		// table.
		return sommaMetodoCalcoliUtili(metodo, parametri, false);
	}

	/**
	 * Invokes metodo on common.CalcoliUtili once per calculation and sums the Double results. The
	 * receiver passed is the Class object, so the method must be static. Each parametri entry is a
	 * descriptor: the field-table placeholder, "calcolo.tipoReddito" as an int, a double/Double
	 * prefix followed by a number as a primitive double, or otherwise the string itself.
	 * Exceptions print the stack trace and return the partial sum.
	 */
	protected double sommaMetodoCalcoliUtili(final String metodo, final String[] parametri, final boolean senzaAggiornamenti) {
		double somma = 0;
		Object[] paramVal = null;
		Class[] paramTi = null;
		try {
			paramVal = new Object[parametri.length];
			paramTi = new Class[parametri.length];
			Vector calcoli = calcoloAS.getCalcoliTotale();
			for (indiceCalcolo = 0; indiceCalcolo < calcoli.size(); indiceCalcolo++) {
				Calcolo cal = (Calcolo) calcoli.elementAt(indiceCalcolo);
				Hashtable appoggio = null;
				// When unadjusted values are requested and exist, builds a merged copy holding
				// every key of the current field table, taking the unadjusted value wherever that
				// map has the key. Keys found only in the unadjusted map are left out.
				if (senzaAggiornamenti && cal.getValoriCampiSenzaAggi() != null) {
					appoggio = new Hashtable(cal.getPosizione().getCampi().size());
					Enumeration chiavi = cal.getPosizione().getCampi().keys();
					while (chiavi.hasMoreElements()) {
						String key = (String) chiavi.nextElement();
						if (cal.getValoriCampiSenzaAggi().containsKey(key)) {
							appoggio.put(key, cal.getValoriCampiSenzaAggi().get(key));
						} else {
							appoggio.put(key, cal.getPosizione().getCampi().get(key));
						}
					}

				}
				for (int i = 0; i < parametri.length; i++) {
					String par = parametri[i];
					if (par.equalsIgnoreCase("calcolo.getPosizione().getCampi()")) {

						if (senzaAggiornamenti) {
							if (appoggio != null) {
								paramVal[i] = appoggio;
							} else {
								paramVal[i] = cal.getPosizione().getCampi();
							}
						} else {
							paramVal[i] = cal.getPosizione().getCampi();
						}
						paramTi[i] = paramVal[i].getClass();
					} else if (par.equalsIgnoreCase("calcolo.tipoReddito")) {
						paramVal[i] = new Integer(cal.tipoReddito);
						paramTi[i] = Integer.TYPE;

					} else if (par.startsWith("double") || par.startsWith("Double")) { // contiene un double, es. double0.06

						// Drops the six-character prefix and parses the rest, so "double0.06"
						// becomes 0.06. This prefix check is case-sensitive, unlike the other
						// descriptors, which use equalsIgnoreCase.
						paramVal[i] = new Double(par.substring(6));
						paramTi[i] = Double.TYPE;
					} else {
						paramVal[i] = par;
						paramTi[i] = par.getClass();
					}
				}

				// Facciamolo con il metodo di utilità...
				somma += ((Double) (classeCalcoliUtili == null ? (classeCalcoliUtili = classeDaNome("common.CalcoliUtili")) : classeCalcoliUtili)
						.getDeclaredMethod(metodo, paramTi)
						.invoke(classeCalcoliUtili == null ? (classeCalcoliUtili = classeDaNome("common.CalcoliUtili"))
								: classeCalcoliUtili, paramVal)).doubleValue();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return somma;
	}

	/**
	 * Averages getPonderazioneMesi over all calculations and then restores indiceCalcolo, so
	 * unlike the summing helpers it can be called between single-calculation reads. Example: 12
	 * and 6 give 9. An empty list gives 0/0, which is NaN.
	 */
	protected double getPonderazioneMesi() {
		final Vector calcoli = calcoloAS.getCalcoliTotale();
		double numerateurMesi = 0;

		final int backupIndex = indiceCalcolo;
		indiceCalcolo = 0;
		while (indiceCalcolo < calcoli.size()) {
			numerateurMesi += ((Calcolo) calcoli.elementAt(indiceCalcolo)).getPonderazioneMesi();
			indiceCalcolo++;
		}
		numerateurMesi = numerateurMesi / calcoli.size();
		indiceCalcolo = backupIndex;
		return numerateurMesi;
	}

	/**
	 * Carica la classe con il nome indicato.
	 */
	static Class classeDaNome(final String machineName) {
		// Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same
		// message, so the lazy loaders in expressions need no checked exception handling.
		try {
			return Class.forName(machineName);
		} catch (final ClassNotFoundException wrapped) {
			throw new NoClassDefFoundError(wrapped.getMessage());
		}
	}

}
