package viewWin;

import javax.swing.JLabel;

/**
 * A form holding the labels of a multiple quadro, keyed by the text before " - ".
 */
public interface GestioneQuadroMultiplo {

	JLabel getLabelMultiplo(String key);

	int getNumeroLabelsMultiplo();
}
