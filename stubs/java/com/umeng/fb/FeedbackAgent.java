// Stand-in for the Umeng feedback SDK's FeedbackAgent (no registry serves it): there is no
// feedback service, so starting the feedback screen does nothing.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
