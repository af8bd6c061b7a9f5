/*
 * Untitled form with empty initDialog, onEnter and onLeave hooks for subclasses.
 */
package com.jaltatro.j2me.ui;

import javax.microedition.lcdui.Form;

public class WDialog extends Form{
	public WDialog(){
		super("");
	}

    public void initDialog() {

    }

	public void onEnter(){

	}

	public void onLeave(){

	}

}
