/*
 * Wizard question screen built on WDialog, with a Next command and an optional Back command.
 * Commands are sent to the Mediator as the state its navigator gives for the step after or before
 * the mediator's current state, so no state is held here.
 */
package com.jaltatro.j2me.ui;

import com.jaltatro.j2me.util.Labels;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class Q1 extends WDialog implements CommandListener { 
	private Mediator mediator;
    public final Command back = new Command(Labels.LBL_BACK, Command.BACK, 1);
    private final Command nextCommand = new Command(Labels.LBL_NEXT, Command.SCREEN, 1);
	    
    public Q1(Mediator mediator){        
    	this.mediator = mediator;
    }
    
    public void setTitle(String title){
    	super.setTitle(title);
    }
    
    public void setText(String text){
    	super.deleteAll();
    	super.append(text);
    }
    
    public void init(){
    	// Both commands are removed before being added again, so repeated init calls keep one of
    	// each. Back is dropped whenever the mediator's state is still empty.
    	super.removeCommand(back);
        super.removeCommand(nextCommand);
        
        addCommand(nextCommand);
        if (!mediator.getCurrenState().equals("")) {
        	addCommand(back);
        }
        setCommandListener(this);
    }
    
    public void commandAction(Command c, Displayable d) {
        if (c == nextCommand) {
        	// The navigator works from the state recorded before this press, and handle then
        	// records the state it returns.
        	mediator.handle(mediator.navigator.next(mediator.getCurrenState()));
            return;
        }
        if (c == back) {
        	mediator.handle(mediator.navigator.previous(mediator.getCurrenState()));
            return;
        }
        
    }
    

}
