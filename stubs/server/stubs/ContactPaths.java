// Contacts area of the replacement app server: the contact lists, a contact's details, the phone
// book match, the member's own data and address choice. What it keeps, under server.state (the
// contacts, tags and groups shared with ContactEditPaths, seeded from stubs/data/contacts.json):
//   "contacts": [{contactId, memberId, name, nameAbbr, photo, casMemberId,
//                 phones: [{phone, tagId}], addresses: [{addressId, city, street, tagId}], groupIds: [..]}]
//   "contactTags": [{tagId, tagName, type, memberId}], "contactGroups": [{groupId, groupName, memberId}]
//   "members" (the account area's): each member's own data {memberId, name, mobile, photoUrl,
//                 addressId, addressCity, streetName}, which userUpdate changes
//   "contactAreas": [{id, name, lat, lng, streets: [..]}]
package stubs;

import static stubs.AppServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class ContactPaths {

	private static final String P = "expParGateway/";

	static void register(AppServer server) {
		JsonObject seed = AppServer.seed("contacts.json");
		for (String key : new String[] {"contactTags", "contactGroups", "contactAreas"}) {
			if (!server.state.has(key)) {
				server.state.add(key, seed.get(key));
			}
		}
		if (!server.state.has("contacts")) {
			server.state.add("contacts", new JsonArray());
		}
		server.state.getAsJsonArray("contacts").addAll(seed.getAsJsonArray("contacts"));

		server.on(P + "getMemberContactList", form -> {
			String memberId = form.get("memberId");
			if (memberId == null || memberId.isEmpty()) {
				return AppServer.fail("请先登录");
			}
			String groupId = form.getOrDefault("groupId", "");
			JsonArray list = new JsonArray();
			for (JsonObject contact : contactsOf(server, memberId)) {
				if (groupId.isEmpty() || contains(contact.getAsJsonArray("groupIds"), groupId)) {
					list.add(summary(contact));
				}
			}
			return AppServer.ok(list);
		});
		server.on(P + "getContactMsg", form -> {
			JsonObject contact = findContact(server, form.get("memberId"), form.get("contactId"));
			if (contact == null) {
				return AppServer.fail("联系人不存在");
			}
			JsonObject data = new JsonObject();
			data.add("contact", summary(contact));
			data.add("comm", phones(server, contact));
			data.add("addr", addresses(server, contact));
			JsonArray groups = new JsonArray();
			for (JsonElement id : array(contact, "groupIds")) {
				JsonObject group = new JsonObject();
				group.add("groupId", id);
				group.addProperty("tagName", name(server, "contactGroups", "groupId", id.getAsString(), "groupName"));
				groups.add(group);
			}
			data.add("group", groups);
			return AppServer.ok(data);
		});
		server.on(P + "getContactAddressInfo", form -> {
			for (JsonElement e : server.state.getAsJsonArray("contacts")) {
				if (str(e.getAsJsonObject(), "contactId").equals(form.get("contactId"))) {
					return AppServer.ok(addresses(server, e.getAsJsonObject()));
				}
			}
			return AppServer.ok(new JsonArray());
		});
		// The phone book goes up as [{id, name, letter, phone: [..]}]; each entry comes back with the
		// contactId of the member's contact that has one of its numbers, or "0".
		server.on(P + "judgeHasAlreadyAdd", form -> {
			JsonArray reply = new JsonArray();
			for (JsonElement e : JsonParser.parseString(form.get("json")).getAsJsonArray()) {
				JsonObject entry = e.getAsJsonObject().deepCopy();
				String contactId = "0";
				for (JsonElement number : array(entry, "phone")) {
					for (JsonObject contact : contactsOf(server, form.get("memberId"))) {
						for (JsonElement phone : array(contact, "phones")) {
							if (digits(str(phone.getAsJsonObject(), "phone")).equals(digits(number.getAsString()))) {
								contactId = str(contact, "contactId");
							}
						}
					}
				}
				entry.addProperty("contactId", contactId);
				reply.add(entry);
			}
			return AppServer.ok(reply);
		});

		// The member's own data (the account area's members, which getMemberMsg reads): userUpdate
		// sends name, mobile, area and street, and maybe a photo.
		server.on("newRegister/userUpdate", form -> {
			JsonObject member = member(server, form.get("memberId"));
			if (member == null) {
				return AppServer.fail("没有该会员");
			}
			member.addProperty("name", form.getOrDefault("realname", ""));
			member.addProperty("mobile", form.getOrDefault("telephone", ""));
			member.addProperty("addressId", form.getOrDefault("countryId", ""));
			member.addProperty("addressCity", form.getOrDefault("addressName", ""));
			member.addProperty("streetName", form.getOrDefault("address", ""));
			if (form.containsKey("myfiles")) {
				member.addProperty("photoUrl", "photo/member" + form.get("memberId") + ".jpg");
			}
			return AppServer.ok(null);
		});

		// Address choice: the area nearest to a position with its first street, and the streets of an
		// area that contain a keyword.
		server.on(P + "parseAddrNew", form -> {
			double lat = Double.parseDouble(form.get("lat"));
			double lng = Double.parseDouble(form.get("lng"));
			JsonObject nearest = null;
			double best = 1;
			for (JsonElement e : server.state.getAsJsonArray("contactAreas")) {
				JsonObject area = e.getAsJsonObject();
				double d = Math.hypot(area.get("lat").getAsDouble() - lat, area.get("lng").getAsDouble() - lng);
				if (d < best) {
					best = d;
					nearest = area;
				}
			}
			if (nearest == null) {
				return AppServer.fail("无法匹配地址");
			}
			JsonObject data = new JsonObject();
			data.add("id", nearest.get("id"));
			data.add("name", nearest.get("name"));
			data.add("street", nearest.getAsJsonArray("streets").get(0));
			return AppServer.ok(data);
		});
		server.on(P + "queryRelevantAddressList", form -> {
			JsonArray names = new JsonArray();
			int count = Integer.parseInt(form.getOrDefault("count", "10"));
			for (JsonElement e : server.state.getAsJsonArray("contactAreas")) {
				JsonObject area = e.getAsJsonObject();
				if (!area.get("id").getAsString().equals(form.get("townId"))) {
					continue;
				}
				for (JsonElement street : area.getAsJsonArray("streets")) {
					if (street.getAsString().contains(form.getOrDefault("keyword", "")) && names.size() < count) {
						JsonObject item = new JsonObject();
						item.add("name", street);
						names.add(item);
					}
				}
			}
			return AppServer.ok(names);
		});
	}

	/** A member of the account area's state "members", by memberId. */
	public static JsonObject member(AppServer server, String memberId) {
		for (JsonElement e : server.state.getAsJsonArray("members")) {
			if (str(e.getAsJsonObject(), "memberId").equals(memberId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static java.util.List<JsonObject> contactsOf(AppServer server, String memberId) {
		java.util.List<JsonObject> list = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : server.state.getAsJsonArray("contacts")) {
			if (str(e.getAsJsonObject(), "memberId").equals(memberId)) {
				list.add(e.getAsJsonObject());
			}
		}
		return list;
	}

	/** A contact as the list and the details read it; its first phone is the default one. */
	static JsonObject summary(JsonObject contact) {
		JsonObject summary = new JsonObject();
		summary.addProperty("id", str(contact, "contactId"));
		summary.addProperty("contactName", str(contact, "name"));
		summary.addProperty("contactUrl", str(contact, "photo"));
		summary.addProperty("createUserId", str(contact, "memberId"));
		summary.addProperty("casMemberId", str(contact, "casMemberId"));
		JsonArray phones = array(contact, "phones");
		summary.addProperty("defaultPhone", phones.size() > 0 ? str(phones.get(0).getAsJsonObject(), "phone") : "");
		return summary;
	}

	/** Phones as the details read them: [{id (tag id), comm_code, custom_name (tag name)}]. */
	static JsonArray phones(AppServer server, JsonObject contact) {
		JsonArray list = new JsonArray();
		for (JsonElement e : array(contact, "phones")) {
			String tagId = str(e.getAsJsonObject(), "tagId");
			JsonObject phone = new JsonObject();
			phone.addProperty("id", tagId);
			phone.addProperty("comm_code", str(e.getAsJsonObject(), "phone"));
			phone.addProperty("custom_name", name(server, "contactTags", "tagId", tagId, "tagName"));
			list.add(phone);
		}
		return list;
	}

	/** Addresses as the details read them: [{addressId, addressTagId, addressTagName, detailDisplay, detailedAddress}]. */
	static JsonArray addresses(AppServer server, JsonObject contact) {
		JsonArray list = new JsonArray();
		for (JsonElement e : array(contact, "addresses")) {
			JsonObject kept = e.getAsJsonObject();
			String tagId = str(kept, "tagId");
			JsonObject address = new JsonObject();
			address.addProperty("addressId", str(kept, "addressId"));
			address.addProperty("addressTagId", tagId);
			address.addProperty("addressTagName", name(server, "contactTags", "tagId", tagId, "tagName"));
			address.addProperty("detailDisplay", str(kept, "city"));
			address.addProperty("detailedAddress", str(kept, "street"));
			list.add(address);
		}
		return list;
	}

	private static String name(AppServer server, String key, String idKey, String id, String nameKey) {
		for (JsonElement e : server.state.getAsJsonArray(key)) {
			if (str(e.getAsJsonObject(), idKey).equals(id)) {
				return str(e.getAsJsonObject(), nameKey);
			}
		}
		return "";
	}

	static JsonObject findContact(AppServer server, String memberId, String contactId) {
		for (JsonObject contact : contactsOf(server, memberId)) {
			if (str(contact, "contactId").equals(contactId)) {
				return contact;
			}
		}
		return null;
	}

	private static JsonArray array(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static boolean contains(JsonArray array, String value) {
		for (JsonElement e : array == null ? new JsonArray() : array) {
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	private static String digits(String phone) {
		return phone.replaceAll("[^0-9]", "");
	}
}
