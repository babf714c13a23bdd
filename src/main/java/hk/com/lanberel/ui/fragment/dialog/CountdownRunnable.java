/*
 * One countdown tick scheduled by BaseInputDialogFragment.startCountdown; each run calls
 * startCountdown(false), which schedules another tick while seconds remain.
 */
package hk.com.lanberel.ui.fragment.dialog;

final class CountdownRunnable implements Runnable
{
	final BaseInputDialogFragment owner;
	
	CountdownRunnable( BaseInputDialogFragment owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
        owner.getRemainingSeconds();
        owner.startCountdown(false);
	}
}
