/*
 * Builds and drives the result window for a multi-position analysis. estraiDati takes the EsitoAS
 * at index 1 of its vector, creates a fresh FrmEsitoAs and fills it in a fixed order: indicator
 * grid, summary panel, then either the normality details or removal of the normality tab, then two
 * pie charts, the read-only distribution table and one tab per study built by its own EsitoCtrl.
 * The fields it sets first (esitoAs, frmEsitoAs, isCongruo, esenzioneIva) are read by the later
 * fillers, so those must run after it. Afterwards actionPerformed opens guide pages, closes the
 * panel or forwards commands, and stateChanged recolours the tabs.
 */
package controller;

import calcolo.Calcolo;
import calcolo.NormalitaAS;

import common.IConst;
import common.Messaggio;
import common.MetodiUtili;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import menu.BrowserLauncher;
import menu.EsitoLabel;

import modelSession.EsitoAS;
import modelSession.Posizione;

import view.IConstGraphics;

import viewWin.FrmEsitoAs;
import viewWin.GraficoTorta;

/**
 * Controller for the multi-position result panel. It listens to its own two tab panes to recolour
 * them, and relies on its owner MainCtrl for the controller stack and for removing the panel.
 */
public class EsitoAsCtrl extends Controller implements ChangeListener {


    /**
     * True when field N04401 of the N model holds "1". It is set in estraiDati before
     * impostaPannelloEsito runs, and when true it hides the IVA labels of the non-congruous
     * summary.
     */
    private boolean esenzioneIva=false;
    /**
     * Copy of the congruity flag of the AS calculation. It must be set before
     * impostaPannelloEsito, which uses it to choose between the congruous and non-congruous
     * layouts.
     */
    boolean isCongruo = false;
    /**
     * Result being shown, taken from index 1 of the vector given to estraiDati.
     */
    private EsitoAS esitoAs = null;

    /**
     * Window rebuilt from scratch on each estraiDati call; every filler method dereferences it, so
     * none of them may run before estraiDati.
     */
    private FrmEsitoAs frmEsitoAs = null;

    /**
     * Font size for data cells, passed to each EsitoLabel together with the family in myTipoFont;
     * headings use myTitleFont instead.
     */
    public int myFont = 12;
    public int myTitleFont = 14;
    public String myTipoFont = "dialog";

    public EsitoAsCtrl(MainCtrl owner) { super(owner); }

    /**
     * Handles menu and button commands after the base controller has seen them. Branches are tried
     * in order, so an info_ prefix wins over every named command.
     */
    public void actionPerformed(ActionEvent e) {
        super.actionPerformed(e);
        String comando = e.getActionCommand();
        // Commands starting with "info_" carry a guide file name after the five-character prefix.
        // The name is appended to the guide path and run, and an IOException shows a message.
        if(comando.startsWith("info_")){
            String gui = comando.substring(5);
            try { MetodiUtili.exec(IConst.PATH_INIZIALE+IConst.GERICO_GUIDA_NORM_ECON+gui); }
            catch(java.io.IOException ioe) { lanciaMessaggio("I", "Componente non presente. Installare la guida operativa."); }
            // Returning here keeps an info_ command from falling into the forwarding branch below.
            return;
        }
        // "Chiudi" is matched ignoring case; the other command names must match exactly.
        if (comando.equalsIgnoreCase("Chiudi"))
            owner.rimuoviPannello();
        else if (comando.equals("Istruzioni") || comando.equals("Cluster") || comando.equals("Territorialita") || comando.equals("Indici")){
            // Guide commands need a tab other than the first, because visualizzaGuida builds the
            // guide folder from the selected tab's title. With the first tab selected, only a
            // notice is shown.
            if (frmEsitoAs.getTabbedEsito().getSelectedIndex()>0)
                visualizzaGuida(comando);
            else
                lanciaMessaggio("I","La guida selezionata è riferita ad uno studio.");
        }
        else{
            // Any other command is forwarded only when a second controller exists and its class
            // name is exactly controller.PosizioneCtrl. Otherwise it is dropped without any
            // message.
            if (owner.getVecController().size()>1)
                if (owner.getVecController().elementAt(1).getClass().getName().equals("controller.PosizioneCtrl"))
                    ((PosizioneCtrl)owner.getVecController().elementAt(1)).actionPerformed(e);
                
        }
    }


    /**
     * Fills the window; v must hold the EsitoAS at index 1. It always returns true, so a missing
     * or wrongly typed element shows up as an exception rather than as false.
     */
    protected boolean estraiDati(Vector v) {
        String stringaEuroNonEuro = "" ;        
        esitoAs = (EsitoAS)v.elementAt(1);
        frmEsitoAs = new FrmEsitoAs();
        Vector vectCalcAS = esitoAs.getCalcoloAS().getCalcoliTotale();
        // Read before any panel is built, because impostaPannelloEsito branches on isCongruo.
        this.isCongruo = esitoAs.getCalcoloAS().getFlagCongruita();
        if (vectCalcAS != null && vectCalcAS.size() > 0) {
            Calcolo calc = (Calcolo)vectCalcAS.elementAt(0);
            if (calc != null) {
                Posizione pos = calc.getPosizione();
                if (pos != null)
                    stringaEuroNonEuro = pos.getChiave().getEuro() ? "Importi in Euro" : "Importi in Migliaia di Lire";
        	}
        }
       
       // A value of "1" in field N04401 marks IVA exemption. The flag has to be set here, ahead of
       // impostaPannelloEsito, which hides the IVA labels when it is true.
       if  (((EsitoAS)v.elementAt(1)).getCalcoloAS().getModelloN().getCampo("N04401").getValue().equals("1"))
       {esenzioneIva=true;}

        // The indicator grid is built first. caricaIndicatori may return null, and
        // impostaIndicatori turns that into a placeholder message.
        impostaIndicatori(esitoAs.caricaIndicatori());
        // One locale-default formatter is shared by the summary and detail panels.
        NumberFormat nstemp = NumberFormat.getInstance();
        impostaPannelloEsito(nstemp);
        // A congruous result drops the normality tab entirely. Only a non-congruous one gets its
        // detail rows filled.
        if (esitoAs.getCalcoloAS().getFlagCongruita()){
            int indicePannello = frmEsitoAs.getJTabEsitoAs().indexOfTab("Normalita'");
            frmEsitoAs.getJTabEsitoAs().remove(indicePannello);
        }
        else{
            impostaPannelloDettagli(nstemp);
        }
        // Charts, table and per-study tabs are built after the summary; each reads esitoAs on its
        // own.
        impostaGrafico(esitoAs.getVecProbabilitaCluster());
        impostaDistribuzioneQuadroN();
        inserisciEsitoStudi();
        pannelloAttivo=frmEsitoAs;
        // Listeners are added last, so the tab removal above does not invoke stateChanged. Both
        // tab panes share the same recolouring handler.
        frmEsitoAs.getJTabEsitoAs().addChangeListener(this);
        frmEsitoAs.getJTabStudi().addChangeListener(this);
        return true;
    }
    private void handleException(Throwable e) {

        MetodiUtili.logEccezioni(e);
    }
    public static void main(String[] args) {



    }



