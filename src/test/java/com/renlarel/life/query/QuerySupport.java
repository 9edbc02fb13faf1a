/*
 * Static setup the query tests share. It starts the tracking server and points
 * AppContext.TRACKING_URL at it, stores three nets with their codes and phones, and writes a
 * logged-in member under the "userInfo" key where the app reads it.
 */
package com.renlarel.life.query;

import android.content.Context;

import com.renlarel.life.service.AppContext;

import java.util.Arrays;

import stubs.TrackingServer;
import unnamed.AppStorage;
import unnamed.ExpressNet;
import unnamed.NetworkDao;
import unnamed.UserInfo;

/** The query area's setting: the tracking service, the express nets home keeps, a member. */
final class QuerySupport {

	private QuerySupport() {
	}

	static TrackingServer startTracking() throws Exception {
		TrackingServer tracking = new TrackingServer(0);
		// The URL goes into a static field, so it holds for the rest of the process until another
		// call sets it.
		AppContext.TRACKING_URL = tracking.url();
		return tracking;
	}

	/** The nets as home keeps them from the app server's seed. */
	static void keepNets(Context context) {
		// Ids 1, 2 and 6 are the netId values the query tests pass to the detail screen.
		new NetworkDao(context).saveNets(Arrays.asList(net(1, "EMS", "ems", "11183"),
				net(2, "顺丰", "shunfeng", "95338"), net(6, "中通", "zhongtong", "95311")), true);
	}

	private static ExpressNet net(int id, String name, String code, String tel) {
		ExpressNet net = new ExpressNet();
		net.setNetId(id);
		net.setNetName(name);
		net.setKuaiCode(code);
		net.setNetTel(tel);
		return net;
	}

	/** Member "member-1" (phone 13900000009), logged in as the login screen leaves it. */
	static void logIn(Context context) {
		UserInfo user = new UserInfo();
		// The token is the channelId that parcel logs are posted with, as the refresh test in
		// ExpressDynamicDetailTest checks.
		user.setToken("member-1");
		user.setUserId("13900000009");
		user.setUserName("123456");
		user.setLoggedIn(true);
		AppStorage.getInstance(context).put("userInfo", user);
	}
}
