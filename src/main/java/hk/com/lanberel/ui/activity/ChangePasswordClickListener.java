/*
 * Validates the new and confirm password fields of Change2ndPasswordActivity on click and shows
 * one message dialog for the first rule that fails. Only when every check passes does it show a
 * progress dialog and send the change request.
 */
package hk.com.lanberel.ui.activity;

import android.view.View;
import android.widget.EditText;

import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;

final class ChangePasswordClickListener
	implements android.view.View.OnClickListener
{
	final Change2ndPasswordActivity activity;

	ChangePasswordClickListener(
		Change2ndPasswordActivity change2ndpasswordactivity)
	{
		activity = change2ndpasswordactivity;
	}

	public final void onClick(View view)
	{
		try
		{
			String newPassword = ((EditText)activity.findViewById(ViewIds.new_password_edit)).getText().toString().trim();
			String confirmPassword = ((EditText)activity.findViewById(ViewIds.confirm_password_edit)).getText().toString().trim();
			// Both inputs are trimmed first, so spaces alone count as empty. The checks run in
			// this order, and only the first failure is reported.
			if(newPassword.isEmpty() || confirmPassword.isEmpty())
			{
				DialogUtils.getInstance().showMessageDialogResId(activity, StringIds.password_empty);
				return;
			}
			// The allowed length is 8 to 16 characters inclusive after trimming. For example, 7
			// characters fails here and 17 fails at the next check.
			if(newPassword.length() < 8 || confirmPassword.length() < 8)
			{
				DialogUtils.getInstance().showMessageDialogResId(activity, StringIds.password_too_short);
				return;
			}
			if(newPassword.length() > 16 || confirmPassword.length() > 16)
			{
				DialogUtils.getInstance().showMessageDialogResId(activity, StringIds.password_too_long);
				return;
			}
			if(!newPassword.equals(confirmPassword))
			{
				DialogUtils.getInstance().showMessageDialogResId(activity, StringIds.password_mismatch);
				return;
			} else
			{
				activity.showProgressDialog();
				TradeRequests.getInstance().change2ndPassword(newPassword);
				return;
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
}
