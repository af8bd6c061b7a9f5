/*
 * Takes a phone number in a reused TextBox and sends the current translation text to it as an SMS.
 * Send checks the number (an optional leading '+', then digits only) and shows a cancellable alert
 * through app.st. It then gives the text of app.translationBox to a new SendSms, with this object
 * as listener, and messageSent or errorInSendindMessage reports the outcome. Cancel detaches the
 * listener and reports cancellation; Back returns to the application's previous displayable.
 */
package com.jaltatro.j2me.ui;

import com.jaltatro.j2me.sms.SendSms;
import com.jaltatro.j2me.sms.SendSmsListener;
import com.jaltatro.j2me.util.Labels;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class Sms implements SendSmsListener, CommandListener {

    private TextBox textBox = null;
    
    private Command backCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
    private final Command sendCommand = new Command(Labels.LBL_SEND_SMS, Command.SCREEN, 1);
    public final Command cancel = new Command(Labels.LBL_CANCEL,  Command.CANCEL, 1);
	
	private JaltatroJ2meApplication app;
	
	private SendSms sendSms;
	
	public Sms(JaltatroJ2meApplication app){
		this.app = app;
	}
	
	/**
	 * The box is created once. requestNewInstance never creates a new one; it only clears the text
	 * of the existing box, and the first call ignores it.
	 */
	public TextBox getDestinationAddressBox(boolean requestNewInstance){
		if(textBox == null){
			textBox = new TextBox(Labels.LBL_SEND_SMS_TO, null, 50, TextField.PHONENUMBER);
            textBox.addCommand(backCommand);
            textBox.addCommand(sendCommand);
			textBox.setCommandListener(this);
			return textBox;
		} else if (requestNewInstance) {
			textBox.setString("");
			return textBox;
		}
		return textBox;		
	}
	
	public void commandAction(Command c, Displayable d) {
		
		// The listener is cleared first, so the SendSms in progress no longer reports to this
		// object. Cancellation is then shown as an error over the previous displayable.
		if(c == cancel){
			if (sendSms!=null) {
				sendSms.setSendSmsListener(null);
			}
			errorInSendindMessage("Sending sms canceled");
		} else
		if(c == sendCommand) {
			String destination = textBox.getString().trim();
            
			if (destination==null || destination.equals("")) {
				app.handleException(Labels.INF_FILL_PHONE_NUMBER, d);
				return;
			}
            String phoneNumber = destination;
            
            //Check if destination address is valid: an optional leading '+' followed by digits only.
            boolean isValidPhone = true;
            // An empty string was already rejected above, so this branch is not reached from the
            // send command.
            if (phoneNumber.length() == 0) { 
            	isValidPhone = false;
            } else {
	            char[] ca = destination.toCharArray();
	            // Index 0 may be '+'; every other character must be a digit. For example, "+4412"
	            // passes, while "44+12" fails at index 2.
	            for (int i=0; i<ca.length; i++) {          	
	            	if (i==0) {
		            	char char0 = ca[0];
		            	if(char0 == '+') {
		            		continue;
		            	}
	            	}
		            if (!Character.isDigit(ca[i])) {
		            	isValidPhone = false;
		                break;
		            }
	            }
            }
            	
            if (isValidPhone) {
	            //Call the application method to send the SMS
            	
    			JaltatroJ2meApplication.display.setCurrent(app.st.showAlert("", Labels.INF_SENDING_SMS, cancel, this));
	            // A new SendSms is made for each send, and its listener is set before sendSMS so
	            // its callbacks reach this object.
	            sendSms = new SendSms(destination);	            
	            sendSms.setSendSmsListener(this);
	            sendSms.sendSMS(app.translationBox.getString().trim());
	            return;
	                                
            } else {
            	app.handleException(Labels.INF_INVALID_PHONE_NUMBER, d);
            }

		}else if(c == backCommand){
	            JaltatroJ2meApplication.display.setCurrent(JaltatroJ2meApplication.previousDisplayable);
	    }
	}

	/**
	 * The msg argument is not used; only a fixed confirmation is shown.
	 */
	public void messageSent(String msg) {
		app.handleInformation(Labels.INF_SMS_IS_SENT);
	}

	public void errorInSendindMessage(String err) {
		app.handleException(err, JaltatroJ2meApplication.previousDisplayable);
	}
	
	
	
}
