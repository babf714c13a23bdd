package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.MarketTestSupport;
import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.StockDetailTab;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Stock quote detail: the quote page opened for a stock from the company page, fed by the price
 * stream, with the fundamentals that pick the rows a stock or a warrant shows.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteDetailJobTest {

	private MarketInfoFragment market;
	private MarketInfoFragment2 coInfo;

	@Before
	public void setUp() {
		MarketTestSupport.start();
		MarketTestSupport.login(true);
		market = MarketTestSupport.openMarketPage();
		market.setCurrentTabItem(PageType.CoInfo);
		coInfo = (MarketInfoFragment2) market.getSelectedFragment();
	}

	@After
	public void tearDown() {
		Stubs.products().fixPrice("HKEX", "00700", null);
		MarketTestSupport.stop();
	}

	private void typeCode(String code) {
		EditText edit = (EditText) coInfo.getView().findViewById(IdRes.stockCodeEdit);
		edit.setText(code);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private QuoteFragment quoteOf(String code) {
		MarketTestSupport.waitFor("quote page", () -> market.getCurrentTabItem() == PageType.Quote);
		QuoteFragment quote = (QuoteFragment) market.getSelectedFragment();
		MarketTestSupport.waitFor("quote of " + code, () -> MarketTestSupport.text(quote, IdRes.code_name_text).startsWith(code));
		return quote;
	}

	private static List<String> propertyLabels(QuoteFragment quote) {
		ListView rows = (ListView) quote.getView().findViewById(IdRes.property_list);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			labels.addAll(MarketTestSupport.row(rows, i));
		}
		return labels;
	}

	@Test
	public void quoteButtonShowsTheStocksStreamedQuote() {
		Stubs.products().fixPrice("HKEX", "00700", 385.0);
		typeCode("700");
		MarketTestSupport.waitFor("company header", () -> MarketTestSupport.text(coInfo, IdRes.stockTitle).length() > 0);
		coInfo.getView().findViewById(IdRes.quoteButton).performClick();

		QuoteFragment quote = quoteOf("00700");
		assertEquals("00700  " + MarketTestSupport.name("HKEX", "00700"), MarketTestSupport.text(quote, IdRes.code_name_text));
		assertEquals("385.000", MarketTestSupport.text(quote, IdRes.price_text));
		// previous close 380
		assertEquals("+5.00", MarketTestSupport.text(quote, IdRes.change_text));
		assertEquals("(+1.32%)", MarketTestSupport.text(quote, IdRes.change_percent_text));
		assertEquals("Real-time", MarketTestSupport.text(quote, IdRes.status_text));
		assertEquals("Bid 385.000", MarketTestSupport.text(quote, IdRes.bid_text));

		// quantity in lots: 2 lots of 100 at 385
		((EditText) quote.getView().findViewById(IdRes.quantity_input)).setText("2");
		assertEquals("Amount: 77,000", MarketTestSupport.text(quote, IdRes.amount_text));
		// the stock's rows once the fundamentals are in
		MarketTestSupport.waitFor("stock rows", () -> propertyLabels(quote).contains("Market Cap"));
		assertTrue(propertyLabels(quote).contains("P/E"));
	}

	@Test
	public void relatedWarrantOpensItsQuoteWithTheWarrantsRows() {
		typeCode("700");
		coInfo.getTabBar().getChildAt(5).performClick();
		assertEquals(StockDetailTab.RelatedWarrants, coInfo.getCurrentTabItem());
		CoInfoRelatesFragment warrants = (CoInfoRelatesFragment) coInfo.getSelectedFragment();
		ListView list = (ListView) warrants.getView().findViewById(IdRes.list);
		MarketTestSupport.waitFor("warrants", () -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).findViewById(hk.lanberel.ketradepro.R.id.tv_col_1_item_1).performClick();

		QuoteFragment quote = quoteOf("12345");
		// the fundamentals say warrant: implied volatility, strike, no market cap
		MarketTestSupport.waitFor("warrant rows", () -> propertyLabels(quote).contains("Implied Vol."));
		List<String> labels = propertyLabels(quote);
		assertTrue(String.valueOf(labels), labels.contains("Strike"));
		assertTrue(String.valueOf(labels), !labels.contains("Market Cap"));
	}
}
