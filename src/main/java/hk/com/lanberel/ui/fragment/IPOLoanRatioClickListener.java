/*
 * On click, shows a list dialog of the IPO item's loan ratio titles. The choice goes to
 * IPOLoanRatioItemListener, which reaches the fragment back through this listener.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.device.DialogUtils;

final class IPOLoanRatioClickListener implements View.OnClickListener {
	final SecIPOApplicationFragment fragment;
	
	IPOLoanRatioClickListener(SecIPOApplicationFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		String[] ipoLoanRatioArray = fragment.ipoItem.getIPOLoanRatioTitleArray();
		DialogUtils.getInstance().showListDialog(fragment.getActivity(),
				ipoLoanRatioArray,
				new IPOLoanRatioItemListener(this));
	}
}
