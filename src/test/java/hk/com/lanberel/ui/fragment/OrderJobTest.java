/*
 * Drives order placement end to end against the test trading server. Each test builds an order
 * model, shows it in an OrderInputDialogFragment and confirms it through confirm. It then polls
 * until the server's account list (lastOrder) and the journal's displayed orders (shown, row)
 * agree. setUp fixes 00700 at 380 before logging in, so a buy at 350 rests and a buy at 385
 * crosses. The journal is page 1 of the after-login screen and is looked up only after the main
 * looper has run the page switch. Amend and cancel reuse confirm on the dialog that the journal
 * row's buttons open under the empty tag.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.activity.HGNHAfterLoginMainActivity;
import hk.com.lanberel.ui.fragment.dialog.OrderInputDialogFragment;
import hk.com.lanberel.xml.model.OrderInputOrderModel;
import hk.com.lanberel.xml.model.order_response_order;
import stubs.servers.Stubs;
import stubs.servers.TradingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Orders as the app places them: the order model's confirmation dialog sends the add, and the
 * amend and cancel buttons of the order journal's rows amend and cancel, with the journal as the
 * session's callback. A crossing limit fills and its trade notification reaches the journal and
 * the notice; the portfolio page then shows the holding and cash; refused orders show the
 * server's error; the order history screen filters the day's orders by status; the order input's
 * "+" and "-" step the quantity and price up and down.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

	private HGNHAfterLoginMainActivity main;
	private OrderHistoryFragment2 journal;

	@Before
	public void setUp() {
		// Clears the market page's shared tab instance, restarts the test servers and points the
		// app at them, so each test starts from fresh server state.
		hk.lanberel.ketradepro.MarketTestSupport.start();
		// With 00700 fixed at 380, the buys at 350 below rest as open orders, while the buy at 385
		// crosses and fills.
		Stubs.products().fixPrice("HKEX", "00700", 380.0);
		main = TradeTestSupport.afterLogin("DEMO01", "pass1234", null);
		main.goToPage(1);
		// Idling runs the page switch's pending work, so the page's fragment is in place before it
		// is looked up by tag.
		ShadowLooper.idleMainLooper();
		journal = (OrderHistoryFragment2) main.getFragmentManager().findFragmentByTag("page_1");
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
	}

	/**
	 * Builds an HKEX order of type L with empty validity; callers may change fields afterwards, as
	 * the FAK case does with order_validity.
	 */
	private static OrderInputOrderModel order(String bs, String code, String price, String qty) {
		OrderInputOrderModel model = new OrderInputOrderModel();
		model.exchange_code = "HKEX";
		model.product_code = code;
		model.order_type = "L";
		model.order_validity = "";
		model.price = price;
		model.qty = qty;
		model.bs_flag = bs;
		model.validInput();
		return model;
	}

	/** Shows the order dialog for an action, lets its confirmation delay pass and confirms. */
	private OrderInputDialogFragment confirm(OrderInputDialogFragment dialog, String newQty) throws Exception {
		// Dialogs from newInstance are not attached yet and are shown here. The amend and cancel
		// dialogs are already shown by the journal row's buttons and are only looked up by the
		// empty tag.
		if (dialog.getFragmentManager() == null) {
			dialog.show(main.getFragmentManager(), "");
		}
		ShadowLooper.idleMainLooper();
		if (newQty != null) {
			// the quantity is the first input row the dialog's list shows
			android.widget.ListView list = (android.widget.ListView) dialog.getDialog().findViewById(ViewIds.bW);
			// Takes the first row whose row and input are both visible, and stops there so later
			// input rows keep their values.
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				View row = list.getAdapter().getView(i, null, list);
				EditText input = (EditText) row.findViewById(ViewIds.value_input);
				if (row.getVisibility() == View.VISIBLE && input.getVisibility() == View.VISIBLE) {
					input.setText(newQty);
					break;
				}
			}
		}
		// Real time, not looper time, must pass for the dialog's confirmation delay, so the thread
		// sleeps before the click.
		Thread.sleep(1600);
		dialog.getDialog().findViewById(ViewIds.cx).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	private TradingServer.Order lastOrder() {
		// The newest order is the last in the account's list; null means the server recorded no
		// order at all, which the refusal test relies on.
		java.util.List<TradingServer.Order> orders = Stubs.trading().account("DEMO01").orders();
		return orders.isEmpty() ? null : orders.get(orders.size() - 1);
	}

	private order_response_order shown(String orderNo) {
		// Null until the journal has loaded its orders; callers poll through waitFor, so null just
		// means not yet.
		if (journal.displayedOrders == null) {
			return null;
		}
		for (int i = 0; i < journal.displayedOrders.size(); i++) {
			if (orderNo.equals(journal.displayedOrders.get(i).order_no)) {
				return journal.displayedOrders.get(i);
			}
		}
		return null;
	}

	/** The journal's row of an order as its list lays it out. */
	private View row(String orderNo) {
		android.widget.ListView list = (android.widget.ListView) journal.getView().findViewById(ViewIds.orderListView);
		// Only rows the ListView has laid out as children are searched, so an order that is off
		// screen gives null; each row carries its order as a tag on its update button.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			order_response_order o = (order_response_order) row.findViewById(ViewIds.order_update_button)
					.getTag(ViewIds.tag_order);
			if (orderNo.equals(o.order_no)) {
				return row;
			}
		}
		return null;
	}

	/** Presses a button of an order's journal row, which must be on screen. */
	private void press(String orderNo, int button) {
		// The row is looked up again for the click because the list may rebind its views while the
		// test waits.
		assertTrue(TradeTestSupport.waitFor(() -> row(orderNo).findViewById(button).isShown()));
		row(orderNo).findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void journalRowAmendsAndCancelsAndHistoryFiltersByStatus() throws Exception {
		// 350 is below the fixed 380, so the buy rests with status NEW and can still be amended
		// and cancelled.
		confirm(OrderInputDialogFragment.newInstance(order("B", "00700", "350", "100"), "0"), null);
		assertTrue(TradeTestSupport.waitFor(() -> lastOrder() != null && shown(lastOrder().orderNo) != null));
		String no = lastOrder().orderNo;
		assertEquals("NEW", shown(no).order_status);
		// The empty validity from order() must show as the default validity label.
		assertTrue(TradeTestSupport.waitFor(() -> row(no) != null));
		assertEquals(main.getString(hk.com.lanberel.resources.StringIds.validity_default),
				((android.widget.TextView) row(no).findViewById(ViewIds.order_validity_label)).getText().toString());

		press(no, ViewIds.order_update_button);
		// Raises the quantity from 100 to 200 in the amend dialog; the journal row must show 200
		// once the server's update arrives.
		confirm((OrderInputDialogFragment) main.getFragmentManager().findFragmentByTag(""), "200");
		assertTrue(TradeTestSupport.waitFor(() -> "200".equals(shown(no).qty)));

		press(no, ViewIds.order_delete_button);
		// Confirms the cancel unchanged; the order must stay in the journal with status CAN.
		confirm((OrderInputDialogFragment) main.getFragmentManager().findFragmentByTag(""), null);
		assertTrue(TradeTestSupport.waitFor(() -> "CAN".equals(shown(no).order_status)));

		OrderInputOrderModel fak = order("B", "00700", "350", "100");
		// FAK validity must show its own label, unlike the empty validity of the first order.
		fak.order_validity = "FAK";
		confirm(OrderInputDialogFragment.newInstance(fak, "0"), null);
		// The new order number must differ from the cancelled one before its row is read.
		assertTrue(TradeTestSupport.waitFor(() -> !no.equals(lastOrder().orderNo) && row(lastOrder().orderNo) != null));
		String open = lastOrder().orderNo;
		assertEquals(main.getString(hk.com.lanberel.resources.StringIds.timeInForceFAK),
				((android.widget.TextView) row(open).findViewById(ViewIds.order_validity_label)).getText().toString());

		// the journal asks for the outstanding orders again as it appears
		main.goToPage(2);
		main.goToPage(1);
		// After the reload, the cancelled order drops out of the journal and only the FAK order
		// remains.
		assertTrue(TradeTestSupport.waitFor(() -> shown(no) == null && shown(open) != null));

		// the order history screen lists the day's orders and filters them by status
		hk.com.lanberel.ui.activity.AfterLoginMainActivity screen = org.robolectric.Robolectric
				.buildActivity(hk.com.lanberel.ui.activity.AfterLoginMainActivity.class).setup().get();
		screen.switchPage(3);
		ShadowLooper.idleMainLooper();
		OrderHistoryFragment history = (OrderHistoryFragment) screen.getFragmentManager()
				.findFragmentById(ViewIds.contentFrame);
		// Both of the day's orders, the cancelled one and the FAK one, must be listed before
		// filtering.
		assertTrue(TradeTestSupport.waitFor(() -> history.displayedOrders != null && history.displayedOrders.size() == 2));
		history.getView().findViewById(ViewIds.filterButton).performClick();
		ShadowLooper.idleMainLooper();
		// Finds the cancelled filter's position among the labels, so the click does not depend on
		// the order of the filters.
		int can = java.util.Arrays.asList(OrderFilterList.getFilterLabels(history.filterList))
				.indexOf(history.getString(hk.com.lanberel.resources.StringIds.orderFilterCan));
		org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(can);
		ShadowLooper.idleMainLooper();
		// Only the cancelled order remains after filtering.
		assertEquals(1, history.displayedOrders.size());
		assertEquals(no, history.displayedOrders.get(0).order_no);
	}

	@Test
	public void orderInputSteppersStepUpAndDown() {
		// the market page opens on its quote tab with the order input
		main.goToPage(hk.com.lanberel.ExtendedApplication.getInstance().bannerOffsetX);
		// The order input is a shared instance, reached through getSharedInstance once the market
		// page shows it.
		assertTrue(TradeTestSupport.waitFor(() -> QuoteOrderInputFragment.getSharedInstance().isVisible()));
		QuoteOrderInputFragment form = QuoteOrderInputFragment.getSharedInstance();
		EditText code = (EditText) form.getView().findViewById(ViewIds.stockcode_edit);
		code.setText("700");
		code.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		// Searching 700 pads the code to 00700 and loads a lot size of 100, which the quantity
		// step below follows.
		assertTrue(TradeTestSupport.waitFor(() -> "00700".equals(form.getOrderInputModel().product_code)
				&& form.getOrderInputModel().lot_size == 100));
		EditText qty = (EditText) form.getView().findViewById(ViewIds.qty_edit);
		EditText price = (EditText) form.getView().findViewById(ViewIds.price_edit);
		qty.setText("200");
		price.setText("380");

		form.getView().findViewById(ViewIds.btnPlusQty).performClick();
		form.getView().findViewById(ViewIds.btnPlusPrice).performClick();
		// One press of each "+" moves the quantity by one lot, from 200 to 300, and the price by
		// 0.2, from 380 to 380.2; each "-" steps back to the start.
		assertEquals(300, Double.parseDouble(qty.getText().toString()), 1e-9);
		assertEquals(380.2, Double.parseDouble(price.getText().toString()), 1e-9);
		form.getView().findViewById(ViewIds.btnMinusQty).performClick();
		form.getView().findViewById(ViewIds.btnMinusPrice).performClick();
		assertEquals(200, Double.parseDouble(qty.getText().toString()), 1e-9);
		assertEquals(380, Double.parseDouble(price.getText().toString()), 1e-9);
	}

	@Test
	public void crossingLimitFillsNotifiesAndShowsInPortfolio() throws Exception {
		// 385 is above the fixed 380, so the buy crosses and the journal must show status FEX.
		confirm(OrderInputDialogFragment.newInstance(order("B", "00700", "385", "100"), "0"), null);
		assertTrue(TradeTestSupport.waitFor(() -> lastOrder() != null && shown(lastOrder().orderNo) != null
				&& "FEX".equals(shown(lastOrder().orderNo).order_status)));
		// The trade notice dialog must name the product and the filled quantity.
		String notice = TradeTestSupport.latestDialogMessage();
		assertTrue(notice, notice != null && notice.contains("00700") && notice.contains("100"));

		main.goToPage(2);
		ShadowLooper.idleMainLooper();
		PortfolioFragment2 portfolio = (PortfolioFragment2) main.getFragmentManager().findFragmentByTag("page_2");
		android.widget.TextView hkd = (android.widget.TextView) portfolio.getView().findViewById(ViewIds.hkd_amt);
		// The HKD cash is compared by its formatted prefix and polled until the portfolio has
		// loaded.
		assertTrue(hkd.getText().toString(), TradeTestSupport.waitFor(() -> hkd.getText().toString().startsWith("962,000")));
		android.widget.ListView rows = (android.widget.ListView) portfolio.getView().findViewById(ViewIds.list_view);
		boolean held = false;
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			hk.com.lanberel.xml.model.portfolio_response_product p =
					(hk.com.lanberel.xml.model.portfolio_response_product) rows.getAdapter().getItem(i);
			// Passes only if a 00700 row shows 1100 shares after the 100-share fill.
			held |= "00700".equals(p.product_code) && Double.parseDouble(p.qty) == 1100;
		}
		assertTrue(held);
	}

	@Test
	public void orderPastCashAndUnknownProductAreRefused() throws Exception {
		// 10000 shares at 380 need 3,800,000 in cash, which the server refuses with an
		// insufficient cash message.
		confirm(OrderInputDialogFragment.newInstance(order("B", "00700", "380", "10000"), "0"), null);
		assertTrue(TradeTestSupport.waitFor(() -> TradeTestSupport.latestDialogMessage().startsWith("Insufficient cash")));
		confirm(OrderInputDialogFragment.newInstance(order("B", "99999", "10", "100"), "0"), null);
		assertTrue(TradeTestSupport.waitFor(() -> "Unknown product HKEX 99999.".equals(TradeTestSupport.latestDialogMessage())));
		// Neither refused order reaches the account's order list.
		assertEquals(null, lastOrder());
	}
}
