/*
 * Collects text fields and file streams in insertion order and turns them into a query string or a
 * request body.
 */
package unnamed;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Form fields of one request; with a file it goes out as multipart, the file under "myfiles".
 */
public class RequestParams {

	final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, InputStream> files = new LinkedHashMap<String, InputStream>();

	/**
	 * A null key or value is ignored; putting the same key again replaces its value and keeps its
	 * first position.
	 */
	public void put(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	/**
	 * Files follow the same rules; the key becomes the part's file name, not its field name.
	 */
	public void putFile(String key, InputStream file) {
		if (key != null && file != null) {
			files.put(key, file);
		}
	}

	private List<NameValuePair> pairs() {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return pairs;
	}

	public String getParamString() {
		return URLEncodedUtils.format(pairs(), "UTF-8");
	}

	public HttpEntity getEntity() {
		// Without files the body is a UTF-8 form-encoded entity, e.g. a=1&b=2.
		if (files.isEmpty()) {
			try {
				return new UrlEncodedFormEntity(pairs(), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported, so this throw is not expected to happen.
				throw new IllegalStateException(e);
			}
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		ContentType text = ContentType.create("text/plain", "UTF-8");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.addTextBody(entry.getKey(), entry.getValue(), text);
		}
		for (Map.Entry<String, InputStream> entry : files.entrySet()) {
			// Every file goes under the field name myfiles, typed as octet-stream.
			builder.addBinaryBody("myfiles", entry.getValue(), ContentType.APPLICATION_OCTET_STREAM, entry.getKey());
		}
		return builder.build();
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
