// Contact editing, labels and groups of the replacement app server: expParGateway/addContact,
// updateContactInfo, deleteMemberConcate, the communication tags and the contact groups.
// What it keeps, under server.state (shared with the contact lists and details):
//   "contacts": [{contactId, memberId, name, nameAbbr, photo, casMemberId,
//                 phones: [{phone, tagId}], addresses: [{addressId, city, street, tagId}], groupIds: [..]}]
//   "contactTags": [{tagId, tagName, type, memberId}]   (memberId "" = every member's default tag)
//   "contactGroups": [{groupId, groupName, memberId}]   (memberId "" = preset group 5, 6 or 8)
package stubs;

import static stubs.AppServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class ContactEditPaths {

	private static final String P = "expParGateway/";

	static void register(AppServer server) {
		JsonObject seed = AppServer.seed("contactedit.json");
		for (String key : new String[] {"contacts", "contactTags", "contactGroups"}) {
			if (!server.state.has(key)) {
				server.state.add(key, seed.get(key));
			}
		}

		// Contacts. The app sends the contact as JSON ("json" on add, "msg" on update), a photo as
		// the multipart part "myfiles".
		server.on(P + "addContact", form -> {
			JsonObject body = JsonParser.parseString(form.get("json")).getAsJsonObject();
			if (str(body, "contactName").isEmpty()) {
				return AppServer.fail("姓名不能为空");
			}
			JsonObject contact = new JsonObject();
			contact.addProperty("contactId", String.valueOf(nextId(server, "contactSeq", 1000)));
			contact.addProperty("memberId", form.get("memberId"));
			contact.addProperty("casMemberId", "");
			contact.addProperty("photo", "");
			fill(contact, body, form);
			contacts(server).add(contact);
			return AppServer.ok(contact.get("contactId").getAsString());
		});
		server.on(P + "updateContactInfo", form -> {
			JsonObject contact = contact(server, form.get("memberId"), form.get("contactId"));
			if (contact == null) {
				return AppServer.fail("联系人不存在");
			}
			JsonObject body = JsonParser.parseString(form.get("msg")).getAsJsonObject();
			if (str(body, "contactName").isEmpty()) {
				return AppServer.fail("姓名不能为空");
			}
			fill(contact, body, form);
			return AppServer.ok(contact.get("contactId").getAsString());
		});
		server.on(P + "deleteMemberConcate", form -> {
			JsonObject contact = contact(server, form.get("memberId"), form.get("contactId"));
			if (contact == null) {
				return AppServer.fail("联系人不存在");
			}
			contacts(server).remove(contact);
			return AppServer.ok(null);
		});

		// Communication tags (the labels of phones and addresses).
		server.on(P + "getContactConmunicationTypeList", form -> {
			JsonArray list = new JsonArray();
			for (JsonObject tag : owned(server, "contactTags", form.get("memberId"))) {
				JsonObject item = new JsonObject();
				item.add("tagId", tag.get("tagId"));
				item.add("tagName", tag.get("tagName"));
				item.add("type", tag.get("type"));
				list.add(item);
			}
			return AppServer.ok(list);
		});
		server.on(P + "addPhoneTagType", form -> {
			String name = form.getOrDefault("tagName", "").trim();
			if (name.isEmpty()) {
				return AppServer.fail("标签名称不能为空");
			}
			for (JsonObject tag : owned(server, "contactTags", form.get("memberId"))) {
				if (str(tag, "tagName").equals(name)) {
					return AppServer.fail("标签已存在");
				}
			}
			JsonObject tag = new JsonObject();
			tag.addProperty("tagId", String.valueOf(nextId(server, "tagSeq", 100)));
			tag.addProperty("tagName", name);
			tag.addProperty("type", 0);
			tag.addProperty("memberId", form.get("memberId"));
			server.state.getAsJsonArray("contactTags").add(tag);
			return AppServer.ok(tag.get("tagId").getAsString());
		});
		server.on(P + "updateCommTagName", form -> {
			JsonObject tag = find(owned(server, "contactTags", form.get("memberId")), "tagId", form.get("tagId"));
			String name = form.getOrDefault("tagName", "").trim();
			String refusal = refusal(tag);
			if (refusal != null || name.isEmpty()) {
				return AppServer.fail(refusal != null ? refusal : "标签名称不能为空");
			}
			tag.addProperty("tagName", name);
			return AppServer.ok(null);
		});
		server.on(P + "deleteCommunicationTagType", form -> {
			JsonObject tag = find(owned(server, "contactTags", form.get("memberId")), "tagId", form.get("tagId"));
			if (refusal(tag) != null) {
				return AppServer.fail(refusal(tag));
			}
			server.state.getAsJsonArray("contactTags").remove(tag);
			return AppServer.ok(null);
		});

		// Contact groups.
		server.on(P + "getContactGroup", form -> {
			JsonArray list = new JsonArray();
			for (JsonObject group : owned(server, "contactGroups", form.get("memberId"))) {
				JsonObject item = new JsonObject();
				item.add("groupId", group.get("groupId"));
				item.add("groupName", group.get("groupName"));
				list.add(item);
			}
			return AppServer.ok(list);
		});
		server.on(P + "addGroupTag", form -> {
			String name = form.getOrDefault("groupName", "").trim();
			if (name.isEmpty()) {
				return AppServer.fail("标签名字不能为空");
			}
			if (find(owned(server, "contactGroups", form.get("memberId")), "groupName", name) != null) {
				return AppServer.fail("标签已存在");
			}
			JsonObject group = new JsonObject();
			group.addProperty("groupId", String.valueOf(nextId(server, "groupSeq", 100)));
			group.addProperty("groupName", name);
			group.addProperty("memberId", form.get("memberId"));
			server.state.getAsJsonArray("contactGroups").add(group);
			setMembers(server, form.get("memberId"), group.get("groupId").getAsString(), form.get("contactIds"));
			return AppServer.ok(group.get("groupId").getAsString());
		});
		server.on(P + "moveContactAsWx", form -> {
			String groupId = form.get("groupId");
			JsonObject group = find(owned(server, "contactGroups", form.get("memberId")), "groupId", groupId);
			if (group == null) {
				return AppServer.fail("标签不存在");
			}
			String name = form.getOrDefault("groupName", "").trim();
			if (!name.isEmpty() && !str(group, "memberId").isEmpty()) {
				group.addProperty("groupName", name);
			}
			setMembers(server, form.get("memberId"), groupId, form.get("contactIds"));
			return AppServer.ok(null);
		});
		server.on(P + "deleteContactGroup", form -> {
			JsonObject group = find(owned(server, "contactGroups", form.get("memberId")), "groupId", form.get("tagId"));
			if (refusal(group) != null) {
				return AppServer.fail(refusal(group));
			}
			server.state.getAsJsonArray("contactGroups").remove(group);
			setMembers(server, form.get("memberId"), form.get("tagId"), "");
			return AppServer.ok(null);
		});
	}

	/** Copies the app's contact JSON (its own key spellings) into a kept contact. */
	private static void fill(JsonObject contact, JsonObject body, Map<String, String> form) {
		contact.addProperty("name", str(body, "contactName"));
		contact.addProperty("nameAbbr", str(body, "nameAbbr"));
		if (form.containsKey("myfiles")) {
			contact.addProperty("photo", "photo/contact" + contact.get("contactId").getAsString() + ".jpg");
		}
		JsonArray phones = new JsonArray();
		for (JsonElement e : array(body, "comm")) {
			JsonObject phone = new JsonObject();
			phone.addProperty("phone", str(e.getAsJsonObject(), "num"));
			phone.addProperty("tagId", orDefault(str(e.getAsJsonObject(), "tagId")));
			phones.add(phone);
		}
		contact.add("phones", phones);
		JsonArray addresses = new JsonArray();
		for (JsonElement e : array(body, "addr")) {
			JsonObject address = new JsonObject();
			address.addProperty("addressId", str(e.getAsJsonObject(), "addressId"));
			address.addProperty("city", str(e.getAsJsonObject(), "detaileDisplay"));
			address.addProperty("street", str(e.getAsJsonObject(), "detailedAddress"));
			address.addProperty("tagId", orDefault(str(e.getAsJsonObject(), "addressTagId")));
			addresses.add(address);
		}
		contact.add("addresses", addresses);
		JsonArray groupIds = new JsonArray();
		for (String id : str(body, "groupIds").split(",")) {
			if (!id.trim().isEmpty()) {
				groupIds.add(id.trim());
			}
		}
		contact.add("groupIds", groupIds);
	}

	/** Makes exactly the listed contacts ("a,b") of the member the members of the group. */
	private static void setMembers(AppServer server, String memberId, String groupId, String contactIds) {
		List<String> ids = Arrays.asList((contactIds == null ? "" : contactIds).split(","));
		for (JsonElement e : contacts(server)) {
			JsonObject contact = e.getAsJsonObject();
			if (!str(contact, "memberId").equals(memberId)) {
				continue;
			}
			JsonArray groupIds = contact.has("groupIds") ? contact.getAsJsonArray("groupIds") : new JsonArray();
			JsonArray kept = new JsonArray();
			for (JsonElement id : groupIds) {
				if (!id.getAsString().equals(groupId)) {
					kept.add(id);
				}
			}
			if (ids.contains(str(contact, "contactId"))) {
				kept.add(groupId);
			}
			contact.add("groupIds", kept);
		}
	}

	/** A phone or address sent without a tag has the default one (住宅). */
	private static String orDefault(String tagId) {
		return tagId.isEmpty() ? "14186061385696256" : tagId;
	}

	static JsonArray contacts(AppServer server) {
		return server.state.getAsJsonArray("contacts");
	}

	static JsonObject contact(AppServer server, String memberId, String contactId) {
		for (JsonElement e : contacts(server)) {
			JsonObject contact = e.getAsJsonObject();
			if (str(contact, "contactId").equals(contactId) && str(contact, "memberId").equals(memberId)) {
				return contact;
			}
		}
		return null;
	}

	/** The entries of a list that the member sees: the shared ones (memberId "") and its own. */
	private static List<JsonObject> owned(AppServer server, String key, String memberId) {
		List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : server.state.getAsJsonArray(key)) {
			String owner = str(e.getAsJsonObject(), "memberId");
			if (owner.isEmpty() || owner.equals(memberId)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** Why the member may not change a tag or group: absent, or one everyone has (a default). */
	private static String refusal(JsonObject entry) {
		if (entry == null) {
			return "标签不存在";
		}
		return str(entry, "memberId").isEmpty() ? "默认标签不能修改" : null;
	}

	private static JsonObject find(List<JsonObject> list, String idKey, String id) {
		for (JsonObject entry : list) {
			if (str(entry, idKey).equals(id)) {
				return entry;
			}
		}
		return null;
	}

	private static long nextId(AppServer server, String key, long first) {
		long id = server.state.has(key) ? server.state.get(key).getAsLong() : first;
		server.state.addProperty(key, id + 1);
		return id;
	}

	private static JsonArray array(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || e.isJsonNull()) {
			return new JsonArray();
		}
		return e.isJsonArray() ? e.getAsJsonArray() : JsonParser.parseString(e.getAsString()).getAsJsonArray();
	}
}
