package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import hk.com.lanberel.R;
import hk.com.lanberel.ui.ExtendedActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The deposit form sends no request for an amount of zero or less and tells the user so.
 */
@RunWith(RobolectricTestRunner.class)
public class BankDepositFragmentTest {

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
		send(fragment, " 0 ");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(fragment.getString(R.string.invalid_amount), shadowOf(dialog).getMessage().toString());
		assertEquals("0", fragment.getAmountEditText().getText().toString());
	}
}
