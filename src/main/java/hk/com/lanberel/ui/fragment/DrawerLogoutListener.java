/*
 * Click listener that logs out by calling logout on the ExtendedApplication instance, passing
 * null, each time its view is tapped.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.ExtendedApplication;

final class DrawerLogoutListener implements View.OnClickListener {
    final SecLeftDrawerAfterLoginFragment fragment;
    
    DrawerLogoutListener(SecLeftDrawerAfterLoginFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        ExtendedApplication.getInstance().logout(null);
    }
}
