/*
 * On click, shows a list dialog of quantity titles built from the enquiry response for the current
 * IPO item. The choice goes to IPOQtyItemListener through this listener.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.device.DialogUtils;

final class IPOQtyClickListener implements View.OnClickListener {
	final SecIPOApplicationFragment fragment;
	
	IPOQtyClickListener(SecIPOApplicationFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		
		String[] ipoQtyArray = fragment.ipoEnquiryResponse.getIPOQtyTitleArray(fragment.ipoItem);
		DialogUtils.getInstance().showListDialog(fragment.getActivity(),
				ipoQtyArray,
				new IPOQtyItemListener(this));
	}
}
