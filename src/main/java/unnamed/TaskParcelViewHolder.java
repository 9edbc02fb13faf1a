/*
 * Keeps one task-parcel row's name and weight views, so TaskParcelAdapter finds them only when the
 * row is inflated.
 */
package unnamed;

import android.widget.TextView;

/////////////////////////////////////////////////////////////////////////////////////////////////
// 包裹列表

class TaskParcelViewHolder {
	final TaskParcelAdapter adapter;

	TextView nameText;
	TextView weightText;

	TaskParcelViewHolder(TaskParcelAdapter adapter) {
		this.adapter = adapter;
	}
}
