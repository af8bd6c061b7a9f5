package com.jaltatro.j2me.ui;

public interface MenuHandler {
	/**
	 * This method handles selection events
	 * 
	 * @param pIndex
	 *            It holds the index of the chosen element
	 */
	void menuHandler(int pIndex);
}
