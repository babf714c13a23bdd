/*
 * Receives the value chosen in the date-time picker and shows it on the deposit time button.
 * submitDeposit copies that text into the request summary.
 */
package hk.com.lanberel.ui.fragment;

import hk.com.lanberel.ui.fragment.dialog.DateTimeCallback;

final class DepositTimeCallback implements DateTimeCallback {
	
	final  BankDepositFragment  fragment;
	
	DepositTimeCallback(BankDepositFragment frag) {
		fragment = frag;
	}
	
	
	@Override
	public final void onValueSelected(String value) {
		fragment.depositTimeButton.setText(value);		
	}

}
