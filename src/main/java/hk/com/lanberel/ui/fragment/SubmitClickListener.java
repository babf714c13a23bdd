/*
 * Handles the confirm button of the second-auth dialog. It builds the answer from the input
 * matching the static mode, shows a progress dialog and sends the answer with
 * TradeRequests.client2ndAuth. Modes 1 and 2 send the whole password or code text; mode 3 joins
 * the enabled PIN fields in field order; any other mode returns without sending.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.EditText;

import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;

final class SubmitClickListener implements View.OnClickListener {
    final PinDialogFragment fragment;

    SubmitClickListener(PinDialogFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        String requestString = "";
        int[] pwTF = {ViewIds.pin_field_1, ViewIds.pin_field_2, ViewIds.pin_field_3, ViewIds.pin_field_4, ViewIds.pin_field_5, ViewIds.pin_field_6, ViewIds.pin_field_7, ViewIds.pin_field_8};
        if (PinDialogFragment.mode == 1) {
            requestString = ((EditText) this.fragment.dialogView.findViewById(ViewIds.password_input)).getText().toString();
        } else if (PinDialogFragment.mode == 2) {
            requestString = ((EditText) this.fragment.dialogView.findViewById(ViewIds.code_input)).getText().toString();
        } else if (PinDialogFragment.mode == 3) {
            // Repeats the field-selection walk of populateDigitHints, so it reads the texts of the
            // same two enabled fields in position order.
            int counter = 1;
            for (int i = 0; i < 6; i++) {
                EditText pinET = (EditText) this.fragment.dialogView.findViewById(pwTF[i]);
                if (counter < 4 && i + 1 == Integer.parseInt(PinDialogFragment.pinCode.substring(counter, counter + 1))) {
                    requestString = String.valueOf(requestString) + pinET.getText().toString();
                    counter += 2;
                }
            }
            // Example: digits 2, 5 and 1 give fields 2, 5 and 8 joined. Each field's full text is
            // appended, so an empty field just adds nothing.
            if (Integer.parseInt(PinDialogFragment.pinCode.substring(5, 6)) == 1) {
                requestString = String.valueOf(requestString) + ((EditText) this.fragment.dialogView.findViewById(pwTF[7])).getText().toString();
            } else {
                requestString = String.valueOf(requestString) + ((EditText) this.fragment.dialogView.findViewById(pwTF[6])).getText().toString();
            }
        } else {
            return;
        }
        String colorString = "requestString: " + requestString;
        ((ExtendedActivity) this.fragment.getActivity()).showProgressDialog();
        TradeRequests.getInstance();
        TradeRequests.client2ndAuth(requestString);
    }
}
