/*
 * When run, tells the session's client auth response, if one is held, that the password changed,
 * then finishes Change2ndPasswordActivity.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.net.SessionManager;

final class ChangePasswordFinishRunnable
	implements Runnable
{
	final Change2ndPasswordActivity activity;

	ChangePasswordFinishRunnable(
		Change2ndPasswordActivity change2ndpasswordactivity)
	{
		activity = change2ndpasswordactivity;
	}

	public final void run()
	{
		if(SessionManager.getInstance().getClientAuthResponse() != null)
			SessionManager.getInstance().getClientAuthResponse().resetOnPasswordChanged();
		activity.finish();
	}
}
