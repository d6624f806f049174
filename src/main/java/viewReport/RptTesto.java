package viewReport;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.util.Vector;

/**
 * A text at x, y in points; y is the baseline. It is measured with the font's metrics, as
 * FrmPosizione measures; a null font stands for the default one.
 */
public class RptTesto {

	private static final Font FONT_DEFAULT = new Font("dialog", Font.PLAIN, 12);

	private String testo;
	private Font font;
	private int x, y;

	public RptTesto(String testo, Font font) {
		this(testo, font, 0, 0);
	}

	public RptTesto(String testo, Font font, int x, int y) {
		this.testo = testo;
		this.font = font;
		this.x = x;
		this.y = y;
	}

	private static FontMetrics metriche(Font font) {
		return(Toolkit.getDefaultToolkit().getFontMetrics((font == null) ? FONT_DEFAULT : font));
	}

	public static int getLunghezza(String testo, Font font) {
		return(metriche(font).stringWidth(testo));
	}

	public static int getAltezza(Font font) {
		return(metriche(font).getHeight());
	}

	public int getLunghezza() {
		return(getLunghezza(testo, font));
	}

	public int getAltezza() {
		return(getAltezza(font));
	}

	public int getX() {
		return(x);
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return(y);
	}

	/**
	 * Splits the text on spaces into lines no wider than larghezzaMax (a single word wider than
	 * that stays whole), all at x; line i is k points plus one line height below line i-1.
	 */
	public RptTesto[] dividi(int larghezzaMax, int k) {
		Vector righe = new Vector();
		String[] parole = testo.split(" ");
		String riga = parole[0];
		for (int i = 1; i < parole.length; i++) {
			if (getLunghezza(riga + " " + parole[i], font) > larghezzaMax) {
				righe.add(riga);
				riga = parole[i];
			}
			else {
				riga += " " + parole[i];
			}
		}
		righe.add(riga);
		RptTesto[] ris = new RptTesto[righe.size()];
		for (int i = 0; i < ris.length; i++) {
			ris[i] = new RptTesto((String) righe.get(i), font, x, y + i * (getAltezza() + k));
		}
		return(ris);
	}

	void disegna(Graphics2D g) {
		g.setFont((font == null) ? FONT_DEFAULT : font);
		g.drawString(testo, x, y);
	}
}
