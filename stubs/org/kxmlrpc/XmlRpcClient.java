package org.kxmlrpc;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Replacement for kXML-RPC's XmlRpcClient (kXML-RPC is served by no registry): a small XML-RPC
 * client that posts a methodCall over the phone's HTTP (Connector) and parses the answer with
 * kXML 2. Values: String, Integer, Boolean, Vector (array) and Hashtable (struct), both ways.
 */
public class XmlRpcClient {
	private final String url;

	public XmlRpcClient(String url) {
		this.url = url;
	}

	/**
	 * Calls method with params and returns the answer's value; a fault is thrown as an
	 * XmlRpcException.
	 */
	public Object execute(String method, Vector params) throws XmlRpcException, IOException {
		StringBuffer call = new StringBuffer("<?xml version=\"1.0\"?><methodCall><methodName>");
		call.append(method).append("</methodName><params>");
		for (int i = 0; i < params.size(); i++) {
			call.append("<param>");
			writeValue(call, params.elementAt(i));
			call.append("</param>");
		}
		call.append("</params></methodCall>");
		byte[] body = call.toString().getBytes("UTF-8");

		HttpConnection c = (HttpConnection) Connector.open(url);
		try {
			c.setRequestMethod(HttpConnection.POST);
			c.setRequestProperty("Content-Type", "text/xml");
			c.setRequestProperty("Content-Length", String.valueOf(body.length));
			OutputStream out = c.openOutputStream();
			out.write(body);
			out.close();
			if (c.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + c.getResponseCode());
			}
			InputStream in = c.openInputStream();
			try {
				XmlPullParser p = new KXmlParser();
				p.setInput(in, "UTF-8");
				p.nextTag(); // <methodResponse>
				p.nextTag(); // <params> or <fault>
				boolean fault = p.getName().equals("fault");
				if (!fault) {
					p.nextTag(); // <param>
				}
				p.nextTag(); // <value>
				Object value = readValue(p);
				if (fault) {
					Hashtable f = (Hashtable) value;
					throw new XmlRpcException(((Integer) f.get("faultCode")).intValue(), (String) f.get("faultString"));
				}
				return value;
			} catch (XmlPullParserException e) {
				throw new IOException(e.getMessage());
			} finally {
				in.close();
			}
		} finally {
			c.close();
		}
	}

	/**
	 * Appends value as an XML-RPC value element.
	 */
	public static void writeValue(StringBuffer out, Object value) throws IOException {
		out.append("<value>");
		if (value instanceof String) {
			out.append("<string>");
			String s = (String) value;
			for (int i = 0; i < s.length(); i++) {
				char ch = s.charAt(i);
				if (ch == '<') {
					out.append("&lt;");
				} else if (ch == '&') {
					out.append("&amp;");
				} else {
					out.append(ch);
				}
			}
			out.append("</string>");
		} else if (value instanceof Integer) {
			out.append("<int>").append(value).append("</int>");
		} else if (value instanceof Boolean) {
			out.append("<boolean>").append(((Boolean) value).booleanValue() ? "1" : "0").append("</boolean>");
		} else if (value instanceof Vector) {
			Vector v = (Vector) value;
			out.append("<array><data>");
			for (int i = 0; i < v.size(); i++) {
				writeValue(out, v.elementAt(i));
			}
			out.append("</data></array>");
		} else if (value instanceof Hashtable) {
			Hashtable h = (Hashtable) value;
			out.append("<struct>");
			for (Enumeration keys = h.keys(); keys.hasMoreElements();) {
				Object key = keys.nextElement();
				out.append("<member><name>").append(key).append("</name>");
				writeValue(out, h.get(key));
				out.append("</member>");
			}
			out.append("</struct>");
		} else {
			throw new IOException("Cannot send a value of type " + value);
		}
		out.append("</value>");
	}

	/**
	 * Reads the value element the parser stands on, and leaves it on that element's end tag.
	 */
	public static Object readValue(XmlPullParser p) throws XmlPullParserException, IOException {
		String text = "";
		int event = p.next();
		if (event == XmlPullParser.TEXT) {
			text = p.getText();
			event = p.next();
		}
		if (event == XmlPullParser.END_TAG) {
			return text; // a value without a type is a string
		}
		String type = p.getName();
		Object value;
		if (type.equals("array")) {
			Vector v = new Vector();
			p.nextTag(); // <data>
			while (p.nextTag() == XmlPullParser.START_TAG) {
				v.addElement(readValue(p));
			}
			p.nextTag(); // </array>
			value = v;
		} else if (type.equals("struct")) {
			Hashtable h = new Hashtable();
			while (p.nextTag() == XmlPullParser.START_TAG) { // <member>
				p.nextTag(); // <name>
				String name = p.nextText();
				p.nextTag(); // <value>
				h.put(name, readValue(p));
				p.nextTag(); // </member>
			}
			value = h;
		} else {
			text = p.nextText();
			if (type.equals("int") || type.equals("i4")) {
				value = new Integer(Integer.parseInt(text.trim()));
			} else if (type.equals("boolean")) {
				value = new Boolean(text.trim().equals("1"));
			} else {
				value = text;
			}
		}
		p.nextTag(); // </value>
		return value;
	}
}
