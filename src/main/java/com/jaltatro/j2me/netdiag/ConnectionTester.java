/*
 * Checks Internet access from a form. Pressing OK shows "Please wait" and schedules this task on a
 * timer, which does an HTTP GET and counts a body starting with "hello" as success. The form then
 * shows the result with OK and Exit and notifies the listener. On success, ReturnToPreviousTask
 * goes back to the previous screen after 4 seconds unless the user presses OK first. Cancel sets a
 * flag so that a run still in progress shows no result.
 */
package com.jaltatro.j2me.netdiag;

import com.jaltatro.j2me.ui.JaltatroJ2meApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ConnectionTester extends TimerTask implements CommandListener {

	JaltatroJ2meApplication app;
	private ConnectionTestListener listener;
	private Form form = new Form("Internet Connection Test");
	private Command cancelCommand = new Command("Cancel", Command.EXIT, 1);
	private Command continueCommand = new Command("OK", Command.OK, 1);
	private Command startCommand=new Command("OK",Command.OK,1);
	private Command exitCommand=new Command("Exit",Command.EXIT,1);
	/**
	 * Package-visible so that ReturnToPreviousTask can return to this screen.
	 */
	Displayable previousDisplayable=null;
	private boolean connectionOk=false;
	private boolean canceled=false;
	/**
	 * Holds the delayed return after a success; ReturnToPreviousTask and the OK command both
	 * cancel it.
	 */
	Timer resultTimer=null;
	private Timer showResultTimer=null;
	private String successMessage="Internet connection test successful. To continue press " +
			"OK from the menu.";
	
	/**
	 * run appends a reason to this text for timeouts and for refused permission.
	 */
	private String failureMessage="Connection to the Acmeline servers failed. Your device " +
			"might not be configured correctly.";

	public ConnectionTester(JaltatroJ2meApplication app,Displayable previous_display_,ConnectionTestListener listener_) {
		this.app = app;

		previousDisplayable=previous_display_;

		listener=listener_;
		
		form.setCommandListener(this);
		
		form.append("This application requires access to Internet. In the next screen " +
		"the connection will be tested. Please allow this application to connect " +
		"to the Internet.");
		
		form.addCommand(startCommand);

		form.addCommand(exitCommand);

	}

	public Form getForm()
	{
		return form;
	}
	
	/**
	 * Swaps the Cancel command for OK and Exit, then shows the outcome and tells the listener.
	 */
	private void showResult()
	{
		form.deleteAll();

		form.removeCommand(cancelCommand);
		
		form.addCommand(continueCommand);

		form.addCommand(exitCommand);
		
		if (connectionOk){
			form.append(this.successMessage);
			
			listener.success();

			// Return to the previous screen automatically after a short delay
			resultTimer=new Timer();
			// The task fires once, 4000 ms later, and switches back to previousDisplayable.
			resultTimer.schedule(new ReturnToPreviousTask(this),4000);
		}
		else{
			form.append(failureMessage);
			
			listener.error();
		}
	}

	public final void run() {
		HttpConnection c = null;
		InputStream is = null;
		int ch;
		StringBuffer d = new StringBuffer();
		String response="";

		try {
			c = (HttpConnection) Connector.open(
					"http://connectivity.example/diag/net2me/hello",Connector.READ,true);
			// Set the request method and headers
			c.setRequestMethod(HttpConnection.GET);
			c.setRequestProperty("If-Modified-Since", "7 Sep 2005 19:43:31 GMT");
			c.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
			c.setRequestProperty("Content-Language", "en-US");

			is = c.openInputStream();
			// Each byte read becomes one char, with no character decoding.
			while ((ch = is.read()) != -1) {
				d.append((char) ch);
			}
			
			response=d.toString();
			
			// Any other body, including an empty one, leaves connectionOk false and counts as a
			// failure.
			if (response.startsWith("hello"))
				connectionOk=true;

		} 
    	catch (java.io.InterruptedIOException e){
    		// Other IOExceptions and exceptions leave the failure message without a reason.
    		failureMessage=failureMessage+"\nConnection times out.";
		} 
    	catch (IOException e) {
		}
		catch(SecurityException e){
			failureMessage=failureMessage+"\nPermition denied by the user, please check you security settings.";
		}
    	catch (Exception e){
    	}
		finally {
			// The result is shown before the stream and connection are closed, whether the test
			// passed or failed, unless the test was canceled meanwhile.
			if (!canceled)
				showResult();
			try {
				if (is != null)
					is.close();
				if (c != null)
					c.close();
			} 
			catch (IOException ioe) {
			}
			// showResultTimer is created in commandAction before this task is scheduled, so it is
			// set here; cancelling it ends that one-shot timer's thread.
			showResultTimer.cancel();
		}
	}

	public void commandAction(Command command, Displayable arg1) {

		if (command.equals(this.startCommand)){

			form.deleteAll();

			form.removeCommand(startCommand);
			form.addCommand(cancelCommand);
			
			form.append("Please wait...");
			showResultTimer=new Timer();
			// run executes on the timer's own thread after 500 ms, not on the UI event thread.
			showResultTimer.schedule(this,500);
		}
		else{
			if (command.equals(this.continueCommand)){
				// Stops the pending automatic return so that it cannot switch screens again later.
				if (resultTimer!=null)
					resultTimer.cancel();
				resultTimer=null;
				JaltatroJ2meApplication.display.setCurrent(previousDisplayable);
			} else{
				if (command.equals(this.cancelCommand)){
					// This stops the test if run has not started yet. A run already in
					// progress finds canceled set and shows no result.
					canceled=true;
					// Cancelling the timer prevents a run that has not started, but does not
					// interrupt one already running.
					showResultTimer.cancel();
					
					listener.error();

					form.deleteAll();
					form.removeCommand(cancelCommand);

					form.addCommand(continueCommand);

					form.addCommand(exitCommand);
					form.append("Internet test canceled.");
				} else{
					if (command.equals(this.exitCommand)){
						// Lets the application clean up unconditionally, then tells the platform
						// that the MIDlet has ended.
						app.destroyApp(true);
						app.notifyDestroyed();
					}
				}
			}
		}

	}

	}
