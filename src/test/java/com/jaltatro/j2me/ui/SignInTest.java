/*
 * Starts with no session and checks that the activation form reports a refusal for a code and for
 * a trial. Cancel during a stalled activation returns to the form, and the Help and About commands
 * work before Exit.
 */
package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;

import org.junit.Test;

public class SignInTest {

	@Test
	public void theLicenceServerRefusesActivationAndTrial() throws Exception {
		network();
		launch(model(""));
		waitFor("Activation code:");
		type("ABCD-1234");
		press("Activate");
		waitFor("Activating");
		waitFor("Activation refused");
		dismiss();
		waitFor("Activation code:");

		press("Trial");
		waitFor("Activating");
		waitFor("Activation refused");
		dismiss();
		waitFor("Activation code:");

		silent();
		press("Activate");
		waitFor("Activating");
		press("Cancel");
		waitFor("Activation code:");

		press("Help");
		waitFor("This is a machine translation application");
		press("Back");
		press("About");
		waitFor("Powered by Jaltatro");
		press("Back");
		press("Exit");
		exited();
	}
}