    /**
     * Shows a dialog over the main window and returns its int result unchanged. The argument
     * vector holds the type code first and the text second; callers here pass "I" for notices and
     * "E" for errors.
     */
    private int lanciaMessaggio(String tipo, String messaggio){
        Messaggio msgMenu = new Messaggio();
        Vector arg = new Vector();
        arg.addElement(tipo);
        arg.addElement(messaggio);
        return msgMenu.lanciaMessaggio(MainCtrl.getFinestra(),arg);
    }

    /**
     * Both branches return the same five menu item names, so the class of the first controller
     * does not change the result. The check still reads element 0, so the controller stack must
     * not be empty.
     */
    protected String[] menuItemsDaAttivare() {
        String[] nomiVoci = null;
        if ((owner.getVecController().elementAt(0).getClass().getName().equals("controller.BenvenutoCtrl")))
            nomiVoci = new String[]{"JMenuItemChiudi","JMenuItemInformazioniGenerali","JMenuItemNormalita","JMenuItemIstruzioneCompilazione","JMenuItemStampa"};
        else nomiVoci = new String[]{"JMenuItemChiudi","JMenuItemInformazioniGenerali",
                                        "JMenuItemNormalita","JMenuItemIstruzioneCompilazione","JMenuItemStampa"};
        return nomiVoci;
    }

    /**
     * Repaints every tab of whichever pane fired the event. The selected tab, if any, gets the
     * selected colour and all others the default, so at most one tab is highlighted.
     */
    public void stateChanged(ChangeEvent e) {
        JTabbedPane sorgente =(JTabbedPane) e.getSource() ;
        for (int i=0;i<sorgente.getTabCount();i++){
            if (i!=sorgente.getSelectedIndex())
                sorgente.setBackgroundAt(i,IConstGraphics.TABBED_DEFAULT_COLOR);
            else
                sorgente.setBackgroundAt(i,IConstGraphics.TABBED_SELECTED_COLOR);
        }
    }


/**
 * Builds a pie chart whose slices group rows sharing the key in element 1; each slice value is the
 * sum of element 2 times 100. Example: rows (a,X,0.2), (b,Y,0.5) and (c,X,0.3) give slice X
 * holding rows a and c at 50, and slice Y holding row b at 50. The input is copied so consumed
 * rows can be nulled without touching the caller's vector.
 */
private GraficoTorta impostaDatiPerGrafico(Vector vector, int tipo) {
    Vector vectTemp = new Vector(vector);
    GraficoTorta pnlGrafico = new GraficoTorta(tipo);
    double percentuale = 0;
    Vector elemSingoliria = new Vector();
    String[] dati = null;
    //rimuove e raggruppa i dati delle multiposizioni
    for (int c = 0; c < vectTemp.size(); c++) {
        if (vectTemp.elementAt(c) != null) {
            dati = (String[]) vectTemp.elementAt(c);
            elemSingoliria.addElement(dati);
            percentuale = percentuale + (Double.parseDouble(dati[2]) * 100);
            // Nulling marks the row as consumed, so the outer loop skips it when it reaches that
            // index.
            vectTemp.setElementAt(null, c);
            for (int d = c + 1; d < vectTemp.size(); d++) {
                if (vectTemp.elementAt(d) != null) {
                    dati = (String[]) vectTemp.elementAt(d);
                    // The group key is read from the untouched original vector, because slot c of
                    // the copy was just nulled.
                    if (dati[1].equals(((String[])vector.elementAt(c))[1])) {
                        elemSingoliria.addElement(vectTemp.elementAt(d));
                        percentuale += Double.parseDouble(dati[2]) * 100;
                        vectTemp.setElementAt(null, d);
                    }
                }
            }
            // For type 1, a slice of more than ten rows is cut to ten by max10Studi. The slice
            // percentage was already summed over all rows, so the cut does not change it.
            if (tipo == 1 && elemSingoliria.size() > 10)
                elemSingoliria = max10Studi(elemSingoliria);
            // A clone is passed because elemSingoliria is emptied right after and reused for the
            // next group.
            pnlGrafico.addPorzione((Vector) elemSingoliria.clone(),
                percentuale);
            percentuale = 0;
            elemSingoliria.removeAllElements();
        }
    }
    return pnlGrafico;
}


