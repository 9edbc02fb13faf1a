// The express nets of the replacement app server: expBasGateway/getNets.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

class NetPaths {

	static void register(AppServer server) {
		server.on("expBasGateway/getNets", form -> {
			// data holds HOT plus one list per letter A to Z, as a JSON string.
			Map<String, JsonArray> byLetter = new LinkedHashMap<String, JsonArray>();
			JsonArray hot = new JsonArray();
			byLetter.put("HOT", hot);
			for (char c = 'A'; c <= 'Z'; c++) {
				byLetter.put(String.valueOf(c), new JsonArray());
			}
			for (JsonElement element : server.state.getAsJsonArray("nets")) {
				JsonObject net = element.getAsJsonObject();
				byLetter.get(net.get("firstLetter").getAsString()).add(net);
				if (net.has("hot") && net.get("hot").getAsBoolean()) {
					JsonObject name = new JsonObject();
					name.addProperty("netName", net.get("netName").getAsString());
					hot.add(name);
				}
			}
			return AppServer.ok(AppServer.GSON.toJson(byLetter));
		});
	}
}
