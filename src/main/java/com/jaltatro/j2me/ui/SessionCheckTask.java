/*
 * Timer task that checks the stored session. If a trial was requested and the product is not
 * activated, it verifies the trial; otherwise it verifies the translation session.
 */
package com.jaltatro.j2me.ui;

import java.util.TimerTask;

final class SessionCheckTask extends TimerTask {
    private final JaltatroJ2meApplication app;
    SessionCheckTask(JaltatroJ2meApplication app){
            this.app=app;
    }
    public final void run() {
        if(!app.model.paypalProductActivated && app.model.paypalTrialRequested){
            app.verifyPaypalTrial(app.model.getSession());                 
        }else{
            app.verifyTranslationSession(app.model.getSession());
        }
    }
}
