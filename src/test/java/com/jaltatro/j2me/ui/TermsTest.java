/*
 * Starts past the connection test with the terms not yet accepted. Declining exits, accepting
 * leads to activation, and the acceptance holds on the next start.
 */
package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;

import org.junit.Test;

import com.jaltatro.j2me.util.Model;

public class TermsTest {

	@Test
	public void disagreeExitsAgreeStaysAccepted() {
		Model model = new Model();
		model.connectionTestRun = true;
		launch(model);
		waitFor("Terms and Conditions");
		press("I don't agree");
		exited();

		start();
		press("I agree");
		waitFor("Activation code:");
		press("Exit");
		exited();

		start();
		waitFor("Activation code:");
	}
}
