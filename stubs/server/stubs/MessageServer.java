// Replacement for the app's message server (AppContext.MSG_HOST_IP and MSG_HOST_PORT): a plain TCP
// server on 127.0.0.1 speaking the app's lines, one UTF-8 JSON object each. A client's hello
// (status 2) makes its member online and is answered with status 0; heartbeats (status 4) keep it
// so; a receipt (status 3, id) settles a message. A message (status 1: id, title, content, type,
// extraParam) is sent to a member whenever the replacement app server calls notifyMember for them
// (its paths do when that member's state changes: a courier quotes, accepts or rejects); a member
// not online gets it on their next hello, until it is receipted. A second hello for an online member
// tells the older link status 20 and closes it.
package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MessageServer {

	private final ServerSocket socket;
	/** The open link of each online member. */
	private final Map<String, Socket> online = new HashMap<String, Socket>();
	/** Messages sent (or to send) to each member and not yet receipted, by id. */
	private final Map<String, Map<Long, JsonObject>> unreceipted = new HashMap<String, Map<Long, JsonObject>>();
	/** Every line the clients sent, in order. */
	public final List<JsonObject> received = Collections.synchronizedList(new ArrayList<JsonObject>());
	private long nextId = 1;

	public MessageServer(AppServer app, int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		app.listen(this::send);
		Thread accept = new Thread(this::accept, "message server");
		accept.setDaemon(true);
		accept.start();
	}

	public int port() {
		return socket.getLocalPort();
	}

	/** Sends a message to a member now if online, else at their next hello. */
	public synchronized void send(String memberId, String title, String content, int type, String extraParam) {
		JsonObject message = new JsonObject();
		message.addProperty("status", 1);
		message.addProperty("id", nextId++);
		message.addProperty("title", title);
		message.addProperty("content", content);
		message.addProperty("type", String.valueOf(type));
		message.addProperty("extraParam", extraParam);
		unreceipted.computeIfAbsent(memberId, m -> new LinkedHashMap<Long, JsonObject>())
				.put(message.get("id").getAsLong(), message);
		Socket link = online.get(memberId);
		if (link != null) {
			write(link, message.toString());
		}
	}

	/** Whether a member has a message that was not receipted yet. */
	public synchronized boolean waiting(String memberId) {
		Map<Long, JsonObject> messages = unreceipted.get(memberId);
		return messages != null && !messages.isEmpty();
	}

	public synchronized boolean isOnline(String memberId) {
		return online.containsKey(memberId);
	}

	public void stop() throws IOException {
		socket.close();
		synchronized (this) {
			for (Socket link : online.values()) {
				link.close();
			}
			online.clear();
		}
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket link = socket.accept();
				Thread serve = new Thread(() -> serve(link), "message link");
				serve.setDaemon(true);
				serve.start();
			} catch (IOException e) {
				// closed
			}
		}
	}

	private void serve(Socket link) {
		String memberId = null;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (line.trim().isEmpty()) {
					continue;
				}
				JsonObject request = JsonParser.parseString(line).getAsJsonObject();
				received.add(request);
				System.out.println("message server: " + line);
				memberId = request.has("memberId") ? request.get("memberId").getAsString() : null;
				int status = request.has("status") ? request.get("status").getAsInt() : -1;
				synchronized (this) {
					if (status == 2) {
						Socket old = online.put(memberId, link);
						if (old != null && old != link) {
							write(old, "{\"status\":20}");
							old.close();
						}
						write(link, "{\"status\":0}");
						for (JsonObject message : unreceipted.getOrDefault(memberId, new LinkedHashMap<Long, JsonObject>()).values()) {
							write(link, message.toString());
						}
					} else if (status == 3) {
						Map<Long, JsonObject> messages = unreceipted.get(memberId);
						if (messages != null) {
							messages.remove(request.get("id").getAsLong());
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("message server: link closed: " + e);
		} finally {
			synchronized (this) {
				if (memberId != null && online.get(memberId) == link) {
					online.remove(memberId);
				}
			}
			try {
				link.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private static void write(Socket link, String line) {
		try {
			OutputStream out = link.getOutputStream();
			out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			System.out.println("message server: cannot write: " + e);
		}
	}

	/** Runs the replacement app server and this message server at config.xml's ports (8090, 8091). */
	public static void main(String[] args) throws IOException {
		AppServer app = new AppServer(8090);
		new MessageServer(app, 8091);
		System.out.println("app server on " + app.url() + ", message server on 127.0.0.1:8091");
	}
}
