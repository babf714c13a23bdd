/*
 * Writes the confirmation-timeout switch state straight to UserPreferences on every change, with
 * no confirm step and no reload.
 */
package hk.com.lanberel.ui.fragment;

import android.widget.CompoundButton;

import hk.com.lanberel.device.UserPreferences;

final class ConfirmationTimeoutListener implements CompoundButton.OnCheckedChangeListener
{
	final AppSettingsFragment2 fragment;

	ConfirmationTimeoutListener(AppSettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		UserPreferences.getInstance().setComfirmationTimeoutOnOff(isChecked);
	}
}
