/*
 * Ok handler for the device report dialog. It adds no action, so the button just closes the
 * dialog.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class TripleTapDialogListener implements DialogInterface.OnClickListener
  {
    final TapCounterTouchListener listener;

    TripleTapDialogListener(TapCounterTouchListener listener) {
      this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {}
  }
