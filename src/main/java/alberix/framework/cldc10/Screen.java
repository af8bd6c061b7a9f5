/*
 * Draws a test-run progress screen from the counts a GuiListener reports. Every position and size
 * is a fixed fraction of the canvas size, computed once when the object is built. Only the title
 * position waits for the constructor, because it depends on the title text. On each repaint, paint
 * clears the canvas and draws a progress bar, the version, the title, and label/value rows read
 * fresh from the listener. The bar is filled green when there are no errors and no failures, and
 * red otherwise.
 */
package alberix.framework.cldc10;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Screen extends Canvas {
    private final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);

    /**
     * Field initializers run in declaration order, so width and height are read before the fields
     * derived from them; for a 240-pixel-wide canvas, x is 30, valueX is 144 and barWidth is 180.
     */
    private final int width = getWidth();
    private final int height = getHeight();

    private final int x = width / 8;
    private final int valueX = width * 6 / 10;

    private final int barY = height / 3;
    private final int barWidth = width * 3 / 4;
    private final int barHeight = height / 20;

    private final int passY = height * 45 / 100;
    private final int failY = height * 55 / 100;
    private final int errorY = height * 65 / 100;
    private final int totalY = height * 75 / 100;
    private final int timeY = height * 85 / 100;

    /**
     * Centres the version string horizontally; text wider than the canvas gives a negative x.
     */
    private final int versionX = (width - font.stringWidth(AlbeRix.getVersion())) / 2;
    private final int versionY = height / 8;

    private String title;
    private int titleX;
    private int titleY;

    private GuiListener listener;

    public Screen(String title, GuiListener listener) {
	this.title = title;
	this.listener = listener;

	titleX = (width - font.stringWidth(title)) / 2;
	titleY = height / 5;
    }

    protected final void paint(Graphics g) {
	g.setColor(255, 255, 255);
	g.fillRect(0, 0, width, height);

	if (listener.getNumberErrors() == 0 && listener.getNumberFailures() == 0) {
	    g.setColor(0, 255, 0);
	} else {
	    g.setColor(255, 0, 0);
	}

	// With zero tests the fill is skipped, which avoids dividing by zero.
	if (listener.getNumberTests() != 0) {
	    // Multiplying before dividing keeps integer precision: 3 of 7 tests with barWidth 180
	    // gives 540 / 7 = 77 pixels.
	    g.fillRect(x, barY, barWidth * listener.getNumberCompletedTests() / listener.getNumberTests(), barHeight);
	}
	g.setColor(0, 0, 0);
	// The black outline is drawn after the fill, so the full bar length stays visible even when it
	// is partly filled.
	g.drawRect(x, barY, barWidth, barHeight);

	g.setFont(font);
		
	g.drawString(AlbeRix.getVersion(), versionX, versionY, Graphics.TOP | Graphics.LEFT);
	g.drawString(title, titleX, titleY, Graphics.TOP | Graphics.LEFT);

	g.drawString("Pass:", x, passY, Graphics.TOP | Graphics.LEFT);
	g.drawString("Fail:", x, failY, Graphics.TOP | Graphics.LEFT);
	g.drawString("Error:", x, errorY, Graphics.TOP | Graphics.LEFT);
	g.drawString("Total:", x, totalY, Graphics.TOP | Graphics.LEFT);
	g.drawString("Time:", x, timeY, Graphics.TOP | Graphics.LEFT);

	g.drawString(String.valueOf(listener.getNumberSuccessful()), valueX, passY, Graphics.TOP | Graphics.LEFT);
	g.drawString(String.valueOf(listener.getNumberFailures()), valueX, failY, Graphics.TOP | Graphics.LEFT);
	g.drawString(String.valueOf(listener.getNumberErrors()), valueX, errorY, Graphics.TOP | Graphics.LEFT);
	g.drawString(String.valueOf(listener.getNumberTests()), valueX, totalY, Graphics.TOP | Graphics.LEFT);
	g.drawString(String.valueOf(listener.getRunningTime()) + "ms", valueX, timeY, Graphics.TOP | Graphics.LEFT);
    }

}
