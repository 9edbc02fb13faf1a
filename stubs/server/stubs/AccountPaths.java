// The members of the replacement app server (newRegister/*): whether a phone is registered, SMS
// codes (a code "sent" is kept and printed to the server log, where a person trying the app reads
// it), register, log in and out, change and reset the password, and the member's profile
// (getMemberMsg). Members are kept in state "members", seeded from stubs/data/account.json (the
// seeded member 13800138000 has the password 123456); passwords are kept as the app sends them,
// Base64 of their bytes.
package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

class AccountPaths {

	private static final Random RANDOM = new Random();

	static void register(AppServer server) {
		server.state.add("members", AppServer.seed("account.json").getAsJsonArray("members"));
		// "type:phone" -> the last code sent for that purpose (reg or findpwd).
		JsonObject codes = new JsonObject();
		server.state.add("smsCodes", codes);

		// data: whether the phone belongs to a member.
		server.on("newRegister/validate", form -> AppServer.ok(member(server, form.get("phone")) != null));

		server.on("newRegister/sendSmsCode", form -> {
			String phone = form.get("phone");
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			codes.addProperty(form.get("type") + ":" + phone, code);
			System.out.println("app server: SMS code for " + phone + " (" + form.get("type") + "): " + code);
			return AppServer.ok(null);
		});

		server.on("newRegister/validateVerify", form -> {
			JsonElement code = codes.get(form.get("type") + ":" + form.get("phone"));
			if (code == null || !code.getAsString().equals(form.get("smsCode"))) {
				return AppServer.fail("验证码错误");
			}
			return AppServer.ok(null);
		});

		server.on("newRegister/register", form -> {
			String phone = form.get("userName");
			if (phone == null || phone.isEmpty()) {
				return AppServer.fail("请先获取验证码");
			}
			if (member(server, phone) != null) {
				return AppServer.fail("该手机号已注册");
			}
			JsonObject member = new JsonObject();
			member.addProperty("memberId", String.valueOf(1001 + server.state.getAsJsonArray("members").size()));
			member.addProperty("phone", phone);
			member.addProperty("password", form.get("password"));
			member.addProperty("name", "");
			member.addProperty("mobile", phone);
			member.addProperty("photoUrl", "");
			member.addProperty("addressId", "");
			member.addProperty("addressCity", "");
			member.addProperty("streetName", "");
			member.addProperty("loggedIn", false);
			server.state.getAsJsonArray("members").add(member);
			return AppServer.ok(member.get("memberId").getAsString());
		});

		// data: {memberId, phone}; the app keeps memberId as its token.
		server.on("newRegister/login", form -> {
			JsonObject member = member(server, form.get("userName"));
			if (member == null) {
				return AppServer.fail("该手机号尚未注册");
			}
			if (!member.get("password").getAsString().equals(form.get("password"))) {
				return AppServer.fail("密码错误");
			}
			member.addProperty("loggedIn", true);
			JsonObject data = new JsonObject();
			data.add("memberId", member.get("memberId"));
			data.add("phone", member.get("phone"));
			return AppServer.ok(data);
		});

		server.on("newRegister/loginOut", form -> {
			JsonObject member = member(server, form.get("memberId"));
			if (member != null) {
				member.addProperty("loggedIn", false);
			}
			return AppServer.ok(null);
		});

		server.on("newRegister/changepwd", form -> {
			JsonObject member = member(server, form.get("memberId"));
			if (member == null) {
				return AppServer.fail("请先登录");
			}
			if (!member.get("password").getAsString().equals(form.get("oldPwd"))) {
				return AppServer.fail("旧密码不正确");
			}
			member.addProperty("password", form.get("newPwd"));
			return AppServer.ok(null);
		});

		// The app sends the phone under memberId; either finds the member.
		server.on("newRegister/getBackPwd", form -> {
			JsonObject member = member(server, form.get("memberId"));
			if (member == null) {
				return AppServer.fail("该手机号尚未注册");
			}
			member.addProperty("password", form.get("password"));
			return AppServer.ok(null);
		});

		// data: the member's profile {memberId, name, mobile, photoUrl, addressId, addressCity,
		// streetName}.
		server.on("newRegister/getMemberMsg", form -> {
			JsonObject member = member(server, form.get("memberId"));
			if (member == null) {
				return AppServer.fail("没有该会员");
			}
			JsonObject data = new JsonObject();
			for (String key : new String[] {"memberId", "name", "mobile", "photoUrl", "addressId", "addressCity", "streetName"}) {
				data.add(key, member.get(key));
			}
			return AppServer.ok(data);
		});
	}

	/** The member whose memberId or phone is the given value, or null. */
	static JsonObject member(AppServer server, String idOrPhone) {
		for (JsonElement element : server.state.getAsJsonArray("members")) {
			JsonObject member = element.getAsJsonObject();
			if (member.get("memberId").getAsString().equals(idOrPhone) || member.get("phone").getAsString().equals(idOrPhone)) {
				return member;
			}
		}
		return null;
	}
}
