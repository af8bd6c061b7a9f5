/*
 * Runs one XML-RPC call against a server URL, either on its own thread with the outcome reported
 * to a listener, or synchronously through xmlRpcExecute, which throws instead. The threaded path
 * needs the full constructor (method, parameters, listener, screen) followed by start(). Each
 * failure kind becomes a user-facing message. The fields response, errorMessage, failed and
 * finished carry the outcome from the try and catch blocks into the finally block that notifies
 * the listener.
 */
package com.jaltatro.j2me.net;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;

import org.kxmlrpc.XmlRpcException;

public class XmlrpcClientImplementation extends Thread {

private String methodName;
private Vector params;
private String serverUrl;
private Object response;
private boolean finished=false;
private String errorMessage;
private boolean failed=false;

private XmlrpcClientImplementationListener listener;

private Displayable displayable;

	public XmlrpcClientImplementation(String url_to_call_) {
		serverUrl=url_to_call_;
	}

	public XmlrpcClientImplementation(String url_to_call_,String method_name_,Vector parameters_,XmlrpcClientImplementationListener response_location_,Displayable d_) {
		serverUrl=url_to_call_;
		finished=false;
		failed=false;
		methodName=method_name_;
		params=parameters_;
		listener=response_location_;
		displayable=d_;
	}

	public void run(){
		try{
			// A null result is turned into an exception so it is reported through the generic
			// handler as "Connection Error".
			response=new org.kxmlrpc.XmlRpcClient(this.serverUrl).execute(methodName,params);
			
			if (response==null){
				throw new Exception("Connection Error");
			} 
			
			finished=true;
		}
		catch (java.io.InterruptedIOException e){
			failed=true;
			finished=true;
			errorMessage="Network connection timed out";
			return;
		}
		catch(SecurityException e){
			failed=true;
			finished=true;
			errorMessage="Network access is not permitted. Please check the security settings";
			return;
		}
		catch(IOException e){
    		failed=true;
    		finished=true;
    		
    		if ((e.getMessage()!=null)&&(e.getMessage().length()>0))
    		{
    			errorMessage = "Connection Error\n(" + e.getMessage() + ")";
    		}
    		else
    		{
    			errorMessage = "Connection Error";
    		}    		
			return;
    	}
    	catch (Exception e){
    		failed=true;
    		finished=true;
			// XmlRpcException lands here because it is not an IOException; the message becomes
			// "Error <code>" with the server's message on the next line.
			if (e instanceof XmlRpcException){
				errorMessage="Error " + ((XmlRpcException) e).code;
				errorMessage=errorMessage+"\n"+e.getMessage();
			}
			else
				errorMessage=e.getMessage();

			return;
    	}
    	finally{
    		// Every catch sets finished before returning, and finally still runs after those
    		// returns, so the listener gets one callback. A thrown Error leaves finished false,
    		// and then no callback is made.
    		if (finished){
    			if (listener!=null){
    				String tempString=null;

    				if (response!=null){
    					if (response instanceof String)
    						tempString=(String)response;
    				}

    				if (failed)
    					listener.error(methodName, errorMessage, displayable);
    				else{
		    			// An empty string result is reported as "Service Error"; any other result,
		    			// string or not, is passed on as a success.
		    			if ((tempString!=null)&&(tempString.equals("")))
		    				listener.error(methodName, "Service Error", displayable);
		    			else
							listener.responseReceived(methodName, response);
    				}
    			}
    		}
    	}
	}
	
	public void setXmlrpcResponseListener(XmlrpcClientImplementationListener response_location_){
		this.listener=response_location_;
	}

	/**
	 * Blocks the caller and returns the raw result, null included. Failures are rethrown as plain
	 * Exceptions carrying the message; a server fault gives only "Error <code>", without the
	 * server's text.
	 */
	public Object xmlRpcExecute(String method_name_,Vector parameters_) throws Exception {
		try{
			response=new org.kxmlrpc.XmlRpcClient(this.serverUrl).execute(method_name_,parameters_);
			return response;
		}
		catch (java.io.InterruptedIOException e){
			failed=true;
			finished=true;
			errorMessage="Network connection timed out";
			throw(new Exception(errorMessage));
		}
		catch(SecurityException e){
			errorMessage="Network access is not permitted. Please check the security settings";
			throw(new Exception(errorMessage));
		}
		catch(IOException e){
    		if ((e.getMessage()!=null)&&(e.getMessage().length()>0))
    		{
    			errorMessage = "Connection Error\n(" + e.getMessage() + ")";
    		}
    		else
    		{
    			errorMessage = "Connection Error";
    		}    		
    		throw(new Exception(errorMessage));
    	}
		catch (XmlRpcException e){
			throw(new Exception("Error "+e.code));
    	}
	}

}
