/*
 * Tests of the stock quote page and the chart screen, reached from the company-information tab of
 * the market page after a login(true) sign-on. Codes are typed into a box and sent with the search
 * editor action. Each step then waits for asynchronous updates: first the market switching to the
 * Quote page, then the page showing the code. One test pins HKEX 00700's price through
 * Stubs.products(), and tearDown unpins it after every test, before stop. The chart test depends
 * on settings chosen in one chart screen still holding when the next chart screen opens in the
 * same run.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.res.ViewIds;
import com.gartador.stocktrader.ui.isl.spine.info.SLChartingViewController;
import com.gartador.stocktrader.ui.isl.utils.MessageDialog;
import com.talverex.teechart.TChart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import hk.com.lanberel.resources.StringIds;
import hk.lanberel.ketradepro.IdRes;
import hk.lanberel.ketradepro.MarketTestSupport;
import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.StockDetailTab;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stock quote detail: the quote page opened for a stock from the company page, fed by the price
 * stream, with the fundamentals that pick the rows a stock or a warrant shows; its chart picture
 * opening the chart screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteDetailJobTest {

	private MarketInfoFragment market;
	/**
	 * The company-information tab, taken once in setUp; typeCode and the tests read their views
	 * from it.
	 */
	private MarketInfoFragment2 coInfo;

	@Before
	public void setUp() {
		MarketTestSupport.start();
		MarketTestSupport.login(true);
		market = MarketTestSupport.openMarketPage();
		coInfo = MarketTestSupport.tab(market, StringIds.tab_coinfo);
	}

	@After
	public void tearDown() {
		// Runs after every test, whether or not it pinned the price, and before
		// MarketTestSupport.stop.
		Stubs.products().fixPrice("HKEX", "00700", null);
		MarketTestSupport.stop();
	}

	private void typeCode(String code) {
		EditText edit = (EditText) coInfo.getView().findViewById(IdRes.stockCodeEdit);
		edit.setText(code);
		// The search action is what submits the code, as the keyboard's search key would.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	private QuoteFragment quoteOf(String code) {
		// Two waits are needed: the switch to the Quote page comes first, then the code arrives
		// later.
		MarketTestSupport.waitFor("quote page", () -> market.getCurrentTabItem() == PageType.Quote);
		QuoteFragment quote = (QuoteFragment) market.getSelectedFragment();
		// startsWith is used because the text is the padded code, two spaces, then the name, as
		// asserted for 00700.
		MarketTestSupport.waitFor("quote of " + code, () -> MarketTestSupport.text(quote, IdRes.code_name_text).startsWith(code));
		return quote;
	}

	private static List<String> propertyLabels(QuoteFragment quote) {
		ListView rows = (ListView) quote.getView().findViewById(IdRes.property_list);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Every text of every row goes into one flat list, so contains matches a label
			// wherever it sits in a row.
			labels.addAll(MarketTestSupport.row(rows, i));
		}
		return labels;
	}

	@Test
	public void quoteButtonShowsTheStocksStreamedQuote() {
		// The price is pinned before the code is typed, so the streamed quote carries 385.
		Stubs.products().fixPrice("HKEX", "00700", 385.0);
		typeCode("700");
		// This waits for the company tab to load the stock before the quote button is pressed.
		MarketTestSupport.waitFor("company header", () -> MarketTestSupport.text(coInfo, IdRes.stockTitle).length() > 0);
		coInfo.getView().findViewById(IdRes.quoteButton).performClick();

		QuoteFragment quote = quoteOf("00700");
		assertEquals("00700  " + MarketTestSupport.name("HKEX", "00700"), MarketTestSupport.text(quote, IdRes.code_name_text));
		// Prices show three decimals.
		assertEquals("385.000", MarketTestSupport.text(quote, IdRes.price_text));
		// previous close 380
		assertEquals("+5.00", MarketTestSupport.text(quote, IdRes.change_text));
		// 5 / 380 = 1.3158%, shown to two places with its sign.
		assertEquals("(+1.32%)", MarketTestSupport.text(quote, IdRes.change_percent_text));
		assertEquals("Real-time", MarketTestSupport.text(quote, IdRes.status_text));
		assertEquals("Bid 385.000", MarketTestSupport.text(quote, IdRes.bid_text));
		// the bid queue: the best level, then the feed's depth levels with their brokers
		MarketTestSupport.waitFor("bid queue", () -> MarketTestSupport.texts(quote.getView().findViewById(IdRes.bid_brokers_layout)).size() == 5);
		// Waiting for exactly five texts keeps the comparison off a half-filled queue.
		assertEquals(Arrays.asList("1000", "1000(1000)", "1700(1011)", "2400(1022)", "3100(1033)"),
				MarketTestSupport.texts(quote.getView().findViewById(IdRes.bid_brokers_layout)));

		// quantity in lots: 2 lots of 100 at 385
		((EditText) quote.getView().findViewById(IdRes.quantity_input)).setText("2");
		// 2 lots × 100 × 385 = 77,000, with a thousands separator.
		assertEquals("Amount: 77,000", MarketTestSupport.text(quote, IdRes.amount_text));
		// the stock's rows once the fundamentals are in
		MarketTestSupport.waitFor("stock rows", () -> propertyLabels(quote).contains("Market Cap"));
		// P/E is checked only after Market Cap appears, so both come from the same fundamentals.
		assertTrue(propertyLabels(quote).contains("P/E"));
	}

	@Test
	public void relatedWarrantOpensItsQuoteWithTheWarrantsRows() {
		typeCode("700");
		// Child 5 is the sixth tab, which the next line confirms is RelatedWarrants.
		coInfo.getTabBar().getChildAt(5).performClick();
		assertEquals(StockDetailTab.RelatedWarrants, coInfo.getCurrentTabItem());
		CoInfoRelatesFragment warrants = (CoInfoRelatesFragment) coInfo.getSelectedFragment();
		ListView list = (ListView) warrants.getView().findViewById(IdRes.list);
		MarketTestSupport.waitFor("warrants", () -> list.getAdapter().getCount() == 1);
		// The click goes to a cell inside a freshly built row view, not to the row, so it is that
		// cell's listener that opens the quote.
		list.getAdapter().getView(0, null, list).findViewById(hk.lanberel.ketradepro.R.id.tv_col_1_item_1).performClick();

		QuoteFragment quote = quoteOf("12345");
		// the fundamentals say warrant: implied volatility, strike, no market cap
		MarketTestSupport.waitFor("warrant rows", () -> propertyLabels(quote).contains("Implied Vol."));
		List<String> labels = propertyLabels(quote);
		assertTrue(String.valueOf(labels), labels.contains("Strike"));
		// The label list is the failure message, so a wrong set of rows shows in full.
		assertTrue(String.valueOf(labels), !labels.contains("Market Cap"));
	}

	/** Types a code on the quote tab, taps its chart picture and runs the chart screen the app starts. */
	private ActivityController<SLChartingViewController> chartOf(String code) {
		// chartOf works from the quote page itself, not from the company tab.
		market.setCurrentTabItem(PageType.Quote);
		QuoteFragment quote = (QuoteFragment) market.getSelectedFragment();
		EditText edit = (EditText) quote.getView().findViewById(IdRes.price_input);
		edit.setText(code);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		MarketTestSupport.waitFor("quote of " + code, () -> MarketTestSupport.text(quote, IdRes.code_name_text).startsWith(code));
		// Earlier started intents are cleared, so the intent read next can only come from the
		// chart tap.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		quote.getView().findViewById(IdRes.chart_container).performClick();
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// setup takes the chart activity through create, start and resume before it is returned.
		ActivityController<SLChartingViewController> chart = Robolectric.buildActivity(SLChartingViewController.class, intent).setup();
		waitForChart();
		return chart;
	}

	private static void waitForChart() {
		// The chart counts as loaded once the shared MessageDialog is no longer showing.
		MarketTestSupport.waitFor("chart records", () -> !MessageDialog.getInstance().isShowing());
	}

	private static String text(SLChartingViewController chart, int id) {
		return ((TextView) chart.findViewById(id)).getText().toString();
	}

	private static TChart priceChart(SLChartingViewController chart) {
		ViewGroup panel = (ViewGroup) chart.findViewById(ViewIds.pricePanel);
		for (int i = 0;; i++) {
			// The first TChart child of the price panel is taken.
			if (panel.getChildAt(i) instanceof TChart) {
				return (TChart) panel.getChildAt(i);
			}
		}
	}

	/** Types a code into the chart screen's own box and taps Refresh. */
	private static void refresh(SLChartingViewController chart, String code) {
		((EditText) chart.findViewById(ViewIds.inputText)).setText(code);
		chart.findViewById(ViewIds.actionButton).performClick();
		waitForChart();
	}

	@Test
	public void chartPictureOpensChartsThatKeepTheirTypeAndRefreshTheTypedCode() {
		ActivityController<SLChartingViewController> first = chartOf("00700");
		SLChartingViewController chart = first.get();
		// The period list lives in a popup window, found as the application's latest popup.
		chart.findViewById(ViewIds.periodToggle).performClick();
		ListView periods = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(ViewIds.optionList);
		// Item 2 is the period the second chart must keep, which the assert below names "1 Month".
		periods.getAdapter().getView(2, null, periods).performClick();
		waitForChart();
		// The panel options are opened, the panel label is shown, and the Line type is picked.
		chart.findViewById(ViewIds.panelToggleButton).performClick();
		chart.findViewById(ViewIds.showPanelLabel).performClick();
		chart.findViewById(ViewIds.chartTypeLine).performClick();
		chart.findViewById(ViewIds.closeButton).performClick();
		// The first chart is taken to destroyed, and the market activity is resumed by hand, so
		// the quote page is active again for the second chartOf.
		first.pause().stop().destroy();
		new Instrumentation().callActivityOnResume(market.getActivity());

		// the second chart of the run opens with the Line type and the 1 Month period chosen last
		SLChartingViewController second = chartOf("00005").get();
		assertEquals("Line", text(second, hk.com.lanberel.hgnh.trade.R.id.selectedcharttype));
		// With the Line type, series 1 of the price chart must be visible.
		assertTrue(priceChart(second).getSeries(1).getVisible());
		assertEquals("1 Month", text(second, ViewIds.periodToggle));

		// Refresh fetches the code typed in the chart's box: none for an unknown code
		ViewGroup charts = (ViewGroup) second.findViewById(ViewIds.chartsLayout);
		refresh(second, "99999");
		// Only which child of chartsLayout is visible is checked: child 1 for the unknown 99999,
		// and child 0 after refreshing the known 00700.
		assertEquals(View.VISIBLE, charts.getChildAt(1).getVisibility());
		refresh(second, "00700");
		assertEquals(View.VISIBLE, charts.getChildAt(0).getVisibility());
	}
}
