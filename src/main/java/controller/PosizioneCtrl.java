package controller;

import calcolo.Calcolo;
import calcolo.CalcoloAS;

import common.MetodiUtili;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import modelSession.Posizione;
import modelSession.QuadroMultiploModel;

import view.PannelloMultiplo;
import view.PannelloQuadro;

import viewReport.RptLibro;

import viewWin.FrmPosizione;

/**
 * The position screen: a FrmPosizione with the "Dati generali" tab, then one tab per quadro of each
 * study (a multi-study position adds the N model); quadro B, when multiple, is a PannelloMultiplo.
 * The studies of a multi-study position share the models of the general data. "Calcola" opens the
 * result, "Stampa" prints the position and its last result.
 */
public class PosizioneCtrl extends Controller implements ChangeListener {

	/** Fields of the "Dati generali" tab, shown when the position has them, with their labels. */
	private static final String[][] DATI_GENERALI = {{"CodiceFiscale", "Codice fiscale"},
		{"CodiceCatastale", "Codice catastale del comune"}, {"ModelloDichiarazione", "Modello di dichiarazione"},
		{"TipRedd", "Tipo di reddito (1 impresa, 2 lavoro autonomo)"}, {"Anno", "Anno"},
		{"MesiAttPerImp", "Mesi di attivita' nel periodo d'imposta"},
		{"RichiestaMarginalita", "Richiesta del calcolo della marginalita' (1 = si')"},
		{"AnnoInizioAtt", "Anno di inizio attivita'"}, {"AnnoIscriz", "Anno di iscrizione"},
		{"AnnoInter", "Anni di interruzione dell'attivita'"}};

	private Vector posizioni = new Vector();
	private Posizione modelloN = null;
	private FrmPosizione frm = null;
	private Calcolo calcolo = null;
	private CalcoloAS calcoloAS = null;

	public PosizioneCtrl(MainCtrl owner) { super(owner); }

	/** v = ["Posizione", the Posizione of each study] */
	protected boolean estraiDati(Vector v) {
		posizioni.addAll(v.subList(1, v.size()));
		if (posizioni.size() > 1)
			modelloN = new Posizione("N");
		frm = new FrmPosizione();
		PannelloQuadro generali = new PannelloQuadro("Dati generali");
		Hashtable condivisi = new Hashtable();
		for (int k = 0; k < DATI_GENERALI.length; k++) {
			for (int i = 0; i < posizioni.size(); i++) {
				Posizione p = (Posizione) posizioni.elementAt(i);
				String codice = DATI_GENERALI[k][0];
				if (p.getCampo(codice) == null)
					continue;
				if (condivisi.containsKey(codice))
					p.getCampi().put(codice, condivisi.get(codice));
				else {
					condivisi.put(codice, p.getCampo(codice));
					generali.aggiungiCampo(DATI_GENERALI[k][1], p.getCampo(codice));
				}
			}
		}
		frm.addTab(generali.getTitolo(), new JScrollPane(generali));
		for (int i = 0; i < posizioni.size(); i++) {
			Posizione p = (Posizione) posizioni.elementAt(i);
			aggiungiQuadri(p, (modelloN == null) ? "Quadro " : p.getChiave().getCodiceStudio() + " Quadro ");
		}
		if (modelloN != null)
			aggiungiQuadri(modelloN, "Modello ");
		frm.inizializzaHtView();
		frm.setDefaultBounds(new Rectangle(0, 0, 800, 600));
		frm.addChangeListener(this);
		pannelloAttivo = new JPanel(new BorderLayout());
		pannelloAttivo.add(frm);
		return true;
	}

