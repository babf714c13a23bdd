/*
 * Checks how indexes are shown on the market screen for both kinds of login. The index bar's
 * ViewFlipper holds one page per index, and the market tab's index tables hold one tab per region.
 * Each test logs in itself, since entitlement decides which tabs exist and whether quotes are
 * real-time or delayed. checkBarPage derives the previous close from the shown price and change,
 * so the bar check holds for whatever price the feed reports.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.MarketTestSupport;
import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.IndexCategory;
import hk.lanberel.ketradepro.marketinfo.MarketRegion;
import hk.lanberel.ketradepro.marketinfo.PageType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Indexes: the index bar over the market screen and the market page's index tables per region,
 * with the index codes and real-time flags the trading server's user setting gives at login; an
 * account not entitled to market data gets delayed indexes and no full-version tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class IndexesJobTest {

	@Before
	public void setUp() {
		// Only start here; each test logs in with the entitlement it needs.
		MarketTestSupport.start();
	}

	@After
	public void tearDown() {
		MarketTestSupport.stop();
	}

	@Test
	public void indexBarShowsHsiAndHsceiWithTheirChangeFromPreviousClose() {
		MarketTestSupport.login(false);
		MarketInfoFragment market = MarketTestSupport.openMarketPage();
		ViewFlipper flipper = (ViewFlipper) market.getIndexQuoteFragment().getView().findViewById(IdRes.index_flipper);
		// Waits until the HSCEI page shows a price before either page is checked.
		MarketTestSupport.waitFor("index bar", () -> field(flipper.getChildAt(1), IdRes.index_price).length() > 0);

		// previous closes of the stand-in's HSI and HSCEI
		checkBarPage(flipper.getChildAt(0), "HSI", 18500.00);
		checkBarPage(flipper.getChildAt(1), "HSCEI", 6400.00);
	}

	@Test
	public void indexTablesListEachRegionsCodesRealTimeOrDelayed() {
		MarketTestSupport.login(true);
		MarketInfoFragment market = MarketTestSupport.openMarketPage();
		// On the market tab the first inner tab is Indexes, and the Indexes view's first region is
		// HK, as asserted below.
		market.setCurrentTabItem(PageType.Market);
		MarketTabFragment tables = (MarketTabFragment) market.getSelectedFragment();
		assertEquals(IndexCategory.Indexes, tables.getCurrentTabItem());
		MarketIndexesFragment indexes = (MarketIndexesFragment) tables.getSelectedFragment();

		// HK: HSI and HSCEI, real-time (is_hk_indexes_realtime Y for an entitled account)
		IndexesFragment hk = (IndexesFragment) indexes.getSelectedFragment();
		assertEquals(MarketRegion.HK, hk.getIndexType());
		ListView hkList = (ListView) hk.getView().findViewById(R.id.listView);
		MarketTestSupport.waitFor("HK indexes", () -> hkList.getAdapter().getCount() == 2);
		assertEquals("HSI", MarketTestSupport.row(hkList, 0).get(0));
		assertEquals("HSCEI", MarketTestSupport.row(hkList, 1).get(0));
		// Only the prefix is checked, since the time that follows differs between runs.
		assertTrue(MarketTestSupport.text(hk, R.id.statusText).startsWith("Real-time quotes as of 20"));

		// China: SSEC, delayed (is_china_indexes_realtime N), from the dzh server
		indexes.setCurrentTabItem(MarketRegion.China);
		IndexesFragment china = (IndexesFragment) indexes.getSelectedFragment();
		assertEquals(MarketRegion.China, china.getIndexType());
		ListView chinaList = (ListView) china.getView().findViewById(R.id.listView);
		MarketTestSupport.waitFor("China indexes", () -> chinaList.getAdapter().getCount() == 1);
		List<String> ssec = MarketTestSupport.row(chinaList, 0);
		assertEquals("SSEC", ssec.get(0));
		assertEquals("Delayed quotes", MarketTestSupport.text(china, R.id.statusText));
	}

	@Test
	public void notEntitledAccountGetsDelayedIndexesAndNoFullTabs() {
		MarketTestSupport.login(false);
		MarketInfoFragment market = MarketTestSupport.openMarketPage();
		// Texts of all views under the page, used to learn which tab labels are shown.
		List<String> tabs = MarketTestSupport.texts(market.getView());
		assertTrue(tabs.toString(), tabs.contains(market.getString(R.string.MarketTab)));
		// None of these full-version tab labels may appear for the non-entitled login.
		for (int full : new int[] { R.string.DividendTab, R.string.MarketIndustryTab, R.string.HKInfoTab }) {
			assertFalse(tabs.toString(), tabs.contains(market.getString(full)));
		}

		market.setCurrentTabItem(PageType.Market);
		MarketIndexesFragment indexes = (MarketIndexesFragment) ((MarketTabFragment) market.getSelectedFragment())
				.getSelectedFragment();
		IndexesFragment hk = (IndexesFragment) indexes.getSelectedFragment();
		ListView hkList = (ListView) hk.getView().findViewById(R.id.listView);
		MarketTestSupport.waitFor("HK indexes", () -> hkList.getAdapter().getCount() == 2);
		// Same two HK indexes as for the entitled login, but labelled as delayed.
		assertEquals("Delayed quotes", MarketTestSupport.text(hk, R.id.statusText));
	}

	/** The page shows the code, the price, and "change(percent%)" measured from the previous close. */
	private static void checkBarPage(View page, String code, double previousClose) {
		assertEquals(code, field(page, IdRes.index_code));
		double price = Double.parseDouble(field(page, IdRes.index_price).replace(",", ""));
		String change = field(page, IdRes.index_change);
		// Both parts must be signed with exactly two decimals; the substring parsing below relies
		// on this layout.
		assertTrue(change, change.matches("[+-]\\d+\\.\\d\\d\\([+-]\\d+\\.\\d\\d%\\)"));
		double points = Double.parseDouble(change.substring(0, change.indexOf('(')));
		double percent = Double.parseDouble(change.substring(change.indexOf('(') + 1, change.indexOf('%')));
		assertEquals(previousClose, price - points, 0.01);
		assertEquals(points / previousClose * 100, percent, 0.01);
	}

	private static String field(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}
}
