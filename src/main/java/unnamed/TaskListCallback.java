/*
 * Both outcomes end in the activity's doParseTasks. Success passes the fresh body, and failure
 * passes the text stored under the key "task" in the activity's data logger.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.send.CallCourierListActivity;

/**
 * The member's tasks for the order list. Without a reply the last kept list is shown.
 */
public class TaskListCallback extends BaseHttpHandler {
	final CallCourierListActivity activity;

	public TaskListCallback(CallCourierListActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResult(String content) {
		super.onResult(content);
		CallCourierListActivity.doParseTasks(activity, content);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		String kept = CallCourierListActivity.getDataLogger(activity).getString("task");
		// A missing stored list becomes an empty string, so doParseTasks never receives null from
		// this path.
		CallCourierListActivity.doParseTasks(activity, kept == null ? "" : kept);
	}
}
