// Replacement for the parcel tracking service that the app asks for a parcel's trace
// (AppContext.TRACKING_URL + "query?type=CODE&postid=NUMBER"): a small HTTP server on 127.0.0.1
// that answers from the tracking records in stubs/data/tracking.json, in the reply shape that
// ExpressTracking.parseTracking reads.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class TrackingServer {

	/** The parcels the service knows: {com, nu, ischeck, state, data: [{time, context}]}, newest step first. */
	public final JsonArray records;
	private final HttpServer server;

	public TrackingServer(int port) throws IOException {
		records = AppServer.seed("tracking.json").getAsJsonArray("records");
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/query", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * {message, nu, ischeck, com, status: 200, state, data} for a known parcel; status 201 with no
	 * steps for a number that the company has not.
	 */
	JsonObject answer(String type, String number) {
		JsonObject reply = new JsonObject();
		for (JsonElement element : records) {
			JsonObject record = element.getAsJsonObject();
			if (record.get("com").getAsString().equals(type) && record.get("nu").getAsString().equals(number)) {
				reply.addProperty("message", "ok");
				reply.addProperty("nu", number);
				reply.add("ischeck", record.get("ischeck"));
				reply.addProperty("com", type);
				reply.addProperty("status", 200);
				reply.add("state", record.get("state"));
				reply.add("data", record.get("data"));
				return reply;
			}
		}
		reply.addProperty("message", "该单号暂无物流进展");
		reply.addProperty("nu", number);
		reply.addProperty("ischeck", 0);
		reply.addProperty("com", type);
		reply.addProperty("status", 201);
		reply.addProperty("state", 0);
		reply.add("data", new JsonArray());
		return reply;
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> form = AppServer.parseForm(query == null ? "" : query);
		System.out.println("tracking server: " + form);
		byte[] bytes = answer(form.get("type"), form.get("postid")).toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		TrackingServer server = new TrackingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
		System.out.println("tracking server on " + server.url());
	}
}
