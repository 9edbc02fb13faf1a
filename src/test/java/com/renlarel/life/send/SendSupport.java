/*
 * Helpers for the send tests. login stores a logged-in member in AppStorage under the fixed MEMBER
 * id. post sends a form to the stub server over HTTP, as a courier or another phone would.
 * broadcast creates one member broadcast through post and returns its id. find looks up an entry
 * of one of the server's state arrays.
 */
package com.renlarel.life.send;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import stubs.AppServer;
import unnamed.AppStorage;
import unnamed.UserInfo;

/** A logged-in member, and the courier's side of the replacement server, for the send tests. */
final class SendSupport {

	/**
	 * The tests compare the memberId of server records with this value.
	 */
	static final String MEMBER = "m1";

	private SendSupport() {
	}

	static void login(Context context) {
		UserInfo user = new UserInfo();
		user.setToken(MEMBER);
		user.setUserId("13800000001");
		user.setLoggedIn(true);
		AppStorage.getInstance(context).put("userInfo", user);
	}

	/** Posts a form to a path of the server, as the courier or another phone would. */
	static JsonObject post(AppServer server, String path, String... pairs) throws Exception {
		StringBuilder form = new StringBuilder();
		// Arguments are read as name, value pairs; an odd count throws on pairs[i + 1]. Only
		// values are URL-encoded, so names must be plain.
		for (int i = 0; i < pairs.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
					.append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8));
		}
		HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build();
		// A new client is made per call, and send blocks until the reply arrives; the reply body
		// must be a JSON object, or parsing throws.
		String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
		return JsonParser.parseString(body).getAsJsonObject();
	}

	/** A broadcast of the member with one parcel, as the send form makes it; returns its id. */
	static String broadcast(AppServer server) throws Exception {
		// The JSON carries one 2.5 parcel, the sender location 31.2, 121.4 and the sender mobile;
		// ChooseCourierTest reads these values back.
		JsonObject reply = post(server, "broadcast/addBroadcastOwn", "jsonString", "{\"parcelValues\":[{\"addresseeAddressId\":\"310101\","
				+ "\"addresseeAddress\":\"上海市-黄浦区\",\"chareWeightForsender\":\"2.5\"}],\"senderAddressName\":\"徐汇区|漕溪路1号\","
				+ "\"senderAddressId\":\"310104\",\"broadcastRemark\":\"包裹\",\"loginMemberId\":\"" + MEMBER + "\","
				+ "\"senderLatitude\":\"31.2\",\"senderLongitude\":\"121.4\",\"senderMobile\":\"13800000001\","
				+ "\"senderName\":\"张三\",\"totalCount\":1,\"totalWeight\":2.5}");
		return reply.getAsJsonObject("data").get("broadcastId").getAsString();
	}

	static JsonObject find(AppServer server, String list, String key, String id) {
		for (com.google.gson.JsonElement e : server.state.getAsJsonArray(list)) {
			// Every element must have the key, since a missing one gives null and getAsString then
			// throws; the first match wins, and null means none.
			if (e.getAsJsonObject().get(key).getAsString().equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}
}
