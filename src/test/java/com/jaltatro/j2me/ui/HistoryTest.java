/*
 * Checks the translation history in two ways. Through the UI, entries survive a restart, are
 * listed newest first and can be cleared after a confirmation. Used directly, the history keeps
 * only the ten latest records.
 */
package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.jaltatro.j2me.test.trapis.HistoryTranslation;
import com.jaltatro.j2me.test.trapis.HistoryTranslationRecord;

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
		// Back from a translation asks for confirmation, and Yes returns to the text box with the
		// translation kept in the history.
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

	@Test
	public void keepsTheTenNewest() {
		HistoryTranslation history = new HistoryTranslation();
		for (int i = 1; i <= 11; i++) {
			history.add(new HistoryTranslationRecord("hello" + i, "bonjour" + i));
		}
		assertEquals(10, history.data.size());
		// Eleven adds against a limit of ten drop the oldest, so hello1 is gone and hello2 comes
		// first.
		assertEquals("hello2 - bonjour2", history.data.firstElement().toString());
		assertEquals("hello11 - bonjour11", history.data.lastElement().toString());
	}
}
