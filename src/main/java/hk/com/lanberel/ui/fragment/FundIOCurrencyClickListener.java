/*
 * Opens a list dialog of the day-range labels built from the fragment and, on a pick, stores the
 * matching dayOptions value in selectedDays and asks the fragment to request again.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class FundIOCurrencyClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final FundIOListFragment fragment;

	FundIOCurrencyClickListener(FundIOListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Lists the day ranges; label i stands for dayOptions[i].
	 */
	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(fragment.getActivity())
				.setItems(FundIOListFragment.buildDayOptionLabels(fragment), this)
				.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the picked row, so picking row 2 stores dayOptions[2]; the value is in place
		// before requestDayCount runs.
		fragment.selectedDays = fragment.dayOptions[which];
		fragment.requestDayCount();
	}
}
