/*
 * OK handler for the theme dialog. It stores the checked theme and reloads data only when the
 * checked position differs from the one shown when the dialog opened.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

final class ThemeConfirmListener implements DialogInterface.OnClickListener
{
	final ThemeSettingClickListener listener;
	private final int previousChoice;
	
	ThemeConfirmListener(ThemeSettingClickListener listener, int previousChoice)
	{
		this.listener = listener;
		this.previousChoice = previousChoice;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		String str1 = "Setting change theme : " + which;
		// For the OK button, which holds the button id rather than a row, so the chosen row comes
		// from the dialog's list view.
		ListView lv = ((AlertDialog)dialog).getListView();
		String str2 = "Setting up down color : " + lv.getCheckedItemPosition();
		
		if (previousChoice != lv.getCheckedItemPosition())
		{
			listener.fragment.setCurrentThemeSettingChoiceByUIIndex(lv.getCheckedItemPosition());
			// A theme change resets order caches and reloads market data; a colour change does
			// not.
			AppSettingsFragment2.onError();
		}
	}
}
