/*
 * Ends the address screen's locate request. The screen's own loading dialog is closed on success
 * and on failure, and a success stores the area id, area name and street before the screen
 * redraws.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.SelectContactsAddressActivity;

/** parseAddrNew reply: data is {id, name, street}, the area and street at the current position. */
public class AddressCallback extends BaseHttpHandler {

	final SelectContactsAddressActivity activity;

	public AddressCallback(SelectContactsAddressActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// Dismissed first, so the dialog is gone even when the body fails to parse and the
		// exception is only printed.
		dismissLoading();
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (json.getBoolean("success")) {
				// data arrives as a JSON string and is parsed again as its own object.
				SafeJsonObject data = new SafeJsonObject(json.getString("data"));
				SelectContactsAddressActivity.setSendAddrId(activity, data.getString("id"));
				SelectContactsAddressActivity.setSendAddress(activity, data.getString("name"));
				SelectContactsAddressActivity.setStreetName(activity, data.getString("street"));
				// The three values are stored before these two calls, so both read the new
				// address.
				SelectContactsAddressActivity.showLocatedAddress(activity);
				SelectContactsAddressActivity.updateConfirmButton(activity);
			} else {
				ToastUtils.showToast(context, "无法匹配地址,请选择地址");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		dismissLoading();
		super.onFailure(error, content);
	}

	private void dismissLoading() {
		LoadingDialog dialog = SelectContactsAddressActivity.getLoadingDialog(activity);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
