/*
 * Logs in as DEMO01 against servers from TradeTestSupport.startStubs, clicks the drawer's logout
 * button and follows the intent the application starts into HGNHBeforeLoginMainActivity. It checks
 * the session state in the SessionManager singleton, the clear-task flag on that intent, and the
 * login fragment tagged page_0. It also checks the URL that row 5 of the before-login drawer loads
 * in SecWebViewActivity.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hk.com.lanberel.R;
import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.activity.HGNHAfterLoginMainActivity;
import hk.com.lanberel.ui.activity.HGNHBeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.SecWebViewActivity;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The logout button of the after-login drawer ends the session and brings back the before-login
 * screen, whose login page works again and whose drawer opens the app's own web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerLogoutJobTest {

	@Before
	public void setUp() {
		TradeTestSupport.startStubs();
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
	}

	@Test
	public void drawerLogoutReturnsToLoginScreen() {
		HGNHAfterLoginMainActivity main = TradeTestSupport.afterLogin("DEMO01", "pass1234", null);
		assertTrue(SessionManager.getInstance().isLoggedIn());
		// The button is checked for visibility as well as presence, because performClick also
		// works on a hidden view.
		View logout = main.findViewById(R.id.drawer_logout_button);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();

		// Checked straight after the click with no wait, so the logout must end the session
		// synchronously.
		assertFalse(SessionManager.getInstance().isLoggedIn());
		// Read from the application's shadow, not main's, because that is where the logout's start
		// is recorded.
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HGNHBeforeLoginMainActivity.class.getName(), back.getComponent().getClassName());
		// The flag is tested with a mask, so any other flags on the intent do not affect the
		// check.
		assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		HGNHBeforeLoginMainActivity before = TradeTestSupport.open(back);
		assertTrue(before.getFragmentManager().findFragmentByTag("page_0") instanceof LoginFragment);

		// its drawer's contact row opens the contact page in the app's language
		ListView drawer = (ListView) before.findViewById(ViewIds.leftDrawerBeforeLoginList);
		// Clicks position 5 with id 5 and no row view, which goes straight to the list's item
		// click listener.
		drawer.performItemClick(null, 5, 5);
		Intent page = shadowOf(before).getNextStartedActivity();
		assertEquals(SecWebViewActivity.class.getName(), page.getComponent().getClassName());
		SecWebViewActivity web = TradeTestSupport.open(page);
		String url = shadowOf((WebView) web.findViewById(ViewIds.web_view)).getLastLoadedUrl();
		String language = AppLanguage.getInstance().getXMLMessageLanguageKey();
		// Only the prefix is fixed. The trailing & requires more query parameters to follow, but
		// their values are not checked.
		assertTrue(url, url.startsWith(Stubs.pages().page("contact") + "?platform=android&lang=" + language + "&"));
	}
}
