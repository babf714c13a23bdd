package hk.com.lanberel.ui.fragment;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.R;
import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.device.WatchlistManager;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.ui.activity.HGNHAfterLoginMainActivity;
import hk.com.lanberel.xml.model.WatchlistEntryModel;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.fragments.MarketInfoFragment;
import hk.lanberel.ketradepro.marketinfo.fragments.QuoteFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The watchlist: the quote page's button adds a stock (the app confirms it), the watchlist page
 * lists it when it appears again, a row's tap opens its stock's quote on the market page, its
 * delete action removes it from the stored list, and a second account has a list of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchlistJobTest {

	private HGNHAfterLoginMainActivity main;
	private int market;

	@Before
	public void setUp() {
		hk.lanberel.ketradepro.MarketTestSupport.start();
		main = TradeTestSupport.afterLogin("DEMO01", "pass1234", null);
		market = ExtendedApplication.getInstance().bannerOffsetX;
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
	}

	private static int indexOf(WatchListFragment page, String code) {
		for (int i = 0; page.listData != null && i < page.listData.size(); i++) {
			if (code.equals(page.listData.get(i).product_code)) {
				return i;
			}
		}
		return -1;
	}

	private MarketInfoFragment marketPage() {
		return (MarketInfoFragment) main.getFragmentManager().findFragmentByTag("page_" + market);
	}

	/** Shows a stock on the market page's quote tab through its code search; gives the quote tab. */
	private QuoteFragment showQuote(String code, String padded) {
		assertTrue(TradeTestSupport.waitFor(() -> marketPage().isVisible() && marketPage().getCurrentTabItem() == PageType.Quote));
		QuoteFragment quote = (QuoteFragment) marketPage().getSelectedFragment();
		if (code != null) {
			EditText search = (EditText) quote.getView().findViewById(IdRes.price_input);
			search.setText(code);
			search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		}
		assertTrue(TradeTestSupport.waitFor(() -> ((TextView) quote.getView().findViewById(IdRes.code_name_text))
				.getText().toString().startsWith(padded)));
		return quote;
	}

	/** Adds the stock the quote tab shows through its button; the app confirms it. */
	private void add(QuoteFragment quote, String padded) {
		quote.getView().findViewById(IdRes.quote_button).performClick();
		String added = String.format(RuntimeEnvironment.getApplication().getString(StringIds.watchlistAdded), padded);
		assertTrue(TradeTestSupport.waitFor(() -> added.equals(TradeTestSupport.latestDialogMessage())));
	}

	private WatchListFragment watchlist(HGNHAfterLoginMainActivity screen) {
		screen.goToPage(0);
		ShadowLooper.idleMainLooper();
		return (WatchListFragment) screen.getFragmentManager().findFragmentByTag("page_0");
	}

	@Test
	public void addOpenRemoveAndEachAccountsOwnList() {
		main.goToPage(market);
		add(showQuote("700", "00700"), "00700");
		add(showQuote("5", "00005"), "00005");

		// a row's tap opens its stock's quote on the market page
		WatchListFragment page = watchlist(main);
		int at = indexOf(page, "00700");
		assertTrue(at >= 0 && indexOf(page, "00005") >= 0);
		page.watchlistAdapter.getView(at, null, page.listView).performClick();
		showQuote(null, "00700");
		assertTrue(!page.isVisible());

		page = watchlist(main);
		at = indexOf(page, "00700");
		WatchlistEntryModel entry = page.listData.get(at);
		page.handleEvent(2, at, entry);
		assertEquals(-1, indexOf(page, "00700"));
		for (WatchlistEntryModel stored : WatchlistManager.getInstance().getWatchList().item) {
			assertTrue(!"00700".equals(stored.product_code));
		}

		// the second account has its own list, without the first account's stock
		main.findViewById(R.id.drawer_logout_button).performClick();
		TradeTestSupport.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		page = watchlist(TradeTestSupport.afterLogin("DEMO02", "pass1234", "24681357"));
		assertEquals(-1, indexOf(page, "00005"));
	}
}
