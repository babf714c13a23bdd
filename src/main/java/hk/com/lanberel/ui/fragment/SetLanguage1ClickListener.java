/*
 * Switches the app to language code 1, the code whose tick is the eng image, and refreshes the
 * settings screen.
 */
package hk.com.lanberel.ui.fragment;

import android.view.View;

import hk.com.lanberel.device.AppLanguage;

final class SetLanguage1ClickListener implements View.OnClickListener
{
	final AppSettingsFragment2 fragment;

	SetLanguage1ClickListener(AppSettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view)
	{
		// Tapping the current language does nothing, so no cache reset or market reload happens.
		if (AppLanguage.getInstance().getCurrentAppLangauge() != 1)
		{
			AppLanguage.getInstance().setCurrentAppLanguage(1);
			fragment.updateLanguageSelection(true);
		}
	}
}
