/*
 * Handles the cancel button of BaseInputDialogFragment: it dismisses the dialog first and then
 * runs the owner's onCancel hook, so the hook runs with the dialog already closed.
 */
package hk.com.lanberel.ui.fragment.dialog;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Dialog dismiss click listener
 * 
 */
final class CancelClickListener implements OnClickListener
{
	final BaseInputDialogFragment owner;

	CancelClickListener(BaseInputDialogFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick( View v )
	{
			owner.dismiss();
			owner.onCancel();

			if (owner.callback != null)
			{
				DialogCallback callback = owner.callback;
			}
	}
}
