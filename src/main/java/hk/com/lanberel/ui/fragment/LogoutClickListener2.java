package hk.com.lanberel.ui.fragment;

import android.view.View;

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
    // The product cache is cleared before logging out; the screen opened shows the logout message.
    ProductMasterCache.getInstance().clearCache();
    hk.com.lanberel.ExtendedApplication.getInstance().logout(fragment.getString(StringIds.logout_message));
  }
}
