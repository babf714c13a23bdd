package hk.com.lanberel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import hk.com.lanberel.net.PriceStreamingManager;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.HGNHAfterLoginMainActivity;
import hk.com.lanberel.ui.fragment.LoginFragment;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared start for the trading job tests: fresh stand-ins on 127.0.0.1 with the app pointed at
 * them, the login page of the app's own before-login screen, and waiting for the socket answers
 * (the app's network runs on its own threads and posts to the main looper).
 */
public final class TradeTestSupport {

	private TradeTestSupport() {
	}

	public static void startStubs() {
		Stubs.stop();
		Stubs.start();
		Stubs.pointApp();
	}

	public static void stop() {
		SessionManager session = SessionManager.getInstance();
		session.setCallback(null);
		session.setSecondCallback(null);
		session.setUIContext(null);
		session.disconnect();
		session.resetSession();
		PriceStreamingManager.getInstance().disconnect();
		Stubs.stop();
	}

	/**
	 * Runs the main looper, its clock going on with real time, until the condition holds or ten
	 * seconds pass; gives the condition.
	 */
	public static boolean waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				if (condition.call()) {
					return true;
				}
			} catch (Exception ignore) {
				// not there yet
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** The before-login screen on its login page, as the splash hands over to it. */
	public static BeforeLoginMainActivity loginScreen() {
		BeforeLoginMainActivity main = Robolectric.buildActivity(BeforeLoginMainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/** Types the credentials into the login page and presses its login button. */
	public static LoginFragment typeLogin(BeforeLoginMainActivity main, String user, String password) {
		LoginFragment login = (LoginFragment) main.getFragmentManager().findFragmentByTag("page_0");
		((EditText) login.getView().findViewById(ViewIds.username_edit)).setText(user);
		((EditText) login.getView().findViewById(ViewIds.password_edit)).setText(password);
		login.getView().findViewById(ViewIds.login_button).performClick();
		return login;
	}

	/** Logs in through the login page and waits until the session is set up (currencies in). */
	public static Intent login(String user, String password) {
		return login(user, password, null);
	}

	/** The same, answering the second-password dialog when one is given. */
	public static Intent login(String user, String password, String secondPassword) {
		BeforeLoginMainActivity main = loginScreen();
		typeLogin(main, user, password);
		if (secondPassword != null) {
			answerPin(main, secondPassword);
		}
		assertTrue("logged in", waitFor(() -> SessionManager.getInstance().isInitCompleted()
				&& shadowOf(main).peekNextStartedActivity() != null));
		return shadowOf(main).getNextStartedActivity();
	}

	/** Types the asked characters of the second password into the app's PIN dialog and confirms. */
	public static void answerPin(Activity screen, String secondPassword) {
		assertTrue("PIN dialog", waitFor(() -> ((android.app.DialogFragment) screen.getFragmentManager()
				.findFragmentByTag("dialog")).getDialog() != null));
		android.app.Dialog pin = ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("dialog"))
				.getDialog();
		int[] fields = { ViewIds.pin_field_1, ViewIds.pin_field_2, ViewIds.pin_field_3, ViewIds.pin_field_4,
				ViewIds.pin_field_5, ViewIds.pin_field_6, ViewIds.pin_field_7, ViewIds.pin_field_8 };
		for (int i = 0; i < fields.length; i++) {
			EditText field = (EditText) pin.findViewById(fields[i]);
			if (field.isEnabled()) {
				field.setText(secondPassword.substring(i, i + 1));
			}
		}
		pin.findViewById(ViewIds.confirm_button).performClick();
	}

	/**
	 * Logs in, accepts the disclaimer the app shows next and opens the after-login screen the app
	 * starts then.
	 */
	public static HGNHAfterLoginMainActivity afterLogin(String user, String password, String secondPassword) {
		Activity disclaimer = open(login(user, password, secondPassword));
		disclaimer.findViewById(ViewIds.confirm_button).performClick();
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HGNHAfterLoginMainActivity.class.getName(), next.getComponent().getClassName());
		return open(next);
	}

	/** Starts the activity an intent names, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The message of the latest alert dialog, or null. */
	public static String latestDialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
	}
}
