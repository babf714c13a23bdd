/*
 * Clears the owner's quantity input whenever the view this listener is attached to gains focus, so
 * typing starts fresh; losing focus changes nothing.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

final class FirstFieldFocusListener implements View.OnFocusChangeListener {
    final QuoteDetailFragment owner;

    FirstFieldFocusListener(QuoteDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
            this.owner.quantityInput.setText("");
        }

    }
}
