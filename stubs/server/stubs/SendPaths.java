// The send area of the replacement app server: a member's broadcasts (orders sent out to couriers),
// the couriers' quotes on them, the tasks made when a member takes a quote or books a courier, and
// the nearby couriers and companies (stubs/data/send.json: the couriers are CourierPaths'
// courierMembers, the companies its companies). Broadcasts and tasks sit in
// server.state "broadcasts" and "tasks", one list for all members, each entry naming its member.
// Broadcast status: 1 broadcasting, 2 cancelled, 3 taken (a task was made), 5 timed out (also
// after three hours). Task status: 0 waiting for the courier, 1 accepted, 2 handed over, 3 failed
// (taskTransmitCause below 10: cancelled by the member, 10 and up: rejected by the courier).
// The courier's side has paths of its own (courier/quote, courier/accept, courier/reject), so a
// person trying the app, or a test, can act as the courier; each tells the member through the
// message server (114 new price, 110 appointment success, 111 appointment refused).
package stubs;

import static stubs.AppServer.find;
import static stubs.AppServer.num;
import static stubs.AppServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;

public class SendPaths {

	static final long TIMEOUT = 3 * 3600 * 1000L;

	static void register(AppServer server) {
		JsonObject seed = AppServer.seed("send.json");
		for (String key : seed.keySet()) {
			server.state.add(key, seed.get(key));
		}
		server.state.add("broadcasts", new JsonArray());
		server.state.add("tasks", new JsonArray());
		server.state.addProperty("sendSeq", 1000);

		server.on("broadcast/addBroadcastOwn", form -> {
			JsonObject order = JsonParser.parseString(form.get("jsonString")).getAsJsonObject();
			String member = str(order, "loginMemberId");
			JsonArray values = order.getAsJsonArray("parcelValues");
			if (member.isEmpty()) {
				return AppServer.fail("请先登录");
			}
			if (values == null || values.size() == 0) {
				return AppServer.fail("请添加收件地址");
			}
			JsonObject b = new JsonObject();
			b.addProperty("broadcastId", next(server));
			b.addProperty("memberId", member);
			b.addProperty("broadcastType", "1");
			b.addProperty("broadcastStatus", "1");
			b.addProperty("broadcastRemark", str(order, "broadcastRemark"));
			b.addProperty("createTime", System.currentTimeMillis());
			b.addProperty("newFlag", false);
			String[] sender = str(order, "senderAddressName").split("\\|", 2);
			b.addProperty("senderName", str(order, "senderName"));
			b.addProperty("senderMobile", str(order, "senderMobile"));
			b.addProperty("senderAddressId", str(order, "senderAddressId"));
			b.addProperty("senderAddressName", sender[0]);
			b.addProperty("senderDetailAddressName", sender.length > 1 ? sender[1] : "");
			b.addProperty("senderLongitude", str(order, "senderLongitude"));
			b.addProperty("senderLatitude", str(order, "senderLatitude"));
			JsonArray parcels = new JsonArray();
			StringBuilder to = new StringBuilder();
			double weight = 0;
			for (JsonElement e : values) {
				JsonObject v = e.getAsJsonObject();
				JsonObject p = new JsonObject();
				p.addProperty("parcelId", next(server));
				p.addProperty("parcelAddressId", str(v, "addresseeAddressId"));
				p.addProperty("parcelAddress", str(v, "addresseeAddress"));
				p.addProperty("parcelWeight", str(v, "chareWeightForsender"));
				parcels.add(p);
				weight += Double.parseDouble(str(v, "chareWeightForsender"));
				if (to.indexOf(str(v, "addresseeAddress")) < 0) {
					to.append(to.length() == 0 ? "" : ",").append(str(v, "addresseeAddress"));
				}
			}
			b.addProperty("totalCount", String.valueOf(parcels.size()));
			b.addProperty("totalWeight", String.valueOf(Math.round(weight * 10) / 10.0));
			b.addProperty("addresseeAddress", to.toString());
			b.add("parcels", parcels);
			b.add("quotes", new JsonArray());
			server.state.getAsJsonArray("broadcasts").add(b);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("broadcastId", b.get("broadcastId").getAsString());
			return AppServer.ok(data);
		});

		server.on("broadcast/queryBroadcastList", form -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : server.state.getAsJsonArray("broadcasts")) {
				JsonObject b = e.getAsJsonObject();
				if (str(b, "memberId").equals(form.get("loginMemberId"))) {
					list.add(listFields(expire(b)));
				}
			}
			return AppServer.ok(list);
		});

		server.on("broadcast/queryBroadcastDetail", form -> {
			JsonObject b = broadcast(server, form.get("broadcastId"));
			if (b == null) {
				return AppServer.fail("广播不存在");
			}
			JsonObject data = listFields(expire(b));
			data.add("parcelData", b.get("parcels"));
			JsonArray quotes = b.getAsJsonArray("quotes");
			if (quotes.size() == 0) {
				data.addProperty("quotateData", "");
			} else {
				data.add("quotateData", quotes.deepCopy());
			}
			// Reading the detail marks the quotes as seen.
			b.addProperty("newFlag", false);
			for (JsonElement q : quotes) {
				q.getAsJsonObject().addProperty("isNew", "0");
			}
			return AppServer.ok(data);
		});

		server.on("broadcast/cancelBroadcast", form -> status(server, form.get("broadcastId"), "1", "2"));
		server.on("broadcast/timeoutBroadcast", form -> status(server, form.get("broadcastId"), "1", "5"));
		server.on("broadcast/broadcastRestart", form -> {
			JsonObject b = broadcast(server, form.get("broadcastId"));
			if (b == null || !"5".equals(str(expire(b), "broadcastStatus"))) {
				return AppServer.fail("广播不能重新发布");
			}
			b.addProperty("broadcastStatus", "1");
			b.addProperty("createTime", System.currentTimeMillis());
			b.add("quotes", new JsonArray());
			b.addProperty("newFlag", false);
			return AppServer.ok(null);
		});
		server.on("broadcast/deleteBroadcast", form -> {
			JsonObject b = broadcast(server, form.get("broadcastId"));
			if (b == null || !str(b, "memberId").equals(form.get("loginMemberId"))) {
				return AppServer.fail("广播不存在");
			}
			server.state.getAsJsonArray("broadcasts").remove(b);
			return AppServer.ok(null);
		});

		// The member takes a courier's quote: the broadcast becomes a task waiting for that courier.
		server.on("broadcast/createTask/personal", form -> {
			record(server, "personalTasks", form);
			JsonObject b = broadcast(server, form.get("broadcastId"));
			if (b == null || !"1".equals(str(expire(b), "broadcastStatus"))) {
				return AppServer.fail("广播已结束");
			}
			JsonObject quote = null;
			for (JsonElement q : b.getAsJsonArray("quotes")) {
				if (str(q.getAsJsonObject(), "id").equals(form.get("quotateId"))) {
					quote = q.getAsJsonObject();
				}
			}
			if (quote == null) {
				return AppServer.fail("报价不存在");
			}
			quote.addProperty("successFlag", "1");
			b.addProperty("broadcastStatus", "3");
			JsonObject t = task(server, str(b, "memberId"), str(b, "broadcastId"));
			t.addProperty("courierId", str(quote, "memberId"));
			t.addProperty("courierName", str(quote, "memberName"));
			t.addProperty("courierPhone", str(quote, "memberPhone"));
			t.addProperty("compId", str(quote, "compId"));
			t.addProperty("netName", str(quote, "netName"));
			t.addProperty("parEstimatePrice", str(quote, "quotationAmt"));
			t.addProperty("contactMobile", form.getOrDefault("senderPhone", ""));
			t.addProperty("contactName", str(b, "senderName"));
			t.addProperty("contactAddressId", str(b, "senderAddressId"));
			t.addProperty("contactAddress", str(b, "senderAddressName"));
			t.addProperty("contactAddressDetail", str(b, "senderDetailAddressName"));
			t.addProperty("parEstimateCount", str(b, "totalCount"));
			t.addProperty("parEstimateWeight", str(b, "totalWeight"));
			t.addProperty("isBroad", true);
			for (JsonElement e : b.getAsJsonArray("parcels")) {
				JsonObject p = e.getAsJsonObject();
				JsonObject tp = new JsonObject();
				tp.addProperty("id", str(p, "parcelId"));
				tp.addProperty("chareWeightForsender", str(p, "parcelWeight"));
				tp.addProperty("addresseeAddressId", str(p, "parcelAddressId"));
				tp.addProperty("addresseeAddress", str(p, "parcelAddress"));
				tp.addProperty("addresseeAddressDetail", "");
				t.getAsJsonArray("parcels").add(tp);
			}
			return AppServer.ok(null);
		});

		// The member books a courier or a company directly (ChooseCourier, station and courier details).
		server.on("expParGateway/createAppoint", form -> {
			record(server, "appointments", form);
			String member = form.getOrDefault("customerId", "");
			if (member.isEmpty()) {
				return AppServer.fail("请先登录");
			}
			String broadcastId = form.getOrDefault("broadcastId", "");
			JsonObject b = broadcast(server, broadcastId);
			if (b != null) {
				b.addProperty("broadcastStatus", "3");
			}
			JsonObject t = task(server, member, broadcastId);
			JsonObject courier = courier(server, form.getOrDefault("toMemberId", ""));
			if (courier != null) {
				t.addProperty("courierId", str(courier, "memberId"));
				t.addProperty("courierName", str(courier, "memberName"));
				t.addProperty("courierPhone", str(courier, "memberMobile"));
				t.addProperty("compId", str(courier, "compId"));
				t.addProperty("netName", str(courier, "netName"));
			} else {
				// A branch booked (its compId), or the branch the broadcast belongs to.
				String compId = form.getOrDefault("toMemberId", "");
				JsonObject comp = find(server.state.getAsJsonArray("nearbyCompanys"), "compId", compId);
				t.addProperty("compId", comp != null ? compId : form.getOrDefault("fromCompId", ""));
				if (comp != null) {
					t.addProperty("netName", str(comp, "netName"));
					t.addProperty("compName", str(comp, "compName"));
				}
			}
			t.addProperty("contactName", form.getOrDefault("contactName", ""));
			t.addProperty("contactMobile", form.getOrDefault("contactMobile", ""));
			t.addProperty("contactAddressId", form.getOrDefault("contactAddressId", ""));
			t.addProperty("contactAddress", form.getOrDefault("contactAddress", ""));
			t.addProperty("parEstimateCount", form.getOrDefault("parEstimateCount", ""));
			t.addProperty("parEstimateWeight", form.getOrDefault("parEstimateWeight", ""));
			t.addProperty("appointDesc", form.getOrDefault("appointDesc", ""));
			if (b != null) {
				for (JsonElement e : b.getAsJsonArray("parcels")) {
					JsonObject p = e.getAsJsonObject();
					JsonObject tp = new JsonObject();
					tp.addProperty("id", str(p, "parcelId"));
					tp.addProperty("chareWeightForsender", str(p, "parcelWeight"));
					tp.addProperty("addresseeAddressId", str(p, "parcelAddressId"));
					tp.addProperty("addresseeAddress", str(p, "parcelAddress"));
					tp.addProperty("addresseeAddressDetail", "");
					t.getAsJsonArray("parcels").add(tp);
				}
			}
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("taskId", str(t, "taskId"));
			return AppServer.ok(data);
		});

		server.on("expParGateway/queryPersonalTask", form -> {
			JsonArray items = new JsonArray();
			for (JsonElement e : server.state.getAsJsonArray("tasks")) {
				JsonObject t = e.getAsJsonObject();
				if (!str(t, "memberId").equals(form.get("memberId"))) {
					continue;
				}
				JsonObject item = new JsonObject();
				item.addProperty("taskId", str(t, "taskId"));
				item.addProperty("taskStatus", str(t, "taskStatus"));
				item.addProperty("sendStatus", t.get("sendStatus").getAsBoolean());
				item.addProperty("taskTransmitCause", str(t, "taskTransmitCause"));
				String courier = str(t, "courierName");
				item.addProperty("taskProcessDesc", courier.isEmpty() ? "" : "快递员：" + courier);
				item.addProperty("createTimePersonal", t.get("createTime").getAsLong());
				item.addProperty("netName", str(t, "netName"));
				item.addProperty("parEstimateCount", str(t, "parEstimateCount"));
				item.addProperty("parEstimateWeight", str(t, "parEstimateWeight"));
				items.add(item);
			}
			JsonObject data = new JsonObject();
			data.add("items", items);
			return AppServer.ok(data);
		});

		server.on("expParGateway/getMemberOrCompNearby", form -> {
			double lng = num(form.get("lng"));
			double lat = num(form.get("lat"));
			JsonArray results = new JsonArray();
			for (JsonElement e : server.state.getAsJsonArray("nearbyCouriers")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.addProperty("distance", distance(c.get("distance").getAsDouble(), lat, lng, num(str(c, "lat")), num(str(c, "lng"))));
				results.add(c);
			}
			JsonArray companys = new JsonArray();
			for (JsonElement e : server.state.getAsJsonArray("nearbyCompanys")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.addProperty("distance", distance(c.get("distance").getAsDouble(), lat, lng, c.get("lats").getAsDouble(), c.get("lngs").getAsDouble()));
				companys.add(c);
			}
			Map<String, Object> reply = AppServer.ok(null);
			reply.put("results", results);
			reply.put("companys", companys);
			return reply;
		});

		// Asks the nearby couriers by text message to call the given mobile.
		server.on("sms/callExp", form -> {
			if (!form.getOrDefault("mobile", "").matches("1\\d{10}")) {
				return AppServer.fail("手机号格式不正确");
			}
			JsonArray calls = server.state.has("courierCalls") ? server.state.getAsJsonArray("courierCalls") : new JsonArray();
			calls.add(form.get("mobile"));
			server.state.add("courierCalls", calls);
			return AppServer.ok(null);
		});

		// The courier's side: quote on a broadcast (memberId of a nearby courier, quotationAmt).
		server.on("courier/quote", form -> {
			JsonObject b = broadcast(server, form.get("broadcastId"));
			JsonObject c = courier(server, form.getOrDefault("memberId", ""));
			if (b == null || c == null || !"1".equals(str(expire(b), "broadcastStatus"))) {
				return AppServer.fail("不能报价");
			}
			JsonObject q = new JsonObject();
			q.addProperty("id", next(server));
			q.addProperty("robId", next(server));
			q.addProperty("compId", str(c, "compId"));
			q.addProperty("memberId", str(c, "memberId"));
			q.addProperty("memberName", str(c, "memberName"));
			q.addProperty("memberPhone", str(c, "memberMobile"));
			q.addProperty("netName", str(c, "netName"));
			q.addProperty("imageUrl", str(c, "headImg"));
			q.addProperty("robStatus", "1");
			q.addProperty("successFlag", "0");
			q.addProperty("quotationAmt", form.getOrDefault("quotationAmt", "10"));
			q.addProperty("quotationType", "1");
			q.addProperty("isNew", "1");
			q.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
			b.getAsJsonArray("quotes").add(q);
			b.addProperty("newFlag", true);
			server.notifyMember(str(b, "memberId"), "新报价", str(c, "memberName") + "报价" + str(q, "quotationAmt") + "元", 114,
					str(b, "broadcastId"));
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("id", str(q, "id"));
			return AppServer.ok(data);
		});
		// The courier accepts a task waiting for him: the member may hand the parcels over.
		server.on("courier/accept", form -> {
			JsonObject t = taskById(server, form.get("taskId"));
			if (t == null || !"0".equals(str(t, "taskStatus"))) {
				return AppServer.fail("任务不能接受");
			}
			t.addProperty("taskStatus", "1");
			t.addProperty("sendStatus", true);
			server.notifyMember(str(t, "memberId"), "预约成功", str(t, "courierName") + "已接单", 110, str(t, "taskId"));
			return AppServer.ok(null);
		});
		// The courier rejects a task (cause 10 and up).
		server.on("courier/reject", form -> {
			JsonObject t = taskById(server, form.get("taskId"));
			if (t == null || !("0".equals(str(t, "taskStatus")) || "1".equals(str(t, "taskStatus")))) {
				return AppServer.fail("任务不能拒绝");
			}
			t.addProperty("taskStatus", "3");
			t.addProperty("taskTransmitCause", form.getOrDefault("cause", "10"));
			server.notifyMember(str(t, "memberId"), "预约失败", str(t, "courierName") + "拒绝了您的预约", 111, str(t, "taskId"));
			return AppServer.ok(null);
		});
	}

	/** The keys that the order list and the detail read, all present. */
	static JsonObject listFields(JsonObject b) {
		JsonObject o = new JsonObject();
		for (String key : new String[] {"broadcastId", "broadcastType", "broadcastStatus", "broadcastRemark",
				"createTime", "newFlag", "totalCount", "totalWeight", "addresseeAddress", "senderName", "senderMobile",
				"senderAddressId", "senderAddressName", "senderDetailAddressName", "senderLongitude", "senderLatitude"}) {
			o.add(key, b.get(key));
		}
		return o;
	}

	/** A broadcast still broadcasting three hours after it went out times out. */
	static JsonObject expire(JsonObject b) {
		if ("1".equals(str(b, "broadcastStatus")) && System.currentTimeMillis() - b.get("createTime").getAsLong() >= TIMEOUT) {
			b.addProperty("broadcastStatus", "5");
		}
		return b;
	}

	static Object status(AppServer server, String id, String from, String to) {
		JsonObject b = broadcast(server, id);
		if (b == null || !from.equals(str(expire(b), "broadcastStatus"))) {
			return AppServer.fail("广播状态已改变");
		}
		b.addProperty("broadcastStatus", to);
		return AppServer.ok(null);
	}

	/** Keeps the request as CourierPaths does for the same path, in its list. */
	static void record(AppServer server, String list, Map<String, String> form) {
		if (server.state.has(list)) {
			server.state.getAsJsonArray(list).add(AppServer.GSON.toJsonTree(form));
		}
	}

	static JsonObject task(AppServer server, String member, String broadcastId) {
		JsonObject t = new JsonObject();
		t.addProperty("taskId", next(server));
		t.addProperty("memberId", member);
		t.addProperty("broadcastId", broadcastId);
		t.addProperty("taskStatus", "0");
		t.addProperty("sendStatus", false);
		t.addProperty("taskTransmitCause", "");
		t.addProperty("createTime", System.currentTimeMillis());
		t.addProperty("courierId", "");
		t.addProperty("courierName", "");
		t.addProperty("courierPhone", "");
		t.addProperty("compId", "");
		t.addProperty("netName", "");
		t.addProperty("parEstimatePrice", "");
		t.addProperty("isBroad", false);
		t.add("parcels", new JsonArray());
		server.state.getAsJsonArray("tasks").add(t);
		return t;
	}

	static JsonObject broadcast(AppServer server, String id) {
		return find(server.state.getAsJsonArray("broadcasts"), "broadcastId", id);
	}

	static JsonObject taskById(AppServer server, String id) {
		return find(server.state.getAsJsonArray("tasks"), "taskId", id);
	}

	static JsonObject courier(AppServer server, String id) {
		return find(server.state.getAsJsonArray("nearbyCouriers"), "memberId", id);
	}

	static String next(AppServer server) {
		int n = server.state.get("sendSeq").getAsInt() + 1;
		server.state.addProperty("sendSeq", n);
		return String.valueOf(n);
	}

	/** Kilometres between two points; the kept distance when the asking side has no position. */
	static double distance(double kept, double lat1, double lng1, double lat2, double lng2) {
		if (lat1 == 0 && lng1 == 0) {
			return kept;
		}
		double r = 6371, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return Math.round(r * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 10) / 10.0;
	}
}
