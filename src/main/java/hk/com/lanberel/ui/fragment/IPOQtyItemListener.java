/*
 * Keeps the chosen quantity position as an Integer tag on the fragment's quantity button, then
 * calls bindIpoDetails.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class IPOQtyItemListener implements DialogInterface.OnClickListener {
	final IPOQtyClickListener clickListener;
	
	IPOQtyItemListener(IPOQtyClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int position) {
		clickListener.fragment.qtyButton.setTag(Integer.valueOf(position));
		clickListener.fragment.bindIpoDetails();
	}
}
