/*
 * Dialog button listener bound to BeforeLoginMainActivity whose click handler does nothing, so a
 * click leaves the activity and the session untouched.
 */
package hk.com.lanberel.ui.activity;

import android.content.DialogInterface;

final class DismissDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final BeforeLoginMainActivity activity;

	DismissDialogListener(
		BeforeLoginMainActivity beforeloginmainactivity)
	{
		activity = beforeloginmainactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
