/*
 * Abstract base whose invoke receives a command string, such as the constants below, with an
 * untyped Object payload.
 */
package com.jaltatro.j2me.util;

public abstract class CommandsListener
{
	public static final String showAlert = "show.alert";
	public static final String showAlertForBgOperation = "show.alert.bg.operation";
	public static final String voicesReceived = "voices.received";
	public static final String handleInformation = "handle.information";

	public static final String errorLoquendoXmlrpc =
			"error.loquendo.xmlrpc";
	
	public abstract void invoke(String st, Object sh);
	
}
