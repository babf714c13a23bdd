/*
 * Handles the OK button on the new-password rule alerts. Its click body is empty, so the alert
 * closes only through the dialog's default positive-button handling.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class AlertOkClickListener implements DialogInterface.OnClickListener {
    final PasswordChangeClickListener owner;

    AlertOkClickListener(PasswordChangeClickListener owner2) {
        this.owner = owner2;
    }

    @Override 
    public final void onClick(DialogInterface dialog, int which) {
    }
}
