/*
 * Runnable that requests the IPO master list and then the IPO enquiry from TradeRequests, in that
 * order, each time it runs.
 */
package hk.com.lanberel.ui.fragment;

import hk.com.lanberel.net.TradeRequests;

final class RefreshIPOAppListTask implements Runnable {
	final SecIPOAppListFragment fragment;
	
	RefreshIPOAppListTask(SecIPOAppListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		TradeRequests.getInstance().requestIpoMaster();
		TradeRequests.getInstance().requestIpoEnquiry();
	}
}
