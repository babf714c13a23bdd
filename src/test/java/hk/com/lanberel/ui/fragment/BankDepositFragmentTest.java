/*
 * Hosts BankDepositFragment in a bare activity with no servers started, types an amount, clicks
 * send and inspects the latest AlertDialog. One test checks the invalid-amount message and the
 * trimmed text left in the field. The other puts an empty bank list into the SessionManager
 * singleton, checks that a non-progress dialog is showing, and resets the bank master afterwards
 * so later tests do not see it.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import hk.com.lanberel.R;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.bank_master_enq_response;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The deposit form sends no request for an amount of zero or less and tells the user so, and
 * tells the user when a valid amount cannot be sent for want of a bank account.
 */
@RunWith(RobolectricTestRunner.class)
public class BankDepositFragmentTest {

	/**
	 * Minimal ExtendedActivity that builds no views and handles no events, so only the fragment's
	 * own behaviour is exercised.
	 */
	public static class Host extends ExtendedActivity {
		@Override
		public void initViews() {
		}

		@Override
		public boolean handleEvent(int type, int id, Object data) {
			return false;
		}
	}

	private BankDepositFragment showForm() {
		Host host = Robolectric.buildActivity(Host.class).setup().get();
		BankDepositFragment fragment = new BankDepositFragment();
		// commitNow adds the fragment to the window's content view synchronously, so getView is
		// usable once the looper has idled.
		host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		ShadowLooper.idleMainLooper();
		return fragment;
	}

	private void send(BankDepositFragment fragment, String amount) {
		((EditText) fragment.getView().findViewById(R.id.amount_edit_text)).setText(amount);
		fragment.getView().findViewById(R.id.send_button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void zeroAmountIsRejected() {
		BankDepositFragment fragment = showForm();
		// The spaces around the zero show that the input is trimmed: the field reads "0"
		// afterwards.
		send(fragment, " 0 ");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(fragment.getString(R.string.invalid_amount), shadowOf(dialog).getMessage().toString());
		assertEquals("0", fragment.getAmountEditText().getText().toString());
	}

	@Test
	public void sendWithNoBankAccountTellsTheUser() {
		bank_master_enq_response master = new bank_master_enq_response();
		master.bank = new ArrayList<>();
		// SessionManager is a singleton shared across tests, so the finally block puts null back
		// even if an assertion fails.
		SessionManager.getInstance().setBankMaster(master);
		try {
			send(showForm(), "100");
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// A ProgressDialog is also an AlertDialog. Ruling it out shows the dialog is a message
			// rather than a wait on a request.
			assertFalse(dialog instanceof ProgressDialog);
			assertTrue(dialog.isShowing());
		} finally {
			SessionManager.getInstance().setBankMaster(null);
		}
	}
}