	/** One tab per quadro letter of the position's coded fields, in letter order. */
	private void aggiungiQuadri(Posizione p, String prefisso) {
		TreeMap quadri = new TreeMap();
		Vector chiavi = p.getChiaviCampiNonPosizionali();
		for (int i = 0; i < chiavi.size(); i++) {
			String codice = (String) chiavi.elementAt(i);
			if (!codice.matches("[A-Z][0-9]{5}"))
				continue;
			String lettera = codice.substring(0, 1);
			if (!quadri.containsKey(lettera))
				quadri.put(lettera, new PannelloQuadro(prefisso + lettera));
			((PannelloQuadro) quadri.get(lettera)).aggiungiCampo(codice, p.getCampo(codice));
		}
		if (p.getNumeroQuadriMultipli() > 0)
			quadri.put("B", new PannelloMultiplo(prefisso + "B", p.getQuadroMultiploModel()));
		for (Iterator it = quadri.values().iterator(); it.hasNext();) {
			PannelloQuadro pannello = (PannelloQuadro) it.next();
			frm.addTab(pannello.getTitolo(), new JScrollPane(pannello));
		}
	}

	protected String[] menuItemsDaAttivare() {
		return new String[]{"JMenuItemCalcola", "JMenuItemStampa", "JMenuItemChiudi"};
	}

	/** The tab protocol of FrmPosizione: the requested tab is selected once recorded as the old one. */
	public void stateChanged(ChangeEvent e) {
		int n = frm.getIndexNewTab();
		if (n != frm.getSelectedIndex()) {
			frm.setIndexOldTab(n);
			frm.setSelectedIndex(n);
		}
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		String comando = e.getActionCommand();
		try {
			if (comando.equals("Calcola"))
				calcola();
			else if (comando.equals("Stampa"))
				BenvenutoCtrl.lanciaMessaggio("I", "Stampa scritta nella cartella " + creaLibro().stampa().getAbsolutePath());
			else if (comando.equals("Chiudi"))
				owner.rimuoviPannello();
		} catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
			BenvenutoCtrl.lanciaMessaggio("E", ex.getMessage());
		}
	}

	/** Runs the document checks, then the calculation, and opens its result. */
	private void calcola() throws Exception {
		for (int i = 0; i < posizioni.size(); i++)
			if (!((Posizione) posizioni.elementAt(i)).eseguiControlliDocumento())
				return;
		Vector v = new Vector();
		if (modelloN == null) {
			calcolo = ((Posizione) posizioni.firstElement()).calcola();
			v.addElement("Esito");
			v.addElement(calcolo);
			owner.apriPannello(new EsitoCtrl(owner), v);
		}
		else {
			calcoloAS = new CalcoloAS(posizioni, modelloN);
			v.addElement("EsitoAs");
			v.addElement(calcoloAS.getEsitoAS());
			owner.apriPannello(new EsitoAsCtrl(owner), v);
		}
	}

	/** The book of the position: cover and quadri, then the last result, if any. */
	RptLibro creaLibro() throws Exception {
		String studi = "", progressivi = "";
		for (int i = 0; i < posizioni.size(); i++) {
			Posizione p = (Posizione) posizioni.elementAt(i);
			studi += ((i > 0) ? ", " : "") + p.getChiave().getCodiceStudio();
			progressivi += ((i > 0) ? ", " : "") + p.getChiave().getProgressivo();
		}
		Posizione p = (Posizione) posizioni.firstElement();
		QuadroMultiploModel quadro = p.getQuadroMultiploModel();
		String[] intestazione = {studi, p.getChiave().getCodiceFiscale(), "", progressivi, p.getCampo("Anno").getValue(),
			p.getCampo("ModelloDichiarazione").getValue(), p.getChiave().getEuro() ? "Euro" : "Migliaia di Lire"};
		RptLibro libro = new RptLibro();
		frm.stampa(new Object[]{libro, intestazione, quadro});
		if (calcoloAS != null)
			FrmPosizione.stampaCalcolo(libro, intestazione, calcoloAS, frm.getSize());
		else if (calcolo != null)
			frm.stampaCalcolo(libro, intestazione, calcolo);
		return libro;
	}
}
