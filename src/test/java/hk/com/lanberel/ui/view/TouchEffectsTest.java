/*
 * Checks TouchEffects on a plain view in a set-up activity. A press fades the view to alpha 0.5,
 * and a release restores the alpha the view had before, 0.8 here rather than 1.
 */
package hk.com.lanberel.ui.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TouchEffectsTest {

	@Test
	public void pressFadesTheViewAndReleaseRestoresItsOwnAlpha() {
		android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		View view = new View(activity);
		activity.setContentView(view);
		// A starting alpha other than the default 1 shows that release restores the view's own
		// value.
		view.setAlpha(0.8f);
		TouchEffects.setTouchEffect(view);

		view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN));
		// Runs the main looper 200 ms forward so the effect's timed work completes before alpha is
		// read.
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(0.5f, view.getAlpha(), 0.001f);

		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP));
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertEquals(0.8f, view.getAlpha(), 0.001f);
	}

	/**
	 * Down time and event time are the same moment, at point (1,1) near the view's corner.
	 */
	private static MotionEvent event(int action) {
		long now = SystemClock.uptimeMillis();
		return MotionEvent.obtain(now, now, action, 1f, 1f, 0);
	}
}
