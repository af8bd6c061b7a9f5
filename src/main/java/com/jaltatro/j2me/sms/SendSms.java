/*
 * Sends a text message to the phone number given at construction. Each sendSMS call starts a new
 * thread that trims the text, sends it and reports to the optional listener. text and
 * resultMessage are instance fields, so overlapping sends on one object share them.
 */
package com.jaltatro.j2me.sms;

import com.jaltatro.j2me.util.Labels;

import java.io.IOException;
import java.io.InterruptedIOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public class SendSms implements Runnable {

	private String phoneNumber;
	private boolean failed=false;
	private SendSmsListener listener=null;
	private String resultMessage="";
	private String text="";

	public SendSms(String phone_num_to_send_) {
		phoneNumber=phone_num_to_send_;
	}
	
	public void setSendSmsListener(SendSmsListener listener_){
		listener=listener_;
	}
	
	public void sendSMS(String text_) {
		text=text_;
		
		Thread tempSMSSendThread=new Thread(this);
		tempSMSSendThread.start();
    }

	public void run() {
		String destination = "sms://" + phoneNumber;
		MessageConnection conn = null;
		failed=false;

		try {
			conn = (MessageConnection) Connector.open(destination);
			TextMessage textmsg = (TextMessage) conn
					.newMessage(MessageConnection.TEXT_MESSAGE);
			textmsg.setAddress(destination);

			textmsg.setPayloadText(text.trim());

			conn.send(textmsg);
			resultMessage=Labels.INF_SMS_IS_SENT;
		}
		catch(SecurityException e){
			failed=true;
			resultMessage="Messaging is not permitted. Please check the security settings.";
		}
		catch (NullPointerException e){
			failed=true;
			// The appended exception text is replaced in the finally block, so it never reaches
			// the listener.
			resultMessage+=e.getMessage();
		} 
		catch (InterruptedIOException e) {
			failed=true;
			resultMessage+=e.getMessage();
		} 
		catch (IllegalArgumentException e) {
			failed=true;
			resultMessage+=e.getMessage();
		} 
		catch (IOException e) {
			failed=true;
			resultMessage+=e.getMessage();
		}
		catch(Throwable e){
			failed=true;
			resultMessage+=e.getMessage();
    	}
        finally{
        	if (listener!=null){
        		if (failed){
        			// Every failure except refused permission collapses into "Unable to send
        			// SMS!".
        			if (!resultMessage.equals("Messaging is not permitted. Please check the security settings."))
        				resultMessage="Unable to send SMS!";
        			listener.errorInSendindMessage(resultMessage);
        		}
        		else
        			listener.messageSent(resultMessage);
        	}
		}

		// The connection is closed only after the listener has been notified, so a failing close
		// can produce an error callback after messageSent.
		if (conn != null) {
			try {
				conn.close();
			}
			catch (IOException e) {
				if (listener!=null)
					listener.errorInSendindMessage("Error in sending SMS message!");
			}
		}
	}

}
