/*
 * Runs before every request of the client, asking for gzip and adding the client's extra headers.
 */
package unnamed;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

import java.util.Map;

class RequestInterceptor implements HttpRequestInterceptor {

	final ApiHttpClient client;

	RequestInterceptor(ApiHttpClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		// A caller's own Accept-Encoding is kept; ResponseInterceptor unpacks gzip bodies.
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		for (Map.Entry<String, String> header : client.extraHeaders.entrySet()) {
			// addHeader appends, so a name already on the request ends up there twice.
			request.addHeader(header.getKey(), header.getValue());
		}
	}
}
