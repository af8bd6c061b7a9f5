package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;

import org.junit.Test;

public class ConnectionTesterTest {

	@Test
	public void failureExitCancelAndSuccess() throws Exception {
		network().stop(0);
		boot(APP);
		start();
		press("OK");
		waitFor("Please wait...");
		waitFor("Connection to the Acmeline servers failed.");
		press("Exit");
		exited();

		start();
		press("OK");
		press("Cancel");
		waitFor("Internet test canceled.");
		press("OK");
		waitFor("Terms and Conditions");
		press("I don't agree");
		exited();

		network();
		start();
		press("OK");
		waitFor("Internet connection test successful.");
		waitFor("Terms and Conditions"); // by itself, after four seconds
	}
}
