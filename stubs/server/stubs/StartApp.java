// The start command (see README): starts the replacement servers, launches AppStart under
// Robolectric, the app's host, follows it to home and saves a PNG of each screen it shows in
// target/screens.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.renlarel.life.activity.AppStart;
import com.renlarel.life.service.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppServer server = new AppServer(0);
		AppContext.HTTP_URL = server.url();
		MessageServer messages = new MessageServer(server, AppContext.MSG_HOST_PORT);
		TrackingServer tracking = new TrackingServer(0);
		AppContext.TRACKING_URL = tracking.url();
		Activity start = Robolectric.buildActivity(AppStart.class).setup().get();
		save(start, "start");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(start).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		save(Robolectric.buildActivity(type, next).setup().get(), "home");
		messages.stop();
		tracking.stop();
		server.stop();
	}

	/** Draws the activity's window into target/screens/NAME.png. */
	public static void save(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + new File(dir, name + ".png").getAbsolutePath());
	}
}
