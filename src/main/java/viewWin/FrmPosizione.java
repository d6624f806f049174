/*
 * Holds a tabbed form, indexes the input views and "code - text" labels found inside its tabs, and
 * turns either those tabs or a computed result into pages of an RptLibro. The no-argument
 * constructor must run (it creates both lookup tables), then inizializzaHtView must be called once
 * the tabs are added, before any lookup or reset. stampa prints each tab's panel on its own page
 * and can add a cover page first. The static stampaCalcolo overloads build one result page by
 * chaining helpers that each take the running vertical position y, add their rows and return the
 * new y for the next section.
 */
package viewWin;

import beansModel.ControlloFormaleException;
import beansModel.ValutaNumericModel;

import beansView.GericoView;

import calcolo.Calcolo;
import calcolo.CalcoloAS;
import calcolo.ICommonEsito;
import calcolo.IIndice;
import calcolo.Indice;
import calcolo.IndiceAS;
import calcolo.NormalitaAS;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import modelSession.Posizione;
import modelSession.QuadroMultiploModel;

import view.IConstGraphics;
import view.PannelloMultiplo;

import viewReport.RptComponenteStampabile;
import viewReport.RptLibro;
import viewReport.RptPagina;
import viewReport.RptTesto;

/**
 * Tab pane that can be printed and that also answers the lookups declared by
 * GestioneQuadroMultiplo. Tab switches are held back in setSelectedIndex so that listeners can act
 * before the selection changes.
 */
