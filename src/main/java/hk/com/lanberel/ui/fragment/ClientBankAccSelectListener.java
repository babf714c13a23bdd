/*
 * Writes the client bank account picked in the list dialog into the deposit form's button. The
 * chosen position is kept as the button tag, matching the index 0 that resetForm sets.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class ClientBankAccSelectListener implements DialogInterface.OnClickListener {
    private final String[] options;
    final BankDepositFragment fragment;
    
    ClientBankAccSelectListener(BankDepositFragment frag, String[] opts) {
    	fragment = frag;
        options = opts;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((BankDepositFragment) fragment).clientBankAccSelectButton.setText(options[which]);
        ((BankDepositFragment) fragment).clientBankAccSelectButton.setTag(Integer.valueOf(which));
    }

}
