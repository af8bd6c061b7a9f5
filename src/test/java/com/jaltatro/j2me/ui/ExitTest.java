/*
 * Checks that Exit asks for confirmation while warnings are on and exits at once after they are
 * turned off. It also checks that the off setting survives a restart.
 */
package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;

import org.junit.Test;

public class ExitTest {

	@Test
	public void askedWhileWarningsAreOnAndAtOnceWhenOff() {
		launch(model(SESSION));
		menu("Exit");
		waitFor("Are you sure you want to exit?");
		press("No");
		menu("Exit");
		press("Yes");
		exited();

		start();
		menu("Options");
		select("Warnings: On");
		press("Yes");
		press("Back");
		menu("Exit");
		exited();

		start();
		menu("Options");
		waitFor("Warnings: Off");
	}
}
