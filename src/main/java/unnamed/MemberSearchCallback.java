/*
 * Handles the member's own profile reply on the contacts list. It loads the avatar into the header
 * image through the disk cache and rebuilds the activity's group list so it holds at most the
 * member's own address.
 */
package unnamed;

import android.content.Context;

import com.renlarel.life.R;
import com.renlarel.life.activity.contacts.ContactsListToMemberActivity;

import java.util.List;

/**
 * getMemberMsg reply on the contacts list: shows the member's own avatar, and keeps the member's
 * own address as the one choice of the "personal data" entry in address-picking mode.
 */
public class MemberSearchCallback extends BaseHttpHandler {

	final ContactsListToMemberActivity activity;
	/**
	 * Kept but not read by this handler.
	 */
	final String account;

	public MemberSearchCallback(ContactsListToMemberActivity activity, Context context, boolean showProgress,
			String account) {
		super(context, showProgress);
		this.activity = activity;
		this.account = account;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(String response) {
		try {
			SafeJsonObject json = new SafeJsonObject(response);
			// A refusal changes nothing: the avatar and the earlier list stay.
			if (!json.getBoolean("success")) {
				return;
			}
			SafeJsonObject data = new SafeJsonObject(json.getString("data"));
			// The default head image is the placeholder while loading or on failure.
			ContactsListToMemberActivity.getDiskCache(activity).display(
					ContactsListToMemberActivity.getAvatarImage(activity), data.getString("photoUrl"),
					R.drawable.default_member_head);
			List<SimpleTextItem> groups = ContactsListToMemberActivity.getGroupList(activity);
			// Cleared before adding, so repeated replies never stack entries.
			groups.clear();
			// An empty addressId leaves the list empty; an error after the clear also leaves it
			// empty.
			if (data.getString("addressId").length() > 0) {
				SimpleTextItem own = new SimpleTextItem();
				own.setAddressId(data.getString("addressId"));
				own.setCityName(data.getString("addressCity"));
				own.setStreetName(data.getString("streetName"));
				// The member's name is kept in the remark field.
				own.setRemark(data.getString("name"));
				groups.add(own);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
