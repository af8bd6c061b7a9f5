/*
 * Item command listener that opens a read-only terms form, whose only command returns to the about
 * text, when the command it was built with fires.
 */
package com.jaltatro.j2me.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;

final class ViewTermsListener implements ItemCommandListener {
    private final Command itemCommand ;
    ViewTermsListener(JaltatroJ2meApplication app,Command itemCommand){
            this.itemCommand=itemCommand;
    }
    public final void commandAction(Command c, Item item) {
          if (c.equals(itemCommand)) {
                JaltatroJ2meApplication.display.setCurrent(
                    new YesNoForm(JaltatroJ2meApplication.instance,YesNoForm.VIEWTERMSANDCONS).getYesNoForm()
                );
          }
    }
}
