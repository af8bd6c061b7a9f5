/*
 * Drives the XML-RPC client against a local HTTP server, reached through the JVM's HTTP proxy
 * properties. Each listener callback records its result as one outcome string. The test covers
 * three paths: a known session gets a value, an unknown session gets the server's fault text, and
 * a stopped server yields a connection error.
 */
package com.jaltatro.j2me.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Phone;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import standin.NetworkStandIn;

public class XmlrpcClientImplementationTest implements XmlrpcClientImplementationListener {
	private String outcome;

	public void responseReceived(String method, Object value) {
		outcome = method + " -> " + value;
	}

	public void error(String method, String message, Displayable displayable) {
		outcome = method + " failed: " + message;
	}

	private String call(String session) throws InterruptedException {
		Vector params = new Vector();
		Hashtable auth = new Hashtable();
		auth.put("auth-sessionvalue", session);
		params.addElement(auth);
		XmlrpcClientImplementation client = new XmlrpcClientImplementation(
				"http://gate.langgate.example/translation2/xmlrpc2me/", "translation.verify", params, this, null);
		client.start();
		// Waits at most 15 s for the client thread; on a timeout, outcome still holds the previous
		// call's result.
		client.join(15000);
		return outcome;
	}

	@Test
	public void answersFaultsAndConnectionErrorsReachTheListener() throws Exception {
		Phone.boot("com.jaltatro.j2me.ui.JaltatroJ2meApplication");
		// Port 0 lets the system pick a free port, which is read back for the proxy setting.
		HttpServer server = NetworkStandIn.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		assertEquals("translation.verify -> [{auth-username=demo}]", call("demo-session-0001"));
		assertEquals("translation.verify failed: Error 401\nUnknown session", call("nobody"));
		server.stop(0);
		String refused = call("demo-session-0001");
		assertTrue(refused, refused.startsWith("translation.verify failed: Connection Error"));
	}
}
