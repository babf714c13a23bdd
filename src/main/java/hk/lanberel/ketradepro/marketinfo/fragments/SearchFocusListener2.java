/*
 * Empties the stock code search box whenever it gains focus, so typing starts from a blank field;
 * losing focus leaves the text alone.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

final class SearchFocusListener2 implements View.OnFocusChangeListener {
    SearchFocusListener2(MarketInfoFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean haveFocus) {
        if (haveFocus) {
            fragment.searchEdit.setText("");
        }
    }

    final MarketInfoFragment2 fragment;
}
