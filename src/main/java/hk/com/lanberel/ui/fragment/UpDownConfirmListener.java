/*
 * OK handler for the colour dialog. It stores the checked option only when it differs from the
 * position shown when the dialog opened.
 */
package hk.com.lanberel.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

final class UpDownConfirmListener implements DialogInterface.OnClickListener
{
	final UpDownColourClickListener options;
	private final int previousChoice;

	UpDownConfirmListener(UpDownColourClickListener options, int previousChoice)
	{
		this.options = options;
		this.previousChoice = previousChoice;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The row is read from the list view because which holds the button id.
		ListView lv = ((AlertDialog)dialog).getListView();
		String str = "Setting up down color : " + lv.getCheckedItemPosition();

		if (previousChoice != lv.getCheckedItemPosition())
		{
			// No cache reset or reload follows, unlike a theme change.
			options.fragment.setCurrentUpDownloadChoiceByUIIndex(lv.getCheckedItemPosition());
		}
	}
}
