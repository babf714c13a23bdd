/*
 * Dismisses an ExtendedActivity's progress dialog when run. hideProgressDialog posts it to the UI
 * thread, and any failure is only printed.
 */
package hk.com.lanberel.ui;

final class DismissProgressRunnable implements Runnable
{
	final ExtendedActivity activity; 
	
	DismissProgressRunnable(ExtendedActivity activity1)
	{
	  activity = activity1;
	}

	@Override
	public final void run()
	{
	  try
	  {
	    ((ExtendedActivity)activity).progressDialog.dismiss();
	  }
	  catch(Throwable e)
	  {
		  e.printStackTrace();
	  }
	}
}
