/*
 * Handles the clear button of the set-up dialog. It empties both new-password fields and leaves
 * the dialog open. It is attached only in mode 0, where dialogView holds those fields.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.EditText;

import hk.com.lanberel.resources.ViewIds;

final class ClearFieldsClickListener implements View.OnClickListener {
    PinDialogFragment fragment;

    ClearFieldsClickListener(PinDialogFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override 
    public final void onClick(View view) {
        EditText regPwTF1 = (EditText) this.fragment.dialogView.findViewById(ViewIds.new_password_field);
        EditText regPwTF2 = (EditText) this.fragment.dialogView.findViewById(ViewIds.confirm_password_field);
        regPwTF1.setText("");
        regPwTF2.setText("");
    }
}
