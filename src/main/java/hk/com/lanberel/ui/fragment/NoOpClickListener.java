/*
 * Has an empty click body and is attached to the second-auth dialog's cancel button, so tapping
 * that button does nothing.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final PinDialogFragment fragment;

    NoOpClickListener(PinDialogFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override 
    public final void onClick(View view) {
    }
}
