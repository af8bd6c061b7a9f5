/*
 * Checks the first screens of a fresh start, the splash and then the connection test. It also
 * checks that a start without a microedition.platform value still reaches activation.
 */
package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.jaltatro.j2me.util.Settings;

// splash... first: the record stores stay in memory from one start to the next
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {

	@After
	public void exit() {
		JaltatroJ2meApplication.instance.exit();
	}

	@Test
	public void splashThenTheConnectionTest() {
		boot(APP);
		start();
		waitFor(SplashCanvasJaltatroAnime.class);
		waitFor("Internet Connection Test");
	}

	@Test
	public void withoutAPlatformNamedByThePhone() {
		boot(APP);
		new Settings(null).save(model(""));
		// clearProperty returns the old value, which is restored after the check for the tests
		// that follow.
		String platform = System.clearProperty("microedition.platform");
		start();
		waitFor("Activation code:");
		System.setProperty("microedition.platform", platform);
	}
}
