/*
 * Main-thread handler that refreshes the trace screen. Message 0 sent from any thread runs the
 * status and list updates on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.renlarel.life.activity.query.ExpressDynamicDetailActivity;

/**
 * Message 0: the trace is at hand; shows the parcel's state and steps in place of the loading
 * layer.
 */
public class TraceHandler extends Handler {

	final ExpressDynamicDetailActivity activity;

	public TraceHandler(ExpressDynamicDetailActivity activity) {
		// It is bound to the main looper explicitly, so it can be built on a thread that has no
		// looper.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored.
		if (msg.what == 0) {
			ExpressDynamicDetailActivity.updateStatusView(activity);
			ExpressDynamicDetailActivity.updateTraceList(activity);
			// The loading layer is hidden last, after both views are filled.
			ExpressDynamicDetailActivity.getLoadingLayout(activity).setVisibility(View.GONE);
		}
	}
}