    /**
     * Loads the totals into the window table under a model whose cells can never be edited. Each
     * column then gets its own renderer: the first, descriptive column is left aligned and
     * resizable, and the others are right aligned and fixed.
     */
    public void impostaDistribuzioneQuadroN(){
         frmEsitoAs.getTable().setModel(new DefaultTableModel(esitoAs.getCalcoloAS().getDatiTotali(),esitoAs.getCalcoloAS().caricaTitoliColonne()){
             public boolean isCellEditable(int row, int column) {
                 return false;
             }
         });
         for (int i=0;i<frmEsitoAs.getTable().getColumnCount();i++){
            DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
            renderer.setHorizontalAlignment((i==0)? SwingConstants.LEFT:SwingConstants.RIGHT);
            // Columns are looked up by header text, so the headers from caricaTitoliColonne must
            // be distinct for each column to get its own renderer.
            frmEsitoAs.getTable().getColumn(frmEsitoAs.getTable().getColumnName(i)).setCellRenderer(renderer);
            //ImpostaGrafica
            if (i==0){
                // 378 pixels is the preferred width of the description column only; the other
                // columns keep the table's default width.
                frmEsitoAs.getTable().getColumn(frmEsitoAs.getTable().getColumnName(i)).setPreferredWidth(378);
                frmEsitoAs.getTable().getColumn(frmEsitoAs.getTable().getColumnName(i)).setResizable(true);
            }
            else
                frmEsitoAs.getTable().getColumn(frmEsitoAs.getTable().getColumnName(i)).setResizable(false);
        }

    }
    /**
     * Adds two pie charts: one of type 1 from the revenue-per-study rows, whose slices may be cut
     * to ten entries, and one of type 0 from the revenue-per-point rows. vectData is scanned only
     * to print a console notice when no row has a positive probability. Rows holding "?" are
     * excluded before parseDouble is reached.
     */
    private void impostaGrafico(Vector vectData){
    Vector vectTemp = new Vector();
    //raccogliamo in vectTemp i casi in cui la probabilita' non sia ? e sia maggiore di 0
    for (int i=0; i<vectData.size();i++){
        if(!((String[])vectData.elementAt(i))[2].equalsIgnoreCase("?") && Double.parseDouble(((String[])vectData.elementAt(i))[2])>0)
            vectTemp.addElement(vectData.elementAt(i));
    }
    if (vectTemp.size()==0)System.out.println("Non sono Presenti Probabilita' di apparteneza cluster della multiposizione  maggiori di zero !!");
        frmEsitoAs.getPannelloProbabilita().add(impostaDatiPerGrafico(esitoAs.getVecRicaviPerStudio(),1));
        frmEsitoAs.getPannelloIncidenzaRicavi().add(impostaDatiPerGrafico(esitoAs.getVecRicaviPerPunto(),0));

    }

/**
 * Sorts the rows by element 2 in ascending order and keeps the first nine. The remaining rows are
 * merged into a final row labelled " Varie", whose element 2 is their sum, so ten rows come back.
 * Example: with twelve rows, indices 0 to 8 are kept and 9 to 11 are summed.
 */
private Vector max10Studi(Vector vector) {
    Object[] obj = new Object[vector.size()];
    Vector vectRitorno = new Vector(10);
    double somma = 0;
    for (int i = 0; i < vector.size(); i++)
        obj[i] = vector.elementAt(i);
    Arrays.sort(obj,new Comparator(){

        public int compare(Object o1, Object o2) {
            // Element 2 is parsed as a Double on every comparison, so each row must hold a numeric
            // string there.
            return new Double(((String[])o1)[2]).compareTo(new Double(((String[])o2)[2]));
        }
    });
    for (int i = 0; i < obj.length; i++)
        if (i < 9) vectRitorno.addElement(obj[i]);
        else
            somma += Double.parseDouble(((String[])obj[i])[2]);
    // The merged row borrows element 1 from the ninth sorted row, so at least nine rows are
    // needed; the caller's check for more than ten guarantees this.
    vectRitorno.addElement(new String[]{" Varie", ((String[])obj[8])[
                           1],String.valueOf(somma)});

    return vectRitorno;
}

/**
 * Adds one result tab per calculation in the list, each built by a fresh EsitoCtrl that has no
 * owner. A single argument vector is reused: index 0 holds "Esito", and each Calcolo is placed at
 * index 1 for estraiDati, then removed so the next one lands at the same index.
 */
private void inserisciEsitoStudi(){
    Calcolo[] calcoli = new Calcolo[esitoAs.getListaCalcoli().size()];
    esitoAs.getListaCalcoli().copyInto(calcoli);
    Vector v= new Vector();
    v.addElement("Esito");
    for(int i=0; i<calcoli.length;i++){
        v.addElement(calcoli[i]);
        EsitoCtrl eCalc = new EsitoCtrl(null);
        eCalc.estraiDati(v);
        // The tab title is the study code followed by the position's progressive number in
        // parentheses: code K with progressive 2 gives "K (2 )". The index i fixes the tab's
        // position.
        frmEsitoAs.addEsitoStudio(calcoli[i].getPosizione().getChiave().getCodiceStudio()+" ("+calcoli[i].getPosizione().getChiave().getProgressivo()+" )",eCalc.pannelloAttivo, i);
        v.removeElementAt(1);
    }
}
/**
 * Fills the coherence panel as a GridBag table. Row 0 holds five headings, and indicator i gets
 * row i+1 with its description, calculated value, minimum, maximum and outcome. Rows share the
 * height through weighty 100/(n+1) in integer division: four indicators give 20 per row, three
 * give 25. A null array instead shows a blank top strip and an info message, then returns.
 */
private void  impostaIndicatori(EsitoAS.myIndice[] indice) {
    if(indice==null){
        //intestazione relativa all'assenza o presenza dell'intestazione indicatori
        EsitoLabel assenzaIntestazione = new EsitoLabel(myTipoFont,myTitleFont,false);
        assenzaIntestazione.setText("");
        GridBagConstraints assenzaCostraint = new GridBagConstraints();
        assenzaCostraint.gridx = 0;
        assenzaCostraint.gridy = 0;
        assenzaCostraint.gridwidth = 1;
        assenzaCostraint.gridheight= 1;
        assenzaCostraint.fill = GridBagConstraints.BOTH;
        assenzaCostraint.anchor =GridBagConstraints.CENTER;
        // In the null case the blank label gets weighty 10 and the message 90, which places the
        // message below a thin empty strip.
        assenzaCostraint.weightx = 100;
        assenzaCostraint.weighty = 10;
        frmEsitoAs.getPannelloCoerenza().add(assenzaIntestazione,assenzaCostraint);

        EsitoLabel intestazione = new EsitoLabel(myTipoFont,myTitleFont,true);
        intestazione.setName("Titolo_Indicatori");
        intestazione.setText("Indici Multiposizione Non Presenti");
        intestazione.setIcon(new ImageIcon("./immagini/info.gif"));
        intestazione.setHorizontalTextPosition(SwingConstants.RIGHT);
        intestazione.setIconTextGap(20);
        GridBagConstraints intestazioneCostraint = new GridBagConstraints();
        intestazioneCostraint.gridx = 0;
        intestazioneCostraint.gridy = 1;
        intestazioneCostraint.gridwidth = 1;
        intestazioneCostraint.gridheight= 1;
        intestazioneCostraint.fill = GridBagConstraints.BOTH;
        intestazioneCostraint.anchor =GridBagConstraints.CENTER;
        intestazioneCostraint.weightx = 35;
        intestazioneCostraint.weighty = 90;
        frmEsitoAs.getPannelloCoerenza().add(intestazione,intestazioneCostraint);

        frmEsitoAs.getPannelloCoerenza().validate();
        frmEsitoAs.validate();
        return;
    }
    //intestazione relativa all'assenza o presenza dell'intestazione indicatori
    //colonna
    EsitoLabel intestazione = new EsitoLabel(myTipoFont,myTitleFont,true);
    // The heading texts sit at gridx 0 to 4, the same columns the data rows use, with matching
    // weightx so headings line up with their values.
    intestazione.setName("Titolo_Indicatori");
    intestazione.setText("Indice");
    GridBagConstraints intestazioneCostraint = new GridBagConstraints();
    intestazioneCostraint.gridx = 0;
    intestazioneCostraint.gridy = 0;
    intestazioneCostraint.gridwidth = 1;
    intestazioneCostraint.gridheight= 1;
    intestazioneCostraint.fill = GridBagConstraints.BOTH;
    intestazioneCostraint.anchor =GridBagConstraints.CENTER;
    intestazioneCostraint.weightx = 35;
    // With an empty array the heading row alone gets weighty 100.
    intestazioneCostraint.weighty = 100/(indice.length+1);
    frmEsitoAs.getPannelloCoerenza().add(intestazione,intestazioneCostraint);

    //colonna
    EsitoLabel intestazione1 = new EsitoLabel(myTipoFont,myTitleFont,true);
    intestazione1.setName("Titolo_Indicatori1");
    intestazione1.setText("Calcolato");
    GridBagConstraints intestazioneCostraint1 = new GridBagConstraints();
    intestazioneCostraint1.gridx = 1;
    intestazioneCostraint1.gridy = 0;
    intestazioneCostraint1.gridwidth = 1;
    intestazioneCostraint1.gridheight= 1;
    intestazioneCostraint1.fill = GridBagConstraints.BOTH;
    intestazioneCostraint1.anchor =GridBagConstraints.CENTER;
    intestazioneCostraint1.weightx = 15;
    intestazioneCostraint1.weighty = 100/(indice.length+1);
    frmEsitoAs.getPannelloCoerenza().add(intestazione1,intestazioneCostraint1);
    //colonna
    EsitoLabel intestazione2 = new EsitoLabel(myTipoFont,myTitleFont,true);
    intestazione2.setName("Titolo_Indicatori2");
    intestazione2.setText("Minimo");
    GridBagConstraints intestazioneCostraint2 = new GridBagConstraints();
    intestazioneCostraint2.gridx = 2;
    intestazioneCostraint2.gridy = 0;
    intestazioneCostraint2.gridwidth = 1;
    intestazioneCostraint2.gridheight= 1;
    intestazioneCostraint2.fill = GridBagConstraints.BOTH;
    intestazioneCostraint2.anchor =GridBagConstraints.CENTER;
    intestazioneCostraint2.weightx = 15;
    intestazioneCostraint2.weighty = 100/(indice.length+1);
    frmEsitoAs.getPannelloCoerenza().add(intestazione2,intestazioneCostraint2);
    //colonna
    EsitoLabel intestazione3 = new EsitoLabel(myTipoFont,myTitleFont,true);
    intestazione3.setName("Titolo_Indicatori3");
    intestazione3.setText("Massimo");
    GridBagConstraints intestazioneCostraint3 = new GridBagConstraints();
    intestazioneCostraint3.gridx = 3;
    intestazioneCostraint3.gridy = 0;
    intestazioneCostraint3.gridwidth = 1;
    intestazioneCostraint3.gridheight= 1;
    intestazioneCostraint3.fill = GridBagConstraints.BOTH;
    intestazioneCostraint3.anchor =GridBagConstraints.CENTER;
    intestazioneCostraint3.weightx = 15;
    intestazioneCostraint3.weighty = 100/(indice.length+1);
    frmEsitoAs.getPannelloCoerenza().add(intestazione3,intestazioneCostraint3);
    //colonna
    EsitoLabel intestazione4 = new EsitoLabel(myTipoFont,myTitleFont,true);
    intestazione4.setName("Titolo_Indicatori4");
    intestazione4.setText("Risultato");
    GridBagConstraints intestazioneCostraint4 = new GridBagConstraints();
    intestazioneCostraint4.gridx = 4;
    intestazioneCostraint4.gridy = 0;
    intestazioneCostraint4.gridwidth = 1;
    intestazioneCostraint4.gridheight= 1;
    intestazioneCostraint4.fill = GridBagConstraints.BOTH;
    intestazioneCostraint4.anchor =GridBagConstraints.CENTER;
    intestazioneCostraint4.weightx = 30;
    intestazioneCostraint4.weighty = 100/(indice.length+1);
    frmEsitoAs.getPannelloCoerenza().add(intestazione4,intestazioneCostraint4);

    //fine intestazione
    NumberFormat ns = NumberFormat.getInstance();
    for(int i=0; i<indice.length;i++){
        //colonna
        EsitoLabel colonna = new EsitoLabel(myTipoFont, myFont, false);
        colonna.setName("JLb00" + i);
        colonna.setText(indice[i].DescrizioneIndice);
        GridBagConstraints indiceCostraint = new GridBagConstraints();
        indiceCostraint.gridx = 0;
        // Data rows start at 1 because row 0 holds the headings.
        indiceCostraint.gridy = i + 1;
        indiceCostraint.gridwidth = 1;
        indiceCostraint.gridheight = 1;
        indiceCostraint.fill = GridBagConstraints.BOTH;
        indiceCostraint.anchor = GridBagConstraints.CENTER;
        indiceCostraint.weightx = 35;
        indiceCostraint.weighty = 100 / (indice.length + 1);
        //colonna
        frmEsitoAs.getPannelloCoerenza().add(colonna,indiceCostraint);
        //valore calcolato
        EsitoLabel colonna1 = new EsitoLabel(myTipoFont,myFont,SwingConstants.LEFT);
        colonna1.setName("JLb01"+i);
        // Formatted values are padded with one space on each side.
        colonna1.setText(" "+ns.format(indice[i].ValoreCalc)+" ");
        GridBagConstraints colonna1Costraint = new GridBagConstraints();
        colonna1Costraint.gridx = 1;
        colonna1Costraint.gridy = i+1;
        colonna1Costraint.gridwidth = 1;
        colonna1Costraint.gridheight= 1;
        colonna1Costraint.fill = GridBagConstraints.BOTH;
        colonna1Costraint.anchor =GridBagConstraints.CENTER;
        colonna1Costraint.weightx = 15;
        colonna1Costraint.weighty = 100/(indice.length+1);
        frmEsitoAs.getPannelloCoerenza().add(colonna1,colonna1Costraint);
        //valore minimo
        EsitoLabel colonna2 = new EsitoLabel(myTipoFont,myFont,SwingConstants.LEFT);
        colonna2.setName("JLb02"+i);
        colonna2.setText(" "+ns.format(indice[i].ValoreMin)+" ");
        GridBagConstraints colonna2Costraint = new GridBagConstraints();
        colonna2Costraint.gridx = 2;
        colonna2Costraint.gridy = i+1;
        colonna2Costraint.gridwidth = 1;
        colonna2Costraint.gridheight= 1;
        colonna2Costraint.fill = GridBagConstraints.BOTH;
        colonna2Costraint.anchor =GridBagConstraints.CENTER;
        colonna2Costraint.weightx = 15;
        colonna2Costraint.weighty = 100/(indice.length+1);
        frmEsitoAs.getPannelloCoerenza().add(colonna2,colonna2Costraint);
        //valore massimo
        EsitoLabel colonna3 = new EsitoLabel(myTipoFont,myFont,SwingConstants.LEFT);
        colonna3.setName("JLb03"+i);
        colonna3.setText(" "+ns.format(indice[i].ValoreMax)+" ");
        GridBagConstraints colonna3Costraint = new GridBagConstraints();
        colonna3Costraint.gridx = 3;
        colonna3Costraint.gridy = i+1;
        colonna3Costraint.gridwidth = 1;
        colonna3Costraint.gridheight= 1;
        colonna3Costraint.fill = GridBagConstraints.BOTH;
        colonna3Costraint.anchor =GridBagConstraints.CENTER;
        colonna3Costraint.weightx = 15;
        colonna3Costraint.weighty = 100/(indice.length+1);
        frmEsitoAs.getPannelloCoerenza().add(colonna3,colonna3Costraint);
        //livello coerenza
        EsitoLabel colonna9 = new EsitoLabel(myTipoFont,myFont,SwingConstants.LEFT);
        colonna9.setName("JLb09"+i);
        // Levels 0, 1 and 2 select the icon, text and tooltip; any other level leaves the outcome
        // cell without text or icon. For level 2, the calculated value already placed in colonna1
        // is overwritten with "---".
        switch((indice[i].ValoreLivello))
        {
            case 0: /*coerente*/
		colonna9.setIcon(new ImageIcon(IConst.ICONA_COERENTE));
            	colonna9.setText("COERENTE");
            	colonna9.setToolTipText("COERENTE"); break;
	    case 1: /*non coerente*/
            	colonna9.setIcon(new ImageIcon(IConst.ICONA_NCOERENTE));
                colonna9.setText("NON COERENTE");
                colonna9.setToolTipText("NON COERENTE"); break;
	    case 2: /*non calcolabile*/
            	colonna9.setIcon(new ImageIcon(IConst.ICONA_NONCALC));
                colonna9.setText("NON CALCOLABILE");
                colonna9.setToolTipText("NON CALCOLABILE");
                colonna1.setText("---");
                break; 
        }
         colonna9.setHorizontalTextPosition(SwingConstants.RIGHT);
         colonna9.setHorizontalAlignment(SwingConstants.CENTER);          
        GridBagConstraints colonna9Costraint = new GridBagConstraints();
        colonna9Costraint.gridx = 4;
        colonna9Costraint.gridy = i+1;
        colonna9Costraint.gridwidth = 1;
        colonna9Costraint.gridheight= 1;
        colonna9Costraint.fill = GridBagConstraints.BOTH;
        colonna9Costraint.anchor =GridBagConstraints.CENTER;
        colonna9Costraint.weightx = 30;
        colonna9Costraint.weighty = 100/(indice.length+1);
        frmEsitoAs.getPannelloCoerenza().add(colonna9,colonna9Costraint);
    }
    // Revalidating after all adds makes the layout take in the new components.
    frmEsitoAs.getPannelloCoerenza().validate();
    frmEsitoAs.validate();
        
}
private void impostaIVA(EsitoAS.myDescrizioniValore[] indice){
    if((esitoAs.getCalcoloAS().getFlagCongruita()) || esenzioneIva){
        frmEsitoAs.getPannelloIva().setVisible(false);
        frmEsitoAs.getPannelloIva().validate();
        frmEsitoAs.validate();
        return;
    } 
    EsitoLabel etichetta = new EsitoLabel(myTipoFont,myTitleFont,false);
    etichetta.setName("JLTitolo1");
    etichetta.setText("IVA");
    GridBagConstraints costraint = new GridBagConstraints();
    costraint.gridx = 0;
    costraint.gridy = 0;
    costraint.gridwidth = 2;
    costraint.gridheight= 1;
    costraint.fill = GridBagConstraints.BOTH;
    costraint.anchor =GridBagConstraints.CENTER;
    costraint.weightx = 100;
    costraint.weighty = 100/(indice.length+1);
    frmEsitoAs.getPannelloIva().add(etichetta,costraint);
    int j = 0; //riga corrente della griglia
    for(int i=0; i<indice.length;i++){
        //colonna1
        EsitoLabel label = new EsitoLabel(myTipoFont,myFont,false);
        label.setName("JLabel5"+i);
        label.setText(indice[i].miaDescrizione);
        GridBagConstraints costraint1 = new GridBagConstraints();
        costraint1.gridx = 0;
        costraint1.gridy = j+1;
        costraint1.gridwidth = 1;
        costraint1.gridheight= 1;
        costraint1.fill = GridBagConstraints.BOTH;
        costraint1.anchor =GridBagConstraints.CENTER;
        costraint1.weightx = 65;
        if (j==0) costraint1.weighty = 100/(indice.length+2);
                else costraint1.weighty = 100/(indice.length+1);

        frmEsitoAs.getPannelloIva().add(label,costraint1);
        //colonna2
        EsitoLabel label1 = new EsitoLabel(myTipoFont,myFont,SwingConstants.LEFT);
        label1.setName("JLIVA5"+i);
        NumberFormat ns = NumberFormat.getInstance();
        label1.setText(" "+ns.format(indice[i].mioValore)+" ");
        GridBagConstraints costraint2 = new GridBagConstraints();
        costraint2.gridx = 1;
        costraint2.gridy = j+1;
        costraint2.gridwidth = 1;
        costraint2.gridheight= 1;
        costraint2.fill = GridBagConstraints.BOTH;
        costraint2.anchor =GridBagConstraints.CENTER;
        costraint2.weightx = 35;
        costraint2.weighty = 0;
        frmEsitoAs.getPannelloIva().add(label1,costraint2);
        //i==0 e' la prima riga
            if(i==0){
                j++;
                EsitoLabel aliquota = new EsitoLabel(myTipoFont,10,false);
                aliquota.setName("Formu"+i);
                if (esitoAs.getCalcoloAS().isIvaForzata())
                aliquota.setText("NB: Aliquota IVA applicata dal sistema 20%");
                else
                 aliquota.setText(" ");   
                GridBagConstraints costraint3 = new GridBagConstraints();
                costraint3.gridx = 0;
                costraint3.gridy = j+1;
                costraint3.gridwidth = 2;
                costraint3.gridheight= 1;
                costraint3.fill = GridBagConstraints.BOTH;
                costraint3.anchor =GridBagConstraints.CENTER;
                costraint3.weightx = 70;
                costraint3.weighty = 100/(indice.length+2);
                frmEsitoAs.getPannelloIva().add(aliquota,costraint3);
            }
        j++;
    }
        if (!(indice[0].mioValore<=0) && !(indice[1].mioValore>0) && !(indice[2].mioValore>0))
            frmEsitoAs.getPannelloIva().setVisible(false);
        else
            frmEsitoAs.getPannelloIva().setVisible(true);
    frmEsitoAs.getPannelloIva().validate();
    frmEsitoAs.validate();
}

