/*
 * Withdrawal tab click handler: it sets the owning fragment's mode to WITHDRAWAL, then calls
 * onError to recolour the buttons and show only the withdrawal child.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class WithdrawalClickListener implements View.OnClickListener {
    final DepositWithdrawalFragment fragment;

    WithdrawalClickListener(DepositWithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.mode = TransferMode.WITHDRAWAL;
        this.fragment.onError();
    }
}
