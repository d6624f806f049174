package view;

import java.awt.Color;

/**
 * Colours shared by the windows: tabs not selected and the selected tab.
 */
public interface IConstGraphics {

	Color TABBED_DEFAULT_COLOR = new Color(214, 224, 240);
	Color TABBED_SELECTED_COLOR = new Color(138, 179, 243);
}
