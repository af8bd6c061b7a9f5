/*
 * Builds a two-level help screen: a menu form holding intro text and two hyperlink items, and one
 * detail form that is reused for whichever topic is picked. Choosing an item's default command
 * clears the detail form, fills it with that topic's joined text and shows it. Back on the detail
 * form returns to the menu form, while any other command on either form goes to the application's
 * main menu.
 */
package com.jaltatro.j2me.ui;

import com.jaltatro.j2me.util.Labels;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;

public class HelpForm implements CommandListener, ItemCommandListener {
		
	private JaltatroJ2meApplication app;
	
	private Form helpForm = new Form(Labels.LBL_HELP);
	/**
	 * Shared by both topics, so its items, title and listener are reset on every selection rather
	 * than kept per topic.
	 */
	private Form textForm = new Form(Labels.LBL_HELP);
	
	private String introText= Labels.TXT_HELP_INTRO_0;
	
	private StringItem textTranslateItem = new StringItem("",Labels.LBL_HELP_TEXTTRANSLATE_ITEM, Item.HYPERLINK);
	private StringItem smsTranslationItem = new StringItem("",Labels.LBL_HELP_SMSTRANSLATION_ITEM, Item.HYPERLINK);
	
	private Command backCommand = new Command(Labels.LBL_BACK, Command.BACK, 1);
	
	/**
	 * Joined once at construction, with a newline between the label parts.
	 */
	private String textTranslationText = new StringBuffer().append(Labels.TXT_HELP_TEXTTRANSLATION_0).append("\n").
			append(Labels.TXT_HELP_TEXTTRANSLATION_1).append("\n").append(Labels.TXT_HELP_TEXTTRANSLATION_2).toString();
	private String smsText = new StringBuffer().append(Labels.TXT_HELP_SMS_J2ME_MOB_0).append("\n").
			append(Labels.TXT_HELP_SMS_J2ME_MOB_1).append("\n").append(Labels.TXT_HELP_SMS_J2ME_MOB_2).append("\n").
			append(Labels.TXT_HELP_SMS_J2ME_MOB_3).toString();
	
	
	HelpForm(JaltatroJ2meApplication app){
		this.app = app;
		helpForm.setCommandListener(this);
		
		textTranslateItem.setDefaultCommand(new Command(Labels.LBL_SHOW, Command.ITEM,1));
		textTranslateItem.setItemCommandListener(this);
		smsTranslationItem.setDefaultCommand(new Command(Labels.LBL_SHOW, Command.ITEM,1));
		smsTranslationItem.setItemCommandListener(this);
		// Must run after app is assigned, because prepareHelpForm reads app.platform.
		prepareHelpForm();
	}
	
	public void prepareHelpForm(){
		// Clearing first lets prepareHelpForm be called again without duplicating items. Re-adding
		// backCommand is harmless because MIDP ignores a command already on the screen.
		helpForm.deleteAll();
		// Replaces the title given to the constructor with the literal "Help".
		helpForm.setTitle("Help");
		helpForm.append(introText);
		// On platforms whose name contains "nokia" in any case, a newline string follows each
		// element; a null platform skips all three.
		if (app.platform != null && app.platform.toLowerCase().indexOf("nokia")>=0) {
			helpForm.append("\n");		
		}
		helpForm.append(textTranslateItem);
		if (app.platform != null && app.platform.toLowerCase().indexOf("nokia")>=0) {
			helpForm.append("\n");		
		}
		helpForm.append(smsTranslationItem);
		if (app.platform != null && app.platform.toLowerCase().indexOf("nokia")>=0) {
			helpForm.append("\n");		
		}
		helpForm.setCommandListener(this);
		helpForm.addCommand(backCommand);
	}
	
	public Form getHelpForm(){
		return helpForm;
	}

  public void itemStateChanged(Item item) {}
	
	/**
	 * Only Back from the detail form returns to the menu form. Back pressed on the menu form
	 * itself has d == helpForm, so it takes the else branch and leaves for the main menu.
	 */
	public void commandAction(Command c, Displayable d) {		
		if (c == backCommand && d == textForm) {
			JaltatroJ2meApplication.display.setCurrent(helpForm);
		} else {
			JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
		}
	}

	/**
	 * The two branches differ only in title and text. Setting the listener and command again on
	 * every call is safe because MIDP ignores a command that is already present.
	 */
	public void commandAction(Command c, Item item) {
		if (item == textTranslateItem) {
			textForm.deleteAll();
			textForm.setTitle(Labels.LBL_HELP_TEXTTRANSLATE_ITEM);
			textForm.append(textTranslationText);
			textForm.setCommandListener(this);
			textForm.addCommand(backCommand);
			JaltatroJ2meApplication.display.setCurrent(textForm);
			return;
		}
		if (item == smsTranslationItem) {
			textForm.deleteAll();
			textForm.setTitle(Labels.LBL_HELP_SMSTRANSLATION_ITEM);
			textForm.append(smsText);
			textForm.setCommandListener(this);
			textForm.addCommand(backCommand);
			JaltatroJ2meApplication.display.setCurrent(textForm);
			return;
		}
	}
	

}
