/*
 * Logs in as DEMO01, moves the after-login screen to page 5 and works its deposit and withdrawal
 * forms against servers started by TradeTestSupport.startStubs. form finds the shown fragment by
 * class. send types an amount, submits it and waits for the request-sent dialog. history opens
 * FundIOListActivity and waits for exactly one record. The tests compare the HKD cash held by
 * Stubs before and after each step, and check the signed amount of each record.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import hk.com.lanberel.R;
import hk.com.lanberel.TradeTestSupport;
import hk.com.lanberel.ui.activity.FundIOListActivity;
import hk.com.lanberel.ui.activity.HGNHAfterLoginMainActivity;
import hk.com.lanberel.xml.model.cash_io_enq_response_cash;
import stubs.servers.Stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Deposit and withdrawal on the after-login transfer page: each form sends its request, the app
 * confirms it, the account's cash moves, and the history screen lists the record.
 */
@RunWith(RobolectricTestRunner.class)
public class DepositWithdrawalJobTest {

	private HGNHAfterLoginMainActivity main;

	@Before
	public void setUp() {
		TradeTestSupport.startStubs();
		main = TradeTestSupport.afterLogin("DEMO01", "pass1234", null);
		main.goToPage(5);
		ShadowLooper.idleMainLooper();
	}

	@After
	public void tearDown() {
		TradeTestSupport.stop();
	}

	/**
	 * Returns the first fragment in main's manager that is an instance of type, so a subclass also
	 * matches. Throws an AssertionError naming the class when none is attached.
	 */
	private <T extends Fragment> T form(Class<T> type) {
		for (Fragment f : main.getFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		throw new AssertionError(type.getSimpleName());
	}

	/**
	 * Takes BankDepositFragment so that both DepositPhotoFragment and WithdrawalFragment can be
	 * passed. Both expect the deposit_request_sent string.
	 */
	private void send(BankDepositFragment form, String amount) {
		((EditText) form.getView().findViewById(R.id.amount_edit_text)).setText(amount);
		form.getView().findViewById(R.id.send_button).performClick();
		String sent = form.getString(R.string.deposit_request_sent);
		assertTrue(TradeTestSupport.waitFor(() -> sent.equals(TradeTestSupport.latestDialogMessage())));
		// Clears Robolectric's record of dialogs so the next wait cannot match the message this
		// send left behind.
		org.robolectric.shadows.ShadowDialog.reset();
	}

	/** The records the history screen lists for the kind its intent names. */
	private ListView history(BankDepositFragment form) {
		// The history intent is read from main, because the form is a fragment of it.
		form.getView().findViewById(R.id.show_history_button).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FundIOListActivity.class.getName(), intent.getComponent().getClassName());
		FundIOListActivity screen = TradeTestSupport.open(intent);
		ListView list = (ListView) screen.findViewById(hk.com.lanberel.resources.ViewIds.fundIOList);
		// The adapter may still be null while the list loads, hence the null check before
		// counting. Each form's history holds one record in these tests.
		assertTrue(TradeTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
		return list;
	}

	@Test
	public void depositThenWithdrawal() {
		double before = Stubs.trading().account("DEMO01").cash("HKD");
		DepositPhotoFragment deposit = form(DepositPhotoFragment.class);
		send(deposit, "5000");
		// Cash rises by exactly the deposited 5000, within 0.001.
		assertEquals(before + 5000, Stubs.trading().account("DEMO01").cash("HKD"), 0.001);
		cash_io_enq_response_cash in = (cash_io_enq_response_cash) history(deposit).getAdapter().getItem(0);
		assertEquals(5000, Double.parseDouble(in.amount), 0.001);

		// The withdrawal button on main swaps the form. Idling lets that fragment attach before
		// form looks it up.
		main.findViewById(R.id.withdrawal_button).performClick();
		ShadowLooper.idleMainLooper();
		WithdrawalFragment withdrawal = form(WithdrawalFragment.class);
		send(withdrawal, "1200");
		// After 5000 in and 1200 out, 5000 - 1200 = 3800 above the starting cash.
		assertEquals(before + 3800, Stubs.trading().account("DEMO01").cash("HKD"), 0.001);
		cash_io_enq_response_cash out = (cash_io_enq_response_cash) history(withdrawal).getAdapter().getItem(0);
		// The withdrawal record carries a negative amount.
		assertEquals(-1200, Double.parseDouble(out.amount), 0.001);
	}

	@Test
	public void withdrawalPastCashIsRefused() {
		main.findViewById(R.id.withdrawal_button).performClick();
		ShadowLooper.idleMainLooper();
		WithdrawalFragment withdrawal = form(WithdrawalFragment.class);
		((EditText) withdrawal.getView().findViewById(R.id.amount_edit_text)).setText("2000000");
		withdrawal.getView().findViewById(R.id.send_button).performClick();
		// The message must match exactly, so the figure in it is the account's whole starting HKD
		// cash, the same 1000000 checked below.
		assertTrue(TradeTestSupport.waitFor(
				() -> "Insufficient cash: HKD 1000000.00 available.".equals(TradeTestSupport.latestDialogMessage())));
		// A refused withdrawal keeps the typed amount in the field and leaves the cash unchanged.
		assertEquals("2000000", withdrawal.getAmountEditText().getText().toString());
		assertEquals(1000000, Stubs.trading().account("DEMO01").cash("HKD"), 0.001);
	}
}
