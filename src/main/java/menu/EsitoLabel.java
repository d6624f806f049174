package menu;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * A cell of the result grids: opaque, with a thin border. A title cell is bold, centred and shaded.
 */
public class EsitoLabel extends JLabel {

	private static final Color SFONDO_TITOLO = new Color(214, 224, 240);

	public EsitoLabel(String nomeFont, int dimensione, boolean titolo) {
		imposta(nomeFont, dimensione, titolo);
		if (titolo)
			setHorizontalAlignment(CENTER);
	}

	public EsitoLabel(String nomeFont, int dimensione, int allineamento) {
		imposta(nomeFont, dimensione, false);
		setHorizontalAlignment(allineamento);
	}

	private void imposta(String nomeFont, int dimensione, boolean titolo) {
		setFont(new Font(nomeFont, titolo ? Font.BOLD : Font.PLAIN, dimensione));
		setOpaque(true);
		setBackground(titolo ? SFONDO_TITOLO : Color.white);
		setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray),
			BorderFactory.createEmptyBorder(2, 4, 2, 4)));
	}
}
