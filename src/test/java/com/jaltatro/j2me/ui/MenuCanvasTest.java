package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.After;
import org.junit.Test;

public class MenuCanvasTest {
	/** The colours of the placeholder art: a highlighted row, and the menu beneath the rows. */
	static final int ACTIVE = 0xFAA01E, INACTIVE = 0x1E325A;
	/** A point of the first row and one of the second, on 240x320. */
	static final int X = 120, FIRST = 70, SECOND = 110;

	@After
	public void exit() {
		JaltatroJ2meApplication.instance.exit();
	}

	@Test
	public void keysMoveAndOpenAndTheViewSwitches() {
		launch(model(SESSION), "--resizableDevice", "240", "320");
		for (int i = 0; i < 300 && !(current() instanceof MenuCanvas && pixel(X, FIRST) == ACTIVE); i++) {
			pause(50); // "loading..." on black until the art is in
		}
		assertEquals(INACTIVE, pixel(X, SECOND));
		MenuCanvas canvas = (MenuCanvas) current();
		key(canvas.getKeyCode(Canvas.DOWN));
		assertEquals(INACTIVE, pixel(X, FIRST));
		assertEquals(ACTIVE, pixel(X, SECOND));
		key(canvas.getKeyCode(Canvas.DOWN));
		key(canvas.getKeyCode(Canvas.UP));
		assertEquals(ACTIVE, pixel(X, SECOND));

		key(-5); // select: the second item, SMS, first asks for the languages
		waitFor("Setup Wizard");
		press("Back");
		key(canvas.getKeyCode(Canvas.DOWN)); // History
		key(Canvas.KEY_NUM5);
		waitFor("History is empty.");
		press("Back");
		key(-6); // left soft key
		waitFor("History is empty.");
		press("Back");
		key(-7); // right soft key: Exit
		waitFor("Are you sure you want to exit?");
		press("No");

		key('#');
		waitFor("Switch to alternative display?");
		press("Yes");
		menu("Options");
		select("Menu View");
		waitFor("Switch to alternative display?");
		press("Yes");
		assertEquals(canvas, waitFor(MenuCanvas.class));
	}

	@Test
	public void anotherScreenSizeGetsTheArtAndAKeyWaitsForIt() {
		launch(model(SESSION), "--resizableDevice", "240", "300");
		MenuCanvas canvas = (MenuCanvas) waitFor(MenuCanvas.class);
		// a key on a canvas whose art is still loading
		new MenuCanvas(JaltatroJ2meApplication.instance).keyPressed(canvas.getKeyCode(Canvas.DOWN));
		for (int i = 0; i < 300 && pixel(X, FIRST) != ACTIVE; i++) {
			pause(50);
		}
		assertEquals(ACTIVE, pixel(X, FIRST));
	}
}
