package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.resources.ViewIds;
import hk.lanberel.ketradepro.MarketTestSupport;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The footer of a news page opens the broker's disclaimer in the app's web view, in the app's
 * language, from the web pages stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

	@Before
	public void setUp() {
		MarketTestSupport.start();
	}

	@After
	public void tearDown() {
		MarketTestSupport.stop();
	}

	@Test
	public void newsFooterOpensTheDisclaimer() {
		BeforeLoginMainActivity main = TradeTestSupport.loginScreen();
		// the story screen as the market page's news list opens it
		AYNewsDetailActivity news = TradeTestSupport.open(AYNewsDetailActivity.createIntent(main, "1", "Market closes higher"));
		news.findViewById(ViewIds.footerButton).performClick();
		ShadowLooper.idleMainLooper();
		Intent intent = shadowOf(news).getNextStartedActivity();
		assertEquals(SecWebViewActivity.class.getName(), intent.getComponent().getClassName());
		SecWebViewActivity web = TradeTestSupport.open(intent);
		String url = shadowOf((WebView) web.findViewById(ViewIds.web_view)).getLastLoadedUrl();
		String language = hk.com.lanberel.device.AppLanguage.getInstance().getXMLMessageLanguageKey();
		assertTrue(url, url.startsWith(Stubs.pages().page("disclaimer") + "?lang=" + language));
	}
}
