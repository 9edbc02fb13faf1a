/*
 * Reads the success flag from the userUpdate reply and branches on it.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.EditPersonalDataActivity;

/** userUpdate reply: saved data closes the editor; a refusal shows the server's message. */
public class UploadCallback extends BaseHttpHandler {

	final EditPersonalDataActivity activity;

	public UploadCallback(EditPersonalDataActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			if (json.getBoolean("success")) {
				ToastUtils.showToast(context, "保存成功");
				activity.finish();
			} else {
				ToastUtils.showToast(context, json.getString("message"));
			}
		} catch (Exception e) {
			// Parse errors are only printed; the editor stays open and no toast shows.
			e.printStackTrace();
		}
	}
}
