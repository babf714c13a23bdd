/*
 * Clears the dividends search box whenever it gains focus, so each search starts from empty text.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

final class DividendsFocusListener implements View.OnFocusChangeListener {
	final DividendsFragment fragment;

	DividendsFocusListener(DividendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			fragment.searchEditText.setText("");
		}
	}
}
