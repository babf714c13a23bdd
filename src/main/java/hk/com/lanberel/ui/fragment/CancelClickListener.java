/*
 * Handles the cancel action of the set-up dialog. It closes the dialog first, then tells the
 * shared static login host to move on through navigateNext.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final PinDialogFragment fragment;

    CancelClickListener(PinDialogFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override 
    public final void onClick(View view) {
        this.fragment.dismiss();
        PinDialogFragment.host.navigateNext();
    }
}
