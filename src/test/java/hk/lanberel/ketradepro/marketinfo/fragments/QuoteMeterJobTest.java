package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.com.lanberel.device.DzhiEntitlement;
import hk.com.lanberel.device.QuoteMeterManager;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.MarketTestSupport;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;

/**
 * The quote meter: an account with a metered subscription signs on, and each quote it asks for is
 * counted and answered with a real-time snapshot while its quota lasts, then with delayed quotes.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteMeterJobTest {

	@After
	public void tearDown() {
		MarketTestSupport.stop();
	}

	private static void quote(QuoteFragment quote, String typed, String code) {
		EditText box = (EditText) quote.getView().findViewById(IdRes.price_input);
		box.setText(typed);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		MarketTestSupport.waitFor("quote of " + code, () -> MarketTestSupport.text(quote, IdRes.code_name_text).startsWith(code));
	}

	@Test
	public void meteredQuoteIsARealTimeSnapshotWhileQuotaLasts() {
		MarketTestSupport.start();
		Stubs.entitlement().setMetered("DEMO01", 1);
		MarketTestSupport.login(false);
		MarketTestSupport.waitFor("sign-on", () -> DzhiEntitlement.getInstance().isEntitled());
		long counted = QuoteMeterManager.getInstance().usageEndTime;
		QuoteFragment quote = (QuoteFragment) MarketTestSupport.openMarketPage().getSelectedFragment();

		quote(quote, "700", "00700");
		assertEquals("Real-time", MarketTestSupport.text(quote, IdRes.status_text));
		assertEquals(counted + 1, QuoteMeterManager.getInstance().usageEndTime);

		// no quota left: the delayed stream, not counted
		quote(quote, "5", "00005");
		assertEquals("Delayed", MarketTestSupport.text(quote, IdRes.status_text));
		assertEquals(counted + 1, QuoteMeterManager.getInstance().usageEndTime);
	}
}
