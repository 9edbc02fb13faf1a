/*
 * Progress dialog with the app's dialog style and loading layout.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.renlarel.life.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.loadingdialognew);
		// Back dismisses it.
		setCancelable(true);
	}
}
