/*
 * Withdrawal form built on the deposit form base. It inflates its own layout, sends a cashOut
 * request in place of a deposit, and opens the fund history filtered to withdrawals.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.LayoutIds;
import hk.com.lanberel.ui.activity.FundIOListActivity;
import hk.com.lanberel.xml.model.cash_io_enq_response.FundIOType;

public final class WithdrawalFragment extends BankDepositFragment {
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutIds.fragment_withdrawal, container, false);
	}
	
	@Override
	protected final void submitDeposit() {
		
		final String amount = this.getAmountEditText().getText().toString();
		final String remark = this.getRemarkEditText().getText().toString();
		// The currency is looked up by the index kept as the currency select button's tag: a tag
		// of 1 with display currencies "HKD" and "USD" gives "USD". The tag must already be set,
		// since unboxing a null tag throws.
		final String withdrawalCCY =  SessionManager.getInstance().getClientCCY().getCCYForDisplay()[(Integer) this.getClientCCYSelectButton().getTag()];
		
		// The last two arguments go out as empty strings, and the returned id is kept in
		// requestId.
		requestId = TradeRequests.getInstance().cashOut(withdrawalCCY, amount, remark, "", "");
	}
	
	@Override
	protected final void openDepositHistory() {
		
		Intent intent = new Intent(getActivity(), FundIOListActivity.class);
		intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
		intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
		// Passing WITHDRAWAL as the fund type makes the history screen list withdrawals for this
		// form.
		intent.putExtra(FundIOListFragment.fundIOTypeExtra, FundIOType.WITHDRAWAL);
		getActivity().startActivity(intent);
	}
}
