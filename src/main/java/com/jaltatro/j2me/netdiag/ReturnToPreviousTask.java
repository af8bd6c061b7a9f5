/*
 * Timer task that switches the display back to the tester's previous screen, then cancels the
 * tester's result timer.
 */
package com.jaltatro.j2me.netdiag;

import com.jaltatro.j2me.ui.JaltatroJ2meApplication;

import java.util.TimerTask;

final class ReturnToPreviousTask extends TimerTask
{
	private final ConnectionTester tester;

	ReturnToPreviousTask(ConnectionTester tester)
	{
		this.tester = tester;
	}

	public final void run()
	{
		JaltatroJ2meApplication.display.setCurrent(tester.previousDisplayable);
		if (tester.resultTimer!=null)
			tester.resultTimer.cancel();
	}
}
