package com.jaltatro.j2me.ui;

import static javax.microedition.lcdui.Phone.*;

import org.junit.Test;

public class StartTest {

	@Test
	public void translatorShowsTheConnectionTestFirst() {
		boot("com.jaltatro.j2me.ui.JaltatroJ2meApplication");
		start();
		waitFor("Internet Connection Test");
	}
}
