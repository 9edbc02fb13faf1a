/*
 * Seeds the test AppServer and local storage directly. login stores a logged-in user whose token
 * is MEMBER, and task appends a task owned by MEMBER to the server's tasks array. find looks a
 * task up by id. openFromMyOrders builds the real order list and clicks that task's row to capture
 * the intent the app would start. Call login and task before openFromMyOrders, because the order
 * list loads from the server when it is built.
 */
package com.renlarel.life.tasks;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.renlarel.life.R;
import com.renlarel.life.TestSupport;
import com.renlarel.life.activity.send.CallCourierListActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.AppServer;
import unnamed.AppStorage;
import unnamed.ExpressOrder;
import unnamed.UserInfo;

/** A logged-in member and the tasks that the send area would have made, put straight in. */
final class TaskFixtures {

	/**
	 * Serves both as the stored token and as the memberId of every seeded task and broadcast.
	 */
	static final String MEMBER = "1001";

	private TaskFixtures() {
	}

	static void login() {
		Application app = RuntimeEnvironment.getApplication();
		UserInfo user = new UserInfo();
		user.setToken(MEMBER);
		user.setUserId("13800138000");
		user.setLoggedIn(true);
		AppStorage.getInstance(app).put("userInfo", user);
	}

	/** A task of the member with the courier of station 501 and the given parcel ids. */
	static JsonObject task(AppServer server, String taskId, String status, String cause, String... parcelIds) {
		JsonObject t = new JsonObject();
		t.addProperty("taskId", taskId);
		t.addProperty("memberId", MEMBER);
		t.addProperty("broadcastId", "");
		t.addProperty("taskStatus", status);
		// sendStatus is true only for status 1, so "0" and "3" give false.
		t.addProperty("sendStatus", "1".equals(status));
		t.addProperty("taskTransmitCause", cause);
		t.addProperty("createTime", System.currentTimeMillis());
		t.addProperty("courierId", "9001");
		t.addProperty("courierName", "王师傅");
		t.addProperty("courierPhone", "13900000001");
		t.addProperty("compId", "501");
		t.addProperty("netName", "顺丰");
		t.addProperty("parEstimatePrice", "12");
		// Count and weight follow the parcels: two parcels give count 2 and weight 3.0, at 1.5
		// each.
		t.addProperty("parEstimateCount", String.valueOf(parcelIds.length));
		t.addProperty("parEstimateWeight", String.valueOf(1.5 * parcelIds.length));
		t.addProperty("contactName", "张三");
		t.addProperty("contactMobile", "13800138000");
		t.addProperty("contactAddressId", "310104");
		t.addProperty("contactAddress", "上海市徐汇区");
		t.addProperty("contactAddressDetail", "漕溪北路1号");
		t.addProperty("isBroad", false);
		JsonArray parcels = new JsonArray();
		for (String id : parcelIds) {
			JsonObject p = new JsonObject();
			p.addProperty("id", id);
			p.addProperty("chareWeightForsender", "1.5");
			p.addProperty("addresseeAddressId", "110105");
			// The id is appended so that each parcel's address differs; parcel 801 ends in " 801".
			p.addProperty("addresseeAddress", "北京市朝阳区 " + id);
			p.addProperty("addresseeAddressDetail", "");
			parcels.add(p);
		}
		t.add("parcels", parcels);
		if (!server.state.has("tasks")) {
			server.state.add("tasks", new JsonArray());
		}
		server.state.getAsJsonArray("tasks").add(t);
		// The returned object is the one held in the server state, so callers can change fields
		// after adding it, as the tests do with broadcastId and contactAddressId.
		return t;
	}

	static JsonObject find(AppServer server, String taskId) {
		// A linear scan by taskId; it needs the tasks array to exist and gives null when no task
		// matches, which the deletion tests assert.
		for (int i = 0; i < server.state.getAsJsonArray("tasks").size(); i++) {
			JsonObject t = server.state.getAsJsonArray("tasks").get(i).getAsJsonObject();
			if (t.get("taskId").getAsString().equals(taskId)) {
				return t;
			}
		}
		return null;
	}

	/** My orders (the send area's list) opens the task's screen: the intent it starts. */
	static Intent openFromMyOrders(String taskId) throws Exception {
		CallCourierListActivity orders = Robolectric.buildActivity(CallCourierListActivity.class).setup().get();
		ListView list = (ListView) orders.findViewById(R.id.call_courier_list);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// Rows are matched through getDisplayList by the same index, so adapter positions must
		// line up with the display list; every matching row is clicked.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ExpressOrder order = CallCourierListActivity.getDisplayList(orders).get(i);
			if (order.getId().equals(taskId)) {
				list.performItemClick(null, i, i);
			}
		}
		Intent next = shadowOf(orders).getNextStartedActivity();
		// Fails when no row matched the id, because then no activity was started.
		assertNotNull(next);
		return next;
	}
}
