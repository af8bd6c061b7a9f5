package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashThenTheConnectionTest() {
		boot(APP);
		start();
		assertTrue(current() instanceof SplashCanvasJaltatroAnime);
		waitFor("Internet Connection Test");
	}
}
