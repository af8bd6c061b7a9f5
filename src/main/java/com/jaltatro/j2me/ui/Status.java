/*
 * Keeps the latest status text and builds an information alert for it, with a running indefinite
 * gauge where the platform accepts one.
 */
package com.jaltatro.j2me.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Gauge;

public class Status {

	public String text;

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * The alert never times out, so it stays until the given listener acts on the command. The
	 * caller must make the returned alert current itself.
	 */
	public Displayable showAlert(String title, String message, Command cc, CommandListener cl) {

		setText(message);

		Alert alert = new Alert(title, message + "...", null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		alert.addCommand(cc);

		try {
			alert.setIndicator(new Gauge(null, false, Gauge.INDEFINITE, Gauge.CONTINUOUS_RUNNING));
		} catch (IllegalArgumentException e) {
			// MicroEmulator 2.0.4 refuses every gauge as an alert indicator; the alert shows without it
		}
		alert.setCommandListener(cl);

		return alert;
	}

}
