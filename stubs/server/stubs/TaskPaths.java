// The courier-task area of the replacement app server: the detail of a member's task (the tasks
// that the send area keeps in server.state "tasks", one list for all members), handing its parcels
// over under waybill numbers (a waybill number is used once: server.state "waybills"), adding and
// deleting parcels, confirming the hand-over, republishing, deleting and cancelling a task, the
// recipient notices, and the stations: their details (the send area's nearby companies, else the
// courier area's branches) and their couriers (the courier area's members, with the station
// couriers of stubs/data/tasks.json added).
// A task's parcel that is handed over carries its "expWaybillNum" and leaves the detail's list.
// Task status as in the send area: 0 waiting for the courier, 1 accepted, 2 handed over, 3 failed
// (taskTransmitCause below 10: cancelled by the member, 10 and up: rejected by the courier).
package stubs;

import static stubs.AppServer.find;
import static stubs.AppServer.num;
import static stubs.AppServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class TaskPaths {

	static void register(AppServer server) {
		// The stations' couriers join the couriers that the courier area keeps as members.
		JsonArray members = array(server, "courierMembers");
		for (JsonElement e : AppServer.seed("tasks.json").getAsJsonArray("stationCouriers")) {
			members.add(e);
		}
		server.state.add("waybills", new JsonObject());
		server.state.add("notices", new JsonArray());
		array(server, "tasks");

		server.on("broadcast/queryTaskDetail", form -> {
			JsonObject t = task(server, form.get("taskId"));
			if (t == null) {
				return AppServer.fail("任务不存在");
			}
			return AppServer.ok(detail(server, t));
		});

		// Whether a waybill number of the net is taken: {id} of its parcel, or {} while free.
		server.on("expGateway/findParcelDetailByWaybillNumAndNetId", form -> {
			JsonObject data = new JsonObject();
			String parcel = parcelOfWaybill(server, form.getOrDefault("wayBillNum", ""));
			if (parcel != null) {
				data.addProperty("id", parcel);
			}
			return AppServer.ok(data);
		});

		// A parcel of the task is handed over under the waybill number.
		server.on("broadcast/scanParcel", form -> {
			JsonObject t = task(server, form.get("taskId"));
			JsonObject p = t == null ? null : parcel(t, form.get("id"));
			String waybill = form.getOrDefault("expWaybillNum", "");
			if (p == null) {
				return AppServer.fail("包裹不存在");
			}
			if (!waybill.matches("[a-zA-Z\\d]{8,20}") || parcelOfWaybill(server, waybill) != null) {
				return AppServer.fail("运单号不可用");
			}
			handOver(server, p, waybill, form.getOrDefault("phone", ""));
			return AppServer.ok(null);
		});

		// A new parcel joins the task, handed over at once under its waybill number.
		server.on("broadcast/broadcastCreateParcelPersonal", form -> {
			JsonObject t = task(server, form.get("taskId"));
			String waybill = form.getOrDefault("expWaybillNum", "");
			if (t == null || !"1".equals(str(t, "taskStatus"))) {
				return AppServer.fail("任务不能添加包裹");
			}
			if (!waybill.matches("[a-zA-Z\\d]{8,20}") || parcelOfWaybill(server, waybill) != null) {
				return AppServer.fail("运单号不可用");
			}
			JsonObject p = new JsonObject();
			p.addProperty("id", next(server));
			p.addProperty("chareWeightForsender", "1");
			p.addProperty("addresseeAddressId", form.getOrDefault("addresseeAddressId", ""));
			p.addProperty("addresseeAddress", form.getOrDefault("addresseeAddress", ""));
			p.addProperty("addresseeAddressDetail", "");
			t.getAsJsonArray("parcels").add(p);
			handOver(server, p, waybill, form.getOrDefault("phone", ""));
			totals(t);
			Map<String, Object> data = new LinkedHashMap<String, Object>();
			data.put("id", str(p, "id"));
			return AppServer.ok(data);
		});

		server.on("broadcast/deleteParcel", form -> {
			JsonObject t = task(server, form.get("taskId"));
			JsonObject p = t == null ? null : parcel(t, form.get("id"));
			if (p == null || p.has("expWaybillNum")) {
				return AppServer.fail("包裹不能删除");
			}
			t.getAsJsonArray("parcels").remove(p);
			totals(t);
			return AppServer.ok(null);
		});

		// The member confirms that every parcel of the accepted task went to the courier.
		server.on("expParGateway/doPersonAffirmTake", form -> {
			JsonObject t = task(server, form.get("taskId"));
			if (t == null || !"1".equals(str(t, "taskStatus"))) {
				return AppServer.fail("任务不能交寄");
			}
			for (JsonElement e : t.getAsJsonArray("parcels")) {
				if (!e.getAsJsonObject().has("expWaybillNum")) {
					return AppServer.fail("还有包裹未交寄");
				}
			}
			t.addProperty("taskStatus", "2");
			return AppServer.ok(null);
		});

		// 通知收件人: the recipient's mobile is told the waybill number (kept in "notices").
		server.on("expGateway/doPersonAffirmTake", form -> {
			String mobile = form.getOrDefault("sendMobile", "");
			if (form.getOrDefault("waybillNum", "").isEmpty() || !mobile.matches("1\\d{10}")) {
				return AppServer.fail("请输入运单号和手机号");
			}
			JsonObject notice = new JsonObject();
			notice.addProperty("taskId", form.getOrDefault("id", ""));
			notice.addProperty("parcelId", form.getOrDefault("parcelId", ""));
			notice.addProperty("waybillNum", form.get("waybillNum"));
			notice.addProperty("mobile", mobile);
			server.state.getAsJsonArray("notices").add(notice);
			return AppServer.ok(null);
		});

		// A task made from a broadcast goes back out as that broadcast, with the parcels it still
		// has; the task is gone.
		server.on("broadcast/broadcastRestartForTask", form -> {
			JsonObject t = task(server, form.get("taskId"));
			if (t == null || !t.has("isBroad") || !t.get("isBroad").getAsBoolean()) {
				return AppServer.fail("任务不能重新发布");
			}
			JsonArray broadcasts = server.state.has("broadcasts") ? server.state.getAsJsonArray("broadcasts") : new JsonArray();
			server.state.add("broadcasts", broadcasts);
			JsonObject b = find(broadcasts, "broadcastId", str(t, "broadcastId"));
			if (b != null) {
				JsonArray parcels = new JsonArray();
				double weight = 0;
				for (JsonElement e : t.getAsJsonArray("parcels")) {
					JsonObject tp = e.getAsJsonObject();
					JsonObject p = new JsonObject();
					p.addProperty("parcelId", str(tp, "id"));
					p.addProperty("parcelAddressId", str(tp, "addresseeAddressId"));
					p.addProperty("parcelAddress", str(tp, "addresseeAddress"));
					p.addProperty("parcelWeight", str(tp, "chareWeightForsender"));
					parcels.add(p);
					weight += num(str(tp, "chareWeightForsender"));
				}
				b.add("parcels", parcels);
				b.addProperty("totalCount", String.valueOf(parcels.size()));
				b.addProperty("totalWeight", String.valueOf(Math.round(weight * 10) / 10.0));
				b.addProperty("broadcastStatus", "1");
				b.addProperty("createTime", System.currentTimeMillis());
				b.add("quotes", new JsonArray());
				b.addProperty("newFlag", false);
			}
			server.state.getAsJsonArray("tasks").remove(t);
			return AppServer.ok(null);
		});

		server.on("broadcast/deleteTakeTask", form -> {
			JsonObject t = task(server, form.get("taskId"));
			if (t == null || !str(t, "memberId").equals(form.get("loginMemberId"))) {
				return AppServer.fail("任务不存在");
			}
			server.state.getAsJsonArray("tasks").remove(t);
			return AppServer.ok(null);
		});

		// The member cancels a booking the courier has not answered yet.
		server.on("expParGateway/cancelAppoint", form -> {
			JsonObject t = task(server, form.get("taskId"));
			if (t == null || !str(t, "memberId").equals(form.get("memberId")) || !"0".equals(str(t, "taskStatus"))) {
				return AppServer.fail("预约不能取消");
			}
			t.addProperty("taskStatus", "3");
			t.addProperty("taskTransmitCause", "1");
			return AppServer.ok(null);
		});

		server.on("expParGateway/getCompInfo", form -> {
			JsonObject station = station(server, form.get("compId"));
			if (station == null) {
				return AppServer.fail("站点不存在");
			}
			return AppServer.ok(station);
		});

		server.on("expParGateway/getStationMember", form -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : array(server, "courierMembers")) {
				JsonObject m = e.getAsJsonObject();
				if (str(m, "compId").equals(form.getOrDefault("compId", ""))) {
					JsonObject o = new JsonObject();
					o.addProperty("memberId", str(m, "memberId"));
					o.addProperty("memberName", str(m, "memberName"));
					o.addProperty("memberPhone", str(m, "memberPhone"));
					o.addProperty("headImgUrl", str(m, "imageUrl"));
					o.addProperty("orderCount", str(m, "taskTotal"));
					o.addProperty("distance", str(m, "distance"));
					list.add(o);
				}
			}
			return AppServer.ok(list);
		});
	}

	/** Every key that the two task screens read, the parcels still to hand over in parcelData. */
	static JsonObject detail(AppServer server, JsonObject t) {
		JsonObject station = station(server, str(t, "compId"));
		JsonObject d = new JsonObject();
		d.addProperty("netId", station == null ? "0" : str(station, "netId"));
		d.addProperty("netName", str(t, "netName").isEmpty() && station != null ? str(station, "netName") : str(t, "netName"));
		d.addProperty("netImageUrl", station == null ? "" : str(station, "netImage"));
		d.addProperty("compName", station == null ? "" : str(station, "compName"));
		d.addProperty("compPhone", station == null ? "" : str(station, "compPhone"));
		d.addProperty("compMobile", station == null ? "" : str(station, "netPhone"));
		d.addProperty("compType", station == null || !station.has("compType") ? "" : str(station, "compType"));
		d.addProperty("responsible", station == null ? "" : str(station, "responsible"));
		d.addProperty("responsibleTelePhone", station == null ? "" : str(station, "responsibleTelephone"));
		d.addProperty("memberId", str(t, "courierId"));
		d.addProperty("memberName", str(t, "courierName"));
		d.addProperty("memberPhone", str(t, "courierPhone"));
		d.addProperty("imageUrl", "");
		d.addProperty("parEstimateCount", str(t, "parEstimateCount"));
		d.addProperty("parEstimateWeight", str(t, "parEstimateWeight"));
		d.addProperty("parEstimatePrice", str(t, "parEstimatePrice"));
		d.addProperty("createTime", String.valueOf(t.get("createTime").getAsLong()));
		d.addProperty("isBroad", t.has("isBroad") && t.get("isBroad").getAsBoolean());
		d.addProperty("taskProcessDesc", reason(t));
		d.addProperty("contactAddress", str(t, "contactAddress"));
		d.addProperty("contactAddressDetail", str(t, "contactAddressDetail"));
		d.addProperty("contactAddressId", str(t, "contactAddressId"));
		d.addProperty("contactMobile", str(t, "contactMobile"));
		d.addProperty("contactName", str(t, "contactName"));
		JsonArray open = new JsonArray();
		for (JsonElement e : t.getAsJsonArray("parcels")) {
			JsonObject p = e.getAsJsonObject();
			if (!p.has("expWaybillNum")) {
				JsonObject o = new JsonObject();
				for (String key : new String[] {"id", "chareWeightForsender", "addresseeAddressId", "addresseeAddress",
						"addresseeAddressDetail"}) {
					o.addProperty(key, str(p, key));
				}
				open.add(o);
			}
		}
		if (open.size() == 0) {
			d.addProperty("parcelData", "");
		} else {
			d.add("parcelData", open);
		}
		return d;
	}

	/** "label：text"; the rejected task's screen shows the text after the colon. */
	static String reason(JsonObject t) {
		if ("3".equals(str(t, "taskStatus")) && num(str(t, "taskTransmitCause")) >= 10) {
			return "拒绝原因：" + (str(t, "reason").isEmpty() ? "快递员暂时无法上门" : str(t, "reason"));
		}
		return str(t, "courierName").isEmpty() ? "" : "快递员：" + str(t, "courierName");
	}

	static void handOver(AppServer server, JsonObject p, String waybill, String phone) {
		p.addProperty("expWaybillNum", waybill);
		p.addProperty("phone", phone);
		server.state.getAsJsonObject("waybills").addProperty(waybill, str(p, "id"));
	}

	static void totals(JsonObject t) {
		double weight = 0;
		for (JsonElement e : t.getAsJsonArray("parcels")) {
			weight += num(str(e.getAsJsonObject(), "chareWeightForsender"));
		}
		t.addProperty("parEstimateCount", String.valueOf(t.getAsJsonArray("parcels").size()));
		t.addProperty("parEstimateWeight", String.valueOf(Math.round(weight * 10) / 10.0));
	}

	static String parcelOfWaybill(AppServer server, String waybill) {
		JsonObject waybills = server.state.getAsJsonObject("waybills");
		return waybills.has(waybill) ? waybills.get(waybill).getAsString() : null;
	}

	static JsonObject task(AppServer server, String id) {
		return find(server.state.getAsJsonArray("tasks"), "taskId", id);
	}

	static JsonObject parcel(JsonObject t, String id) {
		return find(t.getAsJsonArray("parcels"), "id", id);
	}

	/**
	 * A station's details: those of the nearby companies (send area), else what the express
	 * branches (courier area) and the nets tell of it.
	 */
	static JsonObject station(AppServer server, String compId) {
		JsonObject near = find(array(server, "nearbyCompanys"), "compId", compId);
		if (near != null) {
			return near;
		}
		JsonObject comp = find(array(server, "companies"), "compId", compId);
		if (comp == null) {
			return null;
		}
		JsonObject net = find(array(server, "nets"), "netId", str(comp, "netId"));
		JsonObject member = find(array(server, "courierMembers"), "compId", compId);
		JsonObject d = new JsonObject();
		d.addProperty("compId", comp.get("compId").getAsLong());
		d.addProperty("compName", str(comp, "compName"));
		d.addProperty("netId", str(comp, "netId"));
		d.addProperty("netName", net == null ? "" : str(net, "netName"));
		d.addProperty("netImage", "");
		d.addProperty("compPhone", member == null ? "" : str(member, "compTelephone"));
		d.addProperty("netPhone", net == null ? "" : str(net, "telephone"));
		d.addProperty("responsible", "");
		d.addProperty("responsibleTelephone", "");
		d.addProperty("compType", str(comp, "compTypeNum"));
		d.addProperty("lats", 0);
		d.addProperty("lngs", 0);
		d.addProperty("compAddressInfo", "");
		return d;
	}

	static JsonArray array(AppServer server, String key) {
		if (!server.state.has(key)) {
			server.state.add(key, new JsonArray());
		}
		return server.state.getAsJsonArray(key);
	}

	static String next(AppServer server) {
		int n = server.state.has("taskSeq") ? server.state.get("taskSeq").getAsInt() + 1 : 50001;
		server.state.addProperty("taskSeq", n);
		return String.valueOf(n);
	}
}
