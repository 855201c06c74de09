package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the operator's HTTP API (the app service behind appservice.example and the other
 * hosts the app's URLs name), which can't be had. It listens on 127.0.0.1, port 80 for the
 * http:// URLs and 443 for the https:// ones with the self-signed key in this folder; a hosts file
 * (stubs/hosts) points the app's host names here. It answers the endpoints the app's jobs call,
 * by path whatever the host, from the request and its own state (State), in the envelope the
 * app's MyHttp parses: {"IsSuccess":true,"ErrorCode":0,"Message":..,"Data":..} or
 * {"IsSuccess":false,"ErrorCode":n,"Message":..}; the oauth steps have their own shapes. What an
 * SMS gateway would send (sign-in passwords) is written to its log.
 *
 * Alone, from the project root, as root (ports below 1024):
 * javac -d target/server stubs/server/*.java && java -cp target/server server.ReplacementServer
 * Options: --log FILE (else standard output), --keystore FILE (PKCS12, password changeit),
 * --address ADDRESS (the one stubs/hosts gives its hosts; default 127.0.0.1), --http PORT,
 * --https PORT, --wait SECONDS (for ports another server holds), --stdin (stop when
 * standard input ends, as a parent process's pipe does when it exits).
 */
public final class ReplacementServer {

	interface Endpoint {
		Reply answer(Request request) throws Exception;
	}

	/** One request: its form fields (URL query and url-encoded body, first value of each name). */
	static final class Request {
		String method, host, path, remote;
		final Map<String, String> form = new LinkedHashMap<String, String>();
		final Map<String, String> cookies = new HashMap<String, String>();
		/** Set-Cookie headers the reply carries. */
		final List<String> setCookies = new ArrayList<String>();

		String get(String name) {
			String v = form.get(name);
			return v == null ? "" : v;
		}
	}

	static final class Reply {
		int status = 200;
		String type = "application/json; charset=utf-8";
		byte[] body;

		Reply(String text) {
			body = text.getBytes(StandardCharsets.UTF_8);
		}
	}

	static final String SESSION_COOKIE = "SessionId";

	/** The loopback address it listens on. */
	static String address = "127.0.0.1";

	final State state = new State();
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final PrintWriter log;
	private HttpServer http;
	private HttpsServer https;

