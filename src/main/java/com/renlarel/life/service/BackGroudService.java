/*
 * Keeps a line-based JSON socket to a push server using Apache MINA and turns pushed messages into
 * notifications. The first start command launches a thread that tries every 10 seconds to connect
 * while not connected, the network is up and a user is logged in. Each attempt builds a new
 * connector and sends a status-2 line, and a status-0 reply sets PUSH_SERVER_CONNECT, which stops
 * further attempts. Status-1 messages get a status-3 receipt and a notification, and idle periods
 * send status-4 heartbeats. Exceptions and closed sessions clear the flag, so the loop reconnects,
 * and onDestroy ends the loop and disposes the connector.
 */
package com.renlarel.life.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renlarel.life.R;
import com.renlarel.life.activity.query.ExpressDynamicDetailActivity;
import com.renlarel.life.activity.send.CallCourierListActivity;
import com.renlarel.life.receiver.NetworkReceiver;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import unnamed.Logger;
import unnamed.PhoneUtil;
import unnamed.ToastUtils;
import unnamed.UserUtils;

public class BackGroudService extends Service {

	/**
	 * Copied from AppContext when the service is built; the loop copies it again while it is
	 * empty.
	 */
	String MSG_HOST_IP = AppContext.MSG_HOST_IP;
	private int MSG_HOST_PORT = AppContext.MSG_HOST_PORT;
	/**
	 * Becomes true only when the server answers with status 0. Errors, closes and the first start
	 * command reset it, which makes the loop connect again.
	 */
	public static volatile boolean PUSH_SERVER_CONNECT = false;
	/**
	 * Set in onCreate and cleared in onDestroy, which ends this service's loop thread.
	 */
	volatile boolean running = true;

	private NotificationManager manager;
	private Thread th;

	/**
	 * Used as both the PendingIntent request code and the notification id, then incremented, so
	 * each notification gets its own id and does not replace the previous one.
	 */
	private int notificationCount = 0; // 通知数量
	String memberId;
	private static final String TAG = "BackGroudService";

	String device_id;
	/**
	 * Replaced after each successful connect in startPushServer.
	 */
	public static IoSession session;
	/**
	 * Replaced on every connect attempt; onDestroy and sessionClosed dispose whichever connector
	 * is current.
	 */
	IoConnector connector;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		running = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		running = false;
		if (connector != null) connector.dispose();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The first start command launches the loop thread below; later ones find it running.
		if (th != null) return super.onStartCommand(intent, flags, startId);
		// The static flag outlives any single service instance within the process, so it is reset
		// here to make the new loop connect.
		PUSH_SERVER_CONNECT = false;

