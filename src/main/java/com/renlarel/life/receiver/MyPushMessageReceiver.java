/*
 * Receives callbacks from the Baidu Frontia push SDK and keeps the app's push binding state in
 * step with them. A successful bind sets the bind flag and stores the push userId in AppStorage.
 * If a logged-in user is stored, it also registers that userId with the server through
 * ExpressApi.bindClient, together with the user's token and the device id. A successful unbind
 * clears the flag, and the tag callbacks only log. Pass-through messages are logged and shown as a
 * toast, while a notification tap with custom content opens the courier list and sends a refresh
 * broadcast.
 */
package com.renlarel.life.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.renlarel.life.activity.send.CallCourierListActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppBindHelper;
import unnamed.AppStorage;
import unnamed.BaseHttpHandler;
import unnamed.ExpressApi;
import unnamed.PhoneUtil;
import unnamed.ToastUtils;
import unnamed.UserInfo;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

	/** TAG to Log */
	public static final String logTag = MyPushMessageReceiver.class.getSimpleName();

	@Override
	public void onBind(Context context/*上下文*/, int errorCode/*错误码*/, String appid/*应用Id*/, 
			String userId/*百度推送 userId*/,String channelId/*channelId*/, String requestId/*requestId*/) {
		Log.d("@@@", "onBind errorCode=" + errorCode + " appid=" + appid
				+ " userId=" + userId + " channelId=" + channelId + " requestId=" + requestId);
		// Only errorCode 0 counts as a successful bind; any other code is logged and leaves the
		// stored flag and userId unchanged.
		if (0 == errorCode) {
			AppBindHelper.setBindFlag(context, true);
			//百度push绑定成功后，在程序里面保存baiduUserId
			AppStorage.getInstance(context).put("userId", userId);
			
			/*向服务端绑定推送 userId*/
			BaseHttpHandler callback = new BaseHttpHandler(context, false);
			UserInfo.getInstance(context);
			// The user comes from AppStorage under "userInfo"; when it is absent or not logged in,
			// the push userId is still stored locally but the server bind call is skipped.
			UserInfo user = (UserInfo) AppStorage.getInstance(context).get("userInfo");
			if (null != user && user.isLoggedIn()) {
				Log.i("@@@", "memberId = " + user.getToken());
				Log.i("@@@", "userId = " + userId);
				// The token serves as the member id and "02" as the channel, the same channel code
				// the socket messages in BackGroudService use.
				ExpressApi.bindClient(callback, "02", user.getToken(), "android", userId, null, PhoneUtil.getDeviceId(context));
			}
		}
	}

	@Override
	public void onUnbind(Context context/*上下文*/, int errorCode/*错误码*/, String requestId/*requestId*/) {
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.d(logTag, responseString);
		// A failed unbind leaves the bind flag set.
		if (errorCode == 0) {
			//解绑成功，清除已绑定标记
			AppBindHelper.setBindFlag(context, false);
		}
	}

	/**
	 * Tag results are only logged; failed tags are not retried here.
	 */
	@Override
	public void onSetTags(Context context/*上下文*/, int errorCode/*错误码*/, 
			List<String> sucessTags/*返回设置成功的标签*/, List<String> failTags/*返回设置失败的标签*/, String requestId/*requestId*/) {
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
		Log.d(logTag, responseString);
	}

	@Override
	public void onDelTags(Context context/*上下文*/, int errorCode/*错误码*/, 
			List<String> sucessTags/*返回设置成功的标签*/, List<String> failTags/*返回设置失败的标签*/, String requestId/*requestId*/) {
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
		Log.d(logTag, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		Log.d(logTag, responseString);
	}

	@Override
	public void onMessage(Context context/*上下文*/, String message/*透传消息的内容*/, String customContentString/*自定义容的字符串*/) {
		String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
		Log.d("@@@", messageString);
		// The toast shows the whole log string, raw custom content included.
		ToastUtils.showToast(context, messageString);
		
		// 自定义内容的json串
		if (!TextUtils.isEmpty(customContentString)) {
			try {
				JSONObject customJson = new JSONObject(customContentString);
				// isNull is true both when "mykey" is missing and when it holds JSON null, so
				// getString is reached only for a real value.
				if (!customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onNotificationClicked(Context context/*上下文*/, String title/*通知标题*/, String description/*通知内容*/, String customContentString/*自定义内容的字符串*/) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""+ description + "\" customContent=" + customContentString;
		Log.d("@@@", notifyString); 
		
		// 自定义内容的json串
		if (!TextUtils.isEmpty(customContentString)) {
			Intent intent = new Intent(context, CallCourierListActivity.class);
			// NEW_TASK is required because the receiver's context is not an Activity, and starting
			// an activity from it without this flag throws.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			context.startActivity(intent);
			// Components registered for this action can reload the list; nothing in this file
			// registers for it.
			context.sendBroadcast(new Intent("call.courier.list.update"));
		}
	}

}
