/*
 * Recomputes the QuoteDetailFragment amount view after every edit of the watched field, through
 * its static updateAmountView, so the amount follows the latest text; the other two callbacks do
 * nothing.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher implements TextWatcher {
    final QuoteDetailFragment owner;

    SearchTextWatcher(QuoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        QuoteDetailFragment.updateAmountView(this.owner);
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
