/*
 * Opens the up/down colour dialog, listing the colour option labels with the current setting's
 * position checked, plus OK and Cancel buttons.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import hk.com.lanberel.resources.StringIds;

final class UpDownColourClickListener implements View.OnClickListener
{
	final AppSettingsFragment2 fragment;

	UpDownColourClickListener(AppSettingsFragment2 fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		Activity activity = fragment.getActivity();
		String[] items = fragment.getUpDownColourChoiceString();
		// A stored value not among the options shows position 0 checked, and this position is also
		// what UpDownConfirmListener compares against.
		int currChoose = fragment.getCurrentUpDownColourChoiceUIIndex();

		new AlertDialog.Builder(activity).setTitle(StringIds.up_down_colour_setting).setSingleChoiceItems(items, currChoose, new UpDownChoiceListener(this)).setPositiveButton(StringIds.ok, new UpDownConfirmListener(this, currChoose)).setNegativeButton(StringIds.cancel, new UpDownCancelListener(this)).create().show();
	}
}
