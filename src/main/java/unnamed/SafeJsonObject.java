/*
 * JSONObject whose typed getters for booleans, numbers and strings return false, 0 or "" instead
 * of throwing; other getters, such as getJSONObject, keep the parent's behaviour.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonObject extends JSONObject {

    @SuppressWarnings("FieldCanBeLocal")
    private final int defaultValue = 0;

    public SafeJsonObject() {
        super();
    }

    public SafeJsonObject(String jsonString) throws JSONException {
        super(jsonString);
    }

    /**
     * Copies by a text round-trip, so the copy is independent afterwards.
     */
    public SafeJsonObject(JSONObject jsonObject) throws JSONException {
        super(jsonObject.toString());
    }

    @Override
    public boolean getBoolean(String name) {
        boolean result = false;

        // isNull is true for a missing key and for JSON null alike, so both return the default
        // quietly; only a present value that cannot be converted, such as "abc" read with getInt,
        // reaches the catch.
        if (!super.isNull(name)) {
            try {
                result = super.getBoolean(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public double getDouble(String name) {
        double result = 0;

        if (!super.isNull(name)) {
            try {
                result = super.getDouble(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public int getInt(String name) {
        int result = 0;

        if (!super.isNull(name)) {
            // The parent converts where it can: a string "12" gives 12 and 3.7 gives 3.
            try {
                result = super.getInt(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public long getLong(String name) {
        long result = 0;
        if (!super.isNull(name)) {
            try {
                result = super.getLong(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public String getString(String name) {
        String result = "";

        if (!super.isNull(name)) {
            // Numbers come back as text, so 5 gives "5"; a default "" cannot be told from a stored
            // empty string.
            try {
                result = super.getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
