/*
 * On a successful response, lets the base handler run first, then shows a success toast and calls
 * the activity's onNoticeSuccess. Only the String-only onSuccess overload is overridden.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.NoticeRecipientActivity;

public class NoticeRecipientCallback extends BaseHttpHandler {

	final NoticeRecipientActivity activity;

	public NoticeRecipientCallback(NoticeRecipientActivity activity, Context context, boolean blockInput) {
		super(context, blockInput);
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		ToastUtils.showToast(activity.context, "通知收件人成功");
		NoticeRecipientActivity.onNoticeSuccess(activity);
	}
}
