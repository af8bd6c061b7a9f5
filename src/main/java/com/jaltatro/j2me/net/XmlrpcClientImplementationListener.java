package com.jaltatro.j2me.net;

import javax.microedition.lcdui.Displayable;

/** 
 * This interface should be implemented by the caller
 * class for receiving the response from server
 */
public interface XmlrpcClientImplementationListener
{
	/**
	 * This method will be executed in the case of 
	 * success receiving the response from the server.
	 * The caller class should implement this method
	 * @param method_name_ the name of the method which response received for
	 * @param return_value_ this is the value returned by server
	 */
	public void responseReceived(String method_name_,Object return_value_);
	
	/**
	 * This method will be executed in the case of 
	 * error for connecting server, the caller's class
	 * should implement this method
	 * @param method_name_ the name of the method which response received for
	 * @param error_message_ the exception message
	 */
	public void error(String method_name_,String error_message_,Displayable displayable);
}
