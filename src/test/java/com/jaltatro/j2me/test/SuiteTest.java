/*
 * Launches the registered test suite in the emulator and polls for about 5 s at most until every
 * test completes. It expects six tests, all successful.
 */
package com.jaltatro.j2me.test;

import static javax.microedition.lcdui.Phone.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import alberix.framework.cldc10.GuiListener;

public class SuiteTest {

	@Test
	public void everyRegisteredCasePasses() {
		boot("com.jaltatro.j2me.test.Suite");
		start();
		GuiListener suite = (GuiListener) MIDletBridge.getCurrentMIDlet();
		for (int i = 0; i < 100 && suite.getNumberCompletedTests() < suite.getNumberTests(); i++) {
			pause(50);
		}
		assertEquals(6, suite.getNumberTests());
		assertEquals(6, suite.getNumberCompletedTests());
		assertEquals(6, suite.getNumberSuccessful());
	}
}
