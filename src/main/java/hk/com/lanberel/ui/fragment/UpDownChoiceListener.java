/*
 * Row handler for the up/down colour dialog. A tap only moves the check, and OK reads it.
 */
package hk.com.lanberel.ui.fragment;

import android.content.DialogInterface;

final class UpDownChoiceListener implements DialogInterface.OnClickListener
{
	final UpDownColourClickListener options;

	UpDownChoiceListener(UpDownColourClickListener options)
	{
		this.options = options;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
