/*
 * Clears the owner's price input whenever the view this listener is attached to gains focus;
 * losing focus leaves the text as it is.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

final class SecondFieldFocusListener implements View.OnFocusChangeListener {
    final QuoteDetailFragment owner;

    SecondFieldFocusListener(QuoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            this.owner.priceInput.setText("");
        }

    }
}
