/*
 * Timer task that runs application initialisation and then stops the splash screen. If either step
 * throws, it reports a fixed initiation error through the shared application instance and prints
 * the stack trace.
 */
package com.jaltatro.j2me.ui;

import java.util.TimerTask;

final class InitTask extends TimerTask {
    private final SplashCanvasJaltatroAnime splash;
    private final JaltatroJ2meApplication app;
    InitTask(JaltatroJ2meApplication app,SplashCanvasJaltatroAnime splash){
            this.app=app;
            this.splash=splash;
    }
    public final void run() {
        try{
            app.init();
            splash.stop();
        }catch(Exception e){
            JaltatroJ2meApplication.instance.handleException(new Exception("INITIATION ERROR"));
            e.printStackTrace();
        }
        
    }
}
