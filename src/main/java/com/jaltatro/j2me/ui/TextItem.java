/*
 * Wraps one text string given at construction.
 */
package com.jaltatro.j2me.ui;

/**
 * An item object
 * 
 */
final class TextItem {
	String text;

	public TextItem(String text, int itemId) {
		this.text = text;
	}

}