public class FrmPosizione
	extends JTabbedPane
	implements RptComponenteStampabile, GestioneQuadroMultiplo {

	/**
	 * Maps a component name to its GericoView, filled by analizzaContainer; a later view with the
	 * same name replaces the earlier one.
	 */
	protected Hashtable gericoViews = null;
	/**
	 * Maps the code part of a label text to its JLabel, taken only from labels that sit directly
	 * inside a PannelloMultiplo.
	 */
	protected Hashtable labelMultiplo = null;
	/**
	 * indexOldTab is the tab that is currently accepted as selected, and indexNewTab the one last
	 * requested through setSelectedIndex.
	 */
	private int indexOldTab, indexNewTab;

	private final int VIEW_TAB_NAME = 0;
	private final int VIEW_PANEL_NAME = 1;

	/**
	 * Size and position used while printing; stampa calls setBounds with it, so setDefaultBounds
	 * must be called before stampa.
	 */
	private Rectangle defaultBounds = null;

	public boolean tabbedSconti = false;

	/**
	 * Only this constructor runs initialize; the tab-placement constructor leaves both tables
	 * null, so lookups, inizializzaHtView and reset need them created some other way.
	 */
	public FrmPosizione() {
		super();
		initialize();
	}
	
	public FrmPosizione(int tabPlacement) {
		super(tabPlacement);
	}
	
	/**
	 * Walks the component tree depth first, descending into a child before checking the child
	 * itself, so views nested at any depth are registered. Each child is cast to Container, so the
	 * tree must hold only Container components.
	 */
	protected void analizzaContainer(Container cont) {
		Component[] comps = cont.getComponents();
		for (int k = 0; k < comps.length; k++) {
			if (((Container) comps[k]).getComponents().length > 0){
				analizzaContainer((Container) comps[k]);
			}
			// Views are keyed by getName(), so each GericoView needs a non-null name, because
			// Hashtable rejects null keys.
			if (comps[k] instanceof GericoView) {
				gericoViews.put(comps[k].getName(), comps[k]);
			}
			else if (cont instanceof PannelloMultiplo && comps[k] instanceof JLabel) {
				String labelText = ((JLabel) comps[k]).getText();
				// The key is the text before the first " - ", e.g. "A05 - Totale" is stored under
				// "A05". Labels without the separator are ignored.
				int separatorInd = labelText.indexOf(" - ");
				if (separatorInd != -1) {
					labelMultiplo.put(labelText.substring(0,separatorInd), comps[k]);
				}
			}
		}
	}
	
	/**
	 * Turns a double into a comma-decimal string without exponent or needless decimals. Examples:
	 * 12.5 gives "12,5", 3.0 gives "3", -2.25 gives "-2,25".
	 */
	private static String formattaDouble(double valore) {
		
		String res = String.valueOf(valore);
		// A large value such as 1.0E7 is written out in full by BigDecimal as "10000000", and ".0"
		// is added so the split on the last '.' below still finds a dot.
		if (res.indexOf('E') != -1 && res.lastIndexOf("E-") == -1) {
			res = new java.math.BigDecimal(res).toPlainString();
			if (res.indexOf('.') == -1)
				res = res + ".0";
		}
		// Values that String.valueOf writes with a negative exponent, such as 1.0E-4, skip this
		// branch and become "0".
		if ((res.lastIndexOf("E-")) == -1) {
			String tmp1 = res.substring(0, res.lastIndexOf('.'));
			String tmp2 = res.substring(res.lastIndexOf('.') + 1, res.length());
			
			// A fractional part that parses to zero is dropped, so "7.0" becomes "7".
			if (Double.parseDouble(tmp2) == 0)
				res = tmp1;
			else
				res = tmp1 + "," + tmp2;
		}
		else
			res="0";
		return (res);
	}
	
	
	/**
	 * Puts a comma into a numeric string. A string with a '.' gets every '.' replaced, so "0.85"
	 * becomes "0,85". A string without a dot gets a comma after its first pos characters, so "095"
	 * with pos 1 becomes "0,95". A string no longer than pos is returned unchanged.
	 */
	private static String formattaStringhe(String str,int pos) {
		
		String str1,str2,out;
		
		if (pos >= str.length()) {
			return(str);}
		if (str.indexOf(".") == -1){
			str1 = str.substring(0,pos);
			str2 = str.substring(pos,str.length());
			out=str1+","+str2;
			return(out);}
		else {
			out=str.replace('.',',');
			return(out);	
		}	
	}

	public GericoView getComponenteView(String nome) {
		return (GericoView) gericoViews.get(nome);
	}

	public Hashtable getGericoViews() {
		return gericoViews;
	}
	
	public int getIndexNewTab() {
		return(indexNewTab);
	}
	public int getIndexOldTab() {
		return(indexOldTab);
	}

	public JLabel getLabelMultiplo(String key) {
		return (JLabel) labelMultiplo.get(key);
	}

	/**
	 * Counts distinct label codes, not labels, because labels with the same code share one entry.
	 */
	public int getNumeroLabelsMultiplo() {
		return(labelMultiplo.size());
	}

	/**
	 * Writes a banner and the stack trace to standard output; nothing is rethrown.
	 */
	private void handleException(Throwable e) {

		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		e.printStackTrace(System.out);
	}

	/**
	 * Creates both lookup tables, which analizzaContainer, the getters and reset rely on, and sets
	 * the pane's name, size and background.
	 */
	private void initialize() {

		gericoViews = new Hashtable();
		labelMultiplo = new Hashtable();
		
		this.setName("GericoTabbedPane");
		this.setDoubleBuffered(true);
		this.setSize(160, 120);
		this.setBackground(IConstGraphics.TABBED_DEFAULT_COLOR);
	}

	/**
	 * Call this after all tabs are added. It scans the child components of the pane by tab index
	 * and fills the two tables; calling it again re-registers the same components under the same
	 * keys.
	 */
	public void inizializzaHtView(){
		int numTab = getTabCount();
		for (int i = 0; i < numTab; i++) {
			analizzaContainer((Container) (this.getComponent(i)));
		}
	}

	/**
	 * Detaches listeners from every registered view. The tables keep their entries, so the views
	 * can still be looked up afterwards.
	 */
	public void reset(){
		Enumeration elements = gericoViews.elements();
		while (elements.hasMoreElements()){
			GericoView view = (GericoView) elements.nextElement();
			view.removeAllListeners();
		}
	}

	
	
	public void setIndexOldTab(int index) {
		indexOldTab = index;
	}

	
	/**
	 * A selection change only takes effect when the requested index equals indexOldTab. Otherwise
	 * only the ChangeListeners are notified; they can read getIndexOldTab and getIndexNewTab, and
	 * the switch happens after setIndexOldTab is given the new index and this method is called
	 * again. Example: with old index 0, a call with 2 only fires the event; setIndexOldTab(2)
	 * followed by setSelectedIndex(2) selects tab 2.
	 */
	public void setSelectedIndex(int index) {
		indexNewTab = index;
		if (indexOldTab == indexNewTab) {
			super.setSelectedIndex(indexNewTab);
		}
		else {
			fireStateChanged();
		}
	}

	/**
	 * Expects {RptLibro, String[], QuadroMultiploModel} and returns false without printing if the
	 * array has another length or element types. When it returns true, the book holds one page for
	 * each scroll-pane tab whose view can print itself, plus an optional cover page.
	 */
	public boolean stampa(Object param) {
		// param = {RptLibro, String[], QuadroMultiploModel}
		if (!(param instanceof Object[])){
			return(false);
		}
		
		Object[] parametri = (Object[]) param;
		if (parametri.length != 3 || 
				!(parametri[0] instanceof RptLibro) ||
				!(parametri[1] instanceof String[]) ||
				!(parametri[2] instanceof QuadroMultiploModel)) {
			return(false);
		}
		
		// The current bounds are saved and the print bounds applied, and validate lays the panels
		// out at that size so panel.getSize() gives the print size. The old bounds are put back
		// after the loop.
		Rectangle bounds = getBounds();
		setBounds(defaultBounds);
		
		validate();

		RptLibro libro = (RptLibro) parametri[0];
		String[] intestMod = (String[]) parametri[1];

		RptTesto[] intestazione = null;
		
		if (intestMod != null)
		{
			intestazione = new RptTesto[intestMod.length];
			for(int i = 0;i < intestazione.length;i++)
				intestazione[i] = new RptTesto(intestMod[i]+";", null);
		}		

		Component[] comps = getComponents();
		for (int k = 0; k < comps.length; k++) {
			if (comps[k] instanceof JScrollPane) {
				// Each scroll pane's view is cast to JPanel, so every tab shown in a scroll pane
				// must hold a JPanel.
				JPanel panel = (JPanel) (((JScrollPane) comps[k]).getViewport().getView());
				// The cover page comes only before the component at index 0, and only when that
				// component is a scroll pane and the heading array is not empty. stampaCopertina
				// reads entries 0 to 6, so the array needs at least seven entries.
				if (k == 0 && intestazione != null && intestazione.length > 0) {
						RptPagina pagina = new RptPagina(libro.getDimensioniPagina(), panel.getSize());
						stampaCopertina(pagina, intestMod);
						libro.aggiungiPagina(pagina);
				}
				// Each printable panel fills its own fresh page and receives this pane, the page
				// and the QuadroMultiploModel as its parameter array.
				if (panel instanceof RptComponenteStampabile)
				{
					RptPagina pagina = new RptPagina(libro.getDimensioniPagina(), panel.getSize());
					((RptComponenteStampabile) panel).stampa(new Object[]{this, pagina, parametri[2]});
					libro.aggiungiPagina(pagina);
				}
			}
		}
		setBounds(bounds);

		validate();
		
		return(true);
	}	
	
	/**
	 * Expects {RptLibro, String[], Posizione}. It returns false on a wrong shape or when the
	 * position's document checks fail, and runs the calculation only after those checks pass.
	 */
	public boolean stampaCalcolo(Object param) throws ControlloFormaleException {
		// param = {RptLibro, String[], Posizione}
		if (!(param instanceof Object[])){
			return(false);
		}
		
		Object[] parametri = (Object[]) param;
		if (parametri.length != 3 || 
				!(parametri[0] instanceof RptLibro) ||
				!(parametri[1] instanceof String[]) ||
				!(parametri[2] instanceof Posizione)) {
			return(false);
		}
		
		RptLibro libro = (RptLibro) parametri[0];
		String[] intestMod = (String[]) parametri[1];
		Posizione posizione = (Posizione) parametri[2];
		if (!posizione.eseguiControlliDocumento()) {
			return(false);
		}
		Calcolo calcolo = posizione.calcola();
		return(stampaCalcolo(libro, intestMod, calcolo));
	}

	public boolean stampaCalcolo(RptLibro libro, String[] intestMod, Calcolo calcolo) throws ControlloFormaleException {
		// Passes the pane's current size to the static overload that the compiler picks for the
		// Calcolo type.
		return(stampaCalcolo(libro, intestMod, calcolo, getSize()));
	}

	/**
	 * Builds one result page: a title at y = 20, then group descriptions, declared and estimated
	 * amounts, the congruità outcome and the coherence indices, in that order. Each helper starts
	 * below the y returned by the one before. A null result adds no page and returns false.
	 */
	public static boolean stampaCalcolo(RptLibro libro, String[] intestMod, ICommonEsito esito, Dimension size) throws ControlloFormaleException {
		
		if (esito != null) {
			
			RptPagina pagina = new RptPagina(libro.getDimensioniPagina(), new Dimension(0, 0));
			pagina.setIntestazione(intestMod);
			int y = 0;

			Font arial16 = new Font("dialog", Font.BOLD, 16);
			y += 20;
			pagina.aggiungiTesto(new RptTesto("Esito del Calcolo", arial16, 20, y));
			y = stampaDescrizioniGruppiOmogenei(pagina, esito.getDescrizioniGruppiOmogenei(), esito.getValoriProbabilitaCluster(), y);
			y = stampaRicaviCompensi(pagina, esito, y);
			y = stampaCongruita(pagina, esito.getFlagCongruita(), y);
			y = stampaIndici(pagina, esito.getIndici(), y);

			libro.aggiungiPagina(pagina);
		}
		else {
			return(false);
		}
		return(true);
	}
	
	/**
	 * Same layout as the ICommonEsito version, but the amounts come from the CalcoloAS overload of
	 * stampaRicaviCompensi and a normalità section can follow congruità. It returns false when
	 * getEsitoAS is null.
	 */
	public static boolean stampaCalcolo(RptLibro libro, String[] intestMod, CalcoloAS calcolo, Dimension size) throws ControlloFormaleException {
		
		ICommonEsito esito;

		int yNorm;
		
		esito = calcolo.getEsitoAS();
		if (esito != null) {
			RptPagina pagina = new RptPagina(libro.getDimensioniPagina(), new Dimension(0, 0));
			pagina.setIntestazione(intestMod);
			int y = 0;

			Font arial16 = new Font("dialog", Font.BOLD, 16);
			y += 20;
			pagina.aggiungiTesto(new RptTesto("Esito del Calcolo", arial16, 20, y));
			y = stampaDescrizioniGruppiOmogenei(pagina, esito.getDescrizioniGruppiOmogenei(), esito.getValoriProbabilitaCluster(), y);
			y = stampaRicaviCompensi(pagina, calcolo, y);
			// yNorm keeps the y after the congruità block so that the normalità section can be
			// skipped without losing position.
			yNorm = stampaCongruita(pagina, calcolo.getFlagCongruita(), y);
			
			// The normalità section is skipped when the result is congruo or when a file named
			// no_normalita.txt exists in the working directory.
			if ((new File("no_normalita.txt")).exists() || calcolo.getFlagCongruita()) {
				y = yNorm;
			}
			else {
				y = stampaIndiciNormalita(pagina, calcolo, yNorm);
			}
			y = stampaIndici(pagina, esito.getIndici(), y);

			libro.aggiungiPagina(pagina);
		}
		else {
			return(false);
		}
		return(true);
	}

	/**
	 * Adds a 45-point gap, a bold heading, and a row 20 points lower with "CONGRUO" or "NON
	 * CONGRUO" at x 340. It returns the y of that row.
	 */
	private static int stampaCongruita(RptPagina pagina,boolean flagcongruita, int y) {
		Font arial8 = new Font("dialog", Font.PLAIN, 8);
		Font arial12 = new Font("dialog", Font.BOLD, 12);
		y += 45;
		pagina.aggiungiTesto(new RptTesto("Congruita'", arial12, 20, y));
		y += 20;
		pagina.aggiungiTesto(new RptTesto("Esito:", arial8, 20, y));
		pagina.aggiungiTesto(new RptTesto((flagcongruita)?"CONGRUO":"NON CONGRUO", arial12, 340, y));
		return(y);
	}

	/**
	 * Prints seven lines from (30,150), 25 points apart, in this order: study code, tax code,
	 * activity code, position number, model year, declaration model and the currency unit of the
	 * amounts.
	 */
	protected void stampaCopertina(RptPagina pagina, String[] intestazione) {
		int x = 30, y = 150;
		pagina.aggiungiTesto(new RptTesto("Studio : " + intestazione[0], new Font("dialog", Font.BOLD, 24), x, y));
		Font arial14 = new Font("dialog", Font.BOLD, 14);
		y += 25;
		pagina.aggiungiTesto(new RptTesto("Codice Fiscale : " + intestazione[1], arial14, x, y));
		y += 25;
		pagina.aggiungiTesto(new RptTesto("Codice Attivita' : " + intestazione[2], arial14, x, y));
		y += 25;
		pagina.aggiungiTesto(new RptTesto("Progressivo Posizione : " + intestazione[3], arial14, x, y));
		y += 25;
		pagina.aggiungiTesto(new RptTesto("Anno Modello : " + intestazione[4], arial14, x, y));
		y += 25;
		pagina.aggiungiTesto(new RptTesto("Modello dichiarazione : " + intestazione[5], arial14, x, y));
		y += 25;
		pagina.aggiungiTesto(new RptTesto("Gli importi all'interno sono espressi in : "+intestazione[6], arial14, x, y));
	}

	/**
	 * Prints a two-line header, then each group description numbered from 1 with its membership
	 * probability at x 475. valori is read by the same index as descrizioni, so it must be at
	 * least as long.
	 */
	private static int stampaDescrizioniGruppiOmogenei(RptPagina pagina, String[] descrizioni, String valori[], int y) {
		Font arial8 = new Font("dialog", Font.PLAIN, 8);
		Font arial12 = new Font("dialog", Font.BOLD, 12);
		y += 45;
		pagina.aggiungiTesto(new RptTesto("Descrizione", arial12, 20, y));
		pagina.aggiungiTesto(new RptTesto("Probabilita'", arial12, 450, y));
		y += 15;
		pagina.aggiungiTesto(new RptTesto("gruppo", arial12, 20, y));
		pagina.aggiungiTesto(new RptTesto("appartenenza", arial12, 442, y));
		y += 20;
		RptTesto testo;
		for (int k = 0; k < descrizioni.length; k++) {
			testo = new RptTesto((k+1) + " - " + descrizioni[k], arial8, 20, y);
			
			int limit_length = 320;
			// A description wider than 320 is split by dividi; every piece after the first is
			// shifted right by the width of six spaces.
			if (testo.getLunghezza() > limit_length) {
				
				RptTesto[] arrayTesto = testo.dividi(limit_length, 0);
				for (int i = 0; i < arrayTesto.length; i++) {
					if (i > 0) {
						arrayTesto[i].setX(arrayTesto[i].getX() + RptTesto.getLunghezza("      ", arial8));
					}
					pagina.aggiungiTesto(arrayTesto[i]);
					// The probability goes only beside the last piece, at the running y reached by
					// then. y grows by the height of the whole text for each piece.
					if (i >= arrayTesto.length - 1) {
						pagina.aggiungiTesto(new RptTesto(formattaStringhe(valori[k],1), arial8, 475, y));
					}
					y += testo.getAltezza();
				}
			}
			else {
				pagina.aggiungiTesto(testo);
				pagina.aggiungiTesto(new RptTesto(formattaStringhe(valori[k],1), arial8, 475, y));
				y += testo.getAltezza();
			}
		}
		return(y);
	}
	
	/**
	 * Prints the coherence table for an array of IIndice. A null array returns y unchanged, while
	 * an empty array fails on indici[0]. Stored values are integers scaled by precisione; for
	 * example 1250 with precisione 100 prints as "12,5".
	 */
	private static int stampaIndici(RptPagina pagina, IIndice[] indici, int y) {

		if (indici == null) {
			return(y);
		}
		Font arial8 = new Font("dialog", Font.PLAIN, 8);
		Font arial12 = new Font("dialog", Font.BOLD, 12);
		Font arial16 = new Font("dialog", Font.BOLD, 16);
		y += 45;
		pagina.aggiungiTesto(new RptTesto("Indici di Coerenza", arial16, 20, y));
		y += 40;
		int y1 = y;
		y += 20;
		String[] headers = new String[] {"Nome indice", "Calcolato", "Minimo", "Massimo", "Risultato"};
		int precisione = 100;
		// For AS indices the scale is found by scanning every calculation of the first index's
		// CalcoloAS. The loop stops at the first precision of 1000, otherwise the last one's
		// precision is used; an empty list keeps the default 100.
		if (indici[0] instanceof IndiceAS) {
			Vector vettore_calcoli = ((IndiceAS) indici[0]).getCalcoloAS().getCalcoliTotale();
			for(int g=0;g < vettore_calcoli.size();g++) {
				precisione = ((Calcolo) vettore_calcoli.elementAt(g)).getPrecisione();
				if (precisione == 1000)
					break;
			}
		}
		else if (indici[0] instanceof Indice) {
			precisione = ((Indice) indici[0]).getCalcolo().getPrecisione();
		}
		for (int k = 0; k < indici.length; k++) {
			int x = 20;
			double calcolato = 0d;
			String descrizione_coerenza = null;
			String calcolato_string = null;
			// calcolabile() == 0 marks a computable index. Otherwise the value column shows "--"
			// and the result shows "Non Calcolabile".
			if (indici[k].calcolabile() == 0) {
				// A non-zero segno() puts a minus sign before the value, except when the scaled
				// value is 0.0, so that zero never prints as "-0".
				if (indici[k].segno() == 0) {
					calcolato_string = formattaDouble(Double.valueOf(indici[k].getValoreCalcolato()) / precisione);
				}
				else {
					calcolato = Double.valueOf(indici[k].getValoreCalcolato()) / precisione;
					if (calcolato == 0.0) {
						calcolato_string = formattaDouble(calcolato);
					}
					else {
						calcolato_string = "-" + formattaDouble(calcolato);
					}
				}
				if (indici[k].coerente() == 0) {
					descrizione_coerenza = "Coerente";
				}
				else {
					descrizione_coerenza = "Non Coerente";
				}
			}
			else {
				calcolato_string = "--";
				descrizione_coerenza = "Non Calcolabile";
			}
			// The minimum and maximum are scaled and printed even for indices that are not
			// computable.
			String minimo_string = formattaDouble(Double.valueOf(indici[k].getValoreMinimo()) / precisione);
			String massimo_string = formattaDouble(Double.valueOf(indici[k].getValoreMassimo()) / precisione);
			String[] row = {indici[k].getDescrizione(), calcolato_string, minimo_string, massimo_string, descrizione_coerenza};
			for (int i = 0; i < headers.length; i++) {
				// The header row is drawn at y1 only while the first index is printed, so the
				// headers appear once, above the rows.
				if (k <= 0) {
					pagina.aggiungiTesto(new RptTesto(headers[i], arial12, x, y1));
				}
				RptTesto tmp_testo = new RptTesto(row[i], arial8, x, y);
				// A name wider than 180 is wrapped. y is moved to the last piece's line, so the
				// other columns of the row line up with the end of the name.
				if (i == 0 && tmp_testo.getLunghezza() > 180) {
					
					RptTesto[] arrayTesto = tmp_testo.dividi(180, 0);
					for (int z = 0; z < arrayTesto.length; z++) {
						if (z > 0) {
							arrayTesto[z].setX(arrayTesto[z].getX() + RptTesto.getLunghezza("      ", arial8));
						}
						else{
							y = arrayTesto[arrayTesto.length - 1].getY();
						}
						pagina.aggiungiTesto(arrayTesto[z]);
					} 
				}
				else {
					pagina.aggiungiTesto(tmp_testo);
				}
				// Columns start at x = 20, 250, 320, 390 and 460, because the name column is 160
				// wider than the others.
				if (i == 0) {
					x += 160;
				}
				x += 70;
			}
			y += RptTesto.getAltezza(arial8);
		}
		return(y);
	}
	
	/**
	 * Prints the normalità analysis: the congruità reference and minimum, a table of indices with
	 * value, reference, coherence and extra revenue, then the sum of the extra revenue and the
	 * overall minimum. It returns the y of the last line.
	 */
	private static int stampaIndiciNormalita(RptPagina pagina, CalcoloAS calcoloAS, int y) throws ControlloFormaleException {

		int y1;
		Font arial8 = new Font("dialog", Font.PLAIN, 8);
		Font arial8_bold = new Font("dialog", Font.BOLD, 8);
		Font arial12 = new Font("dialog", Font.BOLD, 12);
		
		// One ValutaNumericModel is reused; each setValue must happen before the getPrintValue
		// that follows it. The amounts are cast to long first, which drops any fractional part.
		ValutaNumericModel vnm = new ValutaNumericModel("", "", 11);
		y += 45;
		pagina.aggiungiTesto(new RptTesto("Analisi della Congruita'", arial12, 20, y));
		y += 25;
		pagina.aggiungiTesto(new RptTesto("Ricavo puntuale di riferimento", arial8, 20, y));
		vnm.setValue(String.valueOf((long) calcoloAS.getRicavoStimatoCongruita()));
		pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));
		y += RptTesto.getAltezza(arial8);
		pagina.aggiungiTesto(new RptTesto("Ricavo minimo ammissibile", arial8, 20, y));
		vnm.setValue(String.valueOf((long) calcoloAS.getRicavoMinimoCongruita()));
		pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));
		y += 30;
		pagina.aggiungiTesto(new RptTesto("Indici di normalita' economica", arial12, 20, y));
		y += 15;
		pagina.aggiungiTesto(new RptTesto("Valore", arial8_bold, 300, y));
		pagina.aggiungiTesto(new RptTesto("Valore", arial8_bold, 355, y));
		pagina.aggiungiTesto(new RptTesto("Coerenza", arial8_bold, 420, y));
		pagina.aggiungiTesto(new RptTesto("Maggior ricavo", arial8_bold, 480, y));
		y += 10;
		pagina.aggiungiTesto(new RptTesto("calcolato", arial8_bold, 297, y));
		pagina.aggiungiTesto(new RptTesto("di riferimento", arial8_bold, 345, y));
		
		NormalitaAS[] array_indici_normalita = calcoloAS.getIndiciNormalita();
		
		double total = 0d;
		int cont_coerenti = 0;
		int cont_indici = 0;
		String standard="";

		NumberFormat nf = NumberFormat.getInstance();
		int altezza = RptTesto.getAltezza(arial8);
		int indice_descrizione_lunga = 0;
		for (int i = 0; i < array_indici_normalita.length; i++) {
			y = y + altezza +2;
			
			String current_row = "- " + array_indici_normalita[i].getNomeIndice();
			y1 = y;
			int cont_righe = 0;

			// A name longer than 50 characters is split on spaces by spezzaStringa, one printed
			// line per piece.
			if (current_row.length() > 50) {
				
				ArrayList lista_righe = spezzaStringa(current_row, 50);
				for(cont_righe = 0;cont_righe < lista_righe.size();cont_righe++) {
					pagina.aggiungiTesto(new RptTesto((String)lista_righe.get(cont_righe), arial8, 20, y1 + cont_righe*altezza));
				}
				// i valori vengono allineati a meta' della descrizione su piu' righe
				y1 = y + (cont_righe/2)*altezza;
			}
			else {
				pagina.aggiungiTesto(new RptTesto(current_row, arial8, 20, y1));
			}
			String out;
			int stringWidth;
			if (!array_indici_normalita[i].isCalcolabilita()) {
				pagina.aggiungiTesto(new RptTesto("-",arial8,310,y1));
			}
			else {
				// Both index values are stored times 100 and printed with the default locale's
				// NumberFormat. Each number is right-aligned by subtracting its width from the
				// column's right edge at 320, 380 or 520.
				out = nf.format(Double.valueOf(array_indici_normalita[i].getValoreIndiceConSegno()).doubleValue()/(java.lang.Math.pow(10,2)));	
				stringWidth = Toolkit.getDefaultToolkit().getFontMetrics(arial8).stringWidth(out);
				pagina.aggiungiTesto(new RptTesto(out, arial8, 320 - stringWidth, y1));
			}
			
			out = nf.format(Double.valueOf(array_indici_normalita[i].getValoreRiferimentoConSegno()).doubleValue()/(java.lang.Math.pow(10,2)));
			stringWidth = Toolkit.getDefaultToolkit().getFontMetrics(arial8).stringWidth(out);
			pagina.aggiungiTesto(new RptTesto(out,arial8,380 - stringWidth,y1));

			if (array_indici_normalita[i].isCoerenza()) {
				pagina.aggiungiTesto(new RptTesto("Coerente",arial8,420,y1));
			}
			else {
				pagina.aggiungiTesto(new RptTesto("Non coerente",arial8,415,y1));
			}
			out = nf.format(array_indici_normalita[i].getMaggiorRicavo());
			stringWidth = Toolkit.getDefaultToolkit().getFontMetrics(arial8).stringWidth(out);
			pagina.aggiungiTesto(new RptTesto(out, arial8, 520 - stringWidth, y1));
			total += array_indici_normalita[i].getMaggiorRicavo();
			cont_indici++;
			// A name wrapped over n lines moves y down by n-1 extra lines, so the next row starts
			// below it.
			if (cont_righe > 0) {
				y += (cont_righe-1)*altezza;
			}
		}
			
		y1 = y + altezza + 7;
		pagina.aggiungiTesto(new RptTesto("Totale maggior Ricavo",arial8_bold,20,y1));
		String out= nf.format(total);
		int stringWidth = Toolkit.getDefaultToolkit().getFontMetrics(arial8_bold).stringWidth(out);
	    pagina.aggiungiTesto(new RptTesto(out,arial8_bold,520 - stringWidth,y1));
		
		y1 = y1 + altezza + 7;
		pagina.aggiungiTesto(new RptTesto("Rivavo minimo complessivo da congruita' e normalita' economica",arial8_bold,20,y1));
		// The overall minimum is the congruità minimum, truncated to long, plus the summed extra
		// revenue of all indices.
		out= nf.format((long) calcoloAS.getRicavoMinimoCongruita()+total);
		stringWidth = Toolkit.getDefaultToolkit().getFontMetrics(arial8_bold).stringWidth(out);
	    pagina.aggiungiTesto(new RptTesto(out,arial8_bold,520 - stringWidth,y1));
	
		return(y1);
	}
	
	/**
	 * Variant for an Indice array. The scale always comes from the first index's calculation, and
	 * the columns are wider, at x = 20, 300, 400, 500 and 600. The empty and null cases behave as
	 * in the IIndice version.
	 */
	private static int stampaIndici(RptPagina pagina, Indice[] indici, int y) {
		if (indici == null) {
			return(y);
		}
		Font arial8 = new Font("dialog", Font.PLAIN, 8);
		Font arial12 = new Font("dialog", Font.BOLD, 12);
		Font arial16 = new Font("dialog", Font.BOLD, 16);
		y += 45;
		pagina.aggiungiTesto(new RptTesto("Indici di Coerenza", arial16, 20, y));
		y += 40;
		int y1 = y;
		y += 20;
		String[] headers = new String[] {"Nome indice", "Calcolato", "Minimo", "Massimo", "Risultato"};
		int precisione = indici[0].getCalcolo().getPrecisione();
		for (int k = 0; k < indici.length; k++) {
			int x = 20;
			double calcolato = 0d;
			String descrizione_coerenza = null;
			String calcolato_string = null;
			if (indici[k].calcolabile() == 0) {
				if (indici[k].segno() == 0) {
					calcolato_string = formattaDouble(Double.valueOf(indici[k].getValoreCalcolato()) / precisione);
				}
				else {
					calcolato = Double.valueOf(indici[k].getValoreCalcolato()) / precisione;
					if (calcolato == 0.0) {
						calcolato_string = formattaDouble(calcolato);
					}
					else {
						calcolato_string = "-" + formattaDouble(calcolato);
					}
				}
				if (indici[k].coerente() == 0) {
					descrizione_coerenza = "Coerente";
				}
				else {
					descrizione_coerenza = "Non Coerente";
				}
			}
			else {
				calcolato_string = "--";
				descrizione_coerenza = "Non Calcolabile";
			}
			String minimo_string = formattaDouble(Double.valueOf(indici[k].getValoreMinimo()) / precisione);
			String massimo_string = formattaDouble(Double.valueOf(indici[k].getValoreMassimo()) / precisione);
			String[] row = {indici[k].getDescrizione(), calcolato_string, minimo_string, massimo_string, descrizione_coerenza};
			for (int i = 0; i < headers.length; i++) {
				if (k <= 0) {
					pagina.aggiungiTesto(new RptTesto(headers[i], arial12, x, y1));
				}
				RptTesto tmp_testo = new RptTesto(row[i], arial8, x, y);
				if (i == 0 && tmp_testo.getLunghezza() > 180) {
					
					RptTesto[] arrayTesto = tmp_testo.dividi(180, 0);
					for (int z = 0; z < arrayTesto.length; z++) {
						if (z > 0) {
							arrayTesto[z].setX(arrayTesto[z].getX() + RptTesto.getLunghezza("      ", arial8));
						}
						else{
							y = arrayTesto[arrayTesto.length - 1].getY();
						}
						pagina.aggiungiTesto(arrayTesto[z]);
					} 
				}
				else {
					pagina.aggiungiTesto(tmp_testo);
				}
				if (i == 0) {
					x += 180;
				}
				x += 100;
			}
			y += RptTesto.getAltezza(arial8);
		}
		return(y);
	}
	
	/**
	 * Uses "Compensi"/"Compenso" instead of "Ricavi"/"Ricavo" when the result is a Calcolo with
	 * quadroG set. The declared amount is always printed; the estimated and minimum amounts and
	 * the IVA block only when the result is not congruo.
	 */
	private static int stampaRicaviCompensi(RptPagina pagina, ICommonEsito esito, int y) throws ControlloFormaleException {
		Font arial8 = new Font("dialog", Font.PLAIN, 8);
		Font arial12 = new Font("dialog", Font.BOLD, 12);
		ValutaNumericModel vnm = new ValutaNumericModel("", "", 11);
		String arg0 = "Ricavi";
		String arg1 = "Ricavo";
		if (esito instanceof Calcolo && ((Calcolo) esito).quadroG) {
			arg0 = "Compensi";
			arg1 = "Compenso";
		}
		String text = arg0 + " da congruita'";
		y += 45;
		pagina.aggiungiTesto(new RptTesto(text, arial12, 20, y));
		text = arg1 + " dichiarato";
		y += 20;
		pagina.aggiungiTesto(new RptTesto(text, arial8, 20, y));
		vnm.setValue(String.valueOf((long) esito.getRicavoDichiarato()));
		pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));
		boolean done = esito.getFlagCongruita();
		if (done != true) {
			text = arg1 + " puntuale di riferimento";
			y += RptTesto.getAltezza(arial8);
			pagina.aggiungiTesto(new RptTesto(text, arial8, 20, y));
			vnm.setValue(String.valueOf((long) esito.getRicavoStimato()));
			pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));
			text = arg1 + " minimo ammissibile";
			y += RptTesto.getAltezza(arial8);
			pagina.aggiungiTesto(new RptTesto(text, arial8, 20, y));
			vnm.setValue(String.valueOf((long) esito.getRicavoMinimo()));
			pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));

			long valore_iva_ricavo_target = (long) esito.getIvaRicavoStimato();
			long valore_iva_ricavo_minimo = (long) esito.getIvaRicavoMinimo();
			String aliquota_media_string = formattaDouble(esito.getAliquotaMedia());
			String valore_iva_ricavo_target_string = String.valueOf(valore_iva_ricavo_target);
			String valore_iva_ricavo_minimo_string = String.valueOf(valore_iva_ricavo_minimo);
			// The IVA block appears only if the average rate does not format to "0" and at least
			// one of the two IVA amounts, truncated to long, is non-zero. Each IVA line needs its
			// own non-zero amount.
			if (!aliquota_media_string.equals("0") && (!valore_iva_ricavo_target_string.equals("0") || !valore_iva_ricavo_minimo_string.equals("0"))) {
				y += 45;
				pagina.aggiungiTesto(new RptTesto("Iva", arial12, 20, y));
				y += 20;
				pagina.aggiungiTesto(new RptTesto("Aliquota media (%)", arial8, 20, y));
				pagina.aggiungiTesto(new RptTesto(aliquota_media_string, arial8, 340, y));
				if (!valore_iva_ricavo_target_string.equals("0")) {
					y += RptTesto.getAltezza(arial8);
					pagina.aggiungiTesto(new RptTesto("I.V.A. dovuta sul puntuale", arial8, 20, y));
					vnm.setValue(valore_iva_ricavo_target_string);
					pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));
				}
				if (!valore_iva_ricavo_minimo_string.equals("0")) {
					y += RptTesto.getAltezza(arial8);
					pagina.aggiungiTesto(new RptTesto("I.V.A. dovuta sul minimo", arial8, 20, y));
					vnm.setValue(valore_iva_ricavo_minimo_string);
					pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));
				}
			}
		}
		return(y);
	}
	
	/**
	 * The AS variant compares the congruità estimate with the overall minimum. When the estimate
	 * is lower, the heading mentions normalità and the minimum is used as the target instead of
	 * the estimate.
	 */
	private static int stampaRicaviCompensi(RptPagina pagina, CalcoloAS calcoloAS, int y) throws ControlloFormaleException {
		Font arial8 = new Font("dialog", Font.PLAIN, 8);
		Font arial12 = new Font("dialog", Font.BOLD, 12);
		ValutaNumericModel vnm = new ValutaNumericModel("", "", 11);
		String arg0 = "Ricavi";
		String arg1 = "Ricavo";
		ICommonEsito esito = calcoloAS.getEsitoAS();
		if (esito instanceof Calcolo && ((Calcolo) esito).quadroG) {
			arg0 = "Compensi";
			arg1 = "Compenso";
		}
		String text = "";
		if ((long) calcoloAS.getRicavoStimatoCongruita() >= (long) calcoloAS.getRicavoMinimo()) {
			text = arg0 + " da congruita'";
			y += 45;
			pagina.aggiungiTesto(new RptTesto(text, arial12, 20, y));
		}
		else {
			text = arg0 + " da congruita' e normalita' economica";
			y += 45;
			pagina.aggiungiTesto(new RptTesto(text, arial12, 20, y));
		}
		text = arg1 + " dichiarato";
		y += 20;
		pagina.aggiungiTesto(new RptTesto(text, arial8, 20, y));
		vnm.setValue(String.valueOf((long) esito.getRicavoDichiarato()));
		pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));
		boolean done = esito.getFlagCongruita();
		if (done != true) {
			// The extra revenue is the chosen target minus the declared amount, clamped at zero.
			// Example: estimate 100000, minimum 120000, declared 90000 takes the second branch and
			// prints 30000.
			long maggior_ricavo = -1;
			if ((long) calcoloAS.getRicavoStimatoCongruita() >= (long) calcoloAS.getRicavoMinimo()) {
				text = arg1 + " puntuale di riferimento";
				y += RptTesto.getAltezza(arial8);
				pagina.aggiungiTesto(new RptTesto(text, arial8, 20, y));
				vnm.setValue(String.valueOf((long) calcoloAS.getRicavoStimatoCongruita()));
				pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));
				text = arg1 + " minimo ammissibile";
				y += RptTesto.getAltezza(arial8);
				pagina.aggiungiTesto(new RptTesto(text, arial8, 20, y));
				vnm.setValue(String.valueOf((long) calcoloAS.getRicavoMinimoCongruita()));
				pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));

				maggior_ricavo = (long) calcoloAS.getRicavoStimatoCongruita() - (long) esito.getRicavoDichiarato();
			}
			else {
				text = arg1 + " minimo ammissibile";
				y += RptTesto.getAltezza(arial8);
				pagina.aggiungiTesto(new RptTesto(text, arial8, 20, y));
				vnm.setValue(String.valueOf((long) calcoloAS.getRicavoMinimo()));
				pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));

				maggior_ricavo = (long) calcoloAS.getRicavoMinimo() - (long) esito.getRicavoDichiarato();
			}
			if (maggior_ricavo < 0) {
				maggior_ricavo = 0;
			}
			
			text = "Maggior " + arg1 + " ai fini dell'adeguamento";
			y += RptTesto.getAltezza(arial8);
			pagina.aggiungiTesto(new RptTesto(text, arial8, 20, y));
			vnm.setValue(String.valueOf(maggior_ricavo));
			pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));

			long valore_iva_ricavo_stimato = (long) esito.getIvaRicavoStimato();
			long valore_iva_ricavo_minimo = (long) esito.getIvaRicavoMinimo();
			String aliquota_media_string = formattaDouble(esito.getAliquotaMedia());
			String valore_iva_ricavo_stimato_string = String.valueOf(valore_iva_ricavo_stimato);
			String valore_iva_ricavo_minimo_string = String.valueOf(valore_iva_ricavo_minimo);
			// The block opens under the same condition as in the ICommonEsito version, but inside
			// it only the line for the IVA on the estimate is printed.
			if (!aliquota_media_string.equals("0") && (!valore_iva_ricavo_stimato_string.equals("0") || !valore_iva_ricavo_minimo_string.equals("0"))) {
				y += 45;
				pagina.aggiungiTesto(new RptTesto("Iva", arial12, 20, y));
				y += 20;
				pagina.aggiungiTesto(new RptTesto("Aliquota media (%)", arial8, 20, y));
				pagina.aggiungiTesto(new RptTesto(aliquota_media_string, arial8, 340, y));
				if (!valore_iva_ricavo_stimato_string.equals("0")) {
					text = "I.V.A. dovuta ai fini dell'adeguamento";
					y += RptTesto.getAltezza(arial8);
					pagina.aggiungiTesto(new RptTesto(text, arial8, 20, y));
					vnm.setValue(valore_iva_ricavo_stimato_string);
					pagina.aggiungiTesto(new RptTesto(vnm.getPrintValue(), arial8, 340, y));
				}
			}
		}
		return(y);
	}
	
	
	// Spezza la stringa in righe di circa max_num caratteri, andando a capo sugli spazi
	private static ArrayList spezzaStringa(String str , int max_num) {
		// The split is soft. Once max_num characters are gathered, copying goes on up to the next
		// space, that space is dropped and a new line starts. Example with max_num 5: "abcdef gh"
		// gives "abcdef" and "gh". A text with no later space stays on the current line, and the
		// last buffer is always added.
		ArrayList lista_stringhe = new ArrayList(4);
		int k = 0, j = 0;
		j = max_num+20;
		StringBuffer current_string = new StringBuffer(j);
		for(int i = 0;i < str.length();i++) {
			if(k >= max_num) {
				// Gestisco spazi
				while(i < str.length() && str.charAt(i) != ' ') {
					current_string.append(str.charAt(i));
					k++;
					i++;
				}
				if(i == str.length())
					break;
				else if(str.charAt(i) == ' ') {
					if(i+1 == str.length()) { 
						break;
					}
					else
						i++;
				}
				lista_stringhe.add(current_string.toString());
				current_string.setLength(0);
				k = 0;
			}
			current_string.append(str.charAt(i));
			k++;
		}
		// Aggiungo l'ultimo buffer alla lista di stringhe
		if(current_string.length() > 0)
			lista_stringhe.add(current_string.toString());
		return lista_stringhe;
	}

	/**
	 * Must be set before stampa, which applies these bounds while printing.
	 */
	public void setDefaultBounds(Rectangle bounds) {
		defaultBounds = bounds;
	}	
	
	public Rectangle getDefaultBounds() {
		return defaultBounds;
	}	

}
