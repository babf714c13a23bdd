/*
 * ChangePasswordActivity with its own layout. It replaces initViews with a no-op and makes
 * handleEvent report every event as unhandled; both are final here, so further subclasses cannot
 * change them. All other behaviour is inherited.
 */
package hk.com.lanberel.ui.activity;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.resources.LayoutIds;

public class SecChangePasswordActivity extends ChangePasswordActivity implements OnFragmentViewCreatedListener, ResponseListener {

	public static String bottomButtonHiddenKey = ExtendedApplication.getAppContext().getPackageName() + ".BOTTOM_BUTTON_HIDDEN";

	private static boolean bottomButtonHidden = false;

	@Override
	public int getLayoutResourceId() {
		return LayoutIds.activity_sec_change_password;
	}

	@Override
	public final void initViews() {
	}

	@Override
	public final boolean handleEvent(int id, int action, Object object) {
		return false;
	}
}
