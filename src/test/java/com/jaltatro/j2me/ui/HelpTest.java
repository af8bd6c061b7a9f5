/*
 * Reads the plain help screen, then restarts with another microedition.platform value. Under that
 * value, Help shows a form of links, and Back from each linked page returns to that form.
 */
package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;

import org.junit.Test;

public class HelpTest {

	@Test
	public void plainHelpAndOnNokiaTheHelpWithLinks() {
		launch(model(SESSION));
		menu("Help");
		waitFor("This is a machine translation application");
		press("Back");
		menu("Exit");
		press("Yes");
		exited();

		System.setProperty("microedition.platform", "Nokia6300/07.21");
		start();
		menu("Help");
		link("Text Translation");
		waitFor("3. Press Translate. The translated text will appear on your screen shortly.");
		press("Back");
		link("SMS Translation");
		waitFor("4. Press SMS and fill in destination number and press Send SMS.");
		press("Back");
		// Opening a link a second time checks that Back from its page lands on the links form
		// again.
		link("Text Translation");
		press("Back");
		waitFor("Help");
		press("Back");
		waitFor("Jaltatro Translator");
	}
}
