// Replacement for the app's server (AppContext.HTTP_URL): a small HTTP server on 127.0.0.1 that
// keeps its state in memory, seeded from stubs/data/seed.json, and answers each path that the
// app posts to from what it was sent and what it keeps, in the reply shapes the app parses.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppServer {

	/** One path of the server: answers a request's form fields with a JSON reply. */
	public interface Path {
		Object answer(Map<String, String> form) throws Exception;
	}

	/** Hears of the messages the server has for a member (the MessageServer listens). */
	public interface MemberListener {
		void message(String memberId, String title, String content, int type, String extraParam);
	}

	public static final Gson GSON = new Gson();

	/** What the server keeps; each area reads and changes its own part. */
	public final JsonObject state;
	private final Map<String, Path> paths = new HashMap<String, Path>();
	private final List<MemberListener> listeners = new CopyOnWriteArrayList<MemberListener>();
	private final HttpServer server;

	public AppServer(int port) throws IOException {
		state = seed("seed.json");
		NetPaths.register(this);
		CourierPaths.register(this);
		// After CourierPaths: its bookings (createAppoint, createTask/personal) become tasks here.
		SendPaths.register(this);
		ServicePaths.register(this);
		ContactEditPaths.register(this);
		QueryPaths.register(this);
		AccountPaths.register(this);
		ContactPaths.register(this);
		TaskPaths.register(this);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** Reads a seed file of stubs/data; each area may keep its own. */
	public static JsonObject seed(String name) {
		InputStream in = AppServer.class.getResourceAsStream("/" + name);
		return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public void on(String path, Path answer) {
		paths.put(path, answer);
	}

	public void listen(MemberListener listener) {
		listeners.add(listener);
	}

	/**
	 * Tells a member (by memberId, the app's token) that their state changed: a paths class calls
	 * this, and the message server sends it to the app as a status-1 message of this type
	 * (114 new price, 110 appointment success, 118 new tracking with extraParam netId||kuaiCode||billNo, ...).
	 */
	public void notifyMember(String memberId, String title, String content, int type, String extraParam) {
		for (MemberListener listener : listeners) {
			listener.message(memberId, title, content, type, extraParam);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** A reply in the app's envelope: {"success": true, "data": data}. */
	public static Map<String, Object> ok(Object data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("success", true);
		if (data != null) {
			reply.put("data", data);
		}
		return reply;
	}

	/** A refusal in the app's envelope, with the message that the app shows. */
	public static Map<String, Object> fail(String message) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("success", false);
		reply.put("message", message);
		return reply;
	}

	/** A field of a kept record as text; "" where it is absent or null. */
	public static String str(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The first record of the list whose field key reads value, or null. */
	public static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** A number the app sent; 0 where it is none. */
	public static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		Path answer = paths.get(path);
		int status = 200;
		String body;
		try {
			if (answer == null) {
				status = 404;
				body = "no path " + path;
			} else {
				String type = exchange.getRequestHeaders().getFirst("Content-Type");
				Map<String, String> form = type != null && type.startsWith("multipart/form-data")
						? parseMultipart(read(exchange.getRequestBody()), type) : parseForm(read(exchange.getRequestBody()));
				if (exchange.getRequestURI().getRawQuery() != null) {
					form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
				}
				System.out.println("app server: " + path + " " + form);
				Object reply = answer.answer(form);
				body = reply instanceof String ? (String) reply : GSON.toJson(reply);
			}
		} catch (Exception e) {
			status = 500;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toString(StandardCharsets.UTF_8);
	}

	static Map<String, String> parseForm(String body) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	/** The text parts of a multipart body; a file part is kept as "(file)" under its name. */
	static Map<String, String> parseMultipart(String body, String type) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			int nameAt = part.indexOf("name=\"");
			if (end < 0 || nameAt < 0 || nameAt > end) {
				continue;
			}
			String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
			String value = part.substring(end + 4);
			value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
			boolean file = part.substring(0, end).contains("filename=");
			form.put(name, file ? "(file)" : value);
		}
		return form;
	}

	public static void main(String[] args) throws IOException {
		AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("app server on " + server.url());
	}
}
