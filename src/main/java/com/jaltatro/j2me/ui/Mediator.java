/*
 * Turns wizard state names into screen changes. Each handle call first records the state, then
 * matches it against fixed names. A match either shows the shared Q1 question screen with new
 * title and text, opens the app's language forms, or ends the wizard. Q1 sends its Next and Back
 * choices back here by asking the WizardSteps navigator for the neighbour of the recorded state,
 * so the recorded state drives the whole sequence.
 */
package com.jaltatro.j2me.ui;

import com.jaltatro.j2me.util.Labels;

public class Mediator {
    
    private JaltatroJ2meApplication app;
    
    WizardSteps navigator;    
	
	private Q1 wizardQuestion;
    
    
    /**
     * An empty value means no state has been handled yet, and Q1.init leaves out Back only in that
     * case.
     */
    private String currentState = "";
    
	public Mediator(JaltatroJ2meApplication app){
		this.app = app;
		navigator = new WizardSteps();      
		wizardQuestion = new Q1(this) ;            
	}
    
	public String getCurrenState(){
        return currentState;
    }

    /**
     * state must be non-null, since it is compared with state.equals.
     */
    public void handle(String state){
        currentState = state;
        // This branch has no return, but no later name matches, so the call just ends after
        // showing the main menu.
        if (state.equals("back.wizard.run")){
        JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());
        }
        if (state.equals("wizard.run")) {               	
            // init reads the state recorded just above. That state is non-empty here, so every
            // question screen shown from this method gets a Back command.
            wizardQuestion.init();
            wizardQuestion.setTitle(Labels.LBL_SETUP_WIZARD);
            wizardQuestion.setText(Labels.TXT_INTRO_WIZARD);
            JaltatroJ2meApplication.display.setCurrent(wizardQuestion);   	    	
            return;
        }
        if (state.equals("setupsourcelanguage")) {               	
            wizardQuestion.init();
            wizardQuestion.setTitle("Select source language");
            wizardQuestion.setText("Please choose a language to translate from.");
            JaltatroJ2meApplication.display.setCurrent(wizardQuestion);   	    	
            return;
        }
        if (state.equals("q1.next")) {        
            app.showSLForm();        	            
            return;
        }
        if (state.equals("q1.back")) {        
        	JaltatroJ2meApplication.display.setCurrent(app.getMainMenu());         	            
            return;
        }
        if (state.equals("sl.selected")) {        
            // The recursive call overwrites currentState, so after a source language is chosen the
            // next Q1 command is worked out from the target-language step.
            handle("setuptargetlanguage");         	            
            return;
        }
        if (state.equals("setuptargetlanguage")) {               	
            wizardQuestion.init();
            wizardQuestion.setTitle("Select target language");
            wizardQuestion.setText("Now choose a language to translate into.");
            JaltatroJ2meApplication.display.setCurrent(wizardQuestion);   	    	
            return;
        }
        if (state.equals("q2.next")) {        
            app.showTLForm();        	            
            return;
        }
        if (state.equals("tl.selected")) {                        	            
            // Both the target-language and input-language selections end the wizard the same way:
            // they clear app.wizard and show the thanks message.
            app.wizard = false;
            app.handleInformationAfterWizard(Labels.TXT_THANKS_FOR_WIZARD);
            
            return;
        }
        if (state.equals("il.selected")) {                        	            
            app.wizard = false;
            app.handleInformationAfterWizard(Labels.TXT_THANKS_FOR_WIZARD);
            return;
        }
        // These two states are only recorded; they cause no screen change.
        if (state.equals("voices.retrieved")) {
            return;           
        }
        if (state.equals("voices.selected")) {
            return;           
        }        
    }
    
}