    /**
     * Opens an HTML page of the operating guide in the browser. The folder is the first five
     * characters of the selected tab's title, so that title must be at least five characters long.
     * Each command maps to one file name, and an IOException from opening any page except the
     * territoriality one shows the missing-component notice.
     */
    public void visualizzaGuida(String comando){
        try{
            int indiceTab = frmEsitoAs.getTabbedEsito().getSelectedIndex();
            String tabTitolo = frmEsitoAs.getTabbedEsito().getTitleAt(indiceTab).substring(0,5);
            if (comando.equals("Istruzioni"))
                BrowserLauncher.openURL(IConst.GERICO_GUIDA+tabTitolo+IConst.FILE_SEPARATOR+"Istruzioni.htm");
            else if (comando.equals("Cluster"))
                    BrowserLauncher.openURL(IConst.GERICO_GUIDA+tabTitolo+IConst.FILE_SEPARATOR+"Cluster.htm");
            else if (comando.equals("Territorialita")){
                try {
                    BrowserLauncher.openURL(IConst.GERICO_GUIDA+tabTitolo+IConst.FILE_SEPARATOR+"Territor.htm");
                }
                catch(IOException ex){
                    // Only the territoriality page has its own fallback. If a guida folder exists
                    // under the working directory, just that page is reported as absent; otherwise
                    // the whole guide is reported as not installed.
                    File f = new File(new File(" ").getAbsolutePath().trim()+
                    System.getProperty("file.separator")+"guida"+System.getProperty(
                        "file.separator"));
                    if (f.exists()){
                        lanciaMessaggio("E", "Territorialita assente");
                    }
                    else
                        lanciaMessaggio("I", "Componente non presente. Installare la guida operativa.");
                }
            }
            else if (comando.equals("Indici"))
                    BrowserLauncher.openURL(IConst.GERICO_GUIDA+tabTitolo+IConst.FILE_SEPARATOR+"Indici.htm");
        }
        catch(IOException ex){
            lanciaMessaggio("I", "Componente non presente. Installare la guida operativa.");
        }
    }


