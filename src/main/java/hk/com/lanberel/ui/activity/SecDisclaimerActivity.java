/*
 * DisclaimerActivity with its own layout and an initViews that does nothing and cannot be
 * overridden.
 */
package hk.com.lanberel.ui.activity;

import hk.com.lanberel.resources.LayoutIds;

public class SecDisclaimerActivity extends DisclaimerActivity {

	@Override
	public int getLayoutResourceId() {
		return LayoutIds.activity_sec_disclaimer;
	}

	@Override
	public final void initViews() {
	}
}
