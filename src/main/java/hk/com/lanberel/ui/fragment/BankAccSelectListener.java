/*
 * Applies a choice from the bank-account list dialog to the deposit form. The chosen label becomes
 * the button text, and its index becomes the button tag, which submitDeposit reads to pick the
 * bank master entry.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class BankAccSelectListener implements DialogInterface.OnClickListener {
	private final String[] options;
	final BankDepositFragment fragment;
	
    BankAccSelectListener(BankDepositFragment frag, String[] opts) {
    	fragment = frag;
        options = opts;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((BankDepositFragment) fragment).bankAccSelectButton.setText(options[which]);
        ((BankDepositFragment) fragment).bankAccSelectButton.setTag(Integer.valueOf(which));
    }

}
