/*
 * Deposit tab click handler: it sets the owning fragment's mode to DEPOSIT, then calls onError so
 * the buttons are recoloured and only the deposit child is shown.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

final class DepositClickListener implements View.OnClickListener {
    final DepositWithdrawalFragment fragment;

    DepositClickListener(DepositWithdrawalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The mode must be set before onError runs, because onError reads it to choose the visible
        // child.
        this.fragment.mode = TransferMode.DEPOSIT;
        this.fragment.onError();
    }
}
