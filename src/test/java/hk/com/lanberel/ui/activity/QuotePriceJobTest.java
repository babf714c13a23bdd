/*
 * Covers the quote price screen for HKEX 00700 after logging in as DEMO01, with the entitlement
 * and a fixed product price set in Stubs before login. Each test calls launch, which starts the
 * screen through QuotePriceActivity.launch and opens the started intent. The tests then poll views
 * with TradeTestSupport.waitFor while streamed data arrives, follow started intents into
 * SecOrderTradesActivity or SecWebViewActivity, and check the outcome either in the views or in
 * the account state held by Stubs.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.device.DzhiEntitlement;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.fragment.QuoteOrderInputFragment;
import hk.com.lanberel.ui.fragment.dialog.OrderInputDialogFragment;
import hk.com.lanberel.xml.model.order_response_order;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quote price screen as its launch opens it: streamed prices fill the header and the price
 * levels, a level's button puts its price into the order form, a row of its open orders opens the
 * order's trades screen, whose cancel button cancels it, and the order form's condition help opens
 * the broker's page in the web view.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotePriceJobTest {

	/**
	 * Logged-in activity from setUp. launch starts the quote screen from it.
	 */
	private HGNHAfterLoginMainActivity main;
	/**
	 * Set only by launch, so a test must call launch before it reads views through text.
	 */
	private QuotePriceActivity screen;

	@Before
	public void setUp() {
		TradeTestSupport.startStubs();
		// the streamed prices are real-time ones, for an account entitled to market data
		Stubs.entitlement().setEntitled("DEMO01", true);
		// Pins the streamed price at 380.0, which the first test expects as the leading digits of
		// the header and the ask price.
		Stubs.products().fixPrice("HKEX", "00700", 380.0);
		main = TradeTestSupport.afterLogin("DEMO01", "pass1234", null);
	}

	/** Opens the screen through its own launch (the HGNH screens have no caller of it). */
	private void launch() {
		// The intent that launch starts is taken from main's shadow, checked for its class and
		// opened.
		QuotePriceActivity.launch(main, "HKEX", "00700", "", "");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(QuotePriceActivity.class.getName(), intent.getComponent().getClassName());
		screen = TradeTestSupport.open(intent);
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
	}

	/**
	 * Looks the view up on screen, so it throws NullPointerException if launch has not run yet.
	 */
	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void streamedPricesFillTheScreenAndTheOrderForm() {
		// The screen is launched only after DzhiEntitlement reports the account as entitled.
		assertTrue(TradeTestSupport.waitFor(() -> DzhiEntitlement.getInstance().isEntitled()));
		launch();
		// Polls until the header shows the fixed 380 price and the first bid level has text, so
		// both the header and the levels have been filled.
		assertTrue(TradeTestSupport.waitFor(() -> text(ViewIds.header_value_text).startsWith("380")
				&& text(ViewIds.bid_button_1).length() > 0));
		Button ask = (Button) screen.findViewById(ViewIds.ask_button_1);
		ask.performClick();
		QuoteOrderInputFragment form = (QuoteOrderInputFragment) screen.getFragmentManager()
				.findFragmentById(ViewIds.order_input_fragment);
		// The ask button carries its price as its tag. Clicking it must copy that exact value into
		// the form's model and into the price field.
		assertEquals(ask.getTag(), form.getOrderInputModel().price);
		assertTrue(String.valueOf(ask.getTag()).startsWith("380"));
		assertEquals(ask.getTag(), text(ViewIds.price_edit));
	}

	@Test
	public void orderRowOpensItsTradesScreenWhichCancels() throws Exception {
		// Places a limit buy of 100 at 350 directly through TradeRequests, then waits until Stubs
		// records exactly one order, whose number the list must show.
		TradeRequests.addOrder("B", "HKEX", "00700", "L", "350", "100", "DAY", "", "", "", "", "");
		assertTrue(TradeTestSupport.waitFor(() -> Stubs.trading().account("DEMO01").orders().size() == 1));
		String no = Stubs.trading().account("DEMO01").orders().get(0).orderNo;
		launch();
		ListView orders = (ListView) screen.findViewById(ViewIds.orderListView);
		assertTrue(TradeTestSupport.waitFor(() -> orders.getAdapter().getCount() == 1
				&& no.equals(((order_response_order) orders.getAdapter().getItem(0)).order_no)));
		// getView builds the first row and clicking it acts as a tap on that row. The started
		// intent is read from screen's shadow.
		orders.getAdapter().getView(0, null, orders).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(SecOrderTradesActivity.class.getName(), intent.getComponent().getClassName());
		SecOrderTradesActivity trades = TradeTestSupport.open(intent);
		// The order number text must end with " - " and the number. A new order has no trades, so
		// the trade list is empty.
		assertTrue(((TextView) trades.findViewById(ViewIds.order_no_text)).getText().toString().endsWith(" - " + no));
		assertEquals(0, ((ListView) trades.findViewById(ViewIds.trade_list)).getAdapter().getCount());

		trades.findViewById(ViewIds.cancel_button).performClick();
		ShadowLooper.idleMainLooper();
		// The cancel confirmation is an OrderInputDialogFragment added under the empty tag.
		OrderInputDialogFragment dialog = (OrderInputDialogFragment) trades.getFragmentManager().findFragmentByTag("");
		Thread.sleep(1600);
		dialog.getDialog().findViewById(ViewIds.cx).performClick();
		// Success is read from the order's status in Stubs becoming CAN.
		assertTrue(TradeTestSupport.waitFor(() -> "CAN".equals(Stubs.trading().account("DEMO01").orders().get(0).status())));
	}

	@Test
	public void conditionHelpOpensTheBrokersPage() {
		launch();
		screen.findViewById(ViewIds.condition_info_button).performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(SecWebViewActivity.class.getName(), intent.getComponent().getClassName());
		SecWebViewActivity web = TradeTestSupport.open(intent);
		String url = shadowOf((WebView) web.findViewById(ViewIds.web_view)).getLastLoadedUrl();
		// The help URL must equal the condition page from Stubs with platform=android and the
		// app's XML message language appended, with no other parameters.
		assertEquals(Stubs.pages().page("condition") + "?platform=android&lang="
				+ hk.com.lanberel.device.AppLanguage.getInstance().getXMLMessageLanguageKey(), url);
	}
}
