package viewReport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * The pages to print, A4 in points. stampa() is the printer's stand-in: there is no printer on
 * these machines, so each page is written as a PNG image into a new folder under stampe/.
 */
public class RptLibro implements Printable {

	private static final int PIXEL_PER_PUNTO = 2;

	private Vector pagine = new Vector();

	public Dimension getDimensioniPagina() {
		return(new Dimension(595, 842));
	}

	public void aggiungiPagina(RptPagina pagina) {
		pagine.add(pagina);
	}

	public int print(Graphics g, PageFormat pf, int indice) {
		if (indice >= pagine.size()) {
			return(NO_SUCH_PAGE);
		}
		Graphics2D g2 = (Graphics2D) g;
		g2.translate(pf.getImageableX(), pf.getImageableY());
		double scala = Math.min(pf.getImageableWidth() / 595, pf.getImageableHeight() / 842);
		g2.scale(scala, scala);
		((RptPagina) pagine.get(indice)).disegna(g2);
		return(PAGE_EXISTS);
	}

	/**
	 * The printer's stand-in: draws page i through print() on a full A4 sheet and writes it as
	 * pagina_i.png, at 144 dpi, into stampe/stampa_<date and time>/; returns that folder.
	 */
	public File stampa() throws IOException {
		File cartella = new File("stampe", "stampa_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
		cartella.mkdirs();
		Dimension d = getDimensioniPagina();
		Paper carta = new Paper();
		carta.setSize(d.width, d.height);
		carta.setImageableArea(0, 0, d.width, d.height);
		PageFormat pf = new PageFormat();
		pf.setPaper(carta);
		for (int i = 0; i < pagine.size(); i++) {
			BufferedImage img = new BufferedImage(d.width * PIXEL_PER_PUNTO, d.height * PIXEL_PER_PUNTO, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, img.getWidth(), img.getHeight());
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g.scale(PIXEL_PER_PUNTO, PIXEL_PER_PUNTO);
			print(g, pf, i);
			g.dispose();
			ImageIO.write(img, "png", new File(cartella, "pagina_" + (i + 1) + ".png"));
		}
		return(cartella);
	}
}
