package com.jaltatro.j2me.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class MenuCommandListener implements CommandListener {
    private final Command menuCommand ;
    private final JaltatroJ2meApplication app;
    MenuCommandListener(JaltatroJ2meApplication app,Command menuCommand){
            this.app=app;
            this.menuCommand=menuCommand;
    }
    public final  void commandAction(Command c, Displayable s) {
                // Compared by identity, so only the exact Command given at construction triggers
                // the menu, with lastMenuIndex passed on.
                if (c == menuCommand) {
                        app.menuHandler(app.lastMenuIndex);
                }
           }
}
