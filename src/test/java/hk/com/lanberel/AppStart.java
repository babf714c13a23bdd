package hk.com.lanberel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.servers.Stubs;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as README's start command runs it (not part of the test run): Robolectric
 * builds the Application from the manifest and starts the launcher activity, lets the splash
 * delay pass, and prints the activity in front and the texts it shows after each step. The
 * stand-in servers run for the while on 127.0.0.1 and the app is pointed at them first.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		// the stand-in servers (stubs/servers) on 127.0.0.1, and the app pointed at them
		Stubs.start();
		Stubs.pointApp();
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity front = Robolectric.buildActivity(classOf(launch), launch).setup().get();
			show(front);
			for (int step = 0; step < 5; step++) {
				ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
				Intent next = shadowOf(front).getNextStartedActivity();
				if (next == null) {
					next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				}
				if (next == null) {
					break;
				}
				front = Robolectric.buildActivity(classOf(next), next).setup().get();
				show(front);
			}
		} finally {
			Stubs.stop();
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void show(Activity activity) {
		ShadowLooper.idleMainLooper();
		System.out.println("== " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
