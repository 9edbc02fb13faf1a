/*
 * Parses the ifCollectionAndRegister reply and writes it into the courier form through the
 * activity's static setters; only a successful reply, registered or not, enables the save button.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renlarel.life.R;
import com.renlarel.life.activity.setting.AddImperialCourierActivity;

import org.json.JSONException;

/**
 * Reply to ifCollectionAndRegister on the courier form: a registered courier's name, company,
 * region and branch fill the form, with a hint; saving is enabled either way.
 */
public class RegisterCheckHandler extends BaseHttpHandler {
	final AddImperialCourierActivity activity;

	public RegisterCheckHandler(AddImperialCourierActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			// A refusal shows the server's message and leaves the form and the save button as they
			// were.
			if (!json.getBoolean("success")) {
				ToastUtils.showToast(context, json.getString("message"));
				return;
			}
			SafeJsonObject data = new SafeJsonObject(json.getString("data"));
			if (data.getBoolean("registered")) {
				Courier courier = new Courier().parseCourier(data.getString("member"));
				// A name the user already typed is kept; only an empty field takes the courier's
				// name.
				if (TextUtils.isEmpty(AddImperialCourierActivity.getNameEdit(activity).getText())) {
					AddImperialCourierActivity.getNameEdit(activity).setText(courier.getCourierName());
				}
				AddImperialCourierActivity.setNet(activity, courier.getNetId(), courier.getNetName());
				AddImperialCourierActivity.setAddress(activity, courier.getAddressId(), courier.getAddress());
				AddImperialCourierActivity.setCompany(activity, courier.getCompId(), courier.getCompName());
				AddImperialCourierActivity.setCasMemberId(activity, courier.getCasMemberId());
				AddImperialCourierActivity.getHintText(activity).setText("该快递员已注册，资料已自动填写");
				AddImperialCourierActivity.getHintText(activity).setVisibility(View.VISIBLE);
				AddImperialCourierActivity.getAvatarImage(activity).setVisibility(View.VISIBLE);
				ImageLoader.getInstance(context, "pic").displayImage(AddImperialCourierActivity.getAvatarImage(activity), courier.getHeadImageUrl(), R.drawable.head2);
			} else {
				// "0" takes the place of a casMemberId; hint and avatar are hidden, but net,
				// region and company set by an earlier registered reply are left as they were.
				AddImperialCourierActivity.setCasMemberId(activity, "0");
				AddImperialCourierActivity.getHintText(activity).setVisibility(View.GONE);
				AddImperialCourierActivity.getAvatarImage(activity).setVisibility(View.GONE);
			}
			activity.setRightButtonEnabled(true);
			activity.setRightButtonTextColor(activity.getResources().getColor(R.color.blue_font));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
