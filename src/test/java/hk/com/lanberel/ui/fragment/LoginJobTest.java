package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.net.KeepAliveTask;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.DisclaimerActivity;
import hk.com.lanberel.ui.activity.HGNHBeforeLoginMainActivity;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Login through the login page: the right password opens the disclaimer, a second password is
 * asked by characters in the app's PIN dialog (a wrong one keeps it open), a wrong password shows the server's error, and a login of the
 * same account elsewhere logs this session out with the duplicate-login message (the remembered
 * login name filled in again), and an idle session expires unless the app keeps it alive.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	@Before
	public void setUp() {
		TradeTestSupport.startStubs();
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
		ExtendedApplication.connectTimeoutMs = 30000L;
		ExtendedApplication.readTimeoutMs = 30000L;
	}

	@Test
	public void rightPasswordOpensDisclaimer() {
		Intent next = TradeTestSupport.login("demo01", "pass1234");
		assertEquals(DisclaimerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("DEMO01", SessionManager.getInstance().getClientAccCode());
	}

	@Test
	public void secondPasswordIsAskedByCharacters() {
		BeforeLoginMainActivity main = TradeTestSupport.loginScreen();
		TradeTestSupport.typeLogin(main, "DEMO02", "pass1234");
		TradeTestSupport.answerPin(main, "99999999");
		assertTrue(TradeTestSupport.waitFor(() -> "Invalid second password.".equals(TradeTestSupport.latestDialogMessage())));
		assertEquals(null, shadowOf(main).peekNextStartedActivity());
		// the dialog stays for another attempt
		TradeTestSupport.answerPin(main, "24681357");
		assertTrue(TradeTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null));
		assertEquals(DisclaimerActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsTheError() {
		BeforeLoginMainActivity main = TradeTestSupport.loginScreen();
		TradeTestSupport.typeLogin(main, "DEMO01", "wrong");
		assertTrue(TradeTestSupport.waitFor(() -> "Invalid user or password.".equals(TradeTestSupport.latestDialogMessage())));
		assertFalse(SessionManager.getInstance().isLoggedIn());
		assertEquals(null, shadowOf(main).peekNextStartedActivity());
	}

	@Test
	public void loginElsewhereLogsThisSessionOut() throws Exception {
		((CheckBox) TradeTestSupport.loginScreen().findViewById(ViewIds.save_username_checkbox)).setChecked(true);
		TradeTestSupport.login("DEMO01", "pass1234");
		assertEquals("client_auth_response", Stubs.trading().loginElsewhere("DEMO01", "pass1234"));
		assertTrue(TradeTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		assertFalse(SessionManager.getInstance().isLoggedIn());
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HGNHBeforeLoginMainActivity.class.getName(), back.getComponent().getClassName());
		String message = RuntimeEnvironment.getApplication().getString(hk.com.lanberel.resources.StringIds.duplicateLoginMessage, "Demo Client One");
		assertEquals(message, back.getStringExtra(ExtendedActivity.MESSAGE_PROMPT_EXTRA));
		// the login name is remembered
		HGNHBeforeLoginMainActivity again = TradeTestSupport.open(back);
		assertEquals("DEMO01", ((EditText) again.findViewById(ViewIds.username_edit)).getText().toString());
	}

	@Test
	public void idleSessionExpiresKeptAliveStays() {
		ExtendedApplication.connectTimeoutMs = 200;
		ExtendedApplication.readTimeoutMs = 200;
		Stubs.trading().setIdleTimeout(1500);
		TradeTestSupport.login("DEMO01", "pass1234");
		// the app's keep-alive task, run here as often as its timer would with these short times
		KeepAliveTask keepAlive = new KeepAliveTask();
		long end = System.currentTimeMillis() + 4500;
		assertTrue(TradeTestSupport.waitFor(() -> {
			keepAlive.run();
			return System.currentTimeMillis() > end;
		}));
		assertTrue(SessionManager.getInstance().isLoggedIn());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

		// with no keep-alive the stand-in ends the idle session and the app logs out
		assertTrue(TradeTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		assertFalse(SessionManager.getInstance().isLoggedIn());
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HGNHBeforeLoginMainActivity.class.getName(), back.getComponent().getClassName());
		assertEquals("Session expired. Please log in again.", back.getStringExtra(ExtendedActivity.MESSAGE_PROMPT_EXTRA));
	}
}
