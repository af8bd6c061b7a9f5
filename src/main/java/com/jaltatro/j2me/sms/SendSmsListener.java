/*
 * Callbacks that SendSms makes from its sending thread.
 */
package com.jaltatro.j2me.sms;

public interface SendSmsListener {

	public void messageSent(String message_);
	public void errorInSendindMessage(String message_);
}
