/*
 * Base callback for an HTTP request. The request side calls sendStart, then sendResponseMessage or
 * sendFailure, then sendFinish, and subclasses override the on-hooks. Each send packs its
 * arguments into a Message that onMessage unpacks by code. The onSuccess and onFailure overloads
 * chain down to the one-argument forms, so a subclass overrides whichever level of detail it
 * needs.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Receives the outcome of one request. Each outcome is handed to the thread that made the
 * callback, through MessageRelay, when that thread has a Looper.
 */
public class ExpressCallback {
	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	protected static final int START_MESSAGE = 2;
	protected static final int FINISH_MESSAGE = 3;

	private MessageRelay relay;

	public ExpressCallback() {
		// A relay exists only when the constructing thread has a Looper; without one, send calls
		// onMessage at once on the sending thread.
		if (Looper.myLooper() != null) {
			relay = new MessageRelay(this);
		}
	}

	public void onStart() {
	}

	public void onFinish() {
	}

	public void onSuccess(String content) {
	}

	public void onSuccess(int statusCode, String content) {
		onSuccess(content);
	}

	public void onSuccess(int statusCode, Header[] headers, String content) {
		onSuccess(statusCode, content);
	}

	public void onFailure(Throwable error) {
	}

	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	void onMessage(Message msg) {
		Object[] response;
		switch (msg.what) {
			case SUCCESS_MESSAGE:
				// The success payload is [status code, headers, body], in the order
				// sendResponseMessage builds it; the casts depend on that order.
				response = (Object[]) msg.obj;
				onSuccess((Integer) response[0], (Header[]) response[1], (String) response[2]);
				break;
			case FAILURE_MESSAGE:
				response = (Object[]) msg.obj;
				// The failure payload is [error, body], as sendFailure builds it.
				onFailure((Throwable) response[0], (String) response[1]);
				break;
			case START_MESSAGE:
				onStart();
				break;
			case FINISH_MESSAGE:
				onFinish();
				break;
		}
	}

	private void send(int what, Object obj) {
		Message msg = Message.obtain(relay, what, obj);
		if (relay != null) {
			relay.sendMessage(msg);
		} else {
			onMessage(msg);
		}
	}

	void sendStart() {
		send(START_MESSAGE, null);
	}

	void sendFinish() {
		send(FINISH_MESSAGE, null);
	}

	void sendFailure(Throwable error, String content) {
		send(FAILURE_MESSAGE, new Object[]{error, content});
	}

	/**
	 * The body is read as UTF-8; a status of 300 or more is a failure.
	 */
	void sendResponseMessage(HttpResponse response) throws IOException {
		StatusLine status = response.getStatusLine();
		String body = response.getEntity() == null ? null : EntityUtils.toString(response.getEntity(), "UTF-8");
		// For example, a 404 becomes an HttpResponseException carrying the code and reason phrase,
		// still with the body; 200 goes to onSuccess.
		if (status.getStatusCode() >= 300) {
			sendFailure(new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()), body);
		} else {
			send(SUCCESS_MESSAGE, new Object[]{status.getStatusCode(), response.getAllHeaders(), body});
		}
	}
}
