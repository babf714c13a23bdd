/*
 * On click, refreshes the index quote fragment's data first and then tells its actionListener, if
 * one is set, to deactivate.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

final class IndexQuoteSecondaryClickListener implements View.OnClickListener {
	final IndexQuoteFragment fragment;

	IndexQuoteSecondaryClickListener(IndexQuoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.refreshMarketInfo();
		if (null != fragment.actionListener) {
			fragment.actionListener.onDeactivate();
		}
	}
}
