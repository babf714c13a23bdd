/*
 * Handles the confirm button of the set-up dialog: it reads the new and confirmation password
 * fields, checks them, and then either shows one alert or sends the change request. Checks stop at
 * the first broken rule: first any field shorter than 8 characters, then any longer than 16, then
 * a mismatch. Each alert is non-cancelable and closes through AlertOkClickListener. Only when
 * every check passes is a progress dialog shown and TradeRequests.change2ndPassword called.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;

final class PasswordChangeClickListener implements View.OnClickListener {
    final PinDialogFragment fragment;

    PasswordChangeClickListener(PinDialogFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override 
    public final void onClick(View view) {
        EditText regPwTF1 = (EditText) this.fragment.dialogView.findViewById(ViewIds.new_password_field);
        EditText regPwTF2 = (EditText) this.fragment.dialogView.findViewById(ViewIds.confirm_password_field);
        String strPwTF1 = regPwTF1.getText().toString();
        String strPwTF2 = regPwTF2.getText().toString();
        boolean flag = false;
        // Example: entries of 5 and 10 characters fail here as too short, even though they also
        // differ. Entries of 8 and 17 characters pass this check and fail the next one.
        if (strPwTF1.length() < 8 || strPwTF2.length() < 8) {
            String message1 = this.fragment.getResources().getString(StringIds.second_password_too_short);
            AlertDialog.Builder alertBox = new AlertDialog.Builder(this.fragment.dialogView.getContext());
            alertBox.setTitle(StringIds.second_password_alert_title);
            // With setCancelable(false), back presses and outside taps cannot close the alert;
            // only the OK button does.
            alertBox.setMessage(message1).setCancelable(false).setPositiveButton(this.fragment.getResources().getString(StringIds.alert_ok), new AlertOkClickListener(this));
            alertBox.create().show();
        } else if (strPwTF1.length() > 16 || strPwTF2.length() > 16) {
            String message12 = this.fragment.getResources().getString(StringIds.second_password_too_long);
            AlertDialog.Builder alertBox2 = new AlertDialog.Builder(this.fragment.dialogView.getContext());
            alertBox2.setTitle(StringIds.second_password_alert_title);
            alertBox2.setMessage(message12).setCancelable(false).setPositiveButton(this.fragment.getResources().getString(StringIds.alert_ok), new AlertOkClickListener(this));
            alertBox2.create().show();
        } else if (!strPwTF1.equals(strPwTF2)) {
            String message13 = this.fragment.getResources().getString(StringIds.second_password_mismatch);
            AlertDialog.Builder alertBox3 = new AlertDialog.Builder(this.fragment.dialogView.getContext());
            alertBox3.setTitle(StringIds.second_password_alert_title);
            alertBox3.setMessage(message13).setCancelable(false).setPositiveButton(this.fragment.getResources().getString(StringIds.alert_ok), new AlertOkClickListener(this));
            alertBox3.create().show();
        } else {
            flag = true;
        }
        // Reaching this point requires both texts to be 8 to 16 characters long and equal, so
        // sending the first field's text is the same as sending the second.
        if (flag) {
            String colorString = "regPwTF1.getText().toString(): " + regPwTF1.getText().toString();
            String colorString2 = "regPwTF1.getText().toString(): " + regPwTF1.getText().toString();
            ((ExtendedActivity) this.fragment.getActivity()).showProgressDialog();
            TradeRequests.getInstance();
            TradeRequests.change2ndPassword(regPwTF1.getText().toString());
        }
    }
}