    /**
     * Fills the summary tab. Non-congruous results show separate normality and coherence verdicts
     * and pass true to setSemaforoNormalita; congruous results fill only the second coherence
     * label and pass false. Green (187,255,187) marks a positive verdict and red (255,80,80) a
     * negative one.
     */
    private void impostaPannelloEsito(NumberFormat ns) {

        // The adjustment label is hidden only for a message that is present but blank; a null
        // message leaves it visible.
        if ((this.esitoAs.getMessaggioAggi() != null) &&
            (this.esitoAs.getMessaggioAggi().trim().length() == 0)) {
            this.frmEsitoAs.getJLNeutralizzazioneAggi().setVisible(false);
        }
        this.frmEsitoAs.getJLEsitoEAltreScritte().setText("Esito");
        if (!this.isCongruo) {
            if (this.isNormale()) {
                this.frmEsitoAs.getJLNormalita().setText("NORMALITA' COERENTE");
                this.frmEsitoAs.getJLNormalita().setBackground(new Color(187, 255, 187));
            }
            else {
                this.frmEsitoAs.getJLNormalita().setText(
                    "NORMALITA' NON COERENTE");
                this.frmEsitoAs.getJLNormalita().setBackground(new Color(255, 80,
                    80));
            }
            if (this.isCoerente()) {
                this.frmEsitoAs.getJLCoerenza().setText("COERENTE");
                this.frmEsitoAs.getJLCoerenza().setBackground(new Color(187, 255,
                    187));
            }
            else {
                this.frmEsitoAs.getJLCoerenza().setText("NON COERENTE");
                this.frmEsitoAs.getJLCoerenza().setBackground(new Color(255, 80,
                    80));
            }

            this.frmEsitoAs.setSemaforoNormalita(true);

        }
        else {
            if (this.isCoerente()) {
                this.frmEsitoAs.getJLCoerenza2().setText("COERENTE");
                this.frmEsitoAs.getJLCoerenza2().setBackground(new Color(187,
                    255, 187));
            }
            else {
                this.frmEsitoAs.getJLCoerenza2().setText("NON COERENTE");
                this.frmEsitoAs.getJLCoerenza2().setBackground(new Color(255, 80,
                    80));
            }
            this.frmEsitoAs.setSemaforoNormalita(false);
        }
        this.frmEsitoAs.getJLRicavoDichiarato().setText(" Ricavo dichiarato");
        this.frmEsitoAs.getJLValoreRicavoDichiarato_2().setBackground(new Color(
            138, 179, 243));
        this.frmEsitoAs.getJLValoreRicavoDichiarato_2().setText("");

        this.frmEsitoAs.getJLFormulaRicavoDichiarato().
            setText("    Ricavo");
        // Declared revenue is shown in both layouts, and it is the base from which the extra
        // revenue is computed below.
        double ricavo = this.esitoAs.getRicavoDichiarato();
        this.frmEsitoAs.getJLValoreRicavoDichiarato().setText(ns.format(ricavo));

        // A congruous result hides every estimate, extra-revenue and IVA label, leaving the
        // declared revenue and the CONGRUO verdict.
        if (this.isCongruo) {
            this.frmEsitoAs.getJLCongruoONonCongruo2().setText("CONGRUO");
            this.frmEsitoAs.getJLCongruoONonCongruo2().setBackground(new Color(
                187, 255, 187));
            this.frmEsitoAs.getJLMaggiorRicavi().setVisible(false);
            this.frmEsitoAs.getJLRicaviCongruitaNormalita().setVisible(false);
            this.frmEsitoAs.getJLRicaviCongruita().setVisible(false);
            this.frmEsitoAs.getJLRicavoPuntualeCong_PnlEsito().setVisible(false);
            this.frmEsitoAs.getJLValoreRicavoPuntualeCong_PnlEsito().setVisible(
                false);
            this.frmEsitoAs.getJLRicavoMinimoCong_PnlEsito().setVisible(false);
            this.frmEsitoAs.getJLValoreRicavoMinimoCong_PnlEsito().setVisible(
                false);
            this.frmEsitoAs.getJLRicavoPuntuale().setVisible(false);
            this.frmEsitoAs.getJLValoreRicavoPuntuale().setVisible(false);
            this.frmEsitoAs.getJLRicavoMinimo().setVisible(false);
            this.frmEsitoAs.getJLValoreRicavoMinimo().setVisible(false);

            this.frmEsitoAs.getJLMagRicPuntIVA().setVisible(false);
            this.frmEsitoAs.getJLValoreMagRicPuntIVA().setVisible(false);

            this.frmEsitoAs.getJLMagRicPuntIIDD().setVisible(false);
            this.frmEsitoAs.getJLValoreMagRicPuntIIDD().setVisible(false);

            this.frmEsitoAs.getJLIVA().setVisible(false);
            this.frmEsitoAs.getJLValoreAliquotaMedia().setVisible(false);
            this.frmEsitoAs.getJLAliquotaMedia().setVisible(false);
            this.frmEsitoAs.getJLValoreIvaDovPunt().setVisible(false);
            this.frmEsitoAs.getJLIvaDovPunt().setVisible(false);
        }
        else {
            this.frmEsitoAs.getJLCongruoONonCongruo().setText("NON CONGRUO");
            this.frmEsitoAs.getJLCongruoONonCongruo().setBackground(new Color(255,
                80, 80));

            // Four estimates are filled: the point and minimum values for congruity, and the point
            // and minimum values from getRicavoStimato and getRicavoMinimo.
            double puntRicavo = this.esitoAs.getRicavoStimatoCongruita();
            this.frmEsitoAs.getJLValoreRicavoPuntualeCong_PnlEsito().setText(ns.
                format(puntRicavo));

            double minimo = this.esitoAs.getRicavoMinimoCongruita();
            this.frmEsitoAs.getJLValoreRicavoMinimoCong_PnlEsito().setText(ns.
                format(minimo));

            double puntRicavoMaggiori = this.esitoAs.getRicavoStimato();
            this.frmEsitoAs.getJLValoreRicavoPuntuale().setText(ns.format(
                puntRicavoMaggiori));
            double minimoMaggiori = this.esitoAs.getRicavoMinimo();
            this.frmEsitoAs.getJLValoreRicavoMinimo().setText(ns.format(
                minimoMaggiori));

            String maggiori = "Ricavo";
            double maggioreCalcolato = 0;
            // The adjustment target is the larger of the congruity point estimate and the minimum
            // from getRicavoMinimo.
            maggioreCalcolato = Math.max(minimoMaggiori,puntRicavo);

            // Only the group that supplied the target stays visible. Example: a point value of 120
            // and a minimum of 110 keep the congruity labels, while a point value of 90 and a
            // minimum of 110 keep the minimum labels.
            if (puntRicavo >= minimoMaggiori) {
                this.frmEsitoAs.getJLRicaviCongruitaNormalita().setVisible(false);
                this.frmEsitoAs.getJLRicavoMinimo().setVisible(false);
                this.frmEsitoAs.getJLValoreRicavoMinimo().setVisible(false);
            }
            else {
                this.frmEsitoAs.getJLRicaviCongruita().setVisible(false);
                this.frmEsitoAs.getJLRicavoPuntualeCong_PnlEsito().setVisible(false);
                this.frmEsitoAs.getJLValoreRicavoPuntualeCong_PnlEsito().
                    setVisible(false);
                this.frmEsitoAs.getJLRicavoMinimoCong_PnlEsito().setVisible(false);
                this.frmEsitoAs.getJLValoreRicavoMinimoCong_PnlEsito().setVisible(
                    false);
            }

            // The extra revenue is the target minus the declared revenue, floored at zero.
            // Example: with a target of 120, a declared 100 gives 20 and a declared 130 gives 0.
            double differenza =Math.max(maggioreCalcolato -ricavo,0);
            this.frmEsitoAs.getJLMagRicPuntIVA().setText(
                    "    Maggior ricavo ai fini dell'adeguamento");
            this.frmEsitoAs.getJLMagRicPuntIIDD().setVisible(false);
            this.frmEsitoAs.getJLValoreMagRicPuntIIDD().setVisible(false);
            this.frmEsitoAs.getJLValoreMagRicPuntIVA().setText(ns.format(differenza));
            // IVA exemption hides the five IVA labels. Otherwise the average rate and the IVA on
            // the estimate are filled in.
            if (esenzioneIva == true) {
                this.frmEsitoAs.getJLIVA().setVisible(false);
                this.frmEsitoAs.getJLValoreAliquotaMedia().setVisible(false);
                this.frmEsitoAs.getJLAliquotaMedia().setVisible(false);
                this.frmEsitoAs.getJLValoreIvaDovPunt().setVisible(false);
                this.frmEsitoAs.getJLIvaDovPunt().setVisible(false);
            }
            else {
                this.frmEsitoAs.getJLIvaDovPunt().setText(this.frmEsitoAs.
                    getJLIvaDovPunt().getText());

                // The doubles pass through String.valueOf and back through parseDouble before
                // formatting, so the value displayed equals the value returned.
                this.frmEsitoAs.getJLValoreAliquotaMedia().setText(
                    formattaStringaInNumero(ns, String.valueOf(this.esitoAs
                    .getAliquotaMedia())));
                this.frmEsitoAs.getJLValoreIvaDovPunt().setText(
                        formattaStringaInNumero(ns, String.valueOf(this.esitoAs
                                                                   .
                        getIvaRicavoStimato())));
            }

        }

    }






