/*
 * Runs the password reset screen against servers started by TradeTestSupport.startStubs. The send
 * helper fills in the login name and e-mail, clicks send, checks and accepts the confirmation
 * AlertDialog, and waits for the server's answer in the latest dialog. The test opens the screen
 * from the login page and calls send twice, first with an e-mail that does not match and then with
 * the matching one. After each call it checks the password held by Stubs and whether the screen is
 * finishing.
 */
package hk.com.lanberel.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.resources.ViewIds;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login page's "Forgot Password" opens the reset screen; login name and e-mail are sent after
 * the confirmation, the server's answer is shown, a right pair changes the password and the screen
 * closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

	@Before
	public void setUp() {
		TradeTestSupport.startStubs();
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
	}

	/**
	 * The answer text is also the failure message of the final assertion, so a timeout shows which
	 * answer was awaited.
	 */
	private static void send(ResetPasswordActivity screen, String login, String email, String answer) {
		((EditText) screen.findViewById(ViewIds.resetLoginInput)).setText(login);
		((EditText) screen.findViewById(ViewIds.resetVerificationInput)).setText(email);
		screen.findViewById(ViewIds.send_button).performClick();
		// Runs the click's queued work so the confirmation dialog exists before
		// getLatestAlertDialog reads it.
		ShadowLooper.idleMainLooper();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(hk.com.lanberel.resources.StringIds.resetPasswordConfirm),
				String.valueOf(shadowOf(confirm).getMessage()));
		// Pressing the positive button lets the send go ahead. The wait below then polls for the
		// answer text.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(answer, TradeTestSupport.waitFor(() -> answer.equals(TradeTestSupport.latestDialogMessage())));
	}

	@Test
	public void resetFromLoginPage() {
		BeforeLoginMainActivity main = TradeTestSupport.loginScreen();
		main.findViewById(ViewIds.reset_password_button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());
		ResetPasswordActivity screen = TradeTestSupport.open(intent);

		send(screen, "DEMO01", "someone@example.com", "The login name and e-mail address do not match our records.");
		// A mismatch leaves the stored password unchanged and the screen open.
		assertEquals("pass1234", Stubs.trading().account("DEMO01").password());
		assertTrue(!screen.isFinishing());

		send(screen, "DEMO01", "demo01@example.com", "A new password has been sent to demo01@example.com.");
		assertNotEquals("pass1234", Stubs.trading().account("DEMO01").password());
		// Advances the main looper's clock by four seconds so the screen's delayed close can run.
		// The mismatch case above did not close the screen.
		ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(screen.isFinishing());
	}
}
