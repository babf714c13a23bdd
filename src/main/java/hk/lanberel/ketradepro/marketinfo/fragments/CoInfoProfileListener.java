/*
 * Receives the company profile reply for CoInfoProfileFragment, stores it on the fragment, redraws
 * the text and forwards the profile's stock to the parent. Failures are ignored, leaving the
 * earlier text in place.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoProfile;

final class CoInfoProfileListener implements RequestListener {
	final CoInfoProfileFragment fragment;

	CoInfoProfileListener(CoInfoProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequestSuccess(Object object) {
		CoInfoProfile coInfoProfile = (CoInfoProfile) object;
		fragment.profile = coInfoProfile;
		String profileTrace = "reloadData textView :coInfoProfile" + String.valueOf(fragment.profile);

		String profileTraceAgain = "reloadData textView :coInfoProfile" + String.valueOf(fragment.profile);

		fragment.reloadData();
		// Reads the stock back from the field just assigned, so the assignment must come before
		// this call.
		fragment.dispatchStock(fragment.profile.getStock());
	}

	@Override
	public void onRequestFailure(SpiceException e) {}
}
