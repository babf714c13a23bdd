/*
 * Handles the OK button of BaseInputDialogFragment: a click counts only once enough time has
 * passed since the fragment was built, and then runs onConfirm, dismisses, runs onDismissed and
 * finally calls the DialogCallback's onError.
 */
package hk.com.lanberel.ui.fragment.dialog;

import android.view.View;
import android.view.View.OnClickListener;

import hk.com.lanberel.device.UserPreferences;

final class OkClickListener implements OnClickListener
{
	final BaseInputDialogFragment owner;
	
	OkClickListener(BaseInputDialogFragment owner)
	{
		this.owner = owner;
	}


	@Override
	public final void onClick( View v )
	{
		long timeout = UserPreferences.getInstance().getComfirmationTimeout();
		
		if (timeout == -1)
		{
			timeout = 0;
		}
		
		String s = "timeout" + timeout;
		
		// Together the test is now - startTime > timeout + 1000 ms: with a 3000 ms timeout, clicks
		// before 4000 ms are ignored, and with no timeout (-1 becomes 0), clicks before 1000 ms
		// are ignored.
		long curr = System.currentTimeMillis() - 500;
		long start = timeout + BaseInputDialogFragment.confirmDelay;
		
		start = curr - start;
		
		// Only accept the click once the confirmation delay has passed
		if (start > owner.startTime)
		{
				owner.onConfirm();
				owner.dismiss();
				owner.onDismissed();
				
				if (owner.callback != null)
				{
					owner.callback.onError();
				}
		}
	}
}
