package viewReport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Vector;

/**
 * A page of texts in points. The heading (the position's strings, each followed by ';') is a band
 * at the top with the texts below it; texts that pass the page's edges are drawn scaled down to
 * fit, since a calculation result is a single page.
 */
public class RptPagina {

	private static final int MARGINE = 20;
	private static final Font FONT_INTESTAZIONE = new Font("dialog", Font.PLAIN, 8);

	private Dimension pagina;
	private String[] intestazione = null;
	private Vector testi = new Vector();

	/**
	 * componente is the size of the printed panel; the texts are placed in points already, so it
	 * is not needed to draw them.
	 */
	public RptPagina(Dimension pagina, Dimension componente) {
		this.pagina = pagina;
	}

	public void setIntestazione(String[] intestazione) {
		this.intestazione = intestazione;
	}

	public void aggiungiTesto(RptTesto testo) {
		testi.add(testo);
	}

	public void disegna(Graphics2D g) {
		int banda = (intestazione == null) ? 0 : MARGINE;
		int larghezza = 0, altezza = 0;
		for (int i = 0; i < testi.size(); i++) {
			RptTesto t = (RptTesto) testi.get(i);
			larghezza = Math.max(larghezza, t.getX() + t.getLunghezza() + MARGINE);
			altezza = Math.max(altezza, t.getY() + MARGINE);
		}
		g.setColor(Color.BLACK);
		if (banda > 0) {
			String riga = "";
			for (int i = 0; i < intestazione.length; i++) {
				riga += intestazione[i] + ";";
			}
			new RptTesto(riga, FONT_INTESTAZIONE, MARGINE, 12).disegna(g);
			g.drawLine(MARGINE, 16, (int) pagina.getWidth() - MARGINE, 16);
			g.translate(0, banda);
		}
		double scala = Math.min(1d, Math.min(pagina.getWidth() / larghezza, (pagina.getHeight() - banda) / altezza));
		g.scale(scala, scala);
		for (int i = 0; i < testi.size(); i++) {
			((RptTesto) testi.get(i)).disegna(g);
		}
	}
}
