/*
 * Exercises the Options list: the cached language lists, clearing private data, the interface
 * language, the warnings toggle, sign-out and the activation entry after a requested trial. Each
 * test ends by exiting the application so the next one can launch. Running the tests in name order
 * keeps the label-setting test first.
 */
package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.jaltatro.j2me.util.Model;

// interfaceLanguage... first: the labels are set by the first translator that the JVM starts
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OptionsTest {

	@After
	public void exit() {
		JaltatroJ2meApplication.instance.exit();
	}

	@Test
	public void languagesComeFromTheCacheUntilItIsCleared() throws Exception {
		network();
		launch(model(SESSION));
		wizard("English", "French");
		press("Back");
		network().stop(0); // the service is out of reach: the languages come from the cache
		menu("Options");
		select("Translate from: English");
		waitFor("Please choose the language you want to translate from:\nEnglish\nFrench\nGerman\nSpanish");
		press("Back");
		select("Translate to: French");
		waitFor("Please choose the language to translate into:\nEnglish\nFrench\nGerman\nSpanish");
		press("Back");

		// A fresh server is started before the clear, since the wizard and the translation that
		// follow need to reach it.
		network();
		select("Clear Private Data");
		waitFor("Are you sure you want to clear all private data?");
		press("No");
		select("Clear Private Data");
		press("Yes");
		wizard("English", "German");
		// The German result shows that the target chosen in the new wizard run took effect.
		assertTrue(translate("hello").endsWith("\nhallo"));
	}

	@Test
	public void interfaceLanguageWarningsAndSignOut() {
		launch(model(SESSION));
		menu("Options");
		select("Interface language: English");
		waitFor("Interface language\nInterface language\nEnglish");
		press("Back");

		select("Warnings: On");
		waitFor("Turn off warning messages?");
		press("No");
		select("Warnings: On");
		press("Yes");
		waitFor("Warnings: Off");
		select("Sign out");
		waitFor("Are you sure you want to sign out?");
		press("Yes");
		waitFor("Activation code:");
	}

	@Test
	public void trialRequestedOffersActivation() {
		Model model = model(SESSION);
		// With a trial flagged as requested, Options shows the trial message and offers
		// activation.
		model.paypalTrialRequested = true;
		launch(model);
		menu("Options");
		waitFor("Your trial has been activated!");
		select("Activate Application");
		waitFor("Activation code:");
	}
}
