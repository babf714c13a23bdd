/*
 * Checks the market tab's stock tables against the stubbed product server.
 * Stubs.products().fixPrice pins a stock's price before login, and pinning a new price mid-test
 * drives the streamed feed. The table helper opens the market tab, picks a category and returns
 * that table's fragment. Cells are read by building row views from the adapter. Tests poll with
 * waitFor because rows and price updates arrive asynchronously.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.MarketTestSupport;
import hk.lanberel.ketradepro.R;
import hk.lanberel.ketradepro.marketinfo.IndexCategory;
import hk.lanberel.ketradepro.marketinfo.PageType;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The market page's tables: top 20 by gain and the A+H shares, for an account entitled to market
 * data; none for an account that is not; a row's detail button opening that stock's quote.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTablesJobTest {

	@Before
	public void setUp() {
		MarketTestSupport.start();
	}

	@After
	public void tearDown() {
		// Each code a test may pin is reset with null before stop.
		Stubs.products().fixPrice("HKEX", "00700", null);
		Stubs.products().fixPrice("HKEX", "02318", null);
		Stubs.products().fixPrice("SHA", "601318", null);
		MarketTestSupport.stop();
	}

	/**
	 * Switches the page to the market tab and then to the category, returning the table now shown.
	 */
	private static MarketTableStockFragment table(MarketInfoFragment market, IndexCategory category) {
		market.setCurrentTabItem(PageType.Market);
		MarketTabFragment tables = (MarketTabFragment) market.getSelectedFragment();
		tables.setCurrentTabItem(category);
		return (MarketTableStockFragment) tables.getSelectedFragment();
	}

	private static ListView list(MarketTableStockFragment table) {
		return (ListView) table.getView().findViewById(IdRes.list_view);
	}

	private static String cell(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * The premium cell ends with "%", which is cut before parsing.
	 */
	private static double premium(ListView list) {
		String text = cell(list, 0, R.id.tv_quote_quote_list_item_stock_range);
		return Double.parseDouble(text.substring(0, text.length() - 1));
	}

	@Test
	public void top20StocksListTheGainersFirst() {
		MarketTestSupport.login(true);
		MarketTableStockFragment top20 = table(MarketTestSupport.openMarketPage(), IndexCategory.Top20Stock);
		ListView list = list(top20);
		// the stand-in's ten Hong Kong stocks, fewer than 20: no "more" row
		MarketTestSupport.waitFor("top 20", () -> list.getAdapter().getCount() == 10);
		assertEquals("Real-time snapshot", MarketTestSupport.text(top20, IdRes.summary_text));
		// Starting at the largest double lets the first row pass; each later change percent must
		// be no higher than the one before.
		double previous = Double.MAX_VALUE;
		for (int i = 0; i < 10; i++) {
			String percent = cell(list, i, IdRes.change_percent);
			// Drops one leading and two trailing characters of the cell text, leaving the number
			// that is compared.
			double value = Double.parseDouble(percent.substring(1, percent.length() - 2));
			assertTrue(percent + " after " + previous, value <= previous);
			previous = value;
		}
	}

	@Test
	public void top20RowsFollowThePriceFeed() {
		// Pinned before login, so the table's first load already shows 380.
		Stubs.products().fixPrice("HKEX", "00700", 380.0);
		MarketTestSupport.login(true);
		MarketTableStockFragment top20 = table(MarketTestSupport.openMarketPage(), IndexCategory.Top20Stock);
		ListView list = list(top20);
		MarketTestSupport.waitFor("top 20", () -> list.getAdapter().getCount() == 10);
		int row = 0;
		// Finds 00700's row whatever its rank; if the code is absent, getView goes past the last
		// row and the test fails.
		while (!cell(list, row, IdRes.stock_code).equals("00700")) {
			row++;
		}
		assertEquals("380.000", cell(list, row, IdRes.nominal));

		Stubs.products().fixPrice("HKEX", "00700", 392.0);
		int at = row;
		// The same row must show the new price and still hold 00700, so the update reached the row
		// in place.
		MarketTestSupport.waitFor("streamed price", () -> cell(list, at, IdRes.nominal).equals("392.000"));
		assertEquals("00700", cell(list, at, IdRes.stock_code));
	}

	@Test
	public void ahSharesPairEachHShareWithItsAShare() {
		Stubs.products().fixPrice("HKEX", "02318", 45.0);
		Stubs.products().fixPrice("SHA", "601318", 48.0);
		MarketTestSupport.login(true);
		MarketTableStockFragment ah = table(MarketTestSupport.openMarketPage(), IndexCategory.AHShares);
		ListView list = list(ah);
		MarketTestSupport.waitFor("A+H shares", () -> list.getAdapter().getCount() == 2);
		assertEquals("A Share", MarketTestSupport.text(ah, IdRes.header_change));
		assertEquals("H Share", MarketTestSupport.text(ah, IdRes.header_high));
		assertEquals(MarketTestSupport.name("HKEX", "02318"), cell(list, 0, R.id.tv_quote_list_item_stock_name));
		// The nominal cell shows the H price, then the A price.
		assertEquals("45.000/48.000", cell(list, 0, R.id.tv_quote_quote_list_item_nominal));
		assertTrue(cell(list, 0, R.id.tv_quote_quote_list_item_stock_range).matches("[+-]\\d+\\.\\d{3}%"));
		// premium = (H - A x rate) / (A x rate) x 100, at the stand-in's rate of 1.08, before
		// streaming and after the feed moves the H price
		assertEquals((45 / (48 * 1.08) - 1) * 100, premium(list), 0.05);
		Stubs.products().fixPrice("HKEX", "02318", 46.0);
		MarketTestSupport.waitFor("streamed H price", () -> cell(list, 0, R.id.tv_quote_quote_list_item_nominal).equals("46.000/48.000"));
		assertEquals((46 / (48 * 1.08) - 1) * 100, premium(list), 0.05);
	}

	@Test
	public void accountNotEntitledToMarketDataGetsNoTable() {
		MarketTestSupport.login(false);
		MarketTableStockFragment top20 = table(MarketTestSupport.openMarketPage(), IndexCategory.Top20Stock);
		// No rows are expected, so there is nothing to poll for; settle leaves time for any
		// response before the list is checked to be empty.
		MarketTestSupport.settle(1500);
		assertEquals(0, list(top20).getAdapter().getCount());
	}

	@Test
	public void detailButtonOfARowOpensThatStocksQuote() {
		MarketTestSupport.login(true);
		MarketInfoFragment market = MarketTestSupport.openMarketPage();
		MarketTableStockFragment top20 = table(market, IndexCategory.Top20Stock);
		ListView list = list(top20);
		MarketTestSupport.waitFor("top 20", () -> list.getAdapter().getCount() == 10);
		// Row 3's code is kept to check that the quote page opens for that same stock.
		String code = cell(list, 3, IdRes.stock_code);

		// The button comes from a freshly built row view, so its click handler must be set up when
		// the adapter builds the view.
		list.getAdapter().getView(3, null, list).findViewById(IdRes.detail_button).performClick();
		MarketTestSupport.waitFor("quote page", () -> market.getCurrentTabItem() == PageType.Quote);
		QuoteFragment quote = (QuoteFragment) market.getSelectedFragment();
		MarketTestSupport.waitFor("quote of " + code, () -> MarketTestSupport.text(quote, IdRes.code_name_text).startsWith(code));
	}

	@Test
	public void newsTabOfARowOpensThatCompanysNews() {
		MarketTestSupport.login(true);
		MarketInfoFragment market = MarketTestSupport.openMarketPage();
		MarketTableStockFragment top20 = table(market, IndexCategory.Top20Stock);
		ListView list = list(top20);
		MarketTestSupport.waitFor("top 20", () -> list.getAdapter().getCount() == 10);
		String code = cell(list, 2, IdRes.stock_code);

		// The row's own tab bar, whose first child is the news tab.
		android.view.ViewGroup tabs = (android.view.ViewGroup) list.getAdapter().getView(2, null, list).findViewById(IdRes.tab_bar);
		tabs.getChildAt(0).performClick(); // the row's news tab
		MarketTestSupport.waitFor("news page", () -> market.getCurrentTabItem() == PageType.News);
		MarketTabBarFragment news = (MarketTabBarFragment) market.getSelectedFragment();
		MarketTestSupport.waitFor("company tab", () -> news.getCurrentTabItem() == hk.lanberel.ketradepro.marketinfo.Tab.Company);
		NewsFragment company = (NewsFragment) news.getSelectedFragment();
		ListView items = (ListView) company.getView().findViewById(IdRes.news_list_view);
		MarketTestSupport.waitFor("company news", () -> items.getAdapter().getCount() > 0);
		// The company news tab's search field is filled with the row's code.
		assertEquals(code, MarketTestSupport.text(company, IdRes.search_edit_text));
		String name = MarketTestSupport.name("HKEX", code);
		// The first news item must mention the company's name.
		assertTrue(MarketTestSupport.row(items, 0).get(0).contains(name));
	}
}
