/*
 * Writes the currency picked in the list dialog into the deposit form's currency button. The
 * chosen position is stored as the tag, following the same index-tag convention that resetForm
 * starts at 0.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class CcySelectListener implements DialogInterface.OnClickListener {
    private final String[] options;
    final BankDepositFragment fragment;
    
    CcySelectListener(BankDepositFragment frag, String[] opts) {
    	fragment = frag;
        options = opts;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.clientCCYSelectButton.setText(options[which]);
        fragment.clientCCYSelectButton.setTag(Integer.valueOf(which));
    }

}
