/*
 * Executes one request on the calling thread and reports start, response or failure, and finish to
 * the callback.
 */
package unnamed;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

class RequestRunnable implements Runnable {

	private final DefaultHttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final ExpressCallback callback;

	RequestRunnable(DefaultHttpClient client, HttpContext context, HttpUriRequest request,
			ExpressCallback callback) {
		this.client = client;
		this.context = context;
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.sendStart();
		try {
			// Only an IOException is reported as a failure; the response is handed on without
			// being read here.
			callback.sendResponseMessage(client.execute(request, context));
		} catch (IOException e) {
			callback.sendFailure(e, null);
		} finally {
			// finally makes finish follow every start, whatever happens in between.
			callback.sendFinish();
		}
	}
}