		memberId = UserUtils.getToken(this);
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		device_id = PhoneUtil.getDeviceId(this);
		Logger.logInfo("ZCL", "服务开启  memberId = " + memberId + "  device_id = "
				+ device_id);
		startConnectSocket();
		return super.onStartCommand(intent, flags, startId);
	}

	private void startConnectSocket() {
		th = new Thread() {
			@Override
			public void run() {
				Logger.logInfo("ZCL", "running = " + running);
				while (running) {
					try {
						// Both flags are static: this service sets PUSH_SERVER_CONNECT, and
						// NetworkReceiver sets noConnectivity.
						if (!PUSH_SERVER_CONNECT
								&& !NetworkReceiver.noConnectivity) {
							if (TextUtils.isEmpty(MSG_HOST_IP)) {
								MSG_HOST_IP = AppContext.MSG_HOST_IP;
							}
							if (UserUtils.isLoggedIn(BackGroudService.this)) {
								// The token is read again before each attempt, so a user who logs
								// in later is used.
								memberId = UserUtils.getToken(BackGroudService.this);
								// Runs on this thread and blocks until the connect finishes or
								// hits its 5 second timeout.
								startPushServer();
								Logger.logInfo("ZCL", "=================startPushServer()");
							}

						}
						// The loop sleeps on every pass, connected or not, so a lost link is
						// retried after up to 10 seconds; any exception is logged and the loop
						// goes on.
						sleep(10000);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("ZCL", "Thread err = " + e.getMessage());
					}
				}
			}
		};
		th.start();
	}

	class MinaClientHandler extends IoHandlerAdapter {
		public IoSession ioSession = null;

		private String message;

		public MinaClientHandler(String message) {
			this.message = message;
		}

		private NoticeMsg noticeMsg = null;

		@Override
		public void exceptionCaught(IoSession session, Throwable cause) {
			// Closing (after any receipt written) ends this link before the loop builds the next one.
			session.closeOnFlush();
			PUSH_SERVER_CONNECT = false;
			Log.e("ZCL", "exceptionCaught " + cause.getMessage());
		}

		@Override
		public void messageReceived(IoSession session, Object message) {
			String str = message.toString();
			// Keeps text up to and including the last "}", e.g. "{\"status\":0}xy" gives
			// "{\"status\":0}". With no "}", lastIndexOf gives -1, the result is empty and the line
			// is skipped.
			String msg = str.substring(0, str.lastIndexOf("}") + 1);
			Logger.logInfo("ZCL", "message from server:" + msg);

			Gson gson = new Gson();
			// Gson returns null for an empty string, which the next line skips. Invalid JSON or a
			// non-numeric type throws inside this handler.
			noticeMsg = gson.fromJson(msg, NoticeMsg.class);
			if (noticeMsg == null) return;

			switch (noticeMsg.getStatus()) {
			case 0: // 连接成功
				// Only this reply stops the loop from reconnecting.
				PUSH_SERVER_CONNECT = true;
				break;
			case 1: // 收到消息，回执后显示通知
				// The receipt echoes the message id as an unquoted number and is written before
				// the notification is shown.
				session.write("{\"channelNo\":\"02\",\"memberId\":\"" + memberId + "\",\"version\":\"" + AppContext.curVersion 
						+ "\",\"computerName\":\"" + device_id + "\",\"status\":3"
						+ ",\"id\":" + noticeMsg.getId() + "}");
				showNotification(noticeMsg.getTitle(), noticeMsg.getContent(), Integer.parseInt(noticeMsg.getType()), noticeMsg.getExtraParam());
				break;
			case 20: // 连接断开
				// Handler callbacks run on a MINA I/O thread, so the toast is posted to the main
				// looper. This status leaves PUSH_SERVER_CONNECT unchanged.
				new Handler(Looper.getMainLooper()).post(() -> ToastUtils.showToast(BackGroudService.this, "socket断开连接"));
				
				break;
			default:
				break;
			}
		}

		@Override
		public void sessionClosed(IoSession session) {
			// Disposes the connector field, which is the one from the latest attempt.
			connector.dispose();
			PUSH_SERVER_CONNECT = false;
			Log.e("ZCL", "sessionClosed");
		}

		@Override
		public void sessionCreated(IoSession session) {
			// Matches the idle time set on the connector's session config.
			session.getConfig().setIdleTime(IdleStatus.BOTH_IDLE,
					NoticeMsg.CLIENT_HEART_TIME);
		}

		@Override
		public void sessionOpened(IoSession session) {
			// 发送首次状态
			session.write(message);
			this.ioSession = session;
		}

		@Override
		public void sessionIdle(IoSession session, IdleStatus status) {
			// 心跳
			if (status == IdleStatus.BOTH_IDLE) {
				session.write("{\"channelNo\":\"02\",\"memberId\":\"" + memberId + "\",\"version\":\"" + AppContext.curVersion 
						+ "\",\"computerName\":\"" + device_id + "\",\"status\":4}");
				Logger.logInfo("ZCL", "发送心跳 " + memberId);
			}
		}

		@Override
		public void messageSent(IoSession session, Object message)
				throws Exception {
			super.messageSent(session, message);
			Log.e("ZCL", "发送消息：" + message);
		}

	}

	final void startPushServer() {
		Logger.logInfo("ZCL", "MSG_HOST_IP = " + MSG_HOST_IP);
		connector = new NioSocketConnector();
		connector.setConnectTimeoutMillis(5 * 1000);
		// The text-line codec sends each written string as one UTF-8 line and delivers incoming
		// data to messageReceived one line at a time.
		connector.getFilterChain().addLast(
				"codec",
				new ProtocolCodecFilter(new TextLineCodecFactory(Charset
						.forName("UTF-8"))));
		connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE,
				NoticeMsg.CLIENT_HEART_TIME);
		String first_msg = "{\"channelNo\":\"02\",\"memberId\":\"" + memberId + "\",\"version\":\"" 
				+ AppContext.curVersion + "\",\"computerName\":\"" + device_id 
				+ "\",\"status\":2}";

		MinaClientHandler handler = new MinaClientHandler(first_msg);
		connector.setHandler(handler);

		try {
			ConnectFuture future = connector.connect(new InetSocketAddress(
					MSG_HOST_IP, MSG_HOST_PORT));
			// If the connect failed or timed out, getSession throws. The catch then disposes this
			// connector and the flag stays false, so the next pass tries again.
			future.awaitUninterruptibly();
			session = future.getSession();
			Logger.logInfo("ZCL", "session连接成功,id:" + session.getId());
		} catch (Exception e) {
			connector.dispose();
			Logger.logInfo("ZCL", "exception:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Picks the screen to open from the numeric type, with unknown types falling back to the
	 * courier list, and posts a notification that opens it.
	 */
	public void showNotification(String title, String content, int type, String extraParam) {
		Intent it = null;
		switch (type) {
		case 110: // APPOINTMENT_SUCCESS
			Log.i("@@@", "APPOINTMENT_SUCCESS");
			it = new Intent(this, CallCourierListActivity.class);
			break;
		case 111:
			it = new Intent(this, CallCourierListActivity.class);
			break;
		case 112:
			it = new Intent(this, CallCourierListActivity.class);
			break;
		case 114: // NEW_PRICE
			Log.i("@@@", "NEW_PRICE");
			it = new Intent(this, CallCourierListActivity.class);
			// Sends this action alongside the notification for a new price.
			sendBroadcast(new Intent("com.amssy.express.activity.send.CourierBroadcastDetailsActivity"));
			break;
		case 118: // NEW_COURIER_DYNAMIC，extraParam 格式: netId||kuaiCode||billNo
			Log.i("@@@", "NEW_COURIER_DYNAMIC");
			Log.i("@@@", "extraParam = " + extraParam);
			// The pipes are escaped because split takes a regex. For example, "12||yt||998" gives
			// netId 12, kuaiCode "yt" and billNo "998", so at least three parts and a numeric
			// first part are needed.
			String[] str = extraParam.split("\\|\\|");
			for (int i = 0; i < str.length; i++) {
				Log.i("@@@", "str  = " + str[i]);
			}
			
			it = new Intent(this, ExpressDynamicDetailActivity.class);
			it.putExtra("from", false);
			it.putExtra("netId", Integer.parseInt(str[0]));
			it.putExtra("kuaiCode", str[1]);
			it.putExtra("billNo", str[2]);
			it.putExtra("express_name", "");
			break;
		default:
			it = new Intent(this, CallCourierListActivity.class);
			break;
		}

		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.dispatch_business_ico);
		// A distinct request code per notification keeps each PendingIntent separate, so
		// FLAG_UPDATE_CURRENT does not overwrite the extras of earlier notifications.
		PendingIntent pIntent = PendingIntent.getActivity(this, notificationCount, it,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		
		Notification notification = new NotificationCompat.Builder(this)
				.setLargeIcon(bitmap).setTicker("好递").setContentTitle(title)
				.setContentText(content).setContentInfo("好递")
				.setNumber(notificationCount).setAutoCancel(true)
				.setSmallIcon(R.drawable.app_icon).setDefaults(-1)
				.setContentIntent(pIntent).build();

		this.manager.notify(notificationCount, notification);
		notificationCount++;
		bitmap.recycle();
	}
}
