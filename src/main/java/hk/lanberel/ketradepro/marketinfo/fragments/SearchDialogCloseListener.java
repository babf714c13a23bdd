/*
 * Close-button handler of the search dialog: drops the dialog's registration as the session's
 * second callback and UI context, which onCreateDialog set, and then dismisses it.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.View;

import hk.com.lanberel.net.SessionManager;

final class SearchDialogCloseListener
    implements android.view.View.OnClickListener {
    final SearchDialogFragment dialog;

    SearchDialogCloseListener(SearchDialogFragment searchDialogFragment) {
        dialog = searchDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        SessionManager.getInstance().setSecondCallback(null);
        SessionManager.getInstance().setUIContext(null);
        dialog.dismiss();
    }
}
