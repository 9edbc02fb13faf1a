/*
 * Click handler shared by both buttons of the contact form's photo popup. Each click closes the
 * popup and starts a camera or gallery activity for a result.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.renlarel.life.R;
import com.renlarel.life.activity.contacts.AddMemberContactsActivity;

/**
 * The photo popup's buttons: the first takes a picture into the form's photo file (request 1),
 * the second picks one from the gallery (request 2); either is then cropped.
 */
public class AvatarClickListener implements View.OnClickListener {
	private final AddMemberContactsActivity activity;

	public AvatarClickListener(AddMemberContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Closed for any click, so even an unknown button id leaves the popup shut.
		AddMemberContactsActivity.getAvatarPopup(activity).dismiss();
		if (v.getId() == R.id.button_first) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the full picture to the form's file instead of
			// returning a small bitmap.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AddMemberContactsActivity.getPhotoFile(activity)));
			activity.startActivityForResult(intent, 1);
		} else if (v.getId() == R.id.button_second) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(intent, 2);
		}
	}
}
