/*
 * Runs three WDialog lifecycle calls as numbered test cases, each on a fresh dialog. The
 * assertNotNull checks only the reference, which is never null after construction.
 */
package com.jaltatro.j2me.test;

import com.jaltatro.j2me.ui.WDialog;

import alberix.framework.cldc10.TestCase;

public class WDialogTest extends TestCase {

	public WDialogTest() {
		// The count 3 matches the cases that test() dispatches, numbered 0 to 2.
		super(3, "WDialogTest");
	}

	public void test(int testNumber) {
		switch (testNumber) {
		case 0:  testOnLeave();    break;
		case 1:  testInitDialog(); break;
		case 2:  testOnEnter();    break;
		}
	}

	public void testOnLeave() {
		WDialog d = new WDialog();
		d.onLeave();
		assertNotNull(d);
	}

	public void testInitDialog() {
		WDialog d = new WDialog();
		d.initDialog();
		assertNotNull(d);
	}

	public void testOnEnter() {
		WDialog d = new WDialog();
		d.onEnter();
		assertNotNull(d);
	}

}
