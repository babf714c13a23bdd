/*
 * Builds SplashActivity with Robolectric and steps the main looper's clock by hand to check when
 * it hands over. After one second nothing has started; after two, the before-login intent has
 * started and the splash is finishing. That intent then builds BeforeLoginMainActivity, whose page
 * index and current fragment are read directly.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hk.com.lanberel.ui.fragment.LoginFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher shows the splash, and after its delay hands over to the before-login screen, which
 * opens on the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Test
	public void splashMovesOnToLoginPage() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		// One second is short of the delay, so no intent should be queued yet. peek leaves the
		// queue as it is.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		assertFalse(splash.isFinishing());

		// A second step, two seconds in all, reaches the delay, and getNextStartedActivity takes
		// the intent off the queue.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(BeforeLoginMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		BeforeLoginMainActivity main = Robolectric.buildActivity(BeforeLoginMainActivity.class, next).setup().get();
		// Runs pending work so the login fragment's transaction is committed and isAdded holds.
		ShadowLooper.idleMainLooper();
		assertEquals(0, main.currentPageIndex);
		assertTrue(main.currentFragment instanceof LoginFragment);
		assertTrue(main.currentFragment.isAdded());
	}
}
