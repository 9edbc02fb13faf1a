/*
 * Persists app values in two private preference files: strings go into one as they are, and every
 * other value goes into the other Java-serialized and Base64-encoded. Reads check the object file
 * first and fall back to the strings.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's key-value store: strings as they are, other values serialized into their own file.
 */
public class AppStorage {

	private final SharedPreferences strings;
	private final SharedPreferences objects;

	private AppStorage(Context context) {
		strings = context.getSharedPreferences("app_strings", Context.MODE_PRIVATE);
		objects = context.getSharedPreferences("app_objects", Context.MODE_PRIVATE);
	}

	public static AppStorage getInstance(Context context) {
		// Each call builds a new AppStorage over the same two files, opened through the
		// application context.
		return new AppStorage(context.getApplicationContext());
	}

	public void put(String key, Object value) {
		if (value instanceof String) {
			putString(key, (String) value);
			return;
		}
		// A value that is not Serializable fails the cast; that, or any write error, becomes
		// IllegalArgumentException.
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject((Serializable) value);
			out.close();
			// NO_WRAP keeps the text on one line, and decoding uses the same flag; commit writes
			// synchronously.
			objects.edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).commit();
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void putString(String key, String value) {
		strings.edit().putString(key, value).commit();
	}

	public void save(String key, String value) {
		putString(key, value);
	}

	public String getString(String key) {
		return strings.getString(key, null);
	}

	public Object getObject(String key) {
		String data = objects.getString(key, null);
		if (data == null) {
			// With no object entry, the string file answers instead, which gives null when neither
			// file holds the key.
			return getString(key);
		}
		try {
			return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP))).readObject();
		} catch (Exception e) {
			// Undecodable data, or a stored class that no longer reads, gives null instead of
			// throwing.
			return null;
		}
	}

	public Object get(String key) {
		return getObject(key);
	}

	public Object readObject(String key) {
		return getObject(key);
	}

	public void remove(String key) {
		// Both files are cleared, so the caller need not know which one held the key.
		strings.edit().remove(key).commit();
		objects.edit().remove(key).commit();
	}
}
