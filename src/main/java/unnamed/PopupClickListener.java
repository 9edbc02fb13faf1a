/*
 * Handles both avatar popup buttons. It always closes the popup first, then starts the camera or
 * the gallery for a result that the editor reads by request code.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.renlarel.life.R;
import com.renlarel.life.activity.contacts.EditPersonalDataActivity;

/**
 * The avatar popup: the first button takes a photo into the editor's photo file (request 1), the
 * second picks an image (request 2); both are cropped afterwards.
 */
public class PopupClickListener implements View.OnClickListener {

	final EditPersonalDataActivity activity;

	public PopupClickListener(EditPersonalDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EditPersonalDataActivity.getPhotoPopup(activity).dismiss();
		if (v.getId() == R.id.button_first) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With EXTRA_OUTPUT the camera writes the photo into that file, so the result intent
			// may carry no image.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(EditPersonalDataActivity.getPhotoFile(activity)));
			activity.startActivityForResult(intent, 1);
		} else if (v.getId() == R.id.button_second) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			// 1 and 2 must match what the editor's result handling expects.
			activity.startActivityForResult(intent, 2);
		}
	}
}
