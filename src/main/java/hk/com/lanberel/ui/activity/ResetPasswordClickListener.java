/*
 * Validates the reset-password form when tapped. If the login or verification field is empty, a
 * missing-input message is shown. Otherwise a confirmation dialog asks the user to go on, and
 * ResetPasswordDialogListener sends the actual request.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;
import android.widget.EditText;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;

final class ResetPasswordClickListener
  implements View.OnClickListener
{
  final ResetPasswordActivity activity;
  
  ResetPasswordClickListener(ResetPasswordActivity paramResetPasswordActivity)
  {
    this.activity = paramResetPasswordActivity;
  }
  
  public final void onClick(View paramView)
  {
    try
    {
      ExtendedActivity localExtendedActivity = this.activity;
      EditText localEditText1 = (EditText)localExtendedActivity.findViewById(ViewIds.resetLoginInput);
      EditText localEditText = (EditText)localExtendedActivity.findViewById(ViewIds.resetVerificationInput);
      // Length is checked without trimming, so a field that holds only spaces passes.
      if ((localEditText1.getText().length() == 0) || (localEditText.getText().length() == 0)) {
        DialogUtils.getInstance().showMessageDialogResId(localExtendedActivity, StringIds.missingInput);
      } else {
        // The dialog is shown on the application's current activity. The listener receives this
        // object so it can reach the same activity's input fields.
        DialogUtils.getInstance().showConfirmDialog(ExtendedApplication.getCurrentActivity(), this.activity.getResources().getString(StringIds.resetPasswordConfirm), new ResetPasswordDialogListener(this));
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
