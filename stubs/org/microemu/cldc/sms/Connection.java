package org.microemu.cldc.sms;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for the phone's SMS, under the name by which MicroEmulator finds the sms:// handler
 * (it must come before microemu-jsr-120's class on the classpath). A sent text message is
 * written as one line, number and text, to the outbox: the file that the system property
 * sms.outbox names, target/sms-outbox.txt by default. It is printed too.
 */
public class Connection implements MessageConnection, ClosedConnection {
	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		address = name;
		return this;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String address) {
		Text message = new Text();
		message.setAddress(address);
		return message;
	}

	public int numberOfSegments(Message message) {
		return ((TextMessage) message).getPayloadText().length() / 160 + 1;
	}

	public Message receive() throws IOException {
		throw new IOException("This phone receives no SMS");
	}

	public void send(Message message) throws IOException {
		String number = message.getAddress().substring("sms://".length());
		String line = number + " " + ((TextMessage) message).getPayloadText();
		System.out.println("SMS to " + line);
		Writer outbox = new FileWriter(System.getProperty("sms.outbox", "target/sms-outbox.txt"), true);
		try {
			outbox.write(line + "\n");
		} finally {
			outbox.close();
		}
	}

	public void setMessageListener(MessageListener listener) throws IOException {
		throw new IOException("This phone receives no SMS");
	}

	public void close() {
	}

	private static final class Text implements TextMessage {
		private String address;
		private String text;

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public Date getTimestamp() {
			return null;
		}

		public String getPayloadText() {
			return text;
		}

		public void setPayloadText(String text) {
			this.text = text;
		}
	}
}
