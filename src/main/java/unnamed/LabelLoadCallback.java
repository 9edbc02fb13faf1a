/*
 * Merges the member's tag list from the server into the local label store, then has the activity
 * show its list from that store. Both reply paths end in bindLabels, so the list is drawn whether
 * the request succeeds, is refused, fails or throws while parsing. The store comes from
 * getLabelStore and is read once before the merge, so labels inserted during this reply are not
 * matched against later tags of the same reply.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.activity.contacts.MemberContactsLabelListActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The member's tags from the server are kept in the local label table (a known tag id takes the
 * server's name, a new one is added), then the list shows the local labels. With no reply the
 * local labels are shown as they are.
 */
public class LabelLoadCallback extends AbsLoadListener {
	private final MemberContactsLabelListActivity activity;

	public LabelLoadCallback(MemberContactsLabelListActivity activity, Context context, boolean showProgress) {
		super(context, showProgress);
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		try {
			JSONObject reply = new JSONObject(response);
			// optBoolean gives false for a missing or non-boolean "success", so such a reply skips
			// the merge and only rebinds.
			if (reply.optBoolean("success")) {
				LabelDao store = MemberContactsLabelListActivity.getLabelStore(activity);
				List<ContactLabel> local = store.findAllLabels();
				JSONArray tags = new JSONArray(reply.getString("data"));
				for (int i = 0; i < tags.length(); i++) {
					SafeJsonObject tag = new SafeJsonObject(tags.getJSONObject(i));
					ContactLabel known = null;
					// The loop does not break, so if two local labels share a tagId the last one
					// is the match.
					for (ContactLabel label : local) {
						if (tag.getString("tagId").equals(label.getTagId())) {
							known = label;
						}
					}
					if (known == null) {
						store.insertLabel(new ContactLabel(tag.getString("tagId"), tag.getString("tagName"),
								tag.getInt("type")));
					} else if (!tag.getString("tagName").equals(known.getTagName())) {
						known.setTagName(tag.getString("tagName"));
						// The store's update is keyed by the local row id as a string, e.g. id 7
						// gives "7".
						store.updateLabel(known.getId() + "", known);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		MemberContactsLabelListActivity.bindLabels(activity);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		MemberContactsLabelListActivity.bindLabels(activity);
	}
}
