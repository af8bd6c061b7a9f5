/*
 * Builds a history TextBox that lists records newest first, numbered from 1. It wires in the two
 * commands and the listener given to the constructor, and shows a fixed message when there is no
 * data.
 */
package com.jaltatro.j2me.test.trapis;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public class HistoryTranslationForm {

	private Command firstCommand;
	private Command secondCommand;
	private CommandListener listener;

	public HistoryTranslationForm(){
	}

	public HistoryTranslationForm(Command first,Command second,CommandListener listener){
		this.firstCommand=first;
		this.secondCommand=second;
		this.listener=listener;
	}


	/**
 * Return form for presentation model history translation.
 */
public TextBox getForm(Vector data) {

	// The 50-character limit fits the empty-history message, but it is raised to the text length
	// before a history is set, because setString rejects text longer than the maximum.
	TextBox textBox = new TextBox("History", "", 50,TextField.ANY);
	
	textBox.addCommand(firstCommand);
	textBox.addCommand(secondCommand);
	
	textBox.setCommandListener(listener);

	StringBuffer textBuffer = new StringBuffer();

	if (data != null && data.size() != 0) {
		int j = 0;

		// i walks down from the last element while j counts up, so with three records the newest
		// is shown as 1 and the oldest as 3.
		for (int i = data.size() - 1; i >= 0; i--, j++) {
			HistoryTranslationRecord historyTranslationRecord = (HistoryTranslationRecord) data
					.elementAt(i);
			textBuffer.append(String.valueOf(j + 1) + ". "
					+ historyTranslationRecord.toString() + "\n");
			// Each entry ends with two newlines, leaving a blank line between entries.
			textBuffer.append("\n");
		}

		textBox.setMaxSize(textBuffer.toString().length());

		textBox.setString(textBuffer.toString());
	} else {
		textBox.setString("History is empty.");
	}

	return (textBox);
}
}
