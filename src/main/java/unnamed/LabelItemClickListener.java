/*
 * Copies the tapped label with the current list type and its row id, puts it in the result intent
 * and finishes the screen. The type is also the result code, so a phone label, for example,
 * arrives with 0 both as the code and inside the label. The position indexes the activity's label
 * list, which must match the shown rows.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlarel.life.activity.contacts.MemberContactsLabelListActivity;

/**
 * A tapped label goes back to the contact form under "label", typed with the list it was picked
 * from (0 phone, else address), which is how the form knows which row takes it.
 */
public class LabelItemClickListener implements AdapterView.OnItemClickListener {
	private final MemberContactsLabelListActivity activity;

	public LabelItemClickListener(MemberContactsLabelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ContactLabel label = (ContactLabel) MemberContactsLabelListActivity.getLabels(activity).get(position);
		int type = MemberContactsLabelListActivity.getListType(activity);
		ContactLabel picked = new ContactLabel(label.getTagId(), label.getTagName(), type);
		picked.setId(label.getId());
		Intent intent = new Intent();
		intent.putExtra("label", picked);
		activity.setResult(type, intent);
		activity.finish();
	}
}
