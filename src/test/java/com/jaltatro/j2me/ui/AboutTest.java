/*
 * Opens About with properties read from a JAD file and checks the version block. It then follows
 * the terms link and steps back twice to the main menu.
 */
package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;

import org.junit.Test;

public class AboutTest {

	@Test
	public void versionFromTheJadAndTheTermsLink() {
		launch(model(SESSION), "--propertiesjad", "jaltatro.jad");
		menu("About");
		waitFor("Jaltatro\nVersion: 1.3.10\nPlatform: microemulator-2.0\nUser ID: gate\n");
		link("Terms and Conditions");
		waitFor("No Reverse Engineering");
		press("Back");
		waitFor("Version: 1.3.10");
		press("Back");
		waitFor("Jaltatro Translator");
	}
}
