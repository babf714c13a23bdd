/*
 * Sets the deposit method button text to the option picked in the list dialog. It stores no index
 * tag, so submitDeposit reads the method as this text.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class DepositMethodListener implements DialogInterface.OnClickListener {
    private final String[] options;
    final BankDepositFragment fragment;
    
    DepositMethodListener(BankDepositFragment frag, String[] opts) {
    	fragment = frag;
        options = opts;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.depositMethodButton.setText(options[which]);
    }

}
