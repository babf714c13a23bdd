/*
 * Writes every change of the save-username checkbox straight to UserPreferences; LoginFragment
 * attaches it in restoreSavedUsername and removes it in notifyWillHide.
 */
package hk.com.lanberel.ui.fragment;

import android.widget.CompoundButton;

import hk.com.lanberel.device.UserPreferences;

final class SaveUsernameListener implements
		CompoundButton.OnCheckedChangeListener {

	final LoginFragment loginFragment;

	SaveUsernameListener(LoginFragment inputLoginFragment) {
		loginFragment = inputLoginFragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		boolean setVal = isChecked;
		UserPreferences.getInstance().setSaveUsernameSetting(setVal);
		
	}

}
