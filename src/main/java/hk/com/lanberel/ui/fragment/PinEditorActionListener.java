/*
 * Handles keyboard actions for the PIN fields: Done (6) clicks the confirm button to submit, and
 * Next (5) moves to the next empty field. Only these two actions are reported as handled.
 */
package hk.com.lanberel.ui.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class PinEditorActionListener implements TextView.OnEditorActionListener {
    PinDialogFragment fragment;

    PinEditorActionListener(PinDialogFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override 
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == 6) {
            this.fragment.confirmButton.performClick();
            handled = true;
        } else if (actionId == 5) {
            this.fragment.focusNextEmptyField();
            handled = true;
        }
        return handled;
    }
}
