/*
 * Opens the theme dialog: a single-choice list of theme labels, preselected at the current theme's
 * position, with OK and Cancel buttons.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import hk.com.lanberel.resources.StringIds;

final class ThemeSettingClickListener implements View.OnClickListener
{
	final AppSettingsFragment2 fragment;

	ThemeSettingClickListener(AppSettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		// The starting position is also given to ThemeConfirmListener, which compares against it
		// and skips saving when nothing changed.
		int index = fragment.getCurrentThemeSettingChoiceUIIndex();

		Activity activity = fragment.getActivity();
		String[] items = fragment.getThemeSettingChoiceString();

		new AlertDialog.Builder(activity)
		.setTitle(StringIds.theme_setting_dialog_title)
		.setSingleChoiceItems(items, index, new ThemeChoiceListener(this)).setPositiveButton(StringIds.ok, new ThemeConfirmListener(this, index)).setNegativeButton(StringIds.cancel, new ThemeCancelListener(this)).create().show();
	}
}
