// The member's parcels on the replacement app server: the parcels whose tracking a member keeps
// (expParGateway/findParLogList, addParLogisticSearch), the parcels a member sent through the app
// (queryPersonalSendParcelList) and the courier who took one of them (queryTraceByPhone). Seeded
// from stubs/data/query.json into the server's state (parcelLogs, sendParcels).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

class QueryPaths {

	static void register(AppServer server) {
		JsonObject seed = AppServer.seed("query.json");
		server.state.add("parcelLogs", seed.get("parcelLogs"));
		server.state.add("sendParcels", seed.get("sendParcels"));

		// data: the member's kept parcels, as a JSON string; state and last step come from the
		// trace that the app sent with its last refresh.
		server.on("expParGateway/findParLogList", form -> {
			JsonArray parcels = new JsonArray();
			for (JsonElement element : server.state.getAsJsonArray("parcelLogs")) {
				JsonObject log = element.getAsJsonObject();
				if (log.get("channelId").getAsString().equals(form.get("channelId"))
						&& log.get("expType").getAsString().equals(form.get("expType"))) {
					JsonObject parcel = parcel(server, log.get("netId").getAsInt(), log.get("expWaybillNum").getAsString());
					readTrace(parcel, log.get("traceDetail").getAsString());
					parcels.add(parcel);
				}
			}
			return AppServer.ok(AppServer.GSON.toJson(parcels));
		});

		server.on("expParGateway/queryPersonalSendParcelList", form -> {
			JsonArray parcels = new JsonArray();
			for (JsonElement element : server.state.getAsJsonArray("sendParcels")) {
				JsonObject sent = element.getAsJsonObject();
				if (sent.get("memberId").getAsString().equals(form.get("memberId"))) {
					JsonObject parcel = parcel(server, sent.get("netId").getAsInt(), sent.get("expWaybillNum").getAsString());
					parcel.add("isCheck", sent.get("isCheck"));
					parcel.add("lastAction", sent.get("lastAction"));
					parcel.add("lastTime", sent.get("lastTime"));
					parcels.add(parcel);
				}
			}
			return AppServer.ok(AppServer.GSON.toJson(parcels));
		});

		// Keeps (or updates) a parcel in the member's kept parcels, with its latest trace.
		server.on("expParGateway/addParLogisticSearch", form -> {
			String member = form.get("channelId");
			if (member == null || member.isEmpty()) {
				return AppServer.fail("请先登录");
			}
			JsonObject log = null;
			for (JsonElement element : server.state.getAsJsonArray("parcelLogs")) {
				JsonObject kept = element.getAsJsonObject();
				if (kept.get("channelId").getAsString().equals(member)
						&& kept.get("expWaybillNum").getAsString().equals(form.get("expWaybillNum"))) {
					log = kept;
				}
			}
			if (log == null) {
				log = new JsonObject();
				log.addProperty("channelId", member);
				log.addProperty("expWaybillNum", form.get("expWaybillNum"));
				server.state.getAsJsonArray("parcelLogs").add(log);
			}
			log.addProperty("netId", Integer.parseInt(form.get("netId")));
			log.addProperty("traceDetail", form.getOrDefault("traceDetail", ""));
			log.addProperty("expType", form.get("expType"));
			return AppServer.ok(null);
		});

		// data: the courier who took the parcel with this number that this phone sent, as a JSON
		// string; "{}" when the phone sent no parcel with it.
		server.on("expParGateway/queryTraceByPhone", form -> {
			Map<String, String> courier = new LinkedHashMap<String, String>();
			for (JsonElement element : server.state.getAsJsonArray("sendParcels")) {
				JsonObject sent = element.getAsJsonObject();
				if (sent.get("expWaybillNum").getAsString().equals(form.get("expWaybillNum"))
						&& sent.get("senderPhone").getAsString().equals(form.get("phone"))) {
					for (String key : new String[] {"courierName", "courierPhone", "takeTime", "address"}) {
						courier.put(key, sent.get(key).getAsString());
					}
				}
			}
			return AppServer.ok(AppServer.GSON.toJson(courier));
		});
	}

	/** A parcel of a list: its number and its company's id, name and tracking code. */
	private static JsonObject parcel(AppServer server, int netId, String number) {
		JsonObject parcel = new JsonObject();
		parcel.addProperty("netId", netId);
		parcel.addProperty("expWaybillNum", number);
		for (JsonElement element : server.state.getAsJsonArray("nets")) {
			JsonObject net = element.getAsJsonObject();
			if (net.get("netId").getAsInt() == netId) {
				parcel.add("netName", net.get("netName"));
				parcel.add("kuaiCode", net.get("code"));
			}
		}
		return parcel;
	}

	/** State, last step and its time from a trace as the tracking service gave it. */
	private static void readTrace(JsonObject parcel, String traceDetail) {
		if (traceDetail == null || !traceDetail.trim().startsWith("{")) {
			return;
		}
		JsonObject trace = JsonParser.parseString(traceDetail).getAsJsonObject();
		parcel.add("isCheck", trace.get("ischeck"));
		JsonArray steps = trace.getAsJsonArray("data");
		if (steps != null && steps.size() > 0) {
			parcel.add("lastAction", steps.get(0).getAsJsonObject().get("context"));
			parcel.add("lastTime", steps.get(0).getAsJsonObject().get("time"));
		}
	}
}
