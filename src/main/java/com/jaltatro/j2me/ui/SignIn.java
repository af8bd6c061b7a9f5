/*
 * Runs the activation and sign-in screen and its XML-RPC calls. The form is built lazily as an
 * activation-code prompt and offers a trial only while neither trial flag is set on the model.
 * Each action command creates a new client for trial.activate, product.activate or
 * authentication.signin, shows a cancellable status alert and starts the client. Results come back
 * through responseReceived, which dispatches on the method name, stores the session on app.model,
 * saves settings and shows the main menu. Errors go through error, which clears the session. xe
 * holds the most recently created client, which is the one Cancel detaches from.
 */
package com.jaltatro.j2me.ui;

import com.jaltatro.j2me.net.XmlrpcClientImplementation;
import com.jaltatro.j2me.net.XmlrpcClientImplementationListener;
import com.jaltatro.j2me.util.Labels;
import com.twmacinta.util.MD5;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class SignIn implements XmlrpcClientImplementationListener, CommandListener {

	private JaltatroJ2meApplication app;
	private Form signInForm = null;
	/**
	 * Shared field: buildForm relabels it as the activation-code entry, and sign-in also reads it
	 * as the username.
	 */
	private TextField usernameField = new TextField(Labels.LBL_USERNAME+" ", "", 50, TextField.ANY);
	/**
	 * The constructor switches its constraints from ANY to PASSWORD.
	 */
	private TextField passwordField = new TextField(Labels.LBL_PASSWORD+" ", "", 50, TextField.ANY);
	
	private final Command testRandomCommand = new Command("Test Random", Command.SCREEN, 1);
	private final Command signInCommand = new Command(Labels.LBL_SIGNIN, Command.SCREEN, 2);
	private final Command activateCommand = new Command("Activate", Command.SCREEN, 12);
	/**
	 * The short label "Trial" and the long label "Request Trial" let the device choose which one
	 * fits.
	 */
	private final Command trialCommand = new Command("Trial", "Request Trial", Command.SCREEN, 13);
	private final Command helpCommand = new Command(Labels.LBL_HELP, Command.SCREEN, 20);
	private final Command aboutCommand = new Command(Labels.LBL_ABOUT, Command.SCREEN, 30);
	private final Command exitCommand = new Command(Labels.LBL_EXIT, Command.EXIT, 1);
	private final Command cancelCommand = new Command(Labels.LBL_CANCEL, Command.CANCEL, 1);
	
	public XmlrpcClientImplementation xe;
	
	private TextField email = new TextField("Email: ", "", 70, TextField.ANY);
	private Status status;
		
	
	public SignIn(JaltatroJ2meApplication app){
		status = new Status();
		this.app = app;
		// xe is non-null from construction, so Cancel has a client to detach from even before any
		// request is made.
		xe = new XmlrpcClientImplementation(null,null,null,null,null);
		passwordField.setConstraints(TextField.PASSWORD);
		// getImei dereferences app.platform without a null check, so app.platform must be set
		// before a SignIn is created.
		JaltatroJ2meApplication.debug("---EMEI: "+getImei());
	}
	
	/**
	 * signInForm must already exist, which means getSigninForm must run first; otherwise append is
	 * called on null.
	 */
	public void addUandP(){
		signInForm.append(usernameField);
		signInForm.append(passwordField);
		signInForm.addCommand(signInCommand);
	}
	
	/**
	 * opt 7 builds the activation-code form and opt 0 builds the trial-info text. Any other value,
	 * such as 3, adds nothing. Items are appended without clearing, so calling this on an existing
	 * form adds to it.
	 */
	private void buildForm(int opt) {
		
		switch(opt){
		case 7:{ // activation code form
			
			usernameField.setLabel("Activation code:");
			
			signInForm.append(usernameField);
			signInForm.append("If you have an activation code, please enter it here. Choose \"Activate\" from the menu.");
			// The trial line and command appear only while neither paypalTrialExpired nor
			// paypalTrialRequested is set.
			if (!app.model.paypalTrialExpired && !app.model.paypalTrialRequested) {
				signInForm.append("If you don't have an activation code, you may request a free trial choosing \"Trial\" from the menu.");
				signInForm.addCommand(trialCommand);
			}
			signInForm.addCommand(activateCommand);
			signInForm.addCommand(helpCommand);
			signInForm.addCommand(aboutCommand);
			signInForm.addCommand(exitCommand);
			break;
		}
		case 0:{
			signInForm.append(Labels.TXT_TRIAL_ADVANTAGE); 			
			signInForm.append("\n"+Labels.TXT_TO_ACTIVATE_TRIAL);
			signInForm.addCommand(helpCommand);
			signInForm.addCommand(aboutCommand);
			signInForm.addCommand(exitCommand);
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Only the first call builds the form, so the trial option reflects the model flags at that
	 * moment. Later calls just empty both fields and return the same form.
	 */
	public Form getSigninForm(){
		if (signInForm==null) {
			signInForm = new Form("");
			signInForm.setCommandListener(this);
			buildForm(7);
		} else {
			usernameField.setString("");
			passwordField.setString("");
		}
		return signInForm;
	}
	
	/**
	 * Vendor substrings are tested in order and the first match wins. For example,
	 * "SonyEricssonK800i" lowercased matches only the second test. On Motorola, an empty or
	 * missing vendor property falls back to the generic "IMEI" property.
	 */
	private String getImei(){
		String imei = null;
		if (app.platform.toLowerCase().indexOf("nokia")>=0) {			
			JaltatroJ2meApplication.debug("com.nokia.mid.imei");
			imei = System.getProperty("com.nokia.mid.imei");
		}else if (app.platform.toLowerCase().indexOf("sonyericsson")>=0) {
			JaltatroJ2meApplication.debug("com.sonyericsson.imei");
			imei = System.getProperty("com.sonyericsson.imei");                                
		}    		
		else if (app.platform.toLowerCase().indexOf("samsung")>=0) {			
			JaltatroJ2meApplication.debug("com.samsung.imei");
			imei = System.getProperty("com.samsung.imei");                                 		
		}else if (app.platform.toLowerCase().indexOf("motorola")>=0) {			
			JaltatroJ2meApplication.debug("com.motorola.IMEI");
			imei = System.getProperty("com.motorola.IMEI");
			if(imei == null || (imei != null && imei.length() <= 0)) { 
	         imei = System.getProperty("IMEI");
	        }
		}
		// An empty string is turned into null, so callers only need to test for null.
		if (imei==null || (imei!=null && imei.length()<=0)) {
			imei = null;
		}
		JaltatroJ2meApplication.debug("EMEI: "+imei);
		return imei;
	}
	
	/**
	 * Hashes the decimal string of the current time in milliseconds and returns it as hex, so two
	 * calls in the same millisecond give the same value.
	 */
	private static String createUid(){
		MD5 hasher  = new MD5(String.valueOf(System.currentTimeMillis()));
		return new String ( hasher.asHex());
	}
	
	
	public void commandAction(Command c, Displayable d) {
		
		if (c == trialCommand) {
			Vector v = new Vector();
			String emei = getImei();
			// With no IMEI, a "UID"-prefixed hash is stored in app.model.md5 and sent in its
			// place, followed by the product id.
			if (emei==null) {
				app.model.md5 = "UID"+createUid();
				emei = app.model.md5;
		    }
			v.addElement(emei);
			v.addElement("YOUR_PRODUCT_ID");
			xe = new XmlrpcClientImplementation("http://gate.commerce.example/commerce-trial-express/xmlrpc/", "trial.activate",v,this,null);
			JaltatroJ2meApplication.display.setCurrent(status.showAlert("", Labels.INF_ACTIVATING, cancelCommand, this));
			xe.start();
			return;
		}
		
		if (c == activateCommand) {
			
			Vector v = new Vector();
			String emei = getImei();
			// Unlike the trial path, the fallback UID is only stored on the model. The request
			// carries just the activation code typed into usernameField.
			if (emei==null) {
				app.model.md5 = "UID"+createUid();
		    }
			String url = "http://gate.commerce.example/translation2paypal/xmlrpc/";
		    String method = "product.activate";
		        
		        v.addElement(usernameField.getString());
		        xe = new XmlrpcClientImplementation(url, method,v, this,null);	        
		        JaltatroJ2meApplication.display.setCurrent(status.showAlert("", Labels.INF_ACTIVATING, cancelCommand, this));
		        xe.start();
		        return;	        
		    
		}
		
		if (c == testRandomCommand) {			
			MD5 md = new MD5("test");
			return;
		} else 	if (c == exitCommand) {
			app.exit();
			return;
		} else 	if (c == helpCommand) {									
			app.showHelpText();
			return;
		}else 	if (c == aboutCommand) {									
			app.showAboutText();
			return;
		}
		
		
		
		//On sign in, call login service
		if (c == signInCommand) {			
			
			// Both fields must be non-empty; otherwise an info alert is shown and no request is
			// made.
			if (usernameField.getString()!=null && !usernameField.getString().equals("") && passwordField.getString()!=null
					&& !passwordField.getString().equals("")) {
							Vector v = new Vector();
							v.addElement(usernameField.getString());
							v.addElement(passwordField.getString());
							xe = new XmlrpcClientImplementation(app.getUrlTranslation(),"authentication.signin",v,this,null);							
							JaltatroJ2meApplication.display.setCurrent(status.showAlert("",Labels.INF_SIGNINGIN, cancelCommand, this));
							xe.start();
							return;
			}
			JaltatroJ2meApplication.alert(Labels.INF_EMPTYSIGNINFIELDS, null, Alert.FOREVER, "", AlertType.INFO);
						
		} else if (c == cancelCommand){
			status.setText(Labels.INF_ABORTION);
			// Removes this listener from the current client, clears the session and returns to the
			// main menu.
			xe.setXmlrpcResponseListener(null);
			app.model.setSession("");
			JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
		}
	}
	
	/**
	 * Stores a new verify client in xe without starting it. It returns the status alert for the
	 * caller to display.
	 */
	public Displayable verify(){
		Vector v = new Vector();
		v.addElement(app.model.getSession());				
		xe = new XmlrpcClientImplementation(app.getUrlTranslation(),"authentication.verify",v,this,null);
		status.setText("Verifying");
		return status.showAlert("",Labels.INF_VERIFYING, cancelCommand, this);
	}

	/**
	 * Dispatches on the method name; a null method matches no branch and does nothing.
	 */
	public void responseReceived(String method, Object object) {
		//Product activation
		if (method != null && method.equals("product.activate")) {
			if (object != null && object instanceof String) {
				String session = (String) object;
				app.model.paypalProductActivated = true;
				app.model.setSession(session);
				
				// Save failures are only printed, so navigation to the main menu still happens.
				try {
					app.settings.save(app.model);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
				return;
			}
			else {
				app.handleException(new Exception("Unable to parse the result"));
				return;
			}		
		} 
		else if (method != null && method.equals("trial.request")){
			// Anything other than a Boolean is an error. false shows an alert and sets no flag.
			if (object == null || (object != null && !(object instanceof Boolean))){
				error(method, "Unable to parse the activation trial result", null);
				return;
			} else {
				Boolean session = (Boolean) object;
				
				if (!session.booleanValue()) {
					JaltatroJ2meApplication.alert("Unable to request trial", signInForm, Alert.FOREVER, "", AlertType.INFO);
					return;
				}				
				app.model.trialRequestSent = true;
				try {
					app.settings.save(app.model);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// No case handles 3, so this adds nothing to the form before it is shown again
				// with the alert.
				buildForm(3);
				JaltatroJ2meApplication.display.setCurrent(signInForm);
				JaltatroJ2meApplication.alert("Trial request sent. Please check your email address for activation code.", signInForm, Alert.FOREVER, "", AlertType.INFO);
			}
		} else if (method != null && method.equals("trial.activate")){
			if (!(object instanceof String)){			
			} else {
				String session = (String) object;
				app.model.paypalTrialRequested = true;
				app.model.setSession(session);
				
				try {
					app.settings.save(app.model);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
				return;
			}
			// Authentication service
		} else if (method != null && method.equals("authentication.signin")){
			// A Hashtable result is expected. If the "sessionvalue" key is missing, the stored
			// session is null.
			if (object == null || (object != null && !(object instanceof Hashtable))){
				error(method, "Unknown error", null);
				return;
			} else {
				Hashtable h = (Hashtable)object;
				String session = (String)h.get("sessionvalue");
				app.model.setSession(session);
				
				try {
					app.settings.save(app.model);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				app.verified = true;
				JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
				return;				
			}
		} else if (method != null && method.equals("authentication.verify")){
			// Any non-null result counts as a successful verification.
			if (object == null){
				error(null, "Verification failed", null);
			} else {			
				app.verified = true;
				JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
				return;
			}
		}
		
	}
	
	/**
	 * method and d are not used; every error clears the session before being reported.
	 */
	public void error(String method, String error, Displayable d) {
			app.model.setSession("");	
			app.handleException(new Exception(error));
	}

	
}
