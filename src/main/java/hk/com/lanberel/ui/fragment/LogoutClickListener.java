/*
 * Click listener that calls onAppReady on the ExtendedApplication instance each time its view is
 * tapped.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.ExtendedApplication;

final class LogoutClickListener implements View.OnClickListener {
	final SecLeftDrawerAfterLoginFragment fragment;
	
	LogoutClickListener(SecLeftDrawerAfterLoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		ExtendedApplication.getInstance().onAppReady();
	}
}
