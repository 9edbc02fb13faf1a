// Contact editing, labels and groups of the replacement app server: expParGateway/addContact,
// updateContactInfo, deleteMemberConcate, the communication tags and the contact groups.
// It changes the contacts the contacts area keeps (state "contacts": {members: {memberId:
// {profile, contacts: [{id, contactName, contactUrl, casMemberId, comm: [{id, comm_code,
// custom_name}], addr: [{addressId, addressTagId, addressTagName, detailDisplay, detailedAddress}],
// group: [{groupId, tagName}]}], groups: [{groupId, groupName}]}}}), and keeps the tags under
// state "contactTags": [{tagId, tagName, type, memberId}] (memberId "" = everyone's default tag).
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

class ContactEditPaths {

	private static final String P = "expParGateway/";
	/** The tag of a phone or address sent without one (住宅). */
	private static final String DEFAULT_TAG = "14186061385696256";

	static void register(AppServer server) {
		if (!server.state.has("contactTags")) {
			server.state.add("contactTags", AppServer.seed("contactedit.json").get("contactTags"));
		}

		// Contacts. The app sends the contact as JSON ("json" on add, "msg" on update), a photo as
		// the multipart part "myfiles".
		server.on(P + "addContact", form -> {
			JsonObject body = JsonParser.parseString(form.get("json")).getAsJsonObject();
			if (text(body, "contactName").isEmpty()) {
				return AppServer.fail("姓名不能为空");
			}
			JsonObject contact = new JsonObject();
			contact.addProperty("id", "c" + nextId(server, "contactSeq", 1000));
			contact.addProperty("contactUrl", "");
			contact.addProperty("casMemberId", "");
			fill(server, contact, body, form);
			contacts(server, form.get("memberId")).add(contact);
			return AppServer.ok(text(contact, "id"));
		});
		server.on(P + "updateContactInfo", form -> {
			JsonObject contact = find(contacts(server, form.get("memberId")), "id", form.get("contactId"));
			if (contact == null) {
				return AppServer.fail("联系人不存在");
			}
			JsonObject body = JsonParser.parseString(form.get("msg")).getAsJsonObject();
			if (text(body, "contactName").isEmpty()) {
				return AppServer.fail("姓名不能为空");
			}
			fill(server, contact, body, form);
			return AppServer.ok(text(contact, "id"));
		});
		server.on(P + "deleteMemberConcate", form -> {
			JsonArray contacts = contacts(server, form.get("memberId"));
			JsonObject contact = find(contacts, "id", form.get("contactId"));
			if (contact == null) {
				return AppServer.fail("联系人不存在");
			}
			contacts.remove(contact);
			return AppServer.ok(null);
		});

		// Communication tags (the labels of phones and addresses).
		server.on(P + "getContactConmunicationTypeList", form -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : tags(server, form.get("memberId"))) {
				JsonObject tag = e.getAsJsonObject();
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
			if (find(tags(server, form.get("memberId")), "tagName", name) != null) {
				return AppServer.fail("标签已存在");
			}
			JsonObject tag = new JsonObject();
			tag.addProperty("tagId", String.valueOf(nextId(server, "tagSeq", 100)));
			tag.addProperty("tagName", name);
			tag.addProperty("type", 0);
			tag.addProperty("memberId", form.get("memberId"));
			server.state.getAsJsonArray("contactTags").add(tag);
			return AppServer.ok(text(tag, "tagId"));
		});
		server.on(P + "updateCommTagName", form -> {
			JsonObject tag = find(tags(server, form.get("memberId")), "tagId", form.get("tagId"));
			String name = form.getOrDefault("tagName", "").trim();
			String refusal = tagRefusal(tag);
			if (refusal != null || name.isEmpty()) {
				return AppServer.fail(refusal != null ? refusal : "标签名称不能为空");
			}
			tag.addProperty("tagName", name);
			// The member's phones and addresses with this tag show the new name.
			for (JsonElement e : contacts(server, form.get("memberId"))) {
				JsonObject contact = e.getAsJsonObject();
				for (JsonElement comm : contact.getAsJsonArray("comm")) {
					if (text(comm.getAsJsonObject(), "id").equals(text(tag, "tagId"))) {
						comm.getAsJsonObject().addProperty("custom_name", name);
					}
				}
				for (JsonElement addr : contact.getAsJsonArray("addr")) {
					if (text(addr.getAsJsonObject(), "addressTagId").equals(text(tag, "tagId"))) {
						addr.getAsJsonObject().addProperty("addressTagName", name);
					}
				}
			}
			return AppServer.ok(null);
		});
		server.on(P + "deleteCommunicationTagType", form -> {
			JsonObject tag = find(tags(server, form.get("memberId")), "tagId", form.get("tagId"));
			if (tagRefusal(tag) != null) {
				return AppServer.fail(tagRefusal(tag));
			}
			server.state.getAsJsonArray("contactTags").remove(tag);
			return AppServer.ok(null);
		});

