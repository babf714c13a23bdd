/*
 * Turns the related-stocks reply into list rows for CoInfoRelatesFragment, then refreshes the list
 * and passes the reply's stock to the parent. Failures are ignored and the old rows stay.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelatedItem;
import hk.lanberel.ketradepro.marketinfo.models.CoInfoRelates;

final class CoInfoRelatesListener implements RequestListener {
	final CoInfoRelatesFragment fragment;

	CoInfoRelatesListener(CoInfoRelatesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRequestSuccess(Object object) {
		CoInfoRelates data = (CoInfoRelates) object;
		fragment.relates = data;
		fragment.items.clear();
		// The two arrays arr0 and arr1 are read in steps of three, three values per side for each
		// row, and the loop goes on while either array has entries left, so a shorter side depends
		// on getLeft and getRight accepting indices past its end. For example, 7 and 3 entries
		// give rows starting at 0, 3 and 6.
		for (int i = 0; i < fragment.relates.arr0.size() || i < fragment.relates.arr1.size(); i += 3) {
			CoInfoRelatedItem item = new CoInfoRelatedItem(fragment.relates.getLeft(i), fragment.relates.getLeft(i + 1), fragment.relates.getLeft(i + 2),
					fragment.relates.getRight(i), fragment.relates.getRight(i + 1), fragment.relates.getRight(i + 2));
			fragment.items.add(item);
		}
		fragment.reloadData();
		fragment.dispatchStock(data.getStock());
	}

	@Override
	public void onRequestFailure(SpiceException e) {}
}
