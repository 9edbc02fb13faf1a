// Push binding of the replacement app server: msgGateway/bindClient keeps, for each member
// (channelId, the app's token), the push id the app's push receiver was given (deviceToken).
package stubs;

import com.google.gson.JsonObject;

class ServicePaths {

	static void register(AppServer server) {
		server.on("msgGateway/bindClient", form -> {
			String memberId = form.get("channelId");
			if (memberId == null || memberId.isEmpty()) {
				return AppServer.fail("未登录");
			}
			if (!server.state.has("pushBindings")) {
				server.state.add("pushBindings", new JsonObject());
			}
			JsonObject binding = new JsonObject();
			binding.addProperty("deviceType", form.get("deviceType"));
			binding.addProperty("deviceToken", form.get("deviceToken"));
			binding.addProperty("version", form.get("version"));
			server.state.getAsJsonObject("pushBindings").add(memberId, binding);
			return AppServer.ok(null);
		});
	}
}
