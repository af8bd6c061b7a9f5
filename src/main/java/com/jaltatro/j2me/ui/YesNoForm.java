/*
 * Builds confirmation screens selected by an action code and handles their commands. getYesNoForm
 * makes a new form with yes and no commands and a prompt picked by the code. The two terms codes
 * instead swap those commands for agree and disagree, or for a single back command, and show a
 * fixed terms text. This same object is set as the form's command listener, so commandAction reads
 * the stored code to choose which model flag to flip, what to save and which screen to show next.
 */
package com.jaltatro.j2me.ui;

import com.jaltatro.j2me.util.Labels;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class YesNoForm implements CommandListener{

    //Application instance
    private JaltatroJ2meApplication app;

    //ActionCode
    public static final int CHANGEMENUVIEW=100;
    /**
     * Codes 100 to 111 are compared with == in both methods. Any other code gets a form with yes
     * and no but an empty prompt, and pressing either then matches no branch.
     */
    public static final int SIGNOUT=101;
    public static final int AUTHOMATICTRANSLATION=102;
    public static final int CLEARCACHE=103;
    public static final int UILANGUAGECHANGED=104;
    public static final int BACKFROMTRNALSTION=105;
    public static final int BACKFROMTEXTENTER=106;
    public static final int WARNINGS=107;
    public static final int EXIT=108;
    public static final int TERMSANDCONS=109;
    public static final int VIEWTERMSANDCONS=110;
    public static final int CLEARHISTORY=111;
    
    /**
     * Starts as CHANGEMENUVIEW, but the constructor always overwrites it.
     */
    private int action=CHANGEMENUVIEW;

    //Commands
    private final Command yesCommand = new Command(Labels.LBL_YES, Command.OK, 1);
    /**
     * Each instance creates its own commands. commandAction tests agree, disagree and back before
     * yes and no, and matches yes and no by identity.
     */
    private final Command noCommand = new Command(Labels.LBL_NO, Command.EXIT, 1);
    private final Command agreeCommand = new Command("I agree", Command.OK, 1);
    private final Command disagreeCommand = new Command("I don't agree", Command.EXIT, 1);
    private final Command backCommand = new Command("Back", Command.EXIT, 1);
    
    /**
     * Stores the code only. No screen exists until getYesNoForm runs, and that is when it reads
     * the model.
     */
    public YesNoForm(JaltatroJ2meApplication app, int actionCode){
        this.app=app;
        action=actionCode;
    }

    public Form getYesNoForm(){
        Form screen;
        // Each call builds a fresh form, so repeated calls give separate screens that share this
        // listener and these command objects.
        screen= new Form("");
        screen.addCommand(yesCommand);
        screen.addCommand(noCommand);
        StringBuffer strBuf=new StringBuffer();
        // Picks the prompt text. The AUTHOMATICTRANSLATION and WARNINGS prompts offer the opposite
        // of the current model flag; for example, automaticTranslation true gives the
        // skip-preview-off prompt, and yes then sets the flag to false.
        if(action==CHANGEMENUVIEW){
            strBuf.append(Labels.INF_SWITCH_DISPLAY);
        }else if(action==SIGNOUT){
            strBuf.append(Labels.INF_SIGN_OUT);
        }else if(action==AUTHOMATICTRANSLATION){

            if(app.model.automaticTranslation)strBuf.append(Labels.INF_SKIP_PREVIEW_OFF);
            else strBuf.append(Labels.INF_SKIP_PREVIEW_ON);

        }else if(action==CLEARCACHE){
            strBuf.append(Labels.INF_DO_YOU_WANT_CLEAR_CACHE);
        }else if(action==UILANGUAGECHANGED){
            strBuf.append(Labels.INF_PLEASERESTARTTHEPROGRAM);
        }else if(action==BACKFROMTRNALSTION){
            strBuf.append("Translation will be deleted but kept in the History.\n"
            			+ "Do you want to proceed?");
        }else if(action==WARNINGS){
            if(app.model.warnings)strBuf.append("Turn off warning messages?");
            else strBuf.append("Turn on warning messages?");
        }else if(action==BACKFROMTEXTENTER){
            strBuf.append("Any text entered will be lost. Proceed?");
        }else if(action==EXIT){
            strBuf.append("Are you sure you want to exit?");
        }else if(action==CLEARHISTORY){
            strBuf.append("Are you sure you want to clear Translation History?");
        }else if(action==TERMSANDCONS){
        	//Resetting the form
            screen.removeCommand(noCommand);
            // Yes and no were added to every form above, so both terms branches remove them before
            // adding their own commands.
            screen.removeCommand(yesCommand);
			//Adding specific to the screen commands
            screen.addCommand(agreeCommand);
            screen.addCommand(disagreeCommand);

			// 2000 is only the starting capacity; the buffer grows as the text is appended.
			StringBuffer sb=new StringBuffer(2000);
			sb.append("Verbatrix\u2122 Translation Services");
			sb.append("\n").append("\n");
			sb.append("Terms and Conditions");
			sb.append("\n").append("\n");
			sb.append("Introduction");
			sb.append("\n").append("\n");
			sb.append("This agreement (\"Agreement\") between You and Verbatrix\u2122 OOD"
					+ " (\"Verbatrix\u2122\") consists of the following Verbatrix\u2122"
					+ " Translation Services (the \"Service\") Standard Terms and Conditions"
					+ " (\"Terms and Conditions\"). By using the Service you acknowledge"
					+ " that you and such use are bound by and subject to the provisions of"
					+ " the Terms of Service. A description of the Service, as generally"
					+ " offered by Verbatrix\u2122, is available at the Verbatrix\u2122"
					+ " website. ");
			sb.append("\n").append("\n");
			sb.append("Warranties");
			sb.append("\n").append("\n");
			sb.append("You expressly understand and agree that your use of the services"
					+ " is at your sole risk and that the services are provided \"AS IS\""
					+ " and \"AS AVAILABLE\". In particular, Verbatrix\u2122 and its"
					+ " licensors do not represent or warrant to you that: (a) your use"
					+ " of the services will meet your requirements, (b) your use of the"
					+ " services will be uninterrupted, timely, secure or free from errors,"
					+ " (c) any information obtained by you as a result of your use of the"
					+ " services will be accurate or reliable, and (d) that defects in the"
					+ " operation or functionality of any services provided to will be"
					+ " corrected.");
			sb.append("\n").append("\n");
			sb.append("Liability");
			sb.append("\n").append("\n");
			sb.append("Neither Verbatrix\u2122 nor any of its licensors shall be"
					+ " liable to you for any direct, indirect, incidental, special,"
					+ " consequential or exemplary damages, including, but not limited"
					+ " to, damages for loss of profits, goodwill, use, data or other"
					+ " losses in connection with this agreement, including, without"
					+ " limitation, any such damages resulting from: (a) the use or the"
					+ " inability to use the services; (b) the cost of procurement of"
					+ " substitute goods and services; or (c) unauthorized access"
					+ " to or alteration of your content.");
			sb.append("\n").append("\n");
			sb.append("No Resale of the Service.");
			sb.append("\n").append("\n");
			sb.append("Unless expressly authorized in writing by Verbatrix\u2122,"
					+ " you agree not to reproduce, duplicate, copy, sell, trade, resell"
					+ " or exploit for any purposes (a) any portion of the Service, (b)"
					+ " use of the Service, or (c) access to the Service.");
			sb.append("\n").append("\n");
			sb.append("No Reverse Engineering");
			sb.append("\n").append("\n");
			sb.append("Unless expressly authorized in writing by Verbatrix\u2122:"
					+ " (a) You may not, and may not attempt to, modify, alter, tamper"
					+ " with, repair, or otherwise create derivative works of any software"
					+ " included with the Verbatrix\u2122 Services. (b) You may not, and"
					+ " may not attempt to, reverse engineer, disassemble, or decompile the"
					+ " Verbatrix\u2122 Software or the Services or apply any other process"
					+ " or procedure to derive the source code of any software included with"
					+ " Verbatrix\u2122 Service.");
			sb.append("\n").append("\n");
			sb.append("Copyrights");
			sb.append("\n").append("\n");
			sb.append("The names, images and logos identifying Verbatrix\u2122 and its"
					+ " products and services are subject to copyright, design rights and"
					+ " trade marks of Verbatrix\u2122.");
			
			// The whole text becomes one string item, with headings set apart by the paired
			// newlines.
			screen.append(sb.toString());//Append text
				
            screen.setCommandListener(this);
            // Returns early, so the prompt append below is skipped and the form keeps this single
            // item.
            return screen;
        }else if(action==VIEWTERMSANDCONS){

        	//Resetting the form
            screen.removeCommand(noCommand);
            // Same text as the agreement screen but with only a back command, so it can be read
            // without accepting or declining.
            screen.removeCommand(yesCommand);
			//Adding specific to the screen commands
            screen.addCommand(backCommand);

			StringBuffer sb=new StringBuffer(2000);
			sb.append("Verbatrix\u2122 Translation Services");
			sb.append("\n").append("\n");
			sb.append("Terms and Conditions");
			sb.append("\n").append("\n");
			sb.append("Introduction");
			sb.append("\n").append("\n");
			sb.append("This agreement (\"Agreement\") between You and Verbatrix\u2122 OOD"
					+ " (\"Verbatrix\u2122\") consists of the following Verbatrix\u2122"
					+ " Translation Services (the \"Service\") Standard Terms and Conditions"
					+ " (\"Terms and Conditions\"). By using the Service you acknowledge"
					+ " that you and such use are bound by and subject to the provisions of"
					+ " the Terms of Service. A description of the Service, as generally"
					+ " offered by Verbatrix\u2122, is available at the Verbatrix\u2122"
					+ " website. ");
			sb.append("\n").append("\n");
			sb.append("Warranties");
			sb.append("\n").append("\n");
			sb.append("You expressly understand and agree that your use of the services"
					+ " is at your sole risk and that the services are provided \"AS IS\""
					+ " and \"AS AVAILABLE\". In particular, Verbatrix\u2122 and its"
					+ " licensors do not represent or warrant to you that: (a) your use"
					+ " of the services will meet your requirements, (b) your use of the"
					+ " services will be uninterrupted, timely, secure or free from errors,"
					+ " (c) any information obtained by you as a result of your use of the"
					+ " services will be accurate or reliable, and (d) that defects in the"
					+ " operation or functionality of any services provided to will be"
					+ " corrected.");
			sb.append("\n").append("\n");
			sb.append("Liability");
			sb.append("\n").append("\n");
			sb.append("Neither Verbatrix\u2122 nor any of its licensors shall be"
					+ " liable to you for any direct, indirect, incidental, special,"
					+ " consequential or exemplary damages, including, but not limited"
					+ " to, damages for loss of profits, goodwill, use, data or other"
					+ " losses in connection with this agreement, including, without"
					+ " limitation, any such damages resulting from: (a) the use or the"
					+ " inability to use the services; (b) the cost of procurement of"
					+ " substitute goods and services; or (c) unauthorized access"
					+ " to or alteration of your content.");
			sb.append("\n").append("\n");
			sb.append("No Resale of the Service.");
			sb.append("\n").append("\n");
			sb.append("Unless expressly authorized in writing by Verbatrix\u2122,"
					+ " you agree not to reproduce, duplicate, copy, sell, trade, resell"
					+ " or exploit for any purposes (a) any portion of the Service, (b)"
					+ " use of the Service, or (c) access to the Service.");
			sb.append("\n").append("\n");
			sb.append("No Reverse Engineering");
			sb.append("\n").append("\n");
			sb.append("Unless expressly authorized in writing by Verbatrix\u2122:"
					+ " (a) You may not, and may not attempt to, modify, alter, tamper"
					+ " with, repair, or otherwise create derivative works of any software"
					+ " included with the Verbatrix\u2122 Services. (b) You may not, and"
					+ " may not attempt to, reverse engineer, disassemble, or decompile the"
					+ " Verbatrix\u2122 Software or the Services or apply any other process"
					+ " or procedure to derive the source code of any software included with"
					+ " Verbatrix\u2122 Service.");
			sb.append("\n").append("\n");
			sb.append("Copyrights");
			sb.append("\n").append("\n");
			sb.append("The names, images and logos identifying Verbatrix\u2122 and its"
					+ " products and services are subject to copyright, design rights and"
					+ " trade marks of Verbatrix\u2122.");
			
			screen.append(sb.toString());//Append text
			
            screen.setCommandListener(this);
            // Returns early, like the agreement branch, skipping the prompt append.
            return screen;
        }
        // For every other code, including unknown ones, the chosen prompt becomes the form's only
        // item.
        screen.append(strBuf.toString());
        screen.setCommandListener(this);
        return screen;
    }


    /**
     * Agree, disagree and back appear only on the terms screens and are handled before yes and no.
     * The yes and no handling then branches on the stored action code.
     */
    public void commandAction(Command c,Displayable d){
        if (c.equals(backCommand)) {
            app.showAboutText();
        } else if (c.equals(agreeCommand)) {
            // The flag is set before saving, so it stays true in memory even if the save throws.
            // In that case handleInformation reports the failure, and the main menu is set either
            // way.
            app.model.termsAndConsAccepted=true;
            try{
                app.settings.save(app.model);
            }catch(Exception e){
                app.handleInformation("Unable to save settings!");
            }
            JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
        } else if (c.equals(disagreeCommand)) {
            // Declining the terms calls the same app.exit as a confirmed EXIT, and nothing is
            // saved first.
            app.exit();
        }else if (c == yesCommand){
            if(action==CHANGEMENUVIEW){
                // Flips the menu style flag and then shows the main menu obtained after the flip.
                app.model.alternative=!app.model.alternative;
                JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
            }else if(action==SIGNOUT){
                // Clears the session, then saves. A save failure is reported over the next screen.
                app.model.setSession("");
                boolean saved=true;
                try{
                    app.settings.save(app.model);
                }catch(Exception e){saved=false;}
                // verified is cleared whether or not the save succeeded.
                app.verified=false;
                JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
                if(!saved){
                    app.handleInformation("Unable to save settings!");
                }
            }else if(action==AUTHOMATICTRANSLATION){
                // The automatic translation and warnings toggles only change the model here, with
                // no save, and return to the options form.
                app.model.automaticTranslation=!app.model.automaticTranslation;
                JaltatroJ2meApplication.display.setCurrent(app.getOptionsForm());
            }else if(action==CLEARCACHE){         
                // Clears the cache and then runs full initialisation again rather than setting a
                // screen directly.
                app.clearCache();
                app.init();
            }else if(action==UILANGUAGECHANGED){
                // The save comes after uiLanguageChanged() and before resetState() and init(), so whatever
                // uiLanguageChanged() put in the model is stored first.
                app.uiLanguageChanged();
                boolean saved=true;
                try{
                    app.settings.save(app.model);
                }catch(Exception e){saved=false;}
                // resetState and init run even when the save failed; the failure is reported only
                // after both.
                app.resetState();
                app.init();
                if(!saved){
                    app.handleInformation("Unable to save settings!");
                }
            }else if(action==WARNINGS){
                app.model.warnings=!app.model.warnings;
                JaltatroJ2meApplication.display.setCurrent(app.getOptionsForm());
            }else if(action==BACKFROMTRNALSTION){
                // Yes leaves the translation for an empty message box, while no goes back to
                // translationBox.
                JaltatroJ2meApplication.display.setCurrent(app.getMessageBox(""));
            }else if(action==BACKFROMTEXTENTER){
                JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
            }else if(action==EXIT){
                app.exit();
            }else if(action==CLEARHISTORY){
                // Yes calls clearHistory() and then showHistory(). No calls only showHistory().
                app.clearHistory();
                app.showHistory();
            }
        }else if (c == noCommand){
            // No returns to the screen the question came from: the message box or translation box
            // for the two back codes, the options form for the setting codes, the main menu for
            // exit, and history for clearing.
            if(action==BACKFROMTEXTENTER){
                JaltatroJ2meApplication.display.setCurrent(app.messageBox);
            }else if(action==BACKFROMTRNALSTION){
                JaltatroJ2meApplication.display.setCurrent(app.translationBox);
            }else if(action==CHANGEMENUVIEW || action==SIGNOUT || action==AUTHOMATICTRANSLATION || action==CLEARCACHE || action==UILANGUAGECHANGED || action==WARNINGS){
                // These six codes only take effect on yes, so no leaves the model unchanged and
                // returns to options.
                JaltatroJ2meApplication.display.setCurrent(app.getOptionsForm());
            }else if(action==EXIT){
                JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
            }else if(action==CLEARHISTORY){
                // No shows history without clearing it; yes clears it first and then shows it.
                app.showHistory();
            }
        }
    }
}
