package hk.com.lanberel.ui.activity;

import android.content.DialogInterface;

import hk.com.lanberel.net.SessionManager;

final class ExitDialogListener
	implements android.content.DialogInterface.OnClickListener
{
	final BeforeLoginMainActivity activity;

	ExitDialogListener(
		BeforeLoginMainActivity beforeloginmainactivity)
	{
		activity = beforeloginmainactivity;
	}

	/**
	 * Restores the session socket timeout, then finishes BeforeLoginMainActivity.
	 */
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		SessionManager.getInstance().restoreSoTimeout();
		activity.finish();
	}
}
