/*
 * Inflates a fresh row for every position, without reusing convertView. The content part fills the
 * list's width alone, so the menu lies beyond it. Each row's buttons capture that row's label,
 * sending rename to showEditDialog and delete to deleteLabelRequest on the activity.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlarel.life.R;
import com.renlarel.life.activity.contacts.MemberContactsLabelListActivity;

import java.util.List;

/**
 * Rows of the label list: the label's name across the list's width, and behind it, uncovered by
 * a swipe, a menu of menuWidth with 编辑 (rename) and 删除 (delete).
 */
public class LabelAdapter extends BaseListAdapter<ContactLabel> {
	private final MemberContactsLabelListActivity activity;
	private final int menuWidth;

	public LabelAdapter(MemberContactsLabelListActivity activity, Context context,
			List<ContactLabel> labels, int menuWidth) {
		super(context, labels);
		this.activity = activity;
		this.menuWidth = menuWidth;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = inflater.inflate(R.layout.label_list_item, parent, false);
		// Before the list is laid out its width is 0, so the screen width is used instead; a
		// 1080-pixel-wide screen, for example, gives a 1080-pixel content part.
		row.findViewById(R.id.label_content).getLayoutParams().width = parent.getWidth() > 0 ? parent.getWidth()
				: context.getResources().getDisplayMetrics().widthPixels;
		row.findViewById(R.id.label_menu).getLayoutParams().width = menuWidth;
		final ContactLabel label = items.get(position);
		((TextView) row.findViewById(R.id.label_name)).setText(label.getTagName());
		row.findViewById(R.id.label_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MemberContactsLabelListActivity.showEditDialog(activity, label);
			}
		});
		row.findViewById(R.id.label_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MemberContactsLabelListActivity.deleteLabelRequest(activity, label);
			}
		});
		return row;
	}
}
