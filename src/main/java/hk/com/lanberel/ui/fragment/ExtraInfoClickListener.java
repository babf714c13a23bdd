/*
 * Refreshes the account summary list when the view it is attached to is clicked.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class ExtraInfoClickListener implements View.OnClickListener {
    /**
     * The fragment whose list is refreshed on each click.
     */
    final private AccountSummaryFragment infoProvider;

    ExtraInfoClickListener(AccountSummaryFragment _infoProvider) {
        infoProvider = _infoProvider;
    }

    @Override
    public void onClick(View v) {
        infoProvider.refreshList();
    }
}
