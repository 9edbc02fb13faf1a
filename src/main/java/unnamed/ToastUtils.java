/*
 * Shows short toasts, doing nothing when the context is null; showNetworkError shows a fixed
 * Chinese message asking to retry later.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showNetworkError(Context context) {
        if (context != null) {
            showToast(context, "您的网络不太给力,请稍后重试");
        }
    }
}
