/*
 * Checks Back navigation between the market page's tabs. Tabs are chosen through
 * MarketTestSupport.tab, then a Back key-down is sent to the hosting activity, and the page's
 * current tab is read.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.KeyEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.com.lanberel.resources.StringIds;
import hk.lanberel.ketradepro.MarketTestSupport;
import hk.lanberel.ketradepro.marketinfo.PageType;

import static org.junit.Assert.assertEquals;

/**
 * The market page's tabs: Back steps back through the tabs the user chose.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketPageJobTest {

	@Before
	public void setUp() {
		MarketTestSupport.start();
		// entitled: the full set of market tabs
		MarketTestSupport.login(true);
	}

	@After
	public void tearDown() {
		MarketTestSupport.stop();
	}

	/**
	 * Calls the activity's onKeyDown directly with a Back key-down event; no key-up follows, so
	 * the handling under test is the one reached from onKeyDown.
	 */
	private static void back(MarketInfoFragment market) {
		market.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backReturnsToTheTabChosenBefore() {
		MarketInfoFragment market = MarketTestSupport.openMarketPage();
		MarketTestSupport.tab(market, StringIds.tab_market);
		MarketTestSupport.tab(market, StringIds.tab_industry);
		back(market);
		assertEquals(PageType.Market, market.getCurrentTabItem());

		MarketTestSupport.tab(market, StringIds.tab_dividend);
		// Dividends was chosen after Back had returned to Market, so Back lands on Market again.
		back(market);
		assertEquals(PageType.Market, market.getCurrentTabItem());
	}
}
