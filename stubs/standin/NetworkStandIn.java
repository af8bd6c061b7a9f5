package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.kxmlrpc.XmlRpcClient;
import org.kxmlrpc.XmlRpcException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Network stand-in: one small HTTP server on this machine for the services that the phone reaches
 * at the addresses the code names. The phone's JVM is pointed at it with http.proxyHost and
 * http.proxyPort, and the path alone picks the service:
 * GET /diag/net2me/hello, the connection test page;
 * POST /translation2/xmlrpc2me/, the translation service (XML-RPC), from the languages, glossaries
 * and sessions of stubs/standin/network.txt: it translates between any two of its languages, word
 * by word, and a word that the pair's glossary lacks stays as it is;
 * POST /commerce-trial-express/xmlrpc/ and /translation2paypal/xmlrpc/, the licence service,
 * which always refuses.
 * Run: java -cp CLASSPATH standin.NetworkStandIn [port], 8090 by default.
 */
public class NetworkStandIn implements HttpHandler {
	static final String DATA = "stubs/standin/network.txt";
	static final int TRIAL_EXPIRED = 1012110010; // Model.PAYPALTRIALEXPIREDERROR

	private final Map<String, String> languages = new HashMap<String, String>();
	private final Map<String, Map<String, String>> glossaries = new HashMap<String, Map<String, String>>();
	private final Map<String, String> users = new HashMap<String, String>();

	NetworkStandIn(String data) throws IOException {
		for (String line : Files.readAllLines(Paths.get(data), StandardCharsets.UTF_8)) {
			String[] f = line.trim().split("\\s+");
			if (f[0].equals("language")) {
				languages.put(f[1], f[2]);
			} else if (f[0].equals("session")) {
				users.put(f[1], f[2]);
			} else if (f[0].equals("word")) {
				String pair = f[1] + " " + f[2];
				if (!glossaries.containsKey(pair)) {
					glossaries.put(pair, new HashMap<String, String>());
				}
				glossaries.get(pair).put(f[3], f[4]);
			}
		}
	}

	/**
	 * Starts the stand-in on port of 127.0.0.1; port 0 takes a free one.
	 */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new NetworkStandIn(DATA));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("Network stand-in on port " + server.getAddress().getPort());
	}

	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		int status = 200;
		if (path.equals("/diag/net2me/hello")) {
			body = "hello".getBytes(StandardCharsets.UTF_8);
		} else if (exchange.getRequestMethod().equals("POST") && (path.equals("/translation2/xmlrpc2me/")
				|| path.equals("/commerce-trial-express/xmlrpc/") || path.equals("/translation2paypal/xmlrpc/"))) {
			body = call(path.startsWith("/translation2/"), exchange.getRequestBody());
			exchange.getResponseHeaders().set("Content-Type", "text/xml");
		} else {
			body = "Not found".getBytes(StandardCharsets.UTF_8);
			status = 404;
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * Answers one methodCall: its value, or its fault.
	 */
	private byte[] call(boolean translation, InputStream in) throws IOException {
		StringBuffer out = new StringBuffer("<?xml version=\"1.0\"?><methodResponse>");
		try {
			XmlPullParser p = new KXmlParser();
			p.setInput(in, "UTF-8");
			p.nextTag(); // <methodCall>
			p.nextTag(); // <methodName>
			String method = p.nextText();
			Vector params = new Vector();
			if (p.nextTag() == XmlPullParser.START_TAG) { // <params>
				while (p.nextTag() == XmlPullParser.START_TAG) { // <param>
					p.nextTag(); // <value>
					params.addElement(XmlRpcClient.readValue(p));
					p.nextTag(); // </param>
				}
			}
			if (!translation && method.equals("trial.verify")) {
				throw new XmlRpcException(TRIAL_EXPIRED, "Trial expired");
			} else if (!translation) {
				throw new XmlRpcException(403, "Activation refused");
			}
			Object value = translate(method, params);
			out.append("<params><param>");
			XmlRpcClient.writeValue(out, value);
			out.append("</param></params>");
		} catch (XmlRpcException e) {
			Hashtable fault = new Hashtable();
			fault.put("faultCode", new Integer(e.code));
			fault.put("faultString", e.getMessage());
			out.append("<fault>");
			XmlRpcClient.writeValue(out, fault);
			out.append("</fault>");
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
		return out.append("</methodResponse>").toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * The translation service's methods; the first parameter is {auth-sessionvalue: session}.
	 */
	private Object translate(String method, Vector params) throws XmlRpcException {
		String session = (String) ((Hashtable) params.elementAt(0)).get("auth-sessionvalue");
		String user = users.get(session);
		if (user == null) {
			throw new XmlRpcException(401, "Unknown session");
		}
		Vector answer = new Vector();
		if (method.equals("translation.verify")) {
			Hashtable auth = new Hashtable();
			auth.put("auth-username", user);
			answer.addElement(auth);
			return answer;
		}
		answer.addElement("OK");
		if (method.equals("translation.getsourcelanguages") || method.equals("translation.gettargetlanguages")) {
			answer.addElement(new Hashtable(languages)); // every language translates into every one
		} else if (method.equals("translation.translate")) {
			Map<String, String> glossary = glossaries.get(params.elementAt(1) + " " + params.elementAt(2));
			StringBuilder text = new StringBuilder();
			for (String word : ((String) params.elementAt(3)).split(" ")) {
				String translated = glossary == null ? null : glossary.get(word.toLowerCase());
				text.append(text.length() > 0 ? " " : "").append(translated == null ? word : translated);
			}
			answer.addElement(text.toString());
		} else {
			throw new XmlRpcException(404, "Unknown method " + method);
		}
		return answer;
	}
}
