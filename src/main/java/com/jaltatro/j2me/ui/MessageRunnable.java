/*
 * Runnable that passes the message box's current text to the application's static translate
 * routine.
 */
package com.jaltatro.j2me.ui;

final class MessageRunnable implements Runnable {
	private final JaltatroJ2meApplication app;
	MessageRunnable(JaltatroJ2meApplication app){
		this.app=app;
	}
	public final void run() {
		JaltatroJ2meApplication.doTranslate(app,app.messageBox.getString());
	}
}
