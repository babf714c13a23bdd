package hk.com.lanberel;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.HGNHAfterLoginMainActivity;
import hk.com.lanberel.ui.fragment.AppSettingsFragment2;
import hk.com.lanberel.ui.fragment.SecInlineOrderHistoryFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its launcher on a phone of 360 by 740 dp, laid out and drawn with native graphics,
 * driven by touches at the middle of each control as a user would: the login page, its drawer and
 * settings page, the second-password dialog, the disclaimer and the after-login drawer. On each
 * screen every control shown has a size and lies on the screen, and each touch reaches its control.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

	@Before
	public void setUp() {
		TradeTestSupport.startStubs();
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
	}

	@Test
	public void walkFromTheLauncherByTouch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = TradeTestSupport.open(launch);
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		BeforeLoginMainActivity login = TradeTestSupport.open(shadowOf(splash).getNextStartedActivity());
		checkControls(login.getWindow().getDecorView());

		// the drawer's settings row, then its login row
		touch(login.findViewById(ViewIds.leftDrawerButton));
		ListView drawer = (ListView) login.findViewById(ViewIds.leftDrawerBeforeLoginList);
		checkControls(drawer);
		touch(drawer.getChildAt(1));
		assertTrue("settings page", login.getFragmentManager().findFragmentByTag("page_1").isVisible());
		checkControls(login.getWindow().getDecorView());
		touch(login.findViewById(ViewIds.leftDrawerButton));
		touch(drawer.getChildAt(0));

		// sign-in with a second password
		((EditText) login.findViewById(ViewIds.username_edit)).setText("DEMO02");
		((EditText) login.findViewById(ViewIds.password_edit)).setText("pass1234");
		touch(login.findViewById(ViewIds.login_button));
		assertTrue("PIN dialog", TradeTestSupport.waitFor(() -> pinDialog(login).isShowing()));
		Dialog pin = pinDialog(login);
		checkControls(pin.getWindow().getDecorView());
		int[] fields = { ViewIds.pin_field_1, ViewIds.pin_field_2, ViewIds.pin_field_3, ViewIds.pin_field_4,
				ViewIds.pin_field_5, ViewIds.pin_field_6, ViewIds.pin_field_7, ViewIds.pin_field_8 };
		for (int i = 0; i < fields.length; i++) {
			EditText field = (EditText) pin.findViewById(fields[i]);
			if (field.isEnabled()) {
				field.setText("24681357".substring(i, i + 1));
			}
		}
		touch(pin.findViewById(ViewIds.confirm_button));
		assertTrue("logged in", TradeTestSupport.waitFor(() -> SessionManager.getInstance().isInitCompleted()
				&& shadowOf(login).peekNextStartedActivity() != null));

		Activity disclaimer = TradeTestSupport.open(shadowOf(login).getNextStartedActivity());
		checkControls(disclaimer.getWindow().getDecorView());
		touch(disclaimer.findViewById(ViewIds.confirm_button));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HGNHAfterLoginMainActivity.class.getName(), next.getComponent().getClassName());
		HGNHAfterLoginMainActivity main = TradeTestSupport.open(next);
		checkControls(main.getWindow().getDecorView());

		touch(main.findViewById(ViewIds.leftDrawerButton));
		ListView menu = (ListView) main.findViewById(ViewIds.leftDrawerBeforeLoginList);
		checkControls((View) menu.getParent());
		touch(menu.getChildAt(1));
		assertTrue(main.getFragmentManager().findFragmentByTag("page_1") instanceof SecInlineOrderHistoryFragment);
		checkControls(main.getWindow().getDecorView());
		touch(main.findViewById(ViewIds.leftDrawerButton));
		touch(menu.getChildAt(6));
		assertTrue(main.getFragmentManager().findFragmentByTag("page_6") instanceof AppSettingsFragment2);
		checkControls(main.getWindow().getDecorView());
	}

	private static Dialog pinDialog(Activity screen) {
		return ((DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog")).getDialog();
	}

	/** A tap at the middle of the view, sent to its window as the screen would; the view must be on it. */
	private static void touch(View view) {
		View window = view.getRootView();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		assertTrue(name(view) + " on the screen", view.isShown() && x > 0 && y > 0
				&& x < window.getWidth() && y < window.getHeight());
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		window.dispatchTouchEvent(down);
		window.dispatchTouchEvent(up);
		settle(window);
	}

	/** Lets touches, fragment changes and animations run, drawing the window's frames as the screen would. */
	private static void settle(View window) {
		Canvas screen = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 40; i++) {
			ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
			window.draw(screen);
		}
	}

	/**
	 * Every control shown under root (what takes a touch, and text fields) has a size, and lies in
	 * its window, or in its scrolling list or page where one holds it.
	 */
	private static void checkControls(View root) {
		check(root, root.getRootView());
	}

	private static void check(View view, View frame) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view.isClickable() || view instanceof EditText) {
			int[] at = new int[2];
			int[] in = new int[2];
			view.getLocationInWindow(at);
			frame.getLocationInWindow(in);
			assertTrue(name(view) + " has a size", view.getWidth() > 0 && view.getHeight() > 0);
			assertTrue(name(view) + " on the screen", at[0] >= in[0] && at[1] >= in[1]
					&& at[0] + view.getWidth() <= in[0] + frame.getWidth()
					&& (at[1] + view.getHeight() <= in[1] + frame.getHeight() || frame instanceof ScrollView));
		}
		if (view instanceof ViewGroup) {
			View inner = view instanceof ScrollView || view instanceof AbsListView ? view : frame;
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				check(((ViewGroup) view).getChildAt(i), inner);
			}
		}
	}

	private static String name(View view) {
		return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId())
				: view.getClass().getSimpleName();
	}
}
