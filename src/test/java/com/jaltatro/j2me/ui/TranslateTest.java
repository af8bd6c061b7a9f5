/*
 * Exercises translation through the wizard, its refusals of blank and same-language requests, and
 * a session the server has forgotten. It also checks how Cancel and Back step out of the wizard.
 * Each test ends by exiting the application, so the next one launches fresh.
 */
package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import com.jaltatro.j2me.util.Model;
import com.jaltatro.j2me.util.Settings;

public class TranslateTest {

	@After
	public void exit() {
		JaltatroJ2meApplication.instance.exit();
	}

	@Test
	public void wizardTranslationsAndTheirRefusals() throws Exception {
		// The port is kept so the proxy can be pointed back at this server after the silent
		// socket.
		int port = network().getAddress().getPort();
		launch(model(SESSION));
		wizard("English", "French");
		assertTrue(translate("Hello world").endsWith("\nbonjour monde"));
		press("Back");
		waitFor("Translation will be deleted but kept in the History.");
		press("Yes");
		waitFor("Text:");
		assertTrue(translate("good morning my friend").endsWith("\nbon matin mon ami"));
		press("Back");
		press("Yes");

		// A lone space counts as no text.
		type(" ");
		press("Translate");
		waitFor("Please enter text for translation");
		dismiss();

		silent();
		type("hello");
		press("Translate");
		waitFor("Translating");
		press("Cancel");
		waitFor("Text:");
		proxy(port);

		press("Back");
		waitFor("Any text entered will be lost. Proceed?");
		press("Yes");
		menu("Options");
		select("Translate to");
		waitFor("Please choose the language to translate into:");
		// The target becomes English, the same as the source, so the next translation is refused.
		select("English");
		waitFor("Translate to: English");
		press("Back");
		menu("Translate");
		type("hello");
		press("Translate");
		waitFor("Please choose different source and target languages");
	}

	@Test
	public void aServerErrorBringsTheSessionCheck() throws Exception {
		network();
		launch(model(SESSION));
		wizard("English", "French");
		press("Back");
		menu("Exit");
		press("Yes");
		exited();

		// the service has forgotten the session since
		Settings settings = new Settings(null);
		Model model = settings.load();
		// The stored settings are edited while the application is stopped, so the next start loads
		// a session the server does not know.
		model.setSession("expired-session");
		settings.save(model);
		start();
		menu("Translate");
		type("hello");
		press("Translate");
		waitFor("Unknown session\nPlease wait to verify the problem!");
		long shown = System.currentTimeMillis();
		waitFor("Error\nError 401\nUnknown session"); // translation.verify's answer
		// The verification answer must arrive more than 3 s after the first message, so it is not
		// shown at once.
		assertTrue(System.currentTimeMillis() - shown > 3000);
	}

	@Test
	public void cancelAndBackStepTheWizardBack() throws Exception {
		launch(model(SESSION));
		silent();
		menu("Translate");
		press("Next");
		waitFor("Select source language");
		press("Next");
		waitFor("Retrieving languages");
		// Cancel while the languages load goes back one step instead of leaving the wizard.
		press("Cancel");
		waitFor("Select source language");
		press("Back");
		waitFor("Setup Wizard");
		press("Back");
		waitFor("Jaltatro Translator");
	}
}
