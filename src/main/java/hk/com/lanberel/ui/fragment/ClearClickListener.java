/*
 * Handles the clear button of the second-auth dialog. It empties the login id and password fields
 * in the host login view, restores the saved username, resets the session and closes the dialog.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;
import android.widget.EditText;

import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.ViewIds;

final class ClearClickListener implements View.OnClickListener {
    PinDialogFragment fragment;

    ClearClickListener(PinDialogFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override 
    public final void onClick(View view) {
        String colorString = "left_button 1 " + PinDialogFragment.host;
        String colorString2 = "left_button 2 " + PinDialogFragment.host.getView();
        String colorString3 = "left_button 3 " + PinDialogFragment.host.getView().findViewById(ViewIds.login_id_field);
        ((EditText) PinDialogFragment.host.getView().findViewById(ViewIds.login_id_field)).setText("");
        ((EditText) PinDialogFragment.host.getView().findViewById(ViewIds.login_password_field)).setText("");
        // Runs after both fields are emptied, so whatever it restores is not wiped by the
        // clearing. It needs PinDialogFragment.host and its view to be non-null.
        PinDialogFragment.host.restoreSavedUsername();
        SessionManager.getInstance().resetSession();
        this.fragment.dismiss();
    }
}