	private ReplacementServer(File logFile) throws IOException {
		log = logFile == null ? null
				: new PrintWriter(new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8), true);
	}

	/**
	 * Starts the server; IOException says why a port could not be had (see whyNotBound).
	 * keystore is the PKCS12 file with the server's key (password changeit).
	 */
	static ReplacementServer start(int httpPort, int httpsPort, File keystore, File logFile) throws IOException {
		InetAddress local = InetAddress.getByName(address);
		HttpServer http = null;
		HttpsServer https = null;
		try {
			http = HttpServer.create(new InetSocketAddress(local, httpPort), 50);
			https = HttpsServer.create(new InetSocketAddress(local, httpsPort), 50);
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (InputStream in = new FileInputStream(keystore)) {
				ks.load(in, "changeit".toCharArray());
			}
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		} catch (IOException | GeneralSecurityException e) {
			if (http != null)
				http.stop(0);
			if (https != null)
				https.stop(0);
			throw e instanceof IOException ? (IOException) e
					: new IOException("cannot use the key in " + keystore + ": " + e, e);
		}
		ReplacementServer s = new ReplacementServer(logFile);
		s.http = http;
		s.https = https;
		LoginApi.register(s);
		AccountApi.register(s);
		VdidApi.register(s);
		SignUpApi.register(s);
		WeatherApi.register(s);
		RateApi.register(s);
		ContactApi.register(s);
		NewsApi.register(s);
		SettingApi.register(s);
		CallApi.register(s);
		MessageApi.register(s);
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", s::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "replacement-server");
				t.setDaemon(true);
				return t;
			}));
			server.start();
		}
		s.log("listening on " + address + ":" + httpPort + " (http) and " + address + ":" + httpsPort + " (https)");
		return s;
	}

	/** Why port could not be bound, in words a reader can act on. */
	static String whyNotBound(int httpPort, int httpsPort, IOException e) {
		String msg = String.valueOf(e.getMessage());
		String ports = address + ":" + httpPort + " / " + httpsPort;
		if (msg.contains("Permission denied") || msg.contains("Operation not permitted"))
			return "cannot listen on " + ports + ": ports below 1024 need root (run as root, or give java"
					+ " CAP_NET_BIND_SERVICE)";
		if (e instanceof BindException || msg.contains("in use"))
			return "cannot listen on " + ports + ": the address is in use (another replacement server,"
					+ " e.g. of another test run, or a web server holds it)";
		return "cannot start on " + ports + ": " + e;
	}

	void stop() {
		if (http != null)
			http.stop(0);
		if (https != null)
			https.stop(0);
		log("stopped");
		if (log != null)
			log.close();
	}

	void on(String path, Endpoint endpoint) {
		endpoints.put(key(path), endpoint);
	}

	/** Paths match whatever the host, without case and with runs of '/' taken as one. */
	private static String key(String path) {
		return path.replaceAll("/+", "/").toLowerCase();
	}

	void log(String line) {
		String stamped = new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + line;
		synchronized (this) {
			if (log != null)
				log.println(stamped);
			else
				System.out.println(stamped);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		Request r = new Request();
		Reply reply;
		try {
			r.method = ex.getRequestMethod();
			r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			r.path = ex.getRequestURI().getRawPath();
			r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
			parseForm(r, ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			byte[] body = readAll(ex.getRequestBody());
			if (type == null || type.startsWith("application/x-www-form-urlencoded"))
				parseForm(r, new String(body, StandardCharsets.UTF_8));
			else if (type.startsWith("multipart/form-data"))
				parseParts(r, type, body);
			List<String> cookies = ex.getRequestHeaders().get("Cookie");
			if (cookies != null)
				for (String header : cookies)
					for (String c : header.split(";")) {
						int eq = c.indexOf('=');
						if (eq > 0)
							r.cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
					}
			Endpoint e = endpoints.get(key(r.path));
			if (e == null) {
				reply = fail(404, "No such service: " + r.path);
				reply.status = 404;
			} else {
				synchronized (state) {
					reply = e.answer(r);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = fail(500, "Server error: " + e);
			reply.status = 500;
		}
		String shown = reply.type.startsWith("application/json") ? new String(reply.body, StandardCharsets.UTF_8)
				: reply.type + ", " + reply.body.length + " bytes";
		log(r.method + " " + r.host + r.path + " -> " + reply.status + " " + shown);
		for (String c : r.setCookies)
			ex.getResponseHeaders().add("Set-Cookie", c);
		ex.getResponseHeaders().set("Content-Type", reply.type);
		boolean head = "HEAD".equals(r.method);
		ex.sendResponseHeaders(reply.status, reply.body.length == 0 || head ? -1 : reply.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			if (!head)
				out.write(reply.body);
		}
	}

	private static void parseForm(Request r, String text) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			r.form.putIfAbsent(name, value);
		}
	}

	/** A multipart form's parts by name, each as text (ISO-8859-1 keeps the bytes of a file). */
	private static void parseParts(Request r, String type, byte[] body) {
		String boundary = "--" + type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1");
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
			if (end < 0 || !m.find() || m.start() > end)
				continue;
			String value = part.substring(end + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			r.form.putIfAbsent(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** The sign-in session of the request's cookie, made (and its cookie set) when create is set. */
	State.Session session(Request r, boolean create) {
		State.Session s = state.sessions.get(r.cookies.get(SESSION_COOKIE));
		if (s == null && create) {
			String id = state.uuid().replace("-", "");
			s = new State.Session();
			state.sessions.put(id, s);
			r.cookies.put(SESSION_COOKIE, id);
			r.setCookies.add(SESSION_COOKIE + "=" + id + "; Path=/");
		}
		return s;
	}

	static Reply json(Object o) {
		return new Reply(Json.write(o));
	}

	static Reply ok(Object data, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("IsSuccess", true);
		m.put("ErrorCode", 0);
		m.put("Message", message);
		m.put("Data", data);
		return json(m);
	}

	static Reply fail(int code, String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("IsSuccess", false);
		m.put("ErrorCode", code);
		m.put("Message", message);
		return json(m);
	}

	/** A JSON object from alternating keys and values. */
	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.put((String) keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	/** Options: --log FILE, --keystore FILE, --address ADDRESS, --http PORT, --https PORT, --wait SECONDS, --stdin. */
	public static void main(String[] args) throws Exception {
		File log = null, keystore = new File("stubs/server/server.p12");
		int httpPort = 80, httpsPort = 443;
		long wait = 0;
		boolean stdin = false;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--stdin"))
				stdin = true;
			else if (i + 1 == args.length)
				break;
			else if (args[i].equals("--log"))
				log = new File(args[++i]);
			else if (args[i].equals("--keystore"))
				keystore = new File(args[++i]);
			else if (args[i].equals("--address"))
				address = args[++i];
			else if (args[i].equals("--http"))
				httpPort = Integer.parseInt(args[++i]);
			else if (args[i].equals("--https"))
				httpsPort = Integer.parseInt(args[++i]);
			else if (args[i].equals("--wait"))
				wait = Long.parseLong(args[++i]);
		}
		long until = System.currentTimeMillis() + 1000 * wait;
		for (boolean told = false;; told = true) {
			try {
				start(httpPort, httpsPort, keystore, log);
				break;
			} catch (IOException e) {
				String why = whyNotBound(httpPort, httpsPort, e);
				if (!why.contains("in use") || System.currentTimeMillis() > until) {
					System.err.println("replacement server: " + why);
					System.exit(1);
				}
				if (!told)
					System.err.println("replacement server: waiting, " + why);
				Thread.sleep(1000);
			}
		}
		if (stdin) {
			// Started by a test run: end with it, when its end of the pipe closes.
			while (System.in.read() >= 0)
				;
			System.exit(0);
		}
		Thread.currentThread().join();
	}
}
