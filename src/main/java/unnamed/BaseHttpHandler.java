/*
 * Subclasses override onResponse for their parsing, or onResult to replace the chain; failures are
 * reported only through onFailure unless a subclass overrides it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The app's reply handler: shows a LoadingDialog while the request runs when asked to, logs the
 * body and hands it on to onResult and onResponse; a failure shows the network toast.
 */
public class BaseHttpHandler extends ExpressCallback {

	protected Context context;
	private final boolean showProgress;
	private LoadingDialog dialog;

	public BaseHttpHandler(Context context, boolean showProgress) {
		this.context = context;
		this.showProgress = showProgress;
	}

	@Override
	public void onStart() {
		// No dialog is made unless the context is an Activity that is not finishing, since a
		// finishing activity can no longer show windows.
		if (showProgress && context instanceof Activity && !((Activity) context).isFinishing()) {
			dialog = new LoadingDialog(context);
			dialog.show();
		}
	}

	@Override
	public void onFinish() {
		// dialog stays null when onStart showed nothing, so this check covers both cases.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	public void onSuccess(String content) {
		Logger.logContent(content);
		onResult(content);
	}

	public void onResult(String content) {
		onResponse(content);
	}

	public void onResponse(String response) {
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtils.showNetworkError(context);
	}
}
