package menu;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens a guide page in the system browser. A missing file is a FileNotFoundException.
 */
public class BrowserLauncher {

	public static void openURL(String url) throws IOException {
		File file = new File(url);
		if (!file.exists())
			throw new FileNotFoundException(url);
		Desktop.getDesktop().browse(file.toURI());
	}
}
