package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.device.ProductMasterCache;
import hk.com.lanberel.resources.StringIds;

final class LogoutClickListener2 implements View.OnClickListener
{
  final AppSettingsFragment2 fragment;

  LogoutClickListener2(AppSettingsFragment2 fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View v)
  {
    // The product cache is cleared before the logout message is shown.
    ProductMasterCache.getInstance().clearCache();
    DialogUtils.getInstance().showMessageDialogResId(fragment.getActivity(), StringIds.logout_message);
  }
}
