package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void splashThenTheConnectionTest() {
		boot(APP);
		start();
		waitFor(SplashCanvasJaltatroAnime.class);
		waitFor("Internet Connection Test");
	}
}
