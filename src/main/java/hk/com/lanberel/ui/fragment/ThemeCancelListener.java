/*
 * Cancel handler for the theme dialog. It does nothing, and because nothing is stored before OK,
 * the old theme stays.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class ThemeCancelListener implements DialogInterface.OnClickListener
{
	final ThemeSettingClickListener listener;

	ThemeCancelListener(ThemeSettingClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
