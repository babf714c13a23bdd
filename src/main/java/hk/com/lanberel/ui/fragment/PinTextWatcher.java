/*
 * Watches each of the first six PIN fields. When a field's text length becomes exactly 1, it
 * schedules FocusRunnable through the application's runDelayed with a 100 ms delay.
 */
package hk.com.lanberel.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import hk.com.lanberel.ExtendedApplication;

final class PinTextWatcher implements TextWatcher {
    PinDialogFragment fragment;

    PinTextWatcher(PinDialogFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override 
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override 
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The length checked is that of the whole field text, so clearing a field or typing a
        // second character moves nothing.
        if (charSequence.length() == 1) {
            ExtendedApplication.getInstance().runDelayed(100L, new FocusRunnable(this));
        }
    }

    @Override 
    public final void afterTextChanged(Editable editable) {
    }
}
