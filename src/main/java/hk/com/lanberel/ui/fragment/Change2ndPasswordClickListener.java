/*
 * Handles the second-password button with three outcomes: a please-login message, a not-supported
 * message, or opening Change2ndPasswordActivity.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.view.View;

import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.ui.activity.Change2ndPasswordActivity;

final class Change2ndPasswordClickListener implements View.OnClickListener
{
	final AppSettingsFragment2 fragment;

	Change2ndPasswordClickListener(AppSettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		if (SessionManager.getInstance().isLoggedIn())
		{
			// The login test runs first, so the auth response is read only for a logged-in
			// session.
			if (SessionManager.getInstance().getClientAuthResponse().should2ndPasswordUpdateSupported())
			{
				Intent intent = new Intent(fragment.getActivity(), Change2ndPasswordActivity.class);
				// The opened screen is asked to show its back button and hide the left drawer
				// button.
				intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
				intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
				fragment.startActivity(intent);
			}
			else
			{	DialogUtils.getInstance().showMessageDialogResId(fragment.getActivity(), StringIds.second_password_not_supported);	}
		}
		else
		{	DialogUtils.getInstance().showMessageDialogResId(fragment.getActivity(), StringIds.please_login_first); }
	}
}
