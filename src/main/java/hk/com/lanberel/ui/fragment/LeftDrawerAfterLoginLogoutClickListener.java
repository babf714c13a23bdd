/*
 * Click handler that ends the session through the shared application instance; it holds the drawer
 * fragment and its activity, both given at construction.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.view.View;

import hk.com.lanberel.ExtendedApplication;

final class LeftDrawerAfterLoginLogoutClickListener implements View.OnClickListener {
	final LeftDrawerAfterLoginFragment fragment;
	final Activity context;

	LeftDrawerAfterLoginLogoutClickListener(LeftDrawerAfterLoginFragment fragment, Activity context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		// No message is passed on, as the header's logout does.
		ExtendedApplication.getInstance().logout(null);
	}
}
