/*
 * Confirmation-dialog handler for the reset-password flow. It reads the login and verification
 * fields from the activity reached through its click listener, shows a progress dialog, and sends
 * the reset request.
 */
package hk.com.lanberel.ui.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.ExtendedActivity;

final class ResetPasswordDialogListener
  implements DialogInterface.OnClickListener
{
  final ResetPasswordClickListener clickListener;
  
  ResetPasswordDialogListener(ResetPasswordClickListener paramResetPasswordClickListener)
  {
    this.clickListener = paramResetPasswordClickListener;
  }
  
  /**
   * The button index is not read, so this runs the same way for whichever dialog button it is
   * attached to.
   */
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    ExtendedActivity localExtendedActivity = this.clickListener.activity;
    EditText localEditText1 = (EditText)localExtendedActivity.findViewById(ViewIds.resetLoginInput);
    EditText localEditText2 = (EditText)localExtendedActivity.findViewById(ViewIds.resetVerificationInput);
    localExtendedActivity.showProgressDialog();
    TradeRequests.getInstance();
    // Both values are sent untrimmed, exactly as typed, which matches the untrimmed emptiness
    // check in ResetPasswordClickListener.
    TradeRequests.requestResetPassword(localEditText1.getText().toString(), localEditText2.getText().toString());
  }
}
