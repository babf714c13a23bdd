/*
 * Switches the app to language code 2, the code whose tick is the chi image, and refreshes the
 * settings screen.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.device.AppLanguage;

final class SetLanguage2ClickListener implements View.OnClickListener
{
	final AppSettingsFragment2 fragment;

	SetLanguage2ClickListener(AppSettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		// Tapping the current language does nothing, so no cache reset or market reload happens.
		if (AppLanguage.getInstance().getCurrentAppLangauge() != 2)
		{
			AppLanguage.getInstance().setCurrentAppLanguage(2);
			fragment.updateLanguageSelection(true);
		}
	}
}
