package hk.lanberel.ketradepro;

import android.Manifest;
import android.app.Application;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.DzhiEntitlement;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.activity.BeforeLoginMainActivity;
import hk.com.lanberel.ui.activity.HGNHBeforeLoginMainActivity;
import hk.com.lanberel.ui.fragment.LoginFragment;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.ui.activity.HGNHAfterLoginMainActivity;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.Language;
import hk.lanberel.ketradepro.marketinfo.fragments.BaseMarketFragment;
import hk.lanberel.ketradepro.marketinfo.fragments.MarketInfoFragment;
import hk.lanberel.ketradepro.marketinfo.fragments.MarketInfoTabFragment;
import hk.lanberel.ketradepro.marketinfo.network.MarketInfoService;
import hk.lanberel.ketradepro.marketinfo.tabbar.TabBarFragment;
import stubs.servers.ProductTable;
import stubs.servers.Stubs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared start for the market-information job tests: the stand-in servers on 127.0.0.1 with the
 * app pointed at them, and the two host steps Robolectric needs for robospice (the network
 * permissions granted, the request service bound). Requests run on robospice's threads and post
 * to the main looper, so waitFor idles it until the expected state appears.
 */
public final class MarketTestSupport {

	private MarketTestSupport() {
	}

	/**
	 * Fresh stand-ins, the app pointed at them, and the host steps done. Each test is a fresh start
	 * of the app, so the market page's shared instance of the last one goes, as with its process.
	 */
	public static void start() {
		try {
			java.lang.reflect.Field instance = MarketInfoTabFragment.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		Stubs.stop();
		Stubs.start();
		Stubs.pointApp();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MarketInfoService.class),
				Robolectric.buildService(MarketInfoService.class).create().get().onBind(new Intent()));
	}

	public static void stop() {
		AppSettings.getInstance().fullVersion = false;
		SessionManager session = SessionManager.getInstance();
		session.setCallback(null);
		session.setSecondCallback(null);
		session.setUIContext(null);
		if (session.isConnected()) {
			session.disconnect();
		}
		session.resetSession();
		Stubs.stop();
	}

	/**
	 * Logs in through the login page of the before-login screen (account DEMO01) and waits until
	 * the session is set up; with entitled, the test's own call first entitles the account to
	 * market data at the entitlement stand-in, and the app's own entitlement check must pass.
	 */
	public static void login(boolean entitled) {
		Stubs.entitlement().setEntitled("DEMO01", entitled);
		BeforeLoginMainActivity main = Robolectric.buildActivity(HGNHBeforeLoginMainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		LoginFragment login = (LoginFragment) main.getFragmentManager().findFragmentByTag("page_0");
		((EditText) login.getView().findViewById(ViewIds.username_edit)).setText("DEMO01");
		((EditText) login.getView().findViewById(ViewIds.password_edit)).setText("pass1234");
		login.getView().findViewById(ViewIds.login_button).performClick();
		waitFor("login", () -> SessionManager.getInstance().isInitCompleted());
		if (entitled) {
			waitFor("entitlement check", () -> DzhiEntitlement.getInstance().isEntitled());
		}
	}

	/**
	 * The after-login main screen on its market page (the page the drawer's market item opens),
	 * once it has switched to its quote tab.
	 */
	public static MarketInfoFragment openMarketPage() {
		HGNHAfterLoginMainActivity main = Robolectric.buildActivity(HGNHAfterLoginMainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		int page = ExtendedApplication.getInstance().bannerOffsetX;
		main.goToPage(page);
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		return (MarketInfoFragment) main.getFragmentManager().findFragmentByTag("page_" + page);
	}

	/** Taps the tab of a tabbed page whose title is the string titleId; gives the page it shows. */
	@SuppressWarnings("unchecked")
	public static <T extends BaseMarketFragment> T tab(TabBarFragment page, int titleId) {
		String title = RuntimeEnvironment.getApplication().getString(titleId);
		ViewGroup tabs = page.getTabBar();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
				tabs.getChildAt(i).performClick();
				return (T) page.getSelectedFragment();
			}
		}
		throw new AssertionError("no tab " + title);
	}

	/** Idles the main looper until the condition holds; fails after fifteen seconds. */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			try {
				if (condition.call()) {
					return;
				}
			} catch (Exception ignore) {
				// not there yet
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Idles the main looper for a while, for checks that something did not happen. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The stand-in's name of a product in the language the app asks the servers for. */
	public static String name(String exchange, String code) {
		ProductTable.Product p = Stubs.products().get(exchange, code);
		Language language = AppSettings.getInstance().getLanguage();
		return language == Language.CHT ? p.nameBig5 : language == Language.CHS ? p.nameGB : p.nameEng;
	}

	/** The visible texts of a view tree, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The texts of row i of a list, built by its adapter. */
	public static List<String> row(ListView list, int i) {
		return texts(list.getAdapter().getView(i, null, list));
	}

	/** The text of a TextView found by id under a fragment's view. */
	public static String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}
}
