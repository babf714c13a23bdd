/*
 * Handles a click on the change-password screen. It reads the old, new and confirmation passwords
 * and checks them in a fixed order. Only when every check passes does it show a progress dialog
 * and send the change request through TradeRequests.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;
import android.widget.EditText;

import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;

final class ChangePasswordClickListener2
  implements View.OnClickListener
{
  final ChangePasswordActivity activity;
  
  ChangePasswordClickListener2(ChangePasswordActivity paramChangePasswordActivity)
  {
    this.activity = paramChangePasswordActivity;
  }
  
  public final void onClick(View paramView)
  {
    try
    {
      ExtendedActivity localExtendedActivity = this.activity;
      // Each field is trimmed, so input made only of spaces counts as empty and surrounding spaces
      // are never sent.
      String str = ((EditText)localExtendedActivity.findViewById(ViewIds.oldPasswordInput)).getText().toString().trim();
      String str1 = ((EditText)localExtendedActivity.findViewById(ViewIds.newPasswordInput)).getText().toString().trim();
      String str2 = ((EditText)localExtendedActivity.findViewById(ViewIds.confirmPasswordInput)).getText().toString().trim();
      if ((str.isEmpty()) || (str1.isEmpty()) || (str2.isEmpty())) {
        DialogUtils.getInstance().showMessageDialogResId(localExtendedActivity, StringIds.missingInput);
      } else if (str.equals(str1)) {
        DialogUtils.getInstance().showMessageDialogResId(localExtendedActivity, StringIds.passwordUnchanged);
      } else if (!str1.equals(str2)) {
        DialogUtils.getInstance().showMessageDialogResId(localExtendedActivity, StringIds.passwordMismatch);
      } else {
        localExtendedActivity.showProgressDialog();
        TradeRequests.getInstance();
        TradeRequests.changePassword(str, str1);
      }
    }
    catch (Exception localException)
    {
      // Any exception, such as a failed cast when a view is not an EditText, is only printed and
      // no dialog is shown.
      localException.printStackTrace();
    }
  }
}
