/*
 * Feeds every edit of the search field into the dialog's status display and auto-complete timer;
 * only onTextChanged acts.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.text.Editable;
import android.text.TextWatcher;

final class SearchTextWatcher2
    implements TextWatcher {
    final SearchDialogFragment dialog;

    SearchTextWatcher2(SearchDialogFragment searchDialogFragment) {
        dialog = searchDialogFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
        if (dialog.callback == null) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // k is the count of inserted characters, so typing sets status 1 while a pure deletion
        // sets 0; both still restart the timer, so a deletion also leads to a search.
        if (k > 0) {
            dialog.statusId = 1;
        } else {
            dialog.statusId = 0;
        }
        dialog.lastInputTime = System.currentTimeMillis();
        dialog.updateStatusView();
        dialog.scheduleAutoComplete();
    }
}
