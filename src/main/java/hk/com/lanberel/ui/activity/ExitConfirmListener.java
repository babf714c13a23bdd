/*
 * Dialog button listener bound to one BeforeLoginMainActivity. It ignores which dialog and which
 * button fired and does the same thing on every click: it ends the session and closes that screen.
 */
package hk.com.lanberel.ui.activity;

import android.content.DialogInterface;

import hk.com.lanberel.net.SessionManager;

final class ExitConfirmListener
	implements android.content.DialogInterface.OnClickListener
{
	final BeforeLoginMainActivity activity;

	ExitConfirmListener(
		BeforeLoginMainActivity beforeloginmainactivity)
	{
		activity = beforeloginmainactivity;
	}

	/**
	 * Clears the per-login session state, then finishes BeforeLoginMainActivity.
	 */
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		SessionManager.getInstance().resetSession();
		activity.finish();
	}
}
