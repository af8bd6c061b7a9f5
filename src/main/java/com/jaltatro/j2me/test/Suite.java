package com.jaltatro.j2me.test;

import alberix.framework.cldc10.TestSuite;

/**
 * Groups every test case so the AlbeRix framework runs them as one suite.
 */
public class Suite extends TestSuite {

	public Suite() {
		super(" All   T e s t s ");
		// add all test cases here (alphabetically ordered)

		add(new com.jaltatro.j2me.test.trapis.HistoryTranslationTest());
		add(new com.jaltatro.j2me.test.WDialogTest());

	}

}
