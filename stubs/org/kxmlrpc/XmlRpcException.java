package org.kxmlrpc;

/**
 * Replacement for kXML-RPC's XmlRpcException (kXML-RPC is served by no registry): an XML-RPC
 * fault, with its faultCode and faultString.
 */
public class XmlRpcException extends Exception {
	public int code;

	public XmlRpcException(int code, String message) {
		super(message);
		this.code = code;
	}
}
