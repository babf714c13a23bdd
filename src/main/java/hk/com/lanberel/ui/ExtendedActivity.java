/*
 * Base activity for the app's screens. onCreate applies the active theme and portrait orientation,
 * inflates the subclass layout if one is named, and calls initViews. It then shows any message
 * passed in MESSAGE_PROMPT_EXTRA as a dialog. Resume and pause are reported to
 * ExtendedApplication. The action bar and footer fragments are found by fixed view ids. A lazily
 * built progress dialog is shown and dismissed by posting ShowProgressRunnable or
 * DismissProgressRunnable to the UI thread, and both runnables read the shared progressDialog
 * field.
 */
package hk.com.lanberel.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import hk.lanberel.ketradepro.marketinfo.fragments.OnFragmentViewCreatedListener;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.device.ThemeResources;
import hk.com.lanberel.logging.AppLogger;
import hk.com.lanberel.resources.DrawableIds;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.resources.ViewIds;
import hk.com.lanberel.ui.fragment.ActionBarFragment;
import hk.com.lanberel.ui.fragment.FooterBarFragment;

public abstract class ExtendedActivity extends Activity implements OnFragmentViewCreatedListener, EventHandler
{
	/**
	 * Built when the class loads, from the application context's package name. This requires
	 * ExtendedApplication to have its context by then.
	 */
	public static String MESSAGE_PROMPT_EXTRA = ExtendedApplication.getAppContext().getPackageName()+".MESSAGE_PROMPT";

	public ExtendedActivity() {
        AppLogger.getAGlobal();AppLogger.logInfo("ExtendedActivity Contrustor called "+getClass().toString());
	}

	/**
	 * Zero means no layout, so onCreate skips setContentView. Subclasses return a layout id to
	 * have it inflated.
	 */
	public int getLayoutResourceId() {
		return 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate so that it applies when the window and views are
		// created.
		super.setTheme(ThemeResources.getInstance().getActiveAndroidTheme());
        AppLogger.getAGlobal();AppLogger.logInfo("ExtendedActivity onCreate called "+getClass().toString());

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The application's current activity also receives the active theme, if there is one.
		if(ExtendedApplication.getCurrentActivity() !=null)
			ExtendedApplication.getCurrentActivity().setTheme(ThemeResources.getInstance().getActiveAndroidTheme());
		super.onCreate(savedInstanceState);


		if(getLayoutResourceId() != 0)
		{
			setContentView(this.getLayoutResourceId());
		}
		// initViews runs after setContentView, so subclasses can look up their views there.
		initViews();


		// A caller can open any subclass with a message in this extra to have it shown on arrival.
		String str_message = getIntent().getStringExtra(MESSAGE_PROMPT_EXTRA);

		if(str_message!=null)
		{
			DialogUtils.getInstance().showMessageDialog(this, str_message);
		}

	}

    public FooterBarFragment getFooterBarFragment()
    {

        // The cast below throws ClassCastException if a fragment of another type holds this id.
        Fragment fragmentFooterBar = getFragmentManager().findFragmentById(ViewIds.footerBarFragment);
        if(fragmentFooterBar!=null)
        {
            FooterBarFragment footerBarFragment = (FooterBarFragment)fragmentFooterBar;
            return footerBarFragment;
        }

        return null;
    }

    public ActionBarFragment getActionBarFragment()
    {

        Fragment fragmentActionBar = getFragmentManager().findFragmentById(ViewIds.actionBarFragment);
        if(fragmentActionBar!=null)
        {
            ActionBarFragment actionBarFragment = (ActionBarFragment)fragmentActionBar;
            return actionBarFragment;
        }

        return null;
    }

	protected final void refreshActionBar()
	{
		if(getActionBarFragment()!=null)
		{
			getActionBarFragment().onError();
		}
	}

    public void setFooterVisible(boolean visible)
    {
        FooterBarFragment footerBarFragment = getFooterBarFragment();
        if(footerBarFragment!=null)
            footerBarFragment.setVisible(visible);
    }

	@Override
	protected void onResume()
	{
		super.onResume();

        String s = "onResume : "+getClass().getSimpleName();


		// Each resume and pause is reported to the application: it learns which activity resumed,
		// and every pause counts as entering the background.
		ExtendedApplication.getInstance().onActivityResumed(this);
	}






	@Override
	protected void onPause()
	{
		super.onPause();
		ExtendedApplication.getInstance().onEnterBackground();
	}

	public abstract void initViews();

	private Activity getRootActivity()
	{
		Activity parentActivity;
		// Walks the getParent() chain up to the top activity, which the dialog uses as its
		// context.
		for(parentActivity = this; parentActivity.getParent() != null; parentActivity = parentActivity.getParent());
		return parentActivity;
	}

	/**
	 * Package-private so that ShowProgressRunnable and DismissProgressRunnable can reach the
	 * dialog. It is created on the first showProgressDialog call and then reused.
	 */
	ProgressDialog progressDialog = null;
	public final void showProgressDialog()
	{
		try
		{
			if(progressDialog == null)
			{
				progressDialog = new ProgressDialog(getRootActivity(), DrawableIds.dividerIconId);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(this.getString(StringIds.progressDialogMessage));
			}
			if(!progressDialog.isShowing())
			{
				// Showing is posted to the UI thread, so this method can be called from any
				// thread.
				runOnUiThread(new ShowProgressRunnable(this));
			}

		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}
	
	public final void hideProgressDialog()
	{
		try
		{
			if(progressDialog != null)
			{
				if(progressDialog.isShowing())
				{
					// Dismissal is posted as well. Nothing happens if the dialog was never created
					// or is not showing.
					runOnUiThread(new DismissProgressRunnable(this));
				}
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
	}

}
