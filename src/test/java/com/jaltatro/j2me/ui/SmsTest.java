/*
 * Translates a phrase and sends it by SMS, with the system property sms.outbox naming where the
 * phone writes messages. A temporary file receives them, and a directory path makes sending fail.
 * A named pipe with no reader keeps the phone sending, so Cancel can be tried. Finally, one sender
 * is reused across a failed send and a successful one.
 */
package com.jaltatro.j2me.ui;

import static com.jaltatro.j2me.ui.Translator.*;
import static javax.microedition.lcdui.Phone.*;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import com.jaltatro.j2me.sms.SendSms;
import com.jaltatro.j2me.sms.SendSmsListener;

public class SmsTest {

	@Test
	public void theTranslationGoesOutAsAnSms() throws Exception {
		network();
		launch(model(SESSION));
		wizard("English", "French");
		press("Back");
		menu("SMS");
		waitFor("Press Next and type some text to translate.");
		press("Next");
		translate("hello world");
		press("SMS");
		waitFor("Send to:");
		press("Back");
		waitFor("bonjour monde");
		press("SMS");

		press("Send SMS");
		// An empty number brings a prompt, and a number containing a letter is rejected as
		// invalid.
		waitFor("Please fill out destination phone number");
		dismiss();
		type("12a");
		press("Send SMS");
		waitFor("Invalid phone number");
		dismiss();
		File outbox = File.createTempFile("outbox", ".txt");
		outbox.deleteOnExit();
		System.setProperty("sms.outbox", outbox.getPath());
		type("+15551234");
		press("Send SMS");
		waitFor("SMS message sent");
		// The outbox holds one line: the number, a space and the translated text.
		assertEquals("+15551234 bonjour monde\n", new String(Files.readAllBytes(outbox.toPath()), "UTF-8"));

		// a phone that can't send
		System.setProperty("sms.outbox", outbox.getParent());
		dismiss();
		menu("Translate");
		translate("hello");
		press("SMS");
		waitFor("Send to:");
		type("+15551234");
		press("Send SMS");
		waitFor("Unable to send SMS!");

		// an outbox that keeps the phone sending until Cancel
		File fifo = new File(outbox.getPath() + ".fifo");
		// mkfifo is a Unix command, so this step needs a Unix-like host.
		new ProcessBuilder("mkfifo", fifo.getPath()).start().waitFor();
		fifo.deleteOnExit();
		System.setProperty("sms.outbox", fifo.getPath());
		dismiss();
		waitFor("bonjour");
		press("SMS");
		waitFor("Send to:");
		type("+15551234");
		press("Send SMS");
		waitFor("Sending SMS message");
		press("Cancel");
		waitFor("Sending sms canceled");

		// one sender used again after a failed send
		final Vector<String> results = new Vector<String>();
		SendSms sender = new SendSms("+15551234");
		sender.setSendSmsListener(new SendSmsListener() {
			public void messageSent(String message) {
				results.add("sent");
			}

			public void errorInSendindMessage(String message) {
				results.add(message);
			}
		});
		System.setProperty("sms.outbox", outbox.getParent());
		sender.sendSMS("hello");
		// Each wait allows up to 15 s for the next listener callback, one result per send.
		for (int i = 0; i < 300 && results.size() < 1; i++) {
			pause(50);
		}
		System.setProperty("sms.outbox", outbox.getPath());
		sender.sendSMS("hello");
		for (int i = 0; i < 300 && results.size() < 2; i++) {
			pause(50);
		}
		assertEquals(Arrays.asList("Unable to send SMS!", "sent"), results);
	}
}
