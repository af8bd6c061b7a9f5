package com.jaltatro.j2me.netdiag;

/**
 * Notified by ConnectionTester when the connection test finishes or is canceled.
 */
public interface ConnectionTestListener
{
	/**
	 * This method will be executed in the case of 
	 * success connection testing, the caller's class
	 * should implement this method
	 */
	public void success();
	
	/**
	 * This method will be executed in the case of 
	 * error in connection testing, the caller's class
	 * should implement this method
	 */
	public void error();
}
