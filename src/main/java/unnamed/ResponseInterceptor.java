/*
 * Unwraps gzip responses so everything after it reads plain bytes; it pairs with
 * RequestInterceptor's gzip request.
 */
package unnamed;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.protocol.HttpContext;

class ResponseInterceptor implements HttpResponseInterceptor {

	final ApiHttpClient client;

	ResponseInterceptor(ApiHttpClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		// A response without a body, such as one to HEAD, has a null entity and passes through.
		Header encoding = entity == null ? null : entity.getContentEncoding();
		// The check ignores case; any other encoding is left alone.
		if (encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
			response.setEntity(new GzipDecompressingEntity(entity));
		}
	}
}
