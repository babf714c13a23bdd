/*
 * Forwards a click to the fragment's actionListener as onActivate, doing nothing when no listener
 * is set.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

final class IndexQuotePrimaryClickListener implements View.OnClickListener {
	final IndexQuoteFragment fragment;

	IndexQuotePrimaryClickListener(IndexQuoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (null != fragment.actionListener) {
			fragment.actionListener.onActivate();
		}
	}
}
