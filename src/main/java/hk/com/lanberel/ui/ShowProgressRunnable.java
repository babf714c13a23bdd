/*
 * When run on the UI thread, makes the activity's progress dialog non-cancelable and
 * indeterminate, then shows it. showProgressDialog posts this runnable after building the dialog,
 * and any failure is only printed.
 */
package hk.com.lanberel.ui;

final class ShowProgressRunnable implements Runnable
{
	final ExtendedActivity activity; 
	
	ShowProgressRunnable(ExtendedActivity activity1)
	{
	     activity = activity1;
	}

	@Override
	public final void run()
	{
	     try
	     {
	       ((ExtendedActivity)activity).progressDialog.setCancelable(false);
	       ((ExtendedActivity)activity).progressDialog.setIndeterminate(true);
	       ((ExtendedActivity)activity).progressDialog.show();
	     }
	     catch(Throwable e)
	     {
	    	 e.printStackTrace();
	     }
	}
}
