// My couriers of the replacement app server: each member's collected couriers
// (memberCollectExpMemberController/*), the registered couriers (ifCollectionAndRegister,
// getMemberInfoById), the express branches of each region (getPromptCompForMobile) and the
// bookings (createAppoint, broadcast/createTask/personal). Seeded from stubs/data/couriers.json.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Map.Entry;

class CourierPaths {

	private static final String COLLECT = "memberCollectExpMemberController/";

	static void register(AppServer server) {
		for (Entry<String, JsonElement> entry : AppServer.seed("couriers.json").entrySet()) {
			server.state.add(entry.getKey(), entry.getValue());
		}
		JsonObject collects = server.state.getAsJsonObject("collects");

		server.on(COLLECT + "getMemberCollectExpMemberList", form -> AppServer.ok(couriersOf(collects, form.get("memberId"))));

		server.on(COLLECT + "getMemberCollectExpMember", form -> {
			JsonObject courier = find(collects, form.get("memberCollectExpMemberId"));
			if (courier == null) {
				return AppServer.fail("该快递员不存在");
			}
			JsonObject reply = courier.deepCopy();
			JsonObject member = memberByPhone(server, courier.get("expMemberPhone").getAsString());
			reply.addProperty("distance", member == null ? "" : member.get("distance").getAsString());
			return AppServer.ok(reply);
		});

		server.on(COLLECT + "addMemberCollectExpMember", form -> {
			JsonObject courier = new JsonObject();
			int id = server.state.get("nextCollectId").getAsInt();
			server.state.addProperty("nextCollectId", id + 1);
			courier.addProperty("id", String.valueOf(id));
			courier.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			courier.addProperty("imgUrl", "");
			fill(server, courier, form);
			couriersOf(collects, form.get("createUserId")).add(courier);
			return AppServer.ok(courier.get("id").getAsString());
		});

		server.on(COLLECT + "updateMemberCollectExpMember", form -> {
			JsonObject courier = find(collects, form.get("id"));
			if (courier == null) {
				return AppServer.fail("该快递员不存在");
			}
			fill(server, courier, form);
			return AppServer.ok(null);
		});

		// The detail screen un-collects by the courier's member id when it has no collect id.
		server.on(COLLECT + "deleteMemberCollectExpMember", form -> {
			JsonArray couriers = couriersOf(collects, form.get("memberId"));
			String id = form.get("memberCollectExpMemberId");
			String memberPhone = null;
			for (JsonElement element : server.state.getAsJsonArray("courierMembers")) {
				if (element.getAsJsonObject().get("memberId").getAsString().equals(id)) {
					memberPhone = element.getAsJsonObject().get("memberPhone").getAsString();
				}
			}
			for (int i = 0; i < couriers.size(); i++) {
				JsonObject courier = couriers.get(i).getAsJsonObject();
				if (courier.get("id").getAsString().equals(id) || courier.get("expMemberPhone").getAsString().equals(memberPhone)) {
					couriers.remove(i);
					return AppServer.ok(null);
				}
			}
			return AppServer.fail("该快递员不存在");
		});

		// Whether the phone is a registered courier (member) and whether the member collected it.
		server.on(COLLECT + "ifCollectionAndRegister", form -> {
			String phone = form.get("expMemberPhone");
			JsonObject data = new JsonObject();
			JsonObject member = memberByPhone(server, phone);
			data.addProperty("registered", member != null);
			if (member != null) {
				data.add("member", member);
			}
			data.addProperty("collected", false);
			for (JsonElement element : couriersOf(collects, form.get("memberId"))) {
				if (element.getAsJsonObject().get("expMemberPhone").getAsString().equals(phone)) {
					data.addProperty("collected", true);
					data.addProperty("collectId", element.getAsJsonObject().get("id").getAsString());
				}
			}
			return AppServer.ok(data);
		});

		server.on("expParGateway/getMemberInfoById", form -> {
			for (JsonElement element : server.state.getAsJsonArray("courierMembers")) {
				if (element.getAsJsonObject().get("memberId").getAsString().equals(form.get("memberId"))) {
					return AppServer.ok(element);
				}
			}
			return AppServer.fail("该快递员不存在");
		});

		// The branches of one net and type (1 站点, 2 营业分部) in the district of addressId.
		server.on("expGateway/getPromptCompForMobile", form -> {
			JsonArray found = new JsonArray();
			String address = form.get("addressId");
			for (JsonElement element : server.state.getAsJsonArray("companies")) {
				JsonObject comp = element.getAsJsonObject();
				String district = comp.get("addressId").getAsString();
				if (comp.get("netId").getAsString().equals(form.get("netId"))
						&& comp.get("compTypeNum").getAsString().equals(form.get("compTypeNum"))
						&& (address.startsWith(district) || district.startsWith(address))) {
					JsonObject reply = new JsonObject();
					reply.add("compId", comp.get("compId"));
					reply.add("compName", comp.get("compName"));
					reply.addProperty("firstLetter", "");
					found.add(reply);
				}
			}
			return AppServer.ok(found);
		});

		server.on("expParGateway/createAppoint", form -> {
			server.state.getAsJsonArray("appointments").add(AppServer.GSON.toJsonTree(form));
			return AppServer.ok(null);
		});

		server.on("broadcast/createTask/personal", form -> {
			server.state.getAsJsonArray("personalTasks").add(AppServer.GSON.toJsonTree(form));
			return AppServer.ok(null);
		});
	}

	static JsonArray couriersOf(JsonObject collects, String memberId) {
		memberId = String.valueOf(memberId);
		if (!collects.has(memberId)) {
			collects.add(memberId, new JsonArray());
		}
		return collects.getAsJsonArray(memberId);
	}

	private static JsonObject find(JsonObject collects, String id) {
		for (Entry<String, JsonElement> member : collects.entrySet()) {
			for (JsonElement element : member.getValue().getAsJsonArray()) {
				if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
					return element.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private static JsonObject memberByPhone(AppServer server, String phone) {
		for (JsonElement element : server.state.getAsJsonArray("courierMembers")) {
			if (element.getAsJsonObject().get("memberPhone").getAsString().equals(phone)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	/** Copies the sent fields; the net and branch names come from their ids. */
	private static void fill(AppServer server, JsonObject courier, Map<String, String> form) {
		for (String key : new String[] {"createUserId", "expMemberName", "expMemberPhone", "expMemberAddressId", "netId",
				"compId", "expMemberDetailedAddress", "casMemberId"}) {
			courier.addProperty(key, form.getOrDefault(key, ""));
		}
		courier.addProperty("netName", "");
		for (JsonElement element : server.state.getAsJsonArray("nets")) {
			if (element.getAsJsonObject().get("netId").getAsString().equals(form.get("netId"))) {
				courier.add("netName", element.getAsJsonObject().get("netName"));
			}
		}
		courier.addProperty("compName", "");
		for (JsonElement element : server.state.getAsJsonArray("companies")) {
			if (element.getAsJsonObject().get("compId").getAsString().equals(form.get("compId"))) {
				courier.add("compName", element.getAsJsonObject().get("compName"));
			}
		}
	}
}