		// Contact groups: the member's groups (5, 6 and 8 are preset) and each contact's "group" list.
		server.on(P + "getContactGroup", form -> AppServer.ok(groups(server, form.get("memberId"))));
		server.on(P + "addGroupTag", form -> {
			String name = form.getOrDefault("groupName", "").trim();
			if (name.isEmpty()) {
				return AppServer.fail("标签名字不能为空");
			}
			JsonArray groups = groups(server, form.get("memberId"));
			if (find(groups, "groupName", name) != null) {
				return AppServer.fail("标签已存在");
			}
			JsonObject group = new JsonObject();
			group.addProperty("groupId", String.valueOf(nextId(server, "groupSeq", 100)));
			group.addProperty("groupName", name);
			groups.add(group);
			setMembers(server, form.get("memberId"), group, form.get("contactIds"));
			return AppServer.ok(text(group, "groupId"));
		});
		server.on(P + "moveContactAsWx", form -> {
			JsonObject group = find(groups(server, form.get("memberId")), "groupId", form.get("groupId"));
			if (group == null) {
				return AppServer.fail("标签不存在");
			}
			String name = form.getOrDefault("groupName", "").trim();
			if (!name.isEmpty() && !preset(group)) {
				group.addProperty("groupName", name);
			}
			setMembers(server, form.get("memberId"), group, form.get("contactIds"));
			return AppServer.ok(null);
		});
		server.on(P + "deleteContactGroup", form -> {
			JsonArray groups = groups(server, form.get("memberId"));
			JsonObject group = find(groups, "groupId", form.get("tagId"));
			if (group == null || preset(group)) {
				return AppServer.fail(group == null ? "标签不存在" : "默认标签不能删除");
			}
			setMembers(server, form.get("memberId"), group, "");
			groups.remove(group);
			return AppServer.ok(null);
		});
	}

	/** Copies the app's contact JSON (with the app's own key spellings) into a kept contact. */
	private static void fill(AppServer server, JsonObject contact, JsonObject body, Map<String, String> form) {
		String memberId = form.get("memberId");
		contact.addProperty("contactName", text(body, "contactName"));
		contact.addProperty("nameAbbr", text(body, "nameAbbr"));
		if (form.containsKey("myfiles")) {
			contact.addProperty("contactUrl", server.url() + "photo/" + text(contact, "id") + ".jpg");
			contact.addProperty("photoBytes", form.get("myfiles").length());
		}
		JsonArray comm = new JsonArray();
		for (JsonElement e : array(body, "comm")) {
			String tagId = orDefault(text(e.getAsJsonObject(), "tagId"));
			JsonObject phone = new JsonObject();
			phone.addProperty("id", tagId);
			phone.addProperty("comm_code", text(e.getAsJsonObject(), "num"));
			phone.addProperty("custom_name", tagName(server, memberId, tagId));
			comm.add(phone);
		}
		contact.add("comm", comm);
		JsonArray addr = new JsonArray();
		for (JsonElement e : array(body, "addr")) {
			String tagId = orDefault(text(e.getAsJsonObject(), "addressTagId"));
			JsonObject address = new JsonObject();
			address.addProperty("addressId", text(e.getAsJsonObject(), "addressId"));
			address.addProperty("addressTagId", tagId);
			address.addProperty("addressTagName", tagName(server, memberId, tagId));
			address.addProperty("detailDisplay", text(e.getAsJsonObject(), "detaileDisplay"));
			address.addProperty("detailedAddress", text(e.getAsJsonObject(), "detailedAddress"));
			addr.add(address);
		}
		contact.add("addr", addr);
		JsonArray group = new JsonArray();
		for (String id : text(body, "groupIds").split(",")) {
			JsonObject known = find(groups(server, memberId), "groupId", id.trim());
			if (known != null) {
				JsonObject item = new JsonObject();
				item.add("groupId", known.get("groupId"));
				item.add("tagName", known.get("groupName"));
				group.add(item);
			}
		}
		contact.add("group", group);
	}

	/** Makes exactly the listed contacts ("a,b") of the member the members of the group. */
	private static void setMembers(AppServer server, String memberId, JsonObject group, String contactIds) {
		List<String> ids = Arrays.asList((contactIds == null ? "" : contactIds).split(","));
		for (JsonElement e : contacts(server, memberId)) {
			JsonObject contact = e.getAsJsonObject();
			JsonArray kept = new JsonArray();
			for (JsonElement g : contact.getAsJsonArray("group")) {
				if (!text(g.getAsJsonObject(), "groupId").equals(text(group, "groupId"))) {
					kept.add(g);
				}
			}
			if (ids.contains(text(contact, "id"))) {
				JsonObject item = new JsonObject();
				item.add("groupId", group.get("groupId"));
				item.add("tagName", group.get("groupName"));
				kept.add(item);
			}
			contact.add("group", kept);
		}
	}

	/** The member's data in the contacts area's shape, made on first use as that area makes it. */
	static JsonObject member(AppServer server, String memberId) {
		if (!server.state.has("contacts")) {
			JsonObject contacts = new JsonObject();
			contacts.add("members", new JsonObject());
			contacts.add("newMember", new JsonObject());
			server.state.add("contacts", contacts);
		}
		JsonObject contacts = server.state.getAsJsonObject("contacts");
		JsonObject members = contacts.getAsJsonObject("members");
		if (!members.has(memberId)) {
			JsonObject member = new JsonObject();
			member.add("profile", contacts.getAsJsonObject("newMember").deepCopy());
			member.add("contacts", new JsonArray());
			JsonArray groups = new JsonArray();
			for (String[] g : new String[][] {{"5", "家人"}, {"6", "同事"}, {"8", "朋友"}}) {
				JsonObject group = new JsonObject();
				group.addProperty("groupId", g[0]);
				group.addProperty("groupName", g[1]);
				groups.add(group);
			}
			member.add("groups", groups);
			members.add(memberId, member);
		}
		return members.getAsJsonObject(memberId);
	}

	static JsonArray contacts(AppServer server, String memberId) {
		return member(server, memberId).getAsJsonArray("contacts");
	}

	static JsonArray groups(AppServer server, String memberId) {
		return member(server, memberId).getAsJsonArray("groups");
	}

	private static boolean preset(JsonObject group) {
		return Arrays.asList("5", "6", "8").contains(text(group, "groupId"));
	}

	/** The tags the member sees: everyone's defaults and its own. */
	private static JsonArray tags(AppServer server, String memberId) {
		JsonArray list = new JsonArray();
		for (JsonElement e : server.state.getAsJsonArray("contactTags")) {
			String owner = text(e.getAsJsonObject(), "memberId");
			if (owner.isEmpty() || owner.equals(memberId)) {
				list.add(e);
			}
		}
		return list;
	}

	private static String tagName(AppServer server, String memberId, String tagId) {
		JsonObject tag = find(tags(server, memberId), "tagId", tagId);
		return tag == null ? "" : text(tag, "tagName");
	}

	private static String orDefault(String tagId) {
		return tagId.isEmpty() ? DEFAULT_TAG : tagId;
	}

	/** Why the member may not change the tag: absent, or one of everyone's default tags. */
	private static String tagRefusal(JsonObject tag) {
		if (tag == null) {
			return "标签不存在";
		}
		return text(tag, "memberId").isEmpty() ? "默认标签不能修改" : null;
	}

	private static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			if (text(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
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

	static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
