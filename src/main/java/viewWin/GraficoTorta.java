package viewWin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Arc2D;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A pie chart with its legend. Each slice is a group of String[]{label, key, fraction} entries
 * with its percentage; the legend names the slice by the key and, for a group of several
 * entries, lists them. The grouping is done by the caller (tipo 1 revenues per study, tipo 0 per
 * point).
 */
public class GraficoTorta extends JPanel {

	private static final Color[] COLORI = {
		new Color(138, 179, 243), new Color(255, 128, 64), new Color(120, 200, 120),
		new Color(240, 220, 80), new Color(200, 120, 200), new Color(90, 200, 220),
		new Color(255, 80, 80), new Color(160, 160, 160), new Color(150, 110, 70),
		new Color(60, 90, 180)};

	private Vector porzioni = new Vector();
	private Vector percentuali = new Vector();
	private int righeLegenda = 0;

	public GraficoTorta(int tipo) {
		setBackground(Color.white);
	}

	public void addPorzione(Vector elementi, double percentuale) {
		porzioni.addElement(elementi);
		percentuali.addElement(Double.valueOf(percentuale));
		righeLegenda += 1 + (elementi.size() > 1 ? elementi.size() : 0);
		setPreferredSize(new Dimension(460, Math.max(240, 20 + 16 * righeLegenda)));
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		double totale = 0;
		for (int i = 0; i < percentuali.size(); i++)
			totale += ((Double) percentuali.elementAt(i)).doubleValue();
		int d = Math.min(getWidth() / 2, getHeight()) - 20;
		int x = d + 30, y = 20;
		double inizio = 90;
		for (int i = 0; i < porzioni.size(); i++) {
			double p = ((Double) percentuali.elementAt(i)).doubleValue();
			double ampiezza = p * 360 / totale;
			g2.setColor(COLORI[i % COLORI.length]);
			g2.fill(new Arc2D.Double(10, 10, d, d, inizio, -ampiezza, Arc2D.PIE));
			inizio -= ampiezza;
			g2.fillRect(x, y - 10, 10, 10);
			g2.setColor(Color.black);
			Vector elementi = (Vector) porzioni.elementAt(i);
			g2.drawString(((String[]) elementi.elementAt(0))[1] + "  " + nf.format(p) + "%", x + 15, y);
			y += 16;
			for (int k = 0; elementi.size() > 1 && k < elementi.size(); k++, y += 16) {
				String[] e = (String[]) elementi.elementAt(k);
				g2.drawString("   " + e[0] + "  " + nf.format(Double.parseDouble(e[2]) * 100) + "%", x + 15, y);
			}
		}
	}
}
