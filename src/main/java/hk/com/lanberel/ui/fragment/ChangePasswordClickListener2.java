/*
 * Handles the change-password button: a logged-in session opens ChangePasswordActivity, and
 * otherwise a please-login message is shown.
 */
package hk.com.lanberel.ui.fragment;

import android.content.Intent;
import android.view.View;

import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.ui.activity.ChangePasswordActivity;

final class ChangePasswordClickListener2 implements View.OnClickListener
{
  final AppSettingsFragment2 fragment;

  ChangePasswordClickListener2(AppSettingsFragment2 fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    // Unlike the second-password listener, this makes no feature check; being logged in is enough.
    if (SessionManager.getInstance().isLoggedIn()) {
      Intent s = new Intent(fragment.getActivity(), ChangePasswordActivity.class);
      // Same extras as the second-password screen: back button shown, left drawer button hidden.
      s.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
      s.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);
      fragment.startActivity(s);
    } else {
      DialogUtils.getInstance().showMessageDialogResId(fragment.getActivity(), StringIds.please_login_first);
    }
  }
}
