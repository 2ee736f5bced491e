package ir.miromex.easycooking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, lets the splash time pass and prints the screen in front
 * with its texts. Run by the README's start command; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ir.miromex.easycooking");
		Activity front = start(intent);
		System.out.println("Started: " + front.getClass().getSimpleName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(front).getNextStartedActivity();
		if (next != null) {
			front = start(next);
		}
		System.out.println("In front: " + front.getClass().getSimpleName());
		print(front.getWindow().getDecorView());
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
