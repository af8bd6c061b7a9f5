/*
 * Runs the startup connection test four times in one emulator session. With the server stopped it
 * fails and Exit quits. Cancel shows the canceled message, and a late end after Cancel leaves that
 * message in place. With the server back, the test succeeds and moves on to the terms.
 */
package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

public class ConnectionTesterTest {

	@Test
	public void failureExitCancelAndSuccess() throws Exception {
		// Starts a server only to stop it, which leaves the proxy pointed at a port that refuses
		// connections.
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

		// Cancel while the test waits on the service: its end, later, changes nothing
		ServerSocket service = silent();
		start();
		press("OK");
		waitFor("Please wait...");
		// Gives the request time to reach the silent socket before Cancel is pressed.
		pause(1500);
		press("Cancel");
		waitFor("Internet test canceled.");
		service.close();
		pause(1500);
		assertTrue(text(current()).endsWith("Internet test canceled."));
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
