/*
 * Reads the member details reply and, when it carries an address id and a city, stores them with
 * the street as the send form's sender address.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.renlarel.life.activity.send.SendExpressActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's details, asked for when no sender address is kept on the phone: the member's own
 * address (addressId, addressCity, streetName) becomes the sender address and is kept.
 */
public class SenderAddressCallback extends BaseHttpHandler {
	final SendExpressActivity activity;

	public SenderAddressCallback(SendExpressActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResult(String content) {
		// The base handling runs first, before this parse.
		super.onResult(content);
		try {
			JSONObject json = new JSONObject(content);
			if (!json.optBoolean("success")) {
				return;
			}
			Object data = json.opt("data");
			// data may arrive as an object or as JSON text; a missing data becomes the text
			// "null", which fails to parse and lands in the catch.
			JSONObject member = data instanceof JSONObject ? (JSONObject) data : new JSONObject(String.valueOf(data));
			String id = member.optString("addressId");
			String name = member.optString("addressCity");
			String street = member.optString("streetName");
			// The street may be empty; the id and the city may not.
			if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
				SendExpressActivity.setSenderAddress(activity, id, name, street);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
