/*
 * Runs HTTP requests on a cached thread pool through one shared Apache DefaultHttpClient and
 * HttpContext, reporting results through an ExpressCallback. The constructor fixes the timeouts, a
 * 10-connection pool and the http/https schemes. Every request method builds an HttpGet or
 * HttpPost and ends in sendRequest, which submits a RequestRunnable. When a Context is given, the
 * returned Future is kept by weak reference in a per-Context list.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public class ApiHttpClient {

	/**
	 * Milliseconds applied at construction to the pool wait, socket read and connect timeouts;
	 * setTimeout changes the client's params but not this value.
	 */
	private static int timeoutMillis = 10000;

	private final DefaultHttpClient client;

	private final HttpContext httpContext;

	private ThreadPoolExecutor executor;

	/**
	 * Futures of Context-bound requests, listed per Context; weak keys and weak references let the
	 * Context and finished Futures be collected.
	 */
	private final Map<Context, List<WeakReference<Future<?>>>> requestHandles;

	private static int maxConnectionsPerRoute = 10;

	/**
	 * Appends params' string as a query, joined with "?" when the URL has none and "&" otherwise:
	 * "a/b?x=1" with "y=2" gives "a/b?x=1&y=2". Null params return the URL unchanged.
	 */
	public static String appendParams(String url, RequestParams params) {
		if(params != null) {
			String paramString = params.getParamString();
			if (url.indexOf("?") == -1) {
				url += "?" + paramString;
			} else {
				url += "&" + paramString;
			}
		}
		return url;
	}

	private HttpEntity entityOf(RequestParams params) {
		return params != null ? params.getEntity() : null;
	}

	/**
	 * A null entity leaves the request without a body; the same request is returned so it can be
	 * passed straight on.
	 */
	private HttpEntityEnclosingRequestBase attachEntity(HttpEntityEnclosingRequestBase request, HttpEntity entity) {
		if(entity != null) {
			request.setEntity(entity);
		}
		return request;
	}

	public ApiHttpClient() {
		final HttpParams httpParams = new BasicHttpParams();
		ConnManagerParams.setTimeout(httpParams, timeoutMillis);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams, new ConnPerRouteBean(maxConnectionsPerRoute));
		ConnManagerParams.setMaxTotalConnections(httpParams, 10);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		//-----timeout set
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		//--------set http tcp no delay to true;
		HttpConnectionParams.setTcpNoDelay(httpParams,true);
		//--------http socket buffer size
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		//--------http protocal version
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		//--------http protocal user agent
		HttpProtocolParams.setUserAgent(httpParams, String.format("android-async-http/%s (http://loopj.com/android-async-http)", "1.4.3"));
		// -----register
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		//---create a ClientConnectionManager
		final ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		//---------create http context
		httpContext = new SyncBasicHttpContext(new BasicHttpContext());

		//---create http client
		client = new DefaultHttpClient(cm, httpParams);
		client.addRequestInterceptor(new RequestInterceptor(this));
		client.addResponseInterceptor(new ResponseInterceptor(this));
		client.setHttpRequestRetryHandler(new RetryHandler(5));
		// A cached pool adds threads as needed, so concurrency is bounded by the connection pool
		// and its wait timeout rather than by threads.
		executor = (ThreadPoolExecutor) Executors.newCachedThreadPool();
		requestHandles = new WeakHashMap<Context, List<WeakReference<Future<?>>>>();
		extraHeaders = new HashMap<String, String>();
	}

	/**
	 * Writes the value to all three timeouts in the live client params; the static timeoutMillis
	 * keeps its old value.
	 */
	@SuppressWarnings("deprecation")
	public void setTimeout(int timeout) {
		final HttpParams httpParams = this.client.getParams();
		ConnManagerParams.setTimeout(httpParams, timeout);
		HttpConnectionParams.setSoTimeout(httpParams, timeout);
		HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
	}

	public void getWithContext(
		Context context,
		String url,
		RequestParams params,
		ExpressCallback callback) {
		sendRequest(client, httpContext,
		new HttpGet(appendParams(url, params)), null, callback, context);
	}

	public void postWithContext(
			Context context,
			String url,
			HttpEntity entity,
			String contentType,
			ExpressCallback callback) {
		sendRequest(client, httpContext,
				attachEntity(new HttpPost(url), entity), contentType, callback, context);
	}

	/**
	 * With no Context the request is not recorded; the log call runs after the request has been
	 * queued.
	 */
	public void get(String url, RequestParams params, ExpressCallback callback) {
		getWithContext(null, url, params, callback);
		Logger.logHttpRequest(url, params);
	}

	final Map<String, String> extraHeaders;

	/**
	 * Returns as soon as the request is queued; the callback goes to RequestRunnable together with
	 * the shared client and context.
	 */
	protected void sendRequest(DefaultHttpClient client, HttpContext httpContext,
							   HttpUriRequest uriRequest, String contentType, ExpressCallback callback, Context context) {
		if(contentType != null) {
			uriRequest.addHeader("Content-Type", contentType);
		}
		//------request runnable
		Future<?> request = executor.submit(new RequestRunnable(
		client, httpContext, uriRequest, callback));
		// A Context's list is created on its first request; without a Context the Future is kept
		// nowhere.
		if(context != null) {
			List<WeakReference<Future<?>>> requestList = requestHandles.get(context);
			if(requestList == null) {
				requestList = new LinkedList<WeakReference<Future<?>>>();
				requestHandles.put(context, requestList);
			}
			requestList.add(new WeakReference<Future<?>>(request));
		}
	}

	/**
	 * Sends a POST whose body is params' entity, although the name says get. With a Context, three
	 * validation fields are added to params first, so params must be non-null then.
	 */
	public void getWithDeviceInfo(final Context context, String url, RequestParams params,
	ExpressCallback callback) {
		if (context != null) {
			String userId = UserUtils.getCachedUserId(context);
			String token = UserUtils.getToken(context);
			params.put("validate_deviceToken", userId);
			params.put("validate_memberId", token);
			params.put("validate_channelNo", "02");
		}
		postWithContext(context, url, entityOf(params), null, callback);
		Logger.logHttpRequest(url, params);
	}

	/**
	 * Goes through getWithDeviceInfo without a Context, so no fields are added and nothing is
	 * recorded; params.toString() requires non-null params.
	 */
	public void getLogged(String url, RequestParams params, ExpressCallback callback) {
		getWithDeviceInfo(null, url, params, callback);
		Logger.logDebugWithCaller("AsyncHttp", "url=" + url);
		Logger.logDebugWithCaller("AsyncHttp", params.toString());
	}

}
