/*
 * A thin subclass of the library's default retry handler.
 */
package unnamed;

import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;

/**
 * Retries network errors up to the given count, but never a request that was already sent.
 */
class RetryHandler extends DefaultHttpRequestRetryHandler {

	RetryHandler(int retries) {
		// false is requestSentRetryEnabled.
		super(retries, false);
	}
}
