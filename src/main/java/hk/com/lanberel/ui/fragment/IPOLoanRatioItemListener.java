/*
 * Keeps the chosen loan ratio position as an Integer tag on the fragment's loan ratio button, then
 * calls bindIpoDetails on the fragment.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class IPOLoanRatioItemListener implements DialogInterface.OnClickListener {
	final IPOLoanRatioClickListener clickListener;
	
	IPOLoanRatioItemListener(IPOLoanRatioClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position) {
		clickListener.fragment.loanRatioButton.setTag(Integer.valueOf(position));
		clickListener.fragment.bindIpoDetails();
	}
}