    /**
     * True only when every normality index is both calculable and coherent. The array must have at
     * least two slots, and a null in slot 0 or 1 gives false at once.
     */
    private boolean isNormale() {
        NormalitaAS[] array = esitoAs.getIndiciNormalita();
        if (array[0] == null ||
            array[1] == null)
            return false;
        for (int i = 0; i < array.length; i++)
            if (!array[i].isCalcolabilita())
                return false;
            else if (!array[i].isCoerenza())
                return false;

        return true;
    }

    /**
     * True when there are no indicators or when every indicator has level 0. Level 1 (not
     * coherent) or level 2 (not calculable) makes it false. The indicators are reloaded through
     * caricaIndicatori on each call.
     */
    private boolean isCoerente() {
        EsitoAS.myIndice[] array = this.esitoAs.caricaIndicatori();
        if (array == null || array.length == 0)
            return true;
        for (int i = 0; i < array.length; i++)
            if (array[i].ValoreLivello != 0)
                return false;

        return true;
    }

    /**
     * Fills the normality detail tab; estraiDati calls it only for non-congruous results. The
     * declared revenue and the congruity estimates are filled first, so they appear even when the
     * rest is skipped.
     */
    private void impostaPannelloDettagli(NumberFormat ns) {

        this.frmEsitoAs.getJLValoreRicavoDichiarato_3().setText(ns.format(
            esitoAs.getRicavoDichiarato()));
        this.frmEsitoAs.getJLValoreRicavoPuntualeCong().setText(
            formattaStringaInNumero(ns, this.esitoAs.getRicavoStimatoCongruita() +
                                    ""));
        this.frmEsitoAs.getJLValoreRicavoMinimoCong().setText(
            formattaStringaInNumero(ns, String.valueOf(this.esitoAs.
            getRicavoMinimoCongruita())));

        // A file named no_normalita.txt in the working directory blocks normality, and returning
        // here leaves the per-index rows, their total and the overall minimum unset.
        if (new File("no_normalita.txt").exists()) { //la normalita' e' bloccata
            return;
        }
        NormalitaAS[] array = this.esitoAs.getIndiciNormalita();
        double maggioriRicavi = 0;
        int j = 0;
        int indice = 0;

        String IVA = "";
        String IVADOVREBBE = "";
        for (int i = 0; i < array.length; i++) {
            String nome = array[i].getNomeIndice();
            // Row i of the window's indicator grid arrives as five cells: name, value, reference,
            // verdict and extra revenue.
            Vector ele = this.frmEsitoAs.giveRigaIndicatoriNormalita(indice);
            indice++;
            ( (JTextPane) ele.elementAt(0)).setText("    " + nome);
            // A non-calculable index shows a dash. Otherwise its signed value string, like the
            // reference value below, is parsed and divided by 100 before formatting, so "-1250"
            // becomes -12.5.
            if (!array[i].isCalcolabilita()) {
                ( (JLabel) ele.elementAt(1)).setText("-");
            }
            else {
                ( (JLabel) ele.elementAt(1)).setText(ns.format( Double.valueOf(
                    array
                    [i].getValoreIndiceConSegno()).doubleValue() / 100));
            }
            ( (JLabel) ele.elementAt(2)).setText(ns.format( Double.valueOf(
                array
                [i].getValoreRiferimentoConSegno()).doubleValue() / 100));
            if (array[i].isCoerenza()) {
                ( (JLabel) ele.elementAt(3)).setText("Coerente");
                ( (JLabel) ele.elementAt(3)).setBackground(new Color(
                    187, 255, 187));
            }
            else {
                ( (JLabel) ele.elementAt(3)).setText("Non coerente");
                ( (JLabel) ele.elementAt(3)).setBackground(new Color(255,
                    80, 80));
            }
            ( (JLabel) ele.elementAt(4)).setText(ns.format(array[
                i].getMaggiorRicavo())
                                                );
            // Extra revenue is summed over all indices, coherent or not, and this sum is the total
            // shown after the loop.
            maggioriRicavi = maggioriRicavi + array[i].getMaggiorRicavo();
            // Gives row i its help file name, with this controller registered as the listener.
            this.frmEsitoAs.setInfo(i, array[i].getNomeFileHelp(), this);

        }
        this.frmEsitoAs.getJLValoreMagRicTotNE().setText(ns.format(maggioriRicavi));



        // The overall minimum is the congruity minimum plus the total extra revenue, shown as 0
        // when negative. Example: 1000 plus 200 gives 1200, and -300 plus 100 gives 0.
        double ricavoMinimoComplessivo = this.esitoAs.getRicavoMinimoCongruita() +
            maggioriRicavi;
        if (ricavoMinimoComplessivo >= 0) {
            this.frmEsitoAs.getJLValoreRicMinCompl().setText(ns.format(
                ricavoMinimoComplessivo));
        }
        else {
            this.frmEsitoAs.getJLValoreRicMinCompl().setText(ns.format(0.0));
        }

    }

    /**
     * Parses the string as a double and formats it with ns; a non-numeric string throws
     * NumberFormatException. Callers pass either String.valueOf of a double or a double joined to
     * an empty string.
     */
    private String formattaStringaInNumero(NumberFormat ns, String valore) {

        return ns.format(Double.parseDouble(valore));
    }

    private String formattaStringaInNumeroDividendoPer(NumberFormat ns,
                                                       String valore,
                                                       double dividendo) {
        double result = Double.parseDouble(valore);
        if (dividendo != 0) {
            result = result / dividendo;
        }
        return ns.format(result);
    }


}
