/*
 * Positive-button handler for the device report dialog that TripleTapListener shows; it takes no
 * action itself, and the dialog closes on the press.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class EditDialogOkListener implements DialogInterface.OnClickListener {
    /**
     * Holds the listener that built the dialog; onClick does not use it.
     */
    final TripleTapListener parent;

    EditDialogOkListener(TripleTapListener tripleTapListener) {
        parent = tripleTapListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
    }
}
