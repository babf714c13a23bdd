/*
 * Drives the settings page of a logged-in session through two password screens with Robolectric,
 * against servers that TradeTestSupport.startStubs starts before each test and
 * TradeTestSupport.stop ends after it. Each test opens its screen by clicking a settings button
 * and checking the started intent, fills EditText fields, clicks submit and waits for the expected
 * dialog message. changePassword then reads the account's password back from Stubs, and
 * changeSecondPassword logs out and logs in again with the new second password.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Changing the login password and the second password from the settings page: each screen sends
 * its request and shows the server's confirmation; a wrong old password shows the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobTest {

	/**
	 * Set in setUp by logging in as DEMO02 with both passwords and moving to page 6, where
	 * openFromSettings finds its buttons.
	 */
	private HGNHAfterLoginMainActivity main;

	@Before
	public void setUp() {
		TradeTestSupport.startStubs();
		main = TradeTestSupport.afterLogin("DEMO02", "pass1234", "24681357");
		main.goToPage(6);
		// Runs the queued main-looper work so the page switch has finished before a test looks up
		// its buttons.
		ShadowLooper.idleMainLooper();
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
	}

	/**
	 * Clicks a settings button, asserts that the started activity is of the given class, and
	 * passes the intent to TradeTestSupport.open to get the running screen. If the click starts
	 * nothing, getNextStartedActivity returns null and the test fails there.
	 */
	private <T extends ExtendedActivity> T openFromSettings(int button, Class<T> type) {
		main.findViewById(button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return TradeTestSupport.open(intent);
	}

	private static void type(ExtendedActivity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/**
	 * Clicks submit, then polls until the latest dialog message equals the expected text exactly,
	 * failing if waitFor gives up.
	 */
	private static void submitAndSee(ExtendedActivity screen, String message) {
		screen.findViewById(ViewIds.submitButton).performClick();
		assertTrue(TradeTestSupport.waitFor(() -> message.equals(TradeTestSupport.latestDialogMessage())));
	}

	@Test
	public void changePassword() {
		ChangePasswordActivity screen = openFromSettings(ViewIds.change_password_button, ChangePasswordActivity.class);
		type(screen, ViewIds.oldPasswordField, "pass1234");
		type(screen, ViewIds.newPasswordField, "newpass99");
		// The confirmation differs from the new password by one character, so this submit expects
		// the mismatch string from resources rather than a server answer.
		type(screen, ViewIds.confirmPasswordField, "newpass98");
		submitAndSee(screen, screen.getString(hk.com.lanberel.resources.StringIds.passwordMismatch));
		// All three fields are retyped because setText replaces what the last attempt left; only
		// the old password is wrong this time.
		type(screen, ViewIds.oldPasswordField, "nottheone");
		type(screen, ViewIds.newPasswordField, "newpass99");
		type(screen, ViewIds.confirmPasswordField, "newpass99");
		submitAndSee(screen, "The old password is wrong.");
		// The new and confirm fields still hold newpass99, so correcting the old password alone
		// makes this a valid request.
		type(screen, ViewIds.oldPasswordField, "pass1234");
		submitAndSee(screen, "Your password has been changed.");
		// Checks that the change reached the account held by Stubs, not only the dialog.
		assertEquals("newpass99", Stubs.trading().account("DEMO02").password());
	}

	@Test
	public void changeSecondPassword() {
		Change2ndPasswordActivity screen = openFromSettings(ViewIds.change_2nd_password_button,
				Change2ndPasswordActivity.class);
		type(screen, ViewIds.newPasswordField, "1357");
		type(screen, ViewIds.confirmPasswordField, "1357");
		// A four-character second password gets the password_too_short string, and the
		// eight-character one below is accepted.
		submitAndSee(screen, screen.getString(hk.com.lanberel.resources.StringIds.password_too_short));
		type(screen, ViewIds.newPasswordField, "13572468");
		type(screen, ViewIds.confirmPasswordField, "13572468");
		submitAndSee(screen, "Second password changed.");

		// the next login asks for characters of the new second password
		hk.com.lanberel.net.SessionManager.getInstance().disconnect();
		// Once the session is disconnected, logout(null) starts the before-login screen, read here
		// from main's queue of started activities.
		hk.com.lanberel.ExtendedApplication.getInstance().logout(null);
		assertEquals(HGNHBeforeLoginMainActivity.class.getName(), shadowOf(main).getNextStartedActivity()
				.getComponent().getClassName());
		// Reaching the disclaimer with the new second password shows that the server took the
		// change.
		Intent next = TradeTestSupport.login("DEMO02", "pass1234", "13572468");
		assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
	}
}
