/*
 * Row handler for the theme dialog. Selecting a row only moves the check, and the choice is read
 * when OK is pressed.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class ThemeChoiceListener implements DialogInterface.OnClickListener
{
	final ThemeSettingClickListener listener;

	ThemeChoiceListener(ThemeSettingClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
