/*
 * Appends a further dividends page. It records the page number and whether more pages remain,
 * drops entries whose stock code is already listed, adds the rest and redraws. loading is cleared
 * in every outcome.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.Dividend;
import hk.lanberel.ketradepro.marketinfo.models.Dividends;
import hk.lanberel.ketradepro.marketinfo.network.DividendsRequest;

import java.util.Iterator;

final class DividendsNextPageListener implements RequestListener {
	final DividendsFragment fragment;
	private final DividendsRequest request;

	DividendsNextPageListener(DividendsFragment fragment, DividendsRequest request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public void onRequestSuccess(Object object) {
		Dividends dividend = (Dividends) object;
		if (null != dividend && null != dividend.getList()) {
			fragment.dividends = dividend;
			fragment.pageNumber = request.getPageNumber();
			// Uses the page size before duplicates are removed, so a full page that contained
			// duplicates still keeps the footer.
			fragment.hasMore = dividend.getList().size() >= request.getPageSize();
			// Duplicates are removed from the reply list itself through its iterator, comparing
			// each stock code against every item already shown. For example, with codes A and B
			// already listed and a reply of B and C, only C is added.
			Iterator<Dividend> iterator = dividend.getList().iterator();
			while (iterator.hasNext()) {
				Dividend item = iterator.next();
				boolean contain = false;
				for (Dividend divide : fragment.dividendItems) {
					if (item.getStockCode().equals(divide.getStockCode())) {
						contain = true;
						break;
					}
				}
				if (contain) {
					iterator.remove();
				}
			}
			fragment.dividendItems.addAll(dividend.getList());
			fragment.reloadData();
		}
		fragment.loading = false;
	}

	@Override
	public void onRequestFailure(SpiceException e) {
		fragment.loading = false;
	}
}
