/*
 * Receives the income and profit reply for CoInfoPLFragment, stores it on the fragment, redraws
 * the grid and passes the reply's stock up to the parent. Failures are ignored, so the previous
 * grid stays on screen.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoPLs;

final class CoInfoPLListener implements RequestListener {
	final CoInfoPLFragment fragment;

	CoInfoPLListener(CoInfoPLFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequestSuccess(Object object) {
		CoInfoPLs coInfoPLs = (CoInfoPLs) object;
		// Must be set before reloadData, which reads the field instead of taking the result as an
		// argument.
		fragment.coInfoPLs = coInfoPLs;
		fragment.reloadData();
		fragment.dispatchStock(coInfoPLs.getStock());
	}

	@Override
	public void onRequestFailure(SpiceException e) {}
}
