package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;

import org.junit.Test;

public class HistoryTest {

	@Test
	public void newestFirstKeptAcrossRestartsAndCleared() throws Exception {
		network();
		launch(model(SESSION));
		menu("History");
		waitFor("History is empty.");
		press("Back");
		wizard("English", "French");
		translate("hello");
		press("Back");
		press("Yes");
		translate("world");
		press("Back");
		press("Yes");
		press("Back");
		menu("Exit");
		press("Yes");
		exited();

		start();
		menu("History");
		waitFor("1. world - monde\n\n2. hello - bonjour\n\n");
		press("Clear");
		waitFor("Are you sure you want to clear Translation History?");
		press("No");
		waitFor("1. world - monde");
		press("Clear");
		press("Yes");
		waitFor("History is empty.");
		press("Back");
		waitFor("Jaltatro Translator");
	}
}
