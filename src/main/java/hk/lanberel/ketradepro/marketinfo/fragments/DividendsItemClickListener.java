/*
 * Loads the next dividends page when the footer row is tapped; taps on dividend rows do nothing
 * here.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;
import android.widget.AdapterView;

import hk.lanberel.ketradepro.marketinfo.network.DividendsRequest;

final class DividendsItemClickListener implements AdapterView.OnItemClickListener {
	final DividendsFragment fragment;

	DividendsItemClickListener(DividendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// view type 1 is the "load more" footer row
		if (fragment.adapter.getItemViewType(position) == 1) {
			if (!fragment.loading) {
				fragment.loading = true;
				// pageNumber only advances when the reply succeeds, so after a failed request the
				// next tap asks for the same page again.
				DividendsRequest request = new DividendsRequest(fragment.pageNumber + 1, fragment.pageSize);
				fragment.getSpiceManager().execute(request, new DividendsNextPageListener(fragment, request));
			}
		}
	}
}
