/*
 * Handles the reply for the first dividends page. A reply with a list replaces all items, decides
 * from the page size whether the load-more footer shows, and redraws. loading is cleared on
 * success, on an empty reply and on failure, so another request can start afterwards.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.Dividends;
import hk.lanberel.ketradepro.marketinfo.network.DividendsRequest;

final class DividendsFirstPageListener implements RequestListener {
	final DividendsFragment fragment;
	private final DividendsRequest request;

	DividendsFirstPageListener(DividendsFragment fragment, DividendsRequest request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void onRequestSuccess(Object object) {
		Dividends dividend = (Dividends) object;
		if (null != dividend && null != dividend.getList()) {
			fragment.dividends = dividend;
			fragment.dividendItems.clear();
			fragment.dividendItems.addAll(dividend.getList());
			// A full page means more may follow: with pageSize 10, a reply of 10 items keeps the
			// footer and a reply of 7 removes it.
			fragment.hasMore = dividend.getList().size() >= request.getPageSize();
			fragment.reloadData();
		}
		fragment.loading = false;
	}

	@Override
	public void onRequestFailure(SpiceException e) {
		fragment.loading = false;
	}
}
