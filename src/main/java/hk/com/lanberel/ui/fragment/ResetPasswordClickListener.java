/*
 * Reset password button handler: it starts the reset password screen from the login fragment's
 * activity, with the back button shown and the left drawer button hidden in that screen's action
 * bar.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.view.View;

import hk.com.lanberel.ui.activity.ResetPasswordActivity;

final class ResetPasswordClickListener implements View.OnClickListener {

	final LoginFragment loginFragment;

	ResetPasswordClickListener(LoginFragment inputLoginFragment) {
		loginFragment = inputLoginFragment;
	}

	@Override
	public final void onClick(View v) {

		Intent intent = new Intent(loginFragment.getActivity(), ResetPasswordActivity.class);
		
		intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
		intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
		
		loginFragment.startActivity(intent);

	}

}
